/*
 * Binds each single-product promotion row with the promotion name, the goods, a price per unit, a
 * rule icon and an optional sellable-stock line. It offers two actions. The buy button posts a
 * Bundle on the default EventBus for a subscriber to handle. The explanation button opens a popup
 * with the promotion's name and description. Store settings are read from shared preferences once,
 * in the constructor, so changing them affects only adapters built afterwards.
 */
package com.pelretec.manager.YSAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.infrastructure.utils.SharePrefUtil;
import com.pelretec.manager.R;
import com.pelretec.manager.dhapplication.Constants;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.PromotionBean;
import com.pelretec.manager.dhbean.responsebean.DPPromotionBean;
import com.pelretec.manager.dhview.popwindow.GroupDonationPopupWindow;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SingleSalesAdapter extends CommonAdapter {
    private Activity context;
    /**
     * These setting flags are stored as strings. Only the exact value Y counts as on, and a
     * missing key reads as N.
     */
    String isStockOpen, isCarSales, isNegativeStock;
    
    public SingleSalesAdapter(Activity context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.context = context;
        isStockOpen = SharePrefUtil.getString(this.context, Constants.SP_isStockOpen, "N");
        isCarSales = SharePrefUtil.getString(this.context, Constants.SP_isCarSales, "N");
        isNegativeStock = SharePrefUtil.getString(this.context, Constants.SP_isNegativeStock, "N");
    }
    
    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        final DPPromotionBean itemData = (DPPromotionBean) item;
        holder.setText(R.id.tv_promiton_type_name, itemData.getPromotionName());
        holder.setText(R.id.goods_name,itemData.getGoodsName());
        // setScale with ROUND_DOWN truncates to two decimals. For example, 12.349 shows as ¥12.34/
        // followed by the unit name, and 5 shows as ¥5.00.
        holder.setText(R.id.goods_price, "¥" + itemData.getSellPrice().setScale(2, BigDecimal.ROUND_DOWN) + "/" + itemData.getSpecificName());
        ImageView imageView = holder.getView(R.id.iv_promotion_icon);
        // Rules MZ and MMZ get one icon, and any other rule, including null, gets the other.
        // Comparing from the literal keeps a null rule from throwing.
        if ("MZ".equals(itemData.getPromotionRule()) || "MMZ".equals(itemData.getPromotionRule())) {
            imageView.setImageResource(R.mipmap.ic_mz);
        } else {
            imageView.setImageResource(R.mipmap.ic_mj);
        }
        holder.setOnClickListener(R.id.tv_Buy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The Bundle carries the promotion id with is_fixed false and is_dpcx true. The
                // event is tagged SingleSalesAdapter with code 1.
                bundle.putLong("promotion_id", itemData.getPromotionId());
                bundle.putBoolean("is_fixed", false);
                bundle.putBoolean("is_dpcx", true);
                EventBus.getDefault().post(new MessageEvent("SingleSalesAdapter", bundle, 1));
            }
        });
        
        holder.setText(R.id.tv_goods_specifications, "可销售：" + itemData.getShowStockCount() + itemData.getSpecificName());
        // The stock line is visible when either isStockOpen or isCarSales is Y. For example, N
        // with Y still shows it; only N with N hides it.
        holder.setVisible(R.id.tv_goods_specifications, "Y".equals(isStockOpen) || "Y".equals(isCarSales));
        holder.setOnClickListener(R.id.tv_salesexplain, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup takes a list, which here holds a single bean carrying only the
                // promotion's name and description.
                List<PromotionBean> list = new ArrayList<>();
                PromotionBean promotionTitle = new PromotionBean();
                promotionTitle.setPromotionDesc(itemData.getPromotionDesc());
                promotionTitle.setPromotionName(itemData.getPromotionName());
                list.add(promotionTitle);
                GroupDonationPopupWindow groupDonationPopupWindow = new GroupDonationPopupWindow(context, list);
                // The popup is anchored at the bottom centre of ll_view with zero offsets, so the
                // hosting activity must contain a view with that id.
                groupDonationPopupWindow.showAtLocation(context.findViewById(R.id.ll_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }
}
