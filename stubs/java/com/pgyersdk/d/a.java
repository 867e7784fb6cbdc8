/*
 * Stand-in for com.pgyersdk.d.a of the Pgyer SDK (not on Maven Central), whose other parts
 * (d/b, d/c, d/d, d/e) the first commit holds: the feedback view. Touching it hides the soft
 * keyboard (c); its check box shows or hides the screenshot (d); the handler n (b) puts the
 * image file named by a message 20002 into the screenshot view f_2.
 */
package com.pgyersdk.d;

import android.content.Context;
import android.os.Handler;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class a extends LinearLayout {

	final Context c_2;
	final ImageView f_2;
	final Handler n;

	public a(Context context) {
		super(context);
		c_2 = context;
		n = new b(this);
		setOrientation(VERTICAL);
		setOnTouchListener(new c(this));
		addView(new EditText(context));
		CheckBox screenshot = new CheckBox(context);
		screenshot.setText("附带截图");
		screenshot.setChecked(true);
		screenshot.setOnCheckedChangeListener(new d(this));
		addView(screenshot);
		f_2 = new ImageView(context);
		addView(f_2);
	}
}
