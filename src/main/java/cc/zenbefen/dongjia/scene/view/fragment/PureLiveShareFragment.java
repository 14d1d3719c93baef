/*
 * Runs the share flow for a pure live room without any UI of its own. A caller sets the live data
 * with setLiveBean, may set shareOrigin, and then calls showShareDialog, which lists share targets
 * in a bottom menu. Each choice goes to a mini program card, a rendered poster image, a poster
 * preview dialog or the share manager's default share. The card and poster paths first ask
 * PosterUtils to render an image from fields of the live data. If rendering fails, the card falls
 * back to the static share cover and the poster image falls back to the plain link content from
 * buildShareContent.
 */
package cc.zenbefen.dongjia.scene.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.account.follow.UserSession;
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
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.scene.datamodel.AuctionPreview;
import cc.zenbefen.dongjia.scene.datamodel.PureLiveBean;
import cc.zenbefen.dongjia.scene.datamodel.UserProfile;
import cc.zenbefen.dongjia.scene.viewmodel.PureLiveViewModel;
import cc.zenbefen.dongjia.service.SettingService;
import cc.zenbefen.dongjia.share.ShareParams;

import java.util.HashMap;

public class PureLiveShareFragment extends BaseFragmentX {

    public static String SHARE_KEY = "share";
    public static String ALSO_SHARE_KEY = "also_share";

    /**
     * Mini program page; shareMiniAppCard appends the live id as a query, so live id 123 gives
     * /pages/live/pure-live?liveId=123.
     */
    private static final String LIVE_PAGE_PATH = "/pages/live/pure-live";

    /**
     * Stays null when there is no parent fragment; menu clicks then skip the view model call.
     */
    private PureLiveViewModel liveViewModel;

    /**
     * Must be set before sharing: showShareDialog and both image generators stop with a 数据为空
     * message when it is null, but the link, title, cover and description getters dereference it
     * directly.
     */
    private PureLiveBean liveBean;
    /**
     * Holds the URL returned by the latest successful poster or cover request; sharePosterImage
     * reads it right after generatePoster assigns it.
     */
    private String posterUrl = "";
    /**
     * When non-empty it is sent as share_origin in the extras of every share; when empty the
     * extras are null.
     */
    public String shareOrigin = "";

