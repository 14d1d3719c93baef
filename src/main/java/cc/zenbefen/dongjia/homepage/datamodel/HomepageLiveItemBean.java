package cc.zenbefen.dongjia.homepage.datamodel;

/**
 * 直播列表项（HomepageRepository.fetchLiveList）：与 LiveItem 同一结构
 */
public class HomepageLiveItemBean extends LiveItem {
}
