/*
 * Shows the visit lines (XianLu) available to the logged-in user, grouped into sections, and lets
 * them open, edit, delete or map a line. initView reads the isDepartment preference and fires
 * request 110. onHttpRequestResult routes each response by its request id: 110 goes to setAdapter,
 * which merges the ZgLine and GrLine groups into the outer list, and 111 (a delete) reloads the
 * list. Each group row holds a nested list of lines, and a long press on a line opens showMenu.
 * The activity is registered on EventBus between initView and onDestroy, so an edit-screen event
 * can trigger a reload.
 */
package com.pelretec.manager.YSActivity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.maps.model.LatLng;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.SharePrefUtil;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhapplication.Constants;
import com.pelretec.manager.dhbean.AMapBean;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.XianLuBean;
import com.pelretec.manager.dhbean.responsebean.XianLuListBean;
import com.pelretec.manager.dhutils.DHCache;
import com.pelretec.manager.dhutils.DHUtils;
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

@EActivity(R.layout.view_topbar_recyleview2)
public class VisitXianLuActivity extends MyBaseActivity {
    @ViewById(R.id.refreshLayout)
    SmartRefreshLayout swipeToLoadLayout;
    @ViewById(R.id.swipe_target)
    RecyclerView swipe_target;
    @ViewById(R.id.ll_no_order)
    LinearLayout ll_no_order;
    @ViewById(R.id.ib_right2)
    ImageButton ib_right2;
    /**
     * Holds the popup from the latest showMenu call, so a tap on any of its entries can dismiss it
     * first; each long press replaces it with a new one.
     */
    CustomPopWindow mCustomPopWindow;
    /**
     * Stays "N" until initView reads the saved preference; "Y" puts ZgLine groups first in
     * setAdapter and lets MyAdapter allow edit and delete on every line.
     */
    String isDepartment = "N";
    @AfterViews
    void initView() {
        initTitle("线路管理");
        // Paired with the unregister in onDestroy, so events are delivered only while this
        // activity exists.
        EventBus.getDefault().register(this);
        ib_right2.setImageResource(R.mipmap.white_add);
        ib_right2.setVisibility(View.VISIBLE);
        isDepartment = SharePrefUtil.getString(VisitXianLuActivity.this, Constants.SP_isDepartment, "N");
        swipe_target.setLayoutManager(new WrapContentLinearLayoutManager(VisitXianLuActivity.this));
        // Both pull gestures are off, so the list reloads only through getLuXianList, the EventBus
        // event, or a successful delete.
        swipeToLoadLayout.setEnableLoadMore(false);
        swipeToLoadLayout.setEnableRefresh(false);
        getLuXianList();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        // Only events tagged with the edit screen's name cause a reload, and this path sends
        // request 110 without showing the progress dialog.
        if ("VisitEditXianLuActivity".equals(event.getTag())) {
            httpRequest(this, "/visitLine/doVisitLineList.do",
                    new Object(), 110);
        }
    }

    @Click(R.id.ib_right2)
    void Click_ib_right2() {
        Intent intent = new Intent(context, VisitEditXianLuActivity_.class);
        startActivity(intent);
    }
    /**
     * Request id 110 marks this response for setAdapter in onHttpRequestResult; the request body
     * is an empty Object.
     */
    void getLuXianList(){
        showProgressDialogIsCancelable("", false);
        httpRequest(this, "/visitLine/doVisitLineList.do",
                new Object(), 110);
    }
    /**
     * Request id 111 marks a delete; on success onHttpRequestResult reloads the list before
     * showing the success toast.
     */
    void delVisitLine(long id){
        showProgressDialogIsCancelable("", false);
        Map<String, Object> param = new HashMap<>();
        param.put("id",id);
        httpRequest(this, "/visitLine/delGysVisitLine.do",
                param, 111);
    }
    @Override
    protected void onHttpRequestResult(ResponseBean data, int requestId) {
        super.onHttpRequestResult(data, requestId);
        // Responses whose status is not SUCCESS get no handling here beyond what the base class
        // does.
        if ("SUCCESS".equals(data.getCallStatus())) {
            if (requestId == 110) {
                // The untyped data is written back to JSON and parsed again with a TypeToken,
                // turning the generic map-like payload into a XianLuListBean.
                XianLuListBean bean = gson.fromJson(gson.toJson(data.getData()),
                        new TypeToken<XianLuListBean>() {
                        }.getType());
                setAdapter(bean);
            } else if (requestId == 111) {
                getLuXianList();
                ToastManager.showShortCenterSuccessText(VisitXianLuActivity.this, "删除成功");
            }
        }
    }

