package cc.zenbefen.dongjia.homepage;

/**
 * Screens that take part in the craftsman protocol flow.
 */
public interface ProtocolContract {

    /**
     * The protocol dialog. Callers check isActive before the other calls, because results can
     * arrive after the dialog is gone.
     */
    interface View {

        void setPresenter(Object presenter);

        boolean isActive();

        void showLoading();

        void hideLoading();

        void showMessage(String msg);

        /**
         * The shown protocol was agreed; the next pending one (if any) is shown.
         */
        void onReload();
    }

    /**
     * A page the presenter is attached to while the pending protocols load.
     */
    interface Display {

        void setPresenter(Object presenter);

        boolean isViewAvailable();

        /**
         * Craftsman pages: the notices and banners for craftsmen.
         */
        default void showNotices(java.util.List<cc.zenbefen.dongjia.data.network.bean.user.UserNoticeBean> list) {
        }

        default void showBanners(java.util.List<cc.zenbefen.dongjia.data.network.bean.user.UserBannerBean> list) {
        }
    }
}
