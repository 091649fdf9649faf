/*
 * Route data for visit planning. A group holds named routes, and each route holds the customers on
 * it. Every class here is Serializable, so a whole group can be written out with Java
 * serialization. Both list getters return a fresh empty list in place of null without storing it,
 * so items added to that returned list do not stay in the object.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A named group of visit routes; each route lists its customers.
 */
public class XianLuBean implements Serializable {
    private String name;
    private List<LineListBean> list;

    public String getName() {
        return name;
    }

    public List<LineListBean> getList() {
        // Callers can loop without a null check, but additions to the empty list returned here are
        // lost.
        return list == null ? new ArrayList<LineListBean>() : list;
    }

    public static class LineListBean implements Serializable {
        private long id;
        private String lineName;
        //线路描述
        private String lineDetai;
        /**
         * Stored count kept apart from gysVisitLineBuyers; nothing here computes it from that
         * list's size.
         */
        private int lineBuyerCount;
        private List<GysVisitLineBuyer> gysVisitLineBuyers;

        public long getId() {
            return id;
        }

        public String getLineName() {
            return lineName;
        }

        public String getLineDetai() {
            return lineDetai;
        }

        public int getLineBuyerCount() {
            return lineBuyerCount;
        }

        public List<GysVisitLineBuyer> getGysVisitLineBuyers() {
            // Same null handling as getList: the returned empty list is temporary.
            return gysVisitLineBuyers == null ? new ArrayList<GysVisitLineBuyer>() : gysVisitLineBuyers;
        }

        /**
         * A customer on a route. buyerZbjd is the longitude and buyerZbwd the latitude. lineName is
         * filled in by the app, to show which chosen route brought the customer in.
         */
        public static class GysVisitLineBuyer implements Serializable {
            private long buyerId;
            private String buyerName;
            private String buyerAddress;
            /**
             * Coordinates are kept as strings, so callers must parse them before any numeric use.
             */
            private String buyerZbjd;
            private String buyerZbwd;
            private String lineName;

            public long getBuyerId() {
                return buyerId;
            }

            public void setBuyerId(long buyerId) {
                this.buyerId = buyerId;
            }

            public String getBuyerName() {
                return buyerName;
            }

            public void setBuyerName(String buyerName) {
                this.buyerName = buyerName;
            }

            public String getBuyerAddress() {
                return buyerAddress;
            }

            public void setBuyerAddress(String buyerAddress) {
                this.buyerAddress = buyerAddress;
            }

            public String getBuyerZbjd() {
                return buyerZbjd;
            }

            public void setBuyerZbjd(String buyerZbjd) {
                this.buyerZbjd = buyerZbjd;
            }

            public String getBuyerZbwd() {
                return buyerZbwd;
            }

            public void setBuyerZbwd(String buyerZbwd) {
                this.buyerZbwd = buyerZbwd;
            }

            public String getLineName() {
                return lineName;
            }

            public void setLineName(String lineName) {
                this.lineName = lineName;
            }
        }
    }
}
