package com.pelretec.manager.dhbean.responsebean;

/**
 * Answer to creating an order: the new order's id and the id of its outbound record.
 */
public class CreaterOrderID {
    private long order_id;
    private long out_id;

    public long getOrder_id() {
        return order_id;
    }

    public long getOut_id() {
        return out_id;
    }
}
