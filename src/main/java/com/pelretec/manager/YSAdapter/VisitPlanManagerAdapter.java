/*
 * Binds visit-plan rows in a RecyclerView list, each item an ItemPlanBean, and lets the user open
 * a plan or answer it. Tapping the row or its arrow starts the detail activity with the plan id,
 * while the audit field sets the status label, its color and whether the agree button shows. The
 * agree button opens a two-button dialog whose answer is not handled here but posted on the
 * default EventBus, so whatever subscribes to MessageEvent acts on it.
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
import com.pelretec.manager.YSActivity.VisitPlanDetailActivity_;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.ItemPlanBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.List;

public class VisitPlanManagerAdapter extends CommonAdapter {

    /**
     * Used to start the detail activity, read colors and build the dialog.
     */
    private Activity mContext;

    public VisitPlanManagerAdapter(Activity context, int layoutId, List datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, Object o, int i) {
        // Every element of the list must be an ItemPlanBean; anything else fails this cast with a
        // ClassCastException.
        final ItemPlanBean itemPlanBean = (ItemPlanBean) o;
        holder.setText(R.id.tv_customer_name, itemPlanBean.getPlanUserName());
        holder.setText(R.id.tv_plan_num, "计划拜访客户" + itemPlanBean.getPlanBuyerCount());
        holder.setText(R.id.tv_plan_visited_num, "未拜访客户" + itemPlanBean.getPlanBuyerLostCount());
        // The row and the arrow icon share the same action: open the plan's detail with its id
        // under the key planId.
        holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, VisitPlanDetailActivity_.class);
                intent.putExtra("planId", itemPlanBean.getId());
                mContext.startActivity(intent);
            }
        });
        holder.setOnClickListener(R.id.iv_enter2, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, VisitPlanDetailActivity_.class);
                intent.putExtra("planId", itemPlanBean.getId());
                mContext.startActivity(intent);
            }
        });

        TextView tv_agree = holder.getView(R.id.tv_agree);

        TextView tv_status = holder.getView(R.id.tv_status);

        // The audit value maps WAITTING, Y and N to pending, approved and rejected labels, each
        // with its own color; any other value leaves tv_status untouched.
        if ("WAITTING".equals(itemPlanBean.getIsAudit())) {
            tv_status.setText("待审核");
            tv_status.setTextColor(mContext.getResources().getColor(R.color.color_ff67));
        } else if ("Y".equals(itemPlanBean.getIsAudit())) {
            tv_status.setText("已通过");
            tv_status.setTextColor(mContext.getResources().getColor(R.color.color_1e));
        } else if ("N".equals(itemPlanBean.getIsAudit())) {
            tv_status.setText("已拒绝");
            tv_status.setTextColor(mContext.getResources().getColor(R.color.color_9));
        }

        // The agree button shows only for the user's own plan that is still WAITTING. INVISIBLE
        // rather than GONE keeps its space in the layout. An own plan with any other audit value
        // keeps whatever visibility the view already had.
        if (itemPlanBean.isOwn()) {
            if ("WAITTING".equals(itemPlanBean.getIsAudit())) {
                tv_agree.setVisibility(View.VISIBLE);
            } else if ("Y".equals(itemPlanBean.getIsAudit())) {
                tv_agree.setVisibility(View.INVISIBLE);
            } else if ("N".equals(itemPlanBean.getIsAudit())) {
                tv_agree.setVisibility(View.INVISIBLE);
            }
        } else {
            tv_agree.setVisibility(View.INVISIBLE);
        }

        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(itemPlanBean.getId());
            }
        });
    }

    /**
     * Posts the choice instead of acting on it. Positive sends code 1 and negative sends code 2,
     * each tagged with this adapter's name and the plan id, so a subscriber can tell which list
     * and plan the answer belongs to.
     */
    void showDialog(final long planId) {
        new MaterialDialog.Builder(mContext)
                .content("你已经同意了该拜访计划\n可在计划管理中查看")
                .title("提示")
                .negativeColor(mContext.getResources().getColor(R.color.color_ff67))
                .positiveColor(mContext.getResources().getColor(R.color.color_1e))
                .positiveText("通过")
                .negativeText("拒绝")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        EventBus.getDefault().post(new MessageEvent("VisitPlanManagerAdapter", planId, 1));
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        EventBus.getDefault().post(new MessageEvent("VisitPlanManagerAdapter", planId, 2));
                    }
                })
                .show();
    }
}
