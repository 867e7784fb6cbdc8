/*
 * Handles message code 20002 for its owner. The message carries a path, and once the owner's
 * screenshotView exists, the view is given the bitmap returned for that path. Until then, the
 * message is re-posted through the owner's handler every 100 ms with no retry limit.
 */
package com.pgyersdk.d;

import android.os.Handler;
import android.os.Message;

import com.pgyersdk.c.i;

final class b extends Handler {

    final a owner;
    
    b(final a owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
        case 20002:
            // msg.obj must be non-null here; other message codes fall through the switch and are
            // ignored.
            final String path = msg.obj.toString();
            if (this.owner.screenshotView != null) {
                this.owner.screenshotView.setImageBitmap(i.a(path));
                break;
            }
            // The image view is not ready yet, so retry shortly
            final Message retry = this.owner.handler.obtainMessage();
            retry.what = 20002;
            retry.obj = path;
            this.owner.handler.sendMessageDelayed(retry, 100L);
            break;
        }
    }
    
}
