/*
 * Binds coupon records into list rows whose look and buttons depend on the list mode fixed at
 * construction (receivable, available, used or expired) and on each record's flags.
 * onBindViewHolder picks the icon, colour scheme and type badge, fills amount, threshold, name,
 * description and date range, then decides which action button shows and what tapping it does. The
 * use button either calls the registered OnCouponClickListener (claiming in receivable mode) or
 * navigates through gotoUseCoupon. The give button starts a chain, loadCouponDetail to
 * uploadQrCode to composeCouponBitmap to saveBitmap to shareImage, that fetches a card image,
 * stamps a QR code on it, saves it under the pictures directory and opens a share menu. The
 * service and activity fields are set once in the constructor and shared by that chain.
 */
package cc.zenbefen.dongjia.coupon.view.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.coupon.R;
import cc.zenbefen.dongjia.coupon.api.CouponGiftService;
import cc.zenbefen.dongjia.coupon.datamodel.CouponPage;
import cc.zenbefen.dongjia.coupon.datamodel.QrCodeInfo;
import cc.zenbefen.dongjia.coupon.util.DateUtil;
import cc.zenbefen.dongjia.coupon.util.PriceFormatter;
import cc.zenbefen.dongjia.coupon.widgets.LayoutedTextView;
import cc.zenbefen.dongjia.basenew.FileUtils;
import cc.zenbefen.barcode.QrCodeHelper;
import cc.zenbefen.dongjia.djshare.ShareManager;
import cc.zenbefen.dongjia.djshare.poster.FileNames;
import cc.zenbefen.dongjia.djshare.view.dialog.BottomMenuDialog;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.upload.FileDownloader;
import cc.zenbefen.dongjia.lib.util.ActivityStack;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.share.ShareParams;
import cc.zenbefen.dongjia.widgets.DebouncedClickListener;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class CouponUserListAdapter extends ViewHolderProvider<CouponPage.CouponRecord, CouponUserListAdapter.UserCouponViewHolder> {
    /**
     * Compared against mode; a mode other than 0 to 2 takes the expired styling in the switch and
     * gets no buttons in the later branches.
     */
    private static final int TYPE_RECEIVABLE = 0;   // 可领取
    private static final int TYPE_AVAILABLE = 1;    // 可用
    private static final int TYPE_USED = 2;         // 已用
    private static final int TYPE_EXPIRED = 3;      // 已过期

    /**
     * Consulted only when an unclaimed receivable coupon (local flag 0) has its button tapped;
     * while it is null that tap does nothing.
     */
    private OnCouponClickListener listener;
    /**
     * Fixed list mode; every row's styling and button rules come from this rather than from a
     * per-record status.
     */
    private final int mode;
    /**
     * Backs the give-card request in loadCouponDetail and is built once in the constructor with a
     * new CompositeDisposable.
     */
    private CouponGiftService couponRepo = null;
    /**
     * Activity on top of the stack when the adapter was built; used for the error toast and for
     * generating the QR file, while gotoUseCoupon and shareImage look up the current top activity
     * again at click time.
     */
    private Activity activity = null;


    /**
     * Must be constructed while the activity that will show toasts and QR files is on top, since
     * it is captured here.
     */
    public CouponUserListAdapter(int mode) {
        this.mode = mode;
        couponRepo = CouponGiftService.create(new CompositeDisposable());
        activity = ActivityStack.getInstance().getTopActivity();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false so the RecyclerView can attach the row itself.
        return new UserCouponViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_item_user_list, parent, false));
    }

    /**
     * Every view property that varies (icon, colours, labels, visibility, listeners) is set on
     * each bind because holders are recycled across records in different states; the expand state
     * is kept on the record so it survives recycling.
     */
    @Override
    public void onBindViewHolder(final UserCouponViewHolder holder, CouponPage.CouponRecord couponRecord) {
        // Available and receivable share the red style, with a status icon for unused status one
        // or two and no icon otherwise; used, expired and any unknown mode share the grey style
        // with a fixed icon.
        switch (mode) {
            case TYPE_AVAILABLE:
            case TYPE_RECEIVABLE:
                if (couponRecord.isUnusedStatusOne()) {
                    holder.icon.setImageResource(R.drawable.coupon_ic_not_available);
                } else if (couponRecord.isUnusedStatusTwo()) {
                    holder.icon.setImageResource(R.drawable.coupon_ic_almost_past_due);
                } else {
                    holder.icon.setImageDrawable(null);
                }
                setAvailableStyle(holder);
                holder.couponTypeText.setBackgroundResource(R.drawable.coupon_shape_item_type);
                break;

            case TYPE_USED:
                holder.icon.setImageResource(R.drawable.coupon_ic_user_used);
                setUnavailableStyle(holder);
                holder.couponTypeText.setBackgroundResource(R.drawable.coupon_shape_item_type_gray);
                break;

            case TYPE_EXPIRED:
            default:
                holder.icon.setImageResource(R.drawable.coupon_ic_user_expired);
                setUnavailableStyle(holder);
                holder.couponTypeText.setBackgroundResource(R.drawable.coupon_shape_item_type_gray);
                break;
        }
        // Restored first because a previous record with a single-line description hid the arrow
        // through the layout callback.
        holder.expandIcon.setVisibility(View.VISIBLE);
        holder.couponLimit.setText(holder.itemView.getContext().getString(R.string.coupon_limit, PriceFormatter.formatPriceTrimmed(couponRecord.getLimitAmount())));
        holder.couponName.setText(holder.itemView.getContext().getString(R.string.coupon_name, couponRecord.getName()));
        // Platform type 1 gets the platform-coupon label; any other value gets the shop-coupon
        // label.
        holder.couponTypeText.setText(couponRecord.getPlatformType() == 1 ? "平台券" : "店铺券");
        holder.couponValue.setText(PriceFormatter.formatPriceTrimmed(couponRecord.getAmount()));
        // An empty description falls back to the scope value.
        String desc = EmptyUtils.isNotEmpty(couponRecord.getDescription()) ? couponRecord.getDescription() : couponRecord.getScopeValue();
        // The callback reports the measured outcome: expanded or truncated flips the arrow and
        // stores that state on the record, and a single line hides the arrow.
        holder.descText.setContent(desc, couponRecord.isExpanded(), new LayoutedTextView.LayoutCallback() {
            @Override
            public void onExpanded() {
                holder.expandIcon.setImageResource(R.drawable.coupon_ic_up);
                couponRecord.setExpanded(true);
            }

            @Override
            public void onTruncated() {
                holder.expandIcon.setImageResource(R.drawable.coupon_ic_down);
                couponRecord.setExpanded(false);
            }

            @Override
            public void onSingleLine() {
                holder.expandIcon.setVisibility(View.INVISIBLE);
            }
        });
        // Requests a new layout pass so the new content is measured.
        holder.descText.requestLayout();
        // Tapping the arrow only asks for the opposite state; the record changes when the callback
        // reports the result.
        holder.expandIcon.setOnClickListener(v -> toggleChanged(holder, couponRecord, v));
        // Both times zero means no validity window, so the date line is hidden; otherwise each
        // time is divided by 1000 and passed as a string, for example 1500000 becomes "1500", then
        // formatted as yyyy.MM.dd and joined with a dash.
        if (couponRecord.getStartTime() == 0 && couponRecord.getEndTime() == 0) {
            holder.dataLimit.setVisibility(View.GONE);
        } else {
            String start = DateUtil.formatDateWithPattern(DateUtil.toDate(String.valueOf(couponRecord.getStartTime() / 1000)), "yyyy.MM.dd");
            String end = DateUtil.formatDateWithPattern(DateUtil.toDate(String.valueOf(couponRecord.getEndTime() / 1000)), "yyyy.MM.dd");
            holder.dataLimit.setText(start + "-" + end);
            holder.dataLimit.setVisibility(View.VISIBLE);
        }
        // Red text and the outline background are reset on every bind because the unclaimed branch
        // below switches them to white on the pending background.
        holder.useButton.setTextColor(Color.parseColor("#F24646"));
        holder.useButton.setBackgroundResource(R.drawable.coupon_shape_btn_use);
        // Local flag 0 means not yet claimed and shows a white claim button; for any other flag, a
        // platform-type-two coupon shows browse when unused status one and use-now otherwise, and
        // every other coupon shows the claimed label.
        if (mode == TYPE_RECEIVABLE) {
            holder.giveCardButton.setVisibility(View.GONE);
            if (couponRecord.getLocalFlag() == 0) {
                holder.useButton.setVisibility(View.VISIBLE);
                holder.useButton.setText("立即领券");
                holder.useButton.setTextColor(Color.WHITE);
                holder.useButton.setBackgroundResource(R.drawable.coupon_shape_btn_pending);
            } else {
                if (couponRecord.isPlatformTypeTwo()) {
                    if (couponRecord.isUnusedStatusOne()) {
                        holder.useButton.setVisibility(View.VISIBLE);
                        holder.useButton.setText("去逛逛");
                    } else {
                        holder.useButton.setVisibility(View.VISIBLE);
                        holder.useButton.setText("立即使用");
                    }
                } else {
                    holder.useButton.setVisibility(View.VISIBLE);
                    holder.useButton.setText("已领取");
                }
            }
        } else if (mode == TYPE_AVAILABLE) {
            // Platform type two shows browse when unused status one and use-now otherwise; other
            // coupons show use-now only when the coupon type is positive, which gotoUseCoupon
            // needs for its jump, and hide the button otherwise.
            if (couponRecord.isUnusedStatusOne() && couponRecord.isPlatformTypeTwo()) {
                holder.useButton.setVisibility(View.VISIBLE);
                holder.useButton.setText("去逛逛");
            } else if (couponRecord.isPlatformTypeTwo()) {
                holder.useButton.setVisibility(View.VISIBLE);
                holder.useButton.setText("立即使用");
            } else {
                if (couponRecord.getCouponType() > 0) {
                    holder.useButton.setVisibility(View.VISIBLE);
                    holder.useButton.setText("立即使用");
                } else {
                    holder.useButton.setVisibility(View.GONE);
                }
            }
            // The give button appears only in available mode and only when the record allows
            // giving.
            if (couponRecord.isCanGive()) {
                holder.giveCardButton.setVisibility(View.VISIBLE);
            } else {
                holder.giveCardButton.setVisibility(View.GONE);
            }
        } else {
            // Used, expired and unknown modes show neither button.
            holder.useButton.setVisibility(View.GONE);
            holder.giveCardButton.setVisibility(View.GONE);
        }
        // Listeners are chosen separately from the labels: in receivable mode flag 0 claims
        // through the listener, flag 1 navigates unless the coupon is platform type one, and any
        // other flag leaves the button inert; in every other mode the button navigates through
        // gotoUseCoupon, though it may be hidden.
        if (mode == TYPE_RECEIVABLE) {
            if (couponRecord.getLocalFlag() == 0) {
                holder.useButton.setOnClickListener(v -> onUseClick(couponRecord, v));
            } else if (couponRecord.getLocalFlag() == 1) {
                if (couponRecord.isPlatformTypeOne()) {
                    holder.useButton.setOnClickListener(null);
                } else {
                    holder.useButton.setOnClickListener(v -> gotoUseCoupon(couponRecord, v));
                }
            } else {
                holder.useButton.setOnClickListener(null);
            }
        } else {
            holder.useButton.setOnClickListener(v -> gotoUseCoupon(couponRecord, v));
        }
        // Debounced so rapid repeat taps on give do not each start the fetch, download and share
        // chain.
        DebouncedClickListener.attach(holder.giveCardButton).setClickListener(v -> onItemClick(couponRecord, v));

    }

    /**
     * Asks the text view to switch to the opposite of the record's stored state; the record itself
     * is updated only when the layout callback reports the new state.
     */
    private static void toggleChanged(final UserCouponViewHolder holder, CouponPage.CouponRecord record, View v) {
        holder.descText.setChanged(!record.isExpanded());
    }


    private void onUseClick(CouponPage.CouponRecord couponRecord, View v) {
        if (listener != null) {
            listener.onCouponClick(couponRecord);
        }
    }

    /**
     * The tapped view is ignored; only the record id is needed to start the give flow.
     */
    private void onItemClick(CouponPage.CouponRecord couponRecord, View v) {
        loadCouponDetail(couponRecord.getId());
    }

    /**
     * Logs the use tap, tagging sale type 2 as a deduction coupon and anything else as a threshold
     * coupon, then navigates from the current top activity: a non-zero coupon type jumps to the
     * record's address by that type, otherwise a positive craftsman id opens that craftsman, and
     * with neither nothing opens.
     */
    private static void gotoUseCoupon(CouponPage.CouponRecord couponRecord, View v) {
        final Activity activity = ActivityStack.getInstance().getTopActivity();
        EventTracker.create().trackClick("immediate_use")
                .addProperty("coupon_type", couponRecord.getSaleType() == 2 ? "抵扣券" : "满减券")
                .send();
        if (couponRecord.getCouponType() != 0) {
            Router.getInstance().jump(couponRecord.getCouponType(), couponRecord.getAddr()).navigate(activity);
        } else {
            if (couponRecord.getCraftsmanId() > 0) {
                Router.getInstance().toCraftsman(couponRecord.getCraftsmanId()).navigate(activity);
            }
        }
    }

    public void setListener(OnCouponClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives taps on unclaimed coupons in receivable mode.
     */
    public interface OnCouponClickListener {
        void onCouponClick(CouponPage.CouponRecord couponRecord);
    }


    /**
     * Looks up the row's views once; topPart, bottomPart and the two line views only receive
     * background changes from the style methods.
     */
    class UserCouponViewHolder extends RecyclerView.ViewHolder {
        private TextView couponValue;
        private TextView couponLimit;
        private TextView couponName;
        private TextView couponTypeText;
        private TextView dataLimit;
        private TextView useButton;
        private ImageView icon;
        private TextView giveCardButton;
        private LayoutedTextView descText;
        private ImageView expandIcon;
        private TextView rmbText;

        private View topPart;
        private View bottomPart;
        private View xLine;
        private View yLine;

        public UserCouponViewHolder(View itemView) {
            super(itemView);
            couponValue = itemView.findViewById(R.id.coupon_value);
            couponLimit = itemView.findViewById(R.id.coupon_limit);
            couponName = itemView.findViewById(R.id.coupon_name);
            couponTypeText = itemView.findViewById(R.id.tv_coupon_type);
            dataLimit = itemView.findViewById(R.id.data_limit);
            useButton = itemView.findViewById(R.id.btn_use_coupon);
            icon = itemView.findViewById(R.id.icon);
            descText = itemView.findViewById(R.id.tv_coupon_desc);
            expandIcon = itemView.findViewById(R.id.iv_expand);
            rmbText = itemView.findViewById(R.id.tv_rmb);
            topPart = itemView.findViewById(R.id.top_part);
            bottomPart = itemView.findViewById(R.id.bottom_part);
            xLine = itemView.findViewById(R.id.x_line);
            yLine = itemView.findViewById(R.id.y_line);
            giveCardButton = itemView.findViewById(R.id.button_give_card);
        }
    }

    /**
     * On success the returned QR info goes to uploadQrCode; on failure the server's error message
     * is toasted on the captured activity.
     */
    private void loadCouponDetail(long id){
        couponRepo.getGiveCardInfo(id, new ResultCallback<QrCodeInfo>() {
            @Override
            public void callback(Result2<QrCodeInfo> result) {
                if(result.success){
                    uploadQrCode(result.data);
                }else{
                    ToastUtils.showToast(activity, result.error.message);
                }
            }
        });
    }

    /**
     * Resolves the image address and downloads it to a new .jpg name; on success it composes,
     * saves and shares, while progress and failure are ignored and a failed compose or save skips
     * the share.
     */
    private void uploadQrCode(final QrCodeInfo info){
        String imgUrl = ImageUrlHelper.resolveUrl(info.getImgUrl());
        FileDownloader.create().download(imgUrl, FileNames.newFileName(".jpg"), new FileDownloader.DownloadCallback() {
            @Override
            public void onProgress(long current, long total) {

            }

            @Override
            public void onSuccess(String path) {
                Bitmap bmp = composeCouponBitmap(path, info.getCodeAddr());
                String p = saveBitmap(bmp);
                if (p != null) {
                    shareImage(p);
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    /**
     * Stamps a QR code for content onto the downloaded card, placing it against a 670-wide,
     * 422-high reference scaled to the real size: for a 1340 by 844 image the QR is generated at
     * ceil(120 × 1340 / 670) = 240 px and drawn into a square from (1094, 564) to (1262, 732),
     * square because both sides use 84/670 of the width. Any exception, such as a null bitmap from
     * an undecodable file, returns null.
     */
    private Bitmap composeCouponBitmap(String path, String content){
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            int qrSize = 120; //原图坐标是 670*422
            int bw = bitmap.getWidth();
            int bh = bitmap.getHeight();
            int size = (int)Math.ceil(qrSize * bw / 670f);
            String qrPath = QrCodeHelper.createQrCodeFile(activity, Color.WHITE, content, size ,size, true);
            Bitmap compose = BitmapFactory.decodeFile(qrPath);
            // Drawn over a white fill so any transparent areas of the card come out white once
            // saved as JPEG.
            Bitmap bitmap2 = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap2);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bitmap, 0,0, null);
            float left = 547f / 670f * bw;
            float top = 282 /422f * bh;
            float right = left + 84f / 670f * bw;
            float bottom = top + 84f / 670f * bw;
            canvas.drawBitmap(compose, null, new RectF(left, top , right, bottom), null);
            // Both source bitmaps are recycled once drawn; only the new bitmap leaves this method.
            bitmap.recycle();
            compose.recycle();
            return bitmap2;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Encodes at JPEG quality 100 into memory, writes it under the app's external pictures
     * directory with a new file name and returns the absolute path; null input or any exception
     * returns null. Once a non-null bitmap reaches the try it is recycled, whether or not the
     * write succeeds, so callers must not use it afterwards.
     */
    private String saveBitmap(Bitmap bitmap){
        if(bitmap != null){
            String path = null;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                String pathName = FileNames.newFileName(".jpg");
                File file = new File(FileUtils.getExternalFilesDirOfType(AppContext.getApplication(), Environment.DIRECTORY_PICTURES), pathName);
                FileOutputStream out = new FileOutputStream(file);
                try {
                    out.write(baos.toByteArray());
                    out.flush();
                } finally {
                    out.close();
                }
                baos.close();
                path = file.getAbsolutePath();
                return path;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                bitmap.recycle();
            }
        }
        return null;

    }

    /**
     * Opens a bottom share menu with the default items on the current top activity, passing the
     * saved image path as the thumb with share type 2.
     */
    private void shareImage(String fileName){
        Activity activity = ActivityStack.getInstance().getTopActivity();
        ShareParams params = new ShareParams.ShareParamsBuilder()
                .setType(2)
                .setThumb(fileName)
                .build();
        BottomMenuDialog.create(activity)
                .setItems(ShareManager.defaultItems())
                .setMenuListener(new ShareManager(activity, params))
                .show();
    }


    /**
     * Grey text and black dashed lines for used, expired and unknown-mode rows.
     */
    private void setUnavailableStyle(UserCouponViewHolder holder) {
        holder.couponValue.setTextColor(Color.parseColor("#888888"));
        holder.couponLimit.setTextColor(Color.parseColor("#888888"));
        holder.rmbText.setTextColor(Color.parseColor("#888888"));
        holder.topPart.setBackgroundResource(R.drawable.coupon_bg_unavailable_top);
        holder.bottomPart.setBackgroundResource(R.drawable.coupon_bg_unavailable_bottom);
        holder.xLine.setBackgroundResource(R.drawable.coupon_dash_line_x_black);
        holder.yLine.setBackgroundResource(R.drawable.coupon_dash_line_y_black);
    }

    /**
     * Red text and red dashed lines for available and receivable rows.
     */
    private void setAvailableStyle(UserCouponViewHolder holder) {
        holder.couponValue.setTextColor(Color.parseColor("#c63535"));
        holder.couponLimit.setTextColor(Color.parseColor("#c63535"));
        holder.rmbText.setTextColor(Color.parseColor("#c63535"));
        holder.topPart.setBackgroundResource(R.drawable.coupon_bg_available_top);
        holder.bottomPart.setBackgroundResource(R.drawable.coupon_bg_available_bottom);
        holder.xLine.setBackgroundResource(R.drawable.coupon_dash_line_x_red);
        holder.yLine.setBackgroundResource(R.drawable.coupon_dash_line_y_red);
    }
}
