package com.pgyersdk.d;

import android.os.Handler;
import android.os.Message;

import com.pgyersdk.c.i;

final class b extends Handler {

    final a a_3;
    
    b(final a owner) {
        super();
        this.a_3 = owner;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
        case 20002:
            final String string = msg.obj.toString();
            if (this.a_3.f_2 != null) {
                this.a_3.f_2.setImageBitmap(i.a(string));
                break;
            }
            // The image view is not ready yet, so retry shortly
            final Message obtainMessage = this.a_3.n.obtainMessage();
            obtainMessage.what = 20002;
            obtainMessage.obj = msg.obj.toString();
            this.a_3.n.sendMessageDelayed(obtainMessage, 100L);
            break;
        }
    }
    
}
