/*
 * Shows one inbound order, fetched by the "inId" intent extra, and lets the user act on it.
 * initView calls loadData, whose response (request id 180) is parsed into jieHuoDanDetailBean.
 * setAdapter then fills the lists and picks an action type for each of the two bottom buttons from
 * the order status and isAudit. Button clicks go through iv_audit_button_Click to one do* method,
 * and each sends a request with its own request id. onHttpRequestResult uses that id to reload,
 * finish or open another screen, and to post EventBus messages. The bean, the two button types and
 * editedQits are shared state that every reload replaces or resets.
 */
package com.pelretec.manager.dhactivity.glactivity;

import android.content.Intent;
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
import com.pelretec.manager.YSActivity.JieHuoDanActivity_;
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
public class RuKuDetailAclvity extends MyBaseActivity {


    @ViewById(R.id.ll_bt)
    View ll_bt;
    @ViewById(R.id.tv_button_left)
    Button button_left;
    @ViewById(R.id.tv_button_right)
    Button button_right;
    @ViewById(R.id.ll_cancle)
    View ll_cancle;
    @ViewById(R.id.ll_ruku_goods)
    View ll_ruku_goods;
    @ViewById(R.id.tv_orderState)
    TextView tv_orderState;
    @ViewById(R.id.ruku_detail)
    TextView ruku_detail;
    @ViewById(R.id.tv_cancle_detal)
    TextView tv_cancle_detal;
    @ViewById(R.id.tv_cancle_reason)
    TextView tv_cancle_reason;
    @ViewById(R.id.tv_order_no)
    TextView tv_order_no;
    @ViewById(R.id.tv_order_type)
    TextView tv_order_type;
    @ViewById(R.id.rc_goods)
    RecyclerView rc_goods;
    @ViewById(R.id.rc_ruku_recoder)
    RecyclerView rc_ruku_recoder;
    @ViewById(R.id.tv_order_cangwei_name)
    TextView tv_order_cangwei_name;
    JieHuoDanDetailBean jieHuoDanDetailBean;
    /**
     * Order id read from the "inId" extra; it is 0 when the extra is absent. Every request sends
     * it as "id" except doUpdateRuku, whose parameter of the same name carries an item id instead.
     */
    private long id;
    // Action bound to each bottom button, one of the BUTTON_TYPE_* values
    int button_type_left = 0;
    int button_type_right = 0;
    /**
     * Only equality tests in iv_audit_button_Click and initBottnView read these values. NONE hides
     * a button, and when both sides are NONE the whole bar is hidden.
     */
    final int BUTTON_TYPE_NONE = 0;
    final int BUTTON_TYPE_AUDIT = 1;
    final int BUTTON_TYPE_ZUOFEI = 2;
    final int BUTTON_TYPE_DEL = 3;
    final int BUTTON_TYPE_ZHUANGCHE = 4;
    final int BUTTON_TYPE_AGAIN = 5;
    /**
     * Chooses between two button sets for the same status: the auditing side (audit, or no
     * buttons) and the other side (load, borrow again).
     */
    boolean isAudit = false;
    // Quantities edited on this screen since the last load, by item id
    private Map<Long, Long> editedQits = new HashMap<>();


    @AfterViews
    void initView() {

        initWhiteBarColorAndTitle("商品入库详情");
        // Read before loadData, because loadData puts this value into the request map.
        id = getIntent().getLongExtra("inId", 0);
        isAudit = getIntent().getBooleanExtra("isAudit", false);
        loadData();
    }

    /**
     * The progress dialog is non-cancelable, which blocks the screen until the response arrives.
     * Request id 180 sends the response to the parse-and-render branch in onHttpRequestResult.
     * This method runs again after most successful actions and after a failed quantity update.
     */
    private void loadData() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("orderType", 1);

