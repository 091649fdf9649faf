/*
 * Shows the signed-in user's customers as a paged, pull-to-refresh list, with a search bar and a
 * header row of customer counts. Pull-down refresh and load-more both go through loadData, which
 * posts one request with id 140. onHttpRequestResult then merges each page into
 * manageClientInfoList, the list the adapter draws from. The page counters pager and loadedPager,
 * the status filter type and the committed search text edSearch are shared by these handlers. An
 * EventBus event, the close icon and a search each change that state and then trigger a fresh
 * refresh from page one.
 */
package com.pelretec.manager.YSFragment;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.bean.ResponsePagerBean;
import com.infrastructure.utils.InputMethodUtil;
import com.infrastructure.utils.SharePrefUtil;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.AddTuiHuoDanActivity_;
import com.pelretec.manager.YSActivity.CheXiaoGoodsActivity_;
import com.pelretec.manager.YSActivity.DkOrderActivity_;
import com.pelretec.manager.dhactivity.glactivity.AddClientActivity_;
import com.pelretec.manager.dhactivity.glactivity.ClientDetailsActicity_;
import com.pelretec.manager.dhapplication.Constants;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.ManageClientInfo;
import com.pelretec.manager.dhbean.responsebean.StateType;
import com.pelretec.manager.dhutils.DHUtils;
import com.pelretec.manager.dhutils.HiddenAnimUtils;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 客户管理
 */

@EFragment(R.layout.view_search_recyleview)
public class CustomerFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {
    @ViewById(R.id.ll_search_content)
    LinearLayout ll_search_content;
    @ViewById(R.id.ll_search)
    LinearLayout ll_search;
    @ViewById(R.id.tv_hint_search)
    TextView tv_hint_search;
    @ViewById(R.id.ed_search)
    EditText ed_search;
    @ViewById(R.id.iv_close)
    ImageView iv_close;
    @ViewById(R.id.swipe_target)
    RecyclerView swipe_target;
    @ViewById(R.id.iv_left)
    ImageView iv_left;
    @ViewById(R.id.iv_right)
    ImageView iv_right;
    @ViewById(R.id.iv_right2)
    ImageView iv_right2;
    @ViewById(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @ViewById(R.id.ll_no_order)
    LinearLayout ll_no_order;
    /**
     * Search text committed by search(); null or empty means no search is in force. It is read
     * only by the keyboard listener, to decide whether the search bar comes back.
     */
    private String edSearch;
    /**
     * Backing list for the adapter built in setAdapter, so it must be changed in place (clear and
     * addAll), never replaced, or the adapter would keep drawing the old list.
     */
    List<ManageClientInfo> manageClientInfoList = new ArrayList<>();
    /**
     * One-based number of the page being requested; reset to 1 by onRefresh and raised by
     * onLoadMore.
     */
    private int pager = 1;
    /**
     * Last page that loaded successfully, used to roll pager back after a failed request.
     */
    private int loadedPager = 0;

    /**
     * Status filter sent as buyer_status; the picker sets it to "ALL", "ON" or "OFF", and a
     * MessageEvent can replace it with a StateType name.
     */
    private String type = "ON";

    /**
     * Runs once the views are bound; autoRefresh fires onRefresh, which starts the first request.
     */
    @AfterViews
    void initView() {
        iv_right2.setVisibility(View.GONE);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(R.mipmap.white_add);
        iv_left.setImageResource(R.mipmap.ic_report);
        iv_left.setVisibility(View.GONE);
        tv_hint_search.setHint("请输入客户名称/客户电话");
        ed_search.setHint("输入客户名称/客户电话");
        // Paired with unregister in onDestroy; needed for onEventMainThread to receive status
        // changes.
        EventBus.getDefault().register(this);
        swipe_target.setLayoutManager(new WrapContentLinearLayoutManager(context));
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.autoRefresh();
        //测量键盘的收放状态
        ed_search.getViewTreeObserver().addOnGlobalLayoutListener(viewTreeObserver);
        ed_search.setOnKeyListener(onKey);
        setAdapter();

    }

    /**
     * Resets the car-sales flags and buyer id in shared preferences whenever the fragment comes
     * back into view, so values saved by the car-sales button last only until the user returns
     * here. It also drops the committed search.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharePrefUtil.saveString(context, Constants.SP_isCarSales, "N");
        SharePrefUtil.saveString(context, Constants.SP_is_dkxd, "N");
        SharePrefUtil.saveString(context, Constants.SP_BUYER_ID, null);
        edSearch = null;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Removes the keyboard listener while ed_search still exists, so the listener does not outlive
     * the view it reads.
     */
    @Override
    public void onDestroyView() {
        if (ed_search != null) {
            ed_search.getViewTreeObserver().removeGlobalOnLayoutListener(viewTreeObserver);
        }
        super.onDestroyView();
    }

    //网络请求数据
    private void loadData() {
        // Builds the request body from the current filter, page, search text and location; the
        // reply arrives in onHttpRequestResult under id 140.
        Map<String, Object> map = new HashMap<>();
        map.put("buyer_status", type);
        // Asks for 20 rows on page number pager.
        map.put("pager", new ResponsePagerBean("20", "", pager + "", ""));
        // The keyword comes from the live text box, not from edSearch, so any text still in the
        // box filters the list even if it was never submitted.
        String search_keyword = ed_search.getText().toString().trim();
        if (search_keyword != null && !"".equals(search_keyword)) {
            map.put("search_keyword", search_keyword);
        }
        // Location is shared from WorkFragment and is added only when it has been obtained;
        // without it the request carries no coordinates.
        if (WorkFragment.aMapLocation != null) {
            map.put("longitude", WorkFragment.aMapLocation.getLongitude());
            map.put("latitude", WorkFragment.aMapLocation.getLatitude());
        }
        map.put("flag", "1212121");
        httpRequest(context, "/v1/customer/searchMyCustomer.do", map, 140);
    }

    //更新客户选择的状态
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        // Only events tagged for this fragment are handled; a null message keeps the current
        // filter but still reloads the list from page one.
        if ("CustomerFragment".equals(event.getTag())) {
            type = event.getMessage() == null ? type : ((StateType) event.getMessage()).getName();
            smartRefreshLayout.autoRefresh();
        }
    }

