/*
 * Lists the goods of an order being confirmed, taken from a ConfirmOrderBean passed in the
 * launching intent. A header shows the goods kind count, total quantity and amount. One
 * RecyclerView lists the plain goods. A second lists promotion groups, and each group row builds
 * its own nested RecyclerView for that group's goods, with gift items tagged, tinted and priced at
 * zero.
 */
package com.pelretec.manager.YSActivity;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhbean.responsebean.ConfirmOrderBean;
import com.pelretec.manager.dhutils.FrescoUtil;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 *  商品清单
 */
@EActivity(R.layout.act_goodsdetailedlist)
public class GoodsDetailedListActivity extends MyBaseActivity {
    @ViewById(R.id.rc_goods)
    RecyclerView rcGoods;
    @ViewById(R.id.rc_groupgoods)
    RecyclerView rc_groupgoods;

    @ViewById(R.id.tv_number_of_cases)
    TextView tvNumberOfCases;
    @ViewById(R.id.tv_money)
    TextView tvMoney;
    ConfirmOrderBean confirmOrderBean;

    @AfterViews
    void initPage() {
        initView();

    }

    private void initView() {
        initTitle("商品清单");
        // The screen must be started with a serializable "goodslist" extra; setAdapter reads this
        // bean straight away.
        confirmOrderBean = (ConfirmOrderBean) getIntent().getSerializableExtra("goodslist");
        setAdapter();
    }

    private void setAdapter() {
        // Joins the kind count and the total quantity, for example 3 and 10 give "3种总数10".
        tvNumberOfCases.setText(confirmOrderBean.getTotal_goods_count() + "种总数" + confirmOrderBean.getTotal_goods_qit());
        tvMoney.setText(confirmOrderBean.getSum_goods_amount() + "");

        rcGoods.setLayoutManager(new WrapContentLinearLayoutManager(context));
        rc_groupgoods.setLayoutManager(new WrapContentLinearLayoutManager(context));
        rcGoods.setAdapter(new CommonAdapter<ConfirmOrderBean.ConfirmGoodsListBean>(this, R.layout.item_goodsdetailelist, confirmOrderBean.getConfirm_goods_list()) {
            @Override
            protected void convert(ViewHolder holder, final ConfirmOrderBean.ConfirmGoodsListBean goods, int position) {
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.iv_image);
                FrescoUtil.setImage(simpleDraweeView, goods.getPhoto_url());
                // setScale(2, ROUND_DOWN) truncates rather than rounds: a price of 12.349 shows as
                // "¥12.34".
                holder.setText(R.id.goods_price, "¥" + goods.getSales_price().setScale(2, BigDecimal.ROUND_DOWN) + "/" + goods.getSpecific_name());//跟进单位类型，显示各个单位
                holder.setText(R.id.tv_goodsnum, "x" + goods.getGoods_qit());
                holder.setText(R.id.goods_name, goods.getGoods_name());

            }
        });
        rc_groupgoods.setAdapter(new CommonAdapter<ConfirmOrderBean.AppPromotionRuleVOBean>(this, R.layout.item_orderdetailed_groupgoods, confirmOrderBean.getAppPromotionRuleVO()) {
            @Override
            protected void convert(ViewHolder holder, final ConfirmOrderBean.AppPromotionRuleVOBean appPromotionRuleVOBean, int position) {
                holder.setText(R.id.tv_promiton_type_name, appPromotionRuleVOBean.getPromotionOrderTypeDesc());
                // Promotion groups of type "DDCX" hide the price-and-quantity block. Every other
                // type fills it with the pay money and group quantity and makes it visible again,
                // since rows are recycled.
                if ("DDCX".equals(appPromotionRuleVOBean.getPromotionOrderType())) {
                    holder.setVisible(R.id.cuxiao_price_num, false);
                } else {
                    holder.setText(R.id.tv_promotion_price, "¥" + appPromotionRuleVOBean.getPayMoney());
                    holder.setText(R.id.tv_groupNum, "x" + appPromotionRuleVOBean.getQit());
                    holder.setVisible(R.id.cuxiao_price_num, true);
                }

                // The inner list is rebuilt on every bind. A recycled group row then gets a fresh
                // adapter over the current group's goods instead of keeping the previous group's
                // items.
                RecyclerView rc_groupgoods = (RecyclerView) holder.getView(R.id.rc_groupgoods);
                rc_groupgoods.setLayoutManager(new WrapContentLinearLayoutManager(GoodsDetailedListActivity.this));
                rc_groupgoods.setAdapter(new CommonAdapter<ConfirmOrderBean.AppPromotionRuleVOBean.AppConfirmOrderGoodsVOBean>(GoodsDetailedListActivity.this, R.layout.item_group_goodsdetaile_list, appPromotionRuleVOBean.getAppConfirmOrderGoodsVO()) {
                    @Override
                    protected void convert(ViewHolder holder, ConfirmOrderBean.AppPromotionRuleVOBean.AppConfirmOrderGoodsVOBean appOrderItemVOBean, int position) {
                        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.iv_image);
                        FrescoUtil.setImage(simpleDraweeView, appOrderItemVOBean.getPhoto_url());
                        // Gift rows get a colored tag in front of the name. The span end equals
                        // the tag length: 6 characters for "【订单赠品】" under a "DDCX" group, and 4
                        // for "【赠品】" otherwise. The name text after the tag stays uncolored.
                        if ("GIFT".equals(appOrderItemVOBean.getItem_type())) {
                            if ("DDCX".equals(appPromotionRuleVOBean.getPromotionOrderType())) {
                                SpannableStringBuilder spannableString = new SpannableStringBuilder();
                                spannableString.append("【订单赠品】" + appOrderItemVOBean.getGoods_name());
                                ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_1e));
                                spannableString.setSpan(colorSpan, 0, 6, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
                                TextView goods_name = (TextView) holder.getView(R.id.goods_name);
                                goods_name.setText(spannableString);
                            } else {
                                SpannableStringBuilder spannableString = new SpannableStringBuilder();
                                spannableString.append("【赠品】" + appOrderItemVOBean.getGoods_name());
                                ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_1e));
                                spannableString.setSpan(colorSpan, 0, 4, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
                                TextView goods_name = (TextView) holder.getView(R.id.goods_name);
                                goods_name.setText(spannableString);
                            }
                            holder.getView(R.id.ll_item).setBackgroundResource(R.color.gift_bg);
                        } else {
                            holder.setText(R.id.goods_name, appOrderItemVOBean.getGoods_name());
                            // Resource 0 removes the gift background, so a recycled row that
                            // showed a gift does not keep the tint.
                            holder.getView(R.id.ll_item).setBackgroundResource(0);
                        }

                        // Gifts always show ¥0.00 with their unit name, whatever sales price the
                        // item carries.
                        if ("GIFT".equals(appOrderItemVOBean.getItem_type()))
                            holder.setText(R.id.goods_price, "¥0.00/" + appOrderItemVOBean.getSpecific_name());
                        else
                            holder.setText(R.id.goods_price, "¥" + appOrderItemVOBean.getSales_price() + "/" + appOrderItemVOBean.getSpecific_name());
                        holder.setText(R.id.tv_goodsnum, "x" + appOrderItemVOBean.getGoods_qit());
                    }
                });

            }
        });
    }

}
