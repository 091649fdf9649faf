/*
 * Shows a profile fetched from /v1/user/getUserInfo.do: role, department, name and mobile. On open
 * it sends request 116 with no body behind a non-cancelable dialog, and a SUCCESS result fills the
 * four text views; any other status leaves them empty.
 */
package com.pelretec.manager.dhactivity;

import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.pelretec.manager.R;
import com.pelretec.manager.dhbean.responsebean.ManagerAccountInfo;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_manageraccountinfo)
public class ManagerAccountInfoActivity extends MyBaseActivity {

    @ViewById(R.id.tv_gangwei)
    TextView tv_gangwei;
    @ViewById(R.id.tv_bumen)
    TextView tv_bumen;
    @ViewById(R.id.tv_name)
    TextView tv_name;
    @ViewById(R.id.tv_tel)
    TextView tv_tel;

    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("个人资料");

        showProgressDialogIsCancelable("", false);
        httpRequest(this, "/v1/user/getUserInfo.do", null, 116);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId == 116) {
                // response.getData() is written back to JSON and parsed again, turning whatever
                // structure gson produced for it into a typed ManagerAccountInfo.
                ManagerAccountInfo managerAccountInfo = gson.fromJson(gson.toJson(response.getData()), new TypeToken<ManagerAccountInfo>() {
                }.getType());
                tv_gangwei.setText(managerAccountInfo.getRoleName());
                tv_bumen.setText(managerAccountInfo.getDepartmentName());
                tv_name.setText(managerAccountInfo.getUserName());
                tv_tel.setText(managerAccountInfo.getMobile());
            }
        }
    }
}
