/*
 * Shows the goods list of one order: the order id arrives as an intent extra, one order-detail
 * request is sent, and a successful reply fills two lists. The reply is parsed into
 * orderDetailResponse before setAdapter runs, and setAdapter reads that field directly. The first
 * list shows plain goods. The second shows promotion groups, each row holding its own nested list
 * of items, where gift items get a colored tag and a highlighted background.
 */
package com.pelretec.manager.YSActivity;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhbean.responsebean.OrderDetailResponse;
import com.pelretec.manager.dhutils.FrescoUtil;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;



@EActivity(R.layout.act_goodsdetailedlist)
public class OrderGoodsDetailedListActivity extends MyBaseActivity {
    @ViewById(R.id.rc_goods)
    RecyclerView rcGoods;
    @ViewById(R.id.rc_groupgoods)
    RecyclerView rc_groupgoods;
    @ViewById(R.id.tv_number_of_cases)
    TextView tvNumberOfCases;
    @ViewById(R.id.tv_money)
    TextView tvMoney;

    /**
     * Order to fetch; 0 when the caller passed no "order_id" extra, and that 0 is still sent to
     * the server.
     */
    private Long order_id;
    /**
     * Parsed reply, assigned only on a successful response; setAdapter dereferences it without a
     * null check.
     */
    OrderDetailResponse orderDetailResponse;

    @AfterViews
    void initPage(){
        initTitle("商品清单");
        order_id = getIntent().getLongExtra("order_id",0l);
        reqData();
    }

