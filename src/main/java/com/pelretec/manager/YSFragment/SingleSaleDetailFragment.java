/*
 * Shows the detail of a single-goods promotion, lets the user choose a quantity, and adds that
 * quantity with its checked gifts to the purchase list. newInstance stores the promotion id in the
 * arguments, and initPage reads it, wires the views and sends request 110. Every success for
 * request 110 is parsed into dpPromotionDetailUpdateBean, and refreshView redraws prices,
 * conditions and gifts from it. The quantity buttons and the quantity dialog change the text of
 * tv_goodsnum and send request 110 again, so that text is the state each request reads. The
 * add-to-purchase-list button sends request 105, built from the same quantity and from
 * getCheckGifGoods.
 */
package com.pelretec.manager.YSFragment;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.InputMethodUtil;
import com.infrastructure.utils.MLog;
import com.infrastructure.utils.SharePrefUtil;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.dhadapter.PromotionChooseGiftAdapter;
import com.pelretec.manager.dhadapter.PromotionFixGiftAdapter;
import com.pelretec.manager.dhapplication.Constants;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.DPPromotionDetailUpdateBean;
import com.pelretec.manager.dhbean.responsebean.DpGiftGoodsBean;
import com.pelretec.manager.dhbean.responsebean.GiftGoodsListBean;
import com.pelretec.manager.dhbean.responsebean.PromotionConditionBean;
import com.pelretec.manager.dhbean.responsebean.ReqAddShopcarBean;
import com.pelretec.manager.dhutils.DHUtils;
import com.pelretec.manager.dhutils.FrescoUtil;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.pelretec.manager.dhview.popwindow.YouHuiQuJianPopupWindow;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.single_promotion_detail)
public class SingleSaleDetailFragment extends BaseFragment{
    /**
     * Read from the arguments in initPage and sent with both requests; it stays 0 when the
     * fragment has no arguments.
     */
    private long promotionID;
    @ViewById(R.id.goods_price)
    TextView goods_price;
    @ViewById(R.id.goods_name)
    TextView goods_name;
    @ViewById(R.id.rc_giftgoods)
    RecyclerView rc_giftgoods;
    @ViewById(R.id.tv_packagePrice)
    TextView tvPackagePrice;
    @ViewById(R.id.tv_old_price)
    TextView tvOldPrice;
    @ViewById(R.id.tv_favorable_price)
    TextView tvFavorablePrice;
    @ViewById(R.id.iv_activityFinsh)
    ImageView iv_activityFinsh;
    @ViewById(R.id.tv_addShopping)
    TextView tv_addShopping;
    @ViewById(R.id.nextCondition)
    TextView nextCondition;
    @ViewById(R.id.iv_goods_img)
    SimpleDraweeView simpleDraweeView;
    @ViewById(R.id.condition_size)
    TextView condition_size;
    @ViewById(R.id.condition_name)
    TextView condition_name;
    @ViewById(R.id.more_youhuiqujian)
    View more_youhuiqujian;
    @ViewById(R.id.iv_delete)
    ImageView iv_delete;
    @ViewById(R.id.iv_add)
    ImageView iv_add;
    @ViewById(R.id.tv_goodsnum)
    TextView tv_goodsnum;
    @ViewById(R.id.tv_goods_specifications)
    TextView tv_goods_specifications;
    /**
     * Kept in a field so the shared TextWatcher can reach the editor; each opening of the quantity
     * dialog replaces it with that dialog's editor.
     */
    private EditText edText;
    /**
     * The adapter built in initView holds this same list instance, so refreshView clears and
     * refills it rather than replacing it, which lets notifyDataSetChanged show the new gifts.
     */
    private List<GiftGoodsListBean> giftList = new ArrayList<>();
    /**
     * Refilled together with giftList on every refresh; the conditions popup reads the list from
     * the bean instead.
     */
    private List<PromotionConditionBean> conditionList = new ArrayList<>();
    /**
     * Latest successful response to request 110, replaced on each success; it is null until the
     * first one, and every limit check on the add buttons reads it.
     */
    private DPPromotionDetailUpdateBean dpPromotionDetailUpdateBean;

