/*
 * Shows two tabbed record pages, each a CommonFragment set to a different type, in a ViewPager
 * with a MagicIndicator tab strip above it. After the layout views are injected, initView reads
 * the starting tab from the intent, then builds the titles, fragments, navigator and pager adapter
 * in one pass. The pager and the indicator are both moved to that starting index before they are
 * bound, so they open on the same tab.
 */
package com.pelretec.manager.YSActivity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.pelretec.manager.R;
import com.pelretec.manager.YSAdapter.MyCommonNavigatorAdapter;
import com.pelretec.manager.YSFragment.CommonFragment;
import com.pelretec.manager.YSFragment.CommonFragment_;
import com.pelretec.manager.dhactivity.MyBaseActivity;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 申请记录Activity
 */
@EActivity(R.layout.act_kaoqing_shengqing_reocrd)
public class KaoQingRecordActivity extends MyBaseActivity {

    @ViewById(R.id.view_pager)
    ViewPager mViewPager;
    @ViewById(R.id.magic_indicator)
    MagicIndicator magic_indicator;

    /**
     * Titles and fragments are paired by index, so title i labels page i; both lists must be added
     * to in the same order.
     */
    List<String> mTitleDataList = new ArrayList<>();
    List<Fragment> mFragmentList = new ArrayList<>();

    public static final String typeParam = "typeParam";
    public int currentIndex = 0;

    @AfterViews
    void initView() {
        // Index of the tab to open first; 0, the first tab, when the intent carries no extra.
        currentIndex = getIntent().getIntExtra(typeParam, 0);
        initTitle("申请记录");
        setView_pager();
    }


    void setView_pager() {
        mTitleDataList.add("补卡记录");
        mTitleDataList.add("审批记录");

        // The generated CommonFragment_ subclass is created so that AndroidAnnotations injects the
        // fragment's views.
        CommonFragment daKongFragment = new CommonFragment_();
        daKongFragment.setType(CommonFragment.ShengPi_buka);

        CommonFragment jiaBanFragment = new CommonFragment_();
        jiaBanFragment.setType(CommonFragment.ShengPi_ShengQing);

        mFragmentList.add(daKongFragment);
        mFragmentList.add(jiaBanFragment);

        MyCommonNavigatorAdapter myCommonNavigatorAdapter = new MyCommonNavigatorAdapter(mTitleDataList, mViewPager);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(myCommonNavigatorAdapter);
        commonNavigator.setAdjustMode(true);

        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }


            @Override
            public int getCount() {
                return mFragmentList.size();
            }
        });

        mViewPager.setCurrentItem(currentIndex);
        magic_indicator.setNavigator(commonNavigator);
        // The indicator is told about the starting page directly, because the pager was moved
        // before the binding below existed and the binding only forwards later page changes.
        magic_indicator.onPageSelected(currentIndex);
        ViewPagerHelper.bind(magic_indicator, mViewPager);

    }
}
