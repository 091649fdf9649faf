/*
 * Holds one order-list row as received: its ids and number, the buyer, type and status codes with
 * their display texts, the goods count and the paid amount.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.math.BigDecimal;

/**
 * A row of the order list. outMainId is the order's outbound record (car-sales orders).
 */
public class MyOrder {
    private long id;
    /**
     * A primitive long, so it reads as 0 when the field is never set.
     */
    private long outMainId;
    private String order_no;
    private String create_time;
    private String buyer_name;
    private String order_type;
    private String order_status;
    private String order_status_desc;
    private String pay_status;
    private String pay_status_desc;
    private int goods_count;
    private BigDecimal pay_amount;

    public long getId() {
        return id;
    }

    public long getOutMainId() {
        return outMainId;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getBuyer_name() {
        return buyer_name;
    }

    public String getOrder_type() {
        return order_type;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getOrder_status_desc() {
        return order_status_desc;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getPay_status_desc() {
        return pay_status_desc;
    }

    public int getGoods_count() {
        return goods_count;
    }

    /**
     * Returns BigDecimal.ZERO when the amount is absent, so sums and formatting need no null
     * check. For example, a row sent without pay_amount shows 0 rather than failing on null.
     */
    public BigDecimal getPay_amount() {
        return pay_amount == null ? BigDecimal.ZERO : pay_amount;
    }
}
