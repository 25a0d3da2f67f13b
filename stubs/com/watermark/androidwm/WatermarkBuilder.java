// Stand-in for com.watermark.androidwm.WatermarkBuilder.
package com.watermark.androidwm;

import android.content.Context;
import android.graphics.Bitmap;
import com.watermark.androidwm.bean.WatermarkText;

public final class WatermarkBuilder {
    private final Context context;
    private final Bitmap background;
    private WatermarkText text;

    private WatermarkBuilder(Context context, Bitmap background) {
        this.context = context;
        this.background = background;
    }

    public static WatermarkBuilder create(Context context, Bitmap background) {
        return new WatermarkBuilder(context, background);
    }

    public WatermarkBuilder loadWatermarkText(WatermarkText text) {
        this.text = text;
        return this;
    }

    public Watermark getWatermark() {
        return new Watermark(context, background, text);
    }
}
