/*
 * Shows one customer's details beside a month calendar that marks the days they were visited. The
 * customer comes from the intent extra "VisitCustomerBean". `getDetail` sends `buyerId` and
 * `visitDate` (today at first, then the first day of each month scrolled to) as request id 140.
 * Each reply replaces `visitCustomDetailBean`, updates the visit count and text fields, and
 * repaints the calendar marks. Tapping a day opens the record whose visit date string matches that
 * day exactly.
 */
package com.pelretec.manager.YSActivity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.infrastructure.bean.ResponseBean;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhbean.responsebean.VisitCustomDetailBean;
import com.pelretec.manager.dhbean.responsebean.VisitCustomerBean;
import com.pelretec.manager.dhbean.responsebean.VisitRecoderBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_visit_customer_detail)
public class VisitCustomerDetailActivity extends MyBaseActivity implements  CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener {

    @ViewById(R.id.tv_year)
    TextView mTextYear;
    @ViewById(R.id.tv_month_day)
    TextView mTextMonthDay;
    @ViewById(R.id.tv_lunar)
    TextView mTextLunar;
    @ViewById(R.id.fl_current)
    FrameLayout fl_current;
    @ViewById(R.id.tv_current_day)
    TextView mTextCurrentDay;
    @ViewById(R.id.calendarView)
    CalendarView mCalendarView;
    @ViewById(R.id.tv_visit_count)
    TextView tv_visit_count;
    @ViewById(R.id.tv_customer_name)
    TextView tv_customer_name;
    @ViewById(R.id.tv_customer_address)
    TextView tv_customer_address;
    @ViewById(R.id.tv_customer_contact_people)
    TextView tv_customer_contact_people;

    VisitCustomDetailBean visitCustomDetailBean;
    VisitCustomerBean visitCustomerBean;
    /**
     * Formats today's request date and parses each returned visit date into year, month and day
     * for the calendar marks.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyy-MM-dd");

    @AfterViews
    void initView(){
        initWhiteBarColorAndTitle("客户资料");
        // Must be present before `getDetail`, which reads its id.
        visitCustomerBean = (VisitCustomerBean) getIntent().getSerializableExtra("VisitCustomerBean");
        // Set before the first request because `getDetail` sends it.
        visitDate = sdf.format(new Date());
        getDetail();
        initCalendar();
    }

    void initCalendar(){
        mTextYear.setText(String.valueOf(mCalendarView.getCurYear()));
        mTextMonthDay.setText(mCalendarView.getCurMonth() + "月" + mCalendarView.getCurDay() + "日");
        mTextLunar.setText("今日");
        mTextCurrentDay.setText(String.valueOf(mCalendarView.getCurDay()));
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        fl_current.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the current-day box scrolls the calendar back to today.
                mCalendarView.scrollToCurrent();
            }
        });
    }

    void getDetail(){
        showProgressDialogIsCancelable("",false);
        Map<String, Object> map = new HashMap<>();
        map.put("buyerId",visitCustomerBean.getId());
        // The server returns the visits in the month that contains this date.
        map.put("visitDate",visitDate);
        httpRequest(this,"/visitSign/getVisitDateListByVisitDateWithMonth.do",map,140);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        if("SUCCESS".equals(response.getCallStatus())){
            if(requestId == 140){
                visitCustomDetailBean = gson.fromJson(gson.toJson(response.getData()), new TypeToken<VisitCustomDetailBean>() {
                }.getType());
                // The count is the number of records returned for the requested month.
                tv_visit_count.setText("本月已经拜访了" + visitCustomDetailBean.getGysVisitSignList().size() + "次");
                // Name, address and contact come from the intent bean, not from the response.
                tv_customer_name.setText(visitCustomerBean.getBuyerName());
                tv_customer_address.setText(visitCustomerBean.getFullAddress());
                tv_customer_contact_people.setText(visitCustomerBean.getLegalPerson());
                setCalendar();
            }
        }
    }

    private void setCalendar() {
        if (visitCustomDetailBean != null){
            // Marks are keyed by the library Calendar's `toString()`, so records that produce the
            // same key overwrite one another and the last one decides the color.
            Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
            for (VisitRecoderBean itemInfo : visitCustomDetailBean.getGysVisitSignList()) {
                try {
                    Date date = sdf.parse(itemInfo.getVisitDate());
                    java.util.Calendar c = java.util.Calendar.getInstance();
                    c.setTime(date);
                    com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
                    calendar.setYear(c.get(java.util.Calendar.YEAR));
                    // `java.util.Calendar.MONTH` is zero-based; March comes back as 2 and is
                    // stored as 3.
                    calendar.setMonth(c.get(java.util.Calendar.MONTH)+1);
                    calendar.setDay(c.get(java.util.Calendar.DATE));
                    // Only "ABNORMAL" gets the alert color and label; any other status, null
                    // included, is marked normal.
                    if ("ABNORMAL".equals(itemInfo.getStatus())){
                        calendar.setSchemeColor(getResources().getColor(R.color.color_ff67));//如果单独标记颜色、则会使用这个颜色
                        calendar.setScheme("异常");
                    }else {
                        calendar.setSchemeColor(getResources().getColor(R.color.color_1e));//如果单独标记颜色、则会使用这个颜色
                        calendar.setScheme("正常");
                    }
                    map.put(calendar.toString(),calendar);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Replaces all existing marks with those for the month just loaded.
            mCalendarView.setSchemeDate(map);
        }

    }
    String visitDate ;
    @Override
    public void onMonthChange(int year, int month) {
        // Zero-pads the month, so (2024, 3) becomes "2024-03-01" and (2024, 11) becomes
        // "2024-11-01".
        if (month  < 10) {
            visitDate = year + "-0" + month + "-01";
        }else {
            visitDate = year + "-" + month + "-01";
        }
        // Every month change refetches, and the reply replaces the data used by
        // `getToRecordDetail`.
        getDetail();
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
        // Only user taps open a record; other selections just update the header text.
        if (isClick) {
            // Builds a zero-padded yyyy-MM-dd string, e.g. 2024/3/7 gives "2024-03-07", to compare
            // with each record's visit date.
            String time = null;
            if (calendar.getMonth() < 10) {
                if (calendar.getDay() < 10) {
                    time = calendar.getYear() + "-0" + calendar.getMonth()+ "-0"  + calendar.getDay() ;
                }else {
                    time = calendar.getYear() + "-0" + calendar.getMonth()+ "-" + calendar.getDay() ;
                }
            }else{
                if (calendar.getDay() < 10) {
                    time = calendar.getYear() + "-" + calendar.getMonth()+ "-0"  + calendar.getDay() ;
                }else {
                    time = calendar.getYear() + "-" + calendar.getMonth()+ "-" + calendar.getDay() ;
                }
            }
            getToRecordDetail(time);
        }
    }

    private void getToRecordDetail(String time) {
        // Before the first reply arrives, a tap does nothing.
        if (visitCustomDetailBean != null){
            for (VisitRecoderBean visitRecoderBean : visitCustomDetailBean.getGysVisitSignList()) {
                // Exact string match: the first matching record opens and the loop stops; a day
                // with no match does nothing.
                if (visitRecoderBean.getVisitDate().equals(time)) {
                    Intent intent = new Intent(VisitCustomerDetailActivity.this, VisitRecordDetailActivity_.class);
                    intent.putExtra("id", visitRecoderBean.getId());
                    startActivity(intent);
                    return;
                }
            }
        }

    }
}
