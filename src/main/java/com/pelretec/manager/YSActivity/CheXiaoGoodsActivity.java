package com.pelretec.manager.YSActivity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.InputMethodUtil;
import com.infrastructure.utils.SharePrefUtil;
import com.pelretec.manager.R;
import com.pelretec.manager.YSAdapter.MyCommonNavigatorAdapter;
import com.pelretec.manager.YSFragment.CommonFragment;
import com.pelretec.manager.YSFragment.CommonFragment_;
import com.pelretec.manager.YSFragment.PromotionListFragment;
import com.pelretec.manager.YSFragment.PromotionListFragment_;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhapplication.Constants;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.ShoppingCartMoney;
import com.pelretec.manager.dhutils.DHUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Shows a two-tab screen, a goods list and a promotion list, under a shared search bar and a
 * cart-amount badge. initView registers with EventBus, wires the search box and builds the pager.
 * Search text goes out to subscribers as a MessageEvent. Promotion events from adapters start
 * update requests 110 or 109, and a successful reply opens the details screen with the saved
 * bundle. Request 125 fetches the cart amount shown in tv_right: it is sent on every resume and
 * again when the filter popup posts code 1. onDestroy resets shared-preference flags and
 * unregisters from EventBus.
 */
@EActivity(R.layout.chexiao_goodslist)
public class CheXiaoGoodsActivity extends MyBaseActivity {

    /**
     * Fields marked ViewById are injected by the generated subclass before the AfterViews method
     * runs, so they are still null in field initializers.
     */
    @ViewById(R.id.view_pager)
    ViewPager mViewPager;
    @ViewById(R.id.magic_indicator)
    MagicIndicator magic_indicator;

    /**
     * These two lists stay index-aligned: tab i shows mTitleDataList.get(i) and pages to
     * mFragmentList.get(i).
     */
    List<String> mTitleDataList = new ArrayList<>();
    List<Fragment> mFragmentList = new ArrayList<>();

    @ViewById(R.id.ll_no_order)
    LinearLayout ll_no_order;
    @ViewById(R.id.ed_search)
    EditText ed_search;
    @ViewById(R.id.iv_close)
    ImageView iv_close;
    @ViewById(R.id.ll_search)
    LinearLayout ll_search;
    @ViewById(R.id.iv_right)
    ImageView iv_right;
    @ViewById(R.id.tv_hint_search)
    TextView tv_hint_search;
    /**
     * Holds the bundle from the latest promotion event so the later reply to request 109 or 110
     * can forward it. If a second event arrives before the first reply, the second bundle is the
     * one forwarded.
     */
    Bundle bundle;

    @AfterViews
    void initView() {
        // This registration is paired with the unregister in onDestroy; without it
        // onEventMainThread would never be called.
        EventBus.getDefault().register(this);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(R.mipmap.ic_gouwuche);

        tv_hint_search.setHint("请输入商品名称");
        ed_search.setHint("请输入商品名称");
        // The layout listener detects the keyboard appearing or hiding and toggles the ll_search
        // placeholder to match.
        ed_search.getViewTreeObserver().addOnGlobalLayoutListener(viewTreeObserver);
        ed_search.setOnKeyListener(onKey);

        setView_pager();
    }

    @Override
    public void onResume() {
        // The cart amount is re-fetched each time the screen returns to the foreground, for
        // example after coming back from the cart screen opened by Click_ib_right.
        super.onResume();
        //初始化购物车
        getShopCar();

    }

