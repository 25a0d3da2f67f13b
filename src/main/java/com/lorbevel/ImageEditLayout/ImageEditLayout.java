/*
 * Shows a bitmap taken from a static field of ImageEditorEdit with a diagonal line of text built
 * from the "name" and "number" intent extras, and lets the user change that text's color and alpha
 * on a ColorSeekBar. Every color change re-renders through ProcessingBitma from the untouched
 * source bitmap `bmp`. The chosen color and alpha are kept in ColorCOde and alphaBarPosition. Each
 * share or export button renders again from `bmp` with those two values, then sends the PNG to the
 * system share sheet or to one of three app packages. The PDF button writes the image into an HTML
 * page in a WebView and prints it to a PDF file when the page finishes loading.
 */
package com.lorbevel.ImageEditLayout;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.evrimex.textimageview.TextImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorbevel.ImageEditor.ImageEditorEdit;
import com.lorbevel.R;
import com.itextpdf.text.Anchor;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.webtopdf.PdfView;

import es.dmoral.toasty.Toasty;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class ImageEditLayout extends AppCompatActivity {
    WebView webview_layout;
    ImageView ic_fb,ic_wb;
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private int mode = NONE;
    LinearLayout llfb,llwa,llwb;
    Button text_color;
    FrameLayout im1;
    /**
     * ColorCOde holds the last applied "#RRGGBB" string; it is assigned only inside the Glide
     * callbacks, so it becomes non-null once the first asynchronous load has delivered its bitmap.
     */
    String mobile,name,ColorCOde;
    ImageView imageView;
    TextView im_move_zoom_rotate;
    private float oldDist = 1f;
    private float d = 0f;
    private float newRot = 0f;
    Bitmap bmp;
    ImageView share;
    ImageView test_image;
    TextImageView text_on_image;
    float scalediff;
    private static final String TAG = "ColorSeekBar";
    private ColorSeekBar mColorSeekBar;
    ImageView iv_wa,iv_pdf;
    /**
     * Read only by createPdf to choose between a portrait and a rotated A4 page; it is not
     * reassigned in this class.
     */
    private boolean isPortrait = true;

    File pdfFolder;
    public File myPDF;
    /**
     * Current watermark alpha on the 0–255 paint scale; it starts at 60, the same value later set
     * as the seek bar's minimum alpha position, so the first render matches the slider's lowest
     * setting.
     */
    Integer alphaBarPosition=60;
    int DefaultColor;
    /**
     * Name of the private SharedPreferences file whose "DeletePDf" key lets delete() clear the PDF
     * folder just once.
     */
    public static final String mypreference="delete_pdf";
    SharedPreferences sharedpreferences;

    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit_layout);
        getSupportActionBar().hide();
        imageView = findViewById(R.id.im);
        im1 = findViewById(R.id.im1);
        share = findViewById(R.id.share);
        iv_pdf = findViewById(R.id.iv_pdf);
        iv_wa = findViewById(R.id.iv_wa);
        ic_wb = findViewById(R.id.ic_wb);
        ic_fb = findViewById(R.id.ic_fb);
        llwa = findViewById(R.id.llwa);
        llwb = findViewById(R.id.llwb);
        llfb = findViewById(R.id.llfb);
        test_image = findViewById(R.id.test_image);
        test_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        text_on_image = findViewById(R.id.text_on_image);
        webview_layout = findViewById(R.id.webview_layout);


        // Asks the package manager which activities accept a plain-text ACTION_SEND, and reveals
        // the icon row for each of the three checked package names found among them, using that
        // app's own launcher icon; rows for packages not in the result keep the visibility set in
        // the layout.
        Intent shareintent = new Intent(Intent.ACTION_SEND);
        shareintent.setType("text/plain");
        final List<ResolveInfo> resInfo = getPackageManager()
                .queryIntentActivities(shareintent, 0);
        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                ActivityInfo activityInfo = info.activityInfo;
                if (activityInfo.packageName.equals("com.whatsapp") || activityInfo.packageName.equals("com.whatsapp.w4b") || activityInfo.packageName.equals("com.facebook.katana")){
                    try {
                        if (activityInfo.packageName.equals("com.whatsapp")){
                            Drawable appicon =getPackageManager().getApplicationIcon("com.whatsapp");
                            if (appicon==null){
                                iv_wa.setVisibility(View.GONE);
                                llwa.setVisibility(View.GONE);
                            }else {
                                llwa.setVisibility(View.VISIBLE);
                                iv_wa.setVisibility(View.VISIBLE);
                                iv_wa.setImageDrawable(appicon);
                            }
                        }
                        if (activityInfo.packageName.equals("com.whatsapp.w4b")){
                            Drawable appicon =getPackageManager().getApplicationIcon("com.whatsapp.w4b");
                            if (appicon==null){
                                ic_wb.setVisibility(View.GONE);
                                llwb.setVisibility(View.GONE);
                            }else {
                                llwb.setVisibility(View.VISIBLE);
                                ic_wb.setVisibility(View.VISIBLE);
                                ic_wb.setImageDrawable(appicon);
                            }
                        }
                        if (activityInfo.packageName.equals("com.facebook.katana")){
                            Drawable appicon =getPackageManager().getApplicationIcon("com.facebook.katana");
                            if (appicon==null){
                                ic_fb.setVisibility(View.GONE);
                                llfb.setVisibility(View.GONE);
                            }else {
                                llfb.setVisibility(View.VISIBLE);
                                ic_fb.setVisibility(View.VISIBLE);
                                ic_fb.setImageDrawable(appicon);
                            }
                        }

                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        mColorSeekBar = (ColorSeekBar) findViewById(R.id.colorSlider);
        // The alpha bar adds a second slider, whose position arrives as alphaPosition in the
        // change listener and is used directly as the paint alpha.
        mColorSeekBar.setShowAlphaBar(true);
        mColorSeekBar.setBarHeight(5);
        im_move_zoom_rotate = findViewById(R.id.im_move_zoom_rotate);
        text_color = findViewById(R.id.text_color);

        Intent in = getIntent();
        mobile = in.getStringExtra("number");
        name = in.getStringExtra("name");
        // The source bitmap is read from a static field of ImageEditorEdit rather than from the
        // intent, so that field must already hold the image before this activity starts.
        bmp = ImageEditorEdit.processedBitmap2;

        // Glide delivers the bitmap asynchronously; the first render uses black text and the
        // starting alpha of 60.
        Glide.with(this)
                .asBitmap()
                .load(bmp)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        ColorCOde="#000000";
                        imageView.setImageBitmap(ProcessingBitma(resource,"#000000",alphaBarPosition));
                    }
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
        // The plain label shows name and number joined by a space; a missing extra is printed as
        // "null" by string concatenation.
        im_move_zoom_rotate.setText(name+" "+mobile);
        init();


        // Restricting alpha to 60–220 keeps the text between about 24% (60/255) and 86% (220/255)
        // opaque, so it never vanishes and never becomes fully solid.
        mColorSeekBar.setAlphaMinPosition(60);
        mColorSeekBar.setAlphaMaxPosition(220);
        mColorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                Log.i(TAG,"===colorPosition:"+ colorBarPosition +"-alphaPosition:"+ alphaBarPosition
                        +"-ColorIndexPosition:"+ mColorSeekBar.getColorIndexPosition(color)
                        +"-color:"+ color +"===");
            }
        });
        // Each change re-colors the label and re-renders the image from bmp, not from the already
        // watermarked view, so earlier text is never drawn over.
        mColorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {

            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaPosition, int color) {
                // The label gets the full ARGB color, including the slider's alpha, while the
                // bitmap text gets its alpha separately below.
                im_move_zoom_rotate.setTextColor(mColorSeekBar.getColor());
                Log.i(TAG,"===colorPosition:"+ colorBarPosition +"-alphaPosition:"+ alphaPosition
                        +"-ColorIndexPosition:"+ mColorSeekBar.getColorIndexPosition(color)
                        +"-color:"+ color +"===");
                // Masking with 0xFFFFFF drops the alpha byte so that ProcessingBitma gets a plain
                // "#RRGGBB". For example, 0x80FF0000 becomes "#FF0000". The alpha travels
                // separately as alphaPosition.
                String Colorcode = String.format("#%06X", 0xFFFFFF & mColorSeekBar.getColor());
                // alphaBarPosition changes at once, but ColorCOde changes only when Glide calls
                // back, so a share tapped in between combines the new alpha with the previous
                // color.
                alphaBarPosition = alphaPosition;
                Glide.with(ImageEditLayout.this)
                        .asBitmap()
                        .load(bmp)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                ColorCOde=Colorcode;
                                imageView.setImageBitmap(ProcessingBitma(resource,Colorcode,alphaPosition));

                            }
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });
            }
        });



        // Renders again from bmp at the source's full size instead of reading the ImageView, then
        // writes and shares it through saveImage.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bm = ProcessingBitma(bmp,ColorCOde,alphaBarPosition);
                saveImage(bm);
            }
        });

        // The same rendering feeds the HTML page; the PDF itself is produced later, in
        // WebViewClient.onPageFinished.
        iv_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bmhtml = ProcessingBitma(bmp,ColorCOde,alphaBarPosition);
                createHtmlToPdf(bmhtml);
            }
        });

        // Writes the PNG to a fixed name in a cache subfolder, so each share overwrites the
        // previous file, then wraps it in a content URI that the target app can read through the
        // read-permission flag.
        iv_wa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bm = ProcessingBitma(bmp,ColorCOde,alphaBarPosition);
                File file = new File(getCacheDir(),"MyDigiCard");
                try
                {
                    file.mkdirs();
                    File image = new File(file, "shared_image.png");
                    FileOutputStream ostream = new FileOutputStream(image);
                    bm.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                    ostream.flush();
                    ostream.close();
                    // getUriForFile succeeds only when this authority and the cache subfolder are
                    // declared for the FileProvider; otherwise it throws an unchecked exception
                    // that the IOException catch does not handle.
                    Uri imageUri = FileProvider.getUriForFile(getApplicationContext(),
                            "com.lorbevel.fileprovider", image);
                    shareonwa(imageUri,"com.whatsapp");
                }
                catch (IOException e) {}
            }
        });

        // Same steps as the button above; only the target package passed to shareonwa differs.
        ic_wb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bm = ProcessingBitma(bmp,ColorCOde,alphaBarPosition);
                File file = new File(getCacheDir(),"MyDigiCard");
                try
                {
                    file.mkdirs();
                    File image = new File(file, "shared_image.png");
                    FileOutputStream ostream = new FileOutputStream(image);
                    bm.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                    ostream.flush();
                    ostream.close();
                    Uri imageUri = FileProvider.getUriForFile(getApplicationContext(),
                            "com.lorbevel.fileprovider", image);
                    shareonwa(imageUri,"com.whatsapp.w4b");
                }
                catch (IOException e) {}
            }
        });

        ic_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bm = ProcessingBitma(bmp,ColorCOde,alphaBarPosition);
                File file = new File(getCacheDir(),"MyDigiCard");
                try
                {
                    file.mkdirs();
                    File image = new File(file, "shared_image.png");
                    FileOutputStream ostream = new FileOutputStream(image);
                    bm.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                    ostream.flush();
                    ostream.close();
                    Uri imageUri = FileProvider.getUriForFile(getApplicationContext(),
                            "com.lorbevel.fileprovider", image);


                    Intent shareintent = new Intent();
                    shareintent.setAction(Intent.ACTION_SEND);
                    shareintent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    shareintent.setPackage("com.facebook.katana");
                    shareintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    shareintent.setType("image/*");
                    startActivity(shareintent);
                }
                catch (IOException e) {}
            }
        });


    }

    /**
     * Sends imageUri to one named package. The second setType replaces "text/plain", so the intent
     * leaves with type "image/jpeg". If that package has no matching activity, the
     * ActivityNotFoundException is caught and nothing happens.
     */
    private void shareonwa(Uri imageUri, String packageName) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.setPackage(packageName);
        share.putExtra(Intent.EXTRA_TEXT, "");
        // setFlags replaces any earlier flags; together with the two addFlags calls that follow,
        // the result is CLEAR_TOP, NEW_TASK and GRANT_READ_URI_PERMISSION.
        share.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        share.setType("image/jpeg");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try{
            startActivity(share);
        }catch(ActivityNotFoundException anfe) {
        }
    }


