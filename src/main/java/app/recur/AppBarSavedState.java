package app.recur;

import com.google.android.material.appbar.AppBarLayout;

/**
 * The drag callback MyAppBarBehavior sets: the app bar itself can never be dragged.
 */
public final class AppBarSavedState extends AppBarLayout.Behavior.DragCallback {
    @Override
    public final boolean canDrag(AppBarLayout appBarLayout) {
        return false;
    }
}
