/*
 * Lists return orders, one row per RejectedOrderBean. Each row gets text fields from the bean, a
 * horizontal strip of thumbnails built from its rejected goods, and two tap targets that open the
 * order's detail and goods-list screens. Both screens receive the bean's id under the "id" extra.
 * The thumbnail strip gets a new inner adapter on every bind, so a reused row never shows goods
 * from the order it held before.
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
import com.pelretec.manager.YSActivity.TuiHuoDetailActivity_;
import com.pelretec.manager.YSActivity.TuiHuoGoodsListActivity_;
import com.pelretec.manager.dhbean.responsebean.GysRejectedGoods;
import com.pelretec.manager.dhbean.responsebean.RejectedOrderBean;
import com.pelretec.manager.dhbean.responsebean.SubmitOrderMoreGoods;
import com.pelretec.manager.dhutils.DHUtils;
import com.pelretec.manager.dhutils.FrescoUtil;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TuiHuoDanListAdapter extends CommonAdapter {
    Context context;
    public TuiHuoDanListAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.context=context;
    }

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {

        // Every element of the data list must be a RejectedOrderBean, or the cast throws
        // ClassCastException. The bean is final so the click listeners below can capture it.
        final RejectedOrderBean rejectedOrderBean= (RejectedOrderBean) o;
        holder.setText(R.id.ordre_num,"退单编号: "+rejectedOrderBean.getRejectedNo());
        holder.setText(R.id.tv_order_status,"【"+rejectedOrderBean.getRejectedStatusName()+"】");
        holder.setText(R.id.tv_company_name,"客户名称："+rejectedOrderBean.getRejectedBuyerName());
        holder.setText(R.id.number_cases,rejectedOrderBean.getRejectedCot()+"种");
        // Both this field and number_cases come from getRejectedCot. The count of kinds is joined
        // to the total quantity with no separator or spacing.
        holder.setText(R.id.tv_kind,rejectedOrderBean.getRejectedCot()+"种总数"+rejectedOrderBean.getRejectedTotal());
        // ROUND_DOWN truncates instead of rounding. For example, an amount of 12.349 shows as
        // ¥12.34, not ¥12.35.
        holder.setText(R.id.tv_money,"¥"+rejectedOrderBean.getRejectedAmount().setScale(2, BigDecimal.ROUND_DOWN));
        holder.setText(R.id.pay_state,"("+rejectedOrderBean.getRefundStatus()+")");
        TextView tv_order_status=holder.getView(R.id.tv_order_status);
        // Rows are reused by RecyclerView, so the status colour goes through
        // DHUtils.restoreTextColor on every bind. Only rows whose status is "FINISH" are then
        // switched to color_1e.
        DHUtils.restoreTextColor(tv_order_status);
        if("FINISH".equals(rejectedOrderBean.getRejectedStatus())){
            tv_order_status.setTextColor(context.getResources().getColor(R.color.color_1e));
        }


       // recyclerview装入数据
        List<SubmitOrderMoreGoods>list=new ArrayList<>();
        // Each rejected goods entry becomes one SubmitOrderMoreGoods that carries only a photo URL
        // and a goods id. The entries keep the order they have in getGysRejectedItems.
        for(GysRejectedGoods gysRejectedItemsBean:rejectedOrderBean.getGysRejectedItems()){
            SubmitOrderMoreGoods submitOrderMoreGoods=new SubmitOrderMoreGoods();
            String img_url=null;
            // A missing or empty photo list leaves the URL null, and FrescoUtil.setImage is then
            // called with null for that thumbnail.
            if(gysRejectedItemsBean.getPhotoList()!=null&&gysRejectedItemsBean.getPhotoList().size()>0){
                img_url=(String) gysRejectedItemsBean.getPhotoList().get(0);
            }
            submitOrderMoreGoods.setPhoto_url(img_url);
            submitOrderMoreGoods.setGoods_id(gysRejectedItemsBean.getItemGoodsId());
            list.add(submitOrderMoreGoods);
        }

        RecyclerView rcGoods= holder.getView(R.id.rc_goods);

         // The strip scrolls horizontally and is not reversed. It uses
         // WrapContentLinearLayoutManager so its height can follow the thumbnails.
         rcGoods.setLayoutManager(new WrapContentLinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));

        rcGoods.setAdapter(new CommonAdapter<SubmitOrderMoreGoods>(context,R.layout.item_submitorder,list) {
            @Override
            protected void convert(ViewHolder holder, SubmitOrderMoreGoods submitOrderMoreGoods, int position) {
                SimpleDraweeView simpleDraweeView=holder.getView(R.id.iv_image);
                FrescoUtil.setImage(simpleDraweeView,submitOrderMoreGoods.getPhoto_url());
            }
        });


        // A tap anywhere on ll_item opens the detail screen.
        holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, TuiHuoDetailActivity_.class);
                intent.putExtra("id",rejectedOrderBean.getId());
                context.startActivity(intent);
            }
        });
        // The order_details view opens the goods list instead. Both listeners send the same id, so
        // only the target screen differs.
        holder.setOnClickListener(R.id.order_details, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, TuiHuoGoodsListActivity_.class);
                intent.putExtra("id",rejectedOrderBean.getId());
                context.startActivity(intent);
            }
        });


    }
}
