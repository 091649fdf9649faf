/*
 * Binds each Bluetooth device row to its name and to a checked or unchecked icon taken from the
 * bean's checked flag. A row tap posts a MessageEvent tagged "BluetoothDeviceListActivity"
 * carrying the tapped position and the position tapped before it, then records the new one. This
 * adapter itself never changes the flags, so the icons only move when the data is changed and
 * rebound.
 */
package com.pelretec.manager.dhadapter;

import android.app.Activity;
import android.view.View;

import com.pelretec.manager.R;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.temporarybean.BluetoothDeviceInfo;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.List;

public class Buletooth_Adapter extends CommonAdapter {

    /**
     * Stays -1 until the first tap, so the first event reports -1 as the previous position.
     */
    private int check_id = -1;
    private Activity context;
    List<BluetoothDeviceInfo> datas;

    public Buletooth_Adapter(Activity context, int layoutId, List<BluetoothDeviceInfo> datas) {
        super(context, layoutId, datas);
        this.context = context;
        this.datas = datas;
    }

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        BluetoothDeviceInfo bluetoothDeviceInfo = (BluetoothDeviceInfo) o;
        holder.setText(R.id.tv_bluetooth, bluetoothDeviceInfo.getName());
        holder.setImageResource(R.id.iv_checked_state, !bluetoothDeviceInfo.getIs_Checked() ? R.mipmap.unchecked_bluetooth : R.mipmap.checked_bluetooth);
        holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent("BluetoothDeviceListActivity", position, check_id));
                check_id = position;
            }
        });
    }
}
