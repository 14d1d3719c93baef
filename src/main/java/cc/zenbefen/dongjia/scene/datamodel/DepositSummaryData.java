package cc.zenbefen.dongjia.scene.datamodel;

/**
 * 保证金汇总接口的返回，交给 DepositSummary 解析
 */
public class DepositSummaryData {
}
