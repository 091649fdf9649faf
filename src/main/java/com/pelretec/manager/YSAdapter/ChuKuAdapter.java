/*
 * Binds each CHuKuBean to a list row showing its number, formatted time, a type label or stock
 * name, a colored status and an action button. The button's icon and action are chosen from
 * outStatus, outType and the isAudit flag fixed at construction. Tapping a row opens one of two
 * detail activities, chosen by whether outType is SALE. Button actions go through
 * iv_audit_button_Click with a flag from 1 to 5. That method shows a MaterialDialog, and on
 * confirmation posts a MessageEvent carrying a parameter map or the record id on the default
 * EventBus for subscribers to act on. The radioGroup and beizhu fields link the cancel dialog's
 * setup to its confirm callback.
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
import com.pelretec.manager.dhactivity.glactivity.ChuKuDetailAclvity2_;
import com.pelretec.manager.dhactivity.glactivity.ChuKuDetailAclvity_;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.CHuKuBean;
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

public class ChuKuAdapter extends CommonAdapter {

    private Activity context;
    /**
     * Set once in the constructor; it switches every row between the audit presentation and the
     * other one, and is forwarded to the detail activities as an extra.
     */
    boolean isAudit;
    /**
     * Reassigned each time the flag-2 cancel dialog is built and read when its confirm button is
     * pressed, so it always refers to the most recently built dialog.
     */
    RadioGroup radioGroup;
    EditText beizhu;


    public ChuKuAdapter(Activity context, int layoutResId,
                        List datas, boolean isAudit) {
        super(context, layoutResId, datas);
        this.context = context;
        this.isAudit = isAudit;
    }

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        final CHuKuBean cHuKuBean = (CHuKuBean) o;
        holder.setText(R.id.ruku_id, cHuKuBean.getOutNo());
        // outTime is treated as epoch milliseconds and formatted in the device's default time
        // zone; Locale.CHINA affects only locale-dependent symbols.
        holder.setText(R.id.ruku_time, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(cHuKuBean.getOutTime())));

        String type;
        // A String switch throws NullPointerException on a null outType; any unlisted value gets
        // the same label as BACKSTORAGE.
        switch (cHuKuBean.getOutType()) {
            case "OTHER":
                type = "其他出库";
                break;
            case "WASTE":
                type = "耗损出库";
                break;
            case "BACKSTORAGE":
                type = "返仓出库";
                break;
            case "LOSS":
                type = "核销盘亏出库";
                break;
            case "SALE":
                type = "销售出库";
                break;
            default:
                type = "返仓出库";
                break;
        }
        // In audit mode the row shows the stock name from getOutStockName instead of the type
        // label computed above.
        if (isAudit) {
            holder.setText(R.id.tv_type, "出库移动仓位:");
            holder.setText(R.id.intype, cHuKuBean.getOutStockName());
        } else {
            holder.setText(R.id.tv_type, "出库类型:");
            holder.setText(R.id.intype, type);
        }


        final TextView ruku_status = (TextView) holder.getView(R.id.ruku_status);
        final ImageButton iv_audit_button = (ImageButton) holder.getView(R.id.iv_audit_button);
        // A row tap opens ChuKuDetailAclvity2_ for SALE records and ChuKuDetailAclvity_ otherwise;
        // both receive outId and isAudit.
        holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("SALE".equals(cHuKuBean.getOutType())) {
                    Intent intent = new Intent(context, ChuKuDetailAclvity2_.class);
                    intent.putExtra("outId", cHuKuBean.getId());
                    intent.putExtra("isAudit", isAudit);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ChuKuDetailAclvity_.class);
                    intent.putExtra("outId", cHuKuBean.getId());
                    intent.putExtra("isAudit", isAudit);
                    context.startActivity(intent);
                }
            }
        });
        // Each case sets the button's visibility and listener explicitly because holders are
        // recycled; a null outStatus throws NullPointerException.
        switch (cHuKuBean.getOutStatus()) {


            case "UNAUDIT":    //待审核

                ruku_status.setText("待审核");
                ruku_status.setTextColor(context.getResources().getColor(R.color.orange2));
                // SALE records in UNAUDIT never show the button, in either mode.
                if ("SALE".equals(cHuKuBean.getOutType())) {
                    iv_audit_button.setVisibility(View.GONE);
                    iv_audit_button.setOnClickListener(null);
                } else {

                    iv_audit_button.setVisibility(View.VISIBLE);
                    // Audit mode offers approve-or-reject through flag 1; the other mode offers
                    // cancelling through flag 2.
                    if (isAudit) {
                        iv_audit_button.setImageResource(R.mipmap.ic_audit);
                        iv_audit_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                iv_audit_button_Click(1, cHuKuBean);
                            }
                        });
                    } else {
                        iv_audit_button.setImageResource(R.mipmap.ic_zuofei);
                        iv_audit_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                iv_audit_button_Click(2, cHuKuBean);
                            }
                        });
                    }
                }
                break;
            // AUDITED hides the button in audit mode; otherwise SALE records open the sale detail
            // screen and all other records go to the flag-4 confirmation.
            case "AUDITED":    //待出库确认

                ruku_status.setText("待出库确认");
                ruku_status.setTextColor(context.getResources().getColor(R.color.orange2));
                if (isAudit) {
                    iv_audit_button.setVisibility(View.GONE);
                    iv_audit_button.setOnClickListener(null);
                } else {
                    iv_audit_button.setVisibility(View.VISIBLE);
                    iv_audit_button.setImageResource(R.mipmap.ic_zhuangche);
                    iv_audit_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {//确认出库
                            if ("SALE".equals(cHuKuBean.getOutType())) {
                                Intent intent = new Intent(context, ChuKuDetailAclvity2_.class);
                                intent.putExtra("outId", cHuKuBean.getId());
                                intent.putExtra("isAudit", isAudit);
                                context.startActivity(intent);
                            } else {
                                iv_audit_button_Click(4, cHuKuBean);
                            }
                        }
                    });
                }
                break;
            // Only the non-audit mode can delete a cancelled record, through flag 3.
            case "ISCANCEL":    //已作废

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
                            iv_audit_button_Click(3, cHuKuBean);
                        }
                    });
                }
                break;
            // Finished records show no action in either mode.
            case "ISFINISH":    //已完成

                ruku_status.setTextColor(context.getResources().getColor(R.color.color_1e));
                ruku_status.setText("已完成");
                iv_audit_button.setVisibility(View.GONE);
                iv_audit_button.setOnClickListener(null);

                break;
            // Same label and color as AUDITED, but here the button opens the detail screen for
            // every outType instead of using flag 4.
            case "PARTSEND":    //待出库确认

                ruku_status.setText("待出库确认");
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
                            if ("SALE".equals(cHuKuBean.getOutType())) {
                                Intent intent = new Intent(context, ChuKuDetailAclvity2_.class);
                                intent.putExtra("outId", cHuKuBean.getId());
                                intent.putExtra("isAudit", isAudit);
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, ChuKuDetailAclvity_.class);
                                intent.putExtra("outId", cHuKuBean.getId());
                                intent.putExtra("isAudit", isAudit);
                                context.startActivity(intent);
                            }
                        }
                    });
                }
                break;
            // Only audit mode gets an action here, the approve-only dialog of flag 5.
            case "WAITSEND": //待出库审核
                ruku_status.setText("待出库审核");
                if (isAudit) {
                    iv_audit_button.setImageResource(R.mipmap.ic_audit);
                    iv_audit_button.setVisibility(View.VISIBLE);
                    iv_audit_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            iv_audit_button_Click(5, cHuKuBean);
                        }
                    });
                } else {
                    iv_audit_button.setVisibility(View.GONE);
                    iv_audit_button.setOnClickListener(null);
                }

                break;
            // An unlisted status hides the button and clears its listener.
            default:
                iv_audit_button.setVisibility(View.GONE);
                iv_audit_button.setOnClickListener(null);
                break;
        }
    }

    /**
     * Flag 1 means approve or reject, 2 cancel with a reason, 3 delete, 4 confirm the out step and
     * 5 approve only; any other value does nothing. Each confirmed action posts under a distinct
     * tag string (ChuKuAdapter_Audit, ChuKuAdapter_ZuoFei, ChuKuAdapter or ChuKuAdapter_ChuKu),
     * which is what subscribers can tell them apart by.
     */
    void iv_audit_button_Click(int flag, final CHuKuBean itemChukuBean) {
        if (flag == 1) {//审核出库订单，拒绝即作废
            new MaterialDialog.Builder(context).
                    content("是否审核通过该出库订单?")
                    .title("提示")
                    .positiveColor(context.getResources().getColor(R.color.color_1e))
                    .negativeColor(context.getResources().getColor(R.color.color_ff33))
                    .positiveText("通过")
                    .negativeText("拒绝(作废)")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // inOutType is 1 for UNAUDIT and 2 for WAITSEND and is left out for
                            // any other status; flag 1 is only reachable from UNAUDIT rows, so it
                            // sends 1 here.
                            Map<String, Object> map = new HashMap<>();
                            map.put("id", itemChukuBean.getId());
                            map.put("flag", 2);
                            if ("UNAUDIT".equals(itemChukuBean.getOutStatus()))
                                map.put("inOutType", 1);
                            else if ("WAITSEND".equals(itemChukuBean.getOutStatus())) {
                                map.put("inOutType", 2);
                            }

                            EventBus.getDefault().post(new MessageEvent("ChuKuAdapter_Audit", map, 190));
                        }
                    }).onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    // Rejecting posts a cancel map with auditFlag 1 and a fixed reason and detail,
                    // under the ChuKuAdapter_ZuoFei tag rather than the ChuKuAdapter tag used by
                    // the flag-2 cancel.
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", itemChukuBean.getId());
                    map.put("auditFlag", 1);
                    map.put("outCancelDetail", "审核拒绝");
                    map.put("outCancelReason", "审核拒绝");
                    EventBus.getDefault().post(new MessageEvent("ChuKuAdapter_ZuoFei", map, 190));
                }
            }).show();
        } else if (flag == 2) {//作废订单
            // Built but not shown yet, so the custom view's radio group and text field can be
            // looked up and wired before display.
            final MaterialDialog dialog = new MaterialDialog.Builder(context).title("作废订单").customView(R.layout.act_zuifei2, true).
                    positiveText("确定").negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", itemChukuBean.getId());
                    map.put("auditFlag", 1);
                    // The note is read when the button is pressed, so it reflects what the user
                    // typed, trimmed of surrounding whitespace.
                    map.put("outCancelDetail", beizhu.getText().toString().trim());
                    int checkID = radioGroup.getCheckedRadioButtonId();
                    // If no radio button is checked the id is -1, no case matches and
                    // outCancelReason is omitted from the map.
                    switch (checkID) {
                        case R.id.r1:
                            map.put("outCancelReason", "个人仓位货源不足");

                            break;
                        case R.id.r2:
                            map.put("outCancelReason", "主仓库库存充足");
                            break;
                        case R.id.r3:
                            map.put("outCancelReason", "其他");
                            break;
                    }
                    EventBus.getDefault().post(new MessageEvent("ChuKuAdapter", map, 180));
                }
            }).build();
            int checkInt = R.id.r1;
            // A one-element array lets the anonymous listener update the last checked id, since
            // captured locals must be effectively final.
            final int[] lastChecked = {checkInt};
            // Stored in fields so the confirm callback created above, which runs later, can read
            // this dialog's views.
            radioGroup = (RadioGroup) dialog.getCustomView().findViewById(R.id.rg_zuifei_check);
            beizhu = (EditText) dialog.getCustomView().findViewById(R.id.zufei_beizhu);
            radioGroup.check(checkInt);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // Greys the previously checked button and highlights the new one; tracking
                    // starts at r1, the option checked just before.
                    RadioButton radioButton = (RadioButton) dialog.getCustomView().findViewById(lastChecked[0]);
                    radioButton.setTextColor(context.getResources().getColor(R.color.color_9));
                    radioButton = (RadioButton) dialog.getCustomView().findViewById(checkedId);
                    radioButton.setTextColor(context.getResources().getColor(R.color.color_1e));
                    lastChecked[0] = checkedId;
                }
            });
            dialog.show();
        } else if (flag == 3) {//删除作废单
            DHUtils.showCommonMaterialDialog(context, "确定删除订单?", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", itemChukuBean.getId());
                    // auditFlag 4 together with the ChuKuAdapter tag distinguishes a delete from
                    // the flag-2 cancel, which sends auditFlag 1 under the same tag.
                    map.put("auditFlag", 4);

                    EventBus.getDefault().post(new MessageEvent("ChuKuAdapter", map, 180));
                }
            });
        } else if (flag == 4) {//货物出库确认
            DHUtils.showCommonMaterialDialog(context, "确定出库?", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    // Posts only the record id, boxed with Long.valueOf, instead of a parameter
                    // map.
                    EventBus.getDefault().post(new MessageEvent("ChuKuAdapter_ChuKu", Long.valueOf(itemChukuBean.getId()), 180));
                }
            });
        } else if (flag == 5) {//审核出库订单
            // Sends the same approval map as flag 1, but the negative button has no callback, so
            // declining posts nothing; from WAITSEND rows inOutType is 2.
            new MaterialDialog.Builder(context).
                    content("是否审核通过该出库订单?")
                    .title("提示")
                    .positiveColor(context.getResources().getColor(R.color.color_1e))
                    .negativeColor(context.getResources().getColor(R.color.color_43))
                    .positiveText("通过")
                    .negativeText("取消")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("id", itemChukuBean.getId());
                            map.put("flag", 2);
                            if ("UNAUDIT".equals(itemChukuBean.getOutStatus()))
                                map.put("inOutType", 1);
                            else if ("WAITSEND".equals(itemChukuBean.getOutStatus())) {
                                map.put("inOutType", 2);
                            }

                            EventBus.getDefault().post(new MessageEvent("ChuKuAdapter_Audit", map, 190));
                        }
                    }).show();
        }
    }

}
