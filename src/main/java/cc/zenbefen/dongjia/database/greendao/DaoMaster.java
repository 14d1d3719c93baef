/*
 * Registers the app's greenDAO DAOs on one SQLite database, creates and drops their tables, and
 * hands out sessions built from the registered configs. The nested OpenHelper creates every table
 * when a database file is first made. On a version bump, DevOpenHelper carries the RICH_POST_DRAFT
 * rows across by renaming that table, recreating absent tables and copying the rows back. One
 * schema version drives both the helper's upgrade check and the master itself.
 */
package cc.zenbefen.dongjia.database.greendao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings("all")
public class DaoMaster extends AbstractDaoMaster {
  /**
   * Raising this makes SQLiteOpenHelper call onUpgrade for any existing database, opened through
   * OpenHelper, whose stored version is lower.
   */
  public static final int SCHEMA_VERSION = 23;

  /** Creates underlying database table using DAOs. */
  public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
    // With ifNotExists true, CREATE TABLE is skipped for tables already present, which lets
    // onUpgrade rerun this over a database that still holds its other tables.
    TrendingPostDao.createTable(db, ifNotExists);
    PostDao.createTable(db, ifNotExists);
    FansDao.createTable(db, ifNotExists);
    FollowsDao.createTable(db, ifNotExists);
    FollowIdsDao.createTable(db, ifNotExists);
    MessageDao.createTable(db, ifNotExists);
    GoodsDao.createTable(db, ifNotExists);
    PostActionsDao.createTable(db, ifNotExists);
    BlackDao.createTable(db, ifNotExists);
    BannerDao.createTable(db, ifNotExists);
    CommentMessageDao.createTable(db, ifNotExists);
    PraiseMessageDao.createTable(db, ifNotExists);
    FansMessageDao.createTable(db, ifNotExists);
    CollectDao.createTable(db, ifNotExists);
    PgcPraiseDao.createTable(db, ifNotExists);
    PraiseDao.createTable(db, ifNotExists);
    SystematicDao.createTable(db, ifNotExists);
    EventEntityDao.createTable(db, ifNotExists);
    RichPostDraftDao.createTable(db, ifNotExists);
    FansDataDao.createTable(db, ifNotExists);
    NotifyMsgDao.createTable(db, ifNotExists);
    TradeMsgDao.createTable(db, ifNotExists);
  }

  /** Drops underlying database table using DAOs. */
  public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
    TrendingPostDao.dropTable(db, ifExists);
    PostDao.dropTable(db, ifExists);
    FansDao.dropTable(db, ifExists);
    FollowsDao.dropTable(db, ifExists);
    FollowIdsDao.dropTable(db, ifExists);
    MessageDao.dropTable(db, ifExists);
    GoodsDao.dropTable(db, ifExists);
    PostActionsDao.dropTable(db, ifExists);
    BlackDao.dropTable(db, ifExists);
    BannerDao.dropTable(db, ifExists);
    CommentMessageDao.dropTable(db, ifExists);
    PraiseMessageDao.dropTable(db, ifExists);
    FansMessageDao.dropTable(db, ifExists);
    CollectDao.dropTable(db, ifExists);
    PgcPraiseDao.dropTable(db, ifExists);
    PraiseDao.dropTable(db, ifExists);
    SystematicDao.dropTable(db, ifExists);
    EventEntityDao.dropTable(db, ifExists);
    RichPostDraftDao.dropTable(db, ifExists);
    FansDataDao.dropTable(db, ifExists);
    NotifyMsgDao.dropTable(db, ifExists);
    TradeMsgDao.dropTable(db, ifExists);
  }

  /**
   * Reads a table's column names without fetching rows. A query error, such as a missing table, is
   * printed, and an empty list comes back instead.
   */
  private static List<String> getColumns(SQLiteDatabase db, String tableName) {
    Cursor cursor = null;
    List<String> columns = null;
    try {
      cursor = db.rawQuery(
          "SELECT * FROM " + tableName + " limit 0", null);
      if (cursor != null && cursor.getColumnCount() > 0) {
        columns = Arrays.asList(cursor.getColumnNames());
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
      // Runs in finally so the caller gets an empty list, never null, even after an exception.
      if (columns == null) {
        columns = new ArrayList<>();
      }
    }
    return columns;
  }

  /**
   * Each registerDaoClass adds that DAO's config to daoConfigMap, which both newSession overloads
   * pass on to the DaoSession.
   */
  public DaoMaster(SQLiteDatabase db) {
    super(db, SCHEMA_VERSION);
    registerDaoClass(TrendingPostDao.class);
    registerDaoClass(PostDao.class);
    registerDaoClass(FansDao.class);
    registerDaoClass(FollowsDao.class);
    registerDaoClass(FollowIdsDao.class);
    registerDaoClass(MessageDao.class);
    registerDaoClass(GoodsDao.class);
    registerDaoClass(PostActionsDao.class);
    registerDaoClass(BlackDao.class);
    registerDaoClass(BannerDao.class);
    registerDaoClass(CommentMessageDao.class);
    registerDaoClass(PraiseMessageDao.class);
    registerDaoClass(FansMessageDao.class);
    registerDaoClass(CollectDao.class);
    registerDaoClass(PgcPraiseDao.class);
    registerDaoClass(PraiseDao.class);
    registerDaoClass(SystematicDao.class);
    registerDaoClass(EventEntityDao.class);
    registerDaoClass(RichPostDraftDao.class);
    registerDaoClass(FansDataDao.class);
    registerDaoClass(NotifyMsgDao.class);
    registerDaoClass(TradeMsgDao.class);
  }

  /**
   * Session identity scope: within one DaoSession, loading the same key again returns the cached
   * entity instance.
   */
  @Override
  public DaoSession newSession() {
    return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
  }

  @Override
  public DaoSession newSession(IdentityScopeType type) {
    return new DaoSession(db, type, daoConfigMap);
  }

  /**
   * Calls {@link #createAllTables(SQLiteDatabase, boolean)} in {@link #onCreate(SQLiteDatabase)} -
   */
  public static abstract class OpenHelper extends SQLiteOpenHelper {

    /**
     * Passes SCHEMA_VERSION so SQLiteOpenHelper can compare it with the version stored in the file
     * when the database is opened.
     */
    public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
      super(context, name, factory, SCHEMA_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
      Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
      createAllTables(db, true);
    }
  }

  /**
   * On upgrade, keeps the RICH_POST_DRAFT rows by moving them through a temporary table;
   * does nothing if that table does not exist.
   */
  public static class DevOpenHelper extends OpenHelper {
    public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
      super(context, name, factory);
    }

    /**
     * No table is dropped here. After the rename, onCreate builds only the tables that are absent,
     * so every other table keeps its old columns and rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
      boolean isGoing = checkTable(db, "RICH_POST_DRAFT");
      if (!isGoing) {
        return;
      }
      // Order matters. The rename must come first so that onCreate finds RICH_POST_DRAFT absent
      // and builds it with the current columns, and the copy must come last so that both tables
      // exist.
      newTmpDraftTable(db);
      onCreate(db);
      insetToNewDraftTable(db);
    }
  }

  private static void insetToNewDraftTable(SQLiteDatabase db) {
    // REPLACE INTO … SELECT * copies by column position. This is valid only when the old table
    // has all other columns in the new order, with Topic last or missing. Appending Topic when it
    // is missing then lines both tables up.
    if (!getColumns(db, "RICH_POST_DRAFT_TMP").contains(RichPostDraftDao.Properties.Topic.columnName)) {
      db.execSQL("ALTER TABLE RICH_POST_DRAFT_TMP ADD " + RichPostDraftDao.Properties.Topic.columnName + " TEXT");
    }
    // REPLACE overwrites on a key clash instead of aborting the whole copy.
    db.execSQL("REPLACE INTO RICH_POST_DRAFT SELECT * FROM RICH_POST_DRAFT_TMP");
    // Runs only after the copy succeeds; if execSQL throws, the temporary table is left in place.
    db.execSQL("DROP TABLE RICH_POST_DRAFT_TMP");
  }

  private static void newTmpDraftTable(SQLiteDatabase db) {
    db.execSQL("alter table RICH_POST_DRAFT rename to RICH_POST_DRAFT_TMP;");
  }

  /**
   * Counts sqlite_master entries of type table with the given name and returns true when at least
   * one exists, closing the cursor on both paths.
   */
  private static Boolean checkTable(SQLiteDatabase db, String table) {
    Cursor cursor = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name='" + table + "'", null);
    try {
      if (cursor.moveToNext()) {
        int count = cursor.getInt(0);
        if (count > 0) {
          return true;
        }
      }
    } finally {
      cursor.close();
    }
    return false;
  }

}
