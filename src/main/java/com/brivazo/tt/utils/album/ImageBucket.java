/*
 * One folder's images, as built by AlbumHelper, which increments count with every addition to
 * imageList.
 */
package com.brivazo.tt.utils.album;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册里的一个文件夹
 */
public class ImageBucket {

    public String bucketName;
    public int count;
    public List<ImageItem> imageList = new ArrayList<>();
}
