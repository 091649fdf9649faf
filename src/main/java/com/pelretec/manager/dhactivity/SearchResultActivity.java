/*
 * Shows the results of one search in a single list. It picks the server request from the static
 * SearchActivity.searchType and the searchContent or barcode extras. Each request goes through
 * httpRequest with a numeric id, and onHttpRequestResult routes successful replies by that id. The
 * matching handler parses the data with Gson, toggles the empty-state view and sets a new adapter
 * on swipe_target. Row actions in the inbound and outbound adapters arrive as EventBus
 * MessageEvents whose tag picks an audit or void endpoint, and the reply to that call re-runs the
 * matching list request.
 */
package com.pelretec.manager.dhactivity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.bean.ResponsePagerBean;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.YSAdapter.ChuKuAdapter;
import com.pelretec.manager.YSAdapter.JiehuoGoodsList_Adapter;
import com.pelretec.manager.YSAdapter.RuKuAdapter;
import com.pelretec.manager.YSAdapter.TuiHuoDanListAdapter;
import com.pelretec.manager.YSAdapter.VisitCustomerAdapter;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.CHuKuBean;
import com.pelretec.manager.dhbean.responsebean.ItemRecordBean;
import com.pelretec.manager.dhbean.responsebean.JieHuoGoodsInfo;
import com.pelretec.manager.dhbean.responsebean.RejectedOrderBean;
import com.pelretec.manager.dhbean.responsebean.RuKuBean;
import com.pelretec.manager.dhbean.responsebean.VisitCustomerBean;
import com.pelretec.manager.dhbean.responsebean.VisitCustomerList;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 搜索结果页面
 * 1.客户拜访历史
 *  2.入库
 *  3.出库
 *  4.请货
 *  5.缺货提醒
 *  6.拜访记录
 *  7.撤销出库审核入库
 *  8.撤销出库审核出库
 *  9.退货单列表
 */
@EActivity(R.layout.act_searchresult)
public class SearchResultActivity extends MyBaseActivity {

    @ViewById(R.id.tv_search)
    TextView tv_search;
    @ViewById(R.id.swipe_target)
    RecyclerView swipe_target;
    @ViewById(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @ViewById(R.id.ll_no_order)
    LinearLayout ll_no_order;
    /**
     * Search term from the intent; every list request reads it, so reloads after an audit or void
     * reuse the same term.
     */
    private String searchContent;

    @AfterViews
    void initView() {
        // Registered here and released in onDestroy, so adapter events reach this page only while
        // it exists.
        EventBus.getDefault().register(this);
        // Both pull gestures are off, so only what each single request returns is ever shown.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
        swipe_target.setLayoutManager(new WrapContentLinearLayoutManager(context));
        searchContent = getIntent().getStringExtra("searchContent");
        String barcode = getIntent().getStringExtra("barcode");
        if (barcode != null) {
            tv_search.setText(barcode);
        }
        // When both extras are present the search term wins, since it is written second.
        if (searchContent != null) {
            tv_search.setText(searchContent);
        }
        // Read from SearchActivity rather than from this intent, so the mode is whatever the last
        // search page set; a null mode makes the switch throw NullPointerException.
        String searchType = SearchActivity.searchType;
        //关键字检索:入库
        switch (searchType) {
            case SearchActivity.SearchType_FOR_RUKU:
                reqRuKuData();
                break;
            case SearchActivity.SearchType_FOR_CHUKU:
                //关键字检索:出库
                reqChuKuData();
                break;
            case SearchActivity.SearchType_FOR_JIEHUO:
                // The requisition mode sends no request, so the list stays empty.
                break;
            case SearchActivity.SearchType_FOR_QUEHUO:
                reqQueHuogoodsLsit();
                break;
            case SearchActivity.SearchType_FOR_VISIT:
                //关键字检索客户拜访历史
                reqVisitData();
                break;
            case SearchActivity.SearchType_FOR_VISIT_RECORD:
                //关键字检索拜访记录
                getRecordList();
                break;
            case SearchActivity.SearchType_FOR_CHEXIAO_AUDI_RUKU:
                //关键字检索 入库单据搜索
                reqCheXiaoAuditData_Ruku();
                break;
            case SearchActivity.SearchType_FOR_CHEXIAO_AUDI_CHUKU:
                //关键字检索 出库单据搜索
                reqCheXiaoAuditData_ChuKu();
                break;
            case SearchActivity.SearchType_FOR_TUIHUO_LIST:
                //关键字检索退货单信息
                getTuiHuoListOrdeDate();
                break;
            case SearchActivity.SearchType_FOR_GOODSLIST:
                //条形码检索:商品
                reqGoodsList(barcode);
                break;

        }
    }

    private void getTuiHuoListOrdeDate() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        // findLike is sent only for a non-empty term; otherwise the request carries no filter key
        // at all.
        if (searchContent != null && !"".equals(searchContent)) {
            map.put("findLike", searchContent);
        }
        map.put("pager", new ResponsePagerBean("300", "", "1", ""));
        httpRequest(SearchResultActivity.this, "/v1/rejected/getRejectedList.do", map, 199);
    }



