/*
 * Drives the work-desk tab: once its views are bound, it asks the server for the user's mobile
 * warehouse, field-visit settings, geofence, stock flags, account info and three module-permission
 * checks. Every reply comes back through onHttpRequestResult and is routed by request id, which
 * shows or hides sections, caches beans, saves preferences or starts and stops the background
 * location upload service. Each onResume takes one fresh location fix, stores it in the static
 * aMapLocation, announces it over EventBus, and polls the pending approval and make-up-punch lists
 * to post notifications. Click handlers open activities, some gated on mwId or on the system-time
 * flag, or switch tabs in the host ManageHomeActivity. Static helpers turn location error codes
 * into messages, show a settings dialog for a denied permission and measure distance between two
 * points.
 */
package com.pelretec.manager.YSFragment;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.bean.ResponsePagerBean;
import com.infrastructure.utils.MLog;
import com.infrastructure.utils.NetStateUtil;
import com.infrastructure.utils.SharePrefUtil;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.CheXiaoAuditOrderActivity_;
import com.pelretec.manager.YSActivity.ChukuActivity_;
import com.pelretec.manager.YSActivity.FanCangActivity_;
import com.pelretec.manager.YSActivity.JieHuoActivity_;
import com.pelretec.manager.YSActivity.KaoQingDaKaActivity_;
import com.pelretec.manager.YSActivity.KaoQingRecordActivity_;
import com.pelretec.manager.YSActivity.KaoQingShengPiActivity_;
import com.pelretec.manager.YSActivity.ManageHomeActivity;
import com.pelretec.manager.YSActivity.RukuActivity_;
import com.pelretec.manager.YSActivity.VisitPlanActivity_;
import com.pelretec.manager.YSActivity.VisitRecordActivity_;
import com.pelretec.manager.YSActivity.VisitSignInActivity2_;
import com.pelretec.manager.YSActivity.VisitXianLuActivity_;
import com.pelretec.manager.dhapplication.Constants;
import com.pelretec.manager.dhbean.GysAttendanceShiftWifi;
import com.pelretec.manager.dhbean.LocationFix;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.ItemBukaBean;
import com.pelretec.manager.dhbean.responsebean.ItemShengPiBean;
import com.pelretec.manager.dhbean.responsebean.KaoQingShiftBean;
import com.pelretec.manager.dhbean.responsebean.ManagerAccountInfo;
import com.pelretec.manager.dhbean.responsebean.MoveWareHouseBean;
import com.pelretec.manager.dhbean.responsebean.StockOpen;
import com.pelretec.manager.dhbean.responsebean.VisitOffSetBean;
import com.pelretec.manager.dhservice.LocationServer;
import com.pelretec.manager.dhutils.ACache;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_work)
public class WorkFragment extends BaseFragment {
    /**
     * Static so that the static startLocation can reach it; getLocation replaces it on every
     * resume, and startLocation fails until getLocation has run at least once.
     */
    private static AMapLocationClient mLocationClient;
    /**
     * Tag carried by the MessageEvent posted when a location fix arrives.
     */
    public static String send_location = "send_location";                      //发送定位ID
    //获取定位
    public static AMapLocation aMapLocation = null;
    /**
     * Mobile warehouse id, filled only by a successful request 170 with a non-null bean. Until
     * then the four stock buttons show a toast instead of opening their pages.
     */
    Long mwId = null;
    /**
     * Shift configuration whose wifis list checkMacAddress walks; nothing in this class assigns
     * it.
     */
    KaoQingShiftBean kaoQingShiftBean;

    @ViewById(R.id.tv_title)
    TextView tv_title;
    @ViewById(R.id.ib_back)
    ImageButton ib_back;

    @ViewById(R.id.item_xianlu)
    TextView item_xianlu;
    @ViewById(R.id.ll_kaoqing)
    View ll_kaoqing;      //内勤总控制
    @ViewById(R.id.ll_visit)
    View ll_visit;      //外勤总控制

    @ViewById(R.id.item_kaoqing_daka)
    TextView item_kaoqing_daka;
    @ViewById(R.id.item_kaoqing_shengqing)
    TextView item_kaoqing_shengqing;
    @ViewById(R.id.item_kaoqing_rizhi)
    TextView item_kaoqing_rizhi;
    @ViewById(R.id.item_visit_customer)
    TextView item_visit_customer;
    @ViewById(R.id.item_visit_plan)
    TextView item_visit_plan;



