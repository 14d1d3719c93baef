/*
 * Modal pay reminder for auctions. Both showing it and tapping pay are logged. It can only be left
 * through its two buttons: pay opens the auction list with an index extra and finishes, close just
 * finishes.
 */
package cc.zenbefen.dongjia.auction.view.activity;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.log.event.LogHub;
import cc.zenbefen.dongjia.scene.view.activity.MyAuctionActivity;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;

public class AuctionOrderRemindDialogActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_auction_remindpay);
        LogHub.EventTracker.INSTANCE.trackRemindPayShow(this);
        // Outside touches are ignored here, and onBackPressed is empty, so back and outside taps
        // cannot dismiss the dialog.
        setFinishOnTouchOutside(false);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_pay)
    void pay() {
        LogHub.EventTracker.INSTANCE.trackRemindPayClick(this);
        ActivityRouter.with(this).to(MyAuctionActivity.class)
                .putExtra("index", 1).start();
        finish();
    }

    @OnClick(R.id.ib_close)
    void close() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // do nothing
    }
}
