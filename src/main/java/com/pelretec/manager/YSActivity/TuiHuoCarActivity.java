/*
 * Shows a buyer's return cart, grouped by order, and lets the user tick items, change per-unit
 * return prices and quantities, delete items, or submit the ticked items for confirmation. Every
 * onResume reloads the cart from the server (request 188), replaces the shared orderVOs list and
 * calls setData to refresh headers and the list. Edits and deletes go to the update endpoint
 * (205), whose success triggers another reload. Submitting (201) builds one parameter map per
 * order, stores that list on ConfirmTuiHuoActivity through its static setter and opens that
 * screen. The isComplete flag switches the bottom button between submit and delete mode, and it
 * also decides whether item input rows are shown.
 */
package com.pelretec.manager.YSActivity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhbean.responsebean.ConfirmTuiHuoDetailBean;
import com.pelretec.manager.dhbean.responsebean.ContactOrderBean;
import com.pelretec.manager.dhbean.responsebean.GoodsSalesInfoBean;
import com.pelretec.manager.dhbean.responsebean.PtItemVOBean;
import com.pelretec.manager.dhutils.FrescoUtil;
import com.pelretec.manager.dhutils.StatusBarUtils;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Both adapters are inner classes so their click handlers can read isComplete, call updateNum and
 * keep the two select-all check boxes in step with the item flags.
 */
@EActivity(R.layout.act_tuihuo_car)
public class TuiHuoCarActivity extends MyBaseActivity {


    @ViewById(R.id.ll_emptypage)
    View ll_emptypage;
    @ViewById(R.id.ll_content)
    View ll_content;

    @ViewById(R.id.rc_shopping_cart)
    RecyclerView rc_shopping_cart;
    @ViewById(R.id.cb_allChecked)
    CheckBox cb_allChecked;
    @ViewById(R.id.tv_total_amount)
    TextView tv_total_amount;
    @ViewById(R.id.cb_top)
    CheckBox cbTop;
    @ViewById(R.id.txt_right)
    TextView txt_right;
    @ViewById(R.id.tv_submit)
    TextView tv_submit;

    /**
     * Read from the launching intent; it is 0 when the extra is missing, and that 0 is sent as
     * buyerId.
     */
    long buyer_id;

    /**
     * Last cart loaded by request 188; it stays null until the first successful load, and every
     * select-all, delete and submit path walks its order list.
     */
    ConfirmTuiHuoDetailBean confirmTuiHuoDetailBean;
    /**
     * Raw list of per-order maps built by submit; the same instance is handed to
     * ConfirmTuiHuoActivity when request 201 succeeds.
     */
    ArrayList paramList;

    /*购物车分组集合*/
    ArrayList<ContactOrderBean> orderVOs = new ArrayList<>();

    /**
     * False means normal mode (button submits), true means edit mode (button deletes and quantity
     * rows are visible).
     */
    boolean isComplete = false;

    @AfterViews
    void initView() {

        StatusBarUtils.setWindowStatusBarColor(TuiHuoCarActivity.this, R.color.color_1e);
        initTitle("退货单");

        // Read once in initView, so it stays fixed for the whole life of this activity.
        buyer_id = getIntent().getLongExtra("buyer_id", 0);
        txt_right.setVisibility(View.VISIBLE);
        rc_shopping_cart.setLayoutManager(new WrapContentLinearLayoutManager(context));
        // The adapter keeps a reference to orderVOs, so reloads must change that list in place
        // rather than assign a new one.
        rc_shopping_cart.setAdapter(new CXGoodsAdapter(context, R.layout.item_tuihuo_shopcar, orderVOs));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here means returning from the confirm screen shows the cart as the server now
        // holds it.
        queryShopCart();
    }

