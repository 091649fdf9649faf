/*
 * Shows a return order built on an earlier screen, lets the user choose a return address and add
 * logistics details, then submits the order and opens a success screen. The order arrives as the
 * "info" extra. The goods sent come from the static paramList, which setParamList must fill before
 * submit. The address book is fetched at start with id 143, and again with id 144 after each
 * address-screen result. addressSelect indexes that list and is read at submit time. Remarks and
 * logistics arrive as EventBus messages, and onDestroy resets the buyer id and flag saved at
 * start.
 */
package com.pelretec.manager.YSActivity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.bean.ResponsePagerBean;
import com.infrastructure.utils.SharePrefUtil;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.YSAdapter.TuiHuoOrderMultipleGoodsItem;
import com.pelretec.manager.YSAdapter.TuiHuoOrderSingleGoodsItem;
import com.pelretec.manager.dhactivity.ReceiverAddressActivity_;
import com.pelretec.manager.dhactivity.glactivity.AddWuLiuInfoActivity_;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhapplication.Constants;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.AddressInfo;
import com.pelretec.manager.dhbean.responsebean.ConfirmTuiHuoDetailBean;
import com.pelretec.manager.dhbean.responsebean.GysRejectedRemarksBean;
import com.pelretec.manager.dhbean.responsebean.RejectedLogistics;
import com.pelretec.manager.dhbean.responsebean.TuiHuoOrderDetail;
import com.pelretec.manager.dhbean.responsebean.TuihuoSuccessBean;
import com.pelretec.manager.dhutils.StatusBarUtils;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

/**
 * 确认退货单
 */
@EActivity(R.layout.act_tuihuo_confirm)
public class ConfirmTuiHuoActivity extends MyBaseActivity {
    @ViewById(R.id.tv_tuikuang_money_info)
    TextView tv_tuikuang_money_info;
    @ViewById(R.id.tv_beizhu_info)
    TextView tv_beizhu_info;
    @ViewById(R.id.rc_goods)
    RecyclerView rc_goods;
    @ViewById(R.id.tv_confirm_tuihuo)
    TextView tv_confirm_tuihuo;
    @ViewById(R.id.tv_buyer_name)
    TextView tv_buyer_name;
    @ViewById(R.id.not_setAddress)
    View  not_setAddress;
    @ViewById(R.id.ll_setaddress)
    View  ll_setaddress;
    @ViewById(R.id.tv_default)
    TextView  tv_default;
    @ViewById(R.id.tv_address)
    TextView tv_address;
    @ViewById(R.id.tv_address_name)
    TextView tv_address_name;
    @ViewById(R.id.tv_address_phone)
    TextView tv_address_phone;
    /**
     * Static, so it outlives this activity and holds whatever was last set. It is sent as
     * cartFroms and is null if setParamList was never called.
     */
    private static ArrayList paramList;

    List<AddressInfo> addressInfoList;
    ConfirmTuiHuoDetailBean confirmTuiHuoDetailBean;
    /**
     * Starts empty, so the remark count shows 0 until a ConfirmTuiHuoActivity event replaces the
     * list.
     */
    ArrayList<GysRejectedRemarksBean> markListt=new ArrayList<>();
    /**
     * Index into addressInfoList. It stays 0 when no address is marked default, and the address
     * screen's result can also set it.
     */
    int addressSelect=0;

    @AfterViews
    void initView() {
        StatusBarUtils.setWindowStatusBarColor(this,R.color.color_1e);
        initTitle("确认退货单");
        EventBus.getDefault().register(this);
        confirmTuiHuoDetailBean=(ConfirmTuiHuoDetailBean)getIntent().getSerializableExtra("info");

        if (confirmTuiHuoDetailBean != null) {
            // Stored while this screen is open; onDestroy writes null and N back.
            SharePrefUtil.saveString(this, Constants.SP_BUYER_ID, confirmTuiHuoDetailBean.getBuyerId()+"");
            SharePrefUtil.saveString(this, Constants.SP_is_dkxd, "Y");
            setData();
            // Unlike id 144, request id 143 also fills the address block when the list arrives.
            getAddress(143);
        }else{
            ToastManager.showShortCenterText(context,"出现异常!");
        }
    }
    private void getAddress(int requestId) {
        Map<String,Object> map=new HashMap<>();
        // The pager is built from fixed values, so every address request sends the same query.
        map.put("pager",new ResponsePagerBean("20","","1",""));
        httpRequest(this, "/v1/addressbook/queryMyAddressbook.do", map, requestId);

    }

