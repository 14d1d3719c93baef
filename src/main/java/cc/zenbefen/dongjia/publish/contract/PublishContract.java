package cc.zenbefen.dongjia.publish.contract;

import android.content.Context;

import cc.zenbefen.dongjia.data.network.bean.Services;
import cc.zenbefen.dongjia.data.network.params.GoodsParams;
import cc.zenbefen.dongjia.publish.model.data.PublishGoods;

import java.util.List;

/**
 * The older goods publishing screen: the presenter loads the services and the goods being edited,
 * and publishes or updates the goods; the view fills the form.
 */
public interface PublishContract {

    interface View {

        void setPresenter(Presenter presenter);

        Context getContext();

        void showGoods(PublishGoods goods);

        void showServices(List<Services> serviceList);

        void dismissLoading();

        /**
         * goods is the published goods with its new id, or null when the server returns none.
         */
        void onPublishSuccess(PublishGoods goods);
    }

    interface Presenter {

        void attachView(View view);

        /**
         * Loads the services a seller can promise.
         */
        void loadGoods();

        /**
         * Loads the goods shareId for editing; the two ints are unused by the current request.
         */
        void removeFromShare(int type, int status, long shareId);

        void submitGoods(GoodsParams params, boolean isCreating);
    }
}
