/*
 * Shows one work report, loaded by the id passed in the launching intent, and lets its reader mark
 * it read, its author revoke it, or anyone who taps the right button edit and resubmit it.
 * initView reads the id and requests the detail with code 100. onHttpRequestResult parses the
 * reply into riZhiEditBean, and setViewData fills the read-only views. The first tap on the right
 * button switches to edit mode, rebuilding the photo grid and the editable reader list
 * chaosong_list. The second tap calls saveRizhi, which posts the edit with code 300 and hands the
 * paths of locally picked photos to an upload service. riZhiEditBean, isEditStatus and
 * chaosong_list are shared by all these steps, and request codes 100 to 400 route each server
 * reply.
 */
package com.pelretec.manager.YSActivity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.interfaces.HttpRequestListener;
import com.infrastructure.utils.MLog;
import com.infrastructure.utils.SharePrefUtil;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhapplication.Constants;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.FilePhotoBean;
import com.pelretec.manager.dhbean.responsebean.RIZhiDetailBean;
import com.pelretec.manager.dhbean.responsebean.RiZhiEditBean;
import com.pelretec.manager.dhbean.responsebean.UserInfo;
import com.pelretec.manager.dhnet.OkHttpLoader;
import com.pelretec.manager.dhservice.MyIntentService;
import com.pelretec.manager.dhutils.CustomProgressDialog;
import com.pelretec.manager.dhutils.DHCache;
import com.pelretec.manager.dhutils.ImageLoader;
import com.pelretec.manager.dhview.FlowLayoutManager;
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

@EActivity(R.layout.act_rizhi_detail)
public class KaoQingRIZhiDetailActivity extends MyBaseActivity {
    /**
     * The left button revokes the report; setViewEnable hides it while editing.
     */
    @ViewById(R.id.tv_button_left)
    TextView tv_button_left;
    /**
     * The right button's label and action switch with isEditStatus: "编辑" enters edit mode, "提交"
     * submits.
     */
    @ViewById(R.id.tv_button_right)
    TextView tv_button_right;
    /**
     * rv_photo is the read-only photo list; in edit mode it is hidden and gv_dynamic_view is shown
     * instead.
     */
    @ViewById(R.id.rv_photo)
    RecyclerView rv_photo;
    /**
     * rv_chaosong gets a read-only adapter over the server readers in setViewData and an editable
     * adapter over chaosong_list in edit mode.
     */
    @ViewById(R.id.rv_chaosong)
    RecyclerView rv_chaosong;
    /**
     * iv_add1 opens the reader picker and is shown only while chaosong_list is empty; otherwise
     * the last reader cell carries the add button.
     */
    @ViewById(R.id.iv_add1)
    ImageView iv_add1;
    /**
     * ll_bottom is shown only to the author of an unread report, and it also anchors several
     * Snackbars.
     */
    @ViewById(R.id.ll_bottom)
    View ll_bottom;
    @ViewById(R.id.ed_today)
    EditText ed_today;
    @ViewById(R.id.ed_next)
    EditText ed_next;
    /**
     * The today and next labels are retitled by work type in setViewData.
     */
    @ViewById(R.id.aa)
    TextView today;
    @ViewById(R.id.cc)
    TextView next;
    @ViewById(R.id.ed_mark)
    EditText ed_mark;
    /**
     * Child order in this grid must match the order of getPhotoList(), since deletions remove both
     * by the same index.
     */
    @ViewById(R.id.gv_dynamic_view)
    GridLayout gv_dynamic_view;
    /**
     * ll_add opens the image picker, and only in edit mode.
     */
    @ViewById(R.id.ll_add)
    View ll_add;
    /**
     * Created lazily in delPhoto and used only around the delete-file request.
     */
    CustomProgressDialog customProgressDialog;
    @ViewById(R.id.checkbox_isopen)
    CheckBox checkbox_isopen;
    /**
     * Stays null until request 100 succeeds; the right button returns early while it is null.
     */
    RiZhiEditBean riZhiEditBean;
    /****
     * @see  isEditStatus  用来标记是否是编辑状态 默认在进来时 不是编辑状态
     *
     */
    boolean isEditStatus = false;

