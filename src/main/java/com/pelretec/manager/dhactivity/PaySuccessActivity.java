/*
 * Shows the amount, way and serial number of a payment taken from the "payDetailBean" extra, and
 * the complete button closes the screen.
 */
package com.pelretec.manager.dhactivity;

import android.widget.TextView;

import com.pelretec.manager.R;
import com.pelretec.manager.dhbean.responsebean.PaySuccessDate;

import java.math.BigDecimal;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 付款成功: the payment just recorded, passed as "payDetailBean".
 */
@EActivity(R.layout.act_paysuccess)
public class PaySuccessActivity extends MyBaseActivity {
    @ViewById(R.id.tv_pay_money)
    TextView tv_pay_money;
    @ViewById(R.id.tv_pay_type)
    TextView tv_pay_type;
    @ViewById(R.id.tv_serial_number)
    TextView tv_serial_number;

    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("付款成功");
        // With no such extra the cast gives null and the views are left as they are.
        PaySuccessDate paySuccessDate = (PaySuccessDate) getIntent().getSerializableExtra("payDetailBean");
        if (paySuccessDate != null) {
            // The amount is cut to two places, so 30.5 shows as ¥30.50.
            tv_pay_money.setText("¥" + paySuccessDate.getTransactionAmount().setScale(2, BigDecimal.ROUND_DOWN));
            tv_pay_type.setText(paySuccessDate.getPayTypeDesc());
            tv_serial_number.setText("流水号：" + paySuccessDate.getSerialNumber());
        }
    }

    @Click(R.id.tv_complete)
    void Click_tv_complete() {
        finish();
    }
}
