/*
 * Lets the user pick order status, pay status and order type filters, and returns the choices to
 * the screen that opened it. Each choice starts from a StateType extra, and a null choice is shown
 * as "全部". Each row's option list is fetched once by enum name and cached; the same code (100, 200
 * or 300) serves as the request id and as the popup code. The popup reports the pick back as a
 * MessageEvent tagged "OrderFiltrateActivity" with that code, and confirming returns all three
 * choices with result code 2.
 */
package com.pelretec.manager.dhactivity;

import android.content.Intent;
import android.view.Gravity;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.pelretec.manager.R;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.StateType;
import com.pelretec.manager.dhview.popwindow.SelectStatePopWindow;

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

@EActivity(R.layout.act_orderfiltrate)
public class OrderFiltrateActivity extends MyBaseActivity {
    @ViewById(R.id.tv_orderState)
    TextView tv_orderState;
    @ViewById(R.id.tv_payState)
    TextView tv_payState;
    @ViewById(R.id.tv_orderType)
    TextView tv_orderType;
    private List<StateType> orderStateList = new ArrayList<>();
    private List<StateType> payStateList = new ArrayList<>();
    private List<StateType> orderTypeList = new ArrayList<>();
    /**
     * A null value means no filter; it is shown as "全部" and returned as a null extra on confirm.
     */
    private StateType orderState_name;
    private StateType payState_name;
    private StateType orderType_name;


    @AfterViews
    void initView() {
        initTitle("订单筛选");
        EventBus.getDefault().register(this);
        // Input keys are "orderState", "payState" and "orderType", but the result uses
        // "orderState_name", "payState_name" and "orderType_name".
        orderState_name = (StateType) getIntent().getSerializableExtra("orderState");
        payState_name = (StateType) getIntent().getSerializableExtra("payState");
        orderType_name = (StateType) getIntent().getSerializableExtra("orderType");
        tv_orderState.setText(orderState_name == null ? "全部" : orderState_name.getDesc());
        tv_payState.setText(payState_name == null ? "全部" : payState_name.getDesc());
        tv_orderType.setText(orderType_name == null ? "全部" : orderType_name.getDesc());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Click(R.id.tv_confirm)
    void Click_tv_confirm() {
        Intent intent = new Intent();
        intent.putExtra("orderState_name", orderState_name);
        intent.putExtra("payState_name", payState_name);
        intent.putExtra("orderType_name", orderType_name);
        // The caller sees result code 2 and reads the three StateType extras, any of which may be
        // null.
        setResult(2, intent);
        finish();
    }

    @Click(R.id.ll_orderState)
    void Click_ll_orderState() {
        // An empty list means not loaded yet, so the popup opens only when the 100 reply arrives.
        // A reply with an empty list also leaves it empty, so the next tap fetches again.
        if (orderStateList.size() == 0) {
            loadState("OrderStatusEnum", 100);
        } else {
            popStateSelectWindow(orderStateList, 100);
        }
    }

    @Click(R.id.tv_payState)
    void Click_tv_payState() {
        if (payStateList.size() == 0) {
            loadState("PayStatusEnum", 200);
        } else {
            popStateSelectWindow(payStateList, 200);
        }
    }

    @Click(R.id.ll_orderType)
    void Click_ll_orderType() {
        if (orderTypeList.size() == 0) {
            loadState("OrderTypeEnum", 300);
        } else {
            popStateSelectWindow(orderTypeList, 300);
        }
    }

    private void loadState(String type, int code) {
        Map<String, Object> map = new HashMap<>();
        map.put("enumname", type);
        // The code sent here comes back as requestId, which picks the list to fill and the popup
        // code.
        httpRequest(this, "/v1/public/getEnumListByName.do", map, code);
    }

    /**
     * Handles only messages tagged "OrderFiltrateActivity". For example, picking in a popup opened
     * with code 200 posts code 200, which updates tv_payState and payState_name.
     */
    @SuppressWarnings("unused") // Event handler
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        if ("OrderFiltrateActivity".equals(event.getTag())) {
            if (event.getCode() == 100) {
                tv_orderState.setText(((StateType) event.getMessage()).getDesc());
                orderState_name = (StateType) event.getMessage();
            } else if (event.getCode() == 200) {
                tv_payState.setText(((StateType) event.getMessage()).getDesc());
                payState_name = (StateType) event.getMessage();
            } else if (event.getCode() == 300) {
                tv_orderType.setText(((StateType) event.getMessage()).getDesc());
                orderType_name = (StateType) event.getMessage();
            }
        }
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // Replies with any other call status leave the list empty and show no popup, so the next
        // tap retries.
        if("SUCCESS".equals(response.getCallStatus())){
            if (requestId == 100) {
                orderStateList = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<StateType>>() {
                }.getType());
                popStateSelectWindow(orderStateList, 100);
            } else if (requestId == 200) {
                payStateList = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<StateType>>() {
                }.getType());
                popStateSelectWindow(payStateList, 200);
            } else if (requestId == 300) {
                orderTypeList = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<StateType>>() {
                }.getType());
                popStateSelectWindow(orderTypeList, 300);
            }
        }
    }

    /******************筛选弹窗******************/
    private void popStateSelectWindow(List list, int code) {
        SelectStatePopWindow popWindow = new SelectStatePopWindow(this, list, "OrderFiltrateActivity", code);
        popWindow.showAtLocation(findViewById(R.id.ll_orderfiltrate), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }
}
