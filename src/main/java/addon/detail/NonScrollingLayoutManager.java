/*
 * A linear layout manager that refuses vertical scrolling, so the list using it does not scroll
 * vertically on its own.
 */
package addon.detail;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tallatix.superminecraftmod.ui.addon.detail.AddonDetailActivity;

public class NonScrollingLayoutManager extends LinearLayoutManager {

  /**
   * The activity argument is unused; only the context, orientation and reverseLayout reach
   * LinearLayoutManager.
   */
  public NonScrollingLayoutManager(AddonDetailActivity activity, Context context,
      int orientation, boolean reverseLayout) {
    super(context, orientation, reverseLayout);
  }

  @Override public boolean canScrollVertically() {
    return false;
  }
}
