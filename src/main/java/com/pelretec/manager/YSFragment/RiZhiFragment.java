/*
 * Shows one work type's work reports as a paged list with pull-to-refresh and load-more. Becoming
 * visible, or receiving a matching event from the report detail screen, starts an automatic
 * refresh. Refresh asks for page 1 and load-more for the next page. Results are merged into one
 * list that the adapter shares. req_pager and loadedPager keep the page count in step with the
 * rows actually shown, including after an empty page or a failed request.
 */
package com.pelretec.manager.YSFragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.bean.ResponsePagerBean;
import com.pelretec.manager.R;
import com.pelretec.manager.YSAdapter.WorkRiBaoAdapter;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.ItemRiBaoBean;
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

public class RiZhiFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {

    /**
     * Request id that marks this fragment's report-list responses in onHttpRequestResult.
     */
    private static final int REQ_RIZHI_LIST = 100;

    /**
     * Page number that the next request sends; onRefresh resets it to 1 and onLoadMore adds 1.
     */
    int req_pager = 1;
    /**
     * Last page whose rows are in riBaoBeanList; 0 until a page has loaded.
     */
    int loadedPager = 0;

    RecyclerView swipe_target;
    /**
     * The work type sent with each request and compared with event messages; setType must be
     * called before an event arrives or type.equals fails.
     */
    String type;

    SmartRefreshLayout smartRefreshLayout;

    /**
     * Created once and handed to the adapter in onCreateView, so it is only ever cleared and
     * refilled in place, never replaced.
     */
    List<ItemRiBaoBean> riBaoBeanList = new ArrayList<>();
    LinearLayout ll_no_order;
    boolean isCreateView=false;

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate but the views only exist after onCreateView, so a true value means the
        // fragment has reached creation.
        isCreateView=true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_smart_recyleview, container, false);
        swipe_target = view.findViewById(R.id.swipe_target);
        smartRefreshLayout = view.findViewById(R.id.refreshLayout);
        ll_no_order=view.findViewById(R.id.ll_no_order);
        swipe_target.setLayoutManager(new WrapContentLinearLayoutManager(context));
        swipe_target.setAdapter(new WorkRiBaoAdapter(context, riBaoBeanList));
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so detail-screen events only refresh the
        // list while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isCreateView) {
                smartRefreshLayout.autoRefresh();
            }else {
                // Views may not exist yet; refresh a little later
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        smartRefreshLayout.autoRefresh();
                    }
                },800);

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        if ("KaoQingRIZhiDetailActivity".equals(event.getTag())) {
            // Only the fragment whose type equals the event message reloads; fragments for other
            // work types ignore it.
            if (type.equals(event.getMessage().toString())) {
                smartRefreshLayout.autoRefresh();
            }
        }
    }

    void getRizhiList() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("workType", type);
        // The request page goes in as a string in the pager bean's third argument.
        map.put("pager", new ResponsePagerBean("20", "", req_pager + "", ""));
        httpRequest(context, "/attendancework/queryWorkreports.do", map, REQ_RIZHI_LIST);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus())) {
            switch (requestId) {
                case REQ_RIZHI_LIST:
                    List<ItemRiBaoBean> list = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<ItemRiBaoBean>>() {
                    }.getType());
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // The clear is checked before the empty-page decrement below, so an empty
                    // refresh still wipes the old rows.
                    if (req_pager==1) {
                        riBaoBeanList.clear();
                    }
                    riBaoBeanList.addAll(list);

                    // Example: pages 1 and 2 are shown and load-more asks for 3, which is empty;
                    // req_pager returns to 2, loadedPager stays 2, and the footer shows no more
                    // data.
                    if (list.size()==0) {
                        req_pager--;
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    loadedPager = req_pager;
                    if (riBaoBeanList.size()==0) {
                        ll_no_order.setVisibility(View.VISIBLE);
                    }else {
                        ll_no_order.setVisibility(View.GONE);
                    }
                    DHUtils.recycleViewRestore(smartRefreshLayout,true);
                    // The adapter shares riBaoBeanList, so notifying it is enough to redraw after
                    // the in-place update.
                    swipe_target.getAdapter().notifyDataSetChanged();
                    break;

            }
        }else {
            if (requestId==REQ_RIZHI_LIST) {
                // Goes back to the last page that loaded, so the next load-more asks for the page
                // after the rows still shown (page 1 if none has loaded).
                req_pager = loadedPager;
                DHUtils.recycleViewRestore(smartRefreshLayout,false);

            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is raised before the request; a failure or an empty page brings it back down.
        req_pager++;
        getRizhiList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Starting at page 1 makes the success handler clear the old rows before adding the new
        // ones.
        req_pager = 1;
        getRizhiList();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
