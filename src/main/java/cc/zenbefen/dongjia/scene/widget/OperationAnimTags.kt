/*
 * Constant tags for operation animations; gift is type 1, user type 2.
 */
package cc.zenbefen.dongjia.scene.widget

private const val TAG = "OperationAnimLayout"

private const val TAG_TYPE_USER_OPERATION = 2
private const val TAG_TYPE_GIFT_OPERATION = 1
