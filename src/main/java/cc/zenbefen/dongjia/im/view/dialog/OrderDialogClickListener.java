/*
 * Listener that receives the bottom-sheet fragment and the CardSource picked when an order-dialog
 * item is clicked.
 */
package cc.zenbefen.dongjia.im.view.dialog;

import cc.zenbefen.dongjia.im.datamodel.CardSource;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public interface OrderDialogClickListener {

    void onOrderDialogClickListener(BottomSheetDialogFragment fragment, CardSource cardSource);
}
