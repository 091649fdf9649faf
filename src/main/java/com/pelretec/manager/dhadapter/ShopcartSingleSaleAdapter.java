/*
 * Binds each single-goods promotion in the cart. The stock and car-sales settings are read once,
 * in the constructor. convert fills the row, and the check listener decides at tap time whether to
 * send a cart update (sendCheck) or only mark the item in edit mode. The gift list mixes fixed
 * gifts (PromotionFixGiftAdapter) and choosable gifts (PromotionChooseGiftAdapter) over the
 * promotion's own list. The same chooser also carries count changes: the minus and plus buttons
 * set its count first and then call sendMsg3, so the update holds both the new count and the
 * chosen gifts.
 */
package com.pelretec.manager.dhadapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.facebook.drawee.view.SimpleDraweeView;
import com.infrastructure.utils.SharePrefUtil;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.dhapplication.Constants;
import com.pelretec.manager.dhbean.SerializableMap;
import com.pelretec.manager.dhbean.responsebean.DPPromotionDetailUpdateBean;
import com.pelretec.manager.dhbean.responsebean.GiftGoodsListBean;
import com.pelretec.manager.dhutils.FrescoUtil;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 进货单里的单品促销: one row per single-goods promotion, with its goods, the set count and the
 * gifts. A check change goes to the cart update as 456; a count change or a completed gift choice
 * goes to the promotion update (101, sent by PromotionChooseGiftAdapter). In edit mode the check
 * is kept on the item and reported as 1/0, and the count cannot be changed.
 */
public class ShopcartSingleSaleAdapter extends CommonAdapter<DPPromotionDetailUpdateBean> {
    private Activity context;
    private Handler handler;
    private boolean is_compile;//是否进入编辑状态
    private String isStockOpen;
    private String isCarSales;

    public ShopcartSingleSaleAdapter(Activity context, int layoutId, Handler handler, List<DPPromotionDetailUpdateBean> datas, boolean is_compile) {
        super(context, layoutId, datas);
        this.context = context;
        this.handler = handler;
        this.is_compile = is_compile;
        // Both settings default to "N" and are not read again while this adapter lives.
        isStockOpen = SharePrefUtil.getString(context, Constants.SP_isStockOpen, "N");
        isCarSales = SharePrefUtil.getString(context, Constants.SP_isCarSales, "N");
    }