    /**
     * Returning null gives this fragment no view, so it is used only for its lifecycle and child
     * fragment manager.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected void initViews(View view) { }

    @Override
    protected void initFragmentViewModel(ViewModelProvider viewModelProvider) {
        // The view model is scoped to the parent fragment so this fragment sees the same
        // PureLiveViewModel instance as its host; the provider passed in is not used.
        if(getParentFragment() != null) {
            Fragment fragment = getParentFragment();
            liveViewModel = new ViewModelProvider(fragment).get(PureLiveViewModel.class);
        }
    }

    public void showShareDialog(){
        if(liveBean == null){
            ToastUtils.showToast(getContext(), "数据为空");
            return;
        }
        // Default link content is built before the dialog opens because ShareManager needs it for
        // targets handled by super.share.
        ShareParams shareParams = buildShareContent();
        BottomMenuDialog dialog = BottomMenuDialog.create(getActivity());
        dialog.setItems(ShareManager.itemsWithPoster());
        dialog.setMenuListener(new ShareManager(getActivity(), shareParams){
            @Override
            public void onItemClick(Dialog dialog, ApiResult item) {
                dialog.dismiss();
                // For logged-in users the view model gets code 11 on every menu choice, before the
                // chosen target is handled.
                if(liveViewModel != null && UserSession.INSTANCE.isLoggedIn()){
                    liveViewModel.deleteComment(11);
                }
                // WeChat gets a mini program card, WeChat moments a poster image, the poster item
                // a preview dialog, and any other item ShareManager's own share with the
                // share_origin extras.
                if (item.data.equals(ShareManager.TYPE_WECHAT)){
                    shareMiniAppCard();
                } else if (item.data.equals(ShareManager.TYPE_WECHAT_CIRCLE)){
                    sharePosterImage();
                } else if (item.data.equals(ShareManager.TYPE_POSTER)) {
                    sharePosterDialog();
                } else {
                    super.share(dialog, item, buildShareParams());//分享至其他平台
                }
            }
        });
        dialog.show();
    }


    /**
     * 小程序分享卡片
     */
    private void shareMiniAppCard(){
        // A card needs the auction mini program id from settings; without one the same channel
        // gets a plain link share instead.
        if(EmptyUtils.isNotEmpty(ServiceFactory.create(SettingService.class).getMinAppIdAuction())){
            String id = liveBean.getId() + "";
            String page = LIVE_PAGE_PATH + "?liveId=" + id;

            // The thumbnail is rendered remotely; on failure the card is still sent with the
            // static share cover, so both callbacks share to channel 2 and differ only in thumb.
            generateMiniAppCover(new ShareListener() {
                @Override
                public void onSuccess(String shareImgUrl) {
                    // The response can arrive after the activity is gone, in which case nothing is
                    // shared.
                    if(getActivity() == null){
                        return;
                    }
                    ShareParams params = new ShareParams.ShareParamsBuilder()
                            .setUrl(getShareLink())
                            .setTitle(getShareTitle())
                            .setDescription(getShareDesc())
                            .setPath(page)
                            .setMiniProgramId(ServiceFactory.create(SettingService.class).getMinAppIdAuction())
                            .setThumb(shareImgUrl)
                            .build();
                    InnerMiddleware.create().share(getActivity(), 2, params, null, buildShareParams());
                }
                @Override
                public void onFailure(String msg) {
                    if(getActivity() == null){
                        return;
                    }
                    ShareParams params = new ShareParams.ShareParamsBuilder()
                            .setUrl(getShareLink())
                            .setTitle(getShareTitle())
                            .setDescription(getShareDesc())
                            .setPath(page)
                            .setMiniProgramId(ServiceFactory.create(SettingService.class).getMinAppIdAuction())
                            .setThumb(getShareCover())
                            .build();
                    InnerMiddleware.create().share(getActivity(), 2, params, null, buildShareParams());
                }
            });
        } else {
            ShareParams params = buildShareContent();
            InnerMiddleware.create().share(getActivity(), 2, params, null, buildShareParams());
        }
    }

    /**
     * 微信朋友圈类型-直接分享海报图片
     */
    public void sharePosterImage(){
        // Moments receives only the rendered poster as an image; if rendering fails it receives
        // the link content instead.
        generatePoster(new ShareListener() {
            @Override
            public void onSuccess(String shareImgUrl) {
                // posterUrl equals shareImgUrl here, since generatePoster assigns it just before
                // calling onSuccess.
                ShareParams params = new ShareParams.ShareParamsBuilder()
                        .asMiniProgramPreview()
                        .setThumb(posterUrl)
                        .build();
                if(getActivity() != null) {
                    InnerMiddleware.create().share(getActivity(), 3, params, null, buildShareParams());
                }
            }

            @Override
            public void onFailure(String msg) {
                if(getActivity() != null) {
                    InnerMiddleware.create().share(getActivity(), 3, buildShareContent(), null, buildShareParams());
                }
            }
        });
    }

    /**
     * 预览海报
     */
    private void sharePosterDialog(){
        generatePoster(new ShareListener() {
            @Override
            public void onSuccess(String shareImgUrl) {
                // Shown in the child fragment manager; generatePoster's isAdded check keeps this
                // from running on a removed fragment.
                SharePosterDialogFragment.newInstance(shareImgUrl)
                        .setExtras(buildShareParams())
                        .show(getChildFragmentManager(), SharePosterDialogFragment.class.toString());
            }

            @Override
            public void onFailure(String msg) {
                if(getActivity() != null) {
                    ToastUtils.showToast(getActivity(), msg);
                }
            }
        });
    }

    private ShareParams buildShareContent(){
        return new ShareParams.ShareParamsBuilder()
                .setUrl(getShareLink())
                .setTitle(getShareTitle())
                .setDescription(getShareDesc())
                .setThumb(getShareCover())
                .build();
    }

    // 分享的地址
    private String getShareLink(){
        return WebUrls.getLiveUrl(liveBean.getId());
    }

