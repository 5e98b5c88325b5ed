/*
 * Shows the add-options button unless mFrameContainer is visible, reading the container's
 * visibility at the moment run executes.
 */
package com.caldania.agendaplanner.calendar.activity;

import android.view.View;

public final class FabVisibilityToggle implements Runnable {
    public final MainActivity owner;

    public FabVisibilityToggle(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.mFrameContainer.getVisibility() == View.VISIBLE) {
            this.owner.mFabAddOptions.setVisibility(View.GONE);
        } else {
            this.owner.mFabAddOptions.setVisibility(View.VISIBLE);
        }

    }
}
