package cc.zenbefen.dongjia.shequ;

// SKELETON
public class SheQuPagerAdapter {
}
