/*
 * Shows a small shopping menu: once the layout is inflated it looks up the title bar and two item
 * views. The title's back action closes the screen, the first item goes to MyOrderActivity and the
 * second to DeliverAddressManagerActivity, each passed to turnToActivity with null as the second
 * argument.
 */
package cc.zenbefen.dongjia.ui.activity.mine;

import android.os.Bundle;
import android.view.View;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.ui.activity.order.MyOrderActivity;
import cc.zenbefen.dongjia.ui.activity.shop.DeliverAddressManagerActivity;
import cc.zenbefen.dongjia.widget.common.TitleLayout;

public class ShoppingManagerActivity extends BaseActivity {

	// 导航器
	TitleLayout titleLayout;

	View btnItem1;

	View btnItem2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_manager);

		// The views are looked up only after setContentView, because they exist only once the
		// layout is inflated.
		titleLayout = (TitleLayout) $( R.id.titleLayout );
		btnItem1 = $( R.id.btn_item1 );
		btnItem2 = $( R.id.btn_item2 );

		titleLayout.setBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		btnItem1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				turnToActivity(MyOrderActivity.class, null);
			}
		});

		btnItem2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				turnToActivity(DeliverAddressManagerActivity.class, null);
			}
		});
	}

}
