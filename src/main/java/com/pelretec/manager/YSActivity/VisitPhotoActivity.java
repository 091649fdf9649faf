/*
 * Screen for taking, uploading and deleting photos for one visit record, grouped by photo type.
 * The intent supplies the visit record and the photo types, and PhotoAdapter draws one row per
 * type with its thumbnails and an add button. The activity and the adapter share that list, plus
 * addPosition, fileUrl and the pending-delete fields. Tapping add starts the camera with a target
 * file; onActivityResult then compresses that file with Tiny, and postUploadFile sends it in a
 * signed POST and appends the returned photo to the row. Deletes go through delPhoto and
 * onHttpRequestResult; after a successful upload or delete the adapter is rebuilt and a
 * MessageEvent is posted on EventBus.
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
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v13.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.MD5Util;
import com.infrastructure.utils.MLog;
import com.infrastructure.utils.SharePrefUtil;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhapplication.Constants;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.VisitPhotoBean;
import com.pelretec.manager.dhbean.responsebean.VisitPhotoTypeBean;
import com.pelretec.manager.dhbean.responsebean.VisitRecoderBean;
import com.pelretec.manager.dhnet.OkHttpLoader;
import com.pelretec.manager.dhutils.ImageLoader;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import de.greenrobot.event.EventBus;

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
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 描述：拍照上传
 */
@EActivity(R.layout.act_visit_photo)
public class VisitPhotoActivity extends MyBaseActivity {

    @ViewById(R.id.tv_customer_name)
    TextView tv_customer_name;
    @ViewById(R.id.rv_photo)
    RecyclerView rv_photo;

    /**
     * Visit record from the "VisitInfo" extra; its id is sent as visitSignId and starts the keyID
     * of each upload.
     */
    VisitRecoderBean visitRecoderBean;
    /**
     * Photo types from the "VisitPhoto" extra, each with its current photos; the adapter gets this
     * same list instance, so changes made here show once the adapter is rebuilt.
     */
    ArrayList<VisitPhotoTypeBean> visitPhotoTypeBeanList;

    /**
     * Gates the add button; starts true, is set false on any denial, and is set true again only
     * when a later check on API 23+ finds every permission granted.
     */
    boolean isPermissionCAMERA = true;
    /**
     * A row hides its add button once it holds this many photos.
     */
    static final int MAX_PHOTO = 3;
    /**
     * Upload progress dialog, created in onActivityResult and dismissed by the compression or
     * upload callbacks.
     */
    MaterialDialog dialog;
    /**
     * Row whose add button was tapped last; the upload reads that row's ids and appends the new
     * photo to it.
     */
    int addPosition = 0;
    String[] pxPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Separators on both sides let a file name be appended directly to the storage root plus this
     * part.
     */
    String partPath = File.separator + Environment.DIRECTORY_DCIM + File.separator;
    /**
     * Set before the camera starts; it is the capture target, both the source and the output of
     * compression, and the uploaded file.
     */
    String fileUrl = null;//缓存图片路径
    Uri uri;//拍照输出的uri
    /**
     * Rebuilt on every check so it holds only the permissions still missing.
     */
    List<String> unPermissions = new ArrayList<>();
    /**
     * Built once and reused, so repeated denials show the same dialog.
     */
    AlertDialog mPermissionDialog;
    /**
     * Set by a delete click and removed from the row at delPosition only after the server reports
     * SUCCESS.
     */
    VisitPhotoBean delPhotoBean;//待删除的图片
    /**
     * Row of delPhotoBean, kept here because the reply handler only receives the request id.
     */
    int delPosition = 0;

    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("拍照上传");
        // Both extras are required, since the next line reads the buyer name from the visit record
        // without a null check.
        visitPhotoTypeBeanList = (ArrayList<VisitPhotoTypeBean>) getIntent().getSerializableExtra("VisitPhoto");
        visitRecoderBean = (VisitRecoderBean) getIntent().getSerializableExtra("VisitInfo");

