package cc.zenbefen.dongjia.ui.activity.auction;

import android.content.Context;
import android.content.Intent;

import cc.zenbefen.dongjia.event.AuctionCommandEvent;
import cc.zenbefen.dongjia.event.AuctionEventMessage;
import cc.zenbefen.dongjia.model.Auction;
import cc.zenbefen.dongjia.model.UIModelObserver;
import cc.zenbefen.dongjia.model.User;
import cc.zenbefen.dongjia.service.WsAuctionService;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The auction screen's link to the auction socket (WsAuctionService): start() joins the room of
 * the auction, its pushes reach the observers (the auction's state, the leading offer, the
 * comments and offers of the room), and comments and offers go out through sendComment and
 * sendOffer. release() leaves the room.
 */
public class AuctionUrlBuilder {

    /**
     * Socket commands (AuctionCommandEvent types) of the auction service.
     */
    private static final int COMMAND_HISTORY = 0;
    private static final int COMMAND_OFFER = 1;
    private static final int COMMAND_COMMENT = 2;
    private static final int COMMAND_CLOSE = 4;

    /**
     * Socket answers and pushes (AuctionEventMessage types of kind 0) of the auction service.
     */
    private static final int EVENT_STATUS = 1;
    private static final int EVENT_HISTORY = 2;
    private static final int EVENT_MESSAGE = 5;
    private static final int EVENT_START = 6;
    private static final int EVENT_FINISH = 7;

    private final Context context;
    private Auction auction;
    private boolean started;

    private final List<UIModelObserver<Auction>> auctionObservers = new ArrayList<>();
    private final List<UIModelObserver<privafen.auction.Auction.AuctionMessage>> offerObservers = new ArrayList<>();
    private final List<UIModelObserver<AuctionEventMessage>> messageObservers = new ArrayList<>();

    public AuctionUrlBuilder(Context context) {
        this.context = context;
    }

    public void setAuction(Auction auction) {
        this.auction = auction;
        notifyAuction();
    }

    public void addAuctionObserver(UIModelObserver<Auction> observer) {
        auctionObservers.add(observer);
        if (auction != null) {
            observer.onChange(auction);
        }
    }

    public void addOfferObserver(UIModelObserver<privafen.auction.Auction.AuctionMessage> observer) {
        offerObservers.add(observer);
    }

    /**
     * The room's comments and offers (history, pushes) for the history list.
     */
    public void addMessageObserver(UIModelObserver<AuctionEventMessage> observer) {
        messageObservers.add(observer);
    }

    /**
     * Joins the auction's room and asks for its history; a second call only asks again.
     */
    public void start() {
        if (!started) {
            started = true;
            EventBus.getDefault().register(this);
            Intent intent = new Intent(context, WsAuctionService.class);
            intent.putExtra(WsAuctionService.EXTRA_AUCTION_ID, auction.iid);
            context.startService(intent);
        }
        EventBus.getDefault().post(new AuctionCommandEvent(COMMAND_HISTORY, auction.iid, newRequestId()));
    }

    public void release() {
        if (started) {
            started = false;
            EventBus.getDefault().unregister(this);
            EventBus.getDefault().post(new AuctionCommandEvent(COMMAND_CLOSE, auction.iid, newRequestId()));
        }
        auctionObservers.clear();
        offerObservers.clear();
        messageObservers.clear();
    }

    public void sendComment(String comment) {
        AuctionCommandEvent command = new AuctionCommandEvent(COMMAND_COMMENT, auction.iid, newRequestId());
        command.content = comment;
        EventBus.getDefault().post(command);
    }

    public void sendOffer(String price) {
        AuctionCommandEvent command = new AuctionCommandEvent(COMMAND_OFFER, auction.iid, newRequestId());
        command.price = price;
        command.quantity = 1;
        EventBus.getDefault().post(command);
    }

    /**
     * Only the socket's answers and pushes (kind 0) matter here; text, errors and connection
     * failures are the service's own business.
     */
    public void onEvent(AuctionEventMessage event) {
        if (event.kind != 0) {
            return;
        }
        switch (event.type) {
            case EVENT_STATUS:
                privafen.auction.Auction.AuctionMessage offer = ((privafen.auction.Auction.AuctionStatusRes) event.data).getOffer();
                if (offer.hasPrice()) {
                    auction.price = offer.getPrice();
                }
                for (UIModelObserver<privafen.auction.Auction.AuctionMessage> observer : offerObservers) {
                    observer.onChange(offer);
                }
                notifyAuction();
                break;
            case EVENT_HISTORY:
            case EVENT_MESSAGE:
                for (UIModelObserver<AuctionEventMessage> observer : messageObservers) {
                    observer.onChange(event);
                }
                break;
            case EVENT_START:
                auction.state = Auction.STATE_ONGOING;
                notifyAuction();
                break;
            case EVENT_FINISH:
                auction.state = Auction.STATE_FINISH;
                notifyAuction();
                break;
            default:
                break;
        }
    }

    private void notifyAuction() {
        for (UIModelObserver<Auction> observer : auctionObservers) {
            observer.onChange(auction);
        }
    }

    private static String newRequestId() {
        return UUID.randomUUID().toString();
    }

    /**
     * A message of the room from the user, as the socket takes it: the user's uid, name and
     * avatar with the text, the price and the message type, each URL-encoded; offer tells a bid
     * from a comment.
     */
    public static String buildMessage(User user, String content, String price, String type, boolean offer)
            throws UnsupportedEncodingException {
        return "uid=" + encode(user.uid == null ? "" : String.valueOf(user.uid))
                + "&username=" + encode(user.un)
                + "&avatar=" + encode(user.avt)
                + "&content=" + encode(content)
                + "&price=" + encode(price)
                + "&type=" + encode(type)
                + "&offer=" + (offer ? 1 : 0);
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }
}
