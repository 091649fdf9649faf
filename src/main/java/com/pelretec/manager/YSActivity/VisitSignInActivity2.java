/*
 * Shows one customer, the live location address and the distance to that customer, and runs the
 * sign-in and sign-out of that customer's visit. The customer comes from the static setter or the
 * "visitBean" extra, and each onResume asks the server for today's record (request 125).
 * onHttpRequestResult parses record replies into visitRecoderBean, and operationRecord turns that
 * into the static singeType and the button label. setAddress recomputes mDistance from
 * WorkFragment.aMapLocation on every location event, and Click_tiv_sign compares it with the
 * deviation limits to sign in over HTTP, open the sign-out screen or ask first. A background
 * thread ticks the on-screen clock once a second through handler.
 */
package com.pelretec.manager.YSActivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.SharePrefUtil;
import com.pelretec.manager.R;
import com.pelretec.manager.YSFragment.WorkFragment;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhapplication.Constants;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.VisitCustomerBean;
import com.pelretec.manager.dhbean.responsebean.VisitOffSetBean;
import com.pelretec.manager.dhbean.responsebean.VisitRecoderBean;
import com.pelretec.manager.dhutils.ACache;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_visit_sign2)

public class VisitSignInActivity2 extends MyBaseActivity {

    @ViewById(R.id.tv_customer_name)
    TextView tv_customer_name;

    @ViewById(R.id.ll_operation)
    View ll_operation;

    @ViewById(R.id.simpleDraweeView_shang)
    ImageView simpleDraweeView_shang;

    @ViewById(R.id.tv_time)
    TextView tv_time;

    @ViewById(R.id.tv_distance)
    TextView tv_distance;

    @ViewById(R.id.tv_address)
    TextView tv_address;

    @ViewById(R.id.tv_daka)
    TextView tv_daka;

    /**
     * Distance to the customer, shown in metres. It is null whenever the fix or the customer's
     * coordinates cannot give a distance, and a null value makes signing re-run setAddress instead
     * of signing.
     */
    Double mDistance;

    /**
     * Time of the last sign tap. It is updated even on ignored taps, so taps at 0, 500 and 1000 ms
     * ignore both later ones (500 and 500 ms gaps, each under 800).
     */
    long lastClickTime = 0;
    private static final int MIN_DELAY_TIME= 800;

    /**
     * Started in initView and interrupted in onDestroy.
     */
    TimeThread timeThread;

    /**
     * Static, so the customer outlives this activity and is shared by all its instances. onResume
     * reads whatever value it holds at that moment.
     */
    public static VisitCustomerBean visitCustomerBean;

    /**
     * Distance limits, in the same unit as mDistance, for the sign-in and sign-out checks.
     */
    VisitOffSetBean visitOffSetBean;

    /**
     * Today's visit record from the server. Null means no record yet, which operationRecord treats
     * as "sign in".
     */
    VisitRecoderBean visitRecoderBean;

    /**
     * Sent as visitFlag on sign-in: 1, or the visitType a planned visit hands over.
     */
    int type = 1;

    /**
     * 签到状态 0:签到 1:签退 2:已完成拜访
     */
    public static int singeType = 0;

    /**
     * Replaces the customer for every instance. The new value is displayed on the next onResume.
     */
    public static void setVisitCustomerBean(VisitCustomerBean visitCustomerBean) {
        VisitSignInActivity2.visitCustomerBean = visitCustomerBean;
    }

    /**
     * Any value set here is overwritten by operationRecord after the next record reply.
     */
    public static void setSingeType(int singeType) {
        VisitSignInActivity2.singeType = singeType;
    }

    /**
     * Formats the clock text that handler writes into tv_time.
     */
    SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");

