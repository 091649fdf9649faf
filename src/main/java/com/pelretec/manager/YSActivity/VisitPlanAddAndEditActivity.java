/*
 * Creates a new visit plan or edits an existing one, depending on whether the intent carries a
 * non-zero planId. initView starts the salesperson-list request and, when editing, the plan-detail
 * request; onHttpRequestResult routes each reply by request id (110 detail, 120 salespeople, 140
 * edit, 150 add). The customer and line pickers send their picks back through EventBus, and
 * setAdapter merges them into allBuyers, drops repeated buyer ids and redraws the swipe-to-delete
 * list. Submitting sends the ids in allBuyers, the remark and the date to the add or edit
 * endpoint; on success it posts an event and closes the screen.
 */
package com.pelretec.manager.YSActivity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.swipe.SwipeLayout;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.MLog;
import com.infrastructure.utils.SharePrefUtil;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhapplication.Constants;
import com.pelretec.manager.dhbean.ItemYeWuYuan;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.ItemPlanBean;
import com.pelretec.manager.dhbean.responsebean.XianLuBean;
import com.pelretec.manager.dhutils.DHCache;
import com.pelretec.manager.dhutils.DHUtils;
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

/**
 * 新增或编辑计划
 */
@EActivity(R.layout.act_plan_edit_add)
public class VisitPlanAddAndEditActivity extends MyBaseActivity {


    @ViewById(R.id.txt_right)
    TextView txt_right;

    @ViewById(R.id.tv_plan_customer_num)
    TextView tv_plan_customer_num;
    @ViewById(R.id.tv_plan_customer_name)
    TextView tv_plan_customer_name;

    @ViewById(R.id.tv_add_customer)
    TextView tv_add_customer;
    @ViewById(R.id.tv_plan_date)
    TextView tv_plan_date;
    @ViewById(R.id.tv_add_xianlu)
    TextView tv_add_xianlu;
    @ViewById(R.id.tv_plan_beizhu)
    TextView tv_plan_beizhu;

    @ViewById(R.id.swipe_target)
    RecyclerView swipe_target;


    /**
     * Date passed in by the caller; it is shown only for a new plan, and savePlanInfo reads the
     * date back from tv_plan_date instead.
     */
    String planDate;
    /**
     * Defaults to 0 when the extra is missing, and 0 is what selects new-plan mode.
     */
    long planId;
    /**
     * Filled by the 110 reply; it stays null until then, which savePlanInfo guards against in edit
     * mode.
     */
    ItemPlanBean itemPlanBean;
    List<ItemYeWuYuan> yeWuYuanList;
    /**
     * Read once when the object is built and defaults to "N"; only "Y" lets setChooseYewuYuan
     * offer another visitor.
     */
    String isDepartment = SharePrefUtil.getString(context, Constants.SP_isDepartment, "N");//是否是部门管理员
    /**
     * Index into yeWuYuanList. -1 means nothing was picked, so a new plan is submitted under the
     * logged-in user's id.
     */
    int selectIndex = -1;//选择的拜访人员

    /**
     * Customers from the customer picker or from the loaded plan; these never carry a line name.
     */
    ArrayList<XianLuBean.LineListBean.GysVisitLineBuyer> buyers = new ArrayList<>();

    ArrayList<XianLuBean.LineListBean> havedChooseline = new ArrayList<>();

    /**
     * Merged, de-duplicated list that is shown on screen, submitted and handed back to the
     * customer picker; every setAdapter call rebuilds it.
     */
    ArrayList<XianLuBean.LineListBean.GysVisitLineBuyer> allBuyers = new ArrayList<>();


    @AfterViews
    void initView() {
        planId = getIntent().getLongExtra("planId", 0);
        planDate = getIntent().getStringExtra("planDate");
        // Requested in both modes, but setChooseYewuYuan only acts on the reply for a new plan.
        getUseList();
        if (planId == 0) {//新增计划
            isNewAddPlan = true;
            initWhiteBarColorAndTitle("新增计划");
            tv_plan_date.setText(planDate);
            tv_plan_customer_name.setText(DHCache.getLoginSuccess(this).getBuyer_name());

        } else {//修改计划
            initWhiteBarColorAndTitle("编辑计划");
            getPlanDetail();
            isNewAddPlan = false;

        }
        // Registration is paired with the unregister in onDestroy, so picker events reach this
        // screen only while it is alive.
        EventBus.getDefault().register(this);

        txt_right.setVisibility(View.VISIBLE);
        txt_right.setText("提交");
        txt_right.setTextColor(getResources().getColor(R.color.color_1e));

    }

