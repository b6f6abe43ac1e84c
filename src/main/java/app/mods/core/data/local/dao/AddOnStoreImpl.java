/*
 * Reads and writes the addon, download_unlock and downloading tables with Room's support classes.
 * Each synchronous write opens its own transaction and rolls back if the statement throws, because
 * endTransaction runs in finally without setTransactionSuccessful having been reached.
 * insertAddOns is lazy and writes its whole batch in one transaction once subscribed. The observe
 * methods wrap a query in RxRoom.createObservable, which re-runs it whenever a write touches the
 * named table, so the writes here reach the observing screens. AddOn rows go in through bindAddOn
 * and come out through __entityCursorConverter_AddOn.
 */
package app.mods.core.data.local.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tallatix.superminecraftmod.data.model.DownloadStatus;
import com.tallatix.superminecraftmod.data.model.addon.AddOn;

import app.addon.repository.store.AddOnStore;
import app.data.UnlockEvent;
import app.data.json.DownloadListJson;
import app.data.json.ImageListJson;
import app.data.json.StatJson;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Hand-written in the style of Room's generated DAO code, on the tables of AppDatabase_Impl. The
 * JSON columns go through DownloadListJson, ImageListJson and StatJson.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AddOnStoreImpl extends AddOnStore {
  // The database that every adapter and statement here is built on and that every transaction runs
  // in.
  private final RoomDatabase __db;

  // INSERT OR REPLACE overwrites a stored row wholesale, favorite and download columns included;
  // insertAddOn uses it.
  private final EntityInsertionAdapter<AddOn> __insertionAdapterOfAddOn;

  // Fetched add-ons: a new row is inserted, an existing one keeps its local columns
  private final EntityInsertionAdapter<AddOn> __insertionAdapterOfAddOn_1;

  // Rewrites all eleven columns of the row matched by id; updateAddOn uses it.
  private final EntityDeletionOrUpdateAdapter<AddOn> __updateAdapterOfAddOn;

  // Refreshes the catalogue columns of a stored row; isFavorite, isDownloaded and downloadedUrl stay
  private final EntityDeletionOrUpdateAdapter<AddOn> __updateAdapterOfAddOn_1;

  // INSERT OR REPLACE into download_unlock, so saving an unlock that conflicts with a stored row
  // replaces that row.
  private final EntityInsertionAdapter<UnlockEvent> __insertionAdapterOfUnlockEvent;

  // Marks a url in the downloading table; a conflicting row is replaced.
  private final EntityInsertionAdapter<DownloadStatus> __insertionAdapterOfDownloadStatus;

  // Removes the downloading row by url only; isDownloading is not looked at.
  private final EntityDeletionOrUpdateAdapter<DownloadStatus> __deletionAdapterOfDownloadStatus;

  // Shared statements are compiled once and handed out by acquire, so every caller must release
  // them afterwards.
  private final SharedSQLiteStatement __preparedStmtOfRemoveAddOn;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AddOnStoreImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAddOn = new EntityInsertionAdapter<AddOn>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `addon` (`downloads`,`type`,`images`,`text`,`stat`,`title`,`id`,`isFavorite`,`isDownloaded`,`downloadedUrl`,`coin`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AddOn value) {
        // bindAddOn binds by position, so this column list and those of the other two full-row
        // add-on queries must keep bindAddOn's order.
        bindAddOn(stmt, value);
      }
    };
    this.__insertionAdapterOfAddOn_1 = new EntityInsertionAdapter<AddOn>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `addon` (`downloads`,`type`,`images`,`text`,`stat`,`title`,`id`,`isFavorite`,`isDownloaded`,`downloadedUrl`,`coin`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AddOn value) {
        bindAddOn(stmt, value);
      }
    };
    this.__updateAdapterOfAddOn = new EntityDeletionOrUpdateAdapter<AddOn>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `addon` SET `downloads` = ?,`type` = ?,`images` = ?,`text` = ?,`stat` = ?,`title` = ?,`id` = ?,`isFavorite` = ?,`isDownloaded` = ?,`downloadedUrl` = ?,`coin` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AddOn value) {
        bindAddOn(stmt, value);
        // Parameter 12 is the WHERE id. A null id binds NULL, and id = NULL matches no row, so
        // nothing is updated.
        if (value.id == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.id);
        }
      }
    };
    this.__updateAdapterOfAddOn_1 = new EntityDeletionOrUpdateAdapter<AddOn>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE `addon` SET `downloads` = ?,`type` = ?,`images` = ?,`text` = ?,`stat` = ?,`title` = ?,`coin` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AddOn value) {
        // Indexes follow this query's own order, not bindAddOn's: coin is 7 and the WHERE id is 8.
        bindString(stmt, 1, DownloadListJson.toJson(value.downloads));
        bindString(stmt, 2, value.type);
        bindString(stmt, 3, ImageListJson.toJson(value.images));
        bindString(stmt, 4, value.text);
        bindString(stmt, 5, StatJson.toJson(value.stat));
        bindString(stmt, 6, value.title);
        stmt.bindLong(7, value.coin);
        bindString(stmt, 8, value.id);
      }
    };
    this.__insertionAdapterOfUnlockEvent = new EntityInsertionAdapter<UnlockEvent>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `download_unlock` (`url`,`unlock`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UnlockEvent value) {
        bindString(stmt, 1, value.url);
        // Booleans are stored as 1 or 0 and read back as any nonzero value.
        stmt.bindLong(2, value.unlock ? 1 : 0);
      }
    };
    this.__insertionAdapterOfDownloadStatus = new EntityInsertionAdapter<DownloadStatus>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `downloading` (`url`,`isDownloading`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadStatus value) {
        bindString(stmt, 1, value.url);
        stmt.bindLong(2, value.isDownloading ? 1 : 0);
      }
    };
    this.__deletionAdapterOfDownloadStatus = new EntityDeletionOrUpdateAdapter<DownloadStatus>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `downloading` WHERE `url` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadStatus value) {
        bindString(stmt, 1, value.url);
      }
    };
    this.__preparedStmtOfRemoveAddOn = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM addon WHERE id = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      // downloadedUrl <= 0 is the opposite of the downloadedUrl > 0 test that observeInstalled and
      // observeDownloadedIds use, so the rows those queries return are kept, along with favorites.
      @Override
      public String createQuery() {
        // Only the cached catalogue goes; favourites and downloaded add-ons stay
        return "DELETE FROM addon WHERE isFavorite = 0 AND downloadedUrl <= 0";
      }
    };
  }

  // Routes null through bindNull, because the platform's bindString does not accept null. It takes
  // a SupportSQLiteProgram so it serves both prepared statements and RoomSQLiteQuery.
  private static void bindString(SupportSQLiteProgram stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  // Binds an AddOn to parameters 1 to 11: the downloads, images and stat objects are stored as
  // JSON strings, and the booleans as 1 or 0.
  private static void bindAddOn(SupportSQLiteStatement stmt, AddOn value) {
    bindString(stmt, 1, DownloadListJson.toJson(value.downloads));
    bindString(stmt, 2, value.type);
    bindString(stmt, 3, ImageListJson.toJson(value.images));
    bindString(stmt, 4, value.text);
    bindString(stmt, 5, StatJson.toJson(value.stat));
    bindString(stmt, 6, value.title);
    bindString(stmt, 7, value.id);
    stmt.bindLong(8, value.isFavorite ? 1 : 0);
    stmt.bindLong(9, value.isDownloaded ? 1 : 0);
    stmt.bindLong(10, value.downloadedUrl);
    stmt.bindLong(11, value.coin);
  }

  @Override
  public void insertAddOn(final AddOn addOn) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAddOn.insert(addOn);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAddOn(final AddOn addOn) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the id is not stored, the UPDATE matches nothing and no row is inserted.
      __updateAdapterOfAddOn.handle(addOn);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<Long>> insertAddOns(final List<AddOn> addOns) {
    // Nothing runs until the Single is subscribed. Then every add-on is written in one
    // transaction, so a failure part-way through leaves none of the batch stored.
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          List<Long> _result = new ArrayList<Long>(addOns.size());
          for (AddOn _addOn : addOns) {
            long _rowId = __insertionAdapterOfAddOn_1.insertAndReturnId(_addOn);
            // -1: the add-on is stored already
            if (_rowId == -1) {
              __updateAdapterOfAddOn_1.handle(_addOn);
            }
            // The result holds one entry per add-on in input order: either a new row id, or -1
            // where a stored row was updated. Example: [new A, stored B] gives [A's row id, -1],
            // and B keeps its favorite flag. An empty list commits an empty transaction and yields
            // an empty list.
            _result.add(_rowId);
          }
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public void insertUnlock(final UnlockEvent unlockEvent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUnlockEvent.insert(unlockEvent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDownloadStatus(final DownloadStatus downloadStatus) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownloadStatus.insert(downloadStatus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDownloadStatus(final DownloadStatus downloadStatus) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDownloadStatus.handle(downloadStatus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes by id whatever the flags, unlike deleteAll, which spares favorites and downloads.
  @Override
  public void removeAddOn(final String addOnId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction and released in finally after it
    // ends, so it goes back to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAddOn.acquire();
    bindString(_stmt, 1, addOnId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAddOn.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public AddOn findAddOn(final String addOnId) {
    // A blocking one-shot read that returns the first matching row, or null when no row has this
    // id. The query is released in finally once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM addon WHERE id = ?", 1);
    bindString(_statement, 1, addOnId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? __entityCursorConverter_AddOn(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Observable<List<AddOn>> observeFavorites() {
    // Favorites and installed add-ons come from locally set columns, so these streams are
    // unaffected by deleteAll.
    return observeAddOns(RoomSQLiteQuery.acquire("SELECT * FROM addon WHERE isFavorite = 1", 0));
  }

  @Override
  public Observable<List<String>> observeFavoriteIds() {
    return observeIds(RoomSQLiteQuery.acquire("SELECT id FROM addon WHERE isFavorite = 1", 0));
  }

  @Override
  public Observable<List<AddOn>> observeInstalled() {
    // Installed means downloadedUrl > 0; isDownloaded is not consulted.
    return observeAddOns(RoomSQLiteQuery.acquire("SELECT * FROM addon WHERE downloadedUrl > 0", 0));
  }

  @Override
  public Observable<List<String>> observeDownloadedIds() {
    return observeIds(RoomSQLiteQuery.acquire("SELECT id FROM addon WHERE downloadedUrl > 0", 0));
  }

  @Override
  public Observable<List<AddOn>> searchAddOns(final String[] types, final String pattern) {
    // Builds one placeholder per type. Example: types {a, b} gives type IN (?,?) AND title LIKE ?,
    // with a and b bound at 1 and 2 and the pattern at 3. The pattern is bound as given, so any
    // LIKE wildcards must already be in it.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM addon WHERE type IN (");
    final int _inputSize = types.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND title LIKE ?");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize + 1);
    int _argIndex = 1;
    for (String _item : types) {
      bindString(_statement, _argIndex, _item);
      _argIndex++;
    }
    bindString(_statement, _argIndex, pattern);
    return observeAddOns(_statement);
  }

  // Emits nothing while no row has this id
  @Override
  public Observable<AddOn> observeAddOn(final String addOnId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM addon WHERE id = ?", 1);
    bindString(_statement, 1, addOnId);
    // Watches the whole addon table, so a write to any add-on re-runs this query, not only writes
    // to this id.
    return RxRoom.createObservable(__db, new String[]{"addon"}, new Callable<AddOn>() {
      @Override
      public AddOn call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? __entityCursorConverter_AddOn(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      // The same query object is re-run on every table change, so it is released only when the
      // callable is garbage-collected, not after each run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Observable<List<DownloadStatus>> observeDownloadStatuses() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM downloading", 0);
    // Re-runs on each insert or delete in downloading, so a url removed by deleteDownloadStatus is
    // missing from the next emission.
    return RxRoom.createObservable(__db, new String[]{"downloading"}, new Callable<List<DownloadStatus>>() {
      @Override
      public List<DownloadStatus> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name on every run, so the mapping does not depend on
          // the column order of SELECT *.
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfIsDownloading = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloading");
          final List<DownloadStatus> _result = new ArrayList<DownloadStatus>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // A NULL url maps to a null url, and isDownloading is true for any nonzero value.
            _result.add(new DownloadStatus(_cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl),
                _cursor.getInt(_cursorIndexOfIsDownloading) != 0));
          }
          return _result;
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
  public Observable<List<UnlockEvent>> observeUnlocks() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM download_unlock", 0);
    // Emits all unlock rows, and again after each write to download_unlock.
    return RxRoom.createObservable(__db, new String[]{"download_unlock"}, new Callable<List<UnlockEvent>>() {
      @Override
      public List<UnlockEvent> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfUnlock = CursorUtil.getColumnIndexOrThrow(_cursor, "unlock");
          final List<UnlockEvent> _result = new ArrayList<UnlockEvent>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new UnlockEvent(_cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl),
                _cursor.getInt(_cursorIndexOfUnlock) != 0));
          }
          return _result;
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

  // Shared by the favorites, installed and search streams. It maps every row of the given query
  // through __entityCursorConverter_AddOn and re-runs the query on any addon change, taking
  // ownership of the statement and releasing it in finalize.
  private Observable<List<AddOn>> observeAddOns(final RoomSQLiteQuery _statement) {
    return RxRoom.createObservable(__db, new String[]{"addon"}, new Callable<List<AddOn>>() {
      @Override
      public List<AddOn> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<AddOn> _result = new ArrayList<AddOn>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_AddOn(_cursor));
          }
          return _result;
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

  // For queries that select only id: reads column 0 of each row and keeps NULL ids as null.
  private Observable<List<String>> observeIds(final RoomSQLiteQuery _statement) {
    return RxRoom.createObservable(__db, new String[]{"addon"}, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
          }
          return _result;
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

  // Column indexes are resolved by name on each call, so this works with any query that selects
  // all eleven columns; getColumnIndexOrThrow throws if one is missing. A NULL JSON column reaches
  // its fromJson as null.
  private AddOn __entityCursorConverter_AddOn(Cursor cursor) {
    final int _cursorIndexOfDownloads = CursorUtil.getColumnIndexOrThrow(cursor, "downloads");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
    final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(cursor, "images");
    final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(cursor, "text");
    final int _cursorIndexOfStat = CursorUtil.getColumnIndexOrThrow(cursor, "stat");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite");
    final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(cursor, "isDownloaded");
    final int _cursorIndexOfDownloadedUrl = CursorUtil.getColumnIndexOrThrow(cursor, "downloadedUrl");
    final int _cursorIndexOfCoin = CursorUtil.getColumnIndexOrThrow(cursor, "coin");
    final AddOn _entity = new AddOn();
    _entity.downloads = DownloadListJson.fromJson(cursor.isNull(_cursorIndexOfDownloads) ? null : cursor.getString(_cursorIndexOfDownloads));
    _entity.type = cursor.isNull(_cursorIndexOfType) ? null : cursor.getString(_cursorIndexOfType);
    _entity.images = ImageListJson.fromJson(cursor.isNull(_cursorIndexOfImages) ? null : cursor.getString(_cursorIndexOfImages));
    _entity.text = cursor.isNull(_cursorIndexOfText) ? null : cursor.getString(_cursorIndexOfText);
    _entity.stat = StatJson.fromJson(cursor.isNull(_cursorIndexOfStat) ? null : cursor.getString(_cursorIndexOfStat));
    _entity.title = cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle);
    _entity.id = cursor.isNull(_cursorIndexOfId) ? null : cursor.getString(_cursorIndexOfId);
    _entity.isFavorite = cursor.getInt(_cursorIndexOfIsFavorite) != 0;
    _entity.isDownloaded = cursor.getInt(_cursorIndexOfIsDownloaded) != 0;
    _entity.downloadedUrl = cursor.getInt(_cursorIndexOfDownloadedUrl);
    _entity.coin = cursor.getInt(_cursorIndexOfCoin);
    return _entity;
  }
}
