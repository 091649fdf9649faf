/*
 * Shows the result of a submitted return order, read from the "tuiHuoOrderSuccess" extra, and
 * offers a link to that order's detail screen.
 */
package com.pelretec.manager.YSActivity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhbean.responsebean.TuihuoSuccessBean;

import java.math.BigDecimal;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_tuihuo_success)
public class TuiHuoOrderSuccess extends MyBaseActivity {

    @ViewById(R.id.tv_tuidan_money)
    TextView tv_tuidan_money;

    @ViewById(R.id.tv_tuidan_no)
    TextView tv_tuidan_no;

    @ViewById(R.id.tv_check_order)
    TextView tv_check_order;

    TuihuoSuccessBean tuiHuoOrderSuccess;

    @AfterViews
    void initView(){
        tuiHuoOrderSuccess=(TuihuoSuccessBean)getIntent().getSerializableExtra("tuiHuoOrderSuccess");
        // The amount is cut, not rounded, to two decimals, so 12.349 shows as ¥12.34. The extra
        // must be present, since its getters are called without a null check.
        tv_tuidan_money.setText("¥"+tuiHuoOrderSuccess.getRejectedAmount().setScale(2, BigDecimal.ROUND_DOWN));
        tv_tuidan_no.setText(tuiHuoOrderSuccess.getRejectedNo());
        tv_check_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TuiHuoDetailActivity_.class);
                intent.putExtra("id", tuiHuoOrderSuccess.getRejectedId());
                startActivity(intent);
                // Finishing after opening the detail screen means that going back from there skips
                // this page.
                finish();
            }
        });
    }
}
