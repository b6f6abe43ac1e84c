/*
 * Room implementation of AppDatabase for schema version 6. createOpenHelper supplies callbacks
 * that create or drop the five tables, turn on foreign keys at each open, and validate each
 * table's actual layout against the expected one. Validation returns an Expected/Found message for
 * the first table that differs. The two DAO getters build their store once per database using
 * double-checked locking on volatile fields. createInvalidationTracker lists the same five table
 * names, and clearAllTables empties all of them in one transaction.
 */
package com.tallatix.superminecraftmod.data.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.addon.repository.store.AddOnStore;
import app.mods.core.data.local.dao.AddOnStoreImpl;
import app.mods.core.data.local.dao.VideoStore;
import app.mods.core.data.local.dao.VideoStoreImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // volatile so that a store assigned inside the lock is seen fully built by threads taking the
  // unlocked fast path in addonDao.
  public volatile AddOnStore _addonStore;

  public volatile VideoStore _videoStore;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 6 is the schema version; an older file runs the registered migrations, after which
    // onValidateSchema checks the result.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names, types and nullability here must agree with onValidateSchema and with
        // migration5To6, which adds downloadedUrl to version 5 files.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `addon` (`downloads` TEXT, `type` TEXT, `images` TEXT, `text` TEXT, `stat` TEXT, `title` TEXT, `id` TEXT NOT NULL, `isFavorite` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `downloadedUrl` INTEGER NOT NULL, `coin` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `downloading` (`url` TEXT NOT NULL, `isDownloading` INTEGER NOT NULL, PRIMARY KEY(`url`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `download_unlock` (`url` TEXT NOT NULL, `unlock` INTEGER NOT NULL, PRIMARY KEY(`url`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `video_categories` (`url` TEXT NOT NULL, `title` TEXT, PRIMARY KEY(`url`))");
        // The composite key lets one video URL appear under several categories; while foreign keys
        // are on, each category_url must name an existing video_categories row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `videos` (`id` INTEGER, `duration` TEXT, `image_url` TEXT, `thumbnail_url` TEXT, `title` TEXT, `url` TEXT NOT NULL, `views` INTEGER, `category_url` TEXT NOT NULL, `favorite` INTEGER NOT NULL, PRIMARY KEY(`url`, `category_url`), FOREIGN KEY(`category_url`) REFERENCES `video_categories`(`url`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_videos_url` ON `videos` (`url`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_videos_category_url` ON `videos` (`category_url`)");
        // Room compares the identity stored here with the first hash passed to RoomOpenHelper
        // below, so the two literals must stay equal.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8b431450ac69c2264c83b9087effa25e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when fallbackToDestructiveMigration rebuilds the file; afterwards each builder
        // callback is told through onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `addon`");
        _db.execSQL("DROP TABLE IF EXISTS `downloading`");
        _db.execSQL("DROP TABLE IF EXISTS `download_unlock`");
        _db.execSQL("DROP TABLE IF EXISTS `video_categories`");
        _db.execSQL("DROP TABLE IF EXISTS `videos`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Called only when the file is first created, after createAllTables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking on this connection so observers of the tables listed in
        // createInvalidationTracker hear about writes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The fourth Column argument is the 1-based primary key position, with 0 for columns
        // outside the key; here only id has position 1.
        final HashMap<String, TableInfo.Column> _columnsAddon = new HashMap<String, TableInfo.Column>(11);
        _columnsAddon.put("downloads", new TableInfo.Column("downloads", "TEXT", false, 0, null, 1));
        _columnsAddon.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsAddon.put("images", new TableInfo.Column("images", "TEXT", false, 0, null, 1));
        _columnsAddon.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
        _columnsAddon.put("stat", new TableInfo.Column("stat", "TEXT", false, 0, null, 1));
        _columnsAddon.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsAddon.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsAddon.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, 1));
        _columnsAddon.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, 1));
        _columnsAddon.put("downloadedUrl", new TableInfo.Column("downloadedUrl", "INTEGER", true, 0, null, 1));
        _columnsAddon.put("coin", new TableInfo.Column("coin", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAddon = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAddon = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAddon = new TableInfo("addon", _columnsAddon, _foreignKeysAddon, _indicesAddon);
        // TableInfo.read describes the live table, and equals compares columns, foreign keys and
        // indices, so an addon table lacking downloadedUrl, for example, fails here.
        final TableInfo _existingAddon = TableInfo.read(_db, "addon");
        // Returns at the first table that differs, so later tables are not reported in the same
        // message.
        if (!_infoAddon.equals(_existingAddon)) {
          return new RoomOpenHelper.ValidationResult(false, "addon(com.tallatix.superminecraftmod.data.model.addon.AddOn).\n"
                  + " Expected:\n" + _infoAddon + "\n"
                  + " Found:\n" + _existingAddon);
        }
        final HashMap<String, TableInfo.Column> _columnsDownloading = new HashMap<String, TableInfo.Column>(2);
        _columnsDownloading.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, 1));
        _columnsDownloading.put("isDownloading", new TableInfo.Column("isDownloading", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloading = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloading = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloading = new TableInfo("downloading", _columnsDownloading, _foreignKeysDownloading, _indicesDownloading);
        final TableInfo _existingDownloading = TableInfo.read(_db, "downloading");
        if (!_infoDownloading.equals(_existingDownloading)) {
          return new RoomOpenHelper.ValidationResult(false, "downloading(com.tallatix.superminecraftmod.data.model.DownloadStatus).\n"
                  + " Expected:\n" + _infoDownloading + "\n"
                  + " Found:\n" + _existingDownloading);
        }
        final HashMap<String, TableInfo.Column> _columnsDownloadUnlock = new HashMap<String, TableInfo.Column>(2);
        _columnsDownloadUnlock.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, 1));
        _columnsDownloadUnlock.put("unlock", new TableInfo.Column("unlock", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadUnlock = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadUnlock = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadUnlock = new TableInfo("download_unlock", _columnsDownloadUnlock, _foreignKeysDownloadUnlock, _indicesDownloadUnlock);
        final TableInfo _existingDownloadUnlock = TableInfo.read(_db, "download_unlock");
        if (!_infoDownloadUnlock.equals(_existingDownloadUnlock)) {
          return new RoomOpenHelper.ValidationResult(false, "download_unlock(com.tallatix.superminecraftmod.data.DownloadUnlock).\n"
                  + " Expected:\n" + _infoDownloadUnlock + "\n"
                  + " Found:\n" + _existingDownloadUnlock);
        }
        final HashMap<String, TableInfo.Column> _columnsVideoCategories = new HashMap<String, TableInfo.Column>(2);
        _columnsVideoCategories.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, 1));
        _columnsVideoCategories.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoCategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoCategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoCategories = new TableInfo("video_categories", _columnsVideoCategories, _foreignKeysVideoCategories, _indicesVideoCategories);
        final TableInfo _existingVideoCategories = TableInfo.read(_db, "video_categories");
        if (!_infoVideoCategories.equals(_existingVideoCategories)) {
          return new RoomOpenHelper.ValidationResult(false, "video_categories(com.tallatix.superminecraftmod.data.model.video.VideoCategoryEntity).\n"
                  + " Expected:\n" + _infoVideoCategories + "\n"
                  + " Found:\n" + _existingVideoCategories);
        }
        final HashMap<String, TableInfo.Column> _columnsVideos = new HashMap<String, TableInfo.Column>(9);
        _columnsVideos.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsVideos.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, 1));
        _columnsVideos.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, 1));
        _columnsVideos.put("thumbnail_url", new TableInfo.Column("thumbnail_url", "TEXT", false, 0, null, 1));
        _columnsVideos.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsVideos.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, 1));
        _columnsVideos.put("views", new TableInfo.Column("views", "INTEGER", false, 0, null, 1));
        // Position 2 follows url at position 1, matching PRIMARY KEY(url, category_url).
        _columnsVideos.put("category_url", new TableInfo.Column("category_url", "TEXT", true, 2, null, 1));
        _columnsVideos.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideos = new HashSet<TableInfo.ForeignKey>(1);
        // Must match the REFERENCES clause in createAllTables, including both NO ACTION rules.
        _foreignKeysVideos.add(new TableInfo.ForeignKey("video_categories", "NO ACTION", "NO ACTION", Arrays.asList("category_url"), Arrays.asList("url")));
        final HashSet<TableInfo.Index> _indicesVideos = new HashSet<TableInfo.Index>(2);
        _indicesVideos.add(new TableInfo.Index("index_videos_url", false, Arrays.asList("url")));
        _indicesVideos.add(new TableInfo.Index("index_videos_category_url", false, Arrays.asList("category_url")));
        final TableInfo _infoVideos = new TableInfo("videos", _columnsVideos, _foreignKeysVideos, _indicesVideos);
        final TableInfo _existingVideos = TableInfo.read(_db, "videos");
        if (!_infoVideos.equals(_existingVideos)) {
          return new RoomOpenHelper.ValidationResult(false, "videos(com.tallatix.superminecraftmod.data.model.video.VideoEntity).\n"
                  + " Expected:\n" + _infoVideos + "\n"
                  + " Found:\n" + _existingVideos);
        }
        // Reached only when all five tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8b431450ac69c2264c83b9087effa25e", "959542b07df3b0de10d5ddf5b4d466a7");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration opens the file under configuration.name, which
    // AppDatabase.getInstance sets to "superminecraft.sqlite".
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No full-text shadow tables or views exist in this schema, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the tables in createAllTables; observing a table not listed here
    // fails.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "addon","downloading","download_unlock","video_categories","videos");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes commit together or not at all. Videos go before the categories they
      // reference, as foreign keys are on.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `addon`");
      _db.execSQL("DELETE FROM `downloading`");
      _db.execSQL("DELETE FROM `download_unlock`");
      _db.execSQL("DELETE FROM `videos`");
      _db.execSQL("DELETE FROM `video_categories`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpointing the write-ahead log after the transaction moves freed pages into the main
      // file before VACUUM shrinks it. VACUUM cannot run inside a transaction, hence the
      // inTransaction check.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AddOnStore addonDao() {
    // Fast path without locking once the store exists; the second null check inside the lock keeps
    // two racing threads from each creating one.
    if (_addonStore != null) {
      return _addonStore;
    } else {
      synchronized(this) {
        if(_addonStore == null) {
          _addonStore = new AddOnStoreImpl(this);
        }
        return _addonStore;
      }
    }
  }

  @Override
  public VideoStore videoDao() {
    // Same double-checked pattern as addonDao, guarding its own volatile field.
    if (_videoStore != null) {
      return _videoStore;
    } else {
      synchronized(this) {
        if(_videoStore == null) {
          _videoStore = new VideoStoreImpl(this);
        }
        return _videoStore;
      }
    }
  }
}
