/*
 * Shows a buyer's orders as a paged, pull-to-refresh list that a filter screen can narrow, and
 * shows the return cart total in the top bar. Refresh and load-more set req_pager and call
 * loadData, which posts the filter and page number to the order-list endpoint under request id
 * 140. onResume asks for the cart under id 188. Both replies come back through
 * onHttpRequestResult, which either replaces or appends rows and updates the empty view, or
 * formats the total. A returned filter, or an EventBus event tagged ChooseGoodsActivity, reloads
 * the list from page 1.
 */
package com.pelretec.manager.YSActivity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.bean.ResponsePagerBean;
import com.pelretec.manager.R;
import com.pelretec.manager.YSAdapter.ContactOrderAdapter;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.ConfirmTuiHuoDetailBean;
import com.pelretec.manager.dhbean.responsebean.ContactOrderBean;
import com.pelretec.manager.dhbean.responsebean.ShuaiXuanTuiHuo;
import com.pelretec.manager.dhutils.DHUtils;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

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
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.view_topbar_recyleview)
public class AddTuiHuoDanActivity extends MyBaseActivity implements OnLoadMoreListener, OnRefreshListener {


    @ViewById(R.id.ib_right)
    ImageButton ib_right;
    @ViewById(R.id.tv_right_text)
    TextView tv_right_text;

    @ViewById(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @ViewById(R.id.swipe_target)
    RecyclerView swipe_target;
    @ViewById(R.id.ll_no_order)
    View ll_no_order;
    /**
     * Current filter from the filter screen. It is null until one returns, and while null loadData
     * sends no filter keys.
     */
    ShuaiXuanTuiHuo shuaiXuanTuiHuo;
    /**
     * Read from the launch intent in initView, and 0 when the extra is missing. It is sent with
     * both requests and passed to the cart screen and the adapter.
     */
    private long buyer_id;
    /**
     * Rows shown by the adapter. Replies are added to this same list object before the adapter is
     * notified, so it is cleared in place rather than replaced.
     */
    ArrayList<ContactOrderBean> contactOrderBeanList = new ArrayList<>();

    @AfterViews
    void initView() {
        initTitle("选择订单");
        ib_right.setImageResource(R.mipmap.ic_gouwuche);
        buyer_id = getIntent().getLongExtra("buyer_id", 0);
        // Needed for onEventMainThread to receive reload events. It is paired with the unregister
        // call in onDestroy.
        EventBus.getDefault().register(this);
        swipe_target.setLayoutManager(new WrapContentLinearLayoutManager(context));
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        // Starts the refresh, which calls onRefresh and so loads page 1.
        smartRefreshLayout.autoRefresh();

        swipe_target.setLayoutManager(new WrapContentLinearLayoutManager(context));
        swipe_target.setAdapter(new ContactOrderAdapter(context, R.layout.item_contanct_order, contactOrderBeanList, buyer_id));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs every time this screen comes back to the front, so the total is fetched again after
        // the cart screen opened by Click_ib_right closes.
        queryShopCart();
    }

    /**
     * Asks for the buyer's return cart. The reply, tagged 188, decides whether and what
     * tv_right_text shows.
     */
    void queryShopCart() {
        Map<String, Object> map = new HashMap<>();
        map.put("buyerId", buyer_id);
        httpRequest(this, "/v1/rejected/getRejectedShopCart.do", map,
                188);
    }

    /**
     * The page number sent to the server. onRefresh resets it to 1, onLoadMore increments it, and
     * a failed list request sets it back to the last page that loaded (0 before any has).
     */
    private int req_pager = 1;
    /**
     * Last page whose list request succeeded. It is set only in the success branch, so a failed
     * load-more can fall back to it.
     */
    private int loaded_pager = 0;

    /**
     * Builds the list request: buyer_id and the page always, and each filter field only when it is
     * set. A type, delivery or pay status is skipped when its name is empty or "ALL", so choosing
     * ALL for pay status sends no pay_status key at all.
     */
    private void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("buyer_id", buyer_id);
        if (shuaiXuanTuiHuo != null) {
            if (shuaiXuanTuiHuo.getRejectedType() != null && !"".equals(shuaiXuanTuiHuo.getRejectedType().getName()) && !"ALL".equals(shuaiXuanTuiHuo.getRejectedType().getName()))
                map.put("order_type", shuaiXuanTuiHuo.getRejectedType().getName());
            if (shuaiXuanTuiHuo.getCreateTime() != null && !"".equals(shuaiXuanTuiHuo.getCreateTime()))
                map.put("createTime", shuaiXuanTuiHuo.getCreateTime());
            if (shuaiXuanTuiHuo.getEndTime() != null && !"".equals(shuaiXuanTuiHuo.getEndTime()))
                map.put("endTime", shuaiXuanTuiHuo.getEndTime());
            if (shuaiXuanTuiHuo.getDeliverStatus() != null && !"".equals(shuaiXuanTuiHuo.getDeliverStatus().getName()) && !"ALL".equals(shuaiXuanTuiHuo.getDeliverStatus().getName()))
                map.put("shipping_status", shuaiXuanTuiHuo.getDeliverStatus().getName());
            if (shuaiXuanTuiHuo.getPayStatus() != null && !"".equals(shuaiXuanTuiHuo.getPayStatus().getName()) && !"ALL".equals(shuaiXuanTuiHuo.getPayStatus().getName()))
                map.put("pay_status", shuaiXuanTuiHuo.getPayStatus().getName());
        }
        // The page number goes in as a string built from req_pager; page 3 becomes "3".
        map.put("pager", new ResponsePagerBean("20", "", "" + req_pager, ""));
        httpRequest(this, "/v1/rejected/doOrderListByBuyerId.do", map,
                140);
    }

