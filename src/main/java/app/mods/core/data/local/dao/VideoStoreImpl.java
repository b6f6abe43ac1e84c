/*
 * Keeps video categories and videos in SQLite and reads them back as RxJava streams or a paged
 * search source. Categories are written with insert-or-replace and observed as a whole table.
 * Videos are written in two passes inside one transaction: an ignoring insert, then a per-category
 * update that never touches `favorite`. `setFavorite` rewrites `favorite` on every row sharing a
 * url. Every read goes through `convertVideos`, which both the observed list and the paged search
 * use to turn cursor rows into `Video` objects.
 */
package app.mods.core.data.local.dao;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tallatix.superminecraftmod.data.model.video.Video;
import com.tallatix.superminecraftmod.data.model.video.VideoCategory;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Hand-written equivalent of Room 2.3.0's generated code for VideoStore. */
public final class VideoStoreImpl extends VideoStore {
    /**
     * Every adapter, statement and query below runs against this database, and it also owns the
     * transactions the write methods open and close.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<VideoCategory> __insertionAdapterOfVideoCategory;
    private final EntityInsertionAdapter<Video> __insertionAdapterOfVideo;
    private final EntityDeletionOrUpdateAdapter<Video> __updateAdapterOfVideo;
    /**
     * One compiled UPDATE reused by every `setFavorite` call; each call must hand the statement
     * back with `release` once it has finished with it.
     */
    private final SharedSQLiteStatement __preparedStmtOfSetFavorite;

