package com.pgyersdk.d;

import android.widget.CompoundButton;

final class e implements CompoundButton.OnCheckedChangeListener {

    final a a;
    
    e(final a owner) {
        super();
        this.a = owner;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {}
    
}
