/*
 * Keeps two tag groups, order status and pay status, and one selected index for each. Each group
 * starts with its "全部" entry and then grows by the server's enum list. Both enum requests start in
 * the constructor; their answers are told apart by request id 100 or 200, and each answer adds to
 * its own list and rebuilds both groups. Each rebuild marks the stored indices again, so a choice
 * survives the lists growing. Confirm reads the entries at those indices, and clear sets both back
 * to 0.
 */
package com.pelretec.manager.dhview.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.pelretec.manager.R;
import com.pelretec.manager.dhbean.responsebean.StateType;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订货单筛选: order status and pay status, one of each, from the server's enums with "全部" first.
 * Confirm reports to the handler as message 1 with the codes under "orderType" (the order
 * status) and "payType"; "全部" is the empty code.
 */
public class FilterOrderPopWindow extends BasePopwindWindow {
    private Handler handler;
    private View view;
    private List<StateType> orderStatus = new ArrayList<>();
    private List<StateType> payStatus = new ArrayList<>();
    private TagFlowLayout fl_orderstate, fl_paystate;
    /**
     * Indices into orderStatus and payStatus; 0 is "全部", where clear returns.
     */
    private int stateCheckedID = 0;
    private int payCheckedID = 0;

    public FilterOrderPopWindow(Activity context, Handler handler) {
        super(context);
        this.handler = handler;
        view = LayoutInflater.from(context).inflate(R.layout.pop_filter_order, null);
        fl_orderstate = (TagFlowLayout) view.findViewById(R.id.id_flowlayout_orderstate);
        fl_paystate = (TagFlowLayout) view.findViewById(R.id.id_flowlayout_paystate);
        orderStatus.add(new StateType("", "全部"));
        payStatus.add(new StateType("", "全部"));
        // Listeners are set once. setAdapter runs now so the "全部" tags show before any answer, and
        // it runs again on each answer.
        setListen();
        setAdapter();
        // The two requests run at the same time and may answer in either order. Each answer adds
        // only to the list its id names.
        loadState("OrderStatusEnum", 100);
        loadState("PayStatusEnum", 200);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimLeft);
        setBackgroundDrawable(new BitmapDrawable());
    }

    private void loadState(String type, int code) {
        Map<String, Object> map = new HashMap<>();
        map.put("enumname", type);
        httpRequest(context, "/v1/public/getEnumListByName.do", map, code);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus())) {
            Gson gson = new Gson();
            // A round trip through JSON turns the generic data into StateType objects.
            List<StateType> list = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<StateType>>() {
            }.getType());
            if (list != null) {
                if (requestId == 100) {
                    // Added after "全部", so position 0 stays "全部" and the server's entries start at
                    // index 1.
                    orderStatus.addAll(list);
                } else if (requestId == 200) {
                    payStatus.addAll(list);
                }
                // Rebuilds both groups, not just the one that changed, because setAdapter always
                // handles them together.
                setAdapter();
            }
        }
    }

    /**
     * Each call makes new adapters instead of notifying the old ones. The stored indices are
     * marked afterwards, because a fresh adapter has nothing selected.
     */
    private void setAdapter() {
        fl_orderstate.setAdapter(new TagAdapter<StateType>(orderStatus) {
            @Override
            public View getView(FlowLayout parent, int position, StateType stateType) {
                TextView tv = (TextView) context.getLayoutInflater().inflate(R.layout.item_size, parent, false);
                tv.setText(stateType.getDesc());
                return tv;
            }
        });
        fl_paystate.setAdapter(new TagAdapter<StateType>(payStatus) {
            @Override
            public View getView(FlowLayout parent, int position, StateType stateType) {
                TextView tv = (TextView) context.getLayoutInflater().inflate(R.layout.item_size, parent, false);
                tv.setText(stateType.getDesc());
                return tv;
            }
        });
        // Takes the index to mark. For example, stateCheckedID 2 marks the second server entry,
        // since index 0 is "全部".
        fl_orderstate.getAdapter().setSelectedList(stateCheckedID);
        fl_paystate.getAdapter().setSelectedList(payCheckedID);
    }

    private void setListen() {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch released left of the panel dismisses the popup.
                int left = view.findViewById(R.id.ll_order_pop).getLeft();
                // Returning true takes every touch on the root, so touches do not pass through.
                // Only a release left of the panel closes the popup.
                if (event.getAction() == MotionEvent.ACTION_UP && event.getX() < left) {
                    dismiss();
                }
                return true;
            }
        });
        fl_orderstate.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping the chosen tag again keeps it chosen: one tag per group stays selected.
                if (stateCheckedID == position) {
                    // Rebuilding applies stateCheckedID again, which marks the tag that the tap
                    // just unmarked.
                    setAdapter();
                } else {
                    // A different tag only updates the stored index. The marking on screen is left
                    // to the tag layout.
                    stateCheckedID = position;
                }
                return false;
            }
        });
        fl_paystate.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Same rule for the pay group, using payCheckedID.
                if (payCheckedID == position) {
                    setAdapter();
                } else {
                    payCheckedID = position;
                }
                return false;
            }
        });
        view.findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear only resets the marks. Nothing goes to the handler until confirm is
                // pressed.
                stateCheckedID = 0;
                payCheckedID = 0;
                setAdapter();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                Bundle data = new Bundle();
                // Sends the codes, not the descriptions. With both indices at 0, both "orderType"
                // and "payType" are the empty code of "全部".
                data.putString("orderType", orderStatus.get(stateCheckedID).getName());
                data.putString("payType", payStatus.get(payCheckedID).getName());
                msg.setData(data);
                msg.what = 1;
                handler.sendMessage(msg);
                dismiss();
            }
        });
    }
}