    private void setData() {
        // Both labels are chosen from isComplete, so setData must run after each toggle for the
        // button to match the mode.
        txt_right.setText(!isComplete ? "编辑" : "完成");
        tv_submit.setText(!isComplete ? "提交" : "删除");
        tv_submit.setBackgroundResource(!isComplete ? R.color.color_1e : R.color.orange);
        // Both select-all boxes are cleared on every refresh, even when the items that come back
        // are still ticked.
        cbTop.setChecked(false);
        cb_allChecked.setChecked(false);

        // An empty order list counts as empty, so the edit toggle is hidden and there is nothing
        // to edit.
        if (confirmTuiHuoDetailBean == null || confirmTuiHuoDetailBean.getOrderVOs().size() == 0) {
            ll_emptypage.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.GONE);
            txt_right.setVisibility(View.GONE);
        } else {
            ll_emptypage.setVisibility(View.GONE);
            ll_content.setVisibility(View.VISIBLE);
            txt_right.setVisibility(View.VISIBLE);
        }

        //设置头部数据
        if (confirmTuiHuoDetailBean != null) {
            cbTop.setText(confirmTuiHuoDetailBean.getBuyerName());
            // ROUND_DOWN truncates instead of rounding, so 12.349 shows as 12.34. A missing total
            // shows as 0.00.
            tv_total_amount.setText(confirmTuiHuoDetailBean.getAmountTotal() != null ? confirmTuiHuoDetailBean.getAmountTotal().setScale(2, BigDecimal.ROUND_DOWN) + "" : "0.00");
        }

