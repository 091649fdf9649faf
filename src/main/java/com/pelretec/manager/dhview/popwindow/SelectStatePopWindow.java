/*
 * Shows the given states in a ListView, each row showing the state's desc. Tapping a row posts
 * that state on the default EventBus, tagged with eventTag and eventCode, then dismisses the
 * popup. The caller's list is the adapter's data and no other state is kept. Every MessageEvent
 * subscriber receives the post, so callers tell popups apart by tag and code. Cancel closes
 * without posting.
 */
package com.pelretec.manager.dhview.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelretec.manager.R;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.StateType;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 底部弹出的单选列表：列出各个 StateType 的 desc，选中的 StateType 以
 * MessageEvent(eventTag, stateType, eventCode) 经 EventBus 发回调用方
 */
public class SelectStatePopWindow extends BasePopwindWindow {

    public SelectStatePopWindow(Activity context, final List<StateType> states, final String eventTag, final int eventCode) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_select_state, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        // A background lets a touch outside the popup dismiss it.
        setBackgroundDrawable(new BitmapDrawable());

        ListView lv_state = (ListView) view.findViewById(R.id.lv_state);
        lv_state.setAdapter(new ArrayAdapter<StateType>(context, R.layout.item_select_state, states) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // With only a layout resource given, ArrayAdapter's getView needs the row's root
                // to be a TextView and fills it with toString. The text is then replaced with
                // desc.
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setText(getItem(position).getDesc());
                return tv;
            }
        });
        lv_state.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // states.get(position) is the row tapped because the adapter wraps this same list.
                // The post is sent before dismiss.
                EventBus.getDefault().post(new MessageEvent(eventTag, states.get(position), eventCode));
                dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
