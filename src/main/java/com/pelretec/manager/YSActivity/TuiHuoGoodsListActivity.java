/*
 * Lists the goods of one return, split into loose items and items grouped by original order,
 * together with the return's total amount. The "type" extra selects the source: 0 fetches the
 * detail by "id" under code 189, and 1 reads a TuiHuoOrderDetail passed as the "info" extra; both
 * routes end in setAdapter. The same type field later decides where PTGoodsAdapter takes unit
 * prices from. A failed fetch shows the server message and closes the screen when confirmed.
 */
package com.pelretec.manager.YSActivity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhbean.responsebean.ContactOrderBean;
import com.pelretec.manager.dhbean.responsebean.GoodsSalesInfoBean;
import com.pelretec.manager.dhbean.responsebean.PtItemVOBean;
import com.pelretec.manager.dhbean.responsebean.TuiHuoOrderDetail;
import com.pelretec.manager.dhutils.FrescoUtil;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_tuihuo_goodslist)
public class TuiHuoGoodsListActivity extends MyBaseActivity {
    @ViewById(R.id.rv_tuihuo_goods_by_order)
    RecyclerView rv_by_order;
    @ViewById(R.id.rv_tuihuo_goods_no_order)
    RecyclerView rv_no_order;
    @ViewById(R.id.tv_tuikuang_money_info)
    TextView tv_tuihuo_allmoney;
    long tuiHuo_id;
    /**
     * Defaults to 0 when the extra is missing. For values other than 0 or 1, no data is loaded,
     * and each item's price list has no adapter.
     */
    int type = 0;

    @AfterViews
    void initView() {
        initTitle("退货商品清单");
        type = getIntent().getIntExtra("type", 0);
        // Only the fetch route shows a loading view, because in type 1 the data is already in the
        // intent.
        if (type == 0) {
            settingVaryView(findViewById(R.id.ll_view));
            mViewHelper.showLoadingView();
            tuiHuo_id = getIntent().getLongExtra("id", 0);
            loadOrderData();
        } else if (type == 1) {
            // The "info" extra must hold a TuiHuoOrderDetail, because it is cast without a check.
            TuiHuoOrderDetail tuiHuoOrderDetail = (TuiHuoOrderDetail) getIntent().getSerializableExtra("info");
            setAdapter(tuiHuoOrderDetail);
        }
    }

