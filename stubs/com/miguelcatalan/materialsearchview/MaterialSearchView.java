// Stand-in for MaterialSearchView (com.miguelcatalan:materialsearchview): a search box laid over the toolbar. It is
// hidden until its menu item is clicked; the keyboard's search action submits the text.
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

public class MaterialSearchView extends FrameLayout {

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    private final EditText searchText;
    private OnQueryTextListener listener;

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        searchText = new EditText(context);
        searchText.setInputType(InputType.TYPE_CLASS_TEXT);
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchText.setSingleLine(true);
        searchText.setHint("Search");
        addView(searchText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        searchText.setOnEditorActionListener((view, actionId, event) -> {
            submitQuery();
            return true;
        });
        setVisibility(GONE);
    }

    /** A non-empty query goes to the listener. */
    private void submitQuery() {
        String query = searchText.getText().toString();
        if (TextUtils.getTrimmedLength(query) > 0) {
            listener.onQueryTextSubmit(query);
        }
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.listener = listener;
    }

    /** Clicking the item opens the search. */
    public void setMenuItem(MenuItem menuItem) {
        menuItem.setOnMenuItemClickListener(item -> {
            showSearch();
            return true;
        });
    }

    public boolean isSearchOpen() {
        return getVisibility() == VISIBLE;
    }

    public void showSearch() {
        setVisibility(VISIBLE);
        searchText.requestFocus();
    }

    /** Hides the search and clears its text. */
    public void closeSearch() {
        searchText.setText(null);
        searchText.clearFocus();
        setVisibility(GONE);
    }
}
