package cc.zenbefen.dongjia.homepage.datamodel;

/**
 * 直播列表项（HomePageApi.fetchLiveList）；字段待旧版直播列表（HomepageLiveFragment、LivingPageFragment、LiveViewHolder）所需的嵌套类型定型后补上
 */
public class LiveItem {
}
