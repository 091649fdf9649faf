/*
 * Shows a paged, pull-to-refresh list of visit records for one day, filtered by department and
 * salesperson. Refresh and load-more set the page counter and call getRecordList. Its reply
 * (request 140) arrives in onHttpRequestResult and is merged into itemRecordBeanList. The same
 * callback also takes the user list (120) and the flat department list (188). Users flagged as
 * department users can pick a department from a tree dialog that setBuMenTree builds from the flat
 * list, and a person from a picker limited to that department's subtree. The fields
 * selectTreeNode, person_id and startTime hold the active filters, and getRecordList reads all
 * three.
 */
package com.pelretec.manager.YSActivity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.bean.ResponsePagerBean;
import com.infrastructure.utils.SharePrefUtil;
import com.pelretec.manager.R;
import com.pelretec.manager.YSAdapter.VisitPhotoListAdapter;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhapplication.Constants;
import com.pelretec.manager.dhbean.ItemYeWuYuan;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.TreeNodeBean;
import com.pelretec.manager.dhbean.responsebean.GysVisitPhotographDetailBean;
import com.pelretec.manager.dhbean.responsebean.ItemRecordBean;
import com.pelretec.manager.dhutils.DHUtils;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_visit_record)
public class VisitRecordActivity extends MyBaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @ViewById(R.id.swipe_target)
    RecyclerView swipe_target;
    @ViewById(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Page number last requested. Load-more raises it before the request goes out, and a value of
     * 1 makes the reply replace the list instead of appending to it.
     */
    int pager =1;
    /**
     * Last page whose reply succeeded; a failed list request rolls pager back to this value.
     */
    int loadedPager = 0;

    /**
     * Used both to create startTime from today's date and to parse it back for the date picker, so
     * both sides agree on year-month-day with hyphens.
     */
    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
    @ViewById(R.id.tv_bumen)
    TextView tv_bumen;
    @ViewById(R.id.tv_peopole)
    TextView tv_peopole;
    @ViewById(R.id.tv_time)
    TextView tv_time;
    /**
     * Day filter sent as startTime; starts as today and is replaced by the date picker.
     */
    String startTime;

    @ViewById(R.id.iv_bumen)
    ImageView iv_bumen;
    @ViewById(R.id.iv_people)
    ImageView iv_people;

    @ViewById(R.id.ll_no_order)
    LinearLayout ll_no_order;

    /**
     * Index into showList of the picked person; -1 until a pick is made.
     */
    int person_selectIndex = -1;
    /**
     * Person filter for the list request. It starts as the logged-in user's id, and 0 means the
     * filter is left out of the request.
     */
    long person_id;
    List<ItemRecordBean> itemRecordBeanList = new ArrayList<>();
    /**
     * Users from request 120, fetched on the first tap of the person label and then reused.
     */
    List<ItemYeWuYuan> yeWuYuanList = new ArrayList<>();
    /**
     * Flat department list from request 188; setBuMenTree links parents and children by matching
     * pId to id.
     */
    List<TreeNodeBean> bumenList = new ArrayList<>();
    /**
     * True only when the saved department flag is "Y"; otherwise taps on the department and person
     * labels do nothing.
     */
    boolean isDeparent = false;
    /**
     * Department filter, set at load from the name match and later by tapping a node in the tree
     * dialog.
     */
    TreeNodeBean selectTreeNode;
    /**
     * Department whose name matches the first segment of the saved department path; the tree
     * dialog shows only its descendants.
     */
    TreeNodeBean rootTreeNode;

    /**
     * strings holds the picker labels and showList the users at the same indexes, so a picked
     * index maps straight back to a user.
     */
    List<String> strings = new ArrayList<>();
    final List<ItemYeWuYuan> showList = new ArrayList<>();

    @AfterViews
    void initView(){
        initTitle("拜访记录");
        EventBus.getDefault().register(this);

        // Putting the constant first makes a missing preference (null) count as false instead of
        // throwing.
        isDeparent = "Y".equals(SharePrefUtil.getString(this, Constants.SP_isDepartment, null));

        // With no stored id this is 0, so the first request carries no person filter.
        person_id = SharePrefUtil.getLong(this,Constants.SP_USER_ID,0l);

        startTime = sdf1.format(new Date());

        tv_time.setText(startTime);
        tv_peopole.setText(SharePrefUtil.getString(this, Constants.SP_user_name, ""));

        // The arrows appear only for department users, matching the guards in the two click
        // handlers.
        iv_bumen.setVisibility(isDeparent ?View.VISIBLE: View.GONE);
        iv_people.setVisibility(isDeparent ?View.VISIBLE: View.GONE);

        // Departments are requested at startup so the user's own department can be matched and
        // shown before any dialog opens.
        getBuMenList();

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        swipe_target.setLayoutManager(new WrapContentLinearLayoutManager(context));
        swipe_target.setAdapter(new CommonAdapter<ItemRecordBean>(this,R.layout.item_visit_record,itemRecordBeanList) {
            @Override
            protected void convert(ViewHolder holder, ItemRecordBean itemRecordBean, int position) {
                // visitTime is converted to a Long and formatted as epoch milliseconds, so the row
                // shows month-day and hours:minutes.
                String time = new SimpleDateFormat("MM-dd HH:mm").format(Long.valueOf(itemRecordBean.getVisitTime()));
                holder.setText(R.id.tv_name,itemRecordBean.getBuyerName());
                holder.setText(R.id.tv_time,time+"  签到");
                RecyclerView rv_photo_list = holder.getView(R.id.rv_photo_list);
                // With no visit detail the photos are hidden and the placeholder summary shown;
                // the address is set only when the detail exists.
                if(itemRecordBean.getGysBuyerVisitDetail()!=null){
                    holder.setText(R.id.tv_address,itemRecordBean.getGysBuyerVisitDetail().getSignInLocaltionAreaName());
                    // A null summary and an empty one both show the placeholder "暂无总结".
                    if(itemRecordBean.getGysBuyerVisitDetail().getSummary()!=null&&!"".equals(itemRecordBean.getGysBuyerVisitDetail().getSummary())){
                        holder.setText(R.id.tv_summary,itemRecordBean.getGysBuyerVisitDetail().getSummary());
                    }else{
                        holder.setText(R.id.tv_summary,"暂无总结");
                    }
                    if(itemRecordBean.getGysBuyerVisitDetail().getGysVisitPhotographDetail()!=null){
                        // The scan stops at the first photograph entry with a non-empty photo
                        // list; if none has photos, the nested list is hidden instead of showing
                        // empty groups.
                        boolean isHavaPhoto = false;
                        for(GysVisitPhotographDetailBean gysVisitPhotographDetailBean :itemRecordBean.getGysBuyerVisitDetail().getGysVisitPhotographDetail()){
                            if(gysVisitPhotographDetailBean!=null&&gysVisitPhotographDetailBean.getPhoto_list()!=null&& gysVisitPhotographDetailBean.getPhoto_list().size()>0){
                                isHavaPhoto= true;
                                break;
                            }
                        }
                        if(isHavaPhoto){
                            rv_photo_list.setVisibility(View.VISIBLE);
                            rv_photo_list.setLayoutManager(new WrapContentLinearLayoutManager(context));
                            // The adapter gets the whole detail list, including entries without
                            // photos, and a new layout manager and adapter are made on each bind.
                            rv_photo_list.setAdapter(new VisitPhotoListAdapter(context,R.layout.item_visit_detail_photo,itemRecordBean.getGysBuyerVisitDetail().getGysVisitPhotographDetail()));
                        }else {
                            rv_photo_list.setVisibility(View.GONE);
                        }
                    }else {
                        // Each branch sets visibility explicitly so a recycled row never keeps
                        // another record's photos.
                        rv_photo_list.setVisibility(View.GONE);
                    }
                }else{
                    rv_photo_list.setVisibility(View.GONE);
                    holder.setText(R.id.tv_summary,"暂无总结");
                }
            }
        });
        // This fires onRefresh, which loads page 1 with the filters set above.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        if("SUCCESS".equals(response.getCallStatus())){
            // 140 is the visit-record list request sent by getRecordList.
            if(requestId==140){
                List<ItemRecordBean> list = gson.fromJson(gson.toJson(response.getData()),new TypeToken<List<ItemRecordBean>>() {
                }.getType());
                // Page 1 replaces the rows; later pages append to them.
                if (pager == 1) {
                    itemRecordBeanList.clear();
                }
                itemRecordBeanList.addAll(list);
                // An empty page steps pager back so the next load-more asks for the same page
                // again: if page 3 returns nothing, pager and loadedPager become 2 and the next
                // load-more requests 3.
                if(list.size()==0){
                    pager--;
                }
                loadedPager = pager;
                // The empty-state view depends on the whole accumulated list, not on this page
                // alone.
                if(itemRecordBeanList.size()==0){
                    ll_no_order.setVisibility(View.VISIBLE);
                }else {
                    ll_no_order.setVisibility(View.GONE);
                }
                DHUtils.recycleViewRestore(smartRefreshLayout, true);
                swipe_target.getAdapter().notifyDataSetChanged();
            }else if(requestId == 120){
                // The picker opens as soon as the users arrive, because this request is only sent
                // from a tap on the person label.
                yeWuYuanList = gson.fromJson(gson.toJson(response.getData()),new TypeToken<List<ItemYeWuYuan>>() {
                }.getType());
                showPop();
            }else if(requestId == 188){
                bumenList = gson.fromJson(gson.toJson(response.getData()),new TypeToken<List<TreeNodeBean>>() {
                }.getType());
                // The saved department name is a slash-separated path, and only its first segment
                // is compared, so "A/B" matches a department named "A". If nothing matches,
                // selectTreeNode and rootTreeNode stay null and the department dialog never opens.
                String s = SharePrefUtil.getString(this,Constants.SP_Department_Name,"");
                String[] des = s.split("/");
                for(TreeNodeBean treeNodeBean :bumenList){
                    if (des.length > 0) {
                        if(des[0].equals(treeNodeBean.getName())){
                            selectTreeNode = treeNodeBean;
                            rootTreeNode = treeNodeBean;
                            tv_bumen.setText(selectTreeNode.getName());
                            break;
                        }
                    }
                }

            }
        }else{
            // A failed request goes back to the last page that loaded (0 before any has), so the
            // next load-more asks for the page after the rows still shown.
            if(requestId==140){
                pager = loadedPager;
                DHUtils.recycleViewRestore(smartRefreshLayout, false);
            }
        }
    }

    @Click(R.id.tv_bumen)
    void Click_tv_bumen(){
        // Non-department users keep their own department and cannot change it.
        if(isDeparent){
            // The dialog opens only once the department list has loaded and a root has been
            // matched.
            if(bumenList==null||rootTreeNode==null) {
                return;
            }
            setBuMenTree();
        }
    }
    @Click(R.id.tv_peopole)
    void Click_tv_peopole(){
        if(isDeparent){
            // The first tap fetches the users, and the reply at 120 opens the picker; later taps
            // reuse the cached list.
            if(yeWuYuanList==null||yeWuYuanList.isEmpty()){
                getUseList();
            }else {
                showPop();
            }
        }
    }

    void showPop(){
        // Both lists are cleared together so their indexes stay aligned.
        strings.clear();
        showList.clear();
        if (selectTreeNode != null) {
            // Collects the selected department's id and the ids found through up to five levels of
            // child lists below it. For example, id 10 with child 11 and grandchild 12 gives [10,
            // 11, 12], and only users whose departmentId is in that list are offered.
            List<Long> treeIds = new ArrayList<>();
            treeIds.add(selectTreeNode.getId());
            for (TreeNodeBean level1Node : selectTreeNode.getChildTreeNode()) {
                treeIds.add(level1Node.getId());
                for (TreeNodeBean level2Node : level1Node.getChildTreeNode()) {
                    treeIds.add(level2Node.getId());
                    for (TreeNodeBean level3Node : level2Node.getChildTreeNode()) {
                        treeIds.add(level3Node.getId());
                        for (TreeNodeBean level4Node : level3Node.getChildTreeNode()) {
                            treeIds.add(level4Node.getId());
                            for (TreeNodeBean level5Node : level4Node.getChildTreeNode()) {
                                treeIds.add(level5Node.getId());
                            }
                        }
                    }
                }
            }
            for (ItemYeWuYuan itemYeWuYuan : yeWuYuanList) {
                if (treeIds.contains(itemYeWuYuan.getDepartmentId())) {
                    strings.add(itemYeWuYuan.getUserName());
                    showList.add(itemYeWuYuan);
                }
            }
        } else {
            // With no department selected, every loaded user is offered.
            for (ItemYeWuYuan itemYeWuYuan : yeWuYuanList) {
                showList.add(itemYeWuYuan);
                strings.add(itemYeWuYuan.getUserName());
            }
        }

        // When no user matches, no picker opens and the filter stays as it was.
        if (strings.size() > 0) {
            DHUtils.createOptionPicker(this, strings, 0, new OptionPicker.OnOptionPickListener() {
                @Override
                public void onOptionPicked(int index, String item) {
                    person_selectIndex = index;
                    // The index is valid for showList because strings and showList were filled in
                    // step.
                    person_id = showList.get(person_selectIndex).getId();
                    tv_peopole.setText(showList.get(person_selectIndex).getUserName());
                    // Reloads from page 1 with the new person filter.
                    smartRefreshLayout.autoRefresh();
                }
            }).show();
        }
    }

    @Click(R.id.tv_time)
    void Click_tv_time(){
        // If startTime cannot be parsed, the exception is printed and the picker receives null.
        Date date = null;
        try {
            date = sdf1.parse(startTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DHUtils.onYearMonthDayPicker(this,date, new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The picked parts are joined with hyphens into the new day filter.
                startTime= year+"-"+month+"-"+day;
                tv_time.setText(startTime);
                // Resets to page 1 and requests directly instead of through autoRefresh; the
                // page-1 reply clears the old rows.
                pager = 1;
                getRecordList();
            }
        });

    }

    private void getRecordList() {
        Map<String, Object> map = new HashMap();

        // Each filter is added only when set, so an unset one is left out of the request instead
        // of being sent empty.
        if(startTime!=null&&!"".equals(startTime)){
            map.put("startTime",startTime);
        }
        if(selectTreeNode!=null){
            map.put("deptId",selectTreeNode.getId());
        }
        // person_id 0 means no person filter, as after a department is confirmed.
        if(person_id!=0){
            map.put("sales_person_id",person_id);
        }
        // The page number goes as text inside ResponsePagerBean, next to the fixed "20".
        map.put("pager", new ResponsePagerBean("20", "", pager+"", ""));

        // Request id 140 routes the reply to the list branch of onHttpRequestResult.
        httpRequest(this, "/visitRecord/getvisitRecordList.do", map, 140);
    }
    void getUseList(){
        // The progress dialog cannot be cancelled while the user list loads.
        showProgressDialogIsCancelable("",false);
        Map<String, Object> param = new HashMap<>();
        httpRequest(this, "/visitPlan/getGysUserListByDepartmentId.do", param, 120);
    }
    void getBuMenList(){
        showProgressDialogIsCancelable("",false);
        Map<String, Object> param = new HashMap<>();
        // Request id 188 routes the reply to the department branch, which matches the root
        // department.
        httpRequest(this, "/v1/user/ajax/listGysDepartmentZNodesTreeData.do", param, 188);

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus drops this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances the page before requesting; a failed reply rolls it back to loadedPager and an
        // empty one steps it back by one.
        pager++;
        getRecordList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Page 1 makes the reply replace the list instead of appending.
        pager=1;
        getRecordList();
    }

    /**
     * Tree view built anew each time the department dialog opens.
     */
    AndroidTreeView tView;
    /**
     * Label currently highlighted in the tree, so only one node looks selected at a time.
     */
    TextView currentSelecttvValue;
    void setBuMenTree(){
        TreeNode root = TreeNode.root();
        // Does nothing until the department list has loaded and a root department was matched.
        if(bumenList==null||bumenList.size()==0||rootTreeNode==null){
            return;
        }

        //第一级
        List<TreeNodeBean> child1 = new ArrayList<>();
        // Level one holds the entries whose pId equals the root's id; the root itself is not shown
        // in the dialog.
        for(TreeNodeBean treeNodeBean1 : bumenList){
            if(rootTreeNode!=null){
                if(treeNodeBean1.getpId() == rootTreeNode.getId()){
                    child1.add(treeNodeBean1);
                }
            }
        }
        //第二级
        if(child1.size()>0){
            // Each level scans the whole flat list for the children of every node on the level
            // above and assigns a fresh child list, so reopening the dialog rebuilds the links
            // instead of appending. For example, with root id 1, entries with pId 1 form level
            // one, and entries whose pId equals a level-one id become that node's children.
            for(TreeNodeBean treeNodeBean1 : child1){
                List<TreeNodeBean> child2 = new ArrayList<>();
                for(TreeNodeBean treeNodeBean2 : bumenList){
                    if(treeNodeBean1.getId()==treeNodeBean2.getpId()){
                        child2.add(treeNodeBean2);
                    }
                }
                treeNodeBean1.setChildTreeNode(child2);
            }
        }

        //第三级
        for(TreeNodeBean treeNodeBean1 : child1){
            for(TreeNodeBean treeNodeBean2 : treeNodeBean1.getChildTreeNode()){
                List<TreeNodeBean> child3 = new ArrayList<>();
                for(TreeNodeBean treeNodeBean3 : bumenList){
                    if(treeNodeBean2.getId()==treeNodeBean3.getpId()){
                        child3.add(treeNodeBean3);
                    }
                }
                treeNodeBean2.setChildTreeNode(child3);
            }
        }

        //第四级
        for(TreeNodeBean treeNodeBean1 : child1){
            for(TreeNodeBean treeNodeBean2 : treeNodeBean1.getChildTreeNode()){
                for(TreeNodeBean treeNodeBean3 : treeNodeBean2.getChildTreeNode()){
                    List<TreeNodeBean> child4 = new ArrayList<>();
                    for(TreeNodeBean treeNodeBean4 : bumenList){
                        if(treeNodeBean3.getId()==treeNodeBean4.getpId()){
                            child4.add(treeNodeBean4);
                        }
                    }
                    treeNodeBean3.setChildTreeNode(child4);
                }
            }
        }

        //第五级
        for(TreeNodeBean treeNodeBean1 : child1){
            for(TreeNodeBean treeNodeBean2 : treeNodeBean1.getChildTreeNode()){
                for(TreeNodeBean treeNodeBean3 : treeNodeBean2.getChildTreeNode()){
                    for(TreeNodeBean treeNodeBean4 : treeNodeBean3.getChildTreeNode()){
                        List<TreeNodeBean> child5 = new ArrayList<>();
                        for(TreeNodeBean treeNodeBean5 : bumenList){
                            if(treeNodeBean4.getId()==treeNodeBean5.getpId()){
                                child5.add(treeNodeBean5);
                            }
                        }
                        treeNodeBean4.setChildTreeNode(child5);
                    }
                }
            }
        }

        for(TreeNodeBean treeNodeBean1 : child1){
            // Mirrors the linked beans into TreeNode objects, telling each holder whether its node
            // has children so it can show the expand icon.
            TreeNode parent = new TreeNode(new IconTreeItem(treeNodeBean1)).setViewHolder(new MyHolder(this,treeNodeBean1.getChildTreeNode().size()>0));
            for(TreeNodeBean treeNodeBean2 : treeNodeBean1.getChildTreeNode()){
                TreeNode child1node = new TreeNode(new IconTreeItem(treeNodeBean2)).setViewHolder(new MyHolder(this,treeNodeBean2.getChildTreeNode().size()>0));
                for(TreeNodeBean treeNodeBean3 : treeNodeBean2.getChildTreeNode()){
                    TreeNode child2node = new TreeNode(new IconTreeItem(treeNodeBean3)).setViewHolder(new MyHolder(this,treeNodeBean3.getChildTreeNode().size()>0));
                    for(TreeNodeBean treeNodeBean4 : treeNodeBean3.getChildTreeNode()){
                        TreeNode child3node = new TreeNode(new IconTreeItem(treeNodeBean4)).setViewHolder(new MyHolder(this,treeNodeBean4.getChildTreeNode().size()>0));
                        for(TreeNodeBean treeNodeBean5 : treeNodeBean4.getChildTreeNode()){
                            //第五级
                            TreeNode child4node = new TreeNode(new IconTreeItem(treeNodeBean5)).setViewHolder(new MyHolder(this,treeNodeBean5.getChildTreeNode().size()>0));

                            // Children are added bottom-up: each node gets its own children before
                            // it is added to its parent, and finally to the root.
                            child3node.addChild(child4node);
                        }
                        child2node.addChild(child3node);
                    }
                    child1node.addChild(child2node);
                }
                parent.addChild(child1node);
            }
            root.addChild(parent);
        }


        tView = new AndroidTreeView(this, root);

        // The tree's view is wrapped in a FrameLayout and given to the dialog as its custom view.
        FrameLayout view = new FrameLayout(this);
        view.addView(tView.getView());

        new MaterialDialog.Builder(this)
                .title("选择部门")
                .customView(view,true)
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Tapping a node already stored selectTreeNode. Confirming clears the
                        // person filter, so person_id 0 is left out of the request, then reloads
                        // and shows the new department name.
                        if(selectTreeNode!=null){
                            smartRefreshLayout.autoRefresh();
                            person_selectIndex= 0;
                            person_id=0;
                            tv_peopole.setText(null);
                            tv_bumen.setText(selectTreeNode.getName());
                        }

                    }
                }).build().show();

    }


    /**
     * Value carried by each tree node; the click listener casts it back to reach the department
     * bean.
     */
    public static class IconTreeItem {
        public TreeNodeBean mTreeNodeBean;
        public IconTreeItem(TreeNodeBean treeNodeBean) {
            mTreeNodeBean = treeNodeBean;
        }
    }

    /**
     * Inner, not static, so its click listener can write the activity's selectTreeNode and
     * currentSelecttvValue. isParent decides whether the expand icon shows.
     */
    public class MyHolder extends TreeNode.BaseNodeViewHolder<VisitRecordActivity.IconTreeItem> {
        private boolean isParent;
        public MyHolder(Context context,boolean isParent) {
            super(context);
            this.isParent = isParent;
        }

        @Override
        public View createNodeView(TreeNode node, VisitRecordActivity.IconTreeItem value) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            final View view = inflater.inflate(R.layout.item_tree_node, null, false);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
            // Left padding grows by 50 px per tree level, so a node at level 2 is indented 100 px.
            view.setPadding(node.getLevel()*50, view.getPaddingTop(), view.getRight(), view.getPaddingBottom());
            final TextView tvValue = view.findViewById(R.id.node_value);
            ImageView imageView = view.findViewById(R.id.iv_icon);
            tvValue.setText(value.mTreeNodeBean.getName());
            tvValue.setBackgroundResource(R.color.white);
            // The icon shows only for nodes that have child departments.
            if(isParent){
                imageView.setVisibility(View.VISIBLE);
            }else {
                imageView.setVisibility(View.GONE);
            }
            node.setClickListener(new TreeNode.TreeNodeClickListener() {
                @Override
                public void onClick(TreeNode treeNode, Object value) {
                    VisitRecordActivity.IconTreeItem iconTreeItem = (VisitRecordActivity.IconTreeItem) value;
                    // The selection is stored at the tap itself, before the dialog's confirm
                    // button is pressed.
                    selectTreeNode = iconTreeItem.mTreeNodeBean;
                    tvValue.setBackgroundResource(R.color.common_color);
                    // The previously highlighted label goes back to white, unless the same label
                    // was tapped again.
                    if(currentSelecttvValue!=null){
                        if(tvValue!=currentSelecttvValue){
                            currentSelecttvValue.setBackgroundResource(R.color.white);
                        }
                    }

                    currentSelecttvValue =tvValue;
                }
            });
            return view;
        }
    }




}
