/*
 * Callbacks a screen implements so asynchronous work can show loading, data, errors and
 * completion.
 */
package cc.zenbefen.dongjia.user.util;

public interface UserContract {

    interface ContractView<T> {

        void showLoading();

        void hideLoading();

        void onFinished();

        boolean isActive();

        void showData(T data);

        void showError(String message);

    }

}
