/*
 * newInstance packs aid, atid and, when withItems is set and a list is given, a copy of the goods
 * into the fragment's arguments. In onViewCreated, AssembleFragment shows the packed goods in a
 * two-column grid. If none were packed, it posts aid and atid to the assemble items endpoint and
 * shows the returned items. getScrollableView hands the grid to ScrollableHelper, so the enclosing
 * scrollable layout can tell which list is scrolling.
 */
package cc.zenbefen.dongjia.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.adapter.NewGoodsAdapter;
import cc.zenbefen.dongjia.database.greendao.Goods;
import cc.zenbefen.dongjia.network.NetUtils;
import cc.zenbefen.dongjia.network.RetrofitUtils;
import cc.zenbefen.dongjia.network.response.AssemblesMainResponse;
import cc.zenbefen.dongjia.widget.scrollablelayoutlib.ScrollableHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * The goods pages of a tag's assembles: a page either gets its goods (withItems) or loads those of
 * its tab (aid, atid) when shown. The page's list scrolls inside the tag page's scrollable layout.
 */
public class AssembleFragmentFactory {

    /**
     * Argument keys; aid and atid double as the request field names in loadItems.
     */
    private static final String ARG_ITEMS = "items";
    private static final String ARG_AID = "aid";
    private static final String ARG_ATID = "atid";

    /**
     * Retrofit 1 service: a form-encoded POST whose result arrives asynchronously through the
     * Callback.
     */
    public interface AssembleItemsService {
        String API = "/v1/assemble/items";

        @FormUrlEncoded
        @POST(API)
        void getItems(@FieldMap Map<String, String> params, Callback<AssemblesMainResponse> callback);
    }

    /**
     * aid and atid are stored even when null. Items are stored only when withItems is true and
     * items is non-null, so either a false flag or a null list makes the page load from the
     * network.
     */
    public static Fragment newInstance(boolean withItems, List<Goods> items, String aid, String atid) {
        AssembleFragment fragment = new AssembleFragment();
        Bundle args = new Bundle();
        if (withItems && items != null) {
            // Copied into an ArrayList because putSerializable needs a Serializable value and a
            // plain List is not declared as one.
            args.putSerializable(ARG_ITEMS, new ArrayList<>(items));
        }
        args.putString(ARG_AID, aid);
        args.putString(ARG_ATID, atid);
        fragment.setArguments(args);
        return fragment;
    }

    public static class AssembleFragment extends BaseFragment implements ScrollableHelper.ScrollableTabItem {

        private RecyclerView recyclerView;
        private NewGoodsAdapter adapter;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            recyclerView = new RecyclerView(inflater.getContext());
            // Two goods per row.
            recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), 2));
            adapter = new NewGoodsAdapter(getActivity());
            recyclerView.setAdapter(adapter);
            return recyclerView;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Relies on the arguments set by newInstance.
            Serializable items = getArguments().getSerializable(ARG_ITEMS);
            // An empty list that was passed in is still non-null. It is shown as an empty grid and
            // nothing is loaded.
            if (items != null) {
                adapter.setData((List<Goods>) items);
            } else {
                loadItems();
            }
        }

        private void loadItems() {
            // aid and atid are added to the versioned params before the map goes to
            // getLoginedSignedMap, so the map it receives already holds them.
            HashMap<String, String> params = NetUtils.getVersionedParams();
            params.put(ARG_AID, getArguments().getString(ARG_AID));
            params.put(ARG_ATID, getArguments().getString(ARG_ATID));
            RetrofitUtils.cookieRestAdapter.create(AssembleItemsService.class)
                    .getItems(NetUtils.getLoginedSignedMap(params), new Callback<AssemblesMainResponse>() {
                        @Override
                        public void success(AssemblesMainResponse response, Response raw) {
                            // isAdded drops a reply that arrives after the fragment is detached. A
                            // reply without res leaves the grid as it is.
                            if (isAdded() && response.res != null) {
                                adapter.setData(response.res.items);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // A failed load only shows the network error text; nothing retries it.
                            showToastRes(R.string.network_error);
                        }
                    });
        }

        /**
         * Null until onCreateView has built the grid.
         */
        @Override
        public View getScrollableView() {
            return recyclerView;
        }
    }
}
