/*
 * Shows the goods of shipped outbound records in three nested levels of RecyclerViews. A caller
 * stores the records through setAlreadShipedGoodsBeans before starting the activity. initView
 * reads that static list after the views are injected and swaps a null list for an empty one, so
 * the adapter always gets a list. Each outer row binds two inner lists: the record's plain detail
 * items and its promotions, and each promotion row holds its own list of goods. Goods rows at both
 * levels are bound the same way, with image, name, and ordered and shipped quantity.
 */
package com.pelretec.manager.YSActivity;

import android.support.v7.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhbean.responsebean.AlreadShipedGoodsBean;
import com.pelretec.manager.dhutils.FrescoUtil;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 出库商品清单-使用bean-AlreadShipedGoodsBean
 */
@EActivity(R.layout.act_deliver_shipped)
public class DeliverDetailActivity3 extends MyBaseActivity {
    @ViewById(R.id.rc_goodslist)
    RecyclerView rc_goodslist;
    /**
     * Shared between activities by reference: the setter stores the caller's list itself, and it
     * stays set after this activity closes until the next call replaces it.
     */
    public static ArrayList<AlreadShipedGoodsBean> alreadShipedGoodsBeans;

    public static void setAlreadShipedGoodsBeans(
            ArrayList<AlreadShipedGoodsBean> alreadShipedGoodsBeans) {
        DeliverDetailActivity3.alreadShipedGoodsBeans = alreadShipedGoodsBeans;
    }

    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("出库商品清单");
        if (alreadShipedGoodsBeans == null) {
            alreadShipedGoodsBeans = new ArrayList<>();
        }
        deliverAdapter();
    }

    private void deliverAdapter() {
        // The outer list holds whatever records the caller handed over, usually a single shipment.
        rc_goodslist.setLayoutManager(new WrapContentLinearLayoutManager(context));
        rc_goodslist.setAdapter(new CommonAdapter<AlreadShipedGoodsBean>(
                context, R.layout.item_sale_goods4, alreadShipedGoodsBeans) {
            @Override
            protected void convert(ViewHolder holder, AlreadShipedGoodsBean alreadShipedGoodsBean, int position) {
                // Inner lists are looked up on every bind because view holders are recycled. Each
                // bind installs a fresh layout manager and adapter, so a recycled row never shows
                // the previous record's items.
                RecyclerView deliver1 = (RecyclerView) holder.getView(R.id.rc_ruku1);
                RecyclerView deliver2 = (RecyclerView) holder.getView(R.id.rc_ruku2);
                deliver1.setLayoutManager(new WrapContentLinearLayoutManager(context));
                deliver2.setLayoutManager(new WrapContentLinearLayoutManager(context));
                // Plain detail items of this record, using the same goods layout as the promotion
                // goods further down.
                deliver1.setAdapter(new CommonAdapter<AlreadShipedGoodsBean.GysOrderCkDetailVOListBean>(
                        context, R.layout.item_sale_goods6, alreadShipedGoodsBean.getGysOrderCkDetailVOList()) {
                    @Override
                    protected void convert(ViewHolder holder, final AlreadShipedGoodsBean.GysOrderCkDetailVOListBean o, int position) {
                        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.iv_goods_img);
                        FrescoUtil.setImage(simpleDraweeView, o.getPhoto_url());
                        // Comparing from the constant keeps a null item type from throwing; only
                        // the exact value GIFT adds the gift prefix to the name.
                        if ("GIFT".equals(o.getItem_type()))
                            holder.setText(R.id.goods_name, "【赠品】" + o.getGoods_name());
                        else
                            holder.setText(R.id.goods_name, o.getGoods_name());
                        // Quantity and unit name are joined with no separator, so a quantity of 3
                        // with unit 箱 shows as 3箱; the next line formats the shipped quantity the
                        // same way.
                        holder.setText(R.id.dinggou_num, o.getItem_qit() + o.getSpecific_name());
                        holder.setText(R.id.yichuku_num, o.getCk_qit() + o.getSpecific_name());
                    }
                });
                // One row per promotion of the record, showing its type description and name above
                // a nested list of the goods it covers.
                deliver2.setAdapter(new CommonAdapter<AlreadShipedGoodsBean.GysOrderCkPromotionListBean>(
                        context, R.layout.item_chexiao_groupgoods, alreadShipedGoodsBean.getGysOrderCkPromotionList()) {
                    @Override
                    protected void convert(ViewHolder holder, AlreadShipedGoodsBean.GysOrderCkPromotionListBean gysOrderCkPromotionListBean, int position) {
                        holder.setText(R.id.tv_promiton_type_name, gysOrderCkPromotionListBean.getPromotionTypeDesc());
                        holder.setText(R.id.tv_promiton_type_desc, gysOrderCkPromotionListBean.getPromotionName());
                        RecyclerView rc_groupgoods = (RecyclerView) holder.getView(R.id.rc_groupgoods);
                        rc_groupgoods.setLayoutManager(new WrapContentLinearLayoutManager(context));
                        // Third level, rebuilt on every promotion row bind for the same recycling
                        // reason as the two lists above.
                        rc_groupgoods.setAdapter(new CommonAdapter<AlreadShipedGoodsBean.GysOrderCkPromotionListBean.GysOrderCkDetailVOListBean>(
                                context, R.layout.item_sale_goods6, gysOrderCkPromotionListBean.getGysOrderCkDetailVOList()) {
                            @Override
                            protected void convert(ViewHolder holder, AlreadShipedGoodsBean.GysOrderCkPromotionListBean.GysOrderCkDetailVOListBean o, int position) {
                                // Same gift marking and quantity format as the plain detail rows,
                                // applied to the promotion's own goods type.
                                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.iv_goods_img);
                                FrescoUtil.setImage(simpleDraweeView, o.getPhoto_url());
                                if ("GIFT".equals(o.getItem_type()))
                                    holder.setText(R.id.goods_name, "【赠品】" + o.getGoods_name());
                                else
                                    holder.setText(R.id.goods_name, o.getGoods_name());
                                holder.setText(R.id.dinggou_num, o.getItem_qit() + o.getSpecific_name());
                                holder.setText(R.id.yichuku_num, o.getCk_qit() + o.getSpecific_name());
                            }
                        });
                    }
                });
            }
        });
    }
}
