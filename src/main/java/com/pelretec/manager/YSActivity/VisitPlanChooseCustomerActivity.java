/*
 * Lets the user pick customers for a visit plan from a paged, searchable server list and returns
 * the picks over EventBus. initView seeds the selection from the "buyers" intent extra, binds the
 * adapter to buyerList and calls autoRefresh. onRefresh and onLoadMore set pager and call
 * getCustomer, and onHttpRequestResult handles the request 140 reply by filling buyerList and
 * redrawing. Checkbox taps go through addAndRemoveBuyer, which edits havedChooseBuyer and updates
 * the count label, and tapping tv_choose posts the selection and closes the screen. A global
 * layout listener and the search handlers together decide when the search bar is visible.
 */
package com.pelretec.manager.YSActivity;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.bean.ResponsePagerBean;
import com.infrastructure.utils.InputMethodUtil;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.ItemVisitLineCustomerBean;
import com.pelretec.manager.dhbean.responsebean.XianLuBean;
import com.pelretec.manager.dhutils.DHUtils;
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

@EActivity(R.layout.act_visitline_customer)
public class VisitPlanChooseCustomerActivity extends MyBaseActivity implements OnRefreshListener, OnLoadMoreListener {


    @ViewById(R.id.ll_no_order)
    LinearLayout ll_no_order;
    @ViewById(R.id.refreshLayout)
    SmartRefreshLayout swipeToLoadLayout;
    @ViewById(R.id.swipe_target)
    RecyclerView swipe_target;
    @ViewById(R.id.tv_choose)
    TextView tv_choose;

    /**
     * Seeded from the intent and shared by isCHecked, addAndRemoveBuyer and the posted event; its
     * size is what tv_choose shows.
     */
    ArrayList<XianLuBean.LineListBean.GysVisitLineBuyer> havedChooseBuyer;//已经选择的客户
    @ViewById(R.id.ed_search)
    EditText ed_search;
    @ViewById(R.id.ll_search)
    LinearLayout ll_search;
    @ViewById(R.id.iv_close)
    ImageView iv_close;
    /**
     * Stores the keyword in edSearch for the layout listener and hides the keyboard. autoRefresh
     * then drives onRefresh, so the query restarts at page 1.
     */
    private void search() {

        edSearch = ed_search.getText().toString().trim();
        InputMethodUtil.hiddenInputMethod(context, ed_search);
        swipeToLoadLayout.autoRefresh();
    }

    /**
     * Last submitted keyword, read only by the layout listener. getCustomer reads ed_search
     * directly, so text that is typed but not submitted is also sent on the next load.
     */
    private String edSearch;

    /**
     * Clears both the box and the stored keyword before refreshing, so the reload asks for the
     * unfiltered list and the search bar shows again.
     */
    @Click(R.id.iv_close)
    void Click_iv_close() {
        ed_search.setText("");
        edSearch = "";
        ll_search.setVisibility(View.VISIBLE);
        swipeToLoadLayout.autoRefresh();
    }

    /**
     * Opening the keyboard fires the layout listener, which hides ll_search while the user types.
     */
    @Click(R.id.ll_search)
    void Click_ll_search() {
        ed_search.setText("");
        InputMethodUtil.openKeybord(ed_search, context);
    }

    @ViewById(R.id.ib_right2)
    ImageButton ib_right2;

