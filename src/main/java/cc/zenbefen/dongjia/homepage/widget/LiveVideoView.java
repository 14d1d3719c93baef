package cc.zenbefen.dongjia.homepage.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The video view the older home lists put into a playing row: the live video view with its cover.
 */
public class LiveVideoView extends cc.zenbefen.dongjia.scene.widget.LiveVideoView {

    public LiveVideoView(@NonNull Context context) {
        super(context);
    }

    public LiveVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
