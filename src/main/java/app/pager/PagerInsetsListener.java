package app.pager;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import viewcompat.InsetsListener;
import viewcompat.ViewTintUtils;
import viewcompat.WindowInsetsState;

public final class PagerInsetsListener implements InsetsListener {
  public final ViewPager pager;
  public final Rect tempRect;

  public PagerInsetsListener(ViewPager pager) {
    this.pager = pager;
    this.tempRect = new Rect();
  }

  @Override
  public final WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState insets) {
    WindowInsetsState currentInsets = ViewTintUtils.applyWindowInsets(view, insets);
    // Once the insets are consumed there is nothing left to pass to the children, so they are
    // returned as they are.
    if (currentInsets.impl.isConsumed()) {
      return currentInsets;
    }
    // The field is reused so no Rect is allocated per pass. It starts from the pager's own insets,
    // so taking the minimum can only shrink them.
    Rect tempRect = this.tempRect;
    tempRect.left = currentInsets.getLeftInset();
    tempRect.top = currentInsets.getTopInset();
    tempRect.right = currentInsets.getRightInset();
    tempRect.bottom = currentInsets.getBottomInset();
    int count = pager.getChildCount();
    // Dispatch the insets to every child and keep the smallest value left on each side.
    for (int i = 0; i < count; i++) {
      WindowInsetsState childInsets = ViewTintUtils.dispatchWindowInsets(pager.getChildAt(i), currentInsets);
      tempRect.left = Math.min(childInsets.getLeftInset(), tempRect.left);
      tempRect.top = Math.min(childInsets.getTopInset(), tempRect.top);
      tempRect.right = Math.min(childInsets.getRightInset(), tempRect.right);
      tempRect.bottom = Math.min(childInsets.getBottomInset(), tempRect.bottom);
    }
    // With no children, the rect still holds the incoming insets and they pass through unchanged.
    return currentInsets.replaceInsets(tempRect.left, tempRect.top, tempRect.right, tempRect.bottom);
  }
}
