/*
 * Lists a realmGet$ and realmSet$ pair for each of the nine persisted fields of a Realm model
 * object. The fields cover ids, a name, a photo URL, a phone, a time value and display text.
 */
package io.realm;

import com.pelretec.manager.dhbean.GuiGeBean;

public interface FavoriteBeanRealmProxyInterface {
    public long realmGet$goods_id();
    public void realmSet$goods_id(long value);
    public String realmGet$photoUrl();
    public void realmSet$photoUrl(String value);
    public String realmGet$goodsName();
    public void realmSet$goodsName(String value);
    public int realmGet$gys_id();
    public void realmSet$gys_id(int value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
    /**
     * This pair alone carries a collection, a RealmList of GuiGeBean, rather than a single value.
     */
    public RealmList<GuiGeBean> realmGet$guiGeBeanRealmList();
    public void realmSet$guiGeBeanRealmList(RealmList<GuiGeBean> value);
    public long realmGet$time();
    public void realmSet$time(long value);
    public String realmGet$showStockCountType();
    public void realmSet$showStockCountType(String value);
    public String realmGet$sales_price_desc();
    public void realmSet$sales_price_desc(String value);
}
