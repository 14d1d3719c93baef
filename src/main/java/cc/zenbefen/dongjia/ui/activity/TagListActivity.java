/*
 * Shows tags in a grid, loaded page by page from the server with a signed request. sync resets the
 * page counter to 1 and builds a new adapter from the first page, while loadMore advances the
 * counter and appends the next page to that adapter. Tapping a tag opens TagDetailsActivity with
 * the tag's id.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.adapter.TagAdapter;
import cc.zenbefen.dongjia.model.SquareData;
import cc.zenbefen.dongjia.network.ApiClient;
import cc.zenbefen.dongjia.network.NetUtils;
import cc.zenbefen.dongjia.network.response.TagListResponse;
import cc.zenbefen.dongjia.widget.LoadMoreScrollListener;

import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TagListActivity extends BaseActivity {
    private GridView gridView;
    private TagAdapter adapter;
    private View backView;
    /**
     * Number of the last requested page. sync sets it to 1 and each loadMore raises it by one
     * before sending.
     */
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taglist);

        initViews();
        sync();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        this.gridView = findViewById(R.id.gridview_kinds);
        this.backView = findViewById(R.id.imageview_back);

        this.backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Every onScroll callback from LoadMoreScrollListener starts a loadMore request.
        this.gridView.setOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view) {

            }

            @Override
            public void onScroll(int firstVisibleItem, int visibleItemCount) {
                loadMore();
            }
        });

        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read back from the grid's adapter and passed on as "tag_id" in the
                // bundle for TagDetailsActivity.
                SquareData.TagsEntity tag = (SquareData.TagsEntity) gridView.getAdapter().getItem(position);
                Bundle data = new Bundle();
                data.putString("tag_id", tag.getTid());
                turnToActivity(TagDetailsActivity.class, data);
            }
        });
    }

    private void initStub() {
    }

    @Override
    public void sync() {
        page = 1;
        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("page", String.valueOf(page));
        // The version parameters plus the page number are signed with the login data before the
        // call. A failed first load is ignored, so the grid stays as it was.
        ApiClient.service.getTags(NetUtils.getLoginedSignedMap(params), new Callback() {
            @Override
            public void success(Object o, Response response) {
                handleResponse((TagListResponse) o, response);
            }

            @Override
            public void failure(RetrofitError error) {

            }

            public void handleResponse(TagListResponse data, Response response) {
                if (data != null) {
                    // The adapter is replaced instead of extended, so a sync drops pages loaded
                    // earlier.
                    showTags(data.res);
                }
            }
        });
    }

    @Override
    public void loadMore() {
        HashMap<String, String> params = NetUtils.getVersionedParams();
        // The page number is advanced before the request and stepped back if this page fails.
        final int requestedPage = ++page;
        params.put("page", String.valueOf(requestedPage));
        ApiClient.service.getTags(NetUtils.getLoginedSignedMap(params), new Callback() {
            @Override
            public void success(Object o, Response response) {
                handleResponse((TagListResponse) o, response);
            }

            @Override
            public void failure(RetrofitError error) {
                // The counter is stepped back only if no other request or sync has changed it
                // since. For example, if page went from 2 to 3 and page 3 fails, it returns to 2,
                // but if sync has reset it to 1 it is left alone.
                if (page == requestedPage) {
                    page--;
                }
            }

            public void handleResponse(TagListResponse data, Response response) {
                if (data != null) {
                    // Later pages are appended to the adapter created by showTags.
                    adapter.addData(data.res);
                }
            }
        });
    }

    private void showTags(List<SquareData.TagsEntity> entities) {
        // Builds a new adapter on each sync and attaches it to the grid, which loadMore then
        // appends to.
        adapter = new TagAdapter(TagListActivity.this, entities);
        gridView.setAdapter(adapter);
    }
}