    private void reqCheXiaoAuditData_Ruku() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        // Same optional findLike filter as the returned-order search; id 166 routes the reply to
        // the revoke-module inbound list.
        if (searchContent != null && !"".equals(searchContent)) {
            map.put("findLike", searchContent);
        }
        httpRequest(context,"/movewarehouseShopcart/getGysMoveWarehouseInList.do",map,166);
    }
    private void reqCheXiaoAuditData_ChuKu() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        if (searchContent != null && !"".equals(searchContent)) {
            map.put("findLike", searchContent);
        }
        // Id 167 routes the reply to the revoke-module outbound list, which ids 4 and 6 also
        // reload.
        httpRequest(context,"/movewarehouseShopcart/getGysMoveWarehouseOutList.do",map,167);
    }


private void reqVisitData() {
    showProgressDialogIsCancelable("", false);

    Map<String, Object> map = new HashMap<>();
    // search_keyword is put even when searchContent is null, unlike the findLike requests above.
    map.put("search_keyword", searchContent);
    map.put("pager",new ResponsePagerBean("20","","1",""));
    httpRequest(context,"/visitSign/getMyCustomer.do",map,140);
}

    private void getRecordList() {//拜访记录搜索按钮搜索列表

        // No progress dialog is shown for this request, unlike the other list requests.
        Map<String, Object> map = new HashMap<>();
        map.put("queryName", searchContent);
        map.put("pager", new ResponsePagerBean("20", "", "1", ""));
        httpRequest(SearchResultActivity.this, "/visitRecord/getvisitRecordList.do", map, 110);
    }


    private void reqRuKuData() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        // The term is sent as the inbound document number; this list is also reloaded after an
        // audit reply with id 190.
        map.put("inNo", searchContent);
        httpRequest(SearchResultActivity.this, "/movewarehouseShopcart/getGysMoveWarehouseInMainList.do", map, 170);
    }

    private void reqChuKuData() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        // The term is sent as the outbound document number; this list is also reloaded after an
        // audit reply with id 200.
        map.put("outNo", searchContent);
        httpRequest(SearchResultActivity.this, "/movewarehouseShopcart/getGysMoveWarehouseOutMainList.do", map, 180);
    }

    private void reqGoodsList(String barcode) {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("goods_name", barcode);
        httpRequest(SearchResultActivity.this, "/movewarehouseShopcart/searchGoods.do", map, 154);
    }

    private void reqQueHuogoodsLsit() {
        showProgressDialogIsCancelable("", false);
        // Sends no parameters, so the shortage list does not depend on the search term.
        httpRequest(SearchResultActivity.this, "/movewarehouseShopcart/homeRecommendGoods.do", null, 130);
    }

    @Click(R.id.ib_back)
    void Click_ib_back() {//点击后退
        finish();
    }

    @Click(R.id.iv_close)
    void Click_iv_close() {//点击让该页面关闭
        finish();
    }

    @Click(R.id.iv_msg)
    void Click_iv_msg() {//点击进入扫描页面
        // Opens the scanning page without finishing this one.
        startActivity(new Intent(context, CustomCaptureActivity_.class));
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // Only SUCCESS replies are handled here; replies with any other status get nothing beyond
        // the super call.
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId == 170) {
                response170(response);
            } else if (requestId == 180) {
                response180(response);
            } else if (requestId == 190) {
                ToastManager.showShortCenterSuccessText(context, "成功!");
                reqRuKuData();
            } else if (requestId == 200) {
                ToastManager.showShortCenterSuccessText(context, "成功!");
                reqChuKuData();
            } else if (requestId == 154) {
                response154(response);
            } else if (requestId == 140) {
                response140(response);
            } else if (requestId == 110) {
                response110(response);
            } else if (requestId == 166) {//出库单据撤销审核 入库搜索
                // Same inbound beans as id 170; the only difference from response170 is that true
                // is passed as the adapter's last argument.
                List<RuKuBean> list = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<RuKuBean>>() {
                }.getType());
                if (list.size() == 0) {
                    ll_no_order.setVisibility(View.VISIBLE);
                } else {
                    ll_no_order.setVisibility(View.GONE);
                }
                RuKuAdapter ruKuAdapter = new RuKuAdapter(this, R.layout.item_ruku, list, true);
                swipe_target.setAdapter(ruKuAdapter);
            } else if (requestId == 167) {//撤销出库模块中的*出库*审核 的出库搜索
                List<CHuKuBean> list = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<CHuKuBean>>() {
                }.getType());
                if (list.size() == 0) {
                    ll_no_order.setVisibility(View.VISIBLE);
                } else {
                    ll_no_order.setVisibility(View.GONE);
                }
                ChuKuAdapter chuKuAdapter = new ChuKuAdapter(this, R.layout.item_chuku, list, true);
                swipe_target.setAdapter(chuKuAdapter);
            } else if (requestId == 6) {
                //撤销出库审核
                ToastManager.showShortCenterSuccessText(context, "审核成功!");
                // Ids 6 and 4 reload the outbound revoke list and ids 3 and 5 the inbound one,
                // each with the same findLike term as the first search.
                reqCheXiaoAuditData_ChuKu();
            } else if (requestId == 4) {
                //撤销出库作废
                ToastManager.showShortCenterSuccessText(context, "作废成功!");
                reqCheXiaoAuditData_ChuKu();
            } else if (requestId == 3) {
                //撤销入库作废
                ToastManager.showShortCenterSuccessText(context, "作废成功!");
                reqCheXiaoAuditData_Ruku();
            } else if (requestId == 5) {
                //撤销入库审核
                ToastManager.showShortCenterSuccessText(context, "审核成功!");
                reqCheXiaoAuditData_Ruku();
            }else if (requestId == 199) {//退货单搜索列表
                response199(response);
            }
        }
    }


    void response199(ResponseBean response) {
        // getData() is written back to JSON and parsed again so that Gson builds typed beans.
        // Every list handler here uses the same round trip.
        List<RejectedOrderBean> list = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<RejectedOrderBean>>() {
        }.getType());
        // The empty-state view appears only for an empty list; the adapter is replaced either way,
        // so old rows disappear.
        if (list.size() == 0) {
            ll_no_order.setVisibility(View.VISIBLE);
        } else {
            ll_no_order.setVisibility(View.GONE);
        }
        swipe_target.setLayoutManager(new WrapContentLinearLayoutManager(this));
        swipe_target.setAdapter(new TuiHuoDanListAdapter(this, R.layout.item_tuihuoordermultiplegoods, list));
    }

    void response110(ResponseBean response) {
        List<ItemRecordBean> list = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<ItemRecordBean>>() {
        }.getType());
        if (list.size() == 0) {
            ll_no_order.setVisibility(View.VISIBLE);
        } else {
            ll_no_order.setVisibility(View.GONE);
        }
        swipe_target.setLayoutManager(new WrapContentLinearLayoutManager(this));

        swipe_target.setAdapter(new CommonAdapter<ItemRecordBean>(this, R.layout.item_visit_record, list) {
            @Override
            protected void convert(ViewHolder holder, ItemRecordBean itemRecordBean, int position) {

            }
        });
    }

    void response154(ResponseBean response) {
        List<JieHuoGoodsInfo> list = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<JieHuoGoodsInfo>>() {
        }.getType());
        if (list.size() == 0) {
            ll_no_order.setVisibility(View.VISIBLE);
        } else {
            ll_no_order.setVisibility(View.GONE);
        }
        JiehuoGoodsList_Adapter jiehuoGoodsList_Adapter = new JiehuoGoodsList_Adapter(this, R.layout.item_jiehuogoods, list);
        swipe_target.setAdapter(jiehuoGoodsList_Adapter);
    }

    private void response170(ResponseBean response) {
        List<RuKuBean> list = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<RuKuBean>>() {
        }.getType());
        if (list.size() == 0) {
            ll_no_order.setVisibility(View.VISIBLE);
        } else {
            ll_no_order.setVisibility(View.GONE);
        }
        // Passing false here and true in the id 166 branch is the only difference between the two
        // inbound list setups; response180 and the id 167 branch differ in the same way.
        RuKuAdapter ruKuAdapter = new RuKuAdapter(this, R.layout.item_ruku, list, false);
        swipe_target.setAdapter(ruKuAdapter);
    }

    private void response180(ResponseBean response) {
        List<CHuKuBean> list = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<CHuKuBean>>() {
        }.getType());
        if (list.size() == 0) {
            ll_no_order.setVisibility(View.VISIBLE);
        } else {
            ll_no_order.setVisibility(View.GONE);
        }
        ChuKuAdapter chuKuAdapter = new ChuKuAdapter(this, R.layout.item_chuku, list, false);
        swipe_target.setAdapter(chuKuAdapter);
    }

    private void response140(ResponseBean response) {
        ArrayList<VisitCustomerBean> list = new ArrayList<>();
        VisitCustomerList visitCustomerList = gson.fromJson(gson.toJson(response.getData()), new TypeToken<VisitCustomerList>() {
        }.getType());
        // Merges both customer lists from one reply, buyer_list first and then plan_buyer_list; a
        // list that is null or empty is skipped.
        if (visitCustomerList.getBuyer_list() != null && visitCustomerList.getBuyer_list().size() > 0) {
            list.addAll(visitCustomerList.getBuyer_list());
        }
        if (visitCustomerList.getPlan_buyer_list() != null && visitCustomerList.getPlan_buyer_list().size() > 0) {
            list.addAll(visitCustomerList.getPlan_buyer_list());
        }
        if (list.size() == 0) {
            ll_no_order.setVisibility(View.VISIBLE);
        } else {
            ll_no_order.setVisibility(View.GONE);
        }
        VisitCustomerAdapter visitCustomerAdapter = new VisitCustomerAdapter(this, R.layout.item_visit_customer, list, 1);
        swipe_target.setAdapter(visitCustomerAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must pair with the register in initView; without it EventBus would keep delivering
        // events to a finished page.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        if ("ChuKuAdapter".equals(event.getTag())) {
            showProgressDialogIsCancelable("", false);
            httpRequest(this, "/movewarehouseShopcart/auditGysMoveWarehouseOutMain.do", event.getMessage(), 200);
        } else if ("RuKuAdapter".equals(event.getTag())) {
            showProgressDialogIsCancelable("", false);
            httpRequest(this, "/movewarehouseShopcart/auditGysMoveWarehouseInMain.do", event.getMessage(), 190);
        } else if ("RuKuAdapter_Audit".equals(event.getTag())) {//撤销出库审核入库
            doAuditRuku(event.getMessage());
        } else if ("ChuKuAdapter_Audit".equals(event.getTag())) {//撤销出库审核出库
            doAuditChuku(event.getMessage());
        } else if ("RuKuAdapter_ZuoFei".equals(event.getTag())) {
            doRuKuCancle(event.getMessage());
        } else if ("ChuKuAdapter_ZuoFei".equals(event.getTag())) {
            doChuKuCancle(event.getMessage());
        }
    }

    /**
     * Shares its endpoint with doAuditRuku; only the id, 6 here and 5 there, decides which revoke
     * list is reloaded.
     */
    private void doAuditChuku(Object object) {
        showProgressDialogIsCancelable("", false);
        httpRequest(this,"/movewarehouseShopcart/doAddMoveWareHouseCRkReceipt.do",object,6);
    }

    private void doAuditRuku(Object object) {
        showProgressDialogIsCancelable("", false);
        httpRequest(this,"/movewarehouseShopcart/doAddMoveWareHouseCRkReceipt.do",object,5);
    }

    private void doChuKuCancle(Object object) {
        showProgressDialogIsCancelable("", false);
        httpRequest(this,"/movewarehouseShopcart/auditGysMoveWarehouseOutMain.do",object,4);
    }

    private void doRuKuCancle(Object object) {
        showProgressDialogIsCancelable("", false);
        httpRequest(context,"/movewarehouseShopcart/auditGysMoveWarehouseInMain.do",object,3);
    }
}
