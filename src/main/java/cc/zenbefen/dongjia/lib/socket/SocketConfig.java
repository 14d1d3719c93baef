/*
 * Fixed constants for the socket package: a debug switch, a port number, a version string, its
 * package name and a channel label. As compile-time constants they are copied into the code that
 * uses them.
 */
package cc.zenbefen.dongjia.lib.socket;

public final class SocketConfig {
  public static final boolean DEBUG = false;
  public static final int PORT = 52005;
  public static final String VERSION = "6.0.5";
  public static final String PACKAGE_NAME = "cc.zenbefen.dongjia.lib.socket";
  public static final String CHANNEL = "release";
}
