/*
 * Shows a share menu for a board and turns the chosen item into a link share, a poster share or
 * ShareManager's default handling. start stores the ids and a fallback link built from its
 * arguments, then showShareDialog fires the board and group loads and shows the dialog without
 * waiting for them. The load callbacks fill boardDetail and remainedNumber, which the share paths
 * read at tap time, so a tap before the board arrives shares the fallback link. drawPoster writes
 * posterPath before the poster listener reads it, and share outcomes go to deliverResult for the
 * optional callback.
 */
package cc.zenbefen.dongjia.board.share;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.board.R;
import cc.zenbefen.dongjia.board.api.BoardClient;
import cc.zenbefen.dongjia.board.model.BoardDetail;
import cc.zenbefen.dongjia.board.model.GroupInfo;
import cc.zenbefen.dongjia.djshare.ShareCallback;
import cc.zenbefen.dongjia.djshare.ShareListener;
import cc.zenbefen.dongjia.djshare.ShareManager;
import cc.zenbefen.dongjia.djshare.ShareResult;
import cc.zenbefen.dongjia.djshare.middleware.InnerMiddleware;
import cc.zenbefen.dongjia.djshare.model.ApiResult;
import cc.zenbefen.dongjia.djshare.model.ShareInfo;
import cc.zenbefen.dongjia.djshare.model.ShareItem;
import cc.zenbefen.dongjia.djshare.poster.PosterUtils;
import cc.zenbefen.dongjia.djshare.view.dialog.BottomMenuDialog;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.SettingService;
import cc.zenbefen.dongjia.share.ShareParams;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BoardSharePresenter {
    private static final String INVITE_PATH = "pages/invite-friends";
    private static final String GOODS_PATH = "pages/goods-details";
    private Activity activity;
    private BoardClient boardClient;
    /**
     * Null until loadBoard succeeds; the two custom share paths check it, and the poster steps run
     * only when it is set.
     */
    private BoardDetail boardDetail;
    private GroupInfo groupInfo;
    private ShareParams shareInfo;
    /**
     * Written by drawPoster and read right afterwards by the poster success listener in
     * sharePosterOrLink.
     */
    private String posterPath;
    private Callback2<String> callBack;

    private long bid;
    private long boid;
    /**
     * Starts as the caller's value; -1 makes showShareDialog fetch the group, whose load then
     * overwrites it.
     */
    private int remainedNumber;

    private final String COVER_KEY = "cover";

    /**
     * Same as the full start with no result callback, so share outcomes are not reported.
     */
    public static void start(Activity activity, String url, String title, String description, String thumb, long bid, long boid, int remainedNumber) {
        start(activity, url, title, description, thumb, bid, boid, remainedNumber, null);
    }

    public static void start(Activity activity, String url, String title, String description, String thumb, long bid, long boid, int remainedNumber, Callback2<String> callBack) {
        BoardSharePresenter presenter = new BoardSharePresenter();
        presenter.activity = activity;
        presenter.bid = bid;
        presenter.boid = boid;
        presenter.remainedNumber = remainedNumber;
        presenter.callBack = callBack;
        // Fallback link share, used when the board detail has not loaded or poster generation
        // fails.
        presenter.shareInfo = new ShareParams.ShareParamsBuilder()
                .setUrl(url)
                .setTitle(title)
                .setDescription(description)
                .setThumb(thumb)
                .asLink().build();
        presenter.showShareDialog();
    }

    private void showShareDialog() {
        // Each dialog gets its own client and disposable container; the loads below are
        // asynchronous and the dialog is shown before they answer.
        boardClient = BoardClient.create(new io.reactivex.disposables.CompositeDisposable());
        loadBoard();
        // The negated test means remainedNumber == -1, so only a group with an unknown count is
        // fetched: boid 5 with -1 loads the group, boid 5 with 2 does not.
        if (boid > 0 && !(remainedNumber != -1)) {
            loadGroup();
        }
        BottomMenuDialog dialog = BottomMenuDialog.create(activity);
        dialog.showTitle("邀请好友");
        // A group share offers only the two WeChat items; otherwise the default list is shown.
        if (boid > 0) {
            dialog.addItem(ShareManager.wechatItem());
            dialog.addItem(ShareManager.wechatCircleItem());
        } else {
            dialog.setItems(ShareManager.defaultItems());
        }
        dialog.setMenuListener(new ShareManager(activity, shareInfo) {
            @Override
            public void onItemClick(Dialog dialog, ApiResult item) {
                dialog.dismiss();
                // WeChat chat becomes a mini-program link share and Moments a poster share; any
                // other item keeps ShareManager's own behaviour, whose result comes back through
                // setCallback below.
                if (item.data.equals(ShareManager.TYPE_WECHAT)) {
                    buildLinkShare();
                } else if (item.data.equals(ShareManager.TYPE_WECHAT_CIRCLE)) {
                    sharePosterOrLink();
                } else {
                    super.onItemClick(dialog, item);
                }
            }
        }.setCallback(new ShareCallback<ShareResult>() {
            @Override
            public void onResult(ShareResult object) {
                handleResult(object);
            }

            public void handleResult(ShareResult result) {
                deliverResult(result);
            }
        }));
        dialog.show();
    }

    private void buildLinkShare() {
        // Starts as the fallback link and is replaced only when the board detail has arrived.
        ShareParams finalInfo = shareInfo;
        String path;
        String title;
        if (boardDetail != null) {
            int userCount = boardDetail.getBoard().getNumbers();
            String price = formatPrice(boardDetail.getBoard().getMemberPriceString());
            String goodsName = boardDetail.getItem().getTitle();
            if (boid > 0) {
                // For boid 42 the path is "pages/invite-friends?boid=42"; Locale.CHINA fixes how
                // %d is printed.
                path = String.format(Locale.CHINA, "%s?boid=%d", INVITE_PATH, boid);
                // -1 means the group load has not replaced it. The remaining count is unknown, so
                // the title leaves it out.
                if (remainedNumber == -1) {
                    title = String.format(Locale.CHINA, "我刚用%s元买了%s", price, goodsName);
                } else {
                    title = String.format(Locale.CHINA, "我刚用%s元买了%s，还差%d人", price, goodsName, remainedNumber);
                }
            } else {
                // For bid 7 and iid 99 the path is "pages/goods-details?bid=7&iid=99", and the
                // title uses the member count instead of the remaining count.
                path = String.format(Locale.CHINA, "%s?bid=%d&iid=%d", GOODS_PATH, bid, boardDetail.getItem().getIid());
                title = String.format(Locale.CHINA, "%d人成伙仅%s元，%s买回家", userCount, price, goodsName);
            }
            finalInfo = new ShareParams.ShareParamsBuilder()
                    .setThumb(boardDetail.getItem().getCover())
                    .setUrl(boardDetail.getBoard().getActivityAddr())
                    .setDescription(boardDetail.getItem().getDesc())
                    .setPath(path)
                    .setTitle(title)
                    .setMiniProgramId(ServiceFactory.create(SettingService.class).getMinAppIdBoard()).build();
        }
        // In this class vendor code 2 is used for the WeChat chat path and 3 for the Moments path.
        shareVia(2, finalInfo);
    }

    private void sharePosterOrLink() {
        // buildPosterInfo and drawPoster both dereference boardDetail, so without it the plain
        // link is shared instead.
        if (boardDetail == null) {
            shareVia(3, shareInfo);
        } else {
            generatePoster(new ShareListener() {
                @Override
                public void onSuccess(String posterUrl) {
                    // The posterUrl argument is not used; the thumb is the posterPath field that
                    // drawPoster set just before this listener was called.
                    ShareParams info = new ShareParams.ShareParamsBuilder()
                            .asMiniProgramPreview()
                            .setThumb(posterPath)
                            .build();
                    shareVia(3, info);
                }

                @Override
                public void onFailure(String reason) {
                    // A poster failure still shares, falling back to the link.
                    shareVia(3, shareInfo);
                }
            });
        }
    }

    /**
     * The parameter shadows the field, so the params the caller chose are sent; the outcome goes
     * to deliverResult like the dialog's own callback.
     */
    private void shareVia(int vendor, ShareParams shareInfo) {
        InnerMiddleware.create().share(activity, vendor, shareInfo, new InnerMiddleware.Callback() {
            @Override
            public void onResult(ShareResult result) {
                deliverResult(result);
            }
        });
    }

    private void generatePoster(ShareListener listener) {
        // The long toast is cancelled on success; on failure the reason is toasted and the
        // listener told.
        Toast toast = Toast.makeText(activity, "海报生成中", Toast.LENGTH_LONG);
        toast.show();
        PosterUtils.generatePosterAndShare(activity, buildPosterInfo(), new PosterUtils.PosterCallback() {
            @Override
            public void onSuccess(ShareInfo data) {
                toast.cancel();
                // drawPoster must run before listener.onSuccess because it writes the posterPath
                // the listener reads.
                drawPoster(data);
                listener.onSuccess(posterPath);
            }

            @Override
            public void onFailure(String reason) {
                ToastUtils.showToast(activity, reason);
                listener.onFailure(reason);
            }
        });
    }

    private ShareInfo buildPosterInfo() {
        ShareInfo info = new ShareInfo();
        List<ShareItem> images = new ArrayList<>();
        // The cover is stored under COVER_KEY so drawPoster can pick it out of the images the
        // poster call returns.
        images.add(ShareItem.create(COVER_KEY, ImageUrlHelper.resolveUrl(boardDetail.getItem().getCover())));
        info.setImages(images);

        String path;
        if (boid > 0) {
            path = INVITE_PATH;
        } else {
            path = GOODS_PATH;
        }
        cc.zenbefen.dongjia.djshare.model.ShareParams params = new cc.zenbefen.dongjia.djshare.model.ShareParams();
        // The title field carries the page path, not display text; the ids that page needs go in
        // as extras, boid for a group, bid and iid otherwise.
        params.setTitle(path);
        if (boid > 0) {
            params.putExtra("boid", boid);
        } else {
            params.putExtra("bid", bid);
            params.putExtra("iid", boardDetail.getItem().getIid());
        }
        params.setType(3);
        info.setParams(params);

        return info;
    }

    private void drawPoster(ShareInfo shareInfo) {
        // Inflated without a parent, filled from boardDetail and saved to a file rather than
        // shown.
        ViewGroup root = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.board_poster_detail, null, false);
        ImageView cover = root.findViewById(R.id.iv_cover);
        TextView number = root.findViewById(R.id.tv_number);
        number.setText(boardDetail.getBoard().getNumbers() + "人成伙价");
        TextView price = root.findViewById(R.id.tv_board_price);
        // A group poster shows the member price, a plain board the head price.
        price.setText(boid > 0 ? formatPrice(boardDetail.getBoard().getMemberPriceString()) : formatPrice(boardDetail.getBoard().getHeadPriceString()));
        TextView originPrice = root.findViewById(R.id.tv_origin_price);
        // OR-ing keeps the view's existing paint flags while adding strike-through.
        originPrice.setPaintFlags(originPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        originPrice.setText("￥" + formatPrice(boardDetail.getItem().getPrice()));
        TextView username = root.findViewById(R.id.tv_username);
        // Falls back to "我" when no user is logged in.
        if (UserSession.INSTANCE.isLoggedIn()) {
            username.setText(UserSession.INSTANCE.getUserInfo().getUsername());
        } else {
            username.setText("我");
        }
        TextView title = root.findViewById(R.id.tv_title);
        title.setText(boardDetail.getBoard().getTitle());
        ImageView code = root.findViewById(R.id.iv_qrcode);

        // Each image named COVER_KEY has its label decoded as a local file path into the cover
        // view.
        for (ShareItem item : shareInfo.getImages()) {
            if (item.getName().equals(COVER_KEY)) {
                cover.setImageBitmap(BitmapFactory.decodeFile(item.getLabel()));
            }
        }
        // The params URL is decoded as the QR code image file and also passed to saveViewAsJpeg,
        // whose return value becomes posterPath.
        code.setImageBitmap(BitmapFactory.decodeFile(shareInfo.getParams().getUrl()));

        posterPath = PosterUtils.saveViewAsJpeg(root, shareInfo.getParams().getUrl());
    }

    private String formatPrice(String price) {
        // Trailing zeros are stripped only when there is a decimal point: "12.50" gives "12.5",
        // "12.00" gives "12." then "12". Without the check "100" would become "1".
        if (price.contains(".")) {
            return price.replaceAll("0*$", "").replaceAll("\\.$", "");
        }
        return price;
    }

    private void loadBoard() {
        boardClient.loadBoardDetail(bid, new ResultCallback<BoardDetail>() {
            @Override
            public void callback(Result2<BoardDetail> result) {
                // On failure boardDetail stays null, so both custom share paths fall back to the
                // link.
                if (result.success) {
                    boardDetail = result.data;
                }
            }
        });
    }

    private void loadGroup() {
        boardClient.loadBoardInfo(String.valueOf(boid), new ResultCallback<GroupInfo>() {
            @Override
            public void callback(Result2<GroupInfo> result) {
                if (result.success) {
                    groupInfo = result.data;
                    // Replacing the -1 lets the WeChat title include how many members are still
                    // needed.
                    remainedNumber = groupInfo.getOrder().getOrderLeftMember();
                }
            }
        });
    }

    private void deliverResult(ShareResult result) {
        // Without a callback results are dropped; otherwise the whole ShareResult is sent as a
        // Gson JSON string.
        if (callBack != null) {
            callBack.callback(new Gson().toJson(result));
        }
    }
}
