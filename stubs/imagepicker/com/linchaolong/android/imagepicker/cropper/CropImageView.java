// Stand-in for com.linchaolong.android.imagepicker.cropper.CropImageView (ImagePicker library): the
// app only uses its CropShape constants, so no cropping view is provided.
package com.linchaolong.android.imagepicker.cropper;

public class CropImageView {

    public enum CropShape { RECTANGLE, OVAL }
}
