/*
 * Lets the user edit or delete one saved shipping address passed in through the intent. On open,
 * the AddressInfo extra fills the form. Choosing a region opens CitySelectPopwindow, which reports
 * back through mHandler and stores the new text and region ids in address and mapAddress. Saving,
 * by button or enter key, copies the form and any picked ids into the same AddressInfo and posts
 * it, while delete posts only its id. The two requests are told apart by id in
 * onHttpRequestResult, and the screen closes on success.
 */
package com.pelretec.manager.dhactivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.MLog;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.dhbean.SerializableMap;
import com.pelretec.manager.dhbean.responsebean.AddressInfo;
import com.pelretec.manager.dhutils.DHUtils;
import com.pelretec.manager.dhview.popwindow.CitySelectPopwindow;
import com.suke.widget.SwitchButton;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 修改收货地址页面
 */
@EActivity(R.layout.act_editaddress)
public class EditAddressActivity extends MyBaseActivity {

    @ViewById(R.id.ed_name)
    EditText edName;
    @ViewById(R.id.ed_phone)
    EditText edPhone;
    @ViewById(R.id.tv_select_address)
    TextView tvSelectAddress;
    @ViewById(R.id.ed_detailed_address)
    EditText edDetailedAddress;
    @ViewById(R.id.txt_right)
    TextView txtRight;
    @ViewById(R.id.iv_switch)
    SwitchButton iv_switch;

    /**
     * The address being edited; it comes from the intent and is changed in place before being
     * sent, so the caller must supply it before initializePage reads it.
     */
    private AddressInfo addressInfo;

    /**
     * Region ids from the last city pick, keyed "1", "2" and "3" for province, city and county;
     * stays null until the user picks a region.
     */
    private Map<String, Object> mapAddress;
    private String address;

    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("编辑收货地址");
        // Data must load before the page is filled, because initializePage dereferences
        // addressInfo.
        initializeData();
        initializePage();
        setListener();
    }

    private void initializeData() {
        addressInfo = (AddressInfo) getIntent().getSerializableExtra("addressInfo");
    }

    private void initializePage() {
        txtRight.setText("删除");

        edName.setText(addressInfo.getContactPerson());
        edPhone.setText(addressInfo.getContactPhone());

        tvSelectAddress.setText(addressInfo.getSsx());

        edDetailedAddress.setText(addressInfo.getAddress());
        // The switch is on only for the exact value "Y"; any other value, including null, leaves
        // it off.
        iv_switch.setChecked("Y".equals(addressInfo.getIsdefault()));
    }

    private void setListener() {
        // Each editable field uses the inherited onKey listener; complete_enter below is the base
        // hook this screen overrides to run the same save as the button.
        edName.setOnKeyListener(onKey);
        edPhone.setOnKeyListener(onKey);
        edDetailedAddress.setOnKeyListener(onKey);
    }

    @Override
    protected void complete_enter() {
        super.complete_enter();
        completeverify();
    }

    @Click(R.id.ll_choose_address)
    void Click_ll_choose_address() {
        DHUtils.closeKeyboard(this);

        // The popup is given mHandler and answers there with message 1; it is shown at the bottom
        // of the root layout.
        CitySelectPopwindow citySelectPopwindow = new CitySelectPopwindow(this, mHandler);
        citySelectPopwindow.showAtLocation(findViewById(R.id.ll_editaddress), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Click(R.id.tvSave)
    void Click_tvSave() {
        completeverify();
    }

    private void completeverify() {
        String name = edName.getText().toString().trim();
        String phone = edPhone.getText().toString().trim();
        String ed_detailed_address = edDetailedAddress.getText().toString().trim();

        // Saves only when DHUtils.is_empty reports none of the trimmed name, phone and detail text
        // as empty; otherwise a toast asks for complete input and nothing is sent.
        if (!DHUtils.is_empty(name, phone, ed_detailed_address)) {
            addressInfo.setContactPerson(name);
            addressInfo.setContactPhone(phone);
            addressInfo.setAddress(ed_detailed_address);
            // For example, a checked switch stores "Y", the same value initializePage tests for.
            addressInfo.setIsdefault(iv_switch.isChecked() ? "Y" : "N");

            // Without a new region pick, the ids already in addressInfo are kept and sent
            // unchanged.
            if (mapAddress != null) {
                addressInfo.setProvinceId((Long) mapAddress.get("1"));
                MLog.e(mapAddress.get("1"));
                addressInfo.setCityId((Long) mapAddress.get("2"));
                addressInfo.setCountyId((Long) mapAddress.get("3"));
            }

            showProgressDialogIsCancelable("", false);
            // Request id 150 marks this as the save call for onHttpRequestResult.
            httpRequest(this, "/v1/addressbook/editItem.do", addressInfo, 150);
        } else {
            ToastManager.showShortCenterText(this, "请完善信息");
        }
    }

    @Click(R.id.txt_right)
    void Click_txtRight() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", addressInfo.getId());
        showProgressDialogIsCancelable("", false);
        // Delete sends a map holding only the address id, tagged with request id 149.
        httpRequest(this, "/v1/addressbook/delItem.do", map, 149);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // Either request closes the screen on success; any other status leaves it open with the
        // form as typed.
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId == 149) {
                ToastManager.showShortCenterSuccessText(this, "删除地址成功！");
            } else if (requestId == 150) {
                ToastManager.showShortCenterSuccessText(this, "地址修改成功！");
            }

            finish();
        }
    }

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = null;
            // Only message 1 is handled; its bundle must carry the "address" text and a
            // SerializableMap under "map", whose map replaces mapAddress.
            switch (msg.what) {
                case 1:
                    bundle = msg.getData();
                    address = bundle.getString("address");
                    tvSelectAddress.setText(address);
                    SerializableMap tmpmap = (SerializableMap) bundle.get("map");
                    mapAddress = tmpmap.getMap();
                    break;
            }
        }
    };

}
