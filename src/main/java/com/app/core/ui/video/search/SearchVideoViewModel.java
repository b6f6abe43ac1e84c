package com.app.core.ui.video.search;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.tallatix.superminecraftmod.data.model.video.Video;

import app.addons.core.data.VideoRepository;

public class SearchVideoViewModel extends ViewModel {

    public final MutableLiveData<String> query = new MutableLiveData<>();

    /**
     * The stored videos whose title contains the query, 20 to a page; each new query builds a new
     * paged list.
     */
    public final LiveData<PagedList<Video>> videos;

    public SearchVideoViewModel(VideoRepository repository) {
        videos = Transformations.switchMap(query,
                q -> new LivePagedListBuilder<>(repository.searchVideos(q), 20).build());
    }

    public void search(String query) {
        this.query.setValue(query);
    }
}
