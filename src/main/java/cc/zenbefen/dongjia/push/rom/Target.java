package cc.zenbefen.dongjia.push.rom;

/**
 * The enum Target.
 */
public enum Target {
    /**
     * Umeng target.
     */
    UMENG,
    /**
     * Jg target.
     */
    JG,
    /**
     * Miui target.
     */
    MIUI,
    /**
     * Emui target.
     */
    EMUI,
    /**
     * Flyme target.
     */
    FLYME
}
