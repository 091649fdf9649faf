/*
 * Lets the user type or pick a search term for one of several search modes and hands it to
 * SearchResultActivity_. The mode comes from the SearchType intent extra and is kept in the static
 * searchType, which SearchResultActivity reads back to choose its request. For that reason this
 * page must set the mode before a result page runs. For each mode, DHCache keeps a history of up
 * to ten searches, which the list shows newest first and which each typed search updates before
 * the page closes.
 */
package com.pelretec.manager.dhactivity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.infrastructure.utils.InputMethodUtil;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.dhutils.DHCache;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 搜索页面
 */
@EActivity(R.layout.act_search)
public class SearchActivity extends MyBaseActivity {
    /**
     * 请货的key
     */
    public static final String SearchType_FOR_JIEHUO = "SearchType_FOR_JIEHUO";
    /**
     * 入库搜索
     */
    public static final String SearchType_FOR_RUKU = "SearchType_FOR_RUKU";
    /**
     * 出库搜索
     */
    public static final String SearchType_FOR_CHUKU = "SearchType_FOR_CHUKU";
    /**
     * 缺货提醒
     */
    public static final String SearchType_FOR_QUEHUO = "SearchType_FOR_QUEHUO";

    /**
     * 商品列表
     */
    public static final String SearchType_FOR_GOODSLIST = "SearchType_FOR_GOODSLIST";
    /**
     * 库存查询历史
     */
    public static final String SearchType_FOR_KUCUN = "SearchType_FOR_KUCUN";
    /**
     * 客户拜访历史
     */
    public static final String SearchType_FOR_VISIT = "SearchType_FOR_VISIT";
    /**
     * 拜访记录
     */
    public static final String SearchType_FOR_VISIT_RECORD = "SearchType_FOR_VISITRECORD";
    /**
     * 入库撤销审核
     */
    public static final String SearchType_FOR_CHEXIAO_AUDI_RUKU = "SearchType_FOR_CHEXIAO_AUDIT_RUKU";
    /**
     * 出库撤销审核
     */
    public static final String SearchType_FOR_CHEXIAO_AUDI_CHUKU = "SearchType_FOR_CHEXIAO_AUDIT_CHUKU";
    /**
     * 退货单列表
     */
    public static final String SearchType_FOR_TUIHUO_LIST = "SearchType_FOR_TUIHUO_LIST";
    /**
     * 退货下单
     */
    public static final String SearchType_FOR_TUIHUO_ORDER = "SearchType_FOR_TUIHUO_ORDER";

    /**
     * intent的key
     */
    public static final String SearchType_KEY_INTENT = "SearchType";
    /**
     * Static, so it outlives this page and is read by SearchResultActivity. It holds the mode set
     * by the last search page opened, or the goods-list mode if no search page has opened in this
     * process.
     */
    public static String searchType = SearchType_FOR_GOODSLIST;

    @ViewById(R.id.ed_search)
    EditText edSearch;
    @ViewById(R.id.rc_search_history)
    RecyclerView rcSearchHistory;

    /**
     * In-memory history for the current mode, oldest at index 0 and newest on top; setAdapter
     * replaces it from DHCache each time it runs.
     */
    Stack<String> stack = new Stack<>();

    @Override
    public void onResume() {
        super.onResume();
        // Opens the soft keyboard on the search box each time the page comes to the front.
        InputMethodUtil.openKeybord(edSearch, this);
    }

