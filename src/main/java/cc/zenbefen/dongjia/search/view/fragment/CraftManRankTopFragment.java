/*
 * Shows the top entries of one craftsman rank section from a RankPageItemModel. newInstance puts
 * the model into the arguments bundle, and initViews reads it back, gives it and this fragment to
 * a CraftmanRankAdapter, fills a vertical list from getTops and sets the title text. Tapping the
 * title or the arrow both lead to openRankPage, which sends a click event and then routes to the
 * address the model carries.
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
import cc.zenbefen.dongjia.search.view.adapter.CraftmanRankAdapter;

public class CraftManRankTopFragment extends BaseFragmentX {
    /**
     * Bundle key for the rank model. The sibling rank fragments use the same literal, but each key
     * applies only within its own fragment's arguments.
     */
    public static final  String       TAG = "tag";
    private              RankPageItemModel rankItem;
    private              RecyclerView recyclerView;
    private CraftmanRankAdapter adapter;
    private TextView titleView;
    private ImageView arrowView;

    /**
     * Use this instead of the constructor so the model travels in the arguments bundle, which the
     * system restores when the fragment is recreated.
     */
    public static CraftManRankTopFragment newInstance(RankPageItemModel itemModel){
        Bundle bundle = new Bundle();
        CraftManRankTopFragment fragment = new CraftManRankTopFragment();
        bundle.putSerializable(TAG, itemModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_craft_man_rank_top_fragment;
    }

    @Override
    protected void initViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_list_top);
        titleView = view.findViewById(R.id.tv_title);
        arrowView = view.findViewById(R.id.iv_arrow);

        // Precondition: the fragment was built through newInstance. Without arguments,
        // getArguments() returns null and the cast line throws.
        rankItem = (RankPageItemModel) getArguments().getSerializable(TAG);
        adapter = new CraftmanRankAdapter();
        adapter.setFragment(this);
        adapter.setPageModel(rankItem);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Nested scrolling is off, so the list does not pass its scroll gestures to a
        // nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);

        adapter.setItems(rankItem.getTops());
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
     * The event is sent before navigation. The "position" property carries the model's id rather
     * than a list index.
     */
    private void openRankPage(){
        EventTracker.create().setPageName("click")
                .addProperty("position", rankItem.getId())
                .addProperty("type", rankItem.getType())
                .send();
        Router.getInstance().build(rankItem.getAddrType(), rankItem.getAddr()).navigate(getActivity());
    }
}
