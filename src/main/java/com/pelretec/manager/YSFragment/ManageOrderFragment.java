/*
 * Shows either the order list or the return-order list in one RecyclerView, with search,
 * filtering, paging and per-row actions, and `currentType` picks which of the two is active. Every
 * list load and row action goes out through `httpRequest` with a numeric request id.
 * `onHttpRequestResult` dispatches on that id: list ids 177 and 199 merge a page into `orderList`
 * or `rejectedOrderList`, and action ids reload page 1. Paging state is shared through `pager` and
 * `loadedPager`, which refresh, load-more, search, filters, EventBus events and failed responses
 * all adjust. A keyboard-visibility listener decides whether the search hint overlay `ll_search`
 * covers the edit box.
 */
package com.pelretec.manager.YSFragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.bean.ResponsePagerBean;
import com.infrastructure.utils.InputMethodUtil;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.DeliverGoodsDetailedListActivity_;
import com.pelretec.manager.YSActivity.ShoppingCartActivity_;
import com.pelretec.manager.YSActivity.TuiHuoDetailActivity_;
import com.pelretec.manager.YSActivity.TuiHuoOrderFiltrateActivity;
import com.pelretec.manager.YSActivity.TuiHuoOrderFiltrateActivity_;
import com.pelretec.manager.dhactivity.OrderDetailsActivity_;
import com.pelretec.manager.dhactivity.PayRecordActivity_;
import com.pelretec.manager.dhactivity.glactivity.ChuKuDetailAclvity2_;
import com.pelretec.manager.dhactivity.glactivity.PreviewPrintActivity_;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.MyOrder;
import com.pelretec.manager.dhbean.responsebean.RejectedOrderBean;
import com.pelretec.manager.dhbean.responsebean.ShuaiXuanTuiHuo;
import com.pelretec.manager.dhutils.DHUtils;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.pelretec.manager.dhview.popwindow.FilterOrderPopWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

/**
 * 管理订货单和退货单
 */
@EFragment(R.layout.fragment_manageorder)
public class ManageOrderFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {


    /**
     * Static, so the last selected tab is shared by every instance of this fragment in the process
     * and is what a new instance opens on. 1 selects orders and 2 selects return orders.
     */
    public static int currentType = 1;
    public static int DINGHUODAN_Type = 1, TUIHUODAN_Type = 2;

    @ViewById(R.id.swipe_target)
    RecyclerView swipe_target;

