/*
 * Hosts the image editor. bindData passes the launching Intent to EditImageViewModel.loadImages,
 * and initViewEvents places an ImageEditFragment into the container. ImageCropFragment obtains
 * EditImageViewModel through requireActivity(), so state scoped to this activity is what it reads.
 */
package cc.zenbefen.dongjia.lib.imageeditor.view.activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.imageeditor.R;
import cc.zenbefen.dongjia.lib.imageeditor.callback.FragmentUtils;
import cc.zenbefen.dongjia.lib.imageeditor.view.fragment.ImageEditFragment;
import cc.zenbefen.dongjia.lib.imageeditor.viewmodel.EditImageViewModel;

public class ImageEditActivity extends BaseActivity
{

    @Override
    protected void bindData(@NonNull ViewModelProvider viewModelProvider)
    {
        EditImageViewModel viewModel = viewModelProvider.get(EditImageViewModel.class);
        viewModel.loadImages(getIntent());
    }

    @Override
    protected void initViews()
    {
        setContentView(R.layout.image_editor_activity_image_edit);
    }

    @Override
    protected void initViewEvents()
    {
        FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.container, new ImageEditFragment(), false, "ImageEditFragment");
    }
}
