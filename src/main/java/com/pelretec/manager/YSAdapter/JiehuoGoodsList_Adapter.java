/*
 * Binds goods that can be borrowed to list rows: convert shows each JieHuoGoodsInfo's name, photo
 * and sellable stock. Its borrow button opens a FilterJieHuoPopWindow for that item below the
 * page's search bar.
 */
package com.pelretec.manager.YSAdapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.infrastructure.utils.SharePrefUtil;
import com.pelretec.manager.R;
import com.pelretec.manager.YSPopwindow.FilterJieHuoPopWindow;
import com.pelretec.manager.dhapplication.Constants;
import com.pelretec.manager.dhbean.responsebean.JieHuoGoodsInfo;
import com.pelretec.manager.dhutils.ImageLoader;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class JiehuoGoodsList_Adapter extends CommonAdapter {
    private Activity context;
    String isStockOpen;
    String isNegativeStock;

    public JiehuoGoodsList_Adapter(Activity context, int layoutId, List datas) {
        super(context, layoutId, datas);
        // Read once from shared preferences, with N as the default.
        isStockOpen = SharePrefUtil.getString(context, Constants.SP_isStockOpen, "N");
        isNegativeStock = SharePrefUtil.getString(context, Constants.SP_isNegativeStock, "N");
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        final JieHuoGoodsInfo goodsInfo = (JieHuoGoodsInfo) o;
        holder.setText(R.id.goods_name, goodsInfo.getGoods_name());
        TextView sale_num = (TextView) holder.getView(R.id.sale_num);
        // The sellable count is visible only when stock is switched on (Y), but its text is filled
        // in on every bind. get(0) requires every item to have at least one sales detail entry.
        sale_num.setVisibility("Y".equals(isStockOpen) ? View.VISIBLE : View.GONE);
        sale_num.setText("可销售:" + goodsInfo.getSales_info_detail().get(0).getStock_qit_type());
        ImageView imageView = (ImageView) holder.getView(R.id.iv_goods_img);
        ImageLoader.load(context, goodsInfo.getPhoto_url(), imageView);
        TextView tv_jiehuo = (TextView) holder.getView(R.id.tv_jiehuo);
        // The background and full opacity are reset on every bind, so a recycled button always
        // looks enabled.
        tv_jiehuo.setBackground(context.getResources().getDrawable(R.drawable.button_blue_4dp));
        tv_jiehuo.setAlpha(Float.parseFloat("1"));
        tv_jiehuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterJieHuoPopWindow filterPopWindow = new FilterJieHuoPopWindow(context, goodsInfo);
                // Anchored under the host Activity's R.id.ll_top_search and shifted 5 pixels to
                // the right.
                filterPopWindow.showAsDropDown(context.findViewById(R.id.ll_top_search), 5, 0, 0);
            }
        });
    }
}
