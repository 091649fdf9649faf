/*
 * Binds a cart row for an item that cannot be bought, showing its image, name, unit price and the
 * item's message text. The selection box works only in edit mode, where toggling it writes CHECK
 * or UNCHECK into the shared list entry and posts an empty message 1 or 0 to the handler. Outside
 * edit mode the box is disabled and not clickable.
 */
package com.pelretec.manager.dhadapter;

import android.app.Activity;
import android.os.Handler;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelretec.manager.R;
import com.pelretec.manager.dhbean.responsebean.ShoppingCartGoodsAndGift;
import com.pelretec.manager.dhutils.FrescoUtil;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;
import java.util.Map;

public class ShoppingCartInvaildGoods implements ItemViewDelegate {
    private Activity context;
    private Handler handler;
    private List<ShoppingCartGoodsAndGift> datas;
    private boolean is_compile;//是否进入编辑状态
    private Map<String, Object> map;


    public ShoppingCartInvaildGoods(Activity context, List<ShoppingCartGoodsAndGift> datas, Handler handler, boolean is_compile) {
        this.context = context;
        this.handler = handler;
        this.is_compile = is_compile;
        this.datas = datas;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_invalid_shoppingcart;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return true;
    }

    @Override
    public void convert(final ViewHolder holder, Object item, final int position) {
        final ShoppingCartGoodsAndGift soppingCartGoods = (ShoppingCartGoodsAndGift) item;
        SimpleDraweeView simpleDraweeView= (SimpleDraweeView) holder.getView(R.id.iv_goods_img);
        FrescoUtil.setImage(simpleDraweeView,soppingCartGoods.getPhoto_url());
        holder.setText(R.id.goods_name, soppingCartGoods.getGoods_name());
        holder.setText(R.id.goods_price, "¥" + soppingCartGoods.getSales_price() + "/" + soppingCartGoods.getSpecific_name());
        holder.setText(R.id.tv_invalid_msg, soppingCartGoods.getMsg());
        final CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_allChecked);
        if (is_compile) {
            checkBox.setEnabled(true);
            checkBox.setClickable(true);
            // The old listener is removed before setting the state, so binding a recycled holder
            // does not fire the previous row's listener.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked("CHECK".equals(soppingCartGoods.getCheckStatus()));
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    datas.get(position).setCheckStatus(checkBox.isChecked() ? "CHECK" : "UNCHECK");
                    handler.sendEmptyMessage(isChecked ? 1 : 0);
                }
            });
        } else {
            // Outside edit mode the box is shown but cannot be toggled by the user.
            checkBox.setEnabled(false);
            checkBox.setClickable(false);
            checkBox.setOnClickListener(null);
        }
    }
}
