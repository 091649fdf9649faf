/*
 * Lets the user pick goods from one order to return, and send them either to a return cart or
 * straight to a return confirmation. Each time the screen resumes, it loads the order's returnable
 * items (request 140) into two lists: plain items and promotion groups that hold their own items.
 * It also loads the cart total (request 188). The adapters bind rows straight to those item beans,
 * so checkboxes and per-unit steppers write into the same objects that submit later reads. A
 * successful add-to-cart clears and reloads everything. A buy-now success hands the submitted body
 * to the confirmation screen.
 */
package com.pelretec.manager.YSActivity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.bean.ResponsePagerBean;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.ConfirmTuiHuoDetailBean;
import com.pelretec.manager.dhbean.responsebean.ContactOrderBean;
import com.pelretec.manager.dhbean.responsebean.CxItemVOBean;
import com.pelretec.manager.dhbean.responsebean.GoodsSalesInfoBean;
import com.pelretec.manager.dhbean.responsebean.PtItemVOBean;
import com.pelretec.manager.dhutils.FrescoUtil;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_choose_goods)
public class ChooseGoodsActivity extends MyBaseActivity {
    @ViewById(R.id.rc_goods)
    RecyclerView rc_goods;
    @ViewById(R.id.rc_groupgoods)
    RecyclerView rc_groupgoods;
    @ViewById(R.id.ib_right2)
    ImageButton ib_right2;
    @ViewById(R.id.tv_right_text)
    TextView tv_right_text;
    @ViewById(R.id.ll_data)
    View ll_data;
    @ViewById(R.id.ll_no_order)
    LinearLayout ll_no_order;
    @ViewById(R.id.cb_allChecked)
    CheckBox cb_allChecked;
    @ViewById(R.id.tv_order_money)
    TextView tv_order_money;
    /**
     * Filled from the first order in the load response with its rejectedCot and rejectedCount
     * values.
     */
    @ViewById(R.id.a)
    TextView goodsNum;
    /**
     * Both ids come from the launching intent and default to 0 when absent. Every request on this
     * screen sends them.
     */
    long order_id;
    long buyer_id;
    boolean isAllSubmit = false;
    /**
     * These two lists are the exact instances given to the adapters in initView, so they are
     * cleared and refilled in place. Assigning new lists would leave the adapters showing the old
     * ones.
     */
    private ArrayList<PtItemVOBean> ptItemVOs = new ArrayList<PtItemVOBean>();
    private ArrayList<CxItemVOBean> cxItemVOs = new ArrayList<CxItemVOBean>();
    /**
     * Rebuilt on every submit. It is kept as a field so the 201 response can pass the same request
     * body on to the confirmation screen.
     */
    ArrayList paramList;
    /**
     * Reference-identity set of items whose returnable quantity has already been split across
     * sales units. Because it compares by reference, a bean that a reload deserializes again
     * counts as new. It is cleared on every load so fresh beans get a fresh split.
     */
    private final Set<PtItemVOBean> splitDone = Collections.newSetFromMap(new IdentityHashMap<PtItemVOBean, Boolean>());
    @AfterViews
    void initView() {
        initTitle("退货商品选择");
        order_id = getIntent().getLongExtra("order_id", 0);
        buyer_id = getIntent().getLongExtra("buyer_id", 0);
        ib_right2.setVisibility(View.VISIBLE);
        ib_right2.setImageResource(R.mipmap.ic_gouwuche);

        rc_groupgoods.setLayoutManager(new WrapContentLinearLayoutManager(context));
        rc_goods.setLayoutManager(new WrapContentLinearLayoutManager(context));
        rc_goods.setAdapter(new PTGoodsAdapter(context, R.layout.item_choose_goods, ptItemVOs));
        rc_groupgoods.setAdapter(new CXGoodsAdapter(context, R.layout.item_orderdetailed_groupgoods, cxItemVOs));
    }

    @Override
    public void onResume() {
        // Reloads the order items and the cart total every time the screen becomes visible,
        // including on return from the cart. Any unsent checks and counts are therefore replaced
        // by server data.
        super.onResume();
        getData();
        queryShopCart();
    }

    /**
     * Request 140 asks for the first page of up to 20 orders for this buyer and order. The
     * progress dialog cannot be cancelled.
     */
    private void getData() {
        showProgressDialogIsCancelable("", false);
        HashMap<String, Object> map = new HashMap<>();
        map.put("buyer_id", buyer_id);
        map.put("order_id", order_id);
        map.put("pager", new ResponsePagerBean("20", "", "1", ""));
        httpRequest(this, "/v1/rejected/doOrderListByBuyerId.do", map, 140);
    }

