package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;
import java.util.List;

/**
 * 已出库(发货)单: the head of an outbound record as in OrderShippBean, with its goods and
 * promotions laid out as in AlreadDeliverGoodsBean, each line also carrying its outbound
 * quantity ck_qit.
 */
public class AlreadShipedGoodsBean extends OrderShippBean {
    private List<GysOrderCkDetailVOListBean> gysOrderCkDetailVOList;
    private List<GysOrderCkPromotionListBean> gysOrderCkPromotionList;

    public List<GysOrderCkDetailVOListBean> getGysOrderCkDetailVOList() {
        return gysOrderCkDetailVOList;
    }

    public List<GysOrderCkPromotionListBean> getGysOrderCkPromotionList() {
        return gysOrderCkPromotionList;
    }

    public static class GysOrderCkDetailVOListBean extends AlreadDeliverGoodsBean.GysOrderCkDetailVOListBean {
        private int ck_qit;//已出库数量

        public int getCk_qit() {
            return ck_qit;
        }
    }

    /**
     * Its goods list holds lines with ck_qit, so it cannot reuse the promotion bean of
     * AlreadDeliverGoodsBean, whose list type is fixed to its own lines.
     */
    public static class GysOrderCkPromotionListBean implements Serializable {
        private String promotionName;
        private String promotionTypeDesc;
        private List<GysOrderCkDetailVOListBean> gysOrderCkDetailVOList;

        public String getPromotionName() {
            return promotionName;
        }

        public String getPromotionTypeDesc() {
            return promotionTypeDesc;
        }

        public List<GysOrderCkDetailVOListBean> getGysOrderCkDetailVOList() {
            return gysOrderCkDetailVOList;
        }

        public static class GysOrderCkDetailVOListBean extends AlreadDeliverGoodsBean.GysOrderCkPromotionListBean.GysOrderCkDetailVOListBean {
            private int ck_qit;//已出库数量

            public int getCk_qit() {
                return ck_qit;
            }
        }
    }
}
