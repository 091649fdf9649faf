/*
 * Shows one customer's details and lets the user switch into an edit mode to change and save them.
 * Once views are bound, the page requests the customer record (id 109) and the current user's info
 * (id 116). Every response comes back through onHttpRequestResult, which routes on the request id.
 * Department users also get region, VIP-type and salesperson lists, which feed the three picker
 * rows. Saving runs saveVerify, which fills map2 from the fields, the picker choices or the loaded
 * record, plus any fresh location fix in mapAddress, posts it with id 110, and on success reloads
 * the record and returns to read-only mode.
 */
package com.pelretec.manager.dhactivity.glactivity;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qqtheme.framework.picker.LinkagePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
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
import com.pelretec.manager.dhbean.responsebean.ClientDetails;
import com.pelretec.manager.dhbean.responsebean.ManagerAccountInfo;
import com.pelretec.manager.dhbean.responsebean.SalePepoleBean;
import com.pelretec.manager.dhbean.responsebean.VipBean;
import com.pelretec.manager.dhutils.DHUtils;
import com.suke.widget.SwitchButton;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_clientdetails)
public class ClientDetailsActicity extends MyBaseActivity {
    @ViewById(R.id.ed_firmname)
    EditText ed_firmname;
    @ViewById(R.id.ed_tel)
    EditText ed_tel;
    @ViewById(R.id.ed_phone)
    TextView edPhone;
    @ViewById(R.id.ed_detailed_address)
    EditText ed_detailed_address;
    @ViewById(R.id.switchbuton)
    SwitchButton switchbuton;
    @ViewById(R.id.tv_account_status)
    TextView tv_account_status;
    @ViewById(R.id.tv_address)
    TextView tvAddress;
    @ViewById(R.id.principal)
    EditText principal;
    @ViewById(R.id.tv_salepeople_arrow)
    ImageView tv_salepeople_arrow;
    @ViewById(R.id.iv_tel_icon)
    ImageView iv_tel_icon;
    @ViewById(R.id.line)
    View line;
    @ViewById(R.id.tv_area_arrow)
    ImageView tv_area_arrow;
    @ViewById(R.id.tv_getlocation)
    TextView tv_getlocation;
    @ViewById(R.id.tv_vip_arrow)
    ImageView tv_vip_arrow;
    /**
     * Record parsed from the latest id 109 response; saveVerify reads its ids and falls back to
     * its VIP, salesperson and region ids when no new choice was picked.
     */
    private ClientDetails clientDetails;
    private boolean is_compileState;    //默认非编辑状态

    @ViewById(R.id.txt_right)
    TextView txt_right;
    @ViewById(R.id.tv_area)
    TextView tv_area;
    @ViewById(R.id.ll_area_arrow)
    View ll_area_arrow;


    @ViewById(R.id.tv_vip)
    TextView tv_vip;
    @ViewById(R.id.ll_vip_arrow)
    View ll_vip_arrow;
    @ViewById(R.id.tv_salepeople)
    TextView tv_salepeople;
    @ViewById(R.id.ll_salepeople_arrow)
    View ll_salepeople_arrow;
    /**
     * Filled by the id 175 response; a picker index maps straight into this list because the names
     * are added in list order.
     */
    List<SalePepoleBean> salePepoleBeanList;
    /**
     * Filled by the id 174 response and indexed the same way as the salesperson list.
     */
    List<VipBean> vipBeanList;
    /**
     * Flat region list from the id 173 response; levels are linked by each bean's pId pointing at
     * its parent's id, and onLinkagePicker rebuilds the tree from it.
     */
    List<AreaBean> areaBeanList;
    /**
     * The three show lists run parallel to the strings on the picker wheels, so a wheel index
     * selects the bean at the same position.
     */
    ArrayList<AreaBean> showFirstBeanList;    //截取的一级区域List
    ArrayList<AreaBean> showSeconBeanList;  //截取的二级区域List
    ArrayList<AreaBean> showThirdBeanList;  //截取的三级区域List
    /**
     * These stay null until the user picks something, and saveVerify then sends the loaded
     * record's id instead.
     */
    VipBean vipBean;    //记录选中的vip
    SalePepoleBean salePepoleBean;  //记录选中的业务员信息
    AreaBean areaBean;  //记录选中的区域信息
    @ViewById(R.id.ll_yewuyuan_info)
    View ll_yewuyuan_info;

