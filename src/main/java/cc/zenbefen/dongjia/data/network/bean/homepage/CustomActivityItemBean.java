package cc.zenbefen.dongjia.data.network.bean.homepage;

/**
 * Gson target for one section of the older home payloads; nothing reads its fields yet.
 */
public class CustomActivityItemBean {
}
