/*
 * Collects a new customer's details, validates them and sends them to the server. On start it
 * fires four requests for account info, regions, VIP types and salespeople; onHttpRequestResult
 * tells the replies apart by request id and fills the lists and default choices that the pickers
 * and the save step read. Province, city and district come only from a one-shot AMap location fix,
 * which needs runtime location permissions checked on start and on each resume. Saving, from the
 * Save button or complete_enter, runs completeVerify, which needs the typed fields, a location fix
 * and all three choices before it sends request 172.
 */
package com.pelretec.manager.dhactivity.glactivity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v13.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.qqtheme.framework.picker.LinkagePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.AreaBean;
import com.pelretec.manager.dhbean.responsebean.LoginSuccess;
import com.pelretec.manager.dhbean.responsebean.ManagerAccountInfo;
import com.pelretec.manager.dhbean.responsebean.SalePepoleBean;
import com.pelretec.manager.dhbean.responsebean.VipBean;
import com.pelretec.manager.dhutils.DHCache;
import com.pelretec.manager.dhutils.DHUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 新增客户
 */
@EActivity(R.layout.act_addclient)
public class AddClientActivity extends MyBaseActivity {
    @ViewById(R.id.ed_phone)
    EditText edPhone;
    @ViewById(R.id.ed_firmname)
    EditText ed_firmname;
    @ViewById(R.id.principal)
    EditText ed_principal;
    @ViewById(R.id.ed_tel)
    EditText ed_tel;
    @ViewById(R.id.tv_address)
    TextView tv_address;
    @ViewById(R.id.ed_detailed_address)
    EditText edDetailedAddress;
    @ViewById(R.id.tv_vip)
    TextView tv_vip;
    @ViewById(R.id.tv_area)
    TextView tv_area;
    @ViewById(R.id.txt_right)
    TextView txtRight;
    @ViewById(R.id.tv_salepeople)
    TextView tv_salepeople;

    /**
     * The current choices sent on save. Each stays null until a server default or a picker sets
     * it, and completeVerify refuses to save while any of them is null.
     */
    AreaBean areaBean;
    VipBean vipBean;
    SalePepoleBean salePepoleBean;

    /**
     * Full lists parsed from the replies to requests 173, 174 and 175. The click handlers return
     * early while the VIP or salespeople list is still null.
     */
    List<AreaBean> areaBeanList;
    List<VipBean> vipBeanList;
    List<SalePepoleBean> salePepoleBeanList;
    /**
     * The areas on each wheel of the linkage picker, in wheel order, rebuilt by the data provider
     * each time it is asked. The linkage listener reads them by wheel index, so they must stay in
     * step with the wheel's text.
     */
    ArrayList<AreaBean> showFirstBeanList;
    ArrayList<AreaBean> showSeconBeanList;
    ArrayList<AreaBean> showThirdBeanList;

    /**
     * Filled only by the location listener, with keys "1", "2", "3", "latitude" and "longitude".
     * It is null until the first successful fix.
     */
    private Map<String, Object> mapAddress; //定位地址

    /**
     * Set from the request 116 reply. If the user saves before that reply arrives it is still
     * false, so the customer is sent as "REVIEWING".
     */
    boolean isDepartMent = false;//是否部门账号

    String[] pxPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Built once by showPermissionDialog and shown again on later calls.
     */
    AlertDialog mPermissionDialog;
    /*高德定位*/
    AMapLocationClient locationClientSingle = null;

    /**
     * Runs once the views are bound. The location client is created here, and startSingleLocation
     * creates it again if it has been cleared.
     */
    @AfterViews
    void initView() {
        txtRight.setText("保存");
        txtRight.setVisibility(View.VISIBLE);
        initTitle("新增客户");
        setListener();
        // The four requests go out together. Their replies may arrive in any order, and each one
        // is handled on its own in onHttpRequestResult.
        getData();
        EventBus.getDefault().register(this);
        checkPermissions();
        locationClientSingle = new AMapLocationClient(getApplicationContext());
    }

