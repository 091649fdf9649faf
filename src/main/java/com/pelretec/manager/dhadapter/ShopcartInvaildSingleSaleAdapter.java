/*
 * Binds one row per single-goods promotion that can no longer be bought: name, image,
 * "¥price/unit" and the server's message. The checkbox shows whether check_status is "CHECK". It
 * is enabled only when is_compile was true at construction. Then a change updates check_status on
 * the item and sends empty message 1 (checked) or 0 (unchecked) to the caller's handler.
 */
package com.pelretec.manager.dhadapter;

import android.app.Activity;
import android.os.Handler;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelretec.manager.R;
import com.pelretec.manager.dhbean.responsebean.DPPromotionDetailUpdateBean;
import com.pelretec.manager.dhutils.FrescoUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Row for a single-goods promotion that can no longer be bought. It shows the promotion's message
 * in place of count and gifts, and only the checkbox reacts, and only in edit mode.
 */
public class ShopcartInvaildSingleSaleAdapter extends CommonAdapter<DPPromotionDetailUpdateBean> {
    private Handler handler;
    private boolean is_compile;//是否进入编辑状态

    public ShopcartInvaildSingleSaleAdapter(Activity context, int layoutId, Handler handler, List<DPPromotionDetailUpdateBean> datas, boolean is_compile) {
        super(context, layoutId, datas);
        this.handler = handler;
        this.is_compile = is_compile;
    }

    @Override
    protected void convert(ViewHolder holder, final DPPromotionDetailUpdateBean promotion, int position) {
        holder.setText(R.id.tv_promotion_name, promotion.getPromotionName());
        SimpleDraweeView image = holder.getView(R.id.iv_goods_img);
        FrescoUtil.setImage(image, promotion.getGoodsImg());
        holder.setText(R.id.goods_name, promotion.getGoodsName());
        holder.setText(R.id.goods_price, "¥" + promotion.getSellPrice() + "/" + promotion.getSpecific_name());
        holder.setText(R.id.tv_invalid_msg, promotion.getMsg());
        CheckBox checkBox = holder.getView(R.id.cb_allChecked);
        // Rows are recycled, so a previous row's listener is removed before setChecked. Otherwise
        // showing this item's state would update a different promotion. Outside edit mode no
        // listener is set again.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked("CHECK".equals(promotion.getCheck_status()));
        checkBox.setEnabled(is_compile);
        if (is_compile) {
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    promotion.setCheck_status(isChecked ? "CHECK" : "UNCHECK");
                    // The message carries only whether the box is checked, and the caller reads
                    // the new state from the items.
                    handler.sendEmptyMessage(isChecked ? 1 : 0);
                }
            });
        }
    }
}
