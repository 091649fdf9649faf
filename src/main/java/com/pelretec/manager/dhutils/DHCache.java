/*
 * Static save and load pairs over ACache for the login result, the last account, the account list,
 * the banner list and caller-keyed search histories. Single objects go in through put and come
 * back through getAsObject with a cast. Lists are stored as Gson JSON strings and parsed back with
 * a TypeToken.
 */
package com.pelretec.manager.dhutils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.utils.MD5Util;
import com.pelretec.manager.dhbean.AccountInfo;
import com.pelretec.manager.dhbean.responsebean.BannerBean;
import com.pelretec.manager.dhbean.responsebean.LoginSuccess;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class DHCache {

    /**
     * Each key is the MD5 digest of a short label, computed once at class load; changing a label
     * changes its digest, so data saved under the old key is no longer found.
     */
    private final static String LOGIN_KEY = MD5Util.getMD5("login");
    private final static String LAST_LOGIN_KEY = MD5Util.getMD5("lastLoginAccount");
    private final static String LOGIN_ACCOUNT_LIST_KEY = MD5Util.getMD5("accountList");
    private final static String Banner_LIST_KEY = MD5Util.getMD5("bannerlist");

    /**
     * 保存登录成功信息
     *
     * @param context
     * @param loginSuccess
     */
    public static void saveLoginSuccess(Context context, LoginSuccess loginSuccess) {
        ACache.get(context).put(LOGIN_KEY, loginSuccess);
    }

    /**
     * 获取登录成功信息
     *
     * @param context
     * @return
     */
    public static LoginSuccess getLoginSuccess(Context context) {
        // Reads the entry twice, once for the null test and once for the cast; a missing entry
        // gives null, and an object of another class would throw ClassCastException.
        return ACache.get(context).getAsObject(LOGIN_KEY) == null ? null : (LoginSuccess) ACache.get(context).getAsObject(LOGIN_KEY);
    }

    /**
     * 保存搜索历史
     *
     * @param KEY
     * @param context
     * @param searchHistory
     */
    public static void saveSearchHistory(String KEY, Context context, Stack<String> searchHistory) {
        // Here the caller picks the key, and it is used exactly as given rather than hashed like
        // the fixed keys.
        ACache.get(context).put(KEY, searchHistory);
    }

    public static void removeSearchHistory(Context context, String KEY) {
        ACache.get(context).remove(KEY);
    }


    /**
     * 获取搜索历史
     *
     * @param KEY
     * @param context
     * @return
     */
    public static Stack getSearchHistory(Context context, String KEY) {
        // Falls back to a new empty raw Stack, so callers never get null, but element types rest
        // on the caller's own cast.
        return ACache.get(context).getAsObject(KEY) == null ? new Stack() : (Stack) ACache.get(context).getAsObject(KEY);
    }


    /**
     * 账号列表
     *
     * @param context
     * @param list
     */
    public static void saveAccountList(Context context, List<AccountInfo> list) {
        // Reading needs a TypeToken because List's element type is erased at runtime; without it
        // Gson could not rebuild AccountInfo objects.
        Gson gson = new Gson();
        //解析为Json字符串
        String json = gson.toJson(list);
        ACache.get(context).put(LOGIN_ACCOUNT_LIST_KEY, json);
    }

    public static List<AccountInfo> getAccountList(Context context) {
        String jsonList = ACache.get(context).getAsString(LOGIN_ACCOUNT_LIST_KEY);
        Gson gson = new Gson();
        //利用new TypeToken<List<AccountInfo>>(){}.getType()，把json数据转为List<AccountInfo>

        List<AccountInfo> list = gson.fromJson(jsonList, new TypeToken<List<AccountInfo>>() {
        }.getType());
        // Unlike getBannerList, there is no empty-list fallback, so whatever Gson returns for the
        // stored string, including null, reaches the caller.
        return list;
    }

    public static void saveLastAccount(Context context, AccountInfo accountInfo) {
        ACache.get(context).put(LAST_LOGIN_KEY, accountInfo);
    }

    public static AccountInfo getLastAccount(Context context) {
        return ACache.get(context).getAsObject(LAST_LOGIN_KEY) == null ? null : (AccountInfo) ACache.get(context).getAsObject(LAST_LOGIN_KEY);
    }


    /**
     * 轮播图列表
     *
     * @param context
     * @param list
     */
    public static void saveBannerList(Context context, List<BannerBean> list) {
        Gson gson = new Gson();
        //解析为Json字符串
        String json = gson.toJson(list);
        ACache.get(context).put(Banner_LIST_KEY, json);
    }

    public static List<BannerBean> getBannerList(Context context) {
        String jsonList = ACache.get(context).getAsString(Banner_LIST_KEY);

        Gson gson = new Gson();
        //利用new TypeToken<List<BannerBean>>(){}.getType()，把json数据转为List<BannerBean>

        List<BannerBean> list = gson.fromJson(jsonList, new TypeToken<List<BannerBean>>() {
        }.getType());
        // A null result from Gson becomes a new empty ArrayList, so callers can iterate without a
        // null check.
        return list == null ? new ArrayList<>() : list;
    }


}
