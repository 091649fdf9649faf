/*
 * Shows one visit plan, fetched from the server by the plan id the Intent carries. The plan's
 * buyers are listed with a colour for each visit status, and the owner can edit the plan or delete
 * the buyers not yet visited. Every reload goes through getPlanDetail: on resume, on
 * pull-to-refresh, and on the edit screen's EventBus message. onHttpRequestResult then hands the
 * parsed plan to setDate. setDate rebinds the views and resets planId-related state (visitType,
 * visitingBuyer, isHavaVisiting), which row clicks then read in goToVisitSignActvity. The EventBus
 * registration made in initView is released in onDestroy.
 */
package com.pelretec.manager.YSActivity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.ItemPlanBean;
import com.pelretec.manager.dhbean.responsebean.VisitCustomerBean;
import com.pelretec.manager.dhutils.DHUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_plan_detail)
public class VisitPlanDetailActivity extends MyBaseActivity implements OnRefreshListener {

    @ViewById(R.id.ib_right2)
    ImageButton ib_right2;
    @ViewById(R.id.tv_plan_customer_num)
    TextView tv_plan_customer_num;
    @ViewById(R.id.tv_customer_name)
    TextView tv_customer_name;
    @ViewById(R.id.tv_plan_num)
    TextView tv_plan_num;
    @ViewById(R.id.tv_time)
    TextView tv_time;
    @ViewById(R.id.tv_plan_visited_num)
    TextView tv_plan_visited_num;
    @ViewById(R.id.swipe_target)
    RecyclerView swipe_target;
    @ViewById(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    CustomPopWindow mCustomPopWindow;
    /**
     * Plan to show; it is 0 when the starting Intent lacks the "planId" extra, and it is sent
     * unchanged with every detail and delete request.
     */
    long planId;
    /**
     * Set by setDate and passed to the sign-in screen: 2 when the plan's createTime equals today's
     * date string, otherwise 1.
     */
    int visitType;

    /**
     * First buyer found with status UNDERWAY in the last bound plan, or null; isHavaVisiting is
     * true exactly when this is non-null.
     */
    ItemPlanBean.GysVisitPlanBuyersBean visitingBuyer;
    boolean isHavaVisiting = false;

    @AfterViews
    void initView() {
        initTitle("员工拜访计划");
        // Registration must happen before any edit event can arrive; onDestroy undoes it so the
        // bus stops holding this activity.
        EventBus.getDefault().register(this);
        ib_right2.setImageResource(R.mipmap.iv_dian);

        smartRefreshLayout.setEnableRefresh(true);
        // Only pull-down refresh is used; the plan is loaded in one request, so there is no
        // paging.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(this);

        // Runs before onResume, so the first getPlanDetail call already sees the real id.
        planId = this.getIntent().getLongExtra("planId", 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume also picks up changes made on the sign-in or record screens
        // opened from this one.
        getPlanDetail();
    }

    void getPlanDetail() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> param = new HashMap<>();
        param.put("id", planId);
        // Request code 110 tags this call so onHttpRequestResult and onHttpRequestErr can tell it
        // apart from the delete call (120).
        httpRequest(this, "/visitPlan/getGysVisitPlan.do", param, 110);
    }

    private void delPlan() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> param = new HashMap<>();
        param.put("id", planId);
        // The result arrives in onHttpRequestResult under code 120.
        httpRequest(this, "/visitPlan/delGysVisitPlan.do", param, 120);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        String tag = event.getTag();
        // The edit screen opened from the menu posts this tag after saving, so the shown plan is
        // reloaded; events with any other tag are ignored.
        if ("VisitPlanAddAndEditActivity_edit".equals(tag)) {
            getPlanDetail();
        }
    }

    @Click(R.id.ib_right2)
    void Click_ib_right2() {
        // The menu button is hidden by setDate for out-of-date plans, so this menu only opens for
        // current plans.
        showMenu(ib_right2, true);
    }

