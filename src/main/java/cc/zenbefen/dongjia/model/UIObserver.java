/*
 * Turns DataSetObserver change callbacks into onUIChanged calls on the main thread, so a change
 * reported from any thread can touch views.
 */
package cc.zenbefen.dongjia.model;

import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;


public abstract class UIObserver extends DataSetObserver {

    protected Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            UIObserver.this.handleMessage(msg);
        }
    };

    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                onUIChanged();
                break;
        }
    }

    /**
     * Posts message 1 instead of calling onUIChanged directly, so the call runs later on the main
     * Looper, and onInvalidated keeps DataSetObserver's behaviour.
     */
    public void onChanged() {
        handler.sendEmptyMessage(1);
    }
    
    public abstract void onUIChanged();
}
