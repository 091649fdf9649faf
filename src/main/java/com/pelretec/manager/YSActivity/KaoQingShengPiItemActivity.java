/*
 * Builds and submits one of three attendance forms inside a single screen: an approval request
 * (including a leave request with a chosen leave kind), a makeup-clock request, or a periodic work
 * report. The form is chosen from intent extras. initView inflates the matching layout into
 * ll_content and fires a setup request. onHttpRequestResult parses the reply into a typed bean and
 * calls the matching init*View, which finds widgets inside childView and wires pickers and people
 * lists. The submit methods read those widgets and the shared shenghe_list, chaosong_list and
 * selectedPhotos, so they only act once the setup bean has arrived. Submit replies close the
 * screen, and the duration reply fills the total-time field.
 */
package com.pelretec.manager.YSActivity;

import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DateTimePicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.picker.TimePicker;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhadapter.PhotoAdapter;
import com.pelretec.manager.dhadapter.RecyclerItemClickListener;
import com.pelretec.manager.dhbean.ReportEnumBean;
import com.pelretec.manager.dhbean.responsebean.AddBuKaInfo;
import com.pelretec.manager.dhbean.responsebean.AddRiZhiInfo;
import com.pelretec.manager.dhbean.responsebean.AddShengPiInfo;
import com.pelretec.manager.dhbean.responsebean.UserInfo;
import com.pelretec.manager.dhservice.MyIntentService;
import com.pelretec.manager.dhutils.DHCache;
import com.pelretec.manager.dhutils.DHUtils;
import com.pelretec.manager.dhview.FlowLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.AutoRelativeLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Hosts the approval, makeup-clock and work-report forms. The form is picked by the "Type_PARAM"
 * extra together with "itemIndex", and server request ids 100, 200, 300, 400, 500 and 700 tie each
 * HTTP reply back to the step that sent it.
 */
@EActivity(R.layout.act_kaoqing_shengpi_item)
public class KaoQingShengPiItemActivity extends MyBaseActivity {

    /* 考勤审批 */
    public static final ReportEnumBean statusList[] = {
            ReportEnumBean.WAITING, ReportEnumBean.CLOSEED, ReportEnumBean.AUDITING, ReportEnumBean.AUDITED, ReportEnumBean.FAILED
    };
    /**
     * Icon resources in the same order as statusList, so the icon at index i belongs to the status
     * at index i; both arrays hold five entries.
     */
    public static final int status_ids[] = {
            R.mipmap.ic_shengpi2,
            R.mipmap.ic_shengpi5,
            R.mipmap.ic_shengpi4,
            R.mipmap.ic_shengpi1,
            R.mipmap.ic_shengpi3
    };

    /**
     * Leave kinds offered by the leave picker; qingjia_types_select indexes this array, and the
     * chosen entry's code is sent as examinedCategoryType by both getTime and addShengPi.
     */
    public static final ReportEnumBean qingjia_types[] = {
            ReportEnumBean.SHIJIA, ReportEnumBean.BINGJIA, ReportEnumBean.NIANJIA, ReportEnumBean.HUNJIA, ReportEnumBean.CHANJIA, ReportEnumBean.SANGJIA
    };

    /**
     * Makeup-clock kinds; index 0 gives a default time of 08:00 and index 1 gives 18:00 in
     * initBuKaView, and buka_types_select indexes this array when submitting.
     */
    public static final ReportEnumBean buka_types[] = {
            ReportEnumBean.BK_UP, ReportEnumBean.BK_DOWN
    };

    /**
     * Form family: 1 selects the approval or makeup forms and 2 the work report; it is read from
     * the "Type_PARAM" extra, which defaults to 1.
     */
    int type;
    /**
     * Index into KaoQingShengPiActivity.type_shengpi_list when type is 1, or into type_work_list
     * when type is 2; it also picks the labels, the validation messages and the submit route.
     */
    int itemIndex;
    /**
     * The inflated form layout. Every init*View and picker callback looks up widgets inside it, so
     * it must be set in initView before any setup reply is handled.
     */
    View childView;

    /**
     * Intent extra key carrying the initial makeup-clock kind index, which defaults to 0.
     */
    public static final String Type_BUKA = "Type_BUKA";
    /**
     * Intent extra key carrying the yyyy-MM-dd date used as the makeup-clock date; when absent,
     * today is used.
     */
    public static final String Type_BUKA_DATA = "Type_BUKA_DATA";


    /**
     * Top-right link that opens the record list for the current form family.
     */
    @ViewById(R.id.txt_right)
    TextView txt_right;
    /**
     * Container that receives childView.
     */
    @ViewById(R.id.ll_content)
    FrameLayout ll_content;

    /**
     * Submit button, which is also the anchor for every validation Snackbar.
     */
    @ViewById(R.id.tv_submit)
    TextView tv_submit;

    /**
     * 申请
     */
    TextView tv_shengpi_types;
    /**
     * Start and end display views for the request form, holding text in sdf's pattern once picked;
     * they stay null until initShengPiView runs.
     */
    TextView tv_start_time;
    TextView tv_end_time;
    /**
     * Shows the duration returned by the server for reply id 700. Empty text means no duration has
     * been computed, and addShengPi then refuses to submit.
     */
    TextView tv_sum_time;
    EditText ed_shengpi_reason;
    RecyclerView rv_shengpi_people;
    RecyclerView rv_photo;
    RecyclerView rv_chaosong_shengpi;
    ImageView iv_add1_shengpi;
    ImageView iv_add2_shengpi;
    /**
     * Created by initRizhiView or initShengPiView over selectedPhotos; onActivityResult refreshes
     * it after the photo picker or preview returns.
     */
    PhotoAdapter photoAdapter;
    /**
     * One list instance shared with the adapter, the picker and the upload service;
     * onActivityResult clears and refills it in place so the adapter keeps seeing the same list.
     */
    ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Chosen leave kind index, changed only by the leave picker in initView.
     */
    int qingjia_types_select = 0;
    /**
     * Chosen makeup-clock kind index: seeded from the intent, then changed by the type picker in
     * initBuKaView.
     */
    int buka_types_select = 0;

    /**
     * Pattern for every full timestamp: picker defaults, display text and the millisecond values
     * sent to the server all go through it.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Date-only pattern used to build today's date prefix for default times.
     */
    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Auditors for the request and makeup forms; the server's audit users are added first and
     * cannot be deleted, and all ids are sent as auditIds.
     */
    List<UserInfo> shenghe_list = new ArrayList<>();
    /**
     * Readers or copy recipients, shared by all three forms; ids are sent as readerId in the work
     * report or as viewIds in the other forms.
     */
    List<UserInfo> chaosong_list = new ArrayList<>();

