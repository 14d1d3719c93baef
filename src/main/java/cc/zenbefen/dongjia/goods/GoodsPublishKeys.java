/*
 * Gathers the extra keys that the goods publish flow writes into bundles and intents, so the
 * writer and the reader of each value use the same name.
 */
package cc.zenbefen.dongjia.goods;

public class GoodsPublishKeys {

    /**
     * GoodsPublishLauncher.startWithId writes the item id under PUBLISH_IID_KEY, and
     * startWithCategory writes the category id under PUBLISH_CATEGORY_ID_KEY, so a launch carries
     * one of the two.
     */
    public static final String PUBLISH_IID_KEY = "goods_publish_iid";
    public static final String PUBLISH_CATEGORY_ID_KEY = "goods_publish_category_id";

    public static final String CATEGORY_ID_KEY = "category_id";
    /**
     * startWithCategory fills this key and the next four from the chosen ChooseCategoryModel.
     */
    public static final String CATEGORY_NAME_KEY = "category_name";
    public static final String DAY_7_FORCED_KEY = "day_7_forced";
    public static final String FORCE_TO_BURDEN_KEY = "forceToBurden";
    public static final String BURDEN_DESC_KEY = "burdenDesc";
    public static final String BURDEN_DIALOG_DESC_KEY = "burdenDialogDesc";
    public static final String ATTRIBUTE_KEY = "attribute";
    public static final String ATTRIBUTE_VALUE_KEY = "attributeValue";
    public static final String RESULT_ATTRIBUTE_VALUE_KEY = "result_attribute_value";
    /**
     * Present only when the category's template attribute value is Serializable, so readers must
     * allow for it being absent.
     */
    public static final String ATTRIBUTE_LIST_KEY = "attribute_list";
    public static final String DESCRIPTION_TEXT_KEY = "description_text";
    public static final String DESCRIPTION_PICTURES_KEY = "description_pictures";
    public static final String RESULT_GOODS_ID_KEY = "result_goods_id";
    public static final String RESULT_SHARE_WECHAT_KEY = "result_share_wechat";
    public static final String CATEGORY_NAME_LIST_KEY = "category_name_list";
    public static final String AUCTION_RESULT_KEY = "auction_result";
    public static final String TEMPLATE_ID_KEY = "template_id";
    public static final String TO_AUCTION_KEY = "toAuction";
    public static final String JUMP_TYPE_KEY = "jumpType";
    public static final int JUMP_TYPE_0 = 0;
    public static final int JUMP_TYPE_1 = 1;
    public static final int JUMP_TYPE_2 = 2;

    public static final String IID_KEY = "iid";
    public static final String SESSION_ID_KEY = "sessionId";

}
