/*
 * Hosts the main home screen: five fragments switched inside one frame by a bottom RadioGroup,
 * plus a runtime permission request at start, a server-time check on each resume and a
 * press-back-twice exit. Only the work fragment is added at creation; the others are added on
 * first selection and then only hidden and shown, so each keeps its state. onResume requests the
 * server time under code 500, and the reply sets the static isSysTimeTrue flag by comparing it
 * with the device clock. The back key goes through exitApp, which leaves the app on a second press
 * within two seconds.
 */
package com.pelretec.manager.YSActivity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v13.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.infrastructure.application.MyApplication;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.YSFragment.CustomerFragment;
import com.pelretec.manager.YSFragment.CustomerFragment_;
import com.pelretec.manager.YSFragment.ManageOrderFragment;
import com.pelretec.manager.YSFragment.ManageOrderFragment_;
import com.pelretec.manager.YSFragment.ManagerMineFragment;
import com.pelretec.manager.YSFragment.ManagerMineFragment_;
import com.pelretec.manager.YSFragment.ReportFragment;
import com.pelretec.manager.YSFragment.ReportFragment_;
import com.pelretec.manager.YSFragment.WorkFragment;
import com.pelretec.manager.YSFragment.WorkFragment_;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.zhy.autolayout.AutoFrameLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 工作主页
 */
@EActivity(R.layout.act_managehome)
public class ManageHomeActivity extends MyBaseActivity {

    @ViewById(R.id.fl_frame)
    AutoFrameLayout fl_frame;
    @ViewById(R.id.rg_content_bottom)
    public static RadioGroup rgcontent_bottom;

    @ViewById(R.id.rb_managhome)
    public static RadioButton rb_managhome;
    @ViewById(R.id.rb_managorder)
    public static RadioButton rb_managorder;
    @ViewById(R.id.rb_report)
    public static RadioButton rb_report;

    private WorkFragment workFragment;//工作
    private ReportFragment reportFragment;//战报
    private CustomerFragment customerFragment;//客户
    private ManagerMineFragment managerMineFragment;//我的
    private ManageOrderFragment manageOrderFragment;//订单

