/*
 * Builds the share menu for a goods detail page and carries out whichever share action the user
 * picks. It observes the detail and shop LiveData of GoodDetailViewModel and caches the goods
 * bean, the first usable cover URL and the seller in fields that every later share action reads.
 * showShareDialog assembles a BottomMenuDialog and sends item clicks to a mini-program share, a
 * link share, a poster preview or a login-gated report; any other item falls back to
 * ShareManager's own handling. Both poster actions go through generatePoster, which asks
 * PosterUtils for the poster assets, draws them into an off-screen layout and stores the saved
 * JPEG path in posterPath before calling back.
 */
package cc.zenbefen.dongjia.goods.view.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.account.follow.LoginGuard;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.djshare.ShareListener;
import cc.zenbefen.dongjia.djshare.ShareManager;
import cc.zenbefen.dongjia.djshare.middleware.InnerMiddleware;
import cc.zenbefen.dongjia.djshare.model.ApiResult;
import cc.zenbefen.dongjia.djshare.model.ShareInfo;
import cc.zenbefen.dongjia.djshare.model.ShareItem;
import cc.zenbefen.dongjia.djshare.poster.PosterUtils;
import cc.zenbefen.dongjia.djshare.view.dialog.BottomMenuDialog;
import cc.zenbefen.dongjia.djshare.view.fragment.SharePosterDialogFragment;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.datamodel.CraftsmanInfo;
import cc.zenbefen.dongjia.goods.datamodel.GoodDetailBean;
import cc.zenbefen.dongjia.goods.datamodel.MediaBean;
import cc.zenbefen.dongjia.goods.tracking.GoodsTracker;
import cc.zenbefen.dongjia.goods.utils.GoodImageChecker;
import cc.zenbefen.dongjia.goods.viewmodel.activity.GoodDetailViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.SettingService;
import cc.zenbefen.dongjia.share.ShareParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分享
 */
public class GoodsDetailShareFragment extends BaseFragmentX {

    /**
     * Used as the poster params title in buildPosterData; shareMiniProgram builds its path from a
     * literal with the same text.
     */
    public static final String PAGE_GOODS_DETAIL = "goodsDetail";

    /**
     * Set in bindViewModel and read by every share action, so bindViewModel must have run before
     * showShareDialog is called.
     */
    private GoodDetailViewModel viewModel;

    /**
     * Cached from the last successful detail result and null until one arrives; showShareDialog
     * and generatePoster both check it before doing anything.
     */
    private GoodDetailBean goodDetail;
    /**
     * Set only when the first cover picture exists and passes GoodImageChecker; otherwise it keeps
     * its earlier value (null at first), and shareMiniProgram then does nothing.
     */
    private String coverUrl;
    /**
     * When this is null the poster gets no avatar image and no username.
     */
    private CraftsmanInfo seller;
    /**
     * These keys tag the cover and avatar ShareItems in buildPosterData, and fillPosterView
     * matches them again to place each image file in its view.
     */
    private final String coverKey = "cover";
    private final String avatarKey = "avatar";
    /**
     * Written by fillPosterView with the saved poster file; it stays empty until a poster has been
     * generated.
     */
    private String posterPath = "";

    @Override
    protected void bindViewModel(ViewModelProvider viewModelProvider) {
        super.bindViewModel(viewModelProvider);
        viewModel = viewModelProvider.get(GoodDetailViewModel.class);
        // Failed results are ignored, so a failed reload keeps the goods and cover from the last
        // success.
        viewModel.detailLiveData.observe(this, new Observer<Result2<GoodDetailBean>>() {
            @Override
            public void onChanged(Result2<GoodDetailBean> result) {
                if (result.success) {
                    goodDetail = result.data;
                    List<MediaBean> pictures = goodDetail.getCoverPictureList();
                    // Only the first picture is checked; if it is rejected, later pictures are not
                    // tried and coverUrl keeps its old value.
                    if (EmptyUtils.isNotEmpty(pictures) && !GoodImageChecker.isImageInvalid(pictures.get(0))) {
                        coverUrl = pictures.get(0).getMediaUrl();
                    }
                }
            }
        });
        viewModel.shopLiveData.observe(GoodsDetailShareFragment.this, result -> GoodsDetailShareFragment.this.loadSeller(result));
    }

    /**
     * The seller comes from viewModel.getShopPromotion() and not from the result's data; a failed
     * result leaves an earlier seller in place.
     */
    private void loadSeller(Result2 result2) {
        if (!result2.success) {
            return;
        }
        seller = viewModel.getShopPromotion();
    }

