/*
 * Binds each approval request row with the same layout as the make-up clock-in list. A tap opens
 * the approval detail screen with the record id. The status icon comes from the shared status
 * tables, looked up by examinedStatus. The title combines the user name with the display name of
 * the matching category entry. The two time slots show the start and end times.
 */
package com.pelretec.manager.YSAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.KaoQingShengPiActivity;
import com.pelretec.manager.YSActivity.KaoQingShengPiDetailActivity_;
import com.pelretec.manager.YSActivity.KaoQingShengPiItemActivity;
import com.pelretec.manager.dhbean.ReportEnumBean;
import com.pelretec.manager.dhbean.responsebean.ItemShengPiBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

public class QaoQingShengPiAdapter extends CommonAdapter {
    
    /**
     * Static so it can be handed to the super constructor before instance fields exist.
     */
    static int layoutId = R.layout.item_shengpi_buka;
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    
    public QaoQingShengPiAdapter(Context context, List datas) {
        super(context, layoutId, datas);
    }
    
    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        
        final ItemShengPiBean itemShengPiBean = (ItemShengPiBean) item;
        
        holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, KaoQingShengPiDetailActivity_.class);
                intent.putExtra("id", itemShengPiBean.getId());
                mContext.startActivity(intent);
            }
        });
        
        // This uses the same parallel-array lookup as the make-up list: the first matching code
        // wins, and if nothing matches, no icon is set in this bind. examinedStatus must be
        // non-null because equals is called on it.
        for (int i = 0; i < KaoQingShengPiItemActivity.statusList.length; i++) {
            if (itemShengPiBean.getExaminedStatus().equals(KaoQingShengPiItemActivity.statusList[i].getCode())) {
                holder.setImageResource(R.id.tv_buka_status, KaoQingShengPiItemActivity.status_ids[i]);
                break;
            }
        }
        
        // The title is set only when the category matches a type_shengpi_list code. Otherwise
        // tv_name is left empty during this bind.
        holder.setText(R.id.tv_name, "");
        // Entries are scanned in list order and the first code equal to examinedCategory wins. For
        // user A and an entry named X, the title becomes A的X申请.
        for (ReportEnumBean value_Enum : KaoQingShengPiActivity.type_shengpi_list) {
            if (itemShengPiBean.getExaminedCategory().equals(value_Enum.getCode())) {
                holder.setText(R.id.tv_name, itemShengPiBean.getUserName() + "的" + value_Enum.getName() + "申请");
                break;
            }
        }
        
        // Both values are parsed as epoch milliseconds and shown in yyyy-MM-dd HH:mm. They reuse
        // the two labelled slots that the make-up list fills with the clock-in time and the apply
        // time.
        holder.setText(R.id.tv_buka_time, "开始时间:" + simpleDateFormat.format(Long.valueOf(itemShengPiBean.getStartTime())));
        holder.setText(R.id.tv_shengqi_time, "结束时间:" + simpleDateFormat.format(Long.valueOf(itemShengPiBean.getEndTime())));
    }
}
