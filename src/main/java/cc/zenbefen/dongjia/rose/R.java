package cc.zenbefen.dongjia.rose;

public final class R {
    private R() {}

    public static final class string {
        public static final int app_name = 0x7f11005d;
        public static final int http_app_name = 0x7f110100;

        private string() {}
    }
}
