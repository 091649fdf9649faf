/*
 * Lists an order's outbound shipments and lets the user confirm receipt of one. initView reads
 * order_id from the intent, and loadData then sends two requests together: request 189 for the
 * shipped list and request 190 for the pending delivery list. onHttpRequestResult tells the
 * replies apart by request id and acts only when the call status is SUCCESS. The shipped reply
 * sets orderStatus and then builds the shipment adapter, whose rows open DeliverDetailActivity3
 * and, while the status is N, offer a confirm button. Confirming sends request 299, whose success
 * posts an EventBus event and reruns loadData.
 */
package com.pelretec.manager.YSActivity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.AlreadShipedGoodsBean;
import com.pelretec.manager.dhbean.responsebean.WaitCheXiaoBean;
import com.pelretec.manager.dhbean.responsebean.WaitChexiaoDetail;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 出库/发货商品清单（待出库、已出库，已出库可确认收货）
 */
@EActivity(R.layout.act_delivergoodsdetailedlist)
public class DeliverGoodsDetailedListActivity extends MyBaseActivity {

    @ViewById(R.id.rv_shiped)
    RecyclerView rv_shiped;
    @ViewById(R.id.tv_deleiver)
    TextView tv_deleiver;
    /**
     * Filled only by a successful request 190 reply; until then it is empty, so tapping the
     * pending row does nothing.
     */
    ArrayList<WaitCheXiaoBean> waitCheXiaoBeans = new ArrayList<>();
    ArrayList<AlreadShipedGoodsBean> alreadShipedGoodsBeans = new ArrayList<>();
    /**
     * Starts at N, but setAdapter only runs after the 189 reply has overwritten it with that
     * reply's moreInfo text.
     */
    private String orderStatus = "N";

    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("出库/发货商品清单");
        // Defaults to 0 when the extra is missing, and that 0 is still sent in both requests.
        order_id = getIntent().getLongExtra("order_id", 0);
        loadData();
    }

    private void loadData() {
        //待发货
        showProgressDialogIsCancelable("", false);
        // The two endpoints take the id under different keys, order_id for the pending list and
        // orderId for the shipped list, so two maps are built.
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", order_id);
        //已发货（已收货）
        Map<String, Object> params2 = new HashMap<>();
        params2.put("orderId", order_id);
        // Both requests go out without waiting on each other, so their replies can arrive in
        // either order; each reply updates only its own views.
        httpRequest(this, "/v1/order/getShippedList.do", params2, 189);
        httpRequest(this, "/v1/order/getDeliveryList.do", params, 190);
    }

    @Click(R.id.ll_deleiver)
    void Click_ll_deleiver() {
        // Hands the pending list to the target activity through its static setter rather than the
        // intent, and only when at least one pending entry exists.
        if (waitCheXiaoBeans.size() > 0) {
            Intent intent = new Intent(this, DeliverDetailActivity2_.class);
            DeliverDetailActivity2.setWaitCheXiaoBeans(waitCheXiaoBeans);
            startActivity(intent);
        }
    }

    private void confirmOrder(long id) {
        //确认收货
        showProgressDialogIsCancelable("", false);
        Map<String, Object> params2 = new HashMap<>();
        params2.put("id", id);
        // Request id 299 routes the reply to the receipt branch of onHttpRequestResult.
        httpRequest(this, "/v1/order/shippingReceived.do", params2, 299);
    }

    private void setAdapter() {
        rv_shiped.setLayoutManager(new WrapContentLinearLayoutManager(this));
        rv_shiped.setAdapter(new CommonAdapter<AlreadShipedGoodsBean>(this, R.layout.act_shipped, alreadShipedGoodsBeans) {
            @Override
            protected void convert(ViewHolder holder, final AlreadShipedGoodsBean orderShippBean, int position) {
                // The count is the number of detail entries plus promotion entries, not a sum of
                // quantities: 2 details and 1 promotion show as 3件.
                if (orderShippBean.getGysOrderCkDetailVOList().size() == 0 && orderShippBean.getGysOrderCkPromotionList().size() == 0) {
                    holder.setText(R.id.tv_out_num, "0件");
                    // Clearing the listener matters because row views are recycled and may still
                    // hold the listener of an earlier non-empty shipment.
                    holder.setOnClickListener(R.id.tv_out_num, null);
                } else {
                    holder.setText(R.id.tv_out_num, orderShippBean.getGysOrderCkDetailVOList().size() + orderShippBean.getGysOrderCkPromotionList().size() + "件");
                    holder.setOnClickListener(R.id.tv_out_num, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, DeliverDetailActivity3_.class);
                            // Wraps only this shipment in a new list, so the detail screen shows
                            // just the tapped record.
                            ArrayList<AlreadShipedGoodsBean> shippedList = new ArrayList<AlreadShipedGoodsBean>();
                            shippedList.add(orderShippBean);
                            DeliverDetailActivity3.setAlreadShipedGoodsBeans(shippedList);
                            startActivity(intent);
                        }
                    });
                }
                holder.setText(R.id.tv_out_no, orderShippBean.getCkNo());
                holder.setText(R.id.tv_out_time, orderShippBean.getCreateTime());
                holder.setText(R.id.tv_chuku_time, orderShippBean.getShippingDate());
                holder.setText(R.id.tv_wuliu, orderShippBean.getWaybillCompany());
                holder.setText(R.id.tv_wuliu_no, orderShippBean.getWaybillNumber());
                // orderStatus is read when each row binds, so rows bound after a reload reflect
                // the latest 189 reply.
                if ("N".equals(orderStatus)) {
                    holder.setText(R.id.tv_out_status, orderShippBean.getStatusDesc());
                    //待收货=waitting_received
                    holder.setVisible(R.id.ll_submitOrder, "waitting_received".equals(orderShippBean.getStatus()));
                    // Set on every bind, even when the area is hidden; the listener captures this
                    // row's shipment, so the confirmation sends that shipment's id.
                    holder.setOnClickListener(R.id.tv_submitOrder, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new MaterialDialog.Builder(context)
                                    .content("确定收货?")
                                    .positiveText("确定").negativeText("取消")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                            confirmOrder(orderShippBean.getId());
                                        }
                                    }).show();
                        }
                    });
                } else {
                    // For any status other than N, both the confirm area and the status text are
                    // hidden.
                    holder.setVisible(R.id.ll_submitOrder, false);
                    holder.setVisible(R.id.tv_out_status, false);
                }
            }
        });
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId == 189) {//出库（已出库）
                // The data arrives untyped, so it is serialized back to JSON and parsed with a
                // TypeToken to get typed list elements.
                alreadShipedGoodsBeans = gson.fromJson(gson.toJson(response.getData()),
                        new TypeToken<List<AlreadShipedGoodsBean>>() {
                        }.getType());
                // A null parse result becomes an empty list, so the adapter always gets a list.
                if (alreadShipedGoodsBeans == null) {
                    alreadShipedGoodsBeans = new ArrayList<>();
                }
                orderStatus = response.getMoreInfo().toString();
                setAdapter();
            } else if (requestId == 190) {//出库（待出库）
                WaitChexiaoDetail waitChexiaoDetail = gson.fromJson(gson.toJson(response.getData()),
                        new TypeToken<WaitChexiaoDetail>() {
                        }.getType());
                if (waitChexiaoDetail != null) {
                    waitCheXiaoBeans = waitChexiaoDetail.getDeliverylist();
                    // Shows the reply's goods count. When the data is null the text becomes 0件 and
                    // the previously stored pending list is kept.
                    tv_deleiver.setText(waitChexiaoDetail.getGoodsCount() + "件");
                } else tv_deleiver.setText("0件");
            } else if (requestId == 299) {
                ToastManager.showShortCenterText(context, "签收成功！");
                //通知刷新数据
                EventBus.getDefault().post(new MessageEvent("DeliverGoodsDetailedListActivity", null));
                // Reloading refetches both lists, so the confirmed shipment's new status and
                // button visibility show up.
                loadData();
            }
        }
    }

    private long order_id;
}
