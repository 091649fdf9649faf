/*
 * Builds a bottom popup with a title and one inflated row per promotion. The public constructor
 * sets the title to 促销说明. The protected constructor lets a subclass give its own title and rows it
 * has already made into PromotionBean objects.
 */
package com.pelretec.manager.dhview.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelretec.manager.R;
import com.pelretec.manager.dhbean.PromotionBean;

import java.util.List;

/**
 * Bottom popup explaining promotions: one row per PromotionBean with its name and description.
 * It only shows; the close button or a touch outside dismisses it.
 */
public class GroupDonationPopupWindow extends BasePopwindWindow {

    public GroupDonationPopupWindow(Activity context, List<PromotionBean> list) {
        this(context, "促销说明", list);
    }

    protected GroupDonationPopupWindow(Activity context, String title, List<PromotionBean> list) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.pop_promotion_list, null);
        ((TextView) view.findViewById(R.id.tv_pop_title)).setText(title);
        LinearLayout ll_promotion_list = (LinearLayout) view.findViewById(R.id.ll_promotion_list);
        // Rows are added once, in list order, while the popup is built, so later changes to the
        // list do not show. An empty list leaves only the title and the close button.
        for (PromotionBean promotionBean : list) {
            // Inflated with the LinearLayout as parent but not attached, so the row gets that
            // layout's params before addView adds it.
            View item = inflater.inflate(R.layout.item_pop_promotion, ll_promotion_list, false);
            ((TextView) item.findViewById(R.id.tv_promotion_name)).setText(promotionBean.getPromotionName());
            ((TextView) item.findViewById(R.id.tv_promotion_desc)).setText(promotionBean.getPromotionDesc());
            ll_promotion_list.addView(item);
        }
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Outside touches can close the popup because a background drawable is set below. The
        // transparent color keeps the popup's own look.
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
