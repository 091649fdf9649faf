/*
 * Declares an Activity subclass that adds nothing beyond Activity's own behavior.
 */
package com.pelretec.manager.wxapi;

import android.app.Activity;

public class WXEntryActivity extends Activity {
}
