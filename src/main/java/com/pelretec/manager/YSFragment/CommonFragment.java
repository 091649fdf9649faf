/*
 * Shows one of several server-backed lists in a pull-to-refresh RecyclerView, chosen by the type
 * value set before the views are bound. initView registers for EventBus messages, binds an adapter
 * to that type's list and, for most types, sends the first request. Each request carries a request
 * id, and onHttpRequestResult sends a successful reply to the matching responseNNN method. That
 * method fills the list in place and updates the empty view and the adapter. The paging counters
 * req_pager and loadedPager are shared by every request path: refresh resets the page, load-more
 * advances it and failure rolls it back.
 */
package com.pelretec.manager.YSFragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.bean.ResponsePagerBean;
import com.infrastructure.utils.SharePrefUtil;
import com.pelretec.manager.R;
import com.pelretec.manager.YSAdapter.CheXiaoGoodsList_Adapter;
import com.pelretec.manager.YSAdapter.ChuKuAdapter;
import com.pelretec.manager.YSAdapter.JiehuoGoodsList_Adapter;
import com.pelretec.manager.YSAdapter.QaoQingBuKaAdapter;
import com.pelretec.manager.YSAdapter.QaoQingShengPiAdapter;
import com.pelretec.manager.YSAdapter.RuKuAdapter;
import com.pelretec.manager.dhapplication.Constants;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.CHuKuBean;
import com.pelretec.manager.dhbean.responsebean.GoodsInfo;
import com.pelretec.manager.dhbean.responsebean.GoodsSpecificationInfo;
import com.pelretec.manager.dhbean.responsebean.ItemBukaBean;
import com.pelretec.manager.dhbean.responsebean.ItemShengPiBean;
import com.pelretec.manager.dhbean.responsebean.JieHuoGoodsInfo;
import com.pelretec.manager.dhbean.responsebean.RuKuBean;
import com.pelretec.manager.dhutils.DHUtils;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.view_smart_recyleview)
public class CommonFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {
    /**
     * Must match one of the constants below. Any other value binds no adapter and sends no
     * request.
     */
    int type;//0:销售商品界面
    /**
     * Values for type. Each one picks an adapter in initAdapter, a request in initRequest and a
     * request id in onHttpRequestResult.
     */
    public static final int CHEXIAO_GOODLIST = 0;
    public static final int CHEXIAO_RUKU_AUDIT = 4;
    public static final int CHEXIAO_CHUKU_AUDIT = 5;
    public static final int JIEHUO_GOODLIST_DEFAULT = 2;
    public static final int JIEHUO_GOODLIST_CHANGJIE = 3;
    public static final int ShengPi_buka = 6;
    public static final int ShengPi_ShengQing = 7;
    /**
     * Injected by AndroidAnnotations, so these views are usable only from initView onward.
     */
    @ViewById(R.id.swipe_target)
    RecyclerView swipe_target;
    @ViewById(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Empty-state view, made visible by the response handlers whenever the current type's list
     * ends up empty.
     */
    @ViewById(R.id.ll_no_order)
    LinearLayout ll_no_order;

    long mainHouseId;//解货界面需要
    String searchContent;//解货界面需要
    /**
     * Page number the next paged request sends. It starts at 1 and onRefresh puts it back to 1.
     */
    int req_pager = 1;
    /**
     * Last page number whose request succeeded. A failed paged request restores req_pager to this
     * value.
     */
    int loadedPager = 0;
    /**
     * Each list is handed to its adapter in initAdapter and then changed only in place, through
     * clear and addAll. Assigning a new list here would leave the adapter showing the old one.
     */
    List<GoodsInfo> chexiao_goodsInfoList = new ArrayList<>();
    List<JieHuoGoodsInfo> jiehuo_goodsInfoList_default = new ArrayList<>();
    List<JieHuoGoodsInfo> jiehuo_goodsInfoList_changgou = new ArrayList<>();
    List<RuKuBean> ruKuBeanList = new ArrayList<>();
    List<CHuKuBean> cHuKuBeanList = new ArrayList<>();
    List<ItemBukaBean> itemBukaBeanList = new ArrayList<>();
    List<ItemShengPiBean> itemShengPiBeanList = new ArrayList<>();

    public int getType() {
        return type;
    }

    /**
     * Must be called before the fragment's views are created, because initView and initAdapter
     * read type only once.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * The adapter is bound before any request is sent, so every response handler finds a non-null
     * adapter to notify. JIEHUO_GOODLIST_DEFAULT and JIEHUO_GOODLIST_CHANGJIE send no request
     * here; they first load when a refresh is started, for example by a JieHuoActivity_Load event.
     */
    @AfterViews
    void initView() {
        EventBus.getDefault().register(this);
        swipe_target.setLayoutManager(new WrapContentLinearLayoutManager(context));
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        initAdapter();
        switch (type){
            case CHEXIAO_GOODLIST:
            case ShengPi_buka:
            case ShengPi_ShengQing:
                initRequest();
                break;
            case CHEXIAO_CHUKU_AUDIT:
            case CHEXIAO_RUKU_AUDIT:
                initRequest();
                // Load-more is turned off for the audit lists because their requests send no page
                // number.
                smartRefreshLayout.setEnableLoadMore(false);
                break;
            case JIEHUO_GOODLIST_CHANGJIE:
                // The getJieHuo_ChangJie request sends no page number, so load-more is turned off
                // here too.
                smartRefreshLayout.setEnableLoadMore(false);
                break;
            default:
                break;
        }
    }

    private void initAdapter() {
        switch (type) {
            case CHEXIAO_GOODLIST:
                swipe_target.setAdapter(new CheXiaoGoodsList_Adapter(context, R.layout.item_chexiao_goods, chexiao_goodsInfoList));
                break;
            case JIEHUO_GOODLIST_DEFAULT:
                swipe_target.setAdapter(new JiehuoGoodsList_Adapter(context, R.layout.item_jiehuogoods, jiehuo_goodsInfoList_default));
                break;
            case JIEHUO_GOODLIST_CHANGJIE:
                swipe_target.setAdapter(new JiehuoGoodsList_Adapter(context, R.layout.item_jiehuogoods, jiehuo_goodsInfoList_changgou));
                break;
            case CHEXIAO_RUKU_AUDIT:
                swipe_target.setAdapter(new RuKuAdapter(context, R.layout.item_ruku, ruKuBeanList, true));
                break;
            case CHEXIAO_CHUKU_AUDIT:
                swipe_target.setAdapter(new ChuKuAdapter(context, R.layout.item_chuku, cHuKuBeanList,true));
                break;
            case ShengPi_buka:
                // The empty view starts hidden for the attendance lists; response280 and
                // response290 show it again if the reply is empty.
                ll_no_order.setVisibility(View.GONE);
                swipe_target.setAdapter(new QaoQingBuKaAdapter(context,itemBukaBeanList));
                break;
            case ShengPi_ShengQing:
                ll_no_order.setVisibility(View.GONE);
                swipe_target.setAdapter(new QaoQingShengPiAdapter(context,itemShengPiBeanList));
            default:
                break;
        }
    }

    /**
     * Sends the request for the current type using the current req_pager. It is called from
     * initView, onLoadMore, onRefresh and the KaoQingShengPiDetailActivity event.
     */
    private void initRequest() {
        switch (type) {
            case CHEXIAO_GOODLIST:
                getCHEXIAO_GOODLIST();
                break;
            case JIEHUO_GOODLIST_DEFAULT:
                getJieHuo_Default();
                break;
            case JIEHUO_GOODLIST_CHANGJIE:
                getJieHuo_ChangJie();
                break;
            case CHEXIAO_RUKU_AUDIT:
                getRukuAudit();
                break;
            case CHEXIAO_CHUKU_AUDIT:
                getChukuAudit();
                break;
            case ShengPi_buka:
                getBuKa_list();
                break;
            case ShengPi_ShengQing:
                getShengPi_list();
                break;
            default:
                break;
        }
    }

    /**
     * Saves the current time plus one millisecond under Constants.SP_lastTime, then asks for page
     * req_pager with a page size of 20. The reply comes back under id 280.
     */
    void getBuKa_list(){
        SharePrefUtil.saveLong(context, Constants.SP_lastTime,(new Date().getTime())+1);
        Map<String,Object> params = new HashMap<>();
        params.put("pager",new ResponsePagerBean("20","",req_pager+"",""));
        httpRequest(context,"/attendance/applyClock/doAttendanceApplyClockList.do",params,280);
    }
    /**
     * Same steps as getBuKa_list against a different endpoint, with the reply coming back under id
     * 290.
     */
    void getShengPi_list(){
        SharePrefUtil.saveLong(context, Constants.SP_lastTime,(new Date().getTime())+1);
        Map<String,Object> params = new HashMap<>();
        params.put("pager",new ResponsePagerBean("20","",req_pager+"",""));
        httpRequest(context,"/attendance/examined/doAttendanceExaminedList.do",params,290);
    }
    /**
     * Shows a progress dialog that cannot be cancelled. findLike is sent only when searchContent
     * is non-null and non-empty, and no page number is sent, so the reply replaces the whole list.
     */
    void getRukuAudit() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> params = new HashMap<>();
        if (searchContent != null && !"".equals(searchContent))
            params.put("findLike", searchContent);
        httpRequest(context, "/movewarehouseShopcart/getGysMoveWarehouseInList.do", params, 166);
    }

