/*
 * Shows two audit lists in a swipeable pager with a tab indicator, each list a CommonFragment set
 * to a different type constant. It also carries out the audit and void actions those lists ask
 * for. Events arrive over EventBus with tags that name an action. onEventMainThread maps each tag
 * to a method that shows a progress dialog and sends the event's message as the request body,
 * under its own request id. On success onHttpRequestResult shows a toast and posts a follow-up
 * event tagged by document kind. The search button opens a search screen whose type depends on the
 * visible tab.
 */
package com.pelretec.manager.YSActivity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.YSAdapter.MyCommonNavigatorAdapter;
import com.pelretec.manager.YSFragment.CommonFragment;
import com.pelretec.manager.YSFragment.CommonFragment_;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhactivity.SearchActivity_;
import com.pelretec.manager.dhbean.MessageEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.chexiao_audit_order_list)
public class CheXiaoAuditOrderActivity extends MyBaseActivity {

    @ViewById(R.id.magic_indicator)
    MagicIndicator magic_indicator;
    @ViewById(R.id.view_pager)
    ViewPager mViewPager;
    @ViewById(R.id.ib_right2)
    ImageButton ib_right2;

    /**
     * Titles and fragments are kept in matching order: index 0 is the CHEXIAO_RUKU_AUDIT list and
     * index 1 the CHEXIAO_CHUKU_AUDIT list, which Click_ib_right relies on.
     */
    List<String> mTitleDataList = new ArrayList<>();
    List<Fragment> mFragmentList = new ArrayList<>();

    @AfterViews
    void initView() {
        ib_right2.setVisibility(View.GONE);
        initTitle("审核记录");
        // Must stay registered while the lists are shown, since the audit and void requests are
        // sent only from onEventMainThread. It is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        setView_pager();
    }

    void setView_pager() {
        mTitleDataList.add("入库审核");
        mTitleDataList.add("出库审核");
        CommonFragment fragment4 = new CommonFragment_();
        fragment4.setType(CommonFragment.CHEXIAO_RUKU_AUDIT);
        CommonFragment fragment5 = new CommonFragment_();
        fragment5.setType(CommonFragment.CHEXIAO_CHUKU_AUDIT);
        mFragmentList.add(fragment4);
        mFragmentList.add(fragment5);
        MyCommonNavigatorAdapter commonNavigatorAdapter = new MyCommonNavigatorAdapter(mTitleDataList, mViewPager);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(commonNavigatorAdapter);
        commonNavigator.setAdjustMode(true);
        // The adapter serves the prebuilt fragments from mFragmentList, so the page count follows
        // that list's size, two here.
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
        magic_indicator.setNavigator(commonNavigator);
        // Links indicator and pager so that swiping pages moves the tab highlight.
        ViewPagerHelper.bind(magic_indicator, mViewPager);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent messageEvent) {
        // Tags not listed here are ignored. The message is forwarded unchanged as the request
        // body.
        if ("RuKuAdapter_Audit".equals(messageEvent.getTag()))//入库单的审核
            doAuditRuku(messageEvent.message);
        else if ("ChuKuAdapter_Audit".equals(messageEvent.getTag()))//出库单的审核
            doAuditChuku(messageEvent.message);
        else if ("RuKuAdapter_ZuoFei".equals(messageEvent.getTag()))//入库单的作废
            doRuKuCancle(messageEvent.message);
        else if ("ChuKuAdapter_ZuoFei".equals(messageEvent.getTag()))//出库单的作废
            doChuKuCancle(messageEvent.message);
    }

    /**
     * Both audit methods call the same endpoint and differ only in request id, 6 here and 5 for
     * RUKU. That id is how onHttpRequestResult knows which follow-up tag to post.
     */
    private void doAuditChuku(Object object) {

        showProgressDialogIsCancelable("", false);
        httpRequest(this, "/movewarehouseShopcart/doAddMoveWareHouseCRkReceipt.do", object, 6);
    }

    private void doAuditRuku(Object object) {
        showProgressDialogIsCancelable("", false);
        httpRequest(this, "/movewarehouseShopcart/doAddMoveWareHouseCRkReceipt.do", object, 5);

    }

    /**
     * Voiding uses a separate endpoint for each kind, with request id 4 here and 3 for RUKU.
     */
    private void doChuKuCancle(Object object) {
        showProgressDialogIsCancelable("", false);
        httpRequest(this, "/movewarehouseShopcart/auditGysMoveWarehouseOutMain.do", object, 4);
    }

    private void doRuKuCancle(Object object) {
        showProgressDialogIsCancelable("", false);
        httpRequest(context, "/movewarehouseShopcart/auditGysMoveWarehouseInMain.do", object, 3);
    }

    @Click(R.id.ib_right)
    void Click_ib_right() {
        Intent intent = new Intent(this, SearchActivity_.class);
        // The pager has only pages 0 and 1, so one SearchType extra is always set.
        if (mViewPager.getCurrentItem() == 0)
            intent.putExtra("SearchType", "SearchType_FOR_CHEXIAO_AUDIT_RUKU");
        else if (mViewPager.getCurrentItem() == 1)
            intent.putExtra("SearchType", "SearchType_FOR_CHEXIAO_AUDIT_CHUKU");
        startActivity(intent);
    }

    @Click(R.id.iv_left)
    void Click_iv_left() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // A failed call gets only the base-class handling, with no toast and no follow-up event.
        // Audit and void of the same kind post the same tag, so a listener on that tag cannot tell
        // which action finished.
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId == 6) {
                ToastManager.showShortCenterSuccessText(context, "审核成功!");
                EventBus.getDefault().post(new MessageEvent("ChuKuDetailAclvity_Audit", 1, 200));
            } else if (requestId == 4) {
                ToastManager.showShortCenterSuccessText(context, "作废成功!");
                EventBus.getDefault().post(new MessageEvent("ChuKuDetailAclvity_Audit", 1, 200));
            } else if (requestId == 3) {
                ToastManager.showShortCenterSuccessText(context, "作废成功!");
                EventBus.getDefault().post(new MessageEvent("RuKuDetailAclvity_Audit", 1, 200));
            } else if (requestId == 5) {
                ToastManager.showShortCenterSuccessText(context, "审核成功!");
                EventBus.getDefault().post(new MessageEvent("RuKuDetailAclvity_Audit", 1, 200));
            }
        }
    }
}
