/*
 * Gives each bottom sheet dialog that extends it the module's shared bottom dialog style, passed
 * as the theme to BottomSheetDialog.
 */
package cc.zenbefen.dongjia.djshare.view.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import cc.zenbefen.dongjia.djshare.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom Sheet Dialog 的基本处理
 */
public abstract class BaseBottomSheetDialog extends BottomSheetDialog {

    public BaseBottomSheetDialog(@NonNull Context context) {
        super(context, R.style.DJShare_Dialog_Bottom);
    }
}
