/*
 * Shows a borrowing screen: it loads a warehouse list and the borrow cart count over HTTP, lets
 * the user pick a warehouse, and hosts two goods-list tabs in a ViewPager. Replies are routed by
 * request code, 160 for warehouses and 190 for the cart. The chosen warehouse id is kept in the
 * static stockId and posted on EventBus with tag "JieHuoActivity_Load", and search text with
 * "JieHuoActivity_Search". Incoming "JieHuoActivity" and "submit_jie_fan_success" events refresh
 * the cart count. A layout listener shows or hides a search hint overlay as the soft keyboard
 * opens and closes.
 */
package com.pelretec.manager.YSActivity;

import android.content.Intent;
import android.graphics.Rect;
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

import cn.qqtheme.framework.picker.OptionPicker;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.InputMethodUtil;
import com.infrastructure.utils.SharePrefUtil;
import com.pelretec.manager.R;
import com.pelretec.manager.YSAdapter.MyCommonNavigatorAdapter;
import com.pelretec.manager.YSFragment.CommonFragment;
import com.pelretec.manager.YSFragment.CommonFragment_;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhapplication.Constants;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.JieHuoDanBean;
import com.pelretec.manager.dhbean.responsebean.MainHouseBean;
import com.pelretec.manager.dhutils.DHUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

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
 * 借货
 */
@EActivity(R.layout.act_jiehuo)
public class JieHuoActivity extends MyBaseActivity {

    // 库房
    @ViewById(R.id.tv_cangku_name)
    TextView tv_cangku_name;

    @ViewById(R.id.magic_indicator)
    MagicIndicator magic_indicator;

    @ViewById(R.id.view_pager)
    ViewPager mViewPager;

    /*
        title
     */
    List<String> mTitleDataList = new ArrayList<>();

    /*
        viewpager
     */
    List<Fragment> mFragmentList = new ArrayList<>();

    /*
        库房列表
     */
    List<MainHouseBean> mainHouseBeans = new ArrayList<>();

    // 共享参数
    long mwId = SharePrefUtil.getLong(context, Constants.SP_mwId, 0);

    // 库房 ID
    public static long stockId;

    // 搜索
    @ViewById(R.id.ed_search)
    EditText ed_search;
    @ViewById(R.id.tv_hint_search)
    TextView tv_hint_search;
    @ViewById(R.id.iv_close)
    ImageView iv_close;
    @ViewById(R.id.ll_search)
    LinearLayout ll_search;


    @ViewById(R.id.iv_right)
    ImageView iv_right;

    @Click(R.id.ib_right)
    void Click_ib_right() {
        // Opens the borrow-order screen; the "type" value "BORROW" matches the shopcart_flag sent
        // in loadCartData.
        Intent intent = new Intent(JieHuoActivity.this, JieHuoDanActivity_.class);
        intent.putExtra("type", "BORROW");
        startActivity(intent);
    }

    @Click(R.id.iv_left)
    void Click_iv_left() {
        this.finish();
    }

