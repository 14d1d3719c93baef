package cc.zenbefen.dongjia.lib.router;

/**
 * Nothing needs to implement this interface to use the constants; refer to them as RouteUrls.NAME.
 */
public interface RouteUrls {

    /**
     * 01.搜索
     */
    String SEARCH_INPUT_NEW = "dj://app/search/inputNew";//输入关键字界面
    String SEARCH_USERS = "dj://app/search/users";//用户搜索结果界面
    String SEARCH_RESULT_NEW = "dj://app/search/resultNew";//搜索结果界面
    String SEARCH_CLASSIFICATION = "dj://app/search/classification";//分类下商品列表

    /**
     * 02.直播，竞拍，我的拍品
     */
    String LIVE_SCENE = "dj://app/live/scene";//直播间
    /**
     * Auction routes use the auction/ segment and live routes use live/; AUCTION_LIVE_PLAYBACK
     * sits under auction/, not live/.
     */
    String AUCTION_SCENE = "dj://app/auction/scene";//赛场详情
    String AUCTION_LIVE_PLAYBACK = "dj://app/auction/live/playback";//直播回放
    /**
     * This route sits in the live group even though its path starts with homepage/.
     */
    String HOMEPAGE_SUBCATEGORY = "dj://app/homepage/subcategory";//首页 分类二级页
    String LIVE_LIST_ALL = "dj://app/live/list/all";//正在竞拍：直播列表
    /**
     * ROUTE_TYPE_ZERO is 0 and is keyed in RouteRegistry as "0"; where it sits in this group does
     * not link it to these URLs in code.
     */
    int ROUTE_TYPE_ZERO = 0;


    /**
     * 03.个人相关模块
     */
    String USER_EDIT_INFO = "dj://app/user/editinfo";//编辑个人资料
    /**
     * This one uses account/, while most personal routes use user/; strings must match exactly as
     * written.
     */
    String ACCOUNT_BARCODE_LOGIN = "dj://app/account/barcodelogin";//扫描登录
    /**
     * AUCTION_ENDING and TRADE_MY_AUCTION further down have the same description but are different
     * strings, so they route separately.
     */
    String AUCTION_ENDING = "dj://app/auction/ending";//我的竞拍
    String NAVIGATION_TYPE_ADDR = "dj://app/navigation/typeaddr";//跳转类型定制地址
    String EVALUATION_EDIT = "dj://app/evaluation/edit";//编辑评价
    String EVALUATE_DETAIL = "dj://app/evaluate/detail";//评价详情
    String WIDGET_DATE_PICKER = "dj://app/widget/datepicker";//原生时间选择器
    /**
     * ORDER_DETAIL_SELLER (order/detail/seller) and TRADE_ORDER_DETAIL_SELLER
     * (trade/order/detail/seller) are distinct URLs.
     */
    String ORDER_DETAIL_SELLER = "dj://app/order/detail/seller";
    String ORDER_COUPON_DETAIL_SELLER = "dj://app/order/coupon/detail/seller";
    /**
     * The payment and shipment detail routes sit under trade/ and have no description.
     */
    String TRADE_PAYMENT_DETAIL = "dj://app/trade/payment/detail";
    String TRADE_SHIPMENT_DETAIL = "dj://app/trade/shipment/detail";

    //以下为交易 模块的路由，用于跳转到交易
    String TRADE_ORDER = "dj://app/trade/order/order";//交易中心
    String TRADE_ORDER_CREATE_COUPON = "dj://app/trade/order/create/coupon";//[创建]优惠券
    String TRADE_ORDER_LIST_BUYER = "dj://app/trade/order/list/buyer";//[列表]买家
    String TRADE_ORDER_DETAIL_SELLER = "dj://app/trade/order/detail/seller";//[详情]卖家
    String TRADE_ORDER_LIST_SELLER = "dj://app/trade/order/list/seller";//[列表]卖家
    /**
     * TRADE_ORDER_DETAIL is a prefix of TRADE_ORDER_DETAIL_SELLER, so any prefix matching has to
     * test the longer one first.
     */
    String TRADE_ORDER_DETAIL = "dj://app/trade/order/detail";//[详情]

