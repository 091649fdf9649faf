/*
 * Shows a read-only logistics detail screen filled from intent extras: the order number, carrier
 * name and description as passed, and a millisecond timestamp shown as a date. Tapping the exit
 * text closes it.
 */
package com.pelretec.manager.dhactivity.glactivity;

import android.view.View;
import android.widget.TextView;

import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;

import java.text.SimpleDateFormat;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_wuliu_detail)
public class WuLiuInfoDetailActivity extends MyBaseActivity{
    @ViewById(R.id.tv_no)//订单号
    TextView tv_no;
    @ViewById(R.id.tv_time)//日期
    TextView tv_time;
    @ViewById(R.id.tv_name)//承运商
    TextView tv_name;
    @ViewById(R.id.tv_desc)//描述
    TextView tv_desc;
    @ViewById(R.id.tv_exit)//点击退出
    TextView tv_exit;

    /**
     * Date only, with no time of day, in the device's default time zone.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    @AfterViews
    void initView(){
        initTitle("物流信息");

        // A missing time extra falls back to 0, which formats as the epoch day instead of failing.
        long time = getIntent().getLongExtra("time",0l);
        String no = getIntent().getStringExtra("no");
        String name = getIntent().getStringExtra("name");
        String desc = getIntent().getStringExtra("desc");
        tv_time.setText(sdf.format(time));
        tv_no.setText(no);
        tv_name.setText(name);
        tv_desc.setText(desc);

        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