    public final static int MIN_CLICK_DELAY_TIME = 1000;//重复点击最小间隔时间
    /**
     * Shared by all three picker rows, so opening any picker blocks taps on every row for the next
     * 1000 ms.
     */
    private long lastClickTime = 0;

    @AfterViews
    void initPage() {
        initView();
        // The record request uses id 109, whose response fills the views through refreshView.
        initData(109);
        EventBus.getDefault().register(this);
        // The id 116 answer decides whether the business block and its three lists are loaded.
        httpRequest(this, "/v1/user/getUserInfo.do", null, 116);
        // startSingleLocation builds a new client if this one has been cleared by onDestroy.
        locationClientSingle = new AMapLocationClient(getApplicationContext());
    }



    /**
     * Starts the page read-only and wires the three picker rows; each row opens only in edit mode
     * and outside the double-tap window.
     */
    private void initView() {
        initTitle("客户详情");
        txt_right.setText("编辑");
        txt_right.setVisibility(View.VISIBLE);
        enabledState(false);
        ll_vip_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a tap at 5000 ms opens the picker and stores 5000; a tap at 5800 is
                // dropped because 800 is not over 1000; a tap at 6001 passes. The time is stored
                // only in edit mode, so taps in view mode start no window.
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    if(is_compileState){
                        lastClickTime = currentTime;
                        List<String> strings = new ArrayList<>();
                        for (VipBean vipBean : vipBeanList) {
                            strings.add(vipBean.getVipName());
                        }
                        // The picked index is used directly on vipBeanList because the strings
                        // were built from it in the same order; the wheel starts at index 0.
                        DHUtils.createOptionPicker(ClientDetailsActicity.this, strings, 0, new OptionPicker.OnOptionPickListener() {
                            @Override
                            public void onOptionPicked(int index, String item) {
                                tv_vip.setText(item);
                                vipBean = vipBeanList.get(index);
                            }
                        }).show();
                    }
                }
            }
        });

        ll_area_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    if(is_compileState){
                    lastClickTime = currentTime;
                    // onLinkagePicker itself shows a message and returns when no regions are
                    // loaded.
                    onLinkagePicker();}
                }
            }
        });

        ll_salepeople_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    if(is_compileState){
                    lastClickTime = currentTime;
                    List<String> strings = new ArrayList<>();
                    for (SalePepoleBean pepoleBean : salePepoleBeanList) {
                        strings.add(pepoleBean.getUserName());
                    }
                    // Same index-to-list mapping as the VIP row, over salePepoleBeanList.
                    DHUtils.createOptionPicker(ClientDetailsActicity.this, strings, 0, new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            tv_salepeople.setText(item);
                            salePepoleBean = salePepoleBeanList.get(index);
                        }
                    }).show();}
                }
            }
        });
    }




    private AMapLocationClient locationClientSingle = null;


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {

    }

    /**
     * Releases the location client; setting it to null makes a later startSingleLocation call
     * build a fresh one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(context);
        if (locationClientSingle != null) {
            locationClientSingle.onDestroy();
            locationClientSingle = null;
        }
    }

    /**
     * True gives the edit layout: inputs enabled and left-aligned, with the detailed address,
     * status switch, divider, locate button and arrows shown and the phone icon and status text
     * hidden. False reverses each of these. The mobile field only changes alignment here and is
     * not enabled.
     */
    private void enabledState(boolean isfocus) {

        ed_tel.setEnabled(isfocus);
        ed_firmname.setEnabled(isfocus);
        ed_firmname.setGravity(isfocus ? Gravity.LEFT : Gravity.RIGHT);
        ed_tel.setGravity(isfocus ? Gravity.LEFT : Gravity.RIGHT);
        principal.setGravity(isfocus ? Gravity.LEFT : Gravity.RIGHT);
        ed_detailed_address.setVisibility(isfocus ? View.VISIBLE : View.GONE);
        tv_vip.setGravity(isfocus ? Gravity.LEFT : Gravity.RIGHT);
        tv_area.setGravity(isfocus ? Gravity.LEFT : Gravity.RIGHT);
        tv_salepeople.setGravity(isfocus ? Gravity.LEFT : Gravity.RIGHT);
        edPhone.setGravity(isfocus ? Gravity.LEFT : Gravity.RIGHT);
        tvAddress.setGravity(!isfocus ? Gravity.RIGHT : Gravity.LEFT);
        principal.setEnabled(isfocus);
        ed_detailed_address.setEnabled(isfocus);
        iv_tel_icon.setVisibility(isfocus ? View.GONE : View.VISIBLE);
        tv_account_status.setVisibility(isfocus ? View.GONE : View.VISIBLE);
        switchbuton.setVisibility(isfocus ? View.VISIBLE : View.GONE);
        line.setVisibility(isfocus ? View.VISIBLE : View.GONE);
        tv_getlocation.setVisibility(isfocus ? View.VISIBLE : View.GONE);

        tv_area_arrow.setVisibility(isfocus ? View.VISIBLE : View.GONE);
        tv_vip_arrow.setVisibility(isfocus ? View.VISIBLE : View.GONE);
        tv_salepeople_arrow.setVisibility(isfocus ? View.VISIBLE : View.GONE);
        // The row listeners also check is_compileState, so a click reaching them in view mode does
        // nothing.
        ll_vip_arrow.setClickable(isfocus);
        ll_area_arrow.setClickable(isfocus);
        ll_salepeople_arrow.setClickable(isfocus);
    }
    /**
     * The id parameter is the request id echoed back into onHttpRequestResult. The customer id
     * comes from the intent extra "id" and is 0 when absent. The progress dialog cannot be
     * cancelled, so the user waits for the answer.
     */
    private void initData(int id) {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("id", getIntent().getLongExtra("id", 0));
        httpRequest(this, "/v1/customer/getCustomerDetail.do", map, id);
    }
    /**
     * Posts map2 as saveVerify left it; the answer arrives as id 110.
     */
    private void editCustoner() {
        showProgressDialogIsCancelable("", false);

        httpRequest(this, "/v1/customer/editCustomer.do", map2, 110);
    }
    /**
     * In edit mode, back asks for confirmation, and confirming only returns this page to view
     * mode; super.onBack() runs only from view mode.
     */
    @Override
    public void onBack() {
        if (is_compileState) {
            DHUtils.showCommonMaterialDialog(context, "退出该页面，内容将不会被保存", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    is_compileState = false;
                    changeState();
                }
            });
        } else {
            super.onBack();
        }
    }


    @Click(R.id.txt_right)
    void Click_txt_right() {
        // Leaving edit mode goes through saveVerify; the flag clears and the view switches back
        // to read-only only in the id 110 success branch.
        if (!is_compileState) {
            is_compileState = true;
            changeState();
        } else {
            saveVerify();   //修改信息后点击保存，需要先验证内容是否填完整
        }
    }

    @Click(R.id.iv_tel_icon)
    void Click_iv_tel_icon() {

    }

    @Click(R.id.tv_getlocation)
    void Click_tv_getlocation() {
        // The fix arrives asynchronously in locationSingleListener.
        startSingleLocation();
    }

    /**
     * Keeps the field states and the right button text ("保存" in edit mode, "编辑" otherwise) in step
     * with is_compileState.
     */
    private void changeState() {
        enabledState(is_compileState);
        txt_right.setText(is_compileState ? "保存" : "编辑");
    }




    /**
     * Responses whose status is not "SUCCESS" go only to super. Each payload is turned back into
     * JSON by gson and parsed with a TypeToken to get its concrete type.
     */
    @Override
    protected void onHttpRequestResult(ResponseBean response, int id) {
        super.onHttpRequestResult(response, id);
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (id == 109) {
                clientDetails = gson.fromJson(gson.toJson(response.getData()), new TypeToken<ClientDetails>() {
                }.getType());
                refreshView(clientDetails);
            } else if (id == 110) {
                ToastManager.showLongCenterSuccessText(this, "客户信息修改成功");
                // Reload the details from the server so the read-only view shows the stored
                // values, then clear the flag and apply view mode.
                initData(109);
                is_compileState = false;
                changeState();
            } else if (id == 173) {
                // These three lists are only stored here and are read later when a picker opens.
                areaBeanList = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<AreaBean>>() {
                }.getType());
            } else if (id == 174) {
                vipBeanList = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<VipBean>>() {
                }.getType());

            } else if (id == 175) {
                salePepoleBeanList = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<SalePepoleBean>>() {
                }.getType());


            } else if (id == 116) {
                ManagerAccountInfo managerAccountInfo = gson.fromJson(gson.toJson(response.getData()), new TypeToken<ManagerAccountInfo>() {
                }.getType());
                // Only "Y" shows the business block and loads its three lists; any other value,
                // including null, hides it.
                if ("Y".equals(managerAccountInfo.getIsDepartment())) {
                    ll_yewuyuan_info.setVisibility(View.VISIBLE);
                    showProgressDialogIsCancelable("", false);
                    httpRequest(this, "/v1/region/getList.do", new Object(), 173);
                    httpRequest(this, "/v1/customer/getGYSVIPType.do", new Object(), 174);
                    httpRequest(this, "/v1/user/getSalespeopleList.do", new Object(), 175);
                } else {//非部门员工，非部门主管角色屏蔽业务信息
                    ll_yewuyuan_info.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Null region, VIP or salesperson names show "暂无". Appending "" turns the mobile value into
     * text, and the switch is checked only when the enum is exactly "ON".
     */
    private void refreshView(ClientDetails clientDetails) {
        edPhone.setText(clientDetails.getMobile() + "");
        tv_account_status.setText(clientDetails.getBuyer_status());
        switchbuton.setChecked("ON".equals(clientDetails.getBuyer_status_enum()));
        ed_firmname.setText(clientDetails.getBuyerName());
        principal.setText(clientDetails.getLegal_person());
        ed_tel.setText(clientDetails.getContactPhone());
        tvAddress.setText(clientDetails.getFull_address());
        ed_detailed_address.setText(clientDetails.getAddress());
        tv_area.setText(clientDetails.getRegionName() == null ? "暂无" : clientDetails.getRegionName());
        tv_vip.setText(clientDetails.getVip_name() == null ? "暂无" : clientDetails.getVip_name());
        tv_salepeople.setText(clientDetails.getSalespeopleName() == null ? "暂无" : clientDetails.getSalespeopleName().toString());
    }





    private void saveVerify() {
        String firmname = ed_firmname.getText().toString().trim();
        String contactName = principal.getText().toString().trim();
        String contactPhone = ed_tel.getText().toString().trim();
        String address = tvAddress.getText().toString().trim();
        String detailed_address = ed_detailed_address.getText().toString().trim();
        // Only firm name, contact name, area text and detailed address are checked; the contact
        // phone is not among them.
        if (DHUtils.is_empty(firmname, contactName, address, detailed_address)) {
            ToastManager.showShortCenterText(this, "请完善信息");
        } else {
            map2.put("buyerName", firmname);
            map2.put("legal_person", contactName);
            map2.put("contactPhone", contactPhone != null ? contactPhone : Long.valueOf(clientDetails.getMobile()));
            map2.put("address", detailed_address);
            map2.put("buyer_id", clientDetails.getId());
            map2.put("mobile", clientDetails.getMobile());
            map2.put("buyer_status_enum", switchbuton.isChecked() ? "ON" : "OFF");
            // Example: if the VIP picker was never used, vipBean is still null and vip_id becomes
            // the loaded record's getVip_id(); salespeopleId and regionId follow the same rule.
            map2.put("vip_id", vipBean != null ? vipBean.getId() : clientDetails.getVip_id());
            map2.put("salespeopleId", salePepoleBean != null ? salePepoleBean.getId() : clientDetails.getSalespeopleId());
            map2.put("regionId", areaBean != null ? areaBean.getId() : clientDetails.getRegionId());
            // A later put on the same key replaces the earlier one, so contactPhone, address and
            // buyer_id end with these values.
            map2.put("contactPhone", contactPhone);
            map2.put("address", detailed_address);
            map2.put("buyer_id", clientDetails.getId());
            map2.put("isLocation", "Y");
            // 未重新定位时不提交定位信息
            if (mapAddress != null) {
                // The keys "1", "2" and "3" are the province, city and district written by
                // locationSingleListener.
                map2.put("province", mapAddress.get("1"));
                map2.put("city", mapAddress.get("2"));
                map2.put("county", mapAddress.get("3"));
                map2.put("longitude", mapAddress.get("longitude"));
                map2.put("latitude", mapAddress.get("latitude"));
            }
            editCustoner();
        }


    }

    /**
     * Lives as long as the activity and nothing here clears it, so keys from an earlier save, such
     * as the location entries, are still present in later requests.
     */
    Map<String, Object> map2 = new HashMap<>();

    /**
     * Reuses one client for a one-shot fix with address lookup; with the cache turned off, each
     * tap asks for a new position.
     */
    void startSingleLocation() {
        if (locationClientSingle == null) {
            locationClientSingle = new AMapLocationClient(getApplicationContext());
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);    //设置为单次定位
        option.setNeedAddress(true);
        //设置定位是否使用缓存策略
        option.setLocationCacheEnable(false);
        locationClientSingle.setLocationOption(option);
        locationClientSingle.setLocationListener(locationSingleListener);
        locationClientSingle.startLocation();
    }

    private Map<String, Object> mapAddress;

    /**
     * Error code 0 means success. A successful fix stops the client, writes
     * "province/city/district" and the POI name into the fields, and replaces mapAddress. A failed
     * fix only shows the error info and detail, so mapAddress keeps any earlier fix.
     */
    AMapLocationListener locationSingleListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation.getErrorCode() == 0) {
                stopSingleLocation();
                tvAddress.setText(amapLocation.getProvince() + "/" + amapLocation.getCity() + "/" + amapLocation.getDistrict());
                ed_detailed_address.setText(amapLocation.getPoiName());
                // The map is replaced whole, so saveVerify sends only the latest fix.
                mapAddress = null;
                mapAddress = new HashMap<>();
                mapAddress.put("1", amapLocation.getProvince());
                mapAddress.put("2", amapLocation.getCity());
                mapAddress.put("3", amapLocation.getDistrict());
                mapAddress.put("latitude", amapLocation.getLatitude());
                mapAddress.put("longitude", amapLocation.getLongitude());
            } else {//定位失败
                ToastManager.showShortCenterText(context, "定位失败" + amapLocation.getErrorInfo() + amapLocation.getLocationDetail());
            }
        }
    };


    void stopSingleLocation() {
        if (locationClientSingle != null) {
            locationClientSingle.stopLocation();
        }
    }

    /**
     * Builds a three-level region picker from the flat areaBeanList; onLinkage tracks the deepest
     * real level shown, and onPicked displays it.
     */
    void onLinkagePicker() {
        if (areaBeanList == null || areaBeanList.size() == 0) {
            Snackbar.make(tv_area, "没有可选区域", Snackbar.LENGTH_LONG).show();
            return;
        }
        // The picker calls these methods as its wheels change, and each call rebuilds the matching
        // show list.
        final LinkagePicker.DataProvider provider = new LinkagePicker.DataProvider() {
            @Override
            public boolean isOnlyTwo() {
                return false;
            }



            @NonNull
            @Override
            public List<String> provideFirstData() {
                List<String> firstList = new ArrayList<>();
                showFirstBeanList = new ArrayList<>();
                for (AreaBean areaBean : areaBeanList) {
                    // The first level keeps only roots (pId 0) that are not system-created and not
                    // named "根节点".
                    if (areaBean.getPId() == 0) {  //过滤数据
                        if(!"Y".equals(areaBean.getIsSystemCreate())){//过滤数据
                            if(!"根节点".equals(areaBean.getName())){
                                showFirstBeanList.add(areaBean);
                                firstList.add(areaBean.getName());
                            }
                        }
                    }
                }
                return firstList;
            }

            @NonNull
            @Override
            public List<String> provideSecondData(int firstIndex) {
                List<String> secondList = new ArrayList<>();
                showSeconBeanList = new ArrayList<>();
                for (AreaBean areaBean : areaBeanList) {
                    // Children are the beans whose pId equals the id of the chosen first-level
                    // entry.
                    if (areaBean.getPId() == showFirstBeanList.get(firstIndex).getId()) {
                        secondList.add(areaBean.getName());
                        showSeconBeanList.add(areaBean);
                    }
                }
                // A placeholder string and a blank bean keep the wheel non-empty and the two lists
                // aligned at index 0.
                if (secondList.size() == 0) {
                    secondList.add("暂无二级区域");
                    showSeconBeanList.add(new AreaBean());
                }
                return secondList;
            }

            @Nullable
            @Override
            public List<String> provideThirdData(int firstIndex, int secondIndex) {
                ArrayList<String> thrid = new ArrayList<>();
                showThirdBeanList = new ArrayList<>();
                for (AreaBean areaBean : areaBeanList) {
                    // The null-name check skips the search under a second-level entry without a
                    // name, so that wheel gets the "暂无三级区域" placeholder.
                    if (showSeconBeanList.get(secondIndex).getName() != null && areaBean.getPId() == showSeconBeanList.get(secondIndex).getId()) {
                        thrid.add(areaBean.getName());
                        showThirdBeanList.add(areaBean);

                    }
                }
                if (thrid.size() == 0) {
                    thrid.add("暂无三级区域");
                    showThirdBeanList.add(new AreaBean());
                }
                return thrid;
            }
        };
        final LinkagePicker picker = new LinkagePicker(this, provider);
        picker.setCycleDisable(true);
        picker.setUseWeight(true);
        picker.setSubmitTextSize(16);
        picker.setTextColor(context.getResources().getColor(R.color.black));
        // The picker starts at the first entry of each wheel.
        picker.setSelectedIndex(0, 0, 0);
        picker.setContentPadding(10, 0);
        // Example: if the second wheel shows only its placeholder, areaBean becomes the chosen
        // first-level bean and the title is its name. If the second entry is real but the third is
        // a placeholder, areaBean is the second-level bean and the title is "first/second".
        picker.setOnWheelLinkageListener(new LinkagePicker.OnWheelLinkageListener() {
            @Override
            public void onLinkage(int firstIndex, int secondIndex, int thirdIndex) {
                if (showSeconBeanList.get(secondIndex).getName() == null || "".equals(showSeconBeanList.get(secondIndex).getName())) {
                    areaBean = showFirstBeanList.get(firstIndex);
                    picker.setTitleText(showFirstBeanList.get(firstIndex).getName());
                } else {
                    if (showThirdBeanList.get(thirdIndex).getName() == null || "".equals(showThirdBeanList.get(thirdIndex).getName())) {
                        picker.setTitleText(showFirstBeanList.get(firstIndex).getName() + "/" + showSeconBeanList.get(secondIndex).getName());
                        areaBean = showSeconBeanList.get(secondIndex);
                    } else {
                        picker.setTitleText(showFirstBeanList.get(firstIndex).getName() + "/" + showSeconBeanList.get(secondIndex).getName() + "/" + showThirdBeanList.get(thirdIndex).getName());
                        areaBean = showThirdBeanList.get(thirdIndex);
                    }
                }

            }
        });
        picker.setOnStringPickListener(new LinkagePicker.OnStringPickListener() {
            @Override
            public void onPicked(String first, String second, String third) {
                // Only areaBean's own name is shown, not the full path; areaBean keeps the last
                // value set by onLinkage, and saveVerify sends its id as regionId.
                if (areaBean != null) {

                    tv_area.setText(areaBean.getName());
                }
            }
        });
        picker.show();
    }
}
