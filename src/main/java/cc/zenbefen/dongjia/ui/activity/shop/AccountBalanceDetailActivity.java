/*
 * Shows one account balance record: it fetches the record's details for the id passed in the
 * intent and fills a screen of labelled rows from them. The record type from the intent picks the
 * endpoint: income or security-coupon types go to the income-details call, and every other type
 * goes to the withdrawal-details call. Both callbacks then set up the toolbar and call
 * updateViewByType. That method fills the amount header and the optional payment block, then
 * appends rows through appendItem. The row order on screen is the order of those appendItem calls.
 * Order-number and serial-number rows open a copy-to-clipboard dialog on long press.
 */
package cc.zenbefen.dongjia.ui.activity.shop;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.base.util.DateFormatUtils;
import cc.zenbefen.dongjia.common.widgets.ToolbarHelper;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.model.charge.RecordDetails;
import cc.zenbefen.dongjia.tradeline.datamodel.RecordListItem;
import cc.zenbefen.dongjia.network.api.ApiService;
import cc.zenbefen.dongjia.ordermanager.view.activity.CouponSellerOrderDetailActivity;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderdetail.SellerOrderDetailActivity;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import io.reactivex.disposables.CompositeDisposable;

public class AccountBalanceDetailActivity extends BaseActivity {

	/**
	 * Intent extra keys. The record id is read as a long and defaults to 0. The record type is
	 * read as an int and defaults to RecordListItem.TYPE_INCREASE.
	 */
	public static final String INTENT_KEY_ACCOUNT_RECORD = "AccountRecord";
	public static final String INTENT_KEY_ACCOUNT_RECORD_TYPE = "AccountRecordType";

	TextView incomePaymentPriceView;
	ViewStub paymentViewStub;
	View withdrawDepositFailView;
	LinearLayout itemContainer;

	private StatusLayout statusLayout;

	/**
	 * Holds the subscriptions of the detail requests. The service is created over this container,
	 * so clearing or disposing it touches whatever that service added.
	 */
	private final CompositeDisposable disposables = new CompositeDisposable();

	@Override
	protected void onDestroy() {
		// Disposed before the superclass teardown, so no later callback is let through by this
		// container once the activity is destroyed.
		disposables.dispose();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_balance_detail);

		statusLayout = findViewById(R.id.status_layout);
		// Tapping the error state runs the same load again. reload first reports the click to the
		// analytics agent.
		statusLayout.setErrorClickListener(v -> reload(v));

