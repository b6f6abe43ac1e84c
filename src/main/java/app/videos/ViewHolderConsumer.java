package app.videos;

import androidx.recyclerview.widget.RecyclerView;

import com.tallatix.superminecraftmod.ui.video.VideosFragment;

import io.reactivex.functions.Function;

public final class ViewHolderConsumer implements Function {
    /**
     * Stateless singleton. apply forwards the holder to VideosFragment.highlightDragged and always
     * returns null.
     */
    public static final ViewHolderConsumer INSTANCE = new ViewHolderConsumer();

    private ViewHolderConsumer() {
    }

    @Override
    public final Object apply(Object x) {
        VideosFragment.highlightDragged((RecyclerView.ViewHolder) x);
        return null;
    }
}
