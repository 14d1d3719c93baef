/*
 * Bottom dialog for choosing a SKU and quantity, then either adding to the cart or buying at once.
 * newInstance packs the product data into arguments, and initViewModels copies them into
 * SkuSelectViewModel and subscribes to coupon results. initViews builds the spec list, and
 * bindListeners wires clicks and the adapter callback before drawing everything with refreshAll.
 * That first draw needs the views from initViews and the data from initViewModels to exist
 * already. Each selection change redraws cover, price, button state and specs. It then shows
 * either the promotion price or a coupon price that arrives asynchronously in onCouponResult. On
 * dismissal the chosen spec values and quantity go back through SkuCallback.
 */
package cc.zenbefen.dongjia.goods.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseBottomDialogFragment;
import cc.zenbefen.dongjia.coupon.datamodel.CouponButtonState;
import cc.zenbefen.dongjia.coupon.datamodel.CouponSummary;
import cc.zenbefen.dongjia.coupon.viewmodel.CouponDetailViewModel;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.datamodel.GoodDetailBean;
import cc.zenbefen.dongjia.goods.viewmodel.SkuSelectViewModel;
import cc.zenbefen.dongjia.goods.view.adapter.SkuSpecAdapter;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.ShopCartModuleService;
import cc.zenbefen.dongjia.shopcart.util.CartBadgeCount;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class GoodsSkuDialogFragment extends BaseBottomDialogFragment {

    // 类型（加入购物车）
    public static final int TYPE_CART = 0;

    // 类型（立即购买）
    public static final int TYPE_BUY = 1;

    // 购买类型
    public static final String KEY_TYPE = "type";

    // 商品id
    public static final String KEY_ITEM_ID = "itemId";

    // 手艺人id
    public static final String KEY_CRAFTSMAN_ID = "craftsmanId";

    // 商品图片
    public static final String KEY_COVER = "cover";

    // 默认库存
    public static final String KEY_STOCK = "stock";

    // 默认购买数量
    public static final String KEY_QUANTITY = "quantity";

    // 默认价格
    public static final String KEY_PRICE = "price";

    // 默认活动价格
    public static final String KEY_PROMOTION_PRICE = "promotionPrice";

    // 选中的skuId
    public static final String KEY_SELECTED_SKU_ID = "selectedSkuId";

    // 选中的specValueId
    public static final String KEY_SELECTED_SPEC_VALUE_IDS = "selectedSpecValueIds";

    // sku列表
    public static final String KEY_SKU_LIST = "skuList";

    // 规格列表
    public static final String KEY_SPEC_LIST = "specList";

    private ImageView closeView;
    private ImageView coverView;
    private TextView priceView;
    private TextView couponPriceView;
    private TextView activityPriceView;
    private RecyclerView recyclerView;
    private Button buyButton;

    /**
     * Set only through setListener; every callback checks it for null, so the dialog works without
     * one.
     */
    private SkuCallback listener;
    private SkuSpecAdapter adapter;

    // viewModel
    private SkuSelectViewModel viewModel;
    private CouponDetailViewModel couponViewModel;

    /**
     * onBuyClick treats every value other than TYPE_CART as buy now.
     */
    private int type;
    private long itemId;
    private long craftsmanId;
    /**
     * Default prices in fen, used while no complete SKU is selected. price is also the lower end
     * of the price range shown then.
     */
    private long price;
    private long promotionPrice;

    public void setListener(SkuCallback listener) {
        this.listener = listener;
    }

    /**
     * Every default, plus the SKU and spec lists as Parcelable lists, goes into the arguments so
     * initViewModels can read them back.
     */
    public static GoodsSkuDialogFragment newInstance(
            int type, long itemId, long craftsmanId, String cover, int stock, int quantity,
            long price, long promotionPrice,
            long selectedSkuId, long[] selectedSpecValueIds,
            ArrayList<GoodDetailBean.SkuBean> skus,
            ArrayList<GoodDetailBean.SpecBean> specs) {
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        args.putLong(KEY_ITEM_ID, itemId);
        args.putLong(KEY_CRAFTSMAN_ID, craftsmanId);
        args.putString(KEY_COVER, cover);
        args.putInt(KEY_STOCK, stock);
        args.putInt(KEY_QUANTITY, quantity);
        args.putLong(KEY_PRICE, price);
        args.putLong(KEY_PROMOTION_PRICE, promotionPrice);
        args.putLong(KEY_SELECTED_SKU_ID, selectedSkuId);
        args.putLongArray(KEY_SELECTED_SPEC_VALUE_IDS, selectedSpecValueIds);
        args.putParcelableArrayList(KEY_SKU_LIST, skus);
        args.putParcelableArrayList(KEY_SPEC_LIST, specs);
        GoodsSkuDialogFragment fragment = new GoodsSkuDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViewModels(ViewModelProvider provider) {
        viewModel = provider.get(SkuSelectViewModel.class);
        couponViewModel = provider.get(CouponDetailViewModel.class);
        // Without arguments, the id and price fields stay 0 and the view model receives none of
        // this data.
        if (getArguments() != null) {
            // 参数
            Bundle args = getArguments();
            type = args.getInt(KEY_TYPE);
            itemId = args.getLong(KEY_ITEM_ID, 0);
            craftsmanId = args.getLong(KEY_CRAFTSMAN_ID, 0);
            price = args.getLong(KEY_PRICE, 0);
            promotionPrice = args.getLong(KEY_PROMOTION_PRICE, 0);
            // 默认图片
            viewModel.setSkuText(args.getString(KEY_COVER, null));
            // 库存
            viewModel.setMaxQuantity(args.getInt(KEY_STOCK, 0));
            // 默认数量
            viewModel.setQuantity(args.getInt(KEY_QUANTITY, 1));
            // sku列表
            viewModel.setSkus(args.getParcelableArrayList(KEY_SKU_LIST));
            // 规格
            viewModel.setSpecs(args.getParcelableArrayList(KEY_SPEC_LIST));
            // 选中skuId
            viewModel.setGoodsId(args.getLong(KEY_SELECTED_SKU_ID, 0));
            // 选中的规格
            viewModel.setSelectedIds(args.getLongArray(KEY_SELECTED_SPEC_VALUE_IDS));
        }
        // This sits outside the null check, so it runs even when there are no arguments, after any
        // setters above.
        viewModel.initHelper();

        // 订阅二次购买信息
        couponViewModel.getSecondLiveData().observe(this, this::onCouponResult);
    }

    /**
     * On failure nothing changes, so the coupon view stays hidden as refreshPrice left it. On
     * success, the coupon price appears only when limitAmount is above 0, and the button text is
     * refreshed either way.
     */
    private void onCouponResult(Result2<CouponSummary> res) {
        if (res.success) {
            // 带上优惠券信息
            if (res.data.getLimitAmount() > 0) {
                showCouponPrice(res.data.getAmount());
            }
            updateBuyText();
        }
    }

    @Override
    protected void initViews(View view) {
        closeView = view.findViewById(R.id.iv_close);
        coverView = view.findViewById(R.id.iv_cover);
        priceView = view.findViewById(R.id.tv_price);
        couponPriceView = view.findViewById(R.id.tv_coupon_price);
        activityPriceView = view.findViewById(R.id.tv_activity_price);
        recyclerView = view.findViewById(R.id.recycler_view);
        buyButton = view.findViewById(R.id.btn_buy);

        // 列表初始化
        adapter = new SkuSpecAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    @Override
    protected void bindListeners() {

        closeView.setOnClickListener(this::onCloseClick);
        coverView.setOnClickListener(this::onCoverClick);
        buyButton.setOnClickListener(this::onBuyClick);

        // 规格点击回调
        adapter.setCallback(new SkuSpecAdapter.SkuCallback() {
            @Override
            public void onValueSelected(int specIndex, GoodDetailBean.SpecBean spec, int valueIndex, GoodDetailBean.SpecBean.ValueBean value) {
                // 二级缺货的规格不可点击
                if (value.getSortOrder() == 2) {
                    ToastUtils.showToastRes(getContext(), R.string.goods_sku_stock_empty);
                    return;
                }
                // 选择属性
                viewModel.updateSelection(specIndex, valueIndex);
                // refreshSelection skips updateBuyText; the button text is updated instead through
                // refreshPrice's promotion branch or the coupon result.
                refreshSelection();
            }

            @Override
            public int getStock() {
                return viewModel.getMaxQuantity();
            }

            @Override
            public int getQuantity() {
                return viewModel.getQuantity();
            }

            @Override
            public void onIncrease() {
                // Quantity edits are ignored until a complete SKU is selected; canEditQuantity
                // reports the same condition to the adapter.
                if (viewModel.getSelectedSku() == null) {
                    // 没有sku时不能编辑数量
                    return;
                }
                viewModel.increaseQuantity();
                refreshQuantity();
            }

            @Override
            public void onDecrease() {
                if (viewModel.getSelectedSku() == null) {
                    // 没有sku时不能编辑数量
                    return;
                }
                viewModel.decreaseQuantity();
                refreshQuantity();
            }

            @Override
            public boolean canEditQuantity() {
                return viewModel.getSelectedSku() != null;
            }
        });

        // This is the first full draw, done only after the adapter callback is in place.
        refreshAll();
    }

    private void onCoverClick(View v) {
        if (getActivity() != null && viewModel.getDisplayText() != null) {
            // Opens a preview of one image at index 0, the same string loadCover displays.
            Router.get().toImagePreview(0, new String[]{viewModel.getDisplayText()}).start(getActivity());
        }
    }

    private void onBuyClick(View v) {
        if (type == TYPE_CART) {
            addToCart();
        } else {
            buyNow();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.goods_fragment_sku, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, including the ones after a successful cart add or checkout, so
        // the caller always gets the final selection and quantity.
        if (listener != null) {
            listener.onDismissed(viewModel.getSelectedIds(), viewModel.getQuantity());
        }
    }

    // 刷新全部
    private void refreshAll() {
        // Unlike refreshSelection, this also sets the button text, which refreshPrice may
        // overwrite at once in its promotion branch.
        loadCover();
        updatePriceText();
        updateBuyText();
        updateBuyEnabled();
        updateSpecList();
        refreshPrice();
    }

    private void refreshSelection() {
        loadCover();
        updatePriceText();
        updateBuyEnabled();
        updateSpecList();
        refreshPrice();
    }

    // 优惠券 + 活动
    private void refreshPrice() {
        // 当前价格
        GoodDetailBean.SkuBean selectedSku = viewModel.getSelectedSku();
        // Both price views are hidden first; at most one is shown again, by showActivityPrice here
        // or showCouponPrice later.
        couponPriceView.setVisibility(View.GONE);
        activityPriceView.setVisibility(View.GONE);
        long displayPrice, displayPromotionPrice, skuId;
        if (selectedSku != null) {
            displayPrice = selectedSku.getSkuPrice();
            displayPromotionPrice = selectedSku.getSkuPromotionPrice();
            skuId = selectedSku.getSkuId();
        } else {
            displayPrice = price;
            displayPromotionPrice = promotionPrice;
            skuId = 0L;
        }
        // 优先活动价
        if (displayPromotionPrice > 0L) {
            showActivityPrice(displayPromotionPrice);
            updateBuyText();
        } else {
            couponViewModel.clearSecondOrder();
            couponViewModel.requestSecondOrder(itemId, skuId, displayPrice, 1, craftsmanId);
        }
    }

    private void loadCover() {
        if (viewModel.getDisplayText() != null) {
            ImageLoader.with((View) coverView)
                    .fitCenter()
                    .load(viewModel.getDisplayText())
                    .into(coverView);
        }
    }

    // 刷新价格
    private void updatePriceText() {

        GoodDetailBean.SkuBean sku = viewModel.getSelectedSku();

        // 价格显示
        SpannableStringBuilder priceString = new SpannableStringBuilder();
        priceString.append(getString(R.string.goods_rmb));
        // With a SKU, its own price is shown. Without one, the default price is shown, plus a
        // range when the view model's price is higher. For example, 1990 and 5000 fen give both
        // converted amounts joined by a dash.
        if (sku != null) {
            priceString.append(MoneyUtils.fenToYuanTrimmed(sku.getSkuPrice()));
        } else {
            priceString.append(MoneyUtils.fenToYuanTrimmed(price));
            long maxPrice = viewModel.getPrice();
            // 价格区间
            if (maxPrice > price) {
                priceString.append("-");
                priceString.append(MoneyUtils.fenToYuanTrimmed(maxPrice));
            }
        }
        // Only the first character, the start of the goods_rmb text, is sized to 14sp.
        priceString.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(14F)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceView.setText(priceString);
    }

    private void showActivityPrice(long price) {
        if (price <= 0) {
            return;
        }

        activityPriceView.setVisibility(View.VISIBLE);
        couponPriceView.setVisibility(View.GONE);
        String tail = "";
        SpannableStringBuilder priceString = new SpannableStringBuilder();
        String couponPriceText = MoneyUtils.fenToYuanTrimmed(price);
        // The "起" suffix marks a from-price and is added only when no SKU is chosen and a price
        // range exists.
        if (viewModel.getSelectedSku() == null && viewModel.getPrice() > this.price) {
            tail = "起";
        }

        priceString.append("活动价 ￥");
        priceString.append(couponPriceText);
        priceString.append(tail);

        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtils.sp2px(20F));
        StyleSpan styleSpan = new StyleSpan(android.graphics.Typeface.BOLD);
        // 5 is the length of the prefix "活动价 ￥" (three characters, a space and ￥). For price text
        // "12.5", the spans cover indices 5 to 9 and leave any suffix unstyled.
        int start = 5;
        int end = priceString.length() - tail.length();
        priceString.setSpan(sizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceString.setSpan(styleSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        activityPriceView.setText(priceString);
    }

    private void showCouponPrice(long price) {
        if (price <= 0) {
            return;
        }

        activityPriceView.setVisibility(View.GONE);
        couponPriceView.setVisibility(View.VISIBLE);
        String tail = "";
        SpannableStringBuilder priceString = new SpannableStringBuilder();
        String couponPriceText = MoneyUtils.fenToYuanTrimmed(price);
        if (viewModel.getSelectedSku() == null && viewModel.getPrice() > this.price) {
            tail = "起";
        }

        priceString.append("券后 ￥");
        priceString.append(couponPriceText);
        priceString.append(tail);

        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtils.sp2px(20F));
        StyleSpan styleSpan = new StyleSpan(android.graphics.Typeface.BOLD);
        // 4 is the length of the prefix "券后 ￥", so the size and bold spans start at the first
        // digit.
        int start = 4;
        int end = priceString.length() - tail.length();
        priceString.setSpan(sizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceString.setSpan(styleSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        couponPriceView.setText(priceString);
    }

    // 刷新按钮文字
    private void updateBuyText() {
        // In buy mode, button text from the server's second-order state takes precedence over the
        // default label.
        if (type == TYPE_BUY) {
            // 有二次信息，显示二次按钮文字
            CouponButtonState secondState = couponViewModel.getSecondOrder();
            if (secondState != null) {
                buyButton.setText(secondState.getButtonText());
            } else {
                // 默认
                buyButton.setText(R.string.goods_sku_buy);
            }
        } else {
            buyButton.setText(R.string.goods_sku_add_cart);
        }
    }

    // 按钮是否可以点击
    private void updateBuyEnabled() {
        // With the button disabled until a SKU exists, addToCart and buyNow are normally reached
        // with a selection, though both still check.
        buyButton.setEnabled(viewModel.getSelectedSku() != null);
    }

    // 刷新规格列表
    private void updateSpecList() {
        if (viewModel.getSpecs() != null) {
            adapter.setSpecs(viewModel.getSpecs());
            adapter.notifyDataSetChanged();
        }
    }

    // 刷新数量
    private void refreshQuantity() {
        // The quantity row is taken to be the adapter's last item. The "updateQuantity" payload is
        // passed to the adapter's binding so that row can be updated partially.
        adapter.notifyItemChanged(adapter.getItemCount() - 1, "updateQuantity");
    }

    // 加入购物车
    private void addToCart() {
        GoodDetailBean.SkuBean sku = viewModel.getSelectedSku();
        if (getActivity() == null || sku == null) {
            return;
        }

        // Success goes to onAddToCartSuccess; a failure message is shown by showToast.
        ServiceFactory.create(ShopCartModuleService.class)
                .addToShopCart(itemId, sku.getSkuId(), viewModel.getQuantity(), this::onAddToCartSuccess, this::showToast);
    }

    // 加入购物车成功回调
    private void onAddToCartSuccess(Bundle bundle) {
        // The badge grows by 1 per add, whatever quantity was added. The listener is told before
        // dismiss, which then also triggers onDismissed.
        CartBadgeCount.increase(1);
        if (listener != null) {
            listener.onCartAdded();
        }
        dismiss();
    }

    private void showToast(String msg) {
        ToastUtils.showToast(getActivity(), msg);
    }

    // 立即购买
    private void buyNow() {

        // 是否选中了全部规格
        GoodDetailBean.SkuBean selectedSku = viewModel.getSelectedSku();
        if (selectedSku == null) {
            return;
        }

        CouponButtonState secondState = couponViewModel.getSecondOrder();
        // When the second-order state carries the received flag, the matching coupon is claimed
        // first and checkout follows in onBuyResult; otherwise checkout starts immediately.
        if (secondState != null && secondState.isReceivedFlag()) {
            couponViewModel.receiveMatchCouponWithCallback(itemId, selectedSku.getSkuId(), craftsmanId, this::onBuyResult);
        } else {
            // 跳转购买界面
            goToCheckout();
        }
    }
    // 二次购买结果回调
    private void onBuyResult(Result2<String> result) {
        // 跳转购买界面
        goToCheckout();

        if (!result.success && getActivity() != null) {
            ToastUtils.showToast(getActivity(), result.error.message);
        } else if (EmptyUtils.isNotEmpty(result.data)) {
            // 提示消息
            ToastUtils.showToast(getActivity(), result.data);
        }
    }

    // 跳转购买界面
    private void goToCheckout() {

        GoodDetailBean.SkuBean selectedSku = viewModel.getSelectedSku();
        // Does nothing without an activity or a complete SKU, so the dialog stays open in that
        // case.
        if (getActivity() == null || selectedSku == null) {
            return;
        }

        // 发起立即购买
        Router.get().toBuyNow(itemId, selectedSku.getSkuId(), viewModel.getQuantity()).start(getActivity());
        // Dismissing after starting checkout triggers onDismiss, which reports the selection to
        // the listener.
        dismiss();
    }

    /**
     * onDismissed fires on every dismissal; onCartAdded fires only after a successful cart add,
     * just before the dialog dismisses.
     */
    public interface SkuCallback {

        // 关闭回调
        void onDismissed(long[] selectedSpecValueIds, int quantity);

        // 加入购物车
        void onCartAdded();

    }
}
