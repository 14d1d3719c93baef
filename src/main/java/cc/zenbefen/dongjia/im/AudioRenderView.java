/*
 * Chat bubble for a voice message. create inflates the sender or receiver layout, and
 * onFinishInflate caches the child views. render then binds an AudioMessage by setting a click
 * handler, the voice animation, the unread marker, the duration label and the bubble width.
 * Playback goes through the shared AudioPlayerHandler singleton, whose current play path decides
 * whether this bubble animates. Read status 1 or 2 chooses both the listener callback and the
 * unread marker, and the mine and parentView fields come from BaseMessageRenderView.
 */
package cc.zenbefen.dongjia.im;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.zenbefen.dongjia.R;

import com.brivazo.tt.db.entity.MessageEntity;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import com.brivazo.tt.ui.helper.AudioPlayerHandler;
import com.brivazo.tt.utils.CommonUtils;
import com.brivazo.tt.message.entity.AudioMessage;

import java.io.File;

public class AudioRenderView extends BaseMessageRenderView{

    private View audioView;
    private TextView durationText;
    private View messageLayout;
    private View unreadNotifyView;
    /**
     * Optional. When it is null, clicks still play audio but skip onPlay and onStop, and a status
     * 1 click leaves the unread marker visible.
     */
    private AudioPlayListener btnImageListener;

    public void setBtnImageListener(AudioPlayListener listener){
        btnImageListener = listener;
    }

    public AudioRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The inflated root must be an AudioRenderView or the cast throws. attachToRoot is false, so
     * parent only supplies layout params and is stored through setParentView.
     */
    public static AudioRenderView create(Context context, ViewGroup parent, boolean isMine){
        int layoutResource = isMine ? R.layout.tt_mine_audio_message_item : R.layout.tt_other_audio_message_item;
        AudioRenderView audioRenderView = (AudioRenderView)LayoutInflater.from(context).inflate(layoutResource, parent, false);
        audioRenderView.setMine(isMine);
        audioRenderView.setParentView(parent);
        return audioRenderView;
    }

    @Override
    protected void onFinishInflate(){
        super.onFinishInflate();
        messageLayout = findViewById(R.id.message_layout);
        audioView = findViewById(R.id.audio_antt_view);
        durationText = findViewById(R.id.audio_duration);
        unreadNotifyView = findViewById(R.id.audio_unread_notify);


    }

