/*
 * Answers whether a protocol id has been accepted, caching each server answer in a private
 * preferences file keyed by the id as a string. Only a stored true is answered locally; a stored
 * false or a missing key asks the server again.
 */
package cc.zenbefen.dongjia.user.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.ResultCallback;
import cc.zenbefen.dongjia.user.api.UserService;

import io.reactivex.disposables.CompositeDisposable;

public class ProtocolStore {

    private static final String PROTOCOL_PREFS_NAME = "UserProtocol";

    /**
     * Opened when the class loads, so AppContext must already hold the application by then.
     */
    private static SharedPreferences prefs = AppContext.getApplication().getSharedPreferences(PROTOCOL_PREFS_NAME, Context.MODE_PRIVATE);

    public static void isProtocolAccepted(int protocolId, ResultCallback<Boolean> result) {
        if (prefs.contains(String.valueOf(protocolId)) && prefs.getBoolean(String.valueOf(protocolId), false)) {
            result.onResult(true);
        } else {
            UserService.create(new CompositeDisposable())
                    .checkUserType(protocolId, it -> {
                        onProtocolFetched(protocolId, result, it);
                    });
        }
    }

    private static void onProtocolFetched(int protocolId, ResultCallback result, Result2<Boolean> it) {
        if(it.success) {
            prefs.edit().putBoolean(String.valueOf(protocolId), it.data).apply();
            result.onResult(it.data);
        } else {
            // On failure only a toast is shown, and the caller's callback is never invoked.
            Toast.makeText(AppContext.getApplication(), it.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void clearProtocols() {
        prefs.edit().clear().apply();
    }
}
