/*
 * Lets the user pick filter criteria for return orders, in one of two modes chosen by the "type"
 * intent extra: ORDER_FILTER shows a status picker, a type picker and a date range, while
 * CONTACT_ORDER_FILTER hides the status row and shows two tag rows for delivery and payment
 * status. An incoming ShuaiXuanTuiHuo extra pre-fills the screen. Choices are kept in fields,
 * which are filled by the popup windows through EventBus events, by the date dialogs and by tag
 * clicks. Confirm copies those fields into the filter object and returns it with result code 2,
 * and reset clears them. The EventBus registration made in initView is removed in onDestroy.
 */
package com.pelretec.manager.YSActivity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.ShuaiXuanTuiHuo;
import com.pelretec.manager.dhbean.responsebean.StateType;
import com.pelretec.manager.dhutils.StatusBarUtils;
import com.pelretec.manager.dhview.popwindow.SelectTuiHuoStatePopWindow;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 退货订单筛选界面
 */
@EActivity(R.layout.act_tuidan_orderfiltrate)
public class TuiHuoOrderFiltrateActivity extends MyBaseActivity {
    /**
     * Mode values read from the "type" extra. Any other value matches neither branch in initView,
     * so no title, visibility or prefill is applied.
     */
    public static final int ORDER_FILTER = 3;
    public static final int CONTACT_ORDER_FILTER = 4;

    @ViewById(R.id.tv_orderState)
    TextView tv_orderState;

    @ViewById(R.id.tv_type)
    TextView tv_type;

    @ViewById(R.id.tv_start_time)
    TextView tv_start_time;

    @ViewById(R.id.tv_end_time)
    TextView tv_end_time;

    @ViewById(R.id.ll_orderState)
    View ll_orderState;

    @ViewById(R.id.ll_tagFlow)
    View ll_tagFlow;

    @ViewById(R.id.id_flowlayout_orderstate)
    TagFlowLayout fl_orderstate;


    @ViewById(R.id.id_flowlayout_paystate)
    TagFlowLayout fl_orderpaystate;

    /**
     * Option lists built by initDate. Each list starts with its "ALL" entry, so index 0 is the 全部
     * choice, and tag positions equal list indexes.
     */
    private List<StateType> statusList;
    private List<StateType> typeList;
    private List<StateType> deliverStatusList;
    private List<StateType> payStatusList;
    //退货对象
    private ShuaiXuanTuiHuo shuaiXuanTuiHuo;
    //退单状态 下拉框
    SelectTuiHuoStatePopWindow statusPopWindow;

    //退单状态 类型
    StateType statusStateType;

    //退单 类型 下拉框
    SelectTuiHuoStatePopWindow typePopWindow;

    //退货类型 类型
    StateType typeStateType;

    /**
     * Delivery and payment choices from the tag rows. Null means nothing has been chosen, and the
     * first tag is then shown as selected.
     */
    StateType deleverStatus;
    StateType payStatus;

    //开始时间
    String startTime;
    //结束时间
    String endTime;

    /**
     * Current mode, which is ORDER_FILTER unless the caller passes another "type" value.
     */
    int type;

    /**
     * Codes the popups send back in MessageEvent, so that onEventMainThread can tell a status
     * choice from a type choice.
     */
    public static final int code_status=1;
    public static final int code_type=2;



    /**
     * Positions of the selected delivery and payment tags, kept in step with deleverStatus and
     * payStatus. Both start at 0.
     */
    int checkDelever = 0;
    int checkPay = 0;

    @AfterViews
    void initView() {
        type = getIntent().getIntExtra("type", ORDER_FILTER);
        shuaiXuanTuiHuo = (ShuaiXuanTuiHuo) getIntent().getSerializableExtra("shuaiXuanTuiHuo");
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color_1e);
        // initDate must run before the adapters below are set, because they wrap the lists it
        // builds.
        initDate();

        EventBus.getDefault().register(this);

