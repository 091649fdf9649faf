/*
 * Expands or collapses a view by animating its layout height between 0 and a fixed height given in
 * dp. At the same time it turns an optional arrow between 0 and 180 degrees. The view's visibility
 * picks the direction: a VISIBLE view collapses and ends GONE, and any other view is made VISIBLE
 * and grows. Both animations run for 300 ms.
 */
package com.pelretec.manager.dhutils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.infrastructure.utils.DisplayUtil;

/**
 * 展开/收起动画：toggle() 把视图的高度在 0 与给定高度（dp）之间拉伸，并把箭头转向对应方向
 */
public class HiddenAnimUtils {
    private static final long DURATION = 300;

    private final View hideView;
    private final ImageView arrow;
    private final int heightPx;

    private HiddenAnimUtils(Context context, View hideView, ImageView arrow, int heightDp) {
        this.hideView = hideView;
        this.arrow = arrow;
        // Converted once here, so every later toggle animates to the same height in pixels.
        this.heightPx = DisplayUtil.dip2px(context, heightDp);
    }

    public static HiddenAnimUtils newInstance(Context context, View hideView, ImageView arrow, int heightDp) {
        return new HiddenAnimUtils(context, hideView, arrow, heightDp);
    }

    public void toggle() {
        if (hideView.getVisibility() == View.VISIBLE) {
            animateHeight(heightPx, 0);
            if (arrow != null) arrow.animate().rotation(0).setDuration(DURATION).start();
        } else {
            // The view is made visible before it grows so the first frames show. An INVISIBLE view
            // counts as collapsed, so it expands too.
            hideView.setVisibility(View.VISIBLE);
            animateHeight(0, heightPx);
            if (arrow != null) arrow.animate().rotation(180).setDuration(DURATION).start();
        }
    }

    private void animateHeight(int from, final int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = hideView.getLayoutParams();
                // Each frame writes the animated height into the layout params and sets them back,
                // which asks for a new layout.
                params.height = (int) animation.getAnimatedValue();
                hideView.setLayoutParams(params);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a collapse hides the view. After an expand it stays VISIBLE at heightPx, so
                // the next toggle collapses it.
                if (to == 0) {
                    hideView.setVisibility(View.GONE);
                }
            }
        });
        animator.start();
    }
}
