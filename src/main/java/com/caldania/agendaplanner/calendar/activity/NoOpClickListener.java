/*
 * Click listener whose handler ignores every click it receives.
 */
package com.caldania.agendaplanner.calendar.activity;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
    }
}
