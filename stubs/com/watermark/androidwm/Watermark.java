// Stand-in for com.watermark.androidwm.Watermark: a copy of the background with the text drawn on it.
package com.watermark.androidwm;

import android.content.Context;
import android.graphics.Bitmap;
import com.watermark.androidwm.bean.WatermarkText;

public final class Watermark {
    private final Bitmap output;

    Watermark(Context context, Bitmap background, WatermarkText text) {
        output = background.copy(Bitmap.Config.ARGB_8888, true);
        if (text != null) text.drawOn(context, output);
    }

    public Bitmap getOutputImage() {
        return output;
    }
}
