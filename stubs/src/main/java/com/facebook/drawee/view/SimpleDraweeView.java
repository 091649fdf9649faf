// Stand-in for Fresco's SimpleDraweeView (com.facebook.drawee.view). Fresco is served, but
// Fresco.initialize fails under the Robolectric host (its SoLoader needs the native library folder
// of an installed app) and its image pipeline is native, so this is a plain ImageView: an http(s)
// address is loaded by Glide (served), any other address (file, content, android.resource) by the
// ImageView itself. It needs no Fresco.initialize and reads no fresco: attributes.
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class SimpleDraweeView extends ImageView {

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageURI(Uri uri) {
        Context appContext = getContext().getApplicationContext();
        String scheme = uri == null ? null : uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            Glide.with(appContext).load(uri).into(this);
        } else {
            Glide.with(appContext).clear(this);
            super.setImageURI(uri);
        }
    }

    public void setImageURI(String uriString) {
        setImageURI(uriString == null ? null : Uri.parse(uriString));
    }
}
