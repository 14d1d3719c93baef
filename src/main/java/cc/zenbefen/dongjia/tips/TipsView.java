/*
 * The contract that TipsManager uses to show, hide, dismiss and query a tip window and to get its
 * root view.
 */
package cc.zenbefen.dongjia.tips;

import android.view.View;

public interface TipsView {

    void show();

    void hide();

    boolean isShowing();

    void dismiss();

    View getView();
}