    /**
     * @param full true 时加入微信、朋友圈、海报；否则使用默认分享项，他人商品另加举报
     */
    public void showShareDialog(boolean full) {

        // Both the view model's detail and the cached field must be present; if either is null the
        // user sees a toast and nothing is tracked or shown.
        if (viewModel.getGoodDetail() == null || goodDetail == null) {
            ToastUtils.showToast(getHostContext(), "商品数据为空");
            return;
        }

        GoodsTracker.trackShareClick(full);

        BottomMenuDialog menuDialog = BottomMenuDialog.create(getHostContext());
        // Full mode adds the WeChat, moments and poster items one by one through indexOf;
        // otherwise the default set that includes the poster is installed through setItems.
        if (full) {
            menuDialog.indexOf(ShareManager.wechatItem());
            menuDialog.indexOf(ShareManager.wechatCircleItem());
            menuDialog.indexOf(ShareManager.posterItem());
        } else {
            menuDialog.setItems(ShareManager.itemsWithPoster());
        }

        // This local shadows the field, so the owner check below reads the view model's current
        // detail, while the share params come from the cached field.
        GoodDetailBean goodDetail = viewModel.getGoodDetail();
        ShareParams shareParams = buildShareParams();
        // add report if not self and not full
        if (!UserSession.INSTANCE.isCurrentUser(goodDetail.getCraftsmanId()) && !full) {
            menuDialog.indexOf(new ApiResult("report", R.drawable.djshare_icon_report, "举报"));
        }

        // The four intercepted items each dismiss the dialog first; any other item gets
        // ShareManager's default handling with the shareParams built above.
        ShareManager shareManger = new ShareManager(getHostActivity(), shareParams) {
            @Override
            public void onItemClick(Dialog dialog, ApiResult apiResult) {
                dialog.dismiss();
                if (apiResult.data.equals(TYPE_WECHAT)) {
                    shareMiniProgram();
                } else if (apiResult.data.equals(TYPE_WECHAT_CIRCLE)) {
                    shareLink();
                } else if (apiResult.data.equals(TYPE_POSTER)) {
                    sharePoster();
                } else if (apiResult.data.equals("report")) {
                    reportAfterLogin();
                } else {
                    super.onItemClick(dialog, apiResult);
                }
            }
        };
        menuDialog.setMenuListener(shareManger);
        menuDialog.show();
    }

