/*
 * Copies views from the inflated publish-screen layout into the matching fields of
 * GoodsPublishActivity, and clears them again. bind() looks up each of the twenty fields by its
 * resource id through the Finder. Most fields are also narrowed to their declared widget type, so
 * the layout must contain every one of these ids with a compatible view. unbind() sets the same
 * twenty fields back to null so the target no longer holds those views.
 */
package cc.zenbefen.dongjia.publish.view.activity;

import androidx.core.widget.NestedScrollView;
import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

/**
 * The binder is generic over T, so it also accepts subclasses of the activity. It sits in the
 * activity's package because it writes fields that have no access modifier.
 */
public class GoodsPublishActivity$$ViewBinder<T extends GoodsPublishActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with an error quoting the given description when the id is
        // missing from source. Plain View fields stop there. The typed fields then go through
        // castView, which reports a wrong widget type using the same description. For example, the
        // layout must use the androidx NestedScrollView and SwitchCompat classes for the fields
        // declared with those types.
        target.mTitleLayout = (View) finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
        target.mNestedScrollView = (NestedScrollView) finder.castView((View) finder.findRequiredView(source, R.id.nested_scroll_view, "field 'mNestedScrollView'"), R.id.nested_scroll_view, "field 'mNestedScrollView'");
        target.mLayoutCategory = (View) finder.findRequiredView(source, R.id.layout_category, "field 'mLayoutCategory'");
        target.mTvCategoryTag = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_category_tag, "field 'mTvCategoryTag'"), R.id.tv_category_tag, "field 'mTvCategoryTag'");
        target.mTvCategoryValue = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_category_value, "field 'mTvCategoryValue'"), R.id.tv_category_value, "field 'mTvCategoryValue'");
        target.mTvPublishImageTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_publish_image_title, "field 'mTvPublishImageTitle'"), R.id.tv_publish_image_title, "field 'mTvPublishImageTitle'");
        target.mPhotoGridView = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.gridview_publish_image, "field 'mPhotoGridView'"), R.id.gridview_publish_image, "field 'mPhotoGridView'");
        target.mRadioGroup = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.radiogroup_gender, "field 'mRadioGroup'"), R.id.radiogroup_gender, "field 'mRadioGroup'");
        target.mRadioAvailable = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.radio_available, "field 'mRadioAvailable'"), R.id.radio_available, "field 'mRadioAvailable'");
        target.mRadioCustom = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.radio_custom, "field 'mRadioCustom'"), R.id.radio_custom, "field 'mRadioCustom'");
        target.mLayoutAttr = (View) finder.findRequiredView(source, R.id.layout_attr, "field 'mLayoutAttr'");
        target.mTvAttrEdit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_attr_edit, "field 'mTvAttrEdit'"), R.id.tv_attr_edit, "field 'mTvAttrEdit'");
        target.mLayoutDesc = (View) finder.findRequiredView(source, R.id.layout_desc, "field 'mLayoutDesc'");
        target.mTvDescEdit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_desc_edit, "field 'mTvDescEdit'"), R.id.tv_desc_edit, "field 'mTvDescEdit'");
        target.mEtTitle = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_title, "field 'mEtTitle'"), R.id.et_title, "field 'mEtTitle'");
        target.mEtPrice = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_price, "field 'mEtPrice'"), R.id.et_price, "field 'mEtPrice'");
        target.mEtStock = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_stock, "field 'mEtStock'"), R.id.et_stock, "field 'mEtStock'");
        target.mLvService = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_service, "field 'mLvService'"), R.id.lv_service, "field 'mLvService'");
        target.mSwitchWechatShare = (SwitchCompat) finder.castView((View) finder.findRequiredView(source, R.id.switch_wechat_share, "field 'mSwitchWechatShare'"), R.id.switch_wechat_share, "field 'mSwitchWechatShare'");
        target.mBtnSubmitBottom = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.btn_submit_bottom, "field 'mBtnSubmitBottom'"), R.id.btn_submit_bottom, "field 'mBtnSubmitBottom'");
    }

    @Override
    public void unbind(T target) {
        // Every field assigned in bind() is nulled here. A field added to bind() needs a matching
        // line in this method, or its view stays referenced after unbinding.
        target.mTitleLayout = null;
        target.mNestedScrollView = null;
        target.mLayoutCategory = null;
        target.mTvCategoryTag = null;
        target.mTvCategoryValue = null;
        target.mTvPublishImageTitle = null;
        target.mPhotoGridView = null;
        target.mRadioGroup = null;
        target.mRadioAvailable = null;
        target.mRadioCustom = null;
        target.mLayoutAttr = null;
        target.mTvAttrEdit = null;
        target.mLayoutDesc = null;
        target.mTvDescEdit = null;
        target.mEtTitle = null;
        target.mEtPrice = null;
        target.mEtStock = null;
        target.mLvService = null;
        target.mSwitchWechatShare = null;
        target.mBtnSubmitBottom = null;
    }
}
