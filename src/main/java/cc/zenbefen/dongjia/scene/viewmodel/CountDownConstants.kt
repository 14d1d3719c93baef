/*
 * Private file-level constants: a countdown length of 30 and a log tag.
 */
package cc.zenbefen.dongjia.scene.viewmodel

private const val COUNT_DOWN_TIME = 30
private const val TAG = "LiveCountDownTaskViewMo"
