/*
 * Maps FansData objects to the FANS_DATA table, which has a text UID primary key supplied by the
 * caller and an optional integer TM stored from a Long. createTable and dropTable issue the DDL
 * directly. The instance methods are AbstractDao's hooks for binding an entity to a reused
 * statement, reading an entity or its key from a cursor at a column offset, and reporting the key.
 * An insert leaves the key unchanged because it is text, not a row id.
 */
package cc.zenbefen.dongjia.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "FANS_DATA".
*/
public class FansDataDao extends AbstractDao<FansData, String> {

    public static final String TABLENAME = "FANS_DATA";

    /**
     * Properties of entity FansData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Positions 0 and 1 match the column order in createTable, and each bind index is the
         * position plus one.
         */
        public final static Property Uid = new Property(0, String.class, "uid", true, "UID");
        public final static Property Tm = new Property(1, Long.class, "tm", false, "TM");
    }


    public FansDataDao(DaoConfig config) {
        super(config);
    }
    
    public FansDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Without ifNotExists the statement fails when FANS_DATA already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"FANS_DATA\" (" + //
                "\"UID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uid
                "\"TM\" INTEGER);"); // 1: tm
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FANS_DATA\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FansData entity) {
        // Clearing first makes a null field below go in as NULL rather than as a value left bound
        // from the previous entity.
        stmt.clearBindings();
 
        String uid = entity.getUid();
        // A null uid leaves the parameter NULL, which the NOT NULL key column rejects when the
        // statement runs.
        if (uid != null) {
            stmt.bindString(1, uid);
        }
 
        Long tm = entity.getTm();
        // Example: a tm of 1500L is bound as the integer 1500, and a null tm leaves TM as NULL.
        if (tm != null) {
            stmt.bindLong(2, tm);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns null when the UID column at offset is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FansData readEntity(Cursor cursor, int offset) {
        FansData entity = new FansData( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uid
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // tm
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FansData entity, int offset) {
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // getLong is called only for a non-NULL TM, so a NULL column gives a null Long rather than
        // a number.
        entity.setTm(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(FansData entity, long rowId) {
        // Unchanged entity type with non-autoincrement or composite pk
        return entity.getUid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(FansData entity) {
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