    /**
     * 获取业务员列表
     */
    void getUseList() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> param = new HashMap<>();
        httpRequest(this, "/visitPlan/getGysUserListByDepartmentId.do", param, 120);
    }

    /**
     * 获取计划详情
     */
    void getPlanDetail() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> param = new HashMap<>();
        param.put("id", planId);
        httpRequest(this, "/visitPlan/getGysVisitPlan.do", param, 110);

    }

    /**
     * 是否是新增计划
     */
    private boolean isNewAddPlan = true;

    @Click(R.id.txt_right)
    void Click_txt_right() {

        savePlanInfo();

    }

    void savePlanInfo() {
        String planDate = tv_plan_date.getText().toString();
        String planBeizhu = tv_plan_beizhu.getText().toString();
        // An empty plan is refused before any request is made.
        if (allBuyers.size() == 0) {
            ToastManager.showShortCenterText(this, "请添加客户或者线路");
            return;
        }
        // In edit mode the id comes from itemPlanBean, so submitting before the 110 reply arrives
        // would have no plan to target.
        if (!isNewAddPlan && itemPlanBean == null) {
            ToastManager.showShortCenterText(this, "计划详情尚未加载");
            return;
        }
        // Each entry becomes a one-key map {"buyerId": id}, giving the server a list of objects
        // rather than bare ids.
        List<Object> buyerIds = new ArrayList<>();
        for (XianLuBean.LineListBean.GysVisitLineBuyer item : allBuyers) {
            Map<String, Object> objectMap = new HashMap<>();
            objectMap.put("buyerId", item.getBuyerId());
            buyerIds.add(objectMap);
        }
        showProgressDialogIsCancelable("", false);
        Map<String, Object> param = new HashMap<>();

        param.put("gysVisitPlanBuyers", buyerIds);
        param.put("planContent", planBeizhu);
        param.put("createTime", planDate);
        if (!isNewAddPlan) {//编辑
            param.put("id", itemPlanBean.getId());
            httpRequest(this, "/visitPlan/editGysVisitPlan.do", param, 140);

        } else {//新增
            // For example, with selectIndex 2 the plan owner is yeWuYuanList.get(2).getId(); with
            // -1 it is the logged-in user.
            param.put("planUserId", selectIndex == -1 ? DHCache.getLoginSuccess(this).getUser_id() : yeWuYuanList.get(selectIndex).getId());
            httpRequest(this, "/visitPlan/addGysVisitPlan.do", param, 150);
        }


    }

    /**
     * 添加客户
     */
    @Click(R.id.tv_add_customer)
    void Click_tv_add_customer() {
        Intent intent = new Intent(this, VisitPlanChooseCustomerActivity_.class);
        // The current merged list is handed to the picker so it can start from what is already
        // chosen.
        intent.putExtra("buyers", allBuyers);
        startActivity(intent);


    }

    /**
     * 添加线路
     */
    @Click(R.id.tv_add_xianlu)
    void Click_tv_add_xianlu() {
        Intent intent = new Intent(this, VisitPlanChooseLineActivity_.class);
        // The previously chosen lines go to the line picker; its reply replaces havedChooseline as
        // a whole.
        intent.putExtra("lines", havedChooseline);
        startActivity(intent);
    }

    /**
     * 事件通知结果
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        // Tags match the pickers' simple class names, and the payload is the full new selection
        // rather than a change, so it replaces the stored list.
        if ("VisitPlanChooseCustomerActivity".equals(event.getTag())) {//选择客户的回调
            buyers = (ArrayList) event.message;
            setAdapter(1);
        } else if ("VisitPlanChooseLineActivity".equals(event.getTag())) {//选择线路的回调
            havedChooseline = (ArrayList) event.message;
            setAdapter(2);
        }
    }

    /**
     * http 请求结果
     *
     * @param response
     * @param requestId
     */
    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        // The base class runs first; this method then acts only on replies whose call status is
        // "SUCCESS".
        super.onHttpRequestResult(response, requestId);

        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId == 110) {//获取计划详情的返回
                // The data is round-tripped through JSON so that the generic response payload can
                // be rebuilt as the typed bean.
                itemPlanBean = gson.fromJson(gson.toJson(response.getData()),
                        new TypeToken<ItemPlanBean>() {
                        }.getType());
                setDate(itemPlanBean);
            } else if (requestId == 120) {//获取业务员列表
                yeWuYuanList = gson.fromJson(gson.toJson(response.getData()),
                        new TypeToken<List<ItemYeWuYuan>>() {
                        }.getType());
                setChooseYewuYuan();
            } else if (requestId == 140) {
                ToastManager.showShortCenterSuccessText(this, "修改成功");
                // The tag is the class's simple name plus "_edit" or "_add", so listeners can tell
                // the two outcomes apart.
                EventBus.getDefault().post(new MessageEvent(VisitPlanAddAndEditActivity.class.getSimpleName() + "_edit", 1, 1));
                finish();
            } else if (requestId == 150) {
                ToastManager.showShortCenterSuccessText(this, "新增成功");
                EventBus.getDefault().post(new MessageEvent(VisitPlanAddAndEditActivity.class.getSimpleName() + "_add", 1, 1));
                finish();
            }

        }

    }

    /**
     * 适配器
     */
    void setAdapter(int type) {
        // A fresh list replaces the old one, and the adapter created below is bound to this new
        // instance.
        allBuyers = new ArrayList<>();
        // Type 1 rebuilds from customer picks alone. Type 2 puts them first, then appends every
        // buyer of each chosen line, stamped with that line's name so the row can show it.
        if (type == 1) {
            allBuyers.addAll(buyers);
        } else if (type == 2) {
            allBuyers.addAll(buyers);
            for (XianLuBean.LineListBean lineListBean : havedChooseline) {
                for (XianLuBean.LineListBean.GysVisitLineBuyer gysVisitLineBuyer : lineListBean.getGysVisitLineBuyers()) {
                    gysVisitLineBuyer.setLineName(lineListBean.getLineName());
                    allBuyers.add(gysVisitLineBuyer);

                }
            }
        }
//        去重复的客户
        MLog.e("wwww", "去重复前" + allBuyers.size());

        // The first occurrence of each buyer id is kept. For ids [5,7,5,5]: with i=0, j=2 is
        // removed and j steps back, so the next 5 slides into index 2 and is removed too, leaving
        // [5,7]. Because line buyers come after the direct picks, a direct pick wins over a line
        // entry.
        for (int i = 0; i < allBuyers.size() - 1; i++) {
            for (int j = i + 1; j < allBuyers.size(); j++) {
                if (allBuyers.get(i).getBuyerId() == allBuyers.get(j).getBuyerId()) {
                    allBuyers.remove(j);
                    j--;
                }
            }
        }
        MLog.e("wwww", "去重复后" + allBuyers.size());


        // The count shown is the size after duplicates are removed.
        tv_plan_customer_num.setText("(" + allBuyers.size() + ")");
        swipe_target.setLayoutManager(new WrapContentLinearLayoutManager(this));
        swipe_target.setAdapter(new CommonAdapter<XianLuBean.LineListBean.GysVisitLineBuyer>(VisitPlanAddAndEditActivity.this
                , R.layout.item_swipe_layout_visit_customer, allBuyers) {
            @Override
            protected void convert(ViewHolder holder, final XianLuBean.LineListBean.GysVisitLineBuyer gysVisitLineBuyer, final int position) {
                SwipeLayout swipeLayout = holder.getView(R.id.ll_item);
                swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
                // A null or empty line name marks a directly chosen customer; line buyers show as
                // "name(line)".
                if (gysVisitLineBuyer.getLineName() == null || "".equals(gysVisitLineBuyer.getLineName())) {
                    holder.setText(R.id.tv_name, gysVisitLineBuyer.getBuyerName());
                } else {
                    holder.setText(R.id.tv_name, gysVisitLineBuyer.getBuyerName() + "(" + gysVisitLineBuyer.getLineName() + ")");
                }


                holder.setText(R.id.tv_address, gysVisitLineBuyer.getBuyerAddress());

                holder.setOnClickListener(R.id.bottom_wrapper, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Deletion happens only after the dialog is confirmed. It removes the
                        // row's position from allBuyers and then refreshes both the count and the
                        // whole adapter.
                        DHUtils.showCommonMaterialDialog(context, "确定删除该客户?", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                allBuyers.remove(position);
                                tv_plan_customer_num.setText("(" + allBuyers.size() + ")");
                                swipe_target.getAdapter().notifyDataSetChanged();
                            }
                        });
                    }
                });
            }

        });


    }

    /**
     * 设置拜访人列表
     */
    void setChooseYewuYuan() {
        // The chooser is wired only for a new plan by a department admin with a non-empty
        // salesperson list; otherwise the name field keeps the logged-in buyer's name or the
        // plan's owner.
        if (isNewAddPlan && "Y".equals(isDepartment)) {//如果是新增计划
            if (yeWuYuanList != null && yeWuYuanList.size() > 0) {
                final List<String> list = new ArrayList<>();
                for (ItemYeWuYuan itemYeWuYuan : yeWuYuanList) {
                    // Labels are "userName(departmentName)" in the same order as yeWuYuanList, so
                    // the picked index maps straight back to a salesperson.
                    list.add(itemYeWuYuan.getUserName() + "(" + itemYeWuYuan.getDepartmentName() + ")");
                }
                tv_plan_customer_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MaterialDialog materialDialog =
                                new MaterialDialog.Builder(context)
                                        .title("选择拜访人员").items(list)
                                        .itemsCallbackSingleChoice(selectIndex == -1 ? 0 : selectIndex,
                                                new MaterialDialog.ListCallbackSingleChoice() {
                                                    @Override
                                                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                                        selectIndex = which;
                                                        tv_plan_customer_name.setText(text);
                                                        dialog.dismiss();
                                                        return true;
                                                    }
                                                })
                                        .positiveText("选择").autoDismiss(true)
                                        .show();
                    }
                });
            }
        }

    }

    /**
     * Fills the form from the loaded plan. The count set here from the server is replaced by the
     * de-duplicated size once setAdapter(1) runs.
     */
    void setDate(ItemPlanBean itemPlanBean) {
        tv_plan_customer_name.setText(itemPlanBean.getPlanUserName());
        tv_plan_date.setText(itemPlanBean.getCreateTime());
        tv_plan_beizhu.setText(itemPlanBean.getPlanContent());
        tv_plan_customer_num.setText("(" + itemPlanBean.getPlanBuyerCount() + ")");
        // Plan buyers are converted to the picker's buyer type so that both sources share one list
        // type and one adapter.
        buyers = new ArrayList<>();

        for (ItemPlanBean.GysVisitPlanBuyersBean itemBuyer : itemPlanBean.getGysVisitPlanBuyers()) {
            buyers.add(conversionObj(itemBuyer));

        }
        setAdapter(1);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Copies id, name and address; latitude goes into the Zbwd field and longitude into the Zbjd
     * field. The line name is left unset, so converted buyers show without a line suffix.
     */
    XianLuBean.LineListBean.GysVisitLineBuyer conversionObj(ItemPlanBean.GysVisitPlanBuyersBean
                                                                    buyersBean) {
        XianLuBean.LineListBean.GysVisitLineBuyer gysVisitLineBuyer = new XianLuBean.LineListBean.GysVisitLineBuyer();
        gysVisitLineBuyer.setBuyerId(buyersBean.getBuyerId());
        gysVisitLineBuyer.setBuyerAddress(buyersBean.getBuyerAddress());
        gysVisitLineBuyer.setBuyerName(buyersBean.getBuyerName());
        gysVisitLineBuyer.setBuyerZbwd(buyersBean.getLatitude());
        gysVisitLineBuyer.setBuyerZbjd(buyersBean.getLongitude());
        return gysVisitLineBuyer;

    }


}
