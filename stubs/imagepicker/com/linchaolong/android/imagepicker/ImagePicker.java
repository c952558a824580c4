// Stand-in for com.linchaolong.android.imagepicker.ImagePicker (ImagePicker library): picks an image
// through an ACTION_GET_CONTENT chooser and, when cropping is on, crops it per the Callback's
// CropImage.ActivityBuilder into a cache file whose Uri goes to onCropImage.
package com.linchaolong.android.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.linchaolong.android.imagepicker.cropper.CropImage;

public class ImagePicker {

    private static final int REQUEST_PICK_IMAGE = 0x1F01;

    private String title;
    private boolean cropImage;
    private Callback callback;

    public static abstract class Callback {

        public abstract void onPickImage(Uri imageUri);

        public void cropConfig(CropImage.ActivityBuilder builder) {
        }

        public void onCropImage(Uri imageUri) {
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCropImage(boolean cropImage) {
        this.cropImage = cropImage;
    }

    public void startChooser(Activity activity, Callback callback) {
        this.callback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(intent, title), REQUEST_PICK_IMAGE);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null)
            return;
        Uri picked = data.getData();
        callback.onPickImage(picked);
        if (!cropImage) return;
        CropImage.ActivityBuilder builder = new CropImage.ActivityBuilder();
        callback.cropConfig(builder);
        Uri cropped;
        try {
            cropped = builder.crop(activity, picked);
        } catch (Exception e) {
            Log.e("ImagePicker", "Cropping failed", e);
            return;
        }
        callback.onCropImage(cropped);
    }

    // ACTION_GET_CONTENT needs no runtime permission, so there is nothing to resume here.
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
