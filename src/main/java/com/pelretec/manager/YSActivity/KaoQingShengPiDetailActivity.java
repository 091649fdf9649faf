/*
 * Loads one attendance approval request by id, shows it read-only, and lets the user revoke it,
 * audit it or edit and resubmit it. initView reads the id and calls getShengPiDetail. When that
 * succeeds, onHttpRequestResult parses the data into itemShengPiBean and setViewData fills the
 * screen, choosing buttons from the request status and the user's role flags. The edit button
 * switches to edit mode: setEnableView(true), an editable photo grid, and auditor and cc lists
 * with delete chips. Submitting sends the update, then starts uploading local photos. A successful
 * audit, edit or revoke posts a MessageEvent and reloads the detail, which returns the screen to
 * read mode.
 */
package com.pelretec.manager.YSActivity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DateTimePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.interfaces.HttpRequestListener;
import com.infrastructure.utils.MLog;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.ReportEnumBean;
import com.pelretec.manager.dhbean.responsebean.BuKaUser;
import com.pelretec.manager.dhbean.responsebean.ItemShengPiBean;
import com.pelretec.manager.dhbean.responsebean.UserInfo;
import com.pelretec.manager.dhnet.OkHttpLoader;
import com.pelretec.manager.dhservice.MyIntentService;
import com.pelretec.manager.dhutils.CustomProgressDialog;
import com.pelretec.manager.dhutils.DHCache;
import com.pelretec.manager.dhutils.DHUtils;
import com.pelretec.manager.dhutils.ImageLoader;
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

@EActivity(R.layout.act_shengpi_detail)
public class KaoQingShengPiDetailActivity extends MyBaseActivity {
    @ViewById(R.id.tv_status)
    TextView tv_status;
    /**
     * The request id from the intent extra "id", 0 when the extra is absent. Every request this
     * screen sends carries it as "id".
     */
    long id;
    @ViewById(R.id.tv_button_left)
    TextView tv_button_left;
    @ViewById(R.id.tv_button_right)
    TextView tv_button_right;
    @ViewById(R.id.tv_button_submit)
    TextView tv_button_submit;
    @ViewById(R.id.tv_button_audit)
    TextView tv_button_audit;
    @ViewById(R.id.ll_bottom)
    View ll_bottom;
    @ViewById(R.id.rv_shengpi_people)
    RecyclerView rv_shengpi_people;
    @ViewById(R.id.rv_chaosong)
    RecyclerView rv_chaosong;
    @ViewById(R.id.rv_photo)
    RecyclerView rv_photo;
    @ViewById(R.id.gv_dynamic_view)
    GridLayout gv_dynamic_view;
    @ViewById(R.id.iv_add1)
    ImageView iv_add1;
    @ViewById(R.id.iv_add2)
    ImageView iv_add2;

    @ViewById(R.id.ll_start_time_select)
    View ll_start_time_select;
    @ViewById(R.id.tv_shengpi_types)
    TextView tv_shengpi_types;
    @ViewById(R.id.ll_end_time_select)
    View ll_end_time_select;
    @ViewById(R.id.ll_select_type)
    View ll_select_type;
    @ViewById(R.id.iv_select_type)
    ImageView iv_select_type;
    @ViewById(R.id.ed_reason)
    EditText ed_reason;
    @ViewById(R.id.tv_start_time)
    TextView tv_start_time;
    @ViewById(R.id.tv_end_time)
    TextView tv_end_time;
    @ViewById(R.id.tv_sum_time)
    TextView tv_sum_time;
    @ViewById(R.id.ll_add)
    View ll_add;

    @AfterViews
    void initView() {
        // The id has to be read before getShengPiDetail, because that request sends it.
        id = getIntent().getLongExtra("id", 0);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initTitle("审批详情");
        getShengPiDetail();
    }

