/*
 * Binds one row per combined promotion that can no longer be bought. It shows name, description
 * and the server's message, and hides the next-condition, price, count input and gift parts of the
 * shared layout. The promotion's goods go into a nested list whose rows are drawn by
 * FreePromotionInvaildGoodsAdapter, which gets the same handler, edit flag and promotion. The row
 * checkbox works as in ShopcartInvaildSingleSaleAdapter: enabled only in edit mode, updating
 * check_status and sending 1 or 0.
 */
package com.pelretec.manager.dhadapter;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.pelretec.manager.R;
import com.pelretec.manager.dhbean.responsebean.ZHPromotionGoodsDetailUpdateBean;
import com.pelretec.manager.dhbean.responsebean.ZhPromotionGoodsBean;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Row for a combined promotion that can no longer be bought: its goods read-only, its message in
 * place of set count and gifts. Only the checkbox reacts, and only in edit mode.
 */
public class ShopcartInvaildZHGroupAdapter extends CommonAdapter<ZHPromotionGoodsDetailUpdateBean> {
    private Activity context;
    private Handler handler;
    private boolean is_compile;//是否进入编辑状态

    public ShopcartInvaildZHGroupAdapter(Activity context, int layoutId, List<ZHPromotionGoodsDetailUpdateBean> datas, Handler handler, boolean is_compile) {
        super(context, layoutId, datas);
        this.context = context;
        this.handler = handler;
        this.is_compile = is_compile;
    }

    @Override
    protected void convert(ViewHolder holder, final ZHPromotionGoodsDetailUpdateBean promotion, int position) {
        holder.setText(R.id.tv_promotion_name, promotion.getPromotionName());
        holder.setText(R.id.tv_promotion_desc, promotion.getPromotionDesc());
        // The layout is shared with rows that can still be bought, so these parts are hidden here
        // and the message is shown explicitly.
        holder.setVisible(R.id.tv_next_condition, false);
        holder.setVisible(R.id.tv_promotion_price, false);
        holder.setVisible(R.id.view_input_num, false);
        holder.setVisible(R.id.rc_gift, false);
        holder.setText(R.id.tv_invalid_msg, promotion.getMsg());
        holder.setVisible(R.id.tv_invalid_msg, true);

        // A null goods list becomes an empty one, so the nested list simply shows no rows.
        List<ZhPromotionGoodsBean> goods = promotion.getZhPromotionGoodsList() == null
                ? new ArrayList<ZhPromotionGoodsBean>() : promotion.getZhPromotionGoodsList();
        RecyclerView rc_groupgoods = holder.getView(R.id.rc_groupgoods);
        // A new layout manager and adapter are set on every bind, so a recycled row never keeps
        // the previous promotion's goods.
        rc_groupgoods.setLayoutManager(new WrapContentLinearLayoutManager(context));
        MultiItemTypeAdapter goodsAdapter = new MultiItemTypeAdapter(context, goods);
        goodsAdapter.addItemViewDelegate(new FreePromotionInvaildGoodsAdapter(context, handler, is_compile, promotion));
        rc_groupgoods.setAdapter(goodsAdapter);

        CheckBox checkBox = holder.getView(R.id.cb_allChecked);
        // The old listener is removed before the stored state is shown, so a recycled row does not
        // change another promotion.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked("CHECK".equals(promotion.getCheck_status()));
        checkBox.setEnabled(is_compile);
        if (is_compile) {
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    promotion.setCheck_status(isChecked ? "CHECK" : "UNCHECK");
                    handler.sendEmptyMessage(isChecked ? 1 : 0);
                }
            });
        }
    }
}
