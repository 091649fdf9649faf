/*
 * Item delegate for a return entry that holds several goods, whether they come from one or more
 * ContactOrderBeans. isForViewType claims the entry unless it is a single order with at most one
 * item. convert flattens every item of every order into one horizontal thumbnail strip. Tapping
 * order_details does not start a screen here; it posts a MessageEvent on the default EventBus, and
 * subscribers react to it.
 */
package com.pelretec.manager.YSAdapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelretec.manager.R;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.ContactOrderBean;
import com.pelretec.manager.dhbean.responsebean.PtItemVOBean;
import com.pelretec.manager.dhbean.responsebean.SubmitOrderMoreGoods;
import com.pelretec.manager.dhutils.FrescoUtil;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/*
* 退货 一个或者多个会员 多个订单 多个商品
* */
public class TuiHuoOrderMultipleGoodsItem implements ItemViewDelegate {
    private Activity context;
    public TuiHuoOrderMultipleGoodsItem(Activity context) {
        this.context=context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_tuihuoordermultiplegoods2;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Worked cases: one order with 3 items gives qit=3, so this returns true. One order with 1
        // item gives qit=1, so this returns false. A list of two orders skips counting and returns
        // true, and so does an empty list.
        List<ContactOrderBean> contactOrderBeanList = (List<ContactOrderBean>) item;
        if(contactOrderBeanList.size()==1){
           int qit=0;
            for(ContactOrderBean contactOrderBean:contactOrderBeanList){
                qit+=contactOrderBean.getPtItemVOs().size();
            }
            if(qit<=1){
                return false;
            }
        }
        return true;

    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        // The entry is cast to ArrayList here, although isForViewType only needs a List.
        ArrayList<ContactOrderBean>contactOrderBeanList= (ArrayList<ContactOrderBean>) o;
        List<SubmitOrderMoreGoods> list=new ArrayList<>();
        // Items are flattened in order: all items of the first order, then all items of the
        // second, and so on. Each item keeps only its first photo URL, or null, plus its goods id.
        for(ContactOrderBean contactOrderBean: contactOrderBeanList) {
            for (PtItemVOBean myorder : contactOrderBean.getPtItemVOs()) {
                SubmitOrderMoreGoods submitOrderMoreGoods = new SubmitOrderMoreGoods();
                String img_url = null;
                if (myorder.getPhotoList() != null && myorder.getPhotoList().size() > 0) {
                    img_url = (String) myorder.getPhotoList().get(0);
                }
                submitOrderMoreGoods.setPhoto_url(img_url);
                submitOrderMoreGoods.setGoods_id(myorder.getGoodsId());
                list.add(submitOrderMoreGoods);
            }
        }


        RecyclerView rcGoods= holder.getView(R.id.rc_goods);
        LinearLayoutManager linearLayoutManager=new WrapContentLinearLayoutManager(context);
        // The orientation is set after construction, which gives the same horizontal strip as the
        // three-argument constructor used in TuiHuoDanListAdapter.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcGoods.setLayoutManager(linearLayoutManager);
        rcGoods.setAdapter(new CommonAdapter<SubmitOrderMoreGoods>(context,R.layout.item_submitorder,list) {
            @Override
            protected void convert(ViewHolder holder, SubmitOrderMoreGoods submitOrderMoreGoods, int position) {
                SimpleDraweeView simpleDraweeView=holder.getView(R.id.iv_image);
                FrescoUtil.setImage(simpleDraweeView,submitOrderMoreGoods.getPhoto_url());
            }
        });

        holder.setOnClickListener(R.id.order_details, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries the tag "TuiHuoOrderMultipleGoodsItem", a null payload and the
                // number 1. No order or position goes with it, so whatever subscribes must already
                // know which entry is meant.
                EventBus.getDefault().post(new MessageEvent("TuiHuoOrderMultipleGoodsItem",null,1));
            }
        });
    }
}
