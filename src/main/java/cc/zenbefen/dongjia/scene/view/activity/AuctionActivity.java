/*
 * Shows one auction item's detail by hosting a container fragment for a given item id. The item id
 * and a source type are read from the launch extras, and the source type is handed to the shared
 * AuctionSessionViewModel. The first fragment is shown for the launch id. When the view model's
 * switch result arrives, a success replaces the fragment with one for the new item id. A failure
 * only shows the error message as a toast.
 */
package cc.zenbefen.dongjia.scene.view.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.base.track.annotation.TrackOptions;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.FragmentUtils;
import cc.zenbefen.dongjia.lib.util.StatusBarUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.AuctionDetail;
import cc.zenbefen.dongjia.scene.view.fragment.AuctionDetailContainerFragment;
import cc.zenbefen.dongjia.scene.viewmodel.AuctionSessionViewModel;

import com.zenbefen.snakbar.SnackbarDisabled;

@TrackOptions(enabled = false)
@Route(path = "dj://app/auction/detail")
@SnackbarDisabled
public class AuctionActivity extends BaseActivity {

    private static final String KEY_IID = "iid";
    private static final String KEY_SOURCE_TYPE = "sourceType";
    public static final String KEY_TO_RECOMMEND = "key_to_recommend";
    private long iid;
    private int sourceType;

    private AuctionSessionViewModel viewModel;

    private AuctionDetailContainerFragment detailFragment;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clear the saved state so nothing is restored on recreation
        if (outState != null) {
            outState.clear();
        }
    }

    @Override
    protected void initArguments(Intent intent) {
        super.initArguments(intent);
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();

            try {
                if (bundle.get(KEY_IID) != null) {
                    // The extra may be stored as a number or as a string, and going through
                    // toString lets either form parse: both "123" and 123L give 123. A value that
                    // does not parse is swallowed and leaves iid at its default of 0.
                    iid = Long.parseLong(bundle.get(KEY_IID).toString());
                }
            } catch (Exception e) {
            }

            try {
                if (bundle.get(KEY_SOURCE_TYPE) != null) {
                    // The same tolerant parse as iid: an absent or unparseable value leaves
                    // sourceType at 0.
                    sourceType = Integer.parseInt(bundle.get(KEY_SOURCE_TYPE).toString());
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void initViewEvents() {
    }

    @Override
    protected void bindData(@NonNull ViewModelProvider factory) {
        viewModel = factory.get(AuctionSessionViewModel.class);
        // Hands over the value parsed in initArguments, which is 0 when the extra was missing or
        // bad.
        viewModel.setSourceType(sourceType);
        viewModel.getSwitchAuctionLiveData().observe(this, this::handleAuctionResult);
    }

    private void handleAuctionResult(@NonNull Result2<AuctionDetail> result) {
        if (result.success) {
            showAuctionDetail(result.data.getItemId());
        } else {
            ToastUtils.showToast(this, result.error.message);
        }
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setTransparentStatusBar(getWindow());
        setContentView(R.layout.scene_activity_new_auction_scene);
        // Uses the iid filled by initArguments, so with no usable extra the fragment is built for
        // item 0.
        showAuctionDetail(iid);
    }

    private void showAuctionDetail(long auctionItemId) {
        // Keeps iid in step with the item now shown, so after a switch it holds the new id. The
        // replace swaps out whatever fragment sits in R.id.container, so each call leaves a single
        // detail fragment there.
        iid = auctionItemId;
        detailFragment = AuctionDetailContainerFragment.newInstance(auctionItemId);
        FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.container, detailFragment, false, "auction");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
