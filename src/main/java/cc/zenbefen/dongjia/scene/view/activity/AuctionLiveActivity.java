/*
 * Routes an auction scene to the right screen. It shows a loading state and asks the view model
 * for the scene's live info, using the asid extra. It then forwards the original extras to one of
 * two activities and finishes itself. A successful result with state 1 and a non-empty details
 * list opens the preview activity, and any other success opens the live scene activity. A failure
 * stays here with status 2 and a toast.
 */
package cc.zenbefen.dongjia.scene.view.activity;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.BundleUtils;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.AuctionLiveBean;
import cc.zenbefen.dongjia.scene.viewmodel.AuctionLiveViewModel;
import cc.zenbefen.dongjia.widgets.StatusLayout;

@Route(path = "dj://app/auction/scene")
public class AuctionLiveActivity extends BaseActivity {

    private long auctionSceneId;
    private Intent savedIntent;
    private AuctionLiveViewModel viewModel;
    private StatusLayout statusLayout;

    @Override
    protected void initArguments(Intent intent) {
        if (intent != null && intent.getExtras() != null && !intent.getExtras().isEmpty()) {
            // A missing asid key gives -1. With no extras at all, neither field is set, so the id
            // stays 0 and savedIntent stays null.
            auctionSceneId = BundleUtils.getLong(intent.getExtras(), "asid", -1L);
            savedIntent = intent;
        }
    }

    @Override
    protected void initViewEvents() {

    }

    @Override
    protected void bindData(@NonNull ViewModelProvider factory) {
        viewModel = factory.get(AuctionLiveViewModel.class);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.scene_activity_auction_live);
        statusLayout = findViewById(R.id.statusLayout);
        // Status codes go straight to StatusLayout: 3 is set before loading and is replaced by 1,
        // or by 1 then 2, when the result arrives.
        statusLayout.setStatus(3);
        viewModel.getAuctionLiveData().observe(this, new NonNullObserver<Result2<AuctionLiveBean>>() {
            @Override
            public void onValue(@NonNull Result2<AuctionLiveBean> result) {
                statusLayout.setStatus(1);
                if (result.success) {
                    if (result.data.getState() == 1 && EmptyUtils.isNotEmpty(result.data.getDetails())) {
                        openPreActivity();
                    } else {
                        openLiveActivity();
                    }
                } else {
                    statusLayout.setStatus(2);
                    ToastUtils.showToast(AuctionLiveActivity.this, result.error.message);
                }
            }
        });
        // Needs bindData to have run before initViews, since viewModel is only assigned there.
        viewModel.loadAuctionLive(auctionSceneId);
    }

    private void openPreActivity() {
        Intent intent = new Intent(this, AuctionLivePreActivity.class);
        // Copies every extra of the launch intent, asid included, so the target screen receives
        // the same arguments.
        intent.putExtras(savedIntent);
        startActivity(intent);
        // Turns off the switch animation, and finish takes this routing screen off the back stack
        // so Back does not land on it.
        overridePendingTransition(0, 0);
        finish();
    }

    private void openLiveActivity() {
        Intent intent = new Intent(this, LiveSceneActivity.class);
        intent.putExtras(savedIntent);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }
}
