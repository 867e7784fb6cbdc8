/*
 * Check-change listener that shows the owner's screenshotView when checked and hides it otherwise.
 */
package com.pgyersdk.d;

import android.view.View;
import android.widget.CompoundButton;

final class d implements CompoundButton.OnCheckedChangeListener {

    final a owner;
    
    d(final a owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        if (isChecked) {
            this.owner.screenshotView.setVisibility(View.VISIBLE);
        } else {
            // GONE also frees the view's layout space; screenshotView must already be non-null
            // here.
            this.owner.screenshotView.setVisibility(View.GONE);
        }
    }
    
}
