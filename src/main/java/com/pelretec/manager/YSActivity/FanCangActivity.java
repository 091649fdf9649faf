/*
 * Shows a paged, searchable list of stock goods for the move-warehouse id stored in shared
 * preferences, and keeps a cart count badge up to date. Pull-to-refresh and load-more set
 * req_pager and send list request 152, and onHttpRequestResult routes each reply by its request
 * id. response152 merges the page into goodsInfoList, which the RecyclerView adapter renders, and
 * then sends cart request 190, whose reply sets the tv_right badge. EventBus events and each list
 * reply reload the cart. The search text is captured in search() and only takes effect on the
 * refresh it triggers.
 */
package com.pelretec.manager.YSActivity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.bean.ResponsePagerBean;
import com.infrastructure.utils.InputMethodUtil;
import com.infrastructure.utils.SharePrefUtil;
import com.pelretec.manager.R;
import com.pelretec.manager.YSPopwindow.FilterFanCangPopWindow;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhapplication.Constants;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.CangWeiStock;
import com.pelretec.manager.dhbean.responsebean.JieHuoDanBean;
import com.pelretec.manager.dhbean.responsebean.KuCun;
import com.pelretec.manager.dhutils.DHUtils;
import com.pelretec.manager.dhutils.ImageLoader;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 搜索 - 搜索页
 */
@EActivity(R.layout.view_search_recyleview)
public class FanCangActivity extends MyBaseActivity implements OnLoadMoreListener, OnRefreshListener {

    @ViewById(R.id.tv_hint_search)
    TextView tv_hint_search;
    @ViewById(R.id.iv_close)
    ImageView iv_close;
    @ViewById(R.id.iv_right)
    ImageView iv_right;
    @ViewById(R.id.ed_search)
    EditText ed_search;
    @ViewById(R.id.swipe_target)    //商品列表
    RecyclerView swipe_target;
    @ViewById(R.id.ll_no_order)     //暂无商品布局
    LinearLayout ll_no_order;