    //搜索栏输入事件
    @AfterTextChange({R.id.ed_search})
    void afterTextChanged_edPhone(Editable editable, TextView textView) {
        String str = textView.getText().toString().trim();
        // INVISIBLE keeps the close icon's space, so the layout does not shift as text is typed or
        // deleted.
        if (str.length() > 0) {
            iv_close.setVisibility(View.VISIBLE);
        } else {
            iv_close.setVisibility(View.INVISIBLE);
        }
    }

    //搜索事件
    @Override
    protected void complete_enter() {
        // After the base class's handling, commits the current text as the search.
        super.complete_enter();
        search();
    }

    private void search() {
        // Stores the trimmed text so the keyboard listener keeps the search bar hidden while a
        // search is in force, hides the keyboard, then reloads from page one.
        edSearch = ed_search.getText().toString().trim();
        InputMethodUtil.hiddenInputMethod(context, ed_search);
        smartRefreshLayout.autoRefresh();
    }

    //搜索关闭事件
    @Click(R.id.iv_close)
    void Click_iv_close() {
        // Clearing both the box and edSearch makes the reload unfiltered and lets the keyboard
        // listener show the search bar again.
        ed_search.setText("");
        edSearch = null;
        ll_search.setVisibility(View.VISIBLE);
        smartRefreshLayout.autoRefresh();

    }

    //弹出搜索框
    @Click(R.id.ll_search)
    void Click_ll_search() {
        // Opening the keyboard makes the layout listener hide ll_search, exposing the edit box.
        ed_search.setText("");
        InputMethodUtil.openKeybord(ed_search, context);

    }

    /**
     * Header row inflated in setAdapter; its tv_1 and tv_2 are filled from each successful reply.
     */
    View headerView;

    @Click(R.id.iv_left)
    void Click_iv_left() {
        int isOpen = headerView.getVisibility();
        // Toggles the header between shown and gone.
        if (headerView.getVisibility() == View.VISIBLE) {
            headerView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
        }
    }





    //新加客户
    @Click(R.id.iv_right)
    void Click_iv_right() {
        startActivity(new Intent(context, AddClientActivity_.class));
    }

