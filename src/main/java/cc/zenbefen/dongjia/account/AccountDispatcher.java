/*
 * Fans login and logout events out across the process. A lazily created singleton holds one static
 * listener list, and its own onLogin and onLogout forward each event to every registered listener
 * in registration order.
 */
package cc.zenbefen.dongjia.account;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Deprecated
public class AccountDispatcher implements AccountListener {

    private static AccountDispatcher sInstance;

    /**
     * Static, so every instance shares it; check-then-add and iteration are guarded by locking the
     * list itself.
     */
    protected static volatile List<AccountListener> listeners =
            Collections.synchronizedList(new ArrayList<>());

    public static AccountDispatcher getInstance() {
        if (sInstance == null) {
            synchronized (AccountDispatcher.class) {
                if (sInstance == null) {
                    sInstance = new AccountDispatcher();
                }
            }
        }

        return sInstance;
    }

    public void addListener(AccountListener listener) {
        synchronized (listeners) {
            // Duplicates, by equals, are ignored, so a listener is called once per event.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(AccountListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onLogin(AccountChangeEvent event) {
        // The lock spans the whole fan-out, so a slow listener stalls add and remove calls on
        // other threads.
        synchronized (listeners) {
            for (AccountListener l : listeners) {
                l.onLogin(event);
            }
        }
    }

    @Override
    public void onLogout(AccountChangeEvent event) {
        synchronized (listeners) {
            for (AccountListener l : listeners) {
                l.onLogout(event);
            }
        }
    }
}