    @ViewById(R.id.ll_search)
    LinearLayout ll_search;
    @ViewById(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Holds the last list reply; response152 replaces it on every successful page.
     */
    CangWeiStock cangWeiStock;
    /**
     * Backing list shared with the adapter, which is created in initView. It is mutated in place,
     * so the adapter never needs a new list.
     */
    List<KuCun> goodsInfoList = new ArrayList<>();
    /**
     * Page number sent in the next or current list request: 1 on refresh, raised by load-more,
     * lowered again when a page comes back empty.
     */
    private int req_pager = 1;
    /**
     * Last page whose reply arrived successfully. A failed request restores req_pager from it.
     */
    private int loaded_pager = 0;
    /**
     * Read once, when the activity object is created, so a later change to the stored id does not
     * affect this screen. A missing value gives 0.
     */
    long mwId = SharePrefUtil.getLong(context, Constants.SP_mwId, 0);
    String searchContent;

    @AfterViews
    void initView() {
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(R.mipmap.iv_fancang);
        tv_hint_search.setHint("请输入商品名称名称");
        ed_search.setHint("请输入商品名称名称");
        EventBus.getDefault().register(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);

        ed_search.getViewTreeObserver().addOnGlobalLayoutListener(viewTreeObserver);
        ed_search.setOnKeyListener(onKey);

        // Starts the first load: autoRefresh triggers onRefresh, which requests page 1. The
        // adapter is attached afterwards in this same method, before any reply can arrive.
        smartRefreshLayout.autoRefresh();

        swipe_target.setLayoutManager(new WrapContentLinearLayoutManager(context));
        swipe_target.setAdapter(new CommonAdapter<KuCun>(context, R.layout.item_kucungoods, goodsInfoList) {
            @Override
            protected void convert(ViewHolder holder, final KuCun goodsInfo, int i) {
                holder.setText(R.id.goods_name, goodsInfo.getGoodsName());
                holder.setText(R.id.goods_stock, "库存数量:" + goodsInfo.getStockCountType());  //跟进单位类型，显示各个单位
                ImageView imageView = (ImageView) holder.getView(R.id.iv_goods_img);
                ImageLoader.load(context, goodsInfo.getGoodsImageUrl(), imageView);
                final TextView tv_detail = (TextView) holder.getView(R.id.tv_detail);
                tv_detail.setBackground(context.getResources().getDrawable(R.drawable.button_blue_4dp));
                tv_detail.setAlpha(Float.parseFloat("1"));
                tv_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FilterFanCangPopWindow window = new FilterFanCangPopWindow(FanCangActivity.this, goodsInfo);
                        // The popup is anchored to the top search bar rather than to the tapped
                        // row.
                        window.showAsDropDown(findViewById(R.id.ll_top_search), 5, 0, 0);
                    }
                });
                // Rows are recycled, so both branches set the alpha and the listener. A reused row
                // must not keep the previous item's enabled state. A stock count of 0 or less dims
                // the button to 0.35 and removes its click handler.
                if (goodsInfo.getStockCount() > 0) {
                    tv_detail.setBackground(context.getResources().getDrawable(R.drawable.button_blue_4dp));
                    tv_detail.setAlpha(Float.parseFloat("1"));
                    tv_detail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FilterFanCangPopWindow window = new FilterFanCangPopWindow(FanCangActivity.this, goodsInfo);
                            window.showAsDropDown(findViewById(R.id.ll_top_search), 5, 0, 0);
                        }
                    });

                } else {
                    tv_detail.setBackground(context.getResources().getDrawable(R.drawable.button_blue_4dp));
                    tv_detail.setAlpha(Float.parseFloat("0.35"));
                    tv_detail.setOnClickListener(null);
                }
            }
        });
    }

    @Click(R.id.ib_right)   //解货单 - 解货车
    void Click_ib_right() {
        // The "BACK" type extra matches the shopcart_flag that loadCartData sends, so the opened
        // screen works on the same cart.
        Intent intent = new Intent(context, JieHuoDanActivity_.class);
        intent.putExtra("type", "BACK");
        startActivity(intent);
    }

    @Click(R.id.iv_left)    //返回
    void Click_iv_left() {
        finish();
    }

    private void loadCartData() {
        Map<String, Object> map = new HashMap<>();
        map.put("shopcart_flag", "BACK");
        map.put("mwId", mwId);
        // Request id 190 sends the reply to response190, which updates the badge.
        httpRequest(this, "/movewarehouseShopcart/quaryMoveWarehouseShopCartList.do", map, 190);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        // Reloads the cart count either for an event tagged with this class name and code 1, or
        // for a submit-success event with any code.
        if ("FanCangActivity".equals(event.getTag())) {
            if (event.getCode() == 1) {
                loadCartData();
            }
        } else if ("submit_jie_fan_success".equals(event.getTag())) {
            loadCartData();
        }
    }

    @AfterTextChange(R.id.ed_search)
    void afterTextChanged_edPhone(Editable editable, TextView textView) {
        // Whitespace-only input counts as empty, so the clear icon stays hidden for "  ".
        if (textView.getText().toString().trim().length() > 0) {
            iv_close.setVisibility(View.VISIBLE);
        } else {
            iv_close.setVisibility(View.INVISIBLE);
        }

    }

    private void search() {
        // Only stored here; loadGoodsListFilter reads it on the refresh below, which also resets
        // paging to page 1.
        searchContent = ed_search.getText().toString().trim();
        InputMethodUtil.hiddenInputMethod(context, ed_search);
        smartRefreshLayout.autoRefresh();
    }

    @Click(R.id.iv_close)
    void Click_iv_close() {
        ed_search.setText("");
        // Null, not "", so the next request omits findName entirely.
        searchContent = null;
        ll_search.setVisibility(View.VISIBLE);

        smartRefreshLayout.autoRefresh();
    }

    /**
     * Detects the soft keyboard by comparing the root view height with the bottom of the visible
     * frame. For example, a root height of 1920 and a visible bottom of 1200 give 720, so the
     * keyboard counts as open and ll_search is hidden. With the keyboard closed, ll_search shows
     * only while the box is empty.
     */
    ViewTreeObserver.OnGlobalLayoutListener viewTreeObserver = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int screenHeight = getWindow().getDecorView().getRootView().getHeight();
            int heightDifference = screenHeight - r.bottom;

            String edSearch = ed_search.getText().toString().trim();
            if (heightDifference > 0) {//软键盘弹出
                ll_search.setVisibility(View.GONE);
            } else {//软键盘关闭
                if (DHUtils.is_empty(edSearch)) {//搜索框没有输入内容时
                    ll_search.setVisibility(View.VISIBLE);
                } else {
                    ll_search.setVisibility(View.GONE);
                }
            }

        }
    };

    @Click(R.id.ll_search)
    void Click_ll_search() {
        ed_search.setText("");
        // Clearing first means the hint overlay and the typed query do not both appear when the
        // keyboard opens.
        InputMethodUtil.openKeybord(ed_search, FanCangActivity.this);
    }

    @Override
    protected void complete_enter() {
        super.complete_enter();
        search();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it the bus would keep a reference to
        // the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private void loadGoodsListFilter() {

        Map<String, Object> map = new HashMap<>();
        map.put("mwId", mwId);
        // An empty or null query sends no findName key, so all goods are requested.
        if (searchContent != null && !"".equals(searchContent)) {
            map.put("findName", searchContent);
        }
        // The page number goes as text; req_pager 3 is sent as "3".
        map.put("pager", new ResponsePagerBean("20", "", req_pager + "", ""));
        httpRequest(this, "/movewarehouseShopcart/searchGoodsByMoveWarehouse.do", map, 152);
    }

    private void response152(ResponseBean response) {
        // Every list reply, on refresh or load-more, also refreshes the cart badge.
        loadCartData();

        cangWeiStock = gson.fromJson(gson.toJson(response.getData()), new TypeToken<CangWeiStock>() {
        }.getType());
        // Page 1 replaces the list and later pages append. A refresh reply after scrolling
        // therefore drops the old pages.
        if (req_pager == 1) {
            goodsInfoList.clear();
        }
        // Rows with zero or negative stock are skipped, so a page can add fewer rows than the
        // server returned.
        for (KuCun goodsInfo : cangWeiStock.getGysMoveWarehouseStockInfos()) { //展示正常商品 数量大于0
            if (goodsInfo.getStockCount() > 0) {
                goodsInfoList.add(goodsInfo);
            }
        }
        //本页没有数据时视为没有更多
        if (cangWeiStock.getGysMoveWarehouseStockInfos().size() == 0) {
            // Example: pages 1 to 3 are loaded, load-more asks for 4 and gets no rows, so
            // req_pager drops back to 3. The check uses the raw reply, not the filtered rows, so a
            // page whose rows are all out of stock does not end paging.
            req_pager--;
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        loaded_pager = req_pager;

        // The empty view follows the filtered list, so it also shows when every returned item had
        // no stock.
        if (goodsInfoList.size() == 0) {
            ll_no_order.setVisibility(View.VISIBLE);
        } else {
            ll_no_order.setVisibility(View.GONE);
        }

        DHUtils.recycleViewRestore(smartRefreshLayout, true);
        swipe_target.getAdapter().notifyDataSetChanged();
    }

    private void response190(ResponseBean response) {
        JieHuoDanBean jieHuoDanBean = gson.fromJson(gson.toJson(response.getData()), new TypeToken<JieHuoDanBean>() {
        }.getType());
        TextView tv_right = (TextView) findViewById(R.id.tv_right);
        // A count of 0 hides the badge; otherwise it reads, for example, "5种".
        if(jieHuoDanBean.getTotal_goods_count() == 0){
            tv_right.setVisibility(View.GONE);
        }else{
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText(jieHuoDanBean.getTotal_goods_count()+"种");
        }

    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // Only "SUCCESS" and "FAIL" are handled. Any other status leaves paging and the views
        // unchanged.
        if ("SUCCESS".equals(response.getCallStatus())) {
            switch (requestId) {
                case 152:
                    response152(response);
                    break;
                case 190:
                    response190(response);
                    break;
            }
        } else if ("FAIL".equals(response.getCallStatus())) {
            // Only a failed list request is handled. A failed cart request leaves the badge as it
            // was.
            switch (requestId) {
                case 152:
                    // A failed list request goes back to the last page that loaded, so the next
                    // load-more asks for the page after the rows still shown.
                    req_pager = loaded_pager;
                    DHUtils.recycleViewRestore(smartRefreshLayout, false);
                    break;
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // From page 2, the next request asks for page 3. response152 or the failure branch
        // corrects the value afterwards.
        req_pager++;
        loadGoodsListFilter();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets paging; response152 then clears the list because req_pager is 1.
        req_pager = 1;
        loadGoodsListFilter();
    }


}
