/*
 * Shows the top entries of one rank section through a TeaRankAdapter and the tea rank top layout,
 * fed by a RankPageItemModel. The model goes into the arguments in newInstance and is read back in
 * initViews, where it is given to the adapter along with this fragment. Title and arrow taps share
 * openRankPage, which tracks a click and then routes to the model's address.
 */
package cc.zenbefen.dongjia.search.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.search.R;
import cc.zenbefen.dongjia.search.datamodel.RankPageItemModel;
import cc.zenbefen.dongjia.search.view.adapter.TeaRankAdapter;

public class CrowdingRankTopFragment extends BaseFragmentX {

    /**
     * Bundle key under which newInstance stores the model and initViews reads it back.
     */
    public static final String              TAG = "tag";
    private             RankPageItemModel rankItem;
    private             RecyclerView recyclerView;
    private TeaRankAdapter adapter;
    private TextView titleView;
    private ImageView arrowView;

    /**
     * Builds the fragment with the model in its arguments, so the model survives fragment
     * recreation.
     */
    public static CrowdingRankTopFragment newInstance(RankPageItemModel itemModel){
        Bundle bundle = new Bundle();
        CrowdingRankTopFragment fragment = new CrowdingRankTopFragment();
        bundle.putSerializable(TAG, itemModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_tea_rank_top_fragment;
    }

    @Override
    protected void initViews(View view) {
        titleView = view.findViewById(R.id.tv_title);
        arrowView = view.findViewById(R.id.iv_arrow);
        // Requires arguments set by newInstance. A fragment built any other way gets null here and
        // fails on the cast.
        rankItem = (RankPageItemModel) getArguments().getSerializable(TAG);
        adapter = new TeaRankAdapter();
        adapter.setFragment(this);
        // The adapter is built and given its page model before the RecyclerView is looked up. Only
        // setItems needs the adapter to be attached, and that follows below.
        adapter.setPageModel(rankItem);
        recyclerView = view.findViewById(R.id.recycler_list_top);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setItems(rankItem.getTops());
        // Disables nested scrolling so the list does not hand its scroll gestures to an enclosing
        // nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        titleView.setText(rankItem.getTitle());
        titleView.setOnClickListener(v -> onTitleClick(v));
        arrowView.setOnClickListener(v -> onArrowClick(v));
    }

    @Override
    protected void onPostViewModel(ViewModelProvider viewModelProvider) {

    }

    private void onTitleClick(View view){
        openRankPage();
    }

    private void onArrowClick(View view){
        openRankPage();
    }

    /**
     * Tracks a click with the model's id under "position" and its type under "type", then
     * navigates with the model's address type and address.
     */
    private void openRankPage(){
        EventTracker.create().setPageName("click")
                .addProperty("position", rankItem.getId())
                .addProperty("type", rankItem.getType())
                .send();
        Router.getInstance().build(rankItem.getAddrType(), rankItem.getAddr()).navigate(getActivity());
    }
}
