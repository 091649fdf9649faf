/*
 * Hosts the detail screen for a single-item or combination promotion. The launching intent's
 * extras choose one of three fragments for fl_content, passing each the promotion id. On start,
 * and whenever an EventBus event tagged with this class name and code 1 arrives, the activity
 * requests the cart amount as request 125. The cart button starts hidden.
 */
package com.pelretec.manager.YSActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.pelretec.manager.R;
import com.pelretec.manager.YSFragment.FixedGroupGiftUnFixedFragment;
import com.pelretec.manager.YSFragment.FreeGroupGiftUnFixedFragment;
import com.pelretec.manager.YSFragment.SingleSaleDetailFragment;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.ShoppingCartMoney;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 单品优惠 - 优惠列表 - 优惠组合（可领取赠品、可领赠品不可领取）
 */
@EActivity(R.layout.act_groupsalesdetails)
public class GroupSalesDetailsActivity extends MyBaseActivity {

    @ViewById(R.id.ib_right2)
    ImageButton ib_right2;
    @ViewById(R.id.fl_content)
    FrameLayout fl_content;

    /**
     * These three fields come from the launching intent extras and are read once in initPage.
     */
    private long promotion_id;
    private boolean is_fixed;
    private boolean is_dpcx;
    private SingleSaleDetailFragment singleSaleDetailFragment;
    private FixedGroupGiftUnFixedFragment fixedGroupGiftUnFixedFragment;
    private FreeGroupGiftUnFixedFragment freeGroupGiftUnFixedFragment;

    @AfterViews
    void initPage() {
        EventBus.getDefault().register(this);
        // Hidden at start; the click handler below opens the shopping cart only if the button is
        // made visible.
        ib_right2.setVisibility(View.GONE);
        ib_right2.setImageResource(R.mipmap.ic_gouwuche);
        // The screen must be started with extras. A missing key reads as 0 or false, so an intent
        // without the flags gets the free-combination fragment.
        Bundle extras = getIntent().getExtras();
        promotion_id = extras.getLong("promotion_id");
        is_fixed = extras.getBoolean("is_fixed");
        is_dpcx = extras.getBoolean("is_dpcx");
        if (is_dpcx)
            initTitle("优惠单品");
        else
            initTitle("优惠组合");
        loadShoppingCartNum();
        initView();
    }

    private void initView() {
        // If the container already holds a fragment, for example one restored after the activity
        // was recreated, nothing is added. This avoids stacking a second fragment, and the
        // fragment fields then stay null.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) != null) {
            return;
        }
        // is_dpcx takes precedence over is_fixed. is_dpcx=true shows the single-item fragment
        // whatever is_fixed says; false/true gives the fixed combination; false/false gives the
        // free combination.
        if (is_dpcx) {
            singleSaleDetailFragment = SingleSaleDetailFragment.newInstance(promotion_id);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, singleSaleDetailFragment).commit();
        } else {
            if (is_fixed) { //固定搭配可领取赠品
                fixedGroupGiftUnFixedFragment = FixedGroupGiftUnFixedFragment.newInstance(promotion_id);
                getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fixedGroupGiftUnFixedFragment).commit();
            } else {//自由搭配
                freeGroupGiftUnFixedFragment = FreeGroupGiftUnFixedFragment.newInstance(promotion_id);
                getSupportFragmentManager().beginTransaction().add(R.id.fl_content, freeGroupGiftUnFixedFragment).commit();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        if ("GroupSalesDetailsActivity".equals(event.getTag())) {
            if (event.getCode() == 1) {
                loadShoppingCartNum();
            }
        }
    }

    @Click(R.id.ib_right2)
    void Click_ib_right() {

        startActivity(new Intent(GroupSalesDetailsActivity.this, ShoppingCartActivity_.class));
    }

    /**
     * 加载购物车金额
     */
    private void loadShoppingCartNum() {
        Map<String, Object> map = new HashMap<>();
        // buyer_id is put with a null value rather than left out.
        map.put("buyer_id", null);
        httpRequest(this, "/v1/shopcart/getShopCartAmount.do", map, 125);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId == 125) {
                ShoppingCartMoney shoppingCartMoney = gson.fromJson(gson.toJson(response.getData()), new TypeToken<ShoppingCartMoney>() {
                }.getType());
                // The amount is turned into text by string concatenation before it is handed on.
                showShoppingCartMoney(shoppingCartMoney.getShopcart_amount() + "");
            }
        }
    }

    private void showShoppingCartMoney(String shopcart_amount) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initPage, so the bus stops delivering events after
        // destruction.
        EventBus.getDefault().unregister(this);
    }
}
