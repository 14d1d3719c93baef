/*
 * Lets the user create a delivery address, or edit one handed in under EXTRA_ADDRESS, and saves it
 * to the server and to AddressStore. The held address field picks the save path: non-null updates
 * through AddressApi.updateAddress, and null creates through AddressApi.addAddress. On a server
 * code of 0, either path records the change locally, returns the address under the "result" extra
 * with RESULT_OK and closes.
 */
package cc.zenbefen.dongjia.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.database.dao.RegionDao;
import cc.zenbefen.dongjia.observer.AddressStore;
import cc.zenbefen.dongjia.model.Address;
import cc.zenbefen.dongjia.data.network.bean.Region;
import cc.zenbefen.dongjia.network.AddressApi;
import cc.zenbefen.dongjia.network.response.AddressResponse;
import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.ui.activity.shop.RegionPicker;
import cc.zenbefen.dongjia.widget.common.TitleLayout;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AddressEditActivity extends BaseActivity {
	public static final String EXTRA_ADDRESS = "address";

	TitleLayout titleLayout;

	EditText usernameInput;

	EditText mobileInput;

	EditText areaInput;

	EditText locationInput;

	View saveButton;

	RegionPicker regionPicker;

	/**
	 * Picker callbacks go through setRegion, so a null selection leaves the current region and the
	 * area text unchanged.
	 */
	private RegionPicker.OnRegionSelectedListener regionListener = new RegionPicker.OnRegionSelectedListener() {
		@Override
		public void onRegionSelected(Region region) {
			setRegion(region);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_edit);

		titleLayout = (TitleLayout) $(R.id.titleLayout);
		areaInput = (EditText) $(R.id.input_area);
		usernameInput = (EditText) $(R.id.input_username);
		mobileInput = (EditText) $(R.id.input_mobile);
		locationInput = (EditText) $(R.id.input_location);
		saveButton = $(R.id.btn_save);

		titleLayout.setBackClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		} );

		regionPicker = new RegionPicker( regionListener );

		areaInput.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				regionPicker.show(AddressEditActivity.this, getWindow().getDecorView().getRootView());
			}
		} );

		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});

		loadAddressFromIntent();
	}

	/**
	 * Only setRegion sets this field. save refuses to submit while it is null, and the address
	 * stores its code, not the area field's text.
	 */
	Region region;

	private void save() {
		final String username = usernameInput.getText().toString();
		final String mobile = mobileInput.getText().toString();
		final String location = locationInput.getText().toString();
		// Fields are checked in form order and only the first failing one is flagged. Empty fields
		// get a red hint, and a malformed mobile gets a toast and a shake animation. Nothing is
		// sent until every check passes.
		if (StringUtils.isEmpty(username)) {
			usernameInput.setHintTextColor(getResources().getColor(R.color.app_red));
		} else if (StringUtils.isEmpty(mobile)) {
			mobileInput.setHintTextColor(getResources().getColor(R.color.app_red));
		} else if (!StringUtils.isMobile(mobile)) {
			showShortToast(getString(R.string.notice_error_phone));
			mobileInput.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_translate));
		} else if (region == null) {
			areaInput.setHintTextColor(getResources().getColor(R.color.app_red));
		} else if (StringUtils.isEmpty(location)) {
			locationInput.setHintTextColor(getResources().getColor(R.color.app_red));
		} else {
			// The form values are written into the held address before the request, so that object
			// stays changed even if the server rejects the update.
			if (address != null) {
				address.username = username;
				address.mobile = mobile;
				address.code = region.code;
				address.location = location;
				showProgressDialog();
				AddressApi.updateAddress(address, new Callback() {
					@Override
					public void success(Object o, Response response) {
						onUpdateResponse((BaseResponse)o, response);
					}

					public void onUpdateResponse(BaseResponse response, Response response2) {
						// Only code 0 counts as success. Any other code shows the server's msg and
						// keeps the form open for another try.
						if (response.code == 0) {
							AddressStore.update( AddressEditActivity.this, address );
							showShortToast(getString(R.string.address_edit_update_success));
							setResultAddress(address);
							finish();
						} else {
							showShortToast(response.msg);
						}
						dismissProgressDialog();
					}

					@Override
					public void failure(RetrofitError error) {
						showShortToast(getString(R.string.network_error));
						dismissProgressDialog();
					}
				});
			} else {
				// A new address has no uaid or uid yet; both are copied from the server reply
				// before it is stored locally and returned.
				final Address newAddress = new Address();
				newAddress.username = username;
				newAddress.mobile = mobile;
				newAddress.code = region.code;
				newAddress.location = location;
				showProgressDialog();
				AddressApi.addAddress( newAddress, new Callback() {
					@Override
					public void success(Object o, Response response) {
						onCreateResponse((AddressResponse)o, response);
					}

					public void onCreateResponse(AddressResponse response, Response response2) {

						// In the create path the dialog is closed before the code is checked, so
						// it goes away on every server reply.
						dismissProgressDialog();
						if (response.code == 0) {
							newAddress.uaid = response.res.uaid;
							newAddress.uid = response.res.uid;
							AddressStore.add( AddressEditActivity.this, newAddress );
							setResultAddress(newAddress);
							finish();
						} else {
							showShortToast(response.msg);
						}
					}

					@Override
					public void failure(RetrofitError error) {
						showShortToast(getString(R.string.network_error));
						dismissProgressDialog();
					}
				});
			}
		}
	}

	/**
	 * The address is put as a Serializable extra, matching how it is read back with
	 * getSerializableExtra.
	 */
	protected void setResultAddress(Address address) {
		Intent i = new Intent();
		i.putExtra("result", address);
		setResult(RESULT_OK, i);
	}

	void loadAddressFromIntent() {
		Address address = (Address) getIntent().getSerializableExtra(EXTRA_ADDRESS);
		if (address != null) {
			this.address = address;
			fillForm(address);
		}
	}

	Address address;
	public void fillForm(Address address) {
		usernameInput.setText(address.username);
		mobileInput.setText(address.mobile);
		locationInput.setText(address.location);

		// The area field is restored by looking the stored code up in RegionDao. If no region
		// matches, setRegion ignores the null and region stays unset, so save will flag the area
		// field.
		Region r = new RegionDao( this ).queryByCode( address.code );
		setRegion(r); // 设定地区信息
	}

	public void setRegion(Region region) {
		if (region != null) {
			this.region = region;
			// The area text is the prefix and the name joined with no separator.
			areaInput.setText(region.prefix + region.name);
		}
	}
}
