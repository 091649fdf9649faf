/*
 * Sets up a screen titled 新增计划 with a search button, a RecyclerView and a pull-to-refresh layout
 * that reports refresh and load-more gestures back to this activity. Those callbacks keep a page
 * counter, pager, which is reset to 1 on refresh and advanced by one on each load-more. The
 * activity registers with EventBus once its views are ready and unregisters in onDestroy.
 */
package com.pelretec.manager.YSActivity;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.infrastructure.bean.ResponseBean;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.view_topbar_recyleview2)
public class VisitAddPlanActivity extends MyBaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @ViewById(R.id.swipe_target)
    RecyclerView swipe_target;
    @ViewById(R.id.refreshLayout)
    SmartRefreshLayout swipeToLoadLayout;
    @ViewById(R.id.ib_right2)
    ImageButton ib_right2;
    @ViewById(R.id.tv_num)
    TextView tv_num;
    @ViewById(R.id.ll_no_order)
    LinearLayout ll_no_order;
    /**
     * 1-based page number, starting at the first page.
     */
    int  pager=1;

    @AfterViews
    void initView(){
        initTitle("新增计划");

        EventBus.getDefault().register(this);
        ib_right2.setImageResource(R.mipmap.ic_search);
        ib_right2.setVisibility(View.VISIBLE);

        swipe_target.setLayoutManager(new WrapContentLinearLayoutManager(context));
        // Both listeners are this activity itself, which implements OnRefreshListener and
        // OnLoadMoreListener.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);


    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {


    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus())) {
        }

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Each load-more moves to the next page, so after two load-mores pager is 3.
        pager++;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh restarts paging from the first page.
        pager=1;
    }
}
