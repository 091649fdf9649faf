package com.pelretec.manager.dhadapter;

import android.app.Activity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelretec.manager.R;
import com.pelretec.manager.dhbean.responsebean.ShopCartGift;
import com.pelretec.manager.dhutils.FrescoUtil;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Row for a gift the whole cart earns (订单赠品). Gifts are free, so the price shows as zero; the
 * row view named by itemViewId is tinted as a gift.
 */
public class ShoppingCartGift implements ItemViewDelegate {
    private int itemViewId;

    public ShoppingCartGift(Activity context, int itemViewId) {
        this.itemViewId = itemViewId;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_shoppingcart_gift;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return true;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        ShopCartGift gift = (ShopCartGift) item;
        SimpleDraweeView image = holder.getView(R.id.iv_goods_img);
        FrescoUtil.setImage(image, gift.getPhoto_url());
        holder.setText(R.id.goods_name, "【赠品】" + gift.getGift_name());
        holder.setText(R.id.tv_promotion_desc, gift.getPromotion_type_desc());
        holder.setText(R.id.goods_price, "¥0.00/" + gift.getSpecific_name());
        holder.setText(R.id.tv_num, "x" + gift.getGift_qit());
        holder.getView(itemViewId).setBackgroundResource(R.color.gift_bg);
    }
}
