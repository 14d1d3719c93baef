/*
 * Gson root of the skin answer, holding only appSkin.
 */
package cc.zenbefen.dongjia.skin.datamodel

import com.google.gson.annotations.SerializedName

/**
 * 皮肤接口返回的数据。没有生效的皮肤时 appSkin 为空
 */
class SkinBean {
    @SerializedName("appSkin")
    var appSkin: AppSkinBean? = null
}
