/*
 * Connects ApplyCraftsStep1Activity to its layout. bind looks up each required view by id in
 * source through the Finder, casts it to the field's type and stores it on the target. It also
 * attaches DebouncingOnClickListener instances that forward taps to the target's chooseLocation,
 * choosePic, goNext and goHelp methods. unbind sets every stored field back to null. The target's
 * fields must exist before bind runs, and the target's code must not touch them after unbind.
 */
package cc.zenbefen.dongjia.ui.activity.applycraft;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class ApplyCraftsStep1Activity$$ViewBinder<T extends ApplyCraftsStep1Activity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is missing from source; the quoted description names
        // the field in that failure so the broken binding can be found.
        target.mTitleLayout = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
        // castView turns the found View into the field's declared type, here EditText, using the
        // same description if the cast cannot be made.
        target.mEtPhone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'"), R.id.et_phone, "field 'mEtPhone'");
        target.mEtWechat = finder.castView(finder.findRequiredView(source, R.id.et_wechat, "field 'mEtWechat'"), R.id.et_wechat, "field 'mEtWechat'");
        target.mTvNameHint = finder.castView(finder.findRequiredView(source, R.id.tv_name_hint, "field 'mTvNameHint'"), R.id.tv_name_hint, "field 'mTvNameHint'");
        target.mTvLegal = finder.castView(finder.findRequiredView(source, R.id.tv_legal, "field 'mTvLegal'"), R.id.tv_legal, "field 'mTvLegal'");
        target.mEtLegal = finder.castView(finder.findRequiredView(source, R.id.et_legal, "field 'mEtLegal'"), R.id.et_legal, "field 'mEtLegal'");
        target.mViewCompany = finder.findRequiredView(source, R.id.view_company, "field 'mViewCompany'");
        target.mLlCompanyName = finder.castView(finder.findRequiredView(source, R.id.ll_company_name, "field 'mLlCompanyName'"), R.id.ll_company_name, "field 'mLlCompanyName'");
        target.mEtCompany = finder.castView(finder.findRequiredView(source, R.id.et_company, "field 'mEtCompany'"), R.id.et_company, "field 'mEtCompany'");
        // One local is reused for every view that gets both a field and a listener, or a listener
        // only.
        View view;
        // et_location is both stored and made clickable, so tapping the location text opens the
        // picker instead of editing it.
        view = finder.findRequiredView(source, R.id.et_location, "field 'mEtLocation' and method 'chooseLocation'");
        target.mEtLocation = finder.castView(view, R.id.et_location, "field 'mEtLocation'");
        // The debouncing listener drops rapid repeated taps, so a double tap does not open the
        // location picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseLocation();
            }
        });
        target.mEtAddress = finder.castView(finder.findRequiredView(source, R.id.et_address, "field 'mEtAddress'"), R.id.et_address, "field 'mEtAddress'");
        target.mTvIdcard = finder.castView(finder.findRequiredView(source, R.id.tv_idcard, "field 'mTvIdcard'"), R.id.tv_idcard, "field 'mTvIdcard'");
        target.mLlBusinessPhoto = finder.castView(finder.findRequiredView(source, R.id.ll_business_photo, "field 'mLlBusinessPhoto'"), R.id.ll_business_photo, "field 'mLlBusinessPhoto'");
        // The four image slots all route to choosePic and pass the tapped view, because choosePic
        // picks its request code by that view's id.
        view = finder.findRequiredView(source, R.id.iv_idcard1, "field 'mIvIdcard1' and method 'choosePic'");
        target.mIvIdcard1 = finder.castView(view, R.id.iv_idcard1, "field 'mIvIdcard1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.choosePic(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_idcard2, "field 'mIvIdcard2' and method 'choosePic'");
        target.mIvIdcard2 = finder.castView(view, R.id.iv_idcard2, "field 'mIvIdcard2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.choosePic(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_business, "field 'mIvBusiness' and method 'choosePic'");
        target.mIvBusiness = finder.castView(view, R.id.iv_business, "field 'mIvBusiness'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.choosePic(p0);
            }
        });
        // The iv_cer1 view is stored under mIvAddQualification; it is the add-a-qualification
        // button, not one of the qualification images.
        view = finder.findRequiredView(source, R.id.iv_cer1, "field 'mIvAddQualification' and method 'choosePic'");
        target.mIvAddQualification = finder.castView(view, R.id.iv_cer1, "field 'mIvAddQualification'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.choosePic(p0);
            }
        });
        target.mLlContainer = finder.castView(finder.findRequiredView(source, R.id.ll_qualification_container, "field 'mLlContainer'"), R.id.ll_qualification_container, "field 'mLlContainer'");
        target.mTvOrganizationCode = finder.castView(finder.findRequiredView(source, R.id.tv_organization_code, "field 'mTvOrganizationCode'"), R.id.tv_organization_code, "field 'mTvOrganizationCode'");
        target.mEtOrganizationCode = finder.castView(finder.findRequiredView(source, R.id.et_organization_code, "field 'mEtOrganizationCode'"), R.id.et_organization_code, "field 'mEtOrganizationCode'");
        // The next button, the help icon and ll_location are bound for clicks only, so the target
        // holds no field for them.
        view = finder.findRequiredView(source, R.id.tv_next, "method 'goNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goNext();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_certificate_help, "method 'goHelp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goHelp();
            }
        });
        // ll_location is a second tap target for chooseLocation besides et_location, so either
        // view opens the same picker.
        view = finder.findRequiredView(source, R.id.ll_location, "method 'chooseLocation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseLocation();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here; the click listeners stay attached to the views.
        target.mTitleLayout = null;
        target.mEtPhone = null;
        target.mEtWechat = null;
        target.mTvNameHint = null;
        target.mTvLegal = null;
        target.mEtLegal = null;
        target.mViewCompany = null;
        target.mLlCompanyName = null;
        target.mEtCompany = null;
        target.mEtLocation = null;
        target.mEtAddress = null;
        target.mTvIdcard = null;
        target.mLlBusinessPhoto = null;
        target.mIvIdcard1 = null;
        target.mIvIdcard2 = null;
        target.mIvBusiness = null;
        target.mIvAddQualification = null;
        target.mLlContainer = null;
        target.mTvOrganizationCode = null;
        target.mEtOrganizationCode = null;
    }
}