    /**
     * Rechecks on each resume, so permissions granted in system settings count as soon as the user
     * comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkPermissions();
    }

    //单次定位
    void startSingleLocation() {
        if (null == locationClientSingle) {
            locationClientSingle = new AMapLocationClient(getApplicationContext());
        }
        // One fix with an address and no cached result. The listener stops the client once it gets
        // a fix.
        AMapLocationClientOption locationClientOption = new AMapLocationClientOption();
        locationClientOption.setOnceLocation(true);
        locationClientOption.setNeedAddress(true);
        locationClientOption.setLocationCacheEnable(false);

        locationClientSingle.setLocationOption(locationClientOption);
        locationClientSingle.setLocationListener(locationSingleListener);
        locationClientSingle.startLocation();
    }

    /*检查动态权限*/
    boolean isHavaPermissions = true;

    /**
     * Finds which location permissions are still missing and asks for them only while
     * isHavaPermissions is true. After a denial the flag stays false, so later calls never ask
     * again; they only set the flag back to true once every permission has been granted, for
     * example in settings.
     */
    void checkPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//6.0才用动态权限
            isHavaPermissions = true;
        } else {
            // The list is cleared first, so each check starts from the current grant state.
            unPermissions.clear();
            for (int i = 0; i < pxPermissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, pxPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    unPermissions.add(pxPermissions[i]);
                }
            }
            if (unPermissions.isEmpty()) {//已全部授权
                isHavaPermissions = true;
            } else if (isHavaPermissions) {
                // Once a request has been denied it is not repeated; access is then granted in settings.
                //请求权限方法
                String[] permissions = unPermissions.toArray(new String[unPermissions.size()]);//将List转为数组
                // Request code 1 is the code onRequestPermissionsResult looks for.
                ActivityCompat.requestPermissions(AddClientActivity.this, permissions, 1);
            }
        }
    }

    /**
     * Missing permissions from the last check. Instance fields are set up before initView runs, so
     * this is ready even though it is declared after the method that uses it.
     */
    List<String> unPermissions = new ArrayList<>();

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled. Any other code is passed to the superclass call above
        // and nothing more.
        if (requestCode == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (PackageManager.PERMISSION_GRANTED != grantResults[i]) {
                        // If a rationale should be shown, the dialog sends the user to settings.
                        // Otherwise the permissions are only checked again, as a denial stops further requests.
                        boolean showRationale = shouldShowRequestPermissionRationale(permissions[i]);//是否应显示权限说明
                        // Clearing the flag makes a later location tap show the settings dialog
                        // instead of starting a fix.
                        isHavaPermissions = false;
                        if (showRationale) {
                            showPermissionDialog();
                        } else {//重新检测权限
                            // With the flag now false, this call does not ask again. It only
                            // refreshes the missing list and sets the flag back to true if
                            // everything has been granted.
                            checkPermissions();
                        }
                    }
                }
            }
        }
    }

    /**
     * A positive tap opens this app's system details page through its "package:" URI, where the
     * user can grant the permissions by hand.
     */
    private void showPermissionDialog() {
        if (mPermissionDialog == null) {
            mPermissionDialog = new AlertDialog.Builder(this)
                    .setMessage("已禁用权限，请去设置手动授予")
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Uri packageURI = Uri.parse("package:" + getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
        }
        mPermissionDialog.show();
    }

    /**
     * Asks the client to stop. It still exists afterwards, so a later startSingleLocation can use
     * it again.
     */
    void stopSingleLocation() {
        if (null != locationClientSingle) {
            locationClientSingle.stopLocation();
        }
    }

    /**
     * Unregisters from EventBus and frees the location client. Setting the client to null means
     * any later startSingleLocation creates a new one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (null != locationClientSingle) {
            locationClientSingle.onDestroy();
            locationClientSingle = null;
        }
    }


    private void getData() {
        // The progress dialog cannot be cancelled by the user while the requests are pending.
        showProgressDialogIsCancelable("", false);
        httpRequest(this, "/v1/user/getUserInfo.do", null, 116);
        httpRequest(this, "/v1/region/getList.do", new Object(), 173);
        httpRequest(this, "/v1/customer/getGYSVIPType.do", new Object(), 174);
        httpRequest(this, "/v1/user/getSalespeopleList.do", new Object(), 175);
    }

    /**
     * The pickers turn a picked index back into an object by looking it up in the same list the
     * strings were built from. This works because the strings are added in list order, so index i
     * in the picker is entry i in the list.
     */
    private void setListener() {
        edPhone.setOnKeyListener(onKey);
        ed_firmname.setOnKeyListener(onKey);
        ed_principal.setOnKeyListener(onKey);
        edDetailedAddress.setOnKeyListener(onKey);
        tv_vip.setOnClickListener(new View.OnClickListener() {//vip
            @Override
            public void onClick(View v) {
                List<String> strings = new ArrayList<>();
                // Until the reply to request 174 arrives, a tap does nothing.
                if (vipBeanList == null) {
                    return;
                }
                for (VipBean vipBean : vipBeanList) {
                    strings.add(vipBean.getVipName());
                }
                DHUtils.createOptionPicker(AddClientActivity.this, strings, 0, new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int i, String s) {
                        tv_vip.setText(s);
                        vipBean = vipBeanList.get(i);
                    }
                }).show();
            }
        });
        tv_area.setOnClickListener(new View.OnClickListener() {//区域
            @Override
            public void onClick(View v) {
                onLinkagePicker();
            }
        });
        tv_salepeople.setOnClickListener(new View.OnClickListener() {//业务人员
            @Override
            public void onClick(View v) {
                List<String> strings = new ArrayList<>();
                if (salePepoleBeanList == null) {
                    return;
                }
                for (SalePepoleBean salePepoleBean : salePepoleBeanList) {
                    strings.add(salePepoleBean.getUserName());
                }
                DHUtils.createOptionPicker(AddClientActivity.this, strings, 0, new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int i, String s) {
                        tv_salepeople.setText(s);
                        salePepoleBean = salePepoleBeanList.get(i);
                    }
                }).show();
            }
        });
    }

    /**
     * A base-class hook. Here it runs the same validation and save as the Save button.
     */
    @Override
    protected void complete_enter() {
        super.complete_enter();
        completeVerify();
    }

    /**
     * Registered with EventBus in initView. It ignores every event.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
    }

    @Click(R.id.txt_right)
    void Click_txt_right() {
        completeVerify();
    }

    /**
     * With permissions, a fix starts. Without them the settings dialog is shown, because
     * checkPermissions will not ask again after a denial.
     */
    @Click(R.id.tv_getlocation)
    void Click_tv_getlocation() {
        if (isHavaPermissions) {
            startSingleLocation();
        } else {
            showPermissionDialog();
        }
    }


    /**
     * Checks are made in a fixed order and only the first failure is shown. The contact phone in
     * ed_tel is sent as typed and is never checked.
     */
    private void completeVerify() {
        String mobile = edPhone.getText().toString().trim();
        String firmname = ed_firmname.getText().toString().trim();
        String principal = ed_principal.getText().toString().trim();
        String detailedAddress = edDetailedAddress.getText().toString().trim();
        String contactPhone = ed_tel.getText().toString().trim();
        // Not passing DHUtils.matchingTel blocks saving with a toast, before any other field is
        // checked.
        if (!DHUtils.matchingTel(mobile)) {//手机号码是否正确
            ToastManager.showShortCenterText(AddClientActivity.this, "您输入的手机号码有误！");
            return;
        } else if (DHUtils.is_empty(firmname)) {//名称是否为空
            ToastManager.showShortCenterText(AddClientActivity.this, "请输入客户名称！");
            return;
        } else if (DHUtils.is_empty(principal)) {//联系人是否为空
            ToastManager.showShortCenterText(AddClientActivity.this, "请输入联系人！");
            return;
        } else if (DHUtils.is_empty(tv_address.getText().toString().trim())) {//区域
            ToastManager.showShortCenterText(AddClientActivity.this, "请定位获取省市区！");
            return;
        } else if (DHUtils.is_empty(detailedAddress)) {//详细地址是否为空
            ToastManager.showShortCenterText(AddClientActivity.this, "请输入详细地址！");
            return;
        } else if (salePepoleBean == null || areaBean == null || vipBean == null) {//业务人员、区域、会员类型
            ToastManager.showShortCenterText(AddClientActivity.this, "请选择业务人员、区域和会员类型！");
            return;
        } else {
            // The address check comes before this point. In this class only the location listener
            // sets tv_address, and it fills mapAddress at the same moment, so the mapAddress reads
            // below have data.
            Map<String, Object> map = new HashMap<>();
            map.put("buyerName", firmname);
            map.put("legal_person", principal);
            map.put("contactPhone", contactPhone);
            map.put("address", detailedAddress);
            map.put("mobile", mobile);
            map.put("isLocation", "Y");
            map.put("salespeopleId", salePepoleBean.getId());
            map.put("regionId", areaBean.getId());
            map.put("vip_id", vipBean.getId());
            // A department account saves the customer as "ON". Any other account saves it as
            // "REVIEWING".
            map.put("buyer_status_enum", isDepartMent ? "ON" : "REVIEWING");
            // Province, city, district and coordinates come from the last location fix, not from
            // the picked area.
            map.put("province", mapAddress.get("1"));
            map.put("city", mapAddress.get("2"));
            map.put("county", mapAddress.get("3"));
            map.put("longitude", mapAddress.get("longitude"));
            map.put("latitude", mapAddress.get("latitude"));
            showProgressDialogIsCancelable("", false);
            httpRequest(this, "/v1/customer/addNewCustomer.do", map, 172);
        }
    }

    /**
     * Replies whose status is not "SUCCESS" are left to the superclass call; nothing here reacts
     * to them.
     */
    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        String code = response.getCallStatus();
        // Request 172 is the save. On success it tells subscribers with a "CustomerFragment" event
        // and closes the screen.
        if ("SUCCESS".equals(code)) {
            if (requestId == 172) {
                ToastManager.showShortCenterSuccessText(AddClientActivity.this, "添加成功！");
                EventBus.getDefault().post(new MessageEvent("CustomerFragment", null));
                finish();
            } else if (requestId == 173) {
                // Converting data to JSON and back turns the untyped payload into a typed list
                // through the TypeToken.
                areaBeanList = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<AreaBean>>() {
                }.getType());
                // The default area is the first system-created area if there is one, otherwise the
                // first top-level area. No default is set when the region list yields no such
                // entry.
                List<AreaBean> firstAreas = firistAreaBean();
                if (!firstAreas.isEmpty()) {
                    areaBean = firstAreas.get(0);
                    tv_area.setText(areaBean.getName());
                }
            } else if (requestId == 174) {
                vipBeanList = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<VipBean>>() {
                }.getType());
                // The first VIP type becomes the default. If the list is empty, vipBean stays null
                // and saving is blocked until one is chosen.
                if (!vipBeanList.isEmpty()) {
                    vipBean = vipBeanList.get(0);
                    tv_vip.setText(vipBeanList.get(0).getVipName());
                }
            } else if (requestId == 175) {
                salePepoleBeanList = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<SalePepoleBean>>() {
                }.getType());
                // Looks for the logged-in user among the salespeople, to make that user the
                // default.
                LoginSuccess loginSuccess = DHCache.getLoginSuccess(context);
                for (SalePepoleBean salePepoleBean : salePepoleBeanList) {
                    if (salePepoleBean.getId() == loginSuccess.getUser_id()) {
                        // Adds that entry again at the front, so it becomes entry 0, the default,
                        // and the picker lists it first. The break is needed because going on
                        // after changing the list inside a for-each would throw
                        // ConcurrentModificationException.
                        salePepoleBeanList.add(0, salePepoleBean);
                        break;
                    }
                }
                if (!salePepoleBeanList.isEmpty()) {
                    salePepoleBean = salePepoleBeanList.get(0);
                    tv_salepeople.setText(salePepoleBeanList.get(0).getUserName());
                }
            } else if (requestId == 116) {
                // Only the department flag is kept from the account info.
                ManagerAccountInfo managerAccountInfo = gson.fromJson(gson.toJson(response.getData()), new TypeToken<ManagerAccountInfo>() {
                }.getType());
                isDepartMent = "Y".equals(managerAccountInfo.getIsDepartment());

            }
        }
    }


    /**
     * Builds the candidates for a default area. At most one system-created area comes first, then
     * every top-level area that is not system-created and not named "根节点". Example: regions
     * [根节点(pId 0), A(system "Y"), B(pId 0), C(pId 5)] give [A, B].
     */
    private List<AreaBean> firistAreaBean() {
        List<AreaBean> list = new ArrayList<>();
        if (areaBeanList != null) {
            for (AreaBean areaBean : areaBeanList) {
                if ("Y".equals(areaBean.getIsSystemCreate())) {
                    list.add(areaBean);
                    break;
                }
            }
            // The same filter as the first wheel of the linkage picker, so a default chosen here
            // is also an entry on that wheel.
            for (AreaBean areaBean : areaBeanList) {
                if (areaBean.getPId() == 0 && !"Y".equals(areaBean.getIsSystemCreate()) && !"根节点".equals(areaBean.getName())) {
                    list.add(areaBean);
                }
            }
            return list;
        }
        return list;
    }


    /**
     * Called by the AMap client with each result. An error code of 0 means success; any other code
     * only shows a toast and keeps the earlier address.
     */
    AMapLocationListener locationSingleListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation.getErrorCode() == 0) {//定位成功
                stopSingleLocation();
                // Shown as "province/city/district". This text is what completeVerify checks for
                // being empty.
                tv_address.setText(aMapLocation.getProvince() + "/" + aMapLocation.getCity() + "/" + aMapLocation.getDistrict());
                edDetailedAddress.setText(aMapLocation.getPoiName());
                // A new map replaces the old one, so no keys from an earlier fix are left over.
                mapAddress = null;
                mapAddress = new HashMap<>();
                mapAddress.put("1", aMapLocation.getProvince());
                mapAddress.put("2", aMapLocation.getCity());
                mapAddress.put("3", aMapLocation.getDistrict());
                mapAddress.put("latitude", aMapLocation.getLatitude());
                mapAddress.put("longitude", aMapLocation.getLongitude());
            } else {
                ToastManager.showShortCenterText(context, "定位失败!");
            }
        }
    };


    /**
     * Shows a three-level area picker built from areaBeanList by parent id. The chosen area is
     * stored in areaBean as the wheels move, and tv_area is set only when the user confirms.
     */
    void onLinkagePicker() {
        if (areaBeanList == null || areaBeanList.size() == 0) {
            Snackbar.make(tv_address, "没有可选区域", Snackbar.LENGTH_LONG).show();
            return;
        }

        LinkagePicker.DataProvider provider = new LinkagePicker.DataProvider() {
            @Override
            public boolean isOnlyTwo() {
                return false;
            }

            @NonNull
            @Override
            public List<String> provideFirstData() {
                List<String> firstList = new ArrayList<>();
                // Top-level areas are those with pId 0, less system-created ones and the "根节点"
                // entry.
                showFirstBeanList = new ArrayList<>();
                for (AreaBean areaBean : areaBeanList) {
                    if (areaBean.getPId() == 0 && !"Y".equals(areaBean.getIsSystemCreate()) && !"根节点".equals(areaBean.getName())) {
                        showFirstBeanList.add(areaBean);
                        firstList.add(areaBean.getName());
                    }
                }
                return firstList;
            }

            @NonNull
            @Override
            public List<String> provideSecondData(int firstIndex) {//第二
                List<String> secondList = new ArrayList<>();
                showSeconBeanList = new ArrayList<>();
                for (AreaBean areaBean : areaBeanList) {
                    // Children are areas whose pId equals the id of the chosen first-level area.
                    if (areaBean.getPId() == showFirstBeanList.get(firstIndex).getId()) {
                        secondList.add(areaBean.getName());
                        showSeconBeanList.add(areaBean);
                    }
                }
                // With no children, a placeholder row and an empty AreaBean are added together.
                // This keeps the wheel from being empty and keeps the text list and bean list the
                // same length; the empty bean's blank name is how the listener spots the
                // placeholder.
                if (secondList.size() == 0) {
                    secondList.add("暂无二级区域");
                    showSeconBeanList.add(new AreaBean());
                }
                return secondList;
            }

            @Nullable
            @Override
            public List<String> provideThirdData(int firstIndex, int secondIndex) {//第三
                ArrayList<String> thrid = new ArrayList<>();
                showThirdBeanList = new ArrayList<>();
                for (AreaBean areaBean : areaBeanList) {
                    // Looks up children of the chosen second-level bean. For a placeholder bean,
                    // the id is whatever a new AreaBean holds.
                    if (areaBean.getPId() == showSeconBeanList.get(secondIndex).getId()) {
                        thrid.add(areaBean.getName());
                        showThirdBeanList.add(areaBean);
                    }
                }
                // Same placeholder rule as the second wheel, so the third wheel always has at
                // least one row.
                if (thrid.size() == 0) {
                    thrid.add("暂无三级区域");
                    showThirdBeanList.add(new AreaBean());
                }
                return thrid;
            }
        };
        LinkagePicker picker = new LinkagePicker(this, provider);
        picker.setCycleDisable(true);
        picker.setUseWeight(true);
        picker.setSubmitTextSize(16);
        picker.setTextColor(context.getResources().getColor(R.color.black));
        // Starts all wheels at the first row.
        picker.setSelectedIndex(0, 0, 0);
        picker.setContentPadding(10, 0);
        // Picks the deepest real level. A blank second name means only the first level exists;
        // otherwise a blank third name means the second-level area is taken; otherwise the third.
        // The title then shows the path, for example "A/B" when the third wheel holds only the
        // placeholder.
        picker.setOnWheelLinkageListener(new LinkagePicker.OnWheelLinkageListener() {
            @Override
            public void onLinkage(int firstIndex, int secondIndex, int thirdIndex) {
                if (showSeconBeanList.get(secondIndex).getName() == null || "".equals(showSeconBeanList.get(secondIndex).getName())) {//一级
                    areaBean = showFirstBeanList.get(firstIndex);
                    picker.setTitleText(showFirstBeanList.get(firstIndex).getName());
                } else {//二级不为空
                    if (showThirdBeanList.get(thirdIndex).getName() == null || "".equals(showThirdBeanList.get(thirdIndex).getName())) {
                        picker.setTitleText(showFirstBeanList.get(firstIndex).getName() + "/" +
                                showSeconBeanList.get(secondIndex).getName());//第二
                        areaBean = showSeconBeanList.get(secondIndex);
                    } else {
                        areaBean = showThirdBeanList.get(thirdIndex);
                        picker.setTitleText(showFirstBeanList.get(firstIndex).getName() + "/" +
                                showSeconBeanList.get(secondIndex).getName() + "/" +
                                showThirdBeanList.get(thirdIndex).getName());
                    }
                }
            }
        });
        // On confirm, tv_area shows the name of the last area the linkage listener stored; the
        // three picked strings are not used.
        picker.setOnStringPickListener(new LinkagePicker.OnStringPickListener() {
            @Override
            public void onPicked(String first, String second, String third) {
                if (areaBean != null) {
                    tv_area.setText(areaBean.getName());
                }
            }
        });
        picker.show();
    }
}
