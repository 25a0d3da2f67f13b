// Stand-in for com.theartofdev.edmodo.cropper.CropImageActivity: centre-crops to the aspect ratio at once, no crop window.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        // Only the aspect extras are read; a centred crop returns at once, where the library first
        // shows a window the user adjusts.
        int ax = in.getIntExtra(CropImage.EXTRA_ASPECT_X, 0), ay = in.getIntExtra(CropImage.EXTRA_ASPECT_Y, 0);
        try {
            Bitmap src;
            try (InputStream is = getContentResolver().openInputStream(in.getData())) {
                src = BitmapFactory.decodeStream(is);
            }
            int w = src.getWidth(), h = src.getHeight(), cw = w, ch = h;
            if (ax > 0 && ay > 0) {
                if ((long) w * ay > (long) h * ax) cw = h * ax / ay; else ch = w * ay / ax;
            }
            Bitmap out = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch);
            File file = new File(getCacheDir(), "cropped" + System.currentTimeMillis() + ".jpg");
            try (OutputStream os = new FileOutputStream(file)) {
                out.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (Exception e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE);
        }
        finish();
    }
}
