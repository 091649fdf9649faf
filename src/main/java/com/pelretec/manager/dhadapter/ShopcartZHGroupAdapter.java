/*
 * Binds one purchase-cart row per combined promotion: it shows the promotion's texts and pay
 * price, builds a nested goods list and a nested gift list, and wires the check box and the minus
 * and plus set-count buttons. Nothing here changes the row list itself; every user change leaves
 * through the shared Handler, either directly or through the gift chooser made for the row. The
 * chooser is given the promotion and its current set count, so the buttons only need to hand it
 * the new count and ask it to send.
 */
package com.pelretec.manager.dhadapter;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.dhbean.responsebean.GiftGoodsListBean;
import com.pelretec.manager.dhbean.responsebean.ZHPromotionGoodsDetailUpdateBean;
import com.pelretec.manager.dhbean.responsebean.ZhPromotionGoodsBean;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 进货单里的组合促销: one row per combined promotion. An any-combination (RYZH) lets each goods'
 * count change (852, FreePromotionGoodsAdapter2); a fixed combination lists its goods and lets
 * the number of sets change (369, sent by PromotionChooseGiftAdapter with the chosen gifts). A
 * check change goes to the cart update as 963. In edit mode the check is kept on the item and
 * reported as 1/0, and no count can be changed.
 */
public class ShopcartZHGroupAdapter extends CommonAdapter<ZHPromotionGoodsDetailUpdateBean> {
    private Activity context;
    private Handler handler;
    /**
     * Set only in the constructor and there is no setter, so switching modes needs a new adapter.
     */
    private boolean is_compile;//是否进入编辑状态

    public ShopcartZHGroupAdapter(Activity context, int layoutId, List<ZHPromotionGoodsDetailUpdateBean> datas, Handler handler, boolean is_compile) {
        super(context, layoutId, datas);
        this.context = context;
        this.handler = handler;
        this.is_compile = is_compile;
    }

    @Override
    protected void convert(ViewHolder holder, final ZHPromotionGoodsDetailUpdateBean promotion, int position) {
        holder.setText(R.id.tv_promotion_name, promotion.getPromotionName());
        holder.setText(R.id.tv_promotion_desc, promotion.getPromotionDesc());
        holder.setText(R.id.tv_next_condition, promotion.getNextCondition());
        holder.setVisible(R.id.tv_next_condition, !TextUtils.isEmpty(promotion.getNextCondition()));
        // A null pay price shows as ¥0.00; ROUND_DOWN truncates, so 12.349 shows as ¥12.34, not
        // ¥12.35.
        holder.setText(R.id.tv_promotion_price, "¥" + (promotion.getPromotionPayPrice() == null ? BigDecimal.ZERO : promotion.getPromotionPayPrice()).setScale(2, BigDecimal.ROUND_DOWN));
        holder.setVisible(R.id.tv_invalid_msg, false);

        CheckBox checkBox = holder.getView(R.id.cb_allChecked);
        // The listener is dropped first so that showing the stored state sends nothing.
        checkBox.setOnCheckedChangeListener(null);
        // Any status other than "CHECK", null included, shows as unchecked.
        checkBox.setChecked("CHECK".equals(promotion.getCheck_status()));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!is_compile) {
                    // The item's check_status is left as it was, so rebinding this row before the
                    // cart data changes shows the old state again.
                    ShopcartSingleSaleAdapter.sendCheck(handler, 963, promotion.getId(), isChecked);
                } else {
                    promotion.setCheck_status(isChecked ? "CHECK" : "UNCHECK");
                    // The message carries only 1 for checked or 0 for unchecked and no promotion
                    // id, so the receiver has to read the statuses from the items.
                    handler.sendEmptyMessage(isChecked ? 1 : 0);
                }
            }
        });

        boolean isFreeGroup = "RYZH".equals(promotion.getZhPromotionType());//任意组合
        // A missing goods list becomes a new empty list that is not stored on the promotion, so
        // the nested list shows no rows.
        List<ZhPromotionGoodsBean> goods = promotion.getZhPromotionGoodsList() == null
                ? new ArrayList<ZhPromotionGoodsBean>() : promotion.getZhPromotionGoodsList();
        RecyclerView rc_groupgoods = holder.getView(R.id.rc_groupgoods);
        // A fresh layout manager and adapter are set on every bind because rows are recycled;
        // keeping the old ones would show the previous promotion's goods.
        rc_groupgoods.setLayoutManager(new WrapContentLinearLayoutManager(context));
        if (isFreeGroup) {
            MultiItemTypeAdapter goodsAdapter = new MultiItemTypeAdapter(context, goods);
            // The delegate gets the whole promotion and the edit flag rather than just the goods.
            goodsAdapter.addItemViewDelegate(new FreePromotionGoodsAdapter2(context, handler, is_compile, promotion));
            rc_groupgoods.setAdapter(goodsAdapter);
        } else {
            rc_groupgoods.setAdapter(new FixGroupGoodsAdapter(context, R.layout.item_fixed_giftfixed, goods));
        }

        // The gift chooser also builds the fixed-combination update, so a set-count change sends
        // the gifts now chosen along with it.
        if (promotion.getGiftGoodsList() == null) {
            // Unlike the goods list, the empty list is stored on the promotion, so the gift
            // adapter and the chooser holding the promotion work on the same list object.
            promotion.setGiftGoodsList(new ArrayList<GiftGoodsListBean>());
        }
        final PromotionChooseGiftAdapter chooseGiftAdapter = new PromotionChooseGiftAdapter(context, handler);
        chooseGiftAdapter.setObject(promotion);
        // The current count is seeded here; the buttons overwrite it with the new count just
        // before sending.
        chooseGiftAdapter.setFixGoodsNum(promotion.getPromotionQit());
        RecyclerView rc_gift = holder.getView(R.id.rc_gift);
        rc_gift.setLayoutManager(new WrapContentLinearLayoutManager(context));
        MultiItemTypeAdapter giftAdapter = new MultiItemTypeAdapter(context, promotion.getGiftGoodsList());
        giftAdapter.addItemViewDelegate(new PromotionFixGiftAdapter(context));
        giftAdapter.addItemViewDelegate(chooseGiftAdapter);
        rc_gift.setAdapter(giftAdapter);

        // Only a fixed combination is bought by the set.
        holder.setVisible(R.id.view_input_num, !isFreeGroup);
        holder.setText(R.id.tv_goodsnum, "" + promotion.getPromotionQit());
        holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode a click does nothing, not even a toast.
                if (is_compile) {
                    return;
                }
                // The floor is at least 1: with minQit 0 a count of 1 cannot drop to 0, and with
                // minQit 3 and count 3 the toast reads 最低购买3套组合.
                int min = Math.max(promotion.getMinQit(), 1);
                if (promotion.getPromotionQit() > min) {
                    // The promotion's own count and tv_goodsnum are not changed here; only the
                    // chooser gets count - 1 before it sends.
                    chooseGiftAdapter.setFixGoodsNum(promotion.getPromotionQit() - 1);
                    chooseGiftAdapter.sendMsg2(promotion);
                } else {
                    ToastManager.showShortCenterText(context, "最低购买" + min + "套组合");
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
                    // For example, with a maximum of 5, a count of 4 sends 5, while a count of 5
                    // shows the toast instead.
                    chooseGiftAdapter.setFixGoodsNum(promotion.getPromotionQit() + 1);
                    chooseGiftAdapter.sendMsg2(promotion);
                } else {
                    ToastManager.showShortCenterText(context, "最多限购" + promotion.getMaxQit() + "套组合");
                }
            }
        });
    }
}
