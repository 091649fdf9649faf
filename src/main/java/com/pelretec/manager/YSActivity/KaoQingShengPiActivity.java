/*
 * Shows a two-column grid of either approval request types or work-report types, chosen by an int
 * in the intent, and opens the matching screen when an item is tapped. initView picks the mode,
 * sets the title and the right-hand button text, and builds the item list from one of two fixed
 * ReportEnumBean arrays; onResume then builds the grid from that list. Item positions are later
 * used as indexes back into the arrays, so list order and array order must match. The right-hand
 * button opens the record screen for the current mode on its first tab.
 */
package com.pelretec.manager.YSActivity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhbean.ReportEnumBean;
import com.pelretec.manager.dhbean.ShengPiItemBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 审批申请列表
 */
@EActivity(R.layout.act_kaoqing_shengqing)
public class KaoQingShengPiActivity extends MyBaseActivity {
    @ViewById(R.id.swipe_target)
    RecyclerView swipe_target;
    @ViewById(R.id.txt_right)
    TextView txt_right;
    /**
     * Filled in initView; left unset when type is neither Type_ShengPi nor Type_RiZhi.
     */
    List<ShengPiItemBean> shengPiItemBeanList;
    public static final String Type_PARAM="Type_PARAM";
    /**
     * Either Type_ShengPi or Type_RiZhi; for any other value no title is set, no list is built and
     * the right button does nothing.
     */
    int type;
    public static final int Type_ShengPi=1;
    public static final int Type_RiZhi=2;

    /**
     * Array order sets grid order and the itemIndex sent on tap, which is the item's position
     * here.
     */
    public static final  ReportEnumBean[] type_shengpi_list = new ReportEnumBean[]{
            ReportEnumBean.KaoQing_QJ,
            ReportEnumBean.KaoQing_JB,
            ReportEnumBean.KaoQing_CC,
            ReportEnumBean.KaoQing_TX,
            ReportEnumBean.KaoQing_BK
    };

    public static final  ReportEnumBean[] type_work_list = new ReportEnumBean[]{
            ReportEnumBean.WORK_ribao,
            ReportEnumBean.WORK_zhoubao,
            ReportEnumBean.WORK_yuebao,
            ReportEnumBean.WORK_visit
    };

    @AfterViews
    void initView() {
        // Defaults to Type_ShengPi when the intent has no extra.
        type = getIntent().getIntExtra(Type_PARAM, 1);
        txt_right.setVisibility(View.VISIBLE);
        if(type==Type_ShengPi){
            initTitle("审批申请");
            txt_right.setText("申请记录");

            shengPiItemBeanList = new ArrayList<>();
            for (int i = 0; i < type_shengpi_list.length; i++) {
                // Each bean holds its array index together with the enum entry's name and code.
                shengPiItemBeanList.add(new ShengPiItemBean(i, type_shengpi_list[i].getName(), type_shengpi_list[i].getCode()));
            }
        }else if (type==Type_RiZhi){
            initTitle("工作日志");
            txt_right.setText("日报记录");
            shengPiItemBeanList = new ArrayList<>();
            for (int i = 0; i < type_work_list.length; i++) {
                shengPiItemBeanList.add(new ShengPiItemBean(i, type_work_list[i].getName(), type_work_list[i].getCode()));
            }
        }
    }

    /**
     * Called from every onResume, so a fresh adapter is set each time the screen returns; it reads
     * the list that initView filled during creation.
     */
    void initData(){
        swipe_target.setLayoutManager(new GridLayoutManager(this, 2));
        swipe_target.setAdapter( new CommonAdapter<ShengPiItemBean>(this,R.layout.item_shengpi, shengPiItemBeanList) {
            @Override
            protected void convert(ViewHolder holder, ShengPiItemBean shengPiItemBean,final int position) {
                holder.setText(R.id.tv_item_name,shengPiItemBean.getName());
                holder.setOnClickListener(R.id.tv_item_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The BUKA check looks up type_shengpi_list by grid position and applies
                        // only in Type_ShengPi mode; in report mode every item goes to the item
                        // screen.
                        if(type==Type_ShengPi&&"BUKA".equals( type_shengpi_list[position].getCode())) {
                            Intent toIntent= new Intent(context, KaoqingMonthDetailActivity_.class);
                            startActivity(toIntent);
                        }else {
                            Intent intent = new Intent(KaoQingShengPiActivity.this, KaoQingShengPiItemActivity_.class);
                            // Position and type together tell the item screen which array and
                            // which entry were tapped.
                            intent.putExtra("itemIndex", position);
                            intent.putExtra(Type_PARAM,type);
                            startActivity(intent);
                        }

                    }
                });
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Click(R.id.txt_right)
    void Click_txt_right(){

        if(type==Type_ShengPi){
            Intent intent = new Intent(this, KaoQingRecordActivity_.class);
            // Index 0 selects the first tab of the record screen.
            intent.putExtra(KaoQingRecordActivity.typeParam,0);
            startActivity(intent);
        }else if(type==Type_RiZhi){
            Intent intent = new Intent(this, KaoQingRiZhiRecordActivity_.class);
            intent.putExtra(KaoQingRecordActivity.typeParam,0);
            startActivity(intent);
        }

    }

}
