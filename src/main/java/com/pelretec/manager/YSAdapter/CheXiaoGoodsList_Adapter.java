/*
 * Binds each GoodsInfo to a RecyclerView row through CommonAdapter.convert, showing the name and
 * the first specification's price, stock label and optional advised price. The buy button opens a
 * FilterCheXiaoPopWindow for the whole GoodsInfo, anchored to a view in the hosting activity. The
 * button is dimmed to 0.35 alpha, with its listener removed, only when no specification in
 * sales_info_detail has a showStockCount above zero. Each item must have at least one
 * specification, because the first one is read unconditionally.
 */
package com.pelretec.manager.YSAdapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.pelretec.manager.R;
import com.pelretec.manager.YSPopwindow.FilterCheXiaoPopWindow;
import com.pelretec.manager.dhbean.responsebean.GoodsInfo;
import com.pelretec.manager.dhbean.responsebean.GoodsSpecificationInfo;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CheXiaoGoodsList_Adapter extends CommonAdapter {
    /**
     * Kept as an Activity, not a plain Context, so findViewById can reach the popup's anchor in
     * the activity layout.
     */
    private Activity context;

    public CheXiaoGoodsList_Adapter(Activity context, int layoutResId,
                                    List datas) {
        super(context, layoutResId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        final GoodsInfo goodsInfo = (GoodsInfo) o;
        // Only the first specification feeds the price and stock texts; an empty sales_info_detail
        // list throws IndexOutOfBoundsException here.
        final GoodsSpecificationInfo goodsSpecificationInfo = goodsInfo.getSales_info_detail().get(0);
        holder.setText(R.id.goods_name, goodsInfo.getGoods_name());
        // For example, a sales_price of 12.5 renders as "¥12.5/" followed by the specification
        // name.
        holder.setText(R.id.goods_price, "¥" + goodsSpecificationInfo.getSales_price() + "/" + goodsSpecificationInfo.getSpecific_name());
        holder.setText(R.id.tv_goods_specifications, "可销售:" + goodsSpecificationInfo.getShowStockCountType());
        holder.setText(R.id.tv_goods_specifications, "可销售:" + goodsSpecificationInfo.getShowStockCountType());
        // Null and empty strings both hide the view, and it is made visible again explicitly
        // because recycled holders keep their last visibility.
        if (goodsSpecificationInfo.getAdvice_sales_price() == null || "".equals(goodsSpecificationInfo.getAdvice_sales_price())) {
            holder.setVisible(R.id.tv_advice_price, false);
        } else {
            holder.setVisible(R.id.tv_advice_price, true);
            holder.setText(R.id.tv_advice_price, "建议零售价:¥" + goodsSpecificationInfo.getAdvice_sales_price() + "/" + goodsSpecificationInfo.getSpecific_name());
        }
        // The button is first put into its enabled look with a listener; the stock check below
        // then keeps or overrides that state.
        final TextView tv_buy = (TextView) holder.getView(R.id.tv_buy);
        tv_buy.setBackground(context.getResources().getDrawable(R.drawable.button_oranger2_4dp));
        tv_buy.setAlpha(Float.parseFloat("1"));
        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterCheXiaoPopWindow popWindow = new FilterCheXiaoPopWindow(context, goodsInfo);
                // Anchored below the activity's ll_top_search view, not below the tapped button,
                // with an x offset of 5.
                popWindow.showAsDropDown(context.findViewById(R.id.ll_top_search), 5, 0, 0);
            }
        });

        // Stays true only when every specification's showStockCount is zero or less; counts of 0
        // and 3 flip it to false at the second entry.
        boolean bool = true;
        for (GoodsSpecificationInfo itemSepc : goodsInfo.getSales_info_detail()) {
            if (itemSepc.getShowStockCount() > 0) {
                bool = false;
                break;
            }
        }
        if (!bool) {
            tv_buy.setBackground(context.getResources().getDrawable(R.drawable.button_oranger2_4dp));
            tv_buy.setAlpha(Float.parseFloat("1"));
            tv_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FilterCheXiaoPopWindow popWindow = new FilterCheXiaoPopWindow(context, goodsInfo);
                    popWindow.showAsDropDown(context.findViewById(R.id.ll_top_search), 5, 0, 0);
                }
            });
        } else {
            tv_buy.setBackground(context.getResources().getDrawable(R.drawable.button_oranger2_4dp));
            // The sold-out state keeps the same drawable and shows it only through lower alpha and
            // a cleared listener.
            tv_buy.setAlpha(Float.parseFloat("0.35"));
            tv_buy.setOnClickListener(null);
        }

    }
}
