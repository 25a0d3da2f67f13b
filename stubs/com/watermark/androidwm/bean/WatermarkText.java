// Stand-in for com.watermark.androidwm.bean.WatermarkText: text, placement and style of a watermark.
package com.watermark.androidwm.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import androidx.core.content.res.ResourcesCompat;

public class WatermarkText {
    private final String text;
    private double positionX, positionY, rotation, textSize = 20;
    private int textColor = Color.BLACK, textAlpha = 255, shadowColor, fontId;
    private float shadowBlur, shadowDx, shadowDy;

    public WatermarkText(String text) {
        this.text = text;
    }

    /** Left edge as a fraction of the image width. */
    public WatermarkText setPositionX(double x) { positionX = x; return this; }

    /** Top edge as a fraction of the image height. */
    public WatermarkText setPositionY(double y) { positionY = y; return this; }

    public WatermarkText setTextColor(int color) { textColor = color; return this; }

    public WatermarkText setTextShadow(float blurRadius, float dx, float dy, int color) {
        shadowBlur = blurRadius; shadowDx = dx; shadowDy = dy; shadowColor = color;
        return this;
    }

    public WatermarkText setTextAlpha(int alpha) { textAlpha = alpha; return this; }

    /** Degrees, clockwise, about the text's top-left corner. */
    public WatermarkText setRotation(double degrees) { rotation = degrees; return this; }

    public WatermarkText setTextFont(int fontResId) { fontId = fontResId; return this; }

    /** Size in sp as seen when the image fills the screen width. */
    public WatermarkText setTextSize(double sp) { textSize = sp; return this; }

    /** Draws this text onto {@code bitmap}, which must be mutable. */
    public void drawOn(Context context, Bitmap bitmap) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setAlpha(textAlpha);
        Typeface typeface = null;
        try {
            typeface = ResourcesCompat.getFont(context, fontId);
        } catch (RuntimeException e) {
            // missing or unreadable font: default typeface below
        }
        paint.setTypeface(typeface != null ? typeface : Typeface.DEFAULT);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        paint.setTextSize((float) (textSize * dm.scaledDensity * bitmap.getWidth() / dm.widthPixels));
        paint.setShadowLayer(shadowBlur, shadowDx, shadowDy, shadowColor);
        float x = (float) (positionX * bitmap.getWidth()), y = (float) (positionY * bitmap.getHeight());
        Canvas canvas = new Canvas(bitmap);
        canvas.rotate((float) rotation, x, y);
        canvas.drawText(text, x, y - paint.ascent(), paint);
    }
}
