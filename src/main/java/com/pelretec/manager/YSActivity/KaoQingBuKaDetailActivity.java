/*
 * Shows one attendance make-up clock application, fetched by the id passed in the launching
 * Intent, and lets the current user revoke, audit or edit it. initView starts a detail request;
 * its response fills itemBukaBean, and setViewData renders it read-only and picks which buttons to
 * show from the apply status and the bean's role flags. The right button switches to edit mode,
 * copying the bean's audit and view users into two editable lists that saveBuka later sends. Every
 * request goes through httpRequest with a numeric id, and onHttpRequestResult dispatches on that
 * id; each successful write reloads the detail.
 */
package com.pelretec.manager.YSActivity;

import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DateTimePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.ReportEnumBean;
import com.pelretec.manager.dhbean.responsebean.BuKaUser;
import com.pelretec.manager.dhbean.responsebean.ItemBukaBean;
import com.pelretec.manager.dhbean.responsebean.UserInfo;
import com.pelretec.manager.dhutils.DHUtils;
import com.pelretec.manager.dhview.FlowLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Shared state: itemBukaBean holds the last loaded detail, while shenghe_list, chaosong_list,
 * buka_time and buka_index_select hold the edit-mode values that saveBuka reads.
 */
@EActivity(R.layout.act_buka_detail)
public class KaoQingBuKaDetailActivity extends MyBaseActivity {
    @ViewById(R.id.tv_status)
    TextView tv_status;
    @ViewById(R.id.tv_button_left)
    TextView tv_button_left;
    @ViewById(R.id.tv_button_right)
    TextView tv_button_right;
    @ViewById(R.id.tv_button_submit)
    TextView tv_button_submit;
    @ViewById(R.id.tv_button_audit)
    TextView tv_button_audit;
    @ViewById(R.id.iv_add1)
    ImageView iv_add1;
    @ViewById(R.id.iv_add2)
    ImageView iv_add2;
    @ViewById(R.id.iv_buka_time_select)
    ImageView iv_buka_time_select;
    @ViewById(R.id.iv_buka_type_select)
    ImageView iv_buka_type_select;
    @ViewById(R.id.ed_reason)
    EditText ed_reason;
    @ViewById(R.id.tv_buka_time)
    TextView tv_buka_time;
    @ViewById(R.id.tv_buka_type)
    TextView tv_buka_type;
    @ViewById(R.id.ll_buka_time_select)
    View ll_buka_time_select;
    @ViewById(R.id.ll_buka_type_select)
    View ll_buka_type_select;
    @ViewById(R.id.rv_shengpi)
    RecyclerView rv_shengpi;
    @ViewById(R.id.rv_chaosong)
    RecyclerView rv_chaosong;
    @ViewById(R.id.ll_bottom)
    View ll_bottom;
    /**
     * One pattern both formats the server's applyClockTime for display and parses the shown text
     * back in saveBuka, so the round trip keeps minute precision only.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Null until the first detail response (request id 100) arrives, and replaced on every reload.
     * Methods reached from the edit and picker buttons read it without a null check.
     */
    ItemBukaBean itemBukaBean;
    /**
     * Taken from the Intent extra "id", or 0 when the extra is missing. It is sent as "id" in all
     * four requests.
     */
    long bukaId;
    /**
     * Editable copies used only in edit mode. They are cleared and rebuilt on each right-button
     * click, grown by the pickers and read by saveBuka.
     */
    List<UserInfo> shenghe_list=new ArrayList<>();
    List<UserInfo> chaosong_list=new ArrayList<>();
    /**
     * Registers with EventBus before the first request; onDestroy unregisters to match.
     */
    @AfterViews
    void initView() {
        bukaId = getIntent().getLongExtra("id", 0);
        EventBus.getDefault().register(this);
        initTitle("补卡详情");
        getBuKaDetail();
    }
    @Click(R.id.tv_button_left)
    void Click_tv_button_left() {
        // Only the positive button calls removeBuKa; the negative button just closes the dialog.
        new MaterialDialog.Builder(this).content("确认撤销该补卡申请?")
                .title("提示").positiveColor(getResources().getColor(R.color.color_1e)).negativeColor(getResources().getColor(R.color.color_43)).positiveText("确认").negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                removeBuKa();
            }
        }).show();
    }
    @Click(R.id.iv_add1)
    void Click_iv_add1() {
        chooseShengPi();
    }
    @Click(R.id.iv_add2)
    void Click_iv_add2() {
        chooseChaoSong();
    }
    @Click(R.id.tv_button_submit)
    void Click_tv_button_submit() {
        saveBuka();
    }
    @Click(R.id.tv_button_audit)
    void Click_tv_button_audit() {
        // Both buttons send a request: positive sends "ADOPT" and negative sends "REBUT".
        new MaterialDialog.Builder(this).content("确认审核通过该补卡申请?")
                .title("提示").positiveColor(getResources().getColor(R.color.color_1e)).negativeColor(getResources().getColor(R.color.color_43)).positiveText("确认").negativeText("驳回").onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                auditBuka("ADOPT");
            }
        }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                auditBuka("REBUT");
            }
        }).show();

    }
    //编辑
    int buka_index_select=0;
    /**
     * Display text of the clock time. setViewData sets it from the server and the time picker
     * overwrites it.
     */
    String buka_time;
    /**
     * Switches the form between editable (true) and read-only (false). In both modes it sets the
     * reason field and the two selector rows together. Only the editable branch touches
     * tv_button_submit and ll_bottom; in read-only mode setViewData sets those afterwards.
     */
    void setViewEnable(boolean flag) {
        if (flag) {
            ed_reason.setEnabled(true);
            iv_buka_time_select.setVisibility(View.VISIBLE);
            iv_buka_type_select.setVisibility(View.VISIBLE);
            ll_buka_time_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Parses the current text to preselect the picker. On ParseException the date
                    // stays null and null is passed on to the picker.
                    Date date=null;
                    try {
                       date= simpleDateFormat.parse(buka_time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    DHUtils.onMonthDayTimePicker(KaoQingBuKaDetailActivity.this, date, new DateTimePicker.OnMonthDayTimePickListener() {
                        @Override
                        public void onDateTimePicked(String month, String day, String hour, String minute) {
                            // The year always comes from the device clock, not the old value:
                            // picking "03", "07", "09", "05" gives "<current year>-03-07 09:05",
                            // which saveBuka parses back with simpleDateFormat.
                            buka_time=Calendar.getInstance().get(Calendar.YEAR)+"-"+month+"-"+day+" "+hour+":"+minute;
                            tv_buka_time.setText(buka_time);
                        }
                    });
                }
            });
            ll_buka_type_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> data = new ArrayList<>();
                    // Options are built in buka_types order, so the picked index can later be used
                    // directly as buka_types[index] in saveBuka.
                    for (ReportEnumBean reportEnumBean : KaoQingShengPiItemActivity.buka_types) {
                        data.add(reportEnumBean.getName());
                    }
                    DHUtils.createOptionPicker(KaoQingBuKaDetailActivity.this, data,buka_index_select, new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            buka_index_select=index;
                            tv_buka_type.setText(item);
                        }
                    }).show();
                }
            });
            // Edit mode shows only the submit button and hides the bottom bar with the revoke,
            // edit and audit actions.
            tv_button_submit.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.GONE);
        } else {
            ed_reason.setEnabled(false);
            iv_buka_time_select.setVisibility(View.GONE);
            iv_buka_type_select.setVisibility(View.GONE);
            // Clearing the listeners makes the selector rows inert in read-only mode. Hiding the
            // arrow icons alone would leave them clickable.
            ll_buka_time_select.setOnClickListener(null);
            ll_buka_type_select.setOnClickListener(null);
        }
    }
    @Click(R.id.tv_button_right)
    void Click_tv_button_right() {
        // Enters edit mode and replaces the read-only adapters from setViewData with editable ones
        // built on the two UserInfo lists.
        setViewEnable(true);
        //初始化审核人和抄送人
        shenghe_list.clear();
        if (itemBukaBean.getAuditList() != null && itemBukaBean.getAuditList().size() > 0) {
            for (BuKaUser buKaUser : itemBukaBean.getAuditList()) {
                UserInfo u_shenghe = new UserInfo();
                u_shenghe.setUserName(buKaUser.getUserName());
                u_shenghe.setId(buKaUser.getUserId());
                // A user who also appears in getAuditUsers gets setCanDel(false), so the list
                // hides that entry's delete control. Other entries keep the UserInfo default.
                for (UserInfo userInfo : itemBukaBean.getAuditUsers()) {
                    if (buKaUser.getUserId() == userInfo.getId()) {
                        u_shenghe.setCanDel(false);
                        break;
                    }
                }
                shenghe_list.add(u_shenghe);
            }
        }
        chaosong_list.clear();
        if (itemBukaBean.getViewList() != null && itemBukaBean.getViewList().size() > 0) {
            for (BuKaUser buKaUser : itemBukaBean.getViewList()) {
                UserInfo user_chaosong = new UserInfo();
                user_chaosong.setUserName(buKaUser.getUserName());
                user_chaosong.setId(buKaUser.getUserId());
                for (UserInfo userInfo : itemBukaBean.getViewUsers()) {
                    if (buKaUser.getUserId() == userInfo.getId()) {
                        user_chaosong.setCanDel(false);
                        break;
                    }
                }
                chaosong_list.add(user_chaosong);
            }
        }

        // The standalone add icons show only when a list is empty; otherwise the inline icon on
        // the last item takes their place.
        if (chaosong_list.size() == 0) {
            iv_add2.setVisibility(View.VISIBLE);
        } else {
            iv_add2.setVisibility(View.GONE);
        }
        if (shenghe_list.size() == 0) {
            iv_add1.setVisibility(View.VISIBLE);
        } else {
            iv_add1.setVisibility(View.GONE);
        }
        // Edit mode uses a three-column grid for auditors, while read-only mode uses
        // FlowLayoutManager.
        rv_shengpi.setLayoutManager(new GridLayoutManager(this, 3));
        rv_shengpi.setAdapter(new CommonAdapter<UserInfo>(this, R.layout.item_shengpi_people, shenghe_list) {
            @Override
            protected void convert(ViewHolder holder, UserInfo o, final int position) {
                holder.setText(R.id.tv_username, o.getUserName());
                holder.setVisible(R.id.ll_del, o.isCanDel());
                holder.setOnClickListener(R.id.ll_del, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by the position captured when the row was bound, then refreshes
                        // the standalone add icon and rebinds every row.
                        shenghe_list.remove(position);
                        if (shenghe_list.size() == 0) {
                            iv_add1.setVisibility(View.VISIBLE);
                        } else {
                            iv_add1.setVisibility(View.GONE);
                        }
                        notifyDataSetChanged();
                    }
                });
                ImageView iv_add = holder.getView(R.id.iv_add);
                // The inline add icon appears only on the last item. With an empty list no item
                // is bound, so iv_add1 outside the list takes over.
                if (position == shenghe_list.size() - 1) {
                    iv_add.setVisibility(View.VISIBLE);
                    iv_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chooseShengPi();
                        }
                    });
                } else {
                    iv_add.setVisibility(View.GONE);
                    iv_add.setOnClickListener(null);
                }
            }
        });
        rv_chaosong.setLayoutManager(new FlowLayoutManager(this, true));
        rv_chaosong.setAdapter(new CommonAdapter<UserInfo>(this, R.layout.item_shengpi_people, chaosong_list) {
            @Override
            protected void convert(ViewHolder holder, UserInfo o, final int position) {
                holder.setText(R.id.tv_username, o.getUserName());
                holder.setVisible(R.id.iv_arrow, false);
                holder.setVisible(R.id.ll_del, o.isCanDel());
                holder.setOnClickListener(R.id.ll_del, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chaosong_list.remove(position);
                        if (chaosong_list.size() == 0) {
                            iv_add2.setVisibility(View.VISIBLE);
                        } else {
                            iv_add2.setVisibility(View.GONE);
                        }
                        notifyDataSetChanged();
                    }
                });
                final ImageView iv_add = holder.getView(R.id.iv_add);
                // Same rule as the audit list: the inline add icon appears on the last item only.
                if (position == chaosong_list.size() - 1) {
                    iv_add.setVisibility(View.VISIBLE);
                    iv_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chooseChaoSong();
                        }
                    });
                } else {
                    iv_add.setVisibility(View.GONE);
                    iv_add.setOnClickListener(null);
                }
            }
        });
    }

    /**
     * Fills the read-only view from itemBukaBean and does nothing while it is null.
     */
    void setViewData() {
        if (itemBukaBean != null) {
            // tv_status is made visible only when the status code matches an entry of statusList;
            // with no match its visibility is left as it was.
            for (int i = 0; i < KaoQingShengPiItemActivity.statusList.length; i++) {
                if (itemBukaBean.getApplyStatus().equals(KaoQingShengPiItemActivity.statusList[i].getCode())) {
                    tv_status.setVisibility(View.VISIBLE);
                    tv_status.setText(KaoQingShengPiItemActivity.statusList[i].getName());
                    break;
                }
            }
            // Runs on every reload, so a successful save or audit also drops the form back to
            // read-only.
            setViewEnable(false);
            buka_time=simpleDateFormat.format(itemBukaBean.getApplyClockTime());
            tv_buka_time.setText(buka_time);
            // Sets index 0 for "UP" and 1 for "DOWN", and saveBuka uses it to index buka_types.
            // Any other type leaves the label and index unchanged.
            if ("UP".equals(itemBukaBean.getApplyClockType())) {
                tv_buka_type.setText("上班补卡");
                buka_index_select=0;
            } else if ("DOWN".equals(itemBukaBean.getApplyClockType())) {
                tv_buka_type.setText("下班补卡");
                buka_index_select=1;
            }
            ed_reason.setText(itemBukaBean.getReterence());
            // For WAITING the three role checks run in order, so later ones win. A bean that is
            // both creator and auditor ends with ll_bottom visible and the audit button shown,
            // because the isAudit block runs last.
            if (ReportEnumBean.WAITING.getCode().equals(itemBukaBean.getApplyStatus())) {
                if (itemBukaBean.isView()) {
                    ll_bottom.setVisibility(View.GONE);
                }
                if (itemBukaBean.isCreate()) {
                    ll_bottom.setVisibility(View.VISIBLE);
                    tv_button_audit.setVisibility(View.GONE);
                    tv_button_submit.setVisibility(View.GONE);
                }
                if (itemBukaBean.isAudit()) {
                    tv_button_submit.setVisibility(View.GONE);
                    tv_button_audit.setVisibility(View.VISIBLE);
                }
            } else if (ReportEnumBean.CLOSEED.getCode().equals(itemBukaBean.getApplyStatus())) {//已撤销
                ll_bottom.setVisibility(View.GONE);
                tv_button_submit.setVisibility(View.GONE);
                tv_button_audit.setVisibility(View.GONE);
            } else if (ReportEnumBean.AUDITING.getCode().equals(itemBukaBean.getApplyStatus())) {//审核中
                // While auditing, only a user with isAudit set gets the audit button; everyone
                // else sees no actions.
                if (itemBukaBean.isAudit()) {
                    ll_bottom.setVisibility(View.GONE);
                    tv_button_submit.setVisibility(View.GONE);
                    tv_button_audit.setVisibility(View.VISIBLE);
                } else {
                    ll_bottom.setVisibility(View.GONE);
                    tv_button_submit.setVisibility(View.GONE);
                    tv_button_audit.setVisibility(View.GONE);
                }
            } else if (ReportEnumBean.AUDITED.getCode().equals(itemBukaBean.getApplyStatus())) {//已审核
                ll_bottom.setVisibility(View.GONE);
                tv_button_submit.setVisibility(View.GONE);
                tv_button_audit.setVisibility(View.GONE);
            } else if (ReportEnumBean.FAILED.getCode().equals(itemBukaBean.getApplyStatus())) {//已驳回
                ll_bottom.setVisibility(View.GONE);
                tv_button_submit.setVisibility(View.GONE);
                tv_button_audit.setVisibility(View.GONE);
            }

            // Read-only adapters bind straight to the bean's BuKaUser lists instead of the
            // UserInfo edit lists.
            rv_shengpi.setLayoutManager(new FlowLayoutManager(this, true));
            rv_shengpi.setAdapter(new CommonAdapter<BuKaUser>(this, R.layout.item_shengpi_people, itemBukaBean.getAuditList()) {
                @Override
                protected void convert(ViewHolder holder, final BuKaUser o, int position) {
                    // Maps each auditor's status to a label. Any status other than WAITING,
                    // REBUTED or ADOPTED leaves it null.
                    String status = null;
                    if ("WAITING".equals(o.getAuditStatus()))
                        status = "待审核";
                    else if ("REBUTED".equals(o.getAuditStatus()))
                        status = "已驳回";
                    else if ("ADOPTED".equals(o.getAuditStatus()))
                        status = "已审核";

                    holder.setText(R.id.tv_username, o.getUserName());
                    holder.setText(R.id.tv_status, status);
                    holder.setVisible(R.id.tv_status, true);
                    holder.setVisible(R.id.ll_del, false);
                    // The arrow shows after every auditor except the last.
                    if (position == itemBukaBean.getAuditList().size() - 1) {
                        holder.setVisible(R.id.iv_arrow, false);
                    } else {
                        holder.setVisible(R.id.iv_arrow, true);
                    }
                }
            });
            rv_chaosong.setLayoutManager(new FlowLayoutManager(this, true));
            rv_chaosong.setAdapter(new CommonAdapter<BuKaUser>(this, R.layout.item_chaosong_people, itemBukaBean.getViewList()) {
                @Override
                protected void convert(ViewHolder holder, BuKaUser buKaUser, int position) {
                    holder.setText(R.id.tv_chao_song_name, buKaUser.getUserName());
                }
            });
        }
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {

    }

    /**
     * Sends only the id. A success comes back as request id 400.
     */
    void removeBuKa() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("id", bukaId);
        httpRequest(this, "/attendance/applyClock/doUpdateGysAttendanceApplyClockStatus.do", map, 400);
    }

    // auditType: ADOPT 通过, REBUT 驳回
    void auditBuka(String flag) {
        // Sends the id, the audit type and the fixed spare1 value exactly as shown. A success
        // comes back as request id 200.
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("id", bukaId);
        map.put("auditType", flag);
        map.put("spare1", "121212");
        httpRequest(this, "/attendance/applyClock/doUpdateGysAttendanceApplyClockAudit.do", map, 200);
    }


    /**
     * Loads the detail. Request id 100 routes the response to setViewData.
     */
    void getBuKaDetail() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("id", bukaId);
        httpRequest(this, "/attendance/applyClock/doGetGysAttendanceApplyClock.do", map, 100);
    }

    /**
     * Builds the update from the edit-mode state and does nothing if no detail has loaded yet.
     */
    void saveBuka() {
        if(itemBukaBean!=null){
            List<Long> auditList = new ArrayList<>();
            for (UserInfo userInfo : shenghe_list) {
                auditList.add(userInfo.getId());
            }
            List<Long> viewIds = new ArrayList<>();
            for (UserInfo userInfo : chaosong_list) {
                viewIds.add(userInfo.getId());
            }
            Map<String, Object> map = new HashMap<>();
            // Checks run in order: reason, then at least one auditor, then type text, then a
            // parseable time. The first failure shows a Snackbar and returns before any request.
            // An empty view list is allowed.
            if (ed_reason.getText().toString() == null || "".equals(ed_reason.getText().toString())) {
                Snackbar.make(tv_buka_time, "请填写补卡原因", Snackbar.LENGTH_LONG).show();
                return;
            }
            if (auditList.size() == 0) {
                Snackbar.make(tv_buka_time, "请选择审核人", Snackbar.LENGTH_LONG).show();
                return;
            }
            if (tv_buka_type.getText().length() == 0) {
                Snackbar.make(tv_buka_time, "请选择补卡类型", Snackbar.LENGTH_LONG).show();
                return;
            }
            try {
                // The time is sent as epoch milliseconds parsed from the visible text, not from
                // buka_time.
                map.put("applyClockTime", simpleDateFormat.parse(tv_buka_time.getText().toString()).getTime());
            } catch (ParseException e) {
                Snackbar.make(tv_buka_time, "时间出错", Snackbar.LENGTH_LONG).show();
                return;
            }
            map.put("applyNo", itemBukaBean.getApplyNo());
            // Sends the code of the type at buka_index_select, which comes from the server's type
            // or the option picker.
            map.put("applyClockType", KaoQingShengPiItemActivity.buka_types[buka_index_select].getCode());
            map.put("reterence", ed_reason.getText().toString());
            map.put("auditIds", auditList);
            map.put("viewIds", viewIds);
            map.put("id", bukaId);
            // The progress dialog appears only after every check has passed, so a failed check
            // never leaves it showing.
            showProgressDialogIsCancelable("", false);
            httpRequest(this, "/attendance/applyClock/doUpdateGysAttendanceApplyClock.do", map, 300);
        }
    }

    /**
     * Handles only responses whose callStatus is "SUCCESS"; other statuses get no handling in this
     * method.
     */
    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus())) {
            switch (requestId) {
                case 100://获取补卡详情
                    // Serialises the generic data back to JSON and parses it as ItemBukaBean,
                    // turning the untyped response into the bean.
                    itemBukaBean = gson.fromJson(gson.toJson(response.getData()), new TypeToken<ItemBukaBean>() {
                    }.getType());
                    setViewData();
                    break;
                case 200://审核
                    // All three writes post the same MessageEvent, then reload the detail so the
                    // status and buttons reflect the server's new state.
                    EventBus.getDefault().post(new MessageEvent("KaoQingBuKaDetailActivity", 1, 1));
                    Snackbar.make(tv_buka_time, "审核成功", Snackbar.LENGTH_SHORT).show();
                    getBuKaDetail();
                    break;
                case 300://编辑
                    EventBus.getDefault().post(new MessageEvent("KaoQingBuKaDetailActivity", 1, 1));
                    Snackbar.make(tv_buka_time, "编辑成功", Snackbar.LENGTH_SHORT).show();
                    getBuKaDetail();
                    break;
                case 400://撤销
                    EventBus.getDefault().post(new MessageEvent("KaoQingBuKaDetailActivity", 1, 1));
                    Snackbar.make(tv_buka_time, "撤销成功", Snackbar.LENGTH_SHORT).show();
                    getBuKaDetail();
                    break;
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Offers every entry of getReaders() as a candidate auditor, with the first entry selected at
     * the start.
     */
    void chooseShengPi() {
        List<String> chooicePeolpe = new ArrayList<>();
        for (UserInfo itemLabel : itemBukaBean.getReaders()) {
            chooicePeolpe.add(itemLabel.getUserName());
        }
        new MaterialDialog.Builder(this)
                .title("选择审核人")
                .items(chooicePeolpe)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        boolean isExist=false;
                        for (UserInfo userInfo : shenghe_list) {
                            // Duplicates are detected by user id. On a match a toast is shown and
                            // the dialog stays open.
                            if(userInfo.getId()==itemBukaBean.getReaders().get(which).getId()){
                                isExist=true;
                                break;
                            }
                        }
                        if(isExist){
                            ToastManager.showShortCenterText(context,"已经选择了该审核人");
                        }else{
                            // Adds the reader object itself, then refreshes whichever adapter
                            // rv_shengpi currently holds.
                            shenghe_list.add(itemBukaBean.getReaders().get(which));
                            iv_add1.setVisibility(View.GONE);
                            rv_shengpi.getAdapter().notifyDataSetChanged();
                            dialog.dismiss();
                        }
                        return true;
                    }
                })
                .positiveText("选择").autoDismiss(false)
                .show();
    }
    /**
     * Same flow as chooseShengPi, but for the view list: candidates come from getReaders(),
     * duplicates are rejected by id, and results go into chaosong_list and rv_chaosong.
     */
    void chooseChaoSong() {
        List<String> chooicePeolpe = new ArrayList<>();
        for (UserInfo itemLabel : itemBukaBean.getReaders()) {
            chooicePeolpe.add(itemLabel.getUserName());
        }
        new MaterialDialog.Builder(this)
                .title("选择抄送人")
                .items(chooicePeolpe)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        boolean isExist=false;
                        for (UserInfo userInfo : chaosong_list) {
                            if(userInfo.getId()==itemBukaBean.getReaders().get(which).getId()){
                                isExist=true;
                                break;
                            }
                        }
                        if(isExist){
                            ToastManager.showShortCenterText(context,"已经选择了该抄送人");
                        }else{
                            chaosong_list.add(itemBukaBean.getReaders().get(which));
                            iv_add2.setVisibility(View.GONE);
                            rv_chaosong.getAdapter().notifyDataSetChanged();
                            dialog.dismiss();
                        }
                        return true;
                    }
                })
                .positiveText("选择").autoDismiss(false)
                .show();
    }
}
