package com.pgyersdk.dialog;

import android.content.DialogInterface;

final class CancelClickListener implements android.content.DialogInterface.OnClickListener {

    final UpdateDialog dialog;

    CancelClickListener(UpdateDialog updatedialog) {
        dialog = updatedialog;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialog.cancel();
    }
}