    /**
     * INVISIBLE rather than GONE keeps the clear icon's space, so the layout does not shift as
     * text appears or disappears.
     */
    @AfterTextChange({R.id.ed_search})
    void afterTextChanged_edPhone(Editable text, TextView phone) {
        if (phone.getText().toString().trim().length() > 0) {
            iv_close.setVisibility(View.VISIBLE);
        } else {
            iv_close.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Treats any gap between the root view height and the bottom of the visible frame as an open
     * keyboard. For example, a root height of 1920 and a visible bottom of 1100 give 820, so
     * ll_search is hidden. With the keyboard closed, the bar comes back only when no keyword is
     * stored.
     */
    ViewTreeObserver.OnGlobalLayoutListener viewTreeObserver = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int screenHeight = getWindow().getDecorView().getRootView().getHeight();
            int heightDifference = screenHeight - (r.bottom);
            if (heightDifference > 0) {//说明键盘打开了
                ll_search.setVisibility(View.GONE);
            } else { //说明键盘关闭了
                if (DHUtils.is_empty(edSearch)) {
                    ll_search.setVisibility(View.VISIBLE);
                } else {
                    ll_search.setVisibility(View.GONE);
                }
            }
        }
    };

    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("选择客户");
        EventBus.getDefault().register(this);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        //输入框监听
        ed_search.getViewTreeObserver().addOnGlobalLayoutListener(viewTreeObserver);
        ed_search.setOnKeyListener(onKey);
        // A missing extra gives an empty selection, so the count label and the id lookups never
        // see null.
        havedChooseBuyer = (ArrayList<XianLuBean.LineListBean.GysVisitLineBuyer>) getIntent().getSerializableExtra("buyers");
        if (havedChooseBuyer == null) {
            havedChooseBuyer = new ArrayList<>();
        }
        tv_choose.setText("选择(" + havedChooseBuyer.size() + ")");
        swipe_target.setLayoutManager(new WrapContentLinearLayoutManager(context));
        // The adapter holds buyerList itself, so onHttpRequestResult only changes that list and
        // calls notifyDataSetChanged.
        swipe_target.setAdapter(new CommonAdapter<ItemVisitLineCustomerBean>(this, R.layout.item_visitline_choose_customer, buyerList) {
            @Override
            protected void convert(ViewHolder holder, ItemVisitLineCustomerBean itemBuyer, int position) {
                holder.setText(R.id.tv_name, itemBuyer.getBuyerName());
                holder.setText(R.id.tv_address, itemBuyer.getAddress());
                CheckBox cb_checked = holder.getView(R.id.cb_checked);
                // Checked state is recomputed from havedChooseBuyer on each bind, so recycled rows
                // show the right state.
                cb_checked.setChecked(isCHecked(itemBuyer));
                cb_checked.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When a CheckBox click listener runs, the click has already toggled the
                        // box, so isChecked is the new state: true adds the buyer and false
                        // removes it.
                        addAndRemoveBuyer(cb_checked.isChecked(), itemBuyer);
                    }
                });

                holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the map only when both coordinates are non-null and non-empty;
                        // they arrive as strings and are parsed here.
                        if (itemBuyer.getLatitude() != null && !"".equals(itemBuyer.getLatitude()) && itemBuyer.getLongitude() != null && !"".equals(itemBuyer.getLongitude())) {
                            LatLng latLng = new LatLng(Double.parseDouble(itemBuyer.getLatitude()), Double.parseDouble(itemBuyer.getLongitude()));
                            DHUtils.showAMap(context, latLng, itemBuyer.getBuyerName());
                        }

                    }
                });

            }
        });
        swipeToLoadLayout.autoRefresh();

    }


    /**
     * Overrides the MyBaseActivity hook to run search(), which stores the keyword and reloads from
     * page 1.
     */
    @Override
    protected void complete_enter() {
        super.complete_enter();
        search();
    }

    /**
     * Linear scan of the selection by buyer id, repeated for every row bind.
     */
    boolean isCHecked(ItemVisitLineCustomerBean itemBuyer) {
        boolean flag = false;
        for (XianLuBean.LineListBean.GysVisitLineBuyer choosed : havedChooseBuyer) {
            if (itemBuyer.getId() == choosed.getBuyerId()) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Removal drops only the first entry whose buyer id matches. Adding appends a converted copy
     * without checking for an existing entry, relying on the box having been unchecked before.
     * Both branches refresh the count; for example, removing one of three gives 选择(2).
     */
    private void addAndRemoveBuyer(boolean isAdd, ItemVisitLineCustomerBean itemBuyer) {
        if (!isAdd) {
            for (XianLuBean.LineListBean.GysVisitLineBuyer choosed : havedChooseBuyer) {
                if (itemBuyer.getId() == choosed.getBuyerId()) {
                    havedChooseBuyer.remove(choosed);
                    break;
                }
            }
            tv_choose.setText("选择(" + havedChooseBuyer.size() + ")");
        } else {
            havedChooseBuyer.add(conversionObj(itemBuyer));
            tv_choose.setText("选择(" + havedChooseBuyer.size() + ")");
        }
    }

    @Click(R.id.tv_choose)
    void Click_tv_choose() {
        // Sends the same list object, tagged with this class name and 1, to MessageEvent
        // subscribers, then closes.
        EventBus.getDefault().post(new MessageEvent("VisitPlanChooseCustomerActivity", havedChooseBuyer, 1));
        finish();
    }


    /**
     * Rows shown by the adapter: a page-1 reply replaces them and later pages are appended.
     */
    List<ItemVisitLineCustomerBean> buyerList = new ArrayList<>();
    /**
     * pager is the page being requested, and loadedPager is the last page that loaded
     * successfully; the failure branch rolls pager back to it.
     */
    int pager = 1;
    int loadedPager = 0;

    /**
     * Adds findLike only when the box is non-blank, plus a pager bean carrying the page number as
     * a string. The reply comes back to onHttpRequestResult with id 140.
     */
    void getCustomer() {
        Map<String, Object> map = new HashMap<>();
        String search_keyword = ed_search.getText().toString().trim();
        if (search_keyword != null && !"".equals(search_keyword)) {
            map.put("findLike", search_keyword);

        }
        map.put("pager", new ResponsePagerBean("20", "", pager + "", ""));
        httpRequest(this, "/visitLine/getGysBuyerList.do", map, 140);
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {


    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId == 140) {
                // The response data is re-serialized and then parsed as a list of customer rows.
                List<ItemVisitLineCustomerBean> list = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<ItemVisitLineCustomerBean>>() {
                }.getType());
                if (pager == 1) {
                    buyerList.clear();
                }
                buyerList.addAll(list);
                // An empty page moves pager back, so the next load-more asks for it again. For
                // example, with pages 1 and 2 loaded a load-more sends 3; an empty reply sets
                // pager and loadedPager to 2, and the next load-more sends 3 again. An empty page
                // 1 leaves pager at 0.
                if (list.size() == 0) {
                    pager--;
                }
                loadedPager = pager;
                // The empty view follows the whole accumulated list, not just the last page.
                if (buyerList.size() == 0) {
                    ll_no_order.setVisibility(View.VISIBLE);
                } else {
                    ll_no_order.setVisibility(View.GONE);
                }
                DHUtils.recycleViewRestore(swipeToLoadLayout, true);
                swipe_target.getAdapter().notifyDataSetChanged();
            }
        } else {
            if (requestId == 140) {
                // A failed request goes back to the last page that loaded. After a failed first
                // page pager is 0, so the next load-more asks for page 1.
                pager = loadedPager;
                DHUtils.recycleViewRestore(swipeToLoadLayout, false);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request; a failed or empty reply undoes it.
        pager++;
        getCustomer();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always restarts at page 1, and the reply clears buyerList before adding rows.
        pager = 1;
        getCustomer();
    }

    /**
     * Maps a list row into the selection type: id becomes buyerId, latitude goes to BuyerZbwd and
     * longitude to BuyerZbjd, still as the received strings.
     */
    XianLuBean.LineListBean.GysVisitLineBuyer conversionObj(ItemVisitLineCustomerBean itemVisitLineCustomerBean) {
        XianLuBean.LineListBean.GysVisitLineBuyer gysVisitLineBuyer = new XianLuBean.LineListBean.GysVisitLineBuyer();
        gysVisitLineBuyer.setBuyerId(itemVisitLineCustomerBean.getId());
        gysVisitLineBuyer.setBuyerAddress(itemVisitLineCustomerBean.getAddress());
        gysVisitLineBuyer.setBuyerName(itemVisitLineCustomerBean.getBuyerName());
        gysVisitLineBuyer.setBuyerZbwd(itemVisitLineCustomerBean.getLatitude());
        gysVisitLineBuyer.setBuyerZbjd(itemVisitLineCustomerBean.getLongitude());
        return gysVisitLineBuyer;
    }
}
