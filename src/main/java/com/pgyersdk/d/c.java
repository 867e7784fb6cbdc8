package com.pgyersdk.d;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class c implements View.OnTouchListener {

    final a a_3;
    
    c(final a owner) {
        super();
        this.a_3 = owner;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (this.a_3.c_2 != null) {
            ((InputMethodManager)this.a_3.c_2.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 2);
        }
        return false;
    }
    
}
