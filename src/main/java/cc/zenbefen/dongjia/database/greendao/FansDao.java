/*
 * Maps Fans objects to the FANS table, which is keyed by a text UID the caller supplies; UN and
 * AVT are required, while TM and BRF are optional. The static createTable and dropTable issue the
 * DDL. The overrides are the hooks AbstractDao calls to fill a reused statement from an entity, to
 * build or refill an entity from a cursor row starting at a column offset, and to report the key.
 * Because the key is text, an insert never changes it, and the row id it returns is ignored.
 */
package cc.zenbefen.dongjia.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "FANS".
*/
public class FansDao extends AbstractDao<Fans, String> {

    public static final String TABLENAME = "FANS";

    /**
     * Properties of entity Fans.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Column positions 0 to 4 follow the order in createTable; binding uses the position plus
         * one, and the read methods use offset plus the position.
         */
        public final static Property Uid = new Property(0, String.class, "uid", true, "UID");
        public final static Property Un = new Property(1, String.class, "un", false, "UN");
        public final static Property Avt = new Property(2, String.class, "avt", false, "AVT");
        public final static Property Tm = new Property(3, String.class, "tm", false, "TM");
        public final static Property Brf = new Property(4, String.class, "brf", false, "BRF");
    }


    public FansDao(DaoConfig config) {
        super(config);
    }
    
    public FansDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only UID, UN and AVT are NOT NULL, so TM and BRF are the only fields that bindValues and
        // the readers check for null.
        db.execSQL("CREATE TABLE " + constraint + "\"FANS\" (" + //
                "\"UID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uid
                "\"UN\" TEXT NOT NULL ," + // 1: un
                "\"AVT\" TEXT NOT NULL ," + // 2: avt
                "\"TM\" TEXT," + // 3: tm
                "\"BRF\" TEXT);"); // 4: brf
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FANS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Fans entity) {
        // Clearing is needed because the statement is reused: a null tm or brf stays unbound and
        // is stored as NULL, not as the previous entity's value.
        stmt.clearBindings();
        // uid, un and avt must be non-null here, because they are bound unconditionally and
        // SQLiteStatement.bindString rejects a null value with IllegalArgumentException.
        stmt.bindString(1, entity.getUid());
        stmt.bindString(2, entity.getUn());
        stmt.bindString(3, entity.getAvt());
        String tm = entity.getTm();
        if (tm != null) {
            stmt.bindString(4, tm);
        }
 
        String brf = entity.getBrf();
        if (brf != null) {
            stmt.bindString(5, brf);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // No null check is needed here because UID is a NOT NULL primary key.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Fans readEntity(Cursor cursor, int offset) {
        Fans entity = new Fans( //
            cursor.getString(offset + 0), // uid
            cursor.getString(offset + 1), // un
            cursor.getString(offset + 2), // avt
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tm
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // brf
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Fans entity, int offset) {
        // Overwrites every field of an existing instance, including uid, from the row at offset; a
        // NULL TM or BRF column resets that field to null.
        entity.setUid(cursor.getString(offset + 0));
        entity.setUn(cursor.getString(offset + 1));
        entity.setAvt(cursor.getString(offset + 2));
        entity.setTm(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBrf(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Fans entity, long rowId) {
        // Unchanged entity type with non-autoincrement or composite pk
        return entity.getUid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Fans entity) {
        // Returns null for a null entity instead of throwing.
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
