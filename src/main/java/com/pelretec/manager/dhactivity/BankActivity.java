/*
 * Lets the user pick one bank account from a shared static list, then reports the chosen index
 * through EventBus and closes. Both fields are static, so the list is read when the views are
 * bound and the selected index carries over between openings of this screen. The submit button
 * posts whatever index is selected at that moment.
 */
package com.pelretec.manager.dhactivity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelretec.manager.R;
import com.pelretec.manager.dhbean.BankBean;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_bank)
public class BankActivity extends MyBaseActivity {
     @ViewById(R.id.recycler_view)
     RecyclerView recyclerView;
     /**
      * Read once in initView, so it must already hold the accounts when this activity is created.
      */
     public static ArrayList<BankBean> bankBeanList;
     /**
      * Holds a row index into bankBeanList, not an id; its default of 0 preselects the first row.
      */
     public static int selectedBank=0;
     @AfterViews
     void initView(){
         initWhiteBarColorAndTitle("选择银行");
         recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
         recyclerView.setAdapter(new CommonAdapter<BankBean>(context,R.layout.item_bank,bankBeanList) {
             @Override
             protected void convert(ViewHolder holder, BankBean bankBean, final int position) {
                 holder.setText(R.id.tv_account_name,bankBean.getAcountName());
                 holder.setText(R.id.tv_account_bank,bankBean.getAcountBank());
                 holder.setText(R.id.tv_account_nunber,bankBean.getAcountNo());
                 // On each bind, only the row whose position equals selectedBank is checked.
                 holder.setChecked(R.id.cb_Checked,selectedBank==position);
                 holder.setOnClickListener(R.id.cb_Checked, new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                         // The position is captured when the row is bound; the full rebind that
                         // follows unchecks the previously selected row.
                         selectedBank=position;
                         recyclerView.getAdapter().notifyDataSetChanged();
                     }
                 });
             }
         });
     }
     @Click(R.id.tv_submit)
    void Click_tv_submit() {
         // Posts the index with the tag "BankActivity"; if the user never taps a row, the stored
         // index (initially 0) is sent.
         EventBus.getDefault().post(new MessageEvent("BankActivity",selectedBank,1));
         finish();
     }
}
