/*
 * Shows the refund records of an inbound-storage detail. The refund list and the total amount both
 * arrive as serializable intent extras. The total goes to a header text view, and each record is
 * bound to an item_refunds row by an adapter built once in initView, after the views are injected.
 */
package com.pelretec.manager.YSActivity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhbean.responsebean.RejectedRefunds;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 入库详情-退款记录
 * */
@EActivity(R.layout.act_tuihuo_inmoney)
public class TuiHuoInMoneyActivity extends MyBaseActivity {
    @ViewById(R.id.rv_tui_kuang)
    RecyclerView rv_tui_kuang;
    @ViewById(R.id.tv_total_money)
    TextView tv_total_money;
    /**
     * Shared by every row bind, this formats the refund creation time, read as epoch milliseconds,
     * to second precision.
     */
    SimpleDateFormat sdf2=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    @AfterViews
    void initView(){
        initTitle("退款记录");
        ArrayList<RejectedRefunds> list= (ArrayList<RejectedRefunds>) getIntent().getSerializableExtra("tuikuangList");
        // The total is read under the extra key "monry" exactly as spelled, so a sender must use
        // the same key or the header falls back to ¥0.00.
        BigDecimal money= (BigDecimal) getIntent().getSerializableExtra("monry");
        // setScale(2, ROUND_DOWN) truncates rather than rounds, so 12.349 shows as ¥12.34.
        tv_total_money.setText(money!=null?"¥"+money.setScale(2, BigDecimal.ROUND_DOWN):"¥0.00");
        // An absent list becomes an empty one, so the adapter shows no rows instead of being
        // handed null.
        if (list==null)list=new ArrayList<>();
        //设置recycleview样式
        rv_tui_kuang.setLayoutManager(new WrapContentLinearLayoutManager(context));
        rv_tui_kuang.setAdapter(new CommonAdapter<RejectedRefunds>(TuiHuoInMoneyActivity.this, R.layout.item_refunds, list) {
            @Override
            protected void convert(ViewHolder holder, RejectedRefunds rejectedRefunds, int i) {
                TextView tv_status= (TextView) holder.getView(R.id.tv_status);
                // Only the string "1" counts as not yet refunded; any other status, null included,
                // is shown as refunded in the second color.
                if ("1".equals(rejectedRefunds.getRefundStatus())){
                    //未退款
                    tv_status.setTextColor(getResources().getColor(R.color.orange2));
                    tv_status.setText("未退款");
                }else{
                    tv_status.setTextColor(getResources().getColor(R.color.color_1e));
                    tv_status.setText("已退款");
                }
                // The row amount uses the same two-decimal truncation as the header total, and a
                // null amount shows as ¥0.00.
                holder.setText(R.id.tv_tuikuang_money,rejectedRefunds.getRefundAmount()!=null?"¥"+rejectedRefunds.getRefundAmount().setScale(2, BigDecimal.ROUND_DOWN):"¥0.00");
                holder.setText(R.id.tv_tuihuo_type,"可用资金");
                // A zero timestamp counts as absent, and the time field is left empty for that
                // row.
                if (rejectedRefunds.getRefundCreateTime()!=0)
                holder.setText(R.id.tv_tuihuo_time,sdf2.format(rejectedRefunds.getRefundCreateTime()));
                else holder.setText(R.id.tv_tuihuo_time,"");
                holder.setText(R.id.tv_tuihuo_no,rejectedRefunds.getRefundNo());
            }
        });
    }
}