    /**
     * 04.IM部分
     */
    String IM_CHAT = "dj://appim/chat";//聊天界面
    String IM_CONVERSATION_LIST = "dj://appim/conversation/list";//会话列表界面

    /**
     * 05.优惠券相关
     */
    String COUPON_LIST = "dj://app/coupon/list";//我的优惠券
    /**
     * Coupon bag routes nest under coupon/bag/, with seller placed before detail in
     * COUPON_BAG_SELLER_DETAIL.
     */
    String COUPON_BAG_DETAIL = "dj://app/coupon/bag/detail";//优惠券礼包详情
    String COUPON_BAG_SELLER_DETAIL = "dj://app/coupon/bag/seller/detail";//卖家优惠券礼包详情
    String COUPON_BAG_CONFIRM = "dj://app/coupon/bag/confirm";//优惠券礼包确认

    /**
     * 06.其他页面
     */
    String LIB_ADDRESS = "dj://app/lib/address";//地址库
    /**
     * Group 06 mixes paths from many modules; the group heading has no part in the URLs.
     */
    String VIP_CENTER = "dj://app/vip/center";//VIP会员中心
    String REPORT = "dj://app/report/report";//举报
    String LOGIN_CHOOSE_COUNTRY_CODE = "dj://app/login/choosecountrycode";//选择国家地区
    String LOGIN_REGISTER_MEN_LICENCE = "dj://app/login/register/men/licence";//注册 商家入住协议
    String LOGIN_MODIFY_PASSWORD = "dj://app/login/modify/password";//修改密码
    String LOGIN_MANAGE_THIRD_BIND = "dj://app/login/manage/thirdbind";//第三方账号绑定管理
    String TRADE_SHOPCART = "dj://app/trade/shopcart";//我的购物车
    String TRADE_ADDON = "dj://app/trade/addon";//凑单
    String USER_ADDRESS_EDIT = "dj://app/user/address/edit";//地址编辑、添加
    String USER_ADDRESS_CHOOSE = "dj://app/user/address/choose";//地址选择
    /**
     * USER_MEDAL is a prefix of both USER_MEDAL_OTHERS and USER_MEDAL_GALLERY.
     */
    String USER_MEDAL = "dj://app/user/medal";//我的勋章
    String USER_MEDAL_OTHERS = "dj://app/user/medal/others";//ta的勋章
    String USER_MEDAL_GALLERY = "dj://app/user/medal/gallery";// 勋章馆
    String USER_BLACKLIST = "dj://app/user/blacklist";//黑名单页
    String USER_VIP_SET = "dj://app/user/vipset";//vip设置页面
    String REFUND_DETAILS = "dj://app/refund/details";//退款详情
    String REFUND_APPLY = "dj://app/refund/apply";//申请退款 选择原因界面
    /**
     * This path separates its words with an underscore, unlike most others, which run words
     * together or use camel case.
     */
    String REFUND_FILL_POSTAL = "dj://app/refund/fill_postal";//申请退款 填写单号界面
    String POSTAL_COMPANY_SELECT = "dj://app/postal/company/select";//选择物流公司
    String TRADE_ORDER_REFUND_CUSTOMER_RESULT = "dj://app/trade/order/refund/customerresult";//售后处理结果
    String TRADE_ORDER_REFUND_CUSTOMER_EDIT = "dj://app/trade/order/refund/cutomeredit";//修改售后处理
    String REFUND_MANAGER_LIST_SELLER = "dj://app/refund/manager/list/seller";//退款管理列表 卖家
    String REFUND_MANAGER_LIST_BUYER = "dj://app/refund/manager/list/buyer";//退款管理列表 买家
    String TRADE_ORDER_PLATFORM_CHARGE = "dj://app/trade/order/platform/charge";//平台介入
    /**
     * This is the only constant here that ends with a slash, so an exact comparison must include
     * it.
     */
    String TRADE_ORDER_SHIP = "dj://app/trade/order/ship/";//订单发出
    /**
     * Auction list routes sit under trade/auction and trade/liveauction, and the secondary list
     * adds one more segment after liveauction.
     */
    String TRADE_MY_AUCTION = "dj://app/trade/auction/myauction";//我的竞拍
    String TRADE_LIVE_AUCTION_LIST = "dj://app/trade/liveauction/list";//我的竞拍-一拍
    String TRADE_LIVE_AUCTION_SECONDARY_LIST = "dj://app/trade/liveauction/secondary/list";//我的竞拍-二拍
    String TRADE_GOODS_MANAGER = "dj://app/trade/goods/manager";//已发拍品管理
    String TRADE_GOODS_CATEGORY_NEW = "dj://app/trade/goods/category/newgoods";//分类最新拍品界面

