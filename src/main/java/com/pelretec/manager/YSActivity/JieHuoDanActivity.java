/*
 * Shows the goods cart for either a borrow order (type BORROW) or a return-to-warehouse order
 * (type BACK), and turns the checked goods into transfer orders on the server. initView picks the
 * type from the intent, registers for EventBus, loads the cart and, for BACK, the list of main
 * warehouses. Each reply comes back through onHttpRequestResult and is routed by request id: 160
 * for cart loads and updates, 200 for submits and 220 for the warehouse list. Replies 160 and 200
 * replace jieHuoDanBean and rebuild the list. The delete, submit, select-all and adapter-event
 * paths all read jieHuoDanBean, so they rely on a cart load having succeeded first.
 */
package com.pelretec.manager.YSActivity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.SharePrefUtil;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.YSAdapter.JieFanDanAdapter;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhapplication.Constants;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.ShopCarEventBean;
import com.pelretec.manager.dhbean.responsebean.GroupJiehuoDanBean;
import com.pelretec.manager.dhbean.responsebean.JieHuoDanBean;
import com.pelretec.manager.dhbean.responsebean.MainHouseBean;
import com.pelretec.manager.dhutils.DHUtils;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 借货单 / 返仓单
 */
@EActivity(R.layout.jie_fan_dan)
public class JieHuoDanActivity extends MyBaseActivity {
    @ViewById(R.id.tv_cangku_name)
    TextView tv_cangku_name;
    @ViewById(R.id.tv_submit)
    TextView tv_submit;
    @ViewById(R.id.rc_shopping_cart)
    RecyclerView rcShoppingCart;
    @ViewById(R.id.cb_allChecked)
    CheckBox cbAllChecked;
    @ViewById(R.id.qit)
    TextView qit;
    @ViewById(R.id.num)
    TextView num;
    @ViewById(R.id.delete)
    TextView delete;
    @ViewById(R.id.ll_cangwei)
    LinearLayout ll_cangwei;
    @ViewById(R.id.ll_emptypage)
    LinearLayout ll_emptypage;
    @ViewById(R.id.ll_content)
    LinearLayout ll_content;
    @ViewById(R.id.beizhu)
    TextView beizhu;

    /**
     * Cart snapshot from the latest 160 or 200 reply. It is null until the first load succeeds,
     * and every method that walks its goods list reads it.
     */
    JieHuoDanBean jieHuoDanBean;

    /**
     * 返仓单：BACK  借货单：BORROW
     */
    String type;

    /**
     * Filled from the 220 reply. Its indices line up with stringsHouseName, so the index the
     * picker returns selects the matching bean here.
     */
    List<MainHouseBean> mainHouseBeans = new ArrayList<>();
    /**
     * Set to the first warehouse when the 220 reply arrives, then to the picker's choice. It stays
     * 0 if that reply has not arrived or its list is empty.
     */
    long stockId;//返仓：主仓库
    /**
     * Read from shared preferences when the activity is constructed, defaulting to 0. It goes with
     * every cart request, and submits also send it as inStockId (borrow) or outStockId (return).
     */
    long mwId = SharePrefUtil.getLong(context, Constants.SP_mwId, 0);
    ArrayList<String> stringsHouseName = new ArrayList<>();

    /**
     * Remembers the last picked index so that reopening the picker starts on the current
     * warehouse.
     */
    int setSelectedIndex = 0;

