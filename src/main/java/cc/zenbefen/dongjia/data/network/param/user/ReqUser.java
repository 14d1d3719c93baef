package cc.zenbefen.dongjia.data.network.param.user;

/**
 * Request values of the older user api.
 */
public class ReqUser {

    /**
     * What a verify code is sent for; getOperate() is the "operate" value the server takes.
     */
    public enum FetchCodeType {
        LOGIN("login"),
        BIND("bind");

        private final String operate;

        FetchCodeType(String operate) {
            this.operate = operate;
        }

        public String getOperate() {
            return operate;
        }
    }
}
