/*
 * Shows the goods waiting to leave stock as a two-level list: each WaitCheXiaoBean group gets a
 * row with an optional promotion header and an inner list of its goods. The data is passed in
 * through the static setWaitCheXiaoBeans before the activity starts, and initView reads it once
 * after the views are bound.
 */
package com.pelretec.manager.YSActivity;

import android.support.v7.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhbean.responsebean.WaitCheXiaoBean;
import com.pelretec.manager.dhutils.FrescoUtil;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_deliver_shipped)
public class  DeliverDetailActivity2 extends MyBaseActivity {

    @ViewById(R.id.rc_goodslist)
    RecyclerView rc_goodslist;

    /**
     * Held in a static field, so the list stays set after this activity closes and is shared by
     * every instance.
     */
    private static ArrayList<WaitCheXiaoBean> waitCheXiaoBeans;

    public static void setWaitCheXiaoBeans(ArrayList<WaitCheXiaoBean> waitCheXiaoBeans) {
        DeliverDetailActivity2.waitCheXiaoBeans = waitCheXiaoBeans;
    }

    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("待出库商品清单");
        // An unset list becomes empty, so the screen shows no rows instead of failing.
        if (waitCheXiaoBeans == null) {
            waitCheXiaoBeans = new ArrayList<>();
        }
        setWaitAdapter();
    }


    private void setWaitAdapter() {
        rc_goodslist.setLayoutManager(new WrapContentLinearLayoutManager(context));
        rc_goodslist.setAdapter(new CommonAdapter<WaitCheXiaoBean>(context, R.layout.item_chexiao_groupgoods, waitCheXiaoBeans) {
            @Override
            protected void convert(ViewHolder viewHolder, WaitCheXiaoBean item, int position) {
                // The header is hidden when the promotion type text is null or empty; otherwise it
                // shows that text and the promotion name.
                if (item.getPromotionOrderTypeDesc() == null || "".equals(item.getPromotionOrderTypeDesc())) {
                    viewHolder.setVisible(R.id.ll_cuxiao_header, false);
                } else {
                    viewHolder.setVisible(R.id.ll_cuxiao_header, true);
                    viewHolder.setText(R.id.tv_promiton_type_name, item.getPromotionOrderTypeDesc());
                    viewHolder.setText(R.id.tv_promiton_type_desc, item.getPromotionName());
                }
                // Each bind gives the inner list a new layout manager and adapter, because a
                // recycled row may now hold a different group.
                RecyclerView rc_groupgoods = viewHolder.getView(R.id.rc_groupgoods);
                rc_groupgoods.setLayoutManager(new WrapContentLinearLayoutManager(context));
                rc_groupgoods.setAdapter(new CommonAdapter<WaitCheXiaoBean.GysGoodsStockVOListBean>(context, R.layout.item_sale_goods5, item.getGysGoodsStockVOList()) {
                    @Override
                    protected void convert(ViewHolder viewHolder, WaitCheXiaoBean.GysGoodsStockVOListBean item, int position) {
                        SimpleDraweeView iv_goods_img = viewHolder.getView(R.id.iv_goods_img);
                        FrescoUtil.setImage(iv_goods_img, item.getPhoto_url());
                        // Items typed "GIFT" get a gift prefix before the goods name.
                        if ("GIFT".equals(item.getItem_type())) {
                            viewHolder.setText(R.id.goods_name, "【赠品】" + item.getGoods_name());
                        } else {
                            viewHolder.setText(R.id.goods_name, item.getGoods_name());
                        }
                        // Quantity and spec name are joined as text, so 3 and a spec of "箱" show
                        // as "3箱".
                        viewHolder.setText(R.id.dinggou_num, item.getDelivery_qit() + item.getSpecific_name());
                        viewHolder.setText(R.id.yichuku_num, item.getWait_delivery_qit() + item.getSpecific_name());
                    }
                });
            }
        });
    }

}
