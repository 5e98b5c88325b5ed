/*
 * Empty class that implements e_2.b_2 and adds no fields or methods.
 */
package com.caldania.agendaplanner.callerinfo.activities;

import com.google.android.material.tabs.e_2;

public final class TabSelectedListener implements e_2.b_2 {
}
