/*
 * Shows a paged, pull-to-refresh list of return orders (退货单) loaded from
 * /v1/rejected/getRejectedList.do, with a search screen and a filter screen opened from the top
 * bar. Refresh and load-more both set pager and then call getOrdeDate, which builds the request
 * from the current shuaiXuanTuiHuo filter. onHttpRequestResult, matched by flag 199, then replaces
 * or appends rows in rejectedOrderList, which the adapter displays. A filter returned through
 * request code 9 replaces shuaiXuanTuiHuo and starts a new refresh, so filtered results start
 * again at page 1.
 */
package com.pelretec.manager.YSActivity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.bean.ResponsePagerBean;
import com.pelretec.manager.R;
import com.pelretec.manager.YSAdapter.TuiHuoDanListAdapter;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhactivity.SearchActivity_;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.RejectedOrderBean;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

/**
 * 退货单列表
 */
@EActivity(R.layout.view_topbar_recyleview)
public class TuiHuoDanListActivity extends MyBaseActivity implements OnLoadMoreListener, OnRefreshListener {
    @ViewById(R.id.swipe_target)
    RecyclerView swipe_target;
    @ViewById(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
   @ViewById(R.id.ll_no_order)
    View ll_no_order;

    /**
     * Rows shown by the adapter. The response handler clears and refills this same list instead of
     * replacing it, so the adapter given it in initView sees the changes.
     */
    ArrayList<RejectedOrderBean> rejectedOrderList = new ArrayList<>();
    /**
     * Pages are 1-based. A refresh resets this to 1, a load-more increments it before the request,
     * and a failed request sets it back to the last page that loaded (0 before any has).
     */
    int pager = 1;
    /**
     * Page of the last successful list response. Example: after pages 1 and 2 load this is 2; a
     * load-more sets pager to 3, and if that request fails pager goes back to 2.
     */
    private int loadedPager = 0;
    /**
     * Current filter. It is null until the filter screen returns one, and then getOrdeDate sends
     * only the pager.
     */
    ShuaiXuanTuiHuo shuaiXuanTuiHuo;

    @AfterViews
    void initView() {
        initTitle("退货单列表");
        // This registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        swipe_target.setLayoutManager(new WrapContentLinearLayoutManager(this));
        smartRefreshLayout.setOnLoadMoreListener(this);//上拉加载操作接口
        smartRefreshLayout.setOnRefreshListener(this);//下拉刷新操作接口
        // The listeners are set first so that this automatic refresh runs onRefresh, which loads
        // page 1.
        smartRefreshLayout.autoRefresh();
        swipe_target.setLayoutManager(new WrapContentLinearLayoutManager(this));
        swipe_target.setAdapter(new TuiHuoDanListAdapter(this,R.layout.item_tuihuoordermultiplegoods, rejectedOrderList));
    }

    @Click(R.id.ib_right)
    void Click_ib_right(){
        Intent intent=new Intent(this, SearchActivity_.class);
        intent.putExtra("SearchType","SearchType_FOR_TUIHUO_LIST");
        startActivity(intent);
    }
    @Click(R.id.ib_right2)
    void Click_ib_right2(){
        Intent intent=new Intent(this, TuiHuoOrderFiltrateActivity_.class);
        // Passes the current filter, which is null before one has been chosen.
        intent.putExtra("shuaiXuanTuiHuo",shuaiXuanTuiHuo);
        intent.putExtra("type",TuiHuoOrderFiltrateActivity.ORDER_FILTER);
        // Request code 9 must match @OnActivityResult(9) below.
        startActivityForResult(intent,9);
    }
    @OnActivityResult(9)
    void onResult(int resultCode, Intent data){
        // If the filter screen returns no data, the old filter and the list stay as they are.
        if(data!=null){
            shuaiXuanTuiHuo= (ShuaiXuanTuiHuo) data.getSerializableExtra("shuaiXuanTuiHuo");
            if(shuaiXuanTuiHuo!=null){
                smartRefreshLayout.autoRefresh();
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent messageEvent) {
    }


    private void getOrdeDate() {
        Map<String, Object> map = new HashMap<>();
        // Each filter field is sent only when it is set. For type and status, an empty name or
        // "ALL" also means no condition, so that key is left out.
        if (shuaiXuanTuiHuo != null && shuaiXuanTuiHuo.getRejectedType() != null && !"".equals(shuaiXuanTuiHuo.getRejectedType().getName()) && !"ALL".equals(shuaiXuanTuiHuo.getRejectedType().getName())) {
            map.put("rejectedType", shuaiXuanTuiHuo.getRejectedType().getName());
        }
        if (shuaiXuanTuiHuo != null && shuaiXuanTuiHuo.getRejectedStatus() != null && !"".equals(shuaiXuanTuiHuo.getRejectedStatus().getName()) && !"ALL".equals(shuaiXuanTuiHuo.getRejectedStatus().getName())) {
            map.put("rejectedStatus", shuaiXuanTuiHuo.getRejectedStatus().getName());
        }
        if (shuaiXuanTuiHuo != null && shuaiXuanTuiHuo.getCreateTime() != null && !"".equals(shuaiXuanTuiHuo.getCreateTime())) {
            map.put("createTime", shuaiXuanTuiHuo.getCreateTime());
        }
        if (shuaiXuanTuiHuo != null && shuaiXuanTuiHuo.getEndTime() != null && !"".equals(shuaiXuanTuiHuo.getEndTime())) {
            map.put("endTime", shuaiXuanTuiHuo.getEndTime());
        }
        // The page number is passed as a string; for example, page 3 becomes "3".
        map.put("pager", new ResponsePagerBean("30", "", pager + "", ""));
        // Flag 199 routes the answer to the list branch of onHttpRequestResult.
        httpRequest(this, "/v1/rejected/getRejectedList.do", map, 199);
    }


    @Override
    protected void onHttpRequestResult(ResponseBean responseBean, int flag) {
        super.onHttpRequestResult(responseBean, flag);
        if ("SUCCESS".equals(responseBean.getCallStatus())) {
            if (flag == 199) {
                List<RejectedOrderBean> rejectedOrderBeanList = this.gson.fromJson(this.gson.toJson(responseBean.getData()), new TypeToken<List<RejectedOrderBean>>() {
                }.getType());
                // Page 1 (a refresh) replaces the rows, and later pages append to them.
                if (pager == 1) {
                    rejectedOrderList.clear();
                }
                loadedPager = pager;
                rejectedOrderList.addAll(rejectedOrderBeanList);
                // The empty view depends on the whole list, so an empty later page after rows are
                // already shown keeps it hidden.
                if(rejectedOrderList.size()==0){
                    ll_no_order.setVisibility(View.VISIBLE);
                }else{
                    ll_no_order.setVisibility(View.GONE);
                }
                DHUtils.recycleViewRestore(smartRefreshLayout, true);
                swipe_target.getAdapter().notifyDataSetChanged();
            }
        } else {
            if (flag == 199) {
                // Returns to the last page that loaded, so the next load-more asks for the page
                // after the rows still shown.
                pager = loadedPager;
                DHUtils.recycleViewRestore(smartRefreshLayout, false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request so that it asks for the next page; a failure undoes this
        // through loadedPager.
        pager++;
        getOrdeDate();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pager = 1;
        getOrdeDate();
    }
}
