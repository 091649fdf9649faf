/*
 * Describes one shipment record tied to an order: waybill data, timestamps kept as strings, a
 * status code with its text, and a list of per-goods detail rows held in the nested
 * GysCkDetailVOListBean. The outer bean and the nested class both implement Serializable, so a
 * record and its rows can go through Java serialization together, but only if every value in the
 * nested Object-typed fields is itself serializable. The accessors only store and return values,
 * and no field is derived from or checked against another.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderShippBean implements Serializable{

    /**
     * Ids and counts are primitive long, so an unset value reads as 0 and cannot be told apart
     * from a real 0.
     */
    private long id;
    private long gysId;
    private long orderId;
    private long ckReceiptId;
    private String waybillNumber;
    private String waybillCompany;
    /**
     * Dates and times are plain strings, stored and returned without parsing or format checks, so
     * the caller must parse them before comparing or sorting.
     */
    private String shippingDate;
    private String remark;
    private String createTime;
    private String updateTime;
    private long createUserId;
    private long shippedGoodsCount;
    private String ckNo;
    /**
     * status and statusDesc are set independently, and nothing keeps the description in step with
     * the code.
     */
    private String status;
    private String statusDesc;
    /**
     * The field is declared as ArrayList rather than List, so its setter accepts only ArrayList
     * instances; it stays null until set.
     */
    private ArrayList<GysCkDetailVOListBean> gysCkDetailVOList;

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

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getCkReceiptId() {
        return ckReceiptId;
    }

    public void setCkReceiptId(long ckReceiptId) {
        this.ckReceiptId = ckReceiptId;
    }

    public String getWaybillNumber() {
        return waybillNumber;
    }

    public void setWaybillNumber(String waybillNumber) {
        this.waybillNumber = waybillNumber;
    }

    public String getWaybillCompany() {
        return waybillCompany;
    }

    public void setWaybillCompany(String waybillCompany) {
        this.waybillCompany = waybillCompany;
    }

    public String getShippingDate() {
        return shippingDate;
    }

    public void setShippingDate(String shippingDate) {
        this.shippingDate = shippingDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(long createUserId) {
        this.createUserId = createUserId;
    }

    public long getShippedGoodsCount() {
        return shippedGoodsCount;
    }

    public void setShippedGoodsCount(long shippedGoodsCount) {
        this.shippedGoodsCount = shippedGoodsCount;
    }

    public String getCkNo() {
        return ckNo;
    }

    public void setCkNo(String ckNo) {
        this.ckNo = ckNo;
    }

    /**
     * Returns the stored list itself, so adding or removing rows through the result changes this
     * bean.
     */
    public ArrayList<GysCkDetailVOListBean> getGysCkDetailVOList() {
        return gysCkDetailVOList;
    }

    /**
     * Stores the caller's list without copying it, so later changes the caller makes to that list
     * show through this bean.
     */
    public void setGysCkDetailVOList(ArrayList<GysCkDetailVOListBean> gysCkDetailVOList) {
        this.gysCkDetailVOList = gysCkDetailVOList;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * A static nested class, so rows can be created and serialized without an enclosing
     * OrderShippBean instance. Each instance is one element of gysCkDetailVOList.
     */
    public static class GysCkDetailVOListBean implements Serializable {

        /**
         * Fields typed Object accept any value, so callers must check with instanceof and cast
         * before using them as numbers or strings. A non-serializable value in any of them makes
         * serializing the bean fail.
         */
        private Object detail_id;
        /**
         * ck_qit is a primitive int that defaults to 0, while the other quantity fields are Object
         * and stay null until set.
         */
        private int ck_qit;
        private Object delivery_qit;
        private String goods_name;
        private String photo_url;
        private String goods_image_no;
        private String package_guide;
        private String package_specific;
        private Object remark;
        /**
         * package_specific_conversion is held as Object beside the String fields package_specific
         * and package_guide, and this class does no conversion between them.
         */
        private Object package_specific_conversion;
        private Object moveWarehouseRkGoodsQit;
        private Object ck_qit_type;
        private Object moveWarehouseRkGoodsQitType;
        private Object moveWarehouseYRkGoodsQit;
        private Object moveWarehouseYRkGoodsQitType;
        private Object delivered_number;
        private Object goods_id;
        private String unit_name;
        private String goods_no;
        /**
         * The text forms of ck_qit and delivery_qit are stored separately, so setting a quantity
         * does not update its text.
         */
        private String ck_qit_desc;
        private String delivery_qit_desc;

        /**
         * Accessors for a field are spread through the class, with setters first and getters
         * later. None of them does more than store or return.
         */
        public String getDelivery_qit_desc() {
            return delivery_qit_desc;
        }

        public void setDelivery_qit_desc(String delivery_qit_desc) {
            this.delivery_qit_desc = delivery_qit_desc;
        }

        public String getCk_qit_desc() {
            return ck_qit_desc;
        }

        public void setCk_qit_desc(String ck_qit_desc) {
            this.ck_qit_desc = ck_qit_desc;
        }

        public void setDetail_id(Object detail_id) {
            this.detail_id = detail_id;
        }

        public void setGoods_id(Object goods_id) {
            this.goods_id = goods_id;
        }

        public void setPhoto_url(String photo_url) {
            this.photo_url = photo_url;
        }

        public void setGoods_image_no(String goods_image_no) {
            this.goods_image_no = goods_image_no;
        }

        public void setGoods_no(String goods_no) {
            this.goods_no = goods_no;
        }

        public void setPackage_specific(String package_specific) {
            this.package_specific = package_specific;
        }

        public String getPackage_guide() {
            return package_guide;
        }

        public void setPackage_guide(String package_guide) {
            this.package_guide = package_guide;
        }

        public void setUnit_name(String unit_name) {
            this.unit_name = unit_name;
        }

        public void setCk_qit(int ck_qit) {
            this.ck_qit = ck_qit;
        }

        /**
         * The parameter is Object, so an Integer, a String or any other value is accepted and
         * stored unchanged.
         */
        public void setDelivery_qit(Object delivery_qit) {
            this.delivery_qit = delivery_qit;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public void setMoveWarehouseRkGoodsQit(Object moveWarehouseRkGoodsQit) {
            this.moveWarehouseRkGoodsQit = moveWarehouseRkGoodsQit;
        }

        public void setMoveWarehouseYRkGoodsQit(Object moveWarehouseYRkGoodsQit) {
            this.moveWarehouseYRkGoodsQit = moveWarehouseYRkGoodsQit;
        }

        public void setPackage_specific_conversion(Object package_specific_conversion) {
            this.package_specific_conversion = package_specific_conversion;
        }

        public void setCk_qit_type(Object ck_qit_type) {
            this.ck_qit_type = ck_qit_type;
        }

        public void setMoveWarehouseRkGoodsQitType(Object moveWarehouseRkGoodsQitType) {
            this.moveWarehouseRkGoodsQitType = moveWarehouseRkGoodsQitType;
        }

        public void setMoveWarehouseYRkGoodsQitType(Object moveWarehouseYRkGoodsQitType) {
            this.moveWarehouseYRkGoodsQitType = moveWarehouseYRkGoodsQitType;
        }

        public void setDelivered_number(Object delivered_number) {
            this.delivered_number = delivered_number;
        }

        /**
         * Returns whatever object was stored, without conversion, or null if it was never set.
         */
        public Object getDetail_id() {
            return detail_id;
        }

        public Object getGoods_id() {
            return goods_id;
        }

        public String getPhoto_url() {
            return photo_url;
        }

        public String getGoods_image_no() {
            return goods_image_no;
        }

        public String getGoods_no() {
            return goods_no;
        }

        public String getPackage_specific() {
            return package_specific;
        }

        public String getUnit_name() {
            return unit_name;
        }

        /**
         * Returns 0 when never set, since the field is a primitive int.
         */
        public int getCk_qit() {
            return ck_qit;
        }

        public Object getDelivery_qit() {
            return delivery_qit;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public Object getRemark() {
            return remark;
        }

        public Object getMoveWarehouseRkGoodsQit() {
            return moveWarehouseRkGoodsQit;
        }

        public Object getMoveWarehouseYRkGoodsQit() {
            return moveWarehouseYRkGoodsQit;
        }

        public Object getPackage_specific_conversion() {
            return package_specific_conversion;
        }

        public Object getCk_qit_type() {
            return ck_qit_type;
        }

        public Object getMoveWarehouseRkGoodsQitType() {
            return moveWarehouseRkGoodsQitType;
        }

        public Object getMoveWarehouseYRkGoodsQitType() {
            return moveWarehouseYRkGoodsQitType;
        }

        /**
         * Like the other Object getters, returns the stored value as is.
         */
        public Object getDelivered_number() {
            return delivered_number;
        }
    }
}
