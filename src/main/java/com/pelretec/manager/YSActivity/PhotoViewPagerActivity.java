/*
 * Full-screen swipeable photo viewer: it reads a list of image URLs and a starting position from
 * the intent and builds one zoomable PhotoView per URL up front. A ViewPager pages through those
 * views by position. An image is loaded when its page is attached and its bitmap cleared when the
 * page is detached, and tapping any photo closes the screen.
 */
package com.pelretec.manager.YSActivity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelretec.manager.R;
import com.pelretec.manager.dhutils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;


public class PhotoViewPagerActivity extends Activity implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private List<PhotoView> listviews;

    /**
     * Page shown first, from the "position" extra; it then tracks the selected page.
     */
    private int index = 0;
    ArrayList<String> photoUrls;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_photo_viewpager);
        viewPager = (ViewPager)findViewById(R.id.viewpager);
        // The caller must supply this extra; an empty list gives an empty pager.
        photoUrls = getIntent().getStringArrayListExtra("photoUrls");
        index = getIntent().getIntExtra("position" , 0);

        listviews = new ArrayList<PhotoView>();

        PhotoView photoView;
        for (int i = 0; i < photoUrls.size(); i++) {
            photoView = new PhotoView(this);
            ViewGroup.LayoutParams viewPagerImageViewParams = new ViewGroup.LayoutParams(
                    ViewPager.LayoutParams.FILL_PARENT,
                    ViewPager.LayoutParams.FILL_PARENT);
            photoView.setLayoutParams(viewPagerImageViewParams);
            // CENTER shows the image at its own size, without scaling it to fit; zooming is left
            // to PhotoView.
            photoView.setScaleType(ImageView.ScaleType.CENTER);
            listviews.add(photoView);
            photoView.setZoomable(true);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    finish();

                }
            });
        }

        viewPager.setAdapter(new ViewPagerAdapter());
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(index);
    }
    /**
     * Hands out the prebuilt views by position, so the page count and the order always follow
     * photoUrls.
     */
    class ViewPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            PhotoView view = listviews.get(position);
            container.removeView(view);
            // Clearing the bitmap releases the image memory of an off-screen page; instantiateItem
            // loads it again if the page comes back.
            view.setImageBitmap(null);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The image is reloaded every time the page is attached, because destroyItem cleared
            // it.
            ImageLoader.load(container.getContext(), photoUrls.get(position), listviews.get(position));
            container.addView(listviews.get(position));
            return listviews.get(position);
        }

        @Override
        public int getCount() {
            return listviews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key object.
            return view == o;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Records the selected page so index follows the user's swipes.
        index = position;
        viewPager.setCurrentItem(index, false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