    @Click(R.id.ib_right2)
    void ib_right2() {
        Intent ints = new Intent(context, TuiHuoCarActivity_.class);
        ints.putExtra("buyer_id", buyer_id);
        startActivity(ints);
    }

    @Click(R.id.cb_allChecked)
    void cb_allChecked() {
        // Copies the select-all state into every plain item and every item inside a promotion
        // group. Both adapters are then notified; group rows rebuild their nested item adapters on
        // bind, so nested checkboxes update too.
        boolean isChecked = cb_allChecked.isChecked();
        for (PtItemVOBean ptItemVOBean : ptItemVOs) {
            ptItemVOBean.setChecked(isChecked);
        }
        for (CxItemVOBean cxItemVOBean : cxItemVOs) {
            for (PtItemVOBean ptItemVOBean : cxItemVOBean.getOrderItemVOs()) {
                ptItemVOBean.setChecked(isChecked);
            }
        }
        rc_goods.getAdapter().notifyDataSetChanged();
        rc_groupgoods.getAdapter().notifyDataSetChanged();
    }

    @Click(R.id.tv_add_tuihuodan)
    void tv_add_tuihuodan() {
        submit(1);
    }

    @Click(R.id.tv_now_tuihuodan)
    void tv_now_tuihuodan() {
        submit(2);
    }

    /**
     * type 1 adds to the return cart (request 200) and type 2 confirms immediately (request 201).
     * Each checked item adds one entry per sales unit, with goodsQit in base units equal to
     * salesUnit times inputNum, so a unit of 12 with input 2 sends 24. Entries that come to 0 are
     * left out. Promotion items also carry their group's promotionId.
     */
    private void submit(int type) {
        paramList = new ArrayList();
        ArrayList goodsVOs = new ArrayList();
        for (PtItemVOBean ptItem : ptItemVOs) {
            if (ptItem.isChecked()) {
                for (GoodsSalesInfoBean unit : ptItem.getGoodsSalesInfos()) {
                    Map map = new HashMap();
                    map.put("goodsQit", unit.getSalesUnit() * unit.getInputNum());
                    map.put("goodsktQit", ptItem.getGoodsQit());
                    map.put("goodsPrice", unit.getBuyPrice());
                    map.put("goodsId", unit.getHistoryGoodsId());
                    map.put("goodsSalesInfoId", unit.getId());
                    map.put("goodsType", ptItem.getGoodsType());
                    if (unit.getSalesUnit() * unit.getInputNum() > 0) {
                        goodsVOs.add(map);
                    }
                }
            }
        }
        for (CxItemVOBean cxItemVOBean : cxItemVOs) {
            for (PtItemVOBean orderItem : cxItemVOBean.getOrderItemVOs()) {
                if (orderItem.isChecked()) {
                    for (GoodsSalesInfoBean unit : orderItem.getGoodsSalesInfos()) {
                        Map map = new HashMap();
                        map.put("goodsQit", unit.getSalesUnit() * unit.getInputNum());
                        map.put("goodsktQit", orderItem.getGoodsQit());
                        map.put("goodsPrice", unit.getBuyPrice());
                        map.put("goodsId", unit.getHistoryGoodsId());
                        map.put("goodsSalesInfoId", unit.getId());
                        map.put("goodsType", orderItem.getGoodsType());
                        map.put("promotionId", cxItemVOBean.getPromotionId());
                        if (unit.getSalesUnit() * unit.getInputNum() > 0) {
                            goodsVOs.add(map);
                        }
                    }
                }
            }
        }
        // Only sends when at least one non-zero entry survived. The body is a list that holds a
        // single map with the order, the buyer and all goods entries.
        if (goodsVOs.size() > 0) {
            showProgressDialogIsCancelable("", false);
            HashMap<String, Object> map = new HashMap<>();
            map.put("orderId", order_id);
            map.put("buyerId", buyer_id);
            map.put("goodsVOs", goodsVOs);
            paramList.add(map);
            if (type == 1) {
                httpRequest(this, "/v1/rejected/doAddGysRejectedShopCart.do", paramList, 200);
            } else if (type == 2) {
                httpRequest(this, "/v1/rejected/confirmRejectedForBuyNow.do", paramList, 201);
            }
        } else {
            ToastManager.showShortText(context, "请选择要退货的商品并且数量不能为0");
        }
    }

