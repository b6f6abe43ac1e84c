/*
 * Shows a bottom sheet listing the choices given in FilterOptions: a title, the row labels and the
 * position that starts out selected. The constructor sets the layout, binds the title and list
 * views, then inflates one row per label, tints its card and turns the selected row's text white.
 * Tapping a row that is not the current one records it in selectedIndex, repaints every row's text
 * and reports the index to the listener. Every tap, repeated or not, dismisses the sheet. The row
 * tags and itemViews let the click handler find each row by position.
 */
package com.tallatix.superminecraftmod.ui.dialog.bottomSheet;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class FilterBottomSheet extends BottomSheetDialog {

  /**
   * Card tints are chosen by position, so item i takes itemColors[i], starting over after the last.
   */
  public int[] itemColors = new int[]{
                Color.parseColor("#E1F7F6"),
                Color.parseColor("#E4EDFD"),
                Color.parseColor("#FFE5CC"),
                Color.parseColor("#E5CCFF"),
                Color.parseColor("#FFCCCC")
        };

  @BindView(R.id.filter_title) public TextView tvFilterTitle;
  @BindView(R.id.filter_list) public LinearLayout filterListLayout;

  /**
   * Stays 0 when options.selectedIndex matches no row, because it is only assigned inside the loop
   * on a match.
   */
  public int selectedIndex;
  public List<View> itemViews = new ArrayList<>();

  public FilterBottomSheet(@NonNull Context context, FilterOptions options) {
    super(context, R.style.SheetDialogTransParent);

    setContentView(R.layout.bottom_sheet_filter);
    // Binding must come after setContentView, because the bound views only exist once the layout
    // is set.
    ButterKnife.bind(this);

    if (options.getTitle() != null) {
      tvFilterTitle.setText(options.getTitle());
    }


    // When items is null no rows are added and the sheet shows only the title.
    if (options.items != null) {
      for (int indexTag = 0; indexTag < options.items.length; indexTag++) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_filter_list, filterListLayout, false);
        TextView filterName = itemView.findViewById(R.id.filter_name);
        CardView filterCard = itemView.findViewById(R.id.filter_card);
        // Example: with five colours, the row at index 5 takes itemColors[5 % 5], which is
        // itemColors[0].
        filterCard.setCardBackgroundColor(itemColors[indexTag % itemColors.length]);
        filterName.setText(options.items[indexTag]);
        if (options.selectedIndex == indexTag) {
          highlight(itemView);
          selectedIndex = indexTag;
        }
        filterListLayout.addView(itemView);

        // The tag is a boxed Integer, so the equals check in the click handler compares it with
        // the boxed index of the tapped row.
        itemView.setTag(indexTag);
        itemViews.add(itemView);
        // The loop variable changes, so the lambda captures this per-row copy instead.
        int index = indexTag;
        itemView.setOnClickListener(view -> {
          // A tap on the row that is already current skips the repaint and the listener, but it
          // still dismisses the sheet.
          if (index != selectedIndex) {
            selectedIndex = index;
            for (View rowView : itemViews) {
              if (rowView.getTag().equals(index)) {
                TextView textView = rowView.findViewById(R.id.filter_name);
                textView.setTextColor(Color.parseColor("#FFFFFF"));
              } else {
                TextView textView = rowView.findViewById(R.id.filter_name);
                textView.setTextColor(Color.parseColor("#000000"));
              }
            }

            if (options.listener != null) {
              options.listener.onSelected(index);
            }
          }
          dismiss();
        });
      }
    }
  }

  /**
   * Marks a row as selected with white text; the other rows keep the layout's colour until a click
   * repaints them black.
   */
  public final void highlight(View view) {
    TextView textView = view.findViewById(R.id.filter_name);
    textView.setTextColor(Color.parseColor("#FFFFFF"));
  }

  public static class FilterOptions {
    public String title;
    public String[] items;
    /**
     * With the default of 0, the first row starts highlighted unless the caller sets another
     * index.
     */
    public int selectedIndex = 0;
    public boolean cancelable;
    public OnFilterSelectedListener listener;

    public String getTitle() {
      return title;
    }
  }

  public interface OnFilterSelectedListener {
    void onSelected(int index);
  }
}
