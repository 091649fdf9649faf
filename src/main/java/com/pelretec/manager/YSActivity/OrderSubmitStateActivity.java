/*
 * Confirmation screen shown after an order is placed; its title depends on two shared-preference
 * flags, with car sales checked before the on-behalf flag. Only the car-sales branch does work: it
 * shows its panel, wires two buttons and fetches the items waiting for delivery for the "out_id"
 * extra (request 180). A successful reply goes straight to Click_tv_chuku, which builds and posts
 * the warehouse-out save (request 200), and success there shows a toast. Opening this screen in
 * car-sales mode therefore loads and submits the stock-out with no user action.
 */
package com.pelretec.manager.YSActivity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.SharePrefUtil;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhactivity.PayOrderActivity_;
import com.pelretec.manager.dhapplication.Constants;
import com.pelretec.manager.dhbean.responsebean.WaitCheXiaoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;



@EActivity(R.layout.act_ordersubmitstate)
public class OrderSubmitStateActivity extends MyBaseActivity {

    @ViewById(R.id.ll_commmom_order)
    View ll_commmom_order;
    @ViewById(R.id.ll_daike_order)
    View ll_daike_order;
    @ViewById(R.id.tv_print)
    TextView tv_print;
    @ViewById(R.id.tv_complete)
    TextView tv_complete;
    @ViewById(R.id.tv_order_daike)
    TextView tv_order_daike;
    @ViewById(R.id.tv_continue)
    TextView tv_continue;
    @ViewById(R.id.tv_complete_order)
    TextView tv_complete_order;
    @ViewById(R.id.tv_pay)
    TextView tv_pay;

    private Long order_id;
    @ViewById(R.id.ll_chexiao_order)
    View ll_chexiao_order;
    @ViewById(R.id.tv_goto_chexiao)
    TextView tv_goto_chexiao;
    /**
     * Both flags are read once, when the activity object is constructed, defaulting to "N"; later
     * changes to the preferences are not seen by this instance.
     */
    String is_dkxd = SharePrefUtil.getString(context, Constants.SP_is_dkxd, "N");
    String isCarSales = SharePrefUtil.getString(context, Constants.SP_isCarSales, "N");
    @ViewById(R.id.tv_gotopay)
    TextView tv_gotopay;

    @AfterViews
    void initView(){
        if ("Y".equals(isCarSales)) {
            initTitle("车销下单成功");
            setCareSaleOrderListen();
        }else if ("Y".equals(is_dkxd)) {
            initTitle("代客下单成功");
            setDaiKeOrderListen();
        }else{
            initTitle("订单提交成功");
            setCommonOrderListen();
        }
        // Assigned after the listeners are attached, which works because the pay listener reads
        // order_id only when it is clicked.
        order_id = getIntent().getLongExtra("order_id",0l);
    }

    private void setCommonOrderListen() {
    }

    private void setDaiKeOrderListen() {
    }

