package cc.zenbefen.dongjia.goods.datamodel

import com.google.gson.annotations.SerializedName

/**
 * The body of v4/auction/crafts/add and /update: an auction lot as the seller filled it in. ext
 * carries the lot id when updating; prices are in fen, gid is the ground the lot enters.
 */
data class ReqCreateAuction(
    @SerializedName("auctionType")
    val auctionType: Int,
    @SerializedName("ext")
    val ext: Long?,
    @SerializedName("attributes")
    val attributes: List<AttributeValueBean>,
    @SerializedName("auctionSubject")
    val auctionSubject: String?,
    @SerializedName("categoryId")
    val categoryId: Long,
    @SerializedName("certificatePictures")
    val certificatePictures: List<AuctionImageBean>,
    @SerializedName("clearCover")
    val clearCover: Int,
    @SerializedName("covers")
    val covers: List<AuctionImageBean>,
    @SerializedName("coverVideo")
    val coverVideo: AuctionVideoBean?,
    @SerializedName("description")
    val description: String,
    @SerializedName("descriptionPictures")
    val descriptionPictures: List<AuctionImageBean>,
    @SerializedName("descriptionVideo")
    val descriptionVideo: AuctionVideoBean?,
    @SerializedName("gid")
    val gid: Long?,
    @SerializedName("intentionPrice")
    val intentionPrice: Long,
    @SerializedName("open")
    val open: Int?,
    @SerializedName("originPrice")
    val originPrice: Long,
    @SerializedName("refPrice")
    val refPrice: Long,
    @SerializedName("title")
    val title: String,
    @SerializedName("certificateNumber")
    val certificateNumber: String,
    @SerializedName("clearPicture")
    val clearPicture: AuctionImageBean?
)