		incomePaymentPriceView = findViewById(R.id.tv_income_payment_price);
		paymentViewStub = findViewById(R.id.view_stub_payment);
		withdrawDepositFailView = findViewById(R.id.ll_withdraw_deposit_fail);
		itemContainer = findViewById(R.id.layout_container);
		loadRecordDetails();
	}

	private void reload(View v) {
		VdsAgent.lambdaOnClick(v);
		loadRecordDetails();
	}

	private void loadRecordDetails() {
		// clear, unlike dispose, leaves the container usable, so a retry can register its new
		// request in it.
		disposables.clear();
		statusLayout.setStatus(3);
		long id = getIntent().getLongExtra(INTENT_KEY_ACCOUNT_RECORD, 0);
		int recordType = getIntent().getIntExtra(INTENT_KEY_ACCOUNT_RECORD_TYPE,
				RecordListItem.TYPE_INCREASE);
		// For example, with no type extra the default TYPE_INCREASE selects the income endpoint.
		// Any type other than the two listed selects the withdrawal endpoint.
		if (recordType == RecordListItem.TYPE_INCREASE || recordType == RecordListItem.TYPE_SECURITY_COUPON) {
			ApiService.create(disposables).getIncomeRecordDetails(id, new ResultCallback<RecordDetails>() {
				@Override
				public void callback(Result2<RecordDetails> response) {
					// A successful response sets status 1 before filling the views; any failure
					// sets status 2, which is the state whose error click triggers reload.
					if (response.success) {
						statusLayout.setStatus(1);
						setupToolbar(response.data);
						updateViewByType(response.data, recordType);
					} else {
						statusLayout.setStatus(2);
					}
				}
			});
		} else {
			ApiService.create(disposables).getWithdrawRecordDetails(id, new ResultCallback<RecordDetails>() {
				@Override
				public void callback(Result2<RecordDetails> response) {
					if (response.success) {
						statusLayout.setStatus(1);
						setupToolbar(response.data);
						updateViewByType(response.data, recordType);
					} else {
						statusLayout.setStatus(2);
					}
				}
			});
		}
	}

	protected void setupToolbar(RecordDetails details) {
		// Without details the toolbar is left as inflated, with no back or order-detail handling.
		if (details == null) {
			return;
		}
		ToolbarHelper toolbarHelper = new ToolbarHelper(findViewById(R.id.toolbar));
		toolbarHelper.setBackClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				AccountBalanceDetailActivity.this.finish();
			}
		});
		// The order-detail button appears only when the record carries an order id.
		if (CollectionUtils.isNotEmpty(details.getOrderId())) {
			toolbarHelper.setRightText(R.string.text_order_detail);
			toolbarHelper.setRightClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					// Coupon withdrawals open the coupon order screen under the extra key
					// "orderId". All other types open the seller order screen under "oid", so each
					// target gets the key it reads.
					if (details.getType() == RecordDetails.TYPE_WITHDRAW_COUPON) {
						ActivityRouter.with(AccountBalanceDetailActivity.this)
								.putExtra("orderId", details.getOrderId())
								.target(CouponSellerOrderDetailActivity.class)
								.start();
					} else {
						ActivityRouter.with(AccountBalanceDetailActivity.this)
								.putExtra("oid", details.getOrderId())
								.target(SellerOrderDetailActivity.class)
								.start();
					}
				}
			});
		}
	}

	/**
	 * Fills the screen from a loaded record; a null record leaves everything untouched. The amount
	 * header is always set. The payment block is inflated only when a real-pay value exists. Rows
	 * are then appended in a fixed order: type, order number, either income time or the withdrawal
	 * rows, then balance and remark.
	 */
	public void updateViewByType(RecordDetails details, int recordType) {
		if (details == null) {
			return;
		}
		incomePaymentPriceView.setText(buildAmountText(details));


		boolean showPayment = CollectionUtils.isNotEmpty(details.getRealpay()); // 收支
		if (showPayment) {
			// A ViewStub can be inflated only once, and the returned view is the one holding the
			// payment fields.
			View inflated = paymentViewStub.inflate();
			TextView realPriceView = inflated.findViewById(R.id.tv_real_price);
			TextView platformServiceChargeView = inflated.findViewById(R.id.tv_platform_service_charge);
			// The platform-subsidy row is hidden when the subsidy is empty and shown with its text
			// otherwise. Each visibility change is also reported to the analytics agent.
			if (CollectionUtils.isEmpty(details.getPlatformSubsidy())) {
				View layout_platformSubsidy = inflated.findViewById(R.id.layout_platformSubsidy);
				layout_platformSubsidy.setVisibility(View.GONE);
				VdsAgent.onSetViewVisibility(layout_platformSubsidy, View.GONE);
			} else {
				View layout_platformSubsidy = inflated.findViewById(R.id.layout_platformSubsidy);
				layout_platformSubsidy.setVisibility(View.VISIBLE);
				VdsAgent.onSetViewVisibility(layout_platformSubsidy, View.VISIBLE);
				TextView tv_platformSubsidy = inflated.findViewById(R.id.tv_platformSubsidy);
				tv_platformSubsidy.setText(details.getPlatformSubsidy());
			}
			realPriceView.setText(getString(R.string.text_suffix_yuan_income,
					StringUtils.formatPrice(details.getRealpay())));
			platformServiceChargeView.setText(getString(R.string.text_suffix_yuan_reduce,
					StringUtils.formatPrice(details.getCharge())));
		}
		// Each setter below appends to itemContainer, so calling them in a different order
		// reorders the rows on screen.
		setType(details);

		if (CollectionUtils.isNotEmpty(details.getOrderId())) {
			View child = setOrderNumber(details);
			if (child != null) {
				child.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						showCopyOrderNumberDialog(details.getOrderId());
						// Returning false leaves the long press unconsumed after the dialog is
						// shown.
						return false;
					}
				});
			}
		}

		// Only TYPE_INCREASE shows the income time. Any other type gets the serial-number, bank
		// and apply-time rows instead.
		if (recordType == RecordDetails.TYPE_INCREASE) {
			setIncomeTime(details);
		} else {
			View child = setWithdrawDepositNum(details);
			if(child != null) {
				child.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						showCopySerialNumberDialog(details.getSerialNo());
						return false;
					}
				});
			}
			setBank(details);
			setApplyTime(details);
		}
		setBalance(details);
		setComment(details);
	}

	/**
	 * A confirmation dialog: the serial number is copied and a toast shown only on the positive
	 * button, while the negative button just closes it.
	 */
	private void showCopySerialNumberDialog(String serialNumber) {
		new AlertDialog.Builder(this, R.style.Base_Dialog_Center_DimEnabled)
				.setMessage("复制流水号")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(DialogInterface dialog, int which) {
						VdsAgent.onClick(this, dialog, which);
						dialog.dismiss();
						StringUtils.copyToClipboard(AccountBalanceDetailActivity.this, serialNumber);
						ToastUtils.show(AccountBalanceDetailActivity.this, getString(R.string.toast_copy_serial_number));
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}

	private void showCopyOrderNumberDialog(String orderNumber) {
		new AlertDialog.Builder(this, R.style.Base_Dialog_Center_DimEnabled)
				.setMessage("复制订单编号")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(DialogInterface dialog, int which) {
						VdsAgent.onClick(this, dialog, which);
						dialog.dismiss();
						StringUtils.copyToClipboard(AccountBalanceDetailActivity.this, orderNumber);
						ToastUtils.show(AccountBalanceDetailActivity.this, getString(R.string.toast_copy_order_number));
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}

	/**
	 * Keeps only digits, dots, plus and minus from the amount, then swaps that substring for the
	 * formatted resource text and parses the result as HTML. For example "+12.50元" yields
	 * "+12.50", which is wrapped by the resource. If the kept characters are not contiguous in the
	 * original, as in "1,000", replace finds no match and the amount shows as given.
	 */
	private CharSequence buildAmountText(RecordDetails details) {
		String pureAmount = details.getAmount().replaceAll("[^\\d\\.+-]", "");
		return Html.fromHtml(details.getAmount().replace(pureAmount,
				getString(R.string.text_income_payment_income, pureAmount)));
	}

	public void setType(RecordDetails details) {
		appendItem(getString(R.string.text_income_payment_type), details.getDesc());
	}

	public void setBank(RecordDetails details) {
		appendItem(getString(R.string.text_income_payment_bank), StringUtils.formatBankName(details.getBankName()));
	}


	/**
	 * The remaining amount is divided by 100 as a double and printed with String.valueOf, so 12345
	 * shows as "123.45" and 12300 as "123.0".
	 */
	public void setBalance(RecordDetails details) {
		appendItem(getString(R.string.text_income_payment_balance),
				getString(R.string.text_prefix_rmb, String.valueOf(details.getRemainAmount() / 100d)));
	}

	public View setWithdrawDepositNum(RecordDetails details) {
		return appendItem(getString(R.string.text_withdraw_deposit_number), details.getSerialNo());
	}

	/**
	 * The record's creation time is divided by 1000 before it reaches formatTimestamp, which takes
	 * it as a string.
	 */
	private void setApplyTime(RecordDetails details) {
		appendItem(getString(R.string.text_income_payment_apply_time),
				DateFormatUtils.formatTimestamp(String.valueOf(details.getCreateTime() / 1000)));
	}

	private void setIncomeTime(RecordDetails details) {
		appendItem(getString(R.string.text_income_payment_income_time),
				DateFormatUtils.formatTimestamp(String.valueOf(details.getCreateTime() / 1000)));
	}

	/**
	 * An empty remark still produces a row, with the placeholder text, so this row is always
	 * present.
	 */
	public void setComment(RecordDetails details) {
		appendItem(getString(R.string.text_income_payment_remark), StringUtils.isEmpty(details.getRemark()) ?
				getString(R.string.account_comment_empty) :
				details.getRemark());
	}

	public View setOrderNumber(RecordDetails details) {
		return appendItem(getString(R.string.text_platform_charge_order_number), details.getOrderId());
	}


	/**
	 * Inflates one title/value row into itemContainer and returns it. It returns null and adds
	 * nothing when either text is empty, which is why callers null-check before attaching
	 * listeners.
	 */
	public View appendItem(String title, String value) {
		if (StringUtils.isEmpty(title) || StringUtils.isEmpty(value)) {
			return null;
		}
		View v = LayoutInflater.from(this).inflate(R.layout.item_income_payment, itemContainer, false);
		TextView textview1 = v.findViewById(R.id.textview1);
		TextView textview2 = v.findViewById(R.id.textview2);
		textview1.setText(title);
		textview2.setText(value);
		itemContainer.addView(v);
		return v;
	}

}
