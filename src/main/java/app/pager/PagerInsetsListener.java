/*
 * Applies window insets to a ViewPager so that each page child receives the full insets. The
 * pager's own handling runs first, and if it consumes the insets they are returned as they are.
 * Otherwise the same insets go to every child in turn. The returned insets keep, on each side, the
 * smallest amount any child left. tempRect is scratch storage that is reused on every call.
 */
package app.pager;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class PagerInsetsListener implements OnApplyWindowInsetsListener {
  public final ViewPager pager;
  public final Rect tempRect;

  public PagerInsetsListener(ViewPager pager) {
    this.pager = pager;
    this.tempRect = new Rect();
  }

  @Override
  public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
    WindowInsetsCompat currentInsets = ViewCompat.onApplyWindowInsets(view, insets);
    if (currentInsets.isConsumed()) {
      return currentInsets;
    }
    Rect tempRect = this.tempRect;
    // Starting from the pager's own values caps each side, so with no children the values come
    // back unchanged.
    tempRect.left = currentInsets.getSystemWindowInsetLeft();
    tempRect.top = currentInsets.getSystemWindowInsetTop();
    tempRect.right = currentInsets.getSystemWindowInsetRight();
    tempRect.bottom = currentInsets.getSystemWindowInsetBottom();
    int count = pager.getChildCount();
    // Dispatch the insets to every child and keep the smallest value left on each side.
    for (int i = 0; i < count; i++) {
      WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(pager.getChildAt(i), currentInsets);
      tempRect.left = Math.min(childInsets.getSystemWindowInsetLeft(), tempRect.left);
      tempRect.top = Math.min(childInsets.getSystemWindowInsetTop(), tempRect.top);
      tempRect.right = Math.min(childInsets.getSystemWindowInsetRight(), tempRect.right);
      tempRect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), tempRect.bottom);
    }
    // Example: a top inset of 60, with one child leaving 60 and another consuming it down to 0,
    // returns a top inset of 0.
    return currentInsets.replaceSystemWindowInsets(tempRect.left, tempRect.top, tempRect.right, tempRect.bottom);
  }
}