    /**
     * Builds both tabs once; calling it again would append duplicate titles and fragments.
     */
    void setView_pager() {
        mTitleDataList.add("商品列表");
        mTitleDataList.add("促销列表");
        CommonFragment fragment1 = new CommonFragment_();
        // The type switches the shared CommonFragment into this screen's goods-list mode.
        fragment1.setType(CommonFragment.CHEXIAO_GOODLIST);
        PromotionListFragment fragment2 = new PromotionListFragment_();

        mFragmentList.add(fragment1);
        mFragmentList.add(fragment2);

        MyCommonNavigatorAdapter myCommonNavigatorAdapter = new MyCommonNavigatorAdapter(mTitleDataList, mViewPager);

        //自定义viewpager指示器
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(myCommonNavigatorAdapter);
        // Adjust mode spreads the titles across the indicator width instead of scrolling them.
        commonNavigator.setAdjustMode(true);

        // Returns the prebuilt fragment instances, so the page count is always 2.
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
        // bind forwards the pager's scrolling and selection to the indicator; tab clicks reach the
        // pager through the adapter, which was given mViewPager.
        ViewPagerHelper.bind(magic_indicator, mViewPager);

    }

    /**
     * Runs on the main thread because every branch touches views, dialogs or activity state. Only
     * the filter popup tag with code 1 and the two promotion-adapter tags are handled; any other
     * tag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        if ("FilterCheXiaoPopWindow".equals(event.getTag())) {
            if (event.getCode() == 1) {
                //刷新购物车
                getShopCar();
            }
        } else if ("SingleSalesAdapter".equals(event.tag)) {
            bundle = (Bundle) event.getMessage();
            //单品促销
            Map<String, Object> map = new HashMap<>();
            // Both promotion requests send the bundle's promotion_id and a fixed promotionQit of
            // 1.
            map.put("promotionId", bundle.getLong("promotion_id"));
            map.put("promotionQit", 1);
            showProgressDialogIsCancelable("", false);
            httpRequest(context, "/v1/promotion/dpPromotionDetailUpdate.do", map, 110);
        } else if ("GroupSalesAdapter".equals(event.tag)) {
            bundle = (Bundle) event.getMessage();
            boolean is_fixed = bundle.getBoolean("is_fixed");
            // Fixed combinations send only the id and promotionQit. Free selection also sends an
            // empty promotionGoodsVOList. Both use the same endpoint and request id 109, so their
            // replies are handled identically.
            if (is_fixed) {
                //组合促销
                Map<String, Object> map = new HashMap<>();
                map.put("promotionId", bundle.getLong("promotion_id"));
                map.put("promotionQit", 1);
                showProgressDialogIsCancelable("", false);
                httpRequest(context, "/v1/promotion/zhPromotionDetailUpdate.do", map, 109);
            } else {
                //自由选品
                Map<String, Object> map = new HashMap<>();
                map.put("promotionId", bundle.getLong("promotion_id"));
                map.put("promotionQit", 1);
                map.put("promotionGoodsVOList", new ArrayList<>());
                showProgressDialogIsCancelable("", false);
                httpRequest(context, "/v1/promotion/zhPromotionDetailUpdate.do", map, 109);
            }

        }
    }

    private void getShopCar() {
        Map<String, Object> map = new HashMap<>();
        map.put("buyer_id", null);
        // Request id 125 routes the reply to the cart-amount branch of onHttpRequestResult.
        httpRequest(this, "/v1/shopcart/getShopCartAmount.do", map, 125);

    }

    @AfterTextChange(R.id.ed_search)
    void afterTextChanged_edPhone(Editable text, TextView phone) {
        // The check uses trimmed text, so input of only spaces keeps the close icon hidden.
        if (phone.getText().toString().trim().length() > 0) {
            iv_close.setVisibility(View.VISIBLE);
        } else {
            iv_close.setVisibility(View.INVISIBLE);
        }
    }

    private void search() {
        String searchContent = ed_search.getText().toString().trim();
        EventBus.getDefault().post(new MessageEvent("CheXiaoGoodsActivity_Search", searchContent, 1));
        InputMethodUtil.hiddenInputMethod(context, ed_search);
    }

    @Click(R.id.iv_close)
    void Click_iv_close() {
        // Clearing and then calling search() posts an empty query, letting subscribers drop the
        // previous filter.
        ed_search.setText("");
        ll_search.setVisibility(View.VISIBLE);
        search();
    }

    @Click(R.id.ll_search)
    void Click_ll_search() {
        // After the keyboard opens, the layout listener sees a positive height difference and
        // hides ll_search.
        ed_search.setText("");
        InputMethodUtil.openKeybord(ed_search, this);
    }

    @Override
    protected void complete_enter() {
        // Overrides a MyBaseActivity hook so that it also runs the search.
        super.complete_enter();
        search();
    }

    @Override
    protected void onHttpRequestResult(ResponseBean responseBean, int requstID) {
        super.onHttpRequestResult(responseBean, requstID);
        // Only SUCCESS replies are handled here; any other status goes only to the base class.
        if ("SUCCESS".equals(responseBean.getCallStatus())) {
            if (requstID == 125) {
                // getData is re-serialized to JSON and parsed again to turn the generic payload
                // into a ShoppingCartMoney.
                ShoppingCartMoney shoppingCartMoney = gson.fromJson(gson.toJson(responseBean.getData()), new TypeToken<ShoppingCartMoney>() {
                }.getType());
                TextView textView = (TextView) findViewById(R.id.tv_right);
                // A null amount or a zero amount (for example 0.00) hides the badge.
                if (shoppingCartMoney.getShopcart_amount() == null
                        || shoppingCartMoney.getShopcart_amount().compareTo(BigDecimal.ZERO) == 0) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                    // Above 10000 the amount is shown in units of ten thousand. For example,
                    // 12345.678 truncates to 12345.67, which exceeds 10000, so 1.2345678 is
                    // formatted as "¥1.23万". An amount of exactly 10000 is not greater and prints
                    // "¥10000.00". An amount of 9876.549 is truncated to "¥9876.54".
                    if (shoppingCartMoney.getShopcart_amount().setScale(2,
                            BigDecimal.ROUND_DOWN).compareTo(new BigDecimal(10000)) > 0) {
                        textView.setText("¥" + new DecimalFormat(".00").format(Double.parseDouble("" + shoppingCartMoney.getShopcart_amount()) / 10000) + "万");
                    } else {
                        textView.setText("¥" + shoppingCartMoney.getShopcart_amount().setScale(2,
                                BigDecimal.ROUND_DOWN));
                    }
                }
            } else if (requstID == 110 || requstID == 109) {
                // Both promotion replies open the same details screen with the bundle saved by the
                // event handler.
                Intent intent = new Intent(context, GroupSalesDetailsActivity_.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    @Click(R.id.ib_right)
    void Click_ib_right() {
        startActivity(new Intent(this, ShoppingCartActivity_.class));
    }

    @Click(R.id.iv_left)
    void Click_iv_left() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the car-sales and buyer preferences when the screen is destroyed.
        SharePrefUtil.saveString(context, Constants.SP_is_dkxd, "N");
        SharePrefUtil.saveString(context, Constants.SP_isCarSales, "N");
        SharePrefUtil.saveString(context, Constants.SP_BUYER_ID, null);

        EventBus.getDefault().unregister(this);
    }

    /**
     * 实现监听屏幕内容变化的监听器
     */

    ViewTreeObserver.OnGlobalLayoutListener viewTreeObserver = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Called on every layout pass of the search box's tree, including when the keyboard
            // resizes the window.
            Rect r = new Rect();
            //获取当前界面可视部分
            CheXiaoGoodsActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int screenHeight = CheXiaoGoodsActivity.this.getWindow().getDecorView().getRootView().getHeight();
            //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
            int heightDifference = screenHeight - r.bottom;
            String edSearch = ed_search.getText().toString().trim();
            // For example, with a root height of 1920 and a visible bottom of 1100 the difference
            // is 820, so the keyboard is treated as open and ll_search is hidden. With the
            // keyboard closed, the placeholder returns only if the box is empty, so a typed query
            // stays visible.
            if (heightDifference > 0) {
                ll_search.setVisibility(View.GONE);
            } else if (DHUtils.is_empty(edSearch)) {
                ll_search.setVisibility(View.VISIBLE);
            } else {
                ll_search.setVisibility(View.GONE);
            }
        }
    };


}