        rc_shopping_cart.getAdapter().notifyDataSetChanged();

    }


    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestcode) {
        super.onHttpRequestResult(response, requestcode);
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestcode == 188) {
                // The response data is serialised back to JSON and parsed again with a TypeToken
                // to get a typed ConfirmTuiHuoDetailBean.
                String json = gson.toJson(response.getData());
                this.confirmTuiHuoDetailBean = gson.fromJson(json, new TypeToken<ConfirmTuiHuoDetailBean>() {
                }.getType());
                // Clear plus addAll keeps the adapter's list instance; after this, setData calls
                // notifyDataSetChanged to redraw.
                orderVOs.clear();
                orderVOs.addAll(confirmTuiHuoDetailBean.getOrderVOs());
                setData();

            } else if (requestcode == 201) {
                String json = gson.toJson(response.getData());
                ConfirmTuiHuoDetailBean tuiHuoDetailBean = gson.fromJson(json, new TypeToken<ConfirmTuiHuoDetailBean>() {
                }.getType());
                Intent intent = new Intent(context, ConfirmTuiHuoActivity_.class);
                intent.putExtra("info", tuiHuoDetailBean);
                // The parameter list goes through a static setter before startActivity, so the
                // next screen can read it; only the returned bean travels in the intent.
                ConfirmTuiHuoActivity.setParamList(paramList);
                startActivity(intent);
            } else if (requestcode == 205) {
                // Any successful update or delete reloads the cart, and the reload in turn resets
                // the check boxes through setData.
                queryShopCart();
            }
        }
    }

    @Click(R.id.ib_right)
    void ib_right() {
        // Flipping the mode only re-renders locally; no request is sent.
        isComplete = !isComplete;
        setData();
    }

    @Click(R.id.tv_submit)
    void tv_submit() {
        if (isComplete) {
            delete();
        } else {
            //下单
            submit();
        }
    }

    //请求购物车数据
    void queryShopCart() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> reqParam = new HashMap<>();
        reqParam.put("buyerId", buyer_id);
        httpRequest(this, "/v1/rejected/getRejectedShopCart.do", reqParam, 188);
    }

    private void delete() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // When the select-all box is ticked, a single ALLDELETE request for the buyer is sent and
        // no item list is built.
        if (cb_allChecked.isChecked()) {
            params.put("buyerId", buyer_id);
            params.put("update_shopcart_type", "ALLDELETE");
        } else {
            List list = new ArrayList();
            // Each ticked item adds a goodsId/orderId pair, so an item that appears under two
            // orders gives two entries.
            for (ContactOrderBean orderVOBean : confirmTuiHuoDetailBean.getOrderVOs()) {
                for (PtItemVOBean ptItemVOBean : orderVOBean.getPtItemVOs()) {
                    if (ptItemVOBean.isChecked()) {
                        Map map = new ArrayMap();
                        map.put("goodsId", ptItemVOBean.getGoodsId());
                        map.put("orderId", orderVOBean.getId());
                        list.add(map);
                    }
                }
            }

            // Nothing ticked means no request and no progress dialog, just a toast.
            if (list.size() <= 0) {
                ToastManager.showShortText(context, "请选择要删除的商品");
                return;
            }
            params.put("buyerId", buyer_id);
            params.put("update_shopcart_type", "DELETE");
            params.put("items", list);
        }

        showProgressDialogIsCancelable("", false);
        httpRequest(this, "/v1/rejected/updateRejectedShopCart.do", params, 205);

    }




    /**
     * Sends a one-item UPDATE for a single sales-unit row; numPrice is null for quantity changes,
     * which keeps the current buy price, and it is the typed text when the price dialog is
     * confirmed.
     */
    private void updateNum(GoodsSalesInfoBean goodsSalesInfoBean, String numPrice) {
        List list = new ArrayList();
        Map<String, Object> itemsMap = new HashMap<>();
        itemsMap.put("id", goodsSalesInfoBean.getShopcartId());
        if (numPrice == null) {
            itemsMap.put("sales_price", goodsSalesInfoBean.getBuyPrice());
        } else {
            itemsMap.put("sales_price", numPrice);
        }
        // The quantity is sent in base units: salesUnit 12 with inputNum 3 gives qit 36.
        itemsMap.put("qit", goodsSalesInfoBean.getSalesUnit() * goodsSalesInfoBean.getInputNum());
        list.add(itemsMap);

        Map<String, Object> reqParam = new HashMap<>();
        reqParam.put("buyerId", buyer_id);
        reqParam.put("update_shopcart_type", "UPDATE");
        reqParam.put("items", list);
        showProgressDialogIsCancelable("", false);
        httpRequest(this, "/v1/rejected/updateRejectedShopCart.do", reqParam, 205);
    }

    private void submit() {
        // A new list is built on every submit, so the list passed earlier to the confirm screen is
        // left as it was.
        paramList = new ArrayList();
        for (ContactOrderBean orderVOBean : confirmTuiHuoDetailBean.getOrderVOs()) {
            ArrayList orderList = new ArrayList();
            for (PtItemVOBean ptItemVOBean : orderVOBean.getPtItemVOs()) {
                if (ptItemVOBean.isChecked()) {
                    for (GoodsSalesInfoBean goodsSalesInfoBean : ptItemVOBean.getGoodsSalesInfos()) {
                        // Sales-unit rows with a zero base-unit quantity are skipped, so a ticked
                        // item whose quantities are all zero adds nothing.
                        if (goodsSalesInfoBean.getSalesUnit() * goodsSalesInfoBean.getInputNum() > 0) {
                            Map goodsMap = new HashMap();
                            goodsMap.put("goodsQit", goodsSalesInfoBean.getSalesUnit() * goodsSalesInfoBean.getInputNum());
                            // goodsktQit is the item's full returnable amount, repeated on each of
                            // its sales-unit rows.
                            goodsMap.put("goodsktQit", ptItemVOBean.getGoodsQit());
                            goodsMap.put("goodsPrice", goodsSalesInfoBean.getBuyPrice());
                            goodsMap.put("goodsId", goodsSalesInfoBean.getHistoryGoodsId());
                            goodsMap.put("goodsSalesInfoId", goodsSalesInfoBean.getId());
                            goodsMap.put("goodsType", ptItemVOBean.getGoodsType());
                            goodsMap.put("promotionId", ptItemVOBean.getPromotionId());
                            orderList.add(goodsMap);
                        }
                    }
                }
            }
            // Orders that end up with no goods are left out entirely rather than sent with an
            // empty goodsVOs list.
            if (orderList.size() > 0) {
                Map<String, Object> reqParam = new HashMap<>();
                reqParam.put("orderId", orderVOBean.getId());
                // buyerId here comes from the loaded cart, not from the intent extra used by the
                // other requests.
                reqParam.put("buyerId", confirmTuiHuoDetailBean.getBuyerId());
                reqParam.put("goodsVOs", orderList);
                paramList.add(reqParam);
            }
        }
        // An empty list covers both the nothing-ticked case and the all-zero-quantity case, so
        // both give the same toast.
        if (paramList.size() > 0) {
            showProgressDialogIsCancelable("", false);
            httpRequest(this, "/v1/rejected/confirmRejectedForBuyNow.do", paramList, 201);
        } else {
            ToastManager.showShortText(context, "退货数量不能为0!");
        }
    }


    /*全选 删除*/
    @Click(R.id.cb_allChecked)
    void cb_allChecked() {
        boolean isChecked = cb_allChecked.isChecked();
        // The two select-all boxes mirror each other; ticking either one ticks or clears every
        // item across all orders.
        cbTop.setChecked(isChecked);
        for (ContactOrderBean orderVOBean : confirmTuiHuoDetailBean.getOrderVOs()) {
            for (PtItemVOBean ptItemVOBean : orderVOBean.getPtItemVOs()) {
                ptItemVOBean.setChecked(isChecked);
            }
        }
        // The list is redrawn so each item check box rebinds from its bean's flag.
        rc_shopping_cart.getAdapter().notifyDataSetChanged();
    }

    /*全选 下单*/
    @Click(R.id.cb_top)
    void cb_cb_top() {
        boolean isChecked = cbTop.isChecked();
        cb_allChecked.setChecked(isChecked);
        for (ContactOrderBean orderVOBean : confirmTuiHuoDetailBean.getOrderVOs()) {
            for (PtItemVOBean ptItemVOBean : orderVOBean.getPtItemVOs()) {
                ptItemVOBean.setChecked(isChecked);
            }
        }
        rc_shopping_cart.getAdapter().notifyDataSetChanged();
    }

    /*检查是否全选*/
    private boolean checkIsAllChecked() {
        // Returns false on the first unticked item; with no orders or no items it returns true.
        for (ContactOrderBean orderVOBean : confirmTuiHuoDetailBean.getOrderVOs()) {
            for (PtItemVOBean ptItemVOBean : orderVOBean.getPtItemVOs()) {
                if (!ptItemVOBean.isChecked()) {
                    return false;
                }
            }
        }
        return true;
    }


    /*购物车*/
    class CXGoodsAdapter extends CommonAdapter {

        private Context context;

        public CXGoodsAdapter(Context context, int viewId, List datas) {
            super(context, viewId, datas);
            this.context = context;
        }

        @Override
        protected void convert(ViewHolder holder, Object item, int position) {
            // Each bind of an order row creates a new inner adapter over that order's items, so
            // the items are rebuilt whenever the outer list is redrawn.
            final ContactOrderBean orderVOBean = (ContactOrderBean) item;
            holder.setText(R.id.ordre_num, "订单编号：" + orderVOBean.getOrder_no());
            holder.setText(R.id.order_time, orderVOBean.getCreate_time());
            RecyclerView rc_groupgoods = holder.getView(R.id.rc_groupgoods);
            rc_groupgoods.setLayoutManager(new WrapContentLinearLayoutManager(context));
            rc_groupgoods.setAdapter(new PTGoodsAdapter(context, R.layout.item_choose_goods, orderVOBean.getPtItemVOs()));
        }
    }

    /*购物车 商品 item*/
    class PTGoodsAdapter extends CommonAdapter {

        private Context context;

        public PTGoodsAdapter(Context context, int viewId, List datas) {
            super(context, viewId, datas);
            this.context = context;
        }

        @Override
        protected void convert(ViewHolder holder, Object item, int position) {
            final PtItemVOBean ptItemVOBean = (PtItemVOBean) item;

            final CheckBox cb_checked = holder.getView(R.id.cb_checked);
            cb_checked.setChecked(ptItemVOBean.isChecked());
            // A click listener reads the box state after the click, so binding with setChecked
            // never fires it.
            cb_checked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = cb_checked.isChecked();
                    ptItemVOBean.setChecked(isChecked);
                    if (isChecked) {
                        // Ticking an item sets both header boxes only if every item is now ticked;
                        // unticking any item clears both.
                        cb_allChecked.setChecked(checkIsAllChecked());
                        cbTop.setChecked(checkIsAllChecked());
                    } else {
                        cb_allChecked.setChecked(false);
                        cbTop.setChecked(false);
                    }
                }
            });

            RecyclerView rv_danjia = holder.getView(R.id.rv_danjia);

            SimpleDraweeView iv_goods_img = holder.getView(R.id.iv_goods_img);
            // Only the first photo is shown; a null or empty photo list passes null to FrescoUtil.
            FrescoUtil.setImage(iv_goods_img, (ptItemVOBean.getPhotoList() != null && ptItemVOBean.getPhotoList().size() > 0) ? (String) ptItemVOBean.getPhotoList().get(0) : null);
            holder.getView(R.id.ll_item_money).setVisibility(View.VISIBLE);
            // Gift items always show a zero amount and, in the price rows, have no price-change
            // button.
            if ("GIFT".equals(ptItemVOBean.getGoodsType())) {
                holder.setText(R.id.goods_name, "【赠品】" + ptItemVOBean.getGoodsName());
                holder.setText(R.id.tv_tuihuo_money, "¥0.00");
            } else {
                holder.setText(R.id.goods_name, ptItemVOBean.getGoodsName());
                // The same truncation to two places as the header total is used here and in the
                // price rows below.
                holder.setText(R.id.tv_tuihuo_money, "¥" + ptItemVOBean.getGoodsAmount().setScale(2, BigDecimal.ROUND_DOWN));
            }
            holder.setText(R.id.goods_unit, "单位换算：" + ptItemVOBean.getGoodsSpecificConversion());
            holder.setText(R.id.goods_qit, "可退数量：" + ptItemVOBean.getGoodsQitType());
            TextView tv_chooses_num = holder.getView(R.id.tv_chooses_num);
            tv_chooses_num.setVisibility(View.VISIBLE);
            tv_chooses_num.setText("已选数量：" + ptItemVOBean.getGoodsYtQitType());

            // The quantity input area is shown only in edit mode; the redraw after a toggle
            // rebinds these rows.
            holder.setVisible(R.id.ll_bottom_input, isComplete);
            rv_danjia.setLayoutManager(new WrapContentLinearLayoutManager(context));
            rv_danjia.setAdapter(new CommonAdapter<GoodsSalesInfoBean>(context, R.layout.item_update_goods_price, ptItemVOBean.getGoodsSalesInfos()) {
                @Override
                protected void convert(ViewHolder viewHolder, final GoodsSalesInfoBean s, int position) {
                    if ("GIFT".equals(ptItemVOBean.getGoodsType())) {
                        viewHolder.setText(R.id.tv_price, "¥0.00/" + s.getPackageSpecific());
                        viewHolder.setVisible(R.id.tv_change_price, false);
                    } else {
                        viewHolder.setVisible(R.id.tv_change_price, true);
                        viewHolder.setText(R.id.tv_price, "¥" + s.getBuyPrice().setScale(2, BigDecimal.ROUND_DOWN) + "/" + s.getPackageSpecific());
                        viewHolder.setOnClickListener(R.id.tv_change_price, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new MaterialDialog.Builder(context)
                                        .title("修改退货单价")
                                        .content("当前退货单价(" + "¥" + s.getBuyPrice().setScale(2, BigDecimal.ROUND_DOWN) + "/" + s.getPackageSpecific() + ")")
                                        .inputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                                        .negativeText("取消")
                                        .positiveText("确定")
                                        .input("请输修改后的退货单价,不能为空", s.getBuyPrice().setScale(2, BigDecimal.ROUND_DOWN) + "", false, new MaterialDialog.InputCallback() {
                                            @Override
                                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                                updateNum(s, input.toString());
                                            }
                                        })
                                        .show();
                            }
                        });
                    }
                }
            });

            // Every bind resets each row's inputNum to the server quantity, so local counts never
            // outlive a redraw; each +/- change is sent at once for that reason.
            for (GoodsSalesInfoBean goodsSalesInfoBean : ptItemVOBean.getGoodsSalesInfos()) {
                goodsSalesInfoBean.setInputNum(goodsSalesInfoBean.getSalesQit());
            }

            RecyclerView rv_num = holder.getView(R.id.rv_num);
            // Sales-unit rows are laid out two per line.
            rv_num.setLayoutManager(new GridLayoutManager(context, 2));
            rv_num.setAdapter(new CommonAdapter<GoodsSalesInfoBean>(context, R.layout.item_guide, ptItemVOBean.getGoodsSalesInfos()) {
                @Override
                protected void convert(ViewHolder viewHolder, final GoodsSalesInfoBean goodsSalesInfoBean, int position) {
                    viewHolder.setText(R.id.tv_unit, "" + goodsSalesInfoBean.getPackageSpecific());
                    final TextView tv_num = viewHolder.getView(R.id.tv_goodsnum);
                    tv_num.setText(goodsSalesInfoBean.getInputNum() + "");
                    viewHolder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The count is parsed from the shown text rather than the bean; at 0
                            // the minus button does nothing, so counts never go negative.
                            if (!TextUtils.isEmpty(tv_num.getText().toString().trim())) {
                                int oldNum = Integer.parseInt(tv_num.getText().toString());
                                if (oldNum > 0) {
                                    tv_num.setText((oldNum - 1) + "");
                                    goodsSalesInfoBean.setInputNum(oldNum - 1);
                                    updateNum(goodsSalesInfoBean, null);
                                }
                            }
                        }
                    });

                    viewHolder.setOnClickListener(R.id.iv_add, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(tv_num.getText().toString().trim())) {
                                int oldNum = Integer.parseInt(tv_num.getText().toString());
                                // The new count is set first so the loop below can check the total
                                // across all sales units of this item against goodsQit.
                                goodsSalesInfoBean.setInputNum(oldNum + 1);
                                int number = 0;
                                for (GoodsSalesInfoBean salesInfoBean : ptItemVOBean.getGoodsSalesInfos()) {
                                    number += salesInfoBean.getSalesUnit() * salesInfoBean.getInputNum();
                                }
                                // Example: goodsQit 10 with a 6-unit box at 1 and single units at
                                // 3 gives 9; one more box makes 6*2+3 = 15 > 10, so the count goes
                                // back and a toast shows. One more single unit gives exactly 10,
                                // which is allowed.
                                if (number > ptItemVOBean.getGoodsQit()) {
                                    goodsSalesInfoBean.setInputNum(oldNum);
                                    ToastManager.showShortCenterText(context, "不能超过可退数量,请重新调整数量!");
                                } else {
                                    // The shown text changes only on the accepted path, and then
                                    // the update request is sent.
                                    tv_num.setText((oldNum + 1) + "");
                                    updateNum(goodsSalesInfoBean, null);
                                }
                            }
                        }
                    });

                }
            });
        }

    }

}
