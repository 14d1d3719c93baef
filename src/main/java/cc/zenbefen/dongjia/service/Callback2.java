package cc.zenbefen.dongjia.service;

/**
 * A single abstract method, so callers can pass a lambda or method reference.
 */
public interface Callback2<Param> {

    /**
     * @param param 参数
     */
    void callback(Param param);

}
