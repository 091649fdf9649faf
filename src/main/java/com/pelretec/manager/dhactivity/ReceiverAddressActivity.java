/*
 * Lists the user's delivery addresses as tag cards with one selected, and returns the choice to
 * the caller on back. onResume reloads the list with request 143 every time, so addresses created
 * or edited in the screens opened from here appear on return. The tag adapter wraps
 * addressInfoList itself, so the reply handler refills that list in place and then notifies.
 * Tapping a card's checkbox records its position in selsectIndex and redraws all cards.
 */
package com.pelretec.manager.dhactivity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.bean.ResponsePagerBean;
import com.pelretec.manager.R;
import com.pelretec.manager.dhbean.responsebean.AddressInfo;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_receiveraddress)
public class ReceiverAddressActivity extends MyBaseActivity {


    List<AddressInfo> addressInfoList = new ArrayList<>();
    // 地址的布局
    @ViewById(R.id.tf_address)
    TagFlowLayout tf_address;
    @ViewById(R.id.txt_right)
    TextView txt_right;

    /**
     * Read by getView to tick one card and by onBack to choose the address to return.
     */
    private int selsectIndex;

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    @AfterViews
    void initView(){
        txt_right.setText("确定");
        initWhiteBarColorAndTitle("收货地址");
        //根据传入的数据设置index显示哪个
        selsectIndex = getIntent().getIntExtra("addressIndex",0);
        // 标签的适配器
        tf_address.setAdapter(new TagAdapter<AddressInfo>(addressInfoList) {
            @Override
            public View getView(FlowLayout parent, final int position, final AddressInfo addressInfo) {
                LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.item_receiveraddress, parent, false);
                inititem(linearLayout, addressInfo);
                CheckBox checkBox = (CheckBox) linearLayout.findViewById(R.id.cb_select);
                // Each redraw inflates a new card, so only the card at selsectIndex gets checked
                // here.
                if (position == selsectIndex) {
                    checkBox.setChecked(true);
                }
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selsectIndex = position;
                        // Redrawing every card moves the tick to the tapped one.
                        tf_address.getAdapter().notifyDataChanged();
                    }
                });
                return linearLayout;
            }
        });
    }

    private void inititem(final LinearLayout linearLayout, final AddressInfo addressInfo){
        // 收货人姓名
        TextView tv_name = (TextView) linearLayout.findViewById(R.id.tv_name);
        tv_name.setText(addressInfo.getContactPerson());
        // 收获手机
        TextView tv_phome = (TextView) linearLayout.findViewById(R.id.tv_phome);
        tv_phome.setText(addressInfo.getContactPhone());
        // 收获地址
        TextView tv_address = (TextView) linearLayout.findViewById(R.id.tv_address);
        // Joins getSsx() and the street address with no separator.
        tv_address.setText(addressInfo.getSsx() + addressInfo.getAddress());
        // 是否为默认收获地址
        TextView tv_default = (TextView) linearLayout.findViewById(R.id.tv_default);
        // Only the value "Y" shows the default tag. Anything else, null included, hides it.
        tv_default.setVisibility("Y".equals(addressInfo.getIsdefault()) ? View.VISIBLE : View.GONE);
        // 编辑点击事件
        linearLayout.findViewById(R.id.edit_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReceiverAddressActivity.this, EditAddressActivity_.class);
                // putExtra needs AddressInfo to be Serializable or Parcelable. The edit screen
                // receives this card's object.
                intent.putExtra("addressInfo",addressInfo);
                startActivity(intent);
            }
        });
    }

    // 加载数据
    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("pager",new ResponsePagerBean("20","","1",""));
        httpRequest(this, "/v1/addressbook/queryMyAddressbook.do", params, 143);
    }

    @Override
    public void onBack(){
        Intent intent = new Intent();
        // Result 2 carries the address and its index. Result 3 carries an empty string when there
        // are no addresses. The reload (143) keeps selsectIndex below the list size.
        if (addressInfoList.size() != 0){
            intent.putExtra("address",addressInfoList.get(selsectIndex));
            intent.putExtra("addressIndex",selsectIndex);
            setResult(2,intent);
        }else {
            intent.putExtra("address","");
            setResult(3,intent);
        }
        // The result is set first, before the base class's back handling runs.
        super.onBack();
    }
    // 添加新的地址
    @Click(R.id.ll_add_address)
    void Click_ll_add_address(){
        // The new address appears when onResume reloads the list after returning.
        startActivity(new Intent(this,CreateAddressActivity_.class));
    }

    @Override
    protected void onHttpRequestResult(ResponseBean responseBean, int requestId) {
        super.onHttpRequestResult(responseBean, requestId);
        if("SUCCESS".equals(responseBean.getCallStatus())){
            if (requestId == 143){
                // The response data is re-serialized and parsed as a list of AddressInfo. The list
                // is then replaced in place, so the adapter's reference stays valid.
                List<AddressInfo> addressInfos = gson.fromJson(gson.toJson(responseBean.getData()),new TypeToken<List<AddressInfo>>(){}.getType());
                addressInfoList.clear();
                addressInfoList.addAll(addressInfos);
                // The chosen address may have been deleted: start again from the first one.
                if (addressInfoList.size() < selsectIndex + 1) selsectIndex = 0;
                // Example: selsectIndex 3 with a reply of three addresses gives 3 < 4, so the tick
                // goes back to the first card.
                tf_address.getAdapter().notifyDataChanged();
            }
        }
    }
}
