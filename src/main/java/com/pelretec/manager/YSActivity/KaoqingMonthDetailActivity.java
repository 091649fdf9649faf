/*
 * Shows an attendance month as a calendar and, for a chosen day, the clock-in and clock-out state
 * along with approval and make-up card requests. A month change builds selectdate and requests the
 * month's day statuses (request code 200). That result marks each day on the calendar and then
 * requests the chosen day's detail (code 100), which fills kaoQingShiftBean and calls setData.
 * Clicking a day only resets selectdate and requests the detail. setData fills two request lists,
 * may add approval marks, and after a 500 ms delay picks state codes for setShangXiaBanView from
 * the day's sign type and card record.
 */
package com.pelretec.manager.YSActivity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.bean.ResponsePagerBean;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.ReportEnumBean;
import com.pelretec.manager.dhbean.responsebean.ItemBukaBean;
import com.pelretec.manager.dhbean.responsebean.ItemDayKaoQing;
import com.pelretec.manager.dhbean.responsebean.ItemShengPiBean;
import com.pelretec.manager.dhbean.responsebean.KaoQingShiftBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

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
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_kaoqing_month_detail)
public class KaoqingMonthDetailActivity extends MyBaseActivity implements CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener {

    /**
     * sdf1 turns selectdate into a Date in setData and differentDays. It also parses unpadded
     * days, so a selectdate ending in -03-5 still reads as the 5th of March.
     */
    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * sdf3 formats punch times as hours and minutes. In getDayDetail it also supplies the current
     * clock time that is joined to selectdate.
     */
    SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm");
    /**
     * The chosen day as year-month-day text. It starts as today, zero-padded, but the later
     * builders pad only the month, so the day can be one digit. Every request and both make-up
     * intents read it.
     */
    String selectdate = sdf1.format(new Date());
    /**
     * Calendar marks keyed by each mark's toString. setCalendar rebuilds it from the month list,
     * setData adds approval marks to it, and the whole map is handed to the calendar after each
     * put.
     */
    Map<String, Calendar> mapCalendar = new HashMap<>();
    /**
     * Day statuses from the last code-200 response; they are only passed on to setCalendar.
     */
    List<ItemDayKaoQing> itemDayKaoQingList;
    /**
     * The chosen day's detail from the code-100 response. setData, setShangXiaBanView and both
     * list adapters dereference it, so none of them may run before that response arrives.
     */
    KaoQingShiftBean kaoQingShiftBean;

    @ViewById(R.id.calendarView)
    CalendarView mCalendarView;
    @ViewById(R.id.calendarLayout)
    CalendarLayout mCalendarLayout;
    @ViewById(R.id.tv_month_day)
    TextView mTextMonthDay;
    @ViewById(R.id.tv_year)
    TextView mTextYear;
    @ViewById(R.id.tv_lunar)
    TextView mTextLunar;
    @ViewById(R.id.tv_current_day)
    TextView mTextCurrentDay;
    @ViewById(R.id.fl_current)
    FrameLayout fl_current;
    @ViewById(R.id.ib_right)
    ImageButton ib_right;
    @ViewById(R.id.txt_right)
    TextView txt_right;
    @ViewById(R.id.tv_daka_time)
    TextView tv_daka_time;
    @ViewById(R.id.tv_shangban_time)
    TextView tv_shangban_time;
    @ViewById(R.id.tv_xia_time)
    TextView tv_xia_time;
    @ViewById(R.id.ll_shift_xia_distance)
    View ll_shift_xia_distance;
    @ViewById(R.id.ll_xiuxi)
    View ll_xiuxi;
    @ViewById(R.id.ll_daka_shang)
    View ll_daka_shang;
    @ViewById(R.id.ll_daka_xia)
    View ll_daka_xia;
    @ViewById(R.id.ll_shang_distance)
    View ll_shang_distance;
    @ViewById(R.id.tv_daka_xia_status)
    TextView tv_daka_xia_status;
    @ViewById(R.id.tv_daka_shang_status)
    TextView tv_daka_shang_status;
    @ViewById(R.id.tv_xia_daka_time)
    TextView tv_xia_daka_time;
    @ViewById(R.id.tv_address_shang)
    TextView tv_address_shang;
    @ViewById(R.id.tv_address_xia)
    TextView tv_address_xia;
    @ViewById(R.id.tv_shang_distance)
    TextView tv_shang_distance;
    @ViewById(R.id.tv_shift_xia_distance)
    TextView tv_shift_xia_distance;
    @ViewById(R.id.tv_gengxing_shang) //更新地址
            TextView tv_gengxing_shang;
    @ViewById(R.id.tv_gengxing_xia) //更新地址
            TextView tv_gengxing_xia;
    @ViewById(R.id.tv_buka_shang) //申请补卡
            TextView tv_buka_shang;
    @ViewById(R.id.tv_buka_xia) //申请补卡
            TextView tv_buka_xia;
    @ViewById(R.id.rv_buka_shengpi) //审批申请
            RecyclerView rv_buka_shengpi;
    /**
     * Lists the day's make-up card requests; binding its rows is what sets isHaveBuka_Shang,
     * isHaveBuka_Xia and their ids.
     */
    @ViewById(R.id.rv_buka_record)
            RecyclerView rv_buka_record;

