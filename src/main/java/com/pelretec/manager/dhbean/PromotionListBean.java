/*
 * Groups a DPPromotionBean list and a ZHPromotionBean list into one object.
 */
package com.pelretec.manager.dhbean;

import com.pelretec.manager.dhbean.responsebean.DPPromotionBean;
import com.pelretec.manager.dhbean.responsebean.ZHPromotionBean;

import java.util.List;

public class PromotionListBean {

  /**
   * Both lists start null; setters store the given list reference and getters return it as is, so
   * changes made through either side are seen by the other.
   */
  private List<DPPromotionBean> dpPromotionBeanList;
  private List<ZHPromotionBean> zhPromotionBeanList;

  public List<DPPromotionBean> getDpPromotionBeanList() {
    return dpPromotionBeanList;
  }

  public void setDpPromotionBeanList(List<DPPromotionBean> dpPromotionBeanList) {
    this.dpPromotionBeanList = dpPromotionBeanList;
  }

  public List<ZHPromotionBean> getZhPromotionBeanList() {
    return zhPromotionBeanList;
  }

  public void setZhPromotionBeanList(List<ZHPromotionBean> zhPromotionBeanList) {
    this.zhPromotionBeanList = zhPromotionBeanList;
  }
}
