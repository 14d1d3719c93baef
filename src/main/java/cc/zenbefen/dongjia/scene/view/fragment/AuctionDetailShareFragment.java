/*
 * Builds the share options for the auction loaded by the detail container. It watches the
 * container's view model and, on a successful load, caches the auction and its first cover URL.
 * showShareDialog then offers a bottom menu whose WeChat, moments and poster entries lead to a
 * mini-program card, a share that uses the poster as its thumbnail, or a poster preview dialog;
 * other entries go to ShareManager. A poster needs two asynchronous requests, the poster data and
 * an activity icon, and a counter reset in showShareDialog lets rendering start only when both
 * have answered. Rendering inflates one of two layouts, fills it from the auction and the returned
 * local image files, and saves it as a JPEG whose path goes to the caller's listener.
 */
package cc.zenbefen.dongjia.scene.view.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.account.follow.UserSession;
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
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.TimeUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.AuctionDetail;
import cc.zenbefen.dongjia.scene.utils.AuctionStatusUtils;
import cc.zenbefen.dongjia.scene.utils.TimeFormatUtils2;
import cc.zenbefen.dongjia.scene.viewmodel.NewAuctionViewModel;
import cc.zenbefen.dongjia.service.SettingService;
import cc.zenbefen.dongjia.share.ShareParams;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 拍卖详情- 分享
 */

public class AuctionDetailShareFragment extends BaseFragmentX {


    /**
     * Page name that begins the mini-program path and serves as the title of the poster request.
     */
    public static final String AUCTION_DETAIL_TYPE = "auctionDetail";
    private static final String AUCTION_LIVE_TYPE = "auctionLive";

    /**
     * Up to two decimals with no trailing zeros: 12.50 prints as "12.5", 12.00 as "12" and 3.456
     * as "3.46".
     */
    private static final DecimalFormat priceFormat = new DecimalFormat("#.##");

    /**
     * Set only through the container's view model in observeViewModels; null when none is found.
     */
    private NewAuctionViewModel viewModel;
    /**
     * Stays null until a successful load, which keeps showShareDialog and generatePoster from
     * going on.
     */
    private AuctionDetail auction;
    /**
     * Result of the last poster request; its image labels and its params URL are read as local
     * file paths while rendering.
     */
    private ShareInfo poster;


    /**
     * Null unless an icon request has succeeded; both renderers show the icon and move the logo
     * only when it is set.
     */
    private String activityIconPath;
    /**
     * Names the two image items in the poster request, and the same names pick the items out of
     * the returned poster.
     */
    private final String COVER_KEY = "cover";
    private final String AVATAR_KEY = "avatar";
    /**
     * First cover image URL; it stays null when the auction has no covers, and then
     * shareMiniProgram does nothing.
     */
    private String coverUrl;

    /**
     * 人气图本地 save 路径
     */
    private String posterPath = "";
    /**
     * Counts how many of the two poster requests have answered in the current dialog; rendering
     * starts at exactly 2.
     */
    private int readyCount = 0;

