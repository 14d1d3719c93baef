package cc.zenbefen.dongjia.basenew;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cc.zenbefen.dongjia.basenew";
  public static final String BUILD_TYPE = "release";
}
