/*
 * Copies the signed-in user's follow list into local storage one page of 100 at a time. start
 * requests page 1. Each callback saves that page's uids and then requests the next page, so pages
 * run one after another rather than in parallel. The replace call gets true only for the first
 * page.
 */
package cc.zenbefen.dongjia.sync;

import android.util.Log;

import cc.zenbefen.dongjia.database.FollowDaoUtils;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.message.api.MessageClient;
import cc.zenbefen.dongjia.user.api.UserService;
import cc.zenbefen.dongjia.user.datamodel.UserItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步用户相关数据
 */
public final class UserDataSyncTask {

    private static final int PAGE_SIZE = 100;
    private static final String TAG = "SyncUserDataTask";
    public static final UserDataSyncTask INSTANCE = new UserDataSyncTask();

    private UserDataSyncTask() {
    }

    private final UserService userRepository = UserService.create(null);
    private MessageClient accountRepository = MessageClient.create(null);

    private void fetchFollows(int page) {
        Log.d(TAG, "follows#" + page);

        // Each response goes to onFollowsResult together with the page number it was requested
        // for.
        userRepository.listUserItems(0L, page, PAGE_SIZE, result -> onFollowsResult(page, result));
    }

    private void onFollowsResult(final int page, final Result2<List<UserItem>> res) {

        // A failed or empty page ends the chain without any retry or log.
        if(res.success && EmptyUtils.isNotEmpty(res.data)) {
            List<Long> ids = new ArrayList<>();
            for (UserItem item : res.data) {
                ids.add(item.getUid());
            }
            FollowDaoUtils.replaceFollowIds(AppContext.getApplication(), page <= 1, ids);
            // A page holding exactly PAGE_SIZE items means more may follow. Example: 250 follows
            // give pages of 100, 100 and 50, and the run stops after page 3. With exactly 200
            // follows, a third request returns empty and ends the run.
            if(res.data.size() == PAGE_SIZE){
                fetchFollows(page + 1);
            }
        }
    }

    /**
     * 启动同步关注用户
     */
    public void start(){
        fetchFollows(1);
    }
}
