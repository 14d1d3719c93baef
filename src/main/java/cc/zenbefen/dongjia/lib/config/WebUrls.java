/*
 * Builds absolute links to the app's web pages from two roots: getHostUri parses
 * ServerUrls.wxWebUrl, and getBaseUri returns AppConfig.getShopUri. Several methods read those two
 * sources directly instead. Most getters copy a root with buildUpon, append path segments and
 * sometimes query parameters, and return the string. Nothing is cached, so a change to either
 * source shows on the next call. isOwnPage checks a URL's host against both roots, while
 * stripShareParam and the two share helpers remove or add the share=0 parameter.
 */
package cc.zenbefen.dongjia.lib.config;

import android.net.Uri;

import java.util.Locale;

public class WebUrls {

    /**
     * Reparsed on every call, so callers always see the current ServerUrls.wxWebUrl, and appending
     * path segments never changes its scheme or host.
     */
    public static Uri getHostUri() {
        return Uri.parse(ServerUrls.wxWebUrl);
    }

    /**
     * Same root that getBaseEventUrl, getBaseShareUrl and the other AppConfig.getShopUri callers
     * read directly; isOwnPage treats its host as the second own host.
     */
    public static Uri getBaseUri() {
        return AppConfig.getShopUri();
    }

    /**
     * True when the URL's host is the host of either root, that is, the page is one of the app's own.
     */
    public static boolean isOwnPage(String url) {
        // A null URL, or one with no host such as a relative path, leaves host null and the result
        // false. The comparison ignores case, so "M.EXAMPLE" matches "m.example".
        String host = url == null ? null : Uri.parse(url).getHost();
        return host != null && (host.equalsIgnoreCase(getHostUri().getHost()) || host.equalsIgnoreCase(getBaseUri().getHost()));
    }

    public static String getInviteUrl(long userId) {
        // appendQueryParameter escapes the value; user 42 gives <base>/h5-Invite?uid=42.
        return getBaseUri().buildUpon().appendEncodedPath("h5-Invite").appendQueryParameter("uid", String.valueOf(userId)).toString();
    }

    public static String getChargeUrl() {
        // The query text sits inside a segment passed to appendEncodedPath, which Uri.Builder adds
        // without escaping, so the string reads <host>/h5-Charge?share=0. getPromoUrl,
        // getPayRemitUrl, getFaqUrl, getCraftsAuditUrl and getActivityUrl build their links the
        // same way.
        return getHostUri().buildUpon().appendEncodedPath("h5-Charge?share=0").toString();
    }

    public static String getPromoUrl() {
        return getHostUri().buildUpon().appendEncodedPath("15214?share=0").build().toString();
    }

    public static String getCampaignUrl() {
        return getHostUri().buildUpon().appendEncodedPath("81935").appendQueryParameter("share", "0").build().toString();
    }

    public static String getAuctionUrl(long auctionId) {
        // The ID becomes its own path segment: auction 7 gives <host>/h5-Auction/7.
        return getHostUri().buildUpon().appendEncodedPath("h5-Auction").appendEncodedPath(String.valueOf(auctionId)).build().toString();
    }

    public static String getAuctionListUrl(long itemId) {
        return getHostUri().buildUpon().appendEncodedPath("h5-Auctions").appendEncodedPath(String.valueOf(itemId)).build().toString();
    }

    public static String getPayRemitUrl(String orderNo) {
        // orderNo enters the path through %s without escaping. Order A1 gives
        // <host>/h5-payRemit/A1?share=0, and a null orderNo is formatted as the text "null".
        return getHostUri().buildUpon().appendEncodedPath(String.format("h5-payRemit/%s?share=0", orderNo)).build().toString();
    }

    public static String getBaseActivityUrl() {
        return getBaseUri().buildUpon().appendEncodedPath("98458").build().toString();
    }

    public static String getUserUrl(long uid) {
        return getHostUri().buildUpon().appendEncodedPath("h5-User").appendEncodedPath(String.valueOf(uid)).build().toString();
    }

    public static String getCraftsLicenseUrl(long craftsmanId) {
        return getHostUri().buildUpon().appendEncodedPath("h5-craftsLicense").appendQueryParameter("uid", String.valueOf(craftsmanId)).build().toString();
    }

    public static String getBirthdayUrl() {
        return getHostUri().buildUpon().appendEncodedPath("h5-birthday").build().toString();
    }

    public static String getOfferUrl() {
        return getHostUri().buildUpon().appendEncodedPath("103535").appendQueryParameter("share", "0").build().toString();
    }

