package cc.zenbefen.dongjia.hanfu.fragment;

// SKELETON
public class WebFragment {
}
