/*
 * Shows the shop's single-product and combo promotions in two lists, with an empty-state view when
 * neither list has anything to show. Each time the fragment becomes visible it requests the
 * single-product promotions (request 155). Only a successful 155 response starts the combo request
 * (156), so the two responses are always handled in that order. The 156 handler reads the
 * single-product list built by the 155 handler, decides which sections and which empty view to
 * show, and attaches fresh adapters to both lists.
 */
package com.pelretec.manager.YSFragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.pelretec.manager.R;
import com.pelretec.manager.YSAdapter.GroupSalesAdapter;
import com.pelretec.manager.YSAdapter.SingleSalesAdapter;
import com.pelretec.manager.dhbean.responsebean.DPPromotionBean;
import com.pelretec.manager.dhbean.responsebean.ListDPPromotion;
import com.pelretec.manager.dhbean.responsebean.ListZHPromotionBean;
import com.pelretec.manager.dhbean.responsebean.ZHPromotionBean;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.item_promontion)
public class PromotionListFragment extends BaseFragment {


    @ViewById(R.id.rv_single_promotion)
    RecyclerView rv_single_promotion;
    @ViewById(R.id.rv_group_promotion)
    RecyclerView rv_group_promotion;

    @ViewById(R.id.ll_no_order)
    LinearLayout ll_no_order;

    /**
     * Rebuilt by response155 and read by response156; request 156 is only sent after this is
     * assigned, so it is non-null there.
     */
    List<DPPromotionBean> dpPromotionBeanList;
    /**
     * Rebuilt on every 156 response; combo promotions with no goods stay in it even when the group
     * section is hidden.
     */
    List<ZHPromotionBean> zhPromotionBeans;
    @ViewById(R.id.ll_single_promotion)
    LinearLayout ll_single_promotion;
    @ViewById(R.id.ll_group_promotion)
    LinearLayout ll_group_promotion;

    @AfterViews
    void initView() {
        // Both lists get the wrap-content manager so each list sizes to its rows inside the shared
        // layout.
        rv_single_promotion.setLayoutManager(new WrapContentLinearLayoutManager(context));
        rv_group_promotion.setLayoutManager(new WrapContentLinearLayoutManager(context));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Reloads on every switch to visible, not only the first one, so returning to the page
            // always shows current data.
            getdpList();
        }
    }

    void getdpList() {
        showProgressDialogIsCancelable("", false);
        httpRequest(context, "/v1/dppromotion/searchDPPromotion.do", null, 155);
    }

    void getzhList() {
        httpRequest(context, "/v1/zhpromotion/searchZHPromotion.do", null, 156);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // A failed 155 never calls getzhList, so a failure stops the chain and both lists keep
        // what they showed before.
        if ("SUCCESS".equals(response.getCallStatus())) {
            switch (requestId) {
                case 155:
                    response155(response);
                    break;
                case 156:
                    response156(response);
                    break;
            }
        }
    }

    // Collects the single-product promotions, then requests the combo promotions
    private void response155(ResponseBean response) {
        dpPromotionBeanList = new ArrayList<>();
        // Serializes the untyped response data back to JSON and parses it as ListDPPromotion,
        // turning the generic payload into the typed bean.
        ListDPPromotion listDPPromotion = gson.fromJson(gson.toJson(response.getData()), new TypeToken<ListDPPromotion>() {
        }.getType());
        if (listDPPromotion != null) {
            // The MJ, MZ, MMJ and MMZ groups are concatenated in that order; any group that is
            // null is skipped.
            if (listDPPromotion.getMJ() != null) {
                dpPromotionBeanList.addAll(listDPPromotion.getMJ());
            }
            if (listDPPromotion.getMZ() != null) {
                dpPromotionBeanList.addAll(listDPPromotion.getMZ());
            }
            if (listDPPromotion.getMMJ() != null) {
                dpPromotionBeanList.addAll(listDPPromotion.getMMJ());
            }
            if (listDPPromotion.getMMZ() != null) {
                dpPromotionBeanList.addAll(listDPPromotion.getMMZ());
            }
        }
        getzhList();

    }

    private void response156(ResponseBean response) {
        ListZHPromotionBean listZHPromotionBean = gson.fromJson(gson.toJson(response.getData()), new TypeToken<ListZHPromotionBean>() {
        }.getType());
        zhPromotionBeans = new ArrayList<>();
        if (listZHPromotionBean != null) {
            if (listZHPromotionBean.getMJ() != null) {
                zhPromotionBeans.addAll(listZHPromotionBean.getMJ());
            }
            if (listZHPromotionBean.getMZ() != null) {
                zhPromotionBeans.addAll(listZHPromotionBean.getMZ());
            }
            if (listZHPromotionBean.getMMJ() != null) {
                zhPromotionBeans.addAll(listZHPromotionBean.getMMJ());
            }
            if (listZHPromotionBean.getMMZ() != null) {
                zhPromotionBeans.addAll(listZHPromotionBean.getMMZ());
            }
        }

        // true while no combo promotion has any goods
        boolean isHaveZhpromotion=true;

        for (ZHPromotionBean zhPromotionBean: zhPromotionBeans) {
            if (zhPromotionBean.getGoodsSalesInfoDetailVOForPromotionList().size()>0) {
                isHaveZhpromotion=false;
                break;
            }
        }

        // Example: no single-product promotions and one combo with 2 goods gives isHaveZhpromotion
        // false, so the empty view is hidden, the single section hidden and the group section
        // shown.
        if (isHaveZhpromotion && dpPromotionBeanList.size() == 0) {
            ll_no_order.setVisibility(View.VISIBLE);
        } else {
            ll_no_order.setVisibility(View.GONE);
            // Each section is hidden when it is empty and shown again when it has entries.
            ll_single_promotion.setVisibility(dpPromotionBeanList.size() == 0 ? View.GONE : View.VISIBLE);
            ll_group_promotion.setVisibility(isHaveZhpromotion ? View.GONE : View.VISIBLE);
        }

        // Both adapters are replaced on every load rather than notified, so each holds the lists
        // built in this round.
        rv_single_promotion.setAdapter(new SingleSalesAdapter(context, R.layout.item_salesgoods, dpPromotionBeanList));
        rv_group_promotion.setAdapter(new GroupSalesAdapter(context, R.layout.item_groupsales, zhPromotionBeans));
    }


}
