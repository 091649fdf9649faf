/*
 * Shows one visit record. On view setup it reads the record id from the launching intent and
 * requests that record's details from the server behind a progress dialog. When the response
 * callback reports success, it turns the payload into a VisitRecordDetail and fills the sign-in,
 * sign-out, summary and photo views. The id field carries state from initView to the request, so
 * initView must run before getDeatail.
 */
package com.pelretec.manager.YSActivity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.pelretec.manager.R;
import com.pelretec.manager.YSAdapter.VisitPhotoListAdapter;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhbean.responsebean.VisitRecordDetail;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_visit_record_detail)
public class VisitRecordDetailActivity extends MyBaseActivity {

    @ViewById(R.id.tv_name)
    TextView tv_name;
    @ViewById(R.id.tv_visit_time)
    TextView tv_visit_time;
    @ViewById(R.id.tv_customer_name)
    TextView tv_customer_name;
    /**
     * Record id taken from the intent extra "id". It stays 0 when the extra is absent and is sent
     * as-is in the request.
     */
    long id;

    @ViewById(R.id.tv_distance_dao)
    TextView tv_distance_dao;
    @ViewById(R.id.tv_address_dao)
    TextView tv_address_dao;
    @ViewById(R.id.tv_distance_tui)
    TextView tv_distance_tui;
    @ViewById(R.id.tv_address_tui)
    TextView tv_address_tui;

    @ViewById(R.id.tv_summary)
    TextView tv_summary;
    @ViewById(R.id.rv_photo_list)
    RecyclerView rv_photo_list;
    @ViewById(R.id.ll_camera)
    View ll_camera;
    @ViewById(R.id.ll_summary)
    View ll_summary;
    @ViewById(R.id.tv_tui_time)
    TextView tv_tui_time;
    @ViewById(R.id.tv_dao_time)
    TextView tv_dao_time;
    @ViewById(R.id.ll_dao)
    View ll_dao;
    @ViewById(R.id.ll_tui)
    View ll_tui;

    /**
     * Runs after the annotated views are bound, so every TextView exists before the request is
     * started and before its result fills them.
     */
    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("拜访详情");
        id = getIntent().getLongExtra("id", 0);
        getDeatail();
    }

    private void getDeatail() {
        // The progress dialog cannot be cancelled by the user while the detail request is
        // outstanding.
        showProgressDialogIsCancelable("", false);
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // Request code 125 tags this call, and the result comes back through onHttpRequestResult.
        httpRequest(this, "/visitRecord/ajax/getvisitRecordDetails.do", params, 125);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean data, int requestCode) {
        // The base activity sees the result first. Only a SUCCESS call status leads to the views
        // being filled; any other status leaves them untouched.
        super.onHttpRequestResult(data, requestCode);
        if ("SUCCESS".equals(data.getCallStatus())) {
            // data.getData() is serialized back to JSON and parsed again with a TypeToken, turning
            // the loosely typed payload into a VisitRecordDetail bean.
            VisitRecordDetail visitRecordDetail = gson.fromJson(gson.toJson(data.getData()), new TypeToken<VisitRecordDetail>() {
            }.getType());
            setData(visitRecordDetail);
        }
    }

    private void setData(VisitRecordDetail visitRecordDetail) {
        tv_name.setText(visitRecordDetail.getUserName());
        tv_visit_time.setText(visitRecordDetail.getSignInTime());
        tv_customer_name.setText(visitRecordDetail.getBuyername());
        // The tv_*_dao views take the SignIn values and the tv_*_tui views take the SignOut
        // values, each distance wrapped in the same prefix and metre suffix.
        tv_distance_dao.setText("距离客户位置" + visitRecordDetail.getSignInLocaltionDeviation() + "米");
        tv_address_dao.setText(visitRecordDetail.getSignInLocaltionAreaName());

        tv_distance_tui.setText("距离客户位置" + visitRecordDetail.getSignOutLocaltionDeviation() + "米");
        tv_address_tui.setText(visitRecordDetail.getSignOutLocaltionAreaName());

        // The sign-in time is shown twice: plainly in tv_visit_time and in parentheses in
        // tv_dao_time.
        tv_dao_time.setText("(" + visitRecordDetail.getSignInTime() + ")");
        tv_tui_time.setText("(" + visitRecordDetail.getSignOutTime() + ")");
        // A null summary leaves tv_summary with whatever text the layout gives it.
        if (visitRecordDetail.getSummary() != null) {
            tv_summary.setText(visitRecordDetail.getSummary());
        }

        // Hide the sign-out block when the visit has not been signed out yet
        if (visitRecordDetail.getSignOutLocaltionDeviation() == null || "".equals(visitRecordDetail.getSignOutLocaltionDeviation())) {
            // The block is only ever hidden here; otherwise its visibility comes from the layout.
            ll_tui.setVisibility(View.GONE);
        }

        // Each call builds a fresh layout manager and adapter from the record's photo details,
        // using item_visit_detail_photo rows.
        rv_photo_list.setLayoutManager(new WrapContentLinearLayoutManager(this));
        rv_photo_list.setAdapter(new VisitPhotoListAdapter(this, R.layout.item_visit_detail_photo, visitRecordDetail.getGysVisitPhotographDetail()));
    }
}