    private void loadOrderData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", tuiHuo_id);
        super.httpRequest(this, "/v1/rejected/doGetRejectedInfo.do", map, 189);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean responseBean, int method) {
        super.onHttpRequestResult(responseBean, method);
        if ("SUCCESS".equals(responseBean.getCallStatus())) {
            if (method == 189) {
                TuiHuoOrderDetail tuiHuoOrderDetail = gson.fromJson(gson.toJson(responseBean.getData()), new TypeToken<TuiHuoOrderDetail>() {
                }.getType());
                setAdapter(tuiHuoOrderDetail);
            }
        } else {
            new MaterialDialog.Builder(this)
                    .content(responseBean.getMessage())
                    .positiveText("确定")
                    .canceledOnTouchOutside(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            finish();
                        }
                    })
                    .show();
        }
    }

    private void setAdapter(TuiHuoOrderDetail tuiHuoOrderDetail) {
        // Truncated to two decimals, as on the detail screen: 8.999 shows as "¥8.99".
        tv_tuihuo_allmoney.setText("¥" + tuiHuoOrderDetail.getRejectedAmount().setScale(2, BigDecimal.ROUND_DOWN));
        rv_no_order.setLayoutManager(new WrapContentLinearLayoutManager(this));
        rv_by_order.setLayoutManager(new WrapContentLinearLayoutManager(this));
        List<PtItemVOBean> ptItemVOBeanList = tuiHuoOrderDetail.getPtVOs();
        // Missing lists become empty lists, so both RecyclerViews still get adapters and show
        // nothing.
        if (ptItemVOBeanList == null) ptItemVOBeanList = new ArrayList<>();
        List<ContactOrderBean> contactOrderBeanList = tuiHuoOrderDetail.getOrderVOs();
        if (contactOrderBeanList == null) contactOrderBeanList = new ArrayList<>();
        rv_no_order.setAdapter(new PTGoodsAdapter(context, R.layout.item_tuihuo_goodslist2, ptItemVOBeanList));
        rv_by_order.setAdapter(new CXGoodsAdapter(context, R.layout.item_tuihuo_goodslist, contactOrderBeanList));
    }

    /**
     * A raw CommonAdapter whose items are cast to ContactOrderBean; each order row holds its own
     * nested list of items.
     */
    class CXGoodsAdapter extends CommonAdapter {
        private Context context;

        public CXGoodsAdapter(Context context, int layoutId, List datas) {
            super(context, layoutId, datas);
            this.context = context;
        }

        @Override
        protected void convert(ViewHolder holder, Object o, int i) {
            ContactOrderBean contactOrderBean = (ContactOrderBean) o;
            holder.setText(R.id.ordre_num, "订单编号：" + contactOrderBean.getOrder_no());
            holder.setText(R.id.order_time, contactOrderBean.getCreate_time());
            // For example, 2 kinds returned, 5 in total, give "2种总数5".
            holder.setText(R.id.number_cases, contactOrderBean.getRejectedCot() + "种总数" + contactOrderBean.getRejectedCount());
            holder.setText(R.id.order_item_money, "¥" + contactOrderBean.getRejectedAmount().setScale(2, BigDecimal.ROUND_DOWN));
            RecyclerView rc_groupgoods = holder.getView(R.id.rc_groupgoods);
            // A fresh layout manager and adapter are set on every bind, because row holders are
            // reused for other orders.
            rc_groupgoods.setLayoutManager(new WrapContentLinearLayoutManager(context));
            List ptItemVOs = contactOrderBean.getPtItemVOs();
            // An order with no item list gets an empty nested list.
            if (ptItemVOs == null) ptItemVOs = new ArrayList<>();
            rc_groupgoods.setAdapter(new PTGoodsAdapter(context, R.layout.item_tuihuo_goodslist2, ptItemVOs));
        }
    }

    /**
     * Shared by the loose-item list and each order's nested list. Each row shows the first photo,
     * quantity, name and amount, and GIFT items show the "【赠品】" prefix with a zero amount.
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
            RecyclerView rv_danjia = holder.getView(R.id.rv_danjia);
            SimpleDraweeView iv_goods_img = holder.getView(R.id.iv_goods_img);
            FrescoUtil.setImage(iv_goods_img, ptItemVOBean.getPhotoList() != null && ptItemVOBean.getPhotoList().size() > 0 ? ptItemVOBean.getPhotoList().get(0) : null);
            holder.setText(R.id.tv_goods_num, "退货数量：" + ptItemVOBean.getGoodsQitType());
            if ("GIFT".equals(ptItemVOBean.getGoodsType())) {
                holder.setText(R.id.goods_name, "【赠品】" + ptItemVOBean.getGoodsName());
                holder.setText(R.id.tv_tuihuo_money, "¥0.00");
            } else {
                holder.setText(R.id.goods_name, ptItemVOBean.getGoodsName());
                holder.setText(R.id.tv_tuihuo_money, "¥" + ptItemVOBean.getGoodsAmount().setScale(2, BigDecimal.ROUND_DOWN));
            }
            rv_danjia.setLayoutManager(new WrapContentLinearLayoutManager(context));
            // Reads the activity's type: type 1 uses the plain price strings, and type 0 uses the
            // sales-info records with a unit.
            if (type == 1) {
                rv_danjia.setAdapter(new CommonAdapter<String>(context, R.layout.item_goods_price, ptItemVOBean.getGoodsPrices()) {
                    @Override
                    protected void convert(ViewHolder holder, String item, int position) {
                        if ("GIFT".equals(ptItemVOBean.getGoodsType())) {
                            holder.setText(R.id.tv_price, "¥0.00");
                        } else {
                            holder.setText(R.id.tv_price, "¥" + item);
                        }
                    }
                });
            } else if (type == 0) {
                rv_danjia.setAdapter(new CommonAdapter<GoodsSalesInfoBean>(context, R.layout.item_goods_price, ptItemVOBean.getGoodsSalesInfos()) {
                    @Override
                    protected void convert(ViewHolder holder, GoodsSalesInfoBean item, int position) {
                        // The unit is the text after the last "/" in packageSpecific; "12瓶/箱"
                        // gives "箱". Without a "/", lastIndexOf returns -1 and the whole string is
                        // used.
                        String danwei = item.getPackageSpecific().substring(item.getPackageSpecific().lastIndexOf("/") + 1, item.getPackageSpecific().length());
                        if ("GIFT".equals(ptItemVOBean.getGoodsType())) {
                            holder.setText(R.id.tv_price, "¥0.00/" + danwei);
                        } else {
                            // The price is truncated to two decimals and followed by the unit,
                            // e.g. "¥3.50/箱".
                            holder.setText(R.id.tv_price, "¥" + item.getBuyPrice().setScale(2, BigDecimal.ROUND_DOWN) + "/" + danwei);
                        }
                    }
                });
            }
        }
    }
}
