/*
 * File-private key string and time-limit constant for scene notification display.
 */
package cc.zenbefen.dongjia.setting

private const val KEY_LAST_SHOW_NOTIFICATION_TIME = "scene_notification_last_show_time"
private const val LIMIT_SHOW_TIME = 3 * 24 * 60 * 1000
