/*
 * Shows one visit line read-only: its name, description, buyer count, and a list of its buyers'
 * names and addresses. The line arrives as a Serializable "XianLu" extra, which the list activity
 * puts on the intent when a line row is tapped. initView reads that extra and, only when it is
 * present, initData fills the views.
 */
package com.pelretec.manager.YSActivity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhbean.responsebean.XianLuBean;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_xianlu_info)
public class VisitXianLuDetailActivity extends MyBaseActivity {
    @ViewById(R.id.tv_line_name)
    TextView tv_line_name;
    @ViewById(R.id.tv_line_beizhu)
    TextView tv_line_beizhu;
    @ViewById(R.id.tv_line_customer_num)
    TextView tv_line_customer_num;

    @ViewById(R.id.swipe_target)
    RecyclerView swipe_target;
    XianLuBean.LineListBean lineListBean;
    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("线路详情");
        // A missing extra yields null; the screen then shows an error toast and leaves every view
        // empty, since initData is skipped.
        lineListBean= (XianLuBean.LineListBean) getIntent().getSerializableExtra("XianLu");
        if (lineListBean!=null){
            initData();
        }else {
            ToastManager.showShortCenterText(VisitXianLuDetailActivity.this,"出现异常!");
        }
    }

    void initData(){
        tv_line_name.setText(lineListBean.getLineName());
        tv_line_beizhu.setText(lineListBean.getLineDetai());
        // The count comes from getLineBuyerCount, not from the list size, and is wrapped in
        // parentheses, so 5 shows as "(5)".
        tv_line_customer_num.setText("("+lineListBean.getLineBuyerCount()+")");
        swipe_target.setLayoutManager(new WrapContentLinearLayoutManager(VisitXianLuDetailActivity.this));
        // One row per GysVisitLineBuyer, with name and address only; the rows are not clickable.
        swipe_target.setAdapter(new CommonAdapter<XianLuBean.LineListBean.GysVisitLineBuyer>(VisitXianLuDetailActivity.this, R.layout.item_visit_customer,
                lineListBean.getGysVisitLineBuyers()) {
            @Override
            protected void convert(ViewHolder holder, XianLuBean.LineListBean.GysVisitLineBuyer item, int position) {
                holder.setText(R.id.tv_name, item.getBuyerName());
                holder.setText(R.id.tv_address, item.getBuyerAddress());

            }
        });
    }

}
