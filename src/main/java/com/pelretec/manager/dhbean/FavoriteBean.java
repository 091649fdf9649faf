/*
 * Realm entity for one goods item a user marked as favourite. It stores phone, gys_id, goods_id,
 * time, photo URL, name, price text and stock display type, plus the item's spec rows as GuiGeBean
 * objects. Realm needs the public no-argument constructor to create instances. No field is marked
 * as a primary key, so Realm itself won't reject two rows for the same phone and goods_id.
 */
package com.pelretec.manager.dhbean;

import io.realm.RealmList;
import io.realm.RealmObject;

public class FavoriteBean extends RealmObject {
    private String phone;
    private int gys_id;
    private long goods_id;
    private long time;
    private String photoUrl;
    private String goodsName;
    private String sales_price_desc;
    private String showStockCountType;


    /**
     * RealmList of the GuiGeBean rows stored with this favourite; on a managed object the list is
     * live and may only be changed inside a Realm write transaction.
     */
    public RealmList<GuiGeBean> guiGeBeanRealmList;

    public FavoriteBean() {
    }


    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getGys_id() {
        return gys_id;
    }

    public void setGys_id(int gys_id) {
        this.gys_id = gys_id;
    }

    public long getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(long goods_id) {
        this.goods_id = goods_id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }


    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }


    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getSales_price_desc() {
        return sales_price_desc;
    }

    public void setSales_price_desc(String sales_price_desc) {
        this.sales_price_desc = sales_price_desc;
    }

    public String getShowStockCountType() {
        return showStockCountType;
    }

    public void setShowStockCountType(String showStockCountType) {
        this.showStockCountType = showStockCountType;
    }

    public RealmList<GuiGeBean> getGuiGeBeanRealmList() {
        return guiGeBeanRealmList;
    }

    public void setGuiGeBeanRealmList(RealmList<GuiGeBean> guiGeBeanRealmList) {
        this.guiGeBeanRealmList = guiGeBeanRealmList;
    }
}
