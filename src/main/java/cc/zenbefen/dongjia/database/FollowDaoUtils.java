/*
 * Keeps the set of followed user ids in the FollowIds table of the default session, with each
 * numeric id stored as its decimal string key. Single-id checks, adds and removals run
 * synchronously, while bulk replacement runs as a queued async transaction.
 */
package cc.zenbefen.dongjia.database;

import android.content.Context;
import android.util.Log;

import cc.zenbefen.dongjia.database.greendao.DaoSession;
import cc.zenbefen.dongjia.database.greendao.FollowIds;
import cc.zenbefen.dongjia.database.greendao.FollowIdsDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注列表的数据库操作
 */

public class FollowDaoUtils {
    private static final String TAG = "FollowDaoUtils";

    /**
     * A row under the id's string key means followed, and load returns null when no row exists.
     */
    public static boolean isFollowed(Context context, long otherId) {
        FollowIds ids = DatabaseManager.getSession(context.getApplicationContext(), DatabaseManager.DEFAULT_DB_NAME)
                .getFollowIdsDao().load(String.valueOf(otherId));
        return ids != null;
    }

    public static void unfollow(Context context, long otherId) {
        DatabaseManager.getSession(context.getApplicationContext(), DatabaseManager.DEFAULT_DB_NAME)
                .getFollowIdsDao().deleteByKey(String.valueOf(otherId));
    }


    /**
     * insertOrReplace makes following an already-followed id a no-op rather than a key conflict.
     */
    public static void follow(Context context, long otherId) {
        FollowIds ids = new FollowIds(String.valueOf(otherId));
        DatabaseManager.getSession(context.getApplicationContext(), DatabaseManager.DEFAULT_DB_NAME)
                .getFollowIdsDao().insertOrReplace(ids);
    }

    public static void replaceFollowIds(Context context, boolean clear, List<Long> ids) {
        Log.d(TAG, "follows#called with:clear = [" + clear + "], ids = [" + ids + "]");
        DaoSession session = DatabaseManager.getSession(context.getApplicationContext(), DatabaseManager.DEFAULT_DB_NAME);
        // The transaction runs on greenDAO's async queue, so this method returns before any row is
        // written and before the success log appears.
        session.startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                FollowIdsDao dao = session.getFollowIdsDao();
                // With clear false the list is merged into the existing ids. With clear true,
                // delete and insert share one transaction, so an exception rolls both back and
                // leaves the old set.
                if (clear) {
                    dao.deleteAll();
                }
                List<FollowIds> _ids = new ArrayList<>();
                for (long id : ids) {
                    _ids.add(new FollowIds(String.valueOf(id)));
                }
                dao.insertOrReplaceInTx(_ids);
                Log.d(TAG, "follows# success");
            }
        });
    }
}
