/*
 * Declares file-private string constants: a type key and a date-time pattern.
 */
package cc.zenbefen.dongjia.goods.view.fragment

private const val KEY_TYPE = "type"
private const val TIME_FORMAT = "yyyy.MM.dd HH:mm"
