/*
 * Maps Follows entities to the FOLLOWS table through greenDAO's AbstractDao, with the text uid as
 * the key. createTable and dropTable build and remove the table. bindValues writes an entity's
 * five fields into an insert or update statement in column order. The two readEntity methods read
 * those fields back from a cursor, starting at a given column offset. The database never generates
 * the key: updateKeyAfterInsert returns the entity's own uid, so uid must be set before any
 * insert.
 */
package cc.zenbefen.dongjia.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class FollowsDao extends AbstractDao<Follows, String> {

    public static final String TABLENAME = "FOLLOWS";

    /**
     * Properties of entity Follows.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's ordinal matches the column's position in createTable and in the cursor
         * reads, and bindValues uses ordinal plus one as the statement index, so a new column must
         * keep all three in step.
         */
        public final static Property Uid = new Property(0, String.class, "uid", true, "UID");
        public final static Property Un = new Property(1, String.class, "un", false, "UN");
        public final static Property Avt = new Property(2, String.class, "avt", false, "AVT");
        public final static Property Tm = new Property(3, String.class, "tm", false, "TM");
        public final static Property Brf = new Property(4, String.class, "brf", false, "BRF");
    };


    public FollowsDao(DaoConfig config) {
        super(config);
    }
    
    public FollowsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FOLLOWS\" (" + //
                "\"UID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uid
                "\"UN\" TEXT NOT NULL ," + // 1: un
                "\"AVT\" TEXT NOT NULL ," + // 2: avt
                "\"TM\" TEXT," + // 3: tm
                "\"BRF\" TEXT);"); // 4: brf
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLLOWS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Follows entity) {
        // Statements are reused from one entity to the next, so the bindings are cleared first. A
        // null tm or brf is then left unbound and written as NULL, not as the previous entity's
        // value.
        stmt.clearBindings();
 
        // Android's bindString throws IllegalArgumentException on null, so uid, un and avt must be
        // non-null here, as their NOT NULL columns also require.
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
        // The key is the first of this entity's columns, read relative to offset so it still works
        // when those columns start later in the cursor.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Follows readEntity(Cursor cursor, int offset) {
        Follows entity = new Follows( //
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
    public void readEntity(Cursor cursor, Follows entity, int offset) {
        entity.setUid(cursor.getString(offset + 0));
        entity.setUn(cursor.getString(offset + 1));
        entity.setAvt(cursor.getString(offset + 2));
        entity.setTm(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBrf(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Follows entity, long rowId) {
        // rowId is ignored because the text primary key is not SQLite's rowid, so the entity keeps
        // the uid it was inserted with.
        return entity.getUid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Follows entity) {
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
