package app.recur;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Declares no members of its own; it only extends AppBarLayout.Behavior.a_2.
 */
public final class AppBarSavedState extends AppBarLayout.Behavior.a_2 {}
