/*
 * Shows a month calendar of visit plans and, below it, the plans for one chosen day; department
 * users can filter the list by staff member and approve or reject plans. The field planDate is the
 * shared state: initView, calendar clicks and month changes set it, and then getPlanList (request
 * 110) and getPlanMonthList (request 130) send it to the server. Every reply comes back through
 * onHttpRequestResult, which branches on the request id. EventBus messages from the add/edit
 * screen, the detail screen and the list adapter trigger a refresh or an audit call (333). The bus
 * is registered in initView and unregistered in onDestroy.
 */
package com.pelretec.manager.YSActivity;

import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.google.gson.reflect.TypeToken;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.SharePrefUtil;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.YSAdapter.VisitPlanManagerAdapter;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhapplication.Constants;
import com.pelretec.manager.dhbean.ItemYeWuYuan;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.ItemPlanBean;
import com.pelretec.manager.dhbean.responsebean.ItemPlanMonthBean;
import com.pelretec.manager.dhutils.DHUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_plan_calendar)
public class VisitPlanActivity extends MyBaseActivity implements CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener {

    @ViewById(R.id.tv_lunar)
    TextView mTextLunar;
    @ViewById(R.id.tv_year)
    TextView mTextYear;
    @ViewById(R.id.tv_month_day)
    TextView mTextMonthDay;
    @ViewById(R.id.tv_current_day)
    TextView mTextCurrentDay;
    @ViewById(R.id.calendarView)
    CalendarView mCalendarView;
    @ViewById(R.id.calendarLayout)
    CalendarLayout mCalendarLayout;
    @ViewById(R.id.fl_current)
    FrameLayout fl_current;
    @ViewById(R.id.ib_right)
    ImageButton ib_right;
    @ViewById(R.id.ib_right2)
    ImageButton ib_right2;
    @ViewById(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Holds the selected day as year-month-day text; the month is zero-padded but the day is not,
     * so month 3, day 5 gives "...-03-5".
     */
    String planDate = null;
    /**
     * Used only to parse planDate back into a year and month in setCalendar.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyy-MM-dd");

    /**
     * "Y" marks a department user; only then is the staff filter button shown and a staff id sent
     * with the plan list request.
     */
    String isDepartment = SharePrefUtil.getString(context, Constants.SP_isDepartment, "N");

    List<ItemYeWuYuan> yeWuYuanList;

    /**
     * Index into yeWuYuanList and strings. Index 0 is the "全部" entry and means no staff filter;
     * index 1 is the logged-in user.
     */
    int currentSelectYewuyuan = 0;
    List<String> strings = new ArrayList<>();

    @AfterViews
    void initView() {

        initTitle("计划管理");

        // Must be paired with the unregister in onDestroy, otherwise events keep reaching a
        // finished activity.
        EventBus.getDefault().register(VisitPlanActivity.this);

        ib_right.setImageResource(R.mipmap.white_add);
        ib_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VisitPlanActivity.this, VisitPlanAddAndEditActivity_.class);
                // The editor opens on the day currently selected in the calendar.
                intent.putExtra("planDate", planDate);
                startActivity(intent);
            }
        });
        // Stays hidden until the staff list (request 120) arrives, so the picker can never be
        // opened before yeWuYuanList and strings are filled.
        ib_right2.setVisibility(View.GONE);
        ib_right2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DHUtils.createOptionPicker(VisitPlanActivity.this, strings, currentSelectYewuyuan, new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        currentSelectYewuyuan = index;

                        // Only the day list is reloaded, because the month count request carries
                        // no staff filter.
                        getPlanList();

                    }
                }).show();

            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnMonthChangeListener(this);

        mTextYear.setText(String.valueOf(mCalendarView.getCurYear()));
        mTextMonthDay.setText(mCalendarView.getCurMonth() + "月" + mCalendarView.getCurDay() + "日");
        mTextLunar.setText("今日");
        mTextCurrentDay.setText(String.valueOf(mCalendarView.getCurDay()));

        fl_current.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.scrollToCurrent();
            }
        });

        // Pads one-digit months with a leading zero, so month 3 gives "-03-" and month 11 gives
        // "-11-".
        if (mCalendarView.getCurMonth()<10){
            planDate = mCalendarView.getCurYear() +"-0"+ mCalendarView.getCurMonth() + "-" + mCalendarView.getCurDay();
        }else{
            planDate = mCalendarView.getCurYear() +"-"+ mCalendarView.getCurMonth() + "-" + mCalendarView.getCurDay();
        }
        // Only the staff list loads here; the day and month data load in onResume, which runs
        // after this setup.
        getUseList();
    }


    @Override
    public void onResume() {
        super.onResume();
        getPlanMonthList();
        getPlanList();
    }


    boolean isOutofDate;

    void getPlanList() {

        // Past days get no add button; the result is read later when request 110 returns.
        isOutofDate = DHUtils.isBefore(planDate);

        showProgressDialogIsCancelable("", false);
        Map<String, Object> param = new HashMap<>();
        param.put("createTime", planDate);
        // Index 0 ("全部", id -1) is skipped, so that placeholder id is never sent; any other index
        // sends a one-element id list.
        if ("Y".equals(isDepartment) && currentSelectYewuyuan != 0) {
            List<Long> ids = new ArrayList<Long>();
            ids.add(yeWuYuanList.get(currentSelectYewuyuan).getId());
            param.put("planUserIds", ids);
        }
        httpRequest(this, "/visitPlan/getGysVisitPlanList.do", param, 110);
    }



    void auditPaln(long id, String isAudit) {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        param.put("isAudit", isAudit);
        httpRequest(this, "/visitPlan/doAuditGysVisitPlan.do", param, 333);
    }

    /**
     * Requests the per-day plan counts for the month of planDate; the reply (130) is drawn on the
     * calendar by setCalendar.
     */
    void getPlanMonthList() {

        Map<String, Object> param = new HashMap<>();
        param.put("createTime", planDate);

        httpRequest(this, "/visitPlan/getGysVisitPlanBuyerByUserIdAndMonthCount.do", param, 130);
    }

    void getUseList() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> param = new HashMap<>();

        httpRequest(this, "/visitPlan/getGysUserListByDepartmentId.do", param, 120);
    }

    /**
     * Approvals and edits happen on other screens or in the adapter; they report back through
     * tagged MessageEvents.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        if ("VisitPlanAddAndEditActivity_add".equals(event.getTag())) {
            getPlanMonthList();
            getPlanList();
        }else  if ("VisitPlanDetailActivity".equals(event.getTag())) {
            getPlanMonthList();
            getPlanList();
        }
        else  if ("VisitPlanManagerAdapter".equals(event.getTag())) {
            // Code 1 approves ("Y") and code 2 rejects ("N"); the message must be a Long plan id,
            // and any other code is ignored.
            if (event.getCode() == 1) {
                auditPaln((Long) event.getMessage(), "Y");
            }else if  (event.getCode() == 2) {
                auditPaln((Long) event.getMessage(), "N");
            }
        }
    }


    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // Replies whose status is not "SUCCESS" are passed to the base class and otherwise ignored
        // here.
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId == 110) {
                // The data is converted to JSON and back, so the generic response object becomes
                // typed beans.
                List<ItemPlanBean> list = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<ItemPlanBean>>() {
                }.getType());
                mRecyclerView.setAdapter(new VisitPlanManagerAdapter(this, R.layout.item_plan_manager_agree, list));
                // The add button appears only for a day that has no plans and is not in the past;
                // in that case a toast also reports that there are no plans.
                if ((list != null && list.size() > 0) || isOutofDate) {
                    ib_right.setVisibility(View.GONE);
                } else {
                    ib_right.setVisibility(View.VISIBLE);
                    ToastManager.showShortText(this,"当天暂时没有计划");
                }

            } else if (requestId == 120) {
                yeWuYuanList = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<ItemYeWuYuan>>() {
                }.getType());
                // Two entries are put in front of the server list: "全部" at 0 and the current user
                // at 1, read from shared preferences. The picker labels in strings follow this
                // same order, so picker indexes match list indexes.
                if (yeWuYuanList != null) {

                    ItemYeWuYuan itemYeWuYuan = new ItemYeWuYuan();
                    itemYeWuYuan.setId(-1L);
                    itemYeWuYuan.setUserName("全部");

                    ItemYeWuYuan itemYeWuYuan2 = new ItemYeWuYuan();
                    itemYeWuYuan2.setId(SharePrefUtil.getLong(VisitPlanActivity.this, Constants.SP_USER_ID, 0L));
                    itemYeWuYuan2.setUserName(SharePrefUtil.getString(VisitPlanActivity.this, Constants.SP_user_name, ""));

                    yeWuYuanList.add(0, itemYeWuYuan);
                    yeWuYuanList.add(1, itemYeWuYuan2);

                    strings.clear();
                    for (ItemYeWuYuan itemYeWuYuan1 : yeWuYuanList) {
                        strings.add(itemYeWuYuan1.getUserName());
                    }

                    ib_right2.setVisibility("Y".equals(isDepartment) ? View.VISIBLE : View.GONE);
                }
            } else if (requestId == 130) {
                List<ItemPlanMonthBean> list = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<ItemPlanMonthBean>>() {
                }.getType());

                setCalendar(list);



            }else if (requestId == 133) {
                ToastManager.showShortText(this,"操作成功");
                getPlanList();
            }else if (requestId == 333) {
                // Reply to auditPaln; the day list is reloaded so it shows the new audit state.
                Snackbar.make(mRecyclerView, "操作成功", Snackbar.LENGTH_LONG).show();
                getPlanList();
            }
        }

    }

    /**
     * Each entry's planDate is taken as a day number inside the year and month of the current
     * planDate. For example, an entry with "12" and count 3 marks day 12 of that month with the
     * text "3". The markers are keyed by the calendar's string form, and the previous set is
     * replaced.
     */
    private void setCalendar(List<ItemPlanMonthBean> list) {
        if (list != null) {
            Map<String, Calendar> map = new HashMap<>();
            for (ItemPlanMonthBean itemInfo : list) {
                try {
                    Date date = sdf.parse(planDate);
                    java.util.Calendar c = java.util.Calendar.getInstance();
                    c.setTime(date);
                    Calendar calendar = new Calendar();
                    calendar.setYear(c.get(java.util.Calendar.YEAR));
                    // java.util.Calendar months start at 0, while the calendar view's months start
                    // at 1.
                    calendar.setMonth(c.get(java.util.Calendar.MONTH) + 1);
                    calendar.setDay(Integer.parseInt(itemInfo.getPlanDate()));
                    calendar.setSchemeColor(getResources().getColor(R.color.color_1e));
                    calendar.setScheme("" + itemInfo.getPlanBuyerCount());

                    map.put(calendar.toString(), calendar);
                } catch (ParseException e) {
                    // If planDate cannot be parsed, that entry is skipped and the other entries
                    // are still marked.
                    e.printStackTrace();
                }

            }

            mCalendarView.setSchemeDate(map);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(VisitPlanActivity.this);
    }

    /**
     * In the current month, the selection moves to today's day number; in any other month it moves
     * to day 01. Both the marks and the day list are then reloaded.
     */
    @Override
    public void onMonthChange(int i, int i1) {
        java.util.Calendar vv = java.util.Calendar.getInstance();
        vv.setTime(new Date());
        // The view reports months starting at 1, so one is added to the zero-based month before
        // comparing.
        if (vv.get(java.util.Calendar.YEAR) == i && vv.get(java.util.Calendar.MONTH) + 1 == i1) {
            if (i1 < 10) {
                planDate = i + "-0" + i1 + "-" + vv.get(java.util.Calendar.DAY_OF_MONTH);
            } else {
                planDate = i + "-" + i1 + "-" + vv.get(java.util.Calendar.DAY_OF_MONTH);
            }
        } else {
            if (i1 < 10) {
                planDate = i + "-0" + i1 + "-" + "01";
            } else {
                planDate = i + "-" + i1 + "-" + "01";
            }
        }
        getPlanMonthList();
        getPlanList();

    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        mTextLunar.setVisibility(View.VISIBLE);
        mTextYear.setVisibility(View.VISIBLE);
        mTextMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
        mTextYear.setText(String.valueOf(calendar.getYear()));
        mTextLunar.setText(calendar.getLunar());
        // Only user clicks change planDate and reload the day list; selections made by the view
        // itself update just the header text.
        if (isClick) {
            if (calendar.getMonth()<10){
                planDate = calendar.getYear() +"-0"+ calendar.getMonth() + "-" + calendar.getDay();
            }else{
                planDate = calendar.getYear() +"-"+ calendar.getMonth() + "-" + calendar.getDay();
            }

            // The month counts are not reloaded here, because a click within a month leaves them
            // unchanged; onMonthChange covers month switches.
            getPlanList();
        }

    }
}
