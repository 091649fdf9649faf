/*
 * Shows one return order, loaded by the "id" extra, and lets the user void or delete it depending
 * on its status. initView registers with EventBus and requests the detail. onHttpRequestResult
 * dispatches on request codes 189, 399, 499 and 599: code 189 stores the parsed result in
 * tuiHuoOrderDetail, and setAdapter fills the views from it. Voiding reloads the screen, deleting
 * closes it, and both post a MessageEvent tagged "TuiHuoDetailActivity". Logistics entries come
 * back from a child screen as events and are saved, then the screen reloads. The click handlers
 * read tuiHuoOrderDetail, so they expect a detail load to have succeeded first.
 */
package com.pelretec.manager.YSActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhactivity.glactivity.AddWuLiuInfoActivity_;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.ContactOrderBean;
import com.pelretec.manager.dhbean.responsebean.GysRejectedLogicsBean;
import com.pelretec.manager.dhbean.responsebean.PtItemVOBean;
import com.pelretec.manager.dhbean.responsebean.RejectedLogistics;
import com.pelretec.manager.dhbean.responsebean.SubmitOrderMoreGoods;
import com.pelretec.manager.dhbean.responsebean.TuiHuoOrderDetail;
import com.pelretec.manager.dhutils.FrescoUtil;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_tuihuo_detail)
public class TuiHuoDetailActivity extends MyBaseActivity {
    @ViewById(R.id.number_cases)
    TextView number_cases;//商品种类
    @ViewById(R.id.rc_goods)
    RecyclerView rc_goods;//商品图片
    @ViewById(R.id.rc_orderFlow)
    RecyclerView rc_orderFlow;//订单流程
    @ViewById(R.id.tv_order_no)
    TextView tv_order_no;//退单编号
    @ViewById(R.id.tv_tuihuo_time)
    TextView tv_tuihuo_time;//退货时间
    @ViewById(R.id.tv_order_status)
    TextView tv_order_status;//退单状态
    @ViewById(R.id.tv_payMoney)
    TextView tv_payMoney;//退货金额
    @ViewById(R.id.tv_kehu_name)
    TextView tv_kehu_name;//客户信息
    @ViewById(R.id.tv_number_of_cases)
    TextView tv_number_of_cases;//商品种类及总数
    @ViewById(R.id.tv_tuikuang_info)
    TextView tv_tuikuang_info;//退款信息
    @ViewById(R.id.tv_wuliu_info)
    TextView tv_wuliu_info;//物流信息
    @ViewById(R.id.tv_tuihuo_ruku_info)
    TextView tv_tuihuo_ruku_info;//退货入库信息
    @ViewById(R.id.tv_beizhu_info)
    TextView tv_beizhu_info;//备注信息
    @ViewById(R.id.tv_tuikuang_money_info)
    TextView tv_tuikuang_money_info;//退款金额信息
    @ViewById(R.id.tv_button_left)
    Button tv_button_left;//左侧按钮
    @ViewById(R.id.tv_button_right)
    Button tv_button_right;//右侧按钮

    /**
     * Set only when a code-189 response succeeds, and replaced on every reload; every click
     * handler except the stock-in one reads it.
     */
    TuiHuoOrderDetail tuiHuoOrderDetail;
    /**
     * Taken from the "id" intent extra, defaulting to 0 when absent; every request here sends it
     * as "id".
     */
    private long tuiHuo_id;
    /**
     * Formats both the return's creation time and each flow entry's time in setAdapter.
     */
    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @AfterViews
    void initView() {
        settingVaryView(findViewById(R.id.ll_orderdetails));
        mViewHelper.showLoadingView();

        // Registered before any request so that events posted by child screens reach
        // onEventMainThread; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        initTitle("退单详情");
        // A missing extra yields 0, which is still sent to the server as the id.
        tuiHuo_id = getIntent().getLongExtra("id", 0);
        loadOrderData();
    }

