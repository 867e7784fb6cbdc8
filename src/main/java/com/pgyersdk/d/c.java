/*
 * Touch listener that hides the soft keyboard from the touched view's window whenever the owner's
 * context is set.
 */
package com.pgyersdk.d;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class c implements View.OnTouchListener {

    final a owner;
    
    c(final a owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (this.owner.context != null) {
            ((InputMethodManager)this.owner.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Returning false leaves the touch unconsumed, so the view still gets its normal handling.
        return false;
    }
    
}