    public static SingleSaleDetailFragment newInstance(long promotion_id) {
        SingleSaleDetailFragment singleSaleDetailFragment = new SingleSaleDetailFragment_();
        Bundle args = new Bundle();
        args.putLong("promotionID", promotion_id);
        singleSaleDetailFragment.setArguments(args);
        return singleSaleDetailFragment;
    }


    /**
     * The quantity is taken from the displayed text, so callers set tv_goodsnum before calling;
     * the non-cancelable progress dialog blocks further taps until the reply, and id 110 routes
     * that reply to result110.
     */
    private void reqDpPromotionDetailUpdate() {
        long num = Long.parseLong(tv_goodsnum.getText().toString().trim());
        Map<String, Object> map = new HashMap<>();
        map.put("promotionId", promotionID);
        map.put("promotionQit", num);
        showProgressDialogIsCancelable("", false);
        httpRequest(context, "/v1/promotion/dpPromotionDetailUpdate.do", map, 110);
    }

    @AfterViews
    void initPage() {
        // Must run before the request below, or the request would carry promotion id 0.
        if (getArguments() != null) {
            promotionID = getArguments().getLong("promotionID");
        }
        // The adapter is attached before the first request so that result110 only has to refill
        // giftList and notify.
        initView();
        reqDpPromotionDetailUpdate();
    }