    // 分享的标题
    private String getShareTitle(){
        return liveBean.getTitle();
    }

    // 构建分享的封面途径
    private String getShareCover(){
        return ImageUrlHelper.resolveUrl(liveBean.getSharePic());
    }

    // 分享的描述
    private String getShareDesc(){
        // TextUtils.isEmpty treats null and empty alike, so either gives the template naming the
        // host.
        return TextUtils.isEmpty(liveBean.getShareDesc()) ? "示例匠人「" + liveBean.getHostUsername() + "」正在直播，快来看看老师分享的干货吧~" : liveBean.getShareDesc();
    }

    //分享的封面图片是要生成的。
    private void generatePoster(ShareListener listener){
        // No request is sent without live data; the listener fails at once.
        if(liveBean == null){
            listener.onFailure("数据为空");
            return;
        }
        // The long toast covers the render wait and is cancelled as soon as the request answers,
        // whatever the outcome.
        Toast toast = Toast.makeText(getActivity(), "海报生成中", Toast.LENGTH_LONG);
        toast.show();
        PosterUtils.requestShareData("live", buildPosterRequest(), result -> {
            toast.cancel();
            // Once detached or removed, the listener is never called, so no share or dialog
            // follows.
            if(!isAdded()){
                return;
            }
            // The URL is stored before the listener runs so sharePosterImage can read posterUrl.
            if(result.success){
                posterUrl = result.data;
                listener.onSuccess(result.data);
            }else {
                listener.onFailure("海报生成失败");
            }
        });
    }

    //请求生成小程序封面
    private void generateMiniAppCover(ShareListener listener){
        if(liveBean == null){
            listener.onFailure("数据为空");
            return;
        }
        // This path shows a blocking loading dialog instead of a toast, dismissed on every
        // response.
        LoadingDialog.show3(getContext());

        PosterUtils.requestShareData("liveMiniAppCover", buildCoverRequest(), result -> {
            LoadingDialog.dismiss();

            // Only detachment stops the callback here; the card callbacks then check getActivity
            // themselves.
            if(isDetached()){
                return;
            }
            if(result.success){
                posterUrl = result.data;
                listener.onSuccess(result.data);
            }else {
                listener.onFailure("图片生成失败");
            }
        });
    }

    // 海报参数构建
    private AuctionPreview buildPosterRequest(){
        // Copies id, picture, start time and title, plus the host's avatar, brief, title and name,
        // into the poster request.
        if(liveBean == null){
            return null;
        }

        AuctionPreview preview = new AuctionPreview();

        preview.setId(liveBean.getId());
        preview.setCover(liveBean.getPic());
        preview.setStartTime(liveBean.getPreStartTime());
        preview.setTitle(liveBean.getTitle());

        AuctionPreview.CraftsmanInfo craftsmanInfo = new AuctionPreview.CraftsmanInfo();

        craftsmanInfo.setAvatar(liveBean.getHostAvatar());
        craftsmanInfo.setBrief(liveBean.getBrief());
        craftsmanInfo.setTitle(liveBean.getHostTitle());
        craftsmanInfo.setUsername(liveBean.getHostUsername());

        preview.setCraftsman(craftsmanInfo);

        return preview;
    }

    // 小程序封面的参数构建
    private UserProfile buildCoverRequest(){
        // Only host name, live picture and host avatar are sent to render the card cover.
        if(liveBean == null){
            return null;
        }

        UserProfile coverRequest = new UserProfile();

        coverRequest.setName(liveBean.getHostUsername());
        coverRequest.setCover(liveBean.getPic());
        coverRequest.setAvatar(liveBean.getHostAvatar());

        return coverRequest;
    }

    public void setLiveBean(PureLiveBean liveBean) {
        this.liveBean = liveBean;
    }

    /**
     * 构建share_origin字段
     */
    private HashMap<String, Object> buildShareParams(){
        // Returns null rather than an empty map when no origin is set.
        if(EmptyUtils.isNotEmpty(shareOrigin)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("share_origin", shareOrigin);
            return map;
        }
        return null;
    }
}
