package cc.zenbefen.dongjia.homepage.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.homepage.datamodel.LiveAuctionPushBean;
import cc.zenbefen.dongjia.homepage.viewmodel.LiveStatusViewModel;

/**
 * Live-room state pushes for the older discover page, as LiveStatusViewModel receives them.
 */
public class PushViewModel extends LiveStatusViewModel {

    public final MutableLiveData<LiveAuctionPushBean> livePush = liveData;
}
