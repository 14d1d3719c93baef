/*
 * Copies the header row's views into a BuyerOrderDetailHeaderProvider.ViewHolder and clears them
 * again, as ButterKnife's ViewBinder contract asks. bind looks up each of the twelve ids under
 * source through the Finder and assigns each result to the matching holder field. unbind sets
 * those same twelve fields back to null.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderdetail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.widget.DJCountDownView;

public class BuyerOrderDetailHeaderProvider$ViewHolder$$ViewBinder<T extends BuyerOrderDetailHeaderProvider.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so one missing id fails the whole bind. The quoted field
   * name is passed so that the failure can say which field it was. Views that go into typed fields
   * are also passed through castView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvHintTitle = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.tv_hint_title, "field 'tvHintTitle'"), R.id.tv_hint_title, "field 'tvHintTitle'");
    target.tvHintSubTitle = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.tv_hint_subtitle, "field 'tvHintSubTitle'"), R.id.tv_hint_subtitle, "field 'tvHintSubTitle'");
    // Container layouts and the contact button are held as plain View, so they are assigned
    // without a cast.
    target.layoutCountDown = finder.<View>findRequiredView(source, R.id.layout_count_down, "field 'layoutCountDown'");
    target.countDownView = finder.<DJCountDownView>castView(finder.<View>findRequiredView(source, R.id.countdown, "field 'countDownView'"), R.id.countdown, "field 'countDownView'");
    target.layoutPostal = finder.<View>findRequiredView(source, R.id.layout_postal, "field 'layoutPostal'");
    target.tvExpressDetail = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.details_postal, "field 'tvExpressDetail'"), R.id.details_postal, "field 'tvExpressDetail'");
    target.tvExpressDate = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.date, "field 'tvExpressDate'"), R.id.date, "field 'tvExpressDate'");
    target.iconExpressCover = finder.<ImageView>castView(finder.<View>findRequiredView(source, R.id.cover_express, "field 'iconExpressCover'"), R.id.cover_express, "field 'iconExpressCover'");
    target.layoutShippingAddress = finder.<View>findRequiredView(source, R.id.layout_address, "field 'layoutShippingAddress'");
    target.ivAvatar = finder.<ImageView>castView(finder.<View>findRequiredView(source, R.id.iv_craftsman_avatar, "field 'ivAvatar'"), R.id.iv_craftsman_avatar, "field 'ivAvatar'");
    target.ivUsername = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.tv_craftsman_name, "field 'ivUsername'"), R.id.tv_craftsman_name, "field 'ivUsername'");
    target.btnContact = finder.<View>findRequiredView(source, R.id.contact_men, "field 'btnContact'");
  }

  /**
   * Drops every view reference that bind set, so the holder no longer keeps the view tree. bind
   * must run again before these fields are used.
   */
  @Override public void unbind(T target) {
    target.tvHintTitle = null;
    target.tvHintSubTitle = null;
    target.layoutCountDown = null;
    target.countDownView = null;
    target.layoutPostal = null;
    target.tvExpressDetail = null;
    target.tvExpressDate = null;
    target.iconExpressCover = null;
    target.layoutShippingAddress = null;
    target.ivAvatar = null;
    target.ivUsername = null;
    target.btnContact = null;
  }
}
