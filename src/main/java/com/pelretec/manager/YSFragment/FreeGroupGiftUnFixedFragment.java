/*
 * Shows one combination promotion's goods and gift choices, has the server recompute prices
 * whenever quantities change, and submits the chosen goods and gifts to the purchase list.
 * initPage reads the promotion id and calls reqData, which posts the current goodsVOList (empty on
 * the first call) to the detail-update endpoint. result108 parses each reply, fills the price and
 * condition views, refills mainGoodsList and giftGoodsList, pre-checks gifts, seeds default
 * quantities and rebuilds both adapters. A message sent to Myhandler copies new quantities into
 * goodsVOList and requests again, and the add button builds its payload from goodsVOList and the
 * gifts marked "CHECK".
 */
package com.pelretec.manager.YSFragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.MLog;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.dhadapter.FreePromotionGoodsAdapter;
import com.pelretec.manager.dhadapter.PromotionChooseGiftAdapter;
import com.pelretec.manager.dhadapter.PromotionFixGiftAdapter;
import com.pelretec.manager.dhapplication.Constants;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.DpGiftGoodsBean;
import com.pelretec.manager.dhbean.responsebean.GiftGoodsListBean;
import com.pelretec.manager.dhbean.responsebean.PromotionGoodsVO;
import com.pelretec.manager.dhbean.responsebean.ReqAddShopcarBean;
import com.pelretec.manager.dhbean.responsebean.ZHPromotionGoodsDetailUpdateBean;
import com.pelretec.manager.dhbean.responsebean.ZhPromotionGoodsBean;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.pelretec.manager.dhview.popwindow.YouHuiQuJianPopupWindow;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.free_giftunfixed)
public class FreeGroupGiftUnFixedFragment extends BaseFragment {
    @ViewById(R.id.rc_giftgoods)
    RecyclerView rc_giftgoods;
    @ViewById(R.id.tv_old_price)
    TextView tvOldPrice;
    @ViewById(R.id.tv_favorable_price)
    TextView tvFavorablePrice;
    @ViewById(R.id.rc_goods)
    RecyclerView rc_goods;
    @ViewById(R.id.tv_addShopping)
    TextView tv_addShopping;
    @ViewById(R.id.tv_packagePrice)
    TextView tvPackagePrice;
    @ViewById(R.id.nextCondition)
    TextView nextCondition;
    @ViewById(R.id.iv_activityFinsh)
    ImageView iv_activityFinsh;
    /**
     * Stays 0 when the fragment has no arguments, and is sent unchanged with every request.
     */
    private long promotionID;
    /**
     * Latest parsed reply; the condition popup listener reads it at click time, so the popup shows
     * the newest condition list.
     */
    private ZHPromotionGoodsDetailUpdateBean zhPromotionGoodsDetailUpdateBean;
    @ViewById(R.id.condition_size)
    TextView condition_size;
    @ViewById(R.id.condition_name)
    TextView condition_name;
    @ViewById(R.id.more_youhuiqujian)
    View more_youhuiqujian;


    /**
     * Counts detail requests sent. A failure on the first one closes the screen; a later failure
     * resets quantities and sends the request again once.
     */
    int reqCount = 0;
    /**
     * Set when an automatic reset-and-retry is sent. A successful reply or a quantity change
     * clears it, so at most one automatic retry happens between them.
     */
    private boolean resetRetried = false;

    /**
     * Both display lists are cleared and refilled from each reply and back the two adapters.
     */
    private List<ZhPromotionGoodsBean> mainGoodsList = new ArrayList<>();
    private List<GiftGoodsListBean> giftGoodsList = new ArrayList<>();
    /**
     * Per-goods quantities sent with every detail request and with the cart request; the goods
     * adapter holds this same list object, so it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<PromotionGoodsVO> goodsVOList = new ArrayList<>();

    /**
     * Stored in the fragment arguments, so each instance keeps its own id, also after recreation.
     */
    public static FreeGroupGiftUnFixedFragment newInstance(long promotion_id) {
        // The underscore subclass is the one AndroidAnnotations wires up, so @ViewById fields and
        // @AfterViews run only on it.
        FreeGroupGiftUnFixedFragment fragment = new FreeGroupGiftUnFixedFragment_();
        Bundle args = new Bundle();
        args.putLong("promotionId", promotion_id);
        fragment.setArguments(args);
        return fragment;
    }

