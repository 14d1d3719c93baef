package cc.zenbefen.dongjia.data.vo.homepage;

/**
 * Gson target for the home recommend payload's activity section; nothing reads its fields yet.
 */
public class BannerActivityVo {
}
