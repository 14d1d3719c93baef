/*
 * Resets per-user app state when the account changes. On login it rebuilds local storage and
 * caches, reconnects the message socket and starts a user-data sync. On logout it clears caches,
 * notifications, the chat session and the cart badge, and reconnects as well. Both paths finish by
 * setting the share uid.
 */
package cc.zenbefen.dongjia.app;

import android.app.NotificationManager;
import android.content.Context;

import cc.zenbefen.dongjia.account.AccountChangeEvent;
import cc.zenbefen.dongjia.account.AccountListener;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.address.ReturnAddressPrefs;
import cc.zenbefen.dongjia.database.DatabaseManager;
import cc.zenbefen.dongjia.djinterceptor.ApiParams;
import cc.zenbefen.dongjia.djshare.middleware.ShareContext;
import cc.zenbefen.dongjia.im.manager.ImDispatcher;
import cc.zenbefen.dongjia.im.manager.LocalMessageCache;
import cc.zenbefen.dongjia.lib.config.ServerUrls;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.message.MessageManager;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.qiyukf.QiYuManager;
import cc.zenbefen.dongjia.search.utils.NewCustomerManager;
import cc.zenbefen.dongjia.service.UserService;
import cc.zenbefen.dongjia.shopcart.util.CartBadgeCount;
import cc.zenbefen.dongjia.sync.UserDataSyncTask;
import cc.zenbefen.dongjia.user.util.CollectionManager;

public class AccountStateListener implements AccountListener {
    @Override
    public void onLogin(AccountChangeEvent event) {
        // The database helper is reset before the sync starts, so the sync task sees the new
        // user's database.
        DatabaseManager.resetHelper();
        LocalMessageCache.getInstance().clearAll();
        // Reconnects with headers rebuilt now, so the socket carries the new session's values.
        registerMessageInterceptors();
        NewCustomerManager.getInstance().refresh();
        CartBadgeCount.refresh();
        UserDataSyncTask.INSTANCE.start();

        // Taken from the session, which is assumed to hold the logged-in user by now.
        ShareContext.shareUid = UserSession.INSTANCE.getUserInfo().getUid();
    }

    @Override
    public void onLogout(final AccountChangeEvent event) {
        NewCustomerManager.getInstance().refresh();
        QiYuManager.getInstance().logout();
        cancelNotifications(AppContext.getApplication());
        CollectionManager.getInstance().clearCache();
        ImDispatcher.getInstance().logout();

        // Logout also reconnects, using headers rebuilt after the session was cleared.
        registerMessageInterceptors();
        DatabaseManager.resetHelper();
        CartBadgeCount.clear();
        ReturnAddressPrefs.getInstance(AppContext.getApplication()).setReturnAddress(false);
        ServiceFactory.create(UserService.class).clearProtocol();

        // 0 marks "no user" for sharing.
        ShareContext.shareUid=0L;
    }

    private void registerMessageInterceptors() {
        MessageManager.getInstance().setHeaders(ApiParams.commonHeaders());
        MessageManager.getInstance().connect(ServerUrls.commonSocketUrl);
    }

    private void cancelNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels every notification this app has posted, not only the chat ones.
        manager.cancelAll();
    }
}
