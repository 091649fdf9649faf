/*
 * Shows a gift group whose gift count differs from the number the customer may take, as a nested
 * list of gifts with checkboxes, and reports a finished selection to the owning screen. convert
 * binds each group and writes CHECK or UNCHECK into the gift beans as boxes change, refusing any
 * pick beyond getGiftGoodsNum. When the checked count reaches that number and a Handler was given,
 * submitGiftGoods chooses one of three builders by the type of the bean passed to setObject. Each
 * builder posts a Message whose Bundle holds a SerializableMap under "map". setObject, and
 * setFixGoodsNum or setSingleGoodsNum where used, must be called before a selection can complete.
 */
package com.pelretec.manager.dhadapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.infrastructure.utils.SharePrefUtil;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.dhapplication.Constants;
import com.pelretec.manager.dhbean.SerializableMap;
import com.pelretec.manager.dhbean.responsebean.DPPromotionDetailUpdateBean;
import com.pelretec.manager.dhbean.responsebean.DpGiftGoodsBean;
import com.pelretec.manager.dhbean.responsebean.GiftGoodsListBean;
import com.pelretec.manager.dhbean.responsebean.ReqAddShopcarBean;
import com.pelretec.manager.dhbean.responsebean.ZHPromotionGoodsDetailUpdateBean;
import com.pelretec.manager.dhbean.responsebean.ZhPromotionGoodsBean;
import com.pelretec.manager.dhutils.FrescoUtil;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromotionChooseGiftAdapter implements ItemViewDelegate {
    Context context;
    /**
     * Preference flags are read once in the constructor and default to "N"; the stock line of each
     * gift row is shown when either flag is "Y".
     */
    String isStockOpen;
    String isCarSales;
    /**
     * Receives the selection messages; it stays null with the one-argument constructor, and then a
     * complete selection is never submitted.
     */
    Handler handler;
    /**
     * Sent as qit by sendMsg2; it stays 0 until setFixGoodsNum is called.
     */
    int fixGoodsNum;
    /**
     * Sent by sendMsg3 both as qit and as the single itemQit; it stays 0 until setSingleGoodsNum
     * is called.
     */
    int singleGoodsNum;

    public void setSingleGoodsNum(int singleGoodsNum) {
        this.singleGoodsNum = singleGoodsNum;
    }

    public void setFixGoodsNum(int fixGoodsNum) {
        this.fixGoodsNum = fixGoodsNum;
    }

    /**
     * Stores the promotion bean that submitGiftGoods switches on; null or any type other than the
     * two detail beans makes a completed selection send nothing.
     */
    public void setObject(Object object) {
        this.object = object;
    }

    Object object;

    public PromotionChooseGiftAdapter(Context context, Handler handler) {
        isStockOpen = SharePrefUtil.getString(context, Constants.SP_isStockOpen, "N");
        isCarSales = SharePrefUtil.getString(context, Constants.SP_isCarSales, "N");
        this.context = context;
        this.handler = handler;
    }

    /**
     * Without a Handler, boxes can still be ticked and capped, but nothing is posted.
     */
    public PromotionChooseGiftAdapter(Context context) {
        isStockOpen = SharePrefUtil.getString(context, Constants.SP_isStockOpen, "N");
        isCarSales = SharePrefUtil.getString(context, Constants.SP_isCarSales, "N");
        this.context = context;
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_groupsalesgiftlsit;
    }

    /**
     * Claims a group only when its gift list exists and its size differs from getGiftGoodsNum,
     * e.g. 3 gifts with 1 allowed; PromotionFixGiftAdapter takes the opposite case, so each group
     * goes to exactly one of the two delegates.
     */
    @Override
    public boolean isForViewType(Object item, int position) {
        GiftGoodsListBean giftGoodsListBean = (GiftGoodsListBean) item;
        if (giftGoodsListBean.getDpGiftGoodsList() != null) {
            int gifnum = giftGoodsListBean.getDpGiftGoodsList().size();
            int needNum = giftGoodsListBean.getGiftGoodsNum();
            if (gifnum != needNum) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every bind gives the inner list a new layout manager and adapter over this group's own gift
     * beans, so the checkbox listeners write straight into those beans.
     */
    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        final GiftGoodsListBean giftGoodsListBean = (GiftGoodsListBean) o;
        holder.setText(R.id.tv_description, giftGoodsListBean.getDpGiftGoodsListTitle());


        RecyclerView rc_section_sales = holder.getView(R.id.rc_section_sales);
        rc_section_sales.setLayoutManager(new WrapContentLinearLayoutManager(context));
        if (giftGoodsListBean.getDpGiftGoodsList() != null) {
            rc_section_sales.setAdapter(new CommonAdapter<DpGiftGoodsBean>(context, R.layout.item_fixed_giftunfixed, giftGoodsListBean.getDpGiftGoodsList()) {
                @Override
                protected void convert(ViewHolder holder, DpGiftGoodsBean dpGiftGoodsListBean, final int position) {


                    holder.setText(R.id.tv_goods_specifications, "可销售：" + dpGiftGoodsListBean.getShowStockCount() + dpGiftGoodsListBean.getSpecific_name());
                    // The stock text is always filled in, but it is visible only in stock or
                    // car-sales mode.
                    holder.setVisible(R.id.tv_goods_specifications, "Y".equals(isStockOpen)||"Y".equals(isCarSales));
                    SimpleDraweeView image = holder.getView(R.id.iv_goods_img);
                    FrescoUtil.setImage(image, dpGiftGoodsListBean.getPhoto_url());
                    holder.setText(R.id.goods_price, "¥0.00" + "/" + dpGiftGoodsListBean.getSpecific_name());
                    holder.setText(R.id.tv_num, "x" + dpGiftGoodsListBean.getGift_qit());
                    SpannableStringBuilder spannableString = new SpannableStringBuilder();
                    spannableString.append("【赠品】" + dpGiftGoodsListBean.getGoods_name());
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_1e));
                    // Only the prefix, from index 0 up to its length, gets the color; the goods
                    // name after it keeps the view's default color.
                    spannableString.setSpan(colorSpan, 0, "【赠品】".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    TextView goods_name = holder.getView(R.id.goods_name);
                    goods_name.setText(spannableString);
                    final CheckBox cb_Checked = holder.getView(R.id.cb_allChecked);
                    // The old listener is removed before setChecked, so that restoring a recycled
                    // row's box from its bean does not fire the previous row's listener and
                    // rewrite its check state.
                    cb_Checked.setOnCheckedChangeListener(null);
                    // Any status other than "CHECK", null included, shows as unchecked.
                    cb_Checked.setChecked("CHECK".equals(dpGiftGoodsListBean.getCheck_status()));
                    cb_Checked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                // The bean is marked first and the whole group is then recounted,
                                // so the count includes this pick.
                                giftGoodsListBean.getDpGiftGoodsList().get(position).setCheck_status("CHECK");
                                int checked_num = 0;//选中的个数，计算是否符合总个数
                                //计算是否超出
                                List<DpGiftGoodsBean> list = giftGoodsListBean.getDpGiftGoodsList();
                                for (int i = 0; i < list.size(); i++) {
                                    if ("CHECK".equals(giftGoodsListBean.getDpGiftGoodsList().get(i).getCheck_status())) {
                                        checked_num++;
                                    }
                                }
                                // Example: with a limit of 2 and 2 already checked, a third tick
                                // gives 3 > 2, so the tick is undone and a toast shows the limit;
                                // setChecked(false) enters this listener again through the else
                                // branch, which also sets UNCHECK.
                                if (checked_num > giftGoodsListBean.getGiftGoodsNum()) {
                                    cb_Checked.setChecked(false);
                                    giftGoodsListBean.getDpGiftGoodsList().get(position).setCheck_status("UNCHECK");
                                    ToastManager.showShortCenterText(context, "对不起！最多只能选" + giftGoodsListBean.getGiftGoodsNum() + "种");
                                }
                                // Submits each time a tick brings the count exactly to the limit,
                                // e.g. the second tick in a group with a limit of 2; unticking and
                                // then ticking again submits again.
                                if (checked_num == giftGoodsListBean.getGiftGoodsNum() && handler != null) {//满足且不为空
                                    submitGiftGoods();
                                }
                            } else {
                                // Unticking only updates the bean and never submits.
                                giftGoodsListBean.getDpGiftGoodsList().get(position).setCheck_status("UNCHECK");
                            }
                        }
                    });

                }
            });
        }
    }

    /**
     * A single-item detail bean goes to sendMsg3, a combo bean of type "RYZH" goes to sendMsg1,
     * and any other combo bean goes to sendMsg2.
     */
    private void submitGiftGoods() {
        if (object instanceof DPPromotionDetailUpdateBean) {//单品
            DPPromotionDetailUpdateBean dpPromotionDetailUpdateBean = (DPPromotionDetailUpdateBean) object;
            sendMsg3(dpPromotionDetailUpdateBean);
        } else if (object instanceof ZHPromotionGoodsDetailUpdateBean) {//组合促销
            ZHPromotionGoodsDetailUpdateBean zhPromotionGoodsDetailUpdateBean = (ZHPromotionGoodsDetailUpdateBean) object;
            if ("RYZH".equals(zhPromotionGoodsDetailUpdateBean.getZhPromotionType())) {//任意组合销售
                sendMsg1(zhPromotionGoodsDetailUpdateBean);
            } else {//固定组合促销
                sendMsg2(zhPromotionGoodsDetailUpdateBean);
            }
        }
    }

    /**
     * Posts what 369 with qit taken from fixGoodsNum and no shopcart item list; handler is
     * non-null here because the only path into this method checks it first.
     */
    void sendMsg2(ZHPromotionGoodsDetailUpdateBean zhPromotionGoodsDetailUpdateBean) {
        Map<String, Object> map_addShop = new HashMap<>();//ZHCX
        map_addShop.put("promotionId", zhPromotionGoodsDetailUpdateBean.getPromotionId());
        map_addShop.put("promotionType", "ZHCX");
        map_addShop.put("id", zhPromotionGoodsDetailUpdateBean.getId());
        map_addShop.put("qit", fixGoodsNum);
        map_addShop.put("conditionAndGiftList", getCheckGifGoods1(zhPromotionGoodsDetailUpdateBean));//赠品关系获得
        Message msg = new Message();
        Bundle data = new Bundle();
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setMap(map_addShop);
        data.putSerializable("map", serializableMap);
        msg.setData(data);
        msg.what = 369;
        handler.sendMessage(msg);
    }

    /**
     * Posts what 852; unlike sendMsg2, it lists every combo goods with its quantity and always
     * sends qit 1.
     */
    void sendMsg1(ZHPromotionGoodsDetailUpdateBean zhPromotionGoodsDetailUpdateBean) {
        Map<String, Object> map_addShop = new HashMap<>();//ZHCX
        map_addShop.put("promotionId", zhPromotionGoodsDetailUpdateBean.getPromotionId());
        map_addShop.put("promotionType", "ZHCX");
        map_addShop.put("id", zhPromotionGoodsDetailUpdateBean.getId());
        map_addShop.put("gysBuyerPromotionShopcartItems", getShopQit(zhPromotionGoodsDetailUpdateBean));//购物车商品集合
        map_addShop.put("conditionAndGiftList", getCheckGifGoods1(zhPromotionGoodsDetailUpdateBean));//赠品关系获得
        map_addShop.put("qit", 1);
        Message msg = new Message();
        Bundle data = new Bundle();
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setMap(map_addShop);
        data.putSerializable("map", serializableMap);
        msg.setData(data);
        msg.what = 852;
        handler.sendMessage(msg);
    }

    void sendMsg3(DPPromotionDetailUpdateBean dpPromotionDetailUpdateBean) {
        // The item list has one entry that holds only itemQit, with no goodsSalesInfoId; the same
        // singleGoodsNum is also sent as qit, and the message goes out as what 101.
        List<Map<String, Integer>> qitList = new ArrayList<>();
        Map<String, Integer> qitMap = new HashMap<>();
        qitMap.put("itemQit", singleGoodsNum);
        qitList.add(qitMap);

        Map<String, Object> map_addShop = new HashMap<>();//DPCX，单品的
        map_addShop.put("promotionId", dpPromotionDetailUpdateBean.getPromotionId());
        map_addShop.put("promotionType", "DPCX");
        map_addShop.put("id", dpPromotionDetailUpdateBean.getId());
        map_addShop.put("gysBuyerPromotionShopcartItems", qitList);//购物车商品集合
        map_addShop.put("conditionAndGiftList", getCheckGifGoods2(dpPromotionDetailUpdateBean));//赠品关系获得
        map_addShop.put("qit", singleGoodsNum);

        Message msg = new Message();
        Bundle data = new Bundle();
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setMap(map_addShop);
        data.putSerializable("map", serializableMap);
        msg.setData(data);
        msg.what = 101;
        handler.sendMessage(msg);
    }

    /**
     * Walks every gift group of the promotion, not only the group just changed, and adds one entry
     * for each group with at least one CHECK gift, pairing its checked goods_sales_info_id values
     * with the group's promotionConditionId; e.g. group A with ids 5 and 7 checked and group B
     * with none gives one entry, [5, 7] for A. Groups with a null gift list are skipped.
     */
    private List<ReqAddShopcarBean> getCheckGifGoods2(DPPromotionDetailUpdateBean dpPromotionDetailUpdateBean) {//单品所需的赠品
        List<ReqAddShopcarBean> reqAddShopcargiflist = new ArrayList<>();
        List<GiftGoodsListBean> giftGoodsLis = dpPromotionDetailUpdateBean.getGiftGoodsList();
        for (GiftGoodsListBean giftGoodsListBean : giftGoodsLis) {
            ReqAddShopcarBean reqAddShopcarBean = new ReqAddShopcarBean();
            List<Integer> list = new ArrayList<>();
            if (giftGoodsListBean.getDpGiftGoodsList() != null) {
                for (DpGiftGoodsBean dpGiftGoodsBean : giftGoodsListBean.getDpGiftGoodsList()) {
                    if ("CHECK".equals(dpGiftGoodsBean.getCheck_status())) {
                        list.add(dpGiftGoodsBean.getGoods_sales_info_id());//组合各类赠品的ID
                    }
                }
                if (list.size() > 0) {//一类之前被选中才加入
                    reqAddShopcarBean.setGoodsSalesInfoId(list);
                    reqAddShopcarBean.setPromotionConditionId(giftGoodsListBean.getPromotionConditionId());
                    reqAddShopcargiflist.add(reqAddShopcarBean);
                }
            }
        }
        return reqAddShopcargiflist;
    }

    /**
     * Collects gifts the same way as getCheckGifGoods2, but reads the gift groups of a combo
     * promotion bean.
     */
    private List<ReqAddShopcarBean> getCheckGifGoods1(ZHPromotionGoodsDetailUpdateBean zhPromotionGoodsDetailUpdateBean) {//组合所需的赠品
        List<ReqAddShopcarBean> reqAddShopcargiflist = new ArrayList<>();
        List<GiftGoodsListBean> giftGoodsLis = zhPromotionGoodsDetailUpdateBean.getGiftGoodsList();
        for (GiftGoodsListBean giftGoodsListBean : giftGoodsLis) {
            ReqAddShopcarBean reqAddShopcarBean = new ReqAddShopcarBean();
            List<Integer> list = new ArrayList<>();
            if (giftGoodsListBean.getDpGiftGoodsList() != null) {
                for (DpGiftGoodsBean dpGiftGoodsBean : giftGoodsListBean.getDpGiftGoodsList()) {
                    if ("CHECK".equals(dpGiftGoodsBean.getCheck_status())) {
                        list.add(dpGiftGoodsBean.getGoods_sales_info_id());//组合各类赠品的ID
                    }
                }
                if (list.size() > 0) {//一类之前被选中才加入
                    reqAddShopcarBean.setGoodsSalesInfoId(list);
                    reqAddShopcarBean.setPromotionConditionId(giftGoodsListBean.getPromotionConditionId());
                    reqAddShopcargiflist.add(reqAddShopcarBean);
                }
            }
        }
        return reqAddShopcargiflist;
    }

    //满足条件  需要的goodsSalesInfoId和itemQit  组合促销，购物车中的商品集合
    private List<Map<String, Integer>> getShopQit(ZHPromotionGoodsDetailUpdateBean zhPromotionGoodsDetailUpdateBean) {
        // Builds one map per combo goods, in list order, each holding that goods' itemQit and
        // goodsSalesInfoId; two goods give two maps.
        List<Map<String, Integer>> qitList = new ArrayList<>();
        List<ZhPromotionGoodsBean> zhPromotionGoodsBeans = zhPromotionGoodsDetailUpdateBean.getZhPromotionGoodsList();
        for (ZhPromotionGoodsBean zhPromotionGoodsBean : zhPromotionGoodsBeans) {
            Map<String, Integer> qitMap = new HashMap<>();
            qitMap.put("itemQit", zhPromotionGoodsBean.getGoods_qit());
            qitMap.put("goodsSalesInfoId", zhPromotionGoodsBean.getGoods_sales_info_id());
            qitList.add(qitMap);
        }
        return qitList;
    }
}
