package cc.zenbefen.dongjia.data.network.bean.search;

/**
 * Gson target for one filter set of the older search payload; nothing reads its fields yet.
 */
public class SearchFilterSetBean {
}
