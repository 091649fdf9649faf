/*
 * Shows visit photos grouped by photograph type. Each row is one GysVisitPhotographDetailBean with
 * a title and a three-column grid of its photos. Tapping a photo opens PhotoViewPagerActivity with
 * all of that row's URLs and the index of the tapped one.
 */
package com.pelretec.manager.YSAdapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.PhotoViewPagerActivity;
import com.pelretec.manager.dhbean.responsebean.GysVisitPhotographDetailBean;
import com.pelretec.manager.dhbean.responsebean.PhotoListBean;
import com.pelretec.manager.dhutils.ImageLoader;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VisitPhotoListAdapter extends CommonAdapter {
    private Context context;

    public VisitPhotoListAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        final GysVisitPhotographDetailBean gysVisitPhotographDetailBean = (GysVisitPhotographDetailBean) o;
        holder.setText(R.id.tv_photo_title, gysVisitPhotographDetailBean.getPhotographTypeName());
        // A new URL list is built for each bind and captured by the grid's click listeners. Those
        // listeners then hand it to the pager, so each row passes only its own photos.
        final ArrayList<String> files = new ArrayList<>();
        for (PhotoListBean filePhotoBean : gysVisitPhotographDetailBean.getPhoto_list()) {
            files.add(filePhotoBean.getPhotoUrl());
        }

        RecyclerView rv_photo_detail = (RecyclerView) holder.getView(R.id.rv_photo_detail);
        // The grid has three columns, so seven photos fill two full rows and one cell of a third.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        rv_photo_detail.setLayoutManager(gridLayoutManager);
        rv_photo_detail.setAdapter(new CommonAdapter<String>(context, R.layout.item_photo_detail, files) {
            @Override
            protected void convert(ViewHolder holder, String o, final int position) {
                ImageView photoView = (ImageView) holder.getView(R.id.iv_view);
                ImageLoader.load(context, o, photoView);
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PhotoViewPagerActivity.class);
                        intent.putStringArrayListExtra("photoUrls", files);
                        intent.putExtra("position", position);
                        context.startActivity(intent);
                    }
                });
            }
        });
    }
}
