/*
 * Shows one order's details, loads its payment info, and lets the user cancel, delete, pay, add
 * attachments or open related screens. Each request goes through httpRequest with a numeric id,
 * and onHttpRequestResult routes the reply by that id. A successful detail reply stores
 * orderDetailResponse, merges plain and promotion goods into goodsLsit, fills the views in
 * setAdapter, and only then requests payment info. The payment reply can hide the pay buttons
 * again after setAdapter has shown them. EventBus messages from the remark, delivery and
 * attachment screens trigger a reload or an upload, so the activity registers in initView and
 * unregisters in onDestroy.
 */
package com.pelretec.manager.dhactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.DeliverGoodsDetailedListActivity_;
import com.pelretec.manager.YSActivity.OrderGoodsDetailedListActivity_;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.OrderFile;
import com.pelretec.manager.dhbean.responsebean.OrderDetailResponse;
import com.pelretec.manager.dhbean.responsebean.PayDetailBean;
import com.pelretec.manager.dhservice.MyIntentService;
import com.pelretec.manager.dhutils.DHUtils;
import com.pelretec.manager.dhutils.FrescoUtil;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_orderdetails)
public class OrderDetailsActivity extends MyBaseActivity {
    /**
     * Read from the "order_id" extra, falling back to 0 when the extra is absent; every request
     * and every screen opened from here is keyed by this value.
     */
    private Long order_id;
    @ViewById(R.id.ib_right)
    ImageButton ib_right;
    @ViewById(R.id.tv_order_no)
    TextView tvOrderNo;
    @ViewById(R.id.tv_orderState)
    TextView tvOrderState;
    @ViewById(R.id.tv_name)
    TextView tvName;
    @ViewById(R.id.tv_phome)
    TextView tvPhome;
    @ViewById(R.id.tv_address)
    TextView tvAddress;
    @ViewById(R.id.tv_number_of_cases)
    TextView tvNumberOfCases;
    @ViewById(R.id.tv_GoodsMoney)
    TextView tvGoodsMoney;
    @ViewById(R.id.tv_favorableMoney)
    TextView tvFavorableMoney;
    @ViewById(R.id.tv_payMoney)
    TextView tvPayMoney;
    @ViewById(R.id.tv_payRecord)
    TextView tvPayRecord;
    @ViewById(R.id.order_pay_type)
    TextView order_pay_type;
    @ViewById(R.id.rc_goods)
    RecyclerView rc_goods;
    @ViewById(R.id.tv_order_note)
    TextView tv_order_note;
    @ViewById(R.id.tv_order_pay)
    TextView tv_order_pay;
    @ViewById(R.id.tv_pay_soon)
    Button tv_pay_soon;
    @ViewById(R.id.ll_daifukuang)
    View ll_daifukuang;

    @ViewById(R.id.tv_cancel)
    Button tv_cancel;
    @ViewById(R.id.tv_deleteMoney)
    TextView tv_deleteMoney;
    @ViewById(R.id.tv_deleteMoney_name)
    TextView tv_deleteMoney_name;
    @ViewById(R.id.tv_order_fujian)
    TextView tv_order_fujian;
    @ViewById(R.id.hope_recipient_time)
    TextView hope_recipient_time;
    @ViewById(R.id.number_cases)
    TextView number_cases;
    @ViewById(R.id.tv_order_pay_money)
    TextView tv_order_pay_money;
    @ViewById(R.id.order_details)
    LinearLayout order_details;
    @ViewById(R.id.tv_deliverGoods)
    TextView tv_deliverGoods;
    @ViewById(R.id.tv_delete)
    Button tv_delete;
    /**
     * Stays null until the first detail request succeeds; setAdapter and every click handler that
     * reads it need that reply first.
     */
    OrderDetailResponse orderDetailResponse;
    /**
     * Refilled in place by crateMoreGoodsData before each setAdapter call; its size decides the
     * item layout and whether the goods-list row is hidden.
     */
    List<OrderDetailResponse.GoodsListBean> goodsLsit = new ArrayList<>();
    @AfterViews
    void initView() {
        settingVaryView(findViewById(R.id.ll_orderdetails));
        mViewHelper.showLoadingView();
        initWhiteBarColorAndTitle("订单详情");
        order_id = getIntent().getLongExtra("order_id", 0);
        // Registered before the first load so messages posted by child screens reach
        // onEventMainThread while this screen is alive.
        EventBus.getDefault().register(this);
        // Goods scroll horizontally as a strip of items.
        rc_goods.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, so changes made in the pay record or other
        // opened screens show up here.
        loadData();
    }

