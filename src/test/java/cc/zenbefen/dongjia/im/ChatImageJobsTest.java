/*
 * Robolectric tests of the picture and video actions in a private chat. setUp points the app at
 * the server, installs the device gallery, creates and signs in a buyer and connects the app's
 * socket. Teardown destroys the chat screen if one was opened, disconnects the app and closes the
 * seller's SocketPeer if one was made. The photo test opens a seller peer, routes to the chat with
 * the seller's uid, and picks a photo through the first action and the media center. It then finds
 * the push in the peer's frames, looks up the stored message and downloads its image to compare
 * sizes. The video test goes through the second action and checks that the preview opens and that
 * 重选 finishes it.
 */
package cc.zenbefen.dongjia.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cc.zenbefen.dongjia.app.boot.lib.SocketInitializer;
import cc.zenbefen.dongjia.djinterceptor.ApiParams;
import cc.zenbefen.dongjia.im.datamodel.ImageMessage;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.im.manager.ImDispatcher;
import cc.zenbefen.dongjia.im.proto.ImFrame;
import cc.zenbefen.dongjia.im.view.activity.IMMessageActivity;
import cc.zenbefen.dongjia.lib.config.ServerUrls;
import cc.zenbefen.dongjia.lib.mediacenter.video.preview.VideoPreviewActivity;
import cc.zenbefen.dongjia.lib.mediacenter.view.MediaCenterActivity;
import cc.zenbefen.dongjia.message.MessageManager;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.DeviceGallery;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.SocketPeer;
import cc.zenbefen.dongjia.testing.StandIn;
import cn.privafen.im.proto.ImMessage;
import cn.privafen.proto.base.Base;
import okio.ByteString;


