// Stand-in for com.rtugeek.android.colorseekbar.ColorSeekBar: a colour bar plus optional alpha bar, picked by touch.
package com.rtugeek.android.colorseekbar;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {
    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA, Color.WHITE};
    private static final int MAX_POSITION = 100;

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorChangeListener listener;
    private boolean showAlphaBar, touchingAlpha;
    private float barHeight;
    private int colorPosition, alphaMin, alphaMax = 255, alphaPosition = 255;

    /**
     * The attributes reach only View, so this stub reads none of the library's colour-bar XML
     * attributes.
     */
    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBarHeight(2);
    }

    public void setShowAlphaBar(boolean show) {
        showAlphaBar = show;
        requestLayout();
        invalidate();
    }

    /** Bar thickness in dp. */
    public void setBarHeight(float dp) {
        barHeight = dp * getResources().getDisplayMetrics().density;
        requestLayout();
        invalidate();
    }

    public void setAlphaMinPosition(int min) {
        alphaMin = min;
        alphaPosition = Math.max(alphaPosition, min);
        invalidate();
    }

    public void setAlphaMaxPosition(int max) {
        alphaMax = max;
        alphaPosition = Math.min(alphaPosition, max);
        invalidate();
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /** The picked colour, with the alpha bar position as its alpha when the alpha bar is shown. */
    public int getColor() {
        int c = colorAt(colorPosition);
        return showAlphaBar ? (c & 0xFFFFFF) | (alphaPosition << 24) : c;
    }

    /** The colour bar position whose colour is nearest to {@code color}. */
    public int getColorIndexPosition(int color) {
        int best = 0;
        long bestDist = Long.MAX_VALUE;
        for (int p = 0; p <= MAX_POSITION; p++) {
            int c = colorAt(p);
            long dr = Color.red(c) - Color.red(color), dg = Color.green(c) - Color.green(color), db = Color.blue(c) - Color.blue(color);
            long d = dr * dr + dg * dg + db * db;
            if (d < bestDist) { bestDist = d; best = p; }
        }
        return best;
    }

    private static int colorAt(int position) {
        float f = position * (COLORS.length - 1) / (float) MAX_POSITION;
        int i = Math.min((int) f, COLORS.length - 2);
        return (int) new ArgbEvaluator().evaluate(f - i, COLORS[i], COLORS[i + 1]);
    }

    private float rowHeight() {
        return showAlphaBar ? getHeight() / 2f : getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = showAlphaBar ? 2 : 1;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (rows * barHeight * 5), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), row = rowHeight(), r = barHeight * 1.5f;
        drawBar(canvas, new LinearGradient(r, 0, w - r, 0, COLORS, null, Shader.TileMode.CLAMP),
                row / 2, r + (w - 2 * r) * colorPosition / MAX_POSITION, colorAt(colorPosition));
        if (showAlphaBar) {
            int c = colorAt(colorPosition) & 0xFFFFFF;
            float frac = alphaMax == alphaMin ? 0 : (alphaPosition - alphaMin) / (float) (alphaMax - alphaMin);
            drawBar(canvas, new LinearGradient(r, 0, w - r, 0, c | (alphaMin << 24), c | (alphaMax << 24),
                    Shader.TileMode.CLAMP), row * 1.5f, r + (w - 2 * r) * frac, getColor());
        }
    }

    private void drawBar(Canvas canvas, Shader shader, float cy, float thumbX, int thumbColor) {
        float r = barHeight * 1.5f;
        paint.setShader(shader);
        canvas.drawRect(r, cy - barHeight / 2, getWidth() - r, cy + barHeight / 2, paint);
        paint.setShader(null);
        paint.setColor(thumbColor);
        canvas.drawCircle(thumbX, cy, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) touchingAlpha = showAlphaBar && event.getY() > rowHeight();
        float r = barHeight * 1.5f;
        float frac = Math.max(0, Math.min(1, (event.getX() - r) / (getWidth() - 2 * r)));
        if (touchingAlpha) alphaPosition = Math.round(alphaMin + frac * (alphaMax - alphaMin));
        else colorPosition = Math.round(frac * MAX_POSITION);
        invalidate();
        if (listener != null) listener.onColorChangeListener(colorPosition, alphaPosition, getColor());
        return true;
    }
}
