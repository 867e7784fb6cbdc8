package com.pgyersdk.d;

import android.widget.CompoundButton;

final class d implements CompoundButton.OnCheckedChangeListener {

    final a a_3;
    
    d(final a owner) {
        super();
        this.a_3 = owner;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        if (b) {
            this.a_3.f_2.setVisibility(0);
            return;
        } else {
            this.a_3.f_2.setVisibility(8);
        }
    }
    
}
