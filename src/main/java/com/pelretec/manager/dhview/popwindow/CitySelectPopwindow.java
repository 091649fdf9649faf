/*
 * Runs the region choice as a loop. loadRegions asks the server for one level, and
 * onHttpRequestResult refills the list the adapter shows. A tap goes to choose, which adds to
 * chosen and then either reports or asks for the next level. regions is the adapter's own backing
 * list, so it is cleared and refilled in place and never replaced. chosen is the path picked so
 * far, and its size is the depth reached.
 */
package com.pelretec.manager.dhview.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.pelretec.manager.R;
import com.pelretec.manager.dhbean.SerializableMap;
import com.pelretec.manager.dhbean.responsebean.AreaBean;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择省市县: the provinces first, then the cities of the one tapped, then its counties, each
 * level asked of the server by its parent id (0 for the provinces). The choice ends at the county,
 * or earlier where a level has nothing below it. It is reported to the handler as message 1:
 * "address" is the chosen names run together and "map" holds their ids as Long under "1"
 * (province), "2" (city) and "3" (county).
 */
public class CitySelectPopwindow extends BasePopwindWindow {
    private Handler handler;
    private TextView tv_selected;
    private RecyclerView rc_region;
    private List<AreaBean> regions = new ArrayList<>();
    private List<AreaBean> chosen = new ArrayList<>();

    public CitySelectPopwindow(Activity context, Handler handler) {
        super(context);
        this.handler = handler;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_city_select, null);
        tv_selected = (TextView) view.findViewById(R.id.tv_selected);
        rc_region = (RecyclerView) view.findViewById(R.id.rc_region);
        rc_region.setLayoutManager(new WrapContentLinearLayoutManager(context));
        rc_region.setAdapter(new CommonAdapter<AreaBean>(context, R.layout.item_region, regions) {
            @Override
            protected void convert(ViewHolder holder, final AreaBean areaBean, int position) {
                holder.setText(R.id.tv_region_name, areaBean.getName());
                holder.setOnClickListener(R.id.tv_region_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        choose(areaBean);
                    }
                });
            }
        });
        view.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chosen.clear();
                tv_selected.setText("");
                // Reset drops the path and starts again at the provinces (parent 0). The old list
                // stays on screen until the answer arrives.
                loadRegions(0);
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With focus, outside touches and a transparent background set, the back key or a touch
        // outside the popup closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        loadRegions(0);
    }

    private void loadRegions(long parentId) {
        Map<String, Object> map = new HashMap<>();
        map.put("pId", parentId);
        // Every level uses request id 1. Answers are told apart only by how many choices chosen
        // holds, not by the id.
        httpRequest(context, "/v1/public/queryRegion.do", map, 1);
    }

    private void choose(AreaBean areaBean) {
        chosen.add(areaBean);
        tv_selected.setText(chosenNames());
        // Three choices are province, city and county, so the third tap reports without another
        // request. For example, after a province and a city, tapping a county makes the size 3 and
        // reports.
        if (chosen.size() == 3) {
            report();
        } else {
            loadRegions(areaBean.getId());
        }
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus())) {
            Gson gson = new Gson();
            // The data arrives as generic parsed JSON, so it is written back to JSON and read
            // again as a list of AreaBean.
            List<AreaBean> list = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<AreaBean>>() {
            }.getType());
            // An empty answer ends the choice only if something is already chosen. For example,
            // with a province and city chosen and no counties returned, the report holds keys "1"
            // and "2". With nothing chosen, an empty answer just empties the shown list.
            if ((list == null || list.isEmpty()) && !chosen.isEmpty()) {
                // Nothing below the last choice: it is the end of the address.
                report();
            } else if (list != null) {
                regions.clear();
                regions.addAll(list);
                rc_region.getAdapter().notifyDataSetChanged();
            }
        }
    }

    private String chosenNames() {
        StringBuilder names = new StringBuilder();
        for (AreaBean areaBean : chosen) {
            names.append(areaBean.getName());
        }
        return names.toString();
    }

    /**
     * Called after the third choice or when a level comes back empty. tv_selected already shows
     * the same joined names that go into "address".
     */
    private void report() {
        Map<String, Object> ids = new HashMap<>();
        for (int i = 0; i < chosen.size(); i++) {
            // Keys count from 1 in the order of choice. For example, a province with id 11 and a
            // city with id 1101 give "1"→11L and "2"→1101L.
            ids.put("" + (i + 1), Long.valueOf(chosen.get(i).getId()));
        }
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setMap(ids);
        Bundle data = new Bundle();
        data.putString("address", chosenNames());
        data.putSerializable("map", serializableMap);
        Message msg = new Message();
        msg.setData(data);
        msg.what = 1;
        handler.sendMessage(msg);
        dismiss();
    }
}
