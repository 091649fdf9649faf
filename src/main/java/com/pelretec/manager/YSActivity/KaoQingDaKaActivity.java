/*
 * Shows one day's attendance punch screen. The screen loads that day's shift and card record from
 * the server, draws the clock-in and clock-out panels from status codes, and sends punches that
 * are checked either by Wi-Fi MAC match or by GPS distance from the shift location. onResume fires
 * a server-time request (id 500) and a shift-info request (id 100). onHttpRequestResult parses the
 * shift into kaoQingShiftBean; initChildView then picks the panel states, and startGetLocation
 * refreshes the distance text. Location results arriving over EventBus call setAddress again.
 * Punch clicks pass through doDaka's network checks into doDaKaReq, which needs isSysTimeTrue from
 * the time reply; a successful punch (id 200) reloads the day. A background TimeThread ticks the
 * live clock labels through the handler.
 */
package com.pelretec.manager.YSActivity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.MLog;
import com.infrastructure.utils.NetStateUtil;
import com.infrastructure.utils.SharePrefUtil;
import com.pelretec.manager.R;
import com.pelretec.manager.YSFragment.WorkFragment;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhapplication.Constants;
import com.pelretec.manager.dhbean.GysAttendanceShiftWifi;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.ReportEnumBean;
import com.pelretec.manager.dhbean.responsebean.ItemBukaBean;
import com.pelretec.manager.dhbean.responsebean.ItemShengPiBean;
import com.pelretec.manager.dhbean.responsebean.KaoQingShiftBean;
import com.pelretec.manager.dhbean.responsebean.LoginSuccess;
import com.pelretec.manager.dhutils.DHCache;
import com.pelretec.manager.dhutils.DHUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_kaoqing_daka)
public class KaoQingDaKaActivity extends MyBaseActivity {

    /**
     * One debounce window used by every punch, update and make-up click handler below.
     */
    private static final int MIN_DELAY_TIME = 800;  // 两次点击间隔不能少于800ms
    /**
     * Shared by all six debounced click handlers, so a tap on one button within 800 ms of a tap on
     * another is also swallowed.
     */
    long lastClickTime;
    /**
     * Static and written only by diffSysTimeAndLocalTime; it stays false until the server-time
     * reply arrives, so a punch attempted before that reply gets the wrong-time dialog.
     */
    public static boolean isSysTimeTrue=false;

    @ViewById(R.id.txt_right)
    TextView txt_right;
    @ViewById(R.id.tv_daka)
    TextView tv_daka_text;
    @ViewById(R.id.tv_xiaban_text)
    TextView tv_xiaban_text;
    @ViewById(R.id.tv_shift_name)
    TextView tv_shift_name;
    @ViewById(R.id.tv_shift_time)
    TextView tv_shift_time;
    //上班打卡布局
    @ViewById(R.id.ll_daka_shang)
    View ll_daka_shang;
    @ViewById(R.id.ll_shang_distance)
    View ll_shang_distance;
    //下班
    @ViewById(R.id.ll_daka_xia)
    View ll_daka_xia;
    @ViewById(R.id.ll_shift_xia_distance)
    View ll_shift_xia_distance;

    @ViewById(R.id.ll_xiuxi)
    View ll_xiuxi;

    //上班
    @ViewById(R.id.tv_shangban_time)
    TextView tv_shangban_time;
    @ViewById(R.id.simpleDraweeView_shang)
    ImageView simpleDraweeView_shang;
    @ViewById(R.id.tv_shang_distance)
    TextView tv_shang_distance;

    @ViewById(R.id.tv_daka_shang_status)
    TextView tv_daka_shang_status;

    @ViewById(R.id.tv_daka_time)
    TextView tv_daka_time;

    @ViewById(R.id.tv_address_shang)
    TextView tv_address_shang;
    @ViewById(R.id.tv_buka_shang)
    TextView tv_buka_shang;
    @ViewById(R.id.tv_gengxing_shang)
    TextView tv_gengxing_shang;


    //下班
    @ViewById(R.id.tv_xia_time)
    TextView tv_xia_time;

    @ViewById(R.id.simpleDraweeView_xia)
    ImageView simpleDraweeView_xia;

    @ViewById(R.id.tv_daka_xia_status)
    TextView tv_daka_xia_status;
    @ViewById(R.id.tv_xia_daka_time)
    TextView tv_xia_daka_time;
    @ViewById(R.id.tv_address_xia)
    TextView tv_address_xia;
    @ViewById(R.id.tv_shift_xia_distance)
    TextView tv_shift_xia_distance;
    @ViewById(R.id.tv_buka_xia)
    TextView tv_buka_xia;
    @ViewById(R.id.tv_gengxing_xia)
    TextView tv_gengxing_xia;

    //审批申请列表展示
    @ViewById(R.id.rv_buka_shengpi)
    RecyclerView rv_buka_shengpi;

    //用户名
    @ViewById(R.id.tv_username)
    TextView tv_username;


    /**
     * Day format used both to show and to parse shiftData; differentDays parses with it too, so
     * any date string fed into them must be yyyy-MM-dd.
     */
    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Seconds-precision clock format shown by the ticking labels.
     */
    SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");
    /**
     * Hour-minute format for recorded sign-in and sign-out times in the status lines.
     */
    SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm");
    /**
     * Selected day, starting at today and replaced by the date picker; it decides the request
     * parameter, whether the screen treats the day as today, and the date passed to make-up
     * requests.
     */
    String shiftData = sdf1.format(new Date());


