/*
 * Builds tab titles from a list of strings and an underline indicator for a MagicIndicator, with
 * both views linked to one ViewPager. The navigator asks getCount for the number of tabs, then
 * getTitleView for each index and getIndicator once. Title i switches the pager to page i, so the
 * list has to follow the pager's page order.
 */
package com.pelretec.manager.YSAdapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import com.pelretec.manager.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.List;

/**
 * Tab titles for a ViewPager shown in a MagicIndicator: one title per string, in order, with a line
 * under the selected one. Tapping a title switches the pager to that page.
 */
public class MyCommonNavigatorAdapter extends CommonNavigatorAdapter {
    /**
     * Kept by reference, not copied, so the caller's list is what getCount and getTitleView read.
     */
    private List<String> mTitleDataList;
    private ViewPager mViewPager;

    public MyCommonNavigatorAdapter(List<String> titleDataList, ViewPager viewPager) {
        mTitleDataList = titleDataList;
        mViewPager = viewPager;
    }

    @Override
    public int getCount() {
        // A null list gives no tabs, so getTitleView is never asked for an index.
        return mTitleDataList == null ? 0 : mTitleDataList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        // The index is the position in the list, and the click listener below captures it to
        // select the same page.
        titleView.setText(mTitleDataList.get(index));
        // The size is in sp, so it grows with the user's font scale.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setNormalColor(ContextCompat.getColor(context, R.color.color_6));
        // Grey colour_6 for unselected titles and common_color for the selected one.
        titleView.setSelectedColor(ContextCompat.getColor(context, R.color.common_color));
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a title selects the pager page with the same index, so the list must
                // hold at least as many titles as tabs shown.
                mViewPager.setCurrentItem(index);
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // The underline uses common_color, the same colour as the selected title.
        indicator.setColor(ContextCompat.getColor(context, R.color.common_color));
        return indicator;
    }
}
