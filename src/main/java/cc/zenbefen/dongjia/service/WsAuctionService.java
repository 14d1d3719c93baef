/*
 * Keeps one auction socket connection open while the service is started. Socket callbacks are
 * relayed through handler as AuctionEventMessage posts on the default EventBus, and
 * AuctionCommandEvent posts are turned into socket requests. Each onStartCommand drops any earlier
 * client and connects a new one for the auction id in the intent. Every incoming text message
 * restarts a heartbeat that sends a random id every 30 seconds. onCreate must run before any
 * callback or command, because it registers on the bus and creates the handler; onDestroy
 * unregisters and tears down the client and the heartbeat.
 */
package cc.zenbefen.dongjia.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import cc.zenbefen.dongjia.base.util.LogUtils;
import cc.zenbefen.dongjia.event.AuctionCommandEvent;
import cc.zenbefen.dongjia.event.AuctionEventMessage;
import cc.zenbefen.dongjia.socket.auction.AuctionErrorMessage;
import cc.zenbefen.dongjia.socket.auction.AuctionFailureMessage;
import cc.zenbefen.dongjia.socket.auction.AuctionSocketClient;
import cc.zenbefen.dongjia.socket.auction.AuctionTextMessage;

import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import privafen.auction.Auction;

import java.io.IOException;
import java.util.UUID;

/**
 * 拍卖websocket服务
 */
@Deprecated
public class WsAuctionService extends Service {

    /**
     * Intent extra key that onStartCommand reads to get the auction id it passes to
     * AuctionSocketClient.
     */
    public static final String EXTRA_AUCTION_ID = "auction_id";

