/*
 * Shows an order's remarks and lets the user add one. The remark list and the order id come from
 * the launching intent. Adding a remark sends request 189; on success the screen posts a
 * MessageEvent and reloads the order detail with request 190, whose remarks replace the list
 * contents in place. The adapter is built over that same list object, so refreshing depends on
 * changing that list rather than assigning a new one.
 */
package com.pelretec.manager.dhactivity;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.OrderRemark;
import com.pelretec.manager.dhbean.responsebean.OrderDetailResponse;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_beizhu)
public class BeiZhuActivity extends MyBaseActivity {
     @ViewById(R.id.rv_notes)
     RecyclerView rv_notes;
     private ArrayList<OrderRemark> orderRemarkList=new ArrayList<>();
     private long orderId;
     @AfterViews
     void initView(){
         initWhiteBarColorAndTitle("备注信息");
         // Replaces the empty initial list; from here on the adapter and the reload code share
         // this object.
         orderRemarkList=(ArrayList<OrderRemark>) getIntent().getSerializableExtra("orderRemarkList");
         // Defaults to 0 when the extra is missing, and that 0 is then sent with both requests.
         orderId=getIntent().getLongExtra("order_id",0);
         rv_notes.setLayoutManager(new WrapContentLinearLayoutManager(context));
         rv_notes.setAdapter(new CommonAdapter<OrderRemark>(BeiZhuActivity.this,R.layout.item_beizhu,orderRemarkList) {
             @Override
             protected void convert(ViewHolder holder, OrderRemark orderRemarkList, int position) {
                   holder.setText(R.id.tv_item,orderRemarkList.getRemark());
                   holder.setText(R.id.tv_name,orderRemarkList.getOperateName());
                   // The third text view shows the remark's creation time.
                   holder.setText(R.id.tv_tel,orderRemarkList.getCreateTime());
             }
         });
     }
     @Click(R.id.tv_addNotes)
    void Click_tv_addNotes() {
         new MaterialDialog.Builder(context)
                 .title("添加备注")
                 .inputType(InputType.TYPE_CLASS_TEXT)
                 .inputRange(1, 100)
                 .negativeText("取消")
                 .positiveText("确定")
                 .input("请输入备注", "", new MaterialDialog.InputCallback() {
                     @Override
                     public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                          Map<String,Object> map=new HashMap<>();
                          map.put("orderId",orderId);
                          map.put("remark",input.toString().trim());
                         httpRequest(BeiZhuActivity.this, "/v1/order/addRemark.do",map,189);
                     }
                 }).show();
     }
     @Override
     protected void onHttpRequestResult(ResponseBean response, int requestId) {
         super.onHttpRequestResult(response, requestId);
         if("SUCCESS".equals(response.getCallStatus())) {
             if (requestId == 189) {
                 ToastManager.showShortCenterText(context,"添加成功");
                 EventBus.getDefault().post(new MessageEvent("BeiZhuActivity",null,1));
                 loadData();
             }else {
                 // Any successful request other than 189 lands here; in this class that is only
                 // 190 from loadData. Its data is turned back into JSON and parsed as an
                 // OrderDetailResponse.
                 OrderDetailResponse orderDetailResponse=gson.fromJson(gson.toJson(response.getData()), new TypeToken<OrderDetailResponse>() {}.getType());
                 // Clearing and refilling the list, instead of reassigning it, keeps the adapter
                 // bound to the same object.
                 orderRemarkList.clear();
                 orderRemarkList.addAll(orderDetailResponse.getGysOrderRemark());
                 rv_notes.getAdapter().notifyDataSetChanged();
             }
         }
     }
    private void loadData(){
        Map<String,Object> map=new HashMap<>();
        // The detail request uses the key order_id, while the add request uses orderId.
        map.put("order_id",orderId);
        httpRequest(this, "/v1/order/getOrderDetail.do",map,190);
    }
}
