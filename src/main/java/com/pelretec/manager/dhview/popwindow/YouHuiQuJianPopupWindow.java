package com.pelretec.manager.dhview.popwindow;

import android.app.Activity;

import com.pelretec.manager.dhbean.PromotionBean;
import com.pelretec.manager.dhbean.responsebean.PromotionConditionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom popup listing a promotion's discount tiers (优惠区间), best first as the server sends
 * them: each tier's type name and detail, in the promotion explanation popup's rows.
 */
public class YouHuiQuJianPopupWindow extends GroupDonationPopupWindow {

    public YouHuiQuJianPopupWindow(Activity context, List<PromotionConditionBean> conditionList) {
        super(context, "优惠区间", toRows(conditionList));
    }

    private static List<PromotionBean> toRows(List<PromotionConditionBean> conditionList) {
        List<PromotionBean> rows = new ArrayList<>();
        for (PromotionConditionBean condition : conditionList) {
            PromotionBean row = new PromotionBean();
            row.setPromotionName(condition.getPromotion_type_name());
            row.setPromotionDesc(condition.getPromotiona_detail());
            rows.add(row);
        }
        return rows;
    }
}
