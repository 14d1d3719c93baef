package cc.zenbefen.dongjia.hanfu.f;

// SKELETON
public class BitmapLoader {
}