        if (type == ORDER_FILTER) {
            initTitle("退单筛选");
            ll_orderState.setVisibility(View.VISIBLE);

            ll_tagFlow.setVisibility(View.GONE);

            if (shuaiXuanTuiHuo != null) {
                // Null fields show 全部 or 请选择 as placeholders. The same values are copied into the
                // working fields, so confirming without changes returns them as they came in.
                tv_orderState.setText(shuaiXuanTuiHuo.getRejectedStatus() == null ? "全部" : shuaiXuanTuiHuo.getRejectedStatus().getDesc());
                tv_type.setText(shuaiXuanTuiHuo.getRejectedType() == null ? "全部" : shuaiXuanTuiHuo.getRejectedType().getDesc());
                tv_start_time.setText(shuaiXuanTuiHuo.getCreateTime() == null ? "请选择" : shuaiXuanTuiHuo.getCreateTime());
                tv_end_time.setText(shuaiXuanTuiHuo.getEndTime() == null ? "请选择" : shuaiXuanTuiHuo.getEndTime());

                statusStateType = shuaiXuanTuiHuo.getRejectedStatus();
                typeStateType = shuaiXuanTuiHuo.getRejectedType();
                startTime = shuaiXuanTuiHuo.getCreateTime();
                endTime = shuaiXuanTuiHuo.getEndTime();

            }
        } else if (type == CONTACT_ORDER_FILTER) {
            initTitle("筛选");
            ll_orderState.setVisibility(View.GONE);

            ll_tagFlow.setVisibility(View.VISIBLE);

            // Contact mode does not read the rejected status. Its delivery and payment values
            // drive which tags setAdapter1 and setAdapter2 preselect.
            if (shuaiXuanTuiHuo != null) {
                tv_type.setText(shuaiXuanTuiHuo.getRejectedType() == null ? "全部" : shuaiXuanTuiHuo.getRejectedType().getDesc());
                tv_start_time.setText(shuaiXuanTuiHuo.getCreateTime() == null ? "请选择" : shuaiXuanTuiHuo.getCreateTime());

                tv_end_time.setText(shuaiXuanTuiHuo.getEndTime() == null ? "请选择" : shuaiXuanTuiHuo.getEndTime());
                startTime = shuaiXuanTuiHuo.getCreateTime();
                endTime = shuaiXuanTuiHuo.getEndTime();
                typeStateType = shuaiXuanTuiHuo.getRejectedType();

                deleverStatus = shuaiXuanTuiHuo.getDeliverStatus();
                payStatus = shuaiXuanTuiHuo.getPayStatus();
            }
        }
        // The adapters are set in both modes, so the tag rows are built even when they are hidden.
        setAdapter1();
        setAdapter2();
        setListen();




    }


    private void initDate() {


        statusList = new ArrayList<StateType>();
        StateType statusType1 = new StateType(1, "ALL", "全部");
        StateType statusType2 = new StateType(2, "AUDITED", "待退单审核");
        StateType statusType3 = new StateType(3, "AUDITEDSHIP", "待收货审核");
        StateType statusType4 = new StateType(4, "ISCANCEL", "已作废");
        StateType statusType5 = new StateType(5, "FINISH", "已完成");
        statusList.add(statusType1);
        statusList.add(statusType2);
        statusList.add(statusType3);
        statusList.add(statusType4);
        statusList.add(statusType5);

        typeList = new ArrayList<StateType>();
        StateType typeType1 = new StateType(1, "ALL", "全部");
        StateType typeType2 = new StateType(2, "CHEXIAO", "车销下单");
        StateType typeType3 = new StateType(3, "MERCHANT", "业务员下单");
        StateType typeType4 = new StateType(4, "GYS", "客服下单");
        typeList.add(typeType1);
        typeList.add(typeType2);
        typeList.add(typeType3);
        typeList.add(typeType4);



        deliverStatusList=new ArrayList<StateType>();
        StateType deleverType1 = new StateType(1, "ALL", "全部");
        StateType deleverType2 = new StateType(2, "ALL_SHIPPING", "已发货");
        StateType deleverType3 = new StateType(3, "PART_SHIPPING", "部分发货");
        deliverStatusList.add(deleverType1);
        deliverStatusList.add(deleverType2);
        deliverStatusList.add(deleverType3);


        payStatusList=new ArrayList<StateType>();
        StateType payType0 = new StateType(1, "ALL", "全部");
        StateType payType1 = new StateType(2, "Un_pay", "未付款");
        StateType payType2 = new StateType(3, "Parts_pay", "部分付款");
        StateType payType3 = new StateType(4, "Payed", "已付款");
        payStatusList.add(payType0);
        payStatusList.add(payType1);
        payStatusList.add(payType2);
        payStatusList.add(payType3);
    }

    /**
     * Binds the delivery tags. getView stores in checkDelever the position whose name equals
     * deleverStatus, or 0 when it is null, and that position is then marked selected. Example: a
     * saved PART_SHIPPING status matches position 2, so the third tag, 部分发货, starts selected.
     */
    private void setAdapter1() {
        fl_orderstate.setAdapter(new TagAdapter<StateType>(deliverStatusList) {

            @Override
            public View getView(FlowLayout parent, int position, StateType s) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_size,
                        parent, false);
                tv.setText(s.getDesc());

                if (deleverStatus!=null) {
                    // Matching is by name, so a StateType from the incoming filter matches the
                    // list entry built in initDate even though they are different objects.
                    if (deleverStatus.getName().equals( s.getName()) ){
                        checkDelever = position;
                    }
                }else {
                    checkDelever=0;
                }
                return tv;
            }
        });

        fl_orderstate.getAdapter().setSelectedList(new int[]{checkDelever});
    }


    /**
     * Binds the payment tags the same way setAdapter1 binds the delivery tags, tracking the
     * position in checkPay against payStatus.
     */
    private void setAdapter2() {
        fl_orderpaystate.setAdapter(new TagAdapter<StateType>(payStatusList) {

            @Override
            public View getView(FlowLayout parent, int position, StateType s) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_size,
                        parent, false);
                tv.setText(s.getDesc());

                if (payStatus != null) {
                    if (payStatus.getName().equals(s.getName()) ) {
                        checkPay = position;
                    }
                }else {
                    checkPay=0;
                }

                return tv;
            }
        });
        fl_orderpaystate.getAdapter().setSelectedList(new int[]{checkPay});
    }

    private void setListen() {
        fl_orderstate.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping the tag that is already selected rebuilds the adapter, so that tag is
                // shown selected again instead of being cleared. Any other tag becomes the new
                // choice, stored as the list entry at that position. For position 0 this is the
                // ALL entry, not null.
                if (checkDelever == position) {
                    setAdapter1();
                } else {
                    checkDelever = position;
                    deleverStatus=deliverStatusList.get(checkDelever);
                }
                return false;
            }
        });
        fl_orderpaystate.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (checkPay == position) {
                    setAdapter2();
                } else {
                    checkPay = position;
                    payStatus=payStatusList.get(checkPay);
                }
                return false;
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so the bus stops delivering events to this
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Resets the working fields and labels to their placeholders. Dropping shuaiXuanTuiHuo means
     * the next confirm builds a new object instead of editing the incoming one.
     */
    @Click(R.id.tv_quite)
    void Click_tv_quite() {
        if (type == ORDER_FILTER) {
            shuaiXuanTuiHuo = null;
            tv_orderState.setText("全部");
            tv_type.setText("全部");
            tv_start_time.setText("请选择");
            tv_end_time.setText("请选择");

            startTime = null;
            endTime = null;

            statusStateType = null;
            typeStateType = null;
        } else if (type == CONTACT_ORDER_FILTER) {
            shuaiXuanTuiHuo = null;
            tv_orderState.setText("全部");
            tv_type.setText("全部");
            tv_start_time.setText("请选择");
            tv_end_time.setText("请选择");

            startTime = null;
            endTime = null;

            statusStateType = null;
            typeStateType = null;

            payStatus=null;
            deleverStatus=null;
            // The positions and statuses are cleared before the adapters are rebuilt, so the 全部
            // tags come back selected.
            checkDelever=0;
            checkPay=0;
            setAdapter1();
            setAdapter2();

        }

    }


    /**
     * Writes the working fields into the filter object, creating one if none came in or reset
     * dropped it. It then returns the object under the "shuaiXuanTuiHuo" extra with result code 2
     * and closes the screen.
     */
    @Click(R.id.tv_confirm)
    void Click_tv_confirm() {
        Intent intent = new Intent();
        if (shuaiXuanTuiHuo == null) {
            shuaiXuanTuiHuo = new ShuaiXuanTuiHuo();
        }
        if (type == ORDER_FILTER) {



            shuaiXuanTuiHuo.setCreateTime(startTime);
            shuaiXuanTuiHuo.setEndTime(endTime);
            // Delivery and payment status are not written in this mode, so any values the incoming
            // object carried stay as they were.
            shuaiXuanTuiHuo.setRejectedStatus(statusStateType);
            shuaiXuanTuiHuo.setRejectedType(typeStateType);
            intent.putExtra("shuaiXuanTuiHuo", shuaiXuanTuiHuo);
            setResult(2, intent);
            finish();

        } else if (type == CONTACT_ORDER_FILTER) {


            // In this mode the rejected type chosen in the type popup is written as well.
            shuaiXuanTuiHuo.setCreateTime(startTime);
            shuaiXuanTuiHuo.setEndTime(endTime);
            shuaiXuanTuiHuo.setRejectedStatus(statusStateType);
            shuaiXuanTuiHuo.setRejectedType(typeStateType);

            shuaiXuanTuiHuo.setPayStatus(payStatus);
            shuaiXuanTuiHuo.setDeliverStatus(deleverStatus);

            intent.putExtra("shuaiXuanTuiHuo", shuaiXuanTuiHuo);
            setResult(2, intent);
            finish();

        }

    }

    /**
     * Each popup is created on the first tap and reused afterwards. It carries this activity's tag
     * and a code, so its choice comes back through onEventMainThread.
     */
    @Click(R.id.ll_orderState)
    void Click_ll_orderState() {
        if (statusPopWindow == null) {
            statusPopWindow = new SelectTuiHuoStatePopWindow(this,statusList,"TuiHuoOrderFiltrateActivity",code_status);
        }

        statusPopWindow.showAtLocation(this.findViewById(R.id.ll_orderfiltrate),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Click(R.id.ll_orderType)
    void Click_ll_orderType() {
        if (typePopWindow == null) {
            typePopWindow = new SelectTuiHuoStatePopWindow(this,typeList,"TuiHuoOrderFiltrateActivity",code_type);
        }

        typePopWindow.showAtLocation(this.findViewById(R.id.ll_orderfiltrate),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * The argument to getDate picks the target: 1 fills the start time and 2 fills the end time.
     */
    @Click(R.id.ll_start_time)
    void Click_ll_start_time() {
        getDate(1);
    }

    @Click(R.id.ll_end_time)
    void Click_ll_end_time() {
        getDate(2);
    }

    /**
     * Holds the picker inside the most recently built date dialog. The dialog's OK callback reads
     * it.
     */
    DatePicker datePicker = null;

    private void getDate(final int type) {

       MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("选择日期")
                .customView(R.layout.dialog_datepicker, false)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback(){
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (datePicker != null) {

                            // DatePicker months are 0-based, hence the +1. The parts are joined
                            // without zero padding, so month index 2 and day 5 give year-3-5.
                            String datetime = datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth();
                            if(type==1){
                                startTime=datetime;
                                tv_start_time.setText(datetime);
                            }else if(type==2){
                                endTime=datetime;
                                tv_end_time.setText(datetime);
                            }

                        }
                    }
                }).build();

         // The picker accepts dates from ten years before to ten years after the current moment.
         datePicker = dialog.getCustomView().findViewById(R.id.datePicker);
       Calendar c1= Calendar.getInstance();
        c1.add(Calendar.YEAR,-10);
        datePicker.setMinDate(c1.getTimeInMillis());
        Calendar c=Calendar.getInstance();
        c.add(Calendar.YEAR,10);
        datePicker.setMaxDate(c.getTimeInMillis());
        dialog.show();
    }



    /**
     * Handles choices from the two popups. Only events tagged with this activity's name are taken,
     * and each message is cast to StateType.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        if ("TuiHuoOrderFiltrateActivity".equals(event.getTag())) {
            if(event.getCode()==code_status){

                statusStateType = (StateType) event.getMessage();
                tv_orderState.setText(statusStateType.getDesc());

            }else if(event.getCode()==code_type){
                typeStateType = (StateType) event.getMessage();
                tv_type.setText(typeStateType.getDesc());
            }

        }
    }

}
