package com.brivazo.tt.ui.itemview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.dongjia.playmanager.JCVideoPlayerStandard;
import com.brivazo.tt.R;
import com.brivazo.tt.app.AppInstance;
import com.brivazo.tt.db.entity.MessageEntity;
import com.brivazo.tt.db.entity.MessageExtra;
import com.brivazo.tt.message.entity.TextMessage;
import com.brivazo.tt.message.entity.VideoMessage;
import com.brivazo.tt.ui.widget.BubbleImageView;
import com.brivazo.tt.ui.widget.MGProgressbar;
import com.brivazo.tt.utils.FileUtils;
import com.brivazo.tt.utils.Logger;
import com.brivazo.tt.utils.MessageJsonUtils;
import com.brivazo.tt.utils.NetworkUtils;
import com.brivazo.tt.utils.ToastUtils;

import java.io.File;

public class VideoRenderView extends BaseMessageView
{
    private Logger logger = Logger.getLogger(VideoRenderView.class);
    
    private View messageLayout;
    private BubbleImageView messageImage;
    private ImageView playImage;
    private MGProgressbar imageProgress;
    private TextView timeText;
    /**
     * Notified from the loading callbacks set in onMessageSuccess for load statuses 1 and 4; it
     * may stay null, and every use checks for that.
     */
    private ImageLoadListener imageLoadListener;
    
    /**
     * Receives onImageClicked after a failure and onPlayClicked after a successful status-3
     * message; every click handler checks it for null first.
     */
    private ButtonClickListener buttonClickListener;
    
    public VideoRenderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    /**
     * Inflates the sent or received layout without attaching it to parent; the cast requires that
     * layout's root element to be a VideoRenderView.
     */
    public static VideoRenderView createView(Context context, ViewGroup parent, boolean isMine)
    {
        int layout_id = isMine ? R.layout.tt_mine_video_message_item: R.layout.tt_other_video_message_item;
        
        VideoRenderView videoRenderview = (VideoRenderView) LayoutInflater.from(context).inflate(layout_id, parent, false);
        videoRenderview.setMine(isMine);
        videoRenderview.setParentView(parent);
        return videoRenderview;
    }
    
    /**
     * Binds the child views once inflation finishes; every status callback reads these fields, so
     * none of them may run before this.
     */
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        
        messageLayout = findView(R.id.message_layout);
        
