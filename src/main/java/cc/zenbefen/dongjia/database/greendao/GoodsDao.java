/*
 * Maps Goods entities to and from rows of the SQLite table GOODS through greenDAO's AbstractDao,
 * keyed by the text column PID. The Properties list, the CREATE TABLE statement, bindValues and
 * both readEntity methods all describe the same 51 columns in the same order, so a column added or
 * moved in one place must be changed in all of them. Writing goes from entity getters to 1-based
 * statement parameters; reading goes from 0-based cursor columns, shifted by an offset, into the
 * Goods constructor or its setters. Two Boolean fields are stored as INTEGER 0 or 1, and the
 * comment list is turned into one TEXT value by a converter held in a field.
 */
package cc.zenbefen.dongjia.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cc.zenbefen.dongjia.model2.GoodsComment;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.ArrayList;

/** 
 * DAO for table "GOODS".
*/
public class GoodsDao extends AbstractDao<Goods, String> {

    /**
     * createTable and dropTable spell the table name out in their own SQL rather than reading this
     * constant, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "GOODS";

    /**
     * Properties of entity Goods.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property carries its 0-based ordinal, Java type, field name, primary-key flag and
         * column name; the ordinal is the cursor column offset read in readEntity and one less
         * than the parameter index used in bindValues. Pid is the only property whose primary-key
         * flag is true, matching PRIMARY KEY on the PID column.
         */
        public final static Property Pid = new Property(0, String.class, "pid", true, "PID");
        public final static Property Iid = new Property(1, String.class, "iid", false, "IID");
        public final static Property Category = new Property(2, String.class, "category", false, "CATEGORY");
        public final static Property Pictures = new Property(3, String.class, "pictures", false, "PICTURES");
        public final static Property Lnt = new Property(4, String.class, "lnt", false, "LNT");
        public final static Property Pic = new Property(5, String.class, "pic", false, "PIC");
        public final static Property Rnt = new Property(6, String.class, "rnt", false, "RNT");
        public final static Property Desc = new Property(7, String.class, "desc", false, "DESC");
        public final static Property Icid = new Property(8, String.class, "icid", false, "ICID");
        public final static Property Type = new Property(9, String.class, "type", false, "TYPE");
        /**
         * Price is TEXT like every other non-boolean column, so ordering by it in a query compares
         * strings, not numbers: "9" sorts after "10".
         */
        public final static Property Price = new Property(10, String.class, "price", false, "PRICE");
        public final static Property Tp = new Property(11, String.class, "tp", false, "TP");
        public final static Property Addr = new Property(12, String.class, "addr", false, "ADDR");
        public final static Property Ctt = new Property(13, String.class, "ctt", false, "CTT");
        public final static Property Stock = new Property(14, String.class, "stock", false, "STOCK");
        public final static Property Tm = new Property(15, String.class, "tm", false, "TM");
        public final static Property Avatar = new Property(16, String.class, "avatar", false, "AVATAR");
        public final static Property Status = new Property(17, String.class, "status", false, "STATUS");
        public final static Property Dd = new Property(18, String.class, "dd", false, "DD");
        public final static Property Createtm = new Property(19, String.class, "createtm", false, "CREATETM");
        public final static Property Updatetm = new Property(20, String.class, "updatetm", false, "UPDATETM");
        public final static Property Dt = new Property(21, String.class, "dt", false, "DT");
        public final static Property Dg = new Property(22, String.class, "dg", false, "DG");
        public final static Property Dc = new Property(23, String.class, "dc", false, "DC");
        public final static Property Dl = new Property(24, String.class, "dl", false, "DL");
        public final static Property Stt = new Property(25, String.class, "stt", false, "STT");
        public final static Property Jc = new Property(26, String.class, "jc", false, "JC");
        public final static Property Cc = new Property(27, String.class, "cc", false, "CC");
        public final static Property Uid = new Property(28, String.class, "uid", false, "UID");
        public final static Property Username = new Property(29, String.class, "username", false, "USERNAME");
        public final static Property Rmd = new Property(30, String.class, "rmd", false, "RMD");
        public final static Property Af = new Property(31, String.class, "af", false, "AF");
        public final static Property Title = new Property(32, String.class, "title", false, "TITLE");
        public final static Property Ccnt = new Property(33, String.class, "ccnt", false, "CCNT");
        public final static Property Ctf = new Property(34, String.class, "ctf", false, "CTF");
        public final static Property Evlcnt = new Property(35, String.class, "evlcnt", false, "EVLCNT");
        public final static Property City = new Property(36, String.class, "city", false, "CITY");
        public final static Property Cover = new Property(37, String.class, "cover", false, "COVER");
        /**
         * Declared Boolean rather than String; its column is INTEGER, written as 1 or 0 and read
         * back by comparing with zero, so a NULL column gives a null Boolean.
         */
        public final static Property Isauctionlive = new Property(38, Boolean.class, "isauctionlive", false, "ISAUCTIONLIVE");
        public final static Property Zusername = new Property(39, String.class, "zusername", false, "ZUSERNAME");
        public final static Property Interval = new Property(40, String.class, "interval", false, "INTERVAL");
        public final static Property State = new Property(41, String.class, "state", false, "STATE");
        public final static Property Auctiontm = new Property(42, String.class, "auctiontm", false, "AUCTIONTM");
        public final static Property Cusername = new Property(43, String.class, "cusername", false, "CUSERNAME");
        public final static Property Cuid = new Property(44, String.class, "cuid", false, "CUID");
        public final static Property Cavatar = new Property(45, String.class, "cavatar", false, "CAVATAR");
        public final static Property Nextid = new Property(46, String.class, "nextid", false, "NEXTID");
        public final static Property Nextcover = new Property(47, String.class, "nextcover", false, "NEXTCOVER");
        public final static Property Nexttitle = new Property(48, String.class, "nexttitle", false, "NEXTTITLE");
        public final static Property Hasvideo = new Property(49, Boolean.class, "hasvideo", false, "HASVIDEO");
        /**
         * Last ordinal, 50, so one Goods spans 51 cursor columns from the offset passed to
         * readEntity; the column holds text, while the entity holds a list, with
         * hotcommentConverter turning one into the other.
         */
        public final static Property Hotcomment = new Property(50, String.class, "hotcomment", false, "HOTCOMMENT");
    };

    /**
     * One converter instance shared by bindValues and both readEntity methods; it turns the
     * entity's ArrayList of GoodsComment into the text stored in HOTCOMMENT and back. Text it
     * writes must stay readable by its own convertToEntityProperty, or rows saved earlier cannot
     * be loaded.
     */
    private final GoodCommentConverter hotcommentConverter = new GoodCommentConverter();

    /**
     * Hands the configuration for this table to AbstractDao without a session.
     */
    public GoodsDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also passes the DaoSession this DAO belongs to on to AbstractDao.
     */
    public GoodsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, which leaves an
        // existing GOODS table untouched, old column set included; with false, creating over an
        // existing table makes SQLite raise an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in ordinal order 0 to 50; the two booleans get INTEGER and everything
        // else TEXT, so prices, counts and times are all kept as strings. PID is declared NOT
        // NULL, so inserting an entity whose pid is null fails with a constraint error instead of
        // storing a row without a key.
        db.execSQL("CREATE TABLE " + constraint + "\"GOODS\" (" + //
                "\"PID\" TEXT PRIMARY KEY NOT NULL ," + // 0: pid
                "\"IID\" TEXT," + // 1: iid
                "\"CATEGORY\" TEXT," + // 2: category
                "\"PICTURES\" TEXT," + // 3: pictures
                "\"LNT\" TEXT," + // 4: lnt
                "\"PIC\" TEXT," + // 5: pic
                "\"RNT\" TEXT," + // 6: rnt
                "\"DESC\" TEXT," + // 7: desc
                "\"ICID\" TEXT," + // 8: icid
                "\"TYPE\" TEXT," + // 9: type
                "\"PRICE\" TEXT," + // 10: price
                "\"TP\" TEXT," + // 11: tp
                "\"ADDR\" TEXT," + // 12: addr
                "\"CTT\" TEXT," + // 13: ctt
                "\"STOCK\" TEXT," + // 14: stock
                "\"TM\" TEXT," + // 15: tm
                "\"AVATAR\" TEXT," + // 16: avatar
                "\"STATUS\" TEXT," + // 17: status
                "\"DD\" TEXT," + // 18: dd
                "\"CREATETM\" TEXT," + // 19: createtm
                "\"UPDATETM\" TEXT," + // 20: updatetm
                "\"DT\" TEXT," + // 21: dt
                "\"DG\" TEXT," + // 22: dg
                "\"DC\" TEXT," + // 23: dc
                "\"DL\" TEXT," + // 24: dl
                "\"STT\" TEXT," + // 25: stt
                "\"JC\" TEXT," + // 26: jc
                "\"CC\" TEXT," + // 27: cc
                "\"UID\" TEXT," + // 28: uid
                "\"USERNAME\" TEXT," + // 29: username
                "\"RMD\" TEXT," + // 30: rmd
                "\"AF\" TEXT," + // 31: af
                "\"TITLE\" TEXT," + // 32: title
                "\"CCNT\" TEXT," + // 33: ccnt
                "\"CTF\" TEXT," + // 34: ctf
                "\"EVLCNT\" TEXT," + // 35: evlcnt
                "\"CITY\" TEXT," + // 36: city
                "\"COVER\" TEXT," + // 37: cover
                "\"ISAUCTIONLIVE\" INTEGER," + // 38: isauctionlive
                "\"ZUSERNAME\" TEXT," + // 39: zusername
                "\"INTERVAL\" TEXT," + // 40: interval
                "\"STATE\" TEXT," + // 41: state
                "\"AUCTIONTM\" TEXT," + // 42: auctiontm
                "\"CUSERNAME\" TEXT," + // 43: cusername
                "\"CUID\" TEXT," + // 44: cuid
                "\"CAVATAR\" TEXT," + // 45: cavatar
                "\"NEXTID\" TEXT," + // 46: nextid
                "\"NEXTCOVER\" TEXT," + // 47: nextcover
                "\"NEXTTITLE\" TEXT," + // 48: nexttitle
                "\"HASVIDEO\" INTEGER," + // 49: hasvideo
                "\"HOTCOMMENT\" TEXT);"); // 50: hotcomment
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists adds IF EXISTS so dropping a missing table does nothing rather than raising an
        // SQLite error; dropping removes every stored Goods row along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GOODS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Goods entity) {
        // The statement is reused across entities; clearing resets every parameter to NULL, and
        // since each field below is bound only when non-null, a null field stays NULL instead of
        // keeping the previous entity's value.
        stmt.clearBindings();
 
        // Parameter indexes are 1-based and equal the property ordinal plus one: pid, ordinal 0,
        // goes to parameter 1; hotcomment, ordinal 50, goes to parameter 51. Every number here
        // must stay in step with Properties.
        String pid = entity.getPid();
        // A null pid leaves parameter 1 NULL, which the NOT NULL primary key rejects on insert.
        if (pid != null) {
            stmt.bindString(1, pid);
        }
 
        String iid = entity.getIid();
        if (iid != null) {
            stmt.bindString(2, iid);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(3, category);
        }
 
        String pictures = entity.getPictures();
        if (pictures != null) {
            stmt.bindString(4, pictures);
        }
 
        String lnt = entity.getLnt();
        if (lnt != null) {
            stmt.bindString(5, lnt);
        }
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(6, pic);
        }
 
        String rnt = entity.getRnt();
        if (rnt != null) {
            stmt.bindString(7, rnt);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(8, desc);
        }
 
        String icid = entity.getIcid();
        if (icid != null) {
            stmt.bindString(9, icid);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(10, type);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(11, price);
        }
 
        String tp = entity.getTp();
        if (tp != null) {
            stmt.bindString(12, tp);
        }
 
        String addr = entity.getAddr();
        if (addr != null) {
            stmt.bindString(13, addr);
        }
 
        String ctt = entity.getCtt();
        if (ctt != null) {
            stmt.bindString(14, ctt);
        }
 
        String stock = entity.getStock();
        if (stock != null) {
            stmt.bindString(15, stock);
        }
 
        String tm = entity.getTm();
        if (tm != null) {
            stmt.bindString(16, tm);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(17, avatar);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(18, status);
        }
 
        String dd = entity.getDd();
        if (dd != null) {
            stmt.bindString(19, dd);
        }
 
        String createtm = entity.getCreatetm();
        if (createtm != null) {
            stmt.bindString(20, createtm);
        }
 
        String updatetm = entity.getUpdatetm();
        if (updatetm != null) {
            stmt.bindString(21, updatetm);
        }
 
        String dt = entity.getDt();
        if (dt != null) {
            stmt.bindString(22, dt);
        }
 
        String dg = entity.getDg();
        if (dg != null) {
            stmt.bindString(23, dg);
        }
 
        String dc = entity.getDc();
        if (dc != null) {
            stmt.bindString(24, dc);
        }
 
        String dl = entity.getDl();
        if (dl != null) {
            stmt.bindString(25, dl);
        }
 
        String stt = entity.getStt();
        if (stt != null) {
            stmt.bindString(26, stt);
        }
 
        String jc = entity.getJc();
        if (jc != null) {
            stmt.bindString(27, jc);
        }
 
        String cc = entity.getCc();
        if (cc != null) {
            stmt.bindString(28, cc);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(29, uid);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(30, username);
        }
 
        String rmd = entity.getRmd();
        if (rmd != null) {
            stmt.bindString(31, rmd);
        }
 
        String af = entity.getAf();
        if (af != null) {
            stmt.bindString(32, af);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(33, title);
        }
 
        String ccnt = entity.getCcnt();
        if (ccnt != null) {
            stmt.bindString(34, ccnt);
        }
 
        String ctf = entity.getCtf();
        if (ctf != null) {
            stmt.bindString(35, ctf);
        }
 
        String evlcnt = entity.getEvlcnt();
        if (evlcnt != null) {
            stmt.bindString(36, evlcnt);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(37, city);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(38, cover);
        }
 
        // Booleans are bound as longs, true as 1 and false as 0, here at parameter 39 for ordinal
        // 38; a null Boolean is skipped and stays NULL, so all three states survive a round trip.
        Boolean isauctionlive = entity.getIsauctionlive();
        if (isauctionlive != null) {
            stmt.bindLong(39, isauctionlive ? 1L: 0L);
        }
 
        String zusername = entity.getZusername();
        if (zusername != null) {
            stmt.bindString(40, zusername);
        }
 
        String interval = entity.getInterval();
        if (interval != null) {
            stmt.bindString(41, interval);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(42, state);
        }
 
        String auctiontm = entity.getAuctiontm();
        if (auctiontm != null) {
            stmt.bindString(43, auctiontm);
        }
 
        String cusername = entity.getCusername();
        if (cusername != null) {
            stmt.bindString(44, cusername);
        }
 
        String cuid = entity.getCuid();
        if (cuid != null) {
            stmt.bindString(45, cuid);
        }
 
        String cavatar = entity.getCavatar();
        if (cavatar != null) {
            stmt.bindString(46, cavatar);
        }
 
        String nextid = entity.getNextid();
        if (nextid != null) {
            stmt.bindString(47, nextid);
        }
 
        String nextcover = entity.getNextcover();
        if (nextcover != null) {
            stmt.bindString(48, nextcover);
        }
 
        String nexttitle = entity.getNexttitle();
        if (nexttitle != null) {
            stmt.bindString(49, nexttitle);
        }
 
        // Same 1/0 encoding for hasvideo at parameter 50; for example Boolean.FALSE binds 0, which
        // readEntity turns back into false because 0 != 0 is false.
        Boolean hasvideo = entity.getHasvideo();
        if (hasvideo != null) {
            stmt.bindLong(50, hasvideo ? 1L: 0L);
        }
 
        // The list itself is never bound, only the converter's text form, at the last parameter,
        // 51. A null list stays NULL; an empty list is still passed to the converter and stored as
        // whatever text it returns.
        ArrayList<GoodsComment> hotcomment = entity.getHotcomment();
        if (hotcomment != null) {
            stmt.bindString(51, hotcommentConverter.convertToDatabaseValue(hotcomment));
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is PID, the first of the entity's columns, so it sits at the offset itself; a
        // NULL column yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Goods readEntity(Cursor cursor, int offset) {
        // Builds a new Goods from 51 consecutive columns starting at offset, which lets the
        // entity's columns follow other columns in a joined cursor; with offset 3, for example,
        // pid comes from column 3 and hotcomment from column 53. Each column is checked with
        // isNull first so NULL becomes null rather than an empty string or false, booleans are
        // read as shorts and compared with zero, and hotcomment text goes through the converter.
        // The argument order must match the Goods constructor's parameter order.
        Goods entity = new Goods( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // pid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // iid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // category
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pictures
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lnt
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pic
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // rnt
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // desc
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // icid
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // type
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // price
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // tp
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // addr
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // ctt
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // stock
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // tm
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // avatar
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // status
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // dd
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // createtm
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // updatetm
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // dt
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // dg
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // dc
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // dl
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // stt
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // jc
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // cc
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // uid
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // username
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // rmd
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // af
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // title
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // ccnt
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // ctf
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // evlcnt
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // city
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // cover
            cursor.isNull(offset + 38) ? null : cursor.getShort(offset + 38) != 0, // isauctionlive
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // zusername
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // interval
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // state
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // auctiontm
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // cusername
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // cuid
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // cavatar
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // nextid
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // nextcover
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // nexttitle
            cursor.isNull(offset + 49) ? null : cursor.getShort(offset + 49) != 0, // hasvideo
            cursor.isNull(offset + 50) ? null : hotcommentConverter.convertToEntityProperty(cursor.getString(offset + 50)) // hotcomment
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Goods entity, int offset) {
        // Fills an existing Goods in place instead of allocating a new one, reading the same 51
        // columns at the same offsets as the constructor form. Every field is overwritten, with
        // null wherever the column is NULL, so none of the entity's earlier values survive.
        entity.setPid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategory(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPictures(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLnt(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPic(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRnt(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDesc(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIcid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPrice(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTp(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAddr(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCtt(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStock(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTm(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAvatar(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setStatus(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDd(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCreatetm(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setUpdatetm(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setDt(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setDg(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setDc(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setDl(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setStt(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setJc(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setCc(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setUid(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setUsername(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setRmd(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setAf(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setTitle(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setCcnt(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setCtf(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setEvlcnt(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setCity(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setCover(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        // The INTEGER column is read through getShort, and only zero maps to false, so a stored 2
        // would also read as true.
        entity.setIsauctionlive(cursor.isNull(offset + 38) ? null : cursor.getShort(offset + 38) != 0);
        entity.setZusername(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setInterval(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setState(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setAuctiontm(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setCusername(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setCuid(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setCavatar(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setNextid(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setNextcover(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setNexttitle(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setHasvideo(cursor.isNull(offset + 49) ? null : cursor.getShort(offset + 49) != 0);
        // The entity's list reference is replaced by whatever the converter returns for the stored
        // text, or by null when HOTCOMMENT is NULL; the old list is not merged with it.
        entity.setHotcomment(cursor.isNull(offset + 50) ? null : hotcommentConverter.convertToEntityProperty(cursor.getString(offset + 50)));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Goods entity, long rowId) {
        // The key is the entity's own pid, not the SQLite rowId, so rowId is ignored and nothing
        // on the entity changes after an insert; the pid therefore has to be set before inserting.
        return entity.getPid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Goods entity) {
        // A null entity gives a null key rather than a NullPointerException, and so does an entity
        // whose pid is still unset.
        if(entity != null) {
            return entity.getPid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class update and refresh existing GOODS rows by key instead
        // of treating entities as insert-only.
        return true;
    }
    
}
