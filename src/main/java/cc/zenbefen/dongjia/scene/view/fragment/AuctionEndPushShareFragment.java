/*
 * Makes a shareable poster for an ended-auction push. showPosterDialog stores the pushed item and
 * the hide-price flag, then generatePoster copies the item id and requests poster data. The poster
 * callback renders the layout off-screen, saves it as a JPEG and passes the path on, which opens
 * EndPushSharePosterDialogFragment with extra share data. The item must be stored before
 * generatePoster runs, because the request and the rendering both read these fields.
 */
package cc.zenbefen.dongjia.scene.view.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.djshare.ShareListener;
import cc.zenbefen.dongjia.djshare.model.ShareParams;
import cc.zenbefen.dongjia.djshare.model.ShareInfo;
import cc.zenbefen.dongjia.djshare.model.ShareItem;
import cc.zenbefen.dongjia.djshare.poster.PosterUtils;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.BidRecord;
import cc.zenbefen.dongjia.scene.datamodel.SceneAction;
import cc.zenbefen.dongjia.scene.utils.AuctionDialogs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 拍卖推送- 分享
 */

public class AuctionEndPushShareFragment extends BaseFragmentX {

    /**
     * Title of the poster request, which picks the certificate style.
     */
    public static final String CERTIFICATE_TYPE = "certificate";
    private static final String ITEM_ID_KEY = "itemId";
    private static final String HIDE_PRICE_KEY = "hidePrice";
    private static final String COVER_KEY = "cover";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No view of its own; the fragment only drives poster generation and the dialog.
        return null;
    }

    @Override
    protected void initView(View view) {

    }

    /**
     * Copied from auctionItem in generatePoster before the request is built, then read by
     * buildPosterRequest and by the success callback.
     */
    private long itemId;
    /**
     * Used twice: as a request extra and to decide whether renderPoster masks the price.
     */
    private boolean hidePrice;
    private SceneAction auctionItem;
    private ShareInfo poster;

    /**
     * 人气图本地 save 路径
     */
    private String posterPath;

    public AuctionEndPushShareFragment() {}


    /**
     * Takes no arguments; the item and flags come later through showPosterDialog.
     */
    public static AuctionEndPushShareFragment newInstance() {

        Bundle args = new Bundle();

        AuctionEndPushShareFragment fragment = new AuctionEndPushShareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViewModels(@NonNull ViewModelProvider viewModelProvider) {
        super.initViewModels(viewModelProvider);
    }

    @Override
    protected void observeViewModels(@NonNull ViewModelProvider viewModelProvider) {

    }

    /**
     * Stores the item and flag, generates the poster and, on success, opens the preview dialog in
     * the child fragment manager; failures show a toast.
     */
    public void showPosterDialog(SceneAction auctionItem, boolean hidePrice, boolean includeItemId) {
        this.auctionItem = auctionItem;
        this.hidePrice = hidePrice;
        generatePoster(new ShareListener() {
            @Override
            public void onSuccess(String path) {
                HashMap<String, Object> shareExtraData = new HashMap<>(2);
                // Extra data always carries content type 1 and the current user's uid; the item id
                // is added only when includeItemId is true.
                shareExtraData.put("contentType", 1);
                shareExtraData.put("shareUid", UserSession.INSTANCE.getUserInfo().getUid());
                if (includeItemId) {
                    shareExtraData.put("itemId", itemId);
                }
                EndPushSharePosterDialogFragment.newInstance(itemId, hidePrice, path, shareExtraData).show(getChildFragmentManager(), "EndPushSharePosterDialogFragment");
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showToast(getHostContext(), error);
            }
        });
    }

    /**
     * 生成人气图
     */
    private void generatePoster(ShareListener listener) {
        // Fails at once with a toast message when no item has been stored.
        if (auctionItem == null) {
            listener.onFailure("拍品数据为空");
            return;
        }
        // Must come before buildPosterRequest, which puts this id into the request.
        this.itemId = auctionItem.getId();
        Toast toast = Toast.makeText(getHostContext(), "海报生成中", Toast.LENGTH_LONG);
        toast.show();
        // requireActivity throws if the fragment is not attached.
        PosterUtils.generatePosterAndShare(requireActivity(), buildPosterRequest(), getCallback(listener, toast));
    }

    @NonNull
    private PosterUtils.PosterCallback getCallback(final ShareListener listener, final Toast toast) {
        return new PosterUtils.PosterCallback() {

            @Override
            public void onSuccess(ShareInfo share) {
                // The progress toast is cancelled only on success; a failure shows an error toast.
                toast.cancel();
                poster = share;
                // Rendering finishes synchronously, so posterPath is set before the listener
                // receives it.
                renderPoster();
                listener.onSuccess(posterPath);
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showToast(getHostContext(), error);
                listener.onFailure(error);
            }
        };
    }

    private ShareInfo buildPosterRequest() {

        ShareInfo shareInfo = new ShareInfo();

        List<ShareItem> items = new ArrayList<>();
        // The cover image comes from the detail's link URL, resolved to a full URL.
        items.add(ShareItem.create(COVER_KEY, ImageUrlHelper.resolveUrl(auctionItem.getDetail().getLinkUrl())));
        shareInfo.setImages(items);

        ShareParams params = new ShareParams();
        params.setTitle(CERTIFICATE_TYPE);
        params.putExtra(ITEM_ID_KEY, itemId);
        params.putExtra(HIDE_PRICE_KEY, hidePrice);
        params.setType(11);
        shareInfo.setParams(params);
        return shareInfo;
    }

    /**
     * Fills the end-push layout from the item's detail and bid record, reading fields exactly as
     * they are mapped here, then saves it as a JPEG.
     */
    private void renderPoster() {
        View content = LayoutInflater.from(getContext()).inflate(R.layout.scene_poster_auction_end_push, null, false);
        TextView certNum = content.findViewById(R.id.tv_cert_num);
        TextView posterTitle = content.findViewById(R.id.tv_poster_title);
        ImageView cover = content.findViewById(R.id.iv_cover);
        TextView craftsman = content.findViewById(R.id.tv_craftsman);
        TextView title = content.findViewById(R.id.tv_title);
        TextView endPrice = content.findViewById(R.id.tv_end_price);
        TextView description = content.findViewById(R.id.tv_description);
        ImageView qrCode = content.findViewById(R.id.iv_qr_code);

        SceneAction.SceneActionInfo info = auctionItem.getDetail();
        BidRecord bidRecord = auctionItem.getPayload();
        posterTitle.setText(AuctionDialogs.buildEndPushTitle(requireContext(), bidRecord.getBidderAvatar()));

        certNum.setText(getString(R.string.scene_text_end_auction_dialog_cert_num, info.getName()));
        craftsman.setText(AuctionDialogs.truncateTitle(info.getLabel()));
        title.setText(info.getIconUrl());
        description.setText(AuctionDialogs.buildEndPushDescription(requireContext(), info.getBeginTime(), info.getEndTime(), info.getCloseTime()));
        if (hidePrice) {
            // The stars match the length of the yuan string: a price that formats as "1234.5"
            // gives six stars, so the number of digits stays visible but the value does not.
            endPrice.setText(AuctionDialogs.buildMaskedStars(MoneyUtils.fenToYuanTrimmed(bidRecord.getBidPrice()).length()));
        } else {
            endPrice.setText(getString(R.string.scene_text_end_auction_dialog_end_price, MoneyUtils.fenToYuanTrimmed(bidRecord.getBidPrice())));
        }

        // The cover item's label goes to the drawable factory as a file path and gets 3 dp rounded
        // corners.
        for (ShareItem item : poster.getImages()) {
            if (item.getName().equals(COVER_KEY)) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(cover.getResources(), item.getLabel());
                circularBitmapDrawable.setCornerRadius(DensityUtils.dp2px(3.0F));
                cover.setImageDrawable(circularBitmapDrawable);
            }
        }
        // The params URL is both the QR image file and the target for the saved poster.
        Bitmap bitmap = BitmapFactory.decodeFile(poster.getParams().getUrl());
        qrCode.setImageBitmap(bitmap);

        posterPath = PosterUtils.saveViewAsJpeg(content, poster.getParams().getUrl());
    }
}
