/*
 * Models one entry as a tree of plain data objects: the top level holds an id, number, status,
 * type, a numeric date, stock name and cancel text, plus three lists of nested beans.
 * EntryItemsBean describes each goods line with paired count and Type fields,
 * EntryItemsRecordsBean groups warehouse records that each carry their own list of
 * GysMoveWarehouseEntryItemsBean lines, and EntryLogics holds log entries. Each class here
 * implements Serializable so the tree can go through Java serialization, provided every list
 * element type supports it too. No method validates or derives anything; each accessor reads or
 * writes one field.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding or
 * removing fields changes it and stops objects written before the change from being read back.
 */
public class JieHuoDanDetailBean implements Serializable{

    /**
     * Primitive long, so an id that was never set reads as 0 and cannot be told apart from a real
     * 0.
     */
    private long id;
    private String entryNo;
    /**
     * Status and type are free strings; no set of allowed values is checked here, so any
     * comparison against them depends on the exact text received.
     */
    private String entryStatus;
    /**
     * Held as a long and returned unchanged; it is 0 when never set.
     */
    private long entryDate;
    private String entryType;
    /**
     * entryItems, entryItemsRecords and entryLogics start null and are stored and returned by
     * reference, so callers must check for null, and a change made to a returned list is seen by
     * every holder of the bean.
     */
    private List<EntryItemsBean> entryItems;
    private List<EntryItemsRecordsBean> entryItemsRecords;
    /**
     * The cancel reason and detail are two independent strings; either may be null while the other
     * is set.
     */
    private String entryStockName;
    private String entryCancelReason;
    private String entryCancelDetail;
    private List<EntryLogics> entryLogics;

    public String getEntryCancelDetail() {
        return entryCancelDetail;
    }

    public void setEntryCancelDetail(String entryCancelDetail) {
        this.entryCancelDetail = entryCancelDetail;
    }

    public String getEntryStockName() {
        return entryStockName;
    }

    public void setEntryStockName(String entryStockName) {
        this.entryStockName = entryStockName;
    }

    public String getEntryCancelReason() {
        return entryCancelReason;
    }

    public void setEntryCancelReason(String entryCancelReason) {
        this.entryCancelReason = entryCancelReason;
    }

    public List<EntryLogics> getEntryLogics() {
        return entryLogics;
    }

