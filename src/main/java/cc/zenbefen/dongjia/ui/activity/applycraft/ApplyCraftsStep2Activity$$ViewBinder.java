/*
 * Connects the second apply screen's layout to its Activity. bind looks up each view by id and
 * stores it in the matching target field. It also attaches debounced click listeners that forward
 * taps to the Activity's handler methods, and unbind later clears the fields. The target must
 * expose the listed fields and the methods chooseData, selectSkill, selectWorkPro, choosePic,
 * goNext and preview to this package, because this class writes and calls them directly. bind must
 * run after the layout is set: every lookup is required, and ButterKnife fails on a missing view,
 * naming the binding from the description string.
 */
package cc.zenbefen.dongjia.ui.activity.applycraft;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

/**
 * The type bound lets bind assign fields of ApplyCraftsStep2Activity, or of any subclass, without
 * casts.
 */
public class ApplyCraftsStep2Activity$$ViewBinder<T extends cc.zenbefen.dongjia.ui.activity.applycraft.ApplyCraftsStep2Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each block reassigns it before casting or attaching a
    // listener, so each listener lands on the view just found.
    View view;
    // title_layout is kept as a plain View, so it needs no castView; the Activity wraps it in a
    // title bar holder.
    view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mTitleLayout = view;
    view = finder.findRequiredView(source, R.id.tv_upload_work_pic, "field 'mTvUploadWork'");
    target.mTvUploadWork = finder.castView(view, R.id.tv_upload_work_pic, "field 'mTvUploadWork'");
    view = finder.findRequiredView(source, R.id.tv_upload_work_studio, "field 'mTvUploadStudio'");
    target.mTvUploadStudio = finder.castView(view, R.id.tv_upload_work_studio, "field 'mTvUploadStudio'");
    view = finder.findRequiredView(source, R.id.tv_scale, "field 'mTvScale'");
    target.mTvScale = finder.castView(view, R.id.tv_scale, "field 'mTvScale'");
    view = finder.findRequiredView(source, R.id.tv_establish_time, "field 'mTvEstablish'");
    target.mTvEstablish = finder.castView(view, R.id.tv_establish_time, "field 'mTvEstablish'");
    view = finder.findRequiredView(source, R.id.et_people_num, "field 'mEtPeopleNum'");
    target.mEtPeopleNum = finder.castView(view, R.id.et_people_num, "field 'mEtPeopleNum'");
    // This description names both the field and the method, so a missing et_establish_time view
    // reports both bindings in the failure.
    view = finder.findRequiredView(source, R.id.et_establish_time, "field 'mEtEstablish' and method 'chooseData'");
    target.mEtEstablish = finder.castView(view, R.id.et_establish_time, "field 'mEtEstablish'");
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap starts the date
    // chooser only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseData();
      }
    });
    view = finder.findRequiredView(source, R.id.et_skill_category, "field 'mEtSkillCategory' and method 'selectSkill'");
    target.mEtSkillCategory = finder.castView(view, R.id.et_skill_category, "field 'mEtSkillCategory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSkill();
      }
    });
    view = finder.findRequiredView(source, R.id.et_work_property, "field 'mEtWorkProperty' and method 'selectWorkPro'");
    target.mEtWorkProperty = finder.castView(view, R.id.et_work_property, "field 'mEtWorkProperty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectWorkPro();
      }
    });
    view = finder.findRequiredView(source, R.id.et_title, "field 'mEtTitle'");
    target.mEtTitle = finder.castView(view, R.id.et_title, "field 'mEtTitle'");
    // All eight image views forward here with the clicked view: six work pictures, the studio
    // picture and the award. choosePic picks the request code from the view's id, so any image
    // view added here must also be handled there.
    view = finder.findRequiredView(source, R.id.iv_work_pic1, "field 'mIvWorkPic1' and method 'choosePic'");
    target.mIvWorkPic1 = finder.castView(view, R.id.iv_work_pic1, "field 'mIvWorkPic1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choosePic(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_work_pic2, "field 'mIvWorkPic2' and method 'choosePic'");
    target.mIvWorkPic2 = finder.castView(view, R.id.iv_work_pic2, "field 'mIvWorkPic2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choosePic(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_work_pic3, "field 'mIvWorkPic3' and method 'choosePic'");
    target.mIvWorkPic3 = finder.castView(view, R.id.iv_work_pic3, "field 'mIvWorkPic3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choosePic(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_work_pic4, "field 'mIvWorkPic4' and method 'choosePic'");
    target.mIvWorkPic4 = finder.castView(view, R.id.iv_work_pic4, "field 'mIvWorkPic4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choosePic(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_work_pic5, "field 'mIvWorkPic5' and method 'choosePic'");
    target.mIvWorkPic5 = finder.castView(view, R.id.iv_work_pic5, "field 'mIvWorkPic5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choosePic(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_work_pic6, "field 'mIvWorkPic6' and method 'choosePic'");
    target.mIvWorkPic6 = finder.castView(view, R.id.iv_work_pic6, "field 'mIvWorkPic6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choosePic(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_work_studio, "field 'mIvWorkStudio' and method 'choosePic'");
    target.mIvWorkStudio = finder.castView(view, R.id.iv_work_studio, "field 'mIvWorkStudio'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choosePic(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_award1, "field 'mIvAddAward' and method 'choosePic'");
    target.mIvAddAward = finder.castView(view, R.id.iv_award1, "field 'mIvAddAward'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choosePic(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_certificate_pic_container, "field 'mLlContainer'");
    target.mLlContainer = finder.castView(view, R.id.ll_certificate_pic_container, "field 'mLlContainer'");
    // These are method-only bindings. The views get listeners but no field, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.tv_next, "method 'goNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goNext();
      }
    });
    // This row repeats the et_establish_time listener, so both the row and the field open the date
    // chooser. The skill and work property rows below follow the same pattern.
    view = finder.findRequiredView(source, R.id.ll_establish_time, "method 'chooseData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseData();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_skill_category, "method 'selectSkill'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSkill();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_work_property, "method 'selectWorkPro'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectWorkPro();
      }
    });
    // Both example images call preview with the clicked view, and preview decides by id which
    // sample drawable to show.
    view = finder.findRequiredView(source, R.id.iv_work_pic_example, "method 'preview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.preview(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_work_studio_example, "method 'preview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.preview(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears only the nineteen fields set in bind; the click listeners are left on the views.
    target.mTitleLayout = null;
    target.mTvUploadWork = null;
    target.mTvUploadStudio = null;
    target.mTvScale = null;
    target.mTvEstablish = null;
    target.mEtPeopleNum = null;
    target.mEtEstablish = null;
    target.mEtSkillCategory = null;
    target.mEtWorkProperty = null;
    target.mEtTitle = null;
    target.mIvWorkPic1 = null;
    target.mIvWorkPic2 = null;
    target.mIvWorkPic3 = null;
    target.mIvWorkPic4 = null;
    target.mIvWorkPic5 = null;
    target.mIvWorkPic6 = null;
    target.mIvWorkStudio = null;
    target.mIvAddAward = null;
    target.mLlContainer = null;
  }
}
