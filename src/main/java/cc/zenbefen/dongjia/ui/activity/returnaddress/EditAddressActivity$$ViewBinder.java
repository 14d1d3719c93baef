/*
 * Connects an EditAddressActivity's view fields and click handlers to the views in its layout, and
 * clears those fields again on unbind. bind looks up each view by id through the finder, casts it
 * to the field's type and stores it on the target. Three views get debounced click listeners that
 * call back into the target's methods. unbind nulls the same six fields so the activity stops
 * holding the views.
 */
package cc.zenbefen.dongjia.ui.activity.returnaddress;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class EditAddressActivity$$ViewBinder<T extends EditAddressActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mEtReturnReceiver = finder.castView((View) finder.findRequiredView(source, R.id.et_return_receiver, "field 'mEtReturnReceiver'"), R.id.et_return_receiver, "field 'mEtReturnReceiver'");
        target.mEtReturnPhone = finder.castView((View) finder.findRequiredView(source, R.id.et_return_phone, "field 'mEtReturnPhone'"), R.id.et_return_phone, "field 'mEtReturnPhone'");
        // The location field is both stored and clickable, so its view is looked up once and then
        // used for both the cast and the listener. The description string names both uses, so the
        // error for a missing id mentions each of them.
        View view = (View) finder.findRequiredView(source, R.id.et_return_location, "field 'mEtReturnLocation' and method 'chooseLocation'");
        target.mEtReturnLocation = finder.castView(view, R.id.et_return_location, "field 'mEtReturnLocation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chooseLocation();
            }
        });
        target.mEtReturnAddress = finder.castView((View) finder.findRequiredView(source, R.id.et_return_address, "field 'mEtReturnAddress'"), R.id.et_return_address, "field 'mEtReturnAddress'");
        target.mTvNumber = finder.castView((View) finder.findRequiredView(source, R.id.tv_number, "field 'mTvNumber'"), R.id.tv_number, "field 'mTvNumber'");
        // mTitleLayout is declared as a plain View, so no cast through the finder is needed.
        target.mTitleLayout = (View) finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
        ((View) finder.findRequiredView(source, R.id.ll_return_location, "method 'chooseLocation'")).setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // The row around the location field opens the same picker, so a tap on either
                    // the row or the field calls chooseLocation.
                    target.chooseLocation();
                }
            });
        ((View) finder.findRequiredView(source, R.id.tv_confirm_change, "method 'updateAddress'")).setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.updateAddress();
                }
            });
    }

    @Override
    public void unbind(T target) {
        // Only the bound fields are cleared; the click listeners stay attached to the views.
        target.mEtReturnReceiver = null;
        target.mEtReturnPhone = null;
        target.mEtReturnLocation = null;
        target.mEtReturnAddress = null;
        target.mTvNumber = null;
        target.mTitleLayout = null;
    }

}
