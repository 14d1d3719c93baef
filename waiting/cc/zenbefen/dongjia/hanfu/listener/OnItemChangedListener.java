package cc.zenbefen.dongjia.hanfu.listener;

// SKELETON
public class OnItemChangedListener {
}
