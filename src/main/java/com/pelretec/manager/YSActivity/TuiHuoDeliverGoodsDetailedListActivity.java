/*
 * Shows the return-inbound records (入库记录) of one return order. The order id from the intent is
 * sent to /v1/rejected/doGetRejectedInfo.do, and the response, matched by flag 189, fills
 * tuiHuoOrderDetail, sets the count of getGysRejectedItemsDrkList entries in tv_deleiver and
 * builds the record list. Each record row shows its item count, and tapping it opens
 * TuiHuoInStorageActivity_ with that record and type 0. Tapping ll_deleiver opens the same screen
 * with the getGysRejectedItemsDrkList list and type 1. tuiHuoOrderDetail is set only once that
 * response has arrived.
 */
package com.pelretec.manager.YSActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhbean.responsebean.RejectedRkMains;
import com.pelretec.manager.dhbean.responsebean.TuiHuoOrderDetail;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 退货入库记录界面
 */
@EActivity(R.layout.act_tuihuo_delivergoodsdetailedlist)
public class TuiHuoDeliverGoodsDetailedListActivity extends MyBaseActivity {
    @ViewById(R.id.rv_shiped)
    RecyclerView rv_shiped;
    @ViewById(R.id.tv_deleiver)
    TextView tv_deleiver;

    /**
     * Formats each record's createTime. SimpleDateFormat.format accepts a Date or a Number of
     * milliseconds and throws IllegalArgumentException for anything else.
     */
    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private long tuihuo_id;
    TuiHuoOrderDetail tuiHuoOrderDetail;

    @AfterViews
    void initView() {
        settingVaryView(findViewById(R.id.ll_view));
        mViewHelper.showLoadingView();
        initTitle("入库记录");
        // A missing extra gives id 0, which is still sent.
        tuihuo_id = getIntent().getLongExtra("tuihuo_id", 0);
        loadOrderData();
    }

    private void loadOrderData() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", this.tuihuo_id);
        // Flag 189 routes the answer to the branch in onHttpRequestResult that builds the screen.
        httpRequest(this, "/v1/rejected/doGetRejectedInfo.do", map, 189);
    }


    @Click(R.id.ll_deleiver)
    void Click_ll_deleiver() {
        // Opens the next screen only when the list has entries; with a null or empty list the tap
        // does nothing.
        if (tuiHuoOrderDetail.getGysRejectedItemsDrkList() != null && tuiHuoOrderDetail.getGysRejectedItemsDrkList().size() > 0) {
            Intent intent = new Intent(this.context, TuiHuoInStorageActivity_.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("items", tuiHuoOrderDetail.getGysRejectedItemsDrkList());
            intent.putExtra("type", 1);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    private void setAdapter() {
        this.rv_shiped.setLayoutManager(new WrapContentLinearLayoutManager(this.context));
        // A new adapter is created on each successful response and bound to that response's record
        // list.
        this.rv_shiped.setAdapter(new CommonAdapter<RejectedRkMains>(this.context, R.layout.act_tuihuo_shipped, tuiHuoOrderDetail.getGysRejectedRkMains()) {
            protected void convert(ViewHolder viewHolder, final RejectedRkMains orderShippBean, int i) {
                // A record with a null or empty item list shows "0件" and gets a null listener,
                // which also clears any listener left on a recycled row by an earlier record.
                if (orderShippBean.getGysRejectedRkItems() != null && orderShippBean.getGysRejectedRkItems().size() > 0) {

                    // For example, 3 items show as "3件".
                    viewHolder.setText(R.id.tv_out_num, orderShippBean.getGysRejectedRkItems().size() + "件");
                    viewHolder.setOnClickListener(R.id.tv_out_num, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(TuiHuoDeliverGoodsDetailedListActivity.this.context, TuiHuoInStorageActivity_.class);
                            intent.putExtra("rejectedRkMains", orderShippBean);
                            intent.putExtra("type", 0);
                            startActivity(intent);
                        }
                    });
                } else {
                    viewHolder.setText(R.id.tv_out_num, "0件");
                    viewHolder.setOnClickListener(R.id.tv_out_num, null);
                }
                viewHolder.setText(R.id.tv_out_no, orderShippBean.getRejectedNo());
                viewHolder.setText(R.id.tv_out_time, sdf2.format(orderShippBean.getCreateTime()));
            }
        });
    }

    @Override
    protected void onHttpRequestResult(ResponseBean responseBean, int flag) {
        super.onHttpRequestResult(responseBean, flag);
        if ("SUCCESS".equals(responseBean.getCallStatus())) {
            if (flag == 189) {
                tuiHuoOrderDetail = gson.fromJson(gson.toJson(responseBean.getData()), new TypeToken<TuiHuoOrderDetail>() {
                }.getType());
                // Shows the number of entries, for example "4种", or "0种" when the list is null.
                tv_deleiver.setText((tuiHuoOrderDetail.getGysRejectedItemsDrkList() != null ? tuiHuoOrderDetail.getGysRejectedItemsDrkList().size() : 0)+"种");
                setAdapter();
            }
        }
    }

}
