/*
 * Shows a full-screen filter popup for stock-in or stock-out records. The mode is chosen by the
 * type passed to the constructor. The constructor inflates the layout, sets the title and
 * listeners, fills the status and type lists for that mode, and only then attaches the tag
 * adapters, which need the filled lists. Each list keeps one selected index: tapping a tag stores
 * it, clear resets both indexes to 0, and confirm posts a ShaiXuanBean with the selected codes
 * over EventBus before closing.
 */
package com.pelretec.manager.YSPopwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelretec.manager.R;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.ShaiXuanBean;
import com.pelretec.manager.dhbean.responsebean.StateType;
import com.pelretec.manager.dhview.popwindow.BasePopwindWindow;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

//出入库记录筛选
public class FilterChuKuPopwindow extends BasePopwindWindow {

    private Activity mContent;
    private View view;
    /**
     * Both lists are filled once in loadData, and index 0 of each is the "全部" entry, which is the
     * state that restoreState returns to.
     */
    private List<StateType> orderStatus = new ArrayList<>();
    private List<StateType> orderType = new ArrayList<>();
    private TagFlowLayout fl_state, fl_type;
    /**
     * Selected positions in orderStatus and orderType. They are used as list indexes when confirm
     * builds the filter.
     */
    private int stateCheckedID = 0;
    private int typeCheckedID = 0;
    private TextView tv_title;
    private int type;

    /**
     * Values passed as type. Any value other than RUKU_TYPE gets the stock-out title and type
     * list. The status list gets its extra entry only for RUKU_TYPE or CHUKU_TYPE, so any other
     * value gets four statuses.
     */
    public static int RUKU_TYPE = 1;
    public static int CHUKU_TYPE = 2;

    public FilterChuKuPopwindow(Activity context, int type) {
        super(context);
        mContent = context;
        this.type = type;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_filter_chuku, null);
        initView();
        loadData();
        setAdapter();
        // 设置弹出窗体的View
        setContentView(view);
        // 设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        setFocusable(true);
        // 设置弹出窗体的动画效果
        setAnimationStyle(R.style.AnimLeft);
        setBackgroundDrawable(new BitmapDrawable());
        // Resizes the window when the soft keyboard opens.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void initView() {

        fl_state = (TagFlowLayout) view.findViewById(R.id.id_flowlayout_orderstate);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        fl_type = (TagFlowLayout) view.findViewById(R.id.id_flowlayout_ordertype);

        if (type == RUKU_TYPE) {
            tv_title.setText("入库记录筛选");
        } else {
            tv_title.setText("出库记录筛选");
        }

        setListen();
    }

    /**
     * Status entries depend on the mode: stock-in adds PARTSEND and stock-out adds AUDITED. Both
     * sit between UNAUDIT and ISCANCEL.
     */
    private void loadData() {

        //初始化状态信息
        {
            orderStatus.add(new StateType("", "全部"));
            orderStatus.add(new StateType("UNAUDIT", "待审核"));
            if (type == RUKU_TYPE) {
                orderStatus.add(new StateType("PARTSEND", "待装车确认"));
            } else if (type == CHUKU_TYPE) {
                orderStatus.add(new StateType("AUDITED", "待出库确认"));
            }

            orderStatus.add(new StateType("ISCANCEL", "已作废"));
            orderStatus.add(new StateType("ISFINISH", "已完成"));
        }
        //初始化类型信息
        if (type == RUKU_TYPE) {
            orderType.add(new StateType("", "全部"));
            orderType.add(new StateType("TOLOAN", "借货入库"));
            orderType.add(new StateType("OVERAGE", "核销盘盈入库"));
        } else {
            orderType.add(new StateType("", "全部"));
            orderType.add(new StateType("SALE", "销售出库"));
            orderType.add(new StateType("BACKSTORAGE", "返仓出库"));
            orderType.add(new StateType("WASTE", "耗损出库"));
            orderType.add(new StateType("LOSS", "核销盘亏出库"));
            orderType.add(new StateType("OTHER", "其他出库"));

        }

    }

    /**
     * Rebuilding both adapters and re-selecting the stored indexes is how the tags are redrawn to
     * match stateCheckedID and typeCheckedID. Tag clicks and restoreState call it for that reason.
     */
    private void setAdapter() {
        fl_state.setAdapter(new TagAdapter<StateType>(orderStatus) {
            @Override
            public View getView(FlowLayout parent, int position, StateType stateType) {
                TextView tv = (TextView) context.getLayoutInflater().inflate(R.layout.item_size, parent, false);
                tv.setText(stateType.getDesc());
                return tv;
            }
        });
        fl_type.setAdapter(new TagAdapter<StateType>(orderType) {
            @Override
            public View getView(FlowLayout parent, int position, StateType stateType) {
                TextView tv = (TextView) context.getLayoutInflater().inflate(R.layout.item_size, parent, false);
                tv.setText(stateType.getDesc());
                return tv;
            }
        });
        fl_state.getAdapter().setSelectedList(new int[]{stateCheckedID});
        fl_type.getAdapter().setSelectedList(new int[]{typeCheckedID});
    }

    private void setListen() {
        // On ACTION_UP, the popup closes when the touch x is greater than the left edge of
        // ll_chuku_pop. Returning true consumes every touch on the root view.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = FilterChuKuPopwindow.this.view.findViewById(R.id.ll_chuku_pop).getLeft();
                int y = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        fl_state.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A second tap on the selected tag redraws both lists, so the tag stays marked
                // rather than being toggled off. Any other tap just records the new position.
                if (stateCheckedID == position) {
                    setAdapter();
                } else {
                    stateCheckedID = position;
                }
                return false;
            }
        });
        fl_type.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (typeCheckedID == position) {
                    setAdapter();
                } else {
                    typeCheckedID = position;
                }
                return false;
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickConfirm();
            }
        });
        view.findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreState();
            }
        });
    }

    private void restoreState() {
        stateCheckedID = 0;
        typeCheckedID = 0;
        setAdapter();
    }

    /**
     * The event target and code depend on the mode: "RukuActivity" with 1, or "ChuKuActivity" with
     * 2. Both carry the type code first and the status code second.
     */
    private void clickConfirm() {
        if (type == RUKU_TYPE) {
            EventBus.getDefault().post(new MessageEvent("RukuActivity", new ShaiXuanBean(orderType.get(typeCheckedID).getName(), orderStatus.get(stateCheckedID).getName()), 1));
        } else {
            EventBus.getDefault().post(new MessageEvent("ChuKuActivity", new ShaiXuanBean(orderType.get(typeCheckedID).getName(), orderStatus.get(stateCheckedID).getName()), 2));
        }
        dismiss();

    }


}
