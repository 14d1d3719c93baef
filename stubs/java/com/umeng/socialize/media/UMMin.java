// Stand-in for Umeng Share's mini-program media (share SDK not served). Nothing is shared here, so
// it keeps nothing.
package com.umeng.socialize.media;

public class UMMin {

    public UMMin(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setPath(String path) {
    }

    public void setUserName(String userName) {
    }

    public void setThumb(UMImage thumb) {
    }
}