    /**
     * 07.社区相关
     */
    String USER_PGC = "dj://app/user/pgc";
    String SHEQU_FOLLOW_CRAFT_UPDATE = "dj://app/shequ/follow/craftupdate";//关注更新
    String SHEQU_CHIP_TAG_DYNAMIC = "dj://app/shequ/chiptag/dynamic";//标签详情（动态）
    String SHEQU_TOPIC_SQUARE = "dj://app/shequ/topic/square";//话题广场
    String SHEQU_ACTIVITY_DETAIL = "dj://app/shequ/activity/detail";//活动详情
    String SHEQU_PAID_COURSES = "dj://app/shequ/paid/courses";//付费课程
    String SHEQU_COLUMN_DETAIL = "dj://app/shequ/column/detail";//专栏详情
    String SHEQU_COURSES = "dj://app/shequ/courses";//课程
    String SHEQU_GOODS_TRANSFORM = "dj://app/shequ/goodsTransform";
    String SHEQU_COMMENT_DETAIL = "dj://app/shequ/comment/detail";//评论详情
    String MESSAGE_PRAISE_LIST = "dj://app/message/praise/list";//获赞信息列表
    String MESSAGE_COMMENT_LIST = "dj://app/message/comment/list";//评论列表
    String MESSAGE_MENTIONED_LIST = "dj://app/message/mentioned/list";//提及列表
    String MESSAGE_COMMUNITY_LIST = "dj://app/message/community/list";//社区消息
    String QIYU = "dj://app/qiyu";//七鱼客服专用路由

    /**
     * ROUTE_TYPE_TWO is 2, keyed in RouteRegistry as "2".
     */
    int ROUTE_TYPE_TWO = 2;

    /**
     * 08.提现模块相关
     */
    String BANK_CARD_ADD = "dj://app/bankCard/add";
    /**
     * These paths mix camel case (bankCard) with lower case (subbank), and string equality is
     * case-sensitive, so the case must match.
     */
    String BANK_CARD_CHOOSE = "dj://app/bankCard/choose";
    String SUBBANK_CHOOSE = "dj://app/subbank/choose";
    String BANK_CHOOSE = "dj://app/bank/choose";
    String WITHDRAW = "dj://app/withdraw";
    String WITHDRAW_RECORD = "dj://app/withdraw/record";
    String DEPOSIT_DETAIL = "dj://app/deposit/detail";
    String DEPOSIT_PROTOCOL = "dj://app/deposit/protocol";

    /**
     * 09.客服相关
     */

    String CUSTOM_MEN_PAGE = "dj://app/custom/menpage";//商家版客服
    String CUSTOM_MAIN_PAGE = "dj://app/custom/mainpage";//买家版客服
    String CUSTOM_BUYER_REPLY = "dj://app/custom/buyer/reply";//申述买家发送
    String CUSTOM_BUYER_PROCESS = "dj://app/custom/buyer/process";//买家申述处理
    String CUSTOM_SELLER_PROCESS = "dj://app/custom/seller/process";//卖家申述处理
    String CUSTOM_SELLER_DETAILS = "dj://app/custom/seller/customdetails";//卖家申述详情