    public static String getRewardUrl() {
        return getHostUri().buildUpon().appendEncodedPath("103531").appendQueryParameter("share", "0").build().toString();
    }

    public static String getBaseEventUrl(){
        return AppConfig.getShopUri().buildUpon().appendEncodedPath("91540").build().toString();
    }

    public static String getBaseShareUrl() {
        return AppConfig.getShopUri().buildUpon().appendEncodedPath("165775").build().toString();
    }

    public static String getBaseNoticeUrl() {
        return AppConfig.getShopUri().buildUpon().appendEncodedPath("165777").build().toString();
    }

    public static String getShareUrlWithId(String url, long id) {
        return Uri.parse(url).buildUpon().appendEncodedPath(String.valueOf(id)).appendQueryParameter("share", String.valueOf(0)).build().toString();
    }

    public static String getShareParamUrl(String url) {
        // appendQueryParameter adds rather than replaces, so a URL that already carries share=0
        // ends up with it twice.
        return Uri.parse(url).buildUpon().appendQueryParameter("share", String.valueOf(0)).build().toString();
    }

    public static String getLiveUrl(long sessionId) {
        // String.valueOf already gives the digits, so %s only inserts them: session 5 gives
        // <host>/h5-live/type-LIVE/id-5.
        return getHostUri().buildUpon().appendEncodedPath("h5-live").appendEncodedPath("type-LIVE").appendEncodedPath(String.format("id-%s", String.valueOf(sessionId))).build().toString();
    }

    public static String getAuctionLiveUrl(long sessionId){
        // Locale.CHINA keeps %d to plain ASCII digits with no grouping, so session 5 gives
        // <host>/h5-live/type-AUCTION_LIVE/id-5, the same as getLiveUrl apart from the type
        // segment.
        return getHostUri().buildUpon().appendEncodedPath("h5-live").appendEncodedPath("type-AUCTION_LIVE").appendEncodedPath(String.format(Locale.CHINA, "id-%d", sessionId)).build().toString();
    }

    public static String getPreAuctionUrl(long sessionId) {
        return getHostUri().buildUpon().appendEncodedPath("h5-preAuction").appendQueryParameter("sessionId", String.valueOf(sessionId)).build().toString();
    }

    public static String getCouponPageUrl() {
        return getHostUri().buildUpon().appendEncodedPath("55716").appendQueryParameter("share", "0").build().toString();
    }

    public static String getMemberPageUrl() {
        return getHostUri().buildUpon().appendEncodedPath("126597").appendQueryParameter("share", "0").build().toString();
    }

    public static String getAgreementUrl() {
        return getHostUri().buildUpon().appendEncodedPath("118597").toString();
    }

    public static String getNewcomerUrl() {
        return getHostUri().buildUpon().appendEncodedPath("h5/newcomerActivity2").build().toString();
    }

    public static String getFootprintUrl() {
        return getHostUri().buildUpon().appendEncodedPath("h5-zuji").build().toString();
    }

    public static String getFaqUrl() {
        return getHostUri().buildUpon().appendEncodedPath("h5-Faq?share=0&user=1").build().toString();
    }

    public static String getProxyBidRuleUrl() {
        return getHostUri().buildUpon().appendEncodedPath("h5-ProxyBidRule").build().toString();
    }

    public static String getCraftsAuditUrl() {
        return getHostUri().buildUpon().appendEncodedPath("h5-CraftsAudit?share=0").build().toString();
    }

    public static String getGuideUrl() {
        return getHostUri().buildUpon().appendEncodedPath("130589").build().toString();
    }

    public static String getServiceProtocolUrl() {
        return getHostUri().buildUpon().appendEncodedPath("h5/ServiceProtocol").build().toString();
    }

    public static String getPgcUrl(String subjectID) {
        // subjectID is appended unescaped, so any '/' or '?' in it becomes path or query structure
        // in the link.
        return getHostUri().buildUpon().appendEncodedPath("h5-Pgc").appendEncodedPath(subjectID).build().toString();
    }

    public static String getPointsMainUrl() {
        return getHostUri().buildUpon().appendEncodedPath("h5-jifenMain").build().toString();
    }

    public static String getPointsExchangeUrl() {
        return getHostUri().buildUpon().appendEncodedPath("h5/craftsPointsExchangeZone").build().toString();
    }

    public static String getCraftsmanLevelUrl() {
        return getHostUri().buildUpon().appendEncodedPath("h5/CraftsmanLevel").build().toString();
    }

    public static String getCouponInstructionUrl() {
        return getHostUri().buildUpon().appendEncodedPath("h5-CouponIns").build().toString();
    }

