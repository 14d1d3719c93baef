/*
 * Turns the picker's activity result into MediaItem objects for an OnMediaSelectedListener. Only a
 * result with request code 17, result code 51 and non-null data is handled. The "SELECT_RESULT"
 * extra holds one JSON string per item, and each string is parsed with Gson. Parsing and the
 * callback are posted to the main looper, and a listener must be set before the result arrives.
 */
package cc.zenbefen.dongjia.lib.mediacenter.view.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cc.zenbefen.dongjia.lib.mediacenter.MediaPicker;
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaItem;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体框架处理类
 * <p>
 *     通过Fragment的形式管理与媒体相关的逻辑
 *     通过设置的 {@link MediaPicker.OnMediaSelectedListener} 将结果回馈给调用者
 * </p>
 */
public class MediaCenterFragment extends Fragment {

    private MediaPicker.OnMediaSelectedListener listener;

    public void setListener(MediaPicker.OnMediaSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (listener != null && data != null) {
            if (requestCode == 17) {
                if (resultCode == 51) {
                    handleResult(data);
                }
            }
        }
    }

    private void handleResult(Intent intent) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> parseSelection(intent));
    }

    private void parseSelection(Intent intent) {
        List<MediaItem> mediaList = new ArrayList<>();
        List<String> mediaJsons = intent.getStringArrayListExtra("SELECT_RESULT");
        // A missing or empty extra still reaches the listener, as an empty list.
        if(mediaJsons != null && mediaJsons.size() > 0){
            for(String s : mediaJsons){
                mediaList.add(new Gson().fromJson(s,MediaItem.class));
            }
        }
        listener.onMediaSelected(mediaList);
    }



}