    @Override
    protected void initView(View view) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No view of its own; the fragment is used only through its methods.
        return null;
    }

    @Override
    protected void initViewModels(@NonNull ViewModelProvider modelProvider) {
        super.initViewModels(modelProvider);
    }

    @Override
    protected void observeViewModels(@NonNull ViewModelProvider viewModelProvider) {

        // Shares the container's view model; if there is none, nothing is observed and the auction
        // stays null.
        viewModel = AuctionDetailContainerFragment.getViewModel(this);

        if (viewModel == null) {
            return;
        }
        viewModel.getAuctionLiveData().observe(this, new NonNullObserver<Result2<AuctionDetail>>() {
            @Override
            public void onValue(@NonNull Result2<AuctionDetail> auctionDetailResult) {
                // A failed result leaves any auction and cover from an earlier load in place.
                if (auctionDetailResult.success) {
                    auction = viewModel.getAuction();
                    List<AuctionDetail.ImageInfo> coverImages = auction.getCoverImages();
                    // With no covers, coverUrl keeps its earlier value and not an empty string.
                    if (EmptyUtils.isNotEmpty(coverImages)) {
                        coverUrl = coverImages.get(0).getUrl();
                    }
                }
            }
        });
    }

    /**
     * Shows the share menu for the cached auction, or a toast when no auction has loaded yet.
     */
    public void showShareDialog(boolean isCraftsmanLocked) {

        if (auction == null) {
            ToastUtils.showToast(getHostContext(), "拍品数据为空");
            return;
        }

        // Reset before any poster request so that each dialog counts from zero. Without it, a
        // second poster after one that reached 2 would count 3 and 4 and never render.
        readyCount = 0;
        BottomMenuDialog dialog = BottomMenuDialog.create(getHostContext());
        // Locked craftsmen and limited share types get just the three entries handled below; every
        // other auction gets ShareManager's full list with a poster entry.
        if (isCraftsmanLocked) {
            dialog.addItem(ShareManager.wechatItem());
            dialog.addItem(ShareManager.wechatCircleItem());
            dialog.addItem(ShareManager.posterItem());
        } else if (AuctionStatusUtils.isLimitedShareType(auction.getAuctionType())) {
            dialog.addItem(ShareManager.wechatItem());
            dialog.addItem(ShareManager.wechatCircleItem());
            dialog.addItem(ShareManager.posterItem());
        } else {
            dialog.setItems(ShareManager.itemsWithPoster());
        }

        EventTracker.create().setPageName("share").addProperty("is_craftsman_locked", isCraftsmanLocked).send();

        // Built up front as the parameters ShareManager uses for any entry this listener passes on
        // to super.
        ShareParams shareParams = buildShareInfo();
        dialog.setMenuListener(new ShareManager(getHostActivity(), shareParams) {

            @Override
            public void onItemClick(@NonNull Dialog dialog, @NonNull ApiResult result) {
                dialog.dismiss();
                // Only the WeChat, moments and poster entries are routed by hand; each one closes
                // the dialog before starting its share.
                if (result.data.equals(ShareManager.TYPE_WECHAT)) {
                    shareMiniProgram();
                } else if (result.data.equals(ShareManager.TYPE_WECHAT_CIRCLE)) {
                    shareWebLink();
                } else if (result.data.equals(ShareManager.TYPE_POSTER)) {
                    sharePoster();
                } else {
                    super.onItemClick(dialog, result);
                }
            }
        });
        dialog.show();
    }

    /**
     * Shares a mini-program card with the resolved cover as thumbnail; it returns silently when no
     * cover URL is known.
     */
    private void shareMiniProgram() {

        if (coverUrl == null) {
            return;
        }

        String title = auction.getTitle();
        String desc = auction.getTitle();
        // For item id 123 the path is "auctionDetail?iid=123".
        String path = AUCTION_DETAIL_TYPE + "?" + "iid=" + auction.getItemId();
        String url = WebUrls.getAuctionUrl(auction.getItemId());

        // Only craftsmen get the invitation title with their username; the description stays the
        // bare title.
        if (UserSession.INSTANCE.isCraftsman()) {
            title = UserSession.INSTANCE.getUserInfo().getUsername() + "邀请你来参拍：" + auction.getTitle();
        }

        ShareParams shareParams = new ShareParams.ShareParamsBuilder()
                .setUrl(url)
                .setTitle(title)
                .setDescription(desc)
                .setPath(path)
                .setMiniProgramId(ServiceFactory.create(SettingService.class).getMinAppIdAuction())
                .setThumb(ImageUrlHelper.resolveUrl(coverUrl))
                .build();

        InnerMiddleware.create().share(getHostActivity(), 2, shareParams);
    }

    /**
     * Tries to share the generated poster as the thumbnail of a mini-program preview, and falls
     * back to the plain link parameters if poster generation fails.
     */
    private void shareWebLink() {
        generatePoster(new ShareListener() {

            @Override
            public void onSuccess(String posterPath) {
                ShareParams shareParams = new ShareParams.ShareParamsBuilder()
                        .asMiniProgramPreview()
                        .setThumb(AuctionDetailShareFragment.this.posterPath)
                        .build();
                InnerMiddleware.create().share(getHostActivity(), 3, shareParams);
            }

            @Override
            public void onFailure(String error) {
                InnerMiddleware.create().share(getHostActivity(), 3, buildShareInfo());
            }
        });
    }

    /**
     * Opens the poster preview with the saved JPEG path; the dialog is skipped if the fragment is
     * no longer attached to an activity.
     */
    private void sharePoster() {
        generatePoster(new ShareListener() {

            @Override
            public void onSuccess(String url) {
                if (getActivity() == null) {
                    return;
                }
                SharePosterDialogFragment.newInstance(url).show(getActivity().getSupportFragmentManager(), SharePosterDialogFragment.class.toString());
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showToast(getHostContext(), error);
            }
        });
    }

    /**
     * Default link share: the auction URL, the title used as both title and description, and the
     * resolved cover, which may come from a null coverUrl.
     */
    private ShareParams buildShareInfo() {
        return new ShareParams.ShareParamsBuilder()
                .setUrl(WebUrls.getAuctionUrl(auction.getItemId()))
                .setTitle(auction.getTitle())
                .setDescription(auction.getTitle())
                .setThumb(ImageUrlHelper.resolveUrl(coverUrl))
                .build();
    }


    /**
     * 生成人气图
     */
    private void generatePoster(ShareListener listener) {
        // Reports the failure to the listener straight away so that neither request is started
        // without auction data.
        if (auction == null) {
            listener.onFailure("拍品数据为空");
            return;
        }

        Toast toast = Toast.makeText(getHostContext(), "海报生成中", Toast.LENGTH_LONG);
        toast.show();
        // The poster request and the icon request below run side by side and either may finish
        // first, because both only advance the counter.
        PosterUtils.generatePosterAndShare(getActivity(), buildPosterRequest(), getCallback(listener, toast));

        // A failed icon request still counts as ready, so the poster is rendered without the icon.
        ShareLauncher.showWeChatLogo(getActivity(), 1, new ShareListener() {
            @Override
            public void onSuccess(String path) {
                activityIconPath = path;
                notifyPosterReady(listener);
            }

            @Override
            public void onFailure(String error) {
                notifyPosterReady(listener);
            }
        });
    }

    @NonNull
    private PosterUtils.PosterCallback getCallback(final ShareListener listener, final Toast toast) {
        return new PosterUtils.PosterCallback() {

            @Override
            public void onSuccess(ShareInfo share) {
                // The progress toast is cancelled only on success; on failure an error toast is
                // shown.
                toast.cancel();
                poster = share;
                notifyPosterReady(listener);
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showToast(getHostContext(), error);
                // A failed poster request goes to the listener and does not advance the counter,
                // so no render happens in that dialog.
                listener.onFailure(error);
            }
        };
    }

    // The poster is rendered once both the poster data and the activity icon have arrived
    private void notifyPosterReady(@NonNull ShareListener listener) {
        // Runs in whichever callback comes second. Rendering is synchronous, so posterPath is
        // already set when the listener receives it.
        ++readyCount;
        if (readyCount == 2) {
            renderPoster();
            listener.onSuccess(posterPath);
        }
    }

    /**
     * Asks for the cover and the craftsman avatar as named images, plus the item id as an extra
     * under the detail page title, with request type 11.
     */
    private ShareInfo buildPosterRequest() {
        ShareInfo shareInfo = new ShareInfo();

        List<ShareItem> items = new ArrayList<>();
        items.add(ShareItem.create(COVER_KEY, ImageUrlHelper.resolveUrl(coverUrl)));
        items.add(ShareItem.create(AVATAR_KEY, ImageUrlHelper.resolveUrl(auction.getCraftsAvatar())));
        shareInfo.setImages(items);

        cc.zenbefen.dongjia.djshare.model.ShareParams params = new cc.zenbefen.dongjia.djshare.model.ShareParams();
        params.setTitle(AUCTION_DETAIL_TYPE);
        params.putExtra("iid", auction.getItemId());
        params.setType(11);
        shareInfo.setParams(params);
        return shareInfo;
    }

    private void renderPoster() {
        // The auction type selects the layout; both renderers need poster and auction to be set.
        if (AuctionStatusUtils.isCangpin(auction.getAuctionType())) {
            renderCangpinPoster();
        } else {
            renderNormalPoster();
        }
    }

    /**
     * Fills the standard layout. Live sessions get the live logo and a status bar, red when in
     * progress; otherwise the bar turns gold, the live icon is hidden and the start time shows 20
     * px in.
     */
    private void renderNormalPoster() {
        View content = LayoutInflater.from(getContext()).inflate(R.layout.scene_poster_auction_detail_normal, null, false);
        ImageView cover = content.findViewById(R.id.iv_cover);

        View live_logo = content.findViewById(R.id.iv_live_logo);
        // Hidden by default, so it shows only when the live-session branch below turns it back on.
        live_logo.setVisibility(View.GONE);

        TextView title = content.findViewById(R.id.tv_title);
        title.setText(auction.getTitle());
        ImageView qrcode = content.findViewById(R.id.iv_qrcode);
        TextView name = content.findViewById(R.id.tv_username);
        name.setText(auction.getCraftsName());
        ImageView avatar = content.findViewById(R.id.iv_avatar);
        TextView msg = content.findViewById(R.id.tv_qrFrom);
        msg.setText("来自示例拍卖");
        TextView qrDesc = content.findViewById(R.id.tv_qrDesc);
        qrDesc.setText("长按识别二维码参与拍卖");


        ImageView activityIcon = content.findViewById(R.id.iv_activity_icon);
        if (activityIconPath != null) {
            activityIcon.setVisibility(View.VISIBLE);
            activityIcon.setImageBitmap(BitmapFactory.decodeFile(activityIconPath));

            ImageView logo = content.findViewById(R.id.iv_logo);
            ConstraintLayout.LayoutParams logoLayoutParams = (ConstraintLayout.LayoutParams) logo.getLayoutParams();
            // With the activity icon shown, the logo gets a 40 px start margin to make room for
            // it.
            logoLayoutParams.setMarginStart(40);
            logo.setLayoutParams(logoLayoutParams);
        }


        View live_status = content.findViewById(R.id.view_live);
        if (AuctionStatusUtils.isLiveSession(auction.getSessionType())) {//直播拍
            live_status.setVisibility(View.VISIBLE);

            live_logo.setVisibility(View.VISIBLE);


            if (AuctionStatusUtils.isInProgress(auction.getState())) {
                //进行中
                live_status.setBackgroundColor(Color.parseColor("#C73737"));
            } else {
                //未开始
                live_status.setBackgroundColor(Color.parseColor("#D2A85D"));

                ImageView live_icon = content.findViewById(R.id.iv_live_icon);
                live_icon.setVisibility(View.GONE);
                TextView live_state = content.findViewById(R.id.tv_live_state);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) live_state.getLayoutParams();
                // The margin is changed on the existing params object, with no setLayoutParams
                // call.
                layoutParams.leftMargin = 20;
                live_state.setText("开拍时间：" + TimeFormatUtils2.formatSmartTime(auction.getPlanStartTime()));
            }
        }


        // Item labels are local file paths; the cover is shown as it is and the avatar is cropped
        // to a circle.
        for (ShareItem item : poster.getImages()) {
            if (item.getName().equals(COVER_KEY)) {
                Bitmap bitmap = BitmapFactory.decodeFile(item.getLabel());
                cover.setImageBitmap(bitmap);
            } else if (item.getName().equals(AVATAR_KEY)) {
                Bitmap bitmap = BitmapFactory.decodeFile(item.getLabel());
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(getResources(), bitmap);
                circularBitmapDrawable.setCircular(true);
                avatar.setImageDrawable(circularBitmapDrawable);
            }
        }
        // The params URL is both the QR code image file and the target that saveViewAsJpeg gets;
        // its result becomes posterPath.
        Bitmap bitmap = BitmapFactory.decodeFile(poster.getParams().getUrl());
        qrcode.setImageBitmap(bitmap);

        posterPath = PosterUtils.saveViewAsJpeg(content, poster.getParams().getUrl());
    }

    /**
     * Fills the collectible layout. It shows the end time, current price and valuation range in
     * place of the live status bar; the live logo still marks live sessions.
     */
    private void renderCangpinPoster() {
        View content = LayoutInflater.from(getContext()).inflate(R.layout.scene_poster_auction_detail_cangpin, null, false);
        ImageView cover = content.findViewById(R.id.iv_cover);

        View live_logo = content.findViewById(R.id.iv_live_logo);
        live_logo.setVisibility(View.GONE);

        if (AuctionStatusUtils.isLiveSession(auction.getSessionType())) {
            live_logo.setVisibility(View.VISIBLE);
        }

        TextView title = content.findViewById(R.id.tv_title);
        title.setText(auction.getTitle());
        ImageView qrcode = content.findViewById(R.id.iv_qrcode);
        TextView name = content.findViewById(R.id.tv_username);
        name.setText(auction.getCraftsName());
        ImageView avatar = content.findViewById(R.id.iv_avatar);
        TextView msg = content.findViewById(R.id.tv_qrFrom);
        msg.setText("来自示例拍卖");
        TextView qrDesc = content.findViewById(R.id.tv_qrDesc);
        qrDesc.setText("长按识别二维码参与拍卖");

        TextView endTime = content.findViewById(R.id.tv_endTime);
        endTime.setText(formatEndTime(auction.getPlanEndTime()));

        TextView price = content.findViewById(R.id.tv_price);
        price.setText(MoneyUtils.formatAmount(auction.getPrice(), priceFormat));

        TextView valuation = content.findViewById(R.id.tv_valuation);
        // Both ends of the range use the same two-decimal pattern, joined by a tilde.
        valuation.setText("估价：￥" + MoneyUtils.formatAmount(auction.getValuationFrom(), priceFormat) + "~￥" + MoneyUtils.formatAmount(auction.getValuationTo(), priceFormat));

        ImageView activityIcon = content.findViewById(R.id.iv_activity_icon);
        if (activityIconPath != null) {
            activityIcon.setVisibility(View.VISIBLE);
            activityIcon.setImageBitmap(BitmapFactory.decodeFile(activityIconPath));

            ImageView logo = content.findViewById(R.id.iv_logo);
            ConstraintLayout.LayoutParams logoLayoutParams = (ConstraintLayout.LayoutParams) logo.getLayoutParams();
            logoLayoutParams.setMarginStart(40);
            logo.setLayoutParams(logoLayoutParams);
        }

        for (ShareItem item : poster.getImages()) {
            if (item.getName().equals(COVER_KEY)) {
                Bitmap bitmap = BitmapFactory.decodeFile(item.getLabel());
                cover.setImageBitmap(bitmap);
            } else if (item.getName().equals(AVATAR_KEY)) {
                Bitmap bitmap = BitmapFactory.decodeFile(item.getLabel());
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(getResources(), bitmap);
                circularBitmapDrawable.setCircular(true);
                avatar.setImageDrawable(circularBitmapDrawable);
            }
        }
        Bitmap bitmap = BitmapFactory.decodeFile(poster.getParams().getUrl());
        qrcode.setImageBitmap(bitmap);

        posterPath = PosterUtils.saveViewAsJpeg(content, poster.getParams().getUrl());
    }

    /**
     * Chooses a today, tomorrow or month.day prefix: an end time two days ahead at 18:30 on 05.12
     * gives "05.12 18:30起结拍". A new SimpleDateFormat is made per call in the default locale and
     * time zone.
     */
    private static String formatEndTime(long endTime) {
        String result;
        Date endDate = new Date(endTime);
        if (DateUtils.isToday(endTime)) {
            result = new SimpleDateFormat("今天 HH:mm起结拍").format(endDate);
        } else if (TimeUtils.isTomorrow(endTime)) {
            result = new SimpleDateFormat("明日 HH:mm起结拍").format(endTime);
        } else {
            result = new SimpleDateFormat("MM.dd HH:mm起结拍").format(endTime);
        }
        return result;
    }
}
