/*
 * Shows one stock-out (move-out) order fetched from the server and lets the user act on it.
 * initView reads the order id and an audit-mode flag from the launching intent, loadData requests
 * the order with request code 180, and onHttpRequestResult parses the reply into
 * jieHuoDanDetailBean and hands off to setAdapter. setAdapter fills the header texts and the goods
 * and record lists, then picks a left and right button type from the order status and the audit
 * flag, which initBottnView turns into labels and colours. A button click goes through
 * iv_audit_button_Click to a confirming dialog and then to one of the do* requests, each with its
 * own request code. Successful confirm, void and audit replies reload the order, a successful
 * delete closes the screen, and these four each post a MessageEvent over EventBus.
 */
package com.pelretec.manager.dhactivity.glactivity;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.JieHuoDanDetailBean;
import com.pelretec.manager.dhutils.DHUtils;
import com.pelretec.manager.dhutils.FrescoUtil;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_chuku_detail)
public class ChuKuDetailAclvity extends MyBaseActivity {

    @ViewById(R.id.rc_goods)
    RecyclerView rc_goods;
    @ViewById(R.id.tv_order_cangwei_name)
    TextView tv_order_cangwei_name;
    @ViewById(R.id.tv_order_no)
    TextView tv_order_no;
    @ViewById(R.id.tv_order_type)
    TextView tv_order_type;
    @ViewById(R.id.rc_ruku_recoder)
    RecyclerView rc_ruku_recoder;
    @ViewById(R.id.tv_orderState)
    TextView tv_orderState;

    @ViewById(R.id.tv_button_left)
    Button button_left;
    @ViewById(R.id.tv_button_right)
    Button button_right;
    /**
     * Hidden for AUDITED orders and for finished orders whose type is not LOSS, WASTE or OTHER;
     * otherwise it keeps the visibility the layout gives it.
     */
    @ViewById(R.id.ll_ruku_goods)
    View ll_ruku_goods;
    /**
     * Made visible only in the ISCANCEL branch, and nothing here hides it again after a reload.
     */
    @ViewById(R.id.ll_cancle)
    View ll_cancle;
    /**
     * Hidden when both button types end up NONE; otherwise initBottnView shows it.
     */
    @ViewById(R.id.ll_bt)
    View ll_bt;
    @ViewById(R.id.ruku_detail)
    TextView ruku_detail;
    @ViewById(R.id.tv_chuku)
    TextView tv_chuku;
    @ViewById(R.id.tv_cancle_reason)
    TextView tv_cancle_reason;
    @ViewById(R.id.tv_cancle_detal)
    TextView tv_cancle_detal;
    @ViewById(R.id.ll_modifynumber)
    View ll_modifynumber;

