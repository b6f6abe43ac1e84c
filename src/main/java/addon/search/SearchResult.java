/*
 * The value published to the search LiveData: the add-ons to show, a reset flag and an optional
 * error.
 */
package addon.search;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;

import java.util.List;

public class SearchResult {
  public List<AddOn> items;
  /**
   * Set true only on the empty result published before each page fetch.
   */
  public boolean reset;
  /**
   * The failure of the search, or null.
   */
  public Throwable error;

  public SearchResult(List<AddOn> items, boolean reset, Throwable error) {
    this.items = items;
    this.reset = reset;
    this.error = error;
  }
}
