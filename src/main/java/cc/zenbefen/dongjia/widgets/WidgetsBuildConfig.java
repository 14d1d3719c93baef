/*
 * Fixed build constants for the widgets module: a release build with debugging off.
 */
package cc.zenbefen.dongjia.widgets;

public final class WidgetsBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cc.zenbefen.dongjia.widgets";
  public static final String BUILD_TYPE = "release";
}