    /**
     * Picker position of the current warehouse; it starts at 0 so response160 shows the first
     * warehouse, and it is passed to the picker so it opens on the last choice.
     */
    int selectIndex = 0;
    /**
     * Holds warehouse names in the same order as mainHouseBeans, so one picked index addresses
     * both lists.
     */
    ArrayList<String> stringsHouseName = new ArrayList<>();
    @Click(R.id.tv_cangku_name)
    void Click_tv_cangku_name() {
        DHUtils.createOptionPicker(JieHuoActivity.this,stringsHouseName,selectIndex, new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int i, String s) {
                // The picker index is used directly on mainHouseBeans, which relies on that shared
                // order.
                selectIndex = i;
                tv_cangku_name.setText(mainHouseBeans.get(i).getWarehouse_name());
                stockId = mainHouseBeans.get(i).getId();
                // Same event as at the end of response160, so listeners reload for the newly
                // picked warehouse id.
                EventBus.getDefault().post(new MessageEvent("JieHuoActivity_Load", stockId, 1));
            }
        }).show();
    }


    @AfterViews
    void initView() {
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(R.mipmap.iv_jiehuo);
        tv_hint_search.setHint("请输入商品名称");
        ed_search.setHint("请输入商品名称");

        // Registered here and unregistered in onDestroy; events posted before initView runs are
        // not received.
        EventBus.getDefault().register(this);


        ed_search.getViewTreeObserver().addOnGlobalLayoutListener(viewTreeObserver);
        ed_search.setOnKeyListener(onKey);

        // Both requests start together; their replies can arrive in either order and are told
        // apart by the codes 160 and 190.
        getCKInfo();
        loadCartData();

        setView_pager();
    }

    void setView_pager() {
        // Titles and fragments are added in matching order, so position 0 is the default list and
        // position 1 the frequently borrowed list.
        mTitleDataList.add("默认");
        mTitleDataList.add("常借商品");

        CommonFragment tab1 = new CommonFragment_();
        tab1.setType(CommonFragment.JIEHUO_GOODLIST_DEFAULT);
        CommonFragment tab2 = new CommonFragment_();
        tab2.setType(CommonFragment.JIEHUO_GOODLIST_CHANGJIE);

        mFragmentList.add(tab1);
        mFragmentList.add(tab2);


        MyCommonNavigatorAdapter myCommonNavigatorAdapter = new MyCommonNavigatorAdapter(mTitleDataList, mViewPager);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(myCommonNavigatorAdapter);
        // Adjust mode spreads the two titles across the indicator width.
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
        magic_indicator.setNavigator(commonNavigator);
        // Binds the indicator to the pager so swiping pages moves the tab highlight.
        ViewPagerHelper.bind(magic_indicator, mViewPager);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent messageEvent) {
        if ("JieHuoActivity".equals(messageEvent.getTag())) {
            // For this tag only code 1 reloads, whereas a "submit_jie_fan_success" event reloads
            // whatever its code.
            if (messageEvent.getCode() == 1) {
                loadCartData();
            }
        }else if("submit_jie_fan_success".equals(messageEvent.getTag())){
            loadCartData();
        }

    }

    /*
      输入完成更改按键的样式
   */
    @AfterTextChange(R.id.ed_search)
    void afterTextChanged_edPhone(Editable editable, TextView textView) {
        String mobile = textView.getText().toString().trim();
        // Text is trimmed, so a field holding only spaces keeps the clear button hidden.
        if (mobile.length() > 0) {
            iv_close.setVisibility(View.VISIBLE);
        } else {
            iv_close.setVisibility(View.INVISIBLE);
        }
    }

    /*
        搜索
     */
    private void search() {
        String searchName = ed_search.getText().toString().trim();
        // Posts the trimmed text even when it is empty, as happens after Click_iv_close clears the
        // field.
        EventBus.getDefault().post(new MessageEvent("JieHuoActivity_Search", searchName, 1));

        // 关闭软键盘
        InputMethodUtil.hiddenInputMethod(context, ed_search);
    }

    @Click(R.id.iv_close)
    void Click_iv_close() {
        ed_search.setText("");
        // Shows the hint overlay again before searching with empty text.
        ll_search.setVisibility(View.VISIBLE);
        search();
    }

    @Click(R.id.ll_search)
    void Click_ll_search() {
        // Clearing first means the layout listener, once the keyboard closes, sees empty text and
        // shows the overlay again.
        ed_search.setText("");
        InputMethodUtil.openKeybord(ed_search, this); // 打开键盘
    }

    @Override
    protected void complete_enter() {
        super.complete_enter();
        search();
    }

    /*
       软键盘的监听
    */
    ViewTreeObserver.OnGlobalLayoutListener viewTreeObserver = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            //计算出可见屏幕的高度
            int displayHeight = 0;
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int screenHeight = getWindow().getDecorView().getRootView().getHeight();
            // The gap between the root view height and the bottom of the visible frame is taken as
            // the keyboard height; for a 1920 px root and a visible bottom of 1200, displayHeight
            // is 720, so the overlay hides, while with the keyboard closed the bottom is 1920 and
            // the value is 0.
            displayHeight = screenHeight - rect.bottom;
            String edit = ed_search.getText().toString().trim();
            if (displayHeight > 0) {
                ll_search.setVisibility(View.GONE);
            } else {
                // With the keyboard closed, the overlay returns only for empty text, so a typed
                // query stays visible in the field.
                if (DHUtils.is_empty(edit)) {
                    ll_search.setVisibility(View.VISIBLE);
                } else {
                    ll_search.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register in initView so the destroyed activity stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    // 获取购物车
    private void loadCartData() {
        Map<String, Object> map = new HashMap<>();
        map.put("shopcart_flag", "BORROW");
        // mwId was read from shared preferences when the field was initialised, defaulting to 0.
        map.put("mwId", mwId);
        httpRequest(this, "/movewarehouseShopcart/quaryMoveWarehouseShopCartList.do", map, 190);
    }

    // 获取库房信息
    private void getCKInfo() {
        // The user cannot dismiss this dialog while the warehouse list loads.
        showProgressDialogIsCancelable("", false);
        httpRequest(this, "/movewarehouseShopcart/getGysWarehouseList.do", new Object(), 160);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean responseBean, int requestType) {
        super.onHttpRequestResult(responseBean, requestType);
        // Replies whose status is not "SUCCESS", and unknown request codes, get only the base
        // class handling.
        if ("SUCCESS".equals(responseBean.getCallStatus())) {
            switch (requestType) {
                case 160:
                    response160(responseBean);
                    break;
                case 190:
                    response190(responseBean);
                    break;
            }
        }
    }

    /*
        获取借货单
     */
    private void response190(ResponseBean responseBean) {
        JieHuoDanBean jieHuoDanBean = gson.fromJson(gson.toJson(responseBean.getData())
                , new TypeToken<JieHuoDanBean>() {
                }.getType());
        TextView tv_right = (TextView) findViewById(R.id.tv_right);
        // A count of 0 hides the badge; a count of 3 shows "3种".
        if (jieHuoDanBean.getTotal_goods_count() == 0) {
            tv_right.setVisibility(View.GONE);
        } else {
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText(jieHuoDanBean.getTotal_goods_count() + "种");
        }
    }

    /*
        获取仓库信息
     */
    private void response160(ResponseBean responseBean) {
        mainHouseBeans = gson.fromJson(gson.toJson(responseBean.getData())
                , new TypeToken<List<MainHouseBean>>() {
                }.getType());
        // An empty list leaves the name, stockId and picker options unchanged and posts no load
        // event.
        if (mainHouseBeans.isEmpty()) {
            return;
        }
        // selectIndex is 0 on the first load, so the first warehouse becomes current.
        tv_cangku_name.setText(mainHouseBeans.get(selectIndex).getWarehouse_name());
        stockId = mainHouseBeans.get(selectIndex).getId();

        for (int i = 0;i<=mainHouseBeans.size()-1;i++){
            // Builds the picker options in the same order as mainHouseBeans.
            stringsHouseName.add(mainHouseBeans.get(i).getWarehouse_name());
        }



        // Tells listeners which warehouse to load once the list has arrived.
        EventBus.getDefault().post(new MessageEvent("JieHuoActivity_Load", stockId, 1));
    }

}
