/*
 * Lets the user pick goods to link and hands the picks back to the caller. GoodsSelectViewModel
 * reads the launch Intent and holds the selection. This screen observes that selection to show
 * either a picked-count line in multiple-choice mode, or a name-and-cover preview of the first
 * pick otherwise. The tabs are fragments whose number and order depend on whether the session user
 * is a craftsman, and the mediator's labels must follow TabAdapter's order. The complete button
 * and the back key both end the screen through setResultAndFinish with RESULT_OK.
 */
package cc.zenbefen.dongjia.community.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.GoodsModel;
import cc.zenbefen.dongjia.community.view.fragment.RelatedAuctionFragment;
import cc.zenbefen.dongjia.community.view.fragment.RelatedGoodsCraftsmanFragment;
import cc.zenbefen.dongjia.community.view.fragment.RelatedGoodsFavoriteFragment;
import cc.zenbefen.dongjia.community.view.fragment.RelatedGoodsPurchaseFragment;
import cc.zenbefen.dongjia.community.viewmodel.GoodsSelectViewModel;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.mediacenter.common.StringFormatter;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.rose.EventTracker;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "dj://app/community/linked/item")
public class RelatedGoodsActivity extends BaseActivity {
    private GoodsSelectViewModel viewModel;
    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    private Button completeButton;
    private Button cancelButton;
    private ImageView goodsCover;
    private TextView goodsName;
    private TextView countText;

    private Group group;
    private Group multipleChoiceGroup;

    /**
     * Tracking page id chosen in initViewEvents from the craftsman flag. It is reused when the
     * complete click is sent.
     */
    private String eventKey;

