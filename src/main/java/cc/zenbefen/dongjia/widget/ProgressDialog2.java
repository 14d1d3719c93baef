package cc.zenbefen.dongjia.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog of the older account screens.
 */
public class ProgressDialog2 extends ProgressDialog {

    public ProgressDialog2(Context context) {
        super(context);
    }
}