        tv_customer_name.setText(visitRecoderBean.getBuyername());
        rv_photo.setLayoutManager(new WrapContentLinearLayoutManager(this));
        rv_photo.setAdapter(new PhotoAdapter(this, R.layout.item_visit_photo, visitPhotoTypeBeanList));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so permissions granted in system settings take effect when the
        // user comes back.
        checkPermissions();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app can lead to this activity being recreated; saving the target path and row
        // lets onActivityResult compress and upload the right file afterwards.
        outState.putString("fileUrl", fileUrl);
        outState.putInt("addPosition", addPosition);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        fileUrl = savedInstanceState.getString("fileUrl");
        addPosition = savedInstanceState.getInt("addPosition");
    }

    void checkPermissions() {
        // Below API 23 permissions are granted at install, so nothing is checked and the flag
        // keeps its value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            unPermissions.clear();
            for (int i = 0; i < pxPermissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, pxPermissions[i])
                        != PackageManager.PERMISSION_GRANTED) {
                    unPermissions.add(pxPermissions[i]);
                }
            }
            if (unPermissions.isEmpty()) {
                isPermissionCAMERA = true;
            } else {
                String[] unPermissionsArr = unPermissions.toArray(new String[unPermissions.size()]);
                // Request code 1 is matched in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, unPermissionsArr, 1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Each denied entry clears the flag; if a rationale can still be shown the request
                // is repeated, otherwise the system will not ask again and the user is pointed to
                // app settings.
                for (int i = 0; i < grantResults.length; i++) {
                    if (PackageManager.PERMISSION_GRANTED != grantResults[i]) {
                        boolean showRationale = shouldShowRequestPermissionRationale(permissions[i]);
                        isPermissionCAMERA = false;
                        if (showRationale) {
                            checkPermissions();
                        } else {
                            showPermissionDialog();
                        }
                    }
                }
            }
        }
    }

    private void showPermissionDialog() {
        if (mPermissionDialog == null) {
            mPermissionDialog = new AlertDialog.Builder(this)
                    .setMessage("已禁用权限，请去设置手动授予")
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Opens this app's details page in system settings, where permissions
                            // can be granted by hand.
                            Uri packageURI = Uri.parse("package:" + getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivity(intent);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
        }
        mPermissionDialog.show();
    }

    /**
     * 根据系统时间生成图片的名称
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // Gives IMG_ followed by local time as yyyyMMdd_HHmmss, so names change only once per
        // second.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return "IMG_" + dateFormat.format(date);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2 is the camera launch from the add button; a cancelled capture is not RESULT_OK
        // and nothing is uploaded. The image is read from fileUrl.
        if (resultCode == RESULT_OK && requestCode == 2) {
            Uri result = (data == null || data.getData() == null) ? uri : data.getData();
            // Not cancelable, so the user cannot tap again mid-upload; only the callbacks close
            // it.
            dialog = new MaterialDialog.Builder(this)
                    .content("图片上传中...")
                    .progress(true, 100)
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .progressIndeterminateStyle(true).show();
            tinyPhoto();
        }
    }

    private void tinyPhoto() {
        // Integer division by 1048576 bytes rounds down, so a 900 KB file logs as 0MB.
        MLog.e("uploadFile","原图大小-"+new File(fileUrl).length() / 1048576+"MB");
        Tiny.getInstance().init(getApplication());
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        options.isKeepSampling = true;
        // Using fileUrl as the output overwrites the capture with the compressed image, which
        // postUploadFile then reads from the same path.
        options.outfile = fileUrl;
        Tiny.getInstance().source(fileUrl).asFile().withOptions(options).compress(new FileCallback() {
            @Override
            public void callback(boolean isSuccess, String outfile, Throwable t) {
                if (isSuccess) {
                    MLog.e("uploadFile","压缩后的图片大小-" + new File(outfile).length() / 1048576 + "MB");
                    // keyID joins the visit id and the type id as strings, e.g. visit 12 and type
                    // 3 give "123".
                    postUploadFile(visitPhotoTypeBeanList.get(addPosition).getBucketName()
                            , "" + visitPhotoTypeBeanList.get(addPosition).getGysNo()
                            , "" + visitRecoderBean.getId() + visitPhotoTypeBeanList.get(addPosition).getId()
                            , visitPhotoTypeBeanList.get(addPosition).getId()
                            , visitRecoderBean.getId());
                } else {
                    // On failure nothing is sent; the dialog closes and the user can take the
                    // photo again.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ToastManager.showShortCenterText(context,"图片压缩失败,请重试!");
                }
            }
        });

    }

    private void postUploadFile(String bucketName, String supplier_no, String keyID, long typeId, long singeID) {
        // suffix and value hold the same three pairs in the same order; suffix goes on the URL and
        // value feeds the signature.
        String suffix = "?" + "bucketName=" + bucketName + "&keyID=" + keyID + "&supplier_no=" + supplier_no;
        String value = "bucketName=" + bucketName + "&keyID=" + keyID + "&supplier_no=" + supplier_no;
        // The doubled millisecond clock is sent as nonce_str; sign is the MD5 of value upper-cased
        // plus these digits, e.g. BUCKETNAME=B&KEYID=123&SUPPLIER_NO=9 followed by the timestamp.
        String timestamp = String.valueOf(System.currentTimeMillis() * 2);
        String sign = MD5Util.getMD5((value.toUpperCase() + timestamp));
        // Headers carry the stored token and buyer settings; isCarSales and is_dkxd fall back to N
        // when unset.
        PostRequest postRequest = (PostRequest) OkGo.post(OkHttpLoader.BASEURL + OkHttpLoader.MODULE + "/visitSign/saveVisitPhoto.do" + suffix)
                .tag(context)
                .headers("accessToken", SharePrefUtil.getString(context, "token", ""))
                .headers("nonce_str", timestamp)
                .headers("sign", sign)
                .headers("buyer_id", SharePrefUtil.getString(context, Constants.SP_BUYER_ID, null))
                .headers("isCarSales",SharePrefUtil.getString(context,Constants.SP_isCarSales,"N"))
                .headers("is_dkxd",SharePrefUtil.getString(context,Constants.SP_is_dkxd,"N"))
                .params("fileForm.bucketName", bucketName)
                .params("fileForm.supplier_no", "" + supplier_no)
                .params("fileForm.keyID", keyID)
                .params("visitSignId", singeID)
                .params("photoTypeId", typeId);
        postRequest.params("file", new File(fileUrl))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // s即为所需要的结果
                        MLog.e("uploadFile","上传成功");
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Posted before the reply is parsed, so listeners hear of the upload even
                        // if it returns no photo.
                        EventBus.getDefault().post(new MessageEvent("VisitPhotoActivity",1, 1));
                        Type type = new TypeToken<ResponseBean>() {
                        }.getType();
                        ResponseBean responseBean = gson.fromJson(s, type);
                        // getData comes back as a generic Gson structure, so it is turned back
                        // into JSON and parsed again as a VisitPhotoBean.
                        VisitPhotoBean newPhotoBean = gson.fromJson(gson.toJson(responseBean.getData()), new TypeToken<VisitPhotoBean>() {
                        }.getType());
                        if (newPhotoBean != null) {
                            // Added to the row saved in addPosition; the new adapter redraws every
                            // row from the shared list.
                            visitPhotoTypeBeanList.get(addPosition).getGysVisitPhotoRelationList().add(newPhotoBean);
                            rv_photo.setAdapter(new PhotoAdapter(context, R.layout.item_visit_photo, visitPhotoTypeBeanList));
                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        // totalSize/1048576 is integer division before the float cast, so the
                        // logged size is a whole number.
                        MLog.e("uploadFile","上传的图片大小-"+(float) (totalSize/1048576)+"MB");
                        MLog.e("uploadFile","上传进度："+progress);
                        if (dialog != null) {
                            // progress runs from 0 to 1 and is scaled to the dialog's 0 to 100.
                            dialog.setProgress((int) (progress * 100));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastManager.showShortCenterText(context, "上传失败");
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 删除拜访照片
     */
    private void delPhoto(long id, long visitSignId, String fileKey,long photoTypeId) {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("visitSignId", visitSignId);
        map.put("fileKey", fileKey);
        map.put("photoTypeId", photoTypeId);
        // Request id 140 sends the reply to the delete branch of onHttpRequestResult.
        httpRequest(this, "/visitSign/deleteVisitPhoto.do", map, 140);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // Only a SUCCESS status changes the list; otherwise the photo stays on screen.
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId == 140) {
                if (delPhotoBean != null) {
                    // remove(Object) drops the bean captured by the click; clearing it stops a
                    // later reply from removing anything else.
                    visitPhotoTypeBeanList.get(delPosition).getGysVisitPhotoRelationList().remove(delPhotoBean);
                    delPhotoBean = null;
                    rv_photo.setAdapter(new PhotoAdapter(context, R.layout.item_visit_photo, visitPhotoTypeBeanList));
                }
                EventBus.getDefault().post(new MessageEvent("VisitPhotoActivity",1, 1));
            }
        }
    }

    /**
     * Binds one row per photo type: a title showing the limit, a grid of thumbnails with delete
     * buttons, and an add button that starts the camera for that row.
     */
    public class PhotoAdapter extends CommonAdapter {
        private Context activity;
        private ArrayList<VisitPhotoTypeBean> visitPhotoTypeBeanList;

        public PhotoAdapter(Context context, int layoutId, ArrayList<VisitPhotoTypeBean> datas) {
            super(context, layoutId, datas);
            activity = context;
            visitPhotoTypeBeanList = datas;
        }

        @Override
        protected void convert(ViewHolder holder, final Object o, final int position) {
            final VisitPhotoTypeBean visitPhotoTypeBean = (VisitPhotoTypeBean) o;
            TextView tv_photo_title = (TextView) holder.getView(R.id.tv_photo_title);
            View view_add = (View) holder.getView(R.id.ll_add);
            tv_photo_title.setText(visitPhotoTypeBean.getPhotographTypeName() + "(最多" + MAX_PHOTO + "张)");
            final GridLayout gridLayout = (GridLayout) holder.getView(R.id.gv_dynamic_view);

            view_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without permissions the click only re-runs the check and does not open the
                    // camera.
                    if (isPermissionCAMERA) {
                        addPosition = position;
                        // Uses DCIM on external storage when it is mounted, otherwise the same
                        // DCIM part under the app's files directory.
                        String SDPath = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ?
                                Environment.getExternalStorageDirectory() + partPath
                                : getFilesDir() + partPath;

                        fileUrl = SDPath + getPhotoFileName() + ".jpg";
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        uri = Uri.fromFile(new File(fileUrl));

                        // EXTRA_OUTPUT makes the camera write the full image to fileUrl; request
                        // code 2 is matched in onActivityResult.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        startActivityForResult(intent, 2);
                    } else {
                        checkPermissions();
                    }
                }
            });

            // Recycled row views keep old thumbnails, so every child except the add button is
            // removed, going from the end so removals do not shift children not yet visited.
            for (int j = gridLayout.getChildCount() - 1; j >= 0; j--) {
                if (gridLayout.getChildAt(j) != view_add) {
                    gridLayout.removeViewAt(j);
                }
            }
            for (int i = 0; i < visitPhotoTypeBean.getGysVisitPhotoRelationList().size(); i++) {
                final VisitPhotoBean visitPhotoBean = (VisitPhotoBean) visitPhotoTypeBean.getGysVisitPhotoRelationList().get(i);
                View view_showPhoto = LayoutInflater.from(activity).inflate(R.layout.item_photo, null, false);
                ImageView iv_showPhoto = (ImageView) view_showPhoto.findViewById(R.id.iv_showPhoto);
                View ll_del = view_showPhoto.findViewById(R.id.ll_del);
                ImageLoader.load(context, visitPhotoBean.getPhotoUrl(), iv_showPhoto);

                // Inserting at i keeps thumbnails in list order ahead of the add button, e.g. two
                // photos end up as photo0, photo1, add.
                gridLayout.addView(view_showPhoto, i);
                ll_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the photo and its row so onHttpRequestResult can update the list
                        // once the server confirms.
                        delPhotoBean = visitPhotoBean;
                        delPosition = position;
                        delPhoto(visitPhotoBean.getId(),visitPhotoBean.getVisitSignId(),visitPhotoBean.getFileKey(),visitPhotoTypeBeanList.get(position).getId());
                    }
                });
            }
            // The count includes the add button: with 2 photos it is 3 and add stays visible, with
            // 3 photos it is 4 and add is hidden.
            if (gridLayout.getChildCount() <= MAX_PHOTO) {
                view_add.setVisibility(View.VISIBLE);
            } else {
                view_add.setVisibility(View.GONE);
            }
        }
    }

}
