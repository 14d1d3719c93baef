/*
 * Offers three ways to share a live-stream coupon activity from a bottom menu: a link card, a
 * mini-app preview and a poster image. The fragment has no view of its own (onCreateView returns
 * null); callers invoke showShareDialog on it. Arguments carry the activity id and the live
 * detail. readArguments fills them from the bundle it is given, and when that bundle is null they
 * keep 0 and null, which makes most share paths stop early. Poster generation is asynchronous, and
 * its URL is kept in posterUrl, where the mini-app share uses it as the thumbnail.
 */
package cc.zenbefen.dongjia.scene.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.djshare.ShareListener;
import cc.zenbefen.dongjia.djshare.ShareManager;
import cc.zenbefen.dongjia.djshare.middleware.InnerMiddleware;
import cc.zenbefen.dongjia.djshare.model.ApiResult;
import cc.zenbefen.dongjia.djshare.poster.PosterUtils;
import cc.zenbefen.dongjia.djshare.view.dialog.BottomMenuDialog;
import cc.zenbefen.dongjia.djshare.view.fragment.SharePosterDialogFragment;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.scene.datamodel.AuctionPreview;
import cc.zenbefen.dongjia.scene.datamodel.PureLiveBean;
import cc.zenbefen.dongjia.service.SettingService;
import cc.zenbefen.dongjia.share.ShareParams;

public class PureLiveShareCouponShareFragment extends BaseFragmentX {

    private static final String ARG_ACTIVITY_ID = "activityId";
    private static final String ARG_DETAIL = "detail";

    private long activityId;
    private PureLiveBean liveDetail;
    /**
     * Set by the last successful poster request; it stays null until then.
     */
    private String posterUrl;

