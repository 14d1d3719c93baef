/*
 * Shows a craftsman or seller row with a round avatar, a name and a verification badge.
 * initAttributes inflates the layout, caches the three views and calls reset, so the row starts
 * blank with the badge hidden. Callers fill it through either setProduct overload. The Order
 * overload first applies its item, then overwrites the avatar, name and badge with the order's own
 * seller fields. A non-empty uid passed to loadAvatar adds an avatar click that calls openProfile.
 */
package cc.zenbefen.dongjia.widget.order;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.model.GoodsOldItem;
import cc.zenbefen.dongjia.model.Order;
import cc.zenbefen.dongjia.widget.FrameLayoutBase;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class CraftsmanInfoLayout extends FrameLayoutBase {

    private ImageView avatarView;
    private TextView nameView;
    private TextView verifyIconView;

    public CraftsmanInfoLayout(Context context) {
        super(context);
    }

    public CraftsmanInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        super.initAttributes(attrs);
        inflate(getContext(), R.layout.widgets_craftsman_info_layout, this);
        avatarView = (ImageView) findView(R.id.iv_craftsman_avatar);
        nameView = (TextView) findView(R.id.tv_craftsman_name);
        // The badge is cast to TextView, so the layout's view with this id must be a TextView.
        verifyIconView = (TextView) findView(R.id.iv_craftsman_verify);

        reset();
    }

    /**
     * The empty uid means no click listener is added, -1 hides the badge, and clickability is
     * switched off last.
     */
    public void reset(){
        loadAvatar("", null);
        setUsername("");
        setVerifyIcon(-1);
        setAvatarClickable(false);
    }

    /**
     * setOnClickListener in loadAvatar makes the avatar clickable again, so this must run after a
     * load to turn clicks off, as reset does.
     */
    public void setAvatarClickable(boolean clickable){
        avatarView.setClickable(clickable);
    }

    private void loadAvatar(String uid,String avatarUrl){
        // Only a non-empty uid installs a listener; an empty one leaves any earlier listener in
        // place.
        if(!StringUtils.isEmpty(uid)) {
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    openProfile(uid);
                }
            });
        }

        if(StringUtils.isEmpty(avatarUrl)) {
            avatarView.setImageResource(R.drawable.ic_default_circle);
        }else {
            try {
                ImageLoader.with(getContext())
                        .load(ImageUrlUtils.getImageUrl(avatarUrl))
                        .placeholder(R.drawable.ic_default_circle)
                        .circleCrop()
                        .centerCrop()
                        .into(avatarView);
            } catch (Exception e) {
                // a failed load keeps the current image
            }
        }

    }

    private void setUsername(String username){
        nameView.setText(username);
    }

    public void setProduct(GoodsOldItem item){
        if(item != null) {
            loadAvatar(String.valueOf(item.getUid()), item.getAvatar());
            setUsername(item.getUsername());
            if(item.isShowCraftsmenIcon()) {
                this.verifyIconView.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(this.verifyIconView, VISIBLE);
            }else {
                this.verifyIconView.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(this.verifyIconView, GONE);
            }
        }
    }

    public void setProduct(Order order){
        if(order != null && order.item != null) {
            setProduct(order.item);
            // These run after setProduct(item), so the order's values replace the item's; if suid
            // is empty, the item's avatar listener stays.
            loadAvatar(order.suid,order.savatar);
            setUsername(order.susername);
            setVerifyIcon(order.getCst());
        }
    }

    private void setVerifyIcon(int verify){
        // A negative value hides the badge; otherwise only 1 shows it, e.g. 1 gives VISIBLE and 0
        // or 2 give GONE.
        if(verify < 0){
            verifyIconView.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(verifyIconView, GONE);
        }else {
            int visibility = verify == 1 ? VISIBLE : GONE;
            verifyIconView.setVisibility(visibility);
            VdsAgent.onSetViewVisibility(verifyIconView, visibility);
        }
    }

    private void setVerifyIcon(String level){
        // A numeric string such as "1" goes to the int overload; any other text maps to -1 and
        // hides the badge.
        if(StringUtils.isNumber(level)){
            setVerifyIcon(Integer.valueOf(level));
        }else {
            setVerifyIcon(-1);
        }
    }

    /**
     * 打开个人资料
     */
    private void openProfile(String uid){
        // Without an Activity context a click does nothing; uid must parse as a long or parseLong
        // throws NumberFormatException.
        if(getContext() instanceof Activity){
            Router.getInstance().toUserHome(Long.parseLong(uid)).start((Activity)getContext());
        }
    }
}
