/*
 * Pairs an int resourceId with an int weight; no other state.
 */
package cc.zenbefen.dongjia.network.response;

public class LiveDetail {

    public int resourceId;
    public int weight;
}
