/*
 * Binds each stock-in order row and drives its single action button. The isAudit flag, fixed at
 * construction, splits rows into an auditing role and a requesting role. convert maps the order's
 * inType and inStatus to labels, colours and a button whose click calls iv_audit_button_Click with
 * an action flag from 1 to 5. That method shows a confirmation or form dialog, and its callbacks
 * post a MessageEvent on the default EventBus with a string tag, a payload and a numeric code,
 * leaving the request itself to the subscriber. A tap elsewhere on the row opens the order detail
 * screen.
 */
package com.pelretec.manager.YSAdapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.glactivity.RuKuDetailAclvity_;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.RuKuBean;
import com.pelretec.manager.dhutils.DHUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RuKuAdapter extends CommonAdapter {
    
    /**
     * True gives the auditing buttons (approve or reject, stock-in audit); false gives the
     * requesting buttons (void, delete, loading confirmation). The flag is also forwarded to the
     * detail screen.
     */
    boolean isAudit;
    
    public RuKuAdapter(Activity context, int layoutId, List datas, boolean isAudit) {
        super(context, layoutId, datas);
        // Kept as an Activity so that the dialogs built in iv_audit_button_Click have a
        // window-bearing context, which showing a dialog requires.
        this.context = context;
        this.isAudit = isAudit;
    }
    
    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        
        // Every list element must be a RuKuBean; the bean is final so the click listeners below
        // can capture it.
        final RuKuBean ruKuBean = (RuKuBean) item;
        
        // inType selects the type label pair. For TOLOAN, the auditor sees the stock name instead
        // of a fixed type text. Types other than the two listed leave both views as they were.
        switch (ruKuBean.getInType()) {
            case "TOLOAN":
                if (isAudit) {
                    holder.setText(R.id.tv_type, "入库移动仓位:");
                    holder.setText(R.id.intype, ruKuBean.getInStockName());
                    
                } else {
                    holder.setText(R.id.tv_type, "入库类型:");
                    holder.setText(R.id.intype, "借货入库");
                }
                break;
            case "OVERAGE":
                holder.setText(R.id.tv_type, "入库类型:");
                holder.setText(R.id.intype, "核销盘盈入库");
                break;
            default:
                break;
        }
        holder.setText(R.id.ruku_id, ruKuBean.getInNo());
        // inTime is treated as epoch milliseconds, with a new formatter built on each bind. The
        // China locale fixes the symbols but not the time zone, so 0 renders as 1970-01-01
        // 08:00:00 only on a device set to UTC+8.
        holder.setText(R.id.ruku_time, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(ruKuBean.getInTime())));
        TextView ruku_status = holder.getView(R.id.ruku_status);
        ImageButton iv_audit_button = holder.getView(R.id.iv_audit_button);
        
        // Each status sets the text, the colour and the button. Branches that hide the button also
        // clear its listener, so a recycled row cannot fire an action bound to an earlier order.
        // Branches that show the button set both its image and its listener for the same reason.
        switch (ruKuBean.getInStatus()) {
            // This is the only status with a button in both roles: auditors get action 1 (approve
            // or reject) and requesters get action 2 (void with a reason).
            case "UNAUDIT": //待审核
                ruku_status.setText("待审核");
                ruku_status.setTextColor(context.getResources().getColor(R.color.orange2));
                iv_audit_button.setVisibility(View.VISIBLE);
                if (isAudit) {
                    iv_audit_button.setImageResource(R.mipmap.ic_audit);
                    iv_audit_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            iv_audit_button_Click(1, ruKuBean);
                        }
                    });
                } else {
                    iv_audit_button.setImageResource(R.mipmap.ic_zuofei);
                    iv_audit_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            iv_audit_button_Click(2, ruKuBean);
                        }
                    });
                }
                
                break;
            // AUDITED, PENDINGSTORAGE and PARTSEND render the same text and colour. The requester
            // is offered action 4 and the auditor gets no button.
            case "AUDITED": //-待装车
                ruku_status.setText("待装车确认");
                ruku_status.setTextColor(context.getResources().getColor(R.color.orange2));
                
                if (isAudit) {
                    iv_audit_button.setVisibility(View.GONE);
                    iv_audit_button.setOnClickListener(null);
                } else {
                    iv_audit_button.setImageResource(R.mipmap.ic_zhuangche);
                    iv_audit_button.setVisibility(View.VISIBLE);
                    iv_audit_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            iv_audit_button_Click(4, ruKuBean);
                        }
                    });
                }
                break;
            // A voided order offers the requester only action 3, delete.
            case "ISCANCEL": // -已作废
                ruku_status.setText("已作废");
                ruku_status.setTextColor(context.getResources().getColor(R.color.color_9));
                
                if (isAudit) {
                    iv_audit_button.setVisibility(View.GONE);
                    iv_audit_button.setOnClickListener(null);
                } else {
                    iv_audit_button.setImageResource(R.mipmap.ic_del);
                    iv_audit_button.setVisibility(View.VISIBLE);
                    iv_audit_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            iv_audit_button_Click(3, ruKuBean);
                        }
                    });
                }
                break;
            case "PENDINGSTORAGE": // -待入库
                ruku_status.setTextColor(context.getResources().getColor(R.color.orange2));
                ruku_status.setText("待装车确认");
                if (isAudit) {
                    iv_audit_button.setVisibility(View.GONE);
                    iv_audit_button.setOnClickListener(null);
                } else {
                    iv_audit_button.setImageResource(R.mipmap.ic_zhuangche);
                    iv_audit_button.setVisibility(View.VISIBLE);
                    iv_audit_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            iv_audit_button_Click(4, ruKuBean);
                        }
                    });
                }
                
                break;
            // A finished order has no action in either role.
            case "ISFINISH": // -已完成
                ruku_status.setTextColor(context.getResources().getColor(R.color.color_1e));
                ruku_status.setText("已完成");
                iv_audit_button.setVisibility(View.GONE);
                iv_audit_button.setOnClickListener(null);
                break;
            case "PARTSEND": // -部分入库
                ruku_status.setText("待装车确认");
                ruku_status.setTextColor(context.getResources().getColor(R.color.orange2));
                
                if (isAudit) {
                    iv_audit_button.setVisibility(View.GONE);
                    iv_audit_button.setOnClickListener(null);
                } else {
                    iv_audit_button.setImageResource(R.mipmap.ic_zhuangche);
                    iv_audit_button.setVisibility(View.VISIBLE);
                    iv_audit_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            iv_audit_button_Click(4, ruKuBean);
                        }
                    });
                }
                break;
            // This is the only status where the auditor gets action 5, the stock-in audit;
            // requesters get no button.
            case "WAITSEND": //-待入库
                ruku_status.setText("待入库审核");
                ruku_status.setTextColor(context.getResources().getColor(R.color.orange2));
                if (isAudit) {
                    iv_audit_button.setImageResource(R.mipmap.ic_audit);
                    iv_audit_button.setVisibility(View.VISIBLE);
                    iv_audit_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            iv_audit_button_Click(5, ruKuBean);
                        }
                    });
                    
                } else {
                    iv_audit_button.setVisibility(View.GONE);
                    iv_audit_button.setOnClickListener(null);
                }
                break;
            // Unknown statuses hide the button, and the status text and colour are not set in this
            // branch.
            default:
                iv_audit_button.setVisibility(View.GONE);
                iv_audit_button.setOnClickListener(null);
                break;
        }
        
        // The detail screen receives the order id under inId, together with the role flag.
        holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RuKuDetailAclvity_.class);
                intent.putExtra("inId", ruKuBean.getId());
                intent.putExtra("isAudit", isAudit);
                context.startActivity(intent);
            }
        });
    }
    
    /**
     * Activity-typed context used for resources, dialogs and starting the detail screen.
     */
    private Activity context;
    /**
     * These views of the void form are assigned each time action 2 builds its dialog. The dialog's
     * confirm callback reads them when it is clicked.
     */
    RadioGroup radioGroup;
    EditText beizhu;
    
    /**
     * Dispatches on flag: 1 approve or reject, 2 void form, 3 delete, 4 loading confirmation, 5
     * stock-in audit; any other value does nothing. Events are posted only from dialog callbacks,
     * never directly from here.
     */
    void iv_audit_button_Click(int flag, final RuKuBean itemRuKuBean) {
        if (flag == 1) {//审核
            new MaterialDialog.Builder(context)
                    .content("是否审核通过该入库订单?")
                    .title("提示")
                    .positiveColor(context.getResources().getColor(R.color.color_1e))
                    .negativeColor(context.getResources().getColor(R.color.color_ff33))
                    .positiveText("通过")
                    .negativeText("拒绝(作废)")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The payload holds id, flag 1 and an inOutType chosen from the status
                            // read at click time: UNAUDIT gives 1, WAITSEND gives 2, and any other
                            // status leaves the key out. Action 1 is bound only to UNAUDIT rows,
                            // so this path normally sends inOutType 1.
                            Map<String, Object> map = new HashMap<>();
                            map.put("id", itemRuKuBean.getId());
                            map.put("flag", 1);
                            if ("UNAUDIT".equals(itemRuKuBean.getInStatus())) {
                                map.put("inOutType", 1);
                            } else if ("WAITSEND".equals(itemRuKuBean.getInStatus())) {
                                map.put("inOutType", 2);
                            }
                            EventBus.getDefault().post(new MessageEvent("RuKuAdapter_Audit", map, 200));
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Rejection reuses the void tag RuKuAdapter_ZuoFei with code 180 and
                            // auditFlag 1, filling both reason fields with one fixed text instead
                            // of the form that action 2 uses.
                            Map<String, Object> map = new HashMap<>();
                            map.put("id", itemRuKuBean.getId());
                            map.put("auditFlag", 1);
                            map.put("inCancelDetail", "审核拒绝");
                            map.put("inCancelReason", "审核拒绝");
                            EventBus.getDefault().post(new MessageEvent("RuKuAdapter_ZuoFei", map, 180));
                        }
                    }).show();
            
        } else if (flag == 2) { //作废
            // The dialog is built without being shown, so its custom view can be looked up and
            // wired before it appears.
            final MaterialDialog dialog1 = new MaterialDialog.Builder(context)
                    .title("作废订单")
                    .customView(R.layout.act_zuifei, true)
                    .positiveText("确定")
                    .negativeText("取消")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("id", itemRuKuBean.getId());
                            map.put("auditFlag", 1);
                            // The detail is the trimmed note, so "  broken  " is sent as "broken";
                            // beizhu must already be assigned from this dialog's view.
                            map.put("inCancelDetail", beizhu.getText().toString().trim());
                            // r1, r2 and r3 map to fixed reason texts. If no button is checked,
                            // the id is -1 and inCancelReason is left out of the map.
                            int checkId = radioGroup.getCheckedRadioButtonId();
                            if (checkId == R.id.r1) {
                                map.put("inCancelReason", "个人仓位货源充足");
                            } else if (checkId == R.id.r2) {
                                map.put("inCancelReason", "主仓库库存不足");
                            } else if (checkId == R.id.r3) {
                                map.put("inCancelReason", "其他");
                            }
                            EventBus.getDefault().post(new MessageEvent("RuKuAdapter_ZuoFei", map, 180));
                        }
                    })
                    .build();
            
            // r1 is preselected. check runs before the listener is attached, so the initial
            // selection does not trigger the recolouring.
            int checkedIded = R.id.r1;
            radioGroup = (RadioGroup) dialog1.getCustomView().findViewById(R.id.rg_zuifei_check);
            beizhu = (EditText) dialog1.getCustomView().findViewById(R.id.zufei_beizhu);
            radioGroup.check(checkedIded);
            // A one-element array lets the anonymous listener update the remembered id, because
            // captured locals must be effectively final.
            final int[] lastCheckedId = {checkedIded};
            // The previous choice is greyed and the new one highlighted. For example, moving from
            // r1 to r3 gives r1 color_9 and r3 color_1e, then r3 is remembered.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    ((RadioButton) dialog1.getCustomView().findViewById(lastCheckedId[0])).setTextColor(context.getResources().getColor(R.color.color_9));
                    RadioButton radioButton = (RadioButton) dialog1.getCustomView().findViewById(checkedId);
                    radioButton.setTextColor(context.getResources().getColor(R.color.color_1e));
                    lastCheckedId[0] = checkedId;
                }
            });
            // The dialog is shown only after the radio group and note field are wired.
            dialog1.show();
            
        } else if (flag == 3) {//删除
            
            DHUtils.showCommonMaterialDialog(context, "确定删除订单?", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    // Delete and loading confirmation send only the order id, as a Long payload.
                    // They are tagged RuKuAdapter_Del with code 230 and RuKuAdapter_ZhuangChe with
                    // code 190.
                    EventBus.getDefault().post(new MessageEvent("RuKuAdapter_Del", Long.valueOf(itemRuKuBean.getId()), 230));
                }
            });
        } else if (flag == 4) {//装车确认
            
            DHUtils.showCommonMaterialDialog(context, "已确认商品装车?", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    EventBus.getDefault().post(new MessageEvent("RuKuAdapter_ZhuangChe", Long.valueOf(itemRuKuBean.getId()), 190));
                }
            });
            
        } else if (flag == 5) { //入库审核
            // This sends the same Audit event as the approval in action 1, but the negative button
            // has no callback and only closes the dialog. Action 5 is bound only to WAITSEND rows,
            // so inOutType is normally 2.
            new MaterialDialog.Builder(context)
                    .content("是否审核通过该入库订单?")
                    .title("提示")
                    .positiveColor(context.getResources().getColor(R.color.color_1e))
                    .negativeColor(context.getResources().getColor(R.color.color_43))
                    .positiveText("通过")
                    .negativeText("取消")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("id", itemRuKuBean.getId());
                            map.put("flag", 1);
                            if ("UNAUDIT".equals(itemRuKuBean.getInStatus())) {
                                map.put("inOutType", 1);
                            } else if ("WAITSEND".equals(itemRuKuBean.getInStatus())) {
                                map.put("inOutType", 2);
                            }
                            EventBus.getDefault().post(new MessageEvent("RuKuAdapter_Audit", map, 200));
                        }
                    })
                    .show();
            
        }
    }
}
