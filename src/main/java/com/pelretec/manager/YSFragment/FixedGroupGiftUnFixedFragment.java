/*
 * Shows one combination promotion for a chosen number of sets: its main goods, its gift groups,
 * and its package, original and discount prices. It also lets the user add the combination to the
 * shopping cart. After the views are bound, initPage reads the promotion id, sets up both lists,
 * and reqData asks the server (request 109) for details at the quantity shown in tv_goodsnum.
 * result109 stores the reply in zhPromotionGoodsDetailUpdateBean, refills the two lists the
 * adapters hold and pre-checks default gifts. The step buttons and the quantity dialog change the
 * count within that bean's limits and ask again, and the cart button (request 105) sends the count
 * with the checked gifts.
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
import com.pelretec.manager.dhbean.responsebean.DpGiftGoodsBean;
import com.pelretec.manager.dhbean.responsebean.GiftGoodsListBean;
import com.pelretec.manager.dhbean.responsebean.ReqAddShopcarBean;
import com.pelretec.manager.dhbean.responsebean.ZHPromotionGoodsDetailUpdateBean;
import com.pelretec.manager.dhbean.responsebean.ZhPromotionGoodsBean;
import com.pelretec.manager.dhutils.DHUtils;
import com.pelretec.manager.dhutils.FrescoUtil;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.pelretec.manager.dhview.popwindow.YouHuiQuJianPopupWindow;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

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

@EFragment(R.layout.fixed_giftunfixed)
public class FixedGroupGiftUnFixedFragment extends BaseFragment {
    @ViewById(R.id.rc_goods)
    RecyclerView rc_goods;
    @ViewById(R.id.rc_giftgoods)
    RecyclerView rc_giftgoods;
    @ViewById(R.id.more_youhuiqujian)
    View more_youhuiqujian;
    @ViewById(R.id.tv_old_price)
    TextView tvOldPrice;
    @ViewById(R.id.tv_favorable_price)
    TextView tvFavorablePrice;
    @ViewById(R.id.tv_packagePrice)
    TextView tvPackagePrice;
    @ViewById(R.id.tv_goodsnum)
    TextView tvGoodsnum;
    @ViewById(R.id.nextCondition)
    TextView nextCondition;
    @ViewById(R.id.iv_activityFinsh)
    ImageView iv_activityFinsh;
    @ViewById(R.id.condition_name)
    TextView condition_name;
    @ViewById(R.id.condition_size)
    TextView condition_size;

    /**
     * Read from the fragment arguments, so each instance keeps the id it was created with.
     */
    private long promotionID;
    /**
     * Reply of the latest successful request 109; the step, dialog and status checks all read
     * their limits and status from it, so they rely on a reply having arrived first.
     */
    private ZHPromotionGoodsDetailUpdateBean zhPromotionGoodsDetailUpdateBean;

    /**
     * Backing list of the rc_goods adapter; result109 clears and refills this same object rather
     * than replacing it, so the adapter keeps showing current data.
     */
    private List<ZhPromotionGoodsBean> mainGoodsList = new ArrayList<>();
    /**
     * Backing list of the gift adapter, refilled the same way; the check statuses of its entries
     * are what getCheckGifGoods reads when adding to the cart.
     */
    private List<GiftGoodsListBean> giftGoodsList = new ArrayList<>();

    @ViewById(R.id.tv_addShopping)
    TextView tv_addShopping;
    /**
     * Bound to the same view id as tvGoodsnum, so both names refer to one quantity view; its text
     * is the count that reqData and the cart request parse.
     */
    @ViewById(R.id.tv_goodsnum)
    TextView tv_goodsnum;
    /**
     * Quantity field of the most recently opened dialog; it is reassigned on each open, and the
     * watcher and dialog listeners reach it through this field.
     */
    private EditText edText;
    /**
     * Only the generated subclass has the view and click bindings, so instances are created
     * through it, with the id kept in the argument bundle.
     */
    public static FixedGroupGiftUnFixedFragment newInstance(long promotion_id) {
        FixedGroupGiftUnFixedFragment fragment = new FixedGroupGiftUnFixedFragment_();
        Bundle args = new Bundle();
        args.putLong("promotionID", promotion_id);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Read once when the fragment object is built, defaulting to "N"; goods rows show their
     * sellable stock line when either flag is "Y".
     */
    String isStockOpen = SharePrefUtil.getString(context, Constants.SP_isStockOpen, "N");
    String isCarSales = SharePrefUtil.getString(context, Constants.SP_isCarSales, "N");

    @AfterViews
    void initPage() {
        promotionID = getArguments().getLong("promotionID");
        // initView must run before reqData, because result109 notifies the adapters that
        // setAdapter installs.
        initView();
        reqData();
    }

    @Click(R.id.tv_addShopping)
    void Click_tv_addShopping() {
        // The current set count; a count of 0 is rejected before any request is sent.
        int num = Integer.parseInt(tv_goodsnum.getText().toString().trim());

        if (num == 0) {
            ToastManager.showShortCenterText(context, "购买的数量不能是0件！");
        } else {
            // Request body: promotion id, the fixed type "ZHCX", the set count and the checked
            // gifts grouped by condition.
            Map<String, Object> map = new HashMap<>();
            map.put("promotionId", promotionID);
            map.put("promotionType", "ZHCX");
            map.put("qit", num);
            map.put("conditionAndGiftList", getCheckGifGoods());
            showProgressDialogIsCancelable("", false);
            // The reply comes back in onHttpRequestResult under id 105.
            httpRequest(context, "/v1/promotionShopcart/addPromotionShopCart.do", map, 105);
        }
    }

    //获取赠品列表
    private List<ReqAddShopcarBean> getCheckGifGoods() {
        // Builds one entry per gift group that has at least one checked gift; e.g. a group whose
        // gifts 11 and 12 are CHECK and unchecked yields ids [11] with that group's condition id,
        // while groups with nothing checked or no gift list are left out.
        List<ReqAddShopcarBean> reqAddShopcargiflist = new ArrayList<>();
        for (GiftGoodsListBean giftGoodsListBean : giftGoodsList) {
            final ReqAddShopcarBean reqAddShopcarBean = new ReqAddShopcarBean();
            List<Integer> list = new ArrayList<>();
            if (giftGoodsListBean.getDpGiftGoodsList() != null) {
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

    @Click(R.id.iv_delete)
    void Click_iv_delete() {
        if (!TextUtils.isEmpty(tv_goodsnum.getText().toString().trim())) {
            // Decreases only while above the minimum; since result109 sets the minimum to 1, a
            // count of 2 becomes 1 and is re-requested, while a count of 1 only shows the
            // lowest-purchase toast.
            if (Integer.parseInt(tv_goodsnum.getText().toString()) > zhPromotionGoodsDetailUpdateBean.getMinQit()) {

                tv_goodsnum.setText((Integer.parseInt(tv_goodsnum.getText().toString()) - 1) + "");
                reqData();
            } else {

                ToastManager.showShortCenterText(context, "最低购买" + zhPromotionGoodsDetailUpdateBean.getMinQit() + "套组合");
            }
        }
    }

    @Click(R.id.iv_add)
    void Click_iv_add() {

        if (!TextUtils.isEmpty(tv_goodsnum.getText().toString().trim())) {
            // A maximum of 0 means no upper limit, so the else branch always adds one; with
            // maximum 5, a count of 4 becomes 5 and a count of 5 shows the limit toast.
            if (zhPromotionGoodsDetailUpdateBean.getMaxQit() != 0) {
                if (Integer.parseInt(tv_goodsnum.getText().toString()) < zhPromotionGoodsDetailUpdateBean.getMaxQit()) {
                    tv_goodsnum.setText((Integer.parseInt(tv_goodsnum.getText().toString()) + 1) + "");
                    reqData();
                } else {
                    ToastManager.showShortCenterText(context, "最多限购" + zhPromotionGoodsDetailUpdateBean.getMaxQit() + "套组合");
                }
            } else {

                tv_goodsnum.setText((Integer.parseInt(tv_goodsnum.getText().toString()) + 1) + "");
                reqData();
            }
        }
    }


    @Click(R.id.tv_goodsnum)
    void Click_tv_goodsnum() {
        // While the promotion is not UNDERWAY the dialog is not opened, and the status text itself
        // is shown as the toast.
        if (!"UNDERWAY".equals(zhPromotionGoodsDetailUpdateBean.getPromotionStatus())) {
            ToastManager.showShortCenterText(context, zhPromotionGoodsDetailUpdateBean.getPromotionStatus());
        } else {
            View view = View.inflate(context, R.layout.popwindow_addgoods, null);
            final Dialog dialog = DHUtils.popupDialog_Custom_popKeyboard(context, view, 265);
            edText = (EditText) view.findViewById(R.id.ed_text);
            // The dialog edits a copy of the count; tv_goodsnum changes only when confirm passes
            // its checks, and cancel drops the edit.
            edText.setText(tvGoodsnum.getText().toString().trim());
            edText.addTextChangedListener(watcher);
            edText.setSelection(edText.getText().length());
            InputMethodUtil.openKeybord(edText, context);

            view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bound check and the step both use the dialog text.
                    if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
                    if (Integer.parseInt(edText.getText().toString()) > zhPromotionGoodsDetailUpdateBean.getMinQit()) {

                        // The dialog step buttons change only the dialog text and send no request;
                        // confirm is what requests new details.
                        edText.setText((Integer.parseInt(edText.getText().toString()) - 1) + "");
                    } else {

                        ToastManager.showShortCenterText(context, "最低购买" + zhPromotionGoodsDetailUpdateBean.getMinQit() + "套组合");
                    }
                    }
                }
            });
            view.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
                        // Same limit rules as Click_iv_add, applied to the dialog text instead of
                        // tv_goodsnum.
                        if (zhPromotionGoodsDetailUpdateBean.getMaxQit() != 0) {
                            if (Integer.parseInt(edText.getText().toString()) < zhPromotionGoodsDetailUpdateBean.getMaxQit()) {
                                edText.setText((Integer.parseInt(edText.getText().toString()) + 1) + "");
                            } else {
                                ToastManager.showShortCenterText(context, "最多限购" + zhPromotionGoodsDetailUpdateBean.getMaxQit() + "套组合");
                            }
                        } else {

                            edText.setText((Integer.parseInt(edText.getText().toString()) + 1) + "");
                        }
                    }
                }
            });
            view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes without copying the edited count back.
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
                        int num = Integer.parseInt(edText.getText().toString().trim());
                        // Typed numbers skip the step checks, so confirm checks both bounds again;
                        // with maximum 10 a typed 12 shows the limit toast and keeps the dialog
                        // open, while with maximum 0 only the minimum is checked; empty text does
                        // nothing.
                        if (zhPromotionGoodsDetailUpdateBean.getMaxQit() == 0) {
                            if (num >= zhPromotionGoodsDetailUpdateBean.getMinQit()) {
                                tv_goodsnum.setText(edText.getText().toString().trim());
                                reqData();
                                dialog.dismiss();
                            } else {

                                ToastManager.showShortCenterText(context, "最低购买" + zhPromotionGoodsDetailUpdateBean.getMinQit() + "套组合");
                            }
                        } else {
                            if (num <= zhPromotionGoodsDetailUpdateBean.getMaxQit()) {
                                if (num >= zhPromotionGoodsDetailUpdateBean.getMinQit()) {
                                    tv_goodsnum.setText(edText.getText().toString().trim());
                                    reqData();
                                    dialog.dismiss();
                                } else {

                                    ToastManager.showShortCenterText(context, "最低购买" + zhPromotionGoodsDetailUpdateBean.getMinQit() + "套组合");
                                }
                            } else {
                                ToastManager.showShortCenterText(context, "最多限购" + zhPromotionGoodsDetailUpdateBean.getMaxQit() + "套组合");
                            }


                        }
                    }
                }
            });

        }
    }

    /**
     * One watcher serves every dialog; it reads the edText field rather than the Editable it is
     * given.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String result = edText.getText().toString().trim();
            // Drops one leading zero per change; setText fires this watcher again, so "007"
            // becomes "07" and then "7", while a lone "0" stays.
            if (result.length() > 1 && "0".equals(result.subSequence(0, 1))) {
                edText.setText(result.subSequence(1, result.length()));
            }
            // Keeps the caret at the end after the text is rewritten.
            edText.setSelection(edText.getText().length());
        }
    };

    private void reqData() {
        // Requests details for whatever count tv_goodsnum shows, so callers set the new count
        // first; the reply is handled as request 109.
        int num = Integer.parseInt(tv_goodsnum.getText().toString().trim());
        Map<String, Object> map = new HashMap<>();
        map.put("promotionId", promotionID);
        map.put("promotionQit", num);
        showProgressDialogIsCancelable("", false);
        httpRequest(context, "/v1/promotion/zhPromotionDetailUpdate.do", map, 109);
    }

    private void initView() {
        // Both lists use WrapContentLinearLayoutManager.
        rc_goods.setLayoutManager(new WrapContentLinearLayoutManager(context));
        rc_giftgoods.setLayoutManager(new WrapContentLinearLayoutManager(context));
        setAdapter();
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // Only SUCCESS replies are dispatched by request id.
        if ("SUCCESS".equals(response.getCallStatus())) {
            switch (requestId) {
                case 105:
                    ToastManager.showShortCenterSuccessText(context, "加入进货单成功！");
                    // Posts a MessageEvent tagged "GroupSalesDetailsActivity" with code 1 through
                    // EventBus for whichever subscriber handles it.
                    EventBus.getDefault().post(new MessageEvent("GroupSalesDetailsActivity", null, 1));
                    break;
                case 109:
                    result109(response);
                    break;
            }
        } else {

            // A failed detail request resets the quantity to 1 and asks again, unless it was
            // already 1.
            if (requestId == 109 && !"1".equals(tv_goodsnum.getText().toString().trim())) {
                // Checking for "1" first keeps a failure at count 1 from requesting again over and
                // over.
                tv_goodsnum.setText("1");
                reqData();
            }
        }
    }

    private void result109(ResponseBean response) {
        // Cleared first so both adapters reflect only the new reply.
        mainGoodsList.clear();
        giftGoodsList.clear();
        // The reply data arrives untyped; a round trip through Gson JSON converts it into the
        // typed bean.
        zhPromotionGoodsDetailUpdateBean = gson.fromJson(gson.toJson(response.getData()), new TypeToken<ZHPromotionGoodsDetailUpdateBean>() {
        }.getType());
        // ROUND_DOWN truncates to two places, so 12.349 shows as ¥12.34, never rounded up.
        tvPackagePrice.setText("¥" + zhPromotionGoodsDetailUpdateBean.getPromotionPayPrice().setScale(2, BigDecimal.ROUND_DOWN));
        tvOldPrice.setText("¥" + zhPromotionGoodsDetailUpdateBean.getPromotionSumPrice().setScale(2, BigDecimal.ROUND_DOWN));
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线 
        tvOldPrice.getPaint().setAntiAlias(true);// 抗锯齿 
        tvFavorablePrice.setText("¥" + zhPromotionGoodsDetailUpdateBean.getPromotiondisCountPrice().setScale(2, BigDecimal.ROUND_DOWN));

        // A null or empty next condition hides the label.
        if (zhPromotionGoodsDetailUpdateBean.getNextCondition() == null || "".equals(zhPromotionGoodsDetailUpdateBean.getNextCondition())) {
            nextCondition.setVisibility(View.GONE);
        } else {

            nextCondition.setText("(" + zhPromotionGoodsDetailUpdateBean.getNextCondition() + ")");
            nextCondition.setVisibility(View.VISIBLE);
        }

        // Once the status is not UNDERWAY, the finished mark shows and the add button is greyed
        // and disabled; nothing here re-enables it.
        if (!"UNDERWAY".equals(zhPromotionGoodsDetailUpdateBean.getPromotionStatus())) {
            iv_activityFinsh.setVisibility(View.VISIBLE);
            tv_addShopping.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_verification_code));
            tv_addShopping.setEnabled(false);
        }
        mainGoodsList.addAll(zhPromotionGoodsDetailUpdateBean.getZhPromotionGoodsList());
        giftGoodsList.addAll(zhPromotionGoodsDetailUpdateBean.getGiftGoodsList());
        // The gift list is shown only when the reply has gift groups.
        if (giftGoodsList.size() != 0) {
            rc_giftgoods.setVisibility(View.VISIBLE);
        } else {
            rc_giftgoods.setVisibility(View.GONE);
        }
        // The bean's list holds the same objects that addAll put into giftGoodsList, so the
        // pre-checks show in the adapter and in getCheckGifGoods.
        setGifCheck(zhPromotionGoodsDetailUpdateBean.getGiftGoodsList());

        // With no conditions, the labels and the click listener keep whatever an earlier reply
        // set.
        if (zhPromotionGoodsDetailUpdateBean.getPromotionConditionList().size() > 0) {
            condition_size.setText("优惠区间"
                    + "(共" + zhPromotionGoodsDetailUpdateBean.getPromotionConditionList().size() + "个" + ")");
            // The first condition in the list is the one shown as the highest interval.
            condition_name.setText("最高享受区间"
                    + zhPromotionGoodsDetailUpdateBean.getPromotionConditionList().get(0).getPromotion_type_name()
                    + zhPromotionGoodsDetailUpdateBean.getPromotionConditionList().get(0).getPromotiona_detail());
            more_youhuiqujian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup lists every condition and is anchored at the host activity's
                    // scroll_view.
                    YouHuiQuJianPopupWindow youHuiQuJianPopupWindow = new YouHuiQuJianPopupWindow(context, zhPromotionGoodsDetailUpdateBean.getPromotionConditionList());
                    youHuiQuJianPopupWindow.showAtLocation(context.findViewById(R.id.scroll_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            });
        }
        // The minimum is forced to 1 after each reply, so every lower-bound check uses 1 whatever
        // the server sent.
        zhPromotionGoodsDetailUpdateBean.setMinQit(1);
        // Notified only after both lists are refilled, so the adapters never draw half-filled
        // data.
        rc_goods.getAdapter().notifyDataSetChanged();
        rc_giftgoods.getAdapter().notifyDataSetChanged();
    }

    private void setAdapter() {
        // One row per main goods item of the combination.
        rc_goods.setAdapter(new CommonAdapter<ZhPromotionGoodsBean>(context, R.layout.item_fixed_giftfixed, mainGoodsList) {
            @Override
            protected void convert(ViewHolder holder, ZhPromotionGoodsBean saleInfo, int position) {
                SimpleDraweeView image = (SimpleDraweeView) holder.getView(R.id.iv_goods_img);
                FrescoUtil.setImage(image, saleInfo.getPhoto_url());
                // The price is truncated to two places and followed by the spec name, e.g. 3.999
                // shows as "¥3.99/" plus the spec.
                holder.setText(R.id.goods_price, "¥" + saleInfo.getSales_price().setScale(2, BigDecimal.ROUND_DOWN) + "/" + saleInfo.getSpecific_name());
                // Quantity of this item in one set.
                holder.setText(R.id.tv_num, "x" + saleInfo.getMin_qit());
                holder.setText(R.id.goods_name, saleInfo.getGoods_name());
                holder.setText(R.id.tv_goods_specifications, "可销售: " + saleInfo.getShowStockCount() + saleInfo.getSpecific_name());
                holder.setVisible(R.id.tv_goods_specifications, "Y".equals(isStockOpen) || "Y".equals(isCarSales));
            }
        });
        // MultiItemTypeAdapter asks each of the two delegates whether it handles a gift group and
        // uses the first that does for that row.
        MultiItemTypeAdapter gifadapter = new MultiItemTypeAdapter(context, giftGoodsList);
        gifadapter.addItemViewDelegate(new PromotionFixGiftAdapter(context));
        gifadapter.addItemViewDelegate(new PromotionChooseGiftAdapter(context));
        rc_giftgoods.setAdapter(gifadapter);
    }

    private void setGifCheck(List<GiftGoodsListBean> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                GiftGoodsListBean giftGoodsListBean = list.get(i);
                // Marks the first getGiftGoodsNum entries of each group as CHECK; a group with a
                // count of 2 and three gifts gets its first two checked and the third left as it
                // was. This runs on each reply's fresh objects.
                for (int j = 0; j < giftGoodsListBean.getGiftGoodsNum(); j++) {
                    giftGoodsListBean.getDpGiftGoodsList().get(j).setCheck_status("CHECK");
                }
            }
        }
    }
}
