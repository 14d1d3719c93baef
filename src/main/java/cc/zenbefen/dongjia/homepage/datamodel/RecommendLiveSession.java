package cc.zenbefen.dongjia.homepage.datamodel;

/**
 * 推荐直播的状态（HomePageApi.fetchLiveStatus）；调用方尚未读取其字段
 */
public class RecommendLiveSession {
}
