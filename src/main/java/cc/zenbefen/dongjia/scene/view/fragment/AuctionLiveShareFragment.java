/*
 * Shows the share menu for an auction live session and carries out the chosen share: a mini
 * program link card, a timeline share or a poster dialog. Any other menu item is handed to the
 * ShareManager's own share. The auction must be supplied through setAuction before showShareDialog
 * is called. The poster paths run two image requests in parallel, the poster data from PosterUtils
 * and a WeChat logo from ShareLauncher. The poster is drawn off screen only after both have
 * answered, which generatedCount tracks and showShareDialog resets. The link card first asks for a
 * rendered cover and falls back to the plain cover URL, and every share passes the extras from
 * buildExtras.
 */
package cc.zenbefen.dongjia.scene.view.fragment;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.djshare.ShareListener;
import cc.zenbefen.dongjia.djshare.ShareManager;
import cc.zenbefen.dongjia.djshare.middleware.InnerMiddleware;
import cc.zenbefen.dongjia.djshare.model.ApiResult;
import cc.zenbefen.dongjia.djshare.model.ShareInfo;
import cc.zenbefen.dongjia.djshare.model.ShareItem;
import cc.zenbefen.dongjia.djshare.poster.PosterUtils;
import cc.zenbefen.dongjia.djshare.poster.ShareLauncher;
import cc.zenbefen.dongjia.djshare.view.dialog.BottomMenuDialog;
import cc.zenbefen.dongjia.djshare.view.fragment.SharePosterDialogFragment;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.AuctionLiveBean;
import cc.zenbefen.dongjia.scene.datamodel.UserProfile;
import cc.zenbefen.dongjia.scene.utils.TimeFormatUtils2;
import cc.zenbefen.dongjia.scene.viewmodel.AuctionLiveSessionViewModel;
import cc.zenbefen.dongjia.service.SettingService;
import cc.zenbefen.dongjia.share.ShareParams;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.portal.ServiceFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AuctionLiveShareFragment extends BaseFragmentX {


    private static final String SCENE_NAME = "auctionLive";
    public static String SHARE_TAG = "share";
    public static String ALSO_SHARE_TAG = "also_share";

    /**
     * Obtained from the parent fragment in onBindViewModel; it stays null when there is no parent,
     * and then menu taps skip the live room notice.
     */
    private AuctionLiveSessionViewModel liveViewModel;

    /**
     * Set by setAuction together with coverUrl; the share paths check it for null before building
     * anything.
     */
    public AuctionLiveBean auctionLive;
    private String coverUrl;

    /**
     * Result of the poster data request; drawPoster reads its local image files and its QR code
     * path from here.
     */
    private ShareInfo shareData;

    /**
     * Not set when the logo request fails; drawPoster then leaves the activity icon as the layout
     * defines it and the logo margin unchanged.
     */
    private String activityIconPath;
    private final String coverKey = "cover";
    private final String avatarKey = "avatar";

    /**
     * Written by both the mini app cover flow and drawPoster, so it holds whichever image was
     * produced last.
     */
    private String posterPath = "";

    /**
     * Set by the host before sharing; when it is non-empty it is sent as share_origin with every
     * share.
     */
    public String shareOrigin = "";

    /**
     * Counts the answers from the two parallel poster requests; the poster is drawn when the count
     * reaches exactly 2.
     */
    private int generatedCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected void onCreateViewModel(ViewModelProvider m) {
        super.onCreateViewModel(m);

    }

    @Override
    protected void onBindViewModel(ViewModelProvider m) {
        // Scoped to the parent fragment, so this fragment and its parent use the same view model
        // instance.
        if (getParentFragment() != null) {
            liveViewModel = new ViewModelProvider(getParentFragment()).get(
                    AuctionLiveSessionViewModel.class);
        }
    }

    @Override
    protected void initView(View view) {

    }

    public void showShareDialog(boolean craftMenLocked) {
        // 检查拍场 auctionLive 是否有效.
        if (auctionLive == null) {
            ToastUtils.showToast(getHostActivity(), "拍场数据为空");
            return;
        }

        // Records the menu opening together with whether the craftsman is locked.
        EventTracker.create().setPageName("share").addProperty("is_craftsman_locked",craftMenLocked).send();

        // 重置生成海报条件.
        generatedCount = 0;
        // Locked craftsmen get only the link, timeline and poster items; otherwise the full list
        // from itemsWithPoster is used.
        BottomMenuDialog dialog = BottomMenuDialog.create(getHostActivity());

        if (craftMenLocked) {
            dialog.addItem(ShareManager.wechatItem());
            dialog.addItem(ShareManager.wechatCircleItem());
            dialog.addItem(ShareManager.posterItem());
        } else {
            dialog.setItems(ShareManager.itemsWithPoster());
        }

        // Handed to the ShareManager for the fallback branch below; buildShareInfo needs
        // auctionLive, which was checked above.
        ShareParams info = buildShareInfo();

        dialog.setMenuListener(new ShareManager(getHostActivity(), info) {
            @Override
            public void onItemClick(Dialog dialog, ApiResult result) {
                dialog.dismiss();
                // The live room is notified only when the view model is bound and the user is
                // logged in.
                if (liveViewModel != null && UserSession.INSTANCE.isLoggedIn()) {
                    liveViewModel.notifyLiveRoom(11);
                }
                if (result.data.equals(TYPE_WECHAT)) {
                    shareLink();
                } else if (result.data.equals(TYPE_WECHAT_CIRCLE)) {
                    shareToTimeline();
                } else if (result.data.equals(TYPE_POSTER)) {
                    sharePoster();
                } else {
                    // Any other menu item falls through to the ShareManager's generic share, with
                    // the same extras.
                    super.share(dialog, result,buildExtras());
                }
            }
        }
        );

        dialog.show();

    }

    private void shareLink() {

        // coverUrl is the fallback thumbnail, so the link card needs both values to be present.
        if (auctionLive == null || coverUrl == null) {
            return;
        }
        String userName = "百艺匠人「" + auctionLive.getUsername() + "」正在拍卖，快来出价吧";

        // Mini program path carrying the auction id; for example, id 42 gives auctionLive?asid=42.
        String path = "auctionLive?asid=" + auctionLive.getId();

        String url = WebUrls.getAuctionLiveUrl(auctionLive.getId());
        // A craftsman's share puts the craftsman's own username before the title; everyone else
        // shares the bare title.
        String desc = UserSession.INSTANCE.isCraftsman()
                ? UserSession.INSTANCE.getUserInfo().getUsername() + "邀请你来看：" + auctionLive.getTitle()
                : auctionLive.getTitle();

        // Both branches send the same card and differ only in the thumbnail: the rendered cover
        // path on success, the resolved plain cover URL on failure. Each branch checks getActivity
        // first, because the answer arrives asynchronously.
        generateMiniAppCover(new ShareListener() {
            @Override
            public void onSuccess(String coverPath) {
                if (getActivity() != null) {
                    ShareParams info = new ShareParams.ShareParamsBuilder()
                            .setUrl(url)
                            .setTitle(desc)
                            .setDescription(userName)
                            .setPath(path)
                            .setMiniProgramId(ServiceFactory.create(SettingService.class).getMinAppIdAuction())
                            .setThumb(coverPath)
                            .build();

                    InnerMiddleware.create().share(getActivity(), 2, info, null, buildExtras());
                }
            }

            @Override
            public void onFailure(String message) {
                if (getActivity() != null) {
                    ShareParams info = new ShareParams.ShareParamsBuilder()
                            .setUrl(url)
                            .setTitle(desc)
                            .setDescription(userName)
                            .setPath(path)
                            .setMiniProgramId(ServiceFactory.create(SettingService.class).getMinAppIdAuction())
                            .setThumb(ImageUrlHelper.resolveUrl(coverUrl))
                            .build();

                    InnerMiddleware.create().share(getActivity(), 2, info, null, buildExtras());
                }
            }
        });
    }

    private void shareToTimeline() {
        prepareSharePoster(new ShareListener() {
            @Override
            public void onSuccess(String path) {
                // drawPoster set posterPath just before this callback, so it points to the freshly
                // saved poster.
                ShareParams info = new ShareParams.ShareParamsBuilder()
                        .asMiniProgramPreview()
                        .setThumb(posterPath)
                        .build();
                InnerMiddleware.create().share(getHostActivity(), 3, info, null, buildExtras());
            }

            @Override
            public void onFailure(String message) {
                // A failed poster falls back to the plain link card with the cover thumbnail.
                InnerMiddleware.create().share(getHostActivity(), 3, buildShareInfo(), null, buildExtras());
            }
        });
    }

    private void sharePoster() {
        prepareSharePoster(new ShareListener() {
            @Override
            public void onSuccess(String path) {
                // If the activity is in landscape, it is switched to portrait before the poster
                // dialog is shown.
                if (ScreenUtil.isLandscape()) {
                    ScreenUtil.setPortrait(getHostActivity());
                }
                SharePosterDialogFragment.newInstance(path).setExtras(buildExtras())
                        .show(getChildFragmentManager(), SharePosterDialogFragment.class.toString());
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.showToast(getHostActivity(), message);
            }
        });
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    private ShareParams buildShareInfo() {
        String userName = "百艺匠人「" + auctionLive.getUsername() + "」正在拍卖，快来出价吧";
        String url = WebUrls.getAuctionLiveUrl(auctionLive.getId());
        return new ShareParams.ShareParamsBuilder()
                .setUrl(url)
                .setTitle(auctionLive.getTitle())
                .setDescription(userName)
                .setThumb(ImageUrlHelper.resolveUrl(coverUrl))
                .build();
    }

    private void prepareSharePoster(ShareListener listener) {
        // Missing data is reported synchronously and no request is started, so generatedCount is
        // left unchanged.
        if (auctionLive == null) {
            listener.onFailure("拍场数据为空");
            return;
        }

        Toast toast = Toast.makeText(getHostActivity(), "海报生成中", Toast.LENGTH_LONG);
        toast.show();

        // On success the poster data is stored and counts as one arrival. On failure the message
        // is shown and passed to the listener without counting, so the poster cannot be drawn in
        // that round.
        PosterUtils.generatePosterAndShare(this.getActivity(), buildPosterData(),
                new PosterUtils.PosterCallback() {
                    @Override
                    public void onSuccess(ShareInfo shareInfo) {
                        toast.cancel();
                        shareData = shareInfo;
                        onImagePrepared(listener);
                    }

                    @Override
                    public void onFailure(String message) {
                        // Dropped once the fragment is gone: the toast and the listener need its
                        // activity.
                        if (!isAdded()) {
                            return;
                        }
                        ToastUtils.showToast(getHostActivity(), message);
                        listener.onFailure(message);
                    }
                });

        // The logo request counts as an arrival whether it succeeds or fails; on failure
        // activityIconPath keeps whatever value it already had.
        ShareLauncher
                .showWeChatLogo(this.getActivity(), 1,
                        new ShareListener() {
            @Override
            public void onSuccess(String path) {
                activityIconPath = path;
                onImagePrepared(listener);
            }

            @Override
            public void onFailure(String message) {
                onImagePrepared(listener);
            }
        });

    }

    // 海报数据和活动图标都返回后才绘制海报
    private void onImagePrepared(ShareListener listener) {
        // Pre-increment: the draw happens exactly on the second arrival, in either order. Nothing
        // is drawn once the fragment is gone, since drawing needs its context.
        if (++generatedCount == 2 && isAdded()) {
            drawPoster();
            // Passes the field that drawPoster has just written. For example, if the logo answers
            // first the count becomes 1, and the poster data then makes it 2, which triggers the
            // draw and this callback.
            listener.onSuccess(posterPath);
        }
    }

    /**
     * Requests two images, the resolved cover and avatar URLs, under the keys that drawPoster
     * later matches, plus parameters naming this scene and the auction id.
     */
    private ShareInfo buildPosterData() {
        ShareInfo shareInfo = new ShareInfo();

        List<ShareItem> imageItems = new ArrayList<>();
        imageItems.add(ShareItem.create(coverKey, ImageUrlHelper.resolveUrl(coverUrl)));
        imageItems.add(ShareItem.create(avatarKey, ImageUrlHelper.resolveUrl(auctionLive.getAvatar())));
        shareInfo.setImages(imageItems);

        cc.zenbefen.dongjia.djshare.model.ShareParams paramRequest = new cc.zenbefen.dongjia.djshare.model.ShareParams();
        paramRequest.setTitle(SCENE_NAME);
        paramRequest.putExtra("asid", auctionLive.getId());
        paramRequest.setType(11);
        shareInfo.setParams(paramRequest);

        return shareInfo;
    }


    /**
     * Inflates the poster layout without a parent and fills it from auctionLive, the activity icon
     * and shareData. It then saves the view as a JPEG whose path goes into posterPath.
     */
    private void drawPoster() {
        View sourceView = LayoutInflater.from(getContext())
                .inflate(R.layout.scene_poster_auction_live, null, false);
        ImageView coverView = sourceView.findViewById(R.id.iv_cover);
        TextView titleView = sourceView.findViewById(R.id.tv_title);
        titleView.setText(auctionLive.getTitle());
        ImageView qrCodeView = sourceView.findViewById(R.id.iv_qrcode);
        TextView userName = sourceView.findViewById(R.id.tv_username);
        ImageView avatarView = sourceView.findViewById(R.id.iv_avatar);
        userName.setText(auctionLive.getUsername());

        TextView qrFromView = sourceView.findViewById(R.id.tv_qrFrom);
        qrFromView.setText("来自百艺拍卖");
        TextView qrDescView = sourceView.findViewById(R.id.tv_qrDesc);
        qrDescView.setText("长按识别二维码参与拍卖");

        ImageView activityIcon = sourceView.findViewById(R.id.iv_activity_icon);
        if (activityIconPath != null) {
            activityIcon.setVisibility(View.VISIBLE);
            activityIcon.setImageBitmap(BitmapFactory.decodeFile(activityIconPath));
            ImageView logoView = sourceView.findViewById(R.id.iv_logo);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) logoView
                    .getLayoutParams();
            // The logo gets a start margin of 40 pixels only when the activity icon is shown.
            params.setMarginStart(40);
            logoView.setLayoutParams(params);
        }


        View liveView = sourceView.findViewById(R.id.view_live);
        // Status 2 keeps the live icon on a red bar; any other status uses a gold bar, hides the
        // icon and shows the start time instead.
        if (auctionLive.getStatus() == 2) {
            liveView.setBackgroundColor(Color.parseColor("#C73737"));
        } else {
            liveView.setBackgroundColor(Color.parseColor("#D2A85D"));
            sourceView.findViewById(R.id.iv_live_icon).setVisibility(View.GONE);
            TextView textView = sourceView.findViewById(R.id.tv_live_state);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textView
                    .getLayoutParams();

            params.leftMargin = 20;
            // The start time is multiplied by 1000 as a long, so 90 becomes 90000 and large values
            // cannot overflow int arithmetic.
            textView.setText("开播时间：" + TimeFormatUtils2.formatSmartTime(auctionLive.getStartTime() * 1000L));
        }

        // Each image item's label is read as a local file path. Items are matched back by the keys
        // used in buildPosterData, and the avatar is made circular.
        for (ShareItem shareItem : shareData.getImages()) {
            if (shareItem.getName().equals(coverKey)) {
                Bitmap source = BitmapFactory.decodeFile(shareItem.getLabel());
                coverView.setImageBitmap(source);
            } else if (shareItem.getName().equals(avatarKey)) {
                Bitmap source = BitmapFactory.decodeFile(shareItem.getLabel());
                RoundedBitmapDrawable roundDrawable = RoundedBitmapDrawableFactory
                        .create(getResources(), source);
                roundDrawable.setCircular(true);
                avatarView.setImageDrawable(roundDrawable);
            }
        }

        // The params URL is decoded as the QR code image file and is also passed to
        // saveViewAsJpeg.
        qrCodeView.setImageBitmap(BitmapFactory.decodeFile(shareData.getParams().getUrl()));
        // Measured with UNSPECIFIED specs so that the detached view sizes itself to its content
        // before it is saved.
        sourceView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        posterPath = PosterUtils.saveViewAsJpeg(sourceView, shareData.getParams().getUrl());
    }

    /**
     * Missing data fails synchronously; otherwise a loading dialog stays up until
     * onMiniAppCoverGenerated dismisses it.
     */
    private void generateMiniAppCover(ShareListener listener) {

        if (auctionLive == null) {
            listener.onFailure("数据为空");
            return;
        }
        LoadingDialog.show3(getContext());
        PosterUtils.requestShareData("liveMiniAppCover", buildCoverParams(), (result) -> {
            onMiniAppCoverGenerated(listener, result);
        });
    }

    private void onMiniAppCoverGenerated(ShareListener listener, Result2<String> result) {
        LoadingDialog.dismiss();
        // The dialog is dismissed first, so it closes even when the answer arrives after the
        // fragment has been detached.
        if (isDetached()) {
            return;
        }
        if (result.success) {
            // The cover path also goes into posterPath, the same field the poster flow writes.
            posterPath = result.data;
            listener.onSuccess(result.data);
        } else {
            listener.onFailure("图片生成失败");
        }
    }

    /**
     * Only the username, cover and avatar of the auction are sent in the cover request.
     */
    private UserProfile buildCoverParams() {
        if (auctionLive ==  null){
            return null;
        }

        UserProfile profile = new UserProfile();
        profile.setName(auctionLive.getUsername());
        profile.setCover(auctionLive.getCover());
        profile.setAvatar(auctionLive.getAvatar());

        return profile;
    }

    /**
     * auction must be non-null because its cover is read right away; the cover URL is cached for
     * the thumbnail and poster requests.
     */
    public void setAuction(AuctionLiveBean auction) {
        auctionLive = auction;
        coverUrl = auction.getCover();
    }
    /**
     * Returns null when shareOrigin is empty; for example, an origin of live gives a map with
     * share_origin set to live.
     */
    private HashMap<String,Object> buildExtras() {
        if (EmptyUtils.isNotEmpty(shareOrigin)) {
            HashMap<String,Object> extras = new HashMap<>();
            extras.put("share_origin",shareOrigin);
            return extras;
        }
        return null;
    }

    // 早期拍卖直播页传入的直播信息
    private cc.zenbefen.dongjia.scene.datamodel.LiveInfo liveInfo;

    /**
     * The earlier auction live page hands over its live here (it has no AuctionLiveBean).
     */
    public void bindLiveInfo(cc.zenbefen.dongjia.scene.datamodel.LiveInfo liveInfo) {
        this.liveInfo = liveInfo;
    }
}
