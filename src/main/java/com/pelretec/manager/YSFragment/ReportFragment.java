/*
 * Shows the report center as a two-column grid of statistic cards fetched from the server. Every
 * onResume starts an automatic refresh, which calls onRefresh, which sends request 1. A successful
 * response replaces the list and builds a new adapter; an odd number of cards is padded with one
 * placeholder cell. Tapping a card opens the detail activity with that card's bean. Load-more is
 * turned off, so each fetch is a single unpaged request.
 */
package com.pelretec.manager.YSFragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.ReportItemDetailActivity_;
import com.pelretec.manager.dhbean.ItemReportBean;
import com.pelretec.manager.dhutils.DHUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_report)
public class ReportFragment extends BaseFragment implements OnRefreshListener {
    @ViewById(R.id.ib_back)
    ImageButton ib_back;
    @ViewById(R.id.tv_title)
    TextView tv_title;

    @ViewById(R.id.swipe_target)
    RecyclerView swipe_target;

    @ViewById(R.id.ll_no_order)
    LinearLayout ll_no_order;
    List<ItemReportBean> itemReportBeanList;

    @ViewById(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;



    @AfterViews
    void initView() {
        ib_back.setVisibility(View.GONE);
        tv_title.setText("报表中心");
        // The empty view starts hidden and is only shown once a successful response brings no
        // cards.
        ll_no_order.setVisibility(View.GONE);
        smartRefreshLayout.setOnRefreshListener(this);
        // The statistics list comes in one request, so only pull-to-refresh is kept.
        smartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh listener set in initView turns this into a call to getReportData each time
        // the page resumes.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    void getReportData() {
        httpRequest(context, "/v1/Statistics/getStatisticsList.do", new Object(), 1);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus())) {
            switch (requestId) {
                case 1:
                    // DHUtils.recycleViewRestore gets true here and false on failure, so every
                    // refresh started by onResume receives one matching call.
                    DHUtils.recycleViewRestore(smartRefreshLayout,true);
                    // A new list is parsed each time, so the padding cell added by setAdapter
                    // never piles up across refreshes.
                    itemReportBeanList = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<ItemReportBean>>() {
                    }.getType());
                    if (itemReportBeanList != null && itemReportBeanList.size() > 0) {
                        setAdapter();
                        ll_no_order.setVisibility(View.GONE);
                    } else {
                        // With no cards setAdapter is not called, and any adapter from an earlier
                        // refresh stays attached behind the empty view.
                        ll_no_order.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }else {
            if (requestId==1) {
                DHUtils.recycleViewRestore(smartRefreshLayout,false);
            }
        }
    }

    void setAdapter() {
        // Pad to an even count so the two-column grid is filled
        final boolean padded = itemReportBeanList.size()%2!=0;
        if (padded) {
            itemReportBeanList.add(new ItemReportBean());
        }
        // The adapter is given the list itself, so the padding bean added above is part of what it
        // draws.
        swipe_target.setLayoutManager(new GridLayoutManager(context, 2));
        swipe_target.setAdapter(new CommonAdapter<ItemReportBean>(context, R.layout.item_report, itemReportBeanList) {
            @Override
            protected void convert(ViewHolder holder, final ItemReportBean o, int position) {
                // The padded last cell shows the "soon" placeholder
                if (padded && position == itemReportBeanList.size() - 1) {

                    holder.setVisible(R.id.tv_soon, true);
                    holder.setVisible(R.id.ll_item, false);

                } else {

                    holder.setVisible(R.id.tv_soon, false);
                    holder.setVisible(R.id.ll_item, true);

                    holder.setText(R.id.tv_top_title, o.getTitleName());
                    holder.setText(R.id.tv_num, o.getSubtitleValue());
                    holder.setText(R.id.tv_num2, o.getThreetitleName() + o.getThreetitleValue());
                    holder.setText(R.id.tv_current_months, o.getSubtitleName());

                    // Only an empty subtitle name hides this text; a null name leaves it visible.
                    holder.setVisible(R.id.tv_current_months,!"".equals(o.getSubtitleName()));

                    holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(context, ReportItemDetailActivity_.class);
                            // The whole bean goes under the "type" key, so the detail activity
                            // must read it from that extra.
                            intent.putExtra("type",o);
                            startActivity(intent);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getReportData();
    }
}
