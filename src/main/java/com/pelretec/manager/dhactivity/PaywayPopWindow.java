/*
 * Shows a bottom popup that lists payment methods as checkboxes, with one row selected at a time,
 * and reports the choice on confirm. The constructor picks the starting row and builds the popup.
 * initView then wires the list and the handlers for confirm and for taps outside the panel.
 * Tapping a row's checkbox stores its position in checked and rebinds the whole list, so only that
 * row shows a tick. Confirm copies the chosen description into the caller's TextView and posts the
 * index over EventBus.
 */
package com.pelretec.manager.dhactivity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelretec.manager.R;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.ConfirmOrderBean;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.pelretec.manager.dhview.popwindow.BasePopwindWindow;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaywayPopWindow extends BasePopwindWindow {
    Context mContext;
    private TextView textView;
    RecyclerView rc_pay_type;
    private Map<String, Integer> Imagemap = new HashMap<>();
    private List<ConfirmOrderBean.PayMethodListBean> payList;
    /**
     * Index into payList of the selected row. It starts at 0, and the constructor moves it to the
     * first method that may be chosen.
     * Confirm reads payList.get(checked), so payList must not be empty.
     */
    private int checked = 0;
    /**
     * When false, YFKPAY rows are dimmed and cannot be picked, and the constructor skips them when
     * choosing the starting row.
     */
    boolean isShowYFK = false;
    /**
     * Balance shown in the YFKPAY row's description, cut to two decimals rather than rounded. It
     * must be non-null whenever the list has a YFKPAY row.
     */
    BigDecimal mYFKAccount;
    private View view;

    public PaywayPopWindow(Activity activity, TextView textView, List<ConfirmOrderBean.PayMethodListBean> mOrderList, boolean isShowYFK, BigDecimal mYFKAccount) {
        super(activity);
        mContext = activity;
        payList = mOrderList;
        this.textView = textView;
        this.isShowYFK = isShowYFK;
        this.mYFKAccount = mYFKAccount;
        // Picks the first row that is not YFKPAY: [YFKPAY, POD, ZXZF] gives checked = 1. If every
        // row is YFKPAY, checked stays 0.
        if (!isShowYFK) {
            for (int i = 0; i < payList.size(); i++) {
                if (!"YFKPAY".equals(payList.get(i).getPaymethod_type())) {
                    checked = i;
                    break;
                }
            }
        }
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_paylist, null);
        setContentView(view);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        // PopupWindow needs a background drawable for outside touches and the back key to dismiss
        // it on older Android versions.
        setBackgroundDrawable(new BitmapDrawable());
        // Runs last because it looks up children of the view inflated above.
        initView();
    }

    private void initView() {
        rc_pay_type = (RecyclerView) view.findViewById(R.id.rc_pay_type);
        rc_pay_type.setLayoutManager(new WrapContentLinearLayoutManager(context));
        initImageMap();
        setAdapter();
        view.findViewById(R.id.tv_affirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the confirm button commits a choice: the text, the event and the dismissal
                // all use checked as it stands at this moment.
                textView.setText(payList.get(checked).getPaymethod_desc());
                // Receivers get an index into payList, not the method itself, so they have to map
                // it back through a list in the same order.
                EventBus.getDefault().post(
                        new MessageEvent("SubmitOrderActivity", checked, 100)
                );
                dismiss();

            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Closes the popup when a finger lifts above the top of the ll_payway panel.
                // Returning true consumes every touch on the root view.
                int height = view.findViewById(R.id.ll_payway).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Keys are paymethod_type values. A type without an entry shows no icon.
     */
    private void initImageMap() {
        Imagemap.put("POD", R.mipmap.casharrivalpay);
        Imagemap.put("ZXZF", R.mipmap.onlinepay);
        Imagemap.put("CASHPAYMENT", R.mipmap.cashpay);
        Imagemap.put("YFKPAY", R.mipmap.ic_yfk);
    }

    /**
     * 设置适配器
     */
    private void setAdapter() {
        rc_pay_type.setAdapter(new CommonAdapter<ConfirmOrderBean.PayMethodListBean>(context, R.layout.item_selectpay, payList) {
            @Override
            protected void convert(ViewHolder holder, ConfirmOrderBean.PayMethodListBean payMethodListBean, final int position) {
                // Types missing from Imagemap fall back to resource 0.
                Integer icon = Imagemap.get(payMethodListBean.getPaymethod_type());
                holder.setImageResource(R.id.iv_image, icon != null ? icon : 0);
                final CheckBox cb_isChecked = holder.getView(R.id.cb_isChecked);
                View ll_item = holder.getView(R.id.ll_item);
                if ("YFKPAY".equals(payMethodListBean.getPaymethod_type())) {
                    // The balance text is written into the bean itself on every bind. ROUND_DOWN
                    // turns 12.349 into 12.34.
                    payMethodListBean.setOperate_desc("(可用余额:" + mYFKAccount.setScale(2, BigDecimal.ROUND_DOWN) + "元)");
                    if (isShowYFK) {
                        ll_item.setAlpha(1f);
                        cb_isChecked.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                checked = position;
                                rc_pay_type.getAdapter().notifyDataSetChanged();
                            }
                        });
                    } else {
                        // In the disabled state the row is dimmed to 0.4 and its box cannot be
                        // tapped.
                        ll_item.setAlpha(Float.valueOf("0.4"));
                        cb_isChecked.setChecked(false);
                        cb_isChecked.setClickable(false);
                    }
                } else {
                    ll_item.setAlpha(1f);
                    cb_isChecked.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Rebinding every row clears the tick of the previously selected one.
                            checked = position;
                            rc_pay_type.getAdapter().notifyDataSetChanged();
                        }
                    });
                }
                // Runs after both branches, so the tick always matches checked whichever branch
                // ran.
                cb_isChecked.setChecked(checked == position);
                holder.setText(R.id.tv_payType, payMethodListBean.getPaymethod_desc());
                holder.setText(R.id.tv_typeDesc, payMethodListBean.getOperate_desc());
                // tv_typeDesc is hidden for methods with an empty operate_desc, so the value must
                // not be null.
                holder.setVisible(R.id.tv_typeDesc, !payMethodListBean.getOperate_desc().isEmpty());
            }
        });
    }
}
