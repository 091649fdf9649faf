/*
 * Shows a list of shipped-goods records passed in by the caller. initView reads an ArrayList of
 * OrderShippBean from the "goodsList" extra and hands it to a CommonAdapter that inflates
 * item_shipped for each entry in a wrap-content linear layout.
 */
package com.pelretec.manager.dhactivity;

import android.support.v7.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelretec.manager.R;
import com.pelretec.manager.dhbean.responsebean.OrderShippBean;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 已发货记录
 */
@EActivity(R.layout.act_deliver_shipped)
public class ShippedDetailActivity extends MyBaseActivity {

    @ViewById(R.id.rc_goodslist)
    RecyclerView rc_goodslist;

    ArrayList<OrderShippBean> orderShippBeanList;


    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("已发货记录");

        // The cast relies on the caller putting a serializable ArrayList of OrderShippBean under
        // "goodsList"; any other type here fails with a ClassCastException.
        orderShippBeanList = (ArrayList<OrderShippBean>) getIntent().getSerializableExtra("goodsList");

        rc_goodslist.setLayoutManager(new WrapContentLinearLayoutManager(context));
        rc_goodslist.setAdapter(new CommonAdapter<OrderShippBean>(context, R.layout.item_shipped, orderShippBeanList) {


            @Override
            protected void convert(ViewHolder holder, OrderShippBean mDeliverInfo, int i) {
                SimpleDraweeView view = (SimpleDraweeView) holder.getView(R.id.iv_goods_img);
            }
        });

    }



}
