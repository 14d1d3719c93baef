/*
 * Drives the auction socket service by hand: onCreate starts WsAuctionService for a fixed auction
 * id. The send button posts AuctionSocketRequest objects on the default EventBus, and replies come
 * back as AuctionSocketEvent objects on the main thread. Events of type 0 are results handled by
 * handleResultEvent; other types are pushes or responses that showEventResult renders into the
 * text view or a toast. Pressing back posts one more request, of type 4.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.eventbus.AuctionSocketEvent;
import cc.zenbefen.dongjia.eventbus.AuctionSocketRequest;
import cc.zenbefen.dongjia.service.WsAuctionService;
import cc.zenbefen.dongjia.socket.response.DefaultResponse;

import com.squareup.okhttp.ws.WebSocket;
import com.squareup.okhttp.ws.WebSocketCall;

import de.greenrobot.event.EventBus;

import privafen.auction.Auction;

import java.util.UUID;

public class WebSocketActivityTest extends BaseActivity {

	public static final String EXTRA_EMPTY = "";

	private WebSocketCall webSocketCall;
	private WebSocket webSocket;
	private TextView sendButton;
	private EditText editText;
	private TextView showView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auction_test);
		bindViews();
		Intent serviceIntent = new Intent(this, WsAuctionService.class);
		// The auction id is passed as a string extra and is fixed at 46.
		serviceIntent.putExtra("auction_id", "46");
		startService(serviceIntent);
	}

	/**
	 * Named by greenrobot EventBus convention, so it runs on the main thread for each posted
	 * AuctionSocketEvent while this object is registered on the bus.
	 */
	public void onEventMainThread(AuctionSocketEvent event) {
		if (event.eventType == 0) {
			handleResultEvent(event);
		} else {
			showEventResult(event);
		}
	}

	private void showEventResult(AuctionSocketEvent event) {
		int eventType = event.eventType;
		// Each case casts event.data to the protobuf message for that event type, so a payload of
		// another type throws ClassCastException.
		switch (eventType) {
		case 6:
			Auction.AuctionStartPush auctionStartPush = (Auction.AuctionStartPush) event.data;
			showView.setText("" + auctionStartPush.getId() + "");
			break;
		case 7:
			Auction.AuctionFinishPush auctionFinishPush = (Auction.AuctionFinishPush) event.data;
			showView.setText("" + auctionFinishPush.getId() + "");
			break;
		case 5:
			Auction.AuctionMessagePush auctionMessagePush = (Auction.AuctionMessagePush) event.data;
			// Shows the username of the first message in the push, followed by event.text.
			showView.setText("" + auctionMessagePush.getMessage(0).getUsername() + "" + event.text);
			break;
		case 4:
			Auction.AuctionOfferRes auctionOfferRes = (Auction.AuctionOfferRes) event.data;
			showShortToast("" + auctionOfferRes.getResponse().getCode());
			break;
		case 3:
			Auction.AuctionCommentRes auctionCommentRes = (Auction.AuctionCommentRes) event.data;
			showShortToast("我的评论响应:" + auctionCommentRes.getResponse().getCode());
			break;
		case 2:
			Auction.AuctionHistoryRes auctionHistoryRes = (Auction.AuctionHistoryRes) event.data;
			showShortToast("" + auctionHistoryRes.getListCount() + "");
			break;
		case 1:
			Auction.AuctionStatusRes auctionStatusRes = (Auction.AuctionStatusRes) event.data;
			showShortToast("username:" + auctionStatusRes.getOffer().getUsername() + " price:" + auctionStatusRes.getOffer().getPrice());
			break;
		default:
			break;
		}
	}

	private void handleResultEvent(AuctionSocketEvent event) {
		// Result type 1 re-enables the send button and toasts the server message; other result
		// types are ignored.
		switch (event.resultType) {
		case 1:
			setSendEnabled(true);
			DefaultResponse defaultResponse = (DefaultResponse) event.data;
			showShortToast(defaultResponse.msg);
			break;
		default:
			break;
		}
	}

	private void setSendEnabled(boolean enabled) {
		// Only the true case changes the button; passing false leaves it untouched.
		if (enabled) {
			sendButton.setText("");
			sendButton.setClickable(true);
		}
	}

	public void bindViews() {
		showView = findViewById(R.id.textview_show);
		editText = findViewById(R.id.edit_text);
		sendButton = findViewById(R.id.send);
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = editText.getEditableText().toString();
				AuctionSocketRequest event;
				// The typed text picks the request. "1000" sends a type 3 request carrying 1000,
				// "20" and "40" both build type 20 requests through the factory, and any other
				// text is sent as a text request. Each request gets a fresh random UUID string.
				if (text.equals("1000")) {
					event = new AuctionSocketRequest(3, "1000", UUID.randomUUID().toString());
					EventBus.getDefault().post(event);
				} else if (text.equals("20")) {
					event = AuctionSocketRequest.Factory.ofType(20, UUID.randomUUID().toString());
					EventBus.getDefault().post(event);
				} else if (text.equals("40")) {
					event = AuctionSocketRequest.Factory.ofTypeAndValue(20, "", 0, UUID.randomUUID().toString());
					EventBus.getDefault().post(event);
				} else {
					event = AuctionSocketRequest.Factory.ofText(text, UUID.randomUUID().toString());
					EventBus.getDefault().post(event);
				}

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();

	}


	@Override
	public void onBackPressed() {
		// super.onBackPressed runs first, so the type 4 request is posted while the activity is
		// already finishing.
		super.onBackPressed();
		EventBus.getDefault().post(new AuctionSocketRequest(4, null, UUID.randomUUID().toString()));
	}
}
