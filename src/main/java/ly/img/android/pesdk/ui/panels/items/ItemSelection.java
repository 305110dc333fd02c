/*
 * Exposes the selected ids as a set and selects one by its id string.
 */
package ly.img.android.pesdk.ui.panels.items;

import java.util.Set;

public interface ItemSelection<ITEM> {
  Set<String> getSelection();

  void selectId(String id);
}
