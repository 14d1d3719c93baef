/*
 * Wires the views of PublishPrayActivity's layout into its @Bind fields and routes clicks on the
 * four image views to its @OnClick methods. bind must run after the layout is set, because every
 * lookup goes through findRequiredView and fails for an id that is not present. The description
 * strings name the field and method, so such a failure says which binding broke. unbind clears the
 * nine view fields so the activity no longer holds them, but it leaves the click listeners
 * attached to the views.
 */
package cc.zenbefen.dongjia.ui.activity.copyist;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class PublishPrayActivity$$ViewBinder<T extends PublishPrayActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // mTitleLayout is kept as a plain View, so it needs no cast step. The other fields go
        // through castView, which checks the view's type against the field.
        target.mTitleLayout = (View) finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
        target.tvHint = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_input_hint, "field 'tvHint'"), R.id.tv_input_hint, "field 'tvHint'");
        target.editContent = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edittext_content, "field 'editContent'"), R.id.edittext_content, "field 'editContent'");
        target.tvPrayPic = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_upload_pray_pic, "field 'tvPrayPic'"), R.id.tv_upload_pray_pic, "field 'tvPrayPic'");
        target.tvPrayInscribed = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_upload_pray_inscribed, "field 'tvPrayInscribed'"), R.id.tv_upload_pray_inscribed, "field 'tvPrayInscribed'");
        View view;
        // A single lookup serves both the field and the click listener, so its description names
        // both.
        view = (View) finder.findRequiredView(source, R.id.iv_upload_pray_pic_example, "field 'ivPrayPicExample' and method 'onExamplePicClick'");
        target.ivPrayPicExample = (ImageView) finder.castView(view, R.id.iv_upload_pray_pic_example, "field 'ivPrayPicExample'");
        // DebouncingOnClickListener ignores further clicks until its reset, posted after a click,
        // has run. A quick double tap therefore opens one preview.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExamplePicClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_upload_pray_pic, "field 'ivPrayPic' and method 'onChoosePhotoGallery'");
        target.ivPrayPic = (ImageView) finder.castView(view, R.id.iv_upload_pray_pic, "field 'ivPrayPic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChoosePhotoGallery(p0);
            }
        });
        // Both example images call the same onExamplePicClick, which tells them apart by view id.
        // The two upload images likewise share onChoosePhotoGallery.
        view = (View) finder.findRequiredView(source, R.id.iv_upload_pray_inscribed_example, "field 'ivPrayInscribedExample' and method 'onExamplePicClick'");
        target.ivPrayInscribedExample = (ImageView) finder.castView(view, R.id.iv_upload_pray_inscribed_example, "field 'ivPrayInscribedExample'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExamplePicClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_upload_pray_inscribed, "field 'ivPrayInscribed' and method 'onChoosePhotoGallery'");
        target.ivPrayInscribed = (ImageView) finder.castView(view, R.id.iv_upload_pray_inscribed, "field 'ivPrayInscribed'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChoosePhotoGallery(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTitleLayout = null;
        target.tvHint = null;
        target.editContent = null;
        target.tvPrayPic = null;
        target.tvPrayInscribed = null;
        target.ivPrayPicExample = null;
        target.ivPrayPic = null;
        target.ivPrayInscribedExample = null;
        target.ivPrayInscribed = null;
    }
}
