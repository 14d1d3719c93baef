package cc.zenbefen.dongjia.hanfu.d;

// SKELETON
public class OnItemChangedListener {
}
