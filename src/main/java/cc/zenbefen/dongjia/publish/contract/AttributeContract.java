package cc.zenbefen.dongjia.publish.contract;

import android.content.Context;

import cc.zenbefen.dongjia.publish.model.data.Attribute;

import java.util.List;

/**
 * The goods attribute list: the presenter loads a category's attributes and hands them to the view.
 */
public interface AttributeContract {

    interface AttributeView {

        void setPresenter(Object presenter);

        void hideLoading();

        Context getContext();

        void showAttributes(List<Attribute> attributes);
    }

    interface AttributePresenter {

        void attachView(AttributeView view);

        void loadAttributes(long categoryId);
    }
}
