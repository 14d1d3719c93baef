package cc.zenbefen.dongjia.preview.widgets.subscaleview;

// SKELETON
public class ImageSource {
}