    @Override
    public void render(MessageEntity entity, com.brivazo.tt.db.entity.MessageExtra session, final Context context) {
        super.render(entity, session, context);

        // entity must be an AudioMessage, or the cast throws ClassCastException.
        final AudioMessage audioMessage = (AudioMessage) entity;

        // Path and read status are captured at render time; the click handler uses these values
        // even if the message changes afterwards.
        final String audioPath = audioMessage.getAudioPath();
        final int readStatus = audioMessage.getReadStatus();

        messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File audioFile = new File(audioPath);
                // A missing file only shows a toast; no listener is called and playback is not
                // touched.
                if(!audioFile.exists()){
                    Toast.makeText(
                            context,
                            context.getResources().getString(R.string.notfound_audio_file),
                            Toast.LENGTH_LONG).show();
                } else {
                    // Status 1 calls onPlay and hides the unread marker, and status 2 calls
                    // onStop; any other status goes straight to playback.
                    switch(readStatus){
                        case 1 : {
                            if(btnImageListener != null){
                                btnImageListener.onPlay();
                                unreadNotifyView.setVisibility(View.GONE);
                            }
                            break;
                        }
                        case 2 : {
                            if(btnImageListener != null){
                                btnImageListener.onStop();
                            }
                            break;
                        }
                    }

                    String playingAudioPath = AudioPlayerHandler
                            .getInstance()
                            .getCurrentPlayPath();
                    // If playingAudioPath is set and isPlaying() holds, stopPlaying() is called. When
                    // it equals this path the click ends here, so startPlay(audioPath) is not called
                    // again for the same clip.
                    if(playingAudioPath != null
                            && AudioPlayerHandler
                            .getInstance()
                            .isPlaying()){
                        AudioPlayerHandler
                                .getInstance()
                                .stopPlaying();
                        if(playingAudioPath
                                .equals(audioPath))
                            return;
                    }

                    // Captured at click time, so the stop callback and the worker thread both act
                    // on this bubble's drawable.
                    final AnimationDrawable background = (AnimationDrawable)audioView.getBackground();

                    // When the handler reports a stop, this bubble's animation halts and rewinds
                    // to frame 0.
                    AudioPlayerHandler
                            .getInstance()
                            .setAudioListener(
                                    new AudioPlayerHandler
                                            .AudioListener() {
                                        @Override
                                        public void onStop() {
                                            if(background != null && background.isRunning()){
                                                background.stop();
                                                background.selectDrawable(0);
                                            }
                                        }
                                    });
                    // Waits 200 ms off the UI thread before calling startPlay(audioPath) and start(). Any
                    // exception, including an interrupt, is only printed.
                    new Thread(){
                        @Override
                        public void run() {
                            try{
                                Thread.sleep(200);
                                AudioPlayerHandler
                                        .getInstance()
                                        .startPlay(audioPath);
                                background.start();
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        };
                    }.start();
                }
            }
        });

        // With a null path none of the visual binding below runs, so the views keep their current
        // state.
        if(audioPath != null){
            // mine picks the animation resource. Setting it replaces the drawable, so the one read
            // back below is the new one.
            int backgroundId = mine ? R.anim.tt_voice_play_mine : R.anim.tt_voice_play_other;
            audioView.setBackgroundResource(backgroundId);
            AnimationDrawable background = (AnimationDrawable)audioView.getBackground();

            // Keeps animating on rebind only if the playing path equals this message's path; otherwise it stops
            // and rewinds to frame 0.
            if(AudioPlayerHandler
                    .getInstance()
                    .getCurrentPlayPath() != null
                    && AudioPlayerHandler
                    .getInstance()
                    .getCurrentPlayPath()
                    .equals(audioPath)){
                background.start();
            }
            else {
                if(background.isRunning()){
                    background.stop();
                    background.selectDrawable(0);
                }
            }

            // 处理未读信息
            switch(readStatus){
                case 1: {
                    updateUnreadVisibility();
                    break;
                }
                case 2 : {
                    hideUnreadNotify();
                    break;
                }
            }

            int audiolength = audioMessage.getAudiolength();
            // The label is the length followed by a double quote, so 12 becomes 12".
            durationText.setText(String.valueOf(audiolength) + "\"");

            // 长度调整
            int width = CommonUtils.getAudioBubbleWidth(audiolength, context);
            // Widths below DensityUtils.dp2px(45) are raised to it, so short clips keep a minimum
            // bubble width.
            width = width < DensityUtils
                    .dp2px(45)
                    ? DensityUtils
                    .dp2px(45) : width;
            // A new LayoutParams is set on each render, replacing any rules added in an earlier
            // one.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

            messageLayout.setLayoutParams(params);

            // For own messages the bubble sits right of the duration label. addRule keeps one
            // anchor per verb, so the label ends up right of progressBar1, the second rule.
            if(mine){
                params.addRule(RelativeLayout.RIGHT_OF, R.id.audio_duration);
                RelativeLayout.LayoutParams duartionLayoutParams = (RelativeLayout.LayoutParams) durationText.getLayoutParams();
                duartionLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.message_state_failed);
                duartionLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.progressBar1);
            }
        }
    }

    /**
     * Both animation methods expect render to have set an AnimationDrawable background already;
     * stopAnimation also rewinds to frame 0 so the icon shows its first frame.
     */
    public void startAnimation(){
        AnimationDrawable background = (AnimationDrawable)audioView.getBackground();
        background.start();
    }

    public void stopAnimation(){
        AnimationDrawable background = (AnimationDrawable)audioView.getBackground();
        if(background.isRunning()){
            background.stop();
            background.selectDrawable(0);
        }
    }

    /**
     * Senders never see the unread marker on their own messages.
     */
    private void updateUnreadVisibility(){
        if(mine){
            unreadNotifyView.setVisibility(View.GONE);
        }
        else{
            unreadNotifyView.setVisibility(View.VISIBLE);
        }
    }

    private void hideUnreadNotify() {
        unreadNotifyView.setVisibility(View.GONE);
    }

    public View getMessageLayout(){
        return messageLayout;
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    /**
     * onPlay is called on a status 1 click and onStop on a status 2 click.
     */
    public static interface AudioPlayListener {
        public void onPlay();
        public void onStop();
    }
}
