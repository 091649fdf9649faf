// Stand-in for com.facebook.react.devsupport.DevSettingsActivity of React Native, the developer
// settings screen of its JavaScript host. React Native is a host framework with native code, so
// this is a plain screen with the title only; there is no JavaScript host to set up here.
package com.facebook.react.devsupport;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class DevSettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Dev Settings");
        TextView root = new TextView(this);
        root.setGravity(Gravity.CENTER);
        root.setText("Dev Settings");
        setContentView(root);
    }
}
