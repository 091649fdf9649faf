/*
 * Carries four order counts, each a primitive int with plain get/set access.
 */
package com.pelretec.manager.dhbean.responsebean;

/**
 * Unlike most neighbouring beans it does not implement Serializable, so default Java serialization
 * of an object graph containing one fails with NotSerializableException.
 */
public class OrderNum {

    /**
     * Primitive ints default to 0, so a count that was never set reads as 0 rather than null, and
     * nothing here rejects negative values.
     */
    private int awaiting_order_review_count;
    private int awaiting_deliver_review_count;
    private int completed_count;
    private int awaiting_Financer_review_count;

    public int getAwaiting_order_review_count() {
        return awaiting_order_review_count;
    }

    public void setAwaiting_order_review_count(int awaiting_order_review_count) {
        this.awaiting_order_review_count = awaiting_order_review_count;
    }

    public int getAwaiting_deliver_review_count() {
        return awaiting_deliver_review_count;
    }

    public void setAwaiting_deliver_review_count(int awaiting_deliver_review_count) {
        this.awaiting_deliver_review_count = awaiting_deliver_review_count;
    }

    public int getCompleted_count() {
        return completed_count;
    }

    public void setCompleted_count(int completed_count) {
        this.completed_count = completed_count;
    }

    public int getAwaiting_Financer_review_count() {
        return awaiting_Financer_review_count;
    }

    public void setAwaiting_Financer_review_count(int awaiting_Financer_review_count) {
        this.awaiting_Financer_review_count = awaiting_Financer_review_count;
    }
}
