package cc.zenbefen.dongjia.imageloader.progress.enums;

/**
 * support two gradient type
 */
public enum GradientType {
    /**
     * 线性渐变
     */
    LINEAR,

    /**
     * 扇形扫描渐变
     */
    SWEEP
}
