/*
 * Shows the goods of one outbound record, split into items still waiting to ship and items already
 * shipped, and submits the waiting items as a shipment. After the views bind, the id from the
 * intent is sent in two requests. Their responses arrive in onHttpRequestResult, are routed by
 * request code (180 waiting, 190 shipped) and converted into bean lists. Those lists feed nested
 * RecyclerView adapters, or the matching section is hidden when a list is empty. Tapping the ship
 * button turns the waiting list into a nested request body and sends it under code 200. On success
 * it shows a toast, posts a MessageEvent and closes the screen.
 */
package com.pelretec.manager.dhactivity.glactivity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.AlreadDeliverGoodsBean;
import com.pelretec.manager.dhbean.responsebean.WaitCheXiaoBean;
import com.pelretec.manager.dhutils.FrescoUtil;
import com.pelretec.manager.dhutils.ImageLoader;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_chuku_detail2)
public class ChuKuDetailAclvity2 extends MyBaseActivity {

    @ViewById(R.id.rc_ruku_recoder)
    RecyclerView rc_ruku_recoder;
    @ViewById(R.id.rc_group_goods)
    RecyclerView rc_group_goods;
    @ViewById(R.id.ll_ruku_recoder)
    View ll_ruku_recoder;
    @ViewById(R.id.tv_cancle_reason)
    TextView tv_cancle_reason;
    @ViewById(R.id.ll_cancle)
    View ll_cancle;
    @ViewById(R.id.tv_cancle_detal)
    TextView tv_cancle_detal;
    @ViewById(R.id.ll_ruku_goods)
    View ll_ruku_goods;
    @ViewById(R.id.tv_chuku)
    TextView tv_chuku;
    /**
     * Outbound record id from the "outId" extra, 0 when the extra is missing; it keys both list
     * requests and the save request.
     */
    private long id;

    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("商品出库详情");
        id=getIntent().getLongExtra("outId",0);
        settingVaryView(findViewById(R.id.ll_chukudetails));
        // The loading view is shown over the details container before any request is sent.
        mViewHelper.showLoadingView();
        rc_ruku_recoder.setLayoutManager(new WrapContentLinearLayoutManager(this));
        rc_group_goods.setLayoutManager(new WrapContentLinearLayoutManager(this));
        loadData();
    }

    private void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // Both requests share one parameter map and run independently, so either response may
        // arrive first; each is matched back by its request code.
        httpRequest(this, "/orderCkDelivery/ajax/getWaitDeliveryItemList.do", map, 180);
        httpRequest(this, "/orderCkDelivery/ajax/getDeliveredItemList.do", map, 190);

    }

    /**
     * Binds the waiting groups from the code-180 response, so it runs only after waitCheXiaoBeans
     * is filled; each group row gets its own inner adapter over that group's goods.
     */
    private void setWaitAdapter() {
        rc_group_goods.setAdapter(new CommonAdapter<WaitCheXiaoBean>(this,R.layout.item_chexiao_groupgoods,waitCheXiaoBeans) {

            @Override
            protected void convert(ViewHolder holder, final WaitCheXiaoBean waitCheXiaoBean, int i) {

                // A group shows the promotion header only when its type description is non-null
                // and non-empty; otherwise the header is hidden, which also clears a header left
                // on a recycled row.
                if (waitCheXiaoBean.getPromotionOrderTypeDesc() !=null&&!"".equals(waitCheXiaoBean.getPromotionOrderTypeDesc())) {
                    holder.setText(R.id.tv_promiton_type_name, waitCheXiaoBean.getPromotionOrderTypeDesc());
                    holder.setText(R.id.tv_promiton_type_desc, waitCheXiaoBean.getPromotionName());
                    holder.setVisible(R.id.ll_cuxiao_header, true);
                } else {
                    holder.setVisible(R.id.ll_cuxiao_header, false);
                }
                RecyclerView rc_groupgoods= (RecyclerView) holder.getView(R.id.rc_groupgoods);
                rc_groupgoods.setLayoutManager(new WrapContentLinearLayoutManager(context));
                // A new layout manager and adapter are made on every bind, so a recycled row
                // always shows its current group's goods.
                rc_groupgoods.setAdapter(new CommonAdapter<WaitCheXiaoBean.GysGoodsStockVOListBean>(context,R.layout.item_sale_goods2,waitCheXiaoBean.getGysGoodsStockVOList()) {
                    @Override
                    protected void convert(final ViewHolder holder, final WaitCheXiaoBean.GysGoodsStockVOListBean entryItemsBean, int i) {
                        final SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.iv_goods_img);
                        FrescoUtil.setImage(simpleDraweeView, entryItemsBean.getPhoto_url());
                        // Items whose type is exactly GIFT get a gift marker prefixed to their
                        // name.
                        if ("GIFT".equals(entryItemsBean.getItem_type()))
                            holder.setText(R.id.goods_name,"【赠品】"+entryItemsBean.getGoods_name());
                        else
                            holder.setText(R.id.goods_name, entryItemsBean.getGoods_name());
                        // The quantity shown is the amount still waiting to ship, followed
                        // directly by the unit name with no separator.
                        holder.setText(R.id.tv_num,"出库数量:" + entryItemsBean.getWait_delivery_qit() + entryItemsBean.getSpecific_name());


                    }
                });

            }
        });
    }
    /**
     * Binds the shipped records from the code-190 response; each record row holds two inner lists,
     * plain shipped items and promotion groups, and each promotion group nests a third list of its
     * own items.
     */
    private void deliverAdapter() {
        rc_ruku_recoder.setAdapter(new CommonAdapter<AlreadDeliverGoodsBean>(this,R.layout.item_sale_goods4,alreadDeliverGoodsBeans) {
            @Override
            protected void convert(ViewHolder holder, AlreadDeliverGoodsBean alreadDeliverGoodsBean, int i) {

                RecyclerView deliver1= (RecyclerView) holder.getView(R.id.rc_ruku1);
                RecyclerView deliver2= (RecyclerView) holder.getView(R.id.rc_ruku2);
                deliver1.setLayoutManager(new WrapContentLinearLayoutManager(context));
                deliver2.setLayoutManager(new WrapContentLinearLayoutManager(context));
                deliver1.setAdapter(new CommonAdapter<AlreadDeliverGoodsBean.GysOrderCkDetailVOListBean>(context,R.layout.item_sale_goods2,alreadDeliverGoodsBean.getGysOrderCkDetailVOList()) {
                    @Override
                    protected void convert(final ViewHolder holder, AlreadDeliverGoodsBean.GysOrderCkDetailVOListBean o, int i) {
                        // Shipped-item images load through ImageLoader into a plain ImageView,
                        // while the waiting list uses Fresco.
                        final ImageView simpleDraweeView = (ImageView) holder.getView(R.id.iv_goods_img);
                        ImageLoader.load(context,o.getPhoto_url(),simpleDraweeView);
                        if ("GIFT".equals(o.getItem_type()))
                            holder.setText(R.id.goods_name,"【赠品】"+o.getGoods_name());
                        else
                            holder.setText(R.id.goods_name, o.getGoods_name());
                        holder.setText(R.id.tv_num,"出库数量:" + o.getItem_qit()+o.getSpecific_name());
                    }
                });
                // Promotion groups reuse the waiting-list group layout, but here the header text
                // is always set rather than shown or hidden by the description.
                deliver2.setAdapter(new CommonAdapter<AlreadDeliverGoodsBean.GysOrderCkPromotionListBean>(context,R.layout.item_chexiao_groupgoods,alreadDeliverGoodsBean.getGysOrderCkPromotionList()) {
                    @Override
                    protected void convert(ViewHolder holder, AlreadDeliverGoodsBean.GysOrderCkPromotionListBean gysOrderCkPromotionListBean, int i) {
                        holder.setText(R.id.tv_promiton_type_name,gysOrderCkPromotionListBean.getPromotionTypeDesc());
                        holder.setText(R.id.tv_promiton_type_desc, gysOrderCkPromotionListBean.getPromotionName());
                        RecyclerView rc_groupgoods= (RecyclerView) holder.getView(R.id.rc_groupgoods);
                        rc_groupgoods.setLayoutManager(new WrapContentLinearLayoutManager(context));
                        rc_groupgoods.setAdapter(new CommonAdapter<AlreadDeliverGoodsBean.GysOrderCkPromotionListBean.GysOrderCkDetailVOListBean>(context,R.layout.item_sale_goods2,gysOrderCkPromotionListBean.getGysOrderCkDetailVOList()) {
                            @Override
                            protected void convert(ViewHolder holder, AlreadDeliverGoodsBean.GysOrderCkPromotionListBean.GysOrderCkDetailVOListBean o, int i) {
                                final ImageView simpleDraweeView = (ImageView) holder.getView(R.id.iv_goods_img);
                                ImageLoader.load(context,o.getPhoto_url(),simpleDraweeView);
                                if ("GIFT".equals(o.getItem_type()))
                                    holder.setText(R.id.goods_name,"【赠品】"+o.getGoods_name());
                                else
                                    holder.setText(R.id.goods_name, o.getGoods_name());
                                holder.setText(R.id.tv_num,"出库数量:" + o.getItem_qit()+o.getSpecific_name());
                            }
                        });
                    }
                });

            }
        });
    }
    /**
     * Filled only by successful responses, and each assignment replaces the previous list.
     */
    ArrayList<AlreadDeliverGoodsBean> alreadDeliverGoodsBeans;
    ArrayList<WaitCheXiaoBean> waitCheXiaoBeans;
    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // Responses whose status is not SUCCESS get only the base class handling above and change
        // nothing here.
        if ("SUCCESS".equals(response.getCallStatus())){
            if (requestId==180){
                // The data is turned back into JSON and parsed with a TypeToken because the
                // response holds it as an untyped object; the cast works because Gson builds an
                // ArrayList for a List type.
                waitCheXiaoBeans = (ArrayList<WaitCheXiaoBean>) gson.fromJson(gson.toJson(response.getData()),
                        new TypeToken<List<WaitCheXiaoBean>>(){}.getType());
                if (waitCheXiaoBeans!=null&&waitCheXiaoBeans.size()>0){
                    setWaitAdapter();
                }else {
                    // With nothing left to ship, both the ship button and the waiting-goods
                    // section are hidden, so the ship click cannot be reached from an empty list.
                    tv_chuku.setVisibility(View.GONE);
                    ll_ruku_goods.setVisibility(View.GONE);
                }
            }else if (requestId==190){
                alreadDeliverGoodsBeans = (ArrayList<AlreadDeliverGoodsBean>) gson.fromJson(gson.toJson(response.getData()),
                        new TypeToken<List<AlreadDeliverGoodsBean>>(){}.getType());
                if (alreadDeliverGoodsBeans!=null&&alreadDeliverGoodsBeans.size()>0){
                    deliverAdapter();
                }else {
                    // Only the shipped-records section is hidden; the waiting section is
                    // unaffected.
                    ll_ruku_recoder.setVisibility(View.GONE);
                }

            }else if (requestId==200){
                ToastManager.showShortCenterSuccessText(context,"出库成功!");
                EventBus.getDefault().post(new MessageEvent("ChuKuDetailAclvity2", null, 1));
                finish();
            }
        }
    }

    @Click(R.id.tv_chuku)
    void Click_tv_chuku(){
        // Builds the save body: plain items go straight into the detail list, while items of a
        // promotional group are collected per group under that group's promotionOrderId.
        ArrayList<HashMap> gysOrderCkPromotionList=new ArrayList();///出库促销明细
        ArrayList<HashMap> gysOrderCkDetailList=new ArrayList();///出库明细
        for (WaitCheXiaoBean  waitCheXiaoBean:waitCheXiaoBeans){
            boolean  is_promotion=false;
            // Here a group counts as promotional whenever its type description is non-null, even
            // if it is empty.
            if (waitCheXiaoBean.getPromotionOrderTypeDesc()!=null)
                is_promotion=true;
            ArrayList<HashMap> gysOrderCkDetailList2=new ArrayList();///出库促销明细
            HashMap  gysOrderCkDetailmap=new HashMap<>();
            // For example, a promotional group with two items and a plain group with three items
            // yield a detail list of three maps and a promotion list of one map holding two.
            for (WaitCheXiaoBean.GysGoodsStockVOListBean  gysGoodsStockVOListBean:waitCheXiaoBean.getGysGoodsStockVOList()){
                ArrayList<HashMap> gysCkQitDetailList=new ArrayList();///出库库位明细
                HashMap gysCkQitmap=new HashMap();
                gysCkQitmap.put("itemType",gysGoodsStockVOListBean.getItem_type());
                gysCkQitmap.put("itemId",gysGoodsStockVOListBean.getItem_id());
                gysCkQitmap.put("itemQit",gysGoodsStockVOListBean.getWait_delivery_qit());
                gysCkQitmap.put("isPromotionGoods",is_promotion?"Y":"N");
                // Each item carries an empty gysCkQitDetailList and its full waiting quantity, so
                // the whole remaining amount is submitted.
                gysCkQitmap.put("gysCkQitDetailList",gysCkQitDetailList);
                gysCkQitmap.put("historyGoodsId",gysGoodsStockVOListBean. getHistory_goods_id());
                gysCkQitmap.put("historyGoodsSalesId",gysGoodsStockVOListBean. getHistory_goods_sales_info_id());
                if(is_promotion)
                    gysOrderCkDetailList2.add(gysCkQitmap);
                else
                    gysOrderCkDetailList.add(gysCkQitmap);
            }
            // A promotional group with no items adds nothing, so the promotion list never holds an
            // empty group.
            if (is_promotion&&gysOrderCkDetailList2.size()>0){
                gysOrderCkDetailmap.put("promotionOrderId",waitCheXiaoBean.getPromotionOrderId());
                gysOrderCkDetailmap.put("gysOrderCkDetailList",gysOrderCkDetailList2);
                gysOrderCkPromotionList.add(gysOrderCkDetailmap);
            }
        }

        // A progress dialog that cannot be dismissed is shown before the request; the code-200
        // branch finishes the screen on success.
        showProgressDialogIsCancelable("",false);
        Map<String, Object> map = new HashMap<>();
        map.put("warehouseOutMainId", id);
        map.put("gysOrderCkDetailList", gysOrderCkDetailList);
        map.put("gysOrderCkPromotionList", gysOrderCkPromotionList);
        // The body pairs both lists with the record id, sent as warehouseOutMainId.
        httpRequest(this, "/orderCkDelivery/ajax/saveOrderCk.do", map, 200);
    }
}
