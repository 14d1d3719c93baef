/*
 * Shows a voice message bubble whose width follows the clip length, with a seconds count, an
 * unheard dot and a frame animation for playback. bindExtra sets these from the AudioContent and
 * the local read cache. bindPayloads lets a partial update start or stop the animation without a
 * full rebind. The constructor casts the animate view's drawable to AnimationDrawable, so that
 * drawable must be one.
 */
package cc.zenbefen.dongjia.im.view.holder;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.manager.LocalMessageCache;
import cc.zenbefen.dongjia.im.datamodel.AudioContent;
import cc.zenbefen.dongjia.im.datamodel.ChatMessage;
import cc.zenbefen.dongjia.im.util.SizeUtil;

import java.util.List;
import java.util.Locale;

public class VoiceHolder extends AvatarTimeViewHolder {

    private View backgroundView;

    private TextView durationView;

    private ImageView animateView;

    private View unListenView;

    private AnimationDrawable animation;


    public VoiceHolder(View itemView) {
        super(itemView);

        backgroundView = itemView.findViewById(R.id.background);
        durationView = itemView.findViewById(R.id.tvDuration);
        animateView = itemView.findViewById(R.id.ivAnimate);
        unListenView = itemView.findViewById(R.id.viewUnListen);
        animation = (AnimationDrawable) animateView.getDrawable();
    }

    @Override
    public void bindPayloads(Activity activity, ChatMessage msg, List<Object> payloads) {
        super.bindPayloads(activity, msg, payloads);
        // Only the first payload is read, and it must be a Bundle. A startPlay key starts the
        // animation and a stopPlay key stops it, checked in that order.
        Bundle bundle = (Bundle) payloads.get(0);
        if (bundle.containsKey("startPlay")) {
            startAnimation();
        }
        if (bundle.containsKey("stopPlay")) {
            stopAnimation();
        }
    }

    @Override
    void bindExtra(Activity activity, ChatMessage message) {
        AudioContent audioMessage = message.getAudioMessage();
        if (audioMessage == null) {
            return;
        }
        String url = audioMessage.getAudioUrl();
        // The unheard dot is keyed by audio URL in LocalMessageCache and stays visible while that
        // URL is not marked as read.
        if (LocalMessageCache.getInstance().isAudioRead(url)) {
            unListenView.setVisibility(View.GONE);
        } else {
            unListenView.setVisibility(View.VISIBLE);
        }
        backgroundView.getLayoutParams().width = SizeUtil.getBubbleWidth(audioMessage.getDuration());

        // The duration in milliseconds is rounded to whole seconds, so 2600 ms shows as 3".
        durationView.setText(String.format(Locale.CHINA, "%d\"", Math.round(
                audioMessage.getDuration() / 1000.0)));

        if (audioMessage.isPlaying()) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    @Override
    protected View getContentView() {
        return backgroundView;
    }

    public void stopPlaying() {
        stopAnimation();
    }

    private void startAnimation() {
        animation.start();
        // Starting playback also hides the unheard dot at once.
        unListenView.setVisibility(View.GONE);
    }

    private void stopAnimation() {
        // The animation is stopped only while it runs, and selectDrawable(0) resets the bubble to
        // its first frame so a stopped clip does not stay on a middle frame.
        if (animation.isRunning()) {
            animation.stop();
            animation.selectDrawable(0);
        }
    }
}
