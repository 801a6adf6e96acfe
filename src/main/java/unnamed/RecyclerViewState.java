/*
 * A plain mutable holder pairing a RecyclerView with a flag and three int fields; it has no logic.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewState {
   public boolean structureChanged;
   public int itemCount;
   public int targetPosition;
   public int layoutStep;
   public RecyclerView recyclerView;
}