    /**
     * The routes from here down to group 10 follow the 09 heading in the file, but the heading has
     * no meaning in code.
     */
    String PREVIEW_MIX_MEDIA = "dj://app/preview/mixmedia";

    String USER_HOMEPAGE = "dj://app/user/homepage";//个人主页

    String USER_COLLECT = "dj://app/user/collect";//我的收藏
    String USER_SETTING = "dj://app/user/setting";//设置
    String ORDER_SELLER_SEARCH = "dj://app/order/seller/search";//卖家端订单搜索
    String ORDER_BUYER_SEARCH = "dj://app/order/buyer/search";//买家端订单搜索
    String COUPON_CHOOSE_SELLER_CHAT = "dj://app/coupon/choose/seller/chat";//卖家选择优惠券
    String COUPON_ASSISTANT_LIST = "dj://app/coupon/assistant/list";//优惠券助手
    String TRADE_MY_GIFT = "dj://app/trade/mygift";// 我的赠品
    String TRADE_MY_DEPOSIT = "dj://app/trade/myDeposit";// 我的保证金
    String NETWORK_ERROR = "dj://app/network/error";//网络异常页面
    String ACCOUNT_CHANGE_PHONE = "dj://app/account/changephone";//更换手机号
    String REFUND_ADDRESS = "dj://app/refund/address";//编辑退货地址
    String REFUND_LIST_SEARCH_SELLER = "dj://app/refund/list/search/seller";//退款售后搜索 卖家端
    String GOODS_PUBLISH_CHOOSE_ATTR = "dj://app/goods/publish/chooseattr";//选择商品属性
    String GOODS_PUBLISH_CHOOSE_DESC = "dj://app/goods/publish/choosedesc";//选择商品描述
    String ORDER_COUPON_LIST_SELECTOR = "dj://app/order/coupoun/listselector";//订单优惠券选择
    String SELLER_COUPON_MANAGER = "dj://app/sellercoupon/manager";//卖家优惠券管理
    String GOODS_PUBLISH_ATTRIBUTE_EDIT = "dj://app/goods/publish/attribute/edit";//拍品属性编辑
    String PREVIEW_PHOTO = "dj://app/preview/photo";//图片预览
    /**
     * USERCENTER_FANS_MANAGER and USER_FANS_MANAGER differ only in usercenter versus user and are
     * matched as different routes.
     */
    String USERCENTER_FANS_MANAGER = "dj://app/usercenter/fansmanager";//粉丝管理
    String USER_FANS_MANAGER = "dj://app/user/fansmanager";//粉丝管理
    String USER_FOLLOW_MANAGER = "dj://app/user/followmanager";//关注
    String USER_GROUP_SEND_RULE = "dj://app/user/groupSendRule";//群发规则
    String USER_SELECT_FANS = "dj://app/user/selectFans";//选择粉丝
    /**
     * USER_GROUP_SEND is a prefix of both USER_GROUP_SEND_RULE and USER_GROUP_SEND_HISTORY.
     */
    String USER_GROUP_SEND = "dj://app/user/groupSend";//群发消息
    String USER_GROUP_SEND_HISTORY = "dj://app/user/groupSendHistory";//群发消息历史
    String USER_AWARDS = "dj://app/user/awards";//我的奖励
    String GOODS_LIST = "dj://app/goods/list";//商品列表
    String ORDER_DETAIL = "dj://app/order/detail";//订单详情
    String IM_SETTING_AUTO_REPLY = "dj://app/im/setting/autoReply";// 自动回复
    String IM_SETTING_AUTO_REPLY_EXAMPLE = "dj://app/im/setting/autoReply/example";//自动回复 示例
    String IM_SETTING = "dj://app/im/setting";//私信设置
    String IM_ACTIVITY_LIST = "dj://app/im/activity/list";//私信活动
    String PAY_STEPPAY_DETAIL = "dj://app/pay/steppay/detail";//分阶段付款
    String PAY_RESULT_SUCCESS = "dj://app/pay/result/success";//支付结果页路由
    String AUCTION_EVALUATION = "dj://app/auction/auctionEvaluation";//测评
    String GOODS_MANAGER = "dj://app/goods/manager";//商品管理
    /**
     * ROUTE_TYPE_ONE is 1, keyed in RouteRegistry as "1".
     */
    int ROUTE_TYPE_ONE = 1;

