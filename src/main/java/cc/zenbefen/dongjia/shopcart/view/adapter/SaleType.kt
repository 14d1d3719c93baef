package cc.zenbefen.dongjia.shopcart.view.adapter

/**
 * SaleType.kt
 *
 * @Description: 作品售卖类型
 **/

private const val SALE_TYPE_BOARD = 2//白板作品
