/*
 * Adds a GoodsStatusChangeFragment, tagged "ShelfChangeFragment", for an item id and a status
 * flag, and the fragment reports through the stored callback. The three shortcuts fix the flag:
 * showStatusTwo passes 2, showStatusThree passes 3 and showStatusZero passes 0. Set the callback
 * first, because each fragment receives the callback stored when it is created.
 */
package cc.zenbefen.dongjia.goods;

import androidx.fragment.app.FragmentManager;

import cc.zenbefen.dongjia.goods.view.fragment.GoodsStatusChangeFragment;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.FragmentUtils;

public class ShelfStatusLauncher {
    private final FragmentManager fragmentManager;
    private GoodsResultCallback<Result2> callback;

    private ShelfStatusLauncher(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public static ShelfStatusLauncher create(FragmentManager fragmentManager) {
        return new ShelfStatusLauncher(fragmentManager);
    }

    public ShelfStatusLauncher setCallback(GoodsResultCallback<Result2> callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Passes any flag value through unchecked; only the shortcuts limit it to 0, 2 or 3.
     */
    public void showStatusChange(long iid, int flag) {
        GoodsStatusChangeFragment fragment = GoodsStatusChangeFragment.newInstance(iid, flag);
        fragment.setCallback(callback);
        FragmentUtils.addFragment(fragmentManager, fragment, false, "ShelfChangeFragment");
    }

    public void showStatusTwo(long iid) {
        showStatusChange(iid, 2);
    }

    public void showStatusThree(long iid) {
        showStatusChange(iid, 3);
    }

    public void showStatusZero(long iid) {
        showStatusChange(iid, 0);
    }
}