    /**
     * Reassigned each time the void dialog opens and read later by that dialog's positive
     * callback, so it always refers to the dialog currently on screen.
     */
    EditText beizhu;

    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("商品出库详情");
        // Falls back to 0 when the intent carries no "outId"; this value is sent as "id" by every
        // request except the quantity update.
        id = getIntent().getLongExtra("outId",0);
        // Chooses between reviewer buttons (audit, void) and creator buttons (void, stock-out
        // confirm) in setAdapter.
        isAudit = getIntent().getBooleanExtra("isAudit",false);
        loadData();
    }
    /**
     * Request code 180 routes the reply to the branch that parses the order and rebuilds the
     * screen. This method also runs after a successful confirm, void or audit, and after a failed
     * quantity change.
     */
    private void loadData() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("orderType", 2);
        httpRequest(this, "/movewarehouseShopcart/getGysMoveWarehouseOrder.do", map, 180);
    }
    /**
     * Shared between the void dialog's setup and its positive callback, which reads the checked
     * option when the user taps confirm.
     */
    RadioGroup radioGroup;
    /**
     * The action depends on button_type_left, which setAdapter sets from the order status.
     */
    @Click(R.id.tv_button_left)
    void Click_tv_button_left(){
            iv_audit_button_Click(button_type_left);
    }
    @Click(R.id.tv_button_right)
    void Click_tv_button_right(){
        iv_audit_button_Click(button_type_right);
    }
    /**
     * Null until the first code-180 reply arrives; each reload replaces it with a freshly parsed
     * object.
     */
    JieHuoDanDetailBean jieHuoDanDetailBean;
    /**
     * Runs after every successful load. It fills the header, sets the status text and colour,
     * picks the two button types, attaches a goods adapter chosen by entry type, then fills the
     * record list and the bottom bar.
     */
    private void setAdapter() {
        tv_order_cangwei_name.setText("出库移动仓位: "+ jieHuoDanDetailBean.getEntryStockName());
        tv_order_no.setText("出库编号:"+ jieHuoDanDetailBean.getEntryNo());
        String order_type="销售出库";
        // Layout managers and adapters are attached again on every reload, so the lists always
        // show the latest order.
        rc_goods.setLayoutManager(new WrapContentLinearLayoutManager(this));
        rc_ruku_recoder.setLayoutManager(new WrapContentLinearLayoutManager(this));
        // Example: status UNAUDIT with isAudit true gives left ZUOFEI and right AUDIT, so a
        // reviewer sees both the void and the audit buttons. The same status with isAudit false
        // gives left ZUOFEI and right NONE.
        switch (jieHuoDanDetailBean.getEntryStatus()){
            case "WAITSEND": //待出库审核
                tv_orderState.setText("待出库审核");
                ruku_detail.setText("待出库/入库商品清单");
                tv_orderState.setTextColor(getResources().getColor(R.color.orange2));
                if(isAudit){
                    button_type_left = BUTTON_TYPE_NONE;
                    button_type_right = BUTTON_TYPE_AUDIT;
                }else {
                    button_type_left = BUTTON_TYPE_ZUOFEI;
                    button_type_right = BUTTON_TYPE_NONE;
                }

                break;
            case "PARTSEND": //待出库确认
                tv_orderState.setText("待出库确认");
                ruku_detail.setText("待出库/入库商品清单");
                tv_orderState.setTextColor(getResources().getColor(R.color.orange2));
                if(isAudit){
                    button_type_left = BUTTON_TYPE_NONE;
                    button_type_right = BUTTON_TYPE_NONE;
                }else {
                    button_type_left = BUTTON_TYPE_NONE;
                    button_type_right = BUTTON_TYPE_CHUKU;
                }
                break;
            case "ISFINISH": //已完成
                tv_orderState.setTextColor(getResources().getColor(R.color.color_1e));
                tv_orderState.setText("已完成");
                button_type_left = BUTTON_TYPE_NONE;
                button_type_right = BUTTON_TYPE_NONE;
                // Only these three types keep the goods section visible once the order is
                // finished.
                if("LOSS".equals(jieHuoDanDetailBean.getEntryType())||"WASTE".equals(jieHuoDanDetailBean.getEntryType())||"OTHER".equals(jieHuoDanDetailBean.getEntryType())){
                    ruku_detail.setText("出库商品清单");
                    ll_ruku_goods.setVisibility(View.VISIBLE);
                }else ll_ruku_goods.setVisibility(View.GONE);
                break;
            case"UNAUDIT": //待审核
                tv_orderState.setText("待审核");
                ruku_detail.setText("待审核出库商品清单");
                tv_orderState.setTextColor(getResources().getColor(R.color.orange2));
                if(isAudit){
                    button_type_left = BUTTON_TYPE_ZUOFEI;
                    button_type_right = BUTTON_TYPE_AUDIT;
                }else {
                    button_type_left = BUTTON_TYPE_ZUOFEI;
                    button_type_right = BUTTON_TYPE_NONE;
                }
                break;
            case "AUDITED": //待出库确认
                tv_orderState.setText("待出库确认");
                ll_ruku_goods.setVisibility(View.GONE);
                tv_orderState.setTextColor(getResources().getColor(R.color.orange2));
                if(isAudit){
                    button_type_left = BUTTON_TYPE_NONE;
                    button_type_right = BUTTON_TYPE_NONE;
                }else {
                    button_type_left = BUTTON_TYPE_NONE;
                    button_type_right = BUTTON_TYPE_CHUKU;
                }
                break;
            case "ISCANCEL":    //已作废
                ruku_detail.setText("待审核出库商品清单");
                tv_orderState.setText("已作废");
                tv_orderState.setTextColor(getResources().getColor(R.color.color_9));
                if(isAudit){
                    button_type_left = BUTTON_TYPE_DEL;
                    button_type_right = BUTTON_TYPE_NONE;
                }else {
                    button_type_left = BUTTON_TYPE_DEL;
                    button_type_right = BUTTON_TYPE_NONE;
                }
                ll_cancle.setVisibility(View.VISIBLE);
                tv_cancle_reason.setText(jieHuoDanDetailBean.getEntryCancelReason());
                tv_cancle_detal.setText(jieHuoDanDetailBean.getEntryCancelDetail());
                break;
            // Any status not listed falls back to a void button on the left only.
            default:
                button_type_left = BUTTON_TYPE_ZUOFEI;
                button_type_right = BUTTON_TYPE_NONE;
                break;
        }
        // A type with no case here, such as SALE, leaves rc_goods without a new adapter and keeps
        // the default sales label set above.
        switch (jieHuoDanDetailBean.getEntryType()){
            case "WASTE":   //耗损出库
                order_type="耗损出库";
                // Each row shows goodsMinQit joined directly to the spec name, so 5 and "kg"
                // display as "5kg".
                rc_goods.setAdapter(new CommonAdapter<JieHuoDanDetailBean.EntryItemsBean>(this, R.layout.item_chuku_goods_unaudit, jieHuoDanDetailBean.getEntryItems()) {
                    @Override
                    protected void convert(ViewHolder holder, JieHuoDanDetailBean.EntryItemsBean item, int position) {
                        SimpleDraweeView iv_goods_img = holder.getView(R.id.iv_goods_img);
                        FrescoUtil.setImage(iv_goods_img, item.getGoodsImageUrl());
                        holder.setText(R.id.goods_name, item.getGoodsName());
                        holder.setText(R.id.Yruku_num, "" + item.getGoodsMinQit()+item.getSpecific_name());
                    }
                });
                break;
            case "LOSS":
                order_type="核销盘亏出库";
                // A loss row fills three quantity columns from three different fields, each with
                // the spec name appended.
                rc_goods.setAdapter(new CommonAdapter<JieHuoDanDetailBean.EntryItemsBean>(this, R.layout.item_panying_goods, jieHuoDanDetailBean.getEntryItems()) {
                    @Override
                    protected void convert(ViewHolder holder, JieHuoDanDetailBean.EntryItemsBean item, int position) {
                        SimpleDraweeView iv_goods_img = holder.getView(R.id.iv_goods_img);
                        FrescoUtil.setImage(iv_goods_img, item.getGoodsImageUrl());
                        holder.setText(R.id.goods_name, item.getGoodsName());
                        holder.setText(R.id.zuixiao_num, "" + item.getGoodsStockQit()+ item.getSpecific_name());
                        holder.setText(R.id.Druku_num, "" + item.getGoodsStockTwoQit()+ item.getSpecific_name());
                        holder.setText(R.id.Yruku_num, "" +item.getGoodsMinQit()+ item.getSpecific_name());
                    }
                });
                break;
            case "OTHER":
                order_type="其他出库";
                rc_goods.setAdapter(new CommonAdapter<JieHuoDanDetailBean.EntryItemsBean>(this, R.layout.item_chuku_goods_unaudit, jieHuoDanDetailBean.getEntryItems()) {
                    @Override
                    protected void convert(ViewHolder holder, JieHuoDanDetailBean.EntryItemsBean item, int position) {
                        SimpleDraweeView iv_goods_img = holder.getView(R.id.iv_goods_img);
                        FrescoUtil.setImage(iv_goods_img, item.getGoodsImageUrl());
                        holder.setText(R.id.goods_name, item.getGoodsName());
                        holder.setText(R.id.Yruku_num, "" +item.getGoodsMinQit()+ item.getSpecific_name());
                    }
                });
                break;
            case "BACKSTORAGE":   //返仓出库
                order_type="返仓出库";
                rc_goods.setAdapter(new CommonAdapter<JieHuoDanDetailBean.EntryItemsBean>(this, R.layout.item_chuku_goods_unaudit, jieHuoDanDetailBean.getEntryItems()) {
                    @Override
                    protected void convert(ViewHolder holder, JieHuoDanDetailBean.EntryItemsBean item, final int position) {
                        SimpleDraweeView iv_goods_img = holder.getView(R.id.iv_goods_img);
                        FrescoUtil.setImage(iv_goods_img, item.getGoodsImageUrl());
                        holder.setText(R.id.goods_name, item.getGoodsName());
                        // Quantities can be edited only when a reviewer opens an UNAUDIT order.
                        // Every other case shows a read-only number.
                        if(isAudit && "UNAUDIT".equals(jieHuoDanDetailBean.getEntryStatus())){
                            View ll_modifynumber =   holder.getView(R.id.ll_modifynumber);
                            ll_modifynumber.setVisibility(View.VISIBLE);
                            final TextView tv_goodsnum = (TextView) ll_modifynumber.findViewById(R.id.tv_goodsnum);
                            tv_goodsnum.setText(""+item.getGoodsMinQit());
                            holder.setText(R.id.tv_unit, item.getSpecific_name());
                            ll_modifynumber.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The count is read back from the shown text, so repeated taps
                                    // build on the latest displayed value before the server
                                    // replies. At 2 a tap shows 1 and sends 1; at 1 nothing
                                    // changes and nothing is sent.
                                    long input_num = Long.parseLong(tv_goodsnum.getText().toString());
                                    if (input_num>1){
                                        input_num =  input_num-1;
                                        tv_goodsnum.setText(""+input_num);
                                        doUpdateChuKu(item.getId(), input_num);
                                    }
                                }
                            });
                            ll_modifynumber.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // There is no upper bound: each tap adds one and sends the new
                                    // count with the row's item id.
                                    long input_num = Long.parseLong(tv_goodsnum.getText().toString());
                                    input_num =  input_num+1;
                                    tv_goodsnum.setText(""+input_num);
                                    doUpdateChuKu(item.getId(), input_num);
                                }
                            });
                        }else {
                            // Unaudited and voided orders show the planned quantity (goodsMinQit);
                            // other statuses show goodsDStockQit.
                            if("UNAUDIT".equals(jieHuoDanDetailBean.getEntryStatus()) || "ISCANCEL".equals(jieHuoDanDetailBean.getEntryStatus())){
                                holder.setText(R.id.Yruku_num, "" +item.getGoodsMinQit()+ item.getSpecific_name());
                            }else {
                                holder.setText(R.id.Yruku_num, "" + item.getGoodsDStockQit()+item.getSpecific_name());
                            }
                        }
                    }
                });
                break;

        }
        tv_order_type.setText("出库类型:"+order_type);
        // The record list is filled only when the order has records. Each record row holds its own
        // nested goods list.
        if(jieHuoDanDetailBean!=null && jieHuoDanDetailBean.getEntryItemsRecords()!=null){
            rc_ruku_recoder.setAdapter(new CommonAdapter<JieHuoDanDetailBean.EntryItemsRecordsBean>(this,
                    R.layout.item_zhuangche_chuku,jieHuoDanDetailBean.getEntryItemsRecords()){
                @Override
                protected void convert(ViewHolder holder, JieHuoDanDetailBean.EntryItemsRecordsBean item, int position) {
                    TextView zhuangce_status =  (TextView) holder.getView(R.id.zhuangce_status);

                    // Sales orders hide the warehouse info block and the per-record status label.
                    if("SALE".equals(jieHuoDanDetailBean.getEntryType())){
                        holder.setVisible(R.id.ll_cangku_info,false);
                        zhuangce_status.setVisibility(View.GONE);
                    }else {
                        // A record status of "N" shows the pending-confirmation label in orange;
                        // any other value shows the confirmed label in the darker colour.
                        zhuangce_status.setText(item.getEntryStatus().equals("N")?"(待出库确认)":"(出库已确认)");
                        zhuangce_status.setTextColor(item.getEntryStatus().equals("N")?getResources().getColor(R.color.orange2):getResources().getColor(R.color.color_1e));
                    }
                    holder.setText(R.id.changku_name,item.getWarehouseName());
                    holder.setText(R.id.changku_no,item.getEntryNo());
                    // The date field is taken as epoch milliseconds and printed in the device's
                    // default time zone; Locale.CHINA only fixes the formatting symbols.
                    holder.setText(R.id.changku_time,new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                            .format(new Date(item.getWarehouseEntryDate())));
                    RecyclerView rc_section_sales = (RecyclerView) holder.getView(R.id.rc_section_sales);
                    // The nested list uses context because this code runs inside the adapter's
                    // anonymous class.
                    rc_section_sales.setLayoutManager(new WrapContentLinearLayoutManager(context));
                    rc_section_sales.setAdapter(new CommonAdapter<JieHuoDanDetailBean.EntryItemsRecordsBean.GysMoveWarehouseEntryItemsBean>(context, R.layout.item_chuku_goods_unaudit, item.getGysMoveWarehouseEntryItems()) {
                        @Override
                        protected void convert(ViewHolder holder, JieHuoDanDetailBean.EntryItemsRecordsBean.GysMoveWarehouseEntryItemsBean item, int position) {
                            SimpleDraweeView iv_goods_img = holder.getView(R.id.iv_goods_img);
                            FrescoUtil.setImage(iv_goods_img, item.getGoodsImageUrl());
                            holder.setText(R.id.goods_name,item.getGoodsName());
                            // The quantity here is a ready-made string from the server, shown as
                            // given without adding the spec name.
                            holder.setText(R.id.Yruku_num,item.getGoodsYStockQitType());
                        }
                    });
                }
            });
        }
        // initBottnView is reached only when at least one of the two buttons has an action.
        if (button_type_left== BUTTON_TYPE_NONE && button_type_right == BUTTON_TYPE_NONE)
            ll_bt.setVisibility(View.GONE);
         else
            initBottnView();

    }


    /**
     * Routes a button type to its confirmation flow. NONE or any other value does nothing, so a
     * hidden button could never trigger a request.
     */
    void iv_audit_button_Click(final int button_type){
        if(button_type== BUTTON_TYPE_AUDIT){
            DHUtils.showCommonMaterialDialog(context, "确定审核通过该订单", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        doAudit();
                }
            });
        } else  if(button_type== BUTTON_TYPE_ZUOFEI){
            // The dialog is built first so that its custom view exists. The radio group and remark
            // field are then pulled from that view before show is called.
            final MaterialDialog dialog = new MaterialDialog.Builder(context)
                    .title("作废订单")
                    .customView(R.layout.act_zuifei2, true)
                    .positiveText("确定").negativeText("取消")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("id", id);
                            map.put("auditFlag", 1);
                            map.put("outCancelDetail", beizhu.getText().toString().trim());
                            // Each of the three radio ids maps to a fixed reason text. If none is
                            // checked, the request is sent without "outCancelReason".
                            int checkId=  radioGroup.getCheckedRadioButtonId();
                            if(checkId == R.id.r1){
                                map.put("outCancelReason", "个人仓位货源不足");
                            }else if(checkId == R.id.r2){
                                map.put("outCancelReason", "主仓库库存充足");
                            }else if(checkId == R.id.r3){
                                map.put("outCancelReason", "其他");
                            }
                            doCancle(map);
                        }
                    }).build();
            // A one-element array lets the anonymous listener update the previously checked id. It
            // starts at r1, matching the initial check below.
            final int[] checkedIB = {R.id.r1};
             // These fields must be set before the dialog is shown, because the positive callback
             // reads them when the user confirms.
             radioGroup = (RadioGroup) dialog.getCustomView().findViewById(R.id.rg_zuifei_check);
             beizhu = (EditText) dialog.getCustomView().findViewById(R.id.zufei_beizhu);
            radioGroup.check(checkedIB[0]);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // The new choice turns dark and the previous one turns grey. The tracked id
                    // moves only when the choice actually changes.
                    RadioButton radioButton =   (RadioButton) dialog.getCustomView().findViewById(checkedId);
                    radioButton.setTextColor(context.getResources().getColor(R.color.color_1e));
                    if (checkedIB[0] != checkedId) {
                        radioButton = (RadioButton) dialog.getCustomView().findViewById(checkedIB[0]);
                        radioButton.setTextColor(context.getResources().getColor(R.color.color_9));
                        checkedIB[0] = checkedId;
                    }
                }
            });

            dialog.show();

        }else if(button_type== BUTTON_TYPE_DEL){
            DHUtils.showCommonMaterialDialog(context, "确定删除订单?", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                         doDel();
                }
            });

        }else if(button_type== BUTTON_TYPE_CHUKU){
            DHUtils.showCommonMaterialDialog(context, "确定商品出库?", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    // One confirm request is sent for each record still in status "N". Each
                    // successful reply reloads the order and posts an event, so two pending
                    // records cause two reloads.
                    for(JieHuoDanDetailBean.EntryItemsRecordsBean itemsRecordsBean:jieHuoDanDetailBean.getEntryItemsRecords()){
                        if(itemsRecordsBean.getEntryStatus().equals("N")){
                            doCHuku(itemsRecordsBean.getId());
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onHttpRequestResult(ResponseBean results, int requestCode) {
        super.onHttpRequestResult(results, requestCode);
        if ("SUCCESS".equals(results.getCallStatus())) {
            // A successful quantity update (code 5) matches no branch, so the number already shown
            // by the tap stays as it is.
            if (requestCode == 180) {
                // The generic reply data is serialized back to JSON and parsed again with a
                // TypeToken. This is how the inherited gson instance turns it into a typed
                // JieHuoDanDetailBean.
                jieHuoDanDetailBean = gson.fromJson(gson.toJson(results.getData()
                ), new TypeToken<JieHuoDanDetailBean>() {
                }.getType());
                setAdapter();
            }else   if (requestCode == 2){
                ToastManager.showShortCenterSuccessText(context, "出库成功!");
                loadData();
                EventBus.getDefault().post(new MessageEvent("ChuKuDetailAclvity", "", 0));
            }else  if (requestCode == 3){
                finish();
                EventBus.getDefault().post(new MessageEvent("ChuKuDetailAclvity", "", 0));
            }else  if (requestCode == 4){
                ToastManager.showShortCenterSuccessText(context, "作废成功!");
                loadData();
                EventBus.getDefault().post(new MessageEvent("ChuKuDetailAclvity", "", 0));
            }else  if (requestCode == 6){
                ToastManager.showShortCenterSuccessText(context, "审核通过!");
                loadData();
                // Audit success posts a different event tag from the other actions, so listeners
                // can tell an audit apart from the rest.
                EventBus.getDefault().post(new MessageEvent("ChuKuDetailAclvity_Audit", "", 0));
            }
        }else {
            // 修改数量失败时重新加载，恢复显示的数量
            if (requestCode == 5){
                loadData();
            }
        }
    }

    /**
     * Confirms one pending record: houseId is that record's id and goes in as "rkId", together
     * with this order's id and auditFlag 3.
     */
    private void doCHuku(Long houseId) { // 商品出库确认
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("auditFlag", 3);    // 1作废 3 出库完成 4订单删除
        map.put("rkId", houseId); //入库单ID
        httpRequest(this, "/movewarehouseShopcart/auditGysMoveWarehouseOutMain.do", map, 2);
    }

    /**
     * Same endpoint as confirm and void, with auditFlag 4. Code 3 makes a successful reply close
     * this screen.
     */
    private void doDel() {  // 删除订单
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("auditFlag", 4);    // 1作废 3 出库完成 4订单删除
        httpRequest(this, "/movewarehouseShopcart/auditGysMoveWarehouseOutMain.do", map, 3);
    }
    /**
     * params is the map built in the void dialog, already holding the order id, auditFlag 1, the
     * remark and the reason.
     */
    private void doCancle(Object params) {  // 作废订单
        showProgressDialogIsCancelable("", false);
        httpRequest(this, "/movewarehouseShopcart/auditGysMoveWarehouseOutMain.do", params, 4);
    }
  /**
   * The id parameter is the goods item id from the tapped row and hides the order id field within
   * this method. Flag 2 marks a stock-out line.
   */
  private void doUpdateChuKu(long id, long inOutGoodsQit){
      showProgressDialogIsCancelable("", false);
      Map<String, Object> map = new HashMap<>();
      map.put("id", id);
      map.put("inOutGoodsQit", inOutGoodsQit);
      map.put("flag", 2); // 2 出库
      httpRequest(this, "/movewarehouseShopcart/updateMoveWareHouseInOutItemsCount.do", map, 5);
  }

    /**
     * UNAUDIT sends inOutType 1 and WAITSEND sends inOutType 2, both with code 6. Any other status
     * sends no request.
     */
    private void doAudit() { // 审核待审核或待出库审核的订单
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("flag", 2); // 2 出库
        if("UNAUDIT".equals(jieHuoDanDetailBean.getEntryStatus())){
            map.put("inOutType", 1);
            httpRequest(this, "/movewarehouseShopcart/doAddMoveWareHouseCRkReceipt.do", map, 6);
        }else  if("WAITSEND".equals(jieHuoDanDetailBean.getEntryStatus())) {
            map.put("inOutType", 2);
            httpRequest(this, "/movewarehouseShopcart/doAddMoveWareHouseCRkReceipt.do", map, 6);
        }
    }

    /**
     * Button action types. setAdapter stores one for each side, and initBottnView and
     * iv_audit_button_Click interpret them.
     */
    final int BUTTON_TYPE_NONE = 0;
    final int BUTTON_TYPE_AUDIT = 1;
    final int BUTTON_TYPE_ZUOFEI = 2;
    final int BUTTON_TYPE_DEL = 3; //删除
    final int BUTTON_TYPE_CHUKU = 4;

    /**
     * Both start as NONE (0) until setAdapter assigns them from the order status.
     */
    int button_type_left = 0;
    int button_type_right = 0;
    /**
     * Example: an ISCANCEL order gives left DEL and right NONE. The left button reads as delete
     * with white text on the highlight background, and the right button is hidden.
     */
    void initBottnView(){
        ll_bt.setVisibility(View.VISIBLE);
        if(button_type_left == BUTTON_TYPE_NONE){
             button_left.setVisibility(View.GONE);
        }else if(button_type_left == BUTTON_TYPE_AUDIT){
            // The audit label differs between an unaudited order and one awaiting stock-out audit,
            // matching the two inOutType values used by doAudit.
            if("UNAUDIT".equals(jieHuoDanDetailBean.getEntryStatus())){
                button_left.setText("订单审核");
            }else {
                button_left.setText("出库审核");
            }
        }else if(button_type_left == BUTTON_TYPE_ZUOFEI){
            button_left.setText("作废订单");
        }else if(button_type_left == BUTTON_TYPE_DEL){
            button_left.setText("删除订单");
            button_left.setTextColor(getResources().getColor(R.color.white));
            button_left.setBackgroundResource(R.color.color_ff67);
        }else if(button_type_left == BUTTON_TYPE_CHUKU){
            button_left.setText("出库确认");
            button_left.setTextColor(getResources().getColor(R.color.white));
            button_left.setBackgroundResource(R.color.color_ff67);
        }else {
            button_left.setVisibility(View.GONE);
        }

        // Mirrors the left-button mapping, so the same type gives the same label and colours on
        // either side.
        if(button_type_right== BUTTON_TYPE_NONE){
            button_right.setVisibility(View.GONE);
        }else if(button_type_right== BUTTON_TYPE_AUDIT){
            if("UNAUDIT".equals(jieHuoDanDetailBean.getEntryStatus())){
                button_right.setText("订单审核");
            }else {
                button_right.setText("出库审核");
            }
        }else if(button_type_right== BUTTON_TYPE_CHUKU){
            button_right.setText("出库确认");
            button_right.setTextColor(getResources().getColor(R.color.white));
            button_right.setBackgroundResource(R.color.color_ff67);
        }else if(button_type_right== BUTTON_TYPE_ZUOFEI){
            button_right.setText("作废订单");
        }else if(button_type_right== BUTTON_TYPE_DEL){
            button_right.setText("删除订单");
            button_right.setTextColor(getResources().getColor(R.color.white));
            button_right.setBackgroundResource(R.color.color_ff67);
        }else {
            button_right.setVisibility(View.GONE);
        }
    }

    /**
     * Set once from the intent in initView and read by both status switches and the BACKSTORAGE
     * row editor.
     */
    boolean isAudit = false;
    /**
     * The order id sent with the load, confirm, delete, void and audit requests.
     */
    private long id;
}