    /**
     * 直接分享微信链接：依赖封面图片
     */
    private void shareMiniProgram() {

        if (coverUrl == null) {
            return;
        }

        String title = goodDetail.getGoodsTitle();
        String desc = goodDetail.getGoodsDesc();
        // For example, goods id 123 gives the path "goodsDetail?iid=123".
        String path = "goodsDetail" + "?" + "iid=" + goodDetail.getGoodsId();
        String url = WebUrls.getItemUrl(goodDetail.getGoodsId());

        // A craftsman's share title becomes "<username>分享好物：<goods title>"; everyone else shares
        // the plain goods title.
        if (UserSession.INSTANCE.isCraftsman()) {
            String shareTitle = UserSession.INSTANCE.getUserInfo().getUsername() + "分享好物：" + goodDetail.getGoodsTitle();
            title = shareTitle;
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
     * 分享链接，成功生成海报时以海报作为缩略图
     */
    public void shareLink() {
        // If the poster is generated, only the poster thumbnail is sent as a mini-program preview;
        // if it fails, the basic link params from buildShareParams are shared instead, so the
        // share still goes out.
        generatePoster(new ShareListener() {
            @Override
            public void onSuccess(String imagePath) {
                ShareParams shareParams = new ShareParams.ShareParamsBuilder()
                        .asMiniProgramPreview()
                        .setThumb(posterPath)
                        .build();
                InnerMiddleware.create().share(getHostActivity(), 3, shareParams);
            }

            @Override
            public void onFailure(String errMsg) {
                InnerMiddleware.create().share(getHostActivity(), 3, buildShareParams());
            }
        });
    }

    /**
     * 展示海报
     */
    private void sharePoster() {
        generatePoster(new ShareListener() {
            @Override
            public void onSuccess(String imagePath) {
                // The poster path also serves as the fragment tag.
                SharePosterDialogFragment.newInstance(imagePath).show(getChildFragmentManager(), imagePath);
            }

            @Override
            public void onFailure(String errMsg) {
                // When PosterUtils fails, generatePoster has already shown this message; when
                // goods data is missing, this is the only toast.
                ToastUtils.showToast(getHostContext(), errMsg);
            }
        });
    }


    /**
     * 举报商品
     */
    private void reportAfterLogin() {
        // reportGoods runs only inside the LoginGuard callback.
        LoginGuard.create(getHostActivity()).requireLogin(() -> reportGoods());
    }

    private void reportGoods() {
        // The goods id is read from the view model's detail, not from the cached goodDetail field.
        viewModel.isReported(viewModel.getGoodDetail().getGoodsId());
    }


    /**
     * 构造分享基础数据
     */
    public ShareParams buildShareParams() {
        // This reads the goodDetail field, so it needs a prior successful detail result; the thumb
        // is built from coverUrl, which may still be null.
        return new ShareParams.ShareParamsBuilder()
                .setUrl(WebUrls.getItemUrl(goodDetail.getGoodsId()))
                .setTitle(goodDetail.getGoodsTitle())
                .setDescription(goodDetail.getGoodsDesc())
                .setThumb(ImageUrlHelper.resolveUrl(coverUrl))
                .build();
    }

    /**
     * 生成海报
     */
    private void generatePoster(ShareListener shareListener) {
        // Missing data fails at once, without the progress toast or a call to PosterUtils.
        if (goodDetail == null) {
            shareListener.onFailure("商品数据为空");
            return;
        }
        // The toast is kept in a local so the success path can cancel it; on failure the error
        // toast is shown instead.
        Toast toast = Toast.makeText(getHostContext(), "海报生成中", Toast.LENGTH_LONG);
        toast.show();
        PosterUtils.generatePosterAndShare(getActivity(), buildPosterData(), new PosterUtils.PosterCallback() {
            @Override
            public void onSuccess(ShareInfo shareInfo) {
                toast.cancel();
                // fillPosterView must run before the listener is notified, because it is what sets
                // posterPath.
                fillPosterView(shareInfo);
                shareListener.onSuccess(posterPath);
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtils.showToast(getHostContext(), errMsg);
                shareListener.onFailure(errMsg);
            }
        });
    }

    private ShareInfo buildPosterData() {
        ShareInfo shareInfo = new ShareInfo();
        List<ShareItem> shareItems = new ArrayList<>();
        // The cover item is always added, even when coverUrl is null; the avatar item is added
        // only when a seller is known.
        shareItems.add(ShareItem.create(coverKey, ImageUrlHelper.resolveUrl(coverUrl)));
        if (seller != null) {
            shareItems.add(ShareItem.create(avatarKey, ImageUrlHelper.resolveUrl(seller.getAvatar())));
        }
        shareInfo.setImages(shareItems);
        cc.zenbefen.dongjia.djshare.model.ShareParams posterParams = new cc.zenbefen.dongjia.djshare.model.ShareParams();
        posterParams.setTitle(PAGE_GOODS_DETAIL);
        // The goods id travels as the "iid" extra, alongside the fixed title and type 11 set
        // around it.
        posterParams.putExtra("iid", Long.valueOf(goodDetail.getGoodsId()));
        posterParams.setType(11);
        shareInfo.setParams(posterParams);
        return shareInfo;
    }

    private void fillPosterView(ShareInfo shareInfo) {
        // After PosterUtils returns, each ShareItem label is read as a local image file, and the
        // params url is read as the QR-code image path.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.goods_poster_detail, null, false);
        ImageView cover = layout.findViewById(R.id.iv_cover);
        TextView title = layout.findViewById(R.id.tv_title);
        title.setText(goodDetail.getGoodsTitle());
        ImageView qrcode = layout.findViewById(R.id.iv_qrcode);
        TextView userName = layout.findViewById(R.id.tv_username);
        if (seller != null) {
            userName.setText(seller.getUsername());
        }
        ImageView avatar = layout.findViewById(R.id.iv_avatar);

        TextView price = layout.findViewById(R.id.tv_price);
        // The promotion price is shown only when it is above 0; otherwise the regular price is
        // shown. Both are passed through MoneyUtils.fenToYuanTrimmed.
        if (goodDetail.getPromotionPrice() > 0) {
            price.setText(MoneyUtils.fenToYuanTrimmed(goodDetail.getPromotionPrice()));
        } else {
            price.setText(MoneyUtils.fenToYuanTrimmed(goodDetail.getGoodsPrice()));
        }
        ((TextView) layout.findViewById(R.id.tv_qrFrom)).setText("来自东家商品");
        ((TextView) layout.findViewById(R.id.tv_qrDesc)).setText("长按识别二维码参与购买");

        // 封面与用户头像
        for (ShareItem item : shareInfo.getImages()) {
            // Items whose names match neither key are ignored.
            if (item.getName().equals(coverKey)) {
                cover.setImageBitmap(BitmapFactory.decodeFile(item.getLabel()));
            } else if (item.getName().equals(avatarKey)) {
                Bitmap bitmap = BitmapFactory.decodeFile(item.getLabel());
                // The avatar bitmap is wrapped in a circular drawable, while the cover is set as a
                // plain bitmap.
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
                drawable.setCircular(true);
                avatar.setImageDrawable(drawable);
            }
        }

        // 二维码
        qrcode.setImageBitmap(BitmapFactory.decodeFile(shareInfo.getParams().getUrl()));
        // The finished layout is saved to the same path as the QR-code image, and the returned
        // path becomes posterPath for the share listeners.
        posterPath = PosterUtils.saveViewAsJpeg(layout, shareInfo.getParams().getUrl());
    }


    /**
     * There is nothing to set up here, because all of this fragment's UI is dialogs plus the
     * off-screen poster layout.
     */
    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }
}
