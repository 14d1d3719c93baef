package cc.zenbefen.dongjia.preview;

// SKELETON
public class MixMediaPagerAdapter {
}
