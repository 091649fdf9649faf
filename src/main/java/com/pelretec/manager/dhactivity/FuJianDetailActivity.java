/*
 * Shows a read-only grid of attachment images, two columns wide. The "files" string list from the
 * intent feeds a CommonAdapter, and each cell loads its string into the iv_img view through
 * FrescoUtil.
 */
package com.pelretec.manager.dhactivity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelretec.manager.R;
import com.pelretec.manager.dhutils.FrescoUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_fujian_detail)
public class FuJianDetailActivity extends MyBaseActivity {

    @ViewById(R.id.rv_fujian)
    RecyclerView rv_fujian;

    private ArrayList<String> files = new ArrayList<>();

    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("附件信息");

        // The caller must supply this extra, because the adapter is built directly on the returned
        // list.
        files = getIntent().getStringArrayListExtra("files");

        rv_fujian.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rv_fujian.setAdapter(new CommonAdapter<String>(this, R.layout.item_fujiandetail, files) {
            @Override
            protected void convert(ViewHolder holder, String o, int position) {
                SimpleDraweeView simpleDraweeView = holder.getView(R.id.iv_img);
                // Each item string is passed unchanged as the image source for its cell.
                FrescoUtil.setImage(simpleDraweeView, o);
            }
        });
    }

}