    /**
     * Only builds the statement holders; no SQL runs until one of the store methods is called.
     */
    public VideoStoreImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfVideoCategory = new EntityInsertionAdapter<VideoCategory>(__db) {
            @Override
            public String createQuery() {
                // A category whose key already exists is replaced by the new row, so a refetch
                // updates its title.
                return "INSERT OR REPLACE INTO `video_categories` (`url`,`title`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VideoCategory value) {
                // Null fields are bound as SQL NULL, because `bindString` is never given null.
                if (value.getUrl() == null) stmt.bindNull(1); else stmt.bindString(1, value.getUrl());
                if (value.getTitle() == null) stmt.bindNull(2); else stmt.bindString(2, value.getTitle());
            }
        };
        // A new row takes the favorite flag the same video already has in another category.
        this.__insertionAdapterOfVideo = new EntityInsertionAdapter<Video>(__db) {
            @Override
            public String createQuery() {
                // The last value is computed in SQL. Take url U, already stored in category A with
                // favorite 1: inserting U for category B finds that row and stores favorite 1 as
                // well. A row whose key already exists is skipped by OR IGNORE and left for the
                // update pass.
                return "INSERT OR IGNORE INTO `videos` (`duration`,`image_url`,`thumbnail_url`,`title`,`url`,`views`,`category_url`,`favorite`) VALUES (?,?,?,?,?,?,?,EXISTS(SELECT 1 FROM `videos` WHERE `url` = ? AND `favorite` = 1))";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Video value) {
                if (value.getDuration() == null) stmt.bindNull(1); else stmt.bindString(1, value.getDuration());
                if (value.getImageUrl() == null) stmt.bindNull(2); else stmt.bindString(2, value.getImageUrl());
                if (value.getThumbnailUrl() == null) stmt.bindNull(3); else stmt.bindString(3, value.getThumbnailUrl());
                if (value.getTitle() == null) stmt.bindNull(4); else stmt.bindString(4, value.getTitle());
                if (value.getUrl() == null) stmt.bindNull(5); else stmt.bindString(5, value.getUrl());
                if (value.getViews() == null) stmt.bindNull(6); else stmt.bindLong(6, value.getViews());
                if (value.getCategoryUrl() == null) stmt.bindNull(7); else stmt.bindString(7, value.getCategoryUrl());
                // The url is bound a second time for the EXISTS subquery. A null url makes `url =
                // NULL` never true, so such a row starts with favorite 0.
                if (value.getUrl() == null) stmt.bindNull(8); else stmt.bindString(8, value.getUrl());
            }
        };
        // Refreshes every column but favorite, so a stored favorite survives a new fetch.
        this.__updateAdapterOfVideo = new EntityDeletionOrUpdateAdapter<Video>(__db) {
            @Override
            public String createQuery() {
                // Matches on both url and category_url, so only the row of this video in this
                // category changes. The same video in other categories keeps its columns.
                return "UPDATE `videos` SET `duration` = ?,`image_url` = ?,`thumbnail_url` = ?,`title` = ?,`views` = ? WHERE `url` = ? AND `category_url` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Video value) {
                if (value.getDuration() == null) stmt.bindNull(1); else stmt.bindString(1, value.getDuration());
                if (value.getImageUrl() == null) stmt.bindNull(2); else stmt.bindString(2, value.getImageUrl());
                if (value.getThumbnailUrl() == null) stmt.bindNull(3); else stmt.bindString(3, value.getThumbnailUrl());
                if (value.getTitle() == null) stmt.bindNull(4); else stmt.bindString(4, value.getTitle());
                if (value.getViews() == null) stmt.bindNull(5); else stmt.bindLong(5, value.getViews());
                if (value.getUrl() == null) stmt.bindNull(6); else stmt.bindString(6, value.getUrl());
                if (value.getCategoryUrl() == null) stmt.bindNull(7); else stmt.bindString(7, value.getCategoryUrl());
            }
        };
        this.__preparedStmtOfSetFavorite = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No category filter, so every row with this url gets the flag.
                return "UPDATE `videos` SET `favorite` = ? WHERE `url` = ?";
            }
        };
    }

    @Override
    public void insertCategories(final List<VideoCategory> categories) {
        // The transaction commits only if `setTransactionSuccessful` is reached. An exception in
        // `insert` skips it, and `endTransaction` then rolls back the whole list.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfVideoCategory.insert(categories);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Observable<List<VideoCategory>> observeCategories() {
        // The query takes no arguments. It stays acquired for as long as the observable can re-run
        // it and is released in `finalize`.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `video_categories`", 0);
        // Runs the callable when subscribed and again each time the `video_categories` table is
        // invalidated, so every write through `insertCategories` emits a fresh full list.
        return RxRoom.createObservable(__db, new String[]{"video_categories"}, new Callable<List<VideoCategory>>() {
            @Override
            public List<VideoCategory> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    // Sized from the row count, so an empty table gives an empty list rather than
                    // null.
                    final List<VideoCategory> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpUrl = _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl);
                        final String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                        _result.add(new VideoCategory(_tmpUrl, _tmpTitle));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the pooled query once the callable itself is garbage collected, not when
                // a subscriber disposes.
                _statement.release();
            }
        });
    }

    @Override
    public void insertVideos(final List<Video> videos) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Insert must run before the update pass. New rows get their favorite from the EXISTS
            // subquery, and rows skipped as already present are then refreshed by
            // `handleMultiple`. Rows inserted in this call are updated too, with the same values.
            __insertionAdapterOfVideo.insert(videos);
            __updateAdapterOfVideo.handleMultiple(videos);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Observable<List<Video>> observeVideos(final String categoryUrl) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `videos` WHERE `category_url` = ?", 1);
        // A null category binds NULL, and `category_url = NULL` never matches, so the stream emits
        // empty lists.
        if (categoryUrl == null) _statement.bindNull(1); else _statement.bindString(1, categoryUrl);
        return RxRoom.createObservable(__db, new String[]{"videos"}, new Callable<List<Video>>() {
            @Override
            public List<Video> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // `convertVideos` leaves the cursor open; closing it here in `finally` covers
                    // a failed conversion too.
                    return convertVideos(_cursor);
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public void setFavorite(final String url, final boolean favorite) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetFavorite.acquire();
        // Stored as 1 or 0, which are the values the insert's `favorite = 1` subquery and the `!=
        // 0` read in `convertVideos` expect.
        _stmt.bindLong(1, favorite ? 1 : 0);
        if (url == null) _stmt.bindNull(2); else _stmt.bindString(2, url);
        __db.beginTransaction();
        try {
            // A url with no stored rows updates nothing and raises no error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released in `finally` so the shared statement is handed back even when the update
            // throws.
            __preparedStmtOfSetFavorite.release(_stmt);
        }
    }

    @Override
    public DataSource.Factory<Integer, Video> searchVideos(final String pattern) {
        // The caller supplies any `%` or `_` wildcards in the pattern. GROUP BY url keeps one row
        // per url when a video is stored under several categories.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `videos` WHERE `title` LIKE ? GROUP BY `url` ORDER BY `title`", 1);
        // A null pattern makes `LIKE NULL` match nothing, so the search is empty.
        if (pattern == null) _statement.bindNull(1); else _statement.bindString(1, pattern);
        return new DataSource.Factory<Integer, Video>() {
            @Override
            public LimitOffsetDataSource<Video> create() {
                // Every data source this factory creates shares the one acquired statement.
                // `LimitOffsetDataSource` pages it with LIMIT and OFFSET and watches the `videos`
                // table, so a write invalidates the current source and the factory is asked for a
                // new one.
                return new LimitOffsetDataSource<Video>(__db, _statement, false, "videos") {
                    @Override
                    protected List<Video> convertRows(Cursor cursor) {
                        return convertVideos(cursor);
                    }
                };
            }
        };
    }

    /**
     * Column indexes are looked up by name once per cursor, so any column order from `SELECT *`
     * works. A missing column throws before any row is read.
     */
    private static List<Video> convertVideos(Cursor _cursor) {
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
        final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
        final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
        final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
        final int _cursorIndexOfCategoryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "category_url");
        final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
        final List<Video> _result = new ArrayList<>(_cursor.getCount());
        while (_cursor.moveToNext()) {
            final String _tmpDuration = _cursor.isNull(_cursorIndexOfDuration) ? null : _cursor.getString(_cursorIndexOfDuration);
            final String _tmpImageUrl = _cursor.isNull(_cursorIndexOfImageUrl) ? null : _cursor.getString(_cursorIndexOfImageUrl);
            final String _tmpThumbnailUrl = _cursor.isNull(_cursorIndexOfThumbnailUrl) ? null : _cursor.getString(_cursorIndexOfThumbnailUrl);
            final String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
            final String _tmpUrl = _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl);
            // Views stays a nullable Long so a NULL column is not turned into 0.
            final Long _tmpViews = _cursor.isNull(_cursorIndexOfViews) ? null : _cursor.getLong(_cursorIndexOfViews);
            final String _tmpCategoryUrl = _cursor.isNull(_cursorIndexOfCategoryUrl) ? null : _cursor.getString(_cursorIndexOfCategoryUrl);
            // `favorite` is read without a null check; a NULL reads as 0 and becomes false.
            final boolean _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
            _result.add(new Video(_tmpDuration, _tmpImageUrl, _tmpThumbnailUrl, _tmpTitle, _tmpUrl, _tmpViews, _tmpCategoryUrl, _tmpFavorite));
        }
        return _result;
    }
}
