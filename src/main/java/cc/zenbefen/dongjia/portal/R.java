package cc.zenbefen.dongjia.portal;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static final int portal_app_name = 2131821008;
    }
}
