/*
 * Shows the act_personaccount layout and sets its title once the views are bound.
 */
package com.pelretec.manager.dhactivity;

import com.pelretec.manager.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.act_personaccount)
public class PersonAccountActivity extends MyBaseActivity {
    @AfterViews
    void initView() {
        initTitle("个人信息");
    }
}
