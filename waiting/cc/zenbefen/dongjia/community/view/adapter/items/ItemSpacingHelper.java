package cc.zenbefen.dongjia.community.view.adapter.items;

// SKELETON
public class ItemSpacingHelper {
}
