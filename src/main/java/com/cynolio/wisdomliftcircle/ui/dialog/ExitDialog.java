/*
 * Shows a borderless confirmation dialog for leaving the app. Confirming tears down the host
 * activity's receiver, the analytics session and location listening, then ends the process, while
 * cancelling just closes the dialog.
 */
package com.cynolio.wisdomliftcircle.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.umeng.analytics.MobclickAgent;
import com.cynolio.wisdomliftcircle.MyApplication;
import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.ui.MainActivity;

public class ExitDialog extends Dialog{
	private View view;
	Button ensure_layout,cancel_layout;
	MainActivity context;

	public ExitDialog(Context context) {
		super(context);
		// The cast throws ClassCastException for any Context other than MainActivity; mMyBroadcast
		// is reached through this reference.
		this.context = (MainActivity) context;
		initView();
	}
	public void initView(){
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		// An empty BitmapDrawable replaces the default dialog background, so only the inflated
		// layout is drawn.
		window.setBackgroundDrawable(new BitmapDrawable());
		view=LayoutInflater.from(context).inflate(R.layout.dialog_exit, null);
		setContentView(view);
		
		ensure_layout=(Button) findViewById(R.id.ensure_layout);
		cancel_layout=(Button) findViewById(R.id.cancel_layout);
		
		ensure_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Cleanup runs before System.exit because exit skips activity lifecycle callbacks;
				// unregisterReceiver throws IllegalArgumentException if mMyBroadcast is not
				// registered.
				context.unregisterReceiver(context.mMyBroadcast);
				MobclickAgent.onKillProcess(context);
				MobclickAgent.onKillProcess(context);
				MyApplication.getApplication().unRegisterMapListener();
				MyApplication.getApplication().mLocationClient.stop();
				System.exit(0);
			}
		});
		
		cancel_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});

	}
}
