package com.pelretec.manager.dhbean;

import java.math.BigDecimal;

/**
 * 订单终端提交订单评价商品
 */

public class PreviewOrderGoods {
  /**
   * No accessors exist, so these fields are reachable only through reflection.
   */
  private BigDecimal money;//单价
  private int qit;//数量
  private String goodsName;//商品名称
  private String unit;//单位
}
