package cc.zenbefen.dongjia.preview.drag;

// SKELETON
public class DragHelper {
}