    private void reqData() {
        // The progress dialog cannot be cancelled by the user while the request is in flight.
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        // 199 is the request id passed back to onHttpRequestResult, which does not test it because
        // this is the only request this screen sends.
        httpRequest(this, "/v1/order/getOrderDetail.do", map, 199);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus())) {
            // Serializes the untyped data back to JSON so Gson can rebuild it as
            // OrderDetailResponse with its nested lists; the anonymous TypeToken supplies the
            // target type.
            orderDetailResponse = gson.fromJson(gson.toJson(response.getData()), new TypeToken<OrderDetailResponse>() {}.getType());
            setAdapter();

        }
    }

    private void setAdapter() {
        // Joins the number of kinds and the total quantity around fixed text, e.g. 3 kinds and 10
        // units give "3种总数10".
        tvNumberOfCases.setText(orderDetailResponse.getGoods_count()+"种总数"+orderDetailResponse.getGoods_qit());
        tvMoney.setText(orderDetailResponse.getOrder_amount()+"0");
        // Each RecyclerView gets its own layout manager instance, because one instance can be
        // attached to only one RecyclerView.
        rcGoods.setLayoutManager(new WrapContentLinearLayoutManager(this));
        rc_groupgoods.setLayoutManager(new WrapContentLinearLayoutManager(this));
        rcGoods.setAdapter(new CommonAdapter<OrderDetailResponse.GoodsListBean>(this, R.layout.item_goodsdetailelist, orderDetailResponse.getGoods_list()) {
            @Override
            protected void convert(ViewHolder holder, OrderDetailResponse.GoodsListBean goods, int position) {
                SimpleDraweeView simpleDraweeView = holder.getView(R.id.iv_image);
                FrescoUtil.setImage(simpleDraweeView,goods.getPhoto_url());
                String danwei = goods.getSpecific_name();
                holder.setText(R.id.goods_name, goods.getGoods_name());
                // ROUND_DOWN truncates instead of rounding: a price of 12.349 shows as "¥12.34/"
                // followed by the text from getSpecific_name.
                holder.setText(R.id.goods_price, "¥"+goods.getItem_sales_price().setScale(2,BigDecimal.ROUND_DOWN) + "/" + danwei);
                holder.setText(R.id.tv_goodsnum, "x"+goods.getItem_qit());
            }
        });

        // One row per promotion rule; each row's layout carries a nested RecyclerView that lists
        // that rule's items.
        rc_groupgoods.setAdapter(new CommonAdapter<OrderDetailResponse.AppPromotionRuleVOBean>(this, R.layout.item_orderdetailed_groupgoods, orderDetailResponse.getAppPromotionRuleVO()) {
            @Override
            protected void convert(final ViewHolder holder, final OrderDetailResponse.AppPromotionRuleVOBean appPromotionRuleVOBean, int position) {
                holder.setText(R.id.tv_promiton_type_name,appPromotionRuleVOBean.getPromotionOrderTypeDesc());
                // For "DDCX" rules the price-and-quantity block is hidden; otherwise it is filled
                // and set visible again, since rows are recycled and a block hidden for an earlier
                // rule would stay hidden.
                if ("DDCX".equals(appPromotionRuleVOBean.getPromotionOrderType())) {
                    holder.setVisible(R.id.cuxiao_price_num,false);
                }else{
                    holder.setText(R.id.tv_promotion_price,"¥"+appPromotionRuleVOBean.getPayMoney());
                    holder.setText(R.id.tv_groupNum,"x"+ appPromotionRuleVOBean.getQit()+"");
                    holder.setVisible(R.id.cuxiao_price_num,true);
                }
                // This local is the nested list inside the row, not the activity field of the same
                // name; a new layout manager and adapter are built each time the row is bound.
                final RecyclerView rc_groupgoods = holder.getView(R.id.rc_groupgoods);
                rc_groupgoods.setLayoutManager(new WrapContentLinearLayoutManager(OrderGoodsDetailedListActivity.this));
                rc_groupgoods.setAdapter(new CommonAdapter<OrderDetailResponse.AppPromotionRuleVOBean.AppOrderItemVOBean>(OrderGoodsDetailedListActivity.this, R.layout.item_group_goodsdetaile_list, appPromotionRuleVOBean.getAppOrderItemVO()) {
                    @Override
                    protected void convert(ViewHolder holder, OrderDetailResponse.AppPromotionRuleVOBean.AppOrderItemVOBean appOrderItemVOBean, int i) {
                        SimpleDraweeView simpleDraweeView = holder.getView(R.id.iv_image);
                        FrescoUtil.setImage(simpleDraweeView,appOrderItemVOBean.getPhoto_url());
                        if ("GIFT".equals(appOrderItemVOBean.getItem_type())) {
                            // Gift items get a colored prefix tag and a highlighted row background
                            if ("DDCX".equals(appPromotionRuleVOBean.getPromotionOrderType())) {
                                SpannableStringBuilder spannableString = new SpannableStringBuilder();
                                spannableString.append("【订单赠品】"+appOrderItemVOBean.getGoods_name());
                                ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.color_1e));
                                // The span runs from index 0 to 6, exactly the six characters of
                                // the bracketed prefix, so only the tag is colored and the goods
                                // name keeps its normal color.
                                spannableString.setSpan(span, 0, 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                TextView goods_name = holder.getView(R.id.goods_name);
                                goods_name.setText(spannableString);
                            }else{
                                SpannableStringBuilder spannableString = new SpannableStringBuilder();
                                spannableString.append("【赠品】"+appOrderItemVOBean.getGoods_name());
                                ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.color_1e));
                                // The end index is 4 here to match the shorter four-character
                                // prefix.
                                spannableString.setSpan(span, 0,4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                TextView goods_name = holder.getView(R.id.goods_name);
                                goods_name.setText(spannableString);
                            }
                            holder.getView(R.id.ll_item).setBackgroundResource(R.color.gift_bg);
                        }else {
                            holder.setText(R.id.goods_name, appOrderItemVOBean.getGoods_name());
                            // Resetting the background to 0 removes a gift highlight left on a
                            // recycled row.
                            holder.getView(R.id.ll_item).setBackgroundResource(0);
                        }

                        String danwei = appOrderItemVOBean.getSpecific_name();
                        // Unlike the top-level list, no currency sign is prepended here; the
                        // two-decimal truncation is the same.
                        holder.setText(R.id.goods_price, appOrderItemVOBean.getItem_sales_price().setScale(2,BigDecimal.ROUND_DOWN) + "/" + danwei);
                        holder.setText(R.id.tv_goodsnum, "x"+appOrderItemVOBean.getItem_qit());
                    }
                });

            }

        });

}

}
