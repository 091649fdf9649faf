package com.pelretec.manager.dhbean.responsebean;

/**
 * What the H5 pay page hands to the app through the JS bridge: the order it is about.
 */
public class H5ResponseBean {
    private long order_id;

    public long getOrder_id() {
        return order_id;
    }
}