//   Float type method define
    private float spacing(MotionEvent motionEvent) {
        float dx = motionEvent.getX(0) - motionEvent.getX(1);
        float dy = motionEvent.getY(0) - motionEvent.getY(1);
        return (float)Math.sqrt(dx * dx + dy * dy);
    }

    //Float type method define
    private float rotation(MotionEvent motionEvent) {
        double dx = motionEvent.getX(0) - motionEvent.getX(1);
        double dy = motionEvent.getY(0) - motionEvent.getY(1);
        return (float)Math.toDegrees(Math.atan2(dy, dx));
    }

    /**
     * Draws the view at its current laid-out size; a view that has not been measured has width or
     * height 0, and createBitmap rejects that.
     */
    public Bitmap viewToBitmap(View view) {
        Bitmap bitmap=Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas=new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Writes image to the same cache file the app-specific buttons use and opens the share sheet.
     * It returns the content URI, or null when writing fails. PNG is lossless, so the quality
     * value 90 has no effect on the output.
     */
    private Uri saveImage(Bitmap image) {
        File file = new File(getCacheDir(),"MyDigiCard");
        Uri imageUri=null;
        try
        {
            file.mkdirs();
            File image1 = new File(file, "shared_image.png");
            FileOutputStream ostream = new FileOutputStream(image1);
            image.compress(Bitmap.CompressFormat.PNG, 90, ostream);
            ostream.flush();
            ostream.close();
             imageUri = FileProvider.getUriForFile(this,
                    "com.lorbevel.fileprovider", image1);
            shareImageUri(imageUri);
        }
        catch (IOException e) {}
        return imageUri;
    }
    /**
     * No package is set, so the system lets the user choose any app that accepts "image/png"; the
     * read flag lets that app open the FileProvider URI.
     */
    private void shareImageUri(Uri uri){
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/png");
        startActivity(intent);
    }

    /**
     * Builds a PDF with iText: a one-column table holds the image in its first row and a pink row
     * of icon and link pairs in its second. The file is written with a timestamped name under a
     * folder at the external storage root, and is then moved to a fixed name and opened.
     */
    public void createPdf(Bitmap bm) throws DocumentException, IOException {
        try {
                pdfFolder = new File(Environment.getExternalStorageDirectory(),
                        "MyDigi");
                if (!pdfFolder.exists()) {
                    pdfFolder.mkdirs();
                    Log.i(TAG, "Folder successfully created");
                }

                // Save the Pdf
                Date now = new Date();
                // The timestamp, for example "20240101_120000.pdf", keeps the working file name
                // unique until the rename below.
                String time = new SimpleDateFormat("yyyyMMdd_HHmmss").format(now);
                myPDF = new File(pdfFolder + "/" + time + ".pdf");
                FileOutputStream output = new FileOutputStream(myPDF);
                Document document = null;
                if (isPortrait)
                    document = new Document(PageSize.A4, 50, 50, 50, 50);
                else
                    document = new Document(PageSize.A4.rotate(), 50, 50, 50, 50);
                PdfWriter.getInstance(document, output).setBoxSize("art", new Rectangle(30, 30, 550, 800));
                document.open();

                // convert bitmap to byte
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                long start = System.currentTimeMillis();
                // JPEG has no alpha channel, so any transparent areas of bm lose their
                // transparency in the PDF image.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                Log.e(TAG, "compressed image into stream: " + (System.currentTimeMillis() - start));

                Image myImg = Image.getInstance(stream.toByteArray());

                // set position
                if (isPortrait) {
                    myImg.scaleToFit(PageSize.A4);
                    myImg.setAbsolutePosition((PageSize.A4.getWidth() - myImg.getScaledWidth()) / 2, (PageSize.A4.getHeight() - myImg.getScaledHeight()) / 2);
                } else {
                    myImg.scaleToFit(PageSize.A4.rotate());
                    myImg.setAbsolutePosition((PageSize.A4.rotate().getWidth() - myImg.getScaledWidth()) / 2, (PageSize.A4.rotate().getHeight() - myImg.getScaledHeight()) / 2);
                }

                Bitmap bitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.phone);

                // convert bitmap to byte
                ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
                long start1 = System.currentTimeMillis();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream1);
                Log.e(TAG, "compressed image into stream: " + (System.currentTimeMillis() - start1));

                Image myphone = Image.getInstance(stream1.toByteArray());

                Bitmap bitmap1 = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.whatsapp);

                // convert bitmap to byte
                ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
                long start2 = System.currentTimeMillis();
                bitmap1.compress(Bitmap.CompressFormat.PNG, 100, stream2);
                Log.e(TAG, "compressed image into stream: " + (System.currentTimeMillis() - start2));
                Image mywhatsapp = Image.getInstance(stream2.toByteArray());
                Font f = FontFactory.getFont(
                        FontFactory.TIMES_BOLD,18,BaseColor.BLACK);

                Anchor anchor2 = new Anchor("Click To Call",f);

                // The "tel:" scheme makes a PDF viewer offer to dial the number when the text is
                // tapped.
                anchor2.setReference("tel:"+mobile);
                Paragraph p1 = new Paragraph();
                p1.add(anchor2);

                Font f1 = FontFactory.getFont(
                        FontFactory.TIMES_BOLD,18,BaseColor.BLACK);
                Anchor anchor1 = new Anchor("Click To WhatsApp",f1);

                // The number is appended directly after the fixed prefix in the query string.
                anchor1.setReference("https://api.whatsapp.com/send?phone=+91"+mobile);

                Paragraph pw = new Paragraph();
                pw.add(anchor1);



                // Relative widths 5:10:5:10 give each icon column 1/6 and each link column 1/3 of
                // the row.
                PdfPTable table = new PdfPTable(4);
                table.setWidths(new float[]{5,10,5,10});
                table.setWidthPercentage(100);
                PdfPCell cell2 = new PdfPCell(myphone);
                cell2.setBorder(0);
                cell2.setPadding(10);
                cell2.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                cell2.setVerticalAlignment(Element.ALIGN_CENTER);
                cell2.setBackgroundColor(BaseColor.PINK);
                table.addCell(cell2);

                PdfPCell cell3 = new PdfPCell(p1);
                cell3.setBorder(0);
                cell3.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                cell3.setPadding(15);
                cell3.setVerticalAlignment(Element.ALIGN_CENTER);

                cell3.setBackgroundColor(BaseColor.PINK);
                table.addCell(cell3);
                PdfPCell cell4 = new PdfPCell(mywhatsapp);
                cell4.setBorder(0);
                cell4.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                cell4.setPadding(10);
                cell4.setVerticalAlignment(Element.ALIGN_CENTER);
                cell4.setBackgroundColor(BaseColor.PINK);
                table.addCell(cell4);
                PdfPCell cell5 = new PdfPCell(pw);
                cell5.setBorder(0);
                cell5.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                cell5.setPadding(15);
                cell5.setVerticalAlignment(Element.ALIGN_CENTER);

                cell5.setBackgroundColor(BaseColor.PINK);

                table.addCell(cell5);
                PdfPTable containertable = new PdfPTable(1);
                containertable.setTotalWidth(PageSize.A4.getWidth());
                containertable.setLockedWidth(true);
                // The true flag makes iText scale the image to the cell width instead of using its
                // own size.
                PdfPCell cell11 = new PdfPCell(myImg,true);
                PdfPCell cell22 = new PdfPCell(table);
                cell22.setBorder(0);
                // The link row is fixed at 55 points high, so the icons and text inside must fit
                // within that height.
                cell22.setFixedHeight(55);
                cell22.setVerticalAlignment(Element.ALIGN_CENTER);
                containertable.addCell(cell11);
                containertable.addCell(cell22);


                document.add(containertable);

                document.close();
                File file = new File(pdfFolder + "/mypdf" + ".pdf");
                File to = new File(file.getAbsolutePath());
                // renameTo's result is not checked; myPDF points at the fixed name either way, and
                // openGeneratedPdf's exists check decides whether a viewer is started.
                myPDF.renameTo(to);
                myPDF = to;
                openGeneratedPdf(myPDF);
                Toasty.normal(getApplicationContext(), "Store In MY Digi Card", Toast.LENGTH_LONG).show();
                Log.w("ColorSeekBar", "myPDF renamed to: " + myPDF.toString());
        } catch (DocumentException e) {
                e.printStackTrace();
                myPDF.delete();
            } catch (IOException e) {
                e.printStackTrace();
                myPDF.delete();
            }
    }

    /**
     * Opens the file in a viewer chosen by the user, through a content URI with read permission; a
     * file that does not exist is silently ignored.
     */
    private void openGeneratedPdf(File myPDF) {
        if (myPDF.exists()) {
            Intent pdfIntent = new Intent();
            pdfIntent.setAction(Intent.ACTION_VIEW);
            List<ResolveInfo> resInfo = getApplicationContext().getPackageManager().queryIntentActivities(pdfIntent, 0);
            try {
                Uri newUri = FileProvider.getUriForFile(getApplicationContext(), "com.lorbevel.fileprovider", myPDF);
                pdfIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // This setFlags discards the CLEAR_TASK added just before, leaving CLEAR_TOP,
                // GRANT_READ_URI_PERMISSION and NEW_TASK; the chooser's flags end up the same way.
                pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_GRANT_READ_URI_PERMISSION);
                pdfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                pdfIntent.setDataAndType(newUri, "application/pdf");
                Intent chooser = Intent.createChooser(pdfIntent, "Choose an application to open with:");
                chooser.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                chooser.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_GRANT_READ_URI_PERMISSION);
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(chooser);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), "No Application available to view pdf", Toast.LENGTH_LONG).show();
                Log.v("noo app", "noo");
                e.printStackTrace();
            }
        }
    }

    //Function Define for Print pdf
    private void createHtmlToPdf(Bitmap bm){

        // The PNG bytes are Base64-encoded into a data URI, so the page carries the image itself
        // and needs no file on disk.
        ByteArrayOutputStream ByteStream = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, ByteStream);
        byte[] b = ByteStream.toByteArray();
        // String.valueOf turns a null number into the text "null" instead of throwing, and
        // htmlEncode escapes quotes and ampersands so the value cannot end the href attribute
        // early.
        String imageData = "data:image/png;base64,"+Base64.encodeToString(b, Base64.DEFAULT);
        // the number goes into HTML attributes, so it is escaped
        String safeMobile = TextUtils.htmlEncode(String.valueOf(mobile));

        String html = "<html>\n" +
                "<head>\n" +
                "\n" +
                "</head>\n" +
                "<body>\n" +
                "\n" +
                "<table border=\"0\" width=\"100%\" height=\"400\" table-layout=\"auto\" border-spacing=\"0px\" style=\"border-spacing:0px;\">\n" +
                "    <tr>\n" +
                "        <td colspan=\"2\">\n" +
                "            <img  src=\""+ imageData +"\" style=\"width:100%;\" />\n" +
                "        </td>\n" +
                "    </tr>\n" +
                "    <tr style=\"background:#ffafaf;\">\n" +
                "        <td style=\"padding:10px 60px;\">\n" +
                "            <a href=\"tel:"+safeMobile+"\" style=\"text-decoration:none;\"> \n" +
                "\t<div style=\"display: flex;flex-wrap: nowrap;align-items: center;\">\n" +
                "\t<img  src=\"https://image.flaticon.com/icons/svg/3215/3215229.svg\" style=\"width:100px;height:100px;\" />\n" +
                "\t<span style=\"font-size: 25px;color: #000;margin-left: 30px;font-weight: 600;\"> Click To Call </span>\n" +
                "\t</div> \n" +
                "\t </a>\n" +
                "        </td>\n" +
                "<td  style=\"padding:10px 60px;\">\n" +
                "            <a href=\"https://api.whatsapp.com/send?phone=+91"+safeMobile+"\" style=\"text-decoration:none;\"> \n" +
                "\t<div style=\"display: flex;flex-wrap: nowrap;align-items: center;\">\n" +
                "\t<img src=\"https://image.flaticon.com/icons/svg/2111/2111728.svg\"style=\"width:100px;height:100px;\" />\n" +
                "\t<span style=\"font-size: 25px;color: #000;margin-left: 30px;font-weight: 600;\"> Click To Whatsapp </span>\n" +
                "\t</div> \n" +
                "\t </a>\n" +
                "        </td>\n" +
                "    </tr>\n" +
                "</table>\n" +
                "\n" +
                "</body>\n" +
                "</html>\n";

        // The page loads two icons from remote URLs, so they appear only when the device can reach
        // them while the page loads.
        webview_layout.getSettings().setJavaScriptEnabled(true);
        // This is the inner WebViewClient below, not the framework class, because the inner name
        // shadows it; its onPageFinished starts the PDF printing.
        webview_layout.setWebViewClient(new WebViewClient());
        // The base URL lets relative references resolve against the app's assets folder; the image
        // itself comes from the inline data URI.
        webview_layout.loadDataWithBaseURL("file:///android_asset/",html,"text/html; charset=utf-8","UTF-8",null);
    }
    /**
     * Turns page-load completion into PDF export: the page must finish loading before printing, so
     * the work starts in onPageFinished.
     */
    private class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning the default result lets the WebView load tapped links itself.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
            // The millisecond timestamp in the file name keeps each export separate, for example
            // "mypdf1700000000000.pdf".
            long timestamp = System.currentTimeMillis();
            File folder = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "mydigipdf");
            if (!folder.exists()) {
                // getExternalFilesDir already creates the documents directory, so creating the one
                // missing level with mkdir is enough.
                folder.mkdir();
            }
            String pdfPath =folder.getPath();
            // Clears older exports from this folder, but only on the first export ever, because of
            // the preference flag checked in delete.
            delete(pdfPath);
            final ProgressDialog progressDialog = new ProgressDialog(ImageEditLayout.this);
            progressDialog.setMessage("Please wait");
            progressDialog.show();
            // The progress dialog is dismissed on both success and failure; only success opens the
            // written file.
            PdfView.printToPdf(ImageEditLayout.this,view,pdfPath+"/mypdf"+timestamp+".pdf",new PdfView.Callback() {
                @Override
                public void success(String path) {
                    progressDialog.dismiss();
                    File file  = new File(path);
                    openGeneratedPdf(file);
                }

                @Override
                public void failure() {
                    progressDialog.dismiss();
                }
            });

        }
    }

