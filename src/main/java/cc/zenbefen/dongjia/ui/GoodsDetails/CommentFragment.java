/*
 * Builds its view in code as a count line above a ListView. filter chooses both the count shown
 * and the type sent in the request. setCounts refreshes the count at once; setFilter does not, and
 * its count appears only on the next showCounts call, made by setCounts, onCreateView or onShown.
 * onShown requests page 1 and replaces the list adapter, and both callbacks check isAdded before
 * touching the views.
 */
package cc.zenbefen.dongjia.ui.GoodsDetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.zenbefen.dongjia.adapter.GoodsCommentAdapter;
import cc.zenbefen.dongjia.log.event.LogHub;
import cc.zenbefen.dongjia.model2.GoodsComment;
import cc.zenbefen.dongjia.network.ApiService2;
import cc.zenbefen.dongjia.network.NetUtils;
import cc.zenbefen.dongjia.network.response.GoodsCommentResponse;
import cc.zenbefen.dongjia.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Evaluations tab of the older goods detail (argument "iid"): filter 0 lists the evaluations of
 * these goods, filter 1 the seller's other evaluations. The list loads each time the tab is shown.
 */
public class CommentFragment extends BaseFragment implements LogHub.VisiblePage {

    /**
     * Any value other than 0 shows oevlcnt.
     */
    private int filter;
    private int evlcnt;
    private int oevlcnt;
    private TextView countText;
    private ListView listView;

    public static CommentFragment newInstance(Bundle args) {
        CommentFragment fragment = new CommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        countText = new TextView(inflater.getContext());
        listView = new ListView(inflater.getContext());
        content.addView(countText);
        content.addView(listView);
        // Shows counts that were set before the view existed.
        showCounts();
        return content;
    }

    /**
     * Evaluations of these goods and of the seller's other goods.
     */
    public void setCounts(int evlcnt, int oevlcnt) {
        this.evlcnt = evlcnt;
        this.oevlcnt = oevlcnt;
        showCounts();
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    private void showCounts() {
        // countText is null before onCreateView, and setCounts may be called earlier.
        if (countText != null) {
            countText.setText(String.valueOf(filter == 0 ? evlcnt : oevlcnt));
        }
    }

    @Override
    public void onShown() {
        // If the tab is shown before its view exists, no request is made.
        if (listView == null) {
            return;
        }
        showCounts();
        HashMap<String, String> params = NetUtils.getVersionedParams();
        // Relies on the arguments set through newInstance; getArguments returns null if none were
        // set.
        params.put("iid", getArguments().getString("iid"));
        // The filter is sent as the request's type value.
        params.put("type", String.valueOf(filter));
        // Only the first page is ever requested.
        params.put("page", "1");
        ApiService2.itemService.getGoodsComments(NetUtils.getLoginedSignedMap(params), new Callback<GoodsCommentResponse>() {
            @Override
            public void success(GoodsCommentResponse response, Response ori) {
                if (!isAdded()) {
                    return;
                }
                // A null result becomes an empty list, so the adapter shows no rows.
                List<GoodsComment> comments = response.res == null ? new ArrayList<GoodsComment>() : response.res;
                // Each response replaces the adapter, so repeated showings never add rows twice.
                listView.setAdapter(new GoodsCommentAdapter(getContext(), comments, false));
            }

            @Override
            public void failure(RetrofitError error) {
                if (!isAdded()) {
                    return;
                }
                // A fixed failure text is shown; the list keeps whatever adapter it had.
                Toast.makeText(getContext(), "评价加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
