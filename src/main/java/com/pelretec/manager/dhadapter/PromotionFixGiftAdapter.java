/*
 * Shows a gift group that has no gift list, or whose gift count equals getGiftGoodsNum, as a
 * nested list of gifts that cannot be picked. convert binds each gift row with its image, zero
 * price, quantity, colored name prefix and stock line on a gift background. Binding a row also
 * sets its bean to CHECK, so those gifts are counted whenever the gift lists sent at submission
 * are built from the same bean objects.
 */
package com.pelretec.manager.dhadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.infrastructure.utils.SharePrefUtil;
import com.pelretec.manager.R;
import com.pelretec.manager.dhapplication.Constants;
import com.pelretec.manager.dhbean.responsebean.DpGiftGoodsBean;
import com.pelretec.manager.dhbean.responsebean.GiftGoodsListBean;
import com.pelretec.manager.dhutils.FrescoUtil;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class PromotionFixGiftAdapter implements ItemViewDelegate {
    Context context;
    /**
     * Read once at construction with a default of "N"; if either flag is "Y", the stock line is
     * shown.
     */
    String isStockOpen;
    String isCarSales;

    public PromotionFixGiftAdapter(Context context) {
        isStockOpen = SharePrefUtil.getString(context, Constants.SP_isStockOpen, "N");
        isCarSales = SharePrefUtil.getString(context, Constants.SP_isCarSales, "N");
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_groupsalesgiftlsit;
    }

    /**
     * True for a null gift list or for a size equal to getGiftGoodsNum, e.g. 2 gifts with 2
     * required; this is exactly the complement of PromotionChooseGiftAdapter's test.
     */
    @Override
    public boolean isForViewType(Object item, int position) {
        GiftGoodsListBean giftGoodsListBean = (GiftGoodsListBean) item;
        if (giftGoodsListBean.getDpGiftGoodsList() != null) {
            int gifnum = giftGoodsListBean.getDpGiftGoodsList().size();
            int needNum = giftGoodsListBean.getGiftGoodsNum();
            if (gifnum != needNum) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        GiftGoodsListBean giftGoodsListBean = (GiftGoodsListBean) o;
        holder.setText(R.id.tv_description, giftGoodsListBean.getDpGiftGoodsListTitle());

        RecyclerView rc_section_sales = holder.getView(R.id.rc_section_sales);
        rc_section_sales.setLayoutManager(new WrapContentLinearLayoutManager(context));
        // A null gift list passes isForViewType but gets no new inner adapter here, so only the
        // title is bound.
        if (giftGoodsListBean.getDpGiftGoodsList() != null) {
            rc_section_sales.setAdapter(new CommonAdapter<DpGiftGoodsBean>(context, R.layout.item_fixed_giftfixed, giftGoodsListBean.getDpGiftGoodsList()) {
                @Override
                protected void convert(ViewHolder holder, DpGiftGoodsBean dpGiftGoodsListBean, int position) {
                    SimpleDraweeView image = holder.getView(R.id.iv_goods_img);
                    FrescoUtil.setImage(image, dpGiftGoodsListBean.getPhoto_url());
                    holder.setText(R.id.goods_price, "¥0.00" + "/" + dpGiftGoodsListBean.getSpecific_name());
                    holder.setText(R.id.tv_num, "x" + dpGiftGoodsListBean.getGift_qit());
                    SpannableStringBuilder spannableString = new SpannableStringBuilder();
                    spannableString.append("【赠品】" + dpGiftGoodsListBean.getGoods_name());
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_1e));
                    spannableString.setSpan(colorSpan, 0, "【赠品】".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    TextView goods_name = holder.getView(R.id.goods_name);
                    goods_name.setText(spannableString);
                    holder.setText(R.id.tv_goods_specifications, "可销售：" + dpGiftGoodsListBean.getShowStockCount() + dpGiftGoodsListBean.getSpecific_name());
                    holder.setVisible(R.id.tv_goods_specifications, "Y".equals(isStockOpen)||"Y".equals(isCarSales));
                    // Each row gets the gift background color, and no check handling is attached.
                    holder.getView(R.id.ll_item).setBackgroundResource(R.color.gift_bg);
                    // CHECK is set during binding rather than by a user action, so every gift
                    // shown here counts as selected as soon as its row is bound.
                    dpGiftGoodsListBean.setCheck_status("CHECK");
                }
            });
        }
    }
}
