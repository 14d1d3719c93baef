/*
 * Chat bubble that plays an emoji as an animation. render maps the TextMessage's text to a raw
 * resource through EmojiManager, reads that resource into a byte array and hands it to a GifView,
 * which then starts animating. create picks the sender or receiver layout and stores the side and
 * the parent.
 */
package cc.zenbefen.dongjia.im;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.zenbefen.dongjia.R;

import com.brivazo.tt.db.entity.MessageEntity;
import com.brivazo.tt.message.entity.TextMessage;
import com.brivazo.tt.ui.helper.EmojiManager;
import com.brivazo.tt.ui.widget.GifView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class EmojiRenderView extends BaseMessageRenderView {

    private GifView messageContent;

    public static EmojiRenderView create(Context context, ViewGroup parent, boolean isMine){
        int layoutResource = isMine ? R.layout.tt_mine_emoji_message_item : R.layout.tt_other_emoji_message_item;
        EmojiRenderView emojiRenderView = (EmojiRenderView)LayoutInflater.from(context).inflate(layoutResource, parent, false);
        emojiRenderView.setMine(isMine);
        emojiRenderView.setParentView(parent);
        return emojiRenderView;
    }

    public EmojiRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        messageContent = findViewById(R.id.message_content);
    }

    @Override
    public void render(MessageEntity entity, com.brivazo.tt.db.entity.MessageExtra session, Context context) {
        super.render(entity, session, context);
        // entity must be a TextMessage, or the cast throws.
        TextMessage textMessage = (TextMessage)entity;
        String text = textMessage.getContent();

        // The message text is turned into a raw resource id through EmojiManager.getResIdByText(text).
        InputStream in = getResources().openRawResource(
                EmojiManager.getInstance(getContext()).getResIdByText(text));
        // An IOException from reading is only printed, and the finally block closes the stream
        // either way; a failure to close is printed too.
        try {
            // The buffer length is whatever available() reports, and a single read fills it before
            // the bytes go to the GifView.
            byte[] bytes = ByteBuffer.allocate(in.available()).array();
            in.read(bytes);
            messageContent.setBytes(bytes);
            messageContent.startAnimation();
        }catch (IOException e){
            e.printStackTrace();
        }finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void refresh(MessageEntity entity) {
        super.refresh(entity);
    }

    /**
     * Returns the GifView typed as an ImageView.
     */
    public ImageView getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(GifView messageContent) {
        this.messageContent = messageContent;
    }

    public boolean isMine() {
        return mine;
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }

    public ViewGroup getParentView() {
        return parentView;
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    /**
     * PNG is lossless, so the quality argument of 100 does not change the output.
     */
    private byte[] toPngBytes(Bitmap src)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }
}
