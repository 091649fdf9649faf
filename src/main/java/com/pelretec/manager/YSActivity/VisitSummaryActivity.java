/*
 * Edits the summary text of one visit record passed in as the "VisitInfo" extra. initView
 * pre-fills the editor and the customer name. The "提交" action rejects empty or unchanged text,
 * otherwise sends the update. A SUCCESS reply shows a toast, posts a MessageEvent tagged
 * "VisitSummaryActivity" and closes the screen. onBack asks for confirmation before finishing,
 * because unsent text is lost.
 */
package com.pelretec.manager.YSActivity;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.VisitRecoderBean;
import com.pelretec.manager.dhutils.DHUtils;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_visit_summary)
public class VisitSummaryActivity extends MyBaseActivity {

    @ViewById(R.id.tv_summary_time)
    TextView tv_summary_time;

    @ViewById(R.id.tv_customer_name)
    TextView tv_customer_name;

    @ViewById(R.id.ed_summary)
    EditText ed_summary;

    @ViewById(R.id.txt_right)
    TextView txtRight;

    VisitRecoderBean visitRecoderBean;

    @AfterViews
    void initView(){
        txtRight.setText("提交");
        txtRight.setTextColor(getResources().getColor(R.color.color_1e));
        txtRight.setVisibility(View.VISIBLE);
        initWhiteBarColorAndTitle("拜访总结");

        // Every other member reads this record, so this screen expects the extra to be present.
        visitRecoderBean = (VisitRecoderBean) getIntent().getSerializableExtra("VisitInfo");
        if (visitRecoderBean != null && visitRecoderBean.getSummary() != null){
            ed_summary.setText(visitRecoderBean.getSummary());
        }

        tv_customer_name.setText(visitRecoderBean.getBuyername());

        // A three-letter year pattern is not the two-letter form, so SimpleDateFormat prints the
        // full year.
        tv_summary_time.setText(new SimpleDateFormat("yyy-MM-dd").format(new Date()));
    }

    @Click(R.id.txt_right)
    void Click_txt_right(){
        // toString never returns null, so only the empty check matters. Whitespace-only text is
        // accepted as content.
        if (ed_summary.getText().toString() == null || "".equals(ed_summary.getText().toString())){
            ToastManager.showShortCenterText(this, "总结内容不能为空!");
        } else if (ed_summary.getText().toString().equals(visitRecoderBean.getSummary())){
            ToastManager.showShortCenterText(this, "总结内容没有修改!");
        } else {
            showProgressDialogIsCancelable("", false);
            Map<String, Object> map = new HashMap<>();
            map.put("id", visitRecoderBean.getId());
            map.put("summary", ed_summary.getText().toString());
            // The request id is not checked in the callback, where any SUCCESS reply is treated as
            // this update succeeding.
            httpRequest(this, "/visitSign/updateVisitSummary.do", map, 125);
        }
    }

    /**
     * 网络回调
     */
    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus())) {
            ToastManager.showShortCenterSuccessText(this, "提交成功!");
            EventBus.getDefault().post(new MessageEvent("VisitSummaryActivity", 1, 1));
            finish();
        }
    }

    @Override
    public void onBack() {
        DHUtils.showCommonMaterialDialog(
                context,
                "退出该页面，内容将不会被保存",
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog,
                                        @NonNull DialogAction which) {
                        finish();
                    }
                }
        );
    }
}
