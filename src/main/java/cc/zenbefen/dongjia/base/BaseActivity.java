package cc.zenbefen.dongjia.base;

/**
 * Base of the older web screens: the older activity base, with the page title set from a String.
 */
public class BaseActivity extends cc.zenbefen.dongjia.ui.activity.BaseActivity {

    public void setTitle(String title) {
        super.setTitle(title);
    }
}
