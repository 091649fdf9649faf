/*
 * Process-wide static values shared across the app: key strings for preferences and caches, device
 * and version fields, a promotion goods list and an app id. Every field is public, static and
 * non-final, so any code can read or reassign it. DHApplication.initBaseData overwrites the
 * version, device and IMEI fields at startup, so before onCreate runs they hold 0 or their
 * key-like defaults.
 */
package com.pelretec.manager.dhapplication;

import com.pelretec.manager.dhbean.responsebean.PromotionGoodsVO;

import java.util.ArrayList;

public class Constants {

    public static int VERSION_CODE ;
    public static String VERSION_NAME ="version_name";
    public static String IMEI = "imei";
    public static String DEVICE_MODEL = "device_model";
    public static String ANDROID_VERSION = "android_version";
    public static String SP_mwId = "mwId";
    public static String SP_CheXiaoMoudle = "CheXiaoMoudle";
    public static String SP_isDepartment = "isDepartment";
    public static String SP_Department_Name = "Department_Name";


    public static String CACHE_VisitOffSetBean = "VisitOffSetBean";//考勤保存的偏移时间
    public static String CACHE_LocationFix = "LocationFix";//用户定位数据

    public static String SP_BUYER_ID = "BUYER_ID";//经销商BUYER_ID
    public static String SP_isCarSales = "isCarSales";//经销商车销标志
    public static String SP_is_dkxd = "is_dkxd";
    public static String SP_USER_ID = "user_id";
    public static String SP_user_name = "user_name";
    public static String SP_isStockOpen = "isStockOpen";//控制库存的权限
    public static String SP_isNegativeStock = "isNegativeStock";//控制库存的权限
    public static String SP_lastTime = "lastTime";//保存最后一次用户登录的时间


    public static String SP_IsLoginSign = "IsLoginSign";//标志用户是不是在执行 用户登录的操作


    /**
     * One list for the whole process; it keeps its contents until some caller clears or replaces
     * it.
     */
    public static ArrayList<PromotionGoodsVO> list = new ArrayList<>();


    public static String AppID = "YOUR_WECHAT_APP_ID";
}