        httpRequest(this, "/movewarehouseShopcart/getGysMoveWarehouseOrder.do", map, 180);
    }

    /**
     * Both buttons share one dispatcher and differ only in the action type that setAdapter last
     * assigned to their side.
     */
    @Click(R.id.tv_button_right)
    void Click_tv_button_right() {

        iv_audit_button_Click(button_type_right);
    }

    @Click(R.id.tv_button_left)
    void Click_tv_button_left() {
        iv_audit_button_Click(button_type_left);

    }

    /**
     * Needs jieHuoDanDetailBean to be set, and calls its getters before any null check. The switch
     * assigns the two button types, and only after it does the last block decide between hiding
     * the bar and calling initBottnView. The records list is set up independently of the status.
     */
    private void setAdapter() {
        tv_order_cangwei_name.setText("入库移动仓位: " + jieHuoDanDetailBean.getEntryStockName());
        tv_order_no.setText("入库编号：" + jieHuoDanDetailBean.getEntryNo());
        tv_order_type.setText("入库类型：借货入库");
        rc_goods.setLayoutManager(new WrapContentLinearLayoutManager(this));
        rc_ruku_recoder.setLayoutManager(new WrapContentLinearLayoutManager(this));
        // Builds the default goods list. The ISFINISH/OVERAGE branch below replaces this adapter
        // with a different row layout.
        if (jieHuoDanDetailBean != null && jieHuoDanDetailBean.getEntryItems() != null)
            rc_goods.setAdapter(new CommonAdapter<JieHuoDanDetailBean.EntryItemsBean>(this, R.layout.item_jiehuo_goods_unaudit, jieHuoDanDetailBean.getEntryItems()) {
                @Override
                protected void convert(ViewHolder holder, final JieHuoDanDetailBean.EntryItemsBean entryItemsBean, int i) {
                    final SimpleDraweeView simpleDraweeView = holder.getView(R.id.iv_goods_img);
                    FrescoUtil.setImage(simpleDraweeView, entryItemsBean.getGoodsImageUrl());
                    holder.setText(R.id.goods_name, entryItemsBean.getGoodsName());
                    // Quantities are editable only while auditing an unaudited order
                    if (isAudit && "UNAUDIT".equals(jieHuoDanDetailBean.getEntryStatus())) {
                        View ll_modifynumber = holder.getView(R.id.ll_modifynumber);
                        ll_modifynumber.setVisibility(View.VISIBLE);
                        final TextView tv_goodsnum = (TextView) ll_modifynumber.findViewById(R.id.tv_goodsnum);
                        // Rows are rebound when they scroll, so the label must come from the saved
                        // edit when there is one. For example, item 7 with goodsMinQit 3, after
                        // two taps on add, is stored as 7→5, and a rebound row shows 5, not 3.
                        Long editedQit = editedQits.get((long) entryItemsBean.getId());
                        if (editedQit != null) {
                            tv_goodsnum.setText("" + editedQit);
                        } else {
                            tv_goodsnum.setText("" + entryItemsBean.getGoodsMinQit());
                        }
                        holder.setText(R.id.tv_unit, entryItemsBean.getSpecific_name());
                        ll_modifynumber.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The count is parsed back from the label; editedQits keeps the
                                // edit so a rebound row shows it again.
                                long input_num = Long.parseLong(tv_goodsnum.getText().toString());
                                // The count never goes below 1. A label of 1 ignores the tap and
                                // sends nothing; a label of 2 becomes 1, is saved and is sent.
                                if (input_num > 1) {
                                    input_num = input_num - 1;
                                    tv_goodsnum.setText("" + input_num);
                                    editedQits.put((long) entryItemsBean.getId(), input_num);
                                    // Each tap sends its own update with request id 5. A success
                                    // changes nothing beyond the base handler, and a failure
                                    // reloads the whole order.
                                    doUpdateRuku(entryItemsBean.getId(), input_num);
                                }
                            }
                        });
                        ll_modifynumber.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Adding has no upper limit here; any limit is left to the
                                // server's answer to the update.
                                long input_num = Long.parseLong(tv_goodsnum.getText().toString()) + 1;
                                tv_goodsnum.setText("" + input_num);
                                editedQits.put((long) entryItemsBean.getId(), input_num);
                                doUpdateRuku(entryItemsBean.getId(), input_num);
                            }
                        });

                    } else {
                        // Read-only mode shows goodsDStockQitType, a different field from the
                        // editable count's goodsMinQit.
                        holder.setText(R.id.Yruku_num, "" + entryItemsBean.getGoodsDStockQitType());

                    }


                }
            });

        // Sets the status label, the list title and the button pair. The button fields are not
        // reset before the switch, so a status without a case keeps the pair from the previous
        // load, which is NONE/NONE on the first load.
        switch (jieHuoDanDetailBean.getEntryStatus()) {
            case "UNAUDIT":
                tv_orderState.setText("待审核");
                ruku_detail.setText("待审核入库商品清单");
                tv_orderState.setTextColor(getResources().getColor(R.color.orange2));
                // UNAUDIT offers ZUOFEI on the left on both sides. On the right it offers AUDIT
                // when isAudit is true and AGAIN when it is false.
                if (isAudit) {
                    button_type_left = BUTTON_TYPE_ZUOFEI;
                    button_type_right = BUTTON_TYPE_AUDIT;
                } else {
                    button_type_left = BUTTON_TYPE_ZUOFEI;
                    button_type_right = BUTTON_TYPE_AGAIN;
                }
                break;

            case "AUDITED":
                tv_orderState.setText("待装车确认");
                // AUDITED hides the whole goods section, so the records list is the main content.
                // On the non-auditing side the left button confirms loading for those records.
                ll_ruku_goods.setVisibility(View.GONE);
                tv_orderState.setTextColor(getResources().getColor(R.color.orange2));
                if (isAudit) {
                    button_type_left = BUTTON_TYPE_NONE;
                    button_type_right = BUTTON_TYPE_NONE;
                } else {
                    button_type_left = BUTTON_TYPE_ZHUANGCHE;
                    button_type_right = BUTTON_TYPE_AGAIN;
                }
                break;

            // A cancelled order shows the stored cancel reason and detail, which the ZUOFEI dialog
            // submits as inCancelReason and inCancelDetail. The only action offered is DEL, on the
            // right.
            case "ISCANCEL":
                tv_orderState.setText("已作废");
                ruku_detail.setText("待审核入库商品清单");
                tv_orderState.setTextColor(getResources().getColor(R.color.color_9));
                ll_cancle.setVisibility(View.VISIBLE);
                tv_cancle_reason.setText(jieHuoDanDetailBean.getEntryCancelReason());
                tv_cancle_detal.setText(jieHuoDanDetailBean.getEntryCancelDetail());
                button_type_left = BUTTON_TYPE_NONE;
                button_type_right = BUTTON_TYPE_DEL;
                break;

            case "ISFINISH":
                tv_orderState.setText("已完成");
                tv_orderState.setTextColor(getResources().getColor(R.color.color_1e));
                // Only OVERAGE orders keep the goods section when finished. They get a
                // three-quantity row layout in place of the one set above; all other entry types
                // hide the section.
                if ("OVERAGE".equals(jieHuoDanDetailBean.getEntryType())) {
                    ruku_detail.setText("入库商品清单");
                    ll_ruku_goods.setVisibility(View.VISIBLE);

                    if (jieHuoDanDetailBean != null && jieHuoDanDetailBean.getEntryItems() != null)
                        rc_goods.setAdapter(new CommonAdapter<JieHuoDanDetailBean.EntryItemsBean>(this, R.layout.item_panying_goods2, jieHuoDanDetailBean.getEntryItems()) {
                            @Override
                            protected void convert(ViewHolder holder, JieHuoDanDetailBean.EntryItemsBean entryItemsBean, int i) {
                                final SimpleDraweeView simpleDraweeView = holder.getView(R.id.iv_goods_img);
                                FrescoUtil.setImage(simpleDraweeView, entryItemsBean.getGoodsImageUrl());
                                holder.setText(R.id.goods_name, entryItemsBean.getGoodsName());
                                // Each quantity is joined directly to the unit name, so a
                                // goodsStockQit of 10 is shown as "10" followed at once by the
                                // name.
                                holder.setText(R.id.zuixiao_num, entryItemsBean.getGoodsStockQit() + entryItemsBean.getSpecific_name());
                                holder.setText(R.id.Druku_num, entryItemsBean.getGoodsStockTwoQit() + entryItemsBean.getSpecific_name());
                                holder.setText(R.id.Yruku_num, entryItemsBean.getGoodsMinQit() + entryItemsBean.getSpecific_name());

                            }
                        });
                } else {
                    ll_ruku_goods.setVisibility(View.GONE);
                }
                if (isAudit) {
                    button_type_left = BUTTON_TYPE_NONE;
                    button_type_right = BUTTON_TYPE_NONE;
                } else {
                    button_type_left = BUTTON_TYPE_NONE;
                    button_type_right = BUTTON_TYPE_AGAIN;
                }

                break;
            // WAITSEND puts AUDIT on the right for the auditing side. doAudit sends inOutType 2
            // for this status.
            case "WAITSEND":
                tv_orderState.setText("待入库审核");
                ruku_detail.setText("待出库/入库商品清单");
                tv_orderState.setTextColor(getResources().getColor(R.color.orange2));
                if (isAudit) {
                    button_type_left = BUTTON_TYPE_NONE;
                    button_type_right = BUTTON_TYPE_AUDIT;
                } else {
                    button_type_left = BUTTON_TYPE_NONE;
                    button_type_right = BUTTON_TYPE_AGAIN;
                }

                break;
            // Same button pair as AUDITED, but the goods section stays visible and gets a title.
            case "PARTSEND":
                tv_orderState.setText("待装车确认");
                ruku_detail.setText("待出库/入库商品清单");
                tv_orderState.setTextColor(getResources().getColor(R.color.orange2));
                if (isAudit) {
                    button_type_left = BUTTON_TYPE_NONE;
                    button_type_right = BUTTON_TYPE_NONE;
                } else {
                    button_type_left = BUTTON_TYPE_ZHUANGCHE;
                    button_type_right = BUTTON_TYPE_AGAIN;
                }
                break;
        }
        // One row per loading record. Each row builds its own nested list of that record's items.
        if (jieHuoDanDetailBean != null && jieHuoDanDetailBean.getEntryItemsRecords() != null)
            rc_ruku_recoder.setAdapter(new CommonAdapter<JieHuoDanDetailBean.EntryItemsRecordsBean>(this, R.layout.item_zhuangche, jieHuoDanDetailBean.getEntryItemsRecords()) {
                @Override
                protected void convert(ViewHolder holder, final JieHuoDanDetailBean.EntryItemsRecordsBean entryItemsRecordsBean, int i) {
                    TextView zhuangce_status = holder.getView(R.id.zhuangce_status);

                    // A status of "AUDIT" gets the orange label and any other status the color_1e
                    // label. The ZHUANGCHE handler uses the same test to choose which records to
                    // confirm.
                    zhuangce_status.setText(entryItemsRecordsBean.getEntryStatus().equals("AUDIT") ? "(待装车确认)" : "(装车已确认)");
                    zhuangce_status.setTextColor(entryItemsRecordsBean.getEntryStatus().equals("AUDIT") ? getResources().getColor(R.color.orange2) : getResources().getColor(R.color.color_1e));

                    holder.setText(R.id.changku_name, entryItemsRecordsBean.getWarehouseName());
                    holder.setText(R.id.changku_no, entryItemsRecordsBean.getEntryNo());
                    // warehouseEntryDate is read as epoch milliseconds and formatted as
                    // year-month-day and 24-hour time.
                    holder.setText(R.id.changku_time, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(entryItemsRecordsBean.getWarehouseEntryDate())));
                    final RecyclerView recyclerView = holder.getView(R.id.rc_section_sales);
                    // Each bind creates a new layout manager and adapter for the nested list, so a
                    // recycled row never keeps a previous record's items.
                    recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
                    recyclerView.setAdapter(new CommonAdapter<JieHuoDanDetailBean.EntryItemsRecordsBean.GysMoveWarehouseEntryItemsBean>(context, R.layout.item_jiehuo_goods_unaudit, entryItemsRecordsBean.getGysMoveWarehouseEntryItems()) {
                        @Override
                        protected void convert(ViewHolder holder, final JieHuoDanDetailBean.EntryItemsRecordsBean.GysMoveWarehouseEntryItemsBean entryItemsBean, int i) {
                            final SimpleDraweeView simpleDraweeView = holder.getView(R.id.iv_goods_img);
                            FrescoUtil.setImage(simpleDraweeView, entryItemsBean.getGoodsImageUrl());
                            holder.setText(R.id.goods_name, entryItemsBean.getGoodsName());
                            holder.setText(R.id.Yruku_num, "" + entryItemsBean.getGoodsYStockQitType());


                        }
                    });
                }
            });


        // The bar is hidden only when both sides are NONE. If either side has an action,
        // initBottnView shows the bar and sets up each side on its own.
        if (button_type_left == BUTTON_TYPE_NONE && button_type_right == BUTTON_TYPE_NONE) {
            ll_bt.setVisibility(View.GONE);
        } else {
            initBottnView();
        }


    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);

        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId == 180) {
                // The data is written back to JSON and parsed again, which turns the generic
                // response data into the typed bean through the TypeToken.
                jieHuoDanDetailBean = gson.fromJson(gson.toJson(response.getData()), new TypeToken<JieHuoDanDetailBean>() {
                }.getType());

                // Cleared before setAdapter so the new rows bind to the server's quantities and
                // not to edits made on the old data.
                editedQits.clear();
                setAdapter();

            } else if (requestId == 2) {
                ToastManager.showShortCenterSuccessText(context, "装车确认成功!");
                loadData();
                // Listeners can tell this screen's refresh from its audit result by the tag:
                // "RuKuDetailAclvity" for load, cancel and delete, and "RuKuDetailAclvity_Audit"
                // for an audit.
                EventBus.getDefault().post(new MessageEvent("RuKuDetailAclvity", "", 0));

            } else if (requestId == 4) {
                // Borrowing again leaves this screen. It opens the list screen with type "BORROW"
                // and finishes this activity, with no reload and no event.
                Intent intent = new Intent(this, JieHuoDanActivity_.class);
                intent.putExtra("type", "BORROW");
                startActivity(intent);
                this.finish();
            } else if (requestId == 3) {
                ToastManager.showShortCenterSuccessText(context, "作废成功!");
                loadData();
                EventBus.getDefault().post(new MessageEvent("RuKuDetailAclvity", "", 0));
            } else if (requestId == 1) {
                // Deleting finishes the screen first and then posts the refresh event, so a
                // listening screen can update its list.
                this.finish();
                EventBus.getDefault().post(new MessageEvent("RuKuDetailAclvity", "", 0));
            } else if (requestId == 6) {
                ToastManager.showShortCenterSuccessText(context, "审核通过!");
                loadData();
                EventBus.getDefault().post(new MessageEvent("RuKuDetailAclvity_Audit", "", 0));
            }

        } else {

            // A failed quantity update reloads the order to show the server's values
            if (requestId == 5) {
                // Reloading also clears editedQits, so the rows go back to the quantities the
                // server holds.
                loadData();
            }

        }
    }

    /**
     * NONE and any unknown type fall through every branch and do nothing. Each handled type asks
     * for confirmation in a dialog before its request is sent.
     */
    void iv_audit_button_Click(int button_type) {
        if (button_type == BUTTON_TYPE_AUDIT) {
            DHUtils.showCommonMaterialDialog(context, "确定审核通过该订单", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    doAudit();
                }
            });

        } else if (button_type == BUTTON_TYPE_ZUOFEI) {
            // The positive callback runs only when the user confirms, so it reads beizhu and
            // radioGroup after they are assigned below. The reason text depends on which of r1, r2
            // or r3 is checked. If none is checked, inCancelReason is left out of the map, and
            // auditFlag 1 marks the request as a cancel.
            final MaterialDialog dialog = new MaterialDialog.Builder(context)
                    .title("作废订单")
                    .customView(R.layout.act_zuifei, true)
                    .positiveText("确定")
                    .negativeText("取消")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("id", id);
                            map.put("auditFlag", 1);
                            map.put("inCancelDetail", beizhu.getText().toString().trim());
                            int checkId = radioGroup.getCheckedRadioButtonId();
                            if (checkId == R.id.r1) {
                                map.put("inCancelReason", "个人仓位货源充足");
                            } else if (checkId == R.id.r2) {
                                map.put("inCancelReason", "主仓库库存不足");
                            } else if (checkId == R.id.r3) {
                                map.put("inCancelReason", "其他");
                            }
                            doZuoFei(map);
                        }
                    })

                    .build();
            int checkedIded = R.id.r1;
            // These lookups must happen after build, because the custom view only exists then.
            // They are stored in fields so the positive callback above can reach them.
            radioGroup = (RadioGroup) dialog.getCustomView().findViewById(R.id.rg_zuifei_check);
            beizhu = (EditText) dialog.getCustomView().findViewById(R.id.zufei_beizhu);
            // r1 is checked before the listener is attached, so this first check does not trigger
            // the recoloring.
            radioGroup.check(checkedIded);
            // Every RadioButton in the group is reset to color_9, and then the newly checked one
            // is set to color_1e. This keeps exactly one highlighted even when the selection
            // changes several times.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    RadioButton radioButton = (RadioButton) dialog.getCustomView().findViewById(checkedId);
                    for (int k = 0; k < group.getChildCount(); k++) {
                        View child = group.getChildAt(k);
                        if (child instanceof RadioButton) {
                            ((RadioButton) child).setTextColor(context.getResources().getColor(R.color.color_9));
                        }
                    }
                    radioButton.setTextColor(context.getResources().getColor(R.color.color_1e));
                }
            });


            dialog.show();
        } else if (button_type == BUTTON_TYPE_DEL) {
            DHUtils.showCommonMaterialDialog(context, "确定删除订单?", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    doDeleteRuku();
                }
            });
        } else if (button_type == BUTTON_TYPE_ZHUANGCHE) {
            DHUtils.showCommonMaterialDialog(context, "已确认商品装车?", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    // One request is sent per record whose status is "AUDIT", and none if there is
                    // no such record. All of them use request id 2, so each success shows its own
                    // toast, reloads and posts an event.
                    for (JieHuoDanDetailBean.EntryItemsRecordsBean itemsRecordsBean : jieHuoDanDetailBean.getEntryItemsRecords()) {
                        if (itemsRecordsBean.getEntryStatus().equals("AUDIT")) {
                            doZhuangChe(itemsRecordsBean.getId());
                        }
                    }
                }
            });
        } else if (button_type == BUTTON_TYPE_AGAIN) {
            DHUtils.showCommonMaterialDialog(this, "确定再次借货该订单?", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    doBuyAgain();
                }
            });
        }

    }

    EditText beizhu;
    RadioGroup radioGroup;

    /**
     * Delete, load, cancel and borrow again all post to the same endpoint, and auditFlag picks the
     * action: 4, 3, 1 and 2 in that order. The request id routes each result to its handler.
     */
    private void doDeleteRuku() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", id);
        map.put("auditFlag", 4);
        httpRequest(context, "/movewarehouseShopcart/auditGysMoveWarehouseInMain.do", map, 1);
    }

    /**
     * ckId names the record to confirm, while id stays the order id.
     */
    private void doZhuangChe(long ckId) {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", id);
        map.put("auditFlag", 3);
        map.put("ckId", ckId);
        httpRequest(context, "/movewarehouseShopcart/auditGysMoveWarehouseInMain.do", map, 2);
    }

    /**
     * Receives the map built in the cancel dialog unchanged, which already holds id, auditFlag and
     * the reason fields.
     */
    private void doZuoFei(Object params) {
        showProgressDialogIsCancelable("", false);
        httpRequest(context, "/movewarehouseShopcart/auditGysMoveWarehouseInMain.do", params, 3);

    }

    private void doBuyAgain() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", id);
        map.put("auditFlag", 2);
        httpRequest(context, "/movewarehouseShopcart/auditGysMoveWarehouseInMain.do", map, 4);

    }


    /**
     * Here id is the item id passed by a goods row and hides the order id field. flag 1 is sent
     * together with the new count.
     */
    private void doUpdateRuku(long id, long inOutGoodsQit) {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", id);
        map.put("inOutGoodsQit", inOutGoodsQit);
        map.put("flag", 1);
        httpRequest(this, "/movewarehouseShopcart/updateMoveWareHouseInOutItemsCount.do", map, 5);

    }

    /**
     * inOutType is 1 for UNAUDIT and 2 for WAITSEND. Any other status sends no request, even
     * though the progress dialog is shown first.
     */
    private void doAudit() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", id);
        map.put("flag", 1);
        if ("UNAUDIT".equals(jieHuoDanDetailBean.getEntryStatus())) {
            map.put("inOutType", 1);
            httpRequest(this, "/movewarehouseShopcart/doAddMoveWareHouseCRkReceipt.do", map, 6);
        } else if ("WAITSEND".equals(jieHuoDanDetailBean.getEntryStatus())) {
            map.put("inOutType", 2);
            httpRequest(this, "/movewarehouseShopcart/doAddMoveWareHouseCRkReceipt.do", map, 6);

        }


    }


    /**
     * Turns each side's action type into a label and a style. AUDIT shows one label for UNAUDIT
     * and another for every other status. DEL and ZHUANGCHE get white text on a color_ff67
     * background, and NONE or an unknown type hides the button. The left and right blocks match,
     * so a change to one usually needs the same change to the other.
     */
    void initBottnView() {
        ll_bt.setVisibility(View.VISIBLE);

        if (button_type_left == BUTTON_TYPE_NONE)
            button_left.setVisibility(View.GONE);
        else if (button_type_left == BUTTON_TYPE_AUDIT) {
            if ("UNAUDIT".equals(jieHuoDanDetailBean.getEntryStatus())) {
                button_left.setText("订单审核");
            } else {
                button_left.setText("入库审核");
            }
        } else if (button_type_left == BUTTON_TYPE_AGAIN) {
            button_left.setText("再次借货");
        } else if (button_type_left == BUTTON_TYPE_ZUOFEI) {
            button_left.setText("作废订单");
        } else if (button_type_left == BUTTON_TYPE_DEL) {
            button_left.setText("删除订单");
            button_left.setTextColor(getResources().getColor(R.color.white));
            button_left.setBackgroundResource(R.color.color_ff67);
        } else if (button_type_left == BUTTON_TYPE_ZHUANGCHE) {
            button_left.setText("装车确认");
            button_left.setTextColor(getResources().getColor(R.color.white));
            button_left.setBackgroundResource(R.color.color_ff67);
        } else
            button_left.setVisibility(View.GONE);

        if (button_type_right == BUTTON_TYPE_NONE)
            button_right.setVisibility(View.GONE);
        else if (button_type_right == BUTTON_TYPE_AUDIT) {
            if ("UNAUDIT".equals(jieHuoDanDetailBean.getEntryStatus())) {
                button_right.setText("订单审核");
            } else {
                button_right.setText("入库审核");
            }
        } else if (button_type_right == BUTTON_TYPE_AGAIN) {
            button_right.setText("再次借货");
        } else if (button_type_right == BUTTON_TYPE_ZUOFEI) {
            button_right.setText("作废订单");
        } else if (button_type_right == BUTTON_TYPE_DEL) {
            button_right.setText("删除订单");
            button_right.setTextColor(getResources().getColor(R.color.white));
            button_right.setBackgroundResource(R.color.color_ff67);
        } else if (button_type_right == BUTTON_TYPE_ZHUANGCHE) {
            button_right.setText("装车确认");
            button_right.setTextColor(getResources().getColor(R.color.white));
            button_right.setBackgroundResource(R.color.color_ff67);
        } else
            button_right.setVisibility(View.GONE);

    }
}
