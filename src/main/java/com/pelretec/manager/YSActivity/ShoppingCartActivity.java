/*
 * Shows a shopping cart and lets the user check, delete and settle its items. onResume leaves edit
 * mode and queries the cart. Each HTTP result comes back through onHttpRequestResult by request
 * id, replaces soppingCart and calls refreshAdapter, which rebuilds every list, total and button
 * from it. Item adapters report changes through mHandler messages that carry a SerializableMap,
 * and the handler forwards each map to one of two update endpoints. The is_compile flag switches
 * between checkout mode, where check changes go to the server, and edit mode, where checks stay
 * local and only pick items for deletion.
 */
package com.pelretec.manager.YSActivity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhactivity.SubmitOrderActivity_;
import com.pelretec.manager.dhadapter.ShopcartInvaildSingleSaleAdapter;
import com.pelretec.manager.dhadapter.ShopcartInvaildZHGroupAdapter;
import com.pelretec.manager.dhadapter.ShopcartSingleSaleAdapter;
import com.pelretec.manager.dhadapter.ShopcartZHGroupAdapter;
import com.pelretec.manager.dhadapter.ShoppingCartGift;
import com.pelretec.manager.dhadapter.ShoppingCartGoods;
import com.pelretec.manager.dhadapter.ShoppingCartInvaildGoods;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.SerializableMap;
import com.pelretec.manager.dhbean.requestbean.ReqShoppingCartBean;
import com.pelretec.manager.dhbean.responsebean.DPPromotionDetailUpdateBean;
import com.pelretec.manager.dhbean.responsebean.ShoppingCartGoodsAndGift;
import com.pelretec.manager.dhbean.responsebean.SoppingCart;
import com.pelretec.manager.dhbean.responsebean.ZHPromotionGoodsDetailUpdateBean;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.fragment_shoppingcart)
public class ShoppingCartActivity extends MyBaseActivity {


    /**
     * Stays null until the first query result, so click handlers that read it must return early
     * before any data exists.
     */
    private SoppingCart soppingCart;
    /**
     * The valid cart sections are single goods, order-level gifts, dp lists and group lists. Each
     * one gets a new adapter on every refreshAdapter call.
     */
    @ViewById(R.id.rc_shopping_cart)
    RecyclerView rcShoppingCart;
    @ViewById(R.id.rc_order_gift)
    RecyclerView rc_order_gift;
    @ViewById(R.id.rc_shopping_cart_dp)
    RecyclerView rc_shopping_cart_dp;
    @ViewById(R.id.rc_shopping_cart_group)
    RecyclerView rc_shopping_cart_group;
    @ViewById(R.id.tv_pieces)
    TextView tvPieces;
    @ViewById(R.id.cb_allChecked)
    CheckBox cbAllChecked;
    @ViewById(R.id.ll_emptypage)
    LinearLayout ll_emptypage;
    @ViewById(R.id.ll_content)
    LinearLayout ll_content;
    @ViewById(R.id.tv_total_amount)
    TextView tv_total_amount;
    @ViewById(R.id.tv_settlement)
    TextView tv_settlement;
    @ViewById(R.id.tv_money_desc)
    TextView tv_money_desc;
    @ViewById(R.id.ib_back)
    ImageButton ib_back;
    @ViewById(R.id.tv_title)
    TextView tv_title;
    @ViewById(R.id.txt_right)
    TextView txt_right;
    /**
     * The invalid sections are bound only when the response contains the matching list. Otherwise
     * they keep whatever adapter they had before.
     */
    @ViewById(R.id.rc_invaild_shopping_cart)
    RecyclerView rc_invaild_shopping_cart;
    @ViewById(R.id.rc_invaild_shopping_cart_dp)
    RecyclerView rc_invaild_shopping_cart_dp;
    @ViewById(R.id.rc_invaild_shopping_cart_group)
    RecyclerView rc_invaild_shopping_cart_group;
    /**
     * cbTop mirrors cbAllChecked, since each click listener copies its state to the other. It also
     * shows the cart's gys_name as its label.
     */
    @ViewById(R.id.cb_top)
    CheckBox cbTop;
    /**
     * Holds the last map received by the handler for the promotion endpoint (request 105). It is
     * only written, then sent at once.
     */
    private Map<String, Object> map_addShop;
    /**
     * Holds the last map the handler forwarded to updateShopCart.do (request 182).
     */
    private Map<String, Object> update_shopcartMap;
    /**
     * True while the cart is in edit (delete) mode. Click_txt_right sets it, and restoreState
     * clears it when a query result or onResume arrives. Every item adapter receives it, so item
     * views know which mode they are drawing.
     */
    private boolean is_compile = false;
    @ViewById(R.id.tv_alert)
    TextView tv_alert;