    @ViewById(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @ViewById(R.id.iv_group_sale)
    ImageView iv_group_sale;     //订货单图标

    @ViewById(R.id.iv_group_sale2)
    ImageView iv_group_sale2;    //退货单图标

    @ViewById(R.id.tv_group_sale)
    TextView tv_group_sale;        //订货单文字

    @ViewById(R.id.tv_group_sale2)
    TextView tv_group_sale2;       //退货单文字

    @ViewById(R.id.ll_dinghuodan)
    View ll_dinghuodan;

    @ViewById(R.id.ll_tuihuodan)
    View ll_tuihuodan;

    //  搜索
    @ViewById(R.id.tv_hint_search)
    TextView tv_hint_search;

    @ViewById(R.id.ed_search)
    EditText ed_search;

    @ViewById(R.id.ll_search)
    LinearLayout ll_search;


    /**
     * Made visible by the response handlers whenever the active list is empty after merging a
     * page, and hidden otherwise.
     */
    @ViewById(R.id.ll_no_order)
    LinearLayout ll_no_order;

    @ViewById(R.id.iv_close)
    ImageView iv_close;

    /**
     * The adapters are built over these exact list objects, so they are only ever cleared and
     * appended in place; assigning a new list would leave the adapter showing the old one.
     */
    List<MyOrder> orderList = new ArrayList<MyOrder>();
    ArrayList<RejectedOrderBean> rejectedOrderList = new ArrayList<RejectedOrderBean>();

    /**
     * Page to request next. Load-more increments it before the request, and the response handlers
     * decrement it when a page comes back empty.
     */
    private int pager = 1;
    /**
     * The last page that produced a handled response. A FAIL on a list request resets `pager` to
     * this value.
     */
    private int loadedPager = 0;

    @AfterViews
    void initView() {
        // Paired with the unregister in `onDestroy`. Events delivered between the two trigger list
        // reloads.
        EventBus.getDefault().register(this);
        swipe_target.setLayoutManager(new WrapContentLinearLayoutManager(context));
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        // The observer is removed again in `onDestroyView`, because the listener reads `ed_search`
        // and `ll_search`.
        ed_search.getViewTreeObserver().addOnGlobalLayoutListener(viewTreeObserver); //ed_search软键盘的监听
        ed_search.setOnKeyListener(onKey);
        // Performs the first load for whichever tab `currentType` already holds.
        initDate();
    }


    /**
     * Runs on the main thread, so the reload can touch views. Each of the three tags resets to
     * page 1 and reloads the current tab; any other tag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        if ("TuiHuoDetailActivity".equals(event.getTag())) {
            pager = 1;
            getOrdeDate(true);
        } else if ("ChuKuDetailAclvity2".equals(event.getTag())) {
            pager = 1;
            getOrdeDate(true);
        } else if ("OrderDetailsActivity".equals(event.getTag())) {
            pager = 1;
            getOrdeDate(true);
        }
    }

    /**
     * Styles the selected tab and greys the other, clears the search text and sets the matching
     * hint, then rebuilds the adapter and loads page 1. Clearing the text also fires
     * `afterTextChanged_edPhone`, which hides the clear icon.
     */
    void initDate() {
        if (currentType == DINGHUODAN_Type) {
            iv_group_sale.setVisibility(View.VISIBLE);
            tv_group_sale.setTextColor(getResources().getColor(R.color.color_1e));
            iv_group_sale2.setVisibility(View.GONE);
            tv_group_sale2.setTextColor(getResources().getColor(R.color.color_9));
            ll_dinghuodan.setBackgroundColor(getResources().getColor(R.color.white));
            ll_tuihuodan.setBackgroundColor(getResources().getColor(R.color.background));
            ed_search.setText("");
            tv_hint_search.setHint("请输入订单编号/客户名称");
            ed_search.setHint("请输入订单编号/客户名称");
        } else if (currentType == TUIHUODAN_Type) {
            iv_group_sale2.setVisibility(View.VISIBLE);
            tv_group_sale2.setTextColor(getResources().getColor(R.color.color_1e));
            iv_group_sale.setVisibility(View.GONE);
            tv_group_sale.setTextColor(getResources().getColor(R.color.color_9));
            ll_tuihuodan.setBackgroundColor(getResources().getColor(R.color.white));
            ll_dinghuodan.setBackgroundColor(getResources().getColor(R.color.background));
            ed_search.setText("");
            tv_hint_search.setHint("请输入退单编号/客户名称");
            ed_search.setHint("请输入退单编号/客户名称");
        }


        // The adapter has to be swapped before the load because the two tabs bind different lists
        // with different row logic.
        setAdapter();
        pager = 1;
        // With `loadedPager` at 0, a FAIL on this first request sets `pager` to 0, and the next
        // load-more then asks for page 1 again.
        loadedPager = 0;
        getOrdeDate(true);
    }

    /**
     * Mirrors the EventBus register in `initView`.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Checks for null because the view fields are only bound once the views are created.
     */
    @Override
    public void onDestroyView() {
        if (ed_search != null) {
            ed_search.getViewTreeObserver().removeGlobalOnLayoutListener(viewTreeObserver);
        }
        super.onDestroyView();
    }

    /**
     * `initDate` also calls `setAdapter`, so the adapter is built twice on each tab switch.
     */
    @Click(R.id.ll_dinghuodan)
    void Click_ll_dinghuodan() {
        currentType = DINGHUODAN_Type;
        setAdapter();
        initDate();
    }

    @Click(R.id.ll_tuihuodan)
    void Click_ll_tuihuodan() {
        currentType = TUIHUODAN_Type;
        setAdapter();
        initDate();
    }

    /**
     * The clear icon is shown only while the trimmed text is non-empty, so text made only of
     * spaces keeps it invisible.
     */
    @AfterTextChange(R.id.ed_search)
    void afterTextChanged_edPhone(Editable s, TextView tv) {
        String content = tv.getText().toString().trim();
        if (content.length() > 0) {
            iv_close.setVisibility(View.VISIBLE);
        } else {
            iv_close.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 关闭退单
     *
     * @param id           退单Id
     * @param rejectedBy08 作废原因
     */
    private void closeTuiHuoOrder(long id, String rejectedBy08) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // The reason is sent only when non-empty. A blank reason from the void dialog posts just
        // the id.
        if (rejectedBy08 != null && !"".equals(rejectedBy08)) {
            map.put("rejectedBy8", rejectedBy08);
        }
        showProgressDialogIsCancelable("", false);
        // Success id 399 shows a toast and reloads page 1 of the current tab.
        httpRequest(context, "/v1/rejected/doCloseGysRejected.do", map, 399);
    }

    /**
     * 删除退单
     *
     * @param id 退单Id
     */
    private void removeTuiHuoOrder(long id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        showProgressDialogIsCancelable("", false);
        // Success id 499 shows a toast and reloads page 1.
        httpRequest(context, "/v1/rejected/doRemoveGysRejected.do", map, 499);
    }


    /**
     * Builds the request for the active tab from the current search text, filters and `pager`. The
     * two tabs use different keys and endpoints and reply under ids 177 and 199. The progress
     * dialog is shown regardless of the argument.
     */
    private void getOrdeDate(boolean isShowLoading) {
        showProgressDialogIsCancelable("", false);
        if (currentType == DINGHUODAN_Type) {
            Map<String, Object> map = new HashMap<>();
            // Both states are put even while still null, before the filter pop-up has sent a
            // choice.
            map.put("order_status", orderState);
            map.put("pay_status", payState);

            // The pager bean carries "20" and the current page as strings. The return-order branch
            // sends "30" instead.
            map.put("pager", new ResponsePagerBean("20", "", pager + "", ""));


            //   搜索内容
            String search_keyword = ed_search.getText().toString().trim();
            // The keyword is sent only when non-empty, under `search_keyword` here and under
            // `findLike` for return orders.
            if (search_keyword != null && !"".equals(search_keyword)) {
                map.put("search_keyword", search_keyword);
            }

            httpRequest(context, "/v1/order/queryOrder.do", map, 177);
        } else if (currentType == TUIHUODAN_Type) {
            Map<String, Object> map = new HashMap<>();

            //   搜索内容
            String search_keyword = ed_search.getText().toString().trim();
            if (search_keyword != null && !"".equals(search_keyword)) {
                map.put("findLike", search_keyword);
            }
            // Type and status are sent only when a filter has been chosen and its name is neither
            // empty nor "ALL", so "ALL" means no constraint. With no `ShuaiXuanTuiHuo` yet, no
            // filter keys are sent.
            if (shuaiXuanTuiHuo != null && shuaiXuanTuiHuo.getRejectedType() != null && !"".equals(shuaiXuanTuiHuo.getRejectedType().getName()) && !"ALL".equals(shuaiXuanTuiHuo.getRejectedType().getName())) {
                map.put("rejectedType", shuaiXuanTuiHuo.getRejectedType().getName());
            }
            if (shuaiXuanTuiHuo != null && shuaiXuanTuiHuo.getRejectedStatus() != null && !"".equals(shuaiXuanTuiHuo.getRejectedStatus().getName()) && !"ALL".equals(shuaiXuanTuiHuo.getRejectedStatus().getName())) {
                map.put("rejectedStatus", shuaiXuanTuiHuo.getRejectedStatus().getName());
            }
            // Each date bound is sent on its own, so an empty end time still lets the start time
            // filter.
            if (shuaiXuanTuiHuo != null && shuaiXuanTuiHuo.getCreateTime() != null && !"".equals(shuaiXuanTuiHuo.getCreateTime())) {
                map.put("createTime", shuaiXuanTuiHuo.getCreateTime());
            }
            if (shuaiXuanTuiHuo != null && shuaiXuanTuiHuo.getEndTime() != null && !"".equals(shuaiXuanTuiHuo.getEndTime())) {
                map.put("endTime", shuaiXuanTuiHuo.getEndTime());
            }

            map.put("pager", new ResponsePagerBean("30", "", pager + "", ""));
            httpRequest(context, "/v1/rejected/getRejectedList.do", map, 199);
        }
    }

    /**
     * Installs a fresh `CommonAdapter` for the active tab, binding rows of `item_manageorder` from
     * that tab's list. Every visibility rule sets both outcomes, because recycled rows keep
     * whatever the previous item left.
     */
    private void setAdapter() {
        if (currentType == DINGHUODAN_Type) {
            swipe_target.setAdapter(new CommonAdapter<MyOrder>(context, R.layout.item_manageorder, orderList) {
                @Override
                protected void convert(ViewHolder holder, MyOrder myOrder, int position) {
                    holder.setText(R.id.tv_order_no, myOrder.getOrder_no());
                    // Truncates to two decimals rather than rounding, so 12.349 shows as ¥12.34
                    // and 12 shows as ¥12.00.
                    holder.setText(R.id.tv_money, "¥" + myOrder.getPay_amount().setScale(2, BigDecimal.ROUND_DOWN));
                    holder.setText(R.id.tv_time, myOrder.getCreate_time());
                    holder.setText(R.id.tv_order_goods_qit, "共" + myOrder.getGoods_count() + "种");

                    holder.setText(R.id.tv_name, myOrder.getBuyer_name());

                    holder.setText(R.id.tv_orderOrPayState, "【" + myOrder.getPay_status_desc() + "】");
                    holder.setText(R.id.tv_order_status, "【" + myOrder.getOrder_status_desc() + "】");
                    TextView tv_orderOrPayState = holder.getView(R.id.tv_orderOrPayState);
                    // Only the unpaid case sets a colour here; any other colour comes from
                    // `DHUtils.restoreTextColor`, which is called first on every bind.
                    DHUtils.restoreTextColor(tv_orderOrPayState);
                    if ("Un_pay".equals(myOrder.getPay_status())) {
                        tv_orderOrPayState.setTextColor(getResources().getColor(R.color.orange2));
                    }

                    TextView tv_topay = holder.getView(R.id.tv_topay);
                    TextView tv_deliver = holder.getView(R.id.tv_deliver);
                    TextView tv_printOrder = holder.getView(R.id.tv_printOrder);
                    TextView delete_order = holder.getView(R.id.delete_order);


                    // For "CHEXIAO" orders the pay button shows unless the order is paid or
                    // cancelled. The deliver button, labelled 确认出库, shows unless the order is
                    // cancelled or completed.
                    if ("CHEXIAO".equals(myOrder.getOrder_type())) {
                        if ("Payed".equals(myOrder.getPay_status())) {  //已付款
                            tv_topay.setVisibility(View.GONE);
                        } else if ("Cancelled".equals(myOrder.getOrder_status())) {  //已取消
                            tv_topay.setVisibility(View.GONE);
                        } else {
                            tv_topay.setVisibility(View.VISIBLE);
                        }

                        if ("Cancelled".equals(myOrder.getOrder_status()) || "Completed".equals(myOrder.getOrder_status())) {  //已取消或者已完成
                            tv_deliver.setVisibility(View.GONE);
                        } else {
                            tv_deliver.setVisibility(View.VISIBLE);
                        }
                        tv_deliver.setText("确认出库");
                    } else {
                        // For other order types the pay button is always hidden and the deliver
                        // button reads 确认收货. That button is hidden for "MERCHANT" and shown
                        // otherwise only while the order is "Shipping" or "Shipped".
                        if ("MERCHANT".equals(myOrder.getOrder_type())) {  //商城类型不显示确认收货
                            tv_deliver.setVisibility(View.GONE);
                        } else {
                            if ("Shipping".equals(myOrder.getOrder_status()) || "Shipped".equals(myOrder.getOrder_status())) { //待配送 已配送
                                tv_deliver.setVisibility(View.VISIBLE);
                            } else {
                                tv_deliver.setVisibility(View.GONE);
                            }
                        }

                        tv_topay.setVisibility(View.GONE);
                        tv_deliver.setText("确认收货");
                    }


                    //--------------打印-----------
                    if (!"Cancelled".equals(myOrder.getOrder_status())) {
                        // The print button is shown for every status except "Cancelled".
                        tv_printOrder.setVisibility(View.VISIBLE);
                    } else {
                        tv_printOrder.setVisibility(View.GONE);
                    }

                    // Delete needs all three at once: unpaid, cancelled and of type "CHEXIAO". For
                    // example, a cancelled but paid "CHEXIAO" order shows no delete button.
                    if ("Un_pay".equals(myOrder.getPay_status()) && "Cancelled".equals(myOrder.getOrder_status()) && "CHEXIAO".equals(myOrder.getOrder_type())) {
                        delete_order.setVisibility(View.VISIBLE);
                    } else {
                        delete_order.setVisibility(View.GONE);
                    }

                    // Listeners are set again on every bind so each one captures the item now
                    // bound to the row.
                    holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent initent = new Intent(context, OrderDetailsActivity_.class);
                            initent.putExtra("order_id", myOrder.getId());
                            startActivity(initent);
                        }
                    });

                    //  删除订单
                    holder.setOnClickListener(R.id.delete_order, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new MaterialDialog.Builder(context)
                                    .content("确定删除订货单?")
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                            //---------网络请求，删除订货单--------
                                            Map<String, Object> map = new HashMap<>();
                                            // Success id 255 shows a toast and reloads page 1.
                                            map.put("order_id", myOrder.getId());
                                            showProgressDialogIsCancelable("", false);
                                            httpRequest(context, "/v1/order/removeOrder.do", map, 255);
                                        }
                                    })
                                    .show();

                        }
                    });

                    holder.setOnClickListener(R.id.tv_deliver, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The same button leads to different screens. "CHEXIAO" orders pass
                            // `getOutMainId` as "outId", and other types pass the order id as
                            // "order_id".
                            if ("CHEXIAO".equals(myOrder.getOrder_type())) {
                                Intent intent = new Intent(context, ChuKuDetailAclvity2_.class);
                                intent.putExtra("outId", myOrder.getOutMainId());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, DeliverGoodsDetailedListActivity_.class);
                                intent.putExtra("order_id", myOrder.getId());
                                startActivity(intent);
                            }
                        }
                    });

                    holder.setOnClickListener(R.id.tv_topay, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PayRecordActivity_.class);
                            intent.putExtra("order_id", myOrder.getId());
                            // The order type is passed along with the id.
                            intent.putExtra("orderType", myOrder.getOrder_type());
                            startActivity(intent);
                        }
                    });

                    // Hidden on every row. Its listener would post id 355, whose success shows a
                    // toast and opens the shopping cart.
                    holder.setVisible(R.id.tv_buy_again, false);
                    holder.setOnClickListener(R.id.tv_buy_again, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new MaterialDialog.Builder(context)
                                    .content("确定再购买该订单?")
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                            //---------网络请求，再次购买--------
                                            Map<String, Object> map = new HashMap<>();
                                            map.put("order_id", myOrder.getId());
                                            httpRequest(context, "/v1/order/againBuy.do", map, 355);
                                        }
                                    })
                                    .show();
                        }
                    });

                    // 单据打印
                    holder.setOnClickListener(R.id.tv_printOrder, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent initent = new Intent(context, PreviewPrintActivity_.class);

                            initent.putExtra("order_id", myOrder.getId());
                            startActivity(initent);
                        }
                    });

                }
            });
        } else if (currentType == TUIHUODAN_Type) {

            // Return-order rows reuse the order item layout, filling the same text views from
            // `RejectedOrderBean` fields.
            swipe_target.setAdapter(new CommonAdapter<RejectedOrderBean>(context, R.layout.item_manageorder, rejectedOrderList) {
                @Override
                protected void convert(ViewHolder holder, RejectedOrderBean rejectedOrderBean, int i) {
                    holder.setText(R.id.tv_order_no, rejectedOrderBean.getRejectedNo());
                    // Truncated to two decimals the same way as order amounts.
                    holder.setText(R.id.tv_money, "¥" + rejectedOrderBean.getRejectedAmount().setScale(2, BigDecimal.ROUND_DOWN));
                    // `SimpleDateFormat.format` treats the numeric value as epoch milliseconds and
                    // prints it as yyyy-MM-dd HH:mm in the device's time zone.
                    holder.setText(R.id.tv_time, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Long.valueOf(rejectedOrderBean.getRejectedCreateTime())));
                    // Shows the item count followed by the total, for example 共3种总数12.
                    holder.setText(R.id.tv_order_goods_qit, "共" + rejectedOrderBean.getRejectedCot() + "种总数" + rejectedOrderBean.getRejectedTotal());
                    holder.setText(R.id.tv_name, rejectedOrderBean.getRejectedBuyerName());
                    holder.setText(R.id.tv_orderOrPayState, "【" + rejectedOrderBean.getRefundStatus() + "】");
                    holder.setText(R.id.tv_order_status, "【" + rejectedOrderBean.getRejectedStatusName() + "】");

                    TextView tv_order_status = holder.getView(R.id.tv_order_status);
                    TextView delete_order = holder.getView(R.id.delete_order);
                    TextView zuifei_order = holder.getView(R.id.zuifei_order);

                    // "FINISH" status text is coloured `color_1e` and "ISCANCEL" is coloured
                    // `color_9`; other statuses keep the colour set by `restoreTextColor`.
                    DHUtils.restoreTextColor(tv_order_status);
                    if ("FINISH".equals(rejectedOrderBean.getRejectedStatus())) {
                        tv_order_status.setTextColor(getResources().getColor(R.color.color_1e));
                    }

                    // Only "ISCANCEL" return orders can be deleted, and only "AUDITED" ones show
                    // the void button.
                    if ("ISCANCEL".equals(rejectedOrderBean.getRejectedStatus())) {
                        tv_order_status.setTextColor(getResources().getColor(R.color.color_9));
                        delete_order.setVisibility(View.VISIBLE);
                    } else {
                        delete_order.setVisibility(View.GONE);
                    }

                    if ("AUDITED".equals(rejectedOrderBean.getRejectedStatus())) {
                        zuifei_order.setVisibility(View.VISIBLE);
                    } else {
                        zuifei_order.setVisibility(View.GONE);
                    }

                    holder.setOnClickListener(R.id.delete_order, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new MaterialDialog.Builder(context)
                                    .content("确定删除退货单?")
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                            // Posts id 499 only after the user confirms.
                                            removeTuiHuoOrder(rejectedOrderBean.getId());
                                        }
                                    })
                                    .show();

                        }
                    });

                    holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, TuiHuoDetailActivity_.class);
                            intent.putExtra("id", rejectedOrderBean.getId());
                            startActivity(intent);
                        }
                    });

                    holder.setOnClickListener(R.id.zuifei_order, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The input dialog allows an empty reason, limits it to 100
                            // characters, and passes the text on as the void reason.
                            new MaterialDialog.Builder(context)
                                    .content("确定作废退货单?")
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .inputType(InputType.TYPE_CLASS_TEXT)
                                    .inputRange(0, 100)
                                    .input("请输入作废原因", "", true, new MaterialDialog.InputCallback() {
                                        @Override
                                        public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                            // Posts id 399 with the typed reason, which
                                            // `closeTuiHuoOrder` drops when it is empty.
                                            closeTuiHuoOrder(rejectedOrderBean.getId(), input.toString());
                                        }
                                    })
                                    .show();
                        }
                    });
                }
            });
        }
    }


    @Click(R.id.ic_search)
    void Click_ic_search() {
        search();
    }


    /**
     * Shared by the search icon and `complete_enter`. An empty trimmed keyword only shows a toast,
     * so clearing the search goes through `Click_iv_close` instead.
     */
    private void search() {
        String word = ed_search.getText().toString().trim();
        if (!TextUtils.isEmpty(word)) {
            pager = 1;
            getOrdeDate(true);
            // The keyboard is hidden only after a non-empty search has been sent.
            InputMethodUtil.hiddenInputMethod(context, ed_search);
        } else {
            ToastManager.showShortCenterText(context, "搜索内容不允许为空");
        }

    }

    /**
     * Clears the keyword, brings back the hint overlay and reloads page 1 unfiltered by text. The
     * page-1 response then replaces the rows still shown.
     */
    @Click(R.id.iv_close)
    void Click_iv_close() {
        ed_search.setText("");
        ll_search.setVisibility(View.VISIBLE);
        pager = 1;
        // Redraws the rows still held in the list; nothing is cleared until the page-1 response
        // arrives.
        swipe_target.getAdapter().notifyDataSetChanged();
        getOrdeDate(true);
    }

    //--------------筛选--------------------
    private String orderState;
    private String payState;

    FilterOrderPopWindow dinghuoPop;
    ShuaiXuanTuiHuo shuaiXuanTuiHuo;

    /**
     * Orders are filtered through a pop-up that reports back through `handler`. Return orders use
     * a separate screen that reports back as activity result 9.
     */
    @Click(R.id.iv_myorder_screen)
    void Click_iv_myorder_screen() {
        if (currentType == DINGHUODAN_Type) {
            // Created once and reused, so its selections persist between openings.
            if (dinghuoPop == null) {
                dinghuoPop = new FilterOrderPopWindow(context, handler);
            }
            // Anchored to the `ll_managerorder` view in the hosting activity's layout.
            dinghuoPop.showAtLocation(context.findViewById(R.id.ll_managerorder), Gravity.RIGHT, 0, 0);
        } else if (currentType == TUIHUODAN_Type) {
            Intent intent = new Intent(context, TuiHuoOrderFiltrateActivity_.class);
            // Passes the current filter, which is null before the first choice, so the screen can
            // show it.
            intent.putExtra("shuaiXuanTuiHuo", shuaiXuanTuiHuo);
            intent.putExtra("type", TuiHuoOrderFiltrateActivity.ORDER_FILTER);
            startActivityForResult(intent, 9);
        }
    }

    /**
     * The result code is not checked. A reload happens only when the returned intent carries a
     * non-null `ShuaiXuanTuiHuo`, so returning without data keeps the old filter.
     */
    @OnActivityResult(9)
    void onResult(int resultCode, Intent data) {
        if (data != null) {
            shuaiXuanTuiHuo = (ShuaiXuanTuiHuo) data.getSerializableExtra("shuaiXuanTuiHuo");
            if (shuaiXuanTuiHuo != null) {
                pager = 1;
                getOrdeDate(true);
            }
        }
    }

    // 接收订货单筛选弹窗选择的订单状态和支付状态
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only message 1 is handled; it stores the chosen states under "orderType" and
            // "payType" and reloads page 1.
            if (msg.what == 1) {
                orderState = msg.getData().getString("orderType");
                payState = msg.getData().getString("payType");

                pager = 1;
                getOrdeDate(true);
            }
            // Returns false, so the message is not marked as handled by this callback.
            return false;
        }
    });

    //-------------------搜索框----------------------
    @Click(R.id.ll_search)
    void Click_ll_search() {
        // Empties the box before the keyboard opens. The layout listener then hides the overlay
        // once the keyboard shows.
        ed_search.setText("");
        InputMethodUtil.openKeybord(ed_search, context);
    }


    /**
     * Every request id in this fragment lands here. Success dispatches by id, and a FAIL only
     * resets paging for the two list ids.
     */
    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // Only "SUCCESS" and "FAIL" are handled. Any other status leaves pager and the indicator
        // untouched.
        if ("SUCCESS".equals(response.getCallStatus())) {

            // Called with true for every successful id, including the action ids, before the id is
            // dispatched.
            DHUtils.recycleViewRestore(smartRefreshLayout, true);

            if (requestId == 177) {  //订货单
                response177(response);
            } else if (requestId == 355) {  //再次购买
                ToastManager.showShortCenterText(context, "加入购物车成功！");
                startActivity(new Intent(context, ShoppingCartActivity_.class));
            } else if (requestId == 199) { //退单列表
                response199(response);
            } else if (requestId == 399) { //作废退单
                // Voiding changes the row's status, so page 1 is reloaded instead of editing the
                // row in place.
                ToastManager.showShortCenterSuccessText(context, "作废成功");
                pager = 1;
                getOrdeDate(true);
            } else if (requestId == 499) { //删除退单
                pager = 1;
                ToastManager.showShortCenterSuccessText(context, "删除成功");
                getOrdeDate(true);
            } else if (requestId == 255) {
                // Order deletion, id 255. The reload follows `currentType` at the moment the
                // response arrives.
                ToastManager.showShortCenterText(context, "删除成功！");
                pager = 1;
                getOrdeDate(true);
            }

        } else if ("FAIL".equals(response.getCallStatus())) {
            // Called with false for any failed id before the paging reset.
            DHUtils.recycleViewRestore(smartRefreshLayout, false);

            if (requestId == 177) {
                // A failed list request goes back to the last page that loaded, so the next
                // load-more asks for the page after the rows still shown. If the list's first page
                // fails, pager drops to 0 and the next load-more requests page 1.
                pager = loadedPager;
            } else if (requestId == 199) {
                pager = loadedPager;
            }

        }
    }

    /**
     * Merges one page of return orders. Page 1 replaces the list and later pages append. An empty
     * page steps `pager` back so the next load-more asks for it again.
     */
    private void response199(ResponseBean response) {
        // Re-serialises the generic response data and parses it as a list of `RejectedOrderBean`.
        List<RejectedOrderBean> temp = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<RejectedOrderBean>>() {
        }.getType());

        // Clearing here instead of before the request keeps old rows visible until the new page
        // arrives.
        if (pager == 1) {
            rejectedOrderList.clear();
        }
        rejectedOrderList.addAll(temp);

        if (rejectedOrderList.size() == 0) {  //请求的数量等于原有的加上新的为空
            // Example: an empty first page leaves `pager` at 0, and the next load-more asks for
            // page 1.
            pager--;
            ll_no_order.setVisibility(View.VISIBLE);
        } else {   //不为空显示数据，并查看新加载的数组是不是大于零(大于零就再加载，等零就不加载)
            ll_no_order.setVisibility(View.GONE);
            if (temp.size() == 0) {
                // Example: with pages 1 to 3 loaded, load-more asks for page 4. If page 4 is
                // empty, `pager` goes back to 3, so the next load-more asks for page 4 again.
                pager--;
            }
        }
        // Recorded only after any step back, so a later FAIL returns to the last page that
        // actually held rows.
        loadedPager = pager;
        swipe_target.getAdapter().notifyDataSetChanged();
    }

    /**
     * A `BaseFragment` hook; here it runs the same search as the search icon.
     */
    @Override
    protected void complete_enter() {
        super.complete_enter();
        search();
    }

    /**
     * Same merge and paging rules as `response199`, applied to orders and `orderList`.
     */
    private void response177(ResponseBean response) {
        List<MyOrder> temp = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<MyOrder>>() {
        }.getType());

        if (pager == 1) {
            orderList.clear();
        }
        orderList.addAll(temp);


        if (orderList.size() == 0) {  //请求的数量等于原有的加上新的为空
            pager--;
            ll_no_order.setVisibility(View.VISIBLE);
        } else {   //不为空显示数据，并查看新加载的数组是不是大于零(大于零就再加载，等零就不加载)
            ll_no_order.setVisibility(View.GONE);
            if (temp.size() == 0) {
                pager--;
            }
        }
        // Taken after any step back, for the same reason as in `response199`.
        loadedPager = pager;
        swipe_target.getAdapter().notifyDataSetChanged();
    }


    /**
     * Moves to the next page before requesting it. The response handlers undo the step when the
     * page is empty, and a FAIL resets it to `loadedPager`.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pager++;
        getOrdeDate(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Both lists are emptied, not only the active one, so a later switch to the other tab
        // starts from no rows until its page 1 arrives.
        orderList.clear();
        rejectedOrderList.clear();
        pager = 1;
        getOrdeDate(false);
    }

    //-------------------查看软键盘是否收起-----------------
    ViewTreeObserver.OnGlobalLayoutListener viewTreeObserver = new ViewTreeObserver.OnGlobalLayoutListener() {
        // Runs on every layout pass of the window. It treats any gap below the visible display
        // frame as an open keyboard and uses that to show or hide the search hint overlay.
        public void onGlobalLayout() {
            Rect r = new Rect();
            //r will be populated with the coordinates of your view that area still visible.
            context.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int screenHeight = context.getWindow().getDecorView().getRootView().getHeight();
            // Example: a root view 1920 px tall with visible bottom at 1200 gives 720, which
            // counts as keyboard shown; a difference of 0 counts as hidden.
            int heightDifference = screenHeight - r.bottom;

            String word = ed_search.getText().toString().trim();
            if (heightDifference > 0) {//说明键盘是弹出状态
                ll_search.setVisibility(View.GONE);
            } else {
                // With the keyboard closed, the overlay returns only when the box is empty, so
                // typed text stays visible.
                if (DHUtils.is_empty(word)) {
                    ll_search.setVisibility(View.VISIBLE);
                } else {
                    ll_search.setVisibility(View.GONE);
                }
            }

        }
    };

}