    /**
     * 工作日志
     */
    EditText ed_today;
    /**
     * Work-report widgets, assigned in initRizhiView and read by addRizhi.
     */
    EditText ed_next;
    EditText ed_mark;
    CheckBox checkbox_isopen;
    ImageView iv_add_rizhi;
    RecyclerView rv_chaosong;

    /**
     * 补卡
     */
    View ll_buka_time_select;
    /**
     * Makeup-clock widgets, assigned in initBuKaView and read by addBuka and
     * chooseShengPi/chooseChaoSong.
     */
    View ll_buka_type_select;
    TextView tv_buka_time;
    TextView tv_buka_type;
    EditText ed_reason;
    RecyclerView rv_shengpi_buka;
    RecyclerView rv_chaosong_buka;
    ImageView iv_add1_buKa;
    ImageView iv_add2_buka;
    /**
     * Time-of-day suffix with a leading space, so buka_year + this value matches sdf; for example
     * the date plus " 08:00" parses as a full timestamp.
     */
    String buka_hour_mine_value;
    /**
     * Date part of the makeup-clock time in yyyy-MM-dd form; it never changes after initView, so
     * only the hour and minute can be edited.
     */
    String buka_year;
    /**
     * Last picked start timestamp, used as the start picker's default; initShengPiView seeds it
     * with today at 08:30.
     */
    String start_time_shengpi;
    /**
     * Last picked end timestamp, used as the end picker's default; initShengPiView seeds it with
     * today at 18:00.
     */
    String end_time_shengpi;

    /**
     * Setup payloads from the three setup requests. Each stays null until its reply arrives, and
     * the submit methods do nothing while their payload is null.
     */
    AddBuKaInfo addBuKaInfo;
    AddRiZhiInfo addRiZhiInfo;
    AddShengPiInfo addShengPiInfo;


