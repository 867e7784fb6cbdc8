package com.pgyersdk.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.pgyersdk.utils.Preferences;
import com.pgyersdk.utils.StringUtils;

/**
 * Dialog button listener that saves the dialog's build number under "buildNo" when it is not
 * empty. It then opens the dialog's url with an ACTION_VIEW intent through the dialog's context.
 * Nothing is started when the context is null, and any exception is caught and discarded.
 */
final class OpenUrlClickListener implements DialogInterface.OnClickListener {

    final UpdateDialog dialog;

    OpenUrlClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        try {
            if (!StringUtils.isEmpty(dialog.buildNo)) {
                Preferences.save("buildNo", dialog.buildNo);
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(dialog.url));
            if (dialog.context != null) {
                dialog.context.startActivity(intent);
            }
        } catch (Exception exception) {
        }
    }
}