    @Click(R.id.iv_right2)
    void Click_iv_right2() {
        // Picker index maps to the filter: 0 is "ALL", 1 is "ON", 2 is "OFF".
        List<String> stateList = Arrays.asList("全部", "已启用", "已停用");
        DHUtils.createOptionPicker(getActivity(), stateList, selectIndex, new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // Remembered so the picker opens on the last choice next time.
                selectIndex = index;
                if (index == 0) {
                    type = "ALL";
                } else if (index == 1) {
                    type = "ON";
                } else {
                    type = "OFF";
                }
                smartRefreshLayout.autoRefresh();
            }
        }).show();

    }

    // 键盘是否弹出
    ViewTreeObserver.OnGlobalLayoutListener viewTreeObserver = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            // Runs on every layout pass and infers whether the soft keyboard is open from how much
            // of the window it covers.
            Rect r = new Rect();

            context.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            //获取屏幕的高度
            int screenHeight = context.getWindow().getDecorView().getRootView().getHeight();
            //计算键盘的高度
            int heightDifference = screenHeight - r.bottom;
            // A positive gap between the root view height and the bottom of the visible frame
            // means something covers the bottom of the window, taken as the keyboard. For example,
            // a height of 1920 and a visible bottom of 1100 give 820, so the bar is hidden.
            if (heightDifference > 0) {
                ll_search.setVisibility(View.GONE);
            } else {
                // With the keyboard closed, the bar returns only if no search is committed, so the
                // edit box stays in view while its search is active.
                if (DHUtils.is_empty(edSearch)) {
                    ll_search.setVisibility(View.VISIBLE);

                } else {
                    ll_search.setVisibility(View.GONE);
                }
            }


        }
    };


    //select index
    int selectIndex = 0;

    //适配器设置
    private void setAdapter() {
        // Builds the header and the row adapter once; the wrapper puts the header above the rows.
        headerView = context.getLayoutInflater().inflate(R.layout.view_customer_header, null);
        headerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        headerView.setBackgroundResource(R.color.white);
        // The adapter holds manageClientInfoList itself, so rows change only after that list is
        // edited and notifyDataSetChanged is called.
        HeaderAndFooterWrapper mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(new CommonAdapter<ManageClientInfo>(context, R.layout.item_managehome, manageClientInfoList) {
            @Override
            protected void convert(final ViewHolder viewHolder, final ManageClientInfo item, final int position) {
                viewHolder.setText(R.id.tv_name, item.getLegal_person());
                viewHolder.setText(R.id.buyerName, item.getBuyerName());
                viewHolder.setText(R.id.phone, item.getMobile() + "");
                viewHolder.setText(R.id.tv_address, item.getFull_address());
                // A null or empty distance clears the field rather than showing a stale value from
                // a reused row.
                if (item.getDistance() != null && !"".equals(item.getDistance())) {
                    BigDecimal distance = new BigDecimal(item.getDistance());
                    // Values under 1 are scaled by 1000 and labelled "m". For example, "0.3456"
                    // shows as 345.60m and "2.3456" as 2.34km, since ROUND_DOWN truncates to two
                    // places.
                    if (distance.doubleValue() < 1) {
                        distance = distance.multiply(new BigDecimal(1000));
                        viewHolder.setText(R.id.tv_distance, distance.setScale(2, BigDecimal.ROUND_DOWN) + "m");
                    } else {
                        viewHolder.setText(R.id.tv_distance, distance.setScale(2, BigDecimal.ROUND_DOWN) + "km");
                    }
                } else {
                    viewHolder.setText(R.id.tv_distance, "");
                }

                TextView buyer_status = viewHolder.getView(R.id.buyer_status);
                buyer_status.setText("【" + item.getBuyer_status() + "】");
                // Customers whose status enum is "ON" get one colour and every other status gets
                // orange. The order and return buttons are shown only for "ON" customers.
                buyer_status.setTextColor("ON".equals(item.getBuyer_status_enum()) ? CustomerFragment.this.getResources().getColor(R.color.color_1e) : CustomerFragment.this.getResources().getColor(R.color.orange2));
                viewHolder.setVisible(R.id.tv_place_order, "ON".equals(item.getBuyer_status_enum()));
                viewHolder.setVisible(R.id.tv_add_tuidan, "ON".equals(item.getBuyer_status_enum()));
                // The car-sales button also needs the car-sales module flag in shared preferences
                // to be "Y"; the flag defaults to "N".
                String CheXiaoMoudle = SharePrefUtil.getString(context, Constants.SP_CheXiaoMoudle, "N");
                viewHolder.setVisible(R.id.tv_che_order, "Y".equals(CheXiaoMoudle) && "ON".equals(item.getBuyer_status_enum()));
                viewHolder.getView(R.id.tv_place_order).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //创建订单
                        Intent intent = new Intent(context, DkOrderActivity_.class);
                        intent.putExtra("buyer_id", item.getId());
                        startActivity(intent);
                    }
                });
                viewHolder.getView(R.id.tv_add_tuidan).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //创建退货单
                        Intent intent = new Intent(context, AddTuiHuoDanActivity_.class);
                        intent.putExtra("buyer_id", item.getId());
                        startActivity(intent);
                    }
                });
                viewHolder.getView(R.id.tv_che_order).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // CheXiaoGoodsActivity_ is started without extras, so the buyer id and
                        // mode flags are handed over through shared preferences; onResume clears
                        // them again.
                        SharePrefUtil.saveString(context, Constants.SP_isCarSales, "Y");
                        SharePrefUtil.saveString(context, Constants.SP_is_dkxd, "N");
                        SharePrefUtil.saveString(context, Constants.SP_BUYER_ID, item.getId() + "");
                        startActivity(new Intent(context, CheXiaoGoodsActivity_.class));
                    }
                });

                viewHolder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //点击跳转到详情界面
                        Intent intent = new Intent(context, ClientDetailsActicity_.class);
                        intent.putExtra("id", item.getId());
                        startActivity(intent);
                    }
                });
                viewHolder.getView(R.id.iv_tel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Asks for confirmation, then opens the dialer with the number filled in
                        // through ACTION_DIAL rather than placing the call.
                        DHUtils.showCommonMaterialDialog(context, "确定拨打电话" + item.getMobile() + "?",
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + item.getMobile()));
                                        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(phoneIntent);
                                    }
                                });
                    }
                });

                final ImageView iv_arrow = (ImageView) (viewHolder.getView(R.id.iv_arrow));
                final View ll_show_detail = viewHolder.getView(R.id.ll_show_detail);
                iv_arrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HiddenAnimUtils.newInstance(context, ll_show_detail, iv_arrow, 80).toggle();
                    }
                });

                // Amounts are truncated to two decimals; for example 12.349 shows as 12.34.
                viewHolder.setText(R.id.tv_ys, item.getYsAmount().setScale(2, BigDecimal.ROUND_DOWN) + "");
                viewHolder.setText(R.id.tv_yfk, item.getYfkAmount().setScale(2, BigDecimal.ROUND_DOWN) + "");
                viewHolder.setText(R.id.tv_dy, item.getDqy_salesAmount().setScale(2, BigDecimal.ROUND_DOWN) + "");
                viewHolder.setText(R.id.tv_sy, item.getSy_salesAmount().setScale(2, BigDecimal.ROUND_DOWN) + "");
            }
        });

        // Added before the adapter is attached, so the header is the first item from the start.
        mHeaderAndFooterWrapper.addHeaderView(headerView);
        swipe_target.setAdapter(mHeaderAndFooterWrapper);


    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // Non-success replies go to the else branch, which only acts for request 140.
        if ("SUCCESS".equals(response.getCallStatus())) {
            switch (requestId) {
                case 140:
                    ((TextView) (headerView.findViewById(R.id.tv_1))).setText("客户总数:" + response.getBuyerCount());
                    ((TextView) (headerView.findViewById(R.id.tv_2))).setText("新增客户:" + response.getBuyerAddCount());
                    // Brings the search bar back after each loaded page.
                    ll_search.setVisibility(View.VISIBLE);
                    // Serialises the untyped data and parses it again to get typed
                    // ManageClientInfo rows.
                    List<ManageClientInfo> reponseList = gson.fromJson(gson.toJson(response.getData()),
                            new TypeToken<List<ManageClientInfo>>() {
                            }.getType());
                    // Page one replaces the list; later pages append to it.
                    if (pager == 1) {
                        manageClientInfoList.clear();
                    }
                    manageClientInfoList.addAll(reponseList);
                    // An empty page means the end of the data: pager steps back so it again names
                    // the last page that had rows, and load-more is closed. For example, if page 3
                    // comes back empty, pager returns to 2.
                    if (reponseList.size() == 0) {
                        pager--;
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // Records the page just loaded; a failed request later falls back to it.
                    loadedPager = pager;

                    // The empty-state view is driven by the whole list, not the last page, so an
                    // empty later page does not show it.
                    if (manageClientInfoList.size() == 0) {
                        ll_no_order.setVisibility(View.VISIBLE);
                    } else {
                        ll_no_order.setVisibility(View.GONE);
                    }

                    // Passes true here and false on failure to end the refresh or load-more state.
                    DHUtils.recycleViewRestore(smartRefreshLayout, true);
                    swipe_target.getAdapter().notifyDataSetChanged();
                    break;
            }

        } else {
            // Goes back to the last page that loaded, so a retry asks for the page after the rows
            // still shown.
            if (requestId == 140) {
                pager = loadedPager;
                DHUtils.recycleViewRestore(smartRefreshLayout, false);
            }

        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Asks for the page after pager. If loadedPager is 2, this requests page 3, and a failure
        // sets pager back to 2.
        pager++;
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // A refresh always restarts at page one, so the reply replaces the list.
        pager = 1;
        loadData();
    }
}