    /**
     * The readers being edited. Rebuilt from the report each time edit mode starts, and their ids
     * are sent as readerId on submit.
     */
    List<UserInfo> chaosong_list = new ArrayList<>();
    ArrayList<String> selectedPhotos = new ArrayList<>();

    @AfterViews
    void initView() {
        // A missing extra gives 0, which is still sent as the id.
        workId = getIntent().getLongExtra("id", 0);

        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);

        initTitle("日志详情");
        // Runs with isEditStatus still false, so every input starts disabled before data arrives.
        setViewEnable();

        // The reply arrives in onHttpRequestResult under code 100.
        getRiZhiDetail();
    }

    /**
     * Sent as "id" in each of the four report requests.
     */
    long workId;

    @Click(R.id.tv_button_left)
    void Click_tv_button_left() {
        removeRiZhi();
    }

    @Click(R.id.iv_add1)
    void Click_iv_add1() {
        chooseChaosong();
    }

    @Click(R.id.tv_button_right)
    void Click_tv_button_right() {
        // Ignores taps until the detail has loaded.
        if (riZhiEditBean == null) {
            return;
        }
        if (!isEditStatus) {
            isEditStatus = true;
            setViewEnable();
            // Edit mode shows the photos in the editable grid, rebuilt so grid children follow the
            // photo list order.
            gv_dynamic_view.removeAllViews();
            // The loop index is passed as the grid index, so each photo p lands at child p of the
            // cleared grid.
            for (int p = 0; p < riZhiEditBean.getWorkDetail().getPhotoList().size(); p++) {
                operationItemImage(p);
            }
            rv_photo.setVisibility(View.GONE);
            gv_dynamic_view.setVisibility(View.VISIBLE);

            // Any earlier unsaved picks are dropped; the list restarts from the report's saved
            // readers.
            chaosong_list.clear();
            if (riZhiEditBean.getWorkDetail() != null && riZhiEditBean.getWorkDetail().getReaders() != null) {
                for (RIZhiDetailBean.ReadersBean readersBean : riZhiEditBean.getWorkDetail().getReaders()) {
                    UserInfo userInfo = new UserInfo();
                    userInfo.setId(readersBean.getReaderId());
                    userInfo.setUserName(readersBean.getReaderName());
                    chaosong_list.add(userInfo);
                }
            }

            if (chaosong_list.size() == 0) {
                iv_add1.setVisibility(View.VISIBLE);
            } else {
                iv_add1.setVisibility(View.GONE);
            }

            rv_chaosong.setLayoutManager(new FlowLayoutManager(this, true));
            // The adapter holds chaosong_list itself, so additions in chooseChaosong show after
            // notifyDataSetChanged.
            rv_chaosong.setAdapter(new CommonAdapter<UserInfo>(this, R.layout.item_shengpi_people, chaosong_list) {
                @Override
                protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final UserInfo o, final int position) {

                    holder.setText(R.id.tv_username, o.getUserName());
                    holder.setVisible(R.id.iv_arrow, false);

                    holder.setOnClickListener(R.id.ll_del, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position captured at bind time stays valid only because
                            // notifyDataSetChanged rebinds every cell after each removal.
                            chaosong_list.remove(position);
                            if (chaosong_list.size() == 0) {
                                iv_add1.setVisibility(View.VISIBLE);
                            } else {
                                iv_add1.setVisibility(View.GONE);
                            }
                            notifyDataSetChanged();
                        }
                    });

                    ImageView iv_add = holder.getView(R.id.iv_add);
                    // Only the last reader cell shows the add icon; with three readers, position 2
                    // shows it and positions 0 and 1 hide it.
                    if (position == chaosong_list.size() - 1) {
                        iv_add.setVisibility(View.VISIBLE);
                        iv_add.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                chooseChaosong();
                            }
                        });
                    } else {
                        iv_add.setVisibility(View.GONE);
                        iv_add.setOnClickListener(null);
                    }
                }
            });

        } else {
            // Reached on the second tap, when the label reads "提交"; sends the edit as a
            // submission.
            saveRizhi(true);
        }
    }


    /**
     * Inflates one photo cell into gv_dynamic_view at index. That index must match the photo's
     * position in getPhotoList(), because delPhoto removes the view and the list entry by the same
     * index, taken from the cell's current place in the grid.
     */
    void operationItemImage(final int index) {
        final View view_showPhoto = LayoutInflater.from(this).inflate(R.layout.item_photo, null, false);
        ImageView iv_showPhoto = view_showPhoto.findViewById(R.id.iv_showPhoto);
        View ll_del = view_showPhoto.findViewById(R.id.delete_image_view);

        // file_url holds a server URL string for saved photos or a picker Uri for new ones; text
        // containing "http" selects the string loader.
        Object url = riZhiEditBean.getWorkDetail().getPhotoList().get(index).getFile_url();
        if ((url.toString()).contains("http")) {
            ImageLoader.load(context, url.toString(), iv_showPhoto);
        } else {
            ImageLoader.load(context, (Uri) url, iv_showPhoto);
        }

        // For an appended photo the index equals the current child count, so the view goes at the
        // end.
        gv_dynamic_view.addView(view_showPhoto, index);


        ll_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is read at click time rather than captured, so it stays right after
                // earlier deletions; with photos A, B, C, deleting A moves C from 2 to 1.
                delPhoto(gv_dynamic_view.indexOfChild(view_showPhoto));
            }
        });
        iv_showPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> list = new ArrayList<>();
                // Opens the viewer on this single photo, so position is always 0.
                list.add(riZhiEditBean.getWorkDetail().getPhotoList().get(gv_dynamic_view.indexOfChild(view_showPhoto)).getFile_url().toString());
                Intent intent = new Intent(context, PhotoViewPagerActivity.class);
                intent.putStringArrayListExtra("photoUrls", list);
                intent.putExtra("position", 0);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored; request 2 is the picker started from ll_add.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                FilePhotoBean photoBean = new FilePhotoBean();
                // A new photo gets a Uri and no file_key; that null key marks it as local for
                // delPhoto and for the upload in saveRizhi.
                photoBean.setFile_url(data.getData());
                riZhiEditBean.getWorkDetail().getPhotoList().add(photoBean);
                // The photo was just appended, so its index is size - 1, matching the grid's next
                // free slot.
                operationItemImage(riZhiEditBean.getWorkDetail().getPhotoList().size() - 1);
            }
        }
    }

    /*****
     * 当编辑状态改变时
     */
    void setViewEnable() {
        // Called on load and on every mode switch, so it must set each edit control for both
        // states.
        ed_today.setEnabled(isEditStatus);
        ed_next.setEnabled(isEditStatus);
        ed_mark.setEnabled(isEditStatus);

        // Moves each cursor to the end of its text so typing continues after the existing content.
        ed_today.setSelection(ed_today.getText().length());
        ed_next.setSelection(ed_next.getText().length());
        ed_mark.setSelection(ed_mark.getText().length());
        checkbox_isopen.setEnabled(isEditStatus);
        ll_add.setVisibility(isEditStatus ? View.VISIBLE : View.GONE);
        if (isEditStatus) {
            // The listener is installed only in edit mode and cleared otherwise, so the hidden
            // view cannot start the picker.
            ll_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picked content Uri returns through onActivityResult under request code
                    // 2.
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    intent.putExtra("crop", true);
                    intent.putExtra("return-data", true);
                    startActivityForResult(intent, 2);
                }
            });
        } else {
            ll_add.setOnClickListener(null);
        }
        //更改左右按钮
        tv_button_left.setVisibility(isEditStatus ? View.GONE : View.VISIBLE);
        // In edit mode the right button submits; otherwise it starts editing.
        tv_button_right.setText(isEditStatus ? "提交" : "编辑");
    }

    /*****
     * 当数据改变时
     */
    void setViewData() {
        // Runs after each successful load and always restores the read-only photo and reader
        // views, even after an edit.
        if (riZhiEditBean != null) {

            // A work type outside these four leaves the labels as the layout sets them.
            if ("DAYREPORT".equals(riZhiEditBean.getWorkDetail().getWorkType())) {
                today.setText("今日工作");
                next.setText("明日工作");
            } else if ("WEEKREPORT".equals(riZhiEditBean.getWorkDetail().getWorkType())) {
                today.setText("这周工作");
                next.setText("下周工作");
            } else if ("MONTHREPORT".equals(riZhiEditBean.getWorkDetail().getWorkType())) {
                today.setText("这月工作");
                next.setText("下月工作");
            } else if ("VISITREPORT".equals(riZhiEditBean.getWorkDetail().getWorkType())) {
                today.setText("今日拜访记录");
                next.setText("明日拜访记录");
            }
            ed_today.setText(riZhiEditBean.getWorkDetail().getWorkCompletion());
            ed_next.setText(riZhiEditBean.getWorkDetail().getWorkNextPlan());
            ed_mark.setText(riZhiEditBean.getWorkDetail().getWorkRemarks());

            // Only "Y" checks the box; any other value, null included, leaves it unchecked.
            checkbox_isopen.setChecked("Y".equals(riZhiEditBean.getWorkDetail().getWorkIsOpen()));
            checkbox_isopen.setEnabled(isEditStatus);


            // Falls back to 0 when no user id is stored.
            long loginUserid = SharePrefUtil.getLong(this, Constants.SP_USER_ID, 0l);
            //判断，自己看自己 、、、
            if ("Y".equals(riZhiEditBean.getWorkDetail().getWorkIsRead())) {
                // A report already read hides the bottom buttons for every viewer.
                ll_bottom.setVisibility(View.GONE);
            } else {
                // The author of an unread report gets the buttons; anyone else marks it read at
                // once through request 200.
                if (loginUserid == riZhiEditBean.getWorkDetail().getUserId()) {
                    ll_bottom.setVisibility(View.VISIBLE);
                } else {
                    ll_bottom.setVisibility(View.GONE);
                    setRiZhiReader();//设置为已读
                }
            }
            //抄送人
            List<RIZhiDetailBean.ReadersBean> riZhiUsers;
            // A null reader list shows as an empty list.
            if (riZhiEditBean.getWorkDetail() != null && riZhiEditBean.getWorkDetail().getReaders() != null) {
                riZhiUsers = riZhiEditBean.getWorkDetail().getReaders();
            } else {
                riZhiUsers = new ArrayList<>();
            }
            rv_chaosong.setLayoutManager(new FlowLayoutManager(this, true));
            rv_chaosong.setAdapter(new CommonAdapter<RIZhiDetailBean.ReadersBean>(this, R.layout.item_chaosong_people, riZhiUsers) {
                @Override
                protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, RIZhiDetailBean.ReadersBean buKaUser, int position) {
                    holder.setText(R.id.tv_chao_song_name, buKaUser.getReaderName());
                }
            });

            //动态图片的加载
            gv_dynamic_view.setVisibility(View.GONE);
            rv_photo.setVisibility(View.VISIBLE);
            rv_photo.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            // Final so every cell's click listener passes the full list and its own position to
            // the viewer.
            final ArrayList<String> datas = new ArrayList<>();
            for (FilePhotoBean filePhotoBean : riZhiEditBean.getWorkDetail().getPhotoList()) {
                datas.add(filePhotoBean.getFile_url().toString());
            }
            rv_photo.setAdapter(new CommonAdapter<String>(this, R.layout.item_photo, datas) {
                @Override
                protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, String url, final int position) {
                    ImageView simpleDraweeView = (ImageView) holder.getView(R.id.iv_showPhoto);
                    holder.setVisible(R.id.delete_image_view, false);
                    ImageLoader.load(context, url, simpleDraweeView);

                    simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PhotoViewPagerActivity.class);
                            intent.putStringArrayListExtra("photoUrls", datas);
                            intent.putExtra("position", position);
                            startActivity(intent);
                        }
                    });
                }
            });

        }
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {

    }

    /******************************
     * 撤销日志
     ****************************************
     */
    void removeRiZhi() {
        // Each request shows a non-cancelable progress dialog; code 400 routes the reply to the
        // revoke branch.
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("id", workId);
        httpRequest(this, "/attendancework/removeAttendanceWork.do", map, 400);
    }

    /*******************************
     * 设置日志已读 *
     *********************************************
     */
    void setRiZhiReader() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("id", workId);
        // Code 200 routes the reply to the read-confirmation branch.
        httpRequest(this, "/attendancework/updateWorkAuditStatus.do", map, 200);
    }

    /****************************
     * 请求数据 *
     ***************************************
     */
    void getRiZhiDetail() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("id", workId);
        // Code 100 routes the reply to the parse-and-display branch.
        httpRequest(this, "/attendancework/gotoEditAttendanceWork.do", map, 100);
    }

    /*************************************
     * 提交或保存信息 *
     ********************************************
     */
    void saveRizhi(boolean isSubmit) {
        // Does nothing before the report has loaded.
        if (riZhiEditBean != null) {
            List<Long> readerIds = new ArrayList<>();

            for (UserInfo userInfo : chaosong_list) {
                readerIds.add(userInfo.getId());
            }
            // With no readers the user is prompted and neither the edit request nor the upload is
            // sent.
            if (readerIds.size() == 0) {
                Snackbar.make(ll_bottom, "选择接收人", Snackbar.LENGTH_LONG).show();
            } else {
                showProgressDialogIsCancelable("", false);
                Map<String, Object> map = new HashMap<>();
                map.put("id", workId);
                map.put("workType", riZhiEditBean.getWorkDetail().getWorkType());
                map.put("workCompletion", ed_today.getText().toString());
                map.put("workNextPlan", ed_next.getText().toString());
                map.put("workRemarks", ed_mark.getText().toString());
                // workImageNo is sent as the report's image key and is the same key passed to the
                // upload service and to deleteFile.
                map.put("workImageUrl", riZhiEditBean.getWorkDetail().getWorkImageNo());
                map.put("readerId", readerIds);
                map.put("workIsOpen", checkbox_isopen.isChecked() ? "Y" : "N");
                map.put("isSubmit", isSubmit ? "Y" : "N");
                // The edit request is sent before local photo paths are resolved, so it does not
                // wait for the upload.
                httpRequest(this, "/attendancework/editAttendanceWork.do", map, 300);

                // Collects file paths only for photos that have no file_key, meaning photos picked
                // in this session.
                ArrayList<String> selectedPhotos = new ArrayList<>();
                for (FilePhotoBean filePhotoBean : riZhiEditBean.getWorkDetail().getPhotoList()) {
                    if (filePhotoBean.getFile_key() == null) {
                        // The cast holds because only onActivityResult adds entries without a key,
                        // and it stores a Uri.
                        Uri imageUri = (Uri) filePhotoBean.getFile_url();

                        String[] selectionArgs = null;
                        String selection = null;
                        Uri contentUri = null;
                        Cursor cursor = null;
                        // A document Uri has an id of the form "type:id"; for example "image:42"
                        // gives type "image" and the row id "42". Any other Uri is queried directly.
                        if (!DocumentsContract.isDocumentUri(context, imageUri)) {
                            // A plain content Uri is queried as is, with no selection.
                            contentUri = imageUri;
                        } else if ("image".equals(DocumentsContract.getDocumentId(imageUri).split(":")[0])) {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                        } else if ("video".equals(DocumentsContract.getDocumentId(imageUri).split(":")[0])) {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

                        } else if ("audio".equals(DocumentsContract.getDocumentId(imageUri).split(":")[0])) {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        }
                        // The reference check tells a MediaStore table choice from the Uri itself;
                        // only a table query needs the _ID filter. A document Uri of another type
                        // leaves contentUri null, so no query runs and no path is added.
                        if (contentUri != null && contentUri != imageUri) {
                            selectionArgs = new String[]{DocumentsContract.getDocumentId(imageUri).split(":")[1]};
                            selection = MediaStore.Images.Media._ID + "=?";
                        }
                        // The DATA column holds the file's path on the device.
                        String[] projection = {MediaStore.Images.Media.DATA};
                        try {
                            // The cursor is closed in finally whether or not a row was found. A
                            // URI with no matching row or no file path adds no path.
                            if (contentUri != null) {
                                cursor = context.getContentResolver().query(contentUri, projection,
                                        selection, selectionArgs, null);
                            }
                            if (cursor != null && cursor.moveToFirst()) {
                                int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                                if (column_index >= 0) {
                                    selectedPhotos.add(cursor.getString(column_index));
                                }
                            }

                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }

                    }
                }

                // Logs how many local paths were found.
                MLog.e("wwwwww",selectedPhotos.size()+"张");
                // Starts the upload with bucket "workReport", the logged-in supplier number and
                // the report's image key.
                MyIntentService.startUploadFile(this, selectedPhotos, "workReport", DHCache.getLoginSuccess(this).getGys_no(), riZhiEditBean.getWorkDetail().getWorkImageNo());
            }
        }
    }


    /**
     * 请求结果
     *
     * @param responseBean
     * @param requestCode
     */
    @Override
    protected void onHttpRequestResult(ResponseBean responseBean, int requestCode) {
        // The base class handles the response first.
        super.onHttpRequestResult(responseBean, requestCode);

        // A reply without SUCCESS changes nothing here.
        if ("SUCCESS".equals(responseBean.getCallStatus())) {
            if (requestCode == 100) {
                // The untyped data is turned back into JSON and parsed as RiZhiEditBean to get a
                // typed object.
                riZhiEditBean = gson.fromJson(gson.toJson(responseBean.getData()), new TypeToken<RiZhiEditBean>() {
                }.getType());

                setViewData();
            } else if (requestCode == 200) {
                // The event tells subscribers that a report of this type changed; this activity's
                // own handler does nothing with it.
                EventBus.getDefault().post(new MessageEvent("KaoQingRIZhiDetailActivity", riZhiEditBean.getWorkDetail().getWorkType(), 1));

                Snackbar.make(ed_mark, "阅读成功", Snackbar.LENGTH_SHORT).show();
            } else if (requestCode == 300) {
                EventBus.getDefault().post(new MessageEvent("KaoQingRIZhiDetailActivity", riZhiEditBean.getWorkDetail().getWorkType(), 1));

                Snackbar.make(ed_mark, "修改成功", Snackbar.LENGTH_SHORT).show();
                // Returns to read-only mode and reloads, so the screen shows what the server now
                // holds.
                isEditStatus = false;
                setViewEnable();
                getRiZhiDetail();
            } else if (requestCode == 400) {
                EventBus.getDefault().post(new MessageEvent("KaoQingRIZhiDetailActivity", riZhiEditBean.getWorkDetail().getWorkType(), 1));
                Snackbar.make(ed_mark, "撤销成功", Snackbar.LENGTH_SHORT).show();
                // Waits one second so the Snackbar is visible before the screen closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Lists the report's candidate readers by name; riZhiEditBean must already be loaded.
     */
    void chooseChaosong() {
        List<String> chooicePeolpe = new ArrayList<>();
        for (UserInfo userInfo : riZhiEditBean.getReaders()) {
            chooicePeolpe.add(userInfo.getUserName());
        }

        // autoDismiss is off so the dialog stays open when a duplicate is picked; only a new pick
        // closes it.
        new MaterialDialog.Builder(this)
                .title("选择接收人")
                .items(chooicePeolpe)
                .autoDismiss(false)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        boolean isExist = false;
                        for (UserInfo userInfo : chaosong_list) {
                            // Duplicates are detected by comparing ids with the readers already
                            // chosen.
                            if (userInfo.getId() == riZhiEditBean.getReaders().get(which).getId()) {
                                isExist = true;
                                break;
                            }
                        }
                        if (isExist) {
                            ToastManager.showShortCenterText(context, "已经选择了该接收人");
                        } else {
                            // Adds the candidate object itself, and hides iv_add1 because the list
                            // is no longer empty.
                            chaosong_list.add(riZhiEditBean.getReaders().get(which));
                            rv_chaosong.getAdapter().notifyDataSetChanged();
                            iv_add1.setVisibility(View.GONE);
                            dialog.dismiss();
                        }
                        return true;
                    }
                })
                .positiveText("选择")
                .show();
    }




    /**
     * Removes the photo at index from both the grid and the photo list. A saved photo is first
     * deleted on the server; a local one is removed at once.
     */
    private void delPhoto(final int index){
        // 为空代表本地图片
        FilePhotoBean filePhotoBean=riZhiEditBean.getWorkDetail().getPhotoList().get(index);
        if (filePhotoBean.getFile_key()!=null){
            Map<String, Object> map = new HashMap<>();
            map.put("bucketName",  "workReport");
            map.put("supplier_no", DHCache.getLoginSuccess(this).getGys_no());
            // Sends the key's characters from the second one up to the first "@".
            map.put("file_key",filePhotoBean.getFile_key().substring(1, filePhotoBean.getFile_key().indexOf("@")));
            map.put("key_id",riZhiEditBean.getWorkDetail().getWorkImageNo());
            if (customProgressDialog == null) {
                customProgressDialog = new CustomProgressDialog(this, "", false);
            }
            customProgressDialog.show();
            // Code 456 and the listener handle this reply directly instead of onHttpRequestResult.
            OkHttpLoader.postJsonNoMoule(this, "/api/kxdh/file/upload/ajax/deleteFile.do",map, 456, new HttpRequestListener() {
                        @Override
                        public void onSuccess(ResponseBean responseBean) {
                            if (customProgressDialog != null && customProgressDialog.isShowing()) {
                                customProgressDialog.dismiss();
                            }
                            if ("Y".equals(responseBean.getAuthStatus())) {
                                if ("SUCCESS".equals(responseBean.getCallStatus())) {
                                    // The grid view and list entry are removed only after a
                                    // successful delete, so on failure the photo stays in both.
                                    gv_dynamic_view.removeViewAt(index);
                                    riZhiEditBean.getWorkDetail().getPhotoList().remove(index);
                                    Snackbar.make(ll_bottom,"删除成功",Snackbar.LENGTH_LONG).show();
                                }

                            }
                        }
                        @Override
                        public void onFailure(String err) {
                            if (customProgressDialog != null && customProgressDialog.isShowing()) {
                                customProgressDialog.dismiss();
                            }
                        }
                    }
            );
        }else{
            // A local photo has nothing on the server, so it is dropped locally right away.
            gv_dynamic_view.removeViewAt(index);
            riZhiEditBean.getWorkDetail().getPhotoList().remove(index);
        }
    }
}
