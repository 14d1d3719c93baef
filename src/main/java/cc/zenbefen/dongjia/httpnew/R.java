package cc.zenbefen.dongjia.httpnew;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {

    private R() {
    }

    public static final class string {
        public static final int http_app_name = 2131820800;

        private string() {
        }
    }
}
