/*
 * Binds combined-promotion entries to rows: convert shows a ZHPromotionBean's name, picks one of
 * two icons from its rule and fills a nested horizontal list with the photos of the promotion's
 * goods. A detail tap is not handled here. It is posted on the default EventBus as a MessageEvent
 * carrying a Bundle, and whichever subscriber listens handles it. An explanation tap opens a popup
 * over the host Activity, which is why the context must be an Activity: findViewById is needed to
 * get the popup's anchor.
 */
package com.pelretec.manager.YSAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelretec.manager.R;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.PromotionBean;
import com.pelretec.manager.dhbean.responsebean.ZHPromotionBean;
import com.pelretec.manager.dhutils.FrescoUtil;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.pelretec.manager.dhview.popwindow.GroupDonationPopupWindow;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GroupSalesAdapter extends CommonAdapter {
    private Activity context;
    private List list;

    public GroupSalesAdapter(Activity context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.context = context;
        this.list = datas;
    }


    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        final ZHPromotionBean zhPromotionBean = (ZHPromotionBean) o;
        holder.setText(R.id.tv_promiton_type_name, zhPromotionBean.getPromotionName());
        ImageView imageView = (ImageView) holder.getView(R.id.iv_promotion_icon);
        // Rules MZ and MMZ get the ic_mz icon, and any other value, null included, gets ic_mj.
        // Both branches set the image, so a recycled row never keeps the old icon.
        if ("MZ".equals(zhPromotionBean.getZhPromotionRule()) || "MMZ".equals(zhPromotionBean.getZhPromotionRule())) {
            imageView.setImageResource(R.mipmap.ic_mz);
        } else {
            imageView.setImageResource(R.mipmap.ic_mj);
        }
        RecyclerView rc_groupsales = (RecyclerView) holder.getView(R.id.rc_groupsales);
        rc_groupsales.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Rebuilt on every bind from this promotion's goods list. Each cell only loads the item's
        // photo URL through FrescoUtil.
        rc_groupsales.setAdapter(new CommonAdapter<ZHPromotionBean.GoodsSalesInfoDetailVOForPromotionListBean>(context, R.layout.item_groupsalesgoods, zhPromotionBean.getGoodsSalesInfoDetailVOForPromotionList()) {
            @Override
            protected void convert(ViewHolder holder, ZHPromotionBean.GoodsSalesInfoDetailVOForPromotionListBean shopInfo, int position) {
                SimpleDraweeView image = (SimpleDraweeView) holder.getView(R.id.image);
                FrescoUtil.setImage(image, shopInfo.getPhoto_url());
            }
        });
        holder.setOnClickListener(R.id.cuxiao_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong("promotion_id", zhPromotionBean.getId());
                // is_fixed is true only for promotion type GDZH; null or any other type gives
                // false. This adapter always sends is_dpcx as false. The event's sender tag is
                // GroupSalesAdapter and its code is 1.
                bundle.putBoolean("is_fixed", "GDZH".equals(zhPromotionBean.getZhPromotionType()));
                bundle.putBoolean("is_dpcx", false);
                EventBus.getDefault().post(new MessageEvent("GroupSalesAdapter", bundle, 1));
            }
        });
        holder.setOnClickListener(R.id.tv_salesexplain, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup takes a list, so a one-element list is built holding only this
                // promotion's name and description. This local list hides the field of the same
                // name.
                List<PromotionBean> list = new ArrayList<>();
                PromotionBean promotionBean = new PromotionBean();
                promotionBean.setPromotionDesc(zhPromotionBean.getPromotionDesc());
                promotionBean.setPromotionName(zhPromotionBean.getPromotionName());
                list.add(promotionBean);
                GroupDonationPopupWindow groupDonationPopupWindow = new GroupDonationPopupWindow(context, list);
                // Shown at the bottom, centered horizontally, with no offset. The host Activity's
                // layout must contain R.id.ll_view to serve as the anchor.
                groupDonationPopupWindow.showAtLocation(context.findViewById(R.id.ll_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);


            }
        });
    }
}
