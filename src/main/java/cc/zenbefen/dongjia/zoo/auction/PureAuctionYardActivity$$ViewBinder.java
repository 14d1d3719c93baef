/*
 * Wires the views of the auction-yard layout into the activity's fields and sends their clicks,
 * focus changes and text edits to the activity's handler methods. unbind later nulls those same
 * fields. bind looks up each id through the Finder as a required view and casts it to the field's
 * type. It then attaches listeners that do nothing but forward to methods on the target. Every
 * lookup is required, so bind can only succeed once the activity's content view holds all of these
 * ids.
 */
package cc.zenbefen.dongjia.zoo.auction;

import androidx.drawerlayout.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

/**
 * Generic over T so the same binder can be used with the activity or any subclass; every write
 * goes through fields declared on the activity.
 */
public class PureAuctionYardActivity$$ViewBinder<T extends PureAuctionYardActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Shared scratch reference for ids that carry listeners, so each such id is looked up only
        // once before it is cast into its field.
        View view;
        target.mLayoutVideo = (FrameLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.layout_video, "field \'mLayoutVideo\'"), R.id.layout_video,
                "field \'mLayoutVideo\'");
        target.mDrawerLayout = (DrawerLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.drawer_layout, "field \'mDrawerLayout\'"), R.id.drawer_layout,
                "field \'mDrawerLayout\'");
        target.radioTab = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id
                .radio_tab, "field \'radioTab\'"), R.id.radio_tab, "field \'radioTab\'");
        target.radioDetail = (RadioButton) finder.castView((View) finder.findRequiredView(source,
                R.id.radio_detail, "field \'radioDetail\'"), R.id.radio_detail,
                "field \'radioDetail\'");
        target.radioChat = (RadioButton) finder.castView((View) finder.findRequiredView(source, R
                .id.radio_chat, "field \'radioChat\'"), R.id.radio_chat, "field \'radioChat\'");
        (target.rlPayHint = (View) finder.findRequiredView(source, R.id.rl_pay_hint,
                "field \'rlPayHint\' and method \'turn2Pay\'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        // DebouncingOnClickListener ignores a second tap that arrives before the
                        // first one's handling has reset it, so a quick double tap on the pay hint
                        // opens the auction list only once.
                        target.turn2Pay();
                    }
                });
        target.tvPayHint = (TextView) finder.castView((View) finder.findRequiredView(source, R.id
                .tv_pay_hint, "field \'tvPayHint\'"), R.id.tv_pay_hint, "field \'tvPayHint\'");
        (target.btnPayHintClose = (View) finder.findRequiredView(source, R.id.btn_pay_hint_close,
                "field \'btnPayHintClose\' and method \'closePayHint\'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.closePayHint();
                    }
                });
        // The two slide arrows get no listeners here; the activity's drawer listener swaps their
        // visibility as the chat drawer moves.
        target.ivSlideLeft = (ImageView) finder.castView((View) finder.findRequiredView(source, R
                .id.iv_slide_left, "field \'ivSlideLeft\'"), R.id.iv_slide_left,
                "field \'ivSlideLeft\'");
        target.ivSlideRight = (ImageView) finder.castView((View) finder.findRequiredView(source, R
                .id.iv_slide_right, "field \'ivSlideRight\'"), R.id.iv_slide_right,
                "field \'ivSlideRight\'");
        (view = (View) finder.findRequiredView(source, R.id.layout_auction_live,
                "field \'layoutAuctionLive\' and method \'onAuctionLiveClick\'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        // The live-entry view gets its listener before it is cast to LinearLayout,
                        // so the activity can later toggle this field's visibility from the live
                        // status.
                        target.onAuctionLiveClick();
                    }
                });
        target.layoutAuctionLive = (LinearLayout) finder.castView(view, R.id.layout_auction_live,
                "field \'layoutAuctionLive\'");
        // The comment bar, the price bar and the divider between them are plain Views with no
        // handlers; the activity hides them when either edit box gains focus and restores them
        // when the keyboard closes.
        target.layoutComment = (View) finder.findRequiredView(source, R.id.layout_comment, "field " +
                "\'layoutComment\'");
        target.layoutPrice = (View) finder.findRequiredView(source, R.id.layout_price, "field " +
                "\'layoutPrice\'");
        target.bottomMiddleLine = (View) finder.findRequiredView(source, R.id.bottom_middle_line,
                "field \'bottomMiddleLine\'");
        (view = (View) finder.findRequiredView(source, R.id.et_comment,
                "field \'etComment\', method \'onEditCommentFocusChange\', and method " +
                        "\'onCommentTextChanged\'"))
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View p0, boolean p1) {
                        // Forwards both the view and the focus flag; the activity acts only when
                        // the flag is true.
                        target.onEditCommentFocusChange(p0, p1);
                    }
                });
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The comment handler uses the default ON_TEXT_CHANGED callback, so only
                // onTextChanged forwards, and only the new text is passed; the other two
                // TextWatcher methods stay empty.
                target.onCommentTextChanged(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The cast to EditText comes after both listeners are attached, reusing the view found
        // above rather than looking the id up again.
        target.etComment = (EditText) finder.castView(view, R.id.et_comment, "field \'etComment\'"
        );
        (view = (View) finder.findRequiredView(source, R.id.tv_comment_send,
                "field \'tvCommentSend\' and method \'sendComment\'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.sendComment();
                    }
                });
        target.tvCommentSend = (TextView) finder.castView(view, R.id.tv_comment_send,
                "field \'tvCommentSend\'");
        (view = (View) finder.findRequiredView(source, R.id.et_price,
                "field \'etPrice\', method \'onEditPriceFocusChange\', and method " +
                        "\'afterTextChanged\'"))
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View p0, boolean p1) {
                        target.onEditPriceFocusChange(p0, p1);
                    }
                });
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The price handler asks for the AFTER_TEXT_CHANGED callback, so here only
                // afterTextChanged forwards, the reverse of the comment field's watcher.
                target.afterTextChanged(s);
            }
        });
        // Stores the same price view whose focus and text listeners were just set, so the
        // activity's field and the listened view are one object.
        target.etPrice = (EditText) finder.castView(view, R.id.et_price, "field \'etPrice\'");
        (target.layoutNotice = (View) finder.findRequiredView(source, R.id.layout_notice,
                "field \'layoutNotice\' and method \'onNoticeClick\'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        // The notice view is stored in a field and given a listener in one
                        // expression, with no cast, because the field type is plain View.
                        target.onNoticeClick();
                    }
                });
        (view = (View) finder.findRequiredView(source, R.id.iv_price_add,
                "field \'ivPriceAdd\' and method \'onPriceAddClick\'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onPriceAddClick();
                    }
                });
        target.ivPriceAdd = (ImageView) finder.castView(view, R.id.iv_price_add,
                "field \'ivPriceAdd\'");
        (view = (View) finder.findRequiredView(source, R.id.tv_offer,
                "field \'tvOffer\' and method \'onOfferClick\'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onOfferClick();
                    }
                });
        target.tvOffer = (TextView) finder.castView(view, R.id.tv_offer, "field \'tvOffer\'");
        (view = (View) finder.findRequiredView(source, R.id.iv_price_clear,
                "field \'ivPriceClear\' and method \'onPriceClearClick\'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onPriceClearClick();
                    }
                });
        target.ivPriceClear = (ImageView) finder.castView(view, R.id.iv_price_clear,
                "field \'ivPriceClear\'");
        (view = (View) finder.findRequiredView(source, R.id.iv_left_title_layout,
                "method \'back\'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The left and right title-bar views are found only so listeners can be hung on
                // them; the activity has no fields for them, so unbind has nothing to clear for
                // them.
                target.back();
            }
        });
        (view = (View) finder.findRequiredView(source, R.id.iv_right_title_layout,
                "method \'showShare\'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showShare();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The local is typed as the base activity; each write below still goes to the same target
        // object.
        PureAuctionYardActivity activity = target;
        activity.mLayoutVideo = null;
        activity.mDrawerLayout = null;
        activity.radioTab = null;
        activity.radioDetail = null;
        activity.radioChat = null;
        activity.rlPayHint = null;
        activity.tvPayHint = null;
        activity.btnPayHintClose = null;
        activity.ivSlideLeft = null;
        activity.ivSlideRight = null;
        activity.layoutAuctionLive = null;
        activity.layoutComment = null;
        activity.layoutPrice = null;
        activity.bottomMiddleLine = null;
        activity.etComment = null;
        activity.tvCommentSend = null;
        activity.etPrice = null;
        activity.layoutNotice = null;
        activity.ivPriceAdd = null;
        activity.tvOffer = null;
        activity.ivPriceClear = null;
    }
}
