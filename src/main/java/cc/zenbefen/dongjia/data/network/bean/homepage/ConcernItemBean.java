package cc.zenbefen.dongjia.data.network.bean.homepage;

/**
 * 首页关注流中的一项：与社区的 ConcernItemBean 同一结构。
 */
public class ConcernItemBean extends cc.zenbefen.dongjia.community.datamodel.ConcernItemBean {
}
