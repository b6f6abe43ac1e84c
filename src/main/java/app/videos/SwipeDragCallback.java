/*
 * Adapts ItemTouchHelper callbacks to three RxJava functions for drag reordering. onMove receives
 * the from and to adapter positions, onSelected receives the holder when an interaction starts,
 * and onClear receives it when the interaction ends. Long-press drag and swipe are both off, so
 * drags start only when the caller calls ItemTouchHelper.startDrag, and touch never starts a
 * swipe. Checked exceptions from the functions are logged and rethrown wrapped in
 * RuntimeException.
 */
package app.videos;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

public class SwipeDragCallback extends ItemTouchHelper.SimpleCallback {
    public final Function<RecyclerView.ViewHolder, Void> onClear;
    public final Function<RecyclerView.ViewHolder, Void> onSelected;
    public final BiFunction<Integer, Integer, Void> onMove;

    public SwipeDragCallback(
            BiFunction<Integer, Integer, Void> onMove,
            Function<RecyclerView.ViewHolder, Void> onSelected,
            Function<RecyclerView.ViewHolder, Void> onClear) {
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
        this.onMove = onMove;
        this.onSelected = onSelected;
        this.onClear = onClear;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false rejects the move without calling onMove, so items only trade places with
        // items of the same view type.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        try {
            // Returning true tells ItemTouchHelper that the move happened, so the onMove function
            // must reorder the data and notify the adapter itself.
            onMove.apply(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The idle state's holder is null. onSelected sees only the start of a drag or swipe.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            try {
                onSelected.apply(viewHolder);
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // super resets the item view's drag translation and elevation before onClear restyles the
        // holder.
        super.clearView(recyclerView, viewHolder);

        try {
            onClear.apply(viewHolder);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
}