    void getChukuAudit() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> params = new HashMap<>();
        if (searchContent != null && !"".equals(searchContent))
            params.put("findLike", searchContent);
        httpRequest(context, "/movewarehouseShopcart/getGysMoveWarehouseOutList.do", params, 167);
    }

    /**
     * Same optional filter, sent as goods_name, plus a page of 20 at req_pager.
     */
    void getCHEXIAO_GOODLIST() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> params = new HashMap<>();
        if (searchContent != null && !"".equals(searchContent))
            params.put("goods_name", searchContent);
        params.put("pager", new ResponsePagerBean("20", "", req_pager + "", ""));
        httpRequest(context, "/v1/goods/searchGoods.do", params, 152);

    }

    /**
     * stockId comes from mainHouseId, which stays 0 until a JieHuoActivity_Load event sets it.
     */
    void getJieHuo_Default() {
        Map<String, Object> params = new HashMap<>();
        if (searchContent != null && !"".equals(searchContent))
            params.put("goods_name", searchContent);
        params.put("stockId", mainHouseId);
        params.put("pager", new ResponsePagerBean("20", "", req_pager + "", ""));
        httpRequest(context, "/movewarehouseShopcart/searchGoods.do", params, 153);
    }

    /**
     * Same endpoint as getJieHuo_Default, but it adds searchFlag and sends no page number. It uses
     * id 154 so its reply fills the separate jiehuo_goodsInfoList_changgou list.
     */
    void getJieHuo_ChangJie() {
        Map<String, Object> params = new HashMap<>();
        if (searchContent != null && !"".equals(searchContent))
            params.put("goods_name", searchContent);
        params.put("stockId", mainHouseId);
        params.put("searchFlag", 12345);
        httpRequest(context, "/movewarehouseShopcart/searchGoods.do", params, 154);
    }

    /**
     * Runs the base handler first, then acts only on SUCCESS or FAIL; any other status is ignored.
     * loadedPager is copied only after the handler runs, so a rollback inside the handler is kept.
     * Example: on page 2, load-more makes req_pager 3; an empty reply drops it back to 2, so
     * loadedPager becomes 2 and the next load-more asks for page 3 again.
     */
    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus())) {
            switch (requestId) {
                case 152:
                    response152(response);
                    break;
                case 153:
                    response153(response);
                    break;
                case 154:
                    response154(response);
                    break;
                case 166:
                    response166(response);
                    break;
                case 167:
                    response167(response);
                    break;
                case 280:
                    response280(response);
                    break;
                case 290:
                    response290(response);
                    break;
                default:
                    break;
            }
            loadedPager = req_pager;
        } else if ("FAIL".equals(response.getCallStatus())) {
            // Goes back to the last page that loaded, so the next load-more asks for the page after
            // the rows still shown, and stops the refresh or load animation. 166 and 167 are absent
            // because those requests carry no page number.
            switch (requestId) {
                case 152:
                case 153:
                case 154:
                case 280:
                case 290:
                    req_pager = loadedPager;
                    DHUtils.recycleViewRestore(smartRefreshLayout, false);
                    break;
            }
        }
    }

    /**
     * Turns the untyped data into a typed list by serialising it with gson and parsing it again
     * with a TypeToken. Page 1 replaces the list and later pages append to it. An empty page steps
     * req_pager back and marks the end of the data. Example: if page 1 is empty, req_pager becomes
     * 0, and the next load-more asks for page 1 again, which clears the list.
     */
    private void response280(ResponseBean response) {
        List<ItemBukaBean> tmplist = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<ItemBukaBean>>() {
        }.getType());
        if (req_pager == 1) itemBukaBeanList.clear();
        itemBukaBeanList.addAll(tmplist);
        if (tmplist.size() == 0) {
            req_pager--;
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        if (itemBukaBeanList.size() == 0) ll_no_order.setVisibility(View.VISIBLE);
        else ll_no_order.setVisibility(View.GONE);
        DHUtils.recycleViewRestore(smartRefreshLayout, true);
        swipe_target.getAdapter().notifyDataSetChanged();
    }
    /**
     * Same steps as response280, applied to itemShengPiBeanList.
     */
    private void response290(ResponseBean response) {
        List<ItemShengPiBean> tmplist = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<ItemShengPiBean>>() {
        }.getType());
        if (req_pager == 1) itemShengPiBeanList.clear();
        itemShengPiBeanList.addAll(tmplist);
        if (tmplist.size() == 0) {
            req_pager--;
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        if (itemShengPiBeanList.size() == 0) ll_no_order.setVisibility(View.VISIBLE);
        else ll_no_order.setVisibility(View.GONE);
        DHUtils.recycleViewRestore(smartRefreshLayout, true);
        swipe_target.getAdapter().notifyDataSetChanged();
    }

    /**
     * No paging here: every reply clears ruKuBeanList and refills it completely.
     */
    private void response166(ResponseBean response) {
        List<RuKuBean> tmplist = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<RuKuBean>>() {
        }.getType());
        ruKuBeanList.clear();
        ruKuBeanList.addAll(tmplist);
        DHUtils.recycleViewRestore(smartRefreshLayout, true);
        if (ruKuBeanList.size() == 0) ll_no_order.setVisibility(View.VISIBLE);
        else ll_no_order.setVisibility(View.GONE);
        swipe_target.getAdapter().notifyDataSetChanged();
    }
    /**
     * Same full replacement as response166, applied to cHuKuBeanList.
     */
    private void response167(ResponseBean response) {
        List<CHuKuBean> tmplist = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<CHuKuBean>>() {
        }.getType());
        cHuKuBeanList.clear();
        cHuKuBeanList.addAll(tmplist);
        DHUtils.recycleViewRestore(smartRefreshLayout, true);
        if (cHuKuBeanList.size() == 0) ll_no_order.setVisibility(View.VISIBLE);
        else ll_no_order.setVisibility(View.GONE);
        swipe_target.getAdapter().notifyDataSetChanged();
    }
    /**
     * The clear only happens when req_pager is 1. That holds on every refresh because load-more is
     * off for this type. An empty reply leaves req_pager at 0 until the next refresh resets it.
     */
    private void response154(ResponseBean response) {
        List<JieHuoGoodsInfo> tmplist = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<JieHuoGoodsInfo>>() {
        }.getType());
        if (req_pager == 1) jiehuo_goodsInfoList_changgou.clear();
        jiehuo_goodsInfoList_changgou.addAll(tmplist);
        if (tmplist.size() == 0) {
            req_pager--;
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        if (jiehuo_goodsInfoList_changgou.size() == 0)
            ll_no_order.setVisibility(View.VISIBLE);
        else ll_no_order.setVisibility(View.GONE);
        DHUtils.recycleViewRestore(smartRefreshLayout, true);
        swipe_target.getAdapter().notifyDataSetChanged();
    }


    /**
     * Same paging steps as response280, applied to jiehuo_goodsInfoList_default.
     */
    private void response153(ResponseBean response) {
        List<JieHuoGoodsInfo> tmplist = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<JieHuoGoodsInfo>>() {
        }.getType());
        if (req_pager == 1) jiehuo_goodsInfoList_default.clear();
        jiehuo_goodsInfoList_default.addAll(tmplist);
        if (tmplist.size() == 0) {
            req_pager--;
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        if (jiehuo_goodsInfoList_default.size() == 0)
            ll_no_order.setVisibility(View.VISIBLE);
        else ll_no_order.setVisibility(View.GONE);
        DHUtils.recycleViewRestore(smartRefreshLayout, true);
        swipe_target.getAdapter().notifyDataSetChanged();
    }

    /**
     * The break adds each goods item at most once, as soon as one specification passes the stock
     * check.
     */
    private void response152(ResponseBean response) {
        List<GoodsInfo> tmplist = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<GoodsInfo>>() {
        }.getType());
        if (req_pager == 1)
            chexiao_goodsInfoList.clear();//当刷新时page==1，要清除数组
        for (GoodsInfo info : tmplist) {
            for (GoodsSpecificationInfo specificationInfo : info.getSales_info_detail()) {
                if (specificationInfo.getShowStockCount() > 0) {//只有商品规格库存数量>0才添加显示
                    chexiao_goodsInfoList.add(info);
                    break;
                }
            }
        }
        // The end of data is judged on the raw page size, not on what passed the filter. A page
        // whose items are all filtered out still leaves load-more enabled.
        if (tmplist.size() == 0) {
            req_pager--;
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        if (chexiao_goodsInfoList.size() == 0)
            ll_no_order.setVisibility(View.VISIBLE);
        else ll_no_order.setVisibility(View.GONE);
        DHUtils.recycleViewRestore(smartRefreshLayout, true);
        swipe_target.getAdapter().notifyDataSetChanged();
    }


    /**
     * Delivered on the main thread. No type check is made, so every CommonFragment that is
     * registered reacts to these tags. autoRefresh goes through onRefresh, which sends page 1 with
     * the updated search text or warehouse id.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        if ("JieHuoActivity_Search".equals(event.tag) || "CheXiaoGoodsActivity_Search".equals(event.tag)) {
            searchContent = event.getMessage().toString();
            smartRefreshLayout.autoRefresh();
        } else if ("JieHuoActivity_Load".equals(event.tag)) {
            // Long.parseLong throws if the message text is not a decimal number.
            mainHouseId = Long.parseLong(event.getMessage().toString());
            smartRefreshLayout.autoRefresh();
        } else if ("CheXiaoGoodsActivity_Load".equals(event.tag)) {
            smartRefreshLayout.autoRefresh();
        }else if ("RuKuDetailAclvity".equals(event.tag)) {
            smartRefreshLayout.autoRefresh();
        } else if ("ChuKuDetailAclvity_Audit".equals(event.tag)) {
            // Sends the audit request directly instead of calling getChukuAudit, so no progress
            // dialog is shown. The reply still goes to response167 and replaces the list.
            httpRequest(context, "/movewarehouseShopcart/getGysMoveWarehouseOutList.do", new Object(), 167);
        } else if ("RuKuDetailAclvity_Audit".equals(event.tag)) {
            // Same as the branch above, for the inbound audit list, with the reply going to
            // response166.
            httpRequest(context, "/movewarehouseShopcart/getGysMoveWarehouseInList.do", new Object(), 166);
        } else if ("KaoQingShengPiDetailActivity".equals(event.tag)) {
            // Reloads from page 1.
            showProgressDialogIsCancelable("",false);
            req_pager = 1;
            initRequest();
        }
    }

    /**
     * Pairs with the register call in initView, so a destroyed fragment stops receiving events.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Advances the page before sending. If the request fails, onHttpRequestResult restores the
     * last page that loaded, and if the reply is empty, the response handler steps it back.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        req_pager++;
        initRequest();
    }

    /**
     * Going back to page 1 makes the response handler clear the list before adding the new rows.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        req_pager = 1;
        initRequest();
    }
}
