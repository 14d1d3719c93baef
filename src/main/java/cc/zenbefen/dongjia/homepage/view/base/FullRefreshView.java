package cc.zenbefen.dongjia.homepage.view.base;

import androidx.annotation.StringRes;

/**
 * A page that covers itself with a full-page error/retry view while its first load runs or fails.
 */
public interface FullRefreshView {

    void setFullRefresh();

    void fullRefreshSuccess();

    void fullRefreshFail(@StringRes int messageId);

    void fullRefreshFail(String message);

    void showToastMessage(String message);
}