//    SharePerference Method Define to delete pdf
    public void delete(String path){
        sharedpreferences = getSharedPreferences(mypreference,
                Context.MODE_PRIVATE);

        String restoredText = sharedpreferences.getString("DeletePDf", "");
        if (Objects.equals(restoredText, "run")) {

        } else {
            SharedPreferences.Editor editor = sharedpreferences.edit();


            editor.putString("DeletePDf", "run");

            // apply writes the flag asynchronously, but the in-memory value is updated at once, so
            // a second call in the same process already sees "run".
            editor.apply();


            File mFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "mydigipdf");
            if (mFile.isDirectory()) {
                String[] fileNames = mFile.list();
                for (int i = 0; i < fileNames.length; i++) {
                    File file = new File(mFile, fileNames[i]);
                    // File.delete removes only plain files and empty folders; a subfolder that
                    // still has contents stays.
                    file.delete();
                }
            }
        }
    }

    /**
     * Renders the watermark onto a new bitmap rather than onto bm, so every color change starts
     * again from the clean source and earlier text never piles up. Preconditions: mobile and
     * Colorcode must be non-null, and Colorcode must be a string Color.parseColor accepts, such as
     * "#RRGGBB". alpha is the 0–255 paint alpha.
     */
    private Bitmap ProcessingBitma(Bitmap bm, String Colorcode, int alpha){
        // Only the part before the first "/" is shown; for example, "111/222" becomes "111".
        String number = mobile;
        if ( mobile.contains("/")){
            number = mobile.split("/")[0];
        }
        Bitmap.Config bitmapConfig = bm.getConfig();
        // set default bitmap config if none
        if(bitmapConfig == null) {
            // getConfig can return null for some bitmap formats; ARGB_8888 is used then so
            // createBitmap still gets a valid config.
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // draw the source onto a new mutable bitmap
        Bitmap result = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bitmapConfig);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bm, 0, 0, null);
        String text = name+" : "+number;
        if (text != null) {
            // new antialised Paint
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The color string carries no alpha, so the paint is opaque here; setAlpha must follow
            // setColor, because setColor would otherwise reset the alpha to the color's own value.
            paint.setColor(Color.parseColor(Colorcode));
            // text size in pixels
            paint.setTextSize(45);
            paint.setAlpha(alpha);
            paint.setStyle(Paint.Style.FILL);
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            // diagonal watermark
            canvas.rotate(-40, 5, 1250);
            canvas.drawText(text, 580, 950, paint);
        }
        return result;
    }

    private void init() {

    }
}
