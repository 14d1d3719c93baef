package cc.zenbefen.dongjia.community.widget.label;

// SKELETON
public class LabelBinder {
}