    /**
     * Delivered on the main thread, so the views can be touched directly. A remark-screen event
     * only triggers a reload. A logistics-screen event must carry a RejectedLogistics as its
     * message, because it is cast without a check. Events with any other tag are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        if ("TuiHuoBeiZhuActivity".equals(event.getTag())) {
            loadOrderData();
        } else if ("AddWuLiuInfoActivity".equals(event.getTag())) {
            RejectedLogistics rejectedLogistics = (RejectedLogistics) event.getMessage();
            saveWuLiu(rejectedLogistics);
        }
    }

    /**
     * Copies the four logistics fields onto this return's id and sends them under code 599. On
     * success the detail is reloaded, so the logistics indicator updates.
     */
    private void saveWuLiu(RejectedLogistics rejectedLogistics) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", tuiHuo_id);
        map.put("rejectedLogisticsTime", rejectedLogistics.getRejectedLogisticsTime());
        map.put("rejectedLogisticsNo", rejectedLogistics.getRejectedLogisticsNo());
        map.put("rejectedLogisticsName", rejectedLogistics.getRejectedLogisticsName());
        map.put("rejectedLogisticsDesc", rejectedLogistics.getRejectedLogisticsDesc());
        super.httpRequest(this, "/v1/rejected/doUpdateRejectedLogistics.do", map, 599);
    }

    /**
     * Result arrives in onHttpRequestResult under code 189, where it is parsed and shown.
     */
    private void loadOrderData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", tuiHuo_id);
        super.httpRequest(this, "/v1/rejected/doGetRejectedInfo.do", map, 189);
    }

    /**
     * The id parameter shadows the field; the dialog callback passes the field value.
     */
    private void closeTuiHuoOrder(long tuiHuo_id, String inputStr) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", tuiHuo_id);
        // An empty or null reason is left out of the request instead of being sent as an empty
        // string.
        if (inputStr != null && !"".equals(inputStr))
            map.put("rejectedBy8", inputStr);
        // The progress dialog cannot be cancelled, so the user waits for the void request to
        // finish.
        super.showProgressDialogIsCancelable("", false);
        super.httpRequest(this, "/v1/rejected/doCloseGysRejected.do", map, 399);
    }

    /**
     * Sent under code 499; on success the screen posts an event and closes.
     */
    private void removeTuiHuoOrder(long orderId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", orderId);
        super.showProgressDialogIsCancelable("", false);
        super.httpRequest(this, "/v1/rejected/doRemoveGysRejected.do", map, 499);
    }

    /**
     * Only responses whose call status is "SUCCESS" get handling here; any other status leaves the
     * screen as it is after the base class handles it.
     */
    @Override
    protected void onHttpRequestResult(ResponseBean responseBean, int method) {
        super.onHttpRequestResult(responseBean, method);
        if ("SUCCESS".equals(responseBean.getCallStatus())) {
            if (method == 189) {
                // Round-trips the untyped data through Gson, to JSON and back, to get a typed
                // TuiHuoOrderDetail.
                tuiHuoOrderDetail = gson.fromJson(gson.toJson(responseBean.getData()), new TypeToken<TuiHuoOrderDetail>() {
                }.getType());
                setAdapter();
            } else if (method == 399) {//作废退单
                ToastManager.showShortCenterSuccessText(context, "作废成功");
                // Reloads so the status text and left button reflect the voided state. The event
                // lets other screens listening for this tag refresh.
                loadOrderData();
                EventBus.getDefault().post(new MessageEvent("TuiHuoDetailActivity", 1, 1));
            } else if (method == 499) {//删除退单
                ToastManager.showShortCenterSuccessText(context, "删除成功");
                EventBus.getDefault().post(new MessageEvent("TuiHuoDetailActivity", 1, 1));
                // The record no longer exists, so the screen closes instead of reloading.
                finish();
            } else if (method == 599) {
                loadOrderData();
            }
        }
    }

    private void setAdapter() {
        tv_order_no.setText(tuiHuoOrderDetail.getRejectedNo());
        tv_order_status.setText(tuiHuoOrderDetail.getRejectedStatusName());
        // Only cancelled and finished statuses change the text colour; other statuses keep the
        // layout's colour.
        if ("ISCANCEL".equals(tuiHuoOrderDetail.getRejectedStatus())) {
            tv_order_status.setTextColor(getResources().getColor(R.color.common_color));
        } else if ("FINISH".equals(tuiHuoOrderDetail.getRejectedStatus())) {
            tv_order_status.setTextColor(getResources().getColor(R.color.color_1e));
        }
        tv_kehu_name.setText(tuiHuoOrderDetail.getRejectedBuyerName());
        tv_tuihuo_time.setText(sdf2.format(tuiHuoOrderDetail.getRejectedCreateTime()));
        number_cases.setText(tuiHuoOrderDetail.getRejectedCot() + "种");
        // Kind count and total quantity; for example, 3 kinds totalling 12 give "3种总数12".
        tv_number_of_cases.setText(tuiHuoOrderDetail.getRejectedCot() + "种总数" + tuiHuoOrderDetail.getRejectedTotal());
        // ROUND_DOWN truncates rather than rounds, so 12.349 shows as "¥12.34".
        tv_payMoney.setText("¥" + tuiHuoOrderDetail.getRejectedAmount().setScale(2, BigDecimal.ROUND_DOWN));
        // Shows "1" when a logistics number exists and "0" otherwise, so at most one logistics
        // record is counted.
        if (tuiHuoOrderDetail.getRejectedLogisticsNo() == null || "".equals(tuiHuoOrderDetail.getRejectedLogisticsNo())) {
            tv_wuliu_info.setText("0");
        } else {
            tv_wuliu_info.setText("1");
        }
        // Counts of stock-in records and remarks, shown as "0" when the server sends no list.
        tv_tuihuo_ruku_info.setText(tuiHuoOrderDetail.getGysRejectedRkMains() == null ? "0" : tuiHuoOrderDetail.getGysRejectedRkMains().size() + "");
        tv_beizhu_info.setText(tuiHuoOrderDetail.getGysRejectedRemarks() != null ? tuiHuoOrderDetail.getGysRejectedRemarks().size() + "" : "0");
        tv_tuikuang_info.setText(tuiHuoOrderDetail.getRefundStatus());
        tv_tuikuang_money_info.setText("¥" + tuiHuoOrderDetail.getRejectedAmount().setScale(2, BigDecimal.ROUND_DOWN));
        // The right button is always hidden here. The left button says void for AUDITED and delete
        // for ISCANCEL, and is hidden for any other status.
        tv_button_right.setVisibility(View.GONE);
        if ("AUDITED".equals(tuiHuoOrderDetail.getRejectedStatus())) {
            tv_button_left.setText("作废退单");
        } else if ("ISCANCEL".equals(tuiHuoOrderDetail.getRejectedStatus())) {
            tv_button_left.setText("删除退单");
        } else {
            tv_button_left.setVisibility(View.GONE);
        }
        //订单流程
        rc_orderFlow.setLayoutManager(new WrapContentLinearLayoutManager(this));
        // Each flow entry shows its time, type, operator name and mobile number.
        rc_orderFlow.setAdapter(new CommonAdapter<GysRejectedLogicsBean>(this, R.layout.item_orderdetails, tuiHuoOrderDetail.getGysRejectedLogics()) {
            @Override
            protected void convert(ViewHolder viewHolder, GysRejectedLogicsBean gysRejectedLogicsBean, int i) {
                viewHolder.setText(R.id.tv_item_name, sdf2.format(gysRejectedLogicsBean.getLogicCreateTime()));
                viewHolder.setText(R.id.tv_item, gysRejectedLogicsBean.getLogicType());
                viewHolder.setText(R.id.tv_name, gysRejectedLogicsBean.getLogicUserName());
                viewHolder.setText(R.id.tv_tel, gysRejectedLogicsBean.getLogicUserMobile());
            }
        });
        //获取图片
        List<SubmitOrderMoreGoods> imgList = new ArrayList<SubmitOrderMoreGoods>();
        // Thumbnails come first from the loose items and then from the items of each linked order.
        // getPtVOs() and getOrderVOs() are iterated directly, so the detail must carry both lists;
        // an order without an item list is skipped.
        for (PtItemVOBean ptItemVOBean : tuiHuoOrderDetail.getPtVOs()) {
            SubmitOrderMoreGoods submitOrderMoreGoods = new SubmitOrderMoreGoods();
            // Takes the first photo of each item, or null when the item has no photos.
            submitOrderMoreGoods.setPhoto_url(ptItemVOBean.getPhotoList() != null && ptItemVOBean.getPhotoList().size() > 0 ? ptItemVOBean.getPhotoList().get(0) : null);
            submitOrderMoreGoods.setGoods_id(ptItemVOBean.getGoodsId());
            imgList.add(submitOrderMoreGoods);
        }
        for (ContactOrderBean contactOrderBean : tuiHuoOrderDetail.getOrderVOs()) {
            if (contactOrderBean.getPtItemVOs() == null) continue;
            for (PtItemVOBean ptItemVOBean : contactOrderBean.getPtItemVOs()) {
                SubmitOrderMoreGoods submitOrderMoreGoods = new SubmitOrderMoreGoods();
                submitOrderMoreGoods.setPhoto_url(ptItemVOBean.getPhotoList() != null && ptItemVOBean.getPhotoList().size() > 0 ? ptItemVOBean.getPhotoList().get(0) : null);
                submitOrderMoreGoods.setGoods_id(ptItemVOBean.getGoodsId());
                imgList.add(submitOrderMoreGoods);
            }
        }
        //图片列表
        rc_goods.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rc_goods.setAdapter(new CommonAdapter<SubmitOrderMoreGoods>(context, R.layout.item_submitorder, imgList) {
            @Override
            protected void convert(ViewHolder holder, SubmitOrderMoreGoods submitOrderMoreGoods, int position) {
                SimpleDraweeView iv_image = holder.getView(R.id.iv_image);
                FrescoUtil.setImage(iv_image, submitOrderMoreGoods.getPhoto_url());
            }
        });
    }

    @Click(R.id.order_details)
    void Click_order_details() {//退货商品清单
        // Passes only "id" and no "type", so the goods-list screen uses its default type 0 and
        // fetches the detail from the server itself.
        Intent intent1 = new Intent(this, TuiHuoGoodsListActivity_.class);
        intent1.putExtra("id", tuiHuoOrderDetail.getId());
        startActivity(intent1);
    }

    @Click(R.id.ll_tuihuo_ruku_info)
    void Click_ll_tuihuo_ruku_info() {
        //入库表单
        Intent intent = new Intent(this, TuiHuoDeliverGoodsDetailedListActivity_.class);
        // The stock-in list screen reads the return id under the key "tuihuo_id", not "id".
        intent.putExtra("tuihuo_id", tuiHuo_id);
        startActivity(intent);
    }

    @Click(R.id.ll_wuliu_info)
    void Click_ll_wuliu_info() {//物流信息: the entry posts back, and saveWuLiu sends it
        startActivity(new Intent(this, AddWuLiuInfoActivity_.class));
    }

    @Click(R.id.ll_beizhu_info)
    void Click_ll_beizhu_info() {//备注信息
    }

    @Click(R.id.ll_tuikuang_info)
    void Click_ll_tuikuang_info() {//退款信息
        // Passes the refund records as a Serializable bundle entry and the return amount under the
        // key "monry".
        Intent intent = new Intent(context, TuiHuoInMoneyActivity_.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("tuikuangList", tuiHuoOrderDetail.getGysRejectedRefunds());
        intent.putExtras(bundle);
        intent.putExtra("monry", tuiHuoOrderDetail.getRejectedAmount());
        startActivity(intent);
    }

    @Click(R.id.tv_button_left)
    void Click_tv_button_left() {
        // The dialog depends on the current status; for other statuses the button is hidden and
        // this does nothing.
        if ("AUDITED".equals(tuiHuoOrderDetail.getRejectedStatus())) {
            // The reason input is optional (empty input allowed) and limited to 0–100 characters.
            // Pressing the positive button fires onInput with the text, and closeTuiHuoOrder drops
            // it if empty.
            new MaterialDialog.Builder(context)
                    .content("确定作废退货单?")
                    .positiveText("确定")
                    .negativeText("取消")
                    .inputType(InputType.TYPE_CLASS_TEXT)
                    .inputRange(0, 100)
                    .input("请输入作废原因", "", true, new MaterialDialog.InputCallback() {
                        @Override
                        public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                            closeTuiHuoOrder(tuiHuo_id, input.toString());
                        }
                    })
                    .show();

        } else if ("ISCANCEL".equals(tuiHuoOrderDetail.getRejectedStatus())) {//删除退货单
            // Deletion runs only when the user confirms with the positive button.
            new MaterialDialog.Builder(context)
                    .content("确定删除退货单?")
                    .positiveText("确定")
                    .negativeText("取消")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            removeTuiHuoOrder(tuiHuo_id);
                        }
                    })
                    .show();


        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
