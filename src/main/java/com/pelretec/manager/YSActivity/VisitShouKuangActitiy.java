/*
 * Records a cash payment for one customer. The customer bean arrives as a serializable intent
 * extra, and the title bar's right button submits the typed amount. A successful response with
 * request code 188 shows a confirmation and closes the screen one second later. visitCustomerBean
 * is set in initView and read again at submit time for the buyer id, so view setup must run first.
 */
package com.pelretec.manager.YSActivity;

import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.infrastructure.bean.ResponseBean;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhbean.responsebean.VisitCustomerBean;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_visit_shoukuang)
public class VisitShouKuangActitiy extends MyBaseActivity {

    @ViewById(R.id.tv_customer_name)
    TextView tv_customer_name;
    @ViewById(R.id.ed_shoukuang)
    EditText edshoukuang;
    /**
     * Customer passed by the caller under the key "visitCustomerBean". Its name is shown, and its
     * id is sent as buyerId.
     */
    VisitCustomerBean visitCustomerBean;
    @ViewById(R.id.txt_right)
    TextView txtRight;

    @AfterViews
    void initView() {
        // The shared title bar's right text is reused as the submit button and made visible here.
        txtRight.setText("提交");
        txtRight.setVisibility(View.VISIBLE);
        initTitle("收款操作");
        visitCustomerBean = (VisitCustomerBean) getIntent().getSerializableExtra("visitCustomerBean");
        tv_customer_name.setText(visitCustomerBean.getBuyerName());
    }

    @Click(R.id.txt_right)
    void Click_txt_right() {
        String money = edshoukuang.getText().toString();
        // getText().toString() yields a non-null string, so the effective check is for an empty
        // field. The text is sent as entered, without parsing.
        if (money != null && !"".equals(money)) {
            showProgressDialogIsCancelable("", false);
            Map<String, Object> params = new HashMap<>();
            // The payment type is fixed to a cash value, and the amount goes as the raw string
            // from the field.
            params.put("paymentType", "现金支付");
            params.put("buyerId", visitCustomerBean.getId());
            params.put("rechargeAmount", money);
            // Code 188 is the value onHttpRequestResult checks before reacting.
            httpRequest(this, "/v1/doAddGysCashpoolFlow.do", params, 188);
        } else {
            // An empty field shows a Snackbar anchored on the customer name view and sends
            // nothing.
            Snackbar.make(tv_customer_name, "金额不能为空", Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onHttpRequestResult(ResponseBean data, int requestCode) {
        super.onHttpRequestResult(data, requestCode);
        // Both a SUCCESS status and request code 188 are required; any other result gets only the
        // base handling.
        if ("SUCCESS".equals(data.getCallStatus()) && requestCode == 188) {
            Snackbar.make(edshoukuang, "添加成功", Snackbar.LENGTH_LONG).show();
            // finish is delayed by 1000 ms so the success Snackbar can be seen before the activity
            // closes. The Handler binds to the looper of the thread that creates it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }
    }
}