    String SETTINGS_ABOUT = "dj://app/settings/abount";// 关于
    String AUCTION_DEPOSIT = "dj://app/auction/deposit";//保证金
    String LIVE_SETTING = "dj://app/live/setting";//直播间设置
    String USER_SHOP_AD = "dj://app/user/shop/ad";//店铺广告
    /**
     * Uses the single segment usermessage, not user/message.
     */
    String USERMESSAGE_CRAFTSMAN_AUCTION = "dj://app/usermessage/craftsman/auction";//工匠 竞拍通知
    String PUBLISH_CATEGORY = "dj://app/publish/category";//发布 类目
    String PUBLISH_AUCTION = "dj://app/publish/auction";//发布拍品
    String PUBLISH_ATTR = "dj://app/publish/attr";//属性列表
    String EVALUATION_VIEW = "dj://app/evaluation/view";//评价查看
    String AUCTION_SESSION_VIEW = "dj://app/auction/session/view";//【赛场】路由
    String STORE_HEADER = "dj://app/store/header";//主页头部自定义
    /**
     * ROUTE_TYPE_THREE is 3, keyed in RouteRegistry as "3".
     */
    int ROUTE_TYPE_THREE = 3;

    /**
     * 10.web 相关
     */
    int ROUTE_TYPE_FOUR = 4;

    String APP_SCHEME = "dj://app";
    String MINIAPP_SCHEME = "dj://miniapp";

    String CRAFTS_RIGHTS = "dj://app/crafts/rights";//工匠权益

    String MAIN_INDEX = "dj://app/main/index";//首页

    /**
     * Community edit and detail routes use community/, while other community pages use shequ/.
     */
    String COMMUNITY_ARTICLE_EDIT = "dj://app/community/article/edit";
    String COMMUNITY_DYNAMIC_EDIT = "dj://app/community/dynamic/edit";
    String COMMUNITY_LINKED_ITEM = "dj://app/community/linked/item";
    String COMMUNITY_CHOICE_VIDEO_LIST = "dj://app/community/choiceVideoList";
    String COMMUNITY_ARTICLE_DETAIL = "dj://app/community/article/detail";
    String COMMUNITY_DYNAMIC_DETAIL = "dj://app/community/dynamic/detail";
    String COMMUNITY_VIDEO_DETAIL = "dj://app/community/video/detail";
    String SHEQU_HOT_ACTIVITY = "dj://app/app/shequ/hotactivity";//热门活动
    String SHEQU_UNITE_CRAFTSMAN = "dj://app/app/shequ/unitecraftsman";//工匠联合榜
    String SHEQU_GROUP_DETAIL = "dj://app/app/shequ/group/detail";//组拍详情

    String GOODS_DETAIL = "dj://app/goods/detail";//拍品详情
    String GOODS_SPACE_360 = "dj://app/goods/space/360";//拍品详情 >360
    String GOODS_RECOMMEND_EXPERIENCE_LIST = "dj://app/goods/recommend/experience/list";//体验拍推荐列表
    /**
     * AUCTION_DETAIL, AUCTION_SCENE and AUCTION_SESSION_VIEW differ only in their paths and are
     * separate routes.
     */
    String AUCTION_DETAIL = "dj://app/auction/detail";//竞拍详情

    String WEB = "dj://app/web";
    String PAY_MULTI = "dj://app/pay/multi";

    /**
     * Uses article/draft, unlike COMMUNITY_ARTICLE_EDIT at community/article/edit.
     */
    String ARTICLE_DRAFT = "dj://app/article/draft";

}
