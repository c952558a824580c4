// Stand-in for com.linchaolong.android.imagepicker.cropper.CropImage (ImagePicker library): holds the
// crop settings (ActivityBuilder) and crops a picked image into a file in the cache directory.
package com.linchaolong.android.imagepicker.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CropImage {

    public static class ActivityBuilder {
        CropImageView.CropShape cropShape = CropImageView.CropShape.RECTANGLE;
        int requestedWidth, requestedHeight, aspectRatioX, aspectRatioY;

        // The stand-in crops without a touch screen, so this setting has no effect.
        public ActivityBuilder setMultiTouchEnabled(boolean multiTouchEnabled) {
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            this.cropShape = cropShape;
            return this;
        }

        public ActivityBuilder setRequestedSize(int width, int height) {
            requestedWidth = width;
            requestedHeight = height;
            return this;
        }

        public ActivityBuilder setAspectRatio(int x, int y) {
            aspectRatioX = x;
            aspectRatioY = y;
            return this;
        }

        /**
         * Cuts the centre of the image to the aspect ratio, shrinks it to fit the requested size,
         * masks it to an oval for the OVAL shape (saved as PNG, otherwise JPEG) and returns the
         * file's Uri.
         */
        public Uri crop(Context context, Uri source) throws IOException {
            // Unlike the library, whose ActivityBuilder opens a crop screen where the user moves
            // the crop frame and the crop runs in the background, this stub crops straight away on
            // the calling thread with no screen, always keeping the centre of the image.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(context, source, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (requestedWidth > 0 && requestedHeight > 0
                    && options.outWidth / (options.inSampleSize * 2) >= requestedWidth
                    && options.outHeight / (options.inSampleSize * 2) >= requestedHeight) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = decode(context, source, options);
            if (bitmap == null) throw new IOException("Cannot decode " + source);

            int w = bitmap.getWidth(), h = bitmap.getHeight();
            if (aspectRatioX > 0 && aspectRatioY > 0) {
                if (w * aspectRatioY > h * aspectRatioX) w = h * aspectRatioX / aspectRatioY;
                else h = w * aspectRatioY / aspectRatioX;
            }
            Rect from = new Rect((bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, 0, 0);
            from.right = from.left + w;
            from.bottom = from.top + h;
            float scale = 1f;
            if (requestedWidth > 0 && requestedHeight > 0)
                scale = Math.min(1f, Math.min(requestedWidth / (float) w, requestedHeight / (float) h));
            int outW = Math.max(1, Math.round(w * scale)), outH = Math.max(1, Math.round(h * scale));

            Bitmap out = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            boolean oval = cropShape == CropImageView.CropShape.OVAL;
            if (oval) {
                canvas.drawOval(new RectF(0, 0, outW, outH), paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            }
            canvas.drawBitmap(bitmap, from, new Rect(0, 0, outW, outH), paint);
            bitmap.recycle();

            File file = new File(context.getCacheDir(), "cropped_" + System.currentTimeMillis() + (oval ? ".png" : ".jpg"));
            FileOutputStream stream = new FileOutputStream(file);
            try {
                out.compress(oval ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, stream);
            } finally {
                stream.close();
                out.recycle();
            }
            return Uri.fromFile(file);
        }

        private static Bitmap decode(Context context, Uri source, BitmapFactory.Options options) throws IOException {
            InputStream in = context.getContentResolver().openInputStream(source);
            if (in == null) throw new IOException("Cannot open " + source);
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        }
    }
}