/**
 * Job: in a private chat the member taps the picture action, ticks a photo in the device
 * gallery; the app uploads it to the stand-in's object store and sends an image message, which the
 * server stores with the uploaded URL and pushes to the other member.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatImageJobsTest {

    private StandInServer server;
    private JsonObject buyer;
    private SocketPeer peer;
    /**
     * The chat screen's controller, set by each test so teardown can destroy it; still null if a
     * test failed before routing.
     */
    private ActivityController<Activity> screen;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        DeviceGallery.install();
        // The buyer is the app's signed-in member; its uid is later checked as the owner of the
        // delivered message.
        buyer = SocketPeer.newUser(server, "聊天买家");
        SocketPeer.signIn(buyer);
        SocketPeer.connectApp();
    }

    @After
    public void disconnect() throws InterruptedException {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        SocketPeer.disconnectApp();
        if (peer != null) {
            peer.close();
        }
    }

    /** The first view under the root that takes taps. */
    private static View clickable(View view) {
        // Depth first, children in index order: returns the view itself when it has click
        // listeners, else the first such view in its subtree, or null when there is none; the tap
        // listener of an action or gallery tile may sit on an inner view instead of the row's
        // itemView.
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aPhotoPickedFromTheGalleryIsUploadedAndReachesTheOtherMember() throws Exception {
        // A 400 by 300 photo is put in the gallery; width 400 is checked on the stored message,
        // and the file's length is compared with the downloaded bytes.
        java.io.File photo = DeviceGallery.takePhoto("teapot", 400, 300);
        JsonObject seller = SocketPeer.newUser(server, "聊天卖家");
        peer = new SocketPeer(ServerUrls.commonSocketUrl, seller);
        // The seller's peer is awaited open so that its frames can receive the push.
        StandIn.await(() -> peer.isOpen());

        screen = StandIn.route("dj://appim/chat", r -> r.putLong("uid", seller.get("uid").getAsLong()));
        Activity chat = screen.get();
        TextView title = chat.findViewById(R.id.tvToolbarTitle);
        StandIn.await(() -> "聊天卖家".equals(title.getText().toString()));
        RecyclerView actions = chat.findViewById(R.id.rvAction);
        // Actions load asynchronously; position 0 is tapped as the picture action, so at least one
        // item must exist.
        StandIn.await(() -> actions.getAdapter() != null && actions.getAdapter().getItemCount() > 0);
        // The action panel opens from the input row's menu button.
        Screen.tap(chat.findViewById(R.id.ibMenu));
        Screen.layOut(actions);
        Screen.tap(clickable(actions.findViewHolderForAdapterPosition(0).itemView));

        // Ticks one photo in the media center and hands its result back to the chat, which uploads
        // it and sends the message.
        MediaCenterActivity gallery = DeviceGallery.tickPhotos(chat, 1);
        Screen.returnResult(chat, gallery);

        StandIn.await(() -> delivered(peer) != null);
        ImMessage.Message message = delivered(peer).getSession().getLastMessage();
        assertEquals(buyer.get("uid").getAsLong(), message.getOwner().getUid());
        // The stored row is looked up by the message id taken from the push, tying the server's
        // copy to what was delivered.
        JsonObject stored = server.store().first("chat_messages", "id", message.getMessageId());
        ImageMessage image = ImageMessage.fromJson(stored.get("content").getAsString());
        // The content holds the object key the upload took; the app resolves it against the file host.
        assertEquals(400, image.getWidth());
        // Resolves the stored key to a full URL and downloads it; equal byte counts tie the
        // uploaded file to the gallery photo.
        java.net.HttpURLConnection get = (java.net.HttpURLConnection) new java.net.URL(ImageUrlHelper.resolveUrl(image.getImageUrl())).openConnection();
        try (java.io.InputStream in = get.getInputStream()) {
            assertEquals(photo.length(), in.readAllBytes().length);
        }
    }

    /** The video action opens the gallery's videos; the picked one opens its preview. */
    @Test
    public void aVideoPickedFromTheGalleryOpensItsPreview() throws Exception {
        DeviceGallery.recordVideo("kiln", 12);
        // The video picker asks for the recorder's microphone too.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        JsonObject seller = SocketPeer.newUser(server, "聊天卖家");
        screen = StandIn.route("dj://appim/chat", r -> r.putLong("uid", seller.get("uid").getAsLong()));
        Activity chat = screen.get();
        RecyclerView actions = chat.findViewById(R.id.rvAction);
        // Position 1 is tapped as the video action, so the adapter needs more than one item.
        StandIn.await(() -> actions.getAdapter() != null && actions.getAdapter().getItemCount() > 1);
        Screen.tap(chat.findViewById(R.id.ibMenu));
        Screen.layOut(actions);
        Screen.tap(clickable(actions.findViewHolderForAdapterPosition(1).itemView));

        MediaCenterActivity gallery = Screen.openStarted(chat, MediaCenterActivity.class);
        RecyclerView tiles = gallery.findViewById(cc.zenbefen.dongjia.R.id.mediaRecyclerView);
        // The first position photoPositions lists is taken as the video recorded above, the only
        // media this test adds.
        StandIn.await(() -> !DeviceGallery.photoPositions(tiles).isEmpty());
        int video = DeviceGallery.photoPositions(tiles).get(0);
        tiles.scrollToPosition(video);
        Screen.layOut(tiles);
        Screen.tap(clickable(tiles.findViewHolderForAdapterPosition(video).itemView));
        // If tapping the tile started nothing, the complete button is pressed to move on to the
        // preview.
        if (shadowOf(gallery).peekNextStartedActivity() == null) {
            Screen.tap(Screen.findOwn(gallery.getWindow().getDecorView(), cc.zenbefen.dongjia.R.id.btnComplete));
        }

        VideoPreviewActivity preview = Screen.openStarted(gallery, VideoPreviewActivity.class);
        assertFalse(preview.isFinishing());
        // 重选 goes back to the gallery.
        Screen.tap(Screen.findText(preview.getWindow().getDecorView(), "重选"));
        assertTrue(preview.isFinishing());
    }

    /** The new-message push (service 48) the other member's device got, or null. */
    private static ImFrame.Frame delivered(SocketPeer peer) {
        // Each received frame is parsed as a BasePack; the first with service 48 has its payload
        // parsed as an ImFrame.Frame, and any later frames are not looked at.
        try {
            for (ByteString bytes : peer.frames) {
                Base.BasePack pack = Base.BasePack.parseFrom(bytes.toByteArray());
                if (pack.getService() == 48) {
                    return ImFrame.Frame.parseFrom(pack.getSerialized());
                }
            }
            return null;
        } catch (InvalidProtocolBufferException e) {
            // A frame that fails to parse fails the test rather than being skipped.
            throw new AssertionError(e);
        }
    }
}
