/*
 * Shows the image at a web address in a SimpleDraweeView. When the address is null or empty, it
 * clears the view and shows the gray_imgback color instead.
 */
package com.pelretec.manager.dhutils;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelretec.manager.R;

/**
 * 图片显示：把网址交给 SimpleDraweeView；没有图片时显示灰色占位
 */
public class FrescoUtil {

    public static void setImage(SimpleDraweeView view, String url) {
        if (TextUtils.isEmpty(url)) {
            // Clears what a recycled row showed before.
            view.setImageURI((Uri) null);
            view.setImageResource(R.color.gray_imgback);
        } else {
            view.setImageURI(Uri.parse(url));
        }
    }
}