    public static String getItemUrl(long itemId) {
        // Parses ServerUrls.wxWebUrl directly, the same root getHostUri uses: item 3 gives
        // <host>/h5-item/3.
        return Uri.parse(ServerUrls.wxWebUrl).buildUpon().appendEncodedPath("h5-item").appendEncodedPath(String.valueOf(itemId)).build().toString();
    }

    /**
     * 移除分享相关的参数
     */
    public static String stripShareParam(String url) {
        // Null comes straight back without reaching Uri.parse.
        if (url == null) {
            return null;
        }

        // The three plain-text replacements run in this order so that a leading share=0 followed
        // by other parameters loses its '&' and keeps the '?'. "?share=0&a=1" becomes "?a=1",
        // "?a=1&share=0" becomes "?a=1", and a lone "?share=0" is removed. The result is then
        // reparsed and rebuilt through Uri.
        return Uri.parse(url.replace("share=0&", "").replace("?share=0", "").replace("&share=0", "")).buildUpon().build().toString();

    }

    public static String getBannerUrl() {
        // Fixed strings rather than links built from either root, so changing ServerUrls or
        // AppConfig does not move them. isOwnPage counts them as own pages only if a root has the
        // same host.
        return "https://m.craftmall.example/186870";
    }

    public static String getBannerUrl2() {
        return "https://m.craftmall.example/187123";
    }

    public static String getNftHomeUrl() {
        return getHostUri().buildUpon().appendEncodedPath("h5/NFTHome").build().toString();
    }

    public static String getPrivilegeDetailUrl(int id) {
        return getHostUri().buildUpon().appendEncodedPath("h5/privilegeDetail").appendEncodedPath(String.valueOf(id)).build().toString();
    }

    public static String getInspectionRecordUrl() {
        return getHostUri().buildUpon().appendEncodedPath("h5/inspectionBuyRecord").build().toString();
    }

    public static String getCancellationRemindUrl() {
        return getHostUri().buildUpon().appendEncodedPath("h5/cancellationRemind").build().toString();
    }
    public static String getBaseTaskUrl(){
        return AppConfig.getShopUri().buildUpon().appendEncodedPath("173970").build().toString();
    }

    public static String getBaseRewardUrl(){
        return AppConfig.getShopUri().buildUpon().appendEncodedPath("174776").build().toString();
    }

    public static String getAllStageUrl(){
        // appendPath escapes its segment, unlike the appendEncodedPath used elsewhere; for this
        // plain segment both give <host>/h5-AuctionAllStage.
        return getHostUri().buildUpon().appendPath("h5-AuctionAllStage").build().toString();
    }

    public static String getCrowdDetailUrl(long id){
        return getHostUri().buildUpon().appendEncodedPath("h5-pCrowdDetail").appendEncodedPath(String.valueOf(id)).build().toString();
    }

    public static String getAuctionShareUrl(long auctionId,boolean mark){
        // The flag is written as the text true or false: auction 12 with mark set gives
        // <host>/h5-AuctionShare?id=12&hidePrice=true.
        return getHostUri().buildUpon().appendEncodedPath("h5-AuctionShare").appendQueryParameter("id",String.valueOf(auctionId)).appendQueryParameter("hidePrice",String.valueOf(mark)).build().toString();
    }

    public static String getAuctionLiveActivityUrl(long session,long activity){
        // Same segments as getAuctionLiveUrl plus an activityId parameter: session 5 with activity
        // 8 gives <host>/h5-live/type-AUCTION_LIVE/id-5?activityId=8.
        String ss = String.format(Locale.CHINA, "id-%d", session);
        return getHostUri().buildUpon().appendEncodedPath("h5-live").appendEncodedPath("type-AUCTION_LIVE").appendEncodedPath(ss).appendQueryParameter("activityId",String.valueOf(activity))
                .build().toString();
    }

    public static String getLiveActivityUrl(long session,long activity){
        // Same as getLiveUrl plus activityId: session 5 with activity 8 gives
        // <host>/h5-live/type-LIVE/id-5?activityId=8.
        String ss = String.format(Locale.CHINA, "id-%d", session);
        return getHostUri().buildUpon().appendEncodedPath("h5-live").appendEncodedPath("type-LIVE").appendEncodedPath(ss).appendQueryParameter("activityId",String.valueOf(activity))
                .build().toString();
    }

    public static String getActivityUrl() {
        return getHostUri().buildUpon().appendEncodedPath("25268?share=0").build().toString();
    }

    public static String getBaseMemberUrl() {
        return getBaseUri().buildUpon().appendEncodedPath("156492").build().toString();
    }

}