    private void initView() {
        rc_giftgoods.setLayoutManager(new WrapContentLinearLayoutManager(context));
        // Each gift row is drawn by whichever of the two registered delegates claims that item
        // type.
        final MultiItemTypeAdapter gifadapter = new MultiItemTypeAdapter(context, giftList);

        gifadapter.addItemViewDelegate(new PromotionFixGiftAdapter(context));
        gifadapter.addItemViewDelegate(new PromotionChooseGiftAdapter(context));
        rc_giftgoods.setAdapter(gifadapter);
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity never goes below 1: at 2 a tap shows 1 and requests new prices, at
                // 1 a tap does nothing.
                if (Integer.parseInt(tv_goodsnum.getText().toString()) > 1) {
                    tv_goodsnum.setText((Integer.parseInt(tv_goodsnum.getText().toString()) - 1) + "");
                    reqDpPromotionDetailUpdate();
                }
            }
        });
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(tv_goodsnum.getText().toString().trim())) {
                    // The cap is maxQit only when it is set (non-zero) and below the stock;
                    // otherwise the stock is the cap. For example, maxQit 5 with stock 20 stops at
                    // 5 with a toast; maxQit 0 or 30 with stock 20 stops silently at 20.
                    if (dpPromotionDetailUpdateBean.getMaxQit() != 0 && dpPromotionDetailUpdateBean.getMaxQit() < dpPromotionDetailUpdateBean.getShowStockCount()) {
                        if (Integer.parseInt(tv_goodsnum.getText().toString()) < dpPromotionDetailUpdateBean.getMaxQit()) {
                            tv_goodsnum.setText((Integer.parseInt(tv_goodsnum.getText().toString()) + 1) + "");
                            reqDpPromotionDetailUpdate();
                        } else {
                            ToastManager.showShortCenterText(context, "最多限购" + dpPromotionDetailUpdateBean.getMaxQit() + "件");
                        }
                    } else {
                        if (Integer.parseInt(tv_goodsnum.getText().toString()) < dpPromotionDetailUpdateBean.getShowStockCount()) {
                            tv_goodsnum.setText((Integer.parseInt(tv_goodsnum.getText().toString()) + 1) + "");
                            reqDpPromotionDetailUpdate();
                        }
                    }
                }
            }
        });
        tv_goodsnum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Click_changeNum();
            }
        });
    }

    /**
     * The dialog edits a copy of the quantity; tv_goodsnum changes, and new prices are requested,
     * only on confirm, while cancel leaves everything as it was.
     */
    void Click_changeNum() {
        View view = View.inflate(context, R.layout.popwindow_addgoods, null);
        final Dialog dialog = DHUtils.popupDialog_Custom_popKeyboard(context, view, 265);
        edText = (EditText) view.findViewById(R.id.ed_text);
        edText.setText(tv_goodsnum.getText().toString().trim());
        // The watcher strips a leading zero as the user types.
        edText.addTextChangedListener(watcher);
        edText.setSelection(edText.getText().length());
        InputMethodUtil.openKeybord(edText, context);
        view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
                    // Same floor of 1 as the page's minus button; an empty editor is left alone.
                    if (Integer.parseInt(edText.getText().toString()) > 1) {
                        edText.setText((Integer.parseInt(edText.getText().toString()) - 1) + "");
                    }
                }
            }
        });
        view.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
                    // Same cap as the page's plus button, but here only the editor text changes
                    // and no request is sent.
                    if (dpPromotionDetailUpdateBean.getMaxQit() != 0 && dpPromotionDetailUpdateBean.getMaxQit() < dpPromotionDetailUpdateBean.getShowStockCount()) {
                        if (Integer.parseInt(edText.getText().toString().trim()) < dpPromotionDetailUpdateBean.getMaxQit()) {
                            edText.setText((Integer.parseInt(edText.getText().toString().trim()) + 1) + "");
                        } else {
                            ToastManager.showShortCenterText(context, "最多限购" + dpPromotionDetailUpdateBean.getMaxQit() + "件");
                        }
                    } else {
                        if (Integer.parseInt(edText.getText().toString().trim()) < dpPromotionDetailUpdateBean.getShowStockCount()) {
                            edText.setText((Integer.parseInt(edText.getText().toString().trim()) + 1) + "");
                        }
                    }
                }
            }
        });
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty editor the tap does nothing and the dialog stays open.
                if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
                    int num = Integer.parseInt(edText.getText().toString().trim());
                    // Under a maxQit cap, a larger number is replaced by maxQit. For example,
                    // maxQit 5 and 8 typed gives a toast and 5.
                    if (dpPromotionDetailUpdateBean.getMaxQit() != 0 && dpPromotionDetailUpdateBean.getMaxQit() < dpPromotionDetailUpdateBean.getShowStockCount()) {
                        if (num > dpPromotionDetailUpdateBean.getMaxQit()) {
                            ToastManager.showShortCenterText(context, "最多限购" + dpPromotionDetailUpdateBean.getMaxQit() + "件");
                            tv_goodsnum.setText(dpPromotionDetailUpdateBean.getMaxQit() + "");
                        } else {
                            tv_goodsnum.setText(edText.getText().toString().trim());
                        }
                    } else {
                        // Under the stock cap, 0 becomes 1, a number below the stock is kept, and
                        // anything at or above it becomes the stock; with stock 20, typing 25
                        // gives 20.
                        if (num == 0) {
                            tv_goodsnum.setText("1");
                        } else if (num < dpPromotionDetailUpdateBean.getShowStockCount()) {
                            tv_goodsnum.setText(edText.getText().toString().trim());
                        } else {
                            tv_goodsnum.setText(dpPromotionDetailUpdateBean.getShowStockCount() + "");
                        }
                    }
                    // Sent after the clamped value is written, because the request reads
                    // tv_goodsnum.
                    reqDpPromotionDetailUpdate();
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Rejects quantity 0, otherwise posts the promotion id, the type code "DPCX", a one-entry
     * quantity list and the checked gifts as request 105.
     */
    @Click(R.id.tv_addShopping)
    void Click_tv_addShopping() {
        int num = Integer.parseInt(tv_goodsnum.getText().toString().trim());
        if (num == 0) {
            ToastManager.showShortCenterText(context, "购买的数量不能是0件！");
        } else {
            List<Map<String, Integer>> qitList = new ArrayList<>();
            Map<String, Integer> qitMap = new HashMap<>();
            qitMap.put("itemQit", num);
            qitList.add(qitMap);
            Map<String, Object> map = new HashMap<>();
            map.put("promotionId", promotionID);
            map.put("promotionType", "DPCX");
            map.put("gysBuyerPromotionShopcartItems", qitList);
            map.put("conditionAndGiftList", getCheckGifGoods());
            showProgressDialogIsCancelable("", false);
            httpRequest(context, "/v1/promotionShopcart/addPromotionShopCart.do", map, 105);
        }
    }

    /**
     * For each gift group, collects the ids of gifts whose status is "CHECK". Groups with a null
     * gift list or with nothing checked are left out, so an empty result means no gifts are sent.
     */
    private List<ReqAddShopcarBean> getCheckGifGoods() {
        List<ReqAddShopcarBean> reqAddShopcargiflist = new ArrayList<>();
        for (GiftGoodsListBean giftGoodsListBean : giftList) {
            ReqAddShopcarBean reqAddShopcarBean = new ReqAddShopcarBean();
            List<Integer> list = new ArrayList<>();
            if (giftGoodsListBean.getDpGiftGoodsList() != null) {
                for (DpGiftGoodsBean dpGiftGoodsBean : giftGoodsListBean.getDpGiftGoodsList()) {
                    if ("CHECK".equals(dpGiftGoodsBean.getCheck_status())) {
                        list.add(Integer.valueOf(dpGiftGoodsBean.getGoods_sales_info_id()));
                    }
                }
                if (list.size() > 0) {
                    reqAddShopcarBean.setGoodsSalesInfoId(list);
                    reqAddShopcarBean.setPromotionConditionId(giftGoodsListBean.getPromotionConditionId());
                    reqAddShopcargiflist.add(reqAddShopcarBean);
                }
            }
        }
        // Logs the gift payload as JSON before it goes into the request.
        MLog.e("提交进货单的礼品:", gson.toJson(reqAddShopcargiflist));
        return reqAddShopcargiflist;
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        // The base class handles the response first; this method then acts only on the request ids
        // it knows.
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus())) {
            switch (requestId) {
                case 110:
                    result110(response);
                    break;
                case 105:
                    ToastManager.showShortCenterSuccessText(context, "加入进货单成功");
                    // Tells subscribers through EventBus, tagged with "GroupSalesDetailsActivity",
                    // that an item was added, so other screens can react.
                    EventBus.getDefault().post(new MessageEvent("GroupSalesDetailsActivity", null, 1));
                    break;
            }
        } else {
            // When a quantity update fails, the quantity falls back to 1 and, unless it already
            // was 1, the update is requested again.
            if (requestId == 110) {
                // Checked before the text is reset: if a request for quantity 1 also fails,
                // retrying would repeat forever, so only a failure at a higher quantity retries
                // once at 1.
                boolean wasOne = "1".equals(tv_goodsnum.getText().toString().trim());
                tv_goodsnum.setText("1");
                if (!wasOne) {
                    reqDpPromotionDetailUpdate();
                }
            }
        }
    }

    private void result110(ResponseBean response) {
        // The untyped response data is serialised back to JSON and parsed into the bean type with
        // Gson.
        dpPromotionDetailUpdateBean = gson.fromJson(gson.toJson(response.getData()), new TypeToken<DPPromotionDetailUpdateBean>() {
        }.getType());
        refreshView();
    }

    private void refreshView() {
        // The stock line shows only when either stored flag is "Y"; both default to "N" when
        // unset.
        String isStockOpen = SharePrefUtil.getString(context, Constants.SP_isStockOpen, "N");
        String isCarSales = SharePrefUtil.getString(context, Constants.SP_isCarSales, "N");
        tv_goods_specifications.setText("可销售：" + dpPromotionDetailUpdateBean.getShowStockCount() + dpPromotionDetailUpdateBean.getSpecific_name());
        tv_goods_specifications.setVisibility(("Y".equals(isStockOpen) || "Y".equals(isCarSales)) ? View.VISIBLE : View.GONE);
        // Prices are cut, not rounded, to two decimals: 12.349 shows as ¥12.34.
        goods_price.setText("¥" + dpPromotionDetailUpdateBean.getSellPrice().setScale(2, BigDecimal.ROUND_DOWN) + "/" + dpPromotionDetailUpdateBean.getSpecific_name());
        goods_name.setText(dpPromotionDetailUpdateBean.getGoodsName());
        FrescoUtil.setImage(simpleDraweeView, dpPromotionDetailUpdateBean.getGoodsImg());
        giftList.clear();
        conditionList.clear();
        tvPackagePrice.setText("¥" + dpPromotionDetailUpdateBean.getPromotionPayPrice().setScale(2, BigDecimal.ROUND_DOWN));
        tvOldPrice.setText("¥" + dpPromotionDetailUpdateBean.getPromotionSumPrice().setScale(2, BigDecimal.ROUND_DOWN));
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        tvOldPrice.getPaint().setAntiAlias(true);
        tvFavorablePrice.setText("¥" + dpPromotionDetailUpdateBean.getPromotiondisCountPrice().setScale(2, BigDecimal.ROUND_DOWN));
        if (dpPromotionDetailUpdateBean.getNextCondition() != null && !"".equals(dpPromotionDetailUpdateBean.getNextCondition())) {
            nextCondition.setText("(" + dpPromotionDetailUpdateBean.getNextCondition() + ")");
            nextCondition.setVisibility(View.VISIBLE);
        } else {
            nextCondition.setVisibility(View.GONE);
        }
        // Any status other than "UNDERWAY" shows the finished mark and disables the add button; no
        // branch here enables it again.
        if (!"UNDERWAY".equals(dpPromotionDetailUpdateBean.getPromotionStatus())) {
            iv_activityFinsh.setVisibility(View.VISIBLE);
            tv_addShopping.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_verification_code));
            tv_addShopping.setEnabled(false);
        }
        giftList.addAll(dpPromotionDetailUpdateBean.getGiftGoodsList());
        conditionList.addAll(dpPromotionDetailUpdateBean.getPromotionConditionList());
        // The first condition is shown as the highest tier, and the popup listener is set only
        // when there is at least one condition.
        if (dpPromotionDetailUpdateBean.getPromotionConditionList().size() > 0) {
            condition_size.setText("优惠区间(共" + dpPromotionDetailUpdateBean.getPromotionConditionList().size() + "个)");
            condition_name.setText("最高享受区间" + dpPromotionDetailUpdateBean.getPromotionConditionList().get(0).getPromotion_type_name() + dpPromotionDetailUpdateBean.getPromotionConditionList().get(0).getPromotiona_detail());
            more_youhuiqujian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YouHuiQuJianPopupWindow youHuiQuJianPopupWindow = new YouHuiQuJianPopupWindow(context, dpPromotionDetailUpdateBean.getPromotionConditionList());
                    // The popup opens at the bottom centre of the activity's scroll_view.
                    youHuiQuJianPopupWindow.showAtLocation(context.findViewById(R.id.scroll_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            });
        }
        // Default gift checks are set on the freshly parsed gifts before notifying, so each
        // quantity change shows the defaults again in place of earlier choices.
        setGifCheck(dpPromotionDetailUpdateBean.getGiftGoodsList());
        rc_giftgoods.getAdapter().notifyDataSetChanged();
    }

    /**
     * In each group the first getGiftGoodsNum gifts are marked "CHECK"; with a count of 2 and
     * three gifts, the first two are checked and the third keeps its status.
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
     * Reads the editor through the edText field, so it acts on the editor of the most recently
     * opened dialog.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String result = edText.getText().toString().trim();
            // One leading zero is removed per pass; setText fires this callback again, so "007"
            // becomes "07" and then "7". A lone "0" is kept, since it has length 1.
            if (result.length() > 1 && "0".equals((result.subSequence(0, 1)))) {
                edText.setText(result.subSequence(1, result.length()));
            }
            // Keeps the cursor at the end after every change, including the rewrite above.
            edText.setSelection(edText.getText().length());
        }
    };
}
