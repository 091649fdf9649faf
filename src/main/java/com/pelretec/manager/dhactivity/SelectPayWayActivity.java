/*
 * Lets the user pick one payment type from a list handed in by the caller and returns the choice.
 * initView reads the list out of a SerializableMap extra under "Paylist", builds a type-to-icon
 * table, then binds the list to the RecyclerView. The adapter and the confirm click share the
 * checked index: tapping a row's checkbox moves it and redraws the list, and confirming sends back
 * the PayType at that index.
 */
package com.pelretec.manager.dhactivity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelretec.manager.R;
import com.pelretec.manager.dhbean.SerializableMap;
import com.pelretec.manager.dhbean.responsebean.PayType;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 支付方式
 */
@EActivity(R.layout.act_selectpayway)
public class SelectPayWayActivity extends MyBaseActivity{
    @ViewById(R.id.rc_pay_type)
    RecyclerView rc_pay_type;


    private List<PayType> payList;
    /**
     * Maps a paymethod_type code to the drawable shown beside it; filled once in initImageMap
     * before the adapter is set, so every bind can read it.
     */
    private Map<String, Integer> Imagemap = new HashMap<>();
    /**
     * Starts at 0, so the first type is selected until the user taps another row.
     */
    private int checked = 0;   // 当前选择支付类型

    @AfterViews
    void initView() {
        initTitle("选择支付方式");

        SerializableMap serializableMap = (SerializableMap) getIntent().getSerializableExtra("serializableMap");
        payList = (List<PayType>) serializableMap.getMap().get("Paylist");
        rc_pay_type.setLayoutManager(new WrapContentLinearLayoutManager(this));
        initImageMap();
        setAdapter();
    }

    private void initImageMap() {
        //支付类型对应的图标
        Imagemap.put("POD", R.mipmap.casharrivalpay);
        Imagemap.put("ZXZF", R.mipmap.onlinepay);
        Imagemap.put("CASHPAYMENT", R.mipmap.cashpay);

    }

    @Click(R.id.tv_affirm)
    void Click_tv_affirm() {
        Intent intent = new Intent();
        intent.putExtra("payType", payList.get(checked));
        // The caller receives result code 1 with the chosen PayType under "payType".
        setResult(1, intent);
        finish();
    }
    /**
     * 初始化支付类型
     */
    private void setAdapter() {
        rc_pay_type.setAdapter(new CommonAdapter<PayType>(this, R.layout.item_selectpay, payList) {
            @Override
            protected void convert(ViewHolder holder, PayType payType, final int position) {
                // A paymethod_type other than POD, ZXZF or CASHPAYMENT gives null here, and the
                // row then shows no icon.
                Integer icon = Imagemap.get(payType.getPaymethod_type());
                holder.setImageResource(R.id.iv_image, icon != null ? icon : 0);
                holder.setText(R.id.tv_payType, payType.getPaymethod_desc());
                holder.setText(R.id.tv_typeDesc, payType.getOperate_desc());
                holder.setChecked(R.id.cb_isChecked,checked==position);
                holder.setVisible(R.id.tv_typeDesc, !payType.getOperate_desc().isEmpty());
                holder.setOnClickListener(R.id.cb_isChecked, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checked = position;
                        // Rebinding every row re-evaluates checked==position, so the old box
                        // clears and only the tapped one stays checked.
                        rc_pay_type.getAdapter().notifyDataSetChanged();
                    }
                });
            }
        });
    }

}
