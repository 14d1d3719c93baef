/*
 * Reply whose res holds one background image string, bg.
 */
package cc.zenbefen.dongjia.network.response;

public class BgImageResponse extends BaseResponse {

    public BgImage res;

    public class BgImage {
        public String bg;
    }

}
