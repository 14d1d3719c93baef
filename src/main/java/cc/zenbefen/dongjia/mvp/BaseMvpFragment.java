package cc.zenbefen.dongjia.mvp;

import cc.zenbefen.dongjia.ui.fragment.BaseFragment;

/**
 * Base of the live yards' detail fragments: a view of the contract that shows an HTML detail page
 * through webViewHelper.
 */
public class BaseMvpFragment extends BaseFragment {

    protected final WebViewHelper webViewHelper = new WebViewHelper();
}
