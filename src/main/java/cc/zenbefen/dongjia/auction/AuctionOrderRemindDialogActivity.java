/*
 * Shows a pay-reminder dialog screen and logs that it was shown. Pay logs the click, opens
 * MyAuctionActivity with extra "index" set to 1 and then finishes. Close just finishes; outside
 * touches and the back key do nothing.
 */
package cc.zenbefen.dongjia.auction;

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
        setFinishOnTouchOutside(false);
        // Binding has to come after setContentView so that the button ids exist in the view tree.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_pay)
    void pay(){
        LogHub.EventTracker.INSTANCE.trackRemindPayClick(this);
        ActivityRouter.from(this).to(MyAuctionActivity.class).putExtra("index", 1).start();
        // Finishing after start takes the reminder off the back stack, so returning from the
        // auction list does not show it again.
        finish();
    }

    @OnClick(R.id.ib_close)
    void close(){
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored; the dialog is only left through its buttons.
    }
}
