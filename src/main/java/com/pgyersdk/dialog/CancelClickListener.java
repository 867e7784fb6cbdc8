package com.pgyersdk.dialog;

import android.content.DialogInterface;

/**
 * Dialog button listener that cancels the UpdateDialog it was built with on any click, whichever
 * button was pressed.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {

    final UpdateDialog dialog;

    CancelClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialog.cancel();
    }
}