        messageImage = (BubbleImageView) findView(R.id.message_image);
        imageProgress = (MGProgressbar) findView(R.id.tt_image_progress);
        timeText      = (TextView) findView(R.id.tt_tv_time);
        playImage     = (ImageView) findView(R.id.tt_image_play);
        imageProgress.setShowText(false);
    }
    
    @Override
    public void render(
            MessageEntity msg,
            MessageExtra messageExtra,
            Context context)
    {
        super.render(msg, messageExtra, context);
    }
    
    /**
     * On failure the thumbnail is still shown, so the user sees which video failed, and taps
     * report onImageClicked rather than onPlayClicked.
     */
    @Override
    public void onMessageFailure(MessageEntity message)
    {
        super.onMessageFailure(message);
        
        messageImage.setOnClickListener(new OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                if (buttonClickListener != null) {
                    buttonClickListener.onImageClicked();
                }
            }
        });
        
        // The casts require the entity to be a TextMessage whose parsed content is a VideoMessage;
        // a null parse result leaves both the thumbnail and the progress indicator untouched.
        VideoMessage videoMessage = (VideoMessage)MessageJsonUtils.parse((TextMessage)message);
        if(videoMessage != null) {
            
            // 显示缩略图
            if (FileUtils.isFileExist(videoMessage.thumbnail_path)) {
                // The local thumbnail file is preferred; otherwise the remote thumbnail is
                // fetched, requested at 500 by 500.
                messageImage.setImageUrl("file://"+ videoMessage.thumbnail_path);
            } else {
                messageImage.loadImage(videoMessage.thumbnail, 500, 500);
            }
            
            imageProgress.hideProgress();
        }
    }
    
    @Override
    public void onMessageStatusError(MessageEntity message)
    {
        super.onMessageStatusError(message);
        imageProgress.hideProgress();
    }
    
    /**
     * Changes the view only for the sender's own message with an existing local thumbnail file; in
     * every other case the method returns without touching any child view.
     */
    @Override
    public void onMessageSending(MessageEntity message)
    {
        VideoMessage videoMessage = (VideoMessage)MessageJsonUtils.parse((TextMessage)message);
        if(videoMessage != null) {
            if (isMine()) {
                if (FileUtils.isFileExist(videoMessage.thumbnail_path)) {
                    // Progress appears when loading starts and is hidden on failure; completion
                    // and cancellation leave the indicator as it is.
                    messageImage.setImageLoaddingCallback(new BubbleImageView.ImageLoadingCallback() {
    
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        }
    
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            imageProgress.showProgress();
                        }
    
                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }
    
                        @Override
                        public void onLoadingFailed(String imageUri, View view) {
                            imageProgress.hideProgress();
                        }
                    });
    
                    messageImage.setImageUrl("file://" + videoMessage.thumbnail_path);
                    // A duration equal to the string "0" leaves timeText unchanged; any other
                    // value, null included, is passed as the argument of the video_time format
                    // string.
                    if (!"0".equals(videoMessage.getDuration())) {
                        timeText.setText(String.format(getResources().getString(R.string.video_time), videoMessage.getDuration()));
                    }
                }
            }
        }
    }
    
    /**
     * Picks the thumbnail source, the loading callback and the tap behaviour from the message's
     * load status.
     */
    @Override
    public void onMessageSuccess(MessageEntity message)
    {
        super.onMessageSuccess(message);
        
        VideoMessage videoMessage = (VideoMessage)MessageJsonUtils.parse((TextMessage)message);
        if (videoMessage == null) {
            return;
        }
        final String thumbnail_path = videoMessage.thumbnail_path;
        final String thumbnail = videoMessage.thumbnail;
        int loadStatus = videoMessage.getLoadStatus();
        
        // messages from others are always handled as status 3
        if(!isMine()){
            loadStatus = 3;   
        }
        // Status 1 loads the thumbnail and reports results to imageLoadListener. Status 3 also
        // fills in the duration and turns a tap into a play request. Status 4 only arms a tap that
        // starts a remote thumbnail load. Any other status changes nothing beyond the base class
        // call.
        switch (loadStatus)
        {
        case 1:
            // Progress is hidden on completion, cancellation and failure; completion passes the
            // loaded URI on, and failure calls onImageLoadFailed.
            messageImage.setImageLoaddingCallback(new BubbleImageView.ImageLoadingCallback()
            {
                
                @Override
                public void onLoadingStarted(String imageUri, View view)
                {
                    getImageProgress().showProgress();
                }
                
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
                {
                    if (imageLoadListener != null)
                    {
                        imageLoadListener.onImageLoaded(imageUri);
                    }
                    getImageProgress().hideProgress();
                    
                }
                
                @Override
                public void onLoadingCancelled(String imageUri, View view)
                {
                    getImageProgress().hideProgress();
                }
                
                @Override
                public void onLoadingFailed(String imageUri, View view)
                {
                    getImageProgress().hideProgress();
                    if (imageLoadListener != null)
                    {
                        imageLoadListener.onImageLoadFailed();
                    }
                }
            });
            if (isMine())
            {
                if (FileUtils.isFileExist(thumbnail_path))
                {
                    String stringBuilder = "file://" + thumbnail_path;
                    messageImage.loadImage(stringBuilder, 500, 500);
                }
                else
                {
                    messageImage.loadImage(thumbnail ,500, 500);
                }
            }
            else
            {
                messageImage.loadImage(thumbnail ,500, 500);
            }
            break;
        case 3:
            // Shows progress while the thumbnail loads and hides it on completion or failure;
            // imageLoadListener is not notified in this state.
            messageImage.setImageLoaddingCallback(new BubbleImageView.ImageLoadingCallback()
            {
                
                @Override
                public void onLoadingStarted(String imageUri, View view)
                {
                    imageProgress.showProgress();
                }
                
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
                {
                    imageProgress.hideProgress();
                    
                }
                
                @Override
                public void onLoadingCancelled(String imageUri, View view)
                {
                }
                
                @Override
                public void onLoadingFailed(String imageUri, View view)
                {
                    imageProgress.hideProgress();
                }
            });
            // Received messages always load the remote thumbnail, even when thumbnail_path names a
            // file.
            if (isMine())
            {
                if (FileUtils.isFileExist(thumbnail_path))
                {
                    logger.debug("imageview>>" + "file://" + thumbnail_path);
                    String stringBuilder = "file://" + thumbnail_path;
                    messageImage.loadImage(stringBuilder, 500, 500);
                }
                else
                {
                    messageImage.loadImage(thumbnail ,500, 500);
                }
                
            }
            else
            {
                messageImage.loadImage(thumbnail ,500, 500);
            }
            // Same duration rule as in onMessageSending: only a value other than "0" is written to
            // timeText.
            if (!"0".equals(videoMessage.getDuration())) {
                timeText.setText(String.format(getResources().getString(R.string.video_time), videoMessage.getDuration()));
            }
            
            // In this state a tap on the thumbnail asks the listener to play the video.
            messageImage.setOnClickListener(new OnClickListener()
            { 
                @Override
                public void onClick(View view)
                {
                    if (buttonClickListener != null) {
                        buttonClickListener.onPlayClicked();
                    }
                }
            });
            break;
        
        case 4:
            // Completion hides progress and notifies imageLoadListener with the URI; cancellation
            // and failure leave both untouched.
            messageImage.setImageLoaddingCallback(new BubbleImageView.ImageLoadingCallback()
            {
                
                @Override
                public void onLoadingStarted(String imageUri, View view)
                {
                    getImageProgress().showProgress();
                }
                
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
                {
                    getImageProgress().hideProgress();
                    if (imageLoadListener != null)
                    {
                        imageLoadListener.onImageLoaded(imageUri);
                    }
                    
                }
                
                @Override
                public void onLoadingCancelled(String imageUri, View view)
                {
                }
                
                @Override
                public void onLoadingFailed(String imageUri, View view)
                {
                }
            });
            // No load starts on entering status 4; the remote thumbnail is fetched only when the
            // user taps, and each tap starts a new load that reports through the callback above.
            messageImage.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    messageImage.loadImage(thumbnail, 500, 500);
                }
            });
            break;
        default:
            break;
        }
    }
    
    /**
     * Plays in a full-screen looping player, using path when that file exists and url otherwise.
     * Nothing happens when activity is null. Null path with empty url shows a toast, but path ""
     * with url "" passes that check, fails File.exists and plays url.
     */
    public void playVideo(Activity activity, String path, String url) {
        if (activity != null) {
            if (path == null && TextUtils.isEmpty(url)) {
                ToastUtils.show(activity, R.string.video_path_unavaluable);

            } else {
                // The network check runs before the local-file check, so when offline the method
                // returns here whatever path holds.
                if(!NetworkUtils.isNetworkAvailable(activity)) {
                    AppInstance.getInstance().onNetworkUnavailable();
                    ToastUtils.show(getContext(), R.string.no_network_toast);
                    return;
                }
                    
                // new File(null) would throw NullPointerException, so a null path becomes "",
                // which never exists, and url is played instead.
                if (path == null)
                    path = "";
                
                File pathFile = new File(path);
                if(pathFile.exists()) {
                    JCVideoPlayerStandard.setLoop(true);
                    JCVideoPlayerStandard.startFullscreen(activity, JCVideoPlayerStandard.class, path , "视频");
                } else {
                    JCVideoPlayerStandard.setLoop(true);
                    JCVideoPlayerStandard.startFullscreen(activity, JCVideoPlayerStandard.class, url , "视频");
                }
                
            }
        }
    }
    
    /**
     * Tap callbacks for the thumbnail: onImageClicked is wired in onMessageFailure, onPlayClicked
     * in load status 3.
     */
    public static interface ButtonClickListener{
       public void onImageClicked();
       public void onPlayClicked();
    }
    
    public void setBtnImageListener(ButtonClickListener listener)
    {
        this.buttonClickListener = listener;
    }
    
    /**
     * 图片加载结果的回调
     */
    public static interface ImageLoadListener
    {
        /**
         * Gets the URI handed to the loading callback when the thumbnail loads in status 1 or 4.
         */
        public void onImageLoaded(String uri);
        
        /**
         * Called only from status 1, when the thumbnail load fails.
         */
        public void onImageLoadFailed();
    }
    
    public void setImageLoadListener(ImageLoadListener listener)
    {
        this.imageLoadListener = listener;
    }
    
    public View getMessageLayout()
    {
        return messageLayout;
    }
    
    public ImageView getMessageImage()
    {
        return messageImage;
    }
    
    /**
     * Returns the same bar as the imageProgress field; the status 1 and 4 callbacks reach it
     * through this getter.
     */
    public MGProgressbar getImageProgress()
    {
        return imageProgress;
    }
    
    /**
     * isMine and parentView are inherited fields; these accessors read and write them directly.
     */
    public boolean isMine()
    {
        return isMine;
    }
    
    public void setMine(boolean isMine)
    {
        this.isMine = isMine;
    }
    
    public ViewGroup getParentView()
    {
        return parentView;
    }
    
    public void setParentView(ViewGroup parentView)
    {
        this.parentView = parentView;
    }
}
