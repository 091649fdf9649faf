/*
 * Takes a barcode typed by hand and starts a goods search with it. The enter key, through
 * complete_enter, and the confirm button both run completeVetify, which rejects blank input with a
 * toast. Otherwise it posts a MessageEvent, switches the static SearchActivity.searchType to the
 * goods list mode, opens SearchResultActivity_ with the trimmed code and closes this screen.
 */
package com.pelretec.manager.dhactivity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.dhbean.MessageEvent;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 手动输入条形码界面
 */
@EActivity(R.layout.act_inputbarcode)
public class InputBarCodeAcrivity extends MyBaseActivity {

    @ViewById(R.id.ed_barcode)
    EditText ed_barcode;

    @AfterViews
    void initView() {
        ed_barcode.setOnKeyListener(onKey);
    }

    @Override
    protected void complete_enter() {
        super.complete_enter();
        completeVetify();
    }

    /**
     * Both back buttons close the screen without posting anything.
     */
    @Click({R.id.ib_back, R.id.ib_back_white})
    void Click_ib_back() {
        finish();
    }

    @Click(R.id.confirm)
    void Click_confirm() {
        completeVetify();
    }

    private void completeVetify() {
        if (TextUtils.isEmpty(ed_barcode.getText().toString().trim())) {
            ToastManager.showShortText(this, "条形码不允许为空");
        } else {
            EventBus.getDefault().post(new MessageEvent("1", ""));
            Intent intent = new Intent(this, SearchResultActivity_.class);
            SearchActivity.searchType = SearchActivity.SearchType_FOR_GOODSLIST;
            intent.putExtra("barcode", ed_barcode.getText().toString().trim());
            startActivity(intent);
            finish();
        }
    }

}
