/*
 * Check-change listener for an owner whose onCheckedChanged body is empty, so toggling triggers no
 * action.
 */
package com.pgyersdk.d;

import android.widget.CompoundButton;

final class e implements CompoundButton.OnCheckedChangeListener {

    final a owner;
    
    e(final a owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {}
    
}
