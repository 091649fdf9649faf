package com.pelretec.manager.dhbean;

import java.io.Serializable;

/**
 * One row of the orders-to-review report (statistics type 3): an order type and how many orders
 * of that type wait, in ItemReportType1.orderTypeModels.
 */
public class OrderTypeModelBean implements Serializable {

    private String modelName;
    private int modelCount;

    public String getModelName() {
        return modelName;
    }

    public int getModelCount() {
        return modelCount;
    }
}