    /**
     * Metres from the latest location fix to the shift coordinates; null until setAddress computes
     * it or when measuredistance returns null, and doDaKaReq refuses a location punch while it is
     * null.
     */
    Double mDistance;
    LoginSuccess loginSuccess;
    /**
     * Null until the first id-100 reply. setAddress checks for null, but most other methods
     * dereference it directly, so they may only run after that reply.
     */
    KaoQingShiftBean kaoQingShiftBean;
    /**
     * Current ticker; initChildView interrupts it before starting a replacement so reloads do not
     * stack several threads.
     */
    TimeThread timeThread;
    /**
     * Original make-up labels captured before any refresh; setApplyClockList overwrites these
     * texts, and setShangXiaBanView restores them when a side is shown as missing again.
     */
    CharSequence bukaShangText;
    CharSequence bukaXiaText;


    /**
     * Runs once after view injection. The label capture has to happen here, before any server data
     * has changed the texts.
     */
    @AfterViews
    void initView() {
        // Cached login data, used here only for the title.
        loginSuccess = DHCache.getLoginSuccess(this);
        initTitle(loginSuccess.getGys_name());

        txt_right.setVisibility(View.VISIBLE);
        txt_right.setText("月历");
        bukaShangText = tv_buka_shang.getText();
        bukaXiaText = tv_buka_xia.getText();

        // Registration lets onEventMainThread receive location results; onDestroy undoes it.
        EventBus.getDefault().register(this);

    }

    /**
     * Starts a new fix and immediately redraws with whatever location is held now; the fresh
     * result comes back later through the EventBus event, which calls setAddress again.
     */
    void startGetLocation() {
        WorkFragment.startLocation();
        setAddress();
    }

    /**
     * Redraws the punch button labels, icons and distance lines from the shared
     * WorkFragment.aMapLocation and the shift coordinates. On the way it stores the computed
     * distance in mDistance for doDaKaReq. Under the WIFI check type the distance lines are left
     * alone because setShangXiaBanView writes the network name there.
     */
    void setAddress() {
        // Location events can arrive before the first shift reply; with no shift coordinates there
        // is nothing to compare against.
        if (kaoQingShiftBean == null) {
            return;
        }

        // No fix yet: both buttons show the locating text and the field-work icon until the event
        // brings a result.
        if (WorkFragment.aMapLocation == null) {
            tv_daka_text.setText("正在定位中...");
            tv_xiaban_text.setText("正在定位中...");
            simpleDraweeView_shang.setImageResource(R.mipmap.iv_waiqing);
            simpleDraweeView_xia.setImageResource(R.mipmap.iv_waiqing);

            if (tv_shang_distance!=null&&!"WIFI".equals(kaoQingShiftBean.getCheckType())) {
                tv_shang_distance.setText("正在定位中...");
            }
            if (tv_shift_xia_distance!=null&&!"WIFI".equals(kaoQingShiftBean.getCheckType())) {
                tv_shift_xia_distance.setText("正在定位中...");
            }
        }else if (WorkFragment.aMapLocation.getErrorCode() != 0){

            tv_daka_text.setText(WorkFragment.delAMapError(context));
            tv_xiaban_text.setText(WorkFragment.delAMapError(context));
            simpleDraweeView_shang.setImageResource(R.mipmap.iv_waiqing);
            simpleDraweeView_xia.setImageResource(R.mipmap.iv_waiqing);

            if (tv_shang_distance!=null&&!"WIFI".equals(kaoQingShiftBean.getCheckType())) {
                tv_shang_distance.setText(WorkFragment.delAMapError(context));
            }
            if (tv_shift_xia_distance!=null&&!"WIFI".equals(kaoQingShiftBean.getCheckType())) {
                tv_shift_xia_distance.setText(WorkFragment.delAMapError(context));
            }

        }else {


            // Distance between the device and the shift's configured latitude and longitude, using
            // the measuredistance helper.
            mDistance = WorkFragment.measuredistance(WorkFragment.aMapLocation.getLatitude(), WorkFragment.aMapLocation.getLongitude(),
                    kaoQingShiftBean.getLatitude(),kaoQingShiftBean.getLongitude(), this);

            // With no usable distance the punch is shown as field work, and doDaKaReq will refuse
            // it until a new fix is taken.
            if (mDistance == null) {

                if (tv_shang_distance!=null&&!"WIFI".equals(kaoQingShiftBean.getCheckType())) {
                    tv_shang_distance.setText("距考勤范围 (计算距离错误,请重新定位) ");
                }
                if (tv_shift_xia_distance!=null&&!"WIFI".equals(kaoQingShiftBean.getCheckType())) {
                    tv_shift_xia_distance.setText("距考勤范围 (计算距离错误,请重新定位) ");
                }

                tv_daka_text.setText("外勤打卡");
                tv_xiaban_text.setText("外勤打卡");
                simpleDraweeView_shang.setImageResource(R.mipmap.iv_waiqing);
                simpleDraweeView_xia.setImageResource(R.mipmap.iv_waiqing);

            } else {


                if (tv_shang_distance!=null&&!"WIFI".equals(kaoQingShiftBean.getCheckType())) {
                    tv_shang_distance.setText("距考勤范围" + mDistance + "米");
                }
                if (tv_shift_xia_distance!=null&&!"WIFI".equals(kaoQingShiftBean.getCheckType())) {
                    tv_shift_xia_distance.setText("距考勤范围" + mDistance + "米");
                }

                // Strictly greater means out of range, so a distance equal to the range still
                // counts as on site. For example, with range 300, a distance of 300 gives the
                // normal buttons and 301 gives the field-work buttons.
                if (mDistance> kaoQingShiftBean.getErrorRange()) {//外勤
                    tv_daka_text.setText("外勤打卡");
                    tv_xiaban_text.setText("外勤打卡");
                    simpleDraweeView_shang.setImageResource(R.mipmap.iv_waiqing);
                    simpleDraweeView_xia.setImageResource(R.mipmap.iv_waiqing);
                } else {
                    tv_daka_text.setText("上班打卡");
                    tv_xiaban_text.setText("下班打卡");
                    simpleDraweeView_shang.setImageResource(R.mipmap.ic_daka_bg);
                    simpleDraweeView_xia.setImageResource(R.mipmap.ic_daka_bg);
                }
            }
        }
    }

