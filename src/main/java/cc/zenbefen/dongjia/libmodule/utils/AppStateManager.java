/*
 * Lazily created singleton that registers once with SessionManager and relays its foreground and
 * background callbacks to every listener added here, in insertion order. The list is
 * copy-on-write, so a listener may remove itself during a callback without breaking the loop.
 */
package cc.zenbefen.dongjia.libmodule.utils;

import cc.zenbefen.dongjia.homepage.util.SessionManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app coming to the foreground or going to the background, as SessionManager sees it; pages
 * add and remove their listeners here.
 */
public class AppStateManager {

    public interface Listener {
        void onForeground();

        void onBackground();
    }

    private static AppStateManager instance;

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Registration sits in the constructor, so it happens once, on the first getInstance call.
     */
    private AppStateManager() {
        SessionManager.getInstance().registerListener(new SessionManager.AppStateCallback() {
            @Override
            public void onForeground() {
                for (Listener listener : listeners) {
                    listener.onForeground();
                }
            }

            @Override
            public void onBackground() {
                for (Listener listener : listeners) {
                    listener.onBackground();
                }
            }
        });
    }

    public static synchronized AppStateManager getInstance() {
        if (instance == null) {
            instance = new AppStateManager();
        }
        return instance;
    }

    public void addListener(Listener listener) {
        // A listener already present, by equals, is not added twice, so it gets one callback per
        // event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }
}