    @ViewById(R.id.ll_chexiao)
    View ll_chexiao;  //车销总控制
    @ViewById(R.id.item_audit_order)
    View item_audit_order;
////////////////////////////////////////////////////////////////////////////////////////////////////内勤总控制
    @Click(R.id.item_kaoqing_daka)
        //内勤_打卡
    void Click_item_kaoqing_daka() {
        // Punching is allowed only while the host activity's flag says the phone clock is correct.
        // Otherwise a dialog sends the user to the system date settings.
        if(ManageHomeActivity.isSysTimeTrue){
            Map<String, Object> map = new HashMap<>();
            map.put("createTime", new Date().getTime());
            // The punch page is not opened here. It opens in onHttpRequestResult only when request
            // 100 returns SUCCESS, so a failed lookup leaves the user on this tab.
            httpRequest(context, "/attendance/cardRecord/getCardRecordInfo.do", map, 100);
        }else {
            // autoDismiss(false) and canceledOnTouchOutside(false) keep the dialog up until the
            // user presses the button, which dismisses it itself after starting the settings
            // screen.
            new MaterialDialog.Builder(context).content("你的系统时间不正确将影响功能的使用,请先调整手机时间")
                    .title("提示")
                    .positiveColor(context.getResources().getColor(R.color.color_1e))
                    .positiveText("去设置").autoDismiss(false).canceledOnTouchOutside(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    @Click(R.id.item_kaoqing_shengqing)
        //内勤_申请
    void Click_item_kaoqing_shengqing() {
        Intent intent = new Intent(context, KaoQingShengPiActivity_.class);
        // Both the apply and log buttons open the same activity; Type_PARAM 1 or 2 selects which
        // mode it shows.
        intent.putExtra("Type_PARAM",1);
        startActivity(intent);
    }

    @Click(R.id.item_kaoqing_rizhi)
        //内勤_日志
     void Click_item_kaoqing_rizhi() {
        Intent intent = new Intent(context, KaoQingShengPiActivity_.class);
        intent.putExtra("Type_PARAM",2);
        startActivity(intent);
    }

    @Click(R.id.item_kaoqing_reocord)
        //内勤_记录
    void Click_item_kaoqing_reocord() {
        Intent intent =new Intent(context, KaoQingRecordActivity_.class);
        startActivity(intent);
    }

///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////外勤
    @Click(R.id.item_visit_customer)
        //外勤 客户拜访
    void Click_item_visit_customer() {
        Intent intent =new Intent(context, VisitSignInActivity2_.class);
        startActivity(intent);
    }

    @Click(R.id.item_visit_record)
        //外勤 记录
    void Click_item_visit_record() {
        Intent intent =new Intent(context, VisitRecordActivity_.class);
        startActivity(intent);
    }


    @Click(R.id.item_visit_plan)
        //外勤 计划
    void Click_item_visit_plan() {
        Intent intent =new Intent(context, VisitPlanActivity_.class);
        startActivity(intent);
    }

    @Click(R.id.item_xianlu)
        //外勤 线路
    void Click_item_xianlu() {
        Intent intent =new Intent(context, VisitXianLuActivity_.class);
        startActivity(intent);
    }

///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////车销总控制
    @Click(R.id.item_jiehuo)//车销_解和货
    void Click_item_jiehuo() {
        // mwId comes from the asynchronous request 170, so a tap before that reply (or after an
        // empty reply) lands in the toast branch.
        if(mwId!=null) {
            Intent intent = new Intent(context, JieHuoActivity_.class);
            context.startActivity(intent);
        }else {
            ToastManager.showShortCenterText(context,"你还没有移动仓位,请先添加移动仓位");
        }
    }
    @Click(R.id.item_ruku_list)//车销_入库
    void Click_item_ruku_list() {
        if(mwId!=null) {
            Intent intent = new Intent(context, RukuActivity_.class);
            context.startActivity(intent);
        }else {
            ToastManager.showShortCenterText(context,"你还没有移动仓位,请先添加移动仓位");
        }

    }
    @Click(R.id.item_chuku_list)//车销_出库
    void Click_item_chuku_list() {
        if(mwId!=null) {
            Intent intent = new Intent(context, ChukuActivity_.class);
            context.startActivity(intent);
        }else {
            ToastManager.showShortCenterText(context,"你还没有移动仓位,请先添加移动仓位");
        }
    }
    @Click(R.id.item_fancang)//车销_翻仓
    void Click_item_fancang() {
        if(mwId!=null) {
            Intent intent = new Intent(context, FanCangActivity_.class);
            context.startActivity(intent);
        }else {
            ToastManager.showShortCenterText(context,"你还没有移动仓位,请先添加移动仓位");
        }
    }
    @Click(R.id.item_audit_order)//车销_审核订单
    void Click_item_audit_order() {
        Intent intent = new Intent(context, CheXiaoAuditOrderActivity_.class);
        context.startActivity(intent);

    }
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Click(R.id.item_daike)
    void Click_item_daike() {
        // The cast assumes this fragment is hosted by ManageHomeActivity. Checking one of its
        // radio buttons switches the host's tab instead of starting a new activity.
        ManageHomeActivity activity = (ManageHomeActivity) getActivity();
        activity.rb_managhome.setChecked(true);
    }

    @Click(R.id.item_carsale_order)
    void Click_item_carsale_order() {

        ManageHomeActivity activity = (ManageHomeActivity) getActivity();
        activity.rb_managhome.setChecked(true);
    }

    @Click(R.id.tv_tuidan_list)
    void Click_tv_tuidan_list() {
        ManageHomeActivity activity = (ManageHomeActivity) getActivity();
        // Unlike the other three tab buttons, the refund list selects the order tab
        // (rb_managorder), not the home tab.
        activity.rb_managorder.setChecked(true);
    }

    @Click(R.id.tv_add_tuidan)
    void Click_tv_add_tuidan() {
        ManageHomeActivity activity = (ManageHomeActivity) getActivity();
        activity.rb_managhome.setChecked(true);
    }


//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @AfterViews
    void initView() {
        ib_back.setVisibility(View.GONE);
        tv_title.setText("工作台");
        // Paired with the unregister in onDestroy; registering twice without unregistering would
        // make EventBus throw.
        EventBus.getDefault().register(this);

        // All requests fire at once, and replies may arrive in any order. Each reply is handled on
        // its own by request id, with no dependence on the others.
        loadData();
        getMoudle();
        getMoudle_Chexiao_Audit();
        getMoudle_KaoQing();
    }
    @Override
    public void onResume() {
        super.onResume();
        // A new one-shot fix on every resume keeps the static aMapLocation current for other
        // screens. The approval poll that follows uses the stored last-poll time to cover only the
        // gap since the previous resume.
        getLocation();
        getShengPiNotifition();
    }

    void getLocation(){
        // The old client is destroyed before a new one replaces the static reference, so at most
        // one client from this fragment stays alive.
        if (mLocationClient != null) mLocationClient.onDestroy();
        mLocationClient = new AMapLocationClient(context);
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One-shot mode delivers a single result; together with the stopLocation in the listener,
        // each getLocation call yields exactly one callback.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(false);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //禁止模拟定位
        mLocationOption.setMockEnable(false);
        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        //设置网络请求超时时间
        mLocationOption.setHttpTimeOut(6000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //设置定位回调监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aaMapLocation) {
                // Stored before the event is posted so subscribers reading
                // WorkFragment.aMapLocation see the new fix. A failed fix is stored too, and its
                // error code is read by delAMapError.
                WorkFragment.aMapLocation = aaMapLocation;
                EventBus.getDefault().post(new MessageEvent(send_location, 1, 1));
                // stopLocation logs the error code of the value just stored, or a null marker if
                // none.
                stopLocation();             //停止定位
            }
        });
        startLocation();             //启动定位
    }
    //获取定位
    public static void startLocation() {
        MLog.e("Location", "获取地理位置开始");
        // Stopping first makes a repeated call restart cleanly. Clearing aMapLocation lets readers
        // tell "no fix yet" (null) from a stale previous fix.
        mLocationClient.stopLocation();
        aMapLocation = null;
        mLocationClient.startLocation();
    }
    //停止定位
    public void stopLocation() {
        mLocationClient.stopLocation();
        if (aMapLocation != null) {
            MLog.e("Location", "获取地理位置结束" + aMapLocation.getErrorCode());
        } else {
            MLog.e("Location", "获取地理位置结束空");
        }
    }


    /******************************     请求部分     ***************************************/
    //请求部分
    private void loadData() {
        //获取仓位Id
        httpRequest(context, "/movewarehouseShopcart/queryGysUserMoveWareHouseByUser.do", new Object(), 170);
        //获取外勤所有配置
        httpRequest(context, "/visitSign/getVisitSignConfig.do", new Object(), 121);
        //获取电子围栏
        httpRequest(context, "/visitFix/getVisitFix.do", new Object(), 125);
        //判断是否启用库存管控
        httpRequest(context, "/v1/user/getGysIsStockOpen.do", new Object(), 180);
        //获取部门,车销/分销,是否验证签到等修改后信息
        httpRequest(context, "/v1/user/getUserInfo.do", null, 116);
    }

    private void getMoudle() {                  //外勤模块判断
        Map<String, Object> map = new HashMap<>();
        // The reply lists which of these ids the user holds; request id 120 routes it to the
        // branch that reveals the matching field-visit items.
        map.put("moduleIds", new int[]{3085, 3075, 3062});            //外勤_客户拜访/线路管理/计划管理
        httpRequest(context, "/v1/user/doCheckRoleModule.do", map, 120);
    }

    private void getMoudle_Chexiao_Audit(){                         //车销_审核订单
            Map<String, Object> map = new HashMap<>();
            map.put("moduleIds", new int[]{4586});            //车销_审核订单
            // Same endpoint as getMoudle, told apart only by request id 130.
            httpRequest(context, "/v1/user/doCheckRoleModule.do", map, 130);
    }

    private void getMoudle_KaoQing(){                         //内勤_打卡/审核/日志
        Map<String, Object> map = new HashMap<>();
        map.put("moduleIds", new int[]{4690, 4692, 4694});            //内勤_打卡/审核/日志
        // Handled under request id 555, which shows the punch, approval and log items for the ids
        // returned.
        httpRequest(context, "/v1/user/doCheckRoleModule.do", map, 555);
    }

    /******************************     回调部分     ***************************************/
    //回调请求
    @Override
    protected void onHttpRequestResult(com.infrastructure.bean.ResponseBean response, int requestId) {
        // Replies that are not SUCCESS are passed only to the base class; none of the branches
        // below run, so views keep their current visibility.
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId == 170) {   //客户仓位 此处可能是空 不一定成功
                // Data arrives as a generic object, so it is serialized back to JSON and parsed
                // into the target type. The same round trip is used for every branch.
                MoveWareHouseBean moveWareHouseBean = gson.fromJson(gson.toJson(response.getData()), new TypeToken<MoveWareHouseBean>() {
                }.getType());
                // An empty reply leaves both mwId and the saved preference unchanged, so stock
                // pages stay blocked.
                if (moveWareHouseBean != null) {
                    mwId = moveWareHouseBean.getMoveWarehouseId();
                    SharePrefUtil.saveLong(context, Constants.SP_mwId, mwId);
                }
            } else if (requestId == 120) {   //外勤模块判断
                List<Integer> numArr = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<Integer>>() {
                }.getType());
                // An empty or null list hides the whole field-visit section. A non-empty list
                // shows the section and then reveals only the items whose ids it contains.
                if (numArr == null || numArr.size() == 0) {
                    ll_visit.setVisibility(View.GONE);
                    MLog.e("wwwww", "外勤模块功能都没有");
                } else {
                    ll_visit.setVisibility(View.VISIBLE);
                    // Items are only ever set VISIBLE here; an item whose id is absent keeps
                    // whatever visibility it already had. For example, a reply of [3075] shows
                    // ll_visit and item_xianlu only.
                    for (int i : numArr) {
                        if (i == 3085) {
                            item_visit_customer.setVisibility(View.VISIBLE);
                            MLog.e("wwwww", "外勤模块功能---客户拜访");
                        } else if (i == 3075) {
                            item_xianlu.setVisibility(View.VISIBLE);
                            MLog.e("wwwww", "外勤模块功能---线路管理");
                        } else if (i == 3062) {
                            item_visit_plan.setVisibility(View.VISIBLE);
                            MLog.e("wwwww", "外勤模块功能---计划管理");
                        }

                    }
                }
            } else if (requestId == 121) {   //获取外勤所有配置
                VisitOffSetBean visitOffSetBean = gson.fromJson(gson.toJson(response.getData()), new TypeToken<VisitOffSetBean>() {
                }.getType());
                // Cached for other screens; this class does not read it back.
                ACache.get(context).put(Constants.CACHE_VisitOffSetBean, visitOffSetBean);
            } else if (requestId == 125) {   //获取电子围栏
                LocationFix locationFix = gson.fromJson(gson.toJson(response.getData()), new TypeToken<LocationFix>() {
                }.getType());
                ACache.get(context).put(Constants.CACHE_LocationFix, locationFix);
                // The geofence reply both caches the bean and decides whether the background
                // upload service should run today.
                startLocationUpload(locationFix);
            } else if (requestId == 180) {  //判断是否启用库存管控
                StockOpen stockOpen = gson.fromJson(gson.toJson(response.getData()), new TypeToken<StockOpen>() {
                }.getType());
                // Both flags are stored as the raw strings returned by the server for other
                // screens to read.
                SharePrefUtil.saveString(context, Constants.SP_isStockOpen, stockOpen.getIsStockOpen());
                SharePrefUtil.saveString(context, Constants.SP_isNegativeStock, stockOpen.getIsNegativeStock());
            } else if (requestId == 116) {  //获取部门名称等信息
                ManagerAccountInfo managerAccountInfo = gson.fromJson(gson.toJson(response.getData()), new TypeToken<ManagerAccountInfo>() {
                }.getType());
                SharePrefUtil.saveString(context, Constants.SP_Department_Name, managerAccountInfo.getDepartmentName());
                SharePrefUtil.saveString(context, Constants.SP_CheXiaoMoudle, managerAccountInfo.getIsCarsales());
                SharePrefUtil.saveString(context, Constants.SP_isDepartment, managerAccountInfo.getIsDepartment());
                SharePrefUtil.saveLong(context, Constants.SP_USER_ID, managerAccountInfo.getUserId());//用户userID
                SharePrefUtil.saveString(context, Constants.SP_user_name, managerAccountInfo.getUserName());//用户名称
                SharePrefUtil.saveString(context, Constants.SP_IsLoginSign, managerAccountInfo.getIsLoginSign());//打卡
                // The whole stock/car-sales section is visible only when the account's car-sales
                // flag is exactly "Y"; any other value, including null, hides it.
                ll_chexiao.setVisibility("Y".equals(managerAccountInfo.getIsCarsales()) ? View.VISIBLE : View.GONE);   //车销模块配置
                MLog.e("wwwww", "Y".equals(managerAccountInfo.getIsCarsales()) ? "有车销功能" : "无车销功能");
            } else if(requestId == 130){    //车销---审核功能
                List<Integer> numArr = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<Integer>>() {
                }.getType());
                // Unlike the other two permission branches, there is no section container here;
                // only the single audit button is shown or hidden.
                if (numArr == null || numArr.size() == 0) {
                    item_audit_order.setVisibility(View.GONE);
                    MLog.e("wwwww", "无车销审核功能");
                } else {
                    for (int i : numArr) {
                        if(i==4586){
                            item_audit_order.setVisibility(View.VISIBLE);
                            MLog.e("wwwww", "有车销审核功能");
                        }
                    }
                }
            }


            else if(requestId == 100){  //内勤打卡
                // Request 100 is the card-record lookup sent from the punch button; reaching this
                // branch means the lookup succeeded, so the punch page is opened.
                Intent intent = new Intent(context,KaoQingDaKaActivity_.class);
                context.startActivity(intent);
            }else if(requestId == 200){
            }else if(requestId==900){   //自动打卡
                Snackbar.make(tv_title, "打卡成功", Snackbar.LENGTH_LONG).show();
                // Marks that the automatic punch succeeded, after a snackbar anchored on the title
                // view confirms it.
                isDaKaSuccess = true;
            }else if(requestId==555){      //内勤模块判断
                List<Integer> numArr = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<Integer>>() {
                }.getType());
                if (numArr == null || numArr.size() == 0) {
                    ll_kaoqing.setVisibility(View.GONE);
                    MLog.e("wwwww", "内勤功能全部没有");
                } else {
                    ll_kaoqing.setVisibility(View.VISIBLE);
                    for (int i : numArr) {
                        if (i == 4690) {
                            item_kaoqing_daka.setVisibility(View.VISIBLE);
                            MLog.e("wwwww", "内勤功能全部----打卡");
                        } else if (i == 4692) {
                            item_kaoqing_shengqing.setVisibility(View.VISIBLE);
                            MLog.e("wwwww", "内勤功能全部----审批");
                        } else if (i == 4694) {
                            item_kaoqing_rizhi.setVisibility(View.VISIBLE);
                            MLog.e("wwwww", "内勤功能全部----日志");
                        }
                    }
                }
            }else if (requestId==290){
                // Pending approvals (request 290) and pending make-up punches (request 280) each
                // become their own notification.
                List<ItemShengPiBean> data = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<ItemShengPiBean>>() {}.getType());
                sendNotification1(data);
            }else if(requestId==280){
                List<ItemBukaBean> data = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<ItemBukaBean>>() {}.getType());
                sendNotification2(data);
            }
        }

    }

    /**************************************      启动后台电子围栏上报服务    *********************************************************/
    void startLocationUpload(LocationFix locationFix){
        Intent intent = new Intent(context, LocationServer.class);
        boolean isRuningServer =isServiceRunning();
        MLog.e("LocationServer服务是否已经在运行:"+isRuningServer);
        // The service runs only when a geofence exists and its status is exactly "AVAILABLE". Any
        // other case stops a running service.
        if(locationFix!=null&&"AVAILABLE".equals(locationFix.getStatus())){
            Calendar c = Calendar.getInstance();
            c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));                                    //修改时区
            // Calendar.DAY_OF_WEEK counts 1 for Sunday to 7 for Saturday, taken in GMT+8. For
            // example, a Wednesday gives "4", which becomes "WED".
            String mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
            if ("1".equals(mWay)) {
                mWay = "SUN";
            } else if ("2".equals(mWay)) {
                mWay = "MON";
            } else if ("3".equals(mWay)) {
                mWay = "TUE";
            } else if ("4".equals(mWay)) {
                mWay = "WED";
            } else if ("5".equals(mWay)) {
                mWay = "THU";
            } else if ("6".equals(mWay)) {
                mWay = "FRI";
            } else if ("7".equals(mWay)) {
                mWay = "SAT";
            }
            //判断当前时间是否在配置的星期内
            if(locationFix.getDayStatus()==null){
            }else{
                // contains is a substring test on the configured day string, so a value such as
                // "MON,WED" matches "WED". A null day string skips both starting and stopping,
                // leaving the service as it was.
                if(locationFix.getDayStatus().contains(mWay)){
                    MLog.e("LocationServer","当前时间在配置星期里面,开启定位上报");
                    context.startService(intent);

                    // The stored time is that of the last reminder dialog; the default is used
                    // only before any reminder has been saved.
                    long showLastDate = SharePrefUtil.getLong(context, "showLastDate", 26190924000L);
                    Calendar nowcalendar = Calendar.getInstance(Locale.CHINA);
                    Calendar showLastCalendar = Calendar.getInstance(Locale.CHINA);
                    showLastCalendar.setTime(new Date(showLastDate));
                    // The reminder shows at most once per calendar day: it fires when year, month
                    // or day differs from the saved time, and the current time is then saved.
                    if (nowcalendar.get(Calendar.YEAR) != showLastCalendar.get(Calendar.YEAR) ||
                            nowcalendar.get(Calendar.MONTH) != showLastCalendar.get(Calendar.MONTH) ||
                            nowcalendar.get(Calendar.DAY_OF_MONTH) != showLastCalendar.get(Calendar.DAY_OF_MONTH)) {
                        String text = "系统将在今天的\n"+locationFix.getStartTime()+"到"+locationFix.getEndTime()+"\n时间段主动对你进行位置上报";
                        new MaterialDialog.Builder(context).title("提示")
                                .content(text)
                                .positiveColor(context.getResources().getColor(R.color.color_ff67))
                                .positiveText(android.R.string.ok)
                                .show();
                        SharePrefUtil.saveLong(context, "showLastDate", (new Date()).getTime());
                    }
                }else {
                    MLog.e("LocationServer","当前时间不在配置星期里面,不定位上报");
                    // stopService is called only if the service is found running, so a day outside
                    // the schedule with no service is a no-op.
                    if(isRuningServer){
                        context.stopService(intent);
                    }
                }
            }
        }else{
            if(isRuningServer){
                context.stopService(intent);
            }
            MLog.e("LocationServer","不用上报位置");
        }
    }
    //判断服务是不是已经启动
    private boolean isServiceRunning(){
        boolean isRuning =false;
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Every running service on the device is listed (Integer.MAX_VALUE as the cap) and scanned
        // for LocationServer.
        List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(Integer.MAX_VALUE);
        if(serviceList==null||serviceList.size()==0){
            return isRuning;
        }
        for (ActivityManager.RunningServiceInfo serviceInfo : serviceList) {
            // Matched by fully-qualified class name string, so moving or renaming LocationServer
            // requires updating this literal.
            if ("com.pelretec.manager.dhservice.LocationServer".equals(serviceInfo.service.getClassName())){
                isRuning=true;
                break;
            }
        }
        return isRuning;
    }


    void getShengPiNotifition(){
        // A value of 0 means no earlier poll has been saved; in that case the requests carry no
        // time bounds.
        long startTime = SharePrefUtil.getLong(context, Constants.SP_lastTime,0);
        long endTime = new Date().getTime();
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> map1 = new HashMap<>();
        // Both request maps get the same window: from the previous poll's saved end (plus one) up
        // to now.
        if(startTime!=0){
            map.put("startTime",startTime);
            map.put("endTime",endTime);
            map1.put("startTime",startTime);
            map1.put("endTime",endTime);
        }

        // The next window starts 1 ms after this one ends, so an item stamped exactly at endTime
        // is not counted twice. The value is saved before the replies arrive, so a failed request
        // does not retry the same window.
        SharePrefUtil.saveLong(context, Constants.SP_lastTime,endTime+1);

        // Each map gets its own pager object, and the list size used in the notification is
        // limited to what this paged request returns.
        map.put("pager",new ResponsePagerBean("50","","1",""));
        map.put("examinedStatus","WAITING");            //审批
        httpRequest(context, "/attendance/examined/doAttendanceExaminedList.do",map,290);

        map1.put("pager",new ResponsePagerBean("50","","1",""));
        map1.put("applyStatus","WAITING");   //补卡
        httpRequest(context, "/attendance/applyClock/doAttendanceApplyClockList.do",map1,280);
    }

    private  void sendNotification1(List<ItemShengPiBean> data) {
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if(data!=null&&data.size()>0) {

            Intent resultIntent = new Intent(context, KaoQingRecordActivity_.class);   //点击打开的Activity
            resultIntent.putExtra("typeParam",1);
            // Request code 0 here and 1 in sendNotification2 keep the two PendingIntents separate.
            // Their intents differ only in extras, so a shared code would let FLAG_UPDATE_CURRENT
            // overwrite typeParam.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.mipmap.ic_logo)
                    .setContentTitle("审批") //设置通知栏标题
                    .setDefaults(Notification.DEFAULT_ALL) // 设置通知提示方式
                    .setWhen(System.currentTimeMillis())
                    .setContentText(data.size() + "个审批事项待处理")
                    .setContentIntent(resultPendingIntent);
            mBuilder.setTicker("快销云商");
            mBuilder.setNumber(data.size());//显示数量
            mBuilder.setAutoCancel(true);//单击后取消Notification
            mBuilder.setContentIntent(resultPendingIntent);
            // Notification id 0 means a newer approval notice replaces the previous one instead of
            // stacking. Make-up punches use id 1, so the two kinds never replace each other.
            mNotificationManager.notify(0, mBuilder.build());
        }
    }

    private  void sendNotification2(List<ItemBukaBean> data) {
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if(data!=null&&data.size()>0) {

            Intent resultIntent = new Intent(context, KaoQingRecordActivity_.class);   //点击打开的Activity
            resultIntent.putExtra("typeParam",0);
            // typeParam 0 opens the record page on the make-up punch view, while sendNotification1
            // passes 1.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 1, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.mipmap.ic_logo)
                    .setContentTitle("补卡") //设置通知栏标题
                    .setDefaults(Notification.DEFAULT_ALL) // 设置通知提示方式
                    .setWhen(System.currentTimeMillis())
                    .setContentText(data.size() + "个补卡事项待处理")
                    .setContentIntent(resultPendingIntent);
            mBuilder.setTicker("快销云商");
            mBuilder.setNumber(data.size());//显示数量
            mBuilder.setAutoCancel(true);//单击后取消Notification
            mBuilder.setContentIntent(resultPendingIntent);
            // Id 1 keeps this notice separate from the approval notice, which uses id 0.
            mNotificationManager.notify(1, mBuilder.build());
        }
    }


    //比较当前WiFi与班次配置WiFi的MAC地址前缀
    boolean checkMacAddress(){
        boolean isRight =false;

        // The whole addresses are compared, ignoring case. kaoQingShiftBean must be set.
        String localMac = NetStateUtil.getWIFIAddress(context).toUpperCase();
        // The loop stops at the first configured wifi whose address equals the local one after
        // upper-casing; an empty list returns false.
        for(GysAttendanceShiftWifi attendanceShiftWifi:kaoQingShiftBean.getWifis()){
            String wifiMac = attendanceShiftWifi.getWifiMac().toUpperCase();
            if(localMac.equals(wifiMac)){
                isRight =true;
                break;
            }
        }

        return isRight;
    }


    //自动打卡是否成功
    private boolean  isDaKaSuccess = false;


    /**
     * EventBus refuses register() on a class without a subscriber method, so this empty handler
     * lets initView's registration succeed. It also receives the send_location event this fragment
     * posts.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register in initView, so the bus stops delivering to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    public static String delAMapError(Context context){
        String error = "定位失败,请重新尝试";
        // Requires the static aMapLocation to be set, i.e. a location callback has run. Codes not
        // listed fall through to the same message as code 2.
        if (aMapLocation.getErrorCode() == 2){
            error = "定位失败,请重新尝试";
        }else if(aMapLocation.getErrorCode() == 3){
            error = "定位失败,请对所连接网络进行全面检查";
        }else if(aMapLocation.getErrorCode() == 4){
            error = "定位失败,请检查设备网络是否通畅";
        }else if(aMapLocation.getErrorCode() == 5){
            error = "定位失败,您可以稍后再试，或检查网络链路是否存在异常";
        }else if(aMapLocation.getErrorCode() == 6){
            error = "定位失败,定位服务返回定位失败";
        }else if(aMapLocation.getErrorCode() == 11){
            error = "定位失败,请检查是否安装SIM卡";
        }else if(aMapLocation.getErrorCode() == 13){
            error = "定位失败,建议开启设备的WIFI模块";
        }else if(aMapLocation.getErrorCode() == 14){
            error = "定位失败,建议持设备到相对开阔的露天场所再次尝试";
        }else if(aMapLocation.getErrorCode() == 18){
            error = "定位失败,建议手机关闭飞行模式，并打开WIFI开关";
        }else if(aMapLocation.getErrorCode() ==19){
            error = "定位失败,建议手机插上sim卡，打开WIFI开关";
        }else if(aMapLocation.getErrorCode() == 12){
            // Code 12 is the only branch with a side effect: besides the message, it opens the
            // permission dialog using the caller's context.
            error = "请打卡定位权限";
            showPermissionDialog(context);
        }
        return error;
    }



    /**
     * The dialog is built for the context passed in, and later calls with that same context show
     * the same instance.
     */
    static AlertDialog mPermissionDialog;
    static void showPermissionDialog(final Context context) {
        // When context is not an Activity no owner is set, getOwnerActivity() returns null, the
        // test is always true, and a new dialog is built on every call.
        if (mPermissionDialog == null || mPermissionDialog.getOwnerActivity() != context) {
            mPermissionDialog = new AlertDialog.Builder(context)
                    .setMessage("已禁用权限，请去设置手动授予")
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Uri packageURI = Uri.parse("package:" + context.getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            context.startActivity(intent);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            // The owner is recorded only for Activity contexts; it is what the reuse check above
            // compares against.
            if (context instanceof Activity) {
                mPermissionDialog.setOwnerActivity((Activity) context);
            }
        }
        // Shown on both paths; a reused dialog is shown again, not rebuilt.
        mPermissionDialog.show();
    }

    //地图两点间距离
    public static Double measuredistance(double startlatitude, double startlongitude, String endlatitude, String endlongitude, Context context) {
        // The end point comes as strings and is parsed with Double.parseDouble, which throws
        // NumberFormatException for malformed text and NullPointerException for null. The start
        // point is taken as already in AMap coordinates.
        DPoint desLatLng = new DPoint(Double.parseDouble(endlatitude), Double.parseDouble(endlongitude));
        DPoint startLatlng = new DPoint(startlatitude, startlongitude);
        Double distance = null;

        // If AMap data covers the end point, both points are measured directly. Otherwise the end
        // point is treated as Baidu coordinates and converted to AMap before measuring.
        boolean flag = CoordinateConverter.isAMapDataAvailable(Double.parseDouble(endlatitude), Double.parseDouble(endlongitude));

        if (flag) {
            float distance1 = CoordinateConverter.calculateLineDistance(startLatlng, desLatLng);
            // The float distance is widened to its exact binary value and rounded half-up to two
            // decimals; for example, 123.456 becomes 123.46.
            BigDecimal b = new BigDecimal(distance1);//保留两位小数
            distance = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        } else {
            // Only the end point is converted; the start point is used unchanged in both branches.
            CoordinateConverter converter = new CoordinateConverter(context);                         // 将百度坐标转化成高德坐标
            converter.from(CoordinateConverter.CoordType.BAIDU);                                     // 待转换坐标类型为百度坐标
            try {
                converter.coord(desLatLng);                                                           // desLatLng 待转换坐标点
                desLatLng = converter.convert();
                float distance2 = CoordinateConverter.calculateLineDistance(startLatlng, desLatLng);
                BigDecimal b = new BigDecimal(distance2);//保留两位小数
                distance = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            } catch (Exception e) {
                // If the conversion throws, the exception is only printed and distance stays null.
                e.printStackTrace();
            }
        }
        // Callers must handle null, which is returned only when the Baidu conversion path fails.
        return distance;
    }

}
