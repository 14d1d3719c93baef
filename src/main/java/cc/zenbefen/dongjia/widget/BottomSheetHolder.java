package cc.zenbefen.dongjia.widget;

import com.orhanobut.dialogplus.ListHolder;

/**
 * DialogPlus content of the bottom sheets: the options as a plain list.
 */
public class BottomSheetHolder extends ListHolder {
}
