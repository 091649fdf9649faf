/*
 * Item delegate for a return entry that holds exactly one order with exactly one item. It shows
 * that item's name, photo, quantity and return amount, plus a vertical list of its price strings.
 * Gift items are labelled and shown with a zero amount.
 */
package com.pelretec.manager.YSAdapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelretec.manager.R;
import com.pelretec.manager.dhbean.responsebean.ContactOrderBean;
import com.pelretec.manager.dhbean.responsebean.PtItemVOBean;
import com.pelretec.manager.dhutils.FrescoUtil;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.util.List;

/*
* 退货订单 只有一个会员一个订单下面只有一个商品
* */

public class TuiHuoOrderSingleGoodsItem implements ItemViewDelegate {
    private Activity context;
    public TuiHuoOrderSingleGoodsItem(Activity context) {
        this.context=context;
    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_tuihuosinglegoods;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        List<ContactOrderBean> contactOrderBeanList = (List<ContactOrderBean>) item;
        // True only when the list has one order and that order has one item. This is the case that
        // TuiHuoOrderMultipleGoodsItem declines when the item count is 1.
        if(contactOrderBeanList.size()==1&&contactOrderBeanList.get(0).getPtItemVOs().size()==1){
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        List<ContactOrderBean> contactOrderBeanList= (List<ContactOrderBean>) o;
        ContactOrderBean myorder= contactOrderBeanList.get(0);
        // isForViewType guarantees exactly one item here, so index 0 is that single item.
        PtItemVOBean ptItemVOBean=(PtItemVOBean) myorder.getPtItemVOs().get(0);//订单项
        holder.setText(R.id.ordre_num,"订单编号："+myorder.getOrder_no());
        holder.setText(R.id.order_time, myorder.getCreate_time());
        holder.setText(R.id.goods_size,"退货数量："+ptItemVOBean.getGoodsQitType());
        // For a gift, the name gets a prefix and the amount is the fixed text "¥0.0". The order's
        // rejected amount is not read.
        if("GIFT".equals(ptItemVOBean.getGoodsType())){//是否是赠品
            holder.setText(R.id.goods_name,"【赠品】"+ptItemVOBean.getGoodsName());
            holder.setText(R.id.tv_tuihuo_money,"¥0.0");
        }else {
            holder.setText(R.id.goods_name,ptItemVOBean.getGoodsName());
            // The amount is truncated to two decimals. For example, 25.678 shows as ¥25.67.
            holder.setText(R.id.tv_tuihuo_money,"¥"+myorder.getRejectedAmount().setScale(2, BigDecimal.ROUND_DOWN));
        }
        SimpleDraweeView simpleDraweeView=holder.getView(R.id.iv_goods_img);
        String url=null;
        if(ptItemVOBean.getPhotoList()!=null&&ptItemVOBean.getPhotoList().size()>0){
             url=(String) ptItemVOBean.getPhotoList().get(0);
        }

        FrescoUtil.setImage(simpleDraweeView,url);
        RecyclerView rv_danjia= holder.getView(R.id.rv_danjia);
        rv_danjia.setLayoutManager(new WrapContentLinearLayoutManager(context));
        // Each string from getGoodsPrices is shown as-is in its own row of a vertical list, with
        // no formatting applied.
        rv_danjia.setAdapter(new CommonAdapter<String>(context,R.layout.item_goods_price,ptItemVOBean.getGoodsPrices()) {
            @Override
            protected void convert(ViewHolder holder, String price, int position) {
                holder.setText(R.id.tv_price,price);
            }
        });

    }
}
