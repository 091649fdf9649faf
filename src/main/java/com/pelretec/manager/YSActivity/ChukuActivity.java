/*
 * Shows a refreshable list of outbound records and carries out the audit and outbound actions
 * raised from its rows. Loading runs autoRefresh, then onRefresh, then reqData. The response with
 * request id 170 refills ruKuBeanList in place, and the adapter is then notified. Filter choices,
 * audit requests, detail-screen refreshes and per-row outbound actions arrive as EventBus messages
 * told apart by tag. Each network call is matched back to its purpose in onHttpRequestResult by
 * its request id: 170, 180, 200 or 210. The activity registers with EventBus once its views are
 * ready and unregisters in onDestroy.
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
import com.pelretec.manager.YSAdapter.ChuKuAdapter;
import com.pelretec.manager.YSPopwindow.FilterChuKuPopwindow;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhactivity.SearchActivity_;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.ShaiXuanBean;
import com.pelretec.manager.dhbean.responsebean.CHuKuBean;
import com.pelretec.manager.dhbean.responsebean.JieHuoDanDetailBean;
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

//出库单 status
@EActivity(R.layout.view_topbar_recyleview)
public class ChukuActivity extends MyBaseActivity implements OnRefreshListener {
    @ViewById(R.id.swipe_target)
    RecyclerView swipe_target;
    @ViewById(R.id.refreshLayout)
    SmartRefreshLayout swipeToLoadLayout;
    @ViewById(R.id.ll_no_order)
    LinearLayout ll_no_order;
    FilterChuKuPopwindow window;
    /**
     * Passed to ChuKuAdapter at setup; results are written by clearing and refilling this same
     * object, and the adapter is then notified.
     */
    List<CHuKuBean> ruKuBeanList=new ArrayList<>();
    /**
     * Filter values set by a ChuKuActivity event; a null or empty value leaves that field out of
     * the list request.
     */
    String outStatus,outType;
    @AfterViews
    void initView() {
       initTitle("出库记录");
        EventBus.getDefault().register(this);
        swipe_target.setLayoutManager(new WrapContentLinearLayoutManager(context));
        swipeToLoadLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is used, and the list request carries no paging fields.
        swipeToLoadLayout.setEnableLoadMore(false);
        swipe_target.setAdapter(new ChuKuAdapter(this,R.layout.item_chuku,ruKuBeanList,false));
        // autoRefresh triggers onRefresh, which issues the first list request, so reqData is not
        // called directly here.
        swipeToLoadLayout.autoRefresh();
    }

    private void reqData() {
        Map<String,Object> map=new HashMap<>();
        // Example: with outStatus null and outType set, the map holds only outType; with both
        // empty, the map is empty and the unfiltered list is requested.
        if (null != outStatus && !"".equals(outStatus)) {
            map.put("outStatus",outStatus);
        }
        if (null != outType && !"".equals(outType)) {
            map.put("outType",outType);
        }
        httpRequest(this, "/movewarehouseShopcart/getGysMoveWarehouseOutMainList.do", map, 170);

    }
    @Click(R.id.ib_right)
    void Click_ib_right(){
        Intent i=new Intent(this, SearchActivity_.class);
        i.putExtra("SearchType", "SearchType_FOR_CHUKU"); //搜索类型
        startActivity(i);
    }
    @Click(R.id.ib_right2)
    void Click_ib_right2(){

        // The popup is built on the first tap, and later taps show the same instance.
        if (null==window) {
            window=new FilterChuKuPopwindow(this, FilterChuKuPopwindow.CHUKU_TYPE);
        }
        window.showAsDropDown(findViewById(R.id.ll_top_bar), 5, 0, 0);
    }
    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // A non-success status only ends the refresh as failed, whatever the request id; the list
        // is not changed and no toast is shown.
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId==170) {
                List<CHuKuBean> list = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<CHuKuBean>>() {
                }.getType());
                // The list is cleared before the size check, so an empty response also removes the
                // old rows and the empty-state view appears.
                ruKuBeanList.clear();
                if (list.size()==0) {
                    ll_no_order.setVisibility(View.VISIBLE);
                }else{
                    ruKuBeanList.addAll(list);
                    ll_no_order.setVisibility(View.GONE);
                }
                // Ends the refresh as successful for both empty and filled results.
                DHUtils.recycleViewRestore(swipeToLoadLayout, true);
                swipe_target.getAdapter().notifyDataSetChanged();
            }else if (requestId==180) {
                ToastManager.showShortCenterSuccessText(context,"成功!");
                // A successful audit reloads the list so the changed status shows.
                reqData();

            }else if (requestId==200) {   //获取出库单详情
                JieHuoDanDetailBean bean=gson.fromJson(gson.toJson(response.getData()),new TypeToken<JieHuoDanDetailBean>() {}.getType());
                // Each entry record with status N gets its own outbound request carrying the order
                // id and that record's id. An order with two such records sends two requests, and
                // each success triggers its own reload.
                for (JieHuoDanDetailBean.EntryItemsRecordsBean itemsRecordsBean : bean.getEntryItemsRecords()) {
                    if (itemsRecordsBean.getEntryStatus().equals("N")) {
                        doCHuku(bean.getId(),itemsRecordsBean.getId());
                    }
                }
            }else if (requestId==210) {                        //成功出库！
                ToastManager.showShortCenterSuccessText(context,"出库成功!");
                //刷新
                showProgressDialogIsCancelable("",false);
                // Reloads so the list shows the record that was just sent out.
                reqData();
            }
        } else {
           DHUtils.recycleViewRestore(swipeToLoadLayout, false);
        }

    }
    //刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reqData();
    }
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        // Tags are compared exactly, including the spelling ChuKuDetailAclvity, so a sender must
        // post the same string.
        if ("ChuKuActivity".equals(event.getTag())) {
            //更新状态.
            ShaiXuanBean bean=(ShaiXuanBean)event.message;
            // Both filter fields are replaced. A null value drops that filter from the next
            // request.
            outStatus=bean.getStatus();
            outType=bean.getType();
            swipeToLoadLayout.autoRefresh();
        }else if ("ChuKuAdapter".equals(event.getTag())) {
            //出库单审核
            showProgressDialogIsCancelable("",false);
            // The event message must already be the request map; it is cast without a check.
            httpRequest(this, "/movewarehouseShopcart/auditGysMoveWarehouseOutMain.do", (Map<String,Object>) event.getMessage(), 180);

        }else if ("ChuKuDetailAclvity".equals(event.getTag())) {
            //刷新
            showProgressDialogIsCancelable("",false);
            reqData();
        }else if ("ChuKuAdapter_ChuKu".equals(event.getTag())) {
            //出库.
            long id=(Long)event.message;
            loadItemChuKuData(id);

        }
    }

    private void loadItemChuKuData(long id) {
        showProgressDialogIsCancelable("",false);
        Map<String,Object> map=new HashMap<>();
        map.put("id",id);
        map.put("orderType",2);
        httpRequest(this, "/movewarehouseShopcart/getGysMoveWarehouseOrder.do", map, 200);
    }

    private void doCHuku(long id, long houseId) {
        showProgressDialogIsCancelable("",false);
        Map<String,Object> map=new HashMap<>();
        map.put("id",id);
        // auditFlag 3 and rkId set this call apart from the plain audit with id 180, which uses
        // the same endpoint but a map built by the adapter.
        map.put("auditFlag",3);
        map.put("rkId",houseId);
        httpRequest(context, "/movewarehouseShopcart/auditGysMoveWarehouseOutMain.do", map, 210);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops EventBus from delivering events to this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
