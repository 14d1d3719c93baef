package cc.zenbefen.dongjia.hanfu.util;

// SKELETON
public class ActivityHelper {
}