    @Override
    protected void bindData(ViewModelProvider modelProvider) {
        viewModel = modelProvider.get(GoodsSelectViewModel.class);
        viewModel.readIntent(getIntent());
        // The observer writes to views that initViews assigns, so those lookups must be done
        // before the selection first emits.
        viewModel.getSelectionLiveData().observe(this, new NonNullObserver<List<GoodsModel>>() {
            @Override
            public void onValue(@NonNull List<GoodsModel> goodsModels) {
                // Multiple choice hides the single preview and shows a count, for example 已选择3款
                // for three picks. The count text is rewritten only while at least one item is
                // picked.
                if (viewModel.isMultipleChoice()) {
                    multipleChoiceGroup.setVisibility(View.VISIBLE);
                    group.setVisibility(View.GONE);
                    if (goodsModels.size() > 0) {
                        countText.setText(StringFormatter.format("已选择%d款", goodsModels.size()));
                    }
                }
                else {
                    multipleChoiceGroup.setVisibility(View.GONE);
                    // Single choice previews only the first selected item and hides the preview
                    // group when nothing is picked.
                    if (goodsModels.size() > 0) {
                        group.setVisibility(View.VISIBLE);
                        goodsName.setText(goodsModels.get(0).getGoodsName());
                        ImageLoader.with(RelatedGoodsActivity.this)
                                .loadThumbnail(goodsModels.get(0).getGoodsCover(), 720)
                                .fitCenter()
                                .into(goodsCover);
                    }
                    else {
                        group.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.community_activity_related_goods);
        setToolbarTitle("关联作品");

        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        completeButton = findViewById(R.id.btnComplete);
        cancelButton = findViewById(R.id.btnCancel);

        goodsCover = findViewById(R.id.ivGoodsCover);
        goodsName = findViewById(R.id.tvGoodsName);
        countText = findViewById(R.id.tvCount);
        group = findViewById(R.id.group);
        multipleChoiceGroup = findViewById(R.id.groupMultipleChoice);
    }

    @Override
    protected void initViewEvents() {
        // The craftsman flag picks both the tracking page id and the tab set.
        boolean isCraftsman = UserSession.INSTANCE.isCraftsman();
        eventKey = isCraftsman ? "shequ.publish.relateworks.craftsman" : "shequ.publish.relateworks.buy";
        EventTracker.setPageId(eventKey);
        // Sets the static page id first, so the view event that follows is sent under it.
        EventTracker.create().setPageName("view").send();

        TabAdapter adapter = new TabAdapter(this);
        // Must be set before setAdapter, because getItemCount and createFragment read it. If it is
        // left false, the adapter offers three tabs.
        adapter.isCraftsman = isCraftsman;
        viewPager.setAdapter(adapter);

        // Labels must line up with createFragment: craftsmen get their own-works tab at position
        // 0, and other users start at purchases. In both cases, any position past the named ones
        // is labelled as auctions, which matches the fragment chosen for it.
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                String text;
                if (isCraftsman) {
                    if (position == 0) {
                        text = "我的作品";
                    }
                    else if (position == 1) {
                        text = "购买作品";
                    }
                    else if (position == 2) {
                        text = "收藏作品";
                    }
                    else {
                        text = "参与拍卖";
                    }
                }
                else {
                    if (position == 0) {
                        text = "购买作品";
                    }
                    else if (position == 1) {
                        text = "收藏作品";
                    }
                    else {
                        text = "参与拍卖";
                    }
                }
                tab.setText(text);
            }
        }).attach();
        cancelButton.setOnClickListener(this::onCancelClick);
        completeButton.setOnClickListener(this::onCompleteClick);
    }

    /**
     * Acts only when something is selected: it logs the id of the first selected goods item, then
     * clears the whole selection.
     */
    private void onCancelClick(View view) {
        if (viewModel.getSelectedGoods().size() > 0) {
            long itemId = viewModel.getSelectedGoods().get(0).getGoodsId();
            EventTracker.create()
                    .setPageName("click_cancel_related")
                    .addProperty("itemid", itemId)
                    .send();
            viewModel.clearSelection();
        }
    }

    private void onCompleteClick(View view) {
        // The page id lives on the static EventTracker, so it is set again right before sending.
        // The event carries the number of picks as choosen_count.
        EventTracker.setPageId(eventKey);
        Map<String, Object> properties = new HashMap<>();
        properties.put("position", "finish");
        properties.put("choosen_count", viewModel.getSelectedGoods().size());
        EventTracker.create().setPageName("click").addProperties(properties).send();

        setResultAndFinish();
    }

    /**
     * Back returns the current selection with RESULT_OK, the same as the complete button.
     */
    @Override
    protected void onBackPressedCompat() {
        setResultAndFinish();
    }

    /**
     * Each selected GoodsModel is written as a JSON string with its own Gson. An empty selection
     * still returns RESULT_OK with an empty list. The ArrayList goes through the Serializable
     * overload of putExtra under the key selectResult.
     */
    public void setResultAndFinish() {
        ArrayList<String> results = new ArrayList<>();
        for (GoodsModel goodsModel : viewModel.getSelectedGoods()) {
            String string = new Gson().toJson(goodsModel);
            results.add(string);
        }
        Intent intent = new Intent();
        intent.putExtra("selectResult", results);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Inner class whose isCraftsman flag is assigned by the activity after construction rather
     * than through the constructor.
     */
    class TabAdapter extends FragmentStateAdapter {
        private boolean isCraftsman;

        public TabAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        /**
         * For craftsmen, 0 is RelatedGoodsCraftsmanFragment, 1 purchase, 2 favorite and anything
         * higher auction. For other users the craftsman tab is absent, so 0 is purchase, 1
         * favorite and anything higher auction.
         */
        @NonNull
        @Override
        public Fragment createFragment(int position) {
            if (isCraftsman) {
                if (position == 0) {
                    return new RelatedGoodsCraftsmanFragment();
                }
                else if (position == 1) {
                    return new RelatedGoodsPurchaseFragment();
                }
                else if (position == 2) {
                    return new RelatedGoodsFavoriteFragment();
                }
                else {
                    return new RelatedAuctionFragment();
                }
            }
            else {
                if (position == 0) {
                    return new RelatedGoodsPurchaseFragment();
                }
                else if (position == 1) {
                    return new RelatedGoodsFavoriteFragment();
                }
                else {
                    return new RelatedAuctionFragment();
                }
            }
        }

        /**
         * Four tabs for craftsmen and three otherwise; this count must match the labels set in the
         * mediator.
         */
        @Override
        public int getItemCount() {
            if (isCraftsman) {
                return 4;
            }
            else {
                return 3;
            }
        }
    }
}
