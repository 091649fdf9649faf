/*
 * Pairs a date label with a status-change time, both plain strings stored without parsing. The
 * second field is declared after its accessors, which Java allows.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;

public class OrderTime implements Serializable {
    private String date_name;

    public String getDate_name() {
        return date_name;
    }

    public void setDate_name(String date_name) {
        this.date_name = date_name;
    }

    public String getOrder_stauts_change_time() {
        return order_stauts_change_time;
    }

    public void setOrder_stauts_change_time(String order_stauts_change_time) {
        this.order_stauts_change_time = order_stauts_change_time;
    }

    private String order_stauts_change_time;
}
