/*
 * Maps NotifyMsg entities to the NOTIFY_MSG table through greenDAO's AbstractDao, with a Long key
 * that SQLite can assign. bindValues writes each non-null field into a reused statement in column
 * order. The readEntity methods turn a cursor row, starting at an offset, into a new entity or
 * refresh an existing one. On insert, updateKeyAfterInsert copies the row id SQLite chose back
 * into msgid, so a message saved without a key has one afterwards. No column is NOT NULL, so every
 * field may round-trip as null.
 */
package cc.zenbefen.dongjia.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class NotifyMsgDao extends AbstractDao<NotifyMsg, Long> {

    public static final String TABLENAME = "NOTIFY_MSG";

    /**
     * Properties of entity NotifyMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal matches the column's position in createTable and in the cursor reads, and
         * bindValues binds at ordinal plus one. Adding a column means updating all three in the
         * same order.
         */
        public final static Property Msgid = new Property(0, Long.class, "msgid", true, "MSGID");
        public final static Property Type = new Property(1, Integer.class, "type", false, "TYPE");
        public final static Property Mark = new Property(2, String.class, "mark", false, "MARK");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Desc = new Property(4, String.class, "desc", false, "DESC");
        public final static Property Cover = new Property(5, String.class, "cover", false, "COVER");
        public final static Property Tm = new Property(6, Long.class, "tm", false, "TM");
        public final static Property Djtype = new Property(7, Integer.class, "djtype", false, "DJTYPE");
        public final static Property Djaddr = new Property(8, String.class, "djaddr", false, "DJADDR");
        public final static Property Deleted = new Property(9, Boolean.class, "deleted", false, "DELETED");
    }


    public NotifyMsgDao(DaoConfig config) {
        super(config);
    }

    public NotifyMsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An INTEGER PRIMARY KEY column is SQLite's rowid alias, which lets inserts with no MSGID
        // get the next row id automatically.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFY_MSG\" (" + //
                "\"MSGID\" INTEGER PRIMARY KEY ," + // 0: msgid
                "\"TYPE\" INTEGER," + // 1: type
                "\"MARK\" TEXT," + // 2: mark
                "\"TITLE\" TEXT," + // 3: title
                "\"DESC\" TEXT," + // 4: desc
                "\"COVER\" TEXT," + // 5: cover
                "\"TM\" INTEGER," + // 6: tm
                "\"DJTYPE\" INTEGER," + // 7: djtype
                "\"DJADDR\" TEXT," + // 8: djaddr
                "\"DELETED\" INTEGER);"); // 9: deleted
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFY_MSG\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, NotifyMsg entity) {
        // Clearing first stops values from the previous entity leaking into this one; any field
        // skipped below is written as NULL.
        stmt.clearBindings();

        Long msgid = entity.getMsgid();
        // A null msgid is left unbound, so an insert lets SQLite choose the key; for example, the
        // first row in an empty table gets 1.
        if (msgid != null) {
            stmt.bindLong(1, msgid);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(2, type);
        }

        String mark = entity.getMark();
        if (mark != null) {
            stmt.bindString(3, mark);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(5, desc);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(6, cover);
        }

        Long tm = entity.getTm();
        if (tm != null) {
            stmt.bindLong(7, tm);
        }

        Integer djtype = entity.getDjtype();
        if (djtype != null) {
            stmt.bindLong(8, djtype);
        }

        String djaddr = entity.getDjaddr();
        if (djaddr != null) {
            stmt.bindString(9, djaddr);
        }

        Boolean deleted = entity.getDeleted();
        if (deleted != null) {
            // SQLite has no boolean type, so true is stored as 1 and false as 0 in an INTEGER
            // column.
            stmt.bindLong(10, deleted ? 1l : 0l);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checking isNull first is needed because the Cursor's result for a NULL cell read as a
        // number is implementation-defined and could not be told apart from a real value.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public NotifyMsg readEntity(Cursor cursor, int offset) {
        NotifyMsg entity = new NotifyMsg( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // msgid
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // type
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mark
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // desc
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cover
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // tm
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // djtype
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // djaddr
                cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0 // deleted
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, NotifyMsg entity, int offset) {
        // Overwrites all ten column fields in place, including with null, while leaving coverList
        // untouched.
        entity.setMsgid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setMark(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDesc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCover(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTm(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setDjtype(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDjaddr(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDeleted(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(NotifyMsg entity, long rowId) {
        // The row id is written into the entity and also returned as its key; for a message
        // inserted with msgid null into a table whose highest id is 41, both become 42.
        entity.setMsgid(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(NotifyMsg entity) {
        // Returns null both for a null entity and for one whose msgid was never set, as before its
        // first insert.
        if (entity != null) {
            return entity.getMsgid();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
