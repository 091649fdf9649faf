/*
 * Declares an Activity subclass with no members of its own, so it behaves as a plain Activity.
 */
package com.pelretec.manager.wxapi;

import android.app.Activity;

public class WXPayEntryActivity extends Activity {
}
