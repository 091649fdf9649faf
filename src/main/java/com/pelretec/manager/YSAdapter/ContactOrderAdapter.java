/*
 * Binds each contact order to a list row: convert reads one ContactOrderBean and fills in the
 * order number, the pay and shipping labels, the time, the amount, the type and a count. It also
 * builds a nested horizontal list of the order's goods images. Two buttons per row start
 * activities and pass the order id; the goods-choosing button also passes the buyer_id that is
 * given once to the constructor and shared by every row. Views are recycled, so each bind resets
 * anything it sets only under a condition.
 */
package com.pelretec.manager.YSAdapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.ChooseGoodsActivity_;
import com.pelretec.manager.YSActivity.OrderGoodsDetailedListActivity_;
import com.pelretec.manager.dhbean.responsebean.ContactOrderBean;
import com.pelretec.manager.dhutils.DHUtils;
import com.pelretec.manager.dhutils.FrescoUtil;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class ContactOrderAdapter extends CommonAdapter {
    Context context;
    /**
     * Same buyer for all rows. Only the choose-goods click handler reads it, adding it to the
     * Intent as buyer_id.
     */
    long buyer_id;
    public ContactOrderAdapter(Context context, int layoutId, List datas,long buyer_id) {
        super(context, layoutId, datas);
        this.context = context;
        this.buyer_id = buyer_id;
    }


    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        final ContactOrderBean contactOrderBean = (ContactOrderBean) o;
        holder.setText(R.id.ordre_num, "订单编号:" + contactOrderBean.getOrder_no());
        // Only the "Un_pay" status switches order_state to orange2. Other statuses get the
        // layout's default color back.
        DHUtils.restoreTextColor((TextView) holder.getView(R.id.order_state));
        if ("Un_pay".equals(contactOrderBean.getPay_status())){
            holder.setTextColorRes(R.id.order_state, R.color.orange2);
        }
        holder.setText(R.id.order_state, "【" + contactOrderBean.getPay_status_desc() + "】");
        holder.setText(R.id.order_state2, "【" + contactOrderBean.getShipping_status_desc() + "】");
        holder.setText(R.id.tv_order_time, contactOrderBean.getCreate_time());
        // Truncates to two decimals rather than rounding: 12.349 shows ¥12.34 and 12.3 shows
        // ¥12.30. A null pay amount throws a NullPointerException here.
        holder.setText(R.id.tv_money, "¥" + contactOrderBean.getPay_amount().setScale(2, BigDecimal.ROUND_DOWN));
        holder.setText(R.id.order_type, contactOrderBean.getOrder_type_desc());
        holder.setText(R.id.number_cases, contactOrderBean.getRejectedCot() + "种");
        // A new layout manager and a new adapter are attached on every bind, so a recycled row
        // never keeps the previous order's image list.
        RecyclerView rcGoods = holder.getView(R.id.rc_goods);
        rcGoods.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rcGoods.setAdapter(new CommonAdapter<String>(context, R.layout.item_submitorder, contactOrderBean.getGoodsImgList()) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.iv_image);
                FrescoUtil.setImage(simpleDraweeView, s);
            }
        });
        // The listener is replaced on every bind, so the captured contactOrderBean is the order
        // this row shows right now.
        holder.setOnClickListener(R.id.order_details, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderGoodsDetailedListActivity_.class);
                intent.putExtra("order_id", contactOrderBean.getId());
                context.startActivity(intent);
            }
        });
        // Carries both the order id and the adapter-wide buyer_id, while the details click above
        // passes only the order id.
        holder.setOnClickListener(R.id.tv_choose_goods, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChooseGoodsActivity_.class);
                intent.putExtra("order_id", contactOrderBean.getId());
                intent.putExtra("buyer_id", buyer_id);
                context.startActivity(intent);
            }
        });
    }

}
