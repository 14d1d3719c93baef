package cc.zenbefen.dongjia.model;

import android.content.Intent;
import android.os.Bundle;

/**
 * A recorded or picked video handed back to the editor: the "qupai.edit.result" bundle with the
 * video path and its thumbnails.
 */
public class RecordResult {

    private final Bundle result;

    public RecordResult(Intent data) {
        Bundle bundle = data == null ? null : data.getBundleExtra("qupai.edit.result");
        result = bundle == null ? new Bundle() : bundle;
    }

    public String getPath() {
        return result.getString("path");
    }

    public String[] getThumbnail() {
        return result.getStringArray("thumbnail");
    }
}
