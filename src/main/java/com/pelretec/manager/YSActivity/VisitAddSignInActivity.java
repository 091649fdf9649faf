/*
 * Handles signing out of a customer visit. It shows the current address and the distance to the
 * customer from the static location fix held in WorkFragment. It lets the user attach photos per
 * photo type and submits the sign-out. Sign-out is two chained server calls: location and status
 * first, then the summary, after which the record detail opens and this screen finishes. Photos
 * are captured by the camera to a file, compressed in place and uploaded with signed headers;
 * server replies add or remove entries in the per-type list and the adapter is rebuilt. Location
 * events arrive through EventBus, registered in initView and unregistered in onDestroy, and
 * permissions are rechecked on every resume.
 */
package com.pelretec.manager.YSActivity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v13.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.MD5Util;
import com.infrastructure.utils.MLog;
import com.infrastructure.utils.SharePrefUtil;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.YSFragment.WorkFragment;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhapplication.Constants;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.VisitCustomerBean;
import com.pelretec.manager.dhbean.responsebean.VisitOffSetBean;
import com.pelretec.manager.dhbean.responsebean.VisitPhotoBean;
import com.pelretec.manager.dhbean.responsebean.VisitPhotoTypeBean;
import com.pelretec.manager.dhbean.responsebean.VisitRecoderBean;
import com.pelretec.manager.dhnet.OkHttpLoader;
import com.pelretec.manager.dhutils.ACache;
import com.pelretec.manager.dhutils.DHUtils;
import com.pelretec.manager.dhutils.ImageLoader;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 签退
 */
@EActivity(R.layout.layout_add_visit)
public class VisitAddSignInActivity extends MyBaseActivity {

    /**
     * Upper bound on photos per photo type; it appears in each type's title and, through the child
     * count of that type's grid, decides when the add tile is hidden.
     */
    static final int MAX_PHOTO = 3;
    @ViewById(R.id.txt_right)
    TextView txt_right;
    @ViewById(R.id.rv_photo)
    RecyclerView rv_photo;
    @ViewById(R.id.tv_address)
    TextView tv_address;
    @ViewById(R.id.tv_distance)
    TextView tv_distance;
    @ViewById(R.id.tv_time)
    TextView tv_time;
    @ViewById(R.id.ed_summary)
    EditText ed_summary;
    VisitCustomerBean visitCustomerBean;
    /**
     * Last distance between the current fix and the customer's coordinates, the value shown in
     * tv_distance; written by setAddress and again by the submit click, then sent by submit1,
     * which derives the NORMAL or ABNORMAL status from it.
     */
    double distance;
    SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");
    VisitRecoderBean visitRecoderBean;
    ArrayList<VisitPhotoTypeBean> visitPhotoTypeBeanList;
    MaterialDialog materialDialog;
    /**
     * Starts true, so below Android M, where checkPermissions does nothing, the add tile opens the
     * camera at once; a denied result in onRequestPermissionsResult sets it false, and a full
     * grant in checkPermissions sets it back to true.
     */
    boolean isPermissionCAMERA = true;
    /**
     * Index of the photo type whose add tile was tapped last; the compression callback and the
     * upload success read it to pick the bucket, the keys and the list that receives the new
     * photo.
     */
    int addPosition = 0;
    /**
     * Resolves to "/DCIM/" with the platform separator, later appended to either the external
     * storage root or the app's files directory.
     */
    String partPath = File.separator + Environment.DIRECTORY_DCIM + File.separator;
    VisitOffSetBean visitOffSetBean;
    /**
     * Path of the photo being captured; set on the add-tile click, handed to the camera as output,
     * compressed in place and then uploaded from the same path.
     */
    String fileUrl = null;
    Uri photoUri;
    /**
     * Permissions checked on each resume; any that are not yet granted are requested together in
     * one call.
     */
    String[] pxPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    List<String> unPermissions = new ArrayList<>();
    AlertDialog mPermissionDialog;
    VisitPhotoBean delPhotoBean;//待删除的图片
    /**
     * Index of the photo type holding delPhotoBean; together they let request 140's success
     * handler remove that exact object from that type's list and then reset delPhotoBean to null.
     */
    int delPosition = 0;

