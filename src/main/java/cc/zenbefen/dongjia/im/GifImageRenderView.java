/*
 * Chat bubble that shows an image message as an animated GIF. render starts a GifLoadTask with the
 * message URL. In onPostExecute it casts the result to bytes, passes them to the GifView and
 * starts the animation. create picks the layout by side and sets mine but not the parent view.
 */
package cc.zenbefen.dongjia.im;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cc.zenbefen.dongjia.R;

import com.brivazo.tt.db.entity.MessageEntity;
import com.brivazo.tt.message.entity.ImageMessage;
import com.brivazo.tt.ui.widget.GifView;

public class GifImageRenderView extends BaseMessageRenderView {

    private GifView messageContent;

    public GifView getMessageContent() {
        return messageContent;
    }

    public GifImageRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static GifImageRenderView create(Context context, ViewGroup parent, boolean isMine){
        int layoutResource = isMine ? R.layout.tt_mine_gifimage_message_item : R.layout.tt_other_gifimage_message_item;
        GifImageRenderView imageRenderView = (GifImageRenderView)LayoutInflater.from(context).inflate(layoutResource, parent, false);
        imageRenderView.setMine(isMine);
        // parentView stays unset here; callers can set it with setParentView.
        return imageRenderView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        messageContent = findViewById(R.id.message_image);

    }

    @Override
    public void render(MessageEntity entity, com.brivazo.tt.db.entity.MessageExtra session, Context context) {
        super.render(entity, session, context);

        // entity must be an ImageMessage, or the cast throws.
        ImageMessage image = (ImageMessage)entity;
        String url = image.getUrl();

        // A new task starts on every render. Its result must be a byte array, or the cast in
        // onPostExecute throws.
        new com.brivazo.tt.ui.widget.GifLoadTask(){
            @Override
            protected void onPostExecute(Object result) {
                byte[] gifBytes = (byte[])result;
                showGif(gifBytes);
            }

            protected void showGif(final byte[] gifBytes) {
                messageContent.setBytes(gifBytes);
                messageContent.startAnimation();
            }

            // Adds nothing beyond the base onPreExecute.
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

        }
        .execute(url);

    }

    @Override
    public void refresh(MessageEntity entity) {
        super.refresh(entity);
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }
}
