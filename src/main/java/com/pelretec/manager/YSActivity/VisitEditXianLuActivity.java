/*
 * Creates or edits a visit route with a name, a remark and a list of customers. When the intent
 * carries a "XianLu" bean, the screen is in edit mode and prefilled; otherwise it adds a new
 * route. Customers are picked in `VisitPlanChooseCustomerActivity`, whose `MessageEvent` replaces
 * `buyers` and rebuilds the list. Submitting validates the input, then sends the name, remark and
 * buyer ids as request 140 (edit) or 150 (add); on success it posts a "VisitEditXianLuActivity"
 * event and closes.
 */
package com.pelretec.manager.YSActivity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.XianLuBean;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_xianlu_edit)
public class VisitEditXianLuActivity extends MyBaseActivity {


    @ViewById(R.id.txt_right)
    TextView txt_right;
    @ViewById(R.id.swipe_target)
    RecyclerView swipe_target;
    @ViewById(R.id.tv_line_name)
    EditText tv_line_name;
    @ViewById(R.id.tv_line_beizhu)
    EditText tv_line_beizhu;
    @ViewById(R.id.tv_line_customer_num)
    TextView tv_line_customer_num;



    /**
     * Holds the customers that are shown and submitted; it is handed to the chooser and swapped
     * wholesale when the chooser's event arrives.
     */
    ArrayList<XianLuBean.LineListBean.GysVisitLineBuyer> buyers = new ArrayList<>();

    /**
     * When null, the screen is in add mode, which decides the title, the endpoint and whether an
     * id is sent.
     */
    XianLuBean.LineListBean lineListBean;
    @AfterViews
    void initView() {
        lineListBean = (XianLuBean.LineListBean) getIntent().getSerializableExtra("XianLu");
        EventBus.getDefault().register(this);
        txt_right.setVisibility(View.VISIBLE);
        txt_right.setText("提交");
        txt_right.setTextColor(getResources().getColor(R.color.color_1e));

        if (lineListBean != null) {
            tv_line_name.setText(lineListBean.getLineName());
            tv_line_beizhu.setText(lineListBean.getLineDetai());
            // `initData` runs here only in edit mode, so in add mode the list stays without an
            // adapter until the chooser returns.
            buyers.addAll(lineListBean.getGysVisitLineBuyers());
            initData();
            initWhiteBarColorAndTitle("编辑线路");

        } else {
            initWhiteBarColorAndTitle("新增线路");
        }
    }

    void initData() {
        tv_line_customer_num.setText("(" + buyers.size() + ")");
        swipe_target.setLayoutManager(new WrapContentLinearLayoutManager(this));
        // The adapter holds the current `buyers` reference; because the event replaces that
        // reference, `initData` has to rebuild the adapter and count each time.
        swipe_target.setAdapter(new CommonAdapter<XianLuBean.LineListBean.GysVisitLineBuyer>(this, R.layout.item_visit_customer, buyers) {
            @Override
            protected void convert(ViewHolder holder, XianLuBean.LineListBean.GysVisitLineBuyer item, int position) {
                holder.setText(R.id.tv_name, item.getBuyerName());
                holder.setText(R.id.tv_address, item.getBuyerAddress());
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        if ("VisitPlanChooseCustomerActivity".equals(event.getTag())) {
            // Relies on the chooser posting an `ArrayList` of `GysVisitLineBuyer` as the message.
            buyers = (ArrayList<XianLuBean.LineListBean.GysVisitLineBuyer>) event.message;
            initData();
        }
    }

    @Click(R.id.txt_right)
    void Click_txt_right() {
        saveLineInfo();
    }

    void saveLineInfo() {
        String lineName = tv_line_name.getText().toString();
        // Only an empty name is rejected; a name made only of spaces is accepted.
        if (lineName == null || "".equals(lineName)) {
            ToastManager.showShortText(this, "请输入线路名称");
            return;
        }
        if (buyers.size() == 0) {
            ToastManager.showShortCenterText(this, "请添加客户");
            return;
        }

        // Each customer is sent as a map with a single `buyerId` entry, e.g. two customers give
        // [{buyerId:a},{buyerId:b}].
        List<Object> buyerIds = new ArrayList<>();
        for (XianLuBean.LineListBean.GysVisitLineBuyer item : buyers) {
            Map<String, Object> objectMap = new HashMap<>();
            objectMap.put("buyerId", item.getBuyerId());
            buyerIds.add(objectMap);
        }
        showProgressDialogIsCancelable("", false);
        Map<String, Object> param = new HashMap<>();
        param.put("lineName", lineName);
        param.put("lineDetai", tv_line_beizhu.getText().toString());
        param.put("gysVisitLineBuyers", buyerIds);
        // Edit mode also sends the route id and uses request id 140, which the result handler
        // tells apart from an add (150).
        if (lineListBean != null) {
            param.put("id", lineListBean.getId());
            httpRequest(this, "/visitLine/editGysVisitLine.do", param, 140);
        } else {
            httpRequest(this, "/visitLine/addGysVisitLine.do", param, 150);
        }
    }

    @Click(R.id.tv_add_customer)
    void Click_tv_add_customer() {
        Intent intent = new Intent(this, VisitPlanChooseCustomerActivity_.class);
        // Passes the current selection to the chooser as a serializable extra.
        intent.putExtra("buyers", buyers);
        startActivity(intent);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // Both outcomes post the same event tag and close the screen; a failed call leaves the
        // screen open with the input intact.
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId == 140) {
                EventBus.getDefault().post(new MessageEvent("VisitEditXianLuActivity", 1, 1));
                ToastManager.showShortCenterSuccessText(this, "编辑线路成功");
                finish();
            } else if (requestId == 150) {
                EventBus.getDefault().post(new MessageEvent("VisitEditXianLuActivity", 1, 1));
                ToastManager.showShortCenterSuccessText(this, "新增线路成功");
                finish();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
