/*
 * Creates a delivery address from the typed contact name, phone and street detail, a default
 * switch, and region ids chosen in a city popup. The popup reports back through mHandler, which
 * stores the display text and the id map. Saving checks the three text fields, builds an
 * AddressInfo and sends it as request 150, and any successful response closes the screen.
 */
package com.pelretec.manager.dhactivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.dhbean.SerializableMap;
import com.pelretec.manager.dhbean.responsebean.AddressInfo;
import com.pelretec.manager.dhutils.DHUtils;
import com.pelretec.manager.dhview.popwindow.CitySelectPopwindow;
import com.suke.widget.SwitchButton;

import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_createaddress)
public class CreateAddressActivity extends MyBaseActivity {
     @ViewById(R.id.ed_name)
     EditText edName;
     @ViewById(R.id.ed_phone)
     EditText edPhone;
     @ViewById(R.id.iv_switch)
     SwitchButton iv_switch;
     @ViewById(R.id.ed_detail_address)
     EditText edDetailAddress;
     @ViewById(R.id.tv_address)
     TextView tvAddress;
     private String address;
    /**
     * Region ids keyed "1", "2" and "3" for province, city and county; stays null until a region
     * is picked.
     */
    private Map<String, Object> mapAddress;
    @AfterViews
     void initView(){
         initWhiteBarColorAndTitle("新建收货地址");
     }
     @Click(R.id.ll_choose_address)
    void Click_ll_choose_address() {
         // Closes the keyboard first so it does not cover the popup at the bottom.
         DHUtils.closeKeyboard(this);//隐藏软键盘
         CitySelectPopwindow citySelectPopwindow=new CitySelectPopwindow(this,mHandler);
         citySelectPopwindow.showAtLocation(findViewById(R.id.ll_add_address), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
     }
     @Click(R.id.tv_save)
    void Click_tv_save() {
         String name=edName.getText().toString().trim();
         String phone=edPhone.getText().toString().trim();
         String detailAddress=edDetailAddress.getText().toString().trim();
         // The picked region is not part of this check, so an address can be sent without region
         // ids.
         if (DHUtils.is_empty(name,phone,detailAddress)){
             ToastManager.showShortCenterText(this,"请完善信息");
         }else {
             AddressInfo addressInfo=new AddressInfo();
             addressInfo.setContactPerson(name);
             addressInfo.setContactPhone(phone);
             addressInfo.setAddress(detailAddress);
             // The default flag is sent as "Y" or "N".
             addressInfo.setIsdefault(iv_switch.isChecked()?"Y":"N");
             if (mapAddress!=null){
                 // The values must be Long, or these casts fail.
                 addressInfo.setProvinceId((Long) mapAddress.get("1"));
                 addressInfo.setCityId((Long) mapAddress.get("2"));
                 addressInfo.setCountyId((Long) mapAddress.get("3"));
             }
             showProgressDialogIsCancelable("",false);
             httpRequest(this, "/v1/addressbook/addNewItem.do",addressInfo,150);
         }
     }
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only messages with what equal to 1 carry a selection; any other message is ignored.
            if (msg.what == 1) {
                Bundle bundle = msg.getData();
                address= bundle.getString("address");
                tvAddress.setText(address);
                SerializableMap mapSerial = (SerializableMap) bundle.get("map");
                // Replaces any earlier selection, so the last pick wins.
                mapAddress = mapSerial.getMap();

            }
        }
    };
    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        if("SUCCESS".equals(response.getCallStatus())) {
            if (requestId==150){
            ToastManager.showShortCenterSuccessText(this,"地址修改成功！");
            }
            // Finishes on any successful response, whatever the request id.
            finish();
        }
    }
}
