/*
 * Shows a payment confirmation pop-up for an order: the payment method label, the amount, the
 * current time and, for bank transfer, the receiving account. The constructor registers with
 * EventBus, and dismiss unregisters it. While open, the window receives the selected attachment
 * photos from FuJianActivity and the chosen bank index from BankActivity as MessageEvents.
 * Confirming calls toPay, which sends a WeChat H5 request (id 200) or a cash or transfer payment
 * record (id 189). onHttpRequestResult then starts the matching next activity and finishes the
 * host activity.
 */
package com.pelretec.manager.YSPopwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.BankActivity;
import com.pelretec.manager.dhactivity.BankActivity_;
import com.pelretec.manager.dhactivity.FuJianActivity_;
import com.pelretec.manager.dhactivity.H5PayWebViewActivity;
import com.pelretec.manager.dhactivity.PaySuccessActivity_;
import com.pelretec.manager.dhbean.BankBean;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.PayDetailBean;
import com.pelretec.manager.dhbean.responsebean.PaySuccessDate;
import com.pelretec.manager.dhservice.MyIntentService;
import com.pelretec.manager.dhview.popwindow.BasePopwindWindow;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PayPopWindow extends BasePopwindWindow {
    TextView tv_paymethod;
    /**
     * Holds the attachment photo paths. They are sent to FuJianActivity_ and replaced when it
     * posts back, then uploaded after a successful payment record.
     */
    ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Index into bankBeanList of the receiving account. It is used for the labels and for the
     * transfer request's referenceId, and is updated by BankActivity events.
     */
    int bankSelect = 0;
    Context mContext;
    String money;
    int payWay;
    PayDetailBean payDetailBean;
    ArrayList<BankBean> bankBeanList;

    /**
     * These values are matched against the payWay passed to the constructor. They choose the label
     * in initView and the request in toPay.
     */
    public static int WxpayWay = 0;
    public static int crahpayWay = 1;
    public static int ZZ = 2;
    public static int ALIPAY = 3;
    public static int YFKPAY = 4;

    private View view;

    public PayPopWindow(Activity context,String money,PayDetailBean payDetailBean, int payWay, ArrayList<BankBean> bankBeanList) {
        super(context);
        mContext = context;
        this.money = money;
        this.payWay = payWay;
        this.payDetailBean = payDetailBean;
        this.bankBeanList = bankBeanList;
        view = LayoutInflater.from(context).inflate(R.layout.pop_paymoney, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置弹出窗体可点击
        setFocusable(true);
        // 设置动画
        setAnimationStyle(R.style.AnimBottom);
        // 设置弹出窗体的背景
        setBackgroundDrawable(new BitmapDrawable());

        initView();
        // Registering after initView means event handlers only run once the account labels exist.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        tv_paymethod = view.findViewById(R.id.tv_paymethod);
        View ll_shoukuang_account = view.findViewById(R.id.ll_shoukuang_account);

        // For transfer (ZZ), the account block is made visible and filled from bankBeanList at
        // bankSelect, so for this way the list must hold at least one entry.
        if(payWay == WxpayWay){
            tv_paymethod.setText("微信支付");
        }else if (payWay == crahpayWay){
            tv_paymethod.setText("现金付款");
        }else if (payWay == ZZ){
            tv_paymethod.setText("转账付款");
            ll_shoukuang_account.setVisibility(View.VISIBLE);
            ((TextView)view.findViewById(R.id.tv_account_name)).setText("开户名称: "+bankBeanList.get(bankSelect).getAcountName());
            ((TextView)view.findViewById(R.id.tv_account_bank)).setText("开户银行: "+bankBeanList.get(bankSelect).getAcountBank());
            ((TextView)view.findViewById(R.id.tv_account_nunber)).setText("银行账户: "+bankBeanList.get(bankSelect).getAcountNo());
        }else if (payWay == ALIPAY){
            tv_paymethod.setText("支付宝支付");
        }else if (payWay == YFKPAY){
            tv_paymethod.setText("预付款付款");
        }

        ((TextView)view.findViewById(R.id.tv_payMoney)).setText(money);
        ((TextView)view.findViewById(R.id.tv_paytime)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));

        // The trimmed text from this field is sent as the remark for cash and transfer payments.
        EditText ed_paymessage = view.findViewById(R.id.ed_paymessage);
        view.findViewById(R.id.tv_affirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                toPay(ed_paymessage.getText().toString().trim());
            }
        });
        // 添加附件图片
        view.findViewById(R.id.tv_fujian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the attachment picker with the current selection. The result comes back
                // through onEventMainThread with tag "FuJianActivity".
                Intent intent = new Intent(context, FuJianActivity_.class);
                intent.putStringArrayListExtra("selectedPhotos", selectedPhotos);
                context.startActivity(intent);
            }
        });
        //更多银行
        view.findViewById(R.id.tv_more_bank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, BankActivity_.class);
                // The bank list and the current index are handed to BankActivity through its
                // static fields before it starts. The chosen index returns as a "BankActivity"
                // event.
                BankActivity.bankBeanList = bankBeanList;
                BankActivity.selectedBank = bankSelect;
                context.startActivity(intent);
            }
        });
        //popwindow空白处抬起事件
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // On finger-up, a touch above the top edge of ll_paymoney closes the window. Every
                // touch is consumed.
                int height = view.findViewById(R.id.ll_paymoney).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Runs on the main thread, so the account labels can be updated here directly.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        if ("FuJianActivity".equals(event.getTag())) {
            // The event message is cast to a list of path strings. This assumes FuJianActivity
            // posts that type.
            selectedPhotos = (ArrayList<String>) event.getMessage();

        }else if("BankActivity".equals(event.getTag())){
            // The chosen index arrives as the event message. The three account labels are
            // refreshed to match the new entry.
            bankSelect = (int) event.getMessage();
            ((TextView)view.findViewById(R.id.tv_account_name)).setText("开户名称: "+bankBeanList.get(bankSelect).getAcountName());
            ((TextView)view.findViewById(R.id.tv_account_bank)).setText("开户银行: "+bankBeanList.get(bankSelect).getAcountBank());
            ((TextView)view.findViewById(R.id.tv_account_nunber)).setText("银行账户: "+bankBeanList.get(bankSelect).getAcountNo());
        }
    }

    /**
     * WeChat sends the order id and amount to the H5 pay endpoint. Cash and transfer both post the
     * same payment-record fields under id 189, differing in payType and the transfer's
     * referenceId.
     */
    private void toPay(String remark){

            if(payWay == WxpayWay){
                showProgressDialogIsCancelable("",false);
                Map<String, Object> map = new HashMap<>();
                map.put("orderId", payDetailBean.getOrderId());
                map.put("amount", money);
                httpRequest(context,"/wxPay/ajax/createH5PayInfo.do", map, 200);
            }else if (payWay == crahpayWay){
                showProgressDialogIsCancelable("",false);
                Map<String, Object> map = new HashMap<>();
                map.put("serialNumber", payDetailBean.getSerialNo());
                map.put("payType", "CASHPAYMENT");
                map.put("transactionAmount", money);
                map.put("remark", remark);
                map.put("orderId", payDetailBean.getOrderId());
                httpRequest(context,"/v1/orderPayment/addOrderPayment.do", map, 189);
            }else if (payWay == ZZ){
                showProgressDialogIsCancelable("",false);
                Map<String, Object> map = new HashMap<>();
                map.put("serialNumber", payDetailBean.getSerialNo());
                map.put("payType", "ZHUANZHANG");
                map.put("transactionAmount", money);
                map.put("remark", remark);
                map.put("orderId", payDetailBean.getOrderId());
                // The transfer records which receiving account was selected, using the id of the
                // bank entry at bankSelect.
                map.put("referenceId",bankBeanList.get(bankSelect).getId());
                httpRequest(context,"/v1/orderPayment/addOrderPayment.do", map, 189);
            }
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        if("SUCCESS".equals(response.getCallStatus())) {//请求成功
            // Request 189 starts the attachment upload and converts the reply's data into
            // PaySuccessDate. It then opens the success screen and finishes the host activity.
            if (requestId == 189) {
                //上传图片
                MyIntentService.startUploadFile(context,selectedPhotos,"orderPaymentAttachment",payDetailBean.getGysNo(),""+payDetailBean.getSerialNo());
                //提交成功
                Gson gson = new Gson();
                // The untyped data object is serialised back to JSON and parsed into
                // PaySuccessDate, so Gson can rebuild it as the expected class.
                PaySuccessDate paySuccessDate = gson.fromJson(gson.toJson(response.getData()), new TypeToken<PaySuccessDate>() {}.getType());
                Intent intent = new Intent(context, PaySuccessActivity_.class);
                intent.putExtra("payDetailBean",paySuccessDate);
                context.startActivity(intent);
                dismiss();
                // Finishing the host activity removes the payment page from the back stack once
                // the success screen opens.
                context.finish();
            } else if (requestId == 200) {
                //微信支付
                String payurl = response.getData().toString();
                // For request 200, the reply data is taken as the pay URL and loaded in
                // H5PayWebViewActivity.
                Intent intent = new Intent(context, H5PayWebViewActivity.class);
                intent.putExtra("url", payurl);
                context.startActivity(intent);
                dismiss();
                context.finish();

            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Pairs with the register call in the constructor.
        EventBus.getDefault().unregister(this);
    }
}