    @Click(R.id.ib_right)
    void Click_ib_right() {
        Intent intent = new Intent(context, TuiHuoCarActivity_.class);
        intent.putExtra("buyer_id", buyer_id);
        startActivity(intent);
    }

    @Click(R.id.ib_right2)
    void Click_ib_right2() {
        // Passes the current filter, which may be null, so the filter screen can start from it.
        // Request code 9 routes the reply to onResult.
        Intent intent = new Intent(context, TuiHuoOrderFiltrateActivity_.class);
        intent.putExtra("shuaiXuanTuiHuo", shuaiXuanTuiHuo);
        intent.putExtra("type", TuiHuoOrderFiltrateActivity.CONTACT_ORDER_FILTER);
        startActivityForResult(intent, 9);
    }

    @OnActivityResult(9)
    void onResult(int resultCode, Intent data) {
        // resultCode is not checked. Any reply carrying a filter replaces the current one and
        // reloads, while a reply with no data or a null filter leaves everything as it was.
        if (data != null) {
            shuaiXuanTuiHuo = (ShuaiXuanTuiHuo) data.getSerializableExtra("shuaiXuanTuiHuo");
            if (shuaiXuanTuiHuo != null)
                smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId == 140) {
                // The data payload is turned back into JSON and parsed as a list of
                // ContactOrderBean.
                ArrayList<ContactOrderBean> list = gson.fromJson(gson.toJson(response.getData()),
                        new TypeToken<List<ContactOrderBean>>() {
                        }.getType());
                // Page 1 replaces the rows and later pages append. Clearing waits for the reply,
                // so the old rows stay visible during a refresh.
                if (req_pager == 1)
                    contactOrderBeanList.clear();
                loaded_pager = req_pager;
                contactOrderBeanList.addAll(list);
                // The empty view follows the whole list, not this page. If page 1 had 20 rows and
                // page 2 returns none, the 20 rows stay and the empty view stays hidden.
                if (contactOrderBeanList.size() == 0)
                    ll_no_order.setVisibility(View.VISIBLE);
                else
                    ll_no_order.setVisibility(View.GONE);
                DHUtils.recycleViewRestore(smartRefreshLayout, true);
                swipe_target.getAdapter().notifyDataSetChanged();
            } else if (requestId == 188) {
                ConfirmTuiHuoDetailBean confirmTuiHuoDetailBean = gson.fromJson(gson.toJson(response.getData()),
                        new TypeToken<ConfirmTuiHuoDetailBean>() {
                        }.getType());
                // The total is shown only when it is non-null and still nonzero after truncating
                // to two decimals. For 0.004 the truncated value is 0.00, so the label is hidden;
                // for 12.349 it shows ¥12.34.
                if (confirmTuiHuoDetailBean.getAmountTotal() != null && confirmTuiHuoDetailBean.getAmountTotal() != BigDecimal.ZERO && confirmTuiHuoDetailBean.getAmountTotal().setScale(2, BigDecimal.ROUND_DOWN).doubleValue() != 0) {
                    tv_right_text.setVisibility(View.VISIBLE);
                    tv_right_text.setText("¥" + confirmTuiHuoDetailBean.getAmountTotal().setScale(2, BigDecimal.ROUND_DOWN));
                } else
                    tv_right_text.setVisibility(View.GONE);
            }
        } else if (requestId == 140) {
            // Returns to the last page that loaded, so the next load-more asks for the page after
            // the rows still shown.
            req_pager = loaded_pager;
            DHUtils.recycleViewRestore(smartRefreshLayout, false);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Increments before loading. With pages 1 and 2 shown this asks for page 3, and if that
        // fails req_pager drops back to 2.
        req_pager++;
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Only the page changes here; contactOrderBeanList is cleared when page 1 arrives, not
        // now.
        req_pager = 1;
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent messageEvent) {
        // Reloads the list when ChooseGoodsActivity posts. req_pager is reset, so the list is
        // replaced with page 1.
        if ("ChooseGoodsActivity".equals(messageEvent.tag)) {
            req_pager = 1;
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus stops delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
