/*
 * Shows the list of RuKuBean records fetched from the server and lets the user filter it, search
 * it and run actions on single records. Data flows from reqData through httpRequest into
 * onHttpRequestResult, which routes each reply by its numeric request id (170 list, 200 detail,
 * 210/220/230 action results). Adapter actions and filter choices arrive as EventBus events in
 * onEventMainThread. Each successful action calls reqData again with the stored inStatus and
 * inType filters. The bus registration made in initView is released in onDestroy.
 */
package com.pelretec.manager.YSActivity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.YSAdapter.RuKuAdapter;
import com.pelretec.manager.YSPopwindow.FilterChuKuPopwindow;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhactivity.SearchActivity_;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.ShaiXuanBean;
import com.pelretec.manager.dhbean.responsebean.JieHuoDanDetailBean;
import com.pelretec.manager.dhbean.responsebean.RuKuBean;
import com.pelretec.manager.dhutils.DHUtils;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 入库记录
 */

@EActivity(R.layout.view_topbar_recyleview)
public class RukuActivity extends MyBaseActivity implements OnRefreshListener {
    /**
     * Pull-to-refresh container. Both a pull gesture and autoRefresh end in onRefresh, which calls
     * reqData.
     */
    @ViewById(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;//刷新
    @ViewById(R.id.ll_no_order)
    LinearLayout ll_no_order;//无列表
    @ViewById(R.id.swipe_target)
    RecyclerView swipe_target;
    /**
     * Created on the first filter click and reused after that.
     */
    FilterChuKuPopwindow window;
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place and must
     * never be reassigned.
     */
    List<RuKuBean> ruKuBeanList = new ArrayList<>();

    @AfterViews
    void initView() {
        initTitle("入库记录");
        EventBus.getDefault().register(this);
        this.swipe_target.setLayoutManager(new WrapContentLinearLayoutManager(context));
        this.swipe_target.setAdapter(new RuKuAdapter(this, R.layout.item_ruku, ruKuBeanList,false));
        smartRefreshLayout.setOnRefreshListener(this);
        // reqData sends no paging fields and replaces the whole list, so load-more stays off.
        smartRefreshLayout.setEnableLoadMore(false);
        // Runs the first load through onRefresh, so it shows the same refresh animation as a pull.
        smartRefreshLayout.autoRefresh();
    }

    @Click(R.id.ib_right)
    void Click_ib_right() {
        Intent intent = new Intent(this, SearchActivity_.class);
        intent.putExtra("SearchType", "SearchType_FOR_RUKU");
        startActivity(intent);
    }

    @Click(R.id.ib_right2)
    void Click_ib_right2() {
        if (window == null) {
            window = new FilterChuKuPopwindow(this, FilterChuKuPopwindow.RUKU_TYPE);
        }
        // Drops the filter window below the top bar with an x offset of 5.
        window.showAsDropDown(findViewById(R.id.ll_top_bar), 5, 0, 0);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // Any status other than SUCCESS stops the refresh animation with a failure, whatever the
        // request id.
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId == 170) {
                // Response data goes through gson twice, out to JSON and back in with a TypeToken,
                // to become a typed list.
                List<RuKuBean> list = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<RuKuBean>>() {
                }.getType());
                // Old rows are cleared first. An empty reply leaves the list empty and shows the
                // ll_no_order placeholder.
                ruKuBeanList.clear();
                if (list.size() == 0) {
                    ll_no_order.setVisibility(View.VISIBLE);
                } else {
                    ruKuBeanList.addAll(list);
                    ll_no_order.setVisibility(View.GONE);
                }
                DHUtils.recycleViewRestore(smartRefreshLayout, true);
                swipe_target.getAdapter().notifyDataSetChanged();
            } else if (requestId == 200) {
                JieHuoDanDetailBean jieHuoDanDetailBean = gson.fromJson(gson.toJson(response.getData()), new TypeToken<JieHuoDanDetailBean>() {
                }.getType());
                // Sends one separate 210 request for each record whose entry status is AUDIT. Two
                // AUDIT records give two requests, two toasts and two reloads.
                for (JieHuoDanDetailBean.EntryItemsRecordsBean itemsRecordsBean : jieHuoDanDetailBean.getEntryItemsRecords()) {
                    if (itemsRecordsBean.getEntryStatus().equals("AUDIT")) {
                        doZhuangChe(jieHuoDanDetailBean.getId(), itemsRecordsBean.getId());
                    }
                }
            } else if (requestId == 210) {
                ToastManager.showShortCenterSuccessText(context, "确认装车成功!");
                // Reloads so the list matches the server, keeping the current filters.
                reqData();
            } else if (requestId == 220) {
                ToastManager.showShortCenterSuccessText(context, "作废成功!");
                reqData();
            } else if (requestId == 230) {
                ToastManager.showShortCenterSuccessText(context, "删除成功!");
                reqData();
            }
        } else {
            DHUtils.recycleViewRestore(smartRefreshLayout, false);
        }

    }

    /**
     * Filters stored from the last filter event. Null or empty means the field is left out of the
     * request.
     */
    String inStatus = null;
    String inType = null;

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        if ("RukuActivity".equals(event.getTag())) {
            ShaiXuanBean shaiXuanBean = (ShaiXuanBean) event.message;
            inStatus = shaiXuanBean.getStatus();
            inType = shaiXuanBean.getType();
            // Reloads through onRefresh so the new filters are used.
            smartRefreshLayout.autoRefresh();
        } else if ("RuKuDetailAclvity".equals(event.getTag())) {
            // Reloads behind a non-cancelable progress dialog instead of the refresh animation.
            showProgressDialogIsCancelable("", false);
            reqData();
        } else if ("RuKuAdapter_ZhuangChe".equals(event.tag)) {
            // The event message must be a boxed Long, or this cast throws.
            long id = (long) event.message;
            getItemRukuDetail(id);
        } else if ("RuKuAdapter_Del".equals(event.tag)) {
            long id = (long) event.message;
            doDeleteRuku(id);
        } else if ("RuKuAdapter_ZuoFei".equals(event.tag)) {
            // The event message is passed unchanged as the request body.
            doZuoFei(event.getMessage());
        }
    }

    private void reqData() {
        Map<String, Object> map = new HashMap<>();
        // With inStatus "" and inType "X", the map holds only inType=X.
        if (!(inStatus == null || "".equals(inStatus)))
            map.put("inStatus", inStatus);
        if (!(inType == null || "".equals(inType)))
            map.put("inType", inType);
        httpRequest(this, "/movewarehouseShopcart/getGysMoveWarehouseInMainList.do", map, 170);
    }

    private void getItemRukuDetail(long id) {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("orderType", 1);
        httpRequest(this, "/movewarehouseShopcart/getGysMoveWarehouseOrder.do", map, 200);
    }

    private void doZhuangChe(long id, long ckId) {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // Requests 210, 220 and 230 hit the same endpoint. The request id decides how the reply is
        // handled.
        map.put("auditFlag", 3);
        map.put("ckId", ckId);
        httpRequest(context, "/movewarehouseShopcart/auditGysMoveWarehouseInMain.do", map, 210);
    }

    private void doZuoFei(Object object) {
        showProgressDialogIsCancelable("", false);
        httpRequest(context, "/movewarehouseShopcart/auditGysMoveWarehouseInMain.do", object, 220);
    }

    private void doDeleteRuku(long id) {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("auditFlag", 4);
        httpRequest(context, "/movewarehouseShopcart/auditGysMoveWarehouseInMain.do", map, 230);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView, so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reqData();
    }
}