    /**
     * True only when every plain item and every grouped item is checked. With both lists empty it
     * returns true.
     */
    private boolean checkIsAllChecked() {
        for (PtItemVOBean ptItemVOBean : ptItemVOs) {
            if (!ptItemVOBean.isChecked()) {
                return false;
            }
        }
        for (CxItemVOBean cxItemVOBean : cxItemVOs) {
            for (PtItemVOBean ptItemVOBean : cxItemVOBean.getOrderItemVOs()) {
                if (!ptItemVOBean.isChecked()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Request 188 fetches the buyer's current return cart, used here only for the total shown
     * beside the cart button.
     */
    void queryShopCart() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("buyerId", buyer_id);
        httpRequest(this, "/v1/rejected/getRejectedShopCart.do", map, 188);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId == 200) {
                // Adding to the cart resets the screen. Clearing the lists and notifying first
                // removes the old rows before the reload and cart query repopulate them.
                isAllSubmit=cb_allChecked.isChecked();
                ToastManager.showShortCenterSuccessText(context, "加入退货单成功!");
                EventBus.getDefault().post(new MessageEvent("ChooseGoodsActivity", "1",1));
                ptItemVOs.clear();
                cxItemVOs.clear();
                rc_goods.getAdapter().notifyDataSetChanged();
                rc_groupgoods.getAdapter().notifyDataSetChanged();
                getData();
                queryShopCart();
            } else if (requestId == 201) {
                // The confirmation screen receives the parsed detail through the intent. The
                // request list goes through a static setter on ConfirmTuiHuoActivity, which is
                // called before startActivity.
                ConfirmTuiHuoDetailBean confirmTuiHuoDetailBean = gson.fromJson(gson.toJson(response.getData()), new TypeToken<ConfirmTuiHuoDetailBean>() {
                }.getType());
                Intent intent = new Intent(context, ConfirmTuiHuoActivity_.class);
                intent.putExtra("info", confirmTuiHuoDetailBean);
                ConfirmTuiHuoActivity.setParamList(paramList);
                startActivity(intent);
            } else if (requestId == 140) {
                // Only the first order in the response is shown. An empty or null list hides the
                // data area.
                ArrayList<ContactOrderBean> listBeans = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<ContactOrderBean>>() {
                }.getType());
                if (listBeans != null && listBeans.size() > 0) {
                    ContactOrderBean contactOrderBean = listBeans.get(0);
                    // Shows the kind count and the total count joined by the literal text, for
                    // example 3 and 10 give "3种总数10".
                    goodsNum.setText(contactOrderBean.getRejectedCot()+"种总数"+contactOrderBean.getRejectedCount());
                    tv_order_money.setText(contactOrderBean != null ? "¥" + contactOrderBean.getOrder_amount().setScale(2, BigDecimal.ROUND_DOWN) : "¥0.00");
                    ptItemVOs.clear();
                    cxItemVOs.clear();
                    // Cleared together with the lists so the beans about to be added get their
                    // quantity split on first bind.
                    splitDone.clear();
                    ptItemVOs.addAll(contactOrderBean.getPtItemVOs());
                    cxItemVOs.addAll(contactOrderBean.getCxItemVOs());
                    rc_goods.getAdapter().notifyDataSetChanged();
                    rc_groupgoods.getAdapter().notifyDataSetChanged();
                    // The data area is hidden when the order has neither plain items nor promotion
                    // groups.
                    if (contactOrderBean.getPtItemVOs().size() == 0 && contactOrderBean.getCxItemVOs().size() == 0) {
                        ll_data.setVisibility(View.GONE);
                    } else {
                        ll_data.setVisibility(View.VISIBLE);
                    }
                } else {
                    ll_data.setVisibility(View.GONE);
                }
            }
            else if(requestId==188){
                ConfirmTuiHuoDetailBean confirmTuiHuoDetailBean = gson.fromJson(gson.toJson(response.getData()), new TypeToken<ConfirmTuiHuoDetailBean>() {
                }.getType());
                // The cart total is hidden when it is missing or zero at two decimals.
                if(confirmTuiHuoDetailBean.getAmountTotal()==null||confirmTuiHuoDetailBean.getAmountTotal()==BigDecimal.ZERO||confirmTuiHuoDetailBean.getAmountTotal().setScale(2, BigDecimal.ROUND_DOWN).doubleValue()==0){
                    tv_right_text.setVisibility(View.GONE);
                }else{
                    // Rounded down to two decimals, so 12.349 shows as ¥12.34.
                    tv_right_text.setVisibility(View.VISIBLE);
                    tv_right_text.setText("¥"+confirmTuiHuoDetailBean.getAmountTotal().setScale(2, BigDecimal.ROUND_DOWN));
                }

            }
        }
    }

