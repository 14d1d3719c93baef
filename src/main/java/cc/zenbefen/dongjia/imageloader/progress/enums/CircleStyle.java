package cc.zenbefen.dongjia.imageloader.progress.enums;

/**
 * 环形风格
 */
public enum CircleStyle {
    /**
     *  Ring
     */
    RING,

    /**
     *  Sector
     */
    FAN,
}
