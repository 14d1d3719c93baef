/*
 * Read-only pair of example lists, images as CustomImage and videos as CustomVideo, each null when
 * its key is absent from the parsed JSON.
 */
package cc.zenbefen.dongjia.custom.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 上传原料页的示例图和示例视频
 */
public class MaterialData implements Serializable {
    @SerializedName("imageExamples")
    private List<CustomImage> imageExamples;
    @SerializedName("videoExamples")
    private List<CustomVideo> videoExamples;

    public List<CustomImage> getImageExamples() {
        return imageExamples;
    }

    public List<CustomVideo> getVideoExamples() {
        return videoExamples;
    }
}