    /**
     * Binds one row per promotion group, showing its type name and pay price rounded down to two
     * decimals. Each bind creates a nested PTGoodsAdapter over that group's own item list. The
     * nested rows work on the same beans that submit and select-all walk through.
     */
    class CXGoodsAdapter extends CommonAdapter {
        private Context context;

        public CXGoodsAdapter(Context context, int layoutId, List datas) {
            super(context, layoutId, datas);
            this.context = context;
        }

        @Override
        protected void convert(ViewHolder holder, Object o, int position) {
            CxItemVOBean cxItemVOBean = (CxItemVOBean) o;
            holder.setText(R.id.tv_promiton_type_name, cxItemVOBean.getPromotionTypeName());
            holder.setText(R.id.tv_promotion_price, "¥" + cxItemVOBean.getPayPrice().setScale(2, BigDecimal.ROUND_DOWN));
            RecyclerView rc_groupgoods = (RecyclerView) holder.getView(R.id.rc_groupgoods);
            rc_groupgoods.setLayoutManager(new WrapContentLinearLayoutManager(context));
            rc_groupgoods.setAdapter(new PTGoodsAdapter(context, R.layout.item_choose_goods, cxItemVOBean.getOrderItemVOs()));
        }
    }

    /**
     * Binds one row per returnable item with a checkbox, image, name, unit conversion and
     * returnable quantity. It also holds two inner lists over the item's sales units: one shows
     * prices and the other holds a plus/minus stepper per unit.
     */
    class PTGoodsAdapter extends CommonAdapter {
        private Context context;

        public PTGoodsAdapter(Context context, int layoutId, List datas) {
            super(context, layoutId, datas);
            this.context = context;
        }

