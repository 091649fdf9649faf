package com.pelretec.manager.dhbean;

/**
 * A change on one line of the borrow cart, sent through EventBus: the line's position and either
 * its new checked state or its new quantity.
 */
public class ShopCarEventBean {
    private int position;
    private boolean checked;
    private long input_num;

    public ShopCarEventBean(int position, boolean checked) {
        this.position = position;
        this.checked = checked;
    }

    public ShopCarEventBean(int position, long input_num) {
        this.position = position;
        this.input_num = input_num;
    }

    public int getPosition() {
        return position;
    }

    public long getInput_num() {
        return input_num;
    }
}
