/*
 * Wraps one UserCenterInfo under res, holding five string lists and one list of CpsEntity pairs.
 * All of them are private and reached only through getters and setters.
 */
package cc.zenbefen.dongjia.network.response;

import java.util.List;

/**
 * 用户个人中心: 获取个人中心的数量
 */
public class UserCenterInfoResponse extends BaseResponse {
    public UserCenterInfo res;

    public class UserCenterInfo {
        /**
         * fus : ["5877","5476"]
         * fns : ["5877","5476"]
         * bus : ["5877","5476"]
         * mps : ["5877","5476"]
         * mis : ["5877","5476"]
         * cps : [{"pid":"5877","type":"2"},{"pid":"5877","type":"3"},{"pid":"5877","type":"4"},{"pid":"5877","type":"5"},{"pid":"5877","type":"6"},{"pid":"5877","type":"7"},{"pid":"5877","type":"13"}]
         */

        private List<String> fus;
        private List<String> fns;
        private List<String> bus;
        private List<String> mps;
        private List<String> mis;
        private List<CpsEntity> cps;

        /**
         * Each setter stores the list reference it is given, null included, and each getter
         * returns that same reference, so edits to a returned list change this object.
         */
        public void setFus(List<String> fus) {
            this.fus = fus;
        }

        public void setFns(List<String> fns) {
            this.fns = fns;
        }

        public void setBus(List<String> bus) {
            this.bus = bus;
        }

        public void setMps(List<String> mps) {
            this.mps = mps;
        }

        public void setMis(List<String> mis) {
            this.mis = mis;
        }

        public void setCps(List<CpsEntity> cps) {
            this.cps = cps;
        }

        /**
         * Returns null if neither parsing nor setFus has assigned the field.
         */
        public List<String> getFus() {
            return fus;
        }

        public List<String> getFns() {
            return fns;
        }

        public List<String> getBus() {
            return bus;
        }

        public List<String> getMps() {
            return mps;
        }

        public List<String> getMis() {
            return mis;
        }

        public List<CpsEntity> getCps() {
            return cps;
        }

        /**
         * Non-static, so building one with new requires an enclosing UserCenterInfo. pid and type
         * are both held as strings and exposed through plain getters and setters.
         */
        public class CpsEntity {
            /**
             * pid : 5877
             * type : 2
             */

            private String pid;
            private String type;

            public void setPid(String pid) {
                this.pid = pid;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getPid() {
                return pid;
            }

            public String getType() {
                return type;
            }
        }
    }
}