    @Override
    protected void convert(ViewHolder holder, final DPPromotionDetailUpdateBean promotion, int position) {
        holder.setText(R.id.tv_promotion_name, promotion.getPromotionName());
        holder.setText(R.id.tv_promotion_desc, promotion.getPromotionDesc());
        holder.setText(R.id.tv_next_condition, promotion.getNextCondition());
        holder.setVisible(R.id.tv_next_condition, !TextUtils.isEmpty(promotion.getNextCondition()));
        SimpleDraweeView image = holder.getView(R.id.iv_goods_img);
        FrescoUtil.setImage(image, promotion.getGoodsImg());
        holder.setText(R.id.goods_name, promotion.getGoodsName());
        holder.setText(R.id.goods_price, "¥" + promotion.getSellPrice() + "/" + promotion.getSpecific_name());
        holder.setText(R.id.tv_goods_specifications, "可销售：" + promotion.getShowStockCount() + promotion.getSpecific_name());
        // The sellable stock line shows when either setting is "Y".
        holder.setVisible(R.id.tv_goods_specifications, "Y".equals(isStockOpen) || "Y".equals(isCarSales));
        // The promotion's pay price is cut to two places, so 19.999 shows as ¥19.99.
        holder.setText(R.id.tv_promotion_price, "¥" + promotion.getPromotionPayPrice().setScale(2, BigDecimal.ROUND_DOWN));
        holder.setText(R.id.tv_goodsnum, "" + promotion.getPromotionQit());

        CheckBox checkBox = holder.getView(R.id.cb_allChecked);
        // The listener is dropped first so that showing the stored state sends nothing.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked("CHECK".equals(promotion.getCheck_status()));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!is_compile) {
                    // Outside edit mode the item itself is not changed here; only the update
                    // message carries the new state.
                    sendCheck(handler, 456, promotion.getId(), isChecked);
                } else {
                    promotion.setCheck_status(isChecked ? "CHECK" : "UNCHECK");
                    handler.sendEmptyMessage(isChecked ? 1 : 0);
                }
            }
        });

        // The gift chooser also builds the promotion update, so a count change sends the
        // gifts now chosen along with it.
        if (promotion.getGiftGoodsList() == null) {
            // An empty list is stored on the promotion so that the gift adapter and the promotion
            // share one list object.
            promotion.setGiftGoodsList(new ArrayList<GiftGoodsListBean>());
        }
        final PromotionChooseGiftAdapter chooseGiftAdapter = new PromotionChooseGiftAdapter(context, handler);
        chooseGiftAdapter.setObject(promotion);
        // The chooser starts from the current count, so a gift choice made without a count change
        // sends the count unchanged.
        chooseGiftAdapter.setSingleGoodsNum(promotion.getPromotionQit());
        RecyclerView rc_gift = holder.getView(R.id.rc_gift);
        rc_gift.setLayoutManager(new WrapContentLinearLayoutManager(context));
        MultiItemTypeAdapter giftAdapter = new MultiItemTypeAdapter(context, promotion.getGiftGoodsList());
        giftAdapter.addItemViewDelegate(new PromotionFixGiftAdapter(context));
        giftAdapter.addItemViewDelegate(chooseGiftAdapter);
        rc_gift.setAdapter(giftAdapter);

        holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_compile) {
                    return;
                }
                // The floor is never below 1. With minQit 0 the floor is 1; with minQit 3 and a
                // count of 3 the toast reads "最低购买3" plus the unit.
                int min = Math.max(promotion.getMinQit(), 1);
                if (promotion.getPromotionQit() > min) {
                    // Only the chooser's count changes here. The promotion's promotionQit is left
                    // as it is.
                    chooseGiftAdapter.setSingleGoodsNum(promotion.getPromotionQit() - 1);
                    chooseGiftAdapter.sendMsg3(promotion);
                } else {
                    ToastManager.showShortCenterText(context, "最低购买" + min + promotion.getSpecific_name());
                }
            }
        });
        holder.setOnClickListener(R.id.iv_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_compile) {
                    return;
                }
                // A maximum of 0 means no limit.
                if (promotion.getMaxQit() == 0 || promotion.getPromotionQit() < promotion.getMaxQit()) {
                    chooseGiftAdapter.setSingleGoodsNum(promotion.getPromotionQit() + 1);
                    chooseGiftAdapter.sendMsg3(promotion);
                } else {
                    ToastManager.showShortCenterText(context, "最多限购" + promotion.getMaxQit() + promotion.getSpecific_name());
                }
            }
        });
    }

    /**
     * Checks or unchecks a promotion in the cart: message what (456 for a single-goods promotion,
     * 963 for a combined one) with the update under "map".
     */
    static void sendCheck(Handler handler, int what, int id, boolean isChecked) {
        // The update names the new state, "CHECK" or "UNCHECK", for one cart entry.
        Map<String, Object> map = new HashMap<>();
        map.put("update_shopcart_type", isChecked ? "CHECK" : "UNCHECK");
        List<Integer> ids = new ArrayList<>();
        ids.add(id);
        // The id goes in a list with one element, under "zh_shopcart_id_list".
        map.put("zh_shopcart_id_list", ids);
        Message msg = new Message();
        Bundle data = new Bundle();
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setMap(map);
        // The receiver finds the update under the key "map" as a SerializableMap in the message
        // data, and tells the kinds apart by what.
        data.putSerializable("map", serializableMap);
        msg.setData(data);
        msg.what = what;
        handler.sendMessage(msg);
    }
}
