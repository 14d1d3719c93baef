package cc.zenbefen.dongjia.auction;

import cn.privafen.proto.AppProto;

import rx.functions.Action1;

/**
 * The red spot of "my auctions": how many won lots wait for payment, kept from the counts the
 * auction socket sends over RxBus.
 */
public class RedspotManager {

    private static RedspotManager instance;

    private int redspotCount;

    public static synchronized RedspotManager getInstance() {
        if (instance == null) {
            instance = new RedspotManager();
        }
        return instance;
    }

    private RedspotManager() {
        RxBus.INSTANCE.toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof AppProto.MyAuctionRedspotRes) {
                    redspotCount = ((AppProto.MyAuctionRedspotRes) o).getCount();
                } else if (o instanceof AppProto.MyAuctionRedspotPush) {
                    redspotCount = ((AppProto.MyAuctionRedspotPush) o).getCount();
                }
            }
        });
    }

    public int getRedspotCount() {
        return redspotCount;
    }

    public void setRedspotCount(int redspotCount) {
        this.redspotCount = redspotCount;
    }
}