    /**
     * Packs the id and detail into arguments under the same keys that readArguments reads back.
     */
    public static PureLiveShareCouponShareFragment newInstance(long activityId, PureLiveBean detail) {
        Bundle args = new Bundle();
        args.putLong(ARG_ACTIVITY_ID, activityId);
        args.putParcelable(ARG_DETAIL, detail);
        PureLiveShareCouponShareFragment fragment = new PureLiveShareCouponShareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Nothing is read when the bundle is null, so the fields keep their defaults.
     */
    @Override
    protected void readArguments(Bundle savedInstance) {
        if (savedInstance != null) {
            activityId = savedInstance.getLong(ARG_ACTIVITY_ID, 0);
            liveDetail = savedInstance.getParcelable(ARG_DETAIL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    protected void bindViewModel(ViewModelProvider viewModelProvider) {

    }

    /**
     * The menu lists WeChat, WeChat moments and poster. The ShareManager subclass acts only as the
     * listener, matching the clicked item's data against its TYPE constants.
     */
    public void showShareDialog() {
        BottomMenuDialog menuDialog = BottomMenuDialog.create(requireContext());
        menuDialog.addItem(ShareManager.wechatItem())
                .addItem(ShareManager.wechatCircleItem())
                .addItem(ShareManager.posterItem())
                .setMenuListener(new ShareManager(requireActivity(), null) {
                    @Override
                    public void onItemClick(Dialog dialog, ApiResult apiResult) {
                        dialog.dismiss();

                        // Each branch dismisses the menu first and then starts its share path.
                        if (apiResult.data.equals(TYPE_WECHAT)) {
                            shareCardDirect();
                        } else if (apiResult.data.equals(TYPE_WECHAT_CIRCLE)) {
                            shareMiniApp();
                        } else if (apiResult.data.equals(TYPE_POSTER)) {
                            shareAsPoster();
                        }
                    }
                });
        menuDialog.show();
    }

    /**
     * Needs both the detail and a positive activity id; otherwise the tap does nothing.
     */
    private void shareCardDirect() {
        if (liveDetail == null || activityId <= 0) {
            return;
        }
        ShareParams params = buildShareCard();
        InnerMiddleware.create().share(requireActivity(), 2, params);
    }

    /**
     * A poster success shares a mini-program preview with posterUrl as its thumbnail. A failure
     * falls back to the link card on the same channel, unless the detail is missing.
     */
    private void shareMiniApp() {
        generatePoster(new ShareListener() {
            @Override
            public void onSuccess(String result) {
                ShareParams params = new ShareParams
                        .ShareParamsBuilder()
                        .asMiniProgramPreview()
                        .setThumb(posterUrl)
                        .build();
                InnerMiddleware.create().share(requireActivity(), 3, params);
            }

            @Override
            public void onFailure(String result) {
                if (liveDetail == null) {
                    return;
                }
                ShareParams params = buildShareCard();
                InnerMiddleware.create().share(requireActivity(), 3, params);
            }
        });
    }

    /**
     * A poster success opens the poster preview dialog, and a failure shows the error message as a
     * toast.
     */
    private void shareAsPoster() {
        generatePoster(new ShareListener() {
            @Override
            public void onSuccess(String url) {
                SharePosterDialogFragment fragment = SharePosterDialogFragment.newInstance(url);
                fragment.show(getChildFragmentManager(), SharePosterDialogFragment.class.toString());
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.showToast(requireActivity(), errorMsg);
            }
        });
    }

    /**
     * Fails at once without a request when the detail is null. Otherwise a long toast stays up
     * until the request answers.
     */
    private void generatePoster(ShareListener listener) {
        if (liveDetail == null) {
            listener.onFailure("数据为空");
            return;
        }
        Toast toast = Toast.makeText(requireContext(), "海报生成中", Toast.LENGTH_LONG);
        toast.show();
        // The toast is cancelled on every result. Results that arrive after the fragment is
        // detached or removed are dropped.
        PosterUtils.requestShareData("liveInvitation", buildPosterRequest(), result -> {
            toast.cancel();

            if (!isAdded()) {
                return;
            }
            if (result.success) {
                posterUrl = result.data;
                listener.onSuccess(result.data);
            } else {
                listener.onFailure("海报生成失败");
            }
        });
    }

    /**
     * The URL carries both the live id and the activity id, and the thumbnail is the cover
     * resolved through ImageUrlHelper.
     */
    private ShareParams buildShareCard() {
        String url = WebUrls.getLiveActivityUrl(liveDetail.getLiveId(), activityId);
        return new ShareParams
                .ShareParamsBuilder()
                .setUrl(url)
                .setTitle(liveDetail.getTitle())
                .setDescription("登录帮好友助力抢券")
                .setThumb(ImageUrlHelper.resolveUrl(liveDetail.getCover()))
                .build();
    }

    /**
     * Example: live id 7 and activity 9 give the path
     * "/pages/router?page=pureLive&liveId=7&activityId=9". Unlike the link card, it uses the raw
     * cover as the thumbnail.
     */
    private ShareParams buildMiniAppCard() {
        String path = "/pages/router?page=pureLive&liveId=" + liveDetail.getLiveId() + "&activityId=" + activityId;
        String url = WebUrls.getLiveActivityUrl(liveDetail.getLiveId(), activityId);
        return new ShareParams
                .ShareParamsBuilder()
                .setUrl(url)
                .setTitle(liveDetail.getTitle())
                .setPath(path)
                .setMiniProgramId(ServiceFactory.create(SettingService.class).getMinAppIdAuction())
                .setThumb(liveDetail.getCover())
                .build();
    }

    /**
     * Returns null when the detail is missing or the id is not positive. generatePoster checks
     * only the detail, so a non-positive id reaches the request as null.
     */
    private AuctionPreview buildPosterRequest() {
        if (liveDetail == null || activityId <= 0) {
            return null;
        }
        AuctionPreview preview = new AuctionPreview();
        preview.setActivityId(activityId);
        preview.setId(liveDetail.getLiveId());
        preview.setCover(liveDetail.getCover());
        preview.setStartTime(liveDetail.getStartTime());
        preview.setTitle(liveDetail.getTitle());

        // The author fields are nested in their own object on the request.
        AuctionPreview.CraftsmanInfo craftsmanInfo = new AuctionPreview.CraftsmanInfo();
        craftsmanInfo.setAvatar(liveDetail.getAvatar());
        craftsmanInfo.setBrief(liveDetail.getBrief());
        craftsmanInfo.setTitle(liveDetail.getCraftsmanTitle());
        craftsmanInfo.setUsername(liveDetail.getUsername());
        preview.setCraftsman(craftsmanInfo);
        return preview;
    }
}
