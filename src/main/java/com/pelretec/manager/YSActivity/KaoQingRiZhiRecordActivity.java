/*
 * Shows one tab per work-report type in KaoQingShengPiActivity.type_work_list, each page a
 * RiZhiFragment set to that type's code, with a MagicIndicator tab strip bound to a ViewPager. The
 * number and order of tabs follow that array, so a new entry there adds a tab here. initView reads
 * the starting tab from the intent, and the pager and indicator are both moved to it before being
 * bound.
 */
package com.pelretec.manager.YSActivity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.pelretec.manager.R;
import com.pelretec.manager.YSAdapter.MyCommonNavigatorAdapter;
import com.pelretec.manager.YSFragment.RiZhiFragment;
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
 * 日志记录Activity
 */
@EActivity(R.layout.act_kaoqing_shengqing_reocrd)
public class KaoQingRiZhiRecordActivity extends MyBaseActivity {

    @ViewById(R.id.view_pager)
    ViewPager mViewPager;
    @ViewById(R.id.magic_indicator)
    MagicIndicator magic_indicator;

    List<String> mTitleDataList = new ArrayList<>();
    List<Fragment> mFragmentList = new ArrayList<>();

    public static final String typeParam = "typeParam";
    public int currentIndex = 0;

    @AfterViews
    void initView() {
        // Starting tab, 0 when absent; callers send it under KaoQingRecordActivity.typeParam,
        // which holds the same key string.
        currentIndex = getIntent().getIntExtra(typeParam, 0);
        initTitle("日报记录");
        setView_pager();

    }


    void setView_pager() {

        // Title i and fragment i come from the same array entry, which keeps tabs and pages
        // matched.
        for (int i = 0; i < KaoQingShengPiActivity.type_work_list.length; i++) {
            mTitleDataList.add(KaoQingShengPiActivity.type_work_list[i].getName());
            RiZhiFragment fragment = new RiZhiFragment();
            fragment.setType(KaoQingShengPiActivity.type_work_list[i].getCode());
            mFragmentList.add(fragment);
        }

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
        // Needed because the pager moved to currentIndex before the bind below, which only
        // forwards later page changes to the indicator.
        magic_indicator.onPageSelected(currentIndex);
        ViewPagerHelper.bind(magic_indicator, mViewPager);

    }
}