    /**
     * The intent must carry "visitRecod" and "visitBean": getVisitPhoto and every later request
     * read the record id, and each distance calculation reads the customer's coordinates.
     * Registering with EventBus here lets location fixes from WorkFragment reach
     * onEventMainThread.
     */
    @AfterViews
    void initView() {
        initTitle("签退");
        txt_right.setText("提交");
        txt_right.setVisibility(View.VISIBLE);
        EventBus.getDefault().register(this);
        tv_time.setText(sdf2.format(new Date()));
        visitCustomerBean = (VisitCustomerBean) getIntent().getSerializableExtra("visitBean");
        visitRecoderBean = (VisitRecoderBean) getIntent().getSerializableExtra("visitRecod");
        if (visitRecoderBean != null && visitRecoderBean.getSummary() != null) {
            ed_summary.setText(visitRecoderBean.getSummary());
        }
        // If no offset settings were cached, both tolerances fall back to 1000, so a sign-out at
        // 1200 counts as out of range and one at 800 as in range.
        visitOffSetBean = (VisitOffSetBean) ACache.get(this).getAsObject(Constants.CACHE_VisitOffSetBean);
        if (visitOffSetBean == null) {
            visitOffSetBean = new VisitOffSetBean();
            visitOffSetBean.setSignInLocaltionDeviation(1000);
            visitOffSetBean.setSignOutLocaltionDeviation(1000);
        }
        // Shows whichever fix is already available and asks for a new one, while the photo list
        // loads under request id 126.
        startGetLocation();
        getVisitPhoto();
    }

    @Click(R.id.iv_refresh)
    void Click_iv_refresh() {
        startGetLocation();
    }

    /**
     * Submits only with a fix whose error code is 0. A fix with a blank province restarts location
     * instead of submitting, so the user must tap again once the address arrives. The distance is
     * recomputed here, so submit1 uses the fix current at tap time.
     */
    @Click(R.id.txt_right)
    void Click_txt_right() {
        if (WorkFragment.aMapLocation != null && WorkFragment.aMapLocation.getErrorCode() == 0) {
            if (WorkFragment.aMapLocation.getProvince() == null || "".equals(WorkFragment.aMapLocation.getProvince())) {
                startGetLocation();
            } else {//定位信息不为空的情况直接调接口
                //当前距离
                distance = WorkFragment.measuredistance(WorkFragment.aMapLocation.getLatitude(), WorkFragment.aMapLocation.getLongitude(),
                        visitCustomerBean.getLatitude(), visitCustomerBean.getLongitude(), this
                );
                // A distance strictly greater than the tolerance asks for confirmation; a distance
                // exactly equal, such as 1000 with tolerance 1000, goes straight to submit1 and is
                // sent as NORMAL.
                if (distance > visitOffSetBean.getSignOutLocaltionDeviation()) {// 不在签退的范围内
                    AlertDialog mAlertDialog = new AlertDialog.Builder(this)
                            .setMessage("当前位置不在签退范围,是否继续签退?")
                            .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    submit1();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                    mAlertDialog.show();
                } else {//在签退范围内
                    submit1();
                }
            }
        } else {
            // With no usable fix, the text from WorkFragment.delAMapError is shown instead and
            // nothing is sent.
            Snackbar.make(tv_time, WorkFragment.delAMapError(VisitAddSignInActivity.this), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * First of two chained requests: the sign-out with location and status under id 123. Its
     * success handler calls submit2, so the summary is saved only after the sign-out succeeds. The
     * area name joins province, city, district, street and street number with no separators.
     */
    void submit1() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        // Uses the same boundary as the click check, so a user who confirmed the out-of-range
        // dialog is always sent as ABNORMAL.
        String signOutStatus = distance <= visitOffSetBean.getSignOutLocaltionDeviation() ? "NORMAL" : "ABNORMAL";
        map.put("id", visitRecoderBean.getId());
        map.put("buyerId", visitRecoderBean.getBuyerId());
        map.put("signOutLocaltionAreaName", WorkFragment.aMapLocation.getProvince() + WorkFragment.aMapLocation.getCity() + WorkFragment.aMapLocation.getDistrict() + WorkFragment.aMapLocation.getStreet() + WorkFragment.aMapLocation.getStreetNum());
        map.put("signOutLongitude", WorkFragment.aMapLocation.getLongitude());
        map.put("signOutDimension", WorkFragment.aMapLocation.getLatitude());
        map.put("signOutLocaltionDeviation", distance);
        map.put("signOutStatus", signOutStatus);
        httpRequest(this, "/visitSign/visitSignOut.do", map, 123);
    }

    /**
     * Second request, id 125, saving the summary field's text. Its success handler shows the
     * result, opens the record detail for the same id, posts an event tagged for the sign-in
     * screen and finishes.
     */
    void submit2() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("id", visitRecoderBean.getId());
        map.put("summary", ed_summary.getText().toString());
        httpRequest(this, "/visitSign/updateVisitSummary.do", map, 125);
    }

    /**
     * Loads the photo types, with their existing photos for this visit record, under id 126; the
     * reply builds the list that every later add and delete edits by index.
     */
    void getVisitPhoto() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", visitRecoderBean.getId());
        httpRequest(this, "/visitSign/getVisitPhoto.do", map, 126);
    }