    /**
     * The Handler is built on the thread that creates the activity, the main thread, so
     * handleMessage may touch views directly. Messages 321, 456 and 963 go to updateShopCart.do,
     * and 101, 369 and 852 go to the promotion endpoint. Message 0 clears both select-all boxes,
     * and message 1 recomputes them. Each map-carrying message must hold a SerializableMap under
     * the key "map" in its data Bundle.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 321) {
                SerializableMap map = (SerializableMap) msg.getData()
                        .get("map");
                update_shopcartMap = map.getMap();
                updatePromotionShopCart1(update_shopcartMap);
            } else if (msg.what == 456) {
                SerializableMap map = (SerializableMap) msg.getData()
                        .get("map");
                update_shopcartMap = map.getMap();
                updatePromotionShopCart1(update_shopcartMap);
            } else if (msg.what == 101) {
                SerializableMap map = (SerializableMap) msg.getData()
                        .get("map");
                map_addShop = map.getMap();
                // This path ends in request 105, whose success only triggers a fresh query and so
                // a full redraw.
                updatePromotionShopCart(map_addShop);
            } else if (msg.what == 963) {
                SerializableMap map = (SerializableMap) msg.getData()
                        .get("map");
                update_shopcartMap = map.getMap();
                updatePromotionShopCart1(update_shopcartMap);
            } else if (msg.what == 369) {
                SerializableMap map = (SerializableMap) msg.getData()
                        .get("map");
                map_addShop = map.getMap();
                updatePromotionShopCart(map_addShop);
            } else if (msg.what == 852) {
                SerializableMap map = (SerializableMap) msg.getData()
                        .get("map");
                map_addShop = map.getMap();
                updatePromotionShopCart(map_addShop);
            } else if (msg.what == 0) {
                // This only clears the two boxes. It changes no item status and sends no request.
                cbAllChecked.setChecked(false);
                cbTop.setChecked(false);
            } else if (msg.what == 1) {
                checkIsALlcheck();
            }
        }
    };

    /**
     * Sets both boxes to checked only when no item in the three valid lists has status "UNCHECK".
     * Any other value, null included, counts as checked, so empty lists give true. Invalid lists
     * are not looked at. soppingCart must be non-null, which holds because adapters exist only
     * after a result has arrived.
     */
    private void checkIsALlcheck() {
        boolean isAllCheck = true;
        for (int i = 0; i < soppingCart.getShopcart_goods_list().size(); i++) {
            if ("UNCHECK".equals(soppingCart.getShopcart_goods_list().get(i).getCheckStatus())) {
                isAllCheck = false;
                break;
            }
        }
        for (int i = 0; i < soppingCart.getZh_shopcart_list().size(); i++) {
            if ("UNCHECK".equals(soppingCart.getZh_shopcart_list().get(i).getCheck_status())) {
                isAllCheck = false;
                break;
            }
        }
        for (int i = 0; i < soppingCart.getDp_shopcart_list().size(); i++) {
            if ("UNCHECK".equals(soppingCart.getDp_shopcart_list().get(i).getCheck_status())) {
                isAllCheck = false;
                break;
            }
        }
        cbAllChecked.setChecked(isAllCheck);
        cbTop.setChecked(isAllCheck);

    }

