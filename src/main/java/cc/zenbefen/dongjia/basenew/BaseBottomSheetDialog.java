/*
 * Bottom sheet dialog that uses the Base_Dialog_Bottom style unless the caller passes a theme of
 * its own.
 */
package cc.zenbefen.dongjia.basenew;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BaseBottomSheetDialog extends BottomSheetDialog {

    public BaseBottomSheetDialog(Context context) {
        super(context, R.style.Base_Dialog_Bottom);
    }

    public BaseBottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }
}