    @AfterViews
    void initView() {
        // The SearchType extra is required: a null value makes the string switch below throw
        // NullPointerException, and an unknown value keeps the goods-name hint.
        searchType = getIntent().getStringExtra(SearchType_KEY_INTENT);
        edSearch.setOnKeyListener(onKey);
        String HintText="请输入商品名称";
        switch (searchType) {
            case SearchType_FOR_JIEHUO:
                HintText ="请输入商品名称";
                break;
            case SearchType_FOR_RUKU:
                HintText ="请输入入库单号";
                break;
            case SearchType_FOR_CHUKU:
                HintText ="请输入出库单号";
                break;
            case SearchType_FOR_QUEHUO:
                HintText ="请输入商品名称";
                break;
            case SearchType_FOR_GOODSLIST:
                HintText ="请输入商品名称";
                break;
            case SearchType_FOR_KUCUN:
                HintText ="请输入商品名称";
                break;
            case SearchType_FOR_VISIT:
                HintText ="请输入客户名称";
                break;
            case SearchType_FOR_VISIT_RECORD:
                HintText ="请输入客户名称";
                break;
            case SearchType_FOR_CHEXIAO_AUDI_RUKU:
                HintText ="请输入单号,仓位名称,制单人名称";
                break;
            case SearchType_FOR_CHEXIAO_AUDI_CHUKU:
                HintText ="请输入单号,仓位名称,制单人名称";
                break;
            case SearchType_FOR_TUIHUO_LIST:
                HintText ="请输入退单编号/客户名称";
                break;
            case SearchType_FOR_TUIHUO_ORDER:
                HintText ="请输入订单单编号/客户名称";
                break;
        }
        edSearch.setHint(HintText);
        // Runs after searchType is set because history is stored and loaded per mode.
        setAdapter();
    }

    /**
     * Counts searches started. Enter runs serach until one has started; later ones are ignored for
     * the life of this page.
     */
    int i = 0;

    @Override
    protected void complete_enter() {
        super.complete_enter();
        if (i == 0) {
            serach();
        }
    }

    @Click(R.id.tv_clear_away)
    void Click_clear_away() {
        // Empties both the in-memory stack and the cached copy; setAdapter then reloads from the
        // cache, so the list comes back empty.
        stack.clear();
        DHCache.removeSearchHistory(context, searchType);
        setAdapter();
    }

    @Click(R.id.tv_closes)
    void Click_tv_closes() {//搜索页面关闭
        finish();
    }

    @Click(R.id.iv_del)
    void Click_iv_del() {//清除搜索键盘输入内容
        edSearch.setText("");
    }

    private void serach() {
        //开始搜索
        String searchContent = edSearch.getText().toString().trim();
        // Blank or whitespace-only input only shows a toast; nothing is saved or started.
        if (!TextUtils.isEmpty(searchContent)) {
            // Caps history at ten by dropping the oldest entry before the duplicate scan. Example:
            // with ten entries a to j and a new search for c, a is dropped and c is removed from
            // its old place, then pushed on top, leaving nine entries.
            if (stack.size() == 10) {
                stack.remove(0);
            }
            // Walks from the top down so that removing an index does not shift entries that are
            // still to be checked.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (searchContent.equals(stack.get(i))) {//如果新添加的历史缓存与已存在的历史重复,则将已存在的历史删除后再加入,保证搜索条目数唯一
                    stack.remove(i);
                }
            }
            stack.push(searchContent);
            // Saves the whole stack under the current mode before the page is left.
            DHCache.saveSearchHistory(searchType, context, stack);
            Intent intent = new Intent(this, SearchResultActivity_.class);
            intent.putExtra("searchContent", searchContent);
            startActivity(intent);
            // Counts the started search so that complete_enter will not launch a second one while
            // the page is finishing.
            i++;
            SearchActivity.this.finish();
        } else {
            ToastManager.showShortCenterText(SearchActivity.this, "请输入搜索内容");
        }
    }

    private void setAdapter() {
        stack = DHCache.getSearchHistory(context, searchType);
        List<String> templist = new ArrayList<>();
        if (stack != null && stack.size() > 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {//这里要逆序输出历史记录
                String history_search = stack.get(i);
                templist.add(history_search);
            }
        }
        rcSearchHistory.setLayoutManager(new WrapContentLinearLayoutManager(SearchActivity.this));
        // Each row opens the result page with its term directly; this path neither reorders nor
        // saves the history.
        rcSearchHistory.setAdapter(new CommonAdapter<String>(this, R.layout.item_history, templist) {
            @Override
            protected void convert(ViewHolder holder, final String search, int position) {
                holder.setText(R.id.tv_item_history, search);
                holder.setOnClickListener(R.id.ll_history, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SearchActivity.this, SearchResultActivity_.class);
                        intent.putExtra("searchContent", search);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        });
    }

}
