package cc.zenbefen.dongjia.homepage.datamodel;

/**
 * ==============================================
 * <p>
 * Describe: 暂无数据
 * <p/>
 * ===============================================
 */
public class EmptyModel {
}
