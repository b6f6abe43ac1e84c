/*
 * Shows a reorderable list of sort rules, each pairing a string resource id for its label with a
 * VideoSorter.SortOrder. The adapter keeps its own copy of the list. Picking a spinner entry
 * replaces the pair in that row. Pressing a row's handle passes the holder to the onStartDrag
 * callback so the caller can start a drag. getItems returns a fresh copy of the current order.
 */
package com.tallatix.superminecraftmod.ui.video;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

import app.videos.VideoSorter;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SortVideosAdapter extends RecyclerView.Adapter<SortVideosAdapter.VH> {

    public class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.handle_view)
        public ImageView handleView;

        @BindView(R.id.text_field)
        public TextView textFieldName;

        @BindView(R.id.spinner_sort)
        public MaterialSpinner spinner;

        @SuppressLint("ClickableViewAccessibility")
        public VH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            spinner.setItems(sortOptions());

            // The spinner lists every SortOrder in declaration order, so the selected item goes
            // straight into the row's pair while the label id in first is kept.
            spinner.setOnItemSelectedListener((MaterialSpinner.OnItemSelectedListener<VideoSorter.SortOrder>) (view, position, id, item) -> {
                int pos = getAdapterPosition();
                // NO_POSITION means the holder is no longer tied to a row, so the choice is
                // dropped.
                if (pos != RecyclerView.NO_POSITION) {
                    Pair<Integer, VideoSorter.SortOrder> pair = items.get(pos);
                    items.set(pos, new Pair<>(pair.first, item));
                    notifyItemChanged(pos);
                }
            });
            // Touching the handle starts dragging this row
            handleView.setOnTouchListener((v, event) -> {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    try {
                        onStartDrag.apply(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Returning false leaves the touch unconsumed.
                return false;
            });
        }
    }

    /**
     * onBindViewHolder turns a row's order into a spinner index with indexOf on this fixed list.
     */
    public static final List<VideoSorter.SortOrder> SORT_OPTIONS = Arrays.asList(VideoSorter.SortOrder.values());

    public static List sortOptions() {
        return SORT_OPTIONS;
    }

    public final List<Pair<Integer, VideoSorter.SortOrder>> items;

    public final Function<RecyclerView.ViewHolder, Void> onStartDrag;

    public SortVideosAdapter(List<Pair<Integer, VideoSorter.SortOrder>> sorterList, Function<RecyclerView.ViewHolder, Void> onStartDrag) {
        // Copied so that moves and spinner changes never touch the caller's list, which can then
        // be compared with getItems.
        this.items = new ArrayList<>(sorterList);
        this.onStartDrag = onStartDrag;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alert_sort_videos, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        Pair<Integer, VideoSorter.SortOrder> pair = items.get(position);
        // first is an Integer, so it unboxes to the int overload and is shown as a string
        // resource.
        holder.textFieldName.setText(pair.first);
        holder.spinner.setSelectedIndex(sortOptions().indexOf(pair.second));
    }

    public List<Pair<Integer, VideoSorter.SortOrder>> getItems() {
        return new ArrayList<>(items);
    }

}
