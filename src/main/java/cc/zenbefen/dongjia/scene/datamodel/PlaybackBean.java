/*
 * A playback segment (url plus duration) that Gson can fill from JSON and Android can pass between
 * components as a Parcelable.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

/**
 * 直播回放片段
 */
public class PlaybackBean implements Parcelable {
    @SerializedName("url")
    private String url;
    @SerializedName("duration")
    private int duration;

    public String getUrl() {
        return url;
    }

    public int getDuration() {
        return duration;
    }


    /**
     * 片段时长（毫秒）
     */
    public int getDurationMillis() {
        return duration;
    }

    public PlaybackBean() {
    }

    protected PlaybackBean(Parcel in) {
        url = in.readString();
        duration = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a string and then an int, the same order the Parcel constructor reads them; a new
        // field must go in the same position in both places.
        dest.writeString(url);
        dest.writeInt(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PlaybackBean> CREATOR = new Creator<PlaybackBean>() {
        @Override
        public PlaybackBean createFromParcel(Parcel in) {
            return new PlaybackBean(in);
        }

        @Override
        public PlaybackBean[] newArray(int size) {
            return new PlaybackBean[size];
        }
    };
}
