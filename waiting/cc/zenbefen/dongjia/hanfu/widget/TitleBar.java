package cc.zenbefen.dongjia.hanfu.widget;

// SKELETON
public class TitleBar {
}
