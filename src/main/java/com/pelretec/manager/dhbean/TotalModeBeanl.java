package com.pelretec.manager.dhbean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One row of the stock value report (statistics type 9): a goods item with its stock count, cost
 * price and stock value, in ItemReportType1.stockTotalModels. The screen rounds costPrice, so it
 * must be sent.
 */
public class TotalModeBeanl implements Serializable {

    private String goodsName;
    private int stockCount;
    private BigDecimal costPrice;
    private BigDecimal stockAmount;

    public String getGoodsName() {
        return goodsName;
    }

    public int getStockCount() {
        return stockCount;
    }

    public BigDecimal getCostPrice() {
        return costPrice;
    }

    public BigDecimal getStockAmount() {
        return stockAmount;
    }
}
