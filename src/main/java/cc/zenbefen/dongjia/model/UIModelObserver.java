/*
 * Delivers model changes to onUIChanged on the thread whose Looper created the observer: onChange
 * posts the value as message 1, and handleMessage casts it back to T.
 */
package cc.zenbefen.dongjia.model;

import android.os.Handler;
import android.os.Message;

public abstract class UIModelObserver<T> {

    /**
     * Built without a Looper, so it binds to the creating thread's Looper, and that thread must
     * have one.
     */
    protected Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            UIModelObserver.this.handleMessage(msg);
        }
    };


    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                onUIChanged((T) msg.obj);
                break;
        }
    }

    public void onChange(T t) {
        Message msg = handler.obtainMessage();
        msg.what = 1;
        msg.obj = t;
        handler.sendMessage(msg);
    }

    public void onInvalidated() {
    }

    public abstract void onUIChanged(T w);
}
