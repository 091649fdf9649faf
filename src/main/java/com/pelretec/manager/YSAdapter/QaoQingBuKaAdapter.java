/*
 * Binds each make-up clock-in request row to a shared layout. A tap on the row opens the detail
 * screen with the record id. The status icon is found by matching the record's status code against
 * the status tables of the approval list screen. The title and two timestamps are filled from the
 * bean.
 */
package com.pelretec.manager.YSAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.KaoQingBuKaDetailActivity_;
import com.pelretec.manager.YSActivity.KaoQingShengPiItemActivity;
import com.pelretec.manager.dhbean.responsebean.ItemBukaBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

public class QaoQingBuKaAdapter extends CommonAdapter {
    
    /**
     * Static so it can be passed to the super constructor, which runs before instance fields are
     * initialised.
     */
    static int layoutId = R.layout.item_shengpi_buka;
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    
    public QaoQingBuKaAdapter(Context context, List datas) {
        super(context, layoutId, datas);
    }
    
    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        
        // Every list element must be an ItemBukaBean; any other type fails this cast with
        // ClassCastException.
        final ItemBukaBean itemBukaBean = (ItemBukaBean) item;
        
        holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, KaoQingBuKaDetailActivity_.class);
                intent.putExtra("id", itemBukaBean.getId());
                mContext.startActivity(intent);
            }
        });
        
        // statusList and status_ids are read as parallel arrays. The index of the first status
        // code equal to applyStatus picks the drawable, and with no match the icon is not set in
        // this bind. applyStatus must be non-null because equals is called on it.
        for (int i = 0; i < KaoQingShengPiItemActivity.statusList.length; i++) {
            if (itemBukaBean.getApplyStatus().equals(KaoQingShengPiItemActivity.statusList[i].getCode())) {
                holder.setImageResource(R.id.tv_buka_status, KaoQingShengPiItemActivity.status_ids[i]);
                break;
            }
        }
        
        holder.setText(R.id.tv_name, itemBukaBean.getUserName() + "的" + itemBukaBean.getApplyType() + "申请");
        // Long.valueOf yields epoch milliseconds, which format accepts as a Number; for example 0
        // renders as 1970-01-01 08:00 on a device in UTC+8.
        holder.setText(R.id.tv_buka_time, "补卡时间:" + simpleDateFormat.format(Long.valueOf(itemBukaBean.getApplyClockTime())));
        holder.setText(R.id.tv_shengqi_time, "申请时间:" + simpleDateFormat.format(Long.valueOf(itemBukaBean.getUpdateTime())));
    }
}