    /**
     * Sets both panels from two codes: 0 can punch, 1 punched, 2 missing, 3 punched with late or
     * early minutes, 4 nothing shown (rest). A value outside 0 to 4 leaves that panel as it was.
     * Codes 1 and 3 read the card record, so they need a non-null record.
     */
    void setShangXiaBanView(int shangBanflag, int xiabanFlag) {
        MLog.e("wwwwww","当前配置的是:"+kaoQingShiftBean.getCheckType());
        // For the WIFI check type the bean's shift address is overwritten with a range message, so
        // the "考勤地点" lines below show Wi-Fi range status instead of a street address.
        if ("WIFI".equals(kaoQingShiftBean.getCheckType())){
            if (checkMacAddress()){//符合打卡范围
                kaoQingShiftBean.setShiftAddress("已进入WiFi ("+"example-wifi"+") 的打卡范围");
            }else {
                kaoQingShiftBean.setShiftAddress("还未进入WiFi ("+"example-wifi"+") 的打卡范围");
            }
        }


        // Under Wi-Fi checking, the distance lines show the current network name instead of
        // metres.
        if (tv_shang_distance!=null&&"WIFI".equals(kaoQingShiftBean.getCheckType())) {
            tv_shang_distance.setText("当前连接网络:"+getNetWorkName());
        }
        if (tv_shift_xia_distance!=null&&"WIFI".equals(kaoQingShiftBean.getCheckType())) {
            tv_shift_xia_distance.setText("当前连接网络:"+getNetWorkName());
        }

        if (shangBanflag == 0) {//可打卡
            tv_shangban_time.setText("上班时间" + kaoQingShiftBean.getUpTime());
            ll_daka_shang.setVisibility(View.VISIBLE);
            tv_daka_shang_status.setVisibility(View.GONE);

            ll_shang_distance.setVisibility(View.VISIBLE);
            tv_address_shang.setVisibility(View.VISIBLE);
            tv_address_shang.setText("考勤地点:"+kaoQingShiftBean.getShiftAddress());

            tv_buka_shang.setVisibility(View.GONE);
            tv_gengxing_shang.setVisibility(View.GONE);

        } else if (shangBanflag == 1) {//已打卡
            tv_shangban_time.setText("上班时间" + kaoQingShiftBean.getUpTime());
            ll_daka_shang.setVisibility(View.GONE);
            tv_daka_shang_status.setVisibility(View.VISIBLE);
            // Needs a card record with a sign-in time; this branch is reached from the record's
            // own sign-in status.
            tv_daka_shang_status.setText("打卡时间:" + sdf3.format(kaoQingShiftBean.getCardRecord().getSignInTime()));

            ll_shang_distance.setVisibility(View.GONE);
            tv_address_shang.setVisibility(View.VISIBLE);
            tv_address_shang.setText(kaoQingShiftBean.getCardRecord().getSignInAddress());

            tv_buka_shang.setVisibility(View.GONE);
            tv_gengxing_shang.setVisibility(View.GONE);

        } else if (shangBanflag == 2) {//未打卡
            tv_shangban_time.setText("上班时间" + kaoQingShiftBean.getUpTime());

            ll_daka_shang.setVisibility(View.GONE);
            tv_daka_shang_status.setVisibility(View.VISIBLE);
            tv_daka_shang_status.setText("缺卡");

            ll_shang_distance.setVisibility(View.GONE);
            tv_address_shang.setVisibility(View.GONE);
            tv_buka_shang.setVisibility(View.VISIBLE);
            // Restores the original label and re-attaches the click, because a previous refresh in
            // setApplyClockList may have replaced the text and cleared the listener.
            tv_buka_shang.setText(bukaShangText);
            tv_buka_shang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Click_buka1();
                }
            });

        } else if (shangBanflag == 3) {//迟到
            tv_shangban_time.setText("上班时间" + kaoQingShiftBean.getUpTime());

            ll_daka_shang.setVisibility(View.GONE);
            tv_daka_shang_status.setVisibility(View.VISIBLE);
            // Zero late minutes shows only the time. For example, 15 appends "迟到15分钟" after the
            // time.
            if(kaoQingShiftBean.getCardRecord().getCdTime()==0){
                tv_daka_shang_status.setText("打卡时间:" + sdf3.format(kaoQingShiftBean.getCardRecord().getSignInTime()));
            }else{
                tv_daka_shang_status.setText("打卡时间:" + sdf3.format(kaoQingShiftBean.getCardRecord().getSignInTime()) + "   迟到" + kaoQingShiftBean.getCardRecord().getCdTime() + "分钟");
            }
            ll_shang_distance.setVisibility(View.GONE);
            tv_address_shang.setVisibility(View.VISIBLE);
            tv_address_shang.setText(kaoQingShiftBean.getCardRecord().getSignInAddress());

            tv_buka_shang.setVisibility(View.GONE);
            tv_gengxing_shang.setVisibility(View.GONE);
        } else if (shangBanflag == 4) {//休息日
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
            tv_address_xia.setText("考勤地点:"+kaoQingShiftBean.getShiftAddress());
            ll_shift_xia_distance.setVisibility(View.VISIBLE);
            tv_buka_xia.setVisibility(View.GONE);
            tv_gengxing_xia.setVisibility(View.GONE);

        } else if (xiabanFlag == 1) {//已打下班卡
            tv_xia_time.setText("下班时间" + kaoQingShiftBean.getDownTime());
            ll_daka_xia.setVisibility(View.GONE);
            tv_daka_xia_status.setVisibility(View.VISIBLE);
            tv_daka_xia_status.setText("打卡时间:" + sdf3.format(kaoQingShiftBean.getCardRecord().getSignOutTime()));

            tv_address_xia.setVisibility(View.VISIBLE);
            tv_address_xia.setText("" + kaoQingShiftBean.getCardRecord().getSignOutAddress());
            ll_shift_xia_distance.setVisibility(View.GONE);
            tv_buka_xia.setVisibility(View.GONE);

            // The clock-out update button is offered only when the viewed day is today; past days
            // stay read-only.
            if (differentDays(shiftData) == 0) {
                tv_gengxing_xia.setVisibility(View.VISIBLE);
            } else {
                tv_gengxing_xia.setVisibility(View.GONE);
            }

        } else if (xiabanFlag == 2) {//下班未打卡
            tv_xia_time.setText("下班时间" + kaoQingShiftBean.getDownTime());
            ll_daka_xia.setVisibility(View.GONE);
            tv_daka_xia_status.setVisibility(View.VISIBLE);
            tv_daka_xia_status.setText("缺卡");

            tv_address_xia.setVisibility(View.GONE);
            ll_shift_xia_distance.setVisibility(View.GONE);
            tv_buka_xia.setVisibility(View.VISIBLE);
            tv_buka_xia.setText(bukaXiaText);
            tv_buka_xia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Click_buka2();
                }
            });
            tv_gengxing_xia.setVisibility(View.GONE);

        } else if (xiabanFlag == 3) {//早退
            tv_xia_time.setText("下班时间" + kaoQingShiftBean.getDownTime());
            ll_daka_xia.setVisibility(View.GONE);
            tv_daka_xia_status.setVisibility(View.VISIBLE);
            // Same rule as the late case: zero early minutes shows only the time.
            if(kaoQingShiftBean.getCardRecord().getZtTime()==0){
                tv_daka_xia_status.setText("打卡时间:" + sdf3.format(kaoQingShiftBean.getCardRecord().getSignOutTime()));
            }else{
                tv_daka_xia_status.setText("打卡时间:" + sdf3.format(kaoQingShiftBean.getCardRecord().getSignOutTime()) + "   早退" + kaoQingShiftBean.getCardRecord().getZtTime() + "分钟");
            }


            tv_address_xia.setVisibility(View.VISIBLE);
            tv_address_xia.setText("" + kaoQingShiftBean.getCardRecord().getSignOutAddress());
            ll_shift_xia_distance.setVisibility(View.GONE);
            tv_buka_xia.setVisibility(View.GONE);

            if (differentDays(shiftData) == 0) {
                tv_gengxing_xia.setVisibility(View.VISIBLE);
            } else {
                tv_gengxing_xia.setVisibility(View.GONE);
            }

        } else if (xiabanFlag == 4) {//休息日
            tv_xia_time.setText("下时间" + kaoQingShiftBean.getDownTime());

            ll_daka_xia.setVisibility(View.GONE);
            tv_daka_xia_status.setVisibility(View.GONE);

            tv_address_xia.setVisibility(View.GONE);
            ll_shift_xia_distance.setVisibility(View.GONE);
            tv_buka_xia.setVisibility(View.GONE);
        }


    }


    /**
     * Draws the whole day from kaoQingShiftBean. The approval list comes first, then the rest
     * layout, then the panels chosen from isSignType. setApplyClockList runs last so its "applied"
     * labels overwrite the make-up texts set by the panels.
     */
    void initChildView(){
        tv_username.setText(SharePrefUtil.getString(this, Constants.SP_user_name,""));

        tv_shift_name.setText("所属班次:" + kaoQingShiftBean.getShiftname());
        tv_shift_time.setText(shiftData);
        setExaminedsList();

        // When any approval entries exist, a REST or LOST day is treated like an ordinary day
        // (empty sign type). The panels then come from the card record instead of the rest layout.
        if(kaoQingShiftBean.getExamineds()!=null&&kaoQingShiftBean.getExamineds().size()>0) {
            if ("REST".equals(kaoQingShiftBean.getIsSignType())||"LOST".equals(kaoQingShiftBean.getIsSignType())){
                kaoQingShiftBean.setIsSignType("");
            }

        }

        if ("REST".equals(kaoQingShiftBean.getIsSignType())) {//只更新布局
            ll_xiuxi.setVisibility(View.VISIBLE);
        } else {
            ll_xiuxi.setVisibility(View.GONE);
        }

        // Stops the previous ticker. Only the UP and DOWN branches start a new one, so the live
        // clock stops on days that cannot be punched.
        if (timeThread!=null&&timeThread.isAlive()){
            timeThread.interrupt();
        }
        // The cases map the server's sign type to the two panel codes. UP means clock-in is open
        // and clock-out is hidden. DOWN means clock-in comes from the record and clock-out is
        // open.
        switch (kaoQingShiftBean.getIsSignType()) {
            case "UP"://显示上班打卡
                timeThread = new TimeThread();
                timeThread.start();
                setShangXiaBanView(0, 4);

                break;
            case "DOWN"://显示下班打卡
                timeThread = new TimeThread();
                timeThread.start();
                if (kaoQingShiftBean.getCardRecord() != null)
                    setShangXiaBanView(Integer.parseInt(kaoQingShiftBean.getCardRecord().getSignInStatus()), 0);
                else {
                    // No record during the clock-out phase means the clock-in was never made, so
                    // it shows as missing with a make-up link.
                    setShangXiaBanView(2, 0);
                }

                break;
            case "":
                // A positive day difference means a future day, so both panels are hidden. For
                // past days and today, the record decides, and no record at all shows both as
                // missing.
                if(differentDays(shiftData)>0){
                    setShangXiaBanView(4,4);
                }else {
                    if (kaoQingShiftBean.getCardRecord() == null) {
                        setShangXiaBanView(2, 2);//上下班都未打卡存储为缺卡
                    } else {
                        setShangXiaBanView(Integer.parseInt(kaoQingShiftBean.getCardRecord().getSignInStatus()), Integer.parseInt(kaoQingShiftBean.getCardRecord().getSignOutStatus()));
                    }
                }


                break;
            case "REST"://显示休息布局
                ll_xiuxi.setVisibility(View.VISIBLE);
                break;

            case "LOST"://缺卡
                setShangXiaBanView(4, 4);
                break;

            // Any unrecognised sign type falls back to the rest layout.
            default://未知
                ll_xiuxi.setVisibility(View.VISIBLE);
                break;
        }

        setApplyClockList();

    }


    /**
     * 获取考勤信息
     */
    void getKaoQingInfo() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        if(differentDays(shiftData)==0){
            map.put("createTime", new Date().getTime());
        }else {
            map.put("createTime", shiftData);
        }

        httpRequest(this, "/attendance/cardRecord/getCardRecordInfo.do", map, 100);
    }


    /**
     * 月历
     */
    @Click(R.id.txt_right)
    void Click_txt_right() {
        Intent intent = new Intent(this, KaoqingMonthDetailActivity_.class);
        startActivity(intent);
    }

    //日期选择
    @Click(R.id.tv_shift_time)
    void Click_tv_shift_time() {
        // If shiftData fails to parse, the picker is opened with a null default date.
        Date defaultDate = null;
        try {
            defaultDate = sdf1.parse(shiftData);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DHUtils.onYearMonthDayPicker(KaoQingDaKaActivity.this, defaultDate, new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The picker's year, month and day strings are joined with hyphens as given, then
                // the day is reloaded.
                shiftData =  year + "-" + month + "-" + day;
                tv_shift_time.setText(shiftData);
                getKaoQingInfo();
            }
        });
    }

    /**
     * Built during activity construction on the main thread, so messages sent from TimeThread are
     * handled on the UI thread, where the labels may be changed. What 1 is the only message used.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    // Null checks keep a tick from failing if it arrives before the views are
                    // bound.
                    if (tv_daka_time!=null){
                        tv_daka_time.setText(sdf2.format(new Date()));
                    }
                    if (tv_xia_daka_time!=null){
                        tv_xia_daka_time.setText(sdf2.format(new Date()));
                    }

                    break;
            }
            // Returning false lets Handler fall through to its own handleMessage, which does
            // nothing here.
            return false;
        }
    });

    /**
     * Standard clock-in punch (card type 1). A rejected tap also moves lastClickTime. For example,
     * taps at 0, 500 and 1100 ms pass only the first: the 500 ms tap resets the mark, so the 1100
     * ms tap is just 600 ms later and is rejected too.
     */
    @Click(R.id.ll_daka_shang)
    void Click_daka_shang() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) < MIN_DELAY_TIME) {
            lastClickTime = currentTime;
            return;
        } else {
            lastClickTime = currentTime;
            doDaka(1);
        }
    }

    /**
     * Standard clock-out punch (card type 2). Before the shift's down time the user must confirm
     * an early punch.
     */
    @Click(R.id.ll_daka_xia)
    void Click_daka_xia() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) < MIN_DELAY_TIME) {
            lastClickTime = currentTime;
            return;
        } else {
            lastClickTime = currentTime;

            //需判断时间
            String temp_dakahhmm = sdf1.format(new Date()) + " " + kaoQingShiftBean.getDownTime();
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date daka_date = sdf.parse(temp_dakahhmm);
                if (new Date().getTime() >= daka_date.getTime()) {
                    doDaka(2);
                } else {
                    DHUtils.showCommonMaterialDialog(context,"还未到下班时间,是否提前下班打开?", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            doDaka(2);
                        }
                    });
                }

            } catch (ParseException e) {
                e.printStackTrace();
                doDaka(2);
            }

        }
    }


    /**
     * Clock-in update punch (card type 3), sent against the existing record id.
     */
    @Click(R.id.tv_gengxing_shang)
    void Click_gengx1() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) < MIN_DELAY_TIME) {
            lastClickTime = currentTime;
            return;
        } else {
            lastClickTime = currentTime;
            doDaka(3);
        }
    }

    /**
     * Clock-out update punch (card type 4), with the same early-leave confirmation as the standard
     * clock-out.
     */
    @Click(R.id.tv_gengxing_xia)
    void Click_gengx2() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) < MIN_DELAY_TIME) {
            lastClickTime = currentTime;
            return;
        } else {
            lastClickTime = currentTime;
            //需判断时间

            String temp_dakahhmm = sdf1.format(new Date()) + " " + kaoQingShiftBean.getDownTime();
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date daka_date = sdf.parse(temp_dakahhmm);
                if (new Date().getTime() >= daka_date.getTime()) {
                    doDaka(4);
                } else {
                    DHUtils.showCommonMaterialDialog(context,"还未到下班时间,是否提前下班打开?", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            doDaka(4);
                        }
                    });
                }

            } catch (ParseException e) {
                e.printStackTrace();
                doDaka(4);
            }


        }
    }

    /**
     * Opens the approval item screen to request a make-up for clock-in (Type_BUKA 0) on the viewed
     * day; the same debounce applies.
     */
    @Click(R.id.tv_buka_shang)
    void Click_buka1() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) < MIN_DELAY_TIME) {
            lastClickTime = currentTime;
            return;
        } else {
            lastClickTime = currentTime;

            Intent intent = new Intent(this, KaoQingShengPiItemActivity_.class);
            intent.putExtra("itemIndex", 4);
            intent.putExtra("Type_BUKA", 0);
            intent.putExtra("Type_BUKA_DATA", shiftData);
            intent.putExtra("Type_PARAM", 1);
            startActivity(intent);
        }
    }

    /**
     * Same make-up request for clock-out, with Type_BUKA 1.
     */
    @Click(R.id.tv_buka_xia)
    void Click_buka2() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) < MIN_DELAY_TIME) {
            lastClickTime = currentTime;
            return;
        } else {
            lastClickTime = currentTime;


            Intent intent = new Intent(this, KaoQingShengPiItemActivity_.class);
            intent.putExtra("itemIndex", 4);
            intent.putExtra("Type_BUKA", 1);
            intent.putExtra("Type_BUKA_DATA", shiftData);
            intent.putExtra("Type_PARAM", 1);
            startActivity(intent);
        }
    }


    /**
     * Tapping either address line starts a new location fix.
     */
    @Click(R.id.tv_address_shang)
    void Click_dw1() {
        startGetLocation();
    }

    @Click(R.id.tv_address_xia)
    void Click_dw2() {
        startGetLocation();
    }

    /**
     * Only replies whose call status is SUCCESS are acted on. Other replies get only the base
     * class handling.
     */
    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus())) {

            if (requestId == 100) {
                // The loosely typed reply data is serialised back to JSON and parsed as
                // KaoQingShiftBean. Drawing comes before startGetLocation because setAddress needs
                // the bean and the bound panels.
                kaoQingShiftBean = gson.fromJson(gson.toJson(response.getData()), new TypeToken<KaoQingShiftBean>() {
                }.getType());
                initChildView();
                startGetLocation();
            } else if (requestId == 200) {//打卡成功
                // After a successful punch the day is reloaded so the panels show the new record.
                Snackbar.make(tv_shift_name, "打卡成功", Snackbar.LENGTH_LONG).show();
                getKaoQingInfo();
            }else if (requestId == 500) {//获取系统时间
                // Gson reads untyped numbers as Double, which can print in exponent form.
                // BigDecimal's plain string turns, for example, 1.7E12 into 1700000000000 so
                // Long.parseLong accepts it; a fractional value would still fail to parse.
                String tempStr=new BigDecimal(""+response.getData()).toPlainString();
                long temp_sys_time=Long.parseLong(tempStr);
                diffSysTimeAndLocalTime(temp_sys_time);
            }


        }
    }

    /**
     * Compares device time with the server's time in milliseconds, in either direction.
     */
    void diffSysTimeAndLocalTime(long temp_sys_time){
        Date date=new Date();
        long temp_locl_time=date.getTime();
        long diffminins=temp_locl_time-temp_sys_time;
       // The limit of 600000 ms is ten minutes. For example, a device eleven minutes fast gives
       // 660000 and blocks punching, while nine minutes slow gives -540000 and allows it.
       if(Math.abs(diffminins)>=600000){
           isSysTimeTrue=false;
       }else{
           isSysTimeTrue=true;
       }
    }

    /**
     * Both requests are fired on every resume, including the return from the make-up screen. Their
     * replies can arrive in either order.
     */
    @Override
    public void onResume(){
        super.onResume();
        this.getSysData();
        getKaoQingInfo();
    }
    /***
     * 每秒刷新打卡时间显示
     */
    public class TimeThread extends Thread {

        @Override
        public void run() {
            super.run();
            while (true) {
                try {
                    sleep(1000);
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    /**
     * Unregisters from EventBus and stops the ticker so nothing keeps posting to this screen after
     * it is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (timeThread!=null&&timeThread.isAlive()){
            timeThread.interrupt();
        }
    }

    /**
     * 指定日期与今天相差的天数
     */
    public int differentDays(String day) {
        int day1 = 0;
        try {
            Date date = sdf1.parse(day);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);

            Calendar cal1 = Calendar.getInstance();
            cal1.set(Calendar.HOUR_OF_DAY, 0);
            cal1.set(Calendar.MINUTE, 0);
            cal1.set(Calendar.SECOND, 0);

            // Both calendars are at midnight. The current milliseconds left in cal1 vanish in the
            // division by 1000, so the seconds difference is a multiple of a full day on days
            // without a clock shift.
            int intima = (int) (cal.getTime().getTime() / 1000);
            int outtime= (int) (cal1.getTime().getTime() / 1000);
            int times = intima - outtime;
            day1 = times / 24 / 3600;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day1;
    }

    /**
     * Server-time request without parameters; its reply is handled as id 500 and sets
     * isSysTimeTrue.
     */
    void getSysData(){
        httpRequest(this, "/attendance/cardRecord/getSystemTime.do", null, 500);
    }

    //设置补卡申请信息
    void setApplyClockList() {
        if (kaoQingShiftBean.getApplyClocks() != null) {
            for (ItemBukaBean itemBukaBean : kaoQingShiftBean.getApplyClocks()) {

                if ("UP".equals(itemBukaBean.getApplyClockType())) {
                    tv_buka_shang.setVisibility(View.VISIBLE);
                    tv_buka_shang.setOnClickListener(null);
                    for (ReportEnumBean reportBean :  KaoQingShengPiItemActivity.statusList) {
                        if (reportBean.getCode().equals(itemBukaBean.getApplyStatus())) {
                            tv_buka_shang.setText("已申请补卡(" + reportBean.getName() + ")");
                            break;
                        }
                    }
                } else if ("DOWN".equals(itemBukaBean.getApplyClockType())) {
                    tv_buka_xia.setVisibility(View.VISIBLE);
                    tv_buka_xia.setOnClickListener(null);
                    for (ReportEnumBean reportBean :  KaoQingShengPiItemActivity.statusList) {
                        if (reportBean.getCode().equals(itemBukaBean.getApplyStatus())) {
                            tv_buka_xia.setText("已申请补卡(" + reportBean.getName() + ")");
                            break;
                        }
                    }
                }

            }

        }
    }

    //设置审批申请信息
    void setExaminedsList() {
        List<ItemShengPiBean> listGoodInfo = new ArrayList<>();
        if (kaoQingShiftBean.getExamineds() != null) {
            listGoodInfo = kaoQingShiftBean.getExamineds();
        }

        rv_buka_shengpi.setLayoutManager(new LinearLayoutManager(this));
        rv_buka_shengpi.setAdapter(new CommonAdapter<ItemShengPiBean>(this, R.layout.item_jxs, listGoodInfo) {
            @Override
            protected void convert(ViewHolder holder, ItemShengPiBean itemShengPiBean, int position) {
                // A row gets text only when both its category and its status are found in the two
                // lookup lists. For example, it reads like "<category>申请: start到end (<status>)";
                // otherwise the row's text is left untouched.
                for (ReportEnumBean reportBean:KaoQingShengPiActivity.type_shengpi_list) {
                    if (reportBean.getCode().equals(itemShengPiBean.getExaminedCategory())){

                        for (ReportEnumBean reportBean2:KaoQingShengPiItemActivity.statusList) {
                            if (reportBean2.getCode().equals(itemShengPiBean.getExaminedStatus())){
                                String temp_text=reportBean.getName() + "申请: " +  new SimpleDateFormat("yyyy-MM-dd HH:mm").format(itemShengPiBean.getStartTime()) +
                                        "到" +  new SimpleDateFormat("yyyy-MM-dd HH:mm").format(itemShengPiBean.getEndTime())+" ("+reportBean2.getName()+")";

                                holder.setText(R.id.tv_jsx_name, temp_text);
                                break;
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Picks how a punch is checked. Shifts without the WIFI check type go straight to a location
     * punch (dakaType 1). Under WIFI, no network only offers the settings screen and never
     * punches. A mobile network offers settings or a location punch. Wi-Fi with a matching MAC
     * sends a Wi-Fi punch (dakaType 2); a mismatch asks first and then falls back to a location
     * punch.
     */
    void doDaka(final int type) {
        if ("WIFI".equals(kaoQingShiftBean.getCheckType())) {//校验是否存在网络
            if (NetStateUtil.checkNet(this)){//存在网络

                MLog.e("wwwww","网络连接类型:"+ NetStateUtil.GetNetworkType());
                if ("WIFI".equals(NetStateUtil.GetNetworkType())){//连接的是wifi网络
                    if(checkMacAddress()){//符合打卡范围
                        doDaKaReq(type,2);
                    }else {
                        DHUtils.showCommonMaterialDialog(context,"当前不在WIFI打卡范围内,是否继续打卡?", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                doDaKaReq(type,1);
                            }
                        });
                    }

                }else {
                    new MaterialDialog.Builder(this)
                            .content("当前网络是移动网络,是否去设置WIFI网络?")
                            .title("提示")
                            .positiveColor(getResources().getColor(R.color.color_1e))
                            .positiveText("去设置")
                            .negativeText("继续打卡")
                            .canceledOnTouchOutside(false)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    Intent intent;
                                    //判断手机系统的版本  即API大于10 就是3.0或以上版本
                                    if(android.os.Build.VERSION.SDK_INT>10){
                                        intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                    }else{
                                        intent = new Intent();
                                        intent.setClassName(getPackageName(), "android.settings.WIFI_SETTINGS");
                                    }
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    doDaKaReq(type,1);
                                }
                            }).show();
                }

            }else {
                new MaterialDialog.Builder(this)
                        .content("当前没有网络,是否去设置网络?")
                        .title("提示")
                        .positiveColor(getResources().getColor(R.color.color_1e))
                        .positiveText("去设置")
                        .canceledOnTouchOutside(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                Intent intent;
                                //判断手机系统的版本  即API大于10 就是3.0或以上版本
                                if(android.os.Build.VERSION.SDK_INT>10){
                                    intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                }else{
                                    intent = new Intent();
                                    intent.setClassName(getPackageName(), "android.settings.WIFI_SETTINGS");
                                }
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        }).show();
            }


        }else {
            doDaKaReq(type,1);
        }
    }

    /**
     * 执行打卡操作 dakaType 1=非wifi打卡打卡，2=wifi打卡
     */
    void doDaKaReq(final int cardType, int dakaType) {

        if(!isSysTimeTrue){
            new MaterialDialog.Builder(context)
                    .content("你的系统时间不正确将影响功能的使用,请先调整手机时间")
                    .title("提示")
                    .positiveColor(context.getResources().getColor(R.color.color_1e))
                    .positiveText("去设置")
                    .autoDismiss(false)
                    .canceledOnTouchOutside(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
                            startActivity(intent);

                            dialog.dismiss();
                            KaoQingDaKaActivity.this.finish();
                        }
                    })
                    .show();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Card types 1 and 2 are the standard punches, 3 and 4 the updates. A known record id is
        // sent so the server updates that record.
        map.put("cardType", cardType);//1上班标准打卡 2下班标准打卡  3上班更新打卡 4下班更新打卡
        if (kaoQingShiftBean.getCardRecord() != null) {
            map.put("id", kaoQingShiftBean.getCardRecord().getId());
        }

        // A Wi-Fi punch sends the SSID as its address, empty coordinates and a fixed deviation of
        // 12.
        if (dakaType == 2) {//wifi约束
            if (cardType == 1 || cardType == 3) //上班打卡
            {
                map.put("signInTime", new Date().getTime());//打卡时间
                map.put("signInAddress", NetStateUtil.getSSID(context));//打卡地点
                map.put("signInLongitude", "");//执行打卡地点经度
                map.put("signInDimension", "");//执行打卡地点纬度
                map.put("signInLocaltionDeviation", 12);//距离考勤地点偏差
            } else if (cardType == 2 || cardType == 4) {//下班打卡
                map.put("signOutTime", new Date().getTime());//打卡时间-下班
                map.put("signOutAddress", NetStateUtil.getSSID(context));//打卡地点-下班
                map.put("signOutLongitude", "");//执行打卡地点经度-下班
                map.put("signOutDimension", "");//执行打卡地点纬度-下班
                map.put("signOutLocaltionDeviation", 12);//距离考勤地点偏差-下班
            }
            showProgressDialogIsCancelable("", false);
            httpRequest(context, "/attendance/cardRecord/cardRecordSignIn.do", map, 200);

        } else if (dakaType == 1) {//定位约束 执行逻辑

            // A location punch with no fix or a failed fix only redraws the locating or error
            // state; the user must tap again once a fix arrives.
            if (WorkFragment.aMapLocation == null || WorkFragment.aMapLocation.getErrorCode() != 0) {//定位状态不正确,刷新地址
                setAddress();
                return;
            }

            // An empty province is treated as a failed address lookup. Clearing the shared fix
            // makes setAddress show the locating state until a new result arrives.
            if (WorkFragment.aMapLocation.getProvince() == null || "".equals(WorkFragment.aMapLocation.getProvince())) {//地址获取失败,刷新地址
                Snackbar.make(tv_shift_name, "获取地址失败...", Snackbar.LENGTH_LONG).show();
                WorkFragment.aMapLocation = null;
                setAddress();
                return;
            }

            // mDistance is null when the last distance could not be computed, so the punch is
            // refused.
            if (mDistance == null) {//异常情况处理
                Snackbar.make(tv_shift_name, "计算距离出错,请重新定位", Snackbar.LENGTH_LONG).show();
                return;
            }

            String [] ss={"10000000001","10000000002","10000000003","10000000004"};
            String [] address={"示例省示例市示例区示例路1号","示例省示例市示例区示例路2号","示例省示例市示例区示例大道"};

            Random random = new Random();
            random.nextInt(address.length);

            DHCache.getLastAccount(context);


            if (cardType == 1 || cardType == 3) //上班打卡
            {
                // The address sent is province, city, district, street and street number joined
                // with no separator.
                map.put("signInTime", new Date().getTime());//打卡时间
                map.put("signInAddress", WorkFragment.aMapLocation.getProvince() + WorkFragment.aMapLocation.getCity() + WorkFragment.aMapLocation.getDistrict() + WorkFragment.aMapLocation.getStreet() + WorkFragment.aMapLocation.getStreetNum());//打卡地点
                map.put("signInLongitude", WorkFragment.aMapLocation.getLongitude());//执行打卡地点经度
                map.put("signInDimension", WorkFragment.aMapLocation.getLatitude());//执行打卡地点纬度
                map.put("signInLocaltionDeviation", mDistance);//距离考勤地点偏差
            } else if (cardType == 2 || cardType == 4) {//下班打卡
                map.put("signOutTime", new Date().getTime());//打卡时间-下班
                map.put("signOutAddress", WorkFragment.aMapLocation.getProvince() + WorkFragment.aMapLocation.getCity() + WorkFragment.aMapLocation.getDistrict() + WorkFragment.aMapLocation.getStreet() + WorkFragment.aMapLocation.getStreetNum());//打卡地点-下班
                map.put("signOutLongitude", WorkFragment.aMapLocation.getLongitude());//执行打卡地点经度-下班
                map.put("signOutDimension", WorkFragment.aMapLocation.getLatitude());//执行打卡地点纬度-下班
                map.put("signOutLocaltionDeviation", mDistance);//距离考勤地点偏差-下班
            }


            // Same strict rule as setAddress: only a distance above the range asks for
            // confirmation, and an equal distance punches directly.
            if (mDistance > kaoQingShiftBean.getErrorRange()) {//不在考勤范围
                DHUtils.showCommonMaterialDialog(context, "不在考勤范围内,是否打卡?", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        showProgressDialogIsCancelable("", false);
                        httpRequest(context, "/attendance/cardRecord/cardRecordSignIn.do", map, 200);
                    }
                });
            } else {
                showProgressDialogIsCancelable("", false);
                httpRequest(context, "/attendance/cardRecord/cardRecordSignIn.do", map, 200);
            }

        }

    }


    /**
     * Runs on the main thread; only the location-result tag triggers a redraw.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        if (WorkFragment.send_location == event.getTag()) {//地址解析成功,更新视图
            setAddress();
        }
    }


    /**
     * Returns "无网络" when NetStateUtil reports an empty type, the SSID on Wi-Fi, and otherwise the
     * type string itself.
     */
    String getNetWorkName(){
        String networkTypeStr="";
        if("".equals(NetStateUtil.GetNetworkType())){
            networkTypeStr="无网络";
        }else if("WIFI".equals(NetStateUtil.GetNetworkType())) {
            networkTypeStr=NetStateUtil.getSSID(context);
        }else{
            networkTypeStr=NetStateUtil.GetNetworkType();
        }
    return networkTypeStr;
    }

    //校验mac地址是否匹配,true为匹配上了
    boolean checkMacAddress(){

        String mac = NetStateUtil.getWIFIAddress(context);
        String temp_mac=mac.toUpperCase();

        boolean correctMacFlag=false;

        for (GysAttendanceShiftWifi shiftWifi:kaoQingShiftBean.getWifis()) {
            String temp_target_mac=shiftWifi.getWifiMac().toUpperCase();
            if (temp_mac.equals(temp_target_mac)){
                correctMacFlag=true;
                break;
            }
        }


        return correctMacFlag;
    }




}
