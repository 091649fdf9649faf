/*
 * Loads an image from a URL string or a Uri into an ImageView through Glide. Images are
 * center-cropped, a gray colour resource shows while loading and on failure, and Glide's default
 * transition is turned off.
 */
package com.pelretec.manager.dhutils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelretec.manager.R;

/**
 * Glide 封装类
 */
public class ImageLoader {

    public static void load(Context context, String url, ImageView iv) {
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.gray_imgback)     //占位图
                .error(R.color.gray_imgback)  //错误图
                .dontAnimate();//去除Glide默认动画
        Glide.with(context).setDefaultRequestOptions(requestOptions).load(url).into(iv);
    }

    /**
     * Builds the same request as the String overload, so the two sets of options need to change
     * together.
     */
    public static void load(Context context, Uri url, ImageView iv) {
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.gray_imgback)     //占位图
                .error(R.color.gray_imgback)  //错误图
                .dontAnimate();//去除Glide默认动画
        Glide.with(context).setDefaultRequestOptions(requestOptions).load(url).into(iv);
    }
}
