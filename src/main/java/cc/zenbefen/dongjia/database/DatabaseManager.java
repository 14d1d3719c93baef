/*
 * Opens greenDAO sessions on one cached SQLite helper. The helper's file name is the prefix plus,
 * when a user is logged in, an underscore and that user's uid. Every call builds a fresh DaoMaster
 * and session on the helper's writable database.
 */
package cc.zenbefen.dongjia.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.database.greendao.DaoMaster;
import cc.zenbefen.dongjia.database.greendao.DaoSession;

public class DatabaseManager {
    public static final String DEFAULT_DB_NAME = "fans";
    /**
     * Created by the first open and reused afterwards, so the file name chosen then stays in use,
     * whatever prefix or user later calls bring, until resetHelper clears it.
     */
    private static DaoMaster.DevOpenHelper helper;

    public static DaoSession getSession(Context context, String dbPrefix) {
        return openSession(context, dbPrefix);
    }

    public synchronized static void resetHelper() {
        helper = null;
    }

    public static DaoSession openSession(Context context, String dbPrefix) {
        String extra = "";
        // Example: prefix fans with uid 42 gives the file fans_42, and logged out gives fans.
        if (UserSession.INSTANCE.isLoggedIn()) {
            extra = "_" + UserSession.INSTANCE.getUserInfo().getUid();
        }

        if (helper == null) {
            helper = new DaoMaster.DevOpenHelper(context, dbPrefix + extra, null);
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * 缺省的session由已登录用户决定
     */
    public static DaoSession getDefaultSession(Context context) {
        return openSession(context, DEFAULT_DB_NAME);
    }


    public static boolean isBlank(CharSequence cs) {
        return cs == null || cs.toString().trim().equals("");
    }
}
