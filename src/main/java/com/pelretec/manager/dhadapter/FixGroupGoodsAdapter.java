/*
 * Binds rows of a fixed promotion group's goods: image, price per unit, a fixed "x" quantity, name
 * and sellable stock. The stock line is visible only when the stock or car-sales preference is
 * "Y". Both preferences are read once when the adapter is built, so a later change needs a new
 * adapter. Rows have no click handling.
 */
package com.pelretec.manager.dhadapter;

import android.content.Context;
import android.os.Handler;

import com.facebook.drawee.view.SimpleDraweeView;
import com.infrastructure.utils.SharePrefUtil;
import com.pelretec.manager.R;
import com.pelretec.manager.dhapplication.Constants;
import com.pelretec.manager.dhbean.responsebean.ZhPromotionGoodsBean;
import com.pelretec.manager.dhutils.FrescoUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FixGroupGoodsAdapter extends CommonAdapter {

    private Context context;
    private List<ZhPromotionGoodsBean> datas;
    private Handler handler;
    String isStockOpen;
    String isCarSales;

    public FixGroupGoodsAdapter(Context context, int layoutId, List<ZhPromotionGoodsBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
        this.datas = datas;
        // A missing preference defaults to "N", which counts as off for the visibility check
        // below.
        this.isStockOpen = SharePrefUtil.getString(context, Constants.SP_isStockOpen, "N");
        this.isCarSales = SharePrefUtil.getString(context, Constants.SP_isCarSales, "N");
    }

    @Override
    protected void convert(ViewHolder holder, Object o, int i) {
        ZhPromotionGoodsBean saleInfo = (ZhPromotionGoodsBean) o;
        SimpleDraweeView image = holder.getView(R.id.iv_goods_img);
        FrescoUtil.setImage(image,saleInfo.getPhoto_url());
        // The price is concatenated as its own string, e.g. a sales price of 12.50 and spec name
        // box give ¥12.50/box; unlike FreePromotionGoodsAdapter, it is not cut to two decimals.
        holder.setText(R.id.goods_price, "¥" + saleInfo.getSales_price() + "/" + saleInfo.getSpecific_name());
        holder.setText(R.id.tv_num,"x"+saleInfo.getGoods_qit());
        holder.setText(R.id.goods_name, saleInfo.getGoods_name());
        holder.setText(R.id.tv_goods_specifications, "可销售：" + saleInfo.getShowStockCount()+saleInfo.getSpecific_name());
        holder.setVisible(R.id.tv_goods_specifications, "Y".equals(isStockOpen) || "Y".equals(isCarSales));
    }
}