    public void setEntryLogics(List<EntryLogics> entryLogics) {
        this.entryLogics = entryLogics;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setEntryNo(String entryNo) {
        this.entryNo = entryNo;
    }

    public void setEntryStatus(String entryStatus) {
        this.entryStatus = entryStatus;
    }

    public void setEntryDate(long entryDate) {
        this.entryDate = entryDate;
    }

    public void setEntryType(String entryType) {
        this.entryType = entryType;
    }

    public void setEntryItems(List<EntryItemsBean> entryItems) {
        this.entryItems = entryItems;
    }

    public void setEntryItemsRecords(List<EntryItemsRecordsBean> entryItemsRecords) {
        this.entryItemsRecords = entryItemsRecords;
    }

    public long getId() {
        return id;
    }

    public String getEntryNo() {
        return entryNo;
    }

    public String getEntryStatus() {
        return entryStatus;
    }

    public long getEntryDate() {
        return entryDate;
    }

    public String getEntryType() {
        return entryType;
    }

    public List<EntryItemsBean> getEntryItems() {
        return entryItems;
    }

    public List<EntryItemsRecordsBean> getEntryItemsRecords() {
        return entryItemsRecords;
    }

    /**
     * One goods line of the entry; each of its six int counts is paired with a String field of the
     * same name ending in Type, and the two halves are set separately, so nothing keeps them
     * consistent.
     */
    public static class EntryItemsBean implements Serializable{

        private long id;
        private long goodsId;
        private String goodsName;
        private String goodsImageNo;
        private String goodsImageUrl;
        private long goodsSalesInfoId;
        private String packageSpecific;
        /**
         * Kept as free text next to packageSpecific and never parsed in this class.
         */
        private String packageSpecificConversion;
        private int goodsMinQit;
        /**
         * goodsDStockQit and goodsYStockQit below are ints, so each holds at most 2,147,483,647,
         * and an unset value reads as 0.
         */
        private int goodsDStockQit;
        private String goodsDStockQitType;
        private int goodsYStockQit;
        private String goodsYStockQitType;
        private int goodsStockQit;
        private String goodsStockQitType;
        /**
         * A second stock count with its own Type string, independent of goodsStockQit above;
         * neither is derived from the other.
         */
        private int goodsStockTwoQit;
        private String goodsStockTwoQitType;
        private String specific_name;
        /**
         * Typed as ArrayList rather than List, so the setter accepts only ArrayList instances; a
         * list from Arrays.asList or an unmodifiable list must be copied into an ArrayList first.
         */
        private ArrayList<GoodsSalesUnitBean> goodsSalesUnitVOs;
        /**
         * Stored on its own and not summed from the stock fields above; the setter simply
         * overwrites it.
         */
        private int goodsStockCount;
        private String goodsStockCountType;
        /**
         * With accessors isCheck and setCheck, bean-style tools see this as a property named
         * check, not isCheck, so renaming the field or methods changes that name; it defaults to
         * false.
         */
        private boolean isCheck;

        public String getSpecific_name() {
            return specific_name;
        }

        public void setSpecific_name(String specific_name) {
            this.specific_name = specific_name;
        }

        public int getGoodsStockQit() {
            return goodsStockQit;
        }

        public void setGoodsStockQit(int goodsStockQit) {
            this.goodsStockQit = goodsStockQit;
        }

        public String getGoodsStockQitType() {
            return goodsStockQitType;
        }

        public void setGoodsStockQitType(String goodsStockQitType) {
            this.goodsStockQitType = goodsStockQitType;
        }

        public int getGoodsStockTwoQit() {
            return goodsStockTwoQit;
        }

        public void setGoodsStockTwoQit(int goodsStockTwoQit) {
            this.goodsStockTwoQit = goodsStockTwoQit;
        }

        public String getGoodsStockTwoQitType() {
            return goodsStockTwoQitType;
        }

        public void setGoodsStockTwoQitType(String goodsStockTwoQitType) {
            this.goodsStockTwoQitType = goodsStockTwoQitType;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public int getGoodsStockCount() {
            return goodsStockCount;
        }

        public void setGoodsStockCount(int goodsStockCount) {
            this.goodsStockCount = goodsStockCount;
        }

        public String getGoodsStockCountType() {
            return goodsStockCountType;
        }

        public void setGoodsStockCountType(String goodsStockCountType) {
            this.goodsStockCountType = goodsStockCountType;
        }

        /**
         * Returns the stored list itself, so adding units to it changes this bean.
         */
        public ArrayList<GoodsSalesUnitBean> getGoodsSalesUnitVOs() {
            return goodsSalesUnitVOs;
        }

        public void setGoodsSalesUnitVOs(ArrayList<GoodsSalesUnitBean> goodsSalesUnitVOs) {
            this.goodsSalesUnitVOs = goodsSalesUnitVOs;
        }

        public String getGoodsDStockQitType() {
            return goodsDStockQitType;
        }

        public void setGoodsDStockQitType(String goodsDStockQitType) {
            this.goodsDStockQitType = goodsDStockQitType;
        }

        public String getGoodsMinQitType() {
            return goodsMinQitType;
        }

        public void setGoodsMinQitType(String goodsMinQitType) {
            this.goodsMinQitType = goodsMinQitType;
        }

        public String getGoodsYStockQitType() {
            return goodsYStockQitType;
        }

        public void setGoodsYStockQitType(String goodsYStockQitType) {
            this.goodsYStockQitType = goodsYStockQitType;
        }

        /**
         * Declared below its accessors, which makes no difference in Java; it pairs with
         * goodsMinQit like the other count and Type pairs.
         */
        private String goodsMinQitType;

        public String getPackageSpecificConversion() {
            return packageSpecificConversion;
        }

        public void setPackageSpecificConversion(String packageSpecificConversion) {
            this.packageSpecificConversion = packageSpecificConversion;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(long goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsImageNo() {
            return goodsImageNo;
        }

        public void setGoodsImageNo(String goodsImageNo) {
            this.goodsImageNo = goodsImageNo;
        }

        public String getGoodsImageUrl() {
            return goodsImageUrl;
        }

        public void setGoodsImageUrl(String goodsImageUrl) {
            this.goodsImageUrl = goodsImageUrl;
        }

        public long getGoodsSalesInfoId() {
            return goodsSalesInfoId;
        }

        public void setGoodsSalesInfoId(long goodsSalesInfoId) {
            this.goodsSalesInfoId = goodsSalesInfoId;
        }

        public String getPackageSpecific() {
            return packageSpecific;
        }

        public void setPackageSpecific(String packageSpecific) {
            this.packageSpecific = packageSpecific;
        }

        public int getGoodsMinQit() {
            return goodsMinQit;
        }

        public void setGoodsMinQit(int goodsMinQit) {
            this.goodsMinQit = goodsMinQit;
        }

        public int getGoodsDStockQit() {
            return goodsDStockQit;
        }

        public void setGoodsDStockQit(int goodsDStockQit) {
            this.goodsDStockQit = goodsDStockQit;
        }

        public int getGoodsYStockQit() {
            return goodsYStockQit;
        }

        public void setGoodsYStockQit(int goodsYStockQit) {
            this.goodsYStockQit = goodsYStockQit;
        }

    }

    /**
     * One warehouse record with its own entry number, status and date, so these can differ from
     * the top-level values; its goods lines sit in a nested list.
     */
    public static class EntryItemsRecordsBean implements Serializable{

        private long id;
        /**
         * warehouseId and warehouseName are set separately, so a record may carry an id with a
         * null name.
         */
        private long warehouseId;
        private String warehouseName;
        private String entryNo;
        private long warehouseEntryDate;
        private String entryStatus;
        /**
         * Null until set and returned by reference, like the top-level lists.
         */
        private List<GysMoveWarehouseEntryItemsBean> gysMoveWarehouseEntryItems;

        public String getEntryNo() {
            return entryNo;
        }

        public void setEntryNo(String entryNo) {
            this.entryNo = entryNo;
        }

        public String getEntryStatus() {
            return entryStatus;
        }

        public void setEntryStatus(String entryStatus) {
            this.entryStatus = entryStatus;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setWarehouseId(long warehouseId) {
            this.warehouseId = warehouseId;
        }

        public void setWarehouseName(String warehouseName) {
            this.warehouseName = warehouseName;
        }

        public void setWarehouseEntryDate(long warehouseEntryDate) {
            this.warehouseEntryDate = warehouseEntryDate;
        }

        public void setGysMoveWarehouseEntryItems(List<GysMoveWarehouseEntryItemsBean> gysMoveWarehouseEntryItems) {
            this.gysMoveWarehouseEntryItems = gysMoveWarehouseEntryItems;
        }

        public long getId() {
            return id;
        }

        public long getWarehouseId() {
            return warehouseId;
        }

        public String getWarehouseName() {
            return warehouseName;
        }

        public long getWarehouseEntryDate() {
            return warehouseEntryDate;
        }

        public List<GysMoveWarehouseEntryItemsBean> getGysMoveWarehouseEntryItems() {
            return gysMoveWarehouseEntryItems;
        }

        /**
         * A static nested class, so it is created without an outer instance. Its fields repeat the
         * id, name, image, sales-info, packaging, min, D and Y fields of EntryItemsBean but lack
         * the stock, stock-two, count, sales-unit and check fields; it is a separate class, so a
         * field added to one is not added to the other.
         */
        public static class GysMoveWarehouseEntryItemsBean implements Serializable {
            /**
             * Primitive ids here also default to 0 when never set.
             */
            private long id;
            private long goodsId;
            private String goodsName;
            private String goodsImageNo;
            private String goodsImageUrl;
            private long goodsSalesInfoId;
            private String packageSpecific;
            private String packageSpecificConversion;
            private int goodsMinQit;
            private int goodsDStockQit;
            private String goodsDStockQitType;
            private int goodsYStockQit;
            private String goodsYStockQitType;
            private String specific_name;
            /**
             * Declared with the other fields here, unlike its counterpart in EntryItemsBean, which
             * has no effect on behaviour.
             */
            private String goodsMinQitType;

            public String getSpecific_name() {
                return specific_name;
            }

            public void setSpecific_name(String specific_name) {
                this.specific_name = specific_name;
            }

            public String getGoodsDStockQitType() {
                return goodsDStockQitType;
            }

            public void setGoodsDStockQitType(String goodsDStockQitType) {
                this.goodsDStockQitType = goodsDStockQitType;
            }

            public String getGoodsMinQitType() {
                return goodsMinQitType;
            }

            public void setGoodsMinQitType(String goodsMinQitType) {
                this.goodsMinQitType = goodsMinQitType;
            }

            public String getGoodsYStockQitType() {
                return goodsYStockQitType;
            }

            public void setGoodsYStockQitType(String goodsYStockQitType) {
                this.goodsYStockQitType = goodsYStockQitType;
            }

            public String getPackageSpecificConversion() {
                return packageSpecificConversion;
            }

            public void setPackageSpecificConversion(String packageSpecificConversion) {
                this.packageSpecificConversion = packageSpecificConversion;
            }

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public long getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(long goodsId) {
                this.goodsId = goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getGoodsImageNo() {
                return goodsImageNo;
            }

            public void setGoodsImageNo(String goodsImageNo) {
                this.goodsImageNo = goodsImageNo;
            }

            public String getGoodsImageUrl() {
                return goodsImageUrl;
            }

            public void setGoodsImageUrl(String goodsImageUrl) {
                this.goodsImageUrl = goodsImageUrl;
            }

            public long getGoodsSalesInfoId() {
                return goodsSalesInfoId;
            }

            public void setGoodsSalesInfoId(long goodsSalesInfoId) {
                this.goodsSalesInfoId = goodsSalesInfoId;
            }

            public String getPackageSpecific() {
                return packageSpecific;
            }

            public void setPackageSpecific(String packageSpecific) {
                this.packageSpecific = packageSpecific;
            }

            public int getGoodsMinQit() {
                return goodsMinQit;
            }

            public void setGoodsMinQit(int goodsMinQit) {
                this.goodsMinQit = goodsMinQit;
            }

            public int getGoodsDStockQit() {
                return goodsDStockQit;
            }

            public void setGoodsDStockQit(int goodsDStockQit) {
                this.goodsDStockQit = goodsDStockQit;
            }

            public int getGoodsYStockQit() {
                return goodsYStockQit;
            }

            public void setGoodsYStockQit(int goodsYStockQit) {
                this.goodsYStockQit = goodsYStockQit;
            }
        }
    }

    /**
     * A single log entry, an id, a numeric date and two strings, reached from the top level
     * through the entryLogics list.
     */
    public static class EntryLogics implements Serializable{
        private long id;
        /**
         * A long, returned exactly as set and 0 by default.
         */
        private long logDate;
        private String logDesc;
        private String logType;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getLogDate() {
            return logDate;
        }

        public void setLogDate(long logDate) {
            this.logDate = logDate;
        }

        public String getLogDesc() {
            return logDesc;
        }

        public void setLogDesc(String logDesc) {
            this.logDesc = logDesc;
        }

        public String getLogType() {
            return logType;
        }

        public void setLogType(String logType) {
            this.logType = logType;
        }
    }
}
