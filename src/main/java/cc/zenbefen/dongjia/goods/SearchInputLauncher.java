/*
 * Opens the search input screen for a result and passes the entered text to a String callback. The
 * result goes through a headless SearchInputFragment added to the activity only to receive it. The
 * hint and default text travel as intent extras named "hintText" and "defaultText", so call every
 * setter before start.
 */
package cc.zenbefen.dongjia.goods;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;

import cc.zenbefen.dongjia.goods.view.activity.GoodsSearchInputActivity;
import cc.zenbefen.dongjia.goods.view.fragment.SearchInputFragment;

public class SearchInputLauncher {

    private Activity activity;
    private int requestCode = 4097;
    private GoodsResultCallback<String> callback;
    /**
     * Both texts default to empty strings, so the extras are non-null unless a setter passes null.
     */
    private String hintText = "";
    private String defaultText = "";

    private SearchInputLauncher(Activity activity) {
        this.activity = activity;
    }

    public static SearchInputLauncher create(Activity activity) {
        return new SearchInputLauncher(activity);
    }

    public SearchInputLauncher setCallback(GoodsResultCallback<String> callback) {
        this.callback = callback;
        return this;
    }

    public SearchInputLauncher setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public SearchInputLauncher setHintText(String hintText) {
        this.hintText = hintText;
        return this;
    }

    public SearchInputLauncher setDefaultText(String defaultText) {
        this.defaultText = defaultText;
        return this;
    }

    public void start() {
        SearchInputFragment fragment = SearchInputFragment.newInstance();
        fragment.setCallback(callback);

        FragmentManager fragmentManager = activity.getFragmentManager();
        fragmentManager.beginTransaction().add(fragment, "SearchInputFragment").commitAllowingStateLoss();
        // Runs the add immediately so the fragment is attached before it starts the activity for a
        // result.
        fragmentManager.executePendingTransactions();

        Intent intent = new Intent(activity, GoodsSearchInputActivity.class);
        intent.putExtra("hintText", hintText);
        intent.putExtra("defaultText", defaultText);
        fragment.startActivityForResult(intent, requestCode);
    }
}