    private void setCareSaleOrderListen() {
        ll_chexiao_order.setVisibility(View.VISIBLE);
        loadData();

        tv_goto_chexiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the car-sales flag, the on-behalf flag and the buyer id before returning
                // home, so the next order does not start in either mode.
                SharePrefUtil.saveString(context,Constants.SP_is_dkxd,"N");
                SharePrefUtil.saveString(context,Constants.SP_isCarSales,"N");
                SharePrefUtil.saveString(context,Constants.SP_BUYER_ID,null);
                startActivity(new Intent(context, ManageHomeActivity_.class));
                finish();
            }
        });

        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,PayOrderActivity_.class);
                intent.putExtra("order_id",order_id);
                startActivity(intent);
                finish();
            }
        });
    }
    private void loadData() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        // The record is looked up by the "out_id" extra, not by order_id; it is 0 when the extra
        // is absent.
        map.put("id", getIntent().getLongExtra("out_id",0l));
        httpRequest(this, "/orderCkDelivery/ajax/getWaitDeliveryItemList.do", map, 180);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus())) {
            // Request ids 180 and 200 separate the item fetch from the save that it triggers.
            if (requestId==180) {
                ArrayList<WaitCheXiaoBean> waitCheXiaoBeans = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<WaitCheXiaoBean>>() {
                }.getType());
                Click_tv_chuku(waitCheXiaoBeans);
            }
            if (requestId==200) {
                ToastManager.showShortCenterSuccessText(context,"出库成功");
            }
        }
    }

        /**
         * Splits the waiting items into two payload lists. Example: a bean with a description and
         * 2 stock entries plus a bean without one and 3 entries give one promotion group holding 2
         * item maps, and a plain list of 3 item maps. Both lists, keyed by the same out_id, are
         * posted together in one request.
         */
        void Click_tv_chuku(ArrayList<WaitCheXiaoBean> waitCheXiaoBeans){
            ArrayList<Map<String,Object>> gysOrderCkPromotionList = new ArrayList<>();
            ArrayList<Map<String,Object>> gysOrderCkDetailList = new ArrayList<>();
            // Promotion items are grouped per promotion order; all others go into the plain detail list
            for (WaitCheXiaoBean waitCheXiaoBean : waitCheXiaoBeans){
                boolean is_promotion;
                // Only null is tested, so a bean whose description is empty still counts as a
                // promotion.
                if (waitCheXiaoBean.getPromotionOrderTypeDesc()!=null) {
                    is_promotion=true;
                }else {
                    is_promotion=false;
                }
                // Created fresh for each bean, so every promotion group keeps its own item list
                // and wrapper map.
                ArrayList<Map<String,Object>> gysOrderCkDetailList2 = new ArrayList<>();
                Map<String,Object> gysOrderCkDetailmap = new HashMap<>();
                for (WaitCheXiaoBean.GysGoodsStockVOListBean gysGoodsStockVOListBean : waitCheXiaoBean.getGysGoodsStockVOList()) {
                    ArrayList<Map<String,Object>> gysCkQitDetailList = new ArrayList<>();
                    Map<String,Object> gysCkQitmap = new HashMap<>();
                    gysCkQitmap.put("itemType",gysGoodsStockVOListBean.getItem_type());
                    gysCkQitmap.put("itemId",gysGoodsStockVOListBean.getItem_id());
                    gysCkQitmap.put("itemQit",gysGoodsStockVOListBean.getWait_delivery_qit());
                    gysCkQitmap.put("isPromotionGoods",is_promotion?"Y":"N");
                    // This list is always empty; the key is still sent with each item.
                    gysCkQitmap.put("gysCkQitDetailList",gysCkQitDetailList);
                    gysCkQitmap.put("historyGoodsId",gysGoodsStockVOListBean.getHistory_goods_id());
                    gysCkQitmap.put("historyGoodsSalesId",gysGoodsStockVOListBean.getHistory_goods_sales_info_id());
                    if (is_promotion) {
                        gysOrderCkDetailList2.add(gysCkQitmap);
                    }else {
                        gysOrderCkDetailList.add(gysCkQitmap);
                    }
                }
                // A promotion bean with no stock entries adds nothing to either list.
                if (is_promotion!=false&&gysOrderCkDetailList2.size()>0) {
                    gysOrderCkDetailmap.put("promotionOrderId",waitCheXiaoBean.getPromotionOrderId());
                    gysOrderCkDetailmap.put("gysOrderCkDetailList",gysOrderCkDetailList2);
                    gysOrderCkPromotionList.add(gysOrderCkDetailmap);
                }
            }
            showProgressDialogIsCancelable("", false);
            Map<String, Object> map = new HashMap<>();
            map.put("warehouseOutMainId",getIntent().getLongExtra("out_id",0l));
            map.put("gysOrderCkDetailList",gysOrderCkDetailList);
            map.put("gysOrderCkPromotionList",gysOrderCkPromotionList);
            httpRequest(this, "/orderCkDelivery/ajax/saveOrderCk.do", map, 200);

        }

}
