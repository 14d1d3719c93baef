/*
 * Presenter for the category grid. load posts an empty parameter map to the category-list endpoint
 * through a newly built ApiClient. When the reply arrives, it hides the view's loading state and
 * either fills the grid or toasts the server message. A view must be attached before load, or the
 * call does nothing.
 */
package cc.zenbefen.dongjia.auction.presenter;

import cc.zenbefen.dongjia.auction.contract.CategoryContract;
import cc.zenbefen.dongjia.auction.data.model.AuctionCategory;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.network.api.ApiClient;
import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.scene.repository.LiveRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Loads the auction categories for the category grid.
 */
public class CategoryPresenter implements CategoryContract.Presenter {

    /**
     * Retrofit interface, turned into a service proxy by ApiClient.create on each load.
     */
    public interface CategoryApi {
        @POST("/v4/auction/category/list")
        void listCategories(@Body Map<String, Object> params, Callback<CategoryResponse> callback);
    }

    public static class CategoryResponse extends BaseResponse {
        public List<AuctionCategory> res;
    }

    private final LiveRepository repository;
    private CategoryContract.View view;

    public CategoryPresenter(LiveRepository repository) {
        this.repository = repository;
    }

    @Override
    public void attachView(CategoryContract.View view) {
        this.view = view;
    }

    @Override
    public void load() {
        if (view == null) {
            return;
        }
        // A new ApiClient and service proxy are built from the attached view's context on every
        // call.
        new ApiClient(view.getContext()).create(CategoryApi.class).listCategories(new HashMap<String, Object>(), new Callback<CategoryResponse>() {
            @Override
            public void success(CategoryResponse response, Response r) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                // Code 0 with a list fills the grid. Otherwise only a non-null msg is shown, so a
                // null msg ends the load silently apart from hiding the loading state.
                if (response.code == 0 && response.res != null) {
                    view.setCategories(response.res);
                } else if (response.msg != null) {
                    ToastUtils.show(view.getContext(), response.msg);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A network failure only hides the loading state and shows the user no message.
                if (view != null) {
                    view.hideLoading();
                }
            }
        });
    }
}
