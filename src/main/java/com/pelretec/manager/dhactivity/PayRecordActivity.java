/*
 * Lists the payments made on one order, with its totals. initView reads the order id and the
 * car-sales flag, hides the pay button and binds the list to the shared records list. onResume
 * asks for the payment list (189). The reply refills the totals and records, then shows the pay
 * button only for a car-sales order with something unpaid. The pay click opens PayOrderActivity
 * with the same order id.
 */
package com.pelretec.manager.dhactivity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.pelretec.manager.R;
import com.pelretec.manager.dhbean.responsebean.PayRecord;
import com.pelretec.manager.dhbean.responsebean.PayRecordList;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 付款记录 of the order "order_id": what it comes to, what is paid and unpaid, and each payment.
 * A car-sales order ("orderType" CHEXIAO, or the extra "CHEXIAO" from the H5 pay page) with
 * something unpaid can be paid from here.
 */
@EActivity(R.layout.act_payrecord)
public class PayRecordActivity extends MyBaseActivity {
    @ViewById(R.id.tv_pay_amount)
    TextView tv_pay_amount;
    @ViewById(R.id.tv_payed_amount)
    TextView tv_payed_amount;
    @ViewById(R.id.tv_unpay_amount)
    TextView tv_unpay_amount;
    @ViewById(R.id.rc_pay_record)
    RecyclerView rc_pay_record;
    @ViewById(R.id.tv_pay)
    TextView tv_pay;

    private long order_id;
    private boolean isCheXiao;
    private List<PayRecordList> records = new ArrayList<>();

    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("付款记录");
        settingVaryView(findViewById(R.id.ll_payrecord));
        order_id = getIntent().getLongExtra("order_id", 0);
        // Either extra is enough to mark the order as car sales.
        isCheXiao = "CHEXIAO".equals(getIntent().getStringExtra("orderType"))
                || "CHEXIAO".equals(getIntent().getStringExtra("CHEXIAO"));
        // The button stays hidden until a reply shows something is unpaid.
        tv_pay.setVisibility(View.GONE);
        rc_pay_record.setLayoutManager(new WrapContentLinearLayoutManager(this));
        // The adapter reads the same records list object, so the reply refreshes the rows by
        // changing that list and notifying.
        rc_pay_record.setAdapter(new CommonAdapter<PayRecordList>(this, R.layout.item_pay_record, records) {
            @Override
            protected void convert(ViewHolder holder, PayRecordList record, int position) {
                holder.setText(R.id.tv_pay_type, record.getPayTypeDesc());
                // The amount is cut to two places: 88.999 shows as ¥88.99.
                holder.setText(R.id.tv_pay_money, "¥" + record.getTransactionAmount().setScale(2, BigDecimal.ROUND_DOWN));
                holder.setText(R.id.tv_pay_time, record.getCreateTime());
                holder.setText(R.id.tv_serial_number, "流水号：" + record.getSerialNumber());
                holder.setText(R.id.tv_remark, record.getRemark());
                // The remark row is hidden when the remark is null or empty.
                holder.setVisible(R.id.tv_remark, !TextUtils.isEmpty(record.getRemark()));
            }
        });
    }

    /**
     * Reloads on every return, so a payment just made shows.
     */
    @Override
    public void onResume() {
        super.onResume();
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", order_id);
        httpRequest(this, "/v1/orderPayment/getOrderPaymentList.do", map, 189);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus()) && requestId == 189) {
            PayRecord payRecord = gson.fromJson(gson.toJson(response.getData()), new TypeToken<PayRecord>() {
            }.getType());
            tv_pay_amount.setText("应付款：¥" + payRecord.getPay_amount().setScale(2, BigDecimal.ROUND_DOWN));
            tv_payed_amount.setText("已付款：¥" + payRecord.getPayed_amount().setScale(2, BigDecimal.ROUND_DOWN));
            tv_unpay_amount.setText("未付款：¥" + payRecord.getUn_pay_amount().setScale(2, BigDecimal.ROUND_DOWN));
            // The list is cleared first because onResume reloads every time, and without it the
            // rows would repeat.
            records.clear();
            if (payRecord.getPayment_record_list() != null) {
                records.addAll(payRecord.getPayment_record_list());
            }
            rc_pay_record.getAdapter().notifyDataSetChanged();
            // With ¥0.00 unpaid the button stays hidden, even for a car-sales order. It needs a
            // value strictly above zero.
            tv_pay.setVisibility(isCheXiao && payRecord.getUn_pay_amount().compareTo(BigDecimal.ZERO) > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Click(R.id.tv_pay)
    void Click_tv_pay() {
        Intent intent = new Intent(this, PayOrderActivity_.class);
        // PayOrderActivity reads this same "order_id" extra.
        intent.putExtra("order_id", order_id);
        startActivity(intent);
    }
}
