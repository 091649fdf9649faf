/*
 * Lists customers to visit with their name, address, distance, visit status and validity. A tap on
 * a valid row that has not been visited moves to the sign-in screen. Before starting it, the visit
 * type and a customer are stored through static setters on VisitSignInActivity2, and afterwards
 * the host activity is finished. The static flag VisitCustomerActivity.isHavaVisiting and the bean
 * visitingInfo decide whether a tap goes to the tapped customer or, after a confirm dialog, to the
 * customer already being visited.
 */
package com.pelretec.manager.YSAdapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.VisitCustomerActivity;
import com.pelretec.manager.YSActivity.VisitSignInActivity2;
import com.pelretec.manager.YSActivity.VisitSignInActivity2_;
import com.pelretec.manager.dhbean.responsebean.VisitCustomerBean;
import com.pelretec.manager.dhutils.DHUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.util.List;

/**
 * 1 是随机拜访 2 是周期性拜访
 */

public class VisitCustomerAdapter extends CommonAdapter{
    List<VisitCustomerBean>visitCustomerBeans;
    private Activity context;
    /**
     * Holds the visitType given to the constructor and is passed unchanged to
     * VisitSignInActivity2.setSingeType on every navigation path.
     */
    int type;
    public static final int type_lingshi=1;
    public static final int type_jiahua=2;
    public VisitCustomerAdapter(Activity context, int layoutId, List datas,int visitType) {
        super(context, layoutId, datas);
        this.context=context;
        // The list is cast to List<VisitCustomerBean> without a check, so its elements must be
        // VisitCustomerBean for the cast in convert to succeed.
        this.visitCustomerBeans=datas;
        this.type=visitType;
    }

    @Override
    protected void convert(ViewHolder holder, Object o, int i) {
        final VisitCustomerBean visitCustomerBean= (VisitCustomerBean) o;
        holder.setText(R.id.tv_name,visitCustomerBean.getBuyerName());
        holder.setText(R.id.tv_address,visitCustomerBean.getFullAddress());
        // A null or empty distance string shows an empty label. Any other value is parsed with new
        // BigDecimal, so it must be a plain number and is read as kilometres.
        if(visitCustomerBean.getDistance()!=null&&!"".equals(visitCustomerBean.getDistance())){
            BigDecimal distance=new BigDecimal(visitCustomerBean.getDistance());
            // Values below 1 are scaled to metres, and both branches truncate to two decimals. For
            // example, "0.4567" becomes 456.7000 and shows as "456.70m", while "12.3456" shows as
            // "12.34km".
            if(distance.doubleValue()<1){//转成M
                BigDecimal newdis=distance.multiply(new BigDecimal(1000));
                holder.setText(R.id.tv_distance, ""+newdis.setScale(2, BigDecimal.ROUND_DOWN) + "m");

            }else {//转成km
                holder.setText(R.id.tv_distance,""+distance.setScale(2, BigDecimal.ROUND_DOWN)+"km");
            }


        }else {
            holder.setText(R.id.tv_distance,"");
        }
        TextView tv_visit_status= holder.getView(R.id.tv_visit_status);
        final View item=holder.getView(R.id.ll_item);
        // A Days value of 0 shows plain "未拜访". Otherwise the day count is put in front of the same
        // text. UNDERWAY and UNSIGNOUT share the color_ff67 colour.
        if("UNDONE".equals(visitCustomerBean.getVisitStatus())){//待完成
            if(visitCustomerBean.getDays()==0){
                tv_visit_status.setText("未拜访");
            }else {
                tv_visit_status.setText(visitCustomerBean.getDays()+"天未拜访");
            }
            tv_visit_status.setTextColor(context.getResources().getColor(R.color.color_9));
        }else if("ALREADY".equals(visitCustomerBean.getVisitStatus())){//已拜访
            tv_visit_status.setText("已拜访");
            tv_visit_status.setTextColor(context.getResources().getColor(R.color.color_1e));
        }else if("UNDERWAY".equals(visitCustomerBean.getVisitStatus())){//拜访中
            tv_visit_status.setText("拜访中");
            tv_visit_status.setTextColor(context.getResources().getColor(R.color.color_ff67));
        }else if("UNSIGNOUT".equals(visitCustomerBean.getVisitStatus())){//未签退
            tv_visit_status.setText("未签退");
            tv_visit_status.setTextColor(context.getResources().getColor(R.color.color_ff67));
        }

        //是否换区 有效状态
        if("Y".equals(visitCustomerBean.getChangeRegion())||!"ON".equals(visitCustomerBean.getBuyerStatus())){//已失效
            holder.setText(R.id.tv_buyer_status,"已失效");
            item.setBackgroundResource(R.color.d2);
            // The listener is cleared on purpose, because a reused row may still carry the
            // listener set for a valid customer.
            item.setOnClickListener(null);
        }else {
            holder.setText(R.id.tv_buyer_status,"");
            // Valid rows reset the background to white, which undoes the grey a reused row may
            // have kept from an invalid customer.
            item.setBackgroundResource(R.color.white);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows already visited keep a listener, but tapping them does nothing.
                    if(!"ALREADY".equals(visitCustomerBean.getVisitStatus())){
                        if(VisitCustomerActivity.isHavaVisiting){//有拜访的客户
                            // Compares the tapped customer's id with the id of
                            // VisitCustomerActivity.visitingInfo. A match means the tap goes back
                            // to the visit already in progress.
                            if(visitCustomerBean.getId()==VisitCustomerActivity.visitingInfo.getId()){//判断是不是同一个客户
                                // The static setters run before startActivity, and this list
                                // activity is finished right after.
                                VisitSignInActivity2.setSingeType(type);
                                VisitSignInActivity2.setVisitCustomerBean(visitCustomerBean);
                                context.startActivity(new Intent(context,VisitSignInActivity2_.class));
                                context.finish();
                            }else {
                                // Confirming opens sign-in for the customer being visited, with the
                                // same static setup, so that visit is signed out first.
                                DHUtils.showCommonMaterialDialog(context, "您有拜访中的客户,是否返回签到页签退?", new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        VisitSignInActivity2.setSingeType(type);
                                        VisitSignInActivity2.setVisitCustomerBean(VisitCustomerActivity.visitingInfo);
                                        context.startActivity(new Intent(context,VisitSignInActivity2_.class));
                                        context.finish();
                                    }
                                });
                            }
                        }else {
                            // With no visit in progress, the tapped customer goes straight to
                            // sign-in with no dialog.
                            VisitSignInActivity2.setSingeType(type);
                            VisitSignInActivity2.setVisitCustomerBean(visitCustomerBean);
                            context.startActivity(new Intent(context,VisitSignInActivity2_.class));
                            context.finish();
                        }
                    }

                }
            });
        }
    }
}
