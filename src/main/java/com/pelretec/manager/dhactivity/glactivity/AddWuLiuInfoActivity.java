/*
 * Lets the user enter or edit a logistics record (shipping date, tracking number, carrier name and
 * a free-text description) and hands it back as an event. On start the form is prefilled from an
 * optional serialized RejectedLogistics extra. Tapping the date field opens a dialog whose date
 * picker writes a year-month-day string into the date view. Saving checks that the date, number
 * and carrier are non-empty, builds a fresh RejectedLogistics from all four fields, posts it on
 * the default EventBus and closes the screen.
 */
package com.pelretec.manager.dhactivity.glactivity;

import android.support.annotation.NonNull;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.RejectedLogistics;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_add_wuliu)
public class AddWuLiuInfoActivity extends MyBaseActivity {
    @ViewById(R.id.tv_wuliu_time)
    TextView tv_wuliu_time;
    @ViewById(R.id.tv_wuliu_no)
    EditText tv_wuliu_no;
    @ViewById(R.id.tv_wuliu_name)
    EditText tv_wuliu_name;
    @ViewById(R.id.tv_wuliu_info)
    EditText tv_wuliu_info;
    /**
     * Holds the picker of the most recently opened date dialog; the dialog's OK callback reads it,
     * so it must be set before the dialog is shown.
     */
    DatePicker   datePicker= null ;
    RejectedLogistics rejectedLogistics;
    private int type=0;

    @AfterViews
    void  initView() {
        initTitle("物流信息");
        // The extra is optional: when it is absent the fields stay empty and the screen acts as a
        // blank entry form.
        rejectedLogistics= (RejectedLogistics) getIntent().getSerializableExtra("rejectedLogistics");
        if (rejectedLogistics!=null){
            tv_wuliu_time.setText(rejectedLogistics.getRejectedLogisticsTime());
            tv_wuliu_name.setText(rejectedLogistics.getRejectedLogisticsName());
            tv_wuliu_no.setText(rejectedLogistics.getRejectedLogisticsNo());
            tv_wuliu_info.setText(rejectedLogistics.getRejectedLogisticsDesc());
        }
    }

    @Click(R.id.tv_wuliu_time)
    void Click_tv_wuliu_time(){
        MaterialDialog dialog= new MaterialDialog.Builder(this)
                .title("选择日期")
                .customView(R.layout.dialog_datepicker, false)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        // Guards against the callback running before the picker was looked up.
                        if (datePicker!=null){
                            // DatePicker months are zero-based, hence the +1; parts are not
                            // zero-padded, so month index 2 and day 5 give a text ending in -3-5.
                            String datestr = datePicker.getYear()+"-"+(datePicker.getMonth()+1)+"-"+
                                    datePicker.getDayOfMonth();
                            tv_wuliu_time.setText(datestr);
                        }
                    }
                })
                .build();
         // Looked up after build() so that the positive callback, which runs later, sees this
         // dialog's picker.
         datePicker = (DatePicker) dialog.getCustomView().findViewById(R.id.datePicker);
        Calendar c=Calendar.getInstance();
        // Caps selectable dates at ten years from the current moment; no minimum date is set.
        c.add(Calendar.YEAR,10);
        datePicker.setMaxDate(c.getTimeInMillis());
        dialog.show();
    }

    @Click(R.id.tv_save)
    void Click_tv_save(){
        // Each required field is checked in turn and the first empty one stops the save with a
        // toast; the description field may stay empty.
        if (tv_wuliu_time.getText().toString()==null|| "".equals(tv_wuliu_time.getText().toString())){
            ToastManager.showShortText(context,"发货时间不能为空");
            return;
        }
        if (tv_wuliu_no.getText().toString()==null|| "".equals(tv_wuliu_no.getText().toString())){
            ToastManager.showShortText(context,"物流单号不能为空");
            return;
        }
        if (tv_wuliu_name.getText().toString()==null|| "".equals(tv_wuliu_name.getText().toString())){
            ToastManager.showShortText(context,"物流公司不能为空");
            return;
        }
        // A new object is built rather than the prefilled one being updated, so fields of the
        // passed-in record that this form does not show are not carried over.
        rejectedLogistics=new RejectedLogistics();
        rejectedLogistics.setRejectedLogisticsDesc(tv_wuliu_info.getText().toString());
        rejectedLogistics.setRejectedLogisticsName(tv_wuliu_name.getText().toString());
        rejectedLogistics.setRejectedLogisticsNo(tv_wuliu_no.getText().toString());
        rejectedLogistics.setRejectedLogisticsTime(tv_wuliu_time.getText().toString());
        // Posts the record tagged with this class's name and the code 1; the screen finishes
        // straight after.
        EventBus.getDefault().post(new MessageEvent("AddWuLiuInfoActivity", rejectedLogistics, 1));

        finish();
    }

}