    void showMenu(View view, boolean isCanDel) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_menu, null);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the popup is closed whichever entry was tapped.
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                switch (v.getId()) {
                    case R.id.menu1:
                        Intent intent = new Intent(VisitPlanDetailActivity.this, VisitPlanAddAndEditActivity_.class);
                        intent.putExtra("planId", planId);
                        startActivity(intent);
                        break;
                    case R.id.menu2:
                        // Deletion runs only after the user confirms; the result is handled under
                        // request code 120.
                        DHUtils.showCommonMaterialDialog(context, "确定删除计划中剩余未拜访的客户?", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                delPlan();
                            }
                        });
                        break;
                }
            }
        };
        contentView.findViewById(R.id.menu1).setOnClickListener(listener);
        contentView.findViewById(R.id.menu2).setOnClickListener(listener);
        // Only the first two entries are used here, so the third is hidden.
        contentView.findViewById(R.id.menu3).setVisibility(View.GONE);


        //构造一个PopupWindow
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                //创建PopupWindow
                .create();


        int xOff = view.getWidth();
        // Measuring with an unspecified spec (0) gives the anchor's natural size even when it has
        // not yet been laid out.
        view.measure(0, 0);
        // Half the anchor width, negated: for a 48 px wide button the popup starts 24 px left of
        // the button's left edge and drops straight below it (y offset 0).
        int mShowMorePopupWindowWidth = -view.getMeasuredWidth() / 2;
        int mShowMorePopupWindowHeight = -view.getMeasuredHeight();
        //显示PopupWindow
        mCustomPopWindow.showAsDropDown(view, mShowMorePopupWindowWidth, 0);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestCode) {
        super.onHttpRequestResult(response, requestCode);
        // The refresh indicator is stopped whenever the detail request returns, whatever its status.
        if (requestCode == 110) {
            smartRefreshLayout.finishRefresh();
        }
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestCode == 110) {  //拜访计划详情
                // The data arrives as a generic object, so it is serialised back to JSON and
                // parsed again into an ItemPlanBean.
                ItemPlanBean planItem = gson.fromJson(gson.toJson(response.getData()), new TypeToken<ItemPlanBean>() {
                }.getType());
                setDate(planItem);
            } else if (requestCode == 120) {  //删除计划
                ToastManager.showShortCenterSuccessText(this, "删除成功");
                // Other screens listening for this tag can react to the deletion.
                EventBus.getDefault().post(new MessageEvent("VisitPlanDetailActivity", 1, 1));
                // With no data in the reply, nothing of the plan remains and the screen closes;
                // otherwise the server sent back the remaining plan, which is shown in place.
                if (response.getData() == null) finish();
                else {
                    ItemPlanBean planItem = gson.fromJson(gson.toJson(response.getData()), new TypeToken<ItemPlanBean>() {
                    }.getType());
                    setDate(planItem);
                }
            }
        }
    }

    @Override
    protected void onHttpRequestErr(String response, int requestCode) {
        super.onHttpRequestErr(response, requestCode);
        // A detail request that fails to get a reply stops the refresh indicator too.
        if (requestCode == 110) {
            smartRefreshLayout.finishRefresh();
        }
    }

    //绑定数据
    void setDate(ItemPlanBean itemPlanBean) {
        // Every load rebinds all views, so values from the previous load are overwritten rather
        // than merged; getGysVisitPlanBuyers must be non-null, since its size and items are read
        // below.
        tv_customer_name.setText(itemPlanBean.getPlanUserName());
        tv_plan_num.setText("计划拜访客户" + itemPlanBean.getPlanBuyerCount());
        tv_plan_visited_num.setText("未拜访客户" + itemPlanBean.getPlanBuyerLostCount());
        tv_time.setVisibility(View.VISIBLE);
        tv_plan_customer_num.setText("客户信息(" + itemPlanBean.getGysVisitPlanBuyers().size() + ")");
        tv_time.setText(itemPlanBean.getCreateTime());

        String nowDate = new SimpleDateFormat("yyy-MM-dd").format(new Date());
        // A plain string comparison, so a createTime holding anything beyond the formatted date
        // never matches and gives visitType 1.
        visitType = itemPlanBean.getCreateTime().equals(nowDate) ? 2 : 1;

        //判断计划是否过期
        boolean isOutOfDate = DHUtils.isBefore(itemPlanBean.getCreateTime());
        // Hiding the menu button stops editing or deleting a plan once it is past.
        if (isOutOfDate) {
            ib_right2.setVisibility(View.GONE);
        } else {
            ib_right2.setVisibility(View.VISIBLE);
        }

        //判断是否有拜访中，并获取
        isHavaVisiting = false;
        visitingBuyer = null;
        for (ItemPlanBean.GysVisitPlanBuyersBean tempItem : itemPlanBean.getGysVisitPlanBuyers()) {
            if ("UNDERWAY".equals(tempItem.getVisitPlanStatus())) {
                isHavaVisiting = true;
                visitingBuyer = tempItem;
                // Only the first underway buyer is tracked.
                break;
            }
        }

        swipe_target.setLayoutManager(new LinearLayoutManager(this));
        // A fresh adapter is built on every bind, so the list always reflects the newest plan and
        // the captured isOutOfDate flag.
        swipe_target.setAdapter(new CommonAdapter<ItemPlanBean.GysVisitPlanBuyersBean>(this, R.layout.item_visit_customer, itemPlanBean.getGysVisitPlanBuyers()) {
            @Override
            protected void convert(ViewHolder holder, final ItemPlanBean.GysVisitPlanBuyersBean item, int position) {
                holder.setText(R.id.tv_name, item.getBuyerName());
                holder.setText(R.id.tv_address, item.getBuyerAddress());
                TextView tv_visit_status = holder.getView(R.id.tv_visit_status);
              if ("UNDONE".equals(item.getVisitPlanStatus())) {
                    tv_visit_status.setTextColor(context.getResources().getColor(R.color.color_9));
                } else if ("ALREADY".equals(item.getVisitPlanStatus())) {
                    tv_visit_status.setTextColor(context.getResources().getColor(R.color.color_1e));
                } else if ("UNDERWAY".equals(item.getVisitPlanStatus())) {
                    tv_visit_status.setTextColor(context.getResources().getColor(R.color.color_ff67));
                } else if ("UNSIGNOUT".equals(item.getVisitPlanStatus())) {
                    tv_visit_status.setTextColor(context.getResources().getColor(R.color.color_ff67));
                }
                tv_visit_status.setText(item.getVisitPlanStatusDesc());

                final View itemView = holder.getView(R.id.ll_item);
                //判断是否失效
                if ("N".equals(item.getMarkType())) {
                    holder.setText(R.id.tv_buyer_status, "已失效");
                    itemView.setBackgroundResource(R.color.d2);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An invalid buyer only shows the server's explanation text and never
                            // opens another screen.
                            Snackbar.make(tv_customer_name, item.getMarkText(), Snackbar.LENGTH_LONG).show();
                        }
                    });
                } else {
                    holder.setText(R.id.tv_buyer_status, "");
                    itemView.setBackgroundResource(R.color.white);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A null status does nothing; statuses outside the four cases below
                            // are also ignored.
                            if (item.getVisitPlanStatus() != null) {
                                switch (item.getVisitPlanStatus()) {
                                    // Signed-in visits, finished or not yet signed out, open the
                                    // visit record by the buyer's sign id.
                                    case "UNSIGNOUT":
                                        Intent intent = new Intent(context, VisitRecordDetailActivity_.class);
                                        intent.putExtra("id", item.getPlanSignId());
                                        startActivity(intent);
                                        break;
                                    case "ALREADY":
                                        intent = new Intent(context, VisitRecordDetailActivity_.class);
                                        intent.putExtra("id", item.getPlanSignId());
                                        startActivity(intent);
                                        break;
                                    case "UNDONE":
                                        // A pending visit needs a current plan and the user's own
                                        // plan; an underway visit below is checked only for
                                        // ownership, so it can still be continued on an expired
                                        // plan.
                                        if (isOutOfDate) {
                                            Snackbar.make(tv_customer_name, "计划已经过期了不能操作", Snackbar.LENGTH_LONG).show();
                                        } else {
                                            if (itemPlanBean.isOwn() ) {
                                                goToVisitSignActvity(item);
                                            } else {
                                                Snackbar.make(tv_customer_name, "下属的计划不能操作", Snackbar.LENGTH_LONG).show();
                                            }
                                        }
                                        break;
                                    case "UNDERWAY":
                                        if ( itemPlanBean.isOwn() ) {
                                            goToVisitSignActvity(item);
                                        } else {
                                            Snackbar.make(tv_customer_name, "下属的计划不能操作", Snackbar.LENGTH_LONG).show();
                                        }

                                        break;
                                }

                            }

                        }
                    });
                }
            }
        });
    }

    void goToVisitSignActvity(ItemPlanBean.GysVisitPlanBuyersBean clickBuyer) {
        // Example: buyer A is UNDERWAY and the user taps pending buyer B; the ids differ, so the
        // dialog appears and confirming opens sign-in for A, not B. Tapping A itself skips the
        // dialog.
        boolean isShowDialog = false;
        //判断是否有正在拜访的，特殊处理
        if (isHavaVisiting && visitingBuyer.getBuyerId() != clickBuyer.getBuyerId()) {
            isShowDialog = true;
        }
        if (isShowDialog) {
            // Confirming sends the user to the buyer already being visited so that visit can be
            // signed out first; cancelling leaves the clicked buyer unopened.
            DHUtils.showCommonMaterialDialog(context, "您有拜访中的客户,是否返回签到页签退?", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    VisitCustomerBean visitCustomerBean = new VisitCustomerBean();
                    visitCustomerBean.setId(visitingBuyer.getBuyerId());
                    visitCustomerBean.setBuyerName(visitingBuyer.getBuyerName());
                    visitCustomerBean.setLatitude(visitingBuyer.getLatitude());
                    visitCustomerBean.setLongitude(visitingBuyer.getLongitude());
                    Intent intent = new Intent(context, VisitSignInActivity2_.class);
                    intent.putExtra("visitBean", visitCustomerBean);
                    // visitType comes from the last setDate call, telling the sign-in screen
                    // whether the plan is dated today.
                    intent.putExtra("visitType", visitType);
                    startActivity(intent);
                }
            });
        } else {
            VisitCustomerBean visitCustomerBean = new VisitCustomerBean();
            visitCustomerBean.setId(clickBuyer.getBuyerId());
            visitCustomerBean.setBuyerName(clickBuyer.getBuyerName());
            visitCustomerBean.setLatitude(clickBuyer.getLatitude());
            visitCustomerBean.setLongitude(clickBuyer.getLongitude());
            Intent intent = new Intent(context, VisitSignInActivity2_.class);
            intent.putExtra("visitBean", visitCustomerBean);
            intent.putExtra("visitType", visitType);
            startActivity(intent);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh reuses the normal load; the indicator is stopped when request 110
        // returns or fails.
        getPlanDetail();
    }
}
