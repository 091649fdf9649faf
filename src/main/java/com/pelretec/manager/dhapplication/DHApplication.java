/*
 * Application subclass that sets up process-wide services at launch. attachBaseContext runs first
 * and installs MultiDex, then Tinker. onCreate fills the device fields in Constants, initialises
 * OkGo and makes a Realm configuration the default. It then starts Bugly with hotfix patching.
 * initBugly reads this process's name from /proc to decide whether it may upload reports, and
 * turns StrictMode on before Bugly.init.
 */
package com.pelretec.manager.dhapplication;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.infrastructure.application.MyApplication;
import com.infrastructure.utils.MLog;
import com.infrastructure.utils.Tool;
import com.lzy.okgo.OkGo;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class DHApplication extends MyApplication {
    //腾讯Bugly
    private static final String BUGLY_APPID = "YOUR_BUGLY_APP_ID";
    @Override
    public void onCreate() {
        super.onCreate();
        MLog.init(false);
        initBaseData();
        initOkhttp();
        //初始化realm
        Realm.init(getApplicationContext());
        // deleteRealmIfMigrationNeeded drops the stored kxys.realm file instead of migrating when
        // the schema no longer matches, so locally saved objects are lost after such a change.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("kxys.realm")
                .deleteRealmIfMigrationNeeded()
                .schemaVersion(1)
                .build();
        Realm.setDefaultConfiguration(config); // 选择config设为默认配置
        initBugly();
    }



    private void initBaseData(){
        Constants.VERSION_CODE = Tool.getVersionCode(this);
        Constants.VERSION_NAME = Tool.getVersion(this);
        Constants.ANDROID_VERSION = Tool.getPhoneRELEASE(this)+"";
        // Spaces are stripped from the model name, e.g. "A B 1" becomes "AB1".
        Constants.DEVICE_MODEL = Tool.getPhoneModel(this).replaceAll(" ","");
        Constants.IMEI = Tool.getIMEI(this);
    }
    void initOkhttp(){
        //必须调用初始化
        OkGo.init(this);
        try {
            //以下都不是必须的，根据需要自行选择
            OkGo.getInstance().debug("OkGo", false)
                    .setConnectTimeout(10 * 1000) ;
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void initBugly() {

        Context context = getApplicationContext();
        String packageName = context.getPackageName(); // packageName为应用进程名
        String processName = getProcessName(android.os.Process.myPid()); // 获取当前进程名
        // 初始化Bugly
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        // Uploads are on when the process name equals the package name, or when it couldn't be
        // read and is null; the app's other processes don't upload.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        setStrictMode();
        //下面设置一些配置参数
        Beta.enableHotfix=true;
        Beta.canAutoDownloadPatch =true;// 是否自动下载补丁,true自动下载补丁,false手动
        Beta.canNotifyUserRestart = true;//补丁下载完成后是否弹窗,true弹窗,false需要手动
        Beta.canAutoPatch =true;//是否自动合成补丁 true是自动合成补丁
        Bugly.init(getApplicationContext(), BUGLY_APPID, false, strategy);
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline, and trim also strips the trailing NUL
     * separators that file uses. Returns null on an empty file or any error, and closes the reader
     * in every case.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/" + "cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run here, before onCreate, so classes in secondary dex files can
        // load; Tinker is installed after it.
        MultiDex.install(base);
        // 安装tinker
        Beta.installTinker();
    }
    /**
     * 设置运行检测模式
     */
    @TargetApi(9)
    protected void setStrictMode()
    {
        // The thread policy permits everything, so disk or network work on the main thread is not
        // flagged; the VM policy detects all checks but only logs.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .permitAll().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build());
    }
}