    @AfterViews
    void initView() {
        initTitle("拜访客户");
        // The extra takes priority over a customer set through the static setter. Without
        // "visitType", type stays 1.
        if (getIntent().hasExtra("visitBean")) {
            visitCustomerBean = (VisitCustomerBean) getIntent().getSerializableExtra("visitBean");
            type = getIntent().getIntExtra("visitType", type);
        }
        // Registration is paired with unregister in onDestroy. Without it, location events and the
        // close request would never reach onEventMainThread.
        EventBus.getDefault().register(this);
        timeThread = new TimeThread();
        timeThread.start();

        visitOffSetBean = (VisitOffSetBean) ACache.get(this).getAsObject(Constants.CACHE_VisitOffSetBean);
        // When no offset config is cached, both limits fall back to 1000, so a customer 1000 away
        // still counts as in range.
        if (visitOffSetBean == null){
            visitOffSetBean = new VisitOffSetBean();
            visitOffSetBean.setSignInLocaltionDeviation(1000);
            visitOffSetBean.setSignOutLocaltionDeviation(1000);
        }
    }


    /**
     * Runs on every return to this screen, so a customer set through the static setter while
     * another screen was on top is shown here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (visitCustomerBean != null){
            tv_customer_name.setText(visitCustomerBean.getBuyerName());
            simpleDraweeView_shang.setImageDrawable(getResources().getDrawable(R.drawable.shape_crocle_1e));
            ll_operation.setVisibility(View.VISIBLE);

            // singeType keeps its previous value until the reply to this request arrives.
            getRecordInfo();
        } else {
            // Without a customer the operation row is hidden. singeType is not reset here.
            tv_customer_name.setText(null);
            ll_operation.setVisibility(View.GONE);
            simpleDraweeView_shang.setImageDrawable(getResources().getDrawable(R.drawable.shape_crocle_ee));
        }
        // Runs in both branches so that the distance and its colour match the current customer.
        setAddress();
    }

    /**
     * Asks WorkFragment for a new fix and redraws with the fix it holds now. setAddress runs again
     * when an event tagged WorkFragment.send_location arrives.
     */
    void startGetLocation(){
        WorkFragment.startLocation();
        setAddress();
    }

    /**
     * 代客下单
     */
    @Click(R.id.tv_order_daike)
    void Click_tv_order_daike(){
        Intent intent = new Intent(this,DkOrderActivity_.class);
        intent.putExtra("buyer_id",visitCustomerBean.getId());
        startActivity(intent);
    }
    /**
     * 车销
     */
    @Click(R.id.tv_order_chexiao)
    void Click_tv_order_chexiao(){
        // The car-sales screen gets its buyer through shared preferences, not the intent. Both
        // flags and the buyer id are written before it starts.
        SharePrefUtil.saveString(this, Constants.SP_isCarSales, "Y");
        SharePrefUtil.saveString(this,   Constants.SP_is_dkxd, "N");
        SharePrefUtil.saveString(this,   Constants.SP_BUYER_ID, ""+visitCustomerBean.getId());
        startActivity(new Intent(this, CheXiaoGoodsActivity_.class));
    }

    /**
     * 退货
     */
    @Click(R.id.tv_tuihuo)
    void Click_tv_tuihuo(){
        Intent intent = new Intent(this,AddTuiHuoDanActivity_.class);
        intent.putExtra("buyer_id",visitCustomerBean.getId());
        startActivity(intent);
    }


    /**
     * 收款
     */
    @Click(R.id.tv_shoukuang)
    void Click_tv_shoukuang(){
        Intent intent = new Intent(this,VisitShouKuangActitiy_.class);
        // Passes the whole serializable customer, not just its id as the order and return screens
        // do.
        intent.putExtra("visitCustomerBean",visitCustomerBean);
        startActivity(intent);
    }



    /**
     * 选择客户
     */
    @Click(R.id.tv_customer_name)
    void Click_tv_customer_name(){
        Intent intent = new Intent(this,VisitCustomerActivity_.class);
        startActivity(intent);
    }

    /**
     * 获取拜访信息
     */
    void getRecordInfo(){
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("buyerId", visitCustomerBean.getId());
        // Request id 125 sends the reply through onHttpRequestResult into operationRecord.
        httpRequest(this, "/visitSign/getVisitSignByBuyerAndDate.do", map, 125);
    }