    /**
     * Current socket. onStartCommand replaces it, and teardown may null it. onEvent uses it
     * without a check, so commands must arrive only after a start command has created it.
     */
    private AuctionSocketClient client;
    /**
     * Created in onCreate, so it is bound to the looper of the thread running onCreate, which for
     * a Service is the main thread. Bus posts and heartbeats therefore run on that thread.
     */
    private Handler handler;
    /**
     * Only the latest self-rescheduling heartbeat is kept, so it can be removed from the handler.
     */
    private Runnable heartbeatRunnable;
    /**
     * Zero-length array used only as the monitor for the synchronized block in onFailure.
     */
    private byte[] lock=new byte[0];

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering here lets onEvent receive AuctionCommandEvent posts. The matching unregister
        // in onDestroy stops the bus from holding the destroyed service.
        EventBus.getDefault().register(this);
        handler=new Handler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A client is disconnected and dropped only when its state is not 3. A client already in
        // state 3 stays referenced.
        if(client!=null&&client.getState()!=3) {
            client.disconnect();
            client=null;
        }
        // Cancels the pending heartbeat so sendHeartbeat is not run after the service is
        // destroyed.
        if(handler!=null&&heartbeatRunnable!=null) {
            handler.removeCallbacks(heartbeatRunnable);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An earlier client not in state 3 is disconnected and its heartbeat cancelled. Either
        // way, a non-null intent then overwrites the reference below, so only one listener feeds
        // the bus.
        if(client!=null&&client.getState()!=3) {
            client.disconnect();
            if(handler!=null&&heartbeatRunnable!=null) {
                handler.removeCallbacks(heartbeatRunnable);
            }
            client=null;
        }
        // A null intent builds nothing, so client stays null if it was just torn down.
        if(intent!=null) {
            String auctionId=intent.getStringExtra(EXTRA_AUCTION_ID);
            client = new AuctionSocketClient(auctionId,null);
            client.setListener(new AuctionSocketClient.AuctionSocketListener() {
                @Override
                public void onMessage(String comments) {
                    // Each text message removes the pending heartbeat and starts a new cycle at
                    // once. Heartbeats then go out 0, 30, 60 … seconds after the latest message.
                    startHeartbeat();
                    final AuctionTextMessage message=new AuctionTextMessage(comments);
                    // Posting through handler delivers the bus event on the handler's thread, not
                    // on whichever thread called the listener.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The two trailing numbers tell subscribers what arrived. Text uses
                            // (1,0), errors (2,0) and failures (3,0). Typed responses and pushes
                            // use (0,n), with n running from 1 for status to 8 for invalid offers.
                            EventBus.getDefault().post(new AuctionEventMessage(message,"",1,0));
                        }
                    });
                }

                @Override
                public void onFailure(IOException e, Response response) {
                    final AuctionFailureMessage message=new AuctionFailureMessage(e,response);
                    // Reads client once into a local, so the null check and getState use the same
                    // reference.
                    synchronized (lock) {
                        AuctionSocketClient current = client;
                        if (current != null && current.getState() == 3) {
                            //连接已断开
                            handler.removeCallbacks(heartbeatRunnable);
                        }
                    }
                    // The failure is posted whatever the client's state is.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new AuctionEventMessage(message,"",3,0));
                        }
                    });
                }

                @Override
                public void onStatus(final Auction.AuctionStatusRes res) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new AuctionEventMessage(res,"",0,1));
                        }
                    });
                }

                @Override
                public void onHistory(final Auction.AuctionHistoryRes res) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.log("service:获取历史记录");
                            EventBus.getDefault().post(new AuctionEventMessage(res,"",0,2));
                        }
                    });
                }

                @Override
                public void onLiveUrl(Auction.AuctionLiveUrl res) {

                }

                @Override
                public void onComment(final Auction.AuctionCommentRes res, final String auctionId) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new AuctionEventMessage(res,auctionId,0,3));
                        }
                    });
                }

                @Override
                public void onOffer(final Auction.AuctionOfferRes res, final String auctionId) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new AuctionEventMessage(res,auctionId,0,4));
                        }
                    });
                }

                @Override
                public void onMessagePush(final Auction.AuctionMessagePush res, final String auctionId) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new AuctionEventMessage(res,auctionId,0,5));
                        }
                    });
                }

                @Override
                public void onStartPush(final Auction.AuctionStartPush res) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new AuctionEventMessage(res,"",0,6));
                        }
                    });
                }

                @Override
                public void onFinishPush(final Auction.AuctionFinishPush res) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new AuctionEventMessage(res,"",0,7));
                        }
                    });
                }

                @Override
                public void onCommentInvalidPush(Auction.AuctionCommentInvalidPush res, String auctionId) {

                }

                @Override
                public void onOfferInvalidPush(final Auction.AuctionOfferInvalidPush res, String auctionId) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new AuctionEventMessage(res,"",0,8));
                        }
                    });
                }

                @Override
                public void onError(int type, String info) {
                    final AuctionErrorMessage errorMessage=new AuctionErrorMessage(type,info);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new AuctionEventMessage(errorMessage,"",2,0));
                        }
                    });
                }

                @Override
                public void onRequestFailed(Exception e, Auction.Response response) {

                }
            });
            // connect runs only after the listener is attached, so the callbacks above receive
            // what the connection reports.
            client.connect();
        }
        // START_NOT_STICKY: if the process is killed, the service is not recreated just to get a
        // null intent. A connection resumes only with a new start command.
        return START_NOT_STICKY;
    }

    /**
     * Replaces any pending heartbeat with a new runnable posted at once. The runnable sends a
     * heartbeat with a fresh random UUID and re-posts itself 30000 ms later, so one loop runs
     * until it is removed. Removing the old runnable first keeps each message from adding another
     * loop.
     */
    private void startHeartbeat() {
        if (heartbeatRunnable != null) {
            handler.removeCallbacks(heartbeatRunnable);
        }
        heartbeatRunnable = new Runnable() {
            @Override
            public void run() {
                // Uses whichever client the field holds when the runnable fires.
                client.sendHeartbeat(UUID.randomUUID().toString());
                handler.postDelayed(this, 30000);
            }
        };

        handler.post(heartbeatRunnable);
    }

    /**
     * EventBus calls this for each AuctionCommandEvent because of the onEvent name. Types 0–3 send
     * a request only while the client state is 2 and are dropped otherwise. Type 4 disconnects and
     * stops the heartbeat but keeps the client, so type 5 can reconnect it once its state is 3.
     * Other types are ignored.
     */
    public void onEvent(AuctionCommandEvent event) {
        switch (event.type) {
            case 0:
                if(client.getState()== 2) {
                    client.requestHistory(event.auctionId,event.requestId);
                }
                break;
            case 1:
                if(client.getState()== 2) {
                    client.sendOffer(event.auctionId,event.requestId,event.price,event.quantity);
                }
                break;
            case 2:
                if(client.getState()== 2) {
                    client.sendComment(event.content,event.auctionId);
                }
                break;
            case 3:
                if(client.getState()== 2) {
                    client.sendMessage(event.content,event.auctionId);
                }
                break;
            case 4:
                client.disconnect();
                if (handler != null && heartbeatRunnable != null) {
                    handler.removeCallbacks(heartbeatRunnable);
                }
                break;
            case 5:
                LogUtils.log("service:重新连接");
                if(client.getState()== 3) {
                    client.connect();
                }
                break;
            default:
                break;
        }
    }
}