    @AfterViews
    void initView() {
        // Any other value, including a missing extra, falls back to BORROW.
        type = "BACK".equals(getIntent().getStringExtra("type")) ? "BACK" : "BORROW";

        // Registered here and unregistered in onDestroy, so adapter events reach onEventMainThread
        // only while this activity exists.
        EventBus.getDefault().register(this);

        initTitle("BACK".equals(type) ? "返仓单" : "借货单");

        // A click listener fires only on user taps. The setChecked calls in refreshGoodsAdapter
        // and in event handling therefore update the box without re-marking every item.
        cbAllChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setIsALlCheck(cbAllChecked.isChecked());
            }
        });

        // Both requests are sent without waiting for each other. Each one shows the non-cancelable
        // progress dialog.
        loadData();
        if ("BACK".equals(type)) {
            getCKInfo();//主仓库列表
        }
    }

    @Click(R.id.tv_cangku_name)//仓库
    void Click_tv_cangku_name() {
        // The option list is empty until the 220 reply has filled stringsHouseName.
        DHUtils.createOptionPicker(this, stringsHouseName, setSelectedIndex, new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                setSelectedIndex = index;
                tv_cangku_name.setText(mainHouseBeans.get(index).getWarehouse_name());
                stockId = mainHouseBeans.get(index).getId();
            }
        }).show();
    }

    @Click(R.id.delete)//删除
    void Click_delete() {
        List<JieHuoDanBean.ShopcartGoodsListBean> shopcart_item_list = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("shopcart_flag", type);
        // With select-all on, the request sends ALLDELETE and a null item list. Otherwise it sends
        // DELETE with only the goods whose status is CHECK.
        if (cbAllChecked.isChecked()) {
            //全选删除
            map.put("update_shopcart_type", "ALLDELETE");
            map.put("shopcart_item_list", null);
        } else {
            //普通删除 ，把状态是check的删掉
            for (JieHuoDanBean.ShopcartGoodsListBean shopcartGoodsListBean : jieHuoDanBean.getShopcart_goods_list()) {
                if ("CHECK".equals(shopcartGoodsListBean.getCheckStatus()))
                    shopcart_item_list.add(shopcartGoodsListBean);
            }
            map.put("update_shopcart_type", "DELETE");
            map.put("shopcart_item_list", shopcart_item_list);
        }
        map.put("mwId", mwId);
        showProgressDialogIsCancelable("", false);
        // Uses request id 160, so the reply is handled like a fresh load and the returned cart
        // redraws the list.
        httpRequest(this, "/movewarehouseShopcart/doUpdateMoveWarehouseShopCart.do", map, 160);
    }

    //提交
    @Click(R.id.tv_submit)
    void Click_tv_submit() {
        if ("BACK".equals(type))//返仓单
            submitFancangDan();
        else if ("BORROW".equals(type))//借货单
            submitJiehuoDan();

    }

    /**
     * Builds one borrow order per distinct stockId among the checked goods. Example: if A (stock
     * 5), B (stock 7) and C (stock 5) are checked, it sends two maps: stock 5 with ids [A, C] and
     * stock 7 with ids [B]. Each map carries mwId as inStockId and the same remark.
     */
    private void submitJiehuoDan() {
        List<Map<String, Object>> listParam = new ArrayList<>();
        Map<String, Object> map = null;

        //统计一共有几种借货仓库
        Set<Long> stockList = new HashSet<>();
        for (JieHuoDanBean.ShopcartGoodsListBean shopcartGoodsListBean : jieHuoDanBean.getShopcart_goods_list()) {
            if ("CHECK".equals(shopcartGoodsListBean.getCheckStatus()))//被选中的商品
                stockList.add(shopcartGoodsListBean.getStockId());
        }

        for (Long stock_id : stockList) {
            map = new HashMap<>();
            List<Long> shopcart_item_list = new ArrayList<>();
            for (JieHuoDanBean.ShopcartGoodsListBean shopcartGoodsListBean : jieHuoDanBean.getShopcart_goods_list()) {
                if ("CHECK".equals(shopcartGoodsListBean.getCheckStatus()) && stock_id == shopcartGoodsListBean.getStockId())//被选中的商品
                    shopcart_item_list.add(shopcartGoodsListBean.getId());
            }
            // Only groups that collected at least one id are added to the request.
            if (shopcart_item_list.size() > 0) {
                map.put("stockId", stock_id);//借 ：实体仓库
                map.put("ids", shopcart_item_list);
                map.put("inStockId", mwId);//借 ：仓位id
                map.put("inDesc", beizhu.getText().toString().trim());//借
                listParam.add(map);
            }
        }


        // The list is empty exactly when no goods are checked, so the user gets a toast instead of
        // a request.
        if (listParam.size() == 0) {
            ToastManager.showShortText(context, "请先选择商品!");
        } else {
            Map<String, Object> mapParam = new HashMap<>();
            mapParam.put("gysMoveWarehouseInMains", listParam);
            showProgressDialogIsCancelable("", false);
            httpRequest(this, "/movewarehouseShopcart/addGysMoveWarehouseInMainNew.do", mapParam, 200);
        }


    }

    /**
     * Sends a single return order with every checked id, addressed to the main warehouse currently
     * held in stockId.
     */
    private void submitFancangDan() {
        List<Long> shopcart_item_list = new ArrayList<>();
        for (JieHuoDanBean.ShopcartGoodsListBean shopcartGoodsListBean : jieHuoDanBean.getShopcart_goods_list()) {
            if ("CHECK".equals(shopcartGoodsListBean.getCheckStatus()))//被选中的商品
                shopcart_item_list.add(shopcartGoodsListBean.getId());
        }

        if (shopcart_item_list.size() == 0) {
            ToastManager.showShortText(context, "请先选择商品!");
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("ids", shopcart_item_list);//商品列表
            map.put("stockId", stockId);//返仓：主仓库
            map.put("outStockId", mwId);//返仓 ：仓位id
            map.put("outDesc", beizhu.getText().toString().trim());//返仓
            List<Map<String, Object>> listParam = new ArrayList<>();
            listParam.add(map);

            Map<String, Object> mapParam = new HashMap<>();
            mapParam.put("gysMoveWarehouseOutMains", listParam);
            showProgressDialogIsCancelable("", false);
            httpRequest(this, "/movewarehouseShopcart/addGysMoveWarehouseOutMainNew.do", mapParam, 200);
        }

    }

    /**
     * Asks for the cart of this type for position mwId; the reply arrives as request 160.
     */
    private void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("shopcart_flag", type);
        map.put("mwId", mwId);
        showProgressDialogIsCancelable("", false);
        httpRequest(this, "/movewarehouseShopcart/quaryMoveWarehouseShopCartList.do", map, 160);
    }

    private void getCKInfo() {
        showProgressDialogIsCancelable("", false);
        // Sends an empty object as the body; the reply arrives as request 220.
        httpRequest(this, "/movewarehouseShopcart/getGysWarehouseList.do", new Object(), 220);
    }

    /**
     * 修改单个商品数量，提交整个购物车
     */
    private void loadData3(int position, long newNum) {
        // Sends every cart item, not just the changed one, swapping in newNum at position.
        // Example: quantities 2, 5, 1 with position 1 and newNum 8 are sent as 2, 8, 1. position
        // indexes the flat goods list of jieHuoDanBean.
        List<Map<String, Object>> shopcart_item_list = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        //把所有商品放进去，position位置的商品用新数量
        for (int i = 0; i < jieHuoDanBean.getShopcart_goods_list().size(); i++) {
            Map<String, Object> qitmap = new HashMap<>();
            qitmap.put("id", jieHuoDanBean.getShopcart_goods_list().get(i).getId());
            if (position == i)
                qitmap.put("qit", newNum);
            else
                qitmap.put("qit", jieHuoDanBean.getShopcart_goods_list().get(i).getGoods_qit());
            shopcart_item_list.add(qitmap);
        }

        map.put("update_shopcart_type", "CHECK");
        map.put("shopcart_item_list", shopcart_item_list);
        map.put("shopcart_flag", type);
        map.put("mwId", mwId);
        showProgressDialogIsCancelable("", false);
        httpRequest(this, "/movewarehouseShopcart/doUpdateMoveWarehouseShopCart.do", map, 160);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        // Only events tagged JieFanDanAdapter are handled. Code 4 resyncs the select-all box from
        // the item states, and code 3 pushes a quantity change through loadData3.
        if ("JieFanDanAdapter".equals(event.getTag())) {
            ShopCarEventBean shopCarEventBean = (ShopCarEventBean) event.getMessage();
            if (event.getCode() == 4) {//改变全选多选
                cbAllChecked.setChecked(isALlCheck());
            } else if (event.getCode() == 3) {//单个商品选好了数量
                loadData3(shopCarEventBean.getPosition(), shopCarEventBean.getInput_num());
            }

        }
    }

    /**
     * Returns true for an empty cart, because the loop never finds an unchecked item.
     */
    private boolean isALlCheck() {
        for (JieHuoDanBean.ShopcartGoodsListBean shopcartGoodsListBean : jieHuoDanBean.getShopcart_goods_list()) {
            if (!"CHECK".equals(shopcartGoodsListBean.getCheckStatus()))
                return false;
        }
        return true;
    }

    /**
     * 是否全选，
     */
    private void setIsALlCheck(boolean isALlCheck) {
        // Changes the states only on the device and sends no request. Delete and submit later read
        // these states to decide which goods they include.
        for (JieHuoDanBean.ShopcartGoodsListBean shopcartGoodsListBean : jieHuoDanBean.getShopcart_goods_list()) {
            shopcartGoodsListBean.setCheckStatus(isALlCheck ? "CHECK" : "UNCHECK");
        }
        rcShoppingCart.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void refreshGoodsAdapter() {
        // The select-all box follows the server's is_all_check flag, where "Y" means all goods are
        // checked.
        cbAllChecked.setChecked("Y".equals(jieHuoDanBean.getIs_all_check()));
        qit.setText(jieHuoDanBean.getTotal_goods_count() + "");
        num.setText(jieHuoDanBean.getTotal_goods_qit() + "");

        // The warehouse picker row appears only for a return order that has goods.
        if (jieHuoDanBean.getShopcart_goods_list().size() > 0) {
            ll_cangwei.setVisibility("BACK".equals(type) ? View.VISIBLE : View.GONE);
        } else {
            ll_cangwei.setVisibility(View.GONE);
        }

        ll_emptypage.setVisibility(jieHuoDanBean.getShopcart_goods_list().size() == 0 ? View.VISIBLE : View.GONE);
        ll_content.setVisibility(jieHuoDanBean.getShopcart_goods_list().size() == 0 ? View.GONE : View.VISIBLE);

        // A new layout manager and adapter are created on every refresh, so the list is rebuilt
        // from the current jieHuoDanBean.
        rcShoppingCart.setLayoutManager(new WrapContentLinearLayoutManager(context));

        // A return order shows one flat list. A borrow order shows one row per source warehouse,
        // each holding a nested RecyclerView whose JieFanDanAdapter covers only that warehouse's
        // goods.
        if ("BACK".equals(type))
            rcShoppingCart.setAdapter(new JieFanDanAdapter(JieHuoDanActivity.this, R.layout.item_jiehuo_shoppingcart, jieHuoDanBean.getShopcart_goods_list(), type));
        else {
            List<GroupJiehuoDanBean> groupJiehuoDanBeanList = shopCartGroup();
            rcShoppingCart.setAdapter(new CommonAdapter<GroupJiehuoDanBean>(this, R.layout.item_jiehuodan_group, groupJiehuoDanBeanList) {
                @Override
                protected void convert(ViewHolder holder, GroupJiehuoDanBean groupJiehuoDanBean, final int position) {
                    holder.setText(R.id.tv_cangwei_name, "借货主仓库: " + groupJiehuoDanBean.getWarehouse_name());
                    RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_goods);
                    recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
                    recyclerView.setAdapter(new JieFanDanAdapter(JieHuoDanActivity.this, R.layout.item_jiehuo_shoppingcart, groupJiehuoDanBean.getShopcartGoodsListBeanList(), type));
                }
            });
        }
    }

    /**
     * Groups the cart goods by stockId and takes the group's name from the last matching item.
     * Example: goods with stocks 5, 7, 5 give two groups, stock 5 with two goods and stock 7 with
     * one. Groups come out in HashSet iteration order, not cart order.
     */
    private List<GroupJiehuoDanBean> shopCartGroup() {
        List<GroupJiehuoDanBean> groupJiehuoDanBeanList = new ArrayList<>();
        Set<Long> stockList = new HashSet<>();//一共几个仓库
        for (JieHuoDanBean.ShopcartGoodsListBean shopcartGoodsListBean : jieHuoDanBean.getShopcart_goods_list()) {
            stockList.add(shopcartGoodsListBean.getStockId());
        }

        for (Long stock_id : stockList) {
            List<JieHuoDanBean.ShopcartGoodsListBean> listBeans = new ArrayList<>();
            String stock_name = null;
            for (JieHuoDanBean.ShopcartGoodsListBean shopcartGoodsListBean : jieHuoDanBean.getShopcart_goods_list()) {
                if (stock_id == shopcartGoodsListBean.getStockId()) {
                    listBeans.add(shopcartGoodsListBean);
                    stock_name = shopcartGoodsListBean.getStockName();
                }
            }
            groupJiehuoDanBeanList.add(new GroupJiehuoDanBean(stock_id, stock_name, listBeans));
        }
        return groupJiehuoDanBeanList;
    }

    @Override
    protected void onHttpRequestResult(ResponseBean responseBean, int requestId) {
        super.onHttpRequestResult(responseBean, requestId);
        // Replies other than SUCCESS get no handling here beyond the call to super.
        if ("SUCCESS".equals(responseBean.getCallStatus())) {
            if (requestId == 160) {
                // Converts the untyped reply data to JSON and back to obtain a typed
                // JieHuoDanBean.
                jieHuoDanBean = gson.fromJson(gson.toJson(responseBean.getData()), new TypeToken<JieHuoDanBean>() {
                }.getType());
                refreshGoodsAdapter();
                // This broadcast goes out after every load, delete and quantity update, not only
                // after a submit.
                EventBus.getDefault().post(new MessageEvent("submit_jie_fan_success", 1, 1));//通知单子状态变化
            } else if (requestId == 200) {//确认提交按钮
                ToastManager.showShortCenterSuccessText(context, "提交成功");
                // The submit reply also carries the cart, so the goods that remain are redrawn at
                // once.
                jieHuoDanBean = gson.fromJson(gson.toJson(responseBean.getData()), new TypeToken<JieHuoDanBean>() {
                }.getType());
                refreshGoodsAdapter();
                EventBus.getDefault().post(new MessageEvent("submit_jie_fan_success", 1, 1));//通知单子状态变化
            } else if (requestId == 220) {
                mainHouseBeans = gson.fromJson(gson.toJson(responseBean.getData()), new TypeToken<List<MainHouseBean>>() {
                }.getType());
                // Preselects the first warehouse, then appends the names in list order so that
                // picker indices match mainHouseBeans.
                if (mainHouseBeans != null && !mainHouseBeans.isEmpty()) {
                    tv_cangku_name.setText(mainHouseBeans.get(0).getWarehouse_name());
                    stockId = mainHouseBeans.get(0).getId();
                    for (int i = 0; i <= mainHouseBeans.size() - 1; i++) {
                        stringsHouseName.add(mainHouseBeans.get(i).getWarehouse_name());
                    }
                }
            }


        }

    }

}
