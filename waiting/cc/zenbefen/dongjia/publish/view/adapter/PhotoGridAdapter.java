package cc.zenbefen.dongjia.publish.view.adapter;

// SKELETON
public class PhotoGridAdapter {
}