    String[] pxPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};//动态权限数组

    /**
     * Collects permissions not yet granted; checkPermissions runs once from initView and appends
     * to it.
     */
    List<String> unPermissions = new ArrayList<>();

    //当前Fragment标识
    private Fragment mCurrentFramget;

    /**
     * Static, so readable app-wide: true when device and server clocks differ by less than ten
     * minutes, false before the first reply; a reply without SUCCESS leaves it as it was.
     */
    public static boolean isSysTimeTrue = false;

    @AfterViews
    void initView() {
        CreaterFragment();
        //添加监听事件
        rgcontent_bottom.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        checkPermissions();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the clock check is repeated each time.
        getSysData();
    }

    void getSysData(){
        httpRequest(this, "/attendance/cardRecord/getSystemTime.do", null, 500);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean responseInfo, int method) {
        super.onHttpRequestResult(responseInfo, method);
        if ("SUCCESS".equals(responseInfo.getCallStatus())) {
            switch (method) {
                case 500:
                    // The number goes through BigDecimal because it may arrive as a double in
                    // exponent form, such as 1.5E12, which toPlainString turns into
                    // "1500000000000" so Long.parseLong can read it.
                    String sysTime = new BigDecimal(responseInfo.getData()+"").toPlainString();
                    diffSysTimeAndLocalTime(Long.parseLong(sysTime)) ;
                    break;

            }
        }
    }

    //对比系统时间和本地时间
    void diffSysTimeAndLocalTime(long sysTime){
        Date localTime=new Date();
        // Positive when the device clock is ahead of the server, negative when it is behind.
        long diffminins =   localTime.getTime()-sysTime;
        // 10*60*1000 = 600000 ms, ten minutes; a skew of exactly 600000 ms in either direction
        // already counts as wrong.
        if (Math.abs(diffminins)>=10*60*1000){
            isSysTimeTrue = false;
        }else {
            isSysTimeTrue = true;
        }
    }

    /**
     * All five fragments are created up front, but only the work fragment is added here;
     * switchContent adds each of the others on first use.
     */
    private void CreaterFragment() {
        customerFragment = new CustomerFragment_();//客户
        manageOrderFragment = new ManageOrderFragment_();//订单
        managerMineFragment = new ManagerMineFragment_();//我的
        reportFragment = new ReportFragment_();//战报
        workFragment = new WorkFragment_();//工作

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft3 = fm.beginTransaction();

        //添加显示
        ft3.add(R.id.fl_frame, workFragment);

        ft3.commit();//提交事务
        mCurrentFramget = workFragment;//初始化当前Fragment
        // fromFramget must start as the fragment on screen, because the first switch hides it.
        fromFramget = workFragment;

    }

    /**
     * The fragment last switched to, passed as the one to hide on the next switch; the listener
     * updates it after each switch.
     */
    private Fragment fromFramget;

    private void switchContent(Fragment from, Fragment to) {
        // Choosing the tab already shown changes nothing.
        if (mCurrentFramget != to) {
            mCurrentFramget = to;
            // Each fragment is added once and afterwards only hidden or shown, which keeps its
            // view and state alive between tab changes.
            if (!to.isAdded()) {//先判断是否被add过
                getSupportFragmentManager().beginTransaction().hide(from).add(R.id.fl_frame, to)
                        .commit();
            } else {
                getSupportFragmentManager().beginTransaction().hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个

            }
        }
    }


    //Radiotbutton事件
    class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            switch (i) {
                case R.id.rb_work://工作
                    switchContent(fromFramget, workFragment);
                    fromFramget = workFragment;
                    break;
                case R.id.rb_managorder://订单
                    switchContent(fromFramget, manageOrderFragment);
                    fromFramget = manageOrderFragment;
                    break;
                // rb_managhome selects the customer fragment.
                case R.id.rb_managhome://客户
                    switchContent(fromFramget, customerFragment);
                    fromFramget = customerFragment;
                    break;
                case R.id.rb_report://战报
                    switchContent(fromFramget, reportFragment);
                    fromFramget = reportFragment;
                    break;
                case R.id.rb_managmine://我的
                    switchContent(fromFramget, managerMineFragment);
                    fromFramget = managerMineFragment;
                    break;
            }

        }
    }

    //动态获取权限
    void checkPermissions() {
        // Runtime permissions exist only from API 23; on older versions nothing is checked or
        // requested.
        if (Build.VERSION.SDK_INT >= 23) {
            for (int i = 0; i < pxPermissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, pxPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    unPermissions.add(pxPermissions[i]);
                }
            }
            if (!unPermissions.isEmpty()) {
                String[] str_px = unPermissions.toArray(new String[unPermissions.size()]);
                // Asks only for the permissions still missing, under request code 1.
                ActivityCompat.requestPermissions(this, str_px, 1);

            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is never called and false is returned for every key; the back key is
        // handled only through exitApp.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
        }
        return false;

    }

    //退出初始化
    private static boolean isExit = false;
    /**
     * Set once the timer task has run; exitApp then stops scheduling it, since a TimerTask can be
     * scheduled only once.
     */
    private boolean hasTask = false;
    Timer tExit = new Timer();
    /**
     * Runs two seconds after the first back press and clears isExit, so a later press shows the
     * hint again instead of exiting.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            isExit = false;
            hasTask = true;
        }
    };

    /**
     * The first press sets isExit and shows a hint; a press while isExit is still true exits
     * through the application instance.
     */
    private void exitApp() {
        if (!isExit) {
            isExit = true;
            ToastManager.showShortText(context, "再按一次返回键退出应用程序");
            if (!hasTask) {
                tExit.schedule(task, 2000);
            }
        } else {
            MyApplication.getInstance().AppExit(context);
        }
    }


}
