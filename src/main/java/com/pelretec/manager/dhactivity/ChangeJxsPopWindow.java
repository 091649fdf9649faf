/*
 * Popup that lists every dealer (JxsInfo) tied to the last logged-in phone number and switches the
 * login to the chosen one. Each row uses the cached AccountInfo that matches the phone and dealer
 * id, or else a placeholder with an empty password. Rows with a saved password log in when tapped;
 * rows without one reveal a password field. A login is sent as request 100, and the pending
 * account waits in willLoginAccountInfo until the reply. On success, tokens and account caches are
 * written, every activity is closed and the welcome screen starts again.
 */
package com.pelretec.manager.dhactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.SharePrefUtil;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.WelcomeActivity;
import com.pelretec.manager.dhapplication.DHApplication;
import com.pelretec.manager.dhbean.AccountInfo;
import com.pelretec.manager.dhbean.JxsInfo;
import com.pelretec.manager.dhbean.responsebean.LoginSuccess;
import com.pelretec.manager.dhutils.DHCache;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.pelretec.manager.dhview.popwindow.BasePopwindWindow;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeJxsPopWindow extends BasePopwindWindow {
    Context mContext;
    private View view;
    /**
     * Cached accounts loaded in the constructor; may be null. loginSuccess adds to this list and
     * saves it back.
     */
    List<AccountInfo> accountInfoList;
    AccountInfo lastAccountInfo;
    private List<JxsInfo> jxsInfoList;
    RecyclerView recyclerView;
    /**
     * Dealer id of the highlighted row; it starts at the last account's id so that row is
     * preselected.
     */
    public int check_Gysid=0;
    public ChangeJxsPopWindow(Activity context,List<JxsInfo> jxsInfoList) {
        super(context);
        accountInfoList= DHCache.getAccountList(this.context);
        lastAccountInfo=DHCache.getLastAccount(this.context);
        this.mContext=context;
        this.jxsInfoList=jxsInfoList;
        // Requires a cached last account.
        check_Gysid=lastAccountInfo.getGys_id();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_change_jxs_list, null);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.default_animation_up);
        this.setBackgroundDrawable(new BitmapDrawable());

        initView();

    }


    private void initView(){
        recyclerView = (RecyclerView)view. findViewById( R.id.lv_data_list);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
        setAdapter();
    }
    /*
     *账号管理，如果上次登录的账号密码没有存的话，直接用这个手机号登录的所有接销商存起来.配合缓存
     */
    private void setAdapter(){
        List<AccountInfo> accountInfoListPop=new ArrayList<>();
        // Example: dealers 5 and 7, last phone P, and a cache holding only P/7 with a password.
        // Row 5 becomes a new placeholder with an empty password, and row 7 reuses the cached
        // object with its password.
        for (JxsInfo jxsInfo:jxsInfoList) {
            AccountInfo mAccountInfoCache=getAccountInfoWithCahe(lastAccountInfo.getPhone(),jxsInfo.getId());
            if (mAccountInfoCache!=null){
                accountInfoListPop.add(mAccountInfoCache);
            }else {
                AccountInfo accountInfo=new AccountInfo();
                accountInfo.setPhone(lastAccountInfo.getPhone());
                accountInfo.setGys_id(jxsInfo.getId());
                accountInfo.setOrgName(jxsInfo.getOrganizationName());
                accountInfo.setPwd("");
                accountInfo.setAutoLogin(false);
                accountInfoListPop.add(accountInfo);
            }
        }
        recyclerView.setAdapter(new CommonAdapter<AccountInfo>(context,R.layout.item_change_jxs,accountInfoListPop) {
            @Override
            protected void convert(final ViewHolder holder, final AccountInfo accountInfo, int pos) {
                holder.setText(R.id.tv_jsx_name,accountInfo.getOrgName());
                // An empty password means none is saved, so the password field shows only on the
                // highlighted row; rows with a saved password never show it.
                if ("".equals(accountInfo.getPwd())){
                    holder.setVisible(R.id.ll_input,check_Gysid==accountInfo.getGys_id()?true:false);
                }else {
                    holder.setVisible(R.id.ll_input,false);
                }
                holder.setChecked(R.id.tv_jsx_name,check_Gysid==accountInfo.getGys_id()?true:false);
                holder.setOnClickListener(R.id.tv_jsx_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if ("".equals(accountInfo.getPwd())){
                            holder.setVisible(R.id.ll_input,check_Gysid==accountInfo.getGys_id()?true:false);

                        }else {
                            // Tapping the account already in use just closes the popup. Tapping
                            // another saved account logs in with remember set, so its password
                            // stays cached.
                            if (accountInfo.getGys_id()==lastAccountInfo.getGys_id()){
                                dismiss();
                            }else {
                                doLoginRequest(accountInfo.getPhone(),accountInfo.getPwd(),accountInfo.getGys_id(),true,accountInfo.getOrgName());
                            }
                        }
                        // Updating the selection and rebinding every row moves the highlight, and
                        // the password field, to the tapped row.
                        check_Gysid=accountInfo.getGys_id();
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                });
                holder.setOnClickListener(R.id.tv_login, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditText edit_Pwd=(EditText)holder.getView(R.id.ed_input_pwd);
                        CheckBox rb_save_pwd=(CheckBox)holder.getView(R.id.rb_save_pwd);
                        String password=edit_Pwd.getText().toString().trim();
                        if (password==null||"".equals(password)){
                            ToastManager.showShortCenterText(context,"密码不能为空!");
                        }else {
                            // The remember checkbox decides whether the typed password is stored
                            // in the cache after a successful login.
                            doLoginRequest(accountInfo.getPhone(),password,accountInfo.getGys_id(),rb_save_pwd.isChecked(),accountInfo.getOrgName());
                        }
                    }
                });
            }
        });
    }
    /**
     * Holds the account being logged in between sending request 100 and handling its reply.
     */
    private AccountInfo willLoginAccountInfo;
    private void doLoginRequest(String user_account, String user_password, int gys_id, boolean isRemberPwd,String orgName) {
        willLoginAccountInfo=new AccountInfo();
        willLoginAccountInfo.setGys_id(gys_id);
        willLoginAccountInfo.setOrgName(orgName);
        willLoginAccountInfo.setPhone(user_account);
        if (isRemberPwd){
            willLoginAccountInfo.setPwd(user_password);
            willLoginAccountInfo.setAutoLogin(true);
        }else {
            // Without remember, the cached entry gets an empty password, so its row asks for a
            // password next time.
            willLoginAccountInfo.setPwd("");
            willLoginAccountInfo.setAutoLogin(false);
        }
        showProgressDialogIsCancelable("",false);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("mobile", user_account);
        map.put("gys_id", gys_id);
        map.put("login_password", user_password);
        httpRequest(context, "/v1/user/login.do",map,100);
    }
    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        if("SUCCESS".equals(response.getCallStatus())) {
            if (requestId==100){
                loginSuccess(response);
            }
        }
        // A failed call whose auth status is REVIEW only closes the popup; other failures leave it
        // open.
        if ("FAIL".equals(response.getCallStatus()) && "REVIEW".equals(response.getAuthStatus())) {
            dismiss();
        }

    }
    private void loginSuccess(ResponseBean response){
        Gson gson=new Gson();
        LoginSuccess loginSuccess=gson.fromJson(gson.toJson(response.getData()), new TypeToken<LoginSuccess>() {}.getType());
        SharePrefUtil.saveString( context,"token",loginSuccess.getAccessToken());
        SharePrefUtil.saveString( context,"h5token",loginSuccess.getH5Token());
        // Looked up again because the row may have been a placeholder with no cache entry.
        AccountInfo cachAccount=getAccountInfoWithCahe(willLoginAccountInfo.getPhone(),willLoginAccountInfo.getGys_id());

        if (accountInfoList!=null){
            if (cachAccount!=null){
                // Updates the cached object in place, so the list saved below already carries the
                // change.
                cachAccount.setPwd(willLoginAccountInfo.getPwd());
                cachAccount.setAutoLogin(willLoginAccountInfo.isAutoLogin());
            }else {
                accountInfoList.add(willLoginAccountInfo);
            }
        }else {
            //当前账号为空，说明之前没有账号，也说明这是第一个账号已预留缓存
            accountInfoList=new ArrayList<>();
            accountInfoList.add(willLoginAccountInfo);
        }
        DHCache.saveLoginSuccess(context,loginSuccess);
        DHCache.saveLastAccount(context,willLoginAccountInfo);
        DHCache.saveAccountList(context,accountInfoList);
        dismiss();
        // Every open activity is finished, and the welcome screen starts fresh under the new
        // tokens and last account.
        DHApplication.getInstance().killAllActivity();
        context.startActivity(new Intent(context, WelcomeActivity.class));
    }
    /**
     * Searches the list in order and returns the first account whose dealer id and phone both
     * match. Returns null when the list is null or nothing matches.
     */
    private AccountInfo getAccountInfoWithCahe(String user_account,int gys_id){
        AccountInfo cachAccount=null;
        if (accountInfoList!=null){
            for (AccountInfo ac:accountInfoList) {
                if (ac.getGys_id()==gys_id&&ac.getPhone().equals(user_account)){
                    cachAccount=ac;
                    break;
                }
            }
        }
        return cachAccount;
    }
}