    private void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        // The reply comes back to onHttpRequestResult tagged 189.
        httpRequest(this, "/v1/order/getOrderDetail.do", map, 189);
    }

    /**
     * Called only from the 189 branch, after the details are parsed; its reply, tagged 199, sets
     * the paid amount and may hide both pay buttons.
     */
    private void getPayInfo() {
        Map<String, Object> map2 = new HashMap<>();
        map2.put("orderId", order_id);
        httpRequest(this, "/v1/orderPayment/getOrderPaymentInfo.do", map2, 199);

    }

    private void setAdapter() {
        tvOrderNo.setText("订单编号：" + orderDetailResponse.getOrder_no());
        tvOrderState.setText(orderDetailResponse.getOrder_status_desc());
        order_pay_type.setText(orderDetailResponse.getPay_method_desc());
        tvName.setText(orderDetailResponse.getContactPerson());
        tvPhome.setText(orderDetailResponse.getContactPhone());
        tvAddress.setText(orderDetailResponse.getAddress_detail());
        tvNumberOfCases.setText(orderDetailResponse.getGoods_count() + "种总数" + orderDetailResponse.getGoods_qit());
        // ROUND_DOWN truncates toward zero instead of rounding, so an amount of 12.349 shows as
        // ¥12.34.
        tvGoodsMoney.setText("¥" + orderDetailResponse.getOrder_amount().setScale(2, BigDecimal.ROUND_DOWN));
        // With a nonzero original pay amount, the discount is order minus original, and a second
        // line shows pay minus original. For example, order 100.00, original 90.00 and pay 85.50
        // show a discount of ¥10.00 and ¥-4.50. With a zero original amount, the discount is order
        // minus pay.
        if (orderDetailResponse.getOriginal_pay_amount().doubleValue() != 0) {
            tvFavorableMoney.setText("¥" + orderDetailResponse.getOrder_amount().subtract(orderDetailResponse.getOriginal_pay_amount()).setScale(2, BigDecimal.ROUND_DOWN));
            tv_deleteMoney.setText("¥" + orderDetailResponse.getPay_amount().subtract(orderDetailResponse.getOriginal_pay_amount()).setScale(2, BigDecimal.ROUND_DOWN));
            tv_deleteMoney.setVisibility(View.VISIBLE);
            tv_deleteMoney_name.setVisibility(View.VISIBLE);
        } else {
            tvFavorableMoney.setText("¥" + orderDetailResponse.getOrder_amount().subtract(orderDetailResponse.getPay_amount()).setScale(2, BigDecimal.ROUND_DOWN));
        }
        tvPayMoney.setText("¥" + orderDetailResponse.getPay_amount().setScale(2, BigDecimal.ROUND_DOWN));
        tvPayRecord.setText(orderDetailResponse.getPay_status_desc());
        number_cases.setText(orderDetailResponse.getGoods_count() + "种");
        tv_order_note.setText((orderDetailResponse.getGysOrderRemark().size()) + "条");
        tv_order_fujian.setText((orderDetailResponse.getOrderFile().size()) + "张");
        hope_recipient_time.setText(orderDetailResponse.getHope_recipient_time() != null ? orderDetailResponse.getHope_recipient_time() : "暂无");
        tv_deliverGoods.setText(orderDetailResponse.getDelivery_status_desc() + "/" + orderDetailResponse.getShipping_status_desc());
        // Only the "CHEXIAO" order type gets any action buttons; for every other type all five
        // controls are hidden whatever the statuses are.
        if (!"CHEXIAO".equals(orderDetailResponse.getOrder_type())) {
            tv_order_pay.setVisibility(View.GONE);
            tv_pay_soon.setVisibility(View.GONE);
            ll_daifukuang.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);
            tv_delete.setVisibility(View.GONE);
        } else {
            // Checked before the order status: a paid order hides the pay controls even if it is
            // also cancelled.
            if ("Payed".equals(orderDetailResponse.getPay_status())) {
                tv_order_pay.setVisibility(View.GONE);
                tv_pay_soon.setVisibility(View.GONE);
                ll_daifukuang.setVisibility(View.GONE);
            } else if ("Cancelled".equals(orderDetailResponse.getOrder_status())) {
                tv_order_pay.setVisibility(View.GONE);
                tv_pay_soon.setVisibility(View.GONE);
            } else {
                tv_order_pay.setVisibility(View.VISIBLE);
                tv_pay_soon.setVisibility(View.VISIBLE);
            }
            // The cancel button is offered only while the order status is "Awaiting_order_review".
            if ("Awaiting_order_review".equals(orderDetailResponse.getOrder_status())) {
                tv_cancel.setVisibility(View.VISIBLE);
            } else {
                tv_cancel.setVisibility(View.GONE);
            }
            // Delete needs both conditions together, an unpaid order that is already cancelled.
            if ("Un_pay".equals(orderDetailResponse.getPay_status()) && "Cancelled".equals(orderDetailResponse.getOrder_status())) {
                tv_delete.setVisibility(View.VISIBLE);
            } else {
                tv_delete.setVisibility(View.GONE);
            }
        }

        int item_layout = 0;
        // One item gets a layout that also shows its name and quantity; two or more items use a
        // layout where only the image is bound.
        if (goodsLsit.size() == 1) {
            //如果只有一个商品直接显示商品名字，商品数量
            item_layout = R.layout.item_delivergoodsdetailelist;
        } else {
            item_layout = R.layout.item_submitorder;
        }
        rc_goods.setAdapter(new CommonAdapter<OrderDetailResponse.GoodsListBean>(this, item_layout, goodsLsit) {
            @Override
            protected void convert(ViewHolder holder, OrderDetailResponse.GoodsListBean orderGoods, int position) {
                SimpleDraweeView simpleDraweeView = holder.getView(R.id.iv_image);
                FrescoUtil.setImage(simpleDraweeView, orderGoods.getPhoto_url());
                // In the single-item case, the separate goods-list row is hidden because the item
                // already shows its name and "x" quantity.
                if (goodsLsit.size() == 1) {
                    order_details.setVisibility(View.GONE);
                    holder.setText(R.id.goods_name, orderGoods.getGoods_name());
                    holder.setText(R.id.tv_goodsnum, "x" + orderGoods.getItem_qit());
                }
            }
        });
    }

    @Click({R.id.order_details})
    void Click_order_details() {
        Intent intent = new Intent(context, OrderGoodsDetailedListActivity_.class);
        intent.putExtra("order_id", order_id);
        startActivity(intent);
    }

    @Click({R.id.tv_deliverGoods})
    void Click_tv_deliverGoods() {
        Intent intent = new Intent(this, DeliverGoodsDetailedListActivity_.class);
        intent.putExtra("order_id", order_id);
        startActivity(intent);
    }

    @Click({R.id.tv_delete})
    void Click_tv_delete() {
        // Deletion starts only after the user confirms; the 288 reply then closes this screen.
        DHUtils.showCommonMaterialDialog(context, "确定删除订货单?", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                Map<String, Object> map = new HashMap<>();
                map.put("order_id", order_id);
                // Shown without a cancel option so the user waits for the delete reply.
                showProgressDialogIsCancelable("", false);
                httpRequest(OrderDetailsActivity.this, "/v1/order/removeOrder.do", map, 288);
            }
        });

    }

    @Click({R.id.tv_payRecord})
    void Click_tv_payRecord() {
        // Opens the same pay record screen as the two pay buttons, with the order id and type.
        Intent intent = new Intent(this, PayRecordActivity_.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("orderType", orderDetailResponse.getOrder_type());
        startActivity(intent);
    }

    @Click({R.id.tv_beizhu})
    void Click_tv_beizhu() {
        // The remark list goes along as a Serializable extra; when that screen posts a
        // "BeiZhuActivity" message, the details reload here.
        Intent intent = new Intent(this, BeiZhuActivity_.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderRemarkList", orderDetailResponse.getGysOrderRemark());
        intent.putExtra("order_id", order_id);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Runs on the main thread for every MessageEvent posted on the default bus; only the three
     * tags below are acted on, and each other tag is ignored.
     */
    @SuppressWarnings("unused") // Event handler
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        //增加备注时执行结果事件
        if ("BeiZhuActivity".equals(event.getTag())) {
            loadData();
        }
        if ("DeliverGoodsDetailedListActivity".equals(event.getTag())) {
            loadData();
        } else if ("FuJianActivity".equals(event.getTag())) {
            // A "FuJianActivity" message must carry an ArrayList of String, or the cast fails.
            selectedPhotos = (ArrayList<String>) event.getMessage();
            // The count comes from the local selection at once, without waiting for the upload or
            // a reload.
            tv_order_fujian.setText(selectedPhotos.size() + "张");
            // The upload is labelled with the supplier number and order number from the loaded
            // details, so the details must already be loaded.
            MyIntentService.startUploadFile(this, selectedPhotos, "orderAttachment", orderDetailResponse.getGys_no(), orderDetailResponse.getOrder_no());
        }
    }

    /**
     * Keeps the last photos picked on the attachment screen; they are passed back to the picker so
     * earlier picks show as selected.
     */
    ArrayList<String> selectedPhotos = new ArrayList<>();

    @Click({R.id.tv_fujian})
    void Click_tv_fujian() {
        // Existing attachments open a viewer built from their URLs. With none, the picker opens
        // only while the order is not "Completed"; a completed order with no files does nothing.
        if (orderDetailResponse.getOrderFile().size() > 0) {
            ArrayList<String> files = new ArrayList<>();
            for (OrderFile orderFile : orderDetailResponse.getOrderFile()) {
                files.add(orderFile.getFile_url());
            }
            Intent intent = new Intent(context, FuJianDetailActivity_.class);
            intent.putStringArrayListExtra("files", files);
            startActivity(intent);
        } else {
            if (!"Completed".equals(orderDetailResponse.getOrder_status())) {
                Intent intent = new Intent(context, FuJianActivity_.class);
                intent.putStringArrayListExtra("selectedPhotos", selectedPhotos);
                startActivity(intent);
            }
        }
    }

    @Click({R.id.tv_order_pay})
    void Click_tv_pay() {
        // Identical to Click_tv_pay_soon and Click_tv_payRecord; all three open the pay record
        // screen with the same extras.
        Intent intent = new Intent(context, PayRecordActivity_.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("orderType", orderDetailResponse.getOrder_type());
        startActivity(intent);
    }

    @Click({R.id.tv_pay_soon})
    void Click_tv_pay_soon() {
        Intent intent = new Intent(context, PayRecordActivity_.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("orderType", orderDetailResponse.getOrder_type());
        startActivity(intent);
    }

    @Click({R.id.tv_cancel})
    void Click_tv_cancel() {
        new MaterialDialog.Builder(context)
                .content("确定作废订单?")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("order_id", order_id);
                        // Sent only from the positive button; the 255 reply shows a toast and
                        // reloads, so the status and buttons refresh.
                        httpRequest(OrderDetailsActivity.this, "/v1/order/cancelOrder.do", map, 255);
                    }
                })
                .show();

    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // Replies with any other call status get only the base class handling.
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId == 189) {
                // The data object is turned back into JSON and parsed with a TypeToken, which
                // gives a typed OrderDetailResponse from whatever shape getData returns.
                orderDetailResponse = gson.fromJson(gson.toJson(response.getData()), new TypeToken<OrderDetailResponse>() {
                }.getType());
                // Must run before setAdapter, which picks its layout from goodsLsit's size.
                crateMoreGoodsData();
                setAdapter();
                getPayInfo();
            } else if (requestId == 199) {
                PayDetailBean payDetailBean = gson.fromJson(gson.toJson(response.getData()), new TypeToken<PayDetailBean>() {
                }.getType());
                // Shows the amount already paid, truncated to two decimals like the other amounts.
                tv_order_pay_money.setText("¥" + payDetailBean.getPaidPayAmount().setScale(2, BigDecimal.ROUND_DOWN));
                // The amount is truncated to two decimals, as displayed, before the zero check.
                // A zero paid amount hides both pay buttons.
                if (payDetailBean.getPaidPayAmount().setScale(2, BigDecimal.ROUND_DOWN).doubleValue() == 0D) {
                    tv_pay_soon.setVisibility(View.GONE);
                    tv_order_pay.setVisibility(View.GONE);
                }
            } else if (requestId == 255) {//作废订单
                ToastManager.showShortCenterText(context, "作废订单成功！");
                loadData();
            } else if (requestId == 355) {//加入购物车
                ToastManager.showShortCenterText(context, "加入购物车成功！");
            } else if (requestId == 288) {//删除订单
                // Posts an "OrderDetailsActivity" message with code 1 for other subscribers, then
                // closes this screen.
                ToastManager.showShortCenterText(context, "删除订单成功！");
                EventBus.getDefault().post(new MessageEvent("OrderDetailsActivity", null, 1));
                finish();
            }
        }
    }

    /***把订单商品和促销活动中的商品合并到一个列表***/
    private void crateMoreGoodsData() {
        // Cleared first so repeated loads from onResume or events do not stack duplicate goods.
        goodsLsit.clear();
        goodsLsit.addAll(orderDetailResponse.getGoods_list());
        // Each item of each promotion becomes a GoodsListBean with only name, package spec, photo,
        // price, quantity and goods id copied. For example, 2 goods plus one promotion with 3
        // items gives 5 entries and the multi-item layout.
        for (int i = 0; i < orderDetailResponse.getAppPromotionRuleVO().size(); i++) {
            OrderDetailResponse.AppPromotionRuleVOBean salesinfo = (OrderDetailResponse.AppPromotionRuleVOBean) orderDetailResponse.getAppPromotionRuleVO().get(i);
            for (int j = 0; j < salesinfo.getAppOrderItemVO().size(); j++) {
                OrderDetailResponse.AppPromotionRuleVOBean.AppOrderItemVOBean appOrderItem = (OrderDetailResponse.AppPromotionRuleVOBean.AppOrderItemVOBean) salesinfo.getAppOrderItemVO().get(j);
                OrderDetailResponse.GoodsListBean goodsListBean = new OrderDetailResponse.GoodsListBean();
                goodsListBean.setGoods_name(appOrderItem.getGoods_name());
                goodsListBean.setPackage_specific(appOrderItem.getPackage_specific());
                goodsListBean.setPhoto_url(appOrderItem.getPhoto_url());
                goodsListBean.setItem_sales_price(appOrderItem.getItem_sales_price());
                goodsListBean.setItem_qit(appOrderItem.getItem_qit());
                goodsListBean.setGoods_id(appOrderItem.getGoods_id());
                goodsLsit.add(goodsListBean);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so a destroyed screen no longer gets bus
        // messages.
        EventBus.getDefault().unregister(this);
    }
}