    /**
     * Builds a new list on each call, so repeated loads do not stack groups. For example, with
     * isDepartment "Y", two ZgLine groups and one GrLine group give three rows, ZgLine first;
     * otherwise the GrLine group comes first. A null bean leaves the current list and empty view
     * unchanged.
     */
    void setAdapter(XianLuListBean bean) {
        List<XianLuBean> luBeans = new ArrayList<>();
        if (bean != null) {
            if ("Y".equals(isDepartment)) {
                if (bean.getZgLine() != null && bean.getZgLine().size() > 0) {
                    luBeans.addAll(bean.getZgLine());
                }
                if (bean.getGrLine() != null && bean.getGrLine().size() > 0) {
                    luBeans.addAll(bean.getGrLine());
                }
            } else {
                if (bean.getGrLine() != null && bean.getGrLine().size() > 0) {
                    luBeans.addAll(bean.getGrLine());
                }
                if (bean.getZgLine() != null && bean.getZgLine().size() > 0) {
                    luBeans.addAll(bean.getZgLine());
                }
            }
            if (luBeans.size() > 0) {
                swipe_target.setAdapter(new VisitXianLuActivity.MyAdapter(this,
                        R.layout.item_xianlu_list, luBeans));
                ll_no_order.setVisibility(View.GONE);
            } else {
                // An empty result clears the old adapter so deleted lines do not linger, and shows
                // the empty-state view instead.
                swipe_target.setAdapter(null);
                ll_no_order.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Builds a fresh popup on each long press. isCanDel controls whether the edit and delete
     * entries appear, while the map entry is always shown.
     */
    void showMenu(View view,XianLuBean.LineListBean lineListBean,boolean isCanDel) {
        final View contentView = LayoutInflater.from(this).inflate(R.layout.pop_menu, null);
        View.OnClickListener listener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before any action runs, so it never stays open over the
                // next screen or dialog.
                if(mCustomPopWindow!=null){
                    mCustomPopWindow.dissmiss();
                }
                switch (v.getId()) {
                    case R.id.menu1:
                        Intent intent = new Intent(context, VisitEditXianLuActivity_.class);
                        // The edit screen receives the whole line object under the same "XianLu"
                        // key that the detail screen reads.
                        intent.putExtra("XianLu", lineListBean);
                        startActivity(intent);
                        break;
                    case R.id.menu2:
                        DHUtils.showCommonMaterialDialog(context,
                                "确定删除线路?", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Deletion starts only after the confirm callback, using the id of
                                // the line that was long-pressed.
                                delVisitLine(lineListBean.getId());
                            }
                        });
                        break;
                    case R.id.menu3:
                        List<AMapBean> latLngs=new ArrayList<>();
                        for (XianLuBean.LineListBean.GysVisitLineBuyer gysVisitLineBuyer : lineListBean.getGysVisitLineBuyers()) {
                            // Buyers missing either coordinate, as null or "", are skipped, so the
                            // map may show fewer points than the line's buyer count.
                            if (gysVisitLineBuyer.getBuyerZbwd()!=null&&(!"".equals(gysVisitLineBuyer.getBuyerZbwd()))
                                    &&gysVisitLineBuyer.getBuyerZbjd()!=null&&(!"".equals(gysVisitLineBuyer.getBuyerZbjd()))){
                                // Zbwd is passed as latitude and Zbjd as longitude; each point is
                                // labelled with the buyer's name.
                                LatLng latLng = new LatLng(Double.parseDouble(gysVisitLineBuyer.getBuyerZbwd()), Double.parseDouble(gysVisitLineBuyer.getBuyerZbjd()));
                                latLngs.add(new AMapBean(latLng,gysVisitLineBuyer.getBuyerName()));
                            }
                        }
                        DHUtils.showAMapPolyline(VisitXianLuActivity.this,latLngs,lineListBean.getLineName());
                        break;
                }
            }
        };
        contentView.findViewById(R.id.menu1).setOnClickListener(listener);
        contentView.findViewById(R.id.menu2).setOnClickListener(listener);
        contentView.findViewById(R.id.menu3).setOnClickListener(listener);
        View menu1View=contentView.findViewById(R.id.menu1);
        View menu2View=contentView.findViewById(R.id.menu2);
        menu1View.setVisibility(isCanDel?View.VISIBLE:View.GONE);
        menu2View.setVisibility(isCanDel?View.VISIBLE:View.GONE);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .create();
        // The negative y offset lifts the popup by the anchor's height plus its own, so it opens
        // above the anchor instead of below it.
        mCustomPopWindow.showAsDropDown(view, 0, -(view.getHeight() + mCustomPopWindow.getHeight()));
    }
    /**
     * Outer adapter with one row per XianLuBean group. Each bind gives the row's inner
     * RecyclerView a new layout manager and adapter over that group's lines.
     */
    public class MyAdapter extends CommonAdapter {
        Context mContext;

        public MyAdapter(Context context, int layoutId, List datas) {
            super(context, layoutId, datas);
            this.mContext = context;
        }

        @Override
        protected void convert(ViewHolder viewHolder, Object item, int position) {
            XianLuBean  lineListBean = (XianLuBean) item;
            // Appending "" turns a null name into the text "null", so the contains check below
            // cannot throw.
            String name=lineListBean.getName()+"";
            boolean isCanDel;
            // Department users may edit and delete every line; other users only lines in groups
            // whose name contains their logged-in buyer_name.
            if ("Y".equals(isDepartment)) {
                isCanDel = true;
            } else if (name.contains(DHCache.getLoginSuccess(VisitXianLuActivity.this.context).getBuyer_name())) {
                isCanDel = true;
            } else {
                isCanDel = false;
            }
            viewHolder.setText(R.id.tv_head_item, lineListBean.getName());
            RecyclerView recyclerView = viewHolder.getView(R.id.swipe_target);
            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
            boolean canDel=isCanDel;
            recyclerView.setAdapter(new CommonAdapter<XianLuBean.LineListBean>(mContext, R.layout.item_xianlu_body,
                    lineListBean.getList()) {

                @Override
                protected void convert(ViewHolder holder, XianLuBean.LineListBean lineBean, int position) {
                    holder.setText(R.id.tv_name, lineBean.getLineName());
                    holder.setText(R.id.tv_num, "共"+lineBean.getLineBuyerCount()+"家客户");
                    TextView tv_num=holder.getView(R.id.tv_num);
                    View ll_item= holder.getView(R.id.ll_item);
                    ll_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A short tap opens the read-only detail screen with this line under
                            // the "XianLu" extra.
                            Intent intent = new Intent(VisitXianLuActivity.this.context, VisitXianLuDetailActivity_.class);
                            intent.putExtra("XianLu", lineBean);
                            startActivity(intent);
                        }
                    });
                    ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showMenu(tv_num,lineBean,canDel);
                            // Returning true consumes the long press, so the tap listener above
                            // does not also fire.
                            return true;
                        }
                    });

                }
            });
        }
    }
}
