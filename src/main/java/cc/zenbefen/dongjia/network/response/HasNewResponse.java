/*
 * Reply whose res is a RedResponse. It holds a tm string and a list of SignsEntity pairs, each a
 * tid and a sign. All fields are private and reached through plain getters and setters.
 */
package cc.zenbefen.dongjia.network.response;

import java.util.List;

public class HasNewResponse extends BaseResponse {
    //signs: tid 话题id, sign 话题标识
    //tm: 修改时间

    public RedResponse res;

    /**
     * Inner, non-static class, so creating one by hand needs an enclosing HasNewResponse.
     * SignsEntity in turn needs an enclosing RedResponse.
     */
    public class RedResponse {

        private List<SignsEntity> signs;
        /**
         * Kept as a String, so comparing times is textual unless the caller parses the value.
         */
        private String tm;

        public void setTm(String tm) {
            this.tm = tm;
        }

        public void setSigns(List<SignsEntity> signs) {
            this.signs = signs;
        }

        public String getTm() {
            return tm;
        }

        public List<SignsEntity> getSigns() {
            return signs;
        }

        public class SignsEntity {
            private String tid;
            private String sign;

            public void setTid(String tid) {
                this.tid = tid;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public String getTid() {
                return tid;
            }

            public String getSign() {
                return sign;
            }
        }
    }

}