    @AfterViews
    void initPage() {
        if (getArguments() != null) {
            promotionID = getArguments().getLong("promotionId");
        }
        initView();
        reqData();
    }

    /**
     * reqCount is incremented before sending so onHttpRequestResult can tell the first request
     * from later ones; the reply comes back under request id 108.
     */
    private void reqData() {
        reqCount++;
        Map<String, Object> map = new HashMap<>();
        map.put("promotionId", promotionID);
        map.put("promotionQit", 1);
        map.put("promotionGoodsVOList", goodsVOList);
        // Not cancelable, so the user cannot change quantities while a recalculation is in flight.
        showProgressDialogIsCancelable("", false);
        httpRequest(context, "/v1/promotion/zhPromotionDetailUpdate.do", map, 108);
    }

    /**
     * Only layout managers are set here; the adapters are attached later in setAdapter once the
     * first reply arrives.
     */
    private void initView() {
        rc_goods.setLayoutManager(new WrapContentLinearLayoutManager(context));
        rc_giftgoods.setLayoutManager(new WrapContentLinearLayoutManager(context));

    }

    /**
     * Sends the current quantities and checked gifts; the reply is handled under request id 105.
     */
    @Click(R.id.tv_addShopping)
    void Click_tv_addShopping() {
        Map<String, Object> map = new HashMap<>();
        map.put("promotionId", promotionID);
        map.put("promotionType", "ZHCX");
        map.put("gysBuyerPromotionShopcartItems", getShopQit());
        map.put("conditionAndGiftList", getCheckGifGoods());
        showProgressDialogIsCancelable("", false);
        httpRequest(context, "/v1/promotionShopcart/addPromotionShopCart.do", map, 105);
    }

    /**
     * Walks each gift group and collects the goods_sales_info_id of items whose status is "CHECK".
     * Groups with a null item list or no checked item are left out. For example, a group with
     * three items of which two are checked gives one entry holding those two ids plus the group's
     * condition id.
     */
    private List<ReqAddShopcarBean> getCheckGifGoods() {
        List<ReqAddShopcarBean> reqAddShopcargiflist = new ArrayList<>();
        for (GiftGoodsListBean giftGoodsListBean : giftGoodsList) {
            ReqAddShopcarBean reqAddShopcarBean = new ReqAddShopcarBean();
            List<Integer> list = new ArrayList<>();
            if (giftGoodsListBean.getDpGiftGoodsList() !=null){
                for (DpGiftGoodsBean dpGiftGoodsBean : giftGoodsListBean.getDpGiftGoodsList()) {
                    if ("CHECK".equals(dpGiftGoodsBean.getCheck_status())) {
                        list.add(dpGiftGoodsBean.getGoods_sales_info_id());
                    }
                }
                if (list.size() > 0) {
                    reqAddShopcarBean.setGoodsSalesInfoId(list);
                    reqAddShopcarBean.setPromotionConditionId(giftGoodsListBean.getPromotionConditionId());
                    reqAddShopcargiflist.add(reqAddShopcarBean);
                }
            }

        }
        MLog.e("提交进货单的礼品:", gson.toJson(reqAddShopcargiflist));
        return reqAddShopcargiflist;
    }

