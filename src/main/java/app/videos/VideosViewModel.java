package app.videos;

import android.app.Application;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tallatix.superminecraftmod.data.model.video.Video;
import com.tallatix.superminecraftmod.data.model.video.VideoCategory;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import ads.NativeAdBinder;
import app.addons.core.data.VideoRepository;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The category tabs and the selected category's videos, sorted by the chosen sort orders, with
 * native ads mixed in.
 */
public class VideosViewModel extends ViewModel {

    public final VideoRepository repository;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public final MutableLiveData<List<VideoCategory>> categories = new MutableLiveData<>();
    public final MutableLiveData<VideoCategory> selectedCategory = new MutableLiveData<>();
    public final MutableLiveData<VideoListState> state = new MutableLiveData<>();
    public final PublishSubject<Boolean> loadingFinished = PublishSubject.create();

    public final BehaviorSubject<VideoCategory> categorySubject = BehaviorSubject.create();
    public final BehaviorSubject<List<Pair<Integer, VideoSorter.SortOrder>>> sortSubject =
            BehaviorSubject.createDefault(VideoSorter.sortOptions);

    /**
     * The category and sort orders of the list shown last. A new category or sort order scrolls
     * the list back to the top; a favorite change does not.
     */
    public VideoCategory shownCategory;
    public List<Pair<Integer, VideoSorter.SortOrder>> shownSorts;

    public VideosViewModel(VideoRepository repository, Application application) {
        this.repository = repository;

        disposables.add(repository.getCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(categories::setValue, Throwable::printStackTrace));

        // switchMap drops the previous category's videos when another category is selected.
        disposables.add(Observable.combineLatest(
                categorySubject.switchMap(category -> repository.getVideos(category).subscribeOn(Schedulers.io())),
                sortSubject,
                NativeAdBinder.getInstance(application).nativeAds,
                this::toState)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(videoListState -> {
                    state.setValue(videoListState);
                    loadingFinished.onNext(true);
                }, Throwable::printStackTrace));
    }

    public VideoListState toState(List<Video> videos, List<Pair<Integer, VideoSorter.SortOrder>> sorts, List<UnifiedNativeAd> ads) {
        List<Video> sorted = VideoSorter.sortVideos(videos, sorts);
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < sorted.size(); i++) {
            items.add(sorted.get(i));
            // One ad after every fifth video, taking the ads in turn
            if (!ads.isEmpty() && (i + 1) % 5 == 0) {
                items.add(ads.get((i / 5) % ads.size()));
            }
        }
        VideoCategory category = categorySubject.getValue();
        // scrollToTop tells the fragment to scroll to the top once the list is shown.
        boolean scrollToTop = category != shownCategory || sorts != shownSorts;
        shownCategory = category;
        shownSorts = sorts;
        return new VideoListState(items, false, null, scrollToTop);
    }

    @Override
    public void onCleared() {
        disposables.dispose();
    }

    public LiveData<List<VideoCategory>> getCategories() {
        return categories;
    }

    public LiveData<VideoListState> getState() {
        return state;
    }

    public Observable<Boolean> getLoadingFinished() {
        return loadingFinished;
    }

    public LiveData<VideoCategory> getSelectedCategory() {
        return selectedCategory;
    }

    public void selectCategory(VideoCategory category) {
        selectedCategory.setValue(category);
        // The old list is cleared and the progress bar shows until this category's videos arrive.
        state.setValue(new VideoListState(Collections.emptyList(), true, null, false));
        categorySubject.onNext(category);
    }

    public List<Pair<Integer, VideoSorter.SortOrder>> getSortOrders() {
        return sortSubject.getValue();
    }

    public void setSortOrders(List<Pair<Integer, VideoSorter.SortOrder>> sortOrders) {
        sortSubject.onNext(sortOrders);
    }

    public void toggleFavorite(Video video) {
        // The store change reaches the list through the observed videos.
        disposables.add(Single.just(video)
                .flatMapCompletable(new VideoMapper(repository))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, Throwable::printStackTrace));
    }
}
