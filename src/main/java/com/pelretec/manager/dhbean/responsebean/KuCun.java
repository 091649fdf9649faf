/*
 * Carries one stock record as a serializable bean. It holds numeric ids, timestamps and
 * quantities, descriptive goods, brand and store text, and a list of KuCunGoddsUnit sales-unit
 * entries. Each accessor passes its field straight through with no validation or null handling,
 * and no quantity is derived from another inside the bean. Primitive long fields read 0 until set,
 * while String and list fields read null.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Default Java serialization writes every field, so each KuCunGoddsUnit in goodsSalesUnitVOs is
 * serialized along with this object. That class also implements Serializable.
 */
public class KuCun implements Serializable {
    /**
     * The ids, counts and times below are primitive longs, so an absent value reads as 0. No
     * relation between the quantities is enforced here: the lock count may exceed the total, or
     * the minimum may exceed the maximum, if that is what was set.
     */
    private long id;
    // 供应商Id
    private long gysId;
    // 门店id
    private long mwId;
    // 商品Id
    private long goodsId;
    // 规格id
    private long goodsSpecificationId;
    // 创建时间(时间戳)
    private long createTime;
    // 更新时间(时间戳)
    private long updateTime;
    // 预警基准数量
    private long stockAlertcount;
    // 库存总数量
    private long stockCount;
    // 库存状态
    private String stockStatus;
    // 锁库数量
    private long stockLockcount;
    // 期初/最小进货量
    private long stockMinQit;
    // 期末/最大进货量
    private long stockMaxQit;
    // 条码
    private String barcode;
    // 品牌名称
    private String brandName;
    // 分类名称
    private String classificationName;
    // 商品名称
    private String goodsName;
    // 商品编码
    private String goodsNo;

    // 单位名称
    private String unitName;
    // 门店名称
    private String mwName;
    // 操作的用户名称
    private String userName;
    // 库存总数量 单位
    private String stockTotalcountType;

    // 分类ID
    private String categoryId;

    // 操作人
    private long userId;

    // 商品图片编号
    private String goodsImageNo;

    /**
     * Like the other text fields, this one and the two below are returned exactly as set, and read
     * null when never assigned.
     */
    private String goodsImageUrl;

    private String stockCountType;

    private String goodsUnitName;

    /**
     * Declared with the concrete ArrayList type, so the setter accepts only an ArrayList. The
     * getter hands back the stored list itself, so changes made through it show up in this bean.
     */
    private ArrayList<KuCunGoddsUnit> goodsSalesUnitVOs;

    public String getStockTotalcountType() {
        return stockTotalcountType;
    }

    public void setStockTotalcountType(String stockTotalcountType) {
        this.stockTotalcountType = stockTotalcountType;
    }

    /**
     * Returns null when no list was set, not an empty list, so check for null before iterating.
     */
    public ArrayList<KuCunGoddsUnit> getGoodsSalesUnitVOs() {
        return goodsSalesUnitVOs;
    }

    public void setGoodsSalesUnitVOs(ArrayList<KuCunGoddsUnit> goodsSalesUnitVOs) {
        this.goodsSalesUnitVOs = goodsSalesUnitVOs;
    }

    public String getStockCountType() {
        return stockCountType;
    }

    public void setStockCountType(String stockCountType) {
        this.stockCountType = stockCountType;
    }

    public String getGoodsUnitName() {
        return goodsUnitName;
    }

    public void setGoodsUnitName(String goodsUnitName) {
        this.goodsUnitName = goodsUnitName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getGysId() {
        return gysId;
    }

    public void setGysId(long gysId) {
        this.gysId = gysId;
    }

    public long getMwId() {
        return mwId;
    }

    public void setMwId(long mwId) {
        this.mwId = mwId;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public long getGoodsSpecificationId() {
        return goodsSpecificationId;
    }

    public void setGoodsSpecificationId(long goodsSpecificationId) {
        this.goodsSpecificationId = goodsSpecificationId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getStockAlertcount() {
        return stockAlertcount;
    }

    public void setStockAlertcount(long stockAlertcount) {
        this.stockAlertcount = stockAlertcount;
    }

    /**
     * Returned exactly as stored; the bean does not subtract stockLockcount or any other amount.
     */
    public long getStockCount() {
        return stockCount;
    }

    public void setStockCount(long stockCount) {
        this.stockCount = stockCount;
    }

    public String getStockStatus() {
        return stockStatus;
    }

    public void setStockStatus(String stockStatus) {
        this.stockStatus = stockStatus;
    }

    public long getStockLockcount() {
        return stockLockcount;
    }

    public void setStockLockcount(long stockLockcount) {
        this.stockLockcount = stockLockcount;
    }

    public long getStockMinQit() {
        return stockMinQit;
    }

    public void setStockMinQit(long stockMinQit) {
        this.stockMinQit = stockMinQit;
    }

    public long getStockMaxQit() {
        return stockMaxQit;
    }

    public void setStockMaxQit(long stockMaxQit) {
        this.stockMaxQit = stockMaxQit;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getClassificationName() {
        return classificationName;
    }

    public void setClassificationName(String classificationName) {
        this.classificationName = classificationName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getMwName() {
        return mwName;
    }

    public void setMwName(String mwName) {
        this.mwName = mwName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getGoodsImageNo() {
        return goodsImageNo;
    }

    public void setGoodsImageNo(String goodsImageNo) {
        this.goodsImageNo = goodsImageNo;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * The parameter is named user_name, but it writes userName, so the JavaBeans property is still
     * userName, matching getUserName.
     */
    public void setUserName(String user_name) {
        this.userName = user_name;
    }

    public String getGoodsImageUrl() {
        return goodsImageUrl;
    }

    public void setGoodsImageUrl(String goodsImageUrl) {
        this.goodsImageUrl = goodsImageUrl;
    }
}