    /**
     * Revokes only after the user confirms. removeShengPi sends request type 400, and its result
     * reloads the detail.
     */
    @Click(R.id.tv_button_left)
    void Click_tv_button_left() {
        new MaterialDialog.Builder(this)
                .content("确认撤销该申请?")
                .title("提示")
                .positiveColor(getResources().getColor(R.color.color_1e))
                .negativeColor(getResources().getColor(R.color.color_43))
                .positiveText("确认")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        removeShengPi();
                    }
                })
                .show();

    }

    @Click(R.id.tv_button_submit)
    void Click_tv_button_submit() {
        saveShengPi();
    }

    /**
     * The confirm button sends "ADOPT" and the reject button sends "REBUT", both as request type
     * 200. Closing the dialog any other way sends nothing.
     */
    @Click(R.id.tv_button_audit)
    void Click_tv_button_audit() {
        new MaterialDialog.Builder(this)
                .content("确认审核通过该申请?")
                .title("提示")
                .positiveColor(getResources().getColor(R.color.color_1e))
                .negativeColor(getResources().getColor(R.color.color_43))
                .positiveText("确认")
                .negativeText("驳回")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        auditShengPi("ADOPT");
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        auditShengPi("REBUT");
                    }
                })
                .show();
    }

    /**
     * iv_add1 is visible only while the auditor list is empty. Otherwise the last chip carries the
     * add button.
     */
    @Click(R.id.iv_add1)
    void Click_iv_add1() {
        chooseShengPi();
    }

    /**
     * Same as iv_add1, for the cc list.
     */
    @Click(R.id.iv_add2)
    void Click_iv_add2() {
        chooseChaoSong();
    }

    /**
     * true turns on editing of reason, times, photos and, for QINGJIA, type, and shows submit in place of
     * the bottom bar. false disables these inputs and removes their click listeners.
     */
    void setEnableView(boolean flag) {
        if (flag) {
            ed_reason.setEnabled(true);
            tv_button_submit.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.GONE);
            ll_add.setVisibility(View.VISIBLE);
            // Asks for an image with request code 2. onActivityResult appends the returned Uri to
            // the photo list and adds its view to the grid.
            ll_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");//相片类型
                    intent.putExtra("crop", true);
                    intent.putExtra("return-data", true);
                    startActivityForResult(intent, 2);
                }
            });
            ll_start_time_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Date defaultDate = null;
                    // If parsing throws ParseException, defaultDate stays null and the picker gets
                    // no default.
                    try {
                        defaultDate = sdf.parse(start_time_shengpi);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    DHUtils.onMonthDayTimePicker(KaoQingShengPiDetailActivity.this, defaultDate, new DateTimePicker.OnMonthDayTimePickListener() {
                        @Override
                        public void onDateTimePicked(String month, String day, String hour, String minute) {
                            // The picker returns only month, day, hour and minute, so the current
                            // calendar year is always prepended. The result is in sdf's
                            // "yyyy-MM-dd HH:mm" form.
                            start_time_shengpi = Calendar.getInstance().get(Calendar.YEAR) + "-" + month + "-" + day + " " + hour + ":" + minute;
                            tv_start_time.setText(start_time_shengpi);
                            // Hours are recalculated after every time change. getTime may clear
                            // the end time if it is not after the start.
                            getTime();
                        }
                    });

                }
            });
            ll_end_time_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Date defaultDate = null;
                    try {
                        defaultDate = sdf.parse(end_time_shengpi);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    DHUtils.onMonthDayTimePicker(KaoQingShengPiDetailActivity.this, defaultDate, new DateTimePicker.OnMonthDayTimePickListener() {
                        @Override
                        public void onDateTimePicked(String month, String day, String hour, String minute) {
                            end_time_shengpi = Calendar.getInstance().get(Calendar.YEAR) + "-" + month + "-" + day + " " + hour + ":" + minute;
                            tv_end_time.setText(end_time_shengpi);
                            getTime();
                        }
                    });

                }
            });
            // Names are added in qingjia_types order, so the picker index is also the
            // qingjia_types index stored in qingjia_types_select.
            final List<String> type_Strint = new ArrayList<>();
            for (ReportEnumBean finshStatusBean : KaoQingShengPiItemActivity.qingjia_types) {
                type_Strint.add(finshStatusBean.getName());
            }
            // Only QINGJIA requests can change their type. Other categories keep the loaded
            // examinedCategoryType.
            if (itemShengPiBean != null && "QINGJIA".equals(itemShengPiBean.getExaminedCategory())) {
                iv_select_type.setVisibility(View.VISIBLE);
                ll_select_type.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DHUtils.createOptionPicker(KaoQingShengPiDetailActivity.this, type_Strint, qingjia_types_select, new OptionPicker.OnOptionPickListener() {
                            @Override
                            public void onOptionPicked(int index, String item) {
                                tv_shengpi_types.setText(item);
                                qingjia_types_select = index;
                            }
                        }).show();
                    }
                });

            }
        } else {
            // The false branch leaves the submit button and ll_bottom alone. setViewData sets
            // those from the request status after calling this.
            ed_reason.setEnabled(false);
            ll_start_time_select.setOnClickListener(null);
            ll_end_time_select.setOnClickListener(null);
            iv_select_type.setVisibility(View.GONE);
            ll_select_type.setOnClickListener(null);
            ll_add.setVisibility(View.GONE);
            ll_add.setOnClickListener(null);
        }
    }

    @Click(R.id.tv_button_right)
    void Click_tv_button_right() {
        setEnableView(true);
        // Edit mode shows the photos in the editable grid, rebuilt so grid children follow the
        // photo list order.
        gv_dynamic_view.removeAllViews();
        for (int p = 0; p < itemShengPiBean.getPhotoList().size(); p++) {
            operationItemImage(p);
        }
        rv_photo.setVisibility(View.GONE);
        gv_dynamic_view.setVisibility(View.VISIBLE);
        // Rebuilds the editable auditor list from the loaded audit list. A user whose id also
        // appears in getAuditUsers is marked undeletable, and other users keep UserInfo's default
        // for canDel.
        shenghe_list.clear();
        if (itemShengPiBean.getAuditList() != null && itemShengPiBean.getAuditList().size() > 0) {
            for (BuKaUser buKaUser : itemShengPiBean.getAuditList()) {
                UserInfo u_shenghe = new UserInfo();
                u_shenghe.setUserName(buKaUser.getUserName());
                u_shenghe.setId(buKaUser.getUserId());
                for (UserInfo user : itemShengPiBean.getAuditUsers()) {
                    if (buKaUser.getUserId() == user.getId()) {
                        u_shenghe.setCanDel(false);
                        break;
                    }
                }
                shenghe_list.add(u_shenghe);
            }
        }
        // Same rebuild for the cc list, locking users found in getViewUsers.
        chaosong_list.clear();
        if (itemShengPiBean.getViewList() != null && itemShengPiBean.getViewList().size() > 0) {
            for (BuKaUser buKaUser : itemShengPiBean.getViewList()) {
                UserInfo u_chaosong = new UserInfo();
                u_chaosong.setUserName(buKaUser.getUserName());
                u_chaosong.setId(buKaUser.getUserId());
                for (UserInfo user : itemShengPiBean.getViewUsers()) {
                    if (buKaUser.getUserId() == user.getId()) {
                        u_chaosong.setCanDel(false);
                        break;
                    }
                }
                chaosong_list.add(u_chaosong);
            }
        }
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
        // Both edit adapters are bound to the shenghe_list and chaosong_list objects themselves.
        // Changes to the lists followed by notifyDataSetChanged show up directly, and
        // chooseShengPi and chooseChaoSong depend on this.
        rv_shengpi_people.setLayoutManager(new FlowLayoutManager(this, true));
        rv_shengpi_people.setAdapter(new CommonAdapter<UserInfo>(this, R.layout.item_shengpi_people, shenghe_list) {
            @Override
            protected void convert(ViewHolder holder, UserInfo userInfo, final int position) {
                holder.setText(R.id.tv_username, userInfo.getUserName());
                holder.setVisible(R.id.ll_del, userInfo.isCanDel());
                holder.setOnClickListener(R.id.ll_del, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After removal an empty list shows iv_add1 again, because no chip is left
                        // to carry the inline add button.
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
                // The inline add button appears only on the last chip. When the list is empty,
                // iv_add1 outside the list is the add button instead.
                if (position != shenghe_list.size() - 1) {
                    iv_add.setVisibility(View.GONE);
                    iv_add.setOnClickListener(null);
                } else {
                    iv_add.setVisibility(View.VISIBLE);
                    iv_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chooseShengPi();
                        }
                    });
                }
            }
        });
        rv_chaosong.setLayoutManager(new FlowLayoutManager(this, true));
        rv_chaosong.setAdapter(new CommonAdapter<UserInfo>(this, R.layout.item_shengpi_people, chaosong_list) {
            @Override
            protected void convert(ViewHolder holder, UserInfo userInfo, final int position) {
                holder.setText(R.id.tv_username, userInfo.getUserName());
                // Every cc chip hides the arrow. The edit-mode auditor chips leave the arrow as
                // the layout sets it.
                holder.setVisible(R.id.iv_arrow, false);
                holder.setVisible(R.id.ll_del, userInfo.isCanDel());
                holder.setOnClickListener(R.id.ll_del, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same removal and add-button rule as the auditor list, using iv_add2.
                        chaosong_list.remove(position);
                        if (chaosong_list.size() == 0) {
                            iv_add2.setVisibility(View.VISIBLE);
                        } else {
                            iv_add2.setVisibility(View.GONE);
                        }
                        notifyDataSetChanged();
                    }
                });

                ImageView iv_add = holder.getView(R.id.iv_add);
                // Same last-chip rule as the auditor list.
                if (position != chaosong_list.size() - 1) {
                    iv_add.setVisibility(View.GONE);
                    iv_add.setOnClickListener(null);
                } else {
                    iv_add.setVisibility(View.VISIBLE);
                    iv_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chooseChaoSong();
                        }
                    });
                }

            }
        });
    }

    /**
     * saveShengPi and getTime send qingjia_types[qingjia_types_select] for QINGJIA requests. It
     * starts at 0, is set from the loaded type in setViewData, and the option picker changes it.
     */
    int qingjia_types_select = 0;

    /**
     * Adds the editable view for photo i. It runs in edit mode only, where setEnableView has set
     * the ll_add listener.
     */
    void operationItemImage(final int i) {
        final View view_showPhoto = LayoutInflater.from(this).inflate(R.layout.item_photo, null, false);
        ImageView iv_showPhoto = (ImageView) view_showPhoto.findViewById(R.id.iv_showPhoto);
        View ll_del = view_showPhoto.findViewById(R.id.delete_image_view);
        // The photo list mixes server URLs, which are strings containing "http", with Uri objects
        // added by onActivityResult. Any entry without "http" is cast to Uri.
        if (itemShengPiBean.getPhotoList().get(i).toString().contains("http")) {
            ImageLoader.load(context, itemShengPiBean.getPhotoList().get(i).toString(), iv_showPhoto);
        } else {
            ImageLoader.load(context, (Uri) itemShengPiBean.getPhotoList().get(i), iv_showPhoto);
        }
        // Inserting at index i keeps grid child i matched to photo list entry i. delPhoto removes
        // both at the same index.
        gv_dynamic_view.addView(view_showPhoto, i);
        ll_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up at click time, not taken from i, because earlier
                // deletions shift the children left.
                delPhoto(gv_dynamic_view.indexOfChild(view_showPhoto));
            }
        });
        iv_showPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> datas = new ArrayList<>();
                // The viewer gets only this one photo, so the position is always 0.
                datas.add(itemShengPiBean.getPhotoList().get(gv_dynamic_view.indexOfChild(view_showPhoto)).toString());
                final Intent intent = new Intent(context, PhotoViewPagerActivity.class);
                intent.putStringArrayListExtra("photoUrls", datas);
                intent.putExtra("position", 0);
                startActivity(intent);
            }
        });
    }

    /**
     * Created on first use by delPhoto and reused after that.
     */
    CustomProgressDialog customProgressDialog;

    /**
     * i is both the grid child index and the photo list index. A server photo is removed only
     * after the server confirms the delete, and a local Uri is removed at once.
     */
    private void delPhoto(final int i) {
        final String url = itemShengPiBean.getPhotoList().get(i).toString();
        if (url.contains("http")) {
            Map<String, Object> map = new HashMap<>();
            map.put("supplier_no", DHCache.getLoginSuccess(this).getGys_no());
            map.put("bucketName", "examined");
            // The key is the text after the first "com", minus its first character, up to the
            // first "@". For example, a suffix "/dir/a.jpg@x" gives "dir/a.jpg".
            map.put("file_key", url.substring(url.indexOf("com") + 3).substring(1, url.substring(url.indexOf("com") + 3).indexOf("@")));
            // The same examinedImageNo is sent with the upload in saveShengPi, so it ties stored
            // files to this request.
            map.put("key_id", itemShengPiBean.getExaminedImageNo());
            if (customProgressDialog == null) {
                customProgressDialog = new CustomProgressDialog(this, "", false);
            }
            customProgressDialog.show();
            // The response comes back through this listener, not through onHttpRequestResult.
            OkHttpLoader.postJsonNoMoule(this, "/api/kxdh/file/upload/ajax/deleteFile.do", map, 456, new HttpRequestListener() {
                @Override
                public void onSuccess(ResponseBean result) {
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    // Both the auth status and the call status must match. Otherwise the photo
                    // stays and no message is shown.
                    if ("Y".equals(result.getAuthStatus()) && "SUCCESS".equals(result.getCallStatus())) {
                        // The view and the list entry go together at the same index so that later
                        // indices stay aligned.
                        gv_dynamic_view.removeViewAt(i);
                        itemShengPiBean.getPhotoList().remove(i);
                        Snackbar.make(ll_bottom, "删除成功", Snackbar.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(String s) {
                    // On failure the dialog is only dismissed. The photo stays in both the grid
                    // and the list.
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                }
            });
        } else {
            gv_dynamic_view.removeViewAt(i);
            itemShengPiBean.getPhotoList().remove(i);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick (resultCode not RESULT_OK) changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    Uri uri = data.getData();
                    // The new Uri is appended, so its grid position is size - 1.
                    // operationItemImage inserts it there to match.
                    itemShengPiBean.getPhotoList().add(uri);
                    operationItemImage(itemShengPiBean.getPhotoList().size() - 1);
                    break;
            }
        }
    }

    /**
     * Null until request type 100 succeeds. setViewData and saveShengPi check for null. The
     * edit-mode handler, operationItemImage, onActivityResult, getTime and the choose methods use
     * it directly, so they need a loaded request.
     */
    ItemShengPiBean itemShengPiBean;

    /**
     * Runs after every successful detail load. It always returns the screen to read mode, even
     * after an edit or a status change.
     */
    void setViewData() {
        if (itemShengPiBean != null) {
            setEnableView(false);

//              显示当前申请的状态
            for (int i = 0; i < KaoQingShengPiItemActivity.statusList.length; i++) {
                if (itemShengPiBean.getExaminedStatus().equals(KaoQingShengPiItemActivity.statusList[i].getCode())) {
                    tv_status.setVisibility(View.VISIBLE);
                    tv_status.setText(KaoQingShengPiItemActivity.statusList[i].getName());
                    break;
                }
            }
            // A QINGJIA type is looked up in qingjia_types and its index is kept for the picker
            // and saveShengPi. Other categories are looked up in
            // KaoQingShengPiActivity.type_shengpi_list. If nothing matches, the text is left
            // unchanged.
            if ("QINGJIA".equals(itemShengPiBean.getExaminedCategory())) {
                for (int t = 0; t < KaoQingShengPiItemActivity.qingjia_types.length; t++) {
                    ReportEnumBean shengping = KaoQingShengPiItemActivity.qingjia_types[t];
                    if (itemShengPiBean.getExaminedCategoryType().equals(shengping.getCode())) {
                        tv_shengpi_types.setText(shengping.getName());
                        qingjia_types_select = t;
                        break;
                    }
                }
            } else {
                for (ReportEnumBean shengping : KaoQingShengPiActivity.type_shengpi_list) {
                    if (itemShengPiBean.getExaminedCategoryType().equals(shengping.getCode())) {
                        tv_shengpi_types.setText(shengping.getName());
                        break;
                    }
                }
            }
            // These strings become the defaults for the time pickers in edit mode.
            start_time_shengpi = sdf.format(itemShengPiBean.getStartTime());
            end_time_shengpi = sdf.format(itemShengPiBean.getEndTime());

            tv_end_time.setText(end_time_shengpi);
            tv_start_time.setText(start_time_shengpi);
            tv_sum_time.setText(itemShengPiBean.getTotalHours() + "");
            ed_reason.setText(itemShengPiBean.getReason());

            // The role flags are applied in the order view, create, audit, and later ones override
            // earlier ones. A creator who is also an auditor ends with ll_bottom visible and the
            // audit button visible. With no flag set, visibility stays as it was.
            if ("WAITING".equals(itemShengPiBean.getExaminedStatus())) {
                if (itemShengPiBean.isView()) {
                    ll_bottom.setVisibility(View.GONE);
                }
                if (itemShengPiBean.isCreate()) {
                    ll_bottom.setVisibility(View.VISIBLE);
                    tv_button_audit.setVisibility(View.GONE);
                    tv_button_submit.setVisibility(View.GONE);
                }
                if (itemShengPiBean.isAudit()) {
                    tv_button_submit.setVisibility(View.GONE);
                    tv_button_audit.setVisibility(View.VISIBLE);
                }
            } else if (ReportEnumBean.CLOSEED.getCode().equals(itemShengPiBean.getExaminedStatus())) {
                ll_bottom.setVisibility(View.GONE);
                tv_button_submit.setVisibility(View.GONE);
                tv_button_audit.setVisibility(View.GONE);
            } else if (ReportEnumBean.AUDITING.getCode().equals(itemShengPiBean.getExaminedStatus())) {
                if (itemShengPiBean.isAudit()) {
                    ll_bottom.setVisibility(View.GONE);
                    tv_button_submit.setVisibility(View.GONE);
                    tv_button_audit.setVisibility(View.VISIBLE);
                } else {
                    ll_bottom.setVisibility(View.GONE);
                    tv_button_submit.setVisibility(View.GONE);
                    tv_button_audit.setVisibility(View.GONE);
                }
            } else if (ReportEnumBean.AUDITED.getCode().equals(itemShengPiBean.getExaminedStatus())) {
                ll_bottom.setVisibility(View.GONE);
                tv_button_submit.setVisibility(View.GONE);
                tv_button_audit.setVisibility(View.GONE);
            } else if (ReportEnumBean.FAILED.getCode().equals(itemShengPiBean.getExaminedStatus())) {
                ll_bottom.setVisibility(View.GONE);
                tv_button_submit.setVisibility(View.GONE);
                tv_button_audit.setVisibility(View.GONE);
            }
            // The read-mode auditor chips show each auditor's own status. A status other than the
            // three handled codes gives null text. An arrow follows every chip except the last, so
            // the chips read as a chain.
            rv_shengpi_people.setLayoutManager(new FlowLayoutManager(this, true));
            rv_shengpi_people.setAdapter(new CommonAdapter<BuKaUser>(this, R.layout.item_shengpi_people, itemShengPiBean.getAuditList()) {
                @Override
                protected void convert(ViewHolder holder, BuKaUser userInfo, final int position) {
                    String status = null;

                    if ("WAITING".equals(userInfo.getAuditStatus())) {
                        status = "待审核";
                    } else if ("REBUTED".equals(userInfo.getAuditStatus())) {
                        status = "已驳回";
                    } else if ("ADOPTED".equals(userInfo.getAuditStatus())) {
                        status = "已审核";
                    }
                    holder.setText(R.id.tv_username, userInfo.getUserName());
                    holder.setText(R.id.tv_status, status);
                    holder.setVisible(R.id.tv_status, true);
                    holder.setVisible(R.id.ll_del, false);
                    if (position == itemShengPiBean.getAuditList().size() - 1) {
                        holder.setVisible(R.id.iv_arrow, false);
                    } else {
                        holder.setVisible(R.id.iv_arrow, true);
                    }

                }
            });
            rv_chaosong.setLayoutManager(new FlowLayoutManager(this, true));
            // This adapter is bound to getViewList, not chaosong_list, so read mode reflects only
            // the loaded data.
            rv_chaosong.setAdapter(new CommonAdapter<BuKaUser>(this, R.layout.item_chaosong_people, itemShengPiBean.getViewList()) {
                @Override
                protected void convert(ViewHolder holder, BuKaUser userInfo, final int position) {
                    holder.setText(R.id.tv_chao_song_name, userInfo.getUserName());
                }
            });

            // Read mode shows photos in rv_photo. The editable grid gv_dynamic_view stays hidden
            // until edit mode is entered.
            gv_dynamic_view.setVisibility(View.GONE);
            rv_photo.setVisibility(View.VISIBLE);
            rv_photo.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            // String copies of the photo entries. Tapping any photo opens the viewer with the
            // whole list at that photo's position.
            final ArrayList<String> datas = new ArrayList<>();
            for (Object photoUrl : itemShengPiBean.getPhotoList()) {
                datas.add(photoUrl.toString());
            }
            rv_photo.setAdapter(new CommonAdapter<String>(this, R.layout.item_photo, datas) {
                @Override
                protected void convert(ViewHolder holder, String url, final int position) {
                    ImageView simpleDraweeView = holder.getView(R.id.iv_showPhoto);
                    holder.setVisible(R.id.delete_image_view, false);
                    ImageLoader.load(context, url, simpleDraweeView);
                    simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final Intent intent = new Intent(context, PhotoViewPagerActivity.class);
                            intent.putStringArrayListExtra("photoUrls", datas);
                            intent.putExtra("position", position);
                            startActivity(intent);
                        }
                    });
                }
            });
        }

    }

    /**
     * Events delivered here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {

    }

    /**
     * Request type 400. The result is handled in onHttpRequestResult.
     */
    void removeShengPi() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        httpRequest(this, "/attendance/examined/doUpdateGysAttendanceExaminedStatus.do", map, 400);
    }

    /**
     * flag is "ADOPT" or "REBUT", chosen by the buttons in the audit dialog. This is request type
     * 200.
     */
    void auditShengPi(String flag) {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("auditType", flag);

        map.put("spare1", "121212");
        httpRequest(this, "/attendance/examined/doUpdateGysAttendanceExaminedAudit.do", map, 200);
    }

    /**
     * Request type 100. The handlers for types 200, 300 and 400 call it again to refresh the
     * screen.
     */
    void getShengPiDetail() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        httpRequest(this, "/attendance/examined/doGetGysAttendanceExamined.do", map, 100);
    }

    /**
     * Checks run in this order: start time, end time, reason, at least one auditor. The first one
     * that fails shows its message and nothing is sent. The cc list may be empty.
     */
    void saveShengPi() {
        if (itemShengPiBean != null) {
            List<Long> auditList = new ArrayList<>();
            for (UserInfo user : shenghe_list) {
                auditList.add(user.getId());
            }
            List<Long> viewIds = new ArrayList<>();
            for (UserInfo user : chaosong_list) {
                viewIds.add(user.getId());
            }
            if (tv_start_time.getText().toString() == null || "".equals(tv_start_time.getText().toString())) {
                Snackbar.make(ll_bottom, "请选择开始时间", Snackbar.LENGTH_LONG).show();
            } else if (tv_end_time.getText().toString() == null || "".equals(tv_end_time.getText().toString())) {
                Snackbar.make(ll_bottom, "请选择结束时间", Snackbar.LENGTH_LONG).show();
            } else if (ed_reason.getText().toString() == null || "".equals(ed_reason.getText().toString())) {
                Snackbar.make(ll_bottom, "请填写原因", Snackbar.LENGTH_LONG).show();
            } else if (auditList.size() == 0) {
                Snackbar.make(ll_bottom, "请选择审核人", Snackbar.LENGTH_LONG).show();
            } else {
                Map<String, Object> map = new HashMap<>();

                try {
                    // Times are sent as epoch milliseconds parsed with sdf. Either parse failing
                    // stops the save.
                    map.put("startTime", sdf.parse(tv_start_time.getText().toString()).getTime());
                    map.put("endTime", sdf.parse(tv_end_time.getText().toString()).getTime());
                } catch (ParseException e) {
                    Snackbar.make(ll_bottom, "时间出错", Snackbar.LENGTH_LONG).show();
                    return;
                }
                // The total is empty when getTime cleared the end time or the hours request has
                // not filled it.
                if (tv_sum_time.getText().length() == 0) {
                    Snackbar.make(ll_bottom, "请重新选择开始和结束时间", Snackbar.LENGTH_LONG).show();
                } else {
                    if ("QINGJIA".equals(itemShengPiBean.getExaminedCategory())) {
                        map.put("examinedCategoryType", KaoQingShengPiItemActivity.qingjia_types[qingjia_types_select].getCode());
                    } else {
                        map.put("examinedCategoryType", itemShengPiBean.getExaminedCategoryType());
                    }
                    map.put("id", id);

                    map.put("examinedCategory", itemShengPiBean.getExaminedCategory());
                    map.put("totalHours", tv_sum_time.getText().toString());
                    map.put("reason", ed_reason.getText().toString());
                    map.put("examinedImageNo", itemShengPiBean.getExaminedImageNo());
                    map.put("auditIds", auditList);
                    map.put("viewIds", viewIds);
                    showProgressDialogIsCancelable("", false);
                    // Request type 300 goes out and the photo upload starts immediately after it,
                    // without waiting for the update response.
                    httpRequest(this, "/attendance/examined/doUpdateGysAttendanceExamined.do", map, 300);

                    // Only local Uri photos are uploaded. Entries containing "http" are already
                    // stored on the server.
                    ArrayList<String> selectedPhotos = new ArrayList<>();
                    for (Object photoUrl : itemShengPiBean.getPhotoList()) {
                        if (photoUrl.toString().contains("http")) {

                        } else {
                            Uri imageUri = (Uri) photoUrl;
                            // The document id has the form "type:number". For "image:1234", "1234"
                            // is matched against _ID, and the "image" prefix picks the images
                            // table. A Uri that is not a document Uri is queried directly.
                            String[] selectionArgs = null;
                            Uri contentUri = null;
                            String selection = null;

                            if (!DocumentsContract.isDocumentUri(context, imageUri)) {
                                contentUri = imageUri;
                            } else if ("image".equals(DocumentsContract.getDocumentId(imageUri).split(":")[0])) {
                                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            } else if ("video".equals(DocumentsContract.getDocumentId(imageUri).split(":")[0])) {
                                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                            } else if ("audio".equals(DocumentsContract.getDocumentId(imageUri).split(":")[0])) {
                                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                            }
                            // For a non-document Uri, contentUri is the Uri itself, so no
                            // selection is added and the query reads that Uri's row. A document
                            // with another type prefix leaves contentUri null and nothing is
                            // queried.
                            if (contentUri != null && contentUri != imageUri) {
                                selectionArgs = new String[]{DocumentsContract.getDocumentId(imageUri).split(":")[1]};
                                selection = MediaStore.Images.Media._ID + "=?";
                            }

                            Cursor cursor = null;
                            // MediaStore's DATA column holds the file path. The same column is
                            // read for images, video and audio.
                            String column = MediaStore.Images.Media.DATA;
                            String[] projection = {column};

                            try {
                                if (contentUri != null) {
                                    cursor = context.getContentResolver().query(contentUri, projection, selection, selectionArgs, null);
                                }
                                // A Uri with no matching row or no file path is skipped, so
                                // selectedPhotos can be shorter than the number of local photos.
                                if (cursor != null && cursor.moveToFirst()) {
                                    int column_index = cursor.getColumnIndex(column);
                                    if (column_index >= 0) {
                                        selectedPhotos.add(cursor.getString(column_index));
                                    }
                                }
                            } finally {
                                // The cursor is closed even if reading the column throws.
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        }
                    }
                    MLog.e("wwwwww", selectedPhotos.size() + "张");
                    // Uploads the collected paths into the "examined" bucket under the supplier
                    // number and this request's examinedImageNo.
                    MyIntentService.startUploadFile(this, selectedPhotos, "examined", DHCache.getLoginSuccess(this).getGys_no(), itemShengPiBean.getExaminedImageNo());
                }

            }
        }
    }

    /**
     * Responses whose call status is not "SUCCESS" are ignored here beyond the base class
     * handling. The type numbers match the ones passed to httpRequest in this class.
     */
    @Override
    protected void onHttpRequestResult(ResponseBean result, int requestType) {
        super.onHttpRequestResult(result, requestType);
        if ("SUCCESS".equals(result.getCallStatus())) {
            if (requestType == 100) {
                // The untyped data is serialized to JSON and parsed again to get an
                // ItemShengPiBean.
                itemShengPiBean = gson.fromJson(gson.toJson(result.getData()),
                        new TypeToken<ItemShengPiBean>() {
                        }.getType());
                setViewData();
            } else if (requestType == 200) {
                // Other screens receive this MessageEvent. The reload that follows resets the view
                // through setViewData.
                EventBus.getDefault().post(new MessageEvent("KaoQingShengPiDetailActivity", 1, 1));
                Snackbar.make(ll_bottom, "操作成功", Snackbar.LENGTH_SHORT).show();
                getShengPiDetail();
            } else if (requestType == 300) {
                EventBus.getDefault().post(new MessageEvent("KaoQingShengPiDetailActivity", 1, 1));
                Snackbar.make(ll_bottom, "编辑成功", Snackbar.LENGTH_SHORT).show();
                getShengPiDetail();
            } else if (requestType == 400) {
                EventBus.getDefault().post(new MessageEvent("KaoQingShengPiDetailActivity", 1, 1));
                Snackbar.make(ll_bottom, "撤销成功", Snackbar.LENGTH_SHORT).show();
                getShengPiDetail();
            } else if (requestType == 700) {
                // Request type 700 returns the total hours computed by the server for the chosen
                // times.
                tv_sum_time.setText(result.getData().toString());
            }
        }
    }

    /**
     * Sends the chosen interval only when the end time is later than the start time. Both times
     * have minute precision, so a later end differs by at least 60000 ms and equal times give 0.
     */
    void getTime() {
        if (tv_start_time != null && tv_end_time != null && !"".equals(tv_start_time.getText()) && !"".equals(tv_end_time.getText())) {
            try {
                if (sdf.parse(tv_end_time.getText().toString()).getTime() - sdf.parse(tv_start_time.getText().toString()).getTime() > 60) {
                    showProgressDialogIsCancelable("", false);
                    Map<String, Object> map = new HashMap<>();
                    // Uses the same type selection as saveShengPi, so the hours match the type
                    // that will be saved.
                    if ("QINGJIA".equals(itemShengPiBean.getExaminedCategory())) {
                        map.put("examinedCategoryType", KaoQingShengPiItemActivity.qingjia_types[qingjia_types_select].getCode());
                    } else {
                        map.put("examinedCategoryType", itemShengPiBean.getExaminedCategoryType());
                    }
                    map.put("endTime", sdf.parse(tv_end_time.getText().toString()).getTime());
                    map.put("startTime", sdf.parse(tv_start_time.getText().toString()).getTime());
                    httpRequest(this, "/attendance/examined/doMarkTimeWorkHours.do", map, 700);
                } else {
                    // Clearing the end time makes saveShengPi ask for it again until a valid end
                    // time is picked.
                    Snackbar.make(ll_bottom, "结束时间要大于开始时间", Snackbar.LENGTH_LONG).show();
                    tv_end_time.setText(null);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView so the destroyed activity no longer receives events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The edit-mode auditor and cc selections. saveShengPi sends their ids as auditIds and
     * viewIds. Click_tv_button_right fills them, and the choose methods and delete chips change
     * them.
     */
    List<UserInfo> shenghe_list = new ArrayList<>();
    List<UserInfo> chaosong_list = new ArrayList<>();

    /**
     * One minute-precision pattern, in the default time zone, used for display, picker defaults,
     * hour requests and saved times.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * The picker default strings. setViewData fills them, and each pick replaces them.
     */
    String start_time_shengpi;
    String end_time_shengpi;

    /**
     * 选择审批人
     */
    void chooseShengPi() {
        final List<String> chooice_peolpe = new ArrayList<String>();
        // Both choose methods offer the same candidates from getReaders, in their order. Index
        // which in the dialog is the same index in getReaders.
        for (UserInfo userInfo : itemShengPiBean.getReaders()) {
            chooice_peolpe.add(userInfo.getUserName());
        }

        new MaterialDialog.Builder(this)
                .title("选择审核人")
                .items(chooice_peolpe)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        boolean isExist = false;
//                        校验是重复添加
                        for (UserInfo user : shenghe_list) {
                            // Duplicates are detected by id, not by name.
                            if (user.getId() == itemShengPiBean.getReaders().get(which).getId()) {
                                isExist = true;
                                break;
                            }
                        }
                        if (isExist) {
                            ToastManager.showShortCenterText(context, "已经选择了该审核人");
                        } else {
                            // The reader object itself is added to the list, not a copy.
                            shenghe_list.add(itemShengPiBean.getReaders().get(which));
                            iv_add1.setVisibility(View.GONE);
                            // Notifies the adapter rv_shengpi_people currently holds. In edit mode
                            // that adapter wraps shenghe_list, so the new chip appears.
                            rv_shengpi_people.getAdapter().notifyDataSetChanged();
                            dialog.dismiss();
                        }
                        // Returning true accepts the choice in the dialog's list. Only a
                        // non-duplicate pick dismisses the dialog.
                        return true;
                    }
                })
                .positiveText("选择")
                .autoDismiss(false)
                .show();
    }


    /**
     * 选择抄送人
     */
    void chooseChaoSong() {
        final List<String> chooice_peolpe = new ArrayList<String>();
        // Same candidates as the auditor dialog.
        for (UserInfo userInfo : itemShengPiBean.getReaders()) {
            chooice_peolpe.add(userInfo.getUserName());
        }

        new MaterialDialog.Builder(this)
                .title("选择抄送人")
                .items(chooice_peolpe)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        boolean isExist = false;
//                        校验是重复添加
                        for (UserInfo user : chaosong_list) {
                            // Duplicates are checked against chaosong_list only, so the same
                            // person can be both an auditor and a cc.
                            if (user.getId() == itemShengPiBean.getReaders().get(which).getId()) {
                                isExist = true;
                                break;
                            }
                        }
                        if (isExist) {
                            ToastManager.showShortCenterText(context, "已经选择了该抄送人");
                        } else {
                            chaosong_list.add(itemShengPiBean.getReaders().get(which));
                            iv_add2.setVisibility(View.GONE);
                            // In edit mode this adapter wraps chaosong_list, so the added chip
                            // shows at once.
                            rv_chaosong.getAdapter().notifyDataSetChanged();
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
