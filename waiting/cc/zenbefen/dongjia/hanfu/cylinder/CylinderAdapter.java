package cc.zenbefen.dongjia.hanfu.cylinder;

// SKELETON
public class CylinderAdapter {
}
