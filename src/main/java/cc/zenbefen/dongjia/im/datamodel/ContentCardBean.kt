/*
 * Wraps one of two parsed beans with a CardType tag; the secondary constructors set the matching
 * type and leave the other bean null.
 */
package cc.zenbefen.dongjia.im.datamodel

import cc.zenbefen.dongjia.beans.advisor.AdvisorBean

/**
 * 这个类可以对带有特殊字段的聊天内容进行解析
 * 目前支持以下：
 * - 顾问卡片
 * - 微信名片
 */

class ContentCardBean(val type: CardType, val advisorBean: AdvisorBean?, val wechatCardBean: WechatBean?) {
    constructor(advisorBean: AdvisorBean) : this(CardType.advisor, advisorBean, null)
    constructor(wechatCardBean: WechatBean) : this(CardType.wechat, null, wechatCardBean)

    enum class CardType {
        advisor, // 顾问卡片
        wechat   // 微信名片
    }

    companion object {
        /**
         * Tries the advisor parse first, so content matching both becomes an advisor card; returns
         * null when neither parse succeeds.
         */
        fun from(content: String?): ContentCardBean? {
            AdvisorBean.parse(content)?.let { return ContentCardBean(it) }
            WechatBean.parse(content)?.let { return ContentCardBean(it) }
            return null
        }
    }
}