    /**
     * Results are dispatched by the request id passed to httpRequest, and only a SUCCESS call
     * status is acted on here. A failed step in the sign-out chain therefore stops the chain, with
     * nothing more done in this method.
     */
    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus())) {//成功
            if (requestId == 126) {//根据拜访记录id查询拜访照片
                // The data is serialized back to JSON and parsed again so the generic payload
                // becomes a typed list. A null or empty list leaves the RecyclerView without an
                // adapter, so no add tiles appear.
                visitPhotoTypeBeanList = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<VisitPhotoTypeBean>>() {
                }.getType());
                if (visitPhotoTypeBeanList != null && visitPhotoTypeBeanList.size() > 0) {
                    //拜访照片
                    rv_photo.setLayoutManager(new WrapContentLinearLayoutManager(this));
                    rv_photo.setAdapter(new PhotoAdapter(this, R.layout.item_visit_photo, visitPhotoTypeBeanList));

                }
            } else if (requestId == 140) { //删除拜访记录表里的照片
                if (delPhotoBean != null) {
                    visitPhotoTypeBeanList.get(delPosition).getGysVisitPhotoRelationList().remove(delPhotoBean);
                    delPhotoBean = null;
                    // A new adapter is set rather than notifying the old one, so every type row is
                    // rebound and its grid rebuilt from the list.
                    rv_photo.setAdapter(new PhotoAdapter(context, R.layout.item_visit_photo, visitPhotoTypeBeanList));
                }
                // The event is posted even when delPhotoBean was already null, so listeners for
                // the photo screen refresh on any successful delete.
                EventBus.getDefault().post(new MessageEvent("VisitPhotoActivity", 1, 1));
            } else if (requestId == 125) {//拜访提交结果
                Snackbar.make(tv_time, "签退成功", Snackbar.LENGTH_LONG).show();
                Intent intent = new Intent(context, VisitRecordDetailActivity_.class);
                intent.putExtra("id", visitRecoderBean.getId());
                startActivity(intent);
                EventBus.getDefault().post(new MessageEvent("VisitSignInActivity2", 1, 100));
                finish();
            } else if (requestId == 123) {//签退提交结果
                submit2();
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2, the camera capture started from the add tile, is handled, and only
        // with RESULT_OK; a cancelled capture shows no dialog and uploads nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                Uri newUri = null;
                if (data != null && data.getData() != null) {
                    newUri = data.getData();
                } else {
                    newUri = photoUri;
                }
                // The user cannot dismiss this dialog; it closes only on a compression failure, an
                // upload success or an upload error.
                materialDialog = new MaterialDialog.Builder(this)
                        .content("图片上传中...")
                        .progress(true, 100)
                        .cancelable(false)
                        .canceledOnTouchOutside(false)
                        .progressIndeterminateStyle(true)
                        .show();

                tinyPhoto();
            }
        }
    }

    /**
     * Compresses the captured file at fileUrl and writes the result back to the same path, so
     * postUploadFile, which also reads fileUrl, sends the compressed bytes. A compression failure
     * closes the progress dialog and shows a retry toast without uploading.
     */
    private void tinyPhoto() {
        MLog.e("uploadFile", "原图大小-" + (new File(fileUrl).length() / 1024 / 1024) + "MB");
        Tiny.getInstance().init(getApplication());
        // 压缩参数设置
        Tiny.FileCompressOptions option = new Tiny.FileCompressOptions();
        option.isKeepSampling = true; // 指定图片不被模糊采样 保证图片清晰度
        option.outfile = fileUrl;//压缩后保存路径
        // 压缩
        Tiny.getInstance().source(fileUrl).asFile().withOptions(option).compress(new FileCallback() {
            @Override
            public void callback(boolean b, String outfile, Throwable t) {
                if (b) {
                    MLog.e("uploadFile", "压缩后的图片大小-" + (new File(outfile).length() / 1024 / 1024) + "MB");
                    // keyID is built by string concatenation, not addition: record id 12 and type
                    // id 3 give "123". The supplier number is likewise turned into text by
                    // appending it to an empty string.
                    postUploadFile(
                            visitPhotoTypeBeanList.get(addPosition).getBucketName(),
                            visitPhotoTypeBeanList.get(addPosition).getGysNo() + "",
                            "" + visitRecoderBean.getId() + visitPhotoTypeBeanList.get(addPosition).getId(),
                            visitPhotoTypeBeanList.get(addPosition).getId(),
                            visitRecoderBean.getId()
                    );
                } else {
                    if (materialDialog != null
                            && materialDialog.isShowing()) {
                        materialDialog.dismiss();
                    }
                    ToastManager.showShortCenterText(context, "图片压缩失败,请重试!");
                }
            }
        });
    }

    /**
     * Sends one multipart POST. Bucket, key and supplier appear both in the query string and in
     * the form, along with the visit id, the type id and the file. The access token, buyer and
     * flag headers come from shared preferences, with "N" as the default for the two flags.
     */
    void postUploadFile(String bucketName, String supplier_no, String keyID, long typeId, long singeID) {
        String my_bucketName = "bucketName=" + bucketName;
        String my_keyID = "&keyID=" + keyID;
        String my_supplier_no = "&supplier_no=" + supplier_no;
        String url_suffix = my_bucketName + my_keyID + my_supplier_no;
        String my_nonceStr = String.valueOf(System.currentTimeMillis() * 2);
        // The sign is the MD5 of the uppercased query string followed by the nonce, and the same
        // nonce goes in nonce_str. For bucketName=visit, keyID=123 and supplier_no=7, the signed
        // text is "BUCKETNAME=VISIT&KEYID=123&SUPPLIER_NO=7" followed by the nonce digits. The
        // nonce is the current time in milliseconds doubled.
        String sign = MD5Util.getMD5(url_suffix.toUpperCase() + my_nonceStr);
        OkGo.post(OkHttpLoader.BASEURL + OkHttpLoader.MODULE + "/visitSign/saveVisitPhoto.do" + "?" + url_suffix)
                .tag(context)
                .headers("accessToken", SharePrefUtil.getString(context, "token", ""))
                .headers("nonce_str", my_nonceStr)
                .headers("sign", sign)
                .headers("buyer_id", SharePrefUtil.getString(context, Constants.SP_BUYER_ID, null))
                .headers("isCarSales", SharePrefUtil.getString(context, Constants.SP_isCarSales, "N"))
                .headers("is_dkxd", SharePrefUtil.getString(context, Constants.SP_is_dkxd, "N"))
                .params("fileForm.bucketName", bucketName)
                .params("fileForm.supplier_no", supplier_no + "")
                .params("fileForm.keyID", keyID)
                .params("visitSignId", singeID)
                .params("photoTypeId", typeId)
                .params("file", new File(fileUrl))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        MLog.e("uploadFile", "上传成功");
                        if (materialDialog != null
                                && materialDialog.isShowing()) {
                            materialDialog.dismiss();
                        }
                        EventBus.getDefault().post(new MessageEvent("VisitPhotoActivity", 1, 1));
                        Type type = new TypeToken<ResponseBean>() {
                        }.getType();
                        ResponseBean resultObject = gson.fromJson(s, type);
                        VisitPhotoBean newPhotoBean = gson.fromJson(gson.toJson(resultObject.getData()), new TypeToken<VisitPhotoBean>() {
                        }.getType());
                        if (newPhotoBean != null) {
                            visitPhotoTypeBeanList.get(addPosition).getGysVisitPhotoRelationList().add(newPhotoBean);
                            rv_photo.setAdapter(new PhotoAdapter(context, R.layout.item_visit_photo, visitPhotoTypeBeanList));
                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        float size = totalSize / 1024 / 1024;
                        MLog.e("uploadFile", "上传的图片大小-" + size + "MB");
                        MLog.e("uploadFile", "上传进度：" + progress);
                        if (materialDialog != null) {
                            // Progress arrives as a fraction, so 0.42 becomes 42 on the dialog's 0
                            // to 100 scale.
                            materialDialog.setProgress((int) (progress * 100));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastManager.showShortCenterText(context, "上传失败");
                        if (materialDialog != null
                                && materialDialog.isShowing()) {
                            materialDialog.dismiss();
                        }
                    }
                });
    }

    /*拍照显示图片的适配器*/
    public class PhotoAdapter extends CommonAdapter {

        /**
         * Keeps its own reference to the type list. Every construction in this activity passes the
         * activity's visitPhotoTypeBeanList, so both names point to the same list.
         */
        private Context activity;
        private ArrayList<VisitPhotoTypeBean> visitPhotoTypeBeanList;

        public PhotoAdapter(Context context, int layoutId, ArrayList<VisitPhotoTypeBean> datas) {
            super(context, layoutId, datas);
            this.activity = context;
            visitPhotoTypeBeanList = datas;
        }

        @Override
        protected void convert(ViewHolder holder, Object item, final int position) {
            final VisitPhotoTypeBean visitPhotoTypeBean = (VisitPhotoTypeBean) item;
            TextView tv_photo_title = holder.getView(R.id.tv_photo_title);
            View view_add = holder.getView(R.id.ll_add);
            tv_photo_title.setText(visitPhotoTypeBean.getPhotographTypeName() + "(最多" + MAX_PHOTO + "张)");
            GridLayout gridLayout = (GridLayout) holder.getView(R.id.gv_dynamic_view);
            view_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isPermissionCAMERA) {
                        addPosition = position;
                        // Photos go under DCIM on external storage when it is mounted, otherwise
                        // under the app's files directory; the name comes from getPhotoFileName
                        // with ".jpg" appended.
                        String s = Environment
                                .getExternalStorageState()
                                .equals(Environment.MEDIA_MOUNTED) ?
                                Environment.getExternalStorageDirectory() + partPath :
                                getFilesDir() + partPath; //判断是否有内置SD卡   // 指定保存路径
                        fileUrl = s + getPhotoFileName() + ".jpg";
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The file Uri is passed to the camera as its output extra, so the image
                        // is written to fileUrl, where tinyPhoto later reads it.
                        photoUri = Uri.fromFile(new File(fileUrl));
                        intent.putExtra("output", photoUri);
                        startActivityForResult(intent, 2);
                    } else {
                        checkPermissions();
                    }
                }
            });
            // Walks backwards so that removing a child does not shift the indices still to visit.
            // Only children containing an iv_showPhoto, the photo tiles, are removed; other
            // children stay.
            for (int i = gridLayout.getChildCount() - 1; i >= 0; i--) {
                if (gridLayout.getChildAt(i).findViewById(R.id.iv_showPhoto) != null) {
                    gridLayout.removeViewAt(i);
                }
            }
            for (int i = 0; i < visitPhotoTypeBean.getGysVisitPhotoRelationList().size(); i++) {
                final VisitPhotoBean visitPhotoBean = visitPhotoTypeBean.getGysVisitPhotoRelationList().get(i);
                View view_showPhoto = LayoutInflater.from(activity).inflate(R.layout.item_photo, null, false);
                ImageView iv_showPhoto = (ImageView) view_showPhoto.findViewById(R.id.iv_showPhoto);
                View ll_del = view_showPhoto.findViewById(R.id.delete_image_view);
                ImageLoader.load(context, visitPhotoBean.getPhotoUrl(), iv_showPhoto);
                // Inserting at index i keeps the photos in list order, ahead of the children left
                // by the removal loop.
                gridLayout.addView(view_showPhoto, i);
                ll_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The photo leaves the local list and the list is redrawn only once the
                        // server confirms the delete (request 140).
                        delPhotoBean = visitPhotoBean;
                        delPosition = position;
                        delPhoto(
                                visitPhotoBean.getId(),
                                visitPhotoBean.getVisitSignId(),
                                visitPhotoBean.getFileKey(),
                                visitPhotoTypeBeanList.get(position).getId());
                    }
                });
            }
            // Counts every child of the grid. If the add tile is the one other child, two photos
            // give 3 children and keep the tile visible, while three photos give 4 and hide it.
            if (gridLayout.getChildCount() <= MAX_PHOTO) {//展示一个或者两个照片和一个添加图片时展示,有三个照片时隐藏添加照片
                view_add.setVisibility(View.VISIBLE);
            } else {
                view_add.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Leaving asks for confirmation first; only the dialog's confirm action finishes the screen,
     * and the summary text is not saved.
     */
    @Override
    public void onBack() {
        DHUtils.showCommonMaterialDialog(context, "退出该页面，内容将不会被保存", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                finish();
            }
        });
    }

    /**
     * Asks the server to delete one photo under id 140. The local list is edited only in the
     * success handler, using delPhotoBean and delPosition, which the delete click sets just before
     * this call.
     */
    void delPhoto(long id, long visitSignId, String fileKey, long photoTypeId) {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("visitSignId", visitSignId);
        map.put("fileKey", fileKey);
        map.put("photoTypeId", photoTypeId);
        httpRequest(this, "/visitSign/deleteVisitPhoto.do", map, 140);
    }

    /**
     * Permissions are checked on every resume, so returning from the settings screen with all of
     * them granted sets isPermissionCAMERA back to true.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkPermissions();
    }

    void checkPermissions() {  // 检查权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            unPermissions.clear();// 清空没有通过的权限
            for (int i = 0; i < pxPermissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, pxPermissions[i])
                        != PackageManager.PERMISSION_GRANTED) {
                    unPermissions.add(pxPermissions[i]);// 添加还未授予的权限
                }
            }
            if (unPermissions.isEmpty()) {// 全部权限都已获取
                isPermissionCAMERA = true;
            } else {
                String[] permission = unPermissions.toArray(
                        new String[unPermissions.size()]);// 将List转为数组
                // Request code 1 ties the answer to onRequestPermissionsResult; on versions below
                // M nothing is checked or requested.
                ActivityCompat.requestPermissions(this, permission, 1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The first denied permission decides the next step, and any denial clears
                // isPermissionCAMERA.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        boolean showRationale = shouldShowRequestPermissionRationale(permissions[i]);
                        isPermissionCAMERA = false;
                        // With a rationale to show, the missing permissions are requested again;
                        // otherwise the dialog points to the app settings.
                        if (showRationale) {
                            checkPermissions();
                        } else {
                            showPermissionDialog();
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * The dialog is built once and reused on later calls. Its settings button opens this app's
     * details page in system settings through a "package:" Uri.
     */
    private void showPermissionDialog() {
        if (mPermissionDialog == null) {
            mPermissionDialog = new AlertDialog.Builder(this)
                    .setMessage("已禁用权限，请去设置手动授予")
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Uri packageURI = Uri.parse("package:" + getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
        }
        mPermissionDialog.show();
    }

    /**
     * Names use the yyyyMMdd_HHmmss pattern, which has one-second resolution, so two captures in
     * the same second get the same path.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return "IMG_" + dateFormat.format(date);
    }

    /**
     * Called on the main thread for every MessageEvent; only events whose tag matches
     * WorkFragment.send_location update the address and distance.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        if (WorkFragment.send_location == event.getTag()) {
            //WorkFragment 定位成功,设置视图
            setAddress();
        }
    }

    /**
     * Asks WorkFragment to start locating and at once shows whatever fix it already holds; the new
     * fix arrives later through onEventMainThread.
     */
    void startGetLocation() {
        WorkFragment.startLocation();
        setAddress();
    }

    /**
     * Three states: no fix yet shows a locating message in both fields, a fix with a nonzero error
     * code shows the error text in both, and a good fix shows the address and the distance. The
     * distance colour follows the same greater-than rule as the submit click: one colour above the
     * tolerance, another at or below it.
     */
    void setAddress() {
        if (WorkFragment.aMapLocation != null) {
            if (WorkFragment.aMapLocation.getErrorCode() == 0) {
                tv_address.setText(WorkFragment.aMapLocation.getProvince() + WorkFragment.aMapLocation.getCity() + WorkFragment.aMapLocation.getDistrict() + WorkFragment.aMapLocation.getStreet() + WorkFragment.aMapLocation.getStreetNum());
                //当前距离
                distance = WorkFragment.measuredistance(WorkFragment.aMapLocation.getLatitude(), WorkFragment.aMapLocation.getLongitude(), visitCustomerBean.getLatitude(), visitCustomerBean.getLongitude(), this
                );
                tv_distance.setText(distance + "米");
                if (distance > visitOffSetBean.getSignOutLocaltionDeviation()) {
                    tv_distance.setTextColor(getResources().getColor(R.color.color_ff67));
                } else {
                    tv_distance.setTextColor(getResources().getColor(R.color.color_1e));
                }
            } else {
                tv_address.setText(WorkFragment.delAMapError(context));
                tv_distance.setText(WorkFragment.delAMapError(context));
            }

        } else {
            tv_address.setText("正在定位中...");
            tv_distance.setText("正在定位中...");
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus, matching the registration in initView, so events stop
        // reaching this activity once it is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
