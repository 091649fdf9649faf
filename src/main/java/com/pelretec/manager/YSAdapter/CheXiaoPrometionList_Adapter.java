/*
 * Binds each GoodsInfo to a row using the specification whose id matches goods_sales_info_id, not
 * simply the first one. That matched specification supplies the price, the stock text and the buy
 * button's state, and the button opens a FilterCheXiaoPopWindow only when stock_qit is positive.
 * When no specification matches, the price and specification texts are blanked, the button is
 * disabled and binding stops early. The match is kept in an instance field that each convert call
 * resets before searching.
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

public class CheXiaoPrometionList_Adapter extends CommonAdapter {

    private Activity context;
    /**
     * Holds only the specification matched during the current convert call; it is not meaningful
     * between calls.
     */
    GoodsSpecificationInfo goodsSpecificationInfo = null;

    public CheXiaoPrometionList_Adapter(Activity context, int layoutResId,
                                        List datas) {
        super(context, layoutResId, datas);
        this.context = context;

    }

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        final GoodsInfo goodsInfo = (GoodsInfo) o;
        List<GoodsSpecificationInfo> goodssaleInfoList = goodsInfo.getSales_info_detail();
        // Reset first so a match from a previously bound row never carries over to this one.
        this.goodsSpecificationInfo = null;
        for (GoodsSpecificationInfo goodsSpecificationInfo : goodssaleInfoList) {
            // The first specification whose id equals the goods' goods_sales_info_id wins, and the
            // loop stops there.
            if (goodsSpecificationInfo.getId() == goodsInfo.getGoods_sales_info_id()) {
                this.goodsSpecificationInfo = goodsSpecificationInfo;
                break;
            }
        }
        holder.setText(R.id.goods_name, goodsInfo.getGoods_name());
        // No match: the button gets the disabled drawable and loses its listener, and the early
        // return keeps the null field from being dereferenced below.
        if (goodsSpecificationInfo == null) {
            holder.setText(R.id.goods_price, "");
            holder.setText(R.id.tv_goods_specifications, "");
            TextView tv_none = (TextView) holder.getView(R.id.tv_buy);
            tv_none.setBackground(context.getResources().getDrawable(R.drawable.disable_click_3dp));
            tv_none.setOnClickListener(null);
            return;
        }
        holder.setText(R.id.goods_price, "¥" + goodsSpecificationInfo.getSales_price() + "/" + goodsSpecificationInfo.getSpecific_name());
        // The stock text joins the count and the specification name with no separator, so 8 and a
        // name render as the label, then "8", then the name.
        holder.setText(R.id.tv_goods_specifications, "可销售：" + goodsSpecificationInfo.getStock_qit() + goodsSpecificationInfo.getSpecific_name());

        final TextView tv_buy = (TextView) holder.getView(R.id.tv_buy);
        // Positive stock gives the orange drawable; zero or negative stock gives the disabled
        // drawable and clears any listener left by a recycled row.
        if (goodsSpecificationInfo.getStock_qit() > 0)
            tv_buy.setBackground(context.getResources().getDrawable(R.drawable.button_oranger_4dp));
        else {
            tv_buy.setBackground(context.getResources().getDrawable(R.drawable.disable_click_3dp));
            tv_buy.setOnClickListener(null);
        }
        // Checks the same condition again to attach the popup listener, so each bound button ends
        // with either this listener or none.
        if (goodsSpecificationInfo.getStock_qit() > 0) {
            tv_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FilterCheXiaoPopWindow popWindow = new FilterCheXiaoPopWindow(context, goodsInfo);
                    popWindow.showAsDropDown(context.findViewById(R.id.ll_top_search), 5, 0, 0);
                }
            });
        }
    }
}
