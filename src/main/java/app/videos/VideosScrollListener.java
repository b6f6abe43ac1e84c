/*
 * Hides the videos fragment's floating button while the list scrolls down and shows it on any
 * upward or zero vertical scroll. The button is read from fragment.fab on every scroll event.
 */
package app.videos;

import androidx.recyclerview.widget.RecyclerView;

import com.tallatix.superminecraftmod.ui.video.VideosFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class VideosScrollListener extends RecyclerView.OnScrollListener {
    public final VideosFragment fragment;

    public VideosScrollListener(VideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        FloatingActionButton fab = fragment.fab;
        if (dy > 0) {
            fab.hide();
        } else {
            fab.show();
        }
    }
}
