/*
 * Hosts a barcode and QR scanning screen by placing the zxing helper library's scanning fragment
 * in this layout's container. Decoded text containing "://" opens the web view with that URL, and
 * any other text opens the goods search results with it passed as a barcode. The user can also
 * pick an image from storage to decode, type a barcode by hand, or toggle the flash. While the
 * activity is alive it subscribes to the default EventBus and closes itself when an event tagged
 * "1" arrives.
 */
package com.pelretec.manager.dhactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.WebViewActivity;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhutils.ImageUtil;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.act_customcamera)
public class CustomCaptureActivity extends MyBaseActivity {
    /**
     * Flash state is tracked only here and starts false, so the first tap turns the light on.
     */
    boolean is_open_flashlight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is paired with the unregister in onDestroy; without that pairing,
        // events would keep reaching a destroyed activity.
        EventBus.getDefault().register(this);// 注册事件分发
        CaptureFragment captureFragment = new CaptureFragment();
        // The my_camera layout is handed to the fragment as an argument, so it must be set before
        // the fragment is committed.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        // The callback is set before the commit so the very first decode is delivered here.
        captureFragment.setAnalyzeCallback(analyzeCallback);

        // Using replace rather than add keeps a single scanning fragment in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(MessageEvent message) {
        // Calling equals on the literal keeps a null tag from throwing; only tag "1" closes the
        // scanner.
        if ("1".equals(message.getTag())) {
            finish();
        }
    }

    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            //跳转到应的扫码界面
            Intent resultIntent;
            if (result.contains("://")) {
                resultIntent = new Intent(CustomCaptureActivity.this, WebViewActivity.class);
                resultIntent.putExtra("url", result);
            } else {
                resultIntent = new Intent(CustomCaptureActivity.this, SearchResultActivity_.class);
                // The shared static search mode is set before startActivity, so it is already in
                // place when the results screen starts.
                SearchActivity.searchType = "SearchType_FOR_GOODSLIST";
                resultIntent.putExtra("barcode", result);
            }
            startActivity(resultIntent);
            // Finishing after the launch means Back from the next screen does not return to the
            // scanner.
            finish();
        }

        @Override
        public void onAnalyzeFailed() {
            ToastManager.showShortText(CustomCaptureActivity.this, "解析失败二维码/条形码失败！");
        }
    };


    @Click(R.id.ib_back)
    void Click_ib_back() {
        finish();
    }

    @Click(R.id.tv_open_photo)
    void Click_open_photo() {
        Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        innerIntent.addCategory(Intent.CATEGORY_OPENABLE);
        innerIntent.setType("image/*");
        // Request code 222 is the value onActivityResult matches to recognise the reply from the
        // image picker.
        startActivityForResult(innerIntent, 222);
    }


    @Click(R.id.tv_input_barcode)
    void Click_input_barcode() {
        startActivity(new Intent(this, InputBarCodeAcrivity_.class));
    }

    @Click(R.id.tv_open_flashlight)
    void Click_open_flashlight() {
        // Each tap flips the stored state and then applies it, so taps alternate between light on
        // and light off.
        is_open_flashlight = !is_open_flashlight;
        if (is_open_flashlight) {
            CodeUtils.isLightEnable(true);
        } else {
            CodeUtils.isLightEnable(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick normally returns null data, and this check skips that case.
        if (requestCode == 222 && data != null) {
            Uri uri = data.getData();
            try {
                // The picked URI is turned into a file path before decoding. Any exception from
                // the path lookup or the decode is printed, and the scanner stays open.
                CodeUtils.analyzeBitmap(ImageUtil.getImageAbsolutePath(this, uri), new CodeUtils.AnalyzeCallback() {
                    @Override
                    public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                        // From a picked image, only results containing "://" act. Any other
                        // decoded text gives no feedback and leaves the scanner open.
                        if (result.contains("://")) {
                            Intent intent = new Intent(CustomCaptureActivity.this, WebViewActivity.class);
                            intent.putExtra("banner_url", result);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onAnalyzeFailed() {
                        Toast.makeText(CustomCaptureActivity.this, "解析二维码失败", Toast.LENGTH_LONG).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