    /**
     * Runs once after the views are bound, before the first onResume. It wires the checkbox
     * listeners only once, so they are not stacked on every resume.
     */
    @AfterViews
    void initView() {
        tv_title.setText("进货单");
        txt_right.setText("编辑");
        setCheckedListen();
    }

    /**
     * Every return to this screen leaves edit mode and reloads the cart, so local edit-mode checks
     * are dropped and prices are fetched again.
     */
    @Override
    public void onResume() {
        super.onResume();
        restoreState();
        queryShopCart();
    }

    private void setCheckedListen() {
        // Click listeners, not checked-change listeners, are used, so the setChecked calls in
        // refreshAdapter and the handler never call allCheck and never send another request.
        cbAllChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbTop.setChecked(cbAllChecked.isChecked());
                allCheck();
            }
        });

        cbTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbAllChecked.setChecked(cbTop.isChecked());
                allCheck();
            }
        });
    }

    /**
     * Outside edit mode this sends ALLCHECK or ALLUNCHECK and waits for the server's cart in
     * request 182 before anything is redrawn. In edit mode it only changes local statuses.
     * soppingCart is non-null there because edit mode can be entered only after data exists.
     */
    private void allCheck() {
        Map<String, Object> map = new HashMap<>();
        if (!is_compile) {
            map.put("update_shopcart_type", cbAllChecked.isChecked() ? "ALLCHECK" : "ALLUNCHECK");
            updatePromotionShopCart1(map);
        } else {
            for (int i = 0; i < soppingCart.getShopcart_goods_list().size(); i++) {
                soppingCart.getShopcart_goods_list().get(i).setCheckStatus(cbAllChecked.isChecked() ? "CHECK" : "UNCHECK");
            }
            for (int i = 0; i < soppingCart.getZh_shopcart_list().size(); i++) {
                soppingCart.getZh_shopcart_list().get(i).setCheck_status(cbAllChecked.isChecked() ? "CHECK" : "UNCHECK");
            }
            for (int i = 0; i < soppingCart.getDp_shopcart_list().size(); i++) {
                soppingCart.getDp_shopcart_list().get(i).setCheck_status(cbAllChecked.isChecked() ? "CHECK" : "UNCHECK");
            }
            // is_all_check is set too, because refreshAdapter resets both boxes from it and would
            // otherwise undo the user's click.
            soppingCart.setIs_all_check(cbAllChecked.isChecked() ? "Y" : "N");
            refreshAdapter();
        }
    }

    /**
     * Shows a progress dialog that cannot be cancelled. Result 182 replaces the whole cart with
     * the server's response.
     */
    private void updatePromotionShopCart1(Map<String, Object> obj) {
        showProgressDialogIsCancelable("", false);
        httpRequest(this, "/v2/shopcart/updateShopCart.do", obj, 182);
    }

    /**
     * Result 105 ignores the response body, and on success it reloads the cart through
     * queryShopCart.
     */
    void updatePromotionShopCart(Map<String, Object> obj) {
        showProgressDialogIsCancelable("", false);
        httpRequest(this, "/v1/promotionShopcart/updatePromotionShopCart.do", obj, 105);
    }

    /**
     * Sends empty parameters and shows no progress dialog. Result 188 replaces the cart and ends
     * edit mode.
     */
    void queryShopCart() {
        Map<String, Object> map = new HashMap<>();
        httpRequest(this, "/v1/shopcart/queryShopCartList.do", map, 188);
    }

    /**
     * Resets the labels and the mode but not the settlement button colour. refreshAdapter sets
     * that after the query returns.
     */
    private void restoreState() {
        txt_right.setText("编辑");
        tv_settlement.setText("结算");
        is_compile = false;
    }

    @Click(R.id.ib_back)
    void Click_ib_back() {
        finish();
    }

    /**
     * Toggles edit mode. Entering it relabels the buttons, unchecks every valid item locally,
     * empties the gift lists and redraws. Leaving it re-queries the cart. is_compile stays true
     * until that result arrives and restoreState clears it.
     */
    @Click(R.id.txt_right)
    void Click_txt_right() {
        if (soppingCart == null) {
            return;
        }
        // Both labels are read from the old value of is_compile before it flips. Going from false
        // gives the "完成" and "删除" labels.
        txt_right.setText(is_compile ? "编辑" : "完成");
        tv_settlement.setText(is_compile ? "结算" : "删除");
        // Outside edit mode the button follows the cart's settlement flag. In edit mode it is
        // always enabled, because it deletes.
        if (!is_compile) {
            if ("Y".equals(soppingCart.getIs_allowed_settlement())) {
                tv_settlement.setBackgroundResource(R.color.color_1e);
                tv_settlement.setClickable(true);
            } else {
                tv_settlement.setBackgroundResource(R.color.line);
                tv_settlement.setClickable(false);
            }
        } else {
            tv_settlement.setBackgroundResource(R.color.color_1e);
            tv_settlement.setClickable(true);

        }
        if (!is_compile) {
            cbAllChecked.setChecked(false);
            cbTop.setChecked(false);
            soppingCart.setIs_all_check("N");
            for (int i = 0; i < soppingCart.getShopcart_goods_list().size(); i++) {
                soppingCart.getShopcart_goods_list().get(i).setCheckStatus("UNCHECK");
            }
            for (int i = 0; i < soppingCart.getZh_shopcart_list().size(); i++) {
                soppingCart.getZh_shopcart_list().get(i).setCheck_status("UNCHECK");
            }
            for (int i = 0; i < soppingCart.getDp_shopcart_list().size(); i++) {
                soppingCart.getDp_shopcart_list().get(i).setCheck_status("UNCHECK");
            }
            is_compile = true;
            // Gift lists are replaced by empty lists so no gifts show while editing. The query
            // made when leaving edit mode brings them back.
            soppingCart.setGift_list(new ArrayList<>());
            for (ZHPromotionGoodsDetailUpdateBean zhPromotionGoodsDetailUpdateBean : soppingCart.getZh_shopcart_list()) {
                zhPromotionGoodsDetailUpdateBean.setGiftGoodsList(new ArrayList<>());
            }
            for (DPPromotionDetailUpdateBean dpPromotionDetailUpdateBean : soppingCart.getDp_shopcart_list()) {
                dpPromotionDetailUpdateBean.setGiftGoodsList(new ArrayList<>());
            }
            soppingCart.setGift_list(new ArrayList<>());
            for (ZHPromotionGoodsDetailUpdateBean zhPromotionGoodsDetailUpdateBean : soppingCart.getZh_shopcart_list()) {
                zhPromotionGoodsDetailUpdateBean.setGiftGoodsList(new ArrayList<>());
            }
            for (DPPromotionDetailUpdateBean dpPromotionDetailUpdateBean : soppingCart.getDp_shopcart_list()) {
                dpPromotionDetailUpdateBean.setGiftGoodsList(new ArrayList<>());
            }
            refreshAdapter();
        } else {
            queryShopCart();
        }
    }

    /**
     * In edit mode this deletes the checked items. Single goods, valid and invalid, are sent as id
     * and quantity beans. Group and dp ids, valid and invalid, share zh_shopcart_id_list. For
     * example, two checked goods and one checked dp give lists of sizes 2 and 1 in a single
     * request.
     */
    @Click(R.id.tv_settlement)
    void Click_tv_settlement() {
        if (soppingCart == null) {
            return;
        }
        if (is_compile) {
            List<ReqShoppingCartBean> list = new ArrayList<>();
            List<Integer> list_groupsales = new ArrayList<>();
            for (int i = 0; i < soppingCart.getShopcart_goods_list().size(); i++) {
                ShoppingCartGoodsAndGift soppingCartGoods = soppingCart.getShopcart_goods_list().get(i);
                if ("CHECK".equals(soppingCartGoods.getCheckStatus())) {
                    list.add(new ReqShoppingCartBean(soppingCartGoods.getId(), soppingCartGoods.getGoods_qit()));
                }
            }
            for (int i = 0; i < soppingCart.getZh_shopcart_list().size(); i++) {
                if ("CHECK".equals(soppingCart.getZh_shopcart_list().get(i).getCheck_status())) {
                    list_groupsales.add(soppingCart.getZh_shopcart_list().get(i).getId());
                }
            }
            for (int i = 0; i < soppingCart.getDp_shopcart_list().size(); i++) {
                if ("CHECK".equals(soppingCart.getDp_shopcart_list().get(i).getCheck_status())) {
                    list_groupsales.add(soppingCart.getDp_shopcart_list().get(i).getId());
                }
            }
            // the invalid lists may be absent from the response
            if (soppingCart.getInvalid_zh_shopcart_list() != null) {
                for (int i = 0; i < soppingCart.getInvalid_zh_shopcart_list().size(); i++) {
                    if ("CHECK".equals(soppingCart.getInvalid_zh_shopcart_list().get(i).getCheck_status())) {
                        list_groupsales.add(soppingCart.getInvalid_zh_shopcart_list().get(i).getId());
                    }
                }
            }
            if (soppingCart.getInvalid_dp_shopcart_list() != null) {
                for (int i = 0; i < soppingCart.getInvalid_dp_shopcart_list().size(); i++) {
                    if ("CHECK".equals(soppingCart.getInvalid_dp_shopcart_list().get(i).getCheck_status())) {
                        list_groupsales.add(soppingCart.getInvalid_dp_shopcart_list().get(i).getId());
                    }
                }
            }
            if (soppingCart.getInvalid_shopcart_goods_list() != null) {
                for (int i = 0; i < soppingCart.getInvalid_shopcart_goods_list().size(); i++) {
                    ShoppingCartGoodsAndGift soppingCartGoods = soppingCart.getInvalid_shopcart_goods_list().get(i);
                    if ("CHECK".equals(soppingCartGoods.getCheckStatus())) {
                        list.add(new ReqShoppingCartBean(soppingCartGoods.getId(), soppingCartGoods.getGoods_qit()));
                    }
                }
            }

            // If nothing is checked, a toast is shown and no request is sent.
            if (list.size() == 0 && list_groupsales.size() == 0) {
                ToastManager.showShortCenterText(this, "请选择要删除的商品！");
            } else {
                Map<String, Object> map = new HashMap<>();
                // ALLDELETE is chosen from the select-all box state alone, not by counting the
                // collected items.
                map.put("update_shopcart_type", cbAllChecked.isChecked() ? "ALLDELETE" : "DELETE");
                map.put("shopcart_item_list", list);
                map.put("zh_shopcart_id_list", list_groupsales);
                updatePromotionShopCart1(map);
            }
        } else {
            // Outside edit mode this is checkout. It relies on the server's flag, which
            // refreshAdapter keeps only when an item is checked.
            if ("Y".equals(soppingCart.getIs_allowed_settlement())) {
                startActivity(new Intent(this, SubmitOrderActivity_.class));
            } else {
                ToastManager.showShortCenterText(this, "不满足平台起送金额");
            }
        }
    }

    /**
     * Results whose callStatus is not SUCCESS are ignored here, so the cart and mode stay as they
     * were. Successful results are dispatched by the request id given to httpRequest.
     */
    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId == 188) {
                // The response data is turned back into JSON and parsed again, so that it becomes
                // a typed SoppingCart.
                soppingCart = gson.fromJson(gson.toJson(response.getData()), new TypeToken<SoppingCart>() {
                }.getType());
                // A fresh query always ends edit mode before the lists are drawn, so the adapters
                // receive is_compile false.
                restoreState();
                refreshAdapter();
            } else if (requestId == 182) {
                soppingCart = gson.fromJson(gson.toJson(response.getData()), new TypeToken<SoppingCart>() {
                }.getType());
                // The server returns check states, but in edit mode the selection is local and
                // used only for deletion. So single goods and the select-all boxes are unchecked
                // again after every update. Group and dp lists keep the server's state.
                if (is_compile) {
                    for (int i = 0; i < soppingCart.getShopcart_goods_list().size(); i++) {
                        soppingCart.getShopcart_goods_list().get(i).setCheckStatus("UNCHECK");
                    }
                }
                if (is_compile) {
                    soppingCart.setIs_all_check("N");
                    cbTop.setChecked(false);
                    cbAllChecked.setChecked(false);
                }
                refreshAdapter();
            } else if (requestId == 105) {
                // The promotion update's response is not read. The cart is reloaded instead.
                queryShopCart();
            }
        }
    }

    /**
     * Rebuilds every list from the current soppingCart on each call, with new adapters each time,
     * so it must run after any change to the cart or to is_compile. It also narrows the
     * server's is_allowed_settlement: "Y" only when the server allows it and at least one item in
     * the three valid lists is checked. Invalid items never count.
     */
    private void refreshAdapter() {
        boolean isHavaCheckGoods = false;
        if (!isHavaCheckGoods) {
            for (ShoppingCartGoodsAndGift soppingCartGoods : soppingCart.getShopcart_goods_list()) {
                if ("CHECK".equals(soppingCartGoods.getCheckStatus())) {
                    isHavaCheckGoods = true;
                    break;
                }
            }
        }
        if (!isHavaCheckGoods) {
            for (DPPromotionDetailUpdateBean dpPromotionDetailUpdateBean : soppingCart.getDp_shopcart_list()) {
                if ("CHECK".equals(dpPromotionDetailUpdateBean.getCheck_status())) {
                    isHavaCheckGoods = true;
                    break;
                }
            }
        }
        if (!isHavaCheckGoods) {
            for (ZHPromotionGoodsDetailUpdateBean zhPromotionGoodsDetailUpdateBean : soppingCart.getZh_shopcart_list()) {
                if ("CHECK".equals(zhPromotionGoodsDetailUpdateBean.getCheck_status())) {
                    isHavaCheckGoods = true;
                    break;
                }
            }
        }
        // For example, the server says "Y" but nothing is checked, so "N" is stored. The server
        // says "N" with items checked, so it stays "N". The narrowed value is written back into
        // soppingCart, so Click_txt_right and checkout read it too.
        soppingCart.setIs_allowed_settlement(isHavaCheckGoods && "Y".equals(soppingCart.getIs_allowed_settlement()) ? "Y" : "N");
        // Each adapter receives the live lists of soppingCart and, through mHandler, sends item
        // changes back to this activity.
        MultiItemTypeAdapter adapter = new MultiItemTypeAdapter(this, soppingCart.getShopcart_goods_list());
        adapter.addItemViewDelegate(new ShoppingCartGoods(this, soppingCart.getShopcart_goods_list(), mHandler, is_compile));
        rcShoppingCart.setLayoutManager(new WrapContentLinearLayoutManager(this));
        rcShoppingCart.setAdapter(adapter);
        MultiItemTypeAdapter adapter1 = new MultiItemTypeAdapter(this, soppingCart.getGift_list());
        adapter1.addItemViewDelegate(new ShoppingCartGift(this, R.id.ll_shoppingcart));
        rc_order_gift.setLayoutManager(new WrapContentLinearLayoutManager(this));
        rc_order_gift.setAdapter(adapter1);
        rc_shopping_cart_dp.setLayoutManager(new WrapContentLinearLayoutManager(this));
        rc_shopping_cart_dp.setAdapter(new ShopcartSingleSaleAdapter(this, R.layout.item_shopcart_singlesale, mHandler, soppingCart.getDp_shopcart_list(), is_compile));
        rc_shopping_cart_group.setLayoutManager(new WrapContentLinearLayoutManager(this));
        rc_shopping_cart_group.setAdapter(new ShopcartZHGroupAdapter(this, R.layout.iten_groupsale_shopcart, soppingCart.getZh_shopcart_list(), mHandler, is_compile));

        if (soppingCart.getInvalid_shopcart_goods_list() != null) {
            MultiItemTypeAdapter adapterinvaild = new MultiItemTypeAdapter(this, soppingCart.getInvalid_shopcart_goods_list());
            adapterinvaild.addItemViewDelegate(new ShoppingCartInvaildGoods(this, soppingCart.getInvalid_shopcart_goods_list(), mHandler, is_compile));
            rc_invaild_shopping_cart.setLayoutManager(new WrapContentLinearLayoutManager(this));
            rc_invaild_shopping_cart.setAdapter(adapterinvaild);
        }
        if (soppingCart.getInvalid_dp_shopcart_list() != null) {
            rc_invaild_shopping_cart_dp.setLayoutManager(new WrapContentLinearLayoutManager(this));
            rc_invaild_shopping_cart_dp.setAdapter(new ShopcartInvaildSingleSaleAdapter(this, R.layout.item_invaild_shopcart_singlesale, mHandler, soppingCart.getInvalid_dp_shopcart_list(), is_compile));
        }
        if (soppingCart.getInvalid_zh_shopcart_list() != null) {
            rc_invaild_shopping_cart_group.setLayoutManager(new WrapContentLinearLayoutManager(this));
            rc_invaild_shopping_cart_group.setAdapter(new ShopcartInvaildZHGroupAdapter(this, R.layout.iten_groupsale_shopcart, soppingCart.getInvalid_zh_shopcart_list(), mHandler, is_compile));
        }
        if (!is_compile) {
            if ("Y".equals(soppingCart.getIs_allowed_settlement())) {
                tv_settlement.setBackgroundResource(R.color.color_1e);
                tv_settlement.setClickable(true);
            } else {
                tv_settlement.setBackgroundResource(R.color.line);
                tv_settlement.setClickable(false);
            }
        } else {
            tv_settlement.setBackgroundResource(R.color.color_1e);
            tv_settlement.setClickable(true);
        }

        // Amounts are cut to two decimals toward zero, so 12.349 shows as ¥12.34. The three
        // amounts must be non-null.
        tvPieces.setText("¥" + soppingCart.getSum_goods_amount().setScale(2, BigDecimal.ROUND_DOWN));
        cbTop.setText(soppingCart.getGys_name());
        tv_total_amount.setText("¥" + soppingCart.getPay_amount().setScale(2, BigDecimal.ROUND_DOWN));
        tv_money_desc.setText("¥" + soppingCart.getDiscount_amount().setScale(2, BigDecimal.ROUND_DOWN));
        // The boxes follow the server's is_all_check, or the local one set by allCheck, the
        // edit toggle and an update in edit mode.
        cbAllChecked.setChecked("Y".equals(soppingCart.getIs_all_check()));
        cbTop.setChecked("Y".equals(soppingCart.getIs_all_check()));
        tv_alert.setText(soppingCart.getAlert_message());
        tv_alert.setVisibility(TextUtils.isEmpty(soppingCart.getAlert_message()) ? View.GONE : View.VISIBLE);
        // Posts the cart amount on the default EventBus so that subscribers elsewhere can update
        // their totals.
        EventBus.getDefault().post(new MessageEvent("UpdateMoney", soppingCart.getShopcart_amount() , 1));

        // The empty page depends only on the three valid lists. A cart holding only invalid items
        // still shows the empty page and hides the edit button.
        ll_emptypage.setVisibility(soppingCart.getShopcart_goods_list().size() == 0 && soppingCart.getZh_shopcart_list().size() == 0 && soppingCart.getDp_shopcart_list().size() == 0 ? View.VISIBLE : View.GONE);
        ll_content.setVisibility(soppingCart.getShopcart_goods_list().size() == 0 && soppingCart.getZh_shopcart_list().size() == 0 && soppingCart.getDp_shopcart_list().size() == 0 ? View.GONE : View.VISIBLE);
        txt_right.setVisibility(soppingCart.getShopcart_goods_list().size() == 0 && soppingCart.getZh_shopcart_list().size() == 0 && soppingCart.getDp_shopcart_list().size() == 0 ? View.GONE : View.VISIBLE);

    }

}
