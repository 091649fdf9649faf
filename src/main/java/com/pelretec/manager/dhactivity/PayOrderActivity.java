/*
 * Lets the user pay part or all of what is left on one order. initView reads "order_id", shows the
 * loading view, disables the transfer option and sends two separate requests: payment info (199)
 * and the account list (198). onHttpRequestResult tells the two replies apart by requestId, so
 * they may arrive in either order. The payment info fills the amounts and the prefilled field, and
 * the account list decides whether transfer is offered. The pay click depends on payDetailBean
 * from reply 199. It checks the typed amount against the unpaid amount and passes the amount, the
 * info, the way and the account list to PayPopWindow.
 */
package com.pelretec.manager.dhactivity;

import android.view.Gravity;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.YSPopwindow.PayPopWindow;
import com.pelretec.manager.dhbean.BankBean;
import com.pelretec.manager.dhbean.responsebean.PayDetailBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 订单付款: what the order "order_id" comes to and what is still to pay, the amount to pay now and
 * the way (WeChat, cash, or transfer to one of the supplier's accounts). PayPopWindow confirms
 * and records the payment.
 */
@EActivity(R.layout.act_payorder)
public class PayOrderActivity extends MyBaseActivity {
    @ViewById(R.id.tv_order_amount)
    TextView tv_order_amount;
    @ViewById(R.id.tv_payed_amount)
    TextView tv_payed_amount;
    @ViewById(R.id.tv_autiding_amount)
    TextView tv_autiding_amount;
    @ViewById(R.id.tv_unpay_amount)
    TextView tv_unpay_amount;
    @ViewById(R.id.ed_money)
    EditText ed_money;
    @ViewById(R.id.rg_payway)
    RadioGroup rg_payway;
    @ViewById(R.id.rb_zzpay)
    RadioButton rb_zzpay;

    private long order_id;
    /**
     * Null until the payment info arrives; nothing can be paid before.
     */
    private PayDetailBean payDetailBean;
    /**
     * The supplier's accounts a transfer can go to; transfer is offered only when there is one.
     */
    private ArrayList<BankBean> bankBeanList = new ArrayList<>();

    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("订单付款");
        settingVaryView(findViewById(R.id.ll_payorder));
        mViewHelper.showLoadingView();
        // A missing extra gives 0, and that value is sent as "orderId" all the same.
        order_id = getIntent().getLongExtra("order_id", 0);
        // Transfer stays off until reply 198 lists at least one account.
        rb_zzpay.setEnabled(false);
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", order_id);
        httpRequest(this, "/v1/orderPayment/getOrderPaymentInfo.do", map, 199);
        httpRequest(this, "/v1/pay/queryAcountList.do", new HashMap<String, Object>(), 198);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // On a failed call nothing changes, so payDetailBean can stay null and the pay click then
        // does nothing.
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId == 199) {
                // The generic response data is written back to JSON and read again to turn it into
                // the typed bean.
                payDetailBean = gson.fromJson(gson.toJson(response.getData()), new TypeToken<PayDetailBean>() {
                }.getType());
                // Each amount is cut to two places, not rounded, so 12.349 shows as ¥12.34.
                tv_order_amount.setText("订单金额：¥" + payDetailBean.getOrderPayAmount().setScale(2, BigDecimal.ROUND_DOWN));
                tv_payed_amount.setText("已付款：¥" + payDetailBean.getPayedAmount().setScale(2, BigDecimal.ROUND_DOWN));
                tv_autiding_amount.setText("审核中：¥" + payDetailBean.getAutiding_amount().setScale(2, BigDecimal.ROUND_DOWN));
                tv_unpay_amount.setText("待付款：¥" + payDetailBean.getPaidPayAmount().setScale(2, BigDecimal.ROUND_DOWN));
                // The whole amount still to pay is offered; a part payment is typed over it.
                ed_money.setText(payDetailBean.getPaidPayAmount().setScale(2, BigDecimal.ROUND_DOWN).toPlainString());
            } else if (requestId == 198) {
                ArrayList<BankBean> banks = gson.fromJson(gson.toJson(response.getData()), new TypeToken<ArrayList<BankBean>>() {
                }.getType());
                // If the data is null, the list kept so far is not replaced, so the size check
                // below always has a list to read.
                if (banks != null) {
                    bankBeanList = banks;
                }
                rb_zzpay.setEnabled(bankBeanList.size() > 0);
            }
        }
    }

    @Click(R.id.tv_pay)
    void Click_tv_pay() {
        if (payDetailBean == null) {
            return;
        }
        BigDecimal amount;
        try {
            // Parsing fails on empty or non-numeric text, and the catch turns that into zero so
            // the check below shows a toast. Extra places are cut off: "10.129" becomes 10.12, and
            // "0.004" becomes 0.00, which is then refused.
            amount = new BigDecimal(ed_money.getText().toString().trim()).setScale(2, BigDecimal.ROUND_DOWN);
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        if (amount.compareTo(BigDecimal.ZERO) <= 0) {
            ToastManager.showShortCenterText(this, "请输入付款金额");
            return;
        }
        // The limit is the unpaid amount from the server. With ¥100.00 unpaid, "100.009" is cut to
        // 100.00 and allowed, while 100.01 is refused.
        if (amount.compareTo(payDetailBean.getPaidPayAmount()) > 0) {
            ToastManager.showShortCenterText(this, "付款金额不能大于待付款金额");
            return;
        }
        // If WeChat or transfer is not checked, including when nothing is checked, the way is
        // cash.
        int payWay;
        if (rg_payway.getCheckedRadioButtonId() == R.id.rb_wxpay) {
            payWay = PayPopWindow.WxpayWay;
        } else if (rg_payway.getCheckedRadioButtonId() == R.id.rb_zzpay) {
            payWay = PayPopWindow.ZZ;
        } else {
            payWay = PayPopWindow.crahpayWay;
        }
        // The amount already has two places, so the popup gets a plain string such as "50.00".
        PayPopWindow payPopWindow = new PayPopWindow(this, amount.setScale(2, BigDecimal.ROUND_DOWN).toPlainString(), payDetailBean, payWay, bankBeanList);
        payPopWindow.showAtLocation(findViewById(R.id.ll_payorder), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
