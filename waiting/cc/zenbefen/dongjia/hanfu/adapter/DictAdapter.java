package cc.zenbefen.dongjia.hanfu.adapter;

// SKELETON
public class DictAdapter {
}
