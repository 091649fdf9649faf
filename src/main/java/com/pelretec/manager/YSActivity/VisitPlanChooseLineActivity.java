/*
 * Shows the user's visit lines in named groups, lets them tick lines, then posts the selection
 * back over EventBus. initView reads the isDepartment flag from shared preferences, seeds
 * havedChooseline from the "lines" intent extra and sends a single request 110.
 * onHttpRequestResult parses the reply, and setAdapter merges the two line groups into an outer
 * list. Each outer row, bound by MyAdapter2, holds a nested list of lines whose checkboxes and row
 * taps both go through addAndRemoveLine.
 */
package com.pelretec.manager.YSActivity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.SharePrefUtil;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhapplication.Constants;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.XianLuBean;
import com.pelretec.manager.dhbean.responsebean.XianLuListBean;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_choose_xianlu)
public class VisitPlanChooseLineActivity extends MyBaseActivity {


    @ViewById(R.id.ll_no_order)
    LinearLayout ll_no_order;

    @ViewById(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @ViewById(R.id.swipe_target)
    RecyclerView swipe_target;
    /**
     * Currently selected lines, seeded from the intent. The bean objects themselves are stored and
     * posted, with no conversion.
     */
    ArrayList<XianLuBean.LineListBean> havedChooseline;

    String isDepartment = "N";//是否为部门客户信息，否的话为个人客户信息

    @AfterViews
    void initView() {

        initTitle("选择线路");
        EventBus.getDefault().register(this);
        // Pull-to-refresh is off, so the list loads only once, from initView.
        smartRefreshLayout.setEnableRefresh(false);//禁止刷新
        smartRefreshLayout.setEnableRefresh(false);

        swipe_target.setLayoutManager(new LinearLayoutManager(this));
        // Read before the request so setAdapter can order the groups; a missing preference counts
        // as "N".
        isDepartment = SharePrefUtil.getString(this, Constants.SP_isDepartment, "N");
        havedChooseline = (ArrayList<XianLuBean.LineListBean>) getIntent().getSerializableExtra("lines");
        if (havedChooseline == null) {
            havedChooseline = new ArrayList<>();
        }
        getLuXianList();

    }


    @Click(R.id.tv_choose)
    void Click_tv_choose() {
        // Posts the same list object, tagged with this class name and 1, then closes.
        EventBus.getDefault().post(new MessageEvent("VisitPlanChooseLineActivity", havedChooseline, 1));
        finish();
    }

    void getLuXianList() {

        // A non-cancelable progress dialog covers the single load of both line groups; the request
        // carries a bare Object as its body.
        showProgressDialogIsCancelable("", false);
        httpRequest(this, "/visitLine/doVisitLineList.do", new Object(), 110);

    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {


    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // Only a successful reply to request 110 reaches setAdapter; any other reply leaves the
        // list as it was.
        if ("SUCCESS".equals(response.getCallStatus())) {

            if (requestId == 110) {

                XianLuListBean bean = gson.fromJson(gson.toJson(response.getData()), new TypeToken<XianLuListBean>() {
                }.getType());
                setAdapter(bean);

            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both groups are always included: isDepartment "Y" puts zgLine first, and any other value
     * puts grLine first. Null or empty groups are skipped. A null bean changes nothing, and when
     * there are no lines at all the empty view shows and no adapter is set.
     */
    void setAdapter(XianLuListBean bean) {

        List<XianLuBean> luBeans = new ArrayList<>();
        if (bean != null) {
            if ("Y".equals(isDepartment)) {
                if (bean.getZgLine() != null && bean.getZgLine().size() > 0) {
                    luBeans.addAll(bean.getZgLine());
                }

                if (bean.getGrLine() != null && bean.getGrLine().size() > 0) {
                    luBeans.addAll(bean.getGrLine());
                }

            } else {

                if (bean.getGrLine() != null && bean.getGrLine().size() > 0) {
                    luBeans.addAll(bean.getGrLine());
                }

                if (bean.getZgLine() != null && bean.getZgLine().size() > 0) {
                    luBeans.addAll(bean.getZgLine());
                }

            }

            if (luBeans.size() > 0) {
                swipe_target.setAdapter(new MyAdapter2(this, R.layout.item_xianlu_list, luBeans));
                ll_no_order.setVisibility(View.GONE);
            } else {
                ll_no_order.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Raw CommonAdapter for the outer group rows; each item is cast to XianLuBean in convert.
     */
    public class MyAdapter2 extends CommonAdapter {
        Context mContext;

        public MyAdapter2(Context context, int layoutId, List datas) {
            super(context, layoutId, datas);
            mContext = context;
        }

        @Override
        protected void convert(ViewHolder holder1, Object o, int position) {
            XianLuBean lineListBean = (XianLuBean) o;
            holder1.setText(R.id.tv_head_item, lineListBean.getName());
            RecyclerView recyclerView = holder1.getView(R.id.swipe_target);
            // Each bind builds a fresh layout manager and adapter for that group's nested list, so
            // the inner rows always match the group being shown.
            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
            recyclerView.setAdapter(new CommonAdapter<XianLuBean.LineListBean>(mContext, R.layout.item_xianlu_body, lineListBean.getList()) {
                @Override
                protected void convert(ViewHolder holder2, XianLuBean.LineListBean o, int position) {
                    holder2.setText(R.id.tv_name, o.getLineName());
                    holder2.setText(R.id.tv_num, "共" + o.getLineBuyerCount() + "家客户");
                    CheckBox cb_checked = holder2.getView(R.id.cb_checked);
                    cb_checked.setVisibility(View.VISIBLE);
                    // Checked state comes from havedChooseline on each bind, so recycled rows stay
                    // correct.
                    cb_checked.setChecked(isCheckedXianlu(o));
                    cb_checked.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click has already toggled the box before this listener runs, so
                            // isChecked is the new state.
                            addAndRemoveLine(cb_checked.isChecked(), o);
                        }
                    });

                    holder2.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap on the row toggles the box by hand first, then follows the
                            // same path as a checkbox click, so both gestures keep the box and the
                            // selection in step.
                            cb_checked.setChecked(!cb_checked.isChecked());
                            addAndRemoveLine(cb_checked.isChecked(), o);
                        }
                    });

                }
            });
        }

    }

    /**
     * Matches by line id with a linear scan of the selection.
     */
    boolean isCheckedXianlu(XianLuBean.LineListBean xianLuBean) {
        boolean flag = false;
        for (XianLuBean.LineListBean choosed : havedChooseline) {
            if (choosed.getId() == xianLuBean.getId()) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Removal drops the first entry with the same id. Adding appends the bean as it is, with no
     * duplicate check.
     */
    private void addAndRemoveLine(boolean isAdd, XianLuBean.LineListBean lineListBean) {
        if (!isAdd) {
            for (XianLuBean.LineListBean choosed : havedChooseline) {
                if (choosed.getId() == lineListBean.getId()) {
                    havedChooseline.remove(choosed);
                    break;
                }
            }
        } else {
            havedChooseline.add(lineListBean);
        }
    }

}
