/*
 * Shows one short animated banner at a time for a live-room message: a medal entrance, a VIP
 * entrance, or a user action such as cart, buy or pay. show picks the banner from the message
 * fields, fills one of three lazily inflated and reused views, and adds it at the bottom. It then
 * runs an AnimatorSet that slides the banner up, holds it, and slides it further while fading it
 * out. When the set ends, the optional listener is called so a caller can move on to the next
 * message. onDetachedFromWindow cancels the set without that callback.
 */
package cc.zenbefen.dongjia.scene.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.LiveMessage2;
import cc.zenbefen.dongjia.uitoy.widget.UserMedalNickNameView;

public class UserOperationLayout extends FrameLayout {
    /**
     * Called once a banner's whole animation set has ended.
     */
    public interface OnAnimationEndListener {
        void onAnimationEnd2();
    }
    private OnAnimationEndListener listener;
    private View medalEnterView;
    private View vipEnterView;
    private View userOperationView;
    /**
     * Starting offset below the resting position. The exit moves the banner this far plus 10dp
     * above its resting position.
     */
    private int offsetY = DensityUtils.dp2px(40.0F);
    private AnimatorSet animatorSet;
    public UserOperationLayout(Context context) {
        super(context);
    }

    public UserOperationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserOperationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(OnAnimationEndListener listener) {
        this.listener = listener;
    }

    /**
     * The medal takes priority: a message with userMedal 1 gets the medal banner whatever its
     * type. Only after that does type 4 choose the VIP banner; everything else gets the operation
     * banner.
     */
    public void show(LiveMessage2 message2) {
        // The banner views are cached across calls, so the previous one is removed first;
        // otherwise addView would reject a view that still has a parent.
        removeAllViews();
        View view = null;
        if (message2.getUserMedal() == 1) {
            view = createMedalView(message2);
        } else if (message2.getType() == 4) {
            view = createVipView(message2);
        } else {
            view = createUserOperationView(message2);
        }

        // The VIP builder returns null for unknown levels. The layout then stays empty, no
        // animation runs and the listener is not called.
        if (view == null) {
            return;
        }
        if (animatorSet != null) {
            animatorSet = null;
        }
        animatorSet = new AnimatorSet();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        addView(view, layoutParams);

        // The banner starts 40dp below its place and fully opaque. The enter animation takes it to
        // -10dp.
        view.setTranslationY(offsetY);
        view.setAlpha(1f);
        ObjectAnimator enterAnimator = ObjectAnimator.ofFloat(view, "translationY", -DensityUtils.dp2px(10.0F));
        ObjectAnimator exitAnimator = ObjectAnimator.ofFloat(view, "translationY", -offsetY - DensityUtils.dp2px(10.0F));
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f);
        // after(2000) and after(enterAnimator) both gate the exit pair. The delay and the enter
        // start together, so with the default 300 ms enter the exit begins at about 2000 ms. The
        // exit then moves the banner to -50dp while alpha falls to 0.
        animatorSet.play(exitAnimator).with(alphaAnimator).after(2000).after(enterAnimator);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd2();
                }
            }
        });
    }

    /**
     * Sets the user name into tv_offer_name, loads the medal as a circle-cropped 16x16 thumbnail,
     * and sets the medal name.
     */
    private View createMedalView(LiveMessage2 message2) {
        View view = getMedalEnterView();
        UserMedalNickNameView tvOffersName = view.findViewById(R.id.user_nick_name);
        FrameLayout flMedal = view.findViewById(R.id.fl_medal_img);
        ImageView ivMedal = view.findViewById(R.id.iv_medal);
        TextView tvMedalName = view.findViewById(R.id.tv_medal_name);
        TextView tvDealDetailName = view.findViewById(R.id.tv_offer_name);
        tvDealDetailName.setText(message2.getUserName());
        ImageLoader.with((View) ivMedal).loadThumbnail(message2.getMedalImage(),16,16).circleCrop().into(ivMedal);
        tvMedalName.setText(message2.getMedalName());
        return view;
    }

    private View createVipView(LiveMessage2 message2) {
        View view = getVipEnterView();
        TextView tvUser = view.findViewById(R.id.tvUsername);
        TextView tvContent = view.findViewById(R.id.tvContent);
        View viewGroup = view.findViewById(R.id.viewGroup);
        tvUser.setText(message2.getUserName());
        tvContent.setText(message2.getInfo());
        // Levels 1 and 2 each have their own name colour and background, and levels 3, 4 and 5
        // share one. Any other level yields null, and show then displays nothing.
        if (message2.getVipLevel() == 1) {
            tvUser.setTextColor(Color.parseColor("#DCA66F"));
            viewGroup.setBackgroundResource(R.drawable.scene_bg_vip_enter_v1);
        } else if (message2.getVipLevel() == 2) {
            tvUser.setTextColor(Color.parseColor("#C6D9F9"));
            viewGroup.setBackgroundResource(R.drawable.scene_bg_vip_enter_v2);
        } else if (message2.getVipLevel() == 3) {
            tvUser.setTextColor(Color.parseColor("#F6C12E"));
            viewGroup.setBackgroundResource(R.drawable.scene_bg_vip_enter_v3);
        } else if (message2.getVipLevel() == 4) {
            tvUser.setTextColor(Color.parseColor("#F6C12E"));
            viewGroup.setBackgroundResource(R.drawable.scene_bg_vip_enter_v3);
        } else if (message2.getVipLevel() == 5) {
            tvUser.setTextColor(Color.parseColor("#F6C12E"));
            viewGroup.setBackgroundResource(R.drawable.scene_bg_vip_enter_v3);
        } else {
            view = null;
        }

        return view;
    }

    private View createUserOperationView(LiveMessage2 message2) {
        Drawable drawable = null;
        View view = getUserOperationView();
        // Types 1, 2 and 3 pick the cart, buy and pay icons. The view is reused, so any other type
        // keeps whatever left icon an earlier message set.
        if (message2.getType() == 1) {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.scene_user_operation_cart);
        } else if (message2.getType() == 2) {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.scene_user_operation_buy);
        } else if (message2.getType() == 3) {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.scene_user_operation_pay);
        }
        // This cast requires the root of scene_item_user_operation to be a TextView.
        TextView tv = (TextView) view;
        if (drawable != null) {
            tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        // Example: user name "A" with info "added to cart" shows "A added to cart".
        tv.setText(new StringBuilder(message2.getUserName()).append(" ").append(message2.getInfo()));
        return view;
    }

    /**
     * Each banner is inflated once, using this layout for its layout params but without attaching
     * it. show attaches it, and later calls reuse the same instance.
     */
    private View getMedalEnterView() {
        if (medalEnterView == null) {
            medalEnterView = LayoutInflater.from(getContext()).inflate(R.layout.scene_item_medal_enter, this, false);
        }
        return medalEnterView;
    }

    private View getVipEnterView() {
        if (vipEnterView == null) {
            vipEnterView = LayoutInflater.from(getContext()).inflate(R.layout.scene_item_vip_enter, this, false);
        }
        return vipEnterView;
    }
    private View getUserOperationView() {
        if (userOperationView == null) {
            userOperationView = LayoutInflater.from(getContext()).inflate(R.layout.scene_item_user_operation, this, false);
        }
        return userOperationView;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animatorSet != null) {
            // Listeners are removed before cancel, because cancelling ends the set and would
            // otherwise fire onAnimationEnd and the listener after the view has left the window.
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
    }
}