    /**
     * 监听事件
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        // The location tag is compared by reference with WorkFragment.send_location. The close
        // request is matched by string equality on the tag plus code 100.
        if (WorkFragment.send_location == event.getTag()){
            setAddress();
        } else if ("VisitSignInActivity2".equals(event.getTag()) && event.getCode() == 100){
            finish();
        }
    }

    /**
     * Initial text only. showSingeOffsetDiaog overwrites it before each use.
     */
    String title = "当前位置不在签到范围,是否继续签到?";

    AlertDialog mAlertDialog;

    /**
     * 距离异常提示
     */
    void showSingeOffsetDiaog(){
        if (singeType == 0){
            title = "当前位置不在签到范围,是否继续签到?";
        } else{
            title = "当前位置不在签退范围,是否继续签退?";
        }
        mAlertDialog = new AlertDialog.Builder(this)
                .setMessage(title)
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (singeType == 0){
                            // doSingeIn derives the status again from the current mDistance, so
                            // out of range this sends ABNORMAL.
                            doSingeIn();
                        } else if (singeType == 1){
                            doSingeOut();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        mAlertDialog.show();
    }

    /**
     * 点击定位
     */
    @Click(R.id.tv_ding_wei)
    void Click_tv_ding_wei(){
        startGetLocation();
    }

    /**
     * 点击签到
     */
    @Click(R.id.tiv_sign)
    void Click_tiv_sign(){
        if (visitCustomerBean != null){
            // A null longitude does not throw here, because "".equals(null) is false and the null
            // check follows.
            if (visitCustomerBean.getLatitude() != null && !"".equals(visitCustomerBean.getLatitude()) && !"".equals(visitCustomerBean.getLongitude())
                    && visitCustomerBean.getLongitude() != null) {
                if (WorkFragment.aMapLocation != null && WorkFragment.aMapLocation.getErrorCode() == 0){
                    if (WorkFragment.aMapLocation.getProvince() != null && !"".equals(WorkFragment.aMapLocation.getProvince())){
                            // No distance yet: setAddress tries to compute one, and this tap does
                            // nothing more.
                            if (mDistance == null){
                                setAddress();
                            }else {
                                long currentClickTime=System.currentTimeMillis();
                                // A tap less than 800 ms after the previous one is dropped but
                                // still becomes the new reference time.
                                if (currentClickTime-lastClickTime<MIN_DELAY_TIME){
                                    lastClickTime=currentClickTime;
                                    return;
                                }
                                lastClickTime=currentClickTime;
                                if (singeType == 0){
                                    // Strictly greater than the limit, so a distance exactly equal
                                    // to the limit signs in without asking.
                                    if (mDistance > visitOffSetBean.getSignInLocaltionDeviation()){
                                        showSingeOffsetDiaog();
                                    }else{
                                        doSingeIn();
                                    }
                                } else if (singeType == 1){
                                    if (mDistance > visitOffSetBean.getSignOutLocaltionDeviation()){
                                        showSingeOffsetDiaog();
                                    }else{
                                        doSingeOut();
                                    }
                                } else if (singeType == 2){
                                    Snackbar.make(tv_customer_name, "该客户今日已经拜访过",
                                            Snackbar.LENGTH_LONG).show();
                                }

                            }
                    } else {
                        // A fix without a province cannot give an address, so a new location is
                        // requested instead of signing.
                        startGetLocation();
                    }
                } else {
                    startGetLocation();
                }
            } else {
                // Shown when the customer lacks either coordinate.
                Snackbar.make(tv_customer_name, "该客户资料异常,禁止签到!",
                        Snackbar.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 签到
     */
    void doSingeIn(){
        // Guards the dialog path too, since mDistance can become null between the tap and the
        // confirmation.
        if (mDistance == null){
            setAddress();
            return;
        }
        showProgressDialogIsCancelable("",false);
        Map<String, Object> map = new HashMap<>();
        String s = "";
        // Exactly at the limit counts as NORMAL: with limit 1000, 1000.0 gives NORMAL and 1000.1
        // gives ABNORMAL.
        if (mDistance <= visitOffSetBean.getSignInLocaltionDeviation()){
            s = "NORMAL";
        } else {
            s = "ABNORMAL";
        }
        map.put("buyerId", visitCustomerBean.getId());
        // The five address parts are joined with no separator, and Java string concatenation
        // writes any null part as "null".
        map.put("signInLocaltionAreaName", WorkFragment.aMapLocation.getProvince()+ WorkFragment.aMapLocation.getCity() + WorkFragment.aMapLocation.getDistrict()+ WorkFragment.aMapLocation.getStreet()+ WorkFragment.aMapLocation.getStreetNum());
        map.put("signInLongitude", WorkFragment.aMapLocation.getLongitude());
        // The latitude goes under the key signInDimension.
        map.put("signInDimension", WorkFragment.aMapLocation.getLatitude());
        // Sends 1 unless the "visitType" extra supplied another value.
        map.put("visitFlag", type);
        map.put("signInLocaltionDeviation", mDistance);
        map.put("signInStatus", s);
        httpRequest(this, "/visitSign/visitSignIn.do", map, 122);
    }

    /**
     * 签退
     */
    void doSingeOut(){
        // Sign-out makes no request here. The customer and today's record go to
        // VisitAddSignInActivity_.
        Intent intent = new Intent(this, VisitAddSignInActivity_.class);
        intent.putExtra("visitBean", visitCustomerBean);
        intent.putExtra("visitRecod", visitRecoderBean);
        startActivity(intent);
    }

    /**
     *  网络回调
     */
    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        // Replies other than SUCCESS change nothing here.
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId == 122){
                // Round-trips the generic data through JSON into VisitRecoderBean. Null data
                // becomes the JSON "null", which Gson parses back to null, so the screen returns
                // to the sign-in state.
                visitRecoderBean = gson.fromJson(gson.toJson(response.getData()), new TypeToken<VisitRecoderBean>() {}.getType());
                operationRecord();
            } else if (requestId == 123){
                // operationRecord then overwrites this from the parsed status, for example to 0
                // when the data is null.
                singeType = 2;
                visitRecoderBean = gson.fromJson(gson.toJson(response.getData()), new TypeToken<VisitRecoderBean>() {}.getType());
                operationRecord();
            } else if (requestId == 125){
                visitRecoderBean = gson.fromJson(gson.toJson(response.getData()), new TypeToken<VisitRecoderBean>() {}.getType());
                operationRecord();
            }
        }
    }

    /**
     * 拜访状态
     */
    void operationRecord(){
        if (visitRecoderBean == null){
            singeType = 0;
            tv_daka.setText("签到");
        } else if ("UNDERWAY".equals(visitRecoderBean.getVisitStatus())){
            singeType = 1;
            tv_daka.setText("签退");
        } else if ("ALREADY".equals(visitRecoderBean.getVisitStatus())){
            singeType = 2;
            tv_daka.setText("已完成拜访");
            simpleDraweeView_shang.setImageDrawable(getResources().getDrawable(R.drawable.shape_crocle_ee));
        } else if ("UNSIGNOUT".equals(visitRecoderBean.getVisitStatus())){
            singeType = 2;
            tv_daka.setText("已完成拜访");
            simpleDraweeView_shang.setImageDrawable(getResources().getDrawable(R.drawable.shape_crocle_ee));
        }
        // Posted after every record reply, with the tag "VisitSignInActivity" and no "2".
        EventBus.getDefault().post(new MessageEvent("VisitSignInActivity", 1, 1));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The interrupt makes Thread.sleep throw inside TimeThread, and run returns, which ends
        // the loop.
        if (timeThread != null && timeThread.isAlive()){
            timeThread.interrupt();
        }
    }

    /**
     * 设置显示地址和距离
     */
    void setAddress(){
        if (WorkFragment.aMapLocation == null){
            mDistance = null;
            tv_address.setText("当前定位地址: 正在定位中...");
            tv_distance.setText("距离客户位置: 正在定位中...");
            tv_distance.setTextColor(getResources().getColor(R.color.color_6));
        } else if (WorkFragment.aMapLocation.getErrorCode() != 0){
            mDistance = null;
            tv_address.setText("当前定位地址: " + WorkFragment.delAMapError(context));
            tv_distance.setText("距离客户位置: " + WorkFragment.delAMapError(context));
            tv_distance.setTextColor(getResources().getColor(R.color.color_6));
        } else if (WorkFragment.aMapLocation.getProvince() != null && !"".equals(WorkFragment.aMapLocation.getProvince())){
            if (visitCustomerBean == null){
                tv_address.setText("当前定位地址: " + WorkFragment.aMapLocation.getProvince()+ WorkFragment.aMapLocation.getCity() + WorkFragment.aMapLocation.getDistrict()+ WorkFragment.aMapLocation.getStreet()+ WorkFragment.aMapLocation.getStreetNum());
                tv_distance.setText("距离客户位置(请选择客户)");
                tv_distance.setTextColor(getResources().getColor(R.color.color_6));
            } else if(visitCustomerBean.getLatitude() == null || "".equals(visitCustomerBean.getLatitude())){
                mDistance = null;
                tv_address.setText("当前定位地址: " + WorkFragment.aMapLocation.getProvince()+ WorkFragment.aMapLocation.getCity() + WorkFragment.aMapLocation.getDistrict()+ WorkFragment.aMapLocation.getStreet()+ WorkFragment.aMapLocation.getStreetNum());
                tv_distance.setText("距离客户位置: 客户位置异常禁止签到");
                tv_distance.setTextColor(getResources().getColor(R.color.color_6));
            } else{
                // measuredistance may return null. That case is shown separately so the user can
                // request a new fix.
                mDistance = WorkFragment.measuredistance(WorkFragment.aMapLocation.getLatitude(), WorkFragment.aMapLocation.getLongitude(), visitCustomerBean.getLatitude(), visitCustomerBean.getLongitude(), this);
                if (mDistance == null){
                    tv_address.setText("当前定位地址: " + WorkFragment.aMapLocation.getProvince()+ WorkFragment.aMapLocation.getCity() + WorkFragment.aMapLocation.getDistrict()+ WorkFragment.aMapLocation.getStreet()+ WorkFragment.aMapLocation.getStreetNum());
                    tv_distance.setText("距离客户位置(计算距离失败,请重新定位)");
                    tv_distance.setTextColor(getResources().getColor(R.color.color_6));
                }else {
                    tv_address.setText("当前定位地址: " + WorkFragment.aMapLocation.getProvince()+ WorkFragment.aMapLocation.getCity() + WorkFragment.aMapLocation.getDistrict()+ WorkFragment.aMapLocation.getStreet()+ WorkFragment.aMapLocation.getStreetNum());
                    // Prints the raw Double, so a value such as 1234.5 appears with its decimal
                    // part.
                    tv_distance.setText("距离客户位置: " + mDistance + "米");
                    if (singeType == 0){
                        // color_ff67 marks a distance beyond the limit, and color_1e marks one
                        // within it. With a limit of 1000, 1000.0 gets color_1e.
                        if (mDistance > visitOffSetBean.getSignInLocaltionDeviation()) {
                            tv_distance.setTextColor(getResources().getColor(R.color.color_ff67));
                        } else {
                            tv_distance.setTextColor(getResources().getColor(R.color.color_1e));
                        }
                    } else {
                        if (mDistance > visitOffSetBean.getSignOutLocaltionDeviation()) {
                            tv_distance.setTextColor(getResources().getColor(R.color.color_ff67));
                        } else {
                            tv_distance.setTextColor(getResources().getColor(R.color.color_1e));
                        }
                    }
                }
            }
        } else {
            mDistance = null;
            tv_address.setText("当前定位地址: 获取位置失败");
            tv_distance.setText("距离客户位置: 获取位置失败");
            tv_distance.setTextColor(getResources().getColor(R.color.color_6));
        }
    }

    /**
     * Built during field initialisation on the main thread, so handleMessage runs there and can
     * touch tv_time for the background thread.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // Guards against a tick arriving before view injection has set tv_time.
                    if (tv_time != null){
                        tv_time.setText(sdf2.format(new Date()));
                    }
                    break;
                default :
                    break;
            }
            return false;
        }
    });

    /**
     * Sleeps one second and then sends what=1. The loop stops only when interrupted.
     */
    private class TimeThread extends Thread {
        @Override
        public void run() {
            super.run();
            do {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            } while (true);
        }
    }

}