    /**
     * Reads the extras, sets the title and record-link text, inflates the form for the chosen type
     * and item, starts the matching setup request, and finally adds childView to ll_content. The
     * request is asynchronous, so the form is attached before its widgets are wired.
     */
    @AfterViews
    void initView() {
        txt_right.setVisibility(View.VISIBLE);

        // Defaults to 1 when the extra is missing, which opens the approval family.
        type = getIntent().getIntExtra("Type_PARAM", 1);

        buka_types_select = getIntent().getIntExtra(Type_BUKA, 0);

        itemIndex = getIntent().getIntExtra("itemIndex", 0);

        // Falls back to today's date when no date extra is passed, so the makeup time always has a
        // date part.
        buka_year = getIntent().getStringExtra(Type_BUKA_DATA) != null ? getIntent().getStringExtra(Type_BUKA_DATA) : sdf2.format(new Date());


        if (type == 1) {
            initTitle(KaoQingShengPiActivity.type_shengpi_list[itemIndex].getName() + "申请");
            txt_right.setText("申请记录");

            // Selection is by enum code rather than position: the makeup layout is used only when
            // the chosen item's code equals KaoQing_BK.
            if (ReportEnumBean.KaoQing_BK.getCode().equals(KaoQingShengPiActivity.type_shengpi_list[itemIndex].getCode())) {
                childView = getLayoutInflater().inflate(R.layout.view_kaoqing_buka, null);
                getShengPiBuKaInfo();
            } else if (ReportEnumBean.KaoQing_QJ.getCode().equals(KaoQingShengPiActivity.type_shengpi_list[itemIndex].getCode())) {
                // Builds the display names in qingjia_types order, so a picker index can be stored
                // directly in qingjia_types_select.
                final List<String> type_Strint = new ArrayList<>();
                for (ReportEnumBean s : qingjia_types) { type_Strint.add(s.getName());}
                childView = getLayoutInflater().inflate(R.layout.view_kaoqing_other_shengpi, null);
                final TextView textView = (TextView) childView.findViewById(R.id.tv_shengpi_types);
                ImageView iv_select_type = (ImageView) childView.findViewById(R.id.iv_select_type);
                View ll_select_type = childView.findViewById(R.id.ll_select_type);
                // Shows the currently selected leave kind, which is index 0 unless it was changed
                // earlier.
                textView.setText(type_Strint.get(qingjia_types_select));
                iv_select_type.setVisibility(View.VISIBLE);
                ll_select_type.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker opens on the current index; the callback updates both the
                        // label and the index, and that index is later read by getTime and
                        // addShengPi.
                        DHUtils.createOptionPicker(KaoQingShengPiItemActivity.this, type_Strint, qingjia_types_select, new OptionPicker.OnOptionPickListener() {
                            @Override
                            public void onOptionPicked(int i, String s) {
                                textView.setText(s);
                                qingjia_types_select = i;
                            }
                        }).show();
                    }
                });
                getShengPiInfo();
            } else {
                String typeName = KaoQingShengPiActivity.type_shengpi_list[itemIndex].getName();
                childView = getLayoutInflater().inflate(R.layout.view_kaoqing_other_shengpi, null);
                final TextView textView = (TextView) childView.findViewById(R.id.tv_shengpi_types);
                textView.setText(typeName);
                getShengPiInfo();
            }


        } else if (type == 2) {
            // Work-report titles and record labels come from type_work_list at itemIndex.
            initTitle("工作" + KaoQingShengPiActivity.type_work_list[itemIndex].getName());
            txt_right.setText("工作记录");
            childView = getLayoutInflater().inflate(R.layout.view_kaoqing_rizhi, null);
            TextView today = (TextView) childView.findViewById(R.id.aa);
            TextView next = (TextView) childView.findViewById(R.id.cc);
            // Field labels are set only for indexes 0 to 3 (daily, weekly, monthly, visit); any
            // other index keeps the layout's own labels.
            if (itemIndex == 0) {
                today.setText("今日工作");
                next.setText("明日工作");
            } else if (itemIndex == 1) {
                today.setText("这周工作");
                next.setText("下周工作");
            } else if (itemIndex == 2) {
                today.setText("这月工作");
                next.setText("下月工作");
            } else if (itemIndex == 3) {
                today.setText("今日拜访记录");
                next.setText("明日拜访记录");
            }
            getRizhiBaseInfo();
        }

        // Full width, content height, so the form grows with its lists and the host can scroll it.
        AutoRelativeLayout.LayoutParams layoutParams = new AutoRelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ll_content.addView(childView, layoutParams);

    }

    /**
     * Requests the work-report setup with an empty body; the reply with id 100 fills addRiZhiInfo.
     * The progress dialog cannot be cancelled, so the user cannot act before it returns.
     */
    void getRizhiBaseInfo() {
        showProgressDialogIsCancelable("", false);
        httpRequest(this, "/attendancework/gotoAddWorkReport.do", new Object(), 100);
    }

    /**
     * Requests the makeup-clock setup; the reply with id 200 fills addBuKaInfo.
     */
    void getShengPiBuKaInfo() {
        showProgressDialogIsCancelable("", false);
        httpRequest(this, "/attendance/applyClock/toAddApplyClock.do", new Object(), 200);
    }

    /**
     * Requests the approval setup, which is shared by leave and the other approval kinds; the
     * reply with id 400 fills addShengPiInfo.
     */
    void getShengPiInfo() {
        showProgressDialogIsCancelable("", false);
        httpRequest(this, "/attendance/examined/toAddExamined.do", new Object(), 400);
    }


    /**
     * Handles only replies whose call status is "SUCCESS" and ignores the rest. Ids 100, 200 and
     * 400 parse setup data and build the form; 300 and 500 are submit confirmations that toast and
     * close the screen; 700 carries the computed duration.
     */
    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId == 100) {
                // Re-serialising the untyped data and parsing it back with a TypeToken turns the
                // generic structure into the typed bean.
                addRiZhiInfo = gson.fromJson(gson.toJson(response.getData()), new TypeToken<AddRiZhiInfo>() {
                }.getType());
                initRizhiView();
            } else if (requestId == 200) {
                addBuKaInfo = gson.fromJson(gson.toJson(response.getData()), new TypeToken<AddBuKaInfo>() {
                }.getType());
                initBuKaView();
            } else if (requestId == 300) {
                ToastManager.showShortCenterSuccessText(KaoQingShengPiItemActivity.this, "提交成功");
                finish();
            } else if (requestId == 400) {
                addShengPiInfo = gson.fromJson(gson.toJson(response.getData()), new TypeToken<AddShengPiInfo>() {
                }.getType());
                initShengPiView();
            } else if (requestId == 500) {
                ToastManager.showShortCenterSuccessText(KaoQingShengPiItemActivity.this, "提交成功");
                finish();
            } else if (requestId == 700) {
                // The duration view exists only after initShengPiView, so this guard covers a
                // reply that arrives before it.
                if (tv_sum_time != null) {
                    tv_sum_time.setText(response.getData().toString());
                }

            }
        }
    }

    /**
     * 初始化工作日志
     */
    void initRizhiView() {
        // Reader names are kept in the same order as getReaders(), so the dialog's selected index
        // maps straight back to a reader object.
        final List<String> chooicePeolpe = new ArrayList<>();
        for (UserInfo u : addRiZhiInfo.getReaders()) {
            chooicePeolpe.add(u.getUserName());
        }

        ed_today = (EditText) childView.findViewById(R.id.ed_today);
        ed_next = (EditText) childView.findViewById(R.id.ed_next);
        ed_mark = (EditText) childView.findViewById(R.id.ed_mark);
        checkbox_isopen = (CheckBox) childView.findViewById(R.id.checkbox_isopen);

        rv_photo = (RecyclerView) childView.findViewById(R.id.rv_photo);
        rv_chaosong = (RecyclerView) childView.findViewById(R.id.rv_chaosong);
        // Standalone add button, shown only while the reader list is empty; once it has entries,
        // the last chip carries its own add icon instead.
        iv_add_rizhi = (ImageView) childView.findViewById(R.id.iv_add1);

        iv_add_rizhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseChaoSong(chooicePeolpe);
            }
        });

        rv_chaosong.setLayoutManager(new FlowLayoutManager(this, true));
        // Chips are bound directly to chaosong_list, so every change to that list must be followed
        // by notifyDataSetChanged.
        rv_chaosong.setAdapter(new CommonAdapter<UserInfo>(this, R.layout.item_shengpi_people, chaosong_list) {
            @Override
            protected void convert(ViewHolder holder, final UserInfo o, final int position) {
                holder.setText(R.id.tv_username, o.getUserName());
                holder.setVisible(R.id.iv_arrow, false);
                holder.setOnClickListener(R.id.ll_del, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the chip at its bound position. When the list becomes empty the
                        // standalone add button comes back, because no last chip is left to show
                        // an add icon.
                        chaosong_list.remove(position);
                        if (chaosong_list.size() == 0) {
                            iv_add_rizhi.setVisibility(View.VISIBLE);
                        } else {
                            iv_add_rizhi.setVisibility(View.GONE);
                        }
                        notifyDataSetChanged();
                    }
                });

                ImageView iv_add = holder.getView(R.id.iv_add);
                // Only the last chip shows the add icon. Other positions hide it and clear its
                // listener so a recycled holder keeps no stale handler.
                if (position == chaosong_list.size() - 1) {
                    iv_add.setVisibility(View.VISIBLE);
                    iv_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chooseChaoSong(chooicePeolpe);
                        }
                    });
                } else {
                    iv_add.setVisibility(View.GONE);
                    iv_add.setOnClickListener(null);
                }
            }
        });
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // Photos are laid out in three vertical staggered columns.
        rv_photo.setLayoutManager(new StaggeredGridLayoutManager(3, OrientationHelper.VERTICAL));
        rv_photo.setAdapter(photoAdapter);
        rv_photo.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // An item whose view type is 1 opens the picker (up to 5 photos, camera on,
                // current selection preselected); any other item opens the preview at the tapped
                // position.
                if (photoAdapter.getItemViewType(position) == 1) {
                    PhotoPicker.builder()
                            .setPhotoCount(5)
                            .setShowCamera(true)
                            .setPreviewEnabled(true)
                            .setSelected(selectedPhotos)
                            .start(KaoQingShengPiItemActivity.this);
                } else {
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(KaoQingShengPiItemActivity.this);
                }
            }
        }));
        // No readers come with the work-report setup, so the list starts empty and the standalone
        // add button is shown.
        if (chaosong_list.size() == 0) {
            iv_add_rizhi.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化补卡
     */
    void initBuKaView() {

        // Names offered in the makeup form's auditor and copy dialogs, both drawn from the setup's
        // readers and in the same order.
        final List<String> chooicePeolpe = new ArrayList<>();
        for (UserInfo u : addBuKaInfo.getReaders()) {
            chooicePeolpe.add(u.getUserName());
        }


        // Makeup widgets come from the makeup layout, which reuses ids rv_chaosong, iv_add1 and
        // iv_add2 with the other layouts.
        ll_buka_time_select = childView.findViewById(R.id.ll_buka_time_select);
        ll_buka_type_select = childView.findViewById(R.id.ll_buka_type_select);
        tv_buka_time = (TextView) childView.findViewById(R.id.tv_buka_time);
        tv_buka_type = (TextView) childView.findViewById(R.id.tv_buka_type);
        ed_reason = (EditText) childView.findViewById(R.id.ed_reason);
        rv_shengpi_buka = (RecyclerView) childView.findViewById(R.id.rv_shengpi);
        rv_chaosong_buka = (RecyclerView) childView.findViewById(R.id.rv_chaosong);
        iv_add1_buKa = (ImageView) childView.findViewById(R.id.iv_add1);
        iv_add2_buka = (ImageView) childView.findViewById(R.id.iv_add2);


        iv_add1_buKa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseShengPi(chooicePeolpe);
            }
        });

        iv_add2_buka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseChaoSong(chooicePeolpe);
            }
        });

        // The kind from the intent decides the default time: index 0 gives " 08:00" and index 1
        // gives " 18:00", so with index 1 the label reads the date followed by 18:00.
        tv_buka_type.setText(buka_types[buka_types_select].getName());
        if (buka_types_select == 0) {
            buka_hour_mine_value = " 08:00";
        } else if (buka_types_select == 1) {
            buka_hour_mine_value = " 18:00";
        }
        tv_buka_time.setText(buka_year + buka_hour_mine_value);
        ll_buka_time_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The current label value becomes the picker's default; if parsing fails, a null
                // default is passed on.
                Date defaultDate = null;
                try {
                    defaultDate = sdf.parse(buka_year + buka_hour_mine_value);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                DHUtils.onTimePicker(KaoQingShengPiItemActivity.this, defaultDate, new TimePicker.OnTimePickListener() {
                    @Override
                    public void onTimePicked(String s, String s1) {
                        // Rebuilds only the time part as " HH:mm" with the picker's hour and
                        // minute strings, keeping the same date.
                        buka_hour_mine_value = " " + s + ":" + s1;
                        tv_buka_time.setText(buka_year + buka_hour_mine_value);
                    }
                });
            }
        });

        ll_buka_type_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> s = new ArrayList<>();
                for (ReportEnumBean reportEnumBean : buka_types) {
                    s.add(reportEnumBean.getName());
                }
                // Changing the kind updates only the index and label; the chosen time is left as
                // it is.
                DHUtils.createOptionPicker(KaoQingShengPiItemActivity.this, s, buka_types_select, new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int i, String s) {
                        buka_types_select = i;
                        tv_buka_type.setText(s);
                    }
                }).show();
            }
        });

        // Server-required auditors are marked non-deletable and appended; this runs once per setup
        // reply.
        for (UserInfo userInfo : addBuKaInfo.getAuditUsers()) {
            userInfo.setCanDel(false);
            shenghe_list.add(userInfo);
        }

        rv_shengpi_buka.setLayoutManager(new FlowLayoutManager(this, true));
        rv_shengpi_buka.setAdapter(new CommonAdapter<UserInfo>(this, R.layout.item_shengpi_people, shenghe_list) {
            @Override
            protected void convert(ViewHolder holder, final UserInfo o, final int position) {
                holder.setText(R.id.tv_username, o.getUserName());
                // The delete control shows only for entries the user added, since server entries
                // have canDel set to false.
                holder.setVisible(R.id.ll_del, o.isCanDel());
                holder.setOnClickListener(R.id.ll_del, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting toggles the standalone auditor add button: visible when the
                        // list is empty, hidden otherwise, because the last chip then shows its
                        // own add icon.
                        shenghe_list.remove(position);

                        if (shenghe_list.size() == 0) {
                            iv_add1_buKa.setVisibility(View.VISIBLE);
                        } else {
                            iv_add1_buKa.setVisibility(View.GONE);
                        }
                        notifyDataSetChanged();
                    }
                });


                ImageView iv_add = holder.getView(R.id.iv_add);
                if (position == shenghe_list.size() - 1) {
                    iv_add.setVisibility(View.VISIBLE);
                    iv_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chooseShengPi(chooicePeolpe);
                        }
                    });
                } else {
                    iv_add.setVisibility(View.GONE);
                    iv_add.setOnClickListener(null);
                }
            }
        });

        // Server-required copy recipients are likewise marked non-deletable before display.
        for (UserInfo userInfo : addBuKaInfo.getViewUsers()) {
            userInfo.setCanDel(false);
            chaosong_list.add(userInfo);
        }

        rv_chaosong_buka.setLayoutManager(new FlowLayoutManager(this, true));
        rv_chaosong_buka.setAdapter(new CommonAdapter<UserInfo>(this, R.layout.item_shengpi_people, chaosong_list) {
            @Override
            protected void convert(ViewHolder holder, final UserInfo o, final int position) {
                holder.setText(R.id.tv_username, o.getUserName());
                holder.setVisible(R.id.iv_arrow, false);
                holder.setVisible(R.id.ll_del, o.isCanDel());
                holder.setOnClickListener(R.id.ll_del, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chaosong_list.remove(position);
                        if (chaosong_list.size() == 0) {
                            iv_add2_buka.setVisibility(View.VISIBLE);
                        } else {
                            iv_add2_buka.setVisibility(View.GONE);
                        }
                        notifyDataSetChanged();
                    }
                });


                ImageView iv_add = holder.getView(R.id.iv_add);
                if (position == chaosong_list.size() - 1) {
                    iv_add.setVisibility(View.VISIBLE);
                    iv_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chooseChaoSong(chooicePeolpe);
                        }
                    });
                } else {
                    iv_add.setVisibility(View.GONE);
                    iv_add.setOnClickListener(null);
                }
            }
        });

        // Shows the standalone add buttons only for lists that the server left empty.
        if (chaosong_list.size() == 0) {
            iv_add2_buka.setVisibility(View.VISIBLE);
        }

        if (shenghe_list.size() == 0) {
            iv_add1_buKa.setVisibility(View.VISIBLE);
        }

    }


    /**
     * 初始化申请
     */
    void initShengPiView() {
        // Reader names for the request form's auditor and copy dialogs, in the same order as
        // getReaders().
        final List<String> chooicePeolpe = new ArrayList<>();
        for (UserInfo u : addShengPiInfo.getReaders()) {
            chooicePeolpe.add(u.getUserName());
        }

        tv_shengpi_types = (TextView) childView.findViewById(R.id.tv_shengpi_types);
        tv_start_time = (TextView) childView.findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) childView.findViewById(R.id.tv_end_time);
        tv_sum_time = (TextView) childView.findViewById(R.id.tv_sum_time);
        ed_shengpi_reason = (EditText) childView.findViewById(R.id.ed_reason);
        rv_shengpi_people = (RecyclerView) childView.findViewById(R.id.rv_shengpi_people);
        rv_photo = (RecyclerView) childView.findViewById(R.id.rv_photo);
        rv_chaosong_shengpi = (RecyclerView) childView.findViewById(R.id.rv_chaosong);
        iv_add1_shengpi = (ImageView) childView.findViewById(R.id.iv_add1);
        iv_add2_shengpi = (ImageView) childView.findViewById(R.id.iv_add2);

        // Seeds picker defaults with today's working hours; these values are not written to the
        // start and end text views here.
        start_time_shengpi = sdf2.format(new Date()) + " 08:30";
        end_time_shengpi = sdf2.format(new Date()) + " 18:00";

        tv_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date defaultDate = null;
                try {
                    defaultDate = sdf.parse(start_time_shengpi);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The picker returns month, day, hour and minute strings; the year is taken from
                // the current calendar, so the built string matches sdf, and getTime then asks the
                // server for the new duration.
                DHUtils.onMonthDayTimePicker(KaoQingShengPiItemActivity.this, defaultDate, new DateTimePicker.OnMonthDayTimePickListener() {
                    @Override
                    public void onDateTimePicked(String month, String day, String hour, String minute) {
                        start_time_shengpi = Calendar.getInstance().get(Calendar.YEAR) +
                                "-" + month + "-" + day + " " + hour + ":" + minute;
                        tv_start_time.setText(start_time_shengpi);
                        getTime();
                    }
                });
            }
        });

        tv_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Date defaultDate = null;
                try {
                    defaultDate = sdf.parse(end_time_shengpi);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Same flow as the start picker; a new end time triggers another duration request.
                DHUtils.onMonthDayTimePicker(KaoQingShengPiItemActivity.this, defaultDate, new DateTimePicker.OnMonthDayTimePickListener() {
                    @Override
                    public void onDateTimePicked(String month, String day, String hour, String minute) {
                        end_time_shengpi = Calendar.getInstance().get(Calendar.YEAR) +
                                "-" + month + "-" + day + " " + hour + ":" + minute;
                        tv_end_time.setText(end_time_shengpi);
                        getTime();
                    }
                });
            }
        });

        iv_add1_shengpi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseShengPi(chooicePeolpe);
            }
        });

        iv_add2_shengpi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseChaoSong(chooicePeolpe);
            }
        });

        // Required auditors from the setup are locked against deletion and shown ahead of any the
        // user adds.
        for (UserInfo userInfo : addShengPiInfo.getAuditUsers()) {
            userInfo.setCanDel(false);
            shenghe_list.add(userInfo);
        }

        rv_shengpi_people.setLayoutManager(new FlowLayoutManager(this, true));
        rv_shengpi_people.setAdapter(new CommonAdapter<UserInfo>(this, R.layout.item_shengpi_people, shenghe_list) {
            @Override
            protected void convert(ViewHolder holder, final UserInfo o, final int position) {
                holder.setText(R.id.tv_username, o.getUserName());
                // Only user-added auditors show a delete control.
                holder.setVisible(R.id.ll_del, o.isCanDel());
                holder.setOnClickListener(R.id.ll_del, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shenghe_list.remove(position);

                        if (shenghe_list.size() == 0) {
                            iv_add1_shengpi.setVisibility(View.VISIBLE);
                        } else {
                            iv_add1_shengpi.setVisibility(View.GONE);
                        }


                        notifyDataSetChanged();
                    }
                });

                ImageView iv_add = holder.getView(R.id.iv_add);
                if (position == shenghe_list.size() - 1) {
                    iv_add.setVisibility(View.VISIBLE);
                    iv_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chooseShengPi(chooicePeolpe);
                        }
                    });
                } else {
                    iv_add.setVisibility(View.GONE);
                    iv_add.setOnClickListener(null);
                }
            }
        });

        // Required copy recipients from the setup are locked the same way.
        for (UserInfo userInfo : addShengPiInfo.getViewUsers()) {
            userInfo.setCanDel(false);
            chaosong_list.add(userInfo);
        }

        rv_chaosong_shengpi.setLayoutManager(new FlowLayoutManager(this, true));
        rv_chaosong_shengpi.setAdapter(new CommonAdapter<UserInfo>(this, R.layout.item_shengpi_people, chaosong_list) {
            @Override
            protected void convert(ViewHolder holder, final UserInfo o, final int position) {
                holder.setText(R.id.tv_username, o.getUserName());
                holder.setVisible(R.id.iv_arrow, false);
                holder.setVisible(R.id.ll_del, o.isCanDel());
                holder.setOnClickListener(R.id.ll_del, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chaosong_list.remove(position);

                        if (chaosong_list.size() == 0) {
                            iv_add2_shengpi.setVisibility(View.VISIBLE);
                        } else {
                            iv_add2_shengpi.setVisibility(View.GONE);
                        }

                        notifyDataSetChanged();
                    }
                });


                ImageView iv_add = holder.getView(R.id.iv_add);
                if (position == chaosong_list.size() - 1) {
                    iv_add.setVisibility(View.VISIBLE);
                    iv_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chooseChaoSong(chooicePeolpe);
                        }
                    });
                } else {
                    iv_add.setVisibility(View.GONE);
                    iv_add.setOnClickListener(null);
                }
            }
        });

        // Same photo grid as the work report; selected paths are uploaded on submit under the
        // setup's image number.
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        rv_photo.setLayoutManager(new StaggeredGridLayoutManager(3, OrientationHelper.VERTICAL));
        rv_photo.setAdapter(photoAdapter);

        rv_photo.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (photoAdapter.getItemViewType(position) == 1) {
                    PhotoPicker.builder()
                            .setPhotoCount(5)
                            .setShowCamera(true)
                            .setPreviewEnabled(true)
                            .setSelected(selectedPhotos)
                            .start(KaoQingShengPiItemActivity.this);
                } else {
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(KaoQingShengPiItemActivity.this);
                }
            }
        }));

        // Shows the standalone add buttons only for lists that start empty.
        if (chaosong_list.size() == 0) {
            iv_add2_shengpi.setVisibility(View.VISIBLE);
        }

        if (shenghe_list.size() == 0) {
            iv_add1_shengpi.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Both the picker and the preview return the full current selection, so the list is cleared
     * and replaced rather than merged; a null intent or missing extra leaves it empty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
                List<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }
                selectedPhotos.clear();

                if (photos != null) {
                    selectedPhotos.addAll(photos);
                }
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * For type 1, itemIndex 4 opens the record list with typeParam 0 and any other index with
     * typeParam 1; for type 2, the work-report record list gets itemIndex as its typeParam.
     */
    @Click(R.id.txt_right)
    void Click_txt_right() {
        if (type == 1) {
            Intent intent = new Intent(this, KaoQingRecordActivity_.class);
            if (itemIndex == 4) {
                intent.putExtra("typeParam", 0);
            } else {
                intent.putExtra("typeParam", 1);
            }

            startActivity(intent);
        } else if (type == 2) {
            Intent intent = new Intent(this, KaoQingRiZhiRecordActivity_.class);
            intent.putExtra("typeParam", itemIndex);
            startActivity(intent);
        }
    }


    /**
     * Routes submission: in the approval family itemIndex 4 goes to addBuka and any other index to
     * addShengPi; type 2 submits the work report.
     */
    @Click(R.id.tv_submit)
    void Click_tv_submit() {

        if (type == 1) {
            if (itemIndex == 4) {
                addBuka();
            } else {
                addShengPi();
            }
        } else if (type == 2) {
            addRizhi(true);
        }

    }


    /**
     * 添加工作日志
     */
    void addRizhi(boolean isSubmit) {
        // Does nothing until the setup reply has arrived. Validation runs in order (current-period
        // text, next-period text, at least one reader), and only the first failure is reported.
        if (addRiZhiInfo != null) {

            List<Long> readerIds = new ArrayList<>();
            if (chaosong_list != null) {
                for (UserInfo userInfo : chaosong_list) {
                    readerIds.add(userInfo.getId());
                }
            }


            // An empty current-period field blocks submission, with a message worded for the
            // report period chosen by itemIndex.
            if (ed_today.getText().toString() == null || "".equals(ed_today.getText().toString())) {

                if (itemIndex == 0) {
                    Snackbar.make(tv_submit, "请填写今日工作", Snackbar.LENGTH_LONG).show();
                } else if (itemIndex == 1) {
                    Snackbar.make(tv_submit, "请填写本周工作", Snackbar.LENGTH_LONG).show();
                } else if (itemIndex == 2) {
                    Snackbar.make(tv_submit, "请填写本月工作", Snackbar.LENGTH_LONG).show();
                } else if (itemIndex == 3) {
                    Snackbar.make(tv_submit, "请填写今日拜访工作", Snackbar.LENGTH_LONG).show();
                }
            } else if (ed_next.getText().toString() == null || "".equals(ed_next.getText().toString())) {

                if (itemIndex == 0) {
                    Snackbar.make(tv_submit, "请填写明日工作", Snackbar.LENGTH_LONG).show();
                } else if (itemIndex == 1) {
                    Snackbar.make(tv_submit, "请填写下周工作", Snackbar.LENGTH_LONG).show();
                } else if (itemIndex == 2) {
                    Snackbar.make(tv_submit, "请填写下月工作", Snackbar.LENGTH_LONG).show();
                } else if (itemIndex == 3) {
                    Snackbar.make(tv_submit, "请填写明日拜访工作", Snackbar.LENGTH_LONG).show();
                }
            } else if (readerIds.size() == 0) {
                Snackbar.make(tv_submit, "选择接收人", Snackbar.LENGTH_LONG).show();
            } else {
                // Builds the request from the form: the work type code from type_work_list, both
                // texts, remarks, the setup's image number, reader ids, the public flag as Y/N and
                // isSubmit as Y/N.
                showProgressDialogIsCancelable("", false);
                Map<String, Object> map = new HashMap<>();
                map.put("workType", KaoQingShengPiActivity.type_work_list[itemIndex].getCode());//工作类型
                map.put("workCompletion", ed_today.getText().toString());//工作完成情况
                map.put("workNextPlan", ed_next.getText().toString());//下次行动计划
                map.put("workRemarks", ed_mark.getText().toString());//备注
                // The server links the report to its photos through this number; the same number
                // is passed to the upload service below.
                map.put("workImageUrl", addRiZhiInfo.getWorkImageNo());//图片编号
                map.put("readerId", readerIds);//接收人ID集合
                map.put("workIsOpen", checkbox_isopen.isChecked() ? "Y" : "N");//是否公开
                map.put("isSubmit", isSubmit ? "Y" : "N");

                // Reply id 300 toasts and closes the screen; the photo upload is started right
                // after, without waiting for that reply.
                httpRequest(this, "/attendancework/addAttendanceWork.do", map, 300);

                /**
                 * 上传图片
                 */
                MyIntentService.startUploadFile(this, selectedPhotos, "workReport", DHCache.getLoginSuccess(this).getGys_no(), addRiZhiInfo.getWorkImageNo());

            }
        }

    }

    /**
     * 添加补卡
     */
    void addBuka() {
        // Requires addBuKaInfo; validation checks the kind label, then the reason, then at least
        // one auditor, and reports only the first failure.
        if (addBuKaInfo != null) {

            List<Long> auditList = new ArrayList<>();
            if (shenghe_list != null) {
                for (UserInfo userInfo : shenghe_list) {
                    auditList.add(userInfo.getId());
                }
            }

            List<Long> viewIds = new ArrayList<>();
            if (chaosong_list != null) {
                for (UserInfo userInfo : chaosong_list) {
                    viewIds.add(userInfo.getId());
                }
            }

            if (tv_buka_type.getText().length() == 0) {
                Snackbar.make(tv_submit, "请选择补卡类型", Snackbar.LENGTH_LONG).show();
            } else if (ed_reason.getText().toString() == null || "".equals(ed_reason.getText().toString())) {
                Snackbar.make(tv_submit, "请填写补卡原因", Snackbar.LENGTH_LONG).show();
            } else if (auditList.size() == 0) {
                Snackbar.make(tv_submit, "请选择审核人", Snackbar.LENGTH_LONG).show();
            } else {
                Map<String, Object> map = new HashMap<>();

                // Converts the displayed date and time to epoch milliseconds; a parse failure
                // shows an error and aborts before any request is sent.
                try {
                    map.put("applyClockTime", sdf.parse(tv_buka_time.getText().toString()).getTime());//补卡时间
                } catch (ParseException e) {
                    Snackbar.make(tv_submit, "时间出错", Snackbar.LENGTH_LONG).show();
                    return;
                }
                map.put("applyNo", addBuKaInfo.getApplyNo());//申请编号
                // Sends the code of the selected makeup kind, taken from buka_types at
                // buka_types_select.
                map.put("applyClockType", buka_types[buka_types_select].getCode());//补卡类型
                map.put("reterence", ed_reason.getText().toString());//补卡原因

                map.put("auditIds", auditList);//审核人
                map.put("viewIds", viewIds);//抄送人

                showProgressDialogIsCancelable("", false);
                // Uses reply id 300, which shares the work report's success path: toast and close.
                httpRequest(this, "/attendance/applyClock/doAddApplyClock.do", map, 300);
            }
        }

    }


    /**
     * 添加申请
     */
    void addShengPi() {
        // Requires addShengPiInfo. Checks start text, end text, reason and at least one auditor in
        // that order, then parses both times, then requires a computed duration.
        if (addShengPiInfo != null) {

            List<Long> auditList = new ArrayList<>();
            if (shenghe_list != null) {
                for (UserInfo userInfo : shenghe_list) {
                    auditList.add(userInfo.getId());
                }
            }

            List<Long> viewIds = new ArrayList<>();
            if (chaosong_list != null) {
                for (UserInfo userInfo : chaosong_list) {
                    viewIds.add(userInfo.getId());
                }
            }


            if (tv_start_time.getText().toString() == null || "".equals(tv_start_time.getText().toString())) {
                Snackbar.make(tv_submit, "请选择开始时间", Snackbar.LENGTH_LONG).show();
            } else if (tv_end_time.getText().toString() == null || "".equals(tv_end_time.getText().toString())) {
                Snackbar.make(tv_submit, "请选择结束时间", Snackbar.LENGTH_LONG).show();
            } else if (ed_shengpi_reason.getText().toString() == null || "".equals(ed_shengpi_reason.getText().toString())) {
                Snackbar.make(tv_submit, "请填写原因", Snackbar.LENGTH_LONG).show();
            } else if (auditList.size() == 0) {
                Snackbar.make(tv_submit, "请选择审核人", Snackbar.LENGTH_LONG).show();
            } else {
                Map<String, Object> map = new HashMap<>();

                // Both times become epoch milliseconds; if either fails to parse, the user sees an
                // error and nothing is sent.
                try {
                    map.put("startTime", sdf.parse(tv_start_time.getText().toString()).getTime());//开始时间
                    map.put("endTime", sdf.parse(tv_end_time.getText().toString()).getTime());//结束时间
                } catch (ParseException e) {
                    Snackbar.make(tv_submit, "时间出错", Snackbar.LENGTH_LONG).show();
                    return;
                }
                // An empty duration means no 700 reply has filled it yet or the end time was
                // cleared, so the user must pick the times again.
                if (tv_sum_time.getText().length() == 0) {
                    Snackbar.make(tv_submit, "请重新选择开始和结束时间", Snackbar.LENGTH_LONG).show();
                } else {

                    // For leave, the chosen leave kind's code is the category type; for any other
                    // kind the category's own code is used for both fields.
                    if (ReportEnumBean.KaoQing_QJ.getCode().equals(KaoQingShengPiActivity.type_shengpi_list[itemIndex].getCode())) {
                        map.put("examinedCategoryType", qingjia_types[qingjia_types_select].getCode());//请假类型
                    } else {
                        map.put("examinedCategoryType", KaoQingShengPiActivity.type_shengpi_list[itemIndex].getCode());
                    }
                    map.put("examinedCategory", KaoQingShengPiActivity.type_shengpi_list[itemIndex].getCode());//类型
                    map.put("totalHours", tv_sum_time.getText().toString());//时长
                    map.put("reason", ed_shengpi_reason.getText().toString());//原因

                    map.put("examinedImageNo", addShengPiInfo.getExaminedImageNo());//图片编号
                    map.put("auditIds", auditList);//审核人
                    map.put("viewIds", viewIds);//抄送人

                    showProgressDialogIsCancelable("", false);
                    // Reply id 500 confirms the request; the photos are uploaded under the setup's
                    // image number.
                    httpRequest(this, "/attendance/examined/doAddExamined.do", map, 500);

                    MyIntentService.startUploadFile(this, selectedPhotos, "examined", DHCache.getLoginSuccess(this).getGys_no(), addShengPiInfo.getExaminedImageNo());

                }

            }
        }
    }


    /**
     * 根据开始和结束时间向服务端计算时长
     */
    void getTime() {
        // Runs only once the request form is built and both times have text. It asks the server
        // for the duration and stores the answer via reply id 700.
        if (tv_start_time != null && tv_end_time != null && !"".equals(tv_start_time.getText()) && !"".equals(tv_end_time.getText())) {
            try {
                // The difference is in milliseconds and both times have minute precision, so any
                // end at least one minute after the start passes. For example 08:30 to 08:31 gives
                // 60000, which exceeds 60, while equal times give 0 and are rejected.
                if ((sdf.parse(tv_end_time.getText().toString()).getTime() - sdf.parse(tv_start_time.getText().toString()).getTime()) > 60) {
                    showProgressDialogIsCancelable("", false);
                    Map<String, Object> map = new HashMap<>();
                    if (ReportEnumBean.KaoQing_QJ.getCode().equals(KaoQingShengPiActivity.type_shengpi_list[itemIndex].getCode())) {
                        map.put("examinedCategoryType", qingjia_types[qingjia_types_select].getCode());//请假类型
                    } else {
                        map.put("examinedCategoryType", KaoQingShengPiActivity.type_shengpi_list[itemIndex].getCode());
                    }
                    map.put("endTime", sdf.parse(tv_end_time.getText().toString()).getTime());//结束时间
                    map.put("startTime", sdf.parse(tv_start_time.getText().toString()).getTime());//开始时间

                    httpRequest(this, "/attendance/examined/doMarkTimeWorkHours.do", map, 700);
                } else {
                    Snackbar.make(tv_submit, "结束时间要大于开始时间", Snackbar.LENGTH_LONG).show();
                    // Clearing the end text makes addShengPi stop at its end-time check until the
                    // user picks a new end.
                    tv_end_time.setText(null);
                }
            } catch (ParseException e) {
                // A parse failure skips the duration request, and the existing duration text is
                // left unchanged.
                e.printStackTrace();
            }
        }
    }


    /**
     * Adds one reader or copy recipient through a single-choice dialog. The branch picks which
     * setup's readers, which list view and which standalone add button apply: the work report when
     * type is 2, otherwise the makeup form or the request form. autoDismiss is off, so the dialog
     * stays open when a duplicate is chosen.
     */
    void chooseChaoSong(List<String> chooicePeolpe) {

        if (type == 2) {
            new MaterialDialog.Builder(context)
                    .title("选择接收人")
                    .items(chooicePeolpe)
                    .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {

                            boolean isExist = false;
                            for (UserInfo userInfo : chaosong_list) {
                                // A duplicate is found by comparing ids with the reader at the
                                // dialog index, which works because the names were built in
                                // getReaders() order.
                                if (userInfo.getId() == addRiZhiInfo.getReaders().get(which).getId()) {
                                    isExist = true;
                                    break;
                                }
                            }
                            if (isExist) {
                                ToastManager.showShortCenterText(context, "已经选择了该接收人");
                            } else {
                                // Appends the reader, refreshes the chips and hides the standalone
                                // add button, since the last chip now offers an add icon.
                                chaosong_list.add(addRiZhiInfo.getReaders().get(which));
                                rv_chaosong.getAdapter().notifyDataSetChanged();
                                iv_add_rizhi.setVisibility(View.GONE);
                                dialog.dismiss();
                            }
                            // Returning true accepts the selection; closing the dialog is left to
                            // dismiss() above.
                            return true;
                        }
                    })
                    .positiveText("选择")
                    .autoDismiss(false)
                    .show();
        } else {
            // The makeup form draws its copy candidates from addBuKaInfo's readers and updates the
            // makeup list and button.
            if (ReportEnumBean.KaoQing_BK.getCode().equals(KaoQingShengPiActivity.type_shengpi_list[itemIndex].getCode())) {
                new MaterialDialog.Builder(context)
                        .title("选择审核人")
                        .items(chooicePeolpe)
                        .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {

                                boolean isExist = false;
                                for (UserInfo userInfo : chaosong_list) {
                                    if (userInfo.getId() == addBuKaInfo.getReaders().get(which).getId()) {
                                        isExist = true;
                                        break;
                                    }
                                }
                                if (isExist) {
                                    ToastManager.showShortCenterText(context, "已经选择了该抄送人");
                                } else {
                                    chaosong_list.add(addBuKaInfo.getReaders().get(which));
                                    rv_chaosong_buka.getAdapter().notifyDataSetChanged();
                                    iv_add2_buka.setVisibility(View.GONE);
                                    dialog.dismiss();
                                }
                                return true;
                            }
                        })
                        .positiveText("选择")
                        .autoDismiss(false)
                        .show();
            } else {


                // The request form draws its copy candidates from addShengPiInfo's readers.
                new MaterialDialog.Builder(context)
                        .title("选择审核人")
                        .items(chooicePeolpe)
                        .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {

                                boolean isExist = false;
                                for (UserInfo userInfo : chaosong_list) {
                                    if (userInfo.getId() == addShengPiInfo.getReaders().get(which).getId()) {
                                        isExist = true;
                                        break;
                                    }
                                }
                                if (isExist) {
                                    ToastManager.showShortCenterText(context, "已经选择了该抄送人");
                                } else {
                                    chaosong_list.add(addShengPiInfo.getReaders().get(which));
                                    rv_chaosong_shengpi.getAdapter().notifyDataSetChanged();
                                    iv_add2_shengpi.setVisibility(View.GONE);
                                    dialog.dismiss();
                                }
                                return true;
                            }
                        })
                        .positiveText("选择")
                        .autoDismiss(false)
                        .show();
            }
        }
    }


    /**
     * 本方法只有申请和 补卡使用
     */
    void chooseShengPi(List<String> chooicePeolpe) {

        // Adds one auditor to shenghe_list for the makeup or request form, chosen by the item's
        // code. The flow matches chooseChaoSong: a single-choice dialog over the setup's readers,
        // duplicates rejected by id, and the dialog closed only after a successful add.
        if (ReportEnumBean.KaoQing_BK.getCode().equals(KaoQingShengPiActivity.type_shengpi_list[itemIndex].getCode())) {

            new MaterialDialog.Builder(context)
                    .title("选择审核人")
                    .items(chooicePeolpe)
                    .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {

                            // Server-locked auditors take part in this check too, so they cannot
                            // be added a second time.
                            boolean isExist = false;
                            for (UserInfo userInfo : shenghe_list) {
                                if (userInfo.getId() == addBuKaInfo.getReaders().get(which).getId()) {
                                    isExist = true;
                                    break;
                                }
                            }
                            if (isExist) {
                                ToastManager.showShortCenterText(context, "已经选择了该审核人");
                            } else {
                                // Added auditors keep their own canDel value, which decides
                                // whether their delete control appears.
                                shenghe_list.add(addBuKaInfo.getReaders().get(which));
                                rv_shengpi_buka.getAdapter().notifyDataSetChanged();
                                iv_add1_buKa.setVisibility(View.GONE);
                                dialog.dismiss();
                            }
                            return true;
                        }
                    })
                    .positiveText("选择")
                    .autoDismiss(false)
                    .show();
        } else {


            // Request-form auditors come from addShengPiInfo's readers; a new one is shown in
            // rv_shengpi_people and hides that form's standalone add button.
            new MaterialDialog.Builder(context)
                    .title("选择审核人")
                    .items(chooicePeolpe)
                    .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {

                            boolean isExist = false;
                            for (UserInfo userInfo : shenghe_list) {
                                if (userInfo.getId() == addShengPiInfo.getReaders().get(which).getId()) {
                                    isExist = true;
                                    break;
                                }
                            }
                            if (isExist) {
                                ToastManager.showShortCenterText(context, "已经选择了该审核人");
                            } else {
                                // Refreshing the adapter moves the add icon onto the new last
                                // chip.
                                shenghe_list.add(addShengPiInfo.getReaders().get(which));
                                rv_shengpi_people.getAdapter().notifyDataSetChanged();
                                iv_add1_shengpi.setVisibility(View.GONE);
                                dialog.dismiss();
                            }
                            return true;
                        }
                    })
                    .positiveText("选择")
                    .autoDismiss(false)
                    .show();
        }
    }


}