    /**
     * Builds one map per goodsVOList entry; the specification id goes out as goodsSalesInfoId,
     * because setGoodsNumber fills it from goods_sales_info_id.
     */
    private List<Map<String, Integer>> getShopQit() {
        List<Map<String, Integer>> qitList = new ArrayList<>();
        for (PromotionGoodsVO promotionGoodsVO : goodsVOList) {
            Map<String, Integer> qitMap = new HashMap<>();
            qitMap.put("itemQit", promotionGoodsVO.getPromotionGoodsQit());
            qitMap.put("goodsSalesInfoId", promotionGoodsVO.getPromotionGoodsSpecificationId());
            qitList.add(qitMap);
        }
        MLog.e("提交进货单的商品:", gson.toJson(qitList));
        return qitList;
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus())) {
            switch (requestId) {
                case 108:
                    result108(response);
                    break;
                case 105:
                    ToastManager.showShortCenterSuccessText(context, "加入进货单成功");
                    // After a successful add, posts a MessageEvent on the default EventBus so
                    // subscribers elsewhere can react.
                    EventBus.getDefault().post(new MessageEvent("GroupSalesDetailsActivity", null,1));
                    break;
            }
        } else {
            //首次请求失败则关闭界面，否则恢复默认数量重新请求
            if (requestId == 108) {
                // A count of 1 means the very first request failed and nothing has been shown yet,
                // so the host activity is closed after 2.5 seconds.
                if (reqCount == 1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            context.finish();
                        }
                    }, 2500);
                } else if (!resetRetried) {
                    // Trace: a quantity change clears the flag and sends request 2; if it fails,
                    // the flag is set, quantities are reset and request 3 is sent; if that also
                    // fails, nothing more is sent.
                    resetRetried = true;
                    goodsVOList.clear();
                    // setGoodsNumber fills only an empty list, so the clear above is what lets it
                    // restore each goods' min_qit from the previous reply's mainGoodsList.
                    setGoodsNumber();
                    reqData();
                }
            }
        }
    }

    private void result108(ResponseBean response) {
        // A success re-arms the single retry for a later failure.
        resetRetried = false;
        mainGoodsList.clear();
        giftGoodsList.clear();
        // getData returns a generic Object, so it is written back to JSON and parsed into the
        // typed bean.
        zhPromotionGoodsDetailUpdateBean = gson.fromJson(gson.toJson(response.getData()), new TypeToken<ZHPromotionGoodsDetailUpdateBean>() {
        }.getType());
        // Prices are cut to two decimals with ROUND_DOWN, never rounded up: 12.349 shows as
        // ¥12.34.
        tvPackagePrice.setText("¥" + zhPromotionGoodsDetailUpdateBean.getPromotionPayPrice().setScale(2, BigDecimal.ROUND_DOWN));
        tvOldPrice.setText("¥" + zhPromotionGoodsDetailUpdateBean.getPromotionSumPrice().setScale(2, BigDecimal.ROUND_DOWN));
        // setFlags replaces every paint flag with strike-through only, which is why anti-aliasing
        // is set again on the next line.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvOldPrice.getPaint().setAntiAlias(true);
        tvFavorablePrice.setText("¥" + zhPromotionGoodsDetailUpdateBean.getPromotiondisCountPrice().setScale(2, BigDecimal.ROUND_DOWN));
        // The next-condition hint is shown in parentheses only when it is neither null nor empty;
        // otherwise the view is removed from layout.
        if (zhPromotionGoodsDetailUpdateBean.getNextCondition() != null && !"".equals(zhPromotionGoodsDetailUpdateBean.getNextCondition())) {
            nextCondition.setText("(" + zhPromotionGoodsDetailUpdateBean.getNextCondition() + ")");
            nextCondition.setVisibility(View.VISIBLE);
        } else {
            nextCondition.setVisibility(View.GONE);
        }
        // Any status other than "UNDERWAY" shows the finished badge, greys the add button and
        // disables it.
        if (!"UNDERWAY".equals(zhPromotionGoodsDetailUpdateBean.getPromotionStatus())) {
            iv_activityFinsh.setVisibility(View.VISIBLE);
            tv_addShopping.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_verification_code));
            tv_addShopping.setEnabled(false);
        }

        // The lists were cleared at the top of this method, so each reply replaces the previous
        // goods and gifts rather than appending.
        mainGoodsList.addAll(zhPromotionGoodsDetailUpdateBean.getZhPromotionGoodsList());
        giftGoodsList.addAll(zhPromotionGoodsDetailUpdateBean.getGiftGoodsList());

        // The header shows the number of conditions and the name and detail of the first one; the
        // popup listener is attached only when at least one condition exists.
        if (zhPromotionGoodsDetailUpdateBean.getPromotionConditionList().size() > 0) {
            condition_size.setText("优惠区间(共" + zhPromotionGoodsDetailUpdateBean.getPromotionConditionList().size() + "个)");
            condition_name.setText("最高享受区间" + zhPromotionGoodsDetailUpdateBean.getPromotionConditionList().get(0).getPromotion_type_name() + zhPromotionGoodsDetailUpdateBean.getPromotionConditionList().get(0).getPromotiona_detail());
            more_youhuiqujian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    YouHuiQuJianPopupWindow youHuiQuJianPopupWindow = new YouHuiQuJianPopupWindow(context, zhPromotionGoodsDetailUpdateBean.getPromotionConditionList());
                    youHuiQuJianPopupWindow.showAtLocation(context.findViewById(R.id.scroll_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            });
        }
        // addAll copied references, so marking the reply's gift beans also marks the entries in
        // giftGoodsList; this runs before setAdapter so rows bind with the pre-checked state.
        setGifCheck(zhPromotionGoodsDetailUpdateBean.getGiftGoodsList());
        // Seeds quantities only on the first reply or after a reset, because setGoodsNumber skips
        // a non-empty list and so keeps the user's quantities.
        setGoodsNumber();
        setAdapter();
    }

    /**
     * New adapters are built on every reply. The goods delegate gets a fresh Myhandler and the
     * live goodsVOList, and each gift row is bound by whichever of the two gift delegates accepts
     * it.
     */
    private void setAdapter() {
        MultiItemTypeAdapter adapter = new MultiItemTypeAdapter(context, mainGoodsList);
        adapter.addItemViewDelegate(new FreePromotionGoodsAdapter(context, new Myhandler(this), goodsVOList));
        rc_goods.setAdapter(adapter);
        MultiItemTypeAdapter gifadapter = new MultiItemTypeAdapter(context, giftGoodsList);
        gifadapter.addItemViewDelegate(new PromotionFixGiftAdapter(context));
        gifadapter.addItemViewDelegate(new PromotionChooseGiftAdapter(context));
        rc_giftgoods.setAdapter(gifadapter);
    }

    /**
     * Marks the first getGiftGoodsNum items of each group as "CHECK"; for example, a count of 2
     * over five items checks items 0 and 1. Each group's item list must hold at least that many
     * items.
     */
    private void setGifCheck(List<GiftGoodsListBean> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                GiftGoodsListBean giftGoodsListBean = list.get(i);
                for (int j = 0; j < giftGoodsListBean.getGiftGoodsNum(); j++) {
                    giftGoodsListBean.getDpGiftGoodsList().get(j).setCheck_status("CHECK");
                }
            }
        }
    }

    /**
     * Creates one entry per main goods with its goods id, its min_qit as quantity and its
     * goods_sales_info_id as specification id, in mainGoodsList order.
     */
    private void setGoodsNumber() {
        if (goodsVOList.size() <= 0) {
            for (int i = 0; i < mainGoodsList.size(); i++) {
                PromotionGoodsVO promotionGoodsVO = new PromotionGoodsVO();
                promotionGoodsVO.setPromotionGoodsId(mainGoodsList.get(i).getGoods_id());
                promotionGoodsVO.setPromotionGoodsQit(mainGoodsList.get(i).getMin_qit());
                promotionGoodsVO.setPromotionGoodsSpecificationId(mainGoodsList.get(i).getGoods_sales_info_id());
                goodsVOList.add(i, promotionGoodsVO);
            }
        }
    }

    /**
     * description :修改了商品数量修改数据
     */
    static class Myhandler extends Handler {
        /**
         * A weak reference, so queued messages do not keep the fragment alive; messages that
         * arrive after it is gone are ignored.
         */
        WeakReference<FreeGroupGiftUnFixedFragment> mFragment;

        public Myhandler(FreeGroupGiftUnFixedFragment mFreeGroupGiftUnFixedFragment) {
            mFragment = new WeakReference<FreeGroupGiftUnFixedFragment>(mFreeGroupGiftUnFixedFragment);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FreeGroupGiftUnFixedFragment mFreeGroupGiftUnFixedFragment = mFragment.get();
            if (mFreeGroupGiftUnFixedFragment != null) {
                // Copies the new quantities from Constants.list into the existing list, which the
                // adapter also holds, then re-arms the retry and asks the server to recompute.
                mFreeGroupGiftUnFixedFragment.goodsVOList.clear();
                mFreeGroupGiftUnFixedFragment.goodsVOList.addAll(Constants.list);
                mFreeGroupGiftUnFixedFragment.resetRetried = false;
                mFreeGroupGiftUnFixedFragment.reqData();
            }
        }
    }
}
