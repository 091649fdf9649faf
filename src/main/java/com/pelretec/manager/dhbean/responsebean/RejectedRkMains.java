package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;
import java.util.List;

/**
 * One stock-in record of a return order and the goods it took into stock.
 */
public class RejectedRkMains implements Serializable {
    private String rejectedNo;
    private long createTime;
    private List<GysRejectedRkItemsBean> gysRejectedRkItems;

    public String getRejectedNo() {
        return rejectedNo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public List<GysRejectedRkItemsBean> getGysRejectedRkItems() {
        return gysRejectedRkItems;
    }

    /**
     * A goods line of the record: zrk is the quantity returned, yrk the quantity taken into stock,
     * both as text with their units.
     */
    public static class GysRejectedRkItemsBean implements Serializable {
        private String goodsName;
        private String goodsSalesInfoName;
        private String packageSpecificConversion;
        private String zrkGoodsQitType;
        private String yrkGoodsQitType;
        private List<String> photoList;

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsSalesInfoName() {
            return goodsSalesInfoName;
        }

        public String getPackageSpecificConversion() {
            return packageSpecificConversion;
        }

        public String getZrkGoodsQitType() {
            return zrkGoodsQitType;
        }

        public String getYrkGoodsQitType() {
            return yrkGoodsQitType;
        }

        public List<String> getPhotoList() {
            return photoList;
        }
    }
}
