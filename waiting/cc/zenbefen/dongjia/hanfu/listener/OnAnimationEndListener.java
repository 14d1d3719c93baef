package cc.zenbefen.dongjia.hanfu.listener;

// SKELETON
public class OnAnimationEndListener {
}