    /**
     * Runs once the views are bound: it registers with EventBus, makes this activity the
     * calendar's select and month listener, and shows today in the header. It sends no request
     * itself; data loading starts from onMonthChange and onCalendarSelect.
     */
    @AfterViews
    void initView() {
        initTitle("月历详情");
        EventBus.getDefault().register(this);
        txt_right.setVisibility(View.VISIBLE);
        txt_right.setText("月汇总");
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        mTextYear.setText(String.valueOf(mCalendarView.getCurYear()));
        mTextMonthDay.setText(mCalendarView.getCurMonth() + "月" + mCalendarView.getCurDay() + "日");
        mTextLunar.setText("今日");
        mTextCurrentDay.setText(String.valueOf(mCalendarView.getCurDay()));
        // Tapping the today box scrolls the calendar back to the current date.
        fl_current.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCalendarView.scrollToCurrent();
            }
        });
        // Only the month is zero-padded, so month 3 and day 5 give a value ending in -03-5. sdf1
        // parses it the same as -03-05.
        if (mCalendarView.getCurMonth() < 10) {
            selectdate = mCalendarView.getCurYear() + "-0" + mCalendarView.getCurMonth() + "-" + mCalendarView.getCurDay();
        } else {
            selectdate = mCalendarView.getCurYear() + "-" + mCalendarView.getCurMonth() + "-" + mCalendarView.getCurDay();
        }

    }

    /**
     * Receives MessageEvent posts on the main thread and ignores them. It is the subscriber method
     * for the registration in initView and the unregistration in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent msgEvent) {

    }

    /**
     * Opens the month summary screen with no extras.
     */
    @Click(R.id.txt_right)
    void Click_txt_right() {
        Intent intent = new Intent(this, KaoqingMonthTotalActivity_.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initView, so the bus no longer holds this activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles the clock-in half. If a make-up request was bound for this day and has an id, it
     * opens that request's detail; if the flag is set but the id is null, nothing happens.
     * Otherwise it opens the request form with Type_BUKA 0 and the selected day.
     */
    @Click(R.id.tv_buka_shang)
    void Click_buka1() {
        if (isHaveBuka_Shang) {
            if (shang_buka_id != null) {
                Intent intent = new Intent(this, KaoQingBuKaDetailActivity_.class);
                intent.putExtra("id", shang_buka_id);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(this, KaoQingShengPiItemActivity_.class);
            intent.putExtra("itemIndex", 4);
            intent.putExtra("Type_BUKA", 0);
            intent.putExtra("Type_BUKA_DATA", selectdate);//补卡时间
            intent.putExtra("Type_PARAM", 1);//申请
            startActivity(intent);
        }
    }

    /**
     * Same as Click_buka1 for the clock-out half, using isHaveBuka_Xia, xia_buka_id and Type_BUKA
     * 1.
     */
    @Click(R.id.tv_buka_xia)
    void Click_buka2() {
        if (isHaveBuka_Xia) {
            if (xia_buka_id != null) {
                Intent intent = new Intent(this, KaoQingBuKaDetailActivity_.class);
                intent.putExtra("id", xia_buka_id);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(this, KaoQingShengPiItemActivity_.class);
            intent.putExtra("itemIndex", 4);
            intent.putExtra("Type_BUKA", 1);
            intent.putExtra("Type_BUKA_DATA", selectdate);//补卡时间
            intent.putExtra("Type_PARAM", 1);//申请
            startActivity(intent);
        }
    }


    /**
     * Rebuilds the calendar marks from the month list; a null list leaves the map and the view as
     * they were. Each entry's scheduling date is split into year, month and day through
     * java.util.Calendar, whose MONTH is zero-based, hence the +1.
     */
    private void setCalendar(List<ItemDayKaoQing> list) {
        if (list != null) {
            mapCalendar.clear();
            for (ItemDayKaoQing da : list) {
                java.util.Calendar calendar = java.util.Calendar.getInstance();
                Date date = new Date(da.getSchedulingDate());
                calendar.setTime(date);
                int day = calendar.get(java.util.Calendar.DATE);
                int year = calendar.get(java.util.Calendar.YEAR);
                int month = calendar.get(java.util.Calendar.MONTH) + 1;
                // Priority: a day off (ifwork N) is marked 休 in green whatever its status. A work
                // day with isNormal N is marked 异 in red. Any other work day, including one with a
                // null isNormal, is marked 班 in orange.
                if ("N".equals(da.getIfwork())) {
                    // getSchemeCalendar is called twice with the same arguments: once for the key
                    // string and once for the stored value.
                    mapCalendar.put(getSchemeCalendar(year, month, day, 0xFF40DB25, "休").toString(),
                            getSchemeCalendar(year, month, day, 0xFF40DB25, "休")); //另一种背景色
                } else {
                    if ("N".equals(da.getIsNormal())) {
                        mapCalendar.put(getSchemeCalendar(year, month, day, 0xFFDF1356, "异").toString(),
                                getSchemeCalendar(year, month, day, 0xFFDF1356, "异")); //另一种背景色
                    } else {
                        mapCalendar.put(getSchemeCalendar(year, month, day, 0xFFe69138, "班").toString(),
                                getSchemeCalendar(year, month, day, 0xFFe69138, "班"));
                    }
                }
                // The full map is pushed on every pass of the loop, so after the last pass the
                // calendar holds every entry.
                mCalendarView.setSchemeDate(mapCalendar);
            }
        }

    }

    //添加日历标志
    Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        // Builds a library Calendar for one date. The main mark uses the given color and text, and
        // three extra schemes are attached: an empty one and two green ones labelled 假 and 节.
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        calendar.addScheme(new Calendar.Scheme());
        calendar.addScheme(0xFF008800, "假");
        calendar.addScheme(0xFF008800, "节");
        return calendar;
    }

    /**
     * 是否有申请补卡
     */
    boolean isHaveBuka_Shang = false;
    /**
     * Whether the selected day has a clock-out make-up request; isHaveBuka_Shang above does the
     * same for clock-in. setApplyClockList clears both, and its row binding sets them.
     * setShangXiaBanView reads them for the missing-card label, and the click handlers use them to
     * choose between the detail screen and the form.
     */
    boolean isHaveBuka_Xia = false;
    /**
     * Ids of the bound make-up requests, passed as the id extra to the detail screen; null when no
     * matching request has been bound.
     */
    Long shang_buka_id;
    Long xia_buka_id;

    /**
     * Renders kaoQingShiftBean. It first rebinds both request lists. Then, for a rest or lost day
     * that has approvals, it marks the selected day with the approval category. Finally it
     * schedules the punch panel.
     */
    void setData() {
        setExaminedsList();
        setApplyClockList();

        if (kaoQingShiftBean.getExamineds() != null && kaoQingShiftBean.getExamineds().size() > 0) { //标记当天审批状态日历
            // A REST or LOST day with approvals has its sign type changed to empty, so the delayed
            // switch below takes the empty-type path instead of the rest view or the hidden state.
            if ("REST".equals(kaoQingShiftBean.getIsSignType()) || "LOST".equals(kaoQingShiftBean.getIsSignType())) {
                kaoQingShiftBean.setIsSignType("");
                java.util.Calendar calendar = java.util.Calendar.getInstance();
                Date date = null;
                try {
                    // The day's parts come from selectdate, not from the server data. A parse
                    // failure skips all marks, but by then the sign type has already been cleared.
                    date = sdf1.parse(selectdate);
                    calendar.setTime(date);
                    int day = calendar.get(java.util.Calendar.DATE);
                    int year = calendar.get(java.util.Calendar.YEAR);
                    int month = calendar.get(java.util.Calendar.MONTH) + 1;
                    // For each approval, the first category code equal to its examinedCategory
                    // supplies the mark's text. An approval with no matching code adds no mark.
                    for (ItemShengPiBean itemShengPiBean : kaoQingShiftBean.getExamineds()) {
                        for (ReportEnumBean reportEnumBean : KaoQingShengPiActivity.type_shengpi_list) {
                            if (itemShengPiBean.getExaminedCategory().equals(reportEnumBean.getCode())) {
                                mapCalendar.put(getSchemeCalendar(year, month, day, 0xFFe69138, reportEnumBean.getName()).toString(),
                                        getSchemeCalendar(year, month, day, 0xFFe69138, reportEnumBean.getName()));
                                mCalendarView.setSchemeDate(mapCalendar);
                                break;
                            }
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        // The switch runs 500 ms later on a new Handler of the calling thread's looper. Code 2
        // reads the isHaveBuka flags, which are set only when rv_buka_record binds its rows on a
        // later layout pass, not during setApplyClockList; the delay lets that binding happen
        // first. A null sign type would throw here, as switching on a null String does.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Codes passed on: 4 hides a half's punch details, 2 shows a missing card, and
                // when a card record exists its own status strings are parsed as codes.
                switch (kaoQingShiftBean.getIsSignType()) {
                    case "UP": //只有上班
                        setShangXiaBanView(4, 4);
                        break;
                    case "DOWN": //只有下班
                        // A DOWN day shows the clock-in half from the record, or as missing when
                        // there is none, and always hides the clock-out details.
                        if (kaoQingShiftBean.getCardRecord() != null)
                            setShangXiaBanView(Integer.parseInt(kaoQingShiftBean.getCardRecord().getSignInStatus()), 4);
                        else
                            setShangXiaBanView(2, 4);
                        break;
                    case "":  //1.未到上班打卡时间(不查数据) 2.今天及以前的话
                        // A day after today shows nothing yet. Today or earlier without a record
                        // shows both halves as missing. Otherwise both codes come from the record,
                        // and a non-numeric status throws NumberFormatException.
                        if (differentDays(selectdate) > 0) {
                            setShangXiaBanView(4, 4);
                        } else {
                            if (kaoQingShiftBean.getCardRecord() == null)
                                setShangXiaBanView(2, 2);
                            else
                                setShangXiaBanView(Integer.parseInt(kaoQingShiftBean.getCardRecord().getSignInStatus()), Integer.parseInt(kaoQingShiftBean.getCardRecord().getSignOutStatus()));
                        }
                        break;
                    case "REST": //休息一天
                        ll_xiuxi.setVisibility(View.VISIBLE);
                        break;
                    case "LOST":
                        setShangXiaBanView(4, 4);
                        break;
                    // Any other sign type falls back to the rest view, as REST does.
                    default:
                        ll_xiuxi.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }, 500);
    }

    /**
     * Requests the month's day statuses starting from selectdate, with a fixed pager and a
     * progress dialog that cannot be cancelled. The reply arrives in onHttpRequestResult as code
     * 200.
     */
    void getDayList() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("startTime", selectdate);
        map.put("pager", new ResponsePagerBean("50", "", "1", ""));
        httpRequest(this, "/attendance/cardRecord/doWorkDayStatusList.do", map, 200);
    }

    /**
     * Requests the chosen day's detail as code 100. createTime is epoch milliseconds for
     * selectdate at the current clock time: at 14:30 it parses selectdate plus " 14:30" in the
     * default time zone. A parse failure is logged and no request is sent.
     */
    void getDayDetail() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        try {
            map.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(selectdate + " " + sdf3.format(new Date())).getTime());
            httpRequest(this, "/attendance/cardRecord/getCardRecordInfo.do", map, 100);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHttpRequestResult(ResponseBean responseData, int requestCode) {
        super.onHttpRequestResult(responseData, requestCode);
        // Only SUCCESS replies are handled here. Code 200 chains into code 100, so a month change
        // refreshes both the marks and the chosen day, while a day click sends only code 100.
        if ("SUCCESS".equals(responseData.getCallStatus())) {
            if (requestCode == 200) { //日历状态
                // The untyped payload is turned back into JSON and read with a TypeToken to get a
                // typed list.
                itemDayKaoQingList = gson.fromJson(gson.toJson(responseData.getData()), new TypeToken<List<ItemDayKaoQing>>() {
                }.getType());
                setCalendar(itemDayKaoQingList);
                getDayDetail();
            } else if (requestCode == 100) { //每天数据
                kaoQingShiftBean = gson.fromJson(gson.toJson(responseData.getData()), new TypeToken<KaoQingShiftBean>() {
                }.getType());
                setData();
            }
        }
    }

    /**
     * Selecting outside the calendar's range does nothing.
     */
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
        // The header follows every selection, but selectdate and the detail request change only
        // when isClick is true.
        if (isClick) {
            // Same padding as initView: the month gets a leading zero and the day does not.
            if (calendar.getMonth() < 10)
                selectdate = calendar.getYear() + "-0" + calendar.getMonth() + "-" + calendar.getDay();
            else
                selectdate = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
            getDayDetail();
        }
    }

    /**
     * Fills the punch panel, choosing a state for each half independently. 0 shows the punch area
     * with the shift address. 1 shows the punch time and address with the distance in meters. 2
     * shows 缺卡 and the make-up button. 3 is like 1 but adds late or early minutes when they are
     * nonzero. 4 hides everything but the shift time line. Any other value leaves that half as it
     * was. Codes 1 and 3 read the card record, which must then be non-null.
     */
    void setShangXiaBanView(int shangBanflag, int xiabanFlag) {
        // The rest view is hidden first so that a previous REST day does not stay shown over the
        // punch panel.
        ll_xiuxi.setVisibility(View.GONE);
        if (shangBanflag == 0) {//还位置打卡
            tv_shangban_time.setText("上班时间" + kaoQingShiftBean.getUpTime());
            ll_daka_shang.setVisibility(View.VISIBLE);
            tv_daka_shang_status.setVisibility(View.GONE);
            ll_shang_distance.setVisibility(View.VISIBLE);
            tv_address_shang.setVisibility(View.VISIBLE);
            tv_address_shang.setText("" + kaoQingShiftBean.getShiftAddress());
            tv_buka_shang.setVisibility(View.GONE);
            // Only the clock-in half shows the update-address view in state 0; state 0 of the
            // clock-out half keeps it hidden.
            tv_gengxing_shang.setVisibility(View.VISIBLE);
        } else if (shangBanflag == 1) {
            tv_shangban_time.setText("上班时间" + kaoQingShiftBean.getUpTime());
            ll_daka_shang.setVisibility(View.GONE);
            tv_daka_shang_status.setVisibility(View.VISIBLE);
            tv_daka_shang_status.setText("打卡时间:" + sdf3.format(kaoQingShiftBean.getCardRecord().getSignInTime()));
            ll_shang_distance.setVisibility(View.GONE);
            tv_address_shang.setVisibility(View.VISIBLE);
            tv_address_shang.setText(kaoQingShiftBean.getCardRecord().getSignInAddress() + "(距考勤范围" + kaoQingShiftBean.getCardRecord().getSignInLocaltionDeviation() + "米)");
            tv_buka_shang.setVisibility(View.GONE);
            tv_gengxing_shang.setVisibility(View.GONE);

        } else if (shangBanflag == 2) {
            tv_shangban_time.setText("上班时间" + kaoQingShiftBean.getUpTime());
            ll_daka_shang.setVisibility(View.GONE);
            tv_daka_shang_status.setVisibility(View.VISIBLE);
            tv_daka_shang_status.setText("缺卡");
            ll_shang_distance.setVisibility(View.GONE);
            tv_address_shang.setVisibility(View.GONE);
            tv_buka_shang.setVisibility(View.VISIBLE);
            tv_gengxing_shang.setVisibility(View.GONE);
            // The label uses whatever isHaveBuka_Shang holds at this moment, so it depends on the
            // record list having already bound its rows.
            if (isHaveBuka_Shang) {
                tv_buka_shang.setText("已申请补卡");
                tv_buka_shang.setTextColor(getResources().getColor(R.color.color_1e));
            } else {
                tv_buka_shang.setText("申请补卡");
                tv_buka_shang.setTextColor(getResources().getColor(R.color.color_ff67));
            }
        } else if (shangBanflag == 3) {
            tv_shangban_time.setText("上班时间" + kaoQingShiftBean.getUpTime());
            ll_daka_shang.setVisibility(View.GONE);
            tv_daka_shang_status.setVisibility(View.VISIBLE);

            // cdTime is the number of minutes late: 0 shows only the time, while 12 appends
            // 迟到12分钟.
            if (kaoQingShiftBean.getCardRecord().getCdTime() == 0)
                tv_daka_shang_status.setText("打卡时间:" + sdf3.format(kaoQingShiftBean.getCardRecord().getSignInTime()));
            else
                tv_daka_shang_status.setText("打卡时间:" + sdf3.format(kaoQingShiftBean.getCardRecord().getSignInTime()) + "   迟到" + kaoQingShiftBean.getCardRecord().getCdTime() + "分钟");
            ll_shang_distance.setVisibility(View.GONE);
            tv_address_shang.setVisibility(View.VISIBLE);
            tv_address_shang.setText(kaoQingShiftBean.getCardRecord().getSignInAddress() + "(距考勤范围" + kaoQingShiftBean.getCardRecord().getSignInLocaltionDeviation() + "米)");
            tv_buka_shang.setVisibility(View.GONE);
            tv_gengxing_shang.setVisibility(View.GONE);
        } else if (shangBanflag == 4) {
            tv_shangban_time.setText("上班时间" + kaoQingShiftBean.getUpTime());
            ll_daka_shang.setVisibility(View.GONE);
            tv_daka_shang_status.setVisibility(View.GONE);
            tv_address_shang.setVisibility(View.GONE);
            ll_shang_distance.setVisibility(View.GONE);
            tv_buka_shang.setVisibility(View.GONE);
            tv_gengxing_shang.setVisibility(View.GONE);
        }


        if (xiabanFlag == 0) {
            tv_xia_time.setText("下班时间" + kaoQingShiftBean.getDownTime());
            ll_daka_xia.setVisibility(View.VISIBLE);
            tv_daka_xia_status.setVisibility(View.GONE);
            tv_address_xia.setVisibility(View.VISIBLE);
            tv_address_xia.setText("" + kaoQingShiftBean.getShiftAddress());
            ll_shift_xia_distance.setVisibility(View.VISIBLE);
            tv_buka_xia.setVisibility(View.GONE);
            tv_gengxing_xia.setVisibility(View.GONE);
        } else if (xiabanFlag == 1) { //已到位置打相匹配
            tv_xia_time.setText("下班时间" + kaoQingShiftBean.getDownTime());
            ll_daka_xia.setVisibility(View.GONE);
            tv_daka_xia_status.setVisibility(View.VISIBLE);
            tv_daka_xia_status.setText("打卡时间:" + sdf3.format(kaoQingShiftBean.getCardRecord().getSignOutTime()));
            tv_address_xia.setVisibility(View.VISIBLE);
            tv_address_xia.setText(kaoQingShiftBean.getCardRecord().getSignOutAddress() + "(距考勤范围" + kaoQingShiftBean.getCardRecord().getSignOutLocaltionDeviation() + "米)");
            ll_shift_xia_distance.setVisibility(View.GONE);
            tv_buka_xia.setVisibility(View.GONE);
            tv_gengxing_xia.setVisibility(View.GONE);
        } else if (xiabanFlag == 2) {
            tv_xia_time.setText("下班时间" + kaoQingShiftBean.getDownTime());
            ll_daka_xia.setVisibility(View.GONE);
            tv_daka_xia_status.setVisibility(View.VISIBLE);
            tv_daka_xia_status.setText("缺卡");
            tv_address_xia.setVisibility(View.GONE);
            ll_shift_xia_distance.setVisibility(View.GONE);
            tv_buka_xia.setVisibility(View.VISIBLE);
            tv_gengxing_xia.setVisibility(View.GONE);

            // Same rule as the clock-in half: the label depends on isHaveBuka_Xia as set by row
            // binding.
            if (isHaveBuka_Xia) {
                tv_buka_xia.setText("已申请补卡");
                tv_buka_xia.setTextColor(getResources().getColor(R.color.color_1e));
            } else {
                tv_buka_xia.setText("申请补卡");
                tv_buka_xia.setTextColor(getResources().getColor(R.color.color_ff67));
            }

        } else if (xiabanFlag == 3) {
            tv_xia_time.setText("下班时间" + kaoQingShiftBean.getDownTime());
            ll_daka_xia.setVisibility(View.GONE);
            tv_daka_xia_status.setVisibility(View.VISIBLE);

            // ztTime likewise gives the early-leave minutes, appended only when nonzero.
            if (kaoQingShiftBean.getCardRecord().getZtTime() == 0)
                tv_daka_xia_status.setText("打卡时间:" + sdf3.format(kaoQingShiftBean.getCardRecord().getSignOutTime()));
            else
                tv_daka_xia_status.setText("打卡时间:" + sdf3.format(kaoQingShiftBean.getCardRecord().getSignOutTime()) + "   早退" + kaoQingShiftBean.getCardRecord().getZtTime() + "分钟");

            tv_address_xia.setVisibility(View.VISIBLE);
            tv_address_xia.setText(kaoQingShiftBean.getCardRecord().getSignOutAddress() + "(距考勤范围" + kaoQingShiftBean.getCardRecord().getSignOutLocaltionDeviation() + "米)");
            ll_shift_xia_distance.setVisibility(View.GONE);
            tv_buka_xia.setVisibility(View.GONE);
            tv_gengxing_xia.setVisibility(View.GONE);
        } else if (xiabanFlag == 4) {
            tv_xia_time.setText("下班时间" + kaoQingShiftBean.getDownTime());
            ll_daka_xia.setVisibility(View.GONE);
            tv_daka_xia_status.setVisibility(View.GONE);
            tv_address_xia.setVisibility(View.GONE);
            ll_shift_xia_distance.setVisibility(View.GONE);
            tv_buka_xia.setVisibility(View.GONE);
            tv_gengxing_xia.setVisibility(View.GONE);
        }
    }

    /**
     * Runs when the calendar shows a new month. For the current month the selection moves to
     * today's day; for any other month it moves to the 1st, so a non-current month 11 gives
     * yyyy-11-01. Then the month list is requested, which also reloads that day's detail.
     */
    @Override
    public void onMonthChange(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTime(new Date());
        if (c.get(java.util.Calendar.YEAR) == year && (c.get(java.util.Calendar.MONTH) + 1 == month)) {
            if (month < 10)
                selectdate = year + "-0" + month + "-" + c.get(java.util.Calendar.DATE);
            else
                selectdate = year + "-" + month + "-" + c.get(java.util.Calendar.DATE);
        } else {
            if (month < 10)
                selectdate = year + "-0" + month + "-01";
            else
                selectdate = year + "-" + month + "-01";
        }
        getDayList();
    }

    /**
     * Returns whole days from today to dateslect, positive for future days. Both calendars are set
     * to midnight: cal1 comes from a parse and has zero milliseconds, and cal2 keeps the current
     * milliseconds, but dividing by 1000 drops them. Tomorrow gives 86400 seconds, and
     * 86400/3600/24 = 1. A parse failure returns 0, which setData treats as today.
     */
    public int differentDays(String dateslect) {
        int startDay = 0, endDay = 0;
        try {
            Date date = sdf1.parse(dateslect);
            java.util.Calendar cal1 = java.util.Calendar.getInstance();
            cal1.setTime(date);
            cal1.set(java.util.Calendar.HOUR_OF_DAY, 0);
            cal1.set(java.util.Calendar.MINUTE, 0);
            cal1.set(java.util.Calendar.SECOND, 0);
            java.util.Calendar cal2 = java.util.Calendar.getInstance();
            cal2.set(java.util.Calendar.HOUR_OF_DAY, 0);
            cal2.set(java.util.Calendar.MINUTE, 0);
            cal2.set(java.util.Calendar.SECOND, 0);
            startDay = (int) (cal1.getTime().getTime() / 1000);         //得到秒
            endDay = (int) (cal2.getTime().getTime() / 1000);
            int diffDay = (startDay - endDay) / 3600 / 24;
            return diffDay;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Binds the day's approval requests; a null list shows as empty. A new adapter and layout
     * manager are set on every call.
     */
    void setExaminedsList() {
        List<ItemShengPiBean> tem;
        if (kaoQingShiftBean.getExamineds() != null) {
            tem = kaoQingShiftBean.getExamineds();
        } else {
            tem = new ArrayList<>();
        }
        rv_buka_shengpi.setLayoutManager(new LinearLayoutManager(this));
        rv_buka_shengpi.setAdapter(new CommonAdapter<ItemShengPiBean>(this, R.layout.item_jxs, tem) {
            @Override
            protected void convert(ViewHolder viewHolder, ItemShengPiBean item, int position) {
                // A row's text needs both the category name from
                // KaoQingShengPiActivity.type_shengpi_list and the status name from
                // KaoQingShengPiItemActivity.statusList; if either code is not found, nothing is
                // set on that row. The break exits only the status loop.
                for (ReportEnumBean reportEnumBean : KaoQingShengPiActivity.type_shengpi_list) {
                    if (reportEnumBean.getCode().equals(item.getExaminedCategory())) {
                        for (ReportEnumBean statu1 : KaoQingShengPiItemActivity.statusList) {
                            if (statu1.getCode().equals(item.getExaminedStatus())) {
                                String temm = reportEnumBean.getName() + "申请: " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(item.getStartTime()) +
                                        "到" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(item.getEndTime()) + " (" + statu1.getName() + ")";
                                viewHolder.setText(R.id.tv_jsx_name, temm);
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Binds the day's make-up requests and derives the clock-in and clock-out flags from them as
     * rows bind.
     */
    void setApplyClockList() {
        List<ItemBukaBean> tem;
        // The flags are reset here for every day; rows that bind then set them from the records.
        isHaveBuka_Shang = false;
        isHaveBuka_Xia = false;
        shang_buka_id = null;
        xia_buka_id = null;
        if (kaoQingShiftBean.getApplyClocks() != null) {
            tem = kaoQingShiftBean.getApplyClocks();
        } else {
            tem = new ArrayList<>();
        }
        rv_buka_record.setLayoutManager(new LinearLayoutManager(this));
        rv_buka_record.setAdapter(new CommonAdapter<ItemBukaBean>(this, R.layout.item_jxs, tem) {
            @Override
            protected void convert(ViewHolder viewHolder, ItemBukaBean item, int position) {
                // For an UP row, each status before the matching one resets the flag and id; the
                // match then sets the text, flag and id and returns. With no match the flag ends
                // false. Rows bind in turn, so with several UP requests the last row bound
                // decides.
                if ("UP".equals(item.getApplyClockType())) {
                    for (ReportEnumBean statu1 : KaoQingShengPiItemActivity.statusList) {
                        if (statu1.getCode().equals(item.getApplyStatus())) {
                            String temm = "上班补卡: " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(item.getApplyClockTime()) + " (" + statu1.getName() + ")";
                            viewHolder.setText(R.id.tv_jsx_name, temm);
                            isHaveBuka_Shang = true;
                            shang_buka_id = item.getId();
                            return;
                        }
                        isHaveBuka_Shang = false;
                        shang_buka_id = null;
                    }
                } else if ("DOWN".equals(item.getApplyClockType())) {
                    // DOWN rows drive isHaveBuka_Xia and xia_buka_id the same way. Rows of any
                    // other type set no text and change no flag.
                    for (ReportEnumBean statu1 : KaoQingShengPiItemActivity.statusList) {
                        if (statu1.getCode().equals(item.getApplyStatus())) {
                            String temm = "下班补卡: " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(item.getApplyClockTime()) + " (" + statu1.getName() + ")";
                            viewHolder.setText(R.id.tv_jsx_name, temm);
                            isHaveBuka_Xia = true;
                            xia_buka_id = item.getId();
                            return;
                        }
                        isHaveBuka_Xia = false;
                        xia_buka_id = null;
                    }
                }


            }
        });
    }

}
