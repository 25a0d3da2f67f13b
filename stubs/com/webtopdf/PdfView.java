// Stand-in for com.webtopdf.PdfView: prints a WebView's page into a one-page PDF via iText. The page is read as the
// WebView answers it (its document's HTML), laid out with android.text.Html (inline data: images shown, remote ones
// left out), drawn into the page, and each link kept as a PDF link.
package com.webtopdf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.util.Base64;
import android.webkit.WebView;
import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfAction;
import com.itextpdf.text.pdf.PdfAnnotation;
import com.itextpdf.text.pdf.PdfWriter;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import org.json.JSONArray;

public final class PdfView {
    public interface Callback {
        void success(String path);

        void failure();
    }

    private PdfView() {}

    public static void printToPdf(Activity activity, WebView view, String path, Callback callback) {
        view.evaluateJavascript("document.documentElement.outerHTML", value -> {
            try {
                write(activity, new JSONArray("[" + value + "]").getString(0), path);
            } catch (Exception e) {
                callback.failure();
                return;
            }
            callback.success(path);
        });
    }

    private static void write(Activity activity, String html, String path) throws Exception {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        Spanned page = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, source -> {
            Drawable d = new ColorDrawable(Color.TRANSPARENT);
            if (source.startsWith("data:image/")) {
                byte[] b = Base64.decode(source.substring(source.indexOf(',') + 1), Base64.DEFAULT);
                Bitmap image = BitmapFactory.decodeByteArray(b, 0, b.length);
                d = new BitmapDrawable(activity.getResources(), image);
                d.setBounds(0, 0, width, width * image.getHeight() / image.getWidth());
            }
            return d;
        }, null);
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setTextSize(16 * activity.getResources().getDisplayMetrics().density);
        StaticLayout layout = StaticLayout.Builder.obtain(page, 0, page.length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, layout.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        layout.draw(canvas);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Image image = Image.getInstance(png.toByteArray());
        image.setAbsolutePosition(0, 0);
        float h = bitmap.getHeight();
        Document document = new Document(new Rectangle(width, h), 0, 0, 0, 0);
        try (FileOutputStream out = new FileOutputStream(path)) {
            PdfWriter writer = PdfWriter.getInstance(document, out);
            document.open();
            document.add(image);
            for (URLSpan link : page.getSpans(0, page.length(), URLSpan.class)) {
                int start = page.getSpanStart(link), end = page.getSpanEnd(link), line = layout.getLineForOffset(start);
                float right = layout.getLineForOffset(end) == line ? layout.getPrimaryHorizontal(end) : layout.getLineRight(line);
                writer.addAnnotation(PdfAnnotation.createLink(writer, new Rectangle(layout.getPrimaryHorizontal(start),
                        h - layout.getLineBottom(line), right, h - layout.getLineTop(line)), PdfAnnotation.HIGHLIGHT_INVERT,
                        new PdfAction(link.getURL())));
            }
            document.close();
        }
    }
}
