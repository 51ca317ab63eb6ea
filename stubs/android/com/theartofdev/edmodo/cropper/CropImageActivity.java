/*
 * Stand-in for the image cropper's CropImageActivity (com.theartofdev.edmodo:android-image-cropper,
 * not served): no crop window. It cuts the largest centred area of the asked aspect ratio (the whole
 * image when none is fixed), writes it to the cache in the asked format and quality, and returns
 * its file as the library's result: RESULT_OK, or CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent options = getIntent();
        try (InputStream in = getContentResolver().openInputStream((Uri) options.getParcelableExtra(CropImage.EXTRA_SOURCE))) {
            Bitmap image = BitmapFactory.decodeStream(in);
            if (image == null) throw new IOException("Not an image");
            int width = image.getWidth(), height = image.getHeight();
            if (options.getBooleanExtra(CropImage.EXTRA_FIX_ASPECT_RATIO, false)) {
                int x = options.getIntExtra(CropImage.EXTRA_ASPECT_RATIO_X, 1), y = options.getIntExtra(CropImage.EXTRA_ASPECT_RATIO_Y, 1);
                if ((long) width * y > (long) height * x) width = (int) ((long) height * x / y);
                else height = (int) ((long) width * y / x);
            }
            Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2, width, height);
            Bitmap.CompressFormat format = Bitmap.CompressFormat.valueOf(options.hasExtra(CropImage.EXTRA_FORMAT)
                    ? options.getStringExtra(CropImage.EXTRA_FORMAT) : Bitmap.CompressFormat.JPEG.name());
            File file = File.createTempFile("cropped", format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg", getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                cropped.compress(format, options.getIntExtra(CropImage.EXTRA_QUALITY, 90), out);
            }
            setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT, Uri.fromFile(file)));
        } catch (IOException | RuntimeException e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE);
        }
        finish();
    }
}
