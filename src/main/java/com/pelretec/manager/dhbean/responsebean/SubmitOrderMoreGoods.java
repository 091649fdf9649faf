package com.pelretec.manager.dhbean.responsebean;

/**
 * One goods picture of a strip of thumbnails, built from an order or return line.
 */
public class SubmitOrderMoreGoods {
    private long goods_id;
    private String photo_url;

    public void setGoods_id(long goods_id) {
        this.goods_id = goods_id;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }
}
