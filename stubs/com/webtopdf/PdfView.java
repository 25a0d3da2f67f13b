// Stand-in for com.webtopdf.PdfView: renders a WebView into a one-page PDF via iText.
package com.webtopdf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;
import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

public final class PdfView {
    public interface Callback {
        void success(String path);

        void failure();
    }

    private PdfView() {}

    public static void printToPdf(Activity activity, WebView view, String path, Callback callback) {
        try {
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                int w = activity.getResources().getDisplayMetrics().widthPixels;
                int h = Math.round(view.getContentHeight() * activity.getResources().getDisplayMetrics().density);
                view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
                view.layout(0, 0, w, h);
            }
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            Image image = Image.getInstance(png.toByteArray());
            image.setAbsolutePosition(0, 0);
            Document document = new Document(new Rectangle(bitmap.getWidth(), bitmap.getHeight()), 0, 0, 0, 0);
            try (FileOutputStream out = new FileOutputStream(path)) {
                PdfWriter.getInstance(document, out);
                document.open();
                document.add(image);
                document.close();
            }
        } catch (Exception e) {
            callback.failure();
            return;
        }
        callback.success(path);
    }
}