        @Override
        protected void convert(ViewHolder holder, Object o, int i) {
            final PtItemVOBean ptItemVOBean = (PtItemVOBean) o;
            final CheckBox cb_checked = (CheckBox) holder.getView(R.id.cb_checked);
            // Rows are recycled, so the checkbox always takes its state from the bean rather than
            // from the previous row.
            cb_checked.setChecked(ptItemVOBean.isChecked());
            cb_checked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unchecking one item always clears select-all. Checking one recomputes it
                    // across every item, grouped ones included.
                    boolean isChecked = cb_checked.isChecked();
                    ptItemVOBean.setChecked(isChecked);
                    if (isChecked) {
                        cb_allChecked.setChecked(checkIsAllChecked());
                    } else {
                        cb_allChecked.setChecked(false);
                    }
                }
            });
            RecyclerView rv_danjia = (RecyclerView) holder.getView(R.id.rv_danjia);
            SimpleDraweeView iv_goods_img = (SimpleDraweeView) holder.getView(R.id.iv_goods_img);
            // Shows the first photo, or passes null when the item has no photos.
            FrescoUtil.setImage(iv_goods_img, ptItemVOBean.getPhotoList() != null && ptItemVOBean.getPhotoList().size() > 0 ? (String) ptItemVOBean.getPhotoList().get(0) : null);
            String name = ptItemVOBean.getGoodsName();
            // Gift items get the prefix in their displayed name and a 0.00 price in the price
            // list.
            if("GIFT".equals(ptItemVOBean.getGoodsType())){
                name="【赠品】"+name;
            }
            holder.setText(R.id.goods_name, name);
            holder.setText(R.id.goods_unit, "单位换算：" + ptItemVOBean.getGoodsSpecificConversion());
            holder.setText(R.id.goods_qit, "可退数量：" + ptItemVOBean.getGoodsQitType());
            rv_danjia.setLayoutManager(new WrapContentLinearLayoutManager(context));
            rv_danjia.setAdapter(new CommonAdapter<GoodsSalesInfoBean>(context, R.layout.item_goods_price, ptItemVOBean.getGoodsSalesInfos()) {
                @Override
                protected void convert(ViewHolder viewHolder, GoodsSalesInfoBean s, int i) {
                    // The unit label is the text after the last slash of packageSpecific, so
                    // "12/box" gives "box". With no slash, lastIndexOf returns -1 and the whole
                    // string is used.
                    String danwei = s.getPackageSpecific().substring(s.getPackageSpecific().lastIndexOf("/") + 1, s.getPackageSpecific().length());
                    if("GIFT".equals(ptItemVOBean.getGoodsType())){
                        viewHolder.setText(R.id.tv_price, "¥0.00/" + danwei);
                    }else{
                        viewHolder.setText(R.id.tv_price, "¥" + s.getBuyPrice().setScale(2, BigDecimal.ROUND_DOWN) + "/" + danwei);
                    }
                }
            });
            // Splits the returnable quantity greedily across the sales units, in list order, the
            // first time this row's item is bound. For example,
            // goodsQit 25 with units 12 and 1 gives 2 and 1. The list should run from largest to
            // smallest unit, or the first small unit takes everything. A sales unit of 0 would
            // throw on the division.
            if(splitDone.add(ptItemVOBean)){
                int levleSum=ptItemVOBean.getGoodsQit();
                for(GoodsSalesInfoBean goodsSalesInfoBean:ptItemVOBean.getGoodsSalesInfos()){
                    // With a starting quantity of 0 or more and positive units, the remainder
                    // never goes negative. The else branch is reached only when goodsQit itself is
                    // negative, and then every unit gets 0.
                    if(levleSum>=0){
                        int zhengshu=levleSum/goodsSalesInfoBean.getSalesUnit();
                        levleSum=levleSum-goodsSalesInfoBean.getSalesUnit()*zhengshu;
                        goodsSalesInfoBean.setInputNum(zhengshu);
                    }else{
                        goodsSalesInfoBean.setInputNum(0);
                    }
                }
            }
            RecyclerView rv_num = (RecyclerView) holder.getView(R.id.rv_num);
            // Two columns of steppers, one per sales unit, over the same GoodsSalesInfoBean
            // objects that the split above filled in.
            rv_num.setLayoutManager(new GridLayoutManager(context, 2));
            rv_num.setAdapter(new CommonAdapter<GoodsSalesInfoBean>(context, R.layout.item_guide, ptItemVOBean.getGoodsSalesInfos()) {
                @Override
                protected void convert(ViewHolder viewHolder, final GoodsSalesInfoBean goodsSalesInfoBean, final int i) {
                    String danwei = goodsSalesInfoBean.getPackageSpecific().substring(goodsSalesInfoBean.getPackageSpecific().lastIndexOf("/") + 1, goodsSalesInfoBean.getPackageSpecific().length());
                    viewHolder.setText(R.id.tv_unit, danwei);
                    final TextView tv_num = (TextView) viewHolder.getView(R.id.tv_goodsnum);
                    // The count shown comes from the bean, so edits survive rebinding and
                    // scrolling.
                    tv_num.setText(""+goodsSalesInfoBean.getInputNum());
                    viewHolder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping either stepper button marks the item checked in both the
                            // view and the bean. The select-all box is not recomputed here.
                            cb_checked.setChecked(true);
                            ptItemVOBean.setChecked(true);
                            if (!TextUtils.isEmpty(tv_num.getText().toString().trim())) {
                                int count = Integer.parseInt(tv_num.getText().toString());
                                // The count never drops below 0. An empty text field leaves both
                                // the view and the bean unchanged.
                                if (count > 0) {
                                    tv_num.setText("" + (count - 1));
                                    goodsSalesInfoBean.setInputNum(count - 1);
                                }
                            }
                        }
                    });
                    viewHolder.setOnClickListener(R.id.iv_add, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cb_checked.setChecked(true);
                            ptItemVOBean.setChecked(true);
                            if (!TextUtils.isEmpty(tv_num.getText().toString().trim())) {
                                int count = Integer.parseInt(tv_num.getText().toString());
                                // Raises the count first, then sums base units over all of this
                                // item's sales units. If the sum goes above goodsQit, the old
                                // count is restored. For example, goodsQit 25 split as 2 of 12 and
                                // 1 of 1 already totals 25, so one more single unit gives 26 and
                                // is reverted with a toast.
                                goodsSalesInfoBean.setInputNum(count + 1);
                                int qit=0;
                                for(GoodsSalesInfoBean goodsSalesInfoBean:ptItemVOBean.getGoodsSalesInfos()){
                                    qit+=goodsSalesInfoBean.getSalesUnit()*goodsSalesInfoBean.getInputNum();
                                }
                                if(qit>ptItemVOBean.getGoodsQit()){
                                    goodsSalesInfoBean.setInputNum(count);
                                    ToastManager.showShortText(context,"不能超过可退数量,请重新调整数量!");
                                }else{
                                    // The text view is updated only when the new total fits, so on
                                    // a revert the view still shows the restored count.
                                    tv_num.setText("" + (count + 1));
                                }
                            }
                        }
                    });
                }
            });
        }
    }
}