    private RejectedLogistics rejectedLogistics;
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        if ("ConfirmTuiHuoActivity".equals(event.getTag())) {
            // Replaces the remarks list as a whole; the message must be an ArrayList of remark
            // beans.
            markListt=(ArrayList<GysRejectedRemarksBean>)event.getMessage();
            tv_beizhu_info.setText(markListt.size()+"");
        }else if ("TuiHuoOrderMultipleGoodsItem".equals(event.getTag())) {
            //详情
            Intent intent=new Intent(this, TuiHuoGoodsListActivity_.class);
            // The goods screen gets the order VOs and the total amount in a fresh detail bean,
            // with type 1.
            TuiHuoOrderDetail goodslist=new TuiHuoOrderDetail();
            goodslist.setOrderVOs(confirmTuiHuoDetailBean.getOrderVOs());
            goodslist.setRejectedAmount(confirmTuiHuoDetailBean.getAmountTotal());

            intent.putExtra("info",goodslist);
            intent.putExtra("type",1);
            startActivity(intent);

        }else if ("AddWuLiuInfoActivity".equals(event.getTag())) {
            // Kept until submit, and a later event overwrites it. The same value is handed back to
            // the logistics screen for editing.
            rejectedLogistics=(RejectedLogistics)event.getMessage();
        }
    }


    public static void setParamList(ArrayList paramLists) {
        paramList=paramLists;
    }

    private void setData() {
        // Rounds toward zero to two places: 12.349 shows as ¥12.34, and 5 shows as ¥5.00.
        tv_tuikuang_money_info.setText("¥"+confirmTuiHuoDetailBean.getAmountTotal().setScale(2, BigDecimal.ROUND_DOWN));
        tv_beizhu_info.setText(markListt.size()+"");
        tv_buyer_name.setText(confirmTuiHuoDetailBean.getBuyerName());
        setAdapter();
        tv_confirm_tuihuo.setBackgroundResource(R.color.color_1e);
    }

    private void SetAddressInfo() {
        if (addressInfoList.size() > 0) {
            // Takes the first address flagged Y, so flags N, Y, Y give index 1. If none is
            // flagged, the current addressSelect is kept, which is 0 on the first load.
            for (int i=0;i<addressInfoList.size();i++) {
                if ("Y".equals(addressInfoList.get(i).getIsdefault())) {
                    addressSelect=i;
                    break;
                }
            }
            // Read from the chosen entry, so the default label is hidden when the fallback index
            // points at an address that is not the default.
            tv_default.setVisibility("Y".equals(addressInfoList.get(addressSelect).getIsdefault())?View.VISIBLE:View.GONE);
            tv_address.setText(addressInfoList.get(addressSelect).getSsx()+addressInfoList.get(addressSelect).getAddress());
            tv_address_name.setText(addressInfoList.get(addressSelect).getContactPerson());
            tv_address_phone.setText(addressInfoList.get(addressSelect).getContactPhone());
        }else{
            not_setAddress.setVisibility(View.VISIBLE);
            ll_setaddress.setVisibility(View.GONE);
        }
    }

    private void setAdapter() {
        rc_goods.setLayoutManager(new WrapContentLinearLayoutManager(this));
        List list=new ArrayList();
        // The adapter gets one item, the whole order VO list, and the two delegates decide which
        // row layout shows it.
        list.add(confirmTuiHuoDetailBean.getOrderVOs());
        MultiItemTypeAdapter adapter=new MultiItemTypeAdapter<>(this,list);
        adapter.addItemViewDelegate(new TuiHuoOrderSingleGoodsItem(this));
        adapter.addItemViewDelegate(new TuiHuoOrderMultipleGoodsItem(this));
        rc_goods.setAdapter(adapter);

    }
    @Click(R.id.tv_confirm_tuihuo)
    void Click_tv_confirm_tuihuo() {
        showProgressDialogIsCancelable("",false);
        Map<String,Object> map=new HashMap<>();
        //封装商品.
        map.put("cartFroms", paramList);
        map.put("rejectedBuyerId",confirmTuiHuoDetailBean.getBuyerId());
        // The remarks key is sent only when at least one remark exists.
        if (markListt.size() > 0 ) {
            map.put("gysRejectedRemarks",markListt);
        }
        // Submitting needs a loaded, non-empty address book; the entry at addressSelect supplies
        // the contact, phone and full address that are sent.
        if (addressInfoList != null && addressInfoList.size() > 0) {
            map.put("rejectedBy5",addressInfoList.get(addressSelect).getContactPerson());
            map.put("rejectedBy6",addressInfoList.get(addressSelect).getContactPhone());
            map.put("rejectedBy7",addressInfoList.get(addressSelect).getSsx()+addressInfoList.get(addressSelect).getAddress());
            // Logistics fields are optional and are added only after the logistics screen has
            // posted a value.
            if (rejectedLogistics != null) {
                map.put("rejectedLogisticsTime",rejectedLogistics.getRejectedLogisticsTime());
                map.put("rejectedLogisticsNo",rejectedLogistics.getRejectedLogisticsNo());
                map.put("rejectedLogisticsName",rejectedLogistics.getRejectedLogisticsName());
                map.put("rejectedLogisticsDesc",rejectedLogistics.getRejectedLogisticsDesc());
            }

            httpRequest(this, "/v1/rejected/doAddGysRejectedMain.do",map, 205);
        }else{
            // The dialog opened above is closed here because no request is sent on this path.
            customProgressDialog.dismiss();
            ToastManager.showShortCenterText(context,"请先填写退货地址");
        }
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus())) {
            // On success the result screen opens with the parsed bean and this screen finishes, so
            // going back does not return to an order that was already submitted.
            if (requestId==205) {
               TuihuoSuccessBean tuiHuoOrderSuccess=gson.fromJson(gson.toJson(response.getData()), new TypeToken<TuihuoSuccessBean>() {
                }.getType());
               //跳转成功界面
                Intent intent=new Intent(context, TuiHuoOrderSuccess_.class);
                intent.putExtra("tuiHuoOrderSuccess",tuiHuoOrderSuccess);
                startActivity(intent);
                finish();
            }else if (requestId==143 || requestId==144) {
                addressInfoList = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<AddressInfo>>() {
                }.getType());
                // 144 reloads the list after a choice; the chosen addressSelect stays.
                if (requestId==143) SetAddressInfo();
            }
        }
    }

    @Click(R.id.ll_beizhu_info)
    void Click_ll_beizhu_info() {
    }
    @Click(R.id.ll_wuliu_info)
    void Click_ll_wuliu_info() {
        // The current logistics value, which may be null, is passed for editing. The edited value
        // comes back by EventBus, not as an activity result.
        startActivity(new Intent(this, AddWuLiuInfoActivity_.class).putExtra("rejectedLogistics", rejectedLogistics));
    }

    @Click(R.id.not_setAddress)
    void Click_not_setAddress() {
        // Both address blocks open the same picker.
        Click_ll_setaddress();
    }
    @Click(R.id.ll_setaddress)
    void Click_ll_setaddress() {
        // The current index is passed to the picker. Its answer comes back to onResult under
        // request code 1.
        startActivityForResult(new Intent(this, ReceiverAddressActivity_.class).putExtra("addressIndex", addressSelect), 1);
    }
    @OnActivityResult(1)
    void onResult(int resultCode, Intent intent) {
        // A result without an intent changes nothing, whatever its result code.
        if (intent != null) {
            switch (resultCode) {
                case 2:
                    not_setAddress.setVisibility(View.GONE);
                    ll_setaddress.setVisibility(View.VISIBLE);
                    // Falls back to index 0 when the picker sends no index.
                    addressSelect=intent.getIntExtra("addressIndex",0);
                    AddressInfo bean=(AddressInfo)intent.getSerializableExtra("address");
                    tv_default.setVisibility("Y".equals(bean.getIsdefault())?View.VISIBLE:View.GONE);
                    tv_address.setText(bean.getSsx()+bean.getAddress());
                    tv_address_name.setText(bean.getContactPerson());
                    tv_address_phone.setText(bean.getContactPhone());
                    // The book may have changed there: the index is one of the list as it is now.
                    getAddress(144);
                    break;
                // Result code 3 shows the "no address" block and reloads the emptied list, so the
                // submit step refuses instead of sending a deleted address.
                case 3:
                    not_setAddress.setVisibility(View.VISIBLE);
                    ll_setaddress.setVisibility(View.GONE);
                    getAddress(144);
                    break;
                default:
                    break;
            }
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Both preference values are reset even when initView did not store them.
        SharePrefUtil.saveString(this, Constants.SP_BUYER_ID, null);
        SharePrefUtil.saveString(this, Constants.SP_is_dkxd, "N");
    }
}
