/*
 * Shows the customers the user can visit as a paged list, with a separate planned-visits list that
 * is filled only from the first page. Pull-to-refresh sets `pager` to 1 and load-more increments
 * it; both go through `getVisitData`, which posts request id 140. The reply is routed to
 * `response140`, which replaces or appends to `visitCustomerBeans`, updates counts and empty
 * views, and sets the static `isHavaVisiting`/`visitingInfo` from an UNDERWAY entry. A
 * `MessageEvent` tagged "VisitSignInActivity" also reloads page 1, so EventBus is registered in
 * `initView` and unregistered in `onDestroy`.
 */
package com.pelretec.manager.YSActivity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.bean.ResponsePagerBean;
import com.pelretec.manager.R;
import com.pelretec.manager.YSAdapter.VisitCustomerAdapter;
import com.pelretec.manager.YSFragment.WorkFragment;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhactivity.SearchActivity_;
import com.pelretec.manager.dhactivity.glactivity.AddClientActivity_;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.VisitCustomerBean;
import com.pelretec.manager.dhbean.responsebean.VisitCustomerList;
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
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_visit_customer_list)
public class VisitCustomerActivity extends MyBaseActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Backing list owned by the main adapter: it is cleared on page 1 and appended to on later
     * pages, so the adapter is only notified and never replaced.
     */
    List<VisitCustomerBean> visitCustomerBeans = new ArrayList<>();


    @ViewById(R.id.swipe_target)
    RecyclerView swipe_target;
    @ViewById(R.id.swipe_target1)
    RecyclerView swipe_target1;
    @ViewById(R.id.tv_no_customer)
    TextView tv_no_customer;
    @ViewById(R.id.tv_num)
    TextView tv_num;
    @ViewById(R.id.tv_num1)
    TextView tv_num1;
    @ViewById(R.id.tv_no_plan)
    TextView tv_no_plan;
    /**
     * Static so other screens can read it: the visit in progress, taken from the first plan entry
     * if it is UNDERWAY, otherwise from the first main-list entry if that is UNDERWAY.
     */
    public static VisitCustomerBean visitingInfo;
    public static boolean isHavaVisiting = false;
    /**
     * `pager` is the page being requested and `loadedPager` the last page that returned; for
     * example, after pages 1 and 2, load-more asks for 3, and an empty page 3 drops both back to
     * 2.
     */
    int pager = 1;
    int loadedPager = 0;
    @ViewById(R.id.refreshLayout)
    SmartRefreshLayout swipeToLoadLayout;
    @ViewById(R.id.ll_no_order)
    LinearLayout ll_no_order;
    @ViewById(R.id.ib_right2)
    ImageButton ib_right2;

    @AfterViews
    void initView() {

        initTitle("客户拜访");
        EventBus.getDefault().register(this);
        ib_right2.setImageResource(R.mipmap.white_add);
        ib_right2.setVisibility(View.VISIBLE);
        swipe_target.setLayoutManager(new WrapContentLinearLayoutManager(context));
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipe_target.setNestedScrollingEnabled(false);
        swipe_target1.setNestedScrollingEnabled(false);
        // The main list gets flag 1 on a single adapter built over `visitCustomerBeans`; the plan
        // list gets a new adapter with flag 2 on each first-page reply.
        swipe_target.setAdapter(new VisitCustomerAdapter(this, R.layout.item_visit_customer, visitCustomerBeans, 1));
        // Triggers `onRefresh`, which sets `pager` to 1 and sends the first request, so no
        // explicit load call is needed here.
        swipeToLoadLayout.autoRefresh();

    }

    void getVisitData() {
        Map<String, Object> map = new HashMap<>();
        // The location comes from a static on `WorkFragment`; when it is null, the request goes
        // out without coordinates.
        if (WorkFragment.aMapLocation != null) {
            map.put("longitude", WorkFragment.aMapLocation.getLongitude());
            map.put("latitude", WorkFragment.aMapLocation.getLatitude());
        }
        // Page size is 20 and the page number is sent as a string, e.g. `pager` 3 becomes "3".
        map.put("pager", new ResponsePagerBean("20", "", pager + "", ""));
        httpRequest(this, "/visitSign/getMyCustomer.do", map, 140);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        // Reloads page 1 directly, without going through the refresh layout.
        if ("VisitSignInActivity".equals(event.getTag())) {
            pager = 1;
            getVisitData();
        }
    }

    @Click(R.id.ib_right2)
    void Click_ib_right2() {
        startActivity(new Intent(context, AddClientActivity_.class));
    }

    @Click(R.id.ib_right)
    void Click_ib_right() {
        Intent intent = new Intent(VisitCustomerActivity.this, SearchActivity_.class);
        intent.putExtra("SearchType", "SearchType_FOR_VISIT");
        startActivity(intent);
    }

    @Click(R.id.ll_visit_recode)
    void Click_ll_visit_recode() {
        Intent intent = new Intent(context, VisitRecordActivity_.class);
        startActivity(intent);
    }

    @Click(R.id.ll_visit_plan)
    void Click_ll_visit_plan() {
        Intent intent = new Intent(context, VisitPlanActivity_.class);
        startActivity(intent);
    }


    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId == 140) {
                response140(response);
            }
        } else {
            if (requestId == 140) {
                // Goes back to the last page that loaded, so the failed page is asked for again on
                // the next load-more.
                pager = loadedPager;
                DHUtils.recycleViewRestore(swipeToLoadLayout, false);
            }
        }

    }

    private void response140(ResponseBean response) {
        // Round-trips the generic response data through JSON to turn it into a
        // `VisitCustomerList`.
        VisitCustomerList visitCustomerList = gson.fromJson(gson.toJson(response.getData()), new TypeToken<VisitCustomerList>() {
        }.getType());
        // A null body only shows the empty view; the lists, counts and `pager` are left as they
        // were.
        if (visitCustomerList == null) {
            ll_no_order.setVisibility(View.VISIBLE);
        } else {
            ArrayList<VisitCustomerBean> plan_buyer_list = new ArrayList<>();
            // The plan list and its counter are rebuilt only on the first page; later pages leave
            // them untouched.
            if (pager == 1){
                if (visitCustomerList.getPlan_buyer_list() != null && visitCustomerList.getPlan_buyer_list().size() > 0) {
                    plan_buyer_list = visitCustomerList.getPlan_buyer_list();
                    tv_num1.setText("计划拜访" + visitCustomerList.getPlan_buyer_list().size() + "客户");
                    tv_no_plan.setVisibility(View.GONE);
                    swipe_target1.setVisibility(View.VISIBLE);
                    swipe_target1.setLayoutManager(new WrapContentLinearLayoutManager(context));
                    swipe_target1.setAdapter(new VisitCustomerAdapter(this, R.layout.item_visit_customer, visitCustomerList.getPlan_buyer_list(), 2));
                } else {
                    tv_num1.setText("计划拜访0客户");
                    tv_no_plan.setVisibility(View.VISIBLE);
                    swipe_target1.setVisibility(View.GONE);
                }
            }
            // Only the first planned entry is checked. On pages after the first isHavaVisiting keeps
            // the value set from page 1.
            if (plan_buyer_list.size() > 0 && "UNDERWAY".equals(plan_buyer_list.get(0).getVisitStatus())) {
                isHavaVisiting = true;
                visitingInfo = plan_buyer_list.get(0);
            } else if (pager == 1) {
                isHavaVisiting = false;
            }
            VisitCustomerList finalVisitCustomerList = visitCustomerList;
            List<VisitCustomerBean> list = visitCustomerList.getBuyer_list();
            // The remaining count is taken from the response's `moreInfo`, not from the size of
            // the list.
            tv_num.setText("剩余可拜访" + response.getMoreInfo() + "客户");
            if (pager == 1) {
                visitCustomerBeans.clear();
            }
            visitCustomerBeans.addAll(list);
            // An empty page means the end was passed, so `pager` is stepped back; with `pager` at
            // 3 and an empty reply it becomes 2, and the next load-more asks for 3 again.
            if (list.size() == 0) {
                pager--;
            }
            loadedPager = pager;
            if (visitCustomerBeans.size() == 0) {
                tv_no_customer.setVisibility(View.VISIBLE);
                swipe_target.setVisibility(View.GONE);
            } else {
                swipe_target.setVisibility(View.VISIBLE);
                tv_no_customer.setVisibility(View.GONE);
            }
            // The whole-screen empty view shows only when both the main list and this response's
            // plan list are empty.
            if (visitCustomerBeans.size() == 0 && (finalVisitCustomerList.getPlan_buyer_list() == null
                    || finalVisitCustomerList.getPlan_buyer_list().size()==0)) {
                ll_no_order.setVisibility(View.VISIBLE);
            } else {
                ll_no_order.setVisibility(View.GONE);
            }
            DHUtils.recycleViewRestore(swipeToLoadLayout, true);
            // a visit in progress among the plan list takes precedence
            if (isHavaVisiting==false) {
                // Falls back to the first main-list entry only when the plan list did not already
                // set a visit in progress.
                if (visitCustomerBeans != null && visitCustomerBeans.size() > 0  && "UNDERWAY".equals(visitCustomerBeans.get(0).getVisitStatus())) {
                    isHavaVisiting = true;
                    visitingInfo = visitCustomerBeans.get(0);
                }else {
                    isHavaVisiting = false;
                }
            }
            // The adapter is only notified because its backing list was changed in place.
            swipe_target.getAdapter().notifyDataSetChanged();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more asks for the next page; a failure or an empty reply brings `pager` back in the
        // response handler.
        pager++;
        getVisitData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pager = 1;
        getVisitData();
    }
}
