/*
 * Plays an animated GIF in an ImageView by decoding frames on a background thread and posting each
 * one to the main thread. setBytes parses the data and startAnimation sets running; canStart needs
 * both a decoder and running, so whichever of the two comes second starts the thread.
 * stopAnimation clears running and joins the thread. destroy also marks the view, so the thread's
 * next start posts recycleTask, which frees the frame and resets the state. An optional
 * FrameProcessor may replace each frame before it is shown.
 */
package com.brivazo.tt.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.brivazo.tt.utils.config.AppConfig;
import com.brivazo.tt.utils.gif.GifDecoder;

public class GifView extends ImageView implements Runnable
{
    
    public interface FrameProcessor
    {
        Bitmap processFrame(Bitmap frame);
    }
    
    private static final String TAG = "GifDecoderView";
    
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    
    private GifDecoder decoder;
    private Thread renderThread;
    private Bitmap currentFrame;
    private boolean destroyed;
    /**
     * Written by start and stop calls and read on every iteration of the render thread, hence
     * volatile.
     */
    private volatile boolean running;
    
    @Override
    public void run()
    {
        if (destroyed)
        {
            mainHandler.post(recycleTask);
            return;
        }
        
        // With no decoder n stays 0 and the for loop is skipped.
        int n = 0;
        if (decoder != null)
        {
            n = decoder.getFrameCount();
        }
        do
        {
            for (int i = 0; i < n && running; i++)
            {
                try
                {
                    // updateFrameTask reads this field when it runs on the main thread, so it
                    // shows the frame current at that moment, not the one current when it was
                    // posted.
                    currentFrame = decoder.getNextFrame();
                    if (frameProcessor != null)
                        currentFrame = frameProcessor.processFrame(currentFrame);
                    // Rechecked after decoding and processing, so a stop during that work posts no
                    // frame.
                    if (!running)
                        break;
                    mainHandler.post(updateFrameTask);
                }
                catch (ArrayIndexOutOfBoundsException ex)
                {
                    // A frame that fails to decode is logged and skipped; the loop still advances
                    // to the next frame.
                    Log.w(TAG, ex);
                }
                catch (IllegalArgumentException ex)
                {
                    Log.w(TAG, ex);
                }
                
                if (!running)
                    break;
                
                decoder.advance();
                try
                {
                    // A fixed 150 ms between frames; an interrupt from stopAnimation ends the
                    // sleep early, and the running check then ends the loop.
                    Thread.sleep(150);
                }
                catch (Exception e)
                {
                }
            }
            
            // 不重复播放
            if (!AppConfig.gifLoopEnabled)
            {
                // destroy runs on the render thread here, which is why stopAnimation must not join
                // the current thread.
                destroy();
                break;
            }
            
        }
        while (running);
    }
    
    private final Runnable updateFrameTask = new Runnable()
    {
        public void run()
        {
            // Skips recycled frames so a bitmap already freed is never set on the view.
            if (currentFrame != null && !currentFrame.isRecycled())
                GifView.this.setImageBitmap(currentFrame);
        }
    };
    
    private final Runnable recycleTask = new Runnable()
    {
        public void run()
        {
            // Runs on the main thread and resets destroyed; with the decoder cleared, playback
            // needs a new setBytes call, plus running set, before it can start again.
            if (currentFrame != null && !currentFrame.isRecycled())
                currentFrame.recycle();
            currentFrame = null;
            decoder = null;
            renderThread = null;
            destroyed = false;
        }
    };
    
    public GifView(Context context)
    {
        super(context);
    }
    
    public GifView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public GifView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    public void setBytes(byte[] bytes)
    {
        // Replaces any existing decoder; an OutOfMemoryError while reading leaves decoder null, so
        // nothing starts.
        decoder = new GifDecoder();
        try
        {
            decoder.read(bytes);
        }
        catch (OutOfMemoryError e)
        {
            decoder = null;
            Log.e(TAG, e.getMessage(), e);
            return;
        }
        if (canStart())
        {
            renderThread = new Thread(this);
            renderThread.start();
        }
    }
    
    public void startAnimation()
    {
        running = true;
        if (canStart())
        {
            renderThread = new Thread(this);
            renderThread.start();
        }
    }
    
    public boolean isRunning() {
        return running;
    }
    
    /**
     * The interrupt wakes the thread from its sleep, and the join waits until run returns, so no
     * more frames are decoded after this call, though already posted updates may still run.
     */
    public void stopAnimation()
    {
        running = false;
        if (renderThread != null)
        {
            Thread old = renderThread;
            renderThread.interrupt();
            renderThread = null;
            // Joining the current thread would wait forever; that case arises when destroy is
            // called from run.
            if (old != Thread.currentThread())
            {
                try
                {
                    old.join();
                }
                catch (InterruptedException e)
                {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
    
    public void destroy()
    {
        running = false;
        destroyed = true;
        stopAnimation();
    }
    
    /**
     * Requiring renderThread to be null keeps a second render thread from starting while one
     * exists.
     */
    private boolean canStart()
    {
        return (running && decoder != null && renderThread == null);
    }
    
    /**
     * Requires a decoder, which exists only after a successful setBytes and before recycleTask
     * clears it.
     */
    public int getGifWidth()
    {
        return decoder.getWidth();
    }
    
    public int getGifHeight()
    {
        return decoder.getHeight();
    }
    
    // Setters / Getters
    
    private FrameProcessor frameProcessor = null;
    
    public FrameProcessor getOnFrameAvailable()
    {
        return frameProcessor;
    }
    
    public void setOnFrameAvailable(FrameProcessor frameProcessor)
    {
        this.frameProcessor = frameProcessor;
    }
    
}
