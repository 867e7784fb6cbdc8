/*
 * Stand-in for com.pgyersdk.d.a of the Pgyer SDK (not on Maven Central), whose other parts
 * (d/b, d/c, d/d, d/e) are in src/main/java: the feedback view. Touching it hides the soft
 * keyboard (c); its check box shows or hides the screenshot (d); the handler (b) puts the
 * image file named by a message 20002 into the screenshot view.
 */
package com.pgyersdk.d;

import android.content.Context;
import android.os.Handler;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class a extends LinearLayout {

	final Context context;
	final ImageView screenshotView;
	final Handler handler;

	public a(Context context) {
		super(context);
		this.context = context;
		handler = new b(this);
		setOrientation(VERTICAL);
		setOnTouchListener(new c(this));
		addView(new EditText(context));
		CheckBox screenshot = new CheckBox(context);
		screenshot.setText("附带截图");
		screenshot.setChecked(true);
		screenshot.setOnCheckedChangeListener(new d(this));
		addView(screenshot);
		screenshotView = new ImageView(context);
		addView(screenshotView);
	}
}
