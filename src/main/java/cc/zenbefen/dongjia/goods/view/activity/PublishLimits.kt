/*
 * Count limits for pictures and videos when publishing an item, plus request codes.
 */
package cc.zenbefen.dongjia.goods.view.activity

// 发布物品内部的限制

// 图片最大个数
internal const val MAX_CERTIFICATE_PICTURE_COUNT = 1   //证书图片最大个数

internal const val MAX_CONTENT_PICTURE_COUNT = 9       //商品描述图片最大个数

/**
 * Private, so only code in this file can read it.
 */
private const val LIMIT_COVER_SIZE_MIN = 1            //商品封面的最少个数

internal const val MAX_COVER_COUNT = 6                 //商品封面最大个数

internal const val MAX_CONTENT_VIDEO_COUNT = 1         //商品描述视频最大个数
internal const val MAX_COVER_VIDEO_COUNT = 8        //商品封面视频最大个数

private const val REQUEST_CODE_ATTR = 1
private const val REQUEST_CODE_CATEGORY = 3
