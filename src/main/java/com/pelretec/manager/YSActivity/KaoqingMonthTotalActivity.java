/*
 * Shows one user's monthly attendance summary: the user name from shared preferences, the selected
 * month, and figures for days, lateness, early leave, leave, absence and overtime. The month
 * starts as the current one in yyyy-MM form; picking a year and month from the month view replaces
 * it and fetches again. getDetail sends the first day of that month to the server, and the reply
 * arrives in onHttpRequestResult under request code 200, where it is parsed into a list and passed
 * to setData.
 */
package com.pelretec.manager.YSActivity;

import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.SharePrefUtil;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhapplication.Constants;
import com.pelretec.manager.dhbean.responsebean.ItemDakaTotal;
import com.pelretec.manager.dhutils.DHUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

//月汇总详情
@EActivity(R.layout.act_kaoqing_month_total)
public class KaoqingMonthTotalActivity extends MyBaseActivity {

    @ViewById(R.id.tv_username)
    TextView tv_username;
    @ViewById(R.id.tv_shift_name)
    TextView tv_shift_name;
    @ViewById(R.id.tv_shift_time)
    TextView tv_shift_time;
    @ViewById(R.id.tv_y_day_count)
    TextView tv_y_day_count;
    @ViewById(R.id.tv_s_day_count)
    TextView tv_s_day_count;
    @ViewById(R.id.tv_xiu_day_count)
    TextView tv_xiu_day_count;
    @ViewById(R.id.tv_later)
    TextView tv_later;
    @ViewById(R.id.tv_zt)
    TextView tv_zt;
    @ViewById(R.id.tv_qj)
    TextView tv_qj;
    @ViewById(R.id.tv_qk)
    TextView tv_qk;
    @ViewById(R.id.tv_kg)
    TextView tv_kg;
    @ViewById(R.id.tv_jb)
    TextView tv_jb;

    /**
     * Parsed server result; setData shows only its first entry.
     */
    List<ItemDakaTotal> list;
    SimpleDateFormat sdf1= new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf2= new SimpleDateFormat("yyyy-MM");
    /**
     * Month sent to the server in yyyy-MM form; this initializer runs before initView, so the
     * first request already uses the current month.
     */
    String paramData = sdf2.format(new Date());

    @AfterViews
    void initView(){
        initTitle("月汇总详情");
        // Empty text when no user name is stored.
        tv_username.setText(SharePrefUtil.getString(this, Constants.SP_user_name, ""));
        tv_shift_time.setText(paramData);
        getDetail();
    }


    void setData(){
        // Only the first entry is shown. A null or empty result clears the shown values, so
        // switching to a month with no data shows nothing from the old month.
        if (list!=null&&list.size()>0){
            ItemDakaTotal item = list.get(0);
            tv_shift_name.setText("所属班次:"+item.getShiftName());
            tv_y_day_count.setText(item.getYcqDay()+"天");
            tv_s_day_count.setText(item.getScqDay()+"天");
            tv_xiu_day_count.setText(item.getXxDay()+"天");
            // Counts, minutes, hours and days are shown as the server returns them; only the unit
            // text is added here.
            tv_later.setText(item.getCdDayCount()+"次,"+item.getCdDay()+"分钟");
            tv_zt.setText(item.getZtDayCount()+"次,"+item.getZtDay()+"分钟");
            tv_qj.setText(item.getQjDayCount()+"次,"+item.getQjDay()+"小时");
            tv_qk.setText(item.getQkDay()+"次");
            tv_kg.setText(item.getKgDay()+"天");
            tv_jb.setText(item.getJbDay()+"分钟");
        } else {
            tv_shift_name.setText("");
            tv_y_day_count.setText("");
            tv_s_day_count.setText("");
            tv_xiu_day_count.setText("");
            tv_later.setText("");
            tv_zt.setText("");
            tv_qj.setText("");
            tv_qk.setText("");
            tv_kg.setText("");
            tv_jb.setText("");
        }

    }

    @Click(R.id.tv_shift_time)
    void Click_tv_shift_time() {
        DHUtils.onYearMonthPicker(this, null, new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String year, String month) {
                // The picker's year and month strings are joined with a dash to keep the yyyy-MM
                // form that getDetail extends with "-01".
                paramData = year + "-" + month;
                tv_shift_time.setText(paramData);
                getDetail();
            }
        });
    }

    void getDetail(){
        // Shown before each request and cannot be dismissed by the user.
        showProgressDialogIsCancelable("",false);
        Map<String,Object> paramMap = new HashMap<String, Object>();
        // Only a start date is sent: the selected month's first day, so paramData in yyyy-MM form
        // becomes yyyy-MM-01.
        paramMap.put("startTime",paramData+"-01");
        // 200 is the request code matched in onHttpRequestResult below.
        httpRequest(this, "/attendance/cardRecord/doAttendanceCardRecordTotalList.do", paramMap, 200);
    }


    @Override
    protected void onHttpRequestResult(ResponseBean responseInfo, int method) {
        super.onHttpRequestResult(responseInfo, method);
        // A reply whose status is not SUCCESS skips setData, so the previous month's values stay
        // on screen.
        if ("SUCCESS".equals(responseInfo.getCallStatus())) {
            switch (method) {
                case 200:
                    java.lang.reflect.Type type = new TypeToken<List<ItemDakaTotal>>() {
                    }.getType();
                    // The data field is turned back into JSON and parsed again with the TypeToken,
                    // so it becomes a typed List<ItemDakaTotal> instead of Gson's generic maps.
                    list = gson.fromJson(gson.toJson(responseInfo.getData()), type);
                    setData();
                    break;
            }
        }
    }
}
