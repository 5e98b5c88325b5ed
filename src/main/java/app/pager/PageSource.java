/*
 * Base for a pager's page supplier: subclasses report the page count and match views to page
 * objects, and must override instantiateItem and destroyItem, whose defaults throw. The other
 * callbacks do nothing by default, and saveState returns null.
 */
package app.pager;

import android.database.DataSetObservable;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PageSource {
  /**
   * Holds the registered data-set observers; it is created once, in the constructor.
   */
  public final DataSetObservable observable;

  public PageSource() {
    observable = new DataSetObservable();
  }

  public void destroyItem(int position, Object object) {
    throw new UnsupportedOperationException("Required method destroyItem was not overridden");
  }

  public void notifyDataSetChanged() {}

  public void onPrimaryItemChanged(Object primaryItem) {}

  public void restoreState(Parcelable state, ClassLoader loader) {}

  public Object instantiateItem(ViewGroup container, int position) {
    throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
  }

  public abstract int getCount();

  public abstract boolean isViewFromObject(View view, Object object);

  public Parcelable saveState() {
    return null;
  }

  public void startUpdate(ViewGroup container) {}
}
