// Stand-in for com.facebook.react.ReactActivity of React Native, the screen that hosts a
// JavaScript component. React Native runs JavaScript through native libraries, so this is a plain
// stand-in that lets a subclass start: it asks the subclass for its component and developer
// switch as the host would, and shows the component's name; no JavaScript runs.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public abstract class ReactActivity extends Activity {

    /** The name the JavaScript app registered its root component under. */
    protected abstract String getMainComponentName();

    protected boolean getUseDeveloperSupport() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView root = new TextView(this);
        root.setGravity(Gravity.CENTER);
        root.setText(getMainComponentName() + (getUseDeveloperSupport() ? " (dev)" : ""));
        setContentView(root);
    }
}
