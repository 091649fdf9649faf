/*
 * Splash screen that shows its layout for 1500 ms, then opens the login activity with a zoom
 * transition.
 */
package com.pelretec.manager.YSActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;

public class WelcomeActivity extends MyBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_welcom);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				doOperation();
			}
		}, 1500);
	}


	private void doOperation() {
		startActivity(new Intent(this, DHLoginActivity_.class));
		overridePendingTransition(R.anim.screen_zoom_in, R.anim.screen_zoom_out);
		// Finishing the splash takes it off the back stack, so Back from the login screen cannot
		// return to it.
		finish();
	}

}
