/*
 * Stand-in for com.pgyersdk.dialog.UpdateDialog of the Pgyer SDK (not on Maven Central),
 * whose other parts (dialog/OpenUrlClickListener, dialog/CancelClickListener) are in
 * src/main/java: the dialog offering a new build, whose two buttons open the build's url (saving its
 * buildNo) and cancel.
 */
package com.pgyersdk.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.pgyersdk.utils.Preferences;

public class UpdateDialog extends AlertDialog {

	final Context context;
	final String buildNo;
	final String url;

	public UpdateDialog(Context context, String buildNo, String url) {
		super(context);
		this.context = context;
		this.buildNo = buildNo;
		this.url = url;
		Preferences.init(context);
		setButton(BUTTON_POSITIVE, "更新", new OpenUrlClickListener(this));
		setButton(BUTTON_NEGATIVE, "取消", new CancelClickListener(this));
	}
}
