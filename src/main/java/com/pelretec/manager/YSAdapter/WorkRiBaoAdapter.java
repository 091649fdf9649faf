/*
 * Binds daily-report rows, each an ItemRiBaoBean, showing author and report type, submit time, and
 * read and unread counts, and opens the report detail on tap. The type name is looked up in a
 * static list held by KaoQingShengPiActivity, so a row shows it only when that list holds the
 * matching code.
 */
package com.pelretec.manager.YSAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.KaoQingRIZhiDetailActivity_;
import com.pelretec.manager.YSActivity.KaoQingShengPiActivity;
import com.pelretec.manager.dhbean.ReportEnumBean;
import com.pelretec.manager.dhbean.responsebean.ItemRiBaoBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class WorkRiBaoAdapter extends CommonAdapter {
    Context mContext;
    /**
     * Static so the constructor can pass it to super(), where instance fields cannot yet be read.
     */
    static int layoutId = R.layout.item_work_rizhi;

    public WorkRiBaoAdapter(Context context, List datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, Object o, int i) {
        // A list element of any other type fails here with a ClassCastException.
        final ItemRiBaoBean itemRiBaoBean = (ItemRiBaoBean) o;

        // Resolves the type name from the shared static list. workType must be non-null. If no
        // code matches, tv_name shows only the user name.
        holder.setText(R.id.tv_name, itemRiBaoBean.getWorkUsername());
        for (ReportEnumBean reportEnumBean : KaoQingShengPiActivity.type_work_list) {
            if (itemRiBaoBean.getWorkType().equals(reportEnumBean.getCode())) {
                holder.setText(R.id.tv_name, itemRiBaoBean.getWorkUsername() + "的" + reportEnumBean.getName());
                break;
            }
        }

        holder.setText(R.id.tv_buka_time, "提交时间:" + itemRiBaoBean.getCreatTime());
        holder.setText(R.id.tv_visit_status1, "已读:" + itemRiBaoBean.getReadCount());
        holder.setText(R.id.tv_visit_status2, "未读:" + itemRiBaoBean.getUnreadCount());

        // Only the row layout is clickable; it opens the detail activity with the report id under
        // the key id.
        holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, KaoQingRIZhiDetailActivity_.class);
                intent.putExtra("id", itemRiBaoBean.getId());
                mContext.startActivity(intent);
            }
        });
    }
}
