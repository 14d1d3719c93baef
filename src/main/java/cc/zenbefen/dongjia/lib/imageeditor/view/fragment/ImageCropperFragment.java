/*
 * Receives the activity result for request code 4369 and passes the croppedImage path to the
 * CropCallback given through setListener. It acts only when a listener is set, data is present,
 * and the result code is 8738, the code ImageCropActivity sets on success. All other results,
 * including a cancel without data, are ignored.
 */
package cc.zenbefen.dongjia.lib.imageeditor.view.fragment;

import android.app.Fragment;
import android.content.Intent;

import androidx.annotation.NonNull;

import cc.zenbefen.dongjia.lib.imageeditor.ImageCropBuilder;

public class ImageCropperFragment extends Fragment
{

    private ImageCropBuilder.CropCallback listener;

    public void setListener(ImageCropBuilder.CropCallback listener)
    {
        this.listener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (listener != null && data != null)
        {
            if (requestCode == 4369
                    && resultCode == 8738)
            {
                deliverResult(data);
            }
        }
    }

    private void deliverResult(@NonNull Intent data)
    {
        String imagePath = data.getStringExtra("croppedImage");
        listener.result(imagePath);
    }
}
