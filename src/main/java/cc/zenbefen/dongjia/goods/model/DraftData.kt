/*
 * Holds the fields of an auction publish draft and keeps at most one copy of it in MMKV's default
 * instance, stored as Gson JSON under one fixed key. saveDraft overwrites whatever draft was
 * there, getDraft parses that JSON back into a new object, and removeDraft deletes it; all three
 * use the same key, so each save replaces the previous draft.
 */
package cc.zenbefen.dongjia.goods.model

import cc.zenbefen.dongjia.goods.datamodel.AttributeValueBean
import cc.zenbefen.dongjia.goods.datamodel.PhotoModel
import cc.zenbefen.dongjia.goods.datamodel.VideoModel
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.tencent.mmkv.MMKV
import java.io.Serializable

class DraftData : Serializable {
    @SerializedName("auctionType")
    var auctionType: Int? = null

    @SerializedName("iid")
    var iid: Long? = null

    @SerializedName("categoryId")
    var categoryId = 0L

    @SerializedName("categoryNames")
    var categoryNames: MutableList<String> = ArrayList()

    @SerializedName("attributeValueList")
    var attributeValueList: MutableList<AttributeValueBean> = ArrayList()

    @SerializedName("syncVideo")
    var syncVideo: Boolean = false

    @SerializedName("coverList")
    var coverList: MutableList<PhotoModel> = ArrayList()

    @SerializedName("coverVideoList")
    var coverVideoList: MutableList<VideoModel>? = null

    @SerializedName("contentPictureList")
    var contentPictureList: MutableList<PhotoModel> = ArrayList()

    @SerializedName("contentVideoList")
    var contentVideoList: MutableList<VideoModel>? = null

    @SerializedName("certificatePictureList")
    var certificatePictureList: MutableList<PhotoModel>? = null

    @SerializedName("title")
    var title: String = ""

    @SerializedName("certificateNumber")
    var certificateNumber: String = ""

    @SerializedName("description")
    var description: String = ""

    @SerializedName("refPrice")
    var refPrice: Long = 0L

    @SerializedName("basePrice")
    var basePrice: Long = 0L

    @SerializedName("intervalPrice")
    var intervalPrice: Long = 0L

    /**
     * Stored under the JSON name "session" rather than the property name, so saved drafts must
     * keep that name to be restored.
     */
    @SerializedName("session")
    var relateSession: AuctionSessionBean? = null

    @SerializedName("templateId")
    var templateId: Long? = null

    @SerializedName("clearPicture")
    var clearPicture: PhotoModel? = null

    companion object {
        private const val KEY_KV_DRAFT = "publish_auction_draft"

        @JvmStatic
        fun saveDraft(draft: DraftData) {
            // A fresh Gson writes every non-transient field; nullable lists left as null are
            // omitted from the JSON by Gson's default settings.
            MMKV.defaultMMKV().encode(KEY_KV_DRAFT, Gson().toJson(draft))
        }

        @JvmStatic
        fun getDraft(): DraftData? {
            val mmkv = MMKV.defaultMMKV()
            // Without the key, parsing is skipped and null is returned, the same result as a
            // failed parse.
            if (mmkv.containsKey(KEY_KV_DRAFT)) {
                try {
                    val content = mmkv.decodeString(KEY_KV_DRAFT)
                    return Gson().fromJson(content, DraftData::class.java)
                } catch (e: Exception) {
                    // A malformed stored string is printed and swallowed rather than thrown, so
                    // callers only see a draft or null.
                    e.printStackTrace()
                }
            }
            return null
        }

        @JvmStatic
        fun removeDraft() {
            MMKV.defaultMMKV().remove(KEY_KV_DRAFT)
        }
    }
}
