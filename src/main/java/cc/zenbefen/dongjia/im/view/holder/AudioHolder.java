/*
 * Renders a voice message as a bubble whose width depends on the clip length, with a seconds label
 * and a frame animation that runs while the clip plays. Full binds read the playing flag from
 * AudioContent; partial binds react to "startPlay" and "stopPlay" keys in a payload Bundle.
 * hideRead and stopAnimation are the only places that touch the animation, and both work on the
 * same AnimationDrawable.
 */
package cc.zenbefen.dongjia.im.view.holder;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.datamodel.AudioContent;
import cc.zenbefen.dongjia.im.datamodel.ChatMessage;
import cc.zenbefen.dongjia.im.util.SizeUtil;

import java.util.List;
import java.util.Locale;

public class AudioHolder extends BaseMessageViewHolder {

    private View background;

    private TextView durationText;

    private ImageView animateImage;

    private AnimationDrawable animation;

    public AudioHolder(View itemView) {
        super(itemView);
        background = itemView.findViewById(R.id.background);
        durationText = itemView.findViewById(R.id.tvDuration);
        animateImage = itemView.findViewById(R.id.ivAnimate);
        // The ImageView's drawable has to be an AnimationDrawable, or this cast throws when the
        // holder is created.
        animation = (AnimationDrawable) animateImage.getDrawable();
    }

    @Override
    public void bind(Activity activity, ChatMessage message) {
        super.bind(activity, message);
        final AudioContent audioContent = message.getAudioMessage();
        if (audioContent == null) {
            return;
        }
        // The width is changed in place on the existing layout params, so each rebind sets it
        // again for the recycled view.
        background.getLayoutParams().width = SizeUtil.getBubbleWidth(audioContent.getDuration());
        // Duration is in milliseconds and is rounded to whole seconds: 2600 ms gives 2.6, which
        // rounds to 3 and prints as 3".
        durationText.setText(String.format(Locale.CHINA,"%d\"", Math.round(audioContent.getDuration()/1000.d)));
        // Both branches are needed so that a recycled holder does not keep animating after it is
        // rebound to a clip that is not playing.
        if (audioContent.isPlaying()) {
            hideRead();
        } else {
            stopAnimation();
        }
    }

    @Override
    public void bindPayloads(Activity activity, ChatMessage message, List<Object> payloads) {
        super.bindPayloads(activity, message, payloads);
        // Only the first payload is inspected, and it has to be a Bundle; a single Bundle may
        // carry both keys, which are handled in order.
        Bundle bundle = (Bundle) payloads.get(0);
        if (bundle.containsKey("startPlay")) {
            hideRead();
        }
        if (bundle.containsKey("stopPlay")) {
            stopAnimation();
        }
    }

    @Override
    protected View getContentView() {
        return background;
    }

    public void showSending() {
        stopAnimation();
    }

    private void hideRead() {
        animation.start();
    }

    /**
     * Only a running animation is stopped; it is then reset to frame 0 so the idle icon shows the
     * first frame.
     */
    private void stopAnimation() {
        if (animation.isRunning()) {
            animation.stop();
            animation.selectDrawable(0);
        }
    }

}
