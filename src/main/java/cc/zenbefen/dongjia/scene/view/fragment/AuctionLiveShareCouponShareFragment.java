/*
 * Offers a three-item share menu for an auction live invitation activity and runs the chosen
 * share: a link card, a timeline share built around a server-rendered poster, or a poster preview
 * dialog. The auction data and activity id are read in initArguments, and each share path checks
 * them before use. Both poster-based paths go through generatePoster. It asks PosterUtils for a
 * poster image and, via onPosterGenerated, stores the image path in posterPath before calling the
 * given listener, so a listener can read either its argument or the field. Answers that arrive
 * after the fragment has been removed are dropped.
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
import cc.zenbefen.dongjia.djshare.middleware.InnerMiddleware;
import cc.zenbefen.dongjia.djshare.model.ApiResult;
import cc.zenbefen.dongjia.djshare.poster.PosterUtils;
import cc.zenbefen.dongjia.djshare.ShareManager;
import cc.zenbefen.dongjia.djshare.view.dialog.BottomMenuDialog;
import cc.zenbefen.dongjia.djshare.view.fragment.SharePosterDialogFragment;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.scene.datamodel.AuctionLiveBean;
import cc.zenbefen.dongjia.scene.datamodel.AuctionPreview;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.SettingService;
import cc.zenbefen.dongjia.share.ShareParams;

public class AuctionLiveShareCouponShareFragment extends BaseFragmentX {

    /**
     * Bundle keys shared by newInstance, which writes them, and initArguments, which reads them
     * back.
     */
    private static final String KEY_DETAIL = "detail";
    private static final String KEY_ACTIVITY_ID = "activityId";

    /**
     * Stays 0 until initArguments restores it; shareCouponLink and buildPosterParams treat any
     * value of 0 or below as no activity.
     */
    private long activityId;

    private AuctionLiveBean detail;

    /**
     * Set only on a successful poster request, just before the listener's onSuccess runs, so
     * inside that callback it equals the path passed in.
     */
    private String posterPath;

    /**
     * Packs the activity id and the parcelable auction into the argument bundle under the same
     * keys that initArguments looks up.
     */
    public static AuctionLiveShareCouponShareFragment newInstance(long activityId, AuctionLiveBean data){
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_ACTIVITY_ID, activityId);
        bundle.putParcelable(KEY_DETAIL, data);
        AuctionLiveShareCouponShareFragment fragment = new AuctionLiveShareCouponShareFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected void initArguments(Bundle savedInstanceState) {
        // Only a non-null bundle is read; otherwise activityId stays 0 and detail stays null, so
        // each share path either returns early or only shows a toast. A missing id reads as 0.
        if (savedInstanceState != null) {
            activityId = savedInstanceState.getLong(KEY_ACTIVITY_ID,0);
            detail = savedInstanceState.getParcelable(KEY_DETAIL);
        }
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void onBindViewModel(ViewModelProvider m) {

    }

    public void showShareDialog() {
        // The ShareManager below is given null share params, and its onItemClick picks a private
        // method for each of the three menu items; a result that matches none of them does nothing
        // beyond closing the dialog.
        BottomMenuDialog dialog = BottomMenuDialog.create(requireContext());
        dialog.addItem(ShareManager.wechatItem())
                .addItem(ShareManager.wechatCircleItem())
                .addItem(ShareManager.posterItem())
                .setMenuListener(new ShareManager(requireActivity(), null) {
                    @Override
                    public void onItemClick(Dialog dialog, ApiResult result) {
                        dialog.dismiss();
                        if (result.data.equals(ShareManager.TYPE_WECHAT)) {
                            shareCouponLink();
                        } else if (result.data.equals(ShareManager.TYPE_WECHAT_CIRCLE)) {
                            shareLinkWithImage();
                        } else if (result.data.equals(ShareManager.TYPE_POSTER)) {
                            sharePoster();
                        }
                    }
                });
        dialog.show();
    }

    private void shareCouponLink() {
        // Both the auction and a positive activity id are required, because buildShareInfo
        // dereferences detail and the URL carries the id; otherwise the tap is ignored without any
        // message.
        if (detail != null && activityId > 0) {
            InnerMiddleware middleware = InnerMiddleware.create();
            middleware.share(requireActivity(), 2, buildShareInfo());
        }
    }

    private void shareLinkWithImage() {
        generatePoster(new ShareListener() {
            @Override
            public void onSuccess(String path) {
                // Reads the posterPath field, which onPosterGenerated has just set to the same
                // value as path.
                ShareParams info = new ShareParams.ShareParamsBuilder().asMiniProgramPreview().setThumb(posterPath).build();
                InnerMiddleware.create().share(requireActivity(), 3, info);
            }

            @Override
            public void onFailure(String message) {
                // generatePoster reports null data as a failure too, so this check keeps
                // buildShareInfo from dereferencing a null detail; a failed request with data
                // present still shares the plain link card.
                if (detail == null) {
                    return;
                }
                InnerMiddleware.create().share(requireActivity(), 3, buildShareInfo());
            }
        });
    }

    private void sharePoster() {
        generatePoster(new ShareListener() {
            @Override
            public void onSuccess(String path) {
                // The poster dialog is attached as a child of this fragment; onPosterGenerated has
                // already checked that the fragment is added.
                SharePosterDialogFragment.newInstance(path)
                        .show(getChildFragmentManager(), SharePosterDialogFragment.class.toString());
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.showToast(requireActivity(), message);
            }
        });
    }

    /**
     * Missing data is reported synchronously, before any toast or request is made; otherwise the
     * result comes back later through onPosterGenerated.
     */
    private void generatePoster(ShareListener listener) {
        if (detail == null) {
            listener.onFailure("数据为空");
            return;
        }

        // A long toast covers the wait and is handed to the callback, so it can be cancelled
        // whatever the outcome.
        Toast toast = Toast.makeText(requireContext(), "海报生成中", Toast.LENGTH_LONG);
        toast.show();

        // buildPosterParams returns null when activityId is 0 or below, so in that case the
        // request is made with null parameters even though detail is set.
        PosterUtils.requestShareData("auctionLiveInvitation", this.buildPosterParams(),
                (result -> onPosterGenerated(toast, listener, result)));
    }
    private void onPosterGenerated(Toast toast, ShareListener listener, Result2<String> result) {
        // Cancelled before the isAdded check, so the toast is closed even when the result is then
        // dropped.
        toast.cancel();
        // A detached or removed fragment gets no callback, so the listeners' requireActivity()
        // and getChildFragmentManager() are never reached without a host.
        if (!isAdded()) {
            return;
        }

        // Any unsuccessful result maps to one fixed failure message; the result's own data is not
        // passed on.
        if (result.success) {
            this.posterPath = result.data;
            listener.onSuccess(result.data);
        } else {
            listener.onFailure("海报生成失败");
        }

    }

    private ShareParams buildShareInfo() {
        // Callers must make sure detail is non-null; the activity URL is built from the auction id
        // and activityId.
        String url = WebUrls.getAuctionLiveActivityUrl(detail.getId(), activityId);
        return new ShareParams.ShareParamsBuilder()
                .setUrl(url)
                .setTitle(detail.getTitle())
                .setDescription("登录帮好友助力抢券")
                .setThumb(ImageUrlHelper.resolveUrl(detail.getCover()))
                .build();
    }

    private ShareParams buildMiniProgramInfo() {
        String path = "/pages/router?page=auctionLive&asid=" + detail.getId() + "&activityId=" + activityId;
        String url = WebUrls.getAuctionLiveActivityUrl(detail.getId(),activityId);
        return new ShareParams.ShareParamsBuilder()
                .setUrl(url)
                .setTitle(detail.getTitle())
                .setPath(path)
                .setMiniProgramId(ServiceFactory.create(SettingService.class).getMinAppIdAuction())
                .setThumb(detail.getCover()).build();
    }

    private AuctionPreview buildPosterParams() {
        // Same precondition as shareCouponLink: a missing auction or a non-positive activity id
        // yields null.
        if (detail == null || activityId <= 0) {
            return null;
        }
        AuctionPreview preview = new AuctionPreview();
        preview.setActivityId(activityId);
        preview.setId(detail.getId());
        // A null auction list counts as zero lots; for example, three entries give 3 and no list
        // gives 0.
        preview.setAuctionCount(detail.getAuctionList() != null ? detail.getAuctionList().size() : 0);

        preview.setCover(detail.getCover());
        preview.setDesc(detail.getDescription());
        preview.setStartTime(detail.getStartTime());
        preview.setTitle(detail.getTitle());

        // The craftsman fields of the auction are copied into a nested info object, which is
        // attached to the preview below.
        AuctionPreview.CraftsmanInfo info = new AuctionPreview.CraftsmanInfo();
        info.setAvatar(detail.getAvatar());
        info.setBrief(detail.getBrief());
        info.setTitle(detail.getCraftsmanTitle());
        info.setUsername(detail.getUsername());

        preview.setCraftsman(info);

        return preview;
    }
}
