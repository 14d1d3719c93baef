package cc.zenbefen.dongjia.preview.adapter;

// SKELETON
public class MixMediaPagerAdapter {
}
