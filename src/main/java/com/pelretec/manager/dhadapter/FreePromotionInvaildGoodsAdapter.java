/*
 * Binds a goods row with the same layout and fields as the editable promotion adapter (image, unit
 * price, quantity, name and optional stock line), but as view-only. The quantity input area is
 * hidden and no click listeners are attached. When is_compile is true, setCompileState also clears
 * any listeners on the add, delete and number views.
 */
package com.pelretec.manager.dhadapter;

import android.app.Activity;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.infrastructure.utils.SharePrefUtil;
import com.pelretec.manager.R;
import com.pelretec.manager.dhapplication.Constants;
import com.pelretec.manager.dhbean.responsebean.ZHPromotionGoodsDetailUpdateBean;
import com.pelretec.manager.dhbean.responsebean.ZhPromotionGoodsBean;
import com.pelretec.manager.dhutils.FrescoUtil;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class FreePromotionInvaildGoodsAdapter implements ItemViewDelegate {
    private boolean is_compile  ;
    private Activity context;
    private ZHPromotionGoodsDetailUpdateBean zhPromotionGoodsDetailUpdateBean;
    private Handler handler;
    private EditText edText;
    /**
     * Read once from shared preferences with default "N"; if either this or isCarSales is "Y", the
     * stock line is shown.
     */
    String isStockOpen;
    String isCarSales;

    public FreePromotionInvaildGoodsAdapter(Activity context, Handler handler, boolean is_compile, ZHPromotionGoodsDetailUpdateBean zhPromotionGoodsDetailUpdateBean) {
        this.context = context;
        this.isStockOpen = SharePrefUtil.getString(context, Constants.SP_isStockOpen, "N");
        this.isCarSales = SharePrefUtil.getString(context, Constants.SP_isCarSales, "N");
        this.handler = handler;
        this.is_compile = is_compile;
        this.zhPromotionGoodsDetailUpdateBean = zhPromotionGoodsDetailUpdateBean;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_free_giftfixed;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Accepts every item at every position; the cast in convert relies on the list holding
        // only ZhPromotionGoodsBean.
        return true;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        final ZhPromotionGoodsBean zhPromotionGoodsBean = (ZhPromotionGoodsBean) o;
        SimpleDraweeView image  =  holder.getView(R.id.iv_goods_img);
        FrescoUtil.setImage(image,zhPromotionGoodsBean.getPhoto_url());
        // Price text is "¥" + sales price + "/" + unit name.
        holder.setText(R.id.goods_price, "¥" + zhPromotionGoodsBean.getSales_price()+"/"+zhPromotionGoodsBean.getSpecific_name());
        holder.setText(R.id.tv_goodsnum,""+zhPromotionGoodsBean.getGoods_qit());
        holder.setText(R.id.goods_name,zhPromotionGoodsBean.getGoods_name());
        holder.setText(R.id.tv_goods_specifications, "可销售：" + zhPromotionGoodsBean.getShowStockCount() +zhPromotionGoodsBean.getSpecific_name());
        holder.setVisible(R.id.tv_goods_specifications,"Y".equals(isStockOpen)||"Y".equals(isCarSales));
        // Hiding the input area removes the minus/plus/number controls, so the count cannot be
        // changed from this row.
        holder.setVisible(R.id.view_input_num, false);
        //如果是变更状态 让此界面的点击事件消失
        setCompileState(holder);
    }

    /**
     * When is_compile is true, sets the click listeners of the add, delete and number views to
     * null.
     */
    private void setCompileState(ViewHolder holder) {

        ImageView add = (ImageView)holder.getView(R.id.iv_add);
        ImageView delete = (ImageView)holder.getView(R.id.iv_delete);
        TextView tv_number = (TextView) holder.getView(R.id.tv_goodsnum);
        if (is_compile){
                add.setOnClickListener(null);
            delete.setOnClickListener(null);
            tv_number.setOnClickListener(null);
        }
    }

}
