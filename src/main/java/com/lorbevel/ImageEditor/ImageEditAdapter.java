/*
 * Binds Realm ContentData rows into card rows and turns each row's card image into a composite of
 * customer photo, contact text in the row color and a faint rotated name-and-number watermark,
 * which the row's buttons then share, view, edit or print to PDF. Binding and clicks copy the
 * contact values (name, mobile, deg) and the row color into fields, and every drawing method reads
 * them from there, so each draw uses whatever the latest bind or click stored. The usual chain is
 * photo layer, then text layer, then a centered merge, then the watermark. Download tasks save a
 * fetched image, point sourceUri at it, then run a profile_* method that repeats the chain from
 * that file.
 */
package com.lorbevel.ImageEditor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorbevel.ImageEditLayout.ImageEditLayout;
import com.lorbevel.ProfileUpload.ProfileActivity;
import com.lorbevel.R;
import com.lorbevel.RealmDB.ContentData;
import com.lorbevel.RealmDB.CustomerDetail;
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
import com.watermark.androidwm.WatermarkBuilder;
import com.watermark.androidwm.bean.WatermarkText;
import com.webtopdf.PdfView;

import es.dmoral.toasty.Toasty;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class ImageEditAdapter extends  RecyclerView.Adapter<ImageEditAdapter.ViewHolder>  {

    /**
     * Used for resources, assets, files, Glide and every activity start. onPageFinished casts it
     * to Activity, so PDF output works only when the adapter is built with an Activity context.
     */
    Context context;
    private static int IMG_RESULT = 1;
    String ImageDecode;

    public static final String EXTRA_MESSAGE = "com.example.sledd.helloworld";



    ImageView imageViewLoad;
    Button LoadImage;

    RealmResults<CustomerDetail> customerDetailRealm;
    /**
     * Default Realm opened in the constructor; every query in bind and click code goes through
     * this instance.
     */
    Realm realm;


    /**
     * Designation wrapped in parentheses; its length picks the font size and center x of the
     * designation line in the text-drawing methods.
     */
    String deg;
    /**
     * Customer name copied from the first CustomerDetail row on each bind; it is drawn on the
     * card, put into the watermarks and passed to the editor activity.
     */
    String name;
    /**
     * Customer number as stored, possibly several numbers split by '/'. The two watermark-drawing
     * methods keep only the first; the contact-text methods draw the whole string and skip all
     * their text when it is null.
     */
    String mobile;
    Date end_date;


    String[] FILE;
    Intent intent;
    Button button;


    private ViewSwitcher switcher;

    private MenuItem mPortraitMenuItem;
    private MenuItem mLandscapeMenuItem;

    int checkbox_postion = -1;

    /**
     * Chooses portrait or landscape A4 in createPdf; it starts as true.
     */
    private boolean isPortrait = true;

    private static final String TAG = "MainActivity";


    /**
     * PDF file written by createPdf.
     */
    public File myPDF;

    private static final int PICK_IMAGE_REQUEST_CODE = 1;

    private static final int TAKE_PICTURE_REQUEST_CODE = 2;

    /**
     * Loaded by delete() from the preference file named by mypreference.
     */
    SharedPreferences sharedpreferences;

    /**
     * Preference file name; its key "DeletePDf" records that the one-time PDF-folder sweep in
     * delete() has been done.
     */
    public static final String mypreference = "delete_pdf";
    Typeface typeface1;
    /**
     * Row color string such as "#FF0000" taken from ContentData. It is refreshed before each draw
     * because the text methods hand it to Color.parseColor, which throws IllegalArgumentException
     * on a string it cannot parse.
     */
    String color;
    /**
     * External-storage folder that createPdf writes into; kept so the rename step can build the
     * final path from it.
     */
    File pdfFolder;

    /**
     * File URI from which overlayBitmapToCenter and ProcessingBitmap decode their base image. The
     * edit and view clicks and every saveImageToInternalStorage variant assign it, so it must
     * point at the current card before those methods run.
     */
    Uri sourceUri;
    /**
     * Row holder whose WebView profile() renders into; the PDF click assigns it when the card has
     * to be downloaded first.
     */
    ImageEditAdapter.ViewHolder pdfHolder;

    private static LinkedList<Uri> imageList;

    /**
     * Scheme-less URI parsed from the saved file's absolute path; the save variants return it and
     * derive sourceUri from its string form.
     */
    Uri savedImageURI;

    Boolean watermark_check = false;





    /**
     * Live Realm result set that supplies the rows: size() gives the item count and get(position)
     * the row being bound.
     */
    RealmResults<com.lorbevel.RealmDB.ContentData> contentDatas;

    /**
     * Opens the default Realm on the constructing thread. A Realm instance may only be used on the
     * thread that opened it, so the queries in onBindViewHolder and the click handlers depend on
     * running on that same thread.
     */
    public ImageEditAdapter(Context context, RealmResults<com.lorbevel.RealmDB.ContentData> contentDatas) {
        this.contentDatas = contentDatas;
        this.context = context;
        realm=Realm.getDefaultInstance();
    }

    /**
     * Swaps in a new result set and rebinds every visible row, which restarts each row's Glide
     * load and compositing.
     */
    public void updateList(RealmResults<com.lorbevel.RealmDB.ContentData> contentDatas)
    {
        this.contentDatas=contentDatas;
        notifyDataSetChanged();
    }

    /**
     * Inflates one card row with attachToRoot false, since RecyclerView attaches the view itself.
     * viewType is not consulted even though getItemViewType returns the position.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.content_layout_fragment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The customer profile is read afresh on every bind. get(0) needs at least one
        // CustomerDetail row, otherwise the first access throws; any further rows are ignored.
        RealmResults<CustomerDetail> customerDetailRealm=realm.where(CustomerDetail.class).findAll();
        String string_path_front = context.getApplicationContext().getFilesDir().getAbsoluteFile() + File.separator + "profile";
        File directory_front = new File(string_path_front);
        File outputFile_front = new File(directory_front, "My_profile.jpg");


        holder.name_txt.setText(customerDetailRealm.get(0).getName());
        // name, mobile and deg go into fields because the Glide callbacks and drawing methods read
        // them later rather than from this row.
        name=customerDetailRealm.get(0).getName();

        mobile=customerDetailRealm.get(0).getMobile();
        // Example: designation "Sales Head" gives "(Sales Head)", 12 characters, which falls into
        // the last, shortest-length branch of the designation layout.
        StringBuilder stringBuilder1=new StringBuilder();
        stringBuilder1.append("(");
        stringBuilder1.append(customerDetailRealm.get(0).getDesignation());
        stringBuilder1.append(")");
        deg=stringBuilder1.toString();

        holder.number_text.setText(customerDetailRealm.get(0).getMobile());
        // Both text views take the row's color string; a value Color.parseColor cannot read throws
        // and aborts the bind.
        holder.number_text.setTextColor(Color.parseColor(contentDatas.get(position).getColor()));
        holder.name_txt.setTextColor(Color.parseColor(contentDatas.get(position).getColor()));


        // Probe intent for plain-text sharing; asking the package manager which activities accept
        // it tells which of the three target packages can receive a share.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, 0);
        if (resInfo != null && !resInfo.isEmpty()){
            // Each resolved activity from com.whatsapp, com.whatsapp.w4b or com.facebook.katana
            // shows that package's icon on its button, and other packages are skipped. A package
            // with several share activities sets the same icon again, and buttons whose package is
            // not found keep the visibility the layout gives them.
            for (ResolveInfo info : resInfo) {
                ActivityInfo ai = info.activityInfo;
                if (!(ai.packageName.equals("com.whatsapp") || ai.packageName.equals("com.whatsapp.w4b") || ai.packageName.equals("com.facebook.katana"))){
                    continue;
                }
                // getApplicationIcon throws NameNotFoundException if the package disappears
                // between the query and this call; the catch logs it and the loop continues with
                // the next activity.
                try {
                    if(ai.packageName.equals("com.whatsapp")) {
                        Drawable drawable = context.getPackageManager().getApplicationIcon("com.whatsapp");
                        if (drawable == null) {
                            holder.iv_wa.setVisibility(View.GONE);
                        }else{
                            holder.iv_wa.setVisibility(View.VISIBLE);
                            holder.iv_wa.setImageDrawable(drawable);
                        }
                    }
                    if(ai.packageName.equals("com.whatsapp.w4b")) {
                        Drawable drawable = context.getPackageManager().getApplicationIcon("com.whatsapp.w4b");
                        if (drawable == null) {
                            holder.iv_wb.setVisibility(View.GONE);
                        }else{
                            holder.iv_wb.setVisibility(View.VISIBLE);
                            holder.iv_wb.setImageDrawable(drawable);
                        }
                    }
                    if(ai.packageName.equals("com.facebook.katana")) {
                        Drawable drawable= context.getPackageManager().getApplicationIcon("com.facebook.katana");
                        if (drawable == null) {
                            holder.iv_fb.setVisibility(View.GONE);
                        }else{
                            holder.iv_fb.setVisibility(View.VISIBLE);
                            holder.iv_fb.setImageDrawable(drawable);
                        }
                    }

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }



        // Opens the profile screen; NEW_TASK lets the start work from a non-Activity context, and
        // REORDER_TO_FRONT brings an existing instance of the screen forward instead of stacking a
        // new one.
        holder.profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent up = new Intent(context, ProfileActivity.class);
                up.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                up.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(up);
                Animatoo.animateSlideLeft(context);
            }
        });

        // An empty imagePath means the card has no local file, so it is fetched from its remote
        // address (getConcat) and drawn with the smaller Low layout; otherwise the stored file is
        // loaded and drawn with the full-size layout.
        if(contentDatas.get(position).getImagePath().isEmpty())
        {
            color=contentDatas.get(position).getColor();

            /****** Setup Image width and height ******/

            RequestOptions requestOptions = new RequestOptions()
                    .override(800,800);


            // asBitmap hands a decoded Bitmap to the target, the override asks for a bitmap sized
            // for 800x800 rather than the source's full size, skipMemoryCache forces a fresh
            // decode on each bind, and the fetch gets a 30000 ms timeout.
            Glide.with(context)
                    .asBitmap()
                    .placeholder(R.drawable.appicon)
                    .timeout(30000)
                    .apply(requestOptions)
                    .error(R.drawable.appicon)
                    .skipMemoryCache(true)
                    .load(contentDatas.get(position).getConcat())
                    .into(new CustomTarget<Bitmap>() {


                        // Nothing to release here: the displayed image is a new bitmap built from
                        // the resource, so the view does not keep Glide's bitmap.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder)
                        {
                        }
                        // The lifecycle callbacks all reset the row to the app icon, so a card
                        // left over in a recycled holder is not shown while a new load is running.
                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            holder.content_imag.setImageResource(R.drawable.appicon);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            holder.content_imag.setImageResource(R.drawable.appicon);

                        }

                        // onDestroy and onStop come from Glide's lifecycle tracking of the context
                        // and also put back the app icon.
                        @Override
                        public void onDestroy() {
                            super.onDestroy();
                            holder.content_imag.setImageResource(R.drawable.appicon);

                        }

                        @Override
                        public void onStop() {
                            super.onStop();
                            holder.content_imag.setImageResource(R.drawable.appicon);

                        }

                        // Low chain: photo layer with the photo at 220x210 placed at (535, 435),
                        // text layer from ProcessingBitmapLow, centered merge, then the
                        // ProcessingBitmaLow watermark. color is read again because another row's
                        // bind may have changed the field while this load was pending.
                        @Override
                        public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition)
                        {

                            color=contentDatas.get(position).getColor();
                            Bitmap processedBitmap = null;
                            try {
                                // The IOException here comes from opening the profile photo or the
                                // fallback asset inside overlayBitmapToCenterLow.
                                processedBitmap = overlayBitmapToCenterLow(resource);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            // The merged card also goes into the static
                            // ImageEditorEdit.processedBitmap2, so that field holds the card of
                            // whichever row finished loading last, not necessarily the row the
                            // user touches next.
                            ImageEditorEdit.processedBitmap2 = overlayBitmapToCenter1Low(processedBitmap,ProcessingBitmapLow(resource));
                            Bitmap ProcessBitmap1 = ProcessingBitmaLow(ImageEditorEdit.processedBitmap2);
                            holder.content_imag.setImageBitmap(ProcessBitmap1);
                        }
                    });
        }
        else
        {
            color=contentDatas.get(position).getColor();

            // Loads the stored local path. CustomTarget's no-argument constructor requests the
            // original size, so no 800x800 limit applies on this branch.
            Glide.with(context)
                    .asBitmap()
                    .placeholder(R.drawable.splash)
                    .skipMemoryCache(true)
                    .load(contentDatas.get(position).getImagePath())
                    .into(new CustomTarget<Bitmap>() {

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder)
                        {
                        }
                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            holder.content_imag.setImageResource(R.drawable.appicon);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            holder.content_imag.setImageResource(R.drawable.appicon);

                        }

                        @Override
                        public void onDestroy() {
                            super.onDestroy();
                            holder.content_imag.setImageResource(R.drawable.appicon);

                        }

                        @Override
                        public void onStop() {
                            super.onStop();
                            holder.content_imag.setImageResource(R.drawable.appicon);

                        }


                        // Full-size chain: photo layer with the photo at 320x310 placed at (800,
                        // 660), text layer from ProcessingBitmap2, centered merge, then the
                        // ProcessingBitma watermark.
                        @Override
                        public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition)
                        {

                            color=contentDatas.get(position).getColor();
                            Bitmap processedBitmap = null;
                            try {
                                processedBitmap = overlayBitmapToCenter2(resource);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            ImageEditorEdit.processedBitmap2 = overlayBitmapToCenter1(processedBitmap,ProcessingBitmap2(resource));
                            Bitmap ProcessBitmap1 = ProcessingBitma(ImageEditorEdit.processedBitmap2);
                            holder.content_imag.setImageBitmap(ProcessBitmap1);
                        }
                    });
        }



        /*******************  water mark   *************/
        holder.ic_water_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });



        /********  Share to WhatsApp   *******/
        holder.iv_wa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner stays visible until the load reports success or failure.
                holder.progressBar3.setVisibility(View.VISIBLE);
                color=contentDatas.get(position).getColor();
                // The row is looked up again by content_id, so path and address come from Realm at
                // click time rather than from the bind. position is the index captured when this
                // row was bound.
                RealmResults<com.lorbevel.RealmDB.ContentData> results1 = realm.where(ContentData.class).equalTo("content_id", contentDatas.get(position).getContent_id()).findAll();
                String path = results1.get(0).getImagePath();
                String link = results1.get(0).getConcat();

                // Both branches run the same full-size chain and differ only in source: the remote
                // address when no local file exists, the stored path otherwise. Unlike the row
                // display, the remote case here uses the full-size layout, not Low.
                if (path.isEmpty()) {
                    Glide.with(context)
                            .asBitmap()
                            .placeholder(R.drawable.splash)
                            .load(link)
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }

                                @Override
                                public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                                    holder.progressBar3.setVisibility(View.GONE);

                                    Bitmap input = null;
                                    try {
                                        input = overlayBitmapToCenter2(resource);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    ImageEditorEdit.processedBitmap2 = overlayBitmapToCenter1(input, ProcessingBitmap2(resource));
                                    final Bitmap ProcessBitmap1 = ProcessingBitma(ImageEditorEdit.processedBitmap2);


                                    // The composite goes to cache/MyDigiCard/shared_image.png,
                                    // replaced on every share; mkdirs just returns false when the
                                    // folder already exists.
                                    File cachePath = new File(context.getCacheDir(), "MyDigiCard");
                                    try {
                                        cachePath.mkdirs();
                                        FileOutputStream stream = new FileOutputStream(cachePath + "/shared_image.png"); // overwrites this image every time
                                        ProcessBitmap1.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                        stream.flush();
                                        stream.close();
                                        File newFile = new File(cachePath, "shared_image.png");
                                        // FileProvider turns the cache file into a content URI
                                        // under the app's authority, so the receiving app can read
                                        // it once it is granted permission; another app cannot
                                        // open a raw private file path.
                                        Uri contentUri = FileProvider.getUriForFile(context, "com.lorbevel.fileprovider", newFile);

                                        // Targets only the com.whatsapp package; shareonwa catches
                                        // ActivityNotFoundException and does nothing more, so no
                                        // share appears if that package cannot take the intent.
                                        shareonwa(contentUri, "com.whatsapp");



                                    } catch (IOException e) {
                                    }
                                }

                                // On a failed fetch the spinner is hidden and no share is
                                // attempted.
                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    holder.progressBar3.setVisibility(View.GONE);
                                }
                            });


                }else {
                    Glide.with(context)
                            .asBitmap()
                            .placeholder(R.drawable.splash)
                            .load(contentDatas.get(position).getImagePath())
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }

                                @Override
                                public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                                    holder.progressBar3.setVisibility(View.GONE);

                                    Bitmap input = null;
                                    try {
                                        input = overlayBitmapToCenter2(resource);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    ImageEditorEdit.processedBitmap2 = overlayBitmapToCenter1(input, ProcessingBitmap2(resource));
                                    final Bitmap ProcessBitmap1 = ProcessingBitma(ImageEditorEdit.processedBitmap2);


                                    File cachePath = new File(context.getCacheDir(), "MyDigiCard");
                                    try {
                                        cachePath.mkdirs();
                                        FileOutputStream stream = new FileOutputStream(cachePath + "/shared_image.png"); // overwrites this image every time
                                        ProcessBitmap1.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                        stream.flush();
                                        stream.close();
                                        File newFile = new File(cachePath, "shared_image.png");
                                        Uri contentUri = FileProvider.getUriForFile(context, "com.lorbevel.fileprovider", newFile);

                                        shareonwa(contentUri, "com.whatsapp");



                                    } catch (IOException e) {
                                    }
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    holder.progressBar3.setVisibility(View.GONE);
                                }
                            });
                }



            }
        });


        // Same flow as the button above, but the target is com.whatsapp.w4b and the full-size
        // composite also replaces the row's displayed card before sharing.
        holder.iv_wb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                holder.progressBar3.setVisibility(View.VISIBLE);
                color=contentDatas.get(position).getColor();
                RealmResults<com.lorbevel.RealmDB.ContentData> results1 = realm.where(ContentData.class).equalTo("content_id", contentDatas.get(position).getContent_id()).findAll();
                String path = results1.get(0).getImagePath();
                String link = results1.get(0).getConcat();

                if (path.isEmpty()) {
                    Glide.with(context)
                            .asBitmap()
                            .placeholder(R.drawable.splash)
                            .load(link)
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }

                                @Override
                                public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                                    holder.progressBar3.setVisibility(View.GONE);

                                    Bitmap input = null;
                                    try {
                                        input = overlayBitmapToCenter2(resource);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    ImageEditorEdit.processedBitmap2 = overlayBitmapToCenter1(input, ProcessingBitmap2(resource));
                                    final Bitmap ProcessBitmap1 = ProcessingBitma(ImageEditorEdit.processedBitmap2);
                                    // The row now shows the full-size composite, whose layout
                                    // differs from the Low version shown after binding a remote
                                    // card.
                                    holder.content_imag.setImageBitmap(ProcessBitmap1);
                                    File cachePath = new File(context.getCacheDir(), "MyDigiCard");
                                    try {
                                        cachePath.mkdirs();
                                        FileOutputStream stream = new FileOutputStream(cachePath + "/shared_image.png"); // overwrites this image every time
                                        ProcessBitmap1.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                        stream.flush();
                                        stream.close();
                                        File newFile = new File(cachePath, "shared_image.png");
                                        Uri contentUri = FileProvider.getUriForFile(context, "com.lorbevel.fileprovider", newFile);

                                        shareonwa(contentUri, "com.whatsapp.w4b");



                                    } catch (IOException e) {
                                    }
                                }
                            });

                }else {
                    Glide.with(context)
                            .asBitmap()
                            .placeholder(R.drawable.splash)
                            .load(contentDatas.get(position).getImagePath())
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }

                                @Override
                                public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                                    holder.progressBar3.setVisibility(View.GONE);

                                    Bitmap input = null;
                                    try {
                                        input = overlayBitmapToCenter2(resource);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    ImageEditorEdit.processedBitmap2 = overlayBitmapToCenter1(input, ProcessingBitmap2(resource));
                                    final Bitmap ProcessBitmap1 = ProcessingBitma(ImageEditorEdit.processedBitmap2);
                                    holder.content_imag.setImageBitmap(ProcessBitmap1);
                                    File cachePath = new File(context.getCacheDir(), "MyDigiCard");
                                    try {
                                        cachePath.mkdirs();
                                        FileOutputStream stream = new FileOutputStream(cachePath + "/shared_image.png"); // overwrites this image every time
                                        ProcessBitmap1.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                        stream.flush();
                                        stream.close();
                                        File newFile = new File(cachePath, "shared_image.png");
                                        Uri contentUri = FileProvider.getUriForFile(context, "com.lorbevel.fileprovider", newFile);

                                        shareonwa(contentUri, "com.whatsapp.w4b");



                                    } catch (IOException e) {
                                    }
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    holder.progressBar3.setVisibility(View.GONE);
                                }
                            });
                }



            }
        });


        holder.iv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                holder.progressBar3.setVisibility(View.VISIBLE);
                color=contentDatas.get(position).getColor();
                RealmResults<com.lorbevel.RealmDB.ContentData> results1 = realm.where(ContentData.class).equalTo("content_id", contentDatas.get(position).getContent_id()).findAll();
                String path = results1.get(0).getImagePath();
                String link = results1.get(0).getConcat();

                if (path.isEmpty())
                {
                    Glide.with(context)
                            .asBitmap()
                            .placeholder(R.drawable.splash)
                            .load(link)
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }

                                @Override
                                public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                                    holder.progressBar3.setVisibility(View.GONE);

                                    Bitmap input = null;
                                    try {
                                        input = overlayBitmapToCenter2(resource);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    ImageEditorEdit.processedBitmap2 = overlayBitmapToCenter1(input, ProcessingBitmap2(resource));
                                    final Bitmap ProcessBitmap1 = ProcessingBitma(ImageEditorEdit.processedBitmap2);

                                    File cachePath = new File(context.getCacheDir(), "MyDigiCard");
                                    try {
                                        cachePath.mkdirs();
                                        FileOutputStream stream = new FileOutputStream(cachePath + "/shared_image.png"); // overwrites this image every time
                                        ProcessBitmap1.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                        stream.flush();
                                        stream.close();
                                        File newFile = new File(cachePath, "shared_image.png");
                                        Uri contentUri = FileProvider.getUriForFile(context, "com.lorbevel.fileprovider", newFile);



                                        Intent share = new Intent();
                                        share.setAction(Intent.ACTION_SEND);
                                        share.putExtra(Intent.EXTRA_STREAM,contentUri);
                                        share.setPackage("com.facebook.katana");
                                        // setFlags replaces any earlier flags, then NEW_TASK and
                                        // REORDER_TO_FRONT are added, so the final set is
                                        // CLEAR_TOP, GRANT_READ_URI_PERMISSION, NEW_TASK and
                                        // REORDER_TO_FRONT. The read grant lets the target open
                                        // the content URI.
                                        share.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        share.setType("image/*");
                                        share.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                        context.startActivity(share);
                                    } catch (IOException e) {

                                    }
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    holder.progressBar3.setVisibility(View.GONE);
                                }
                            });

                }else {
                    Glide.with(context)
                            .asBitmap()
                            .placeholder(R.drawable.splash)
                            .load(contentDatas.get(position).getImagePath())
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }

                                @Override
                                public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                                    holder.progressBar3.setVisibility(View.GONE);

                                    Bitmap input = null;
                                    try {
                                        input = overlayBitmapToCenter2(resource);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    ImageEditorEdit.processedBitmap2 = overlayBitmapToCenter1(input, ProcessingBitmap2(resource));
                                    final Bitmap ProcessBitmap1 = ProcessingBitma(ImageEditorEdit.processedBitmap2);
                                    File cachePath = new File(context.getCacheDir(), "MyDigiCard");
                                    try {
                                        cachePath.mkdirs();
                                        FileOutputStream stream = new FileOutputStream(cachePath + "/shared_image.png"); // overwrites this image every time
                                        ProcessBitmap1.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                        stream.flush();
                                        stream.close();
                                        File newFile = new File(cachePath, "shared_image.png");
                                        Uri contentUri = FileProvider.getUriForFile(context, "com.lorbevel.fileprovider", newFile);

                                        Intent share = new Intent();
                                        share.setAction(Intent.ACTION_SEND);
                                        share.putExtra(Intent.EXTRA_STREAM,contentUri);
                                        share.setPackage("com.facebook.katana");
                                        share.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        share.setType("image/*");
                                        share.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                        context.startActivity(share);
                                    } catch (IOException e)
                                    {

                                    }
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    holder.progressBar3.setVisibility(View.GONE);
                                }
                            });
                }



            }
        });

        /***********   Share   **********/
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // General share: the composite goes through saveImage, which writes the cache file
                // and sends it with no package set, so any app that accepts image/png can receive
                // it.
                color=contentDatas.get(position).getColor();
                RealmResults<com.lorbevel.RealmDB.ContentData> results1 = realm.where(ContentData.class).equalTo("content_id", contentDatas.get(position).getContent_id()).findAll();
                holder.progressBar3.setVisibility(View.VISIBLE);

                String imagePath=results1.get(0).getImagePath();
                String url=results1.get(0).getConcat();
                if (imagePath.isEmpty())
                {

                    /*
                     *   Creating AlertDialog
                     * */

                    ViewGroup viewGroup = v.findViewById(android.R.id.content);
                    // The dialog is built around the progress layout; the download callbacks
                    // dismiss it on success, clear and failure, and dismissing a dialog that is
                    // not showing has no effect.
                    View dialogView = LayoutInflater.from(context).inflate(R.layout.progressbar_layout, viewGroup, false);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setView(dialogView);
                    final AlertDialog alertDialog = builder.create();


                    Glide.with(context)
                            .asBitmap()
                            .placeholder(R.drawable.splash)
                            .load(url)
                            .into( new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {

                                    /*
                                     *  progress Bar stop when Bitmap Download complete
                                     * */
                                    alertDialog.dismiss();
                                    holder.progressBar3.setVisibility(View.GONE);

                                    Bitmap input = null;
                                    try {
                                        input = overlayBitmapToCenter2(resource);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    ImageEditorEdit.processedBitmap2 = overlayBitmapToCenter1(input, ProcessingBitmap2(resource));
                                    final Bitmap ProcessBitmap1 = ProcessingBitma(ImageEditorEdit.processedBitmap2);
                                    // saveImage both writes the file and starts the share; its
                                    // returned URI is not needed here.
                                    saveImage(ProcessBitmap1);

                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                    alertDialog.dismiss();
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    alertDialog.dismiss();
                                    holder.progressBar3.setVisibility(View.GONE);
                                }
                            });
                }


                else {

                    // Local-file share: same chain and same saveImage call, without the dialog.
                    Glide.with(context)
                            .asBitmap()
                            .placeholder(R.drawable.splash)
                            .load(contentDatas.get(position).getImagePath())
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }

                                @Override
                                public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                                    holder.progressBar3.setVisibility(View.GONE);


                                    Bitmap input = null;
                                    try {
                                        input = overlayBitmapToCenter2(resource);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    ImageEditorEdit.processedBitmap2 = overlayBitmapToCenter1(input, ProcessingBitmap2(resource));
                                    final Bitmap ProcessBitmap1 = ProcessingBitma(ImageEditorEdit.processedBitmap2);
                                    saveImage(ProcessBitmap1);
                                }
                            });
                }
            }
        });



        /**********     Open editor   ************/
        holder.ic_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Opens the editor on the merged card; the remote case waits for a download, the
                // local case builds the card right here.
                color=contentDatas.get(position).getColor();
                RealmResults<com.lorbevel.RealmDB.ContentData> results1 = realm.where(ContentData.class).equalTo("content_id", contentDatas.get(position).getContent_id()).findAll();

                String imagePath = results1.get(0).getImagePath();
                String link=results1.get(0).getConcat();
                if (imagePath.isEmpty())
                {
                    // The editor is opened by profile_edit once the download finishes
                    DownloadTask_edit downloadTask = new DownloadTask_edit();
                    // The sourceUri assigned here is replaced by saveImageToInternalStorage_edit
                    // when the download completes, before profile_edit decodes from it.
                    sourceUri = Uri.fromFile(new File(String.valueOf(downloadTask.execute(stringToURL(link)))));
                }
                else
                    {
                        // sourceUri must be set before overlayBitmapToCenter and ProcessingBitmap,
                        // which both decode from it.
                        sourceUri = Uri.fromFile(new File(results1.get(0).getImagePath()));
                        Bitmap processedBitmap = null;
                        try {
                            processedBitmap = overlayBitmapToCenter();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // ProcessingBitmap ignores its argument and decodes sourceUri again; the
                        // two same-size layers are merged and the result is parked in
                        // ImageEditorEdit.processedBitmap2 before the editor activity starts.
                        ImageEditorEdit.processedBitmap2 = overlayBitmapToCenter1(processedBitmap,ProcessingBitmap(processedBitmap));
                        Bitmap ProcessBitmap1 = ProcessingBitma(ImageEditorEdit.processedBitmap2);


                        // The editor receives the number and name as extras. No NEW_TASK flag is
                        // added, so this start relies on context being an Activity.
                        Intent intent = new Intent(context, ImageEditLayout.class);
                        intent.putExtra("number",mobile);
                        intent.putExtra("name",name);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        context.startActivity(intent);
                    }
            }
        });


        /*********        Save image to cache and open it  *******/
        holder.download_ic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Shows the card in an image viewer.
                color=contentDatas.get(position).getColor();
                RealmResults<com.lorbevel.RealmDB.ContentData> results1 = realm.where(ContentData.class).equalTo("content_id", contentDatas.get(position).getContent_id()).findAll();


                    // Uses the stored imagePath directly, so it works only for cards already saved
                    // to a local file; a card not saved yet is left alone.
                    if (results1.get(0).getImagePath().isEmpty()) return;
                    sourceUri = Uri.fromFile(new File(results1.get(0).getImagePath()));
                    Bitmap processedBitmap = null;
                    try {
                        processedBitmap = overlayBitmapToCenter();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Unlike the share paths, this viewing path skips the ProcessingBitma
                    // watermark and shows the merged card without it.
                    Bitmap processedBitmap1 = overlayBitmapToCenter1(processedBitmap,ProcessingBitmap(processedBitmap));

                    // saveToSD writes the same cache file the share paths use and opens it in a
                    // viewer instead of sharing it.
                    saveToSD(processedBitmap1);



            }
        });


        /***********  Saving pdf File   ************/
        holder.iv_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the composite and renders it through createHtmlToPdf into this row's
                // WebView; the PDF itself is produced when that page finishes loading.
                holder.progressBar3.setVisibility(View.VISIBLE);
                    color=contentDatas.get(position).getColor();
                    RealmResults<com.lorbevel.RealmDB.ContentData> results1 = realm.where(ContentData.class).equalTo("content_id", contentDatas.get(position).getContent_id()).findAll();
                    String path = results1.get(0).getImagePath();
                    String link = results1.get(0).getConcat();

                    if (path.isEmpty()) {
                        // Kept in a field because profile() has no holder parameter and renders
                        // the PDF page into pdfHolder.
                        pdfHolder = holder;

                        Glide.with(context)
                                .asBitmap()
                                .placeholder(R.drawable.splash)
                                .load(link)
                                .into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                    }

                                    @Override
                                    public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                                        holder.progressBar3.setVisibility(View.GONE);

                                        Bitmap input = null;
                                        try {
                                            input = overlayBitmapToCenter2(resource);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }

                                        ImageEditorEdit.processedBitmap2 = overlayBitmapToCenter1(input, ProcessingBitmap2(resource));
                                        final Bitmap ProcessBitmap1 = ProcessingBitma(ImageEditorEdit.processedBitmap2);

                                        // Renders into the holder passed here; the WebView
                                        // client's onPageFinished then prints the page.
                                        createHtmlToPdf(holder, ProcessBitmap1);
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                        holder.progressBar3.setVisibility(View.GONE);
                                    }
                                });


                    } else
                    {

                        Glide.with(context)
                                .asBitmap()
                                .placeholder(R.drawable.splash)
                                .load(results1.get(0).getImagePath())
                                .into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {

                                    }

                                    @Override
                                    public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                                        holder.progressBar3.setVisibility(View.GONE);

                                        Bitmap input = null;
                                        try {
                                            input = overlayBitmapToCenter2(resource);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }

                                        ImageEditorEdit.processedBitmap2 = overlayBitmapToCenter1(input, ProcessingBitmap2(resource));
                                        final Bitmap ProcessBitmap1 = ProcessingBitma(ImageEditorEdit.processedBitmap2);

                                        // The local branch also renders straight into this row's
                                        // holder, so pdfHolder is not needed here.
                                        createHtmlToPdf(holder, ProcessBitmap1);
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                        holder.progressBar3.setVisibility(View.GONE);
                                    }
                                });

            }
            }
        });


    }

    /**
     * Row count follows the live Realm results.
     */
    @Override
    public int getItemCount() {
        return contentDatas.size();
    }

    /**
     * Uses the position as the id, so ids follow positions rather than rows.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for the same position and never hands one row's holder to another; each type keeps its
     * own recycled pool.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    /**
     * Copies the merged card into a new bitmap and draws the faint watermark "name : firstNumber"
     * in black at alpha 30, 15 dp text in a centered StaticLayout almost as wide as the card,
     * shifted and rotated by -40 degrees, plus a small unrotated copy at the top-left.
     */
    private Bitmap ProcessingBitma(Bitmap originalBitmap) {

        // Only the first number is shown when several are separated by '/'
        String firstMobile;
        if (mobile.contains("/")) {
            // Example: "111/222" splits into ["111", "222"] and "111" is kept.
            String arr[] = mobile.split("/");
            firstMobile = arr[0];

        } else {
            firstMobile = mobile;
        }

        // getConfig returns null when the bitmap's format has no public Config; ARGB_8888 is used
        // then so createBitmap gets a valid config.
        Bitmap.Config config = originalBitmap.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }

        Bitmap newBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), config);

        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(originalBitmap, 0, 0, null);


        //Get your text
        String text = name + " : " + firstMobile;

        // String concatenation never yields null, so this block always runs.
        if (text != null) {
            // density converts dp to pixels: on a density-2 screen the text size is (int)(15 * 2)
            // = 30 px and the padding is 16 px.
            final float scale = context.getResources().getDisplayMetrics().density;

            //Create paint object
            TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.parseColor("#000000"));
            paint.setTextSize((int) (15 * scale));
            paint.setShadowLayer(0.2f, 0, 0, Color.parseColor("#000000"));

            // setAlpha after setColor overrides the opaque alpha of #000000, leaving black at 30
            // of 255 opacity.
            paint.setAlpha(30);

            //Create the text with padding to image
            int paddingPx = 8;
            // Example for a 1080-wide card at density 2: maxTextWidth = 1080 - 16 = 1064, and
            // because textWidth equals it, textX = (1080 - 1064) / 2 = 8, computed in integer
            // arithmetic before the float conversion.
            int maxTextWidth = canvas.getWidth() - (int) (paddingPx * scale);
            // Wraps the text to maxTextWidth with centered lines, line-spacing multiplier 1 and no
            // extra spacing; getHeight is the total height of all wrapped lines.
            StaticLayout textSL = new StaticLayout(text, paint, maxTextWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0, false);
            int textHeight = textSL.getHeight();
            int textWidth = maxTextWidth;

            //Calculate position of your text
            float textX = (originalBitmap.getWidth() - textWidth) / 2;
            float textY = (originalBitmap.getHeight() - textHeight) / 2;

            //Draw
            canvas.save();
            // translate moves the origin to (textX - 60, textY - 50), then rotate turns -40
            // degrees, counterclockwise, about (textX + 550, textY - 350) in the shifted space;
            // save and restore keep both transforms to this one draw.
            canvas.translate(textX - 60, textY - 50);
            canvas.rotate(-40, textX + 550, textY - 350);
            textSL.draw(canvas);
            canvas.restore();


            Paint painta = new Paint(Paint.ANTI_ALIAS_FLAG);
            painta.setColor(Color.parseColor("#000000"));
            painta.setTextSize(15);
            painta.setStyle(Paint.Style.FILL);
            // rect is a fresh Rect that nothing fills, so rect.height() is 0 and this second draw
            // puts its baseline at y 0 starting at x -80, in 15 px opaque black.
            Rect rect = new Rect();
            canvas.drawText(text, -80, rect.height(), painta);

        }
        return newBitmap;

    }

    /**
     * Draws "name mobile" once in white at alpha 37, 45 px bold asset font with a dark-gray shadow
     * offset 4 px, baseline starting at (135, 655) on a copy of src; the text is neither rotated
     * nor centered.
     */
    public Bitmap ProcessingBitmapWatermark(Bitmap src) {
        Bitmap.Config config = src.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        Bitmap newBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), config);
        Canvas canvas = new Canvas(newBitmap);

        canvas.drawBitmap(src, 0, 0, null);


        String text = name + " " + mobile;
        final float scale = 1;
        Paint paintDot = new Paint(Paint.ANTI_ALIAS_FLAG);

        paintDot.setColor(Color.WHITE);
        paintDot.setTextSize(45 * scale);
        paintDot.setAlpha(37);
        paintDot.setTextAlign(Paint.Align.LEFT);
        paintDot.setStyle(Paint.Style.FILL);
        paintDot.setShadowLayer(0.2f, 4, 4, Color.DKGRAY);

        Rect rectText = new Rect();
        paintDot.getTextBounds(text, 0, text.length(), rectText);

        // createFromAsset loads the font file anew on each call.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/ubuntu_bold.ttf");
        paintDot.setTypeface(typeface);
        canvas.drawText(text, 135, 655, paintDot);


        return newBitmap;
    }



    /**
     * Copies the card and draws three lines of contact text in the row color: the number in a 70
     * px slab font, the name centered at a fixed point, the designation beneath it. Only the
     * number's position depends on the card size; the others are absolute pixels.
     */
    private Bitmap ProcessingBitmap2(Bitmap originalBitmap) {
        Bitmap.Config config = originalBitmap.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        Bitmap newBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), config);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(originalBitmap, 0, 0, null);
        //Get your text

        if (mobile != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.parseColor(color));
            paint.setTextSize(70);
            paint.setStyle(Paint.Style.FILL);
            paint.setShadowLayer(1, 1, 1, Color.parseColor(color));
            Rect rectText = new Rect();
            paint.getTextBounds(mobile, 0, mobile.length(), rectText);
            // Example for a 1500x1100 card: the number's baseline starts at (700, 1060), 800 px
            // from the right edge and 40 px above the bottom. Alignment is still LEFT here, so x
            // is where the text begins.
            int xPos = (newBitmap.getWidth() - 800);
            int yPos = (newBitmap.getHeight() - 40);
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/alfa_slab_one.ttf");
            paint.setTypeface(typeface);
            canvas.drawText(mobile, xPos, yPos, paint);




            /************ Name ***********/
            paint.setColor(Color.parseColor(color));
            Typeface typeface2 = Typeface.createFromAsset(context.getAssets(), "font/ubuntu_light.ttf");
            paint.setTypeface(typeface2);
            paint.setTextSize(40);
            // From here on text is centered on its x, so the name is centered on x 970 with
            // baseline 1025.
            paint.setTextAlign(Paint.Align.CENTER);

            paint.getTextBounds(name, 0, name.length(), rectText);
            canvas.drawText(name, 970, 1025, paint);



            /********* desgination Text    *********/

            paint.setTypeface(typeface2);
            paint.setTextSize(30);
            paint.setTextAlign(Paint.Align.CENTER);
            // Longer designations get a smaller size and a center further left: length 40 gives 29
            // px at 900; 30 to 34 gives 945; 27 to 29 gives 940; anything else, exactly 35
            // included, gives 970. All use baseline 1080.
            int len=deg.length();
            if(len>35){
                paint.setTextSize(29);
                canvas.drawText(deg, 900, 1080, paint);
            }else if(len>=30 && len<35){
                paint.setTextSize(30);
                canvas.drawText(deg, 945, 1080, paint);
            }else if(len>=27 && len<30){
                paint.setTextSize(30);
                canvas.drawText(deg, 940, 1080, paint);
            }else{
                paint.setTextSize(30);
                canvas.drawText(deg, 970, 1080, paint);
            }

        }

        return newBitmap;

    }






    /**
     * Decodes its base image from sourceUri rather than from the argument, so sourceUri must
     * already point at the card image. If the file cannot be opened, the catch leaves newBitmap
     * null and null is returned.
     */
    private Bitmap ProcessingBitmap(Bitmap resource) {
        Bitmap.Config config = null;
        Bitmap newBitmap = null;
        Canvas canvas = null;
        try {
            // The base image comes from sourceUri; the method draws on a copy of that decoded
            // image, not on the argument.
            Bitmap originalBitmap = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(sourceUri));
            config = originalBitmap.getConfig();
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }
            newBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), config);
            canvas = new Canvas(newBitmap);
            canvas.drawBitmap(originalBitmap, 0, 0, null);
            if (mobile != null) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.parseColor(color));
                paint.setTextSize(70);
                paint.setStyle(Paint.Style.FILL);
                paint.setShadowLayer(1, 1, 1, Color.parseColor(color));
                Rect rectText = new Rect();
                paint.getTextBounds(mobile, 0, mobile.length(), rectText);
                int xPos = (newBitmap.getWidth() - 800);
                // The number sits 50 px above the bottom here, 10 px higher than in
                // ProcessingBitmap2; the name and designation positions match.
                int yPos = (newBitmap.getHeight() - 50);

                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/alfa_slab_one.ttf");
                paint.setTypeface(typeface);

                canvas.drawText(mobile, xPos, yPos, paint);


                paint.setColor(Color.parseColor(color));

                Typeface typeface1 = Typeface.createFromAsset(context.getAssets(), "font/ubuntu_light.ttf");
                paint.setTypeface(typeface1);
                paint.setTextSize(40);
                paint.setTextAlign(Paint.Align.CENTER);

                paint.getTextBounds(name, 0, name.length(), rectText);
                canvas.drawText(name, 970, 1025, paint);



                int len=deg.length();
                if(len>35){
                    paint.setTextSize(29);
                    canvas.drawText(deg, 900, 1080, paint);
                }else if(len>=30 && len<35){
                    paint.setTextSize(30);
                    canvas.drawText(deg, 945, 1080, paint);
                }else if(len>=27 && len<30){
                    paint.setTextSize(30);
                    canvas.drawText(deg, 940, 1080, paint);
                }else{
                    paint.setTextSize(30);
                    canvas.drawText(deg, 970, 1080, paint);
                }

            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return newBitmap;
    }

    /**
     * Builds the photo layer for the full-size layout: a blank bitmap of the card's size with the
     * customer photo, scaled to 320x310, drawn with its top-left at (800, 660). The card's own
     * pixels are not copied in; the later merge lays the text layer over this one.
     */
    public Bitmap overlayBitmapToCenter2(Bitmap originalBitmap) throws IOException {
        String string_path_front = context.getApplicationContext().getFilesDir().getAbsoluteFile() + File.separator + "profile";
        File directory_front = new File(string_path_front);
        File outputFile_front = new File(directory_front, "My_profile.jpg");

        // If the profile photo file does not exist yet, the stream stays null and the app's own
        // testing.jpeg stands in for the photo.
        FileInputStream inputStream=outputFile_front.exists() ? new FileInputStream(outputFile_front) : null;
        int bitmapWidth, bitmapHeight;

        Bitmap.Config config = originalBitmap.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        // newBitmap is freshly allocated and therefore blank; only the width, height and config
        // carry over from originalBitmap.
        Bitmap newBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), config);
        Bitmap photo;
        if(inputStream!=null)
        {
            Bitmap profilePhoto = BitmapFactory.decodeStream(inputStream);
            // Any photo is forced to exactly 320x310 without keeping its aspect ratio; a 640x640
            // photo becomes 320 wide and 310 high.
            photo=getResizedBitmapContent(profilePhoto, 320,310);
        }
        else
        {
            // testing.jpeg must exist in the app's assets; open throws IOException otherwise, and
            // the method passes it on to the caller.
            InputStream inputstream = context.getAssets().open("testing.jpeg");
            Bitmap fallbackPhoto = BitmapFactory.decodeStream(inputstream);
            photo=getResizedBitmapContent(fallbackPhoto,320,310);
        }

        bitmapWidth = newBitmap.getWidth();
        bitmapHeight = newBitmap.getHeight();

        // A second bitmap of the same size receives the blank layer through an identity matrix and
        // then the photo, so the result is the photo alone on an otherwise blank card-sized
        // canvas.
        Bitmap bmOverlay = Bitmap.createBitmap(bitmapWidth, bitmapHeight, newBitmap.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(newBitmap, new Matrix(), null);
        float left   = 800;
        float top    = 660;
        canvas.drawBitmap(photo, left, top, null);
        return bmOverlay;
    }

    /**
     * Same layout as overlayBitmapToCenter2, but the base size comes from decoding sourceUri.
     * sourceUri must be set and readable first, or openInputStream throws FileNotFoundException.
     */
    public Bitmap overlayBitmapToCenter() throws IOException {
        String string_path_front = context.getApplicationContext().getFilesDir().getAbsoluteFile() + File.separator + "profile";
        File directory_front = new File(string_path_front);
        File outputFile_front = new File(directory_front, "My_profile.jpg");

        FileInputStream inputStream=outputFile_front.exists() ? new FileInputStream(outputFile_front) : null;
        int bitmapWidth, bitmapHeight;

        // The decoded base supplies only its width, height and config; its pixels are not drawn
        // into the result.
        Bitmap originalBitmap = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(sourceUri));
        Bitmap.Config config = originalBitmap.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        Bitmap newBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), config);
        Bitmap photo;
        if(inputStream!=null)
        {
            Bitmap profilePhoto = BitmapFactory.decodeStream(inputStream);
            photo=getResizedBitmapContent(profilePhoto, 320,310);
        }
        else
        {
            InputStream inputstream = context.getAssets().open("testing.jpeg");
            Bitmap fallbackPhoto = BitmapFactory.decodeStream(inputstream);
            photo=getResizedBitmapContent(fallbackPhoto,320,310);
        }

        bitmapWidth = newBitmap.getWidth();
        bitmapHeight = newBitmap.getHeight();

        Bitmap bmOverlay = Bitmap.createBitmap(bitmapWidth, bitmapHeight, newBitmap.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(newBitmap, new Matrix(), null);
        float left   = 800;
        float top    = 660;
        canvas.drawBitmap(photo, left, top, null);
        return bmOverlay;
    }

    /**
     * (320, 310) yields a bitmap 320 wide and 310 high. The true flag turns on bilinear filtering
     * for the scale.
     */
    public Bitmap getResizedBitmapContent(Bitmap bitmap, int newWidth, int newHeight) {
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * Draws bitmap2 centered over bitmap1 on a new bitmap of bitmap1's size. Example: a 1000x800
     * base under a 400x200 top gives margins (500 - 200, 400 - 100) = (300, 300). In this class
     * both arguments always have the same size, so the margins are 0 and bitmap2 covers bitmap1
     * except where bitmap2 is transparent.
     */
    public static Bitmap overlayBitmapToCenter1(Bitmap bitmap1, Bitmap bitmap2) {

        int bitmap1Width = bitmap1.getWidth();
        int bitmap1Height = bitmap1.getHeight();
        int bitmap2Width = bitmap2.getWidth();
        int bitmap2Height = bitmap2.getHeight();

        float center1X = bitmap1Width * 0.5f;
        float center1Y = bitmap1Height * 0.5f;

        float center2X = bitmap2Width * 0.5f;
        float center2Y = bitmap2Height * 0.5f;

        float marginLeft = center1X - center2X;
        // When bitmap2 is larger, the margins are negative and it is cropped evenly on both sides.
        float marginTop = center1Y - center2Y;

        Bitmap overlayBitmap = Bitmap.createBitmap(bitmap1Width, bitmap1Height, bitmap1.getConfig());
        Canvas canvas = new Canvas(overlayBitmap);
        canvas.drawBitmap(bitmap1, new Matrix(), null);
        canvas.drawBitmap(bitmap2, marginLeft, marginTop, null);
        return overlayBitmap;
    }
    /**
     * Writes the image as lossless PNG, where the quality value 100 is ignored, to the shared
     * cache file, wraps it in a content URI and starts a share with no target package. Returns
     * that URI, or null if writing fails, in which case no share is started.
     */
    private Uri saveImage(Bitmap image) {

        File cachePath = new File(context.getCacheDir(), "MyDigiCard");
        try {
            cachePath.mkdirs();
            FileOutputStream stream = new FileOutputStream(cachePath + "/shared_image.png"); // overwrites this image every time
            image.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            stream.close();
            File newFile = new File(cachePath, "shared_image.png");
            // getUriForFile throws IllegalArgumentException unless the cache folder is covered by
            // the paths configured for the "com.lorbevel.fileprovider" authority.
            Uri contentUri = FileProvider.getUriForFile(context, "com.lorbevel.fileprovider", newFile);

            shareImageUri(contentUri);
            return contentUri;
        } catch (IOException e) {
            return null;
        }
    }
    /**
     * Sends the URI as an attachment of type image/png; with no package set, every app that
     * accepts the type can be offered.
     */
    private void shareImageUri(Uri uri){
        Intent i = new Intent(Intent.ACTION_SEND);

        i.putExtra(Intent.EXTRA_STREAM,uri);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setType("image/png");
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(i);
    }

    /**
     * Writes the same cache file as saveImage, then opens it for viewing instead of sharing;
     * returns the content URI, or null when the write fails.
     */
    private Uri saveToSD(Bitmap image) {

        File cachePath = new File(context.getCacheDir(), "MyDigiCard");
        try {
            cachePath.mkdirs();
            FileOutputStream stream = new FileOutputStream(cachePath + "/shared_image.png"); // overwrites this image every time
            image.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            stream.close();
            File newFile = new File(cachePath, "shared_image.png");
            Uri uri = FileProvider.getUriForFile(context, "com.lorbevel.fileprovider", newFile);


            OpenImageUri(uri);


            return uri;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * setDataAndType puts the URI in the intent's data, which viewers read for ACTION_VIEW, and
     * the grant flag lets the viewer open the content URI; the stream extra is carried along as
     * well.
     */
    private void OpenImageUri(Uri uri){
        Intent i = new Intent(Intent.ACTION_VIEW);

        i.putExtra(Intent.EXTRA_STREAM,uri);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        i.setDataAndType(uri, "image/*");
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(i);

    }

    /**
     * Opens a PDF URI in a viewer and silently ignores the case where no app can view it.
     */
    private void OpenPDFUri(Uri uri){
        Intent i = new Intent(Intent.ACTION_VIEW);

        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(uri,"application/pdf");
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        try {
            context.startActivity(i);
        } catch (ActivityNotFoundException e) {

        }
    }


    /**
     * Shares the URI to one package. The second setType replaces the first, so the intent goes out
     * as image/jpeg with an empty EXTRA_TEXT; the read grant lets the target open the content URI,
     * and ActivityNotFoundException is caught and ignored.
     */
    private void shareonwa(Uri uri,String pkg_name){
        Intent shareBody = new Intent(Intent.ACTION_SEND);
        shareBody.setType("text/plain");
        shareBody.setPackage(pkg_name);
        shareBody.putExtra(Intent.EXTRA_TEXT, "");
        shareBody.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareBody.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareBody.putExtra(Intent.EXTRA_STREAM,uri);
        shareBody.setType("image/jpeg");
        shareBody.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareBody.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        try {
            context.startActivity(shareBody);
        } catch (ActivityNotFoundException e) {
        }
    }

    /************   StoreIn Mydigi CardFiled *************/
    public void createPdf(Bitmap resource) throws DocumentException, IOException {
        // Builds a one-page PDF: the card centered on an A4 page above a pink row of phone and
        // chat icons with tappable links, written under external storage, renamed to mypdf.pdf and
        // opened.
        Document document;
        try {
            //write the document content
            pdfFolder = new File(Environment.getExternalStorageDirectory(), "MyDigi");
            if (!pdfFolder.exists()) {
                pdfFolder.mkdirs();
                Log.i(TAG, "Folder successfully created");
            }
            Date date = new Date();
            // The pattern yyyyMMdd_HHmmss gives each write a temporary name that is unique per
            // second until the rename below.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(date);
            myPDF = new File(pdfFolder + "/" + timeStamp + ".pdf");
            OutputStream output = new FileOutputStream(myPDF);

            // A4 is 595x842 points and rotate swaps it to 842x595; every margin is 50 points.
            if (isPortrait) {
                document = new Document(PageSize.A4, 50, 50, 50, 50);
            } else {
                document = new Document(PageSize.A4.rotate(), 50, 50, 50, 50);
            }

            //Create Instance of PdfWriter
            PdfWriter writerout = PdfWriter.getInstance(document, output);

            //Setting the art box on a page and the trim boxes of a document.
            writerout.setBoxSize("art", new Rectangle(30, 30, 550, 800));

            //Open document
            document.open();


            // The card is JPEG-compressed at quality 100 into memory so iText can build an Image
            // from the bytes; the log records the compression time in milliseconds.
            final ByteArrayOutputStream stream = new ByteArrayOutputStream();
            long startTime = System.currentTimeMillis();
            resource.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            Log.e(TAG, "compressed image into stream: " + (System.currentTimeMillis() - startTime));
            Image myImg = Image.getInstance(stream.toByteArray());

            // set boundries and allignment


            if (isPortrait) {
                // scaleToFit keeps the aspect ratio within the page, then the image is centered: a
                // card scaled to 595x400 lands at ((595 - 595) / 2, (842 - 400) / 2) = (0, 221).
                myImg.scaleToFit(PageSize.A4);
                myImg.setAbsolutePosition((PageSize.A4.getWidth() - myImg.getScaledWidth()) / 2, (PageSize.A4.getHeight() - myImg.getScaledHeight()) / 2);
            } else {
                myImg.scaleToFit(PageSize.A4.rotate());
                myImg.setAbsolutePosition((PageSize.A4.rotate().getWidth() - myImg.getScaledWidth()) / 2, (PageSize.A4.rotate().getHeight() - myImg.getScaledHeight()) / 2);
            }


            // The phone and chat icons come from drawables and are PNG-compressed so iText can
            // read them as images.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.phone);
            final ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
            startTime = System.currentTimeMillis();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream1);
            Log.e(TAG, "compressed image into stream: " + (System.currentTimeMillis() - startTime));
            Image myImagephone = Image.getInstance(stream1.toByteArray());

            Bitmap bitmapwhatapp = BitmapFactory.decodeResource(context.getResources(), R.drawable.whatsapp);
            final ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
            startTime = System.currentTimeMillis();
            bitmapwhatapp.compress(Bitmap.CompressFormat.PNG, 100, stream2);
            Log.e(TAG, "compressed image into stream: " + (System.currentTimeMillis() - startTime));
            Image whstapp = Image.getInstance(stream2.toByteArray());



            /******* Call Now      *******/
            Font normalFont = FontFactory.getFont(FontFactory.TIMES_BOLD, 18, BaseColor.BLACK);
            Paragraph cell_phone = new Paragraph();
            Anchor anchor = new Anchor("Call Now", normalFont);
            // The Anchor makes "Call Now" a link whose tel: reference is the raw mobile string.
            anchor.setReference("tel:"+mobile);
            cell_phone.add(anchor);



            /*****    WhatsApp Chat **********/

            Paragraph cell_whatsapp = new Paragraph();
            Anchor anchor2= new Anchor("WhatsApp NowWath", normalFont);
            // The +91 prefix is joined directly to mobile: a stored value "12345" gives
            // phone=+9112345, and any '/' or spaces in mobile go into the link unchanged.
            anchor2.setReference("https://api.whatsapp.com/send?phone=+91"+mobile);
            cell_whatsapp.add(anchor2);


            // Four columns in the ratio 5:10:5:10, that is 1/6, 1/3, 1/6 and 1/3 of the full
            // width, for icon, link, icon, link.
            PdfPTable mytable = new PdfPTable(4);
            mytable.setWidths(new float[]{5, 10, 5, 10});
            mytable.setWidthPercentage(100);




            PdfPCell cell_phone_image = new PdfPCell(myImagephone);
            cell_phone_image.setBorder(0);
            cell_phone_image.setPadding(10);
            cell_phone_image.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_phone_image.setVerticalAlignment(Element.ALIGN_CENTER);
            cell_phone_image.setBackgroundColor(BaseColor.PINK);
            mytable.addCell(cell_phone_image);

            PdfPCell cell_callnow=new PdfPCell(cell_phone);
            cell_callnow.setBorder(0);
            cell_callnow.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell_callnow.setPadding(15);
            cell_callnow.setVerticalAlignment(Element.ALIGN_CENTER);
            cell_callnow.setBackgroundColor(BaseColor.PINK);
            mytable.addCell(cell_callnow);

            PdfPCell cell_whatsapp_image = new PdfPCell(whstapp);
            cell_whatsapp_image.setBorder(0);
            cell_whatsapp_image.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_whatsapp_image.setPadding(10);
            cell_whatsapp_image.setVerticalAlignment(Element.ALIGN_CENTER);
            cell_whatsapp_image.setBackgroundColor(BaseColor.PINK);
            mytable.addCell(cell_whatsapp_image);

            PdfPCell cell_whattschat=new PdfPCell(cell_whatsapp);
            cell_whattschat.setBorder(0);
            cell_whattschat.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell_whattschat.setPadding(15);
            cell_whattschat.setVerticalAlignment(Element.ALIGN_CENTER);
            cell_whattschat.setBackgroundColor(BaseColor.PINK);
            mytable.addCell(cell_whattschat);



            // Outer one-column table locked to the A4 width of 595 points: first the card image,
            // scaled into its cell by the true flag, then the link row in a cell 55 points high.
            PdfPTable pdf_card_table = new PdfPTable(1);
            pdf_card_table.setTotalWidth(PageSize.A4.getWidth());
            pdf_card_table.setLockedWidth(true);

            PdfPCell pdf_card_image = new PdfPCell(myImg, true);

            PdfPCell pdf_whatsapp_table = new PdfPCell(mytable);
            pdf_whatsapp_table.setBorder(0);
            pdf_whatsapp_table.setFixedHeight(55);
            pdf_whatsapp_table.setVerticalAlignment(Element.ALIGN_CENTER);



            pdf_card_table.addCell(pdf_card_image);
            pdf_card_table.addCell(pdf_whatsapp_table);

            document.add(pdf_card_table);
            // close writes out the finished document; the file is complete only after this call.
            document.close();

            // The timestamped file is renamed to the fixed name mypdf.pdf, so a successful rename
            // replaces the previous mypdf.pdf, and myPDF is pointed at the new name.
            File pdfFile = new File(pdfFolder + "/mypdf.pdf");
            myPDF.renameTo(pdfFile);
            myPDF = pdfFile;

            openGeneratedPdf(pdfFile);




            Toasty.normal(context, "Store In MY Digi Card", Toast.LENGTH_LONG).show();
            Log.w(TAG, "myPDF renamed to: " + myPDF.toString());

        } catch (DocumentException de) {
            // On either failure the partly written file is deleted.
            de.printStackTrace();
            myPDF.delete();
        } catch (IOException e) {
            e.printStackTrace();
            myPDF.delete();
        }
    }

    /**
     * Offers a chooser for viewing the PDF through a FileProvider content URI; nothing happens
     * when the file does not exist.
     */
    private void openGeneratedPdf(File file) {
        if (file.exists()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            List<ResolveInfo> info = context.getPackageManager().queryIntentActivities(intent, 0);
            try {
                // getUriForFile throws IllegalArgumentException when the file's folder is not
                // among the paths configured for this authority; only ActivityNotFoundException is
                // caught below.
                Uri pdfUri = FileProvider.getUriForFile(
                        context,
                        "com.lorbevel.fileprovider", file);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // setFlags overwrites the CLEAR_TASK added just before, so the view intent ends
                // with CLEAR_TOP, GRANT_READ_URI_PERMISSION and NEW_TASK; the chooser goes through
                // the same overwrite and additionally gets REORDER_TO_FRONT.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(pdfUri, "application/pdf");
                Intent chooser = Intent.createChooser(intent, "Choose an application to open with:");
                chooser.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                chooser.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                chooser.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

               context.startActivity(chooser);

            } catch (ActivityNotFoundException e) {

                Toast.makeText(context, "No Application available to view pdf", Toast.LENGTH_LONG).show();
                Log.v("noo app", "noo");
                e.printStackTrace();
            }
        }
    }


    /**
     * Saves a downloaded card as PNG in the files dir, points sourceUri at that file and runs
     * profile(), which builds the composite and renders the PDF page.
     */
    protected Uri saveImageToInternalStorage(Bitmap bitmap) throws IOException {
        // Initialize ContextWrapper
        ContextWrapper wrapper = new ContextWrapper(context);
        // Create a file to save the image

        String string_path = wrapper.getFilesDir().getAbsoluteFile() + File.separator + "chacheimage";
        File directory = new File(string_path);
        // mkdir creates only the last folder, which suffices because getFilesDir has already made
        // the files dir.
        if (!directory.exists()) {
            directory.mkdir();
        }
        // Every save variant writes this same file (chacheimage/chacheimage under the files dir).
        // Whichever save ran last decides what sourceUri decodes, and each run overwrites the
        // previous image.
        File outputFile = new File(directory, "chacheimage");
        try {
            // Get the file output stream
            OutputStream stream = new FileOutputStream(outputFile);
            // Compress bitmap
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            // Flush the stream
            stream.flush();


            // Close stream
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // Parse the saved file path to uri
        savedImageURI = Uri.parse(outputFile.getAbsolutePath());
        sourceUri = Uri.fromFile(new File(String.valueOf(savedImageURI)));

        // profile() decodes from sourceUri, so it must run after sourceUri has been reassigned on
        // the line above.
        profile();


        // Return the saved image uri
       return savedImageURI;
    }
    /**
     * Decodes the saved file twice, once for the photo layer through overlayBitmapToCenter and
     * once for the text layer through ProcessingBitmap, merges the two, adds the ProcessingBitma
     * watermark and renders the PDF page.
     */
    private void profile(){

        Bitmap processedBitmap = null;
        try {
            processedBitmap =  overlayBitmapToCenter();
        } catch (IOException e) {
            e.printStackTrace();
        }


        Bitmap processedBitmap1 = overlayBitmapToCenter1(processedBitmap,ProcessingBitmap(processedBitmap));
        Bitmap ProcessBitmap1 = ProcessingBitma(processedBitmap1);

        // Draws into pdfHolder, the holder stored by the PDF click. That assignment has to happen
        // before any download reaches this method.
        createHtmlToPdf(pdfHolder,ProcessBitmap1);

    }

    /**
     * Returns a URL when URLUtil accepts the string, which checks for a known scheme prefix; any
     * other string gets a fixed fallback image address, and a MalformedURLException yields null.
     */
    protected URL stringToURL(String urlString){
        boolean status=URLUtil.isValidUrl(urlString);
        if(status==true){
            try {
                URL url = new URL(urlString);
                return url;
            } catch(MalformedURLException e){
                e.printStackTrace();
                return null;
            }
        }else{
            try {
                URL url = new URL("https://i.picsum.photos/id/70/200/300.jpg");
                return url;
            } catch(MalformedURLException e){
                e.printStackTrace();
                return null;
            }
        }
    }


    /**
     * Fetches one image off the main thread, then on the main thread saves it and runs the PDF
     * chain through saveImageToInternalStorage. AsyncTask requires execute on the main thread, and
     * an instance can run only once.
     */
    public class DownloadTask extends AsyncTask<URL, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Bitmap doInBackground(URL... params) {
            Bitmap bitmap = null;
            URL url = params[0];
            HttpURLConnection urlConnection = null;
            try {

                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();
                BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                bitmap = BitmapFactory.decodeStream(bufferedInputStream);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                urlConnection.disconnect();
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // onPostExecute runs on the UI thread, which the WebView work reached through
            // profile() requires.
            if (bitmap != null) {
                Uri imageUrl = null;
                try {
                    imageUrl = saveImageToInternalStorage(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.i("------", imageUrl.toString());
            }

        }

    }
    /**
     * Same save to the same file as saveImageToInternalStorage, followed by profile_whatsapp.
     */
    protected Uri saveImageToInternalStorage_whatsapp(Bitmap bitmap) throws IOException {
        // Initialize ContextWrapper
        ContextWrapper wrapper = new ContextWrapper(context);
        // Create a file to save the image

        String string_path = wrapper.getFilesDir().getAbsoluteFile() + File.separator + "chacheimage";
        File directory = new File(string_path);
        if (!directory.exists()) {
            directory.mkdir();
        }
        File outputFile = new File(directory, "chacheimage");
        try {
            // Get the file output stream
            OutputStream stream = new FileOutputStream(outputFile);
            // Compress bitmap
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            // Flush the stream
            stream.flush();
            // Close stream
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        savedImageURI = Uri.parse(outputFile.getAbsolutePath());
        sourceUri = Uri.fromFile(new File(String.valueOf(savedImageURI)));


        profile_whatsapp();

        // Return the saved image uri
        return savedImageURI;
    }
    /**
     * Builds the composite from the saved file, stamps "name : mobile" with the watermark library
     * and shares the PNG to com.whatsapp. Here the whole mobile string is stamped, not just its
     * first number.
     */
    private void profile_whatsapp(){


        Bitmap processedBitmap1 = null;
        try {
            Bitmap processedBitmap =  overlayBitmapToCenter();
            processedBitmap1 = overlayBitmapToCenter1(processedBitmap,ProcessingBitmap(processedBitmap));
        } catch (IOException e) {
            e.printStackTrace();
        }



        String wtm = name + " : " + mobile;

        // Watermark text is white at alpha 160 with a dark-gray shadow offset 4 px, rotated -32
        // degrees, in the bold font resource at size 20, at the position values 0.08 and 0.3.
        final WatermarkText watermarkText =new WatermarkText(wtm).setPositionX(0.08).setPositionY(0.3).setTextColor(Color.WHITE).setTextShadow(0.2f,4,4,Color.DKGRAY).setTextAlpha(160).setRotation(-32.0).setTextFont(R.font.ubuntu_bold).setTextSize(20);

        // getOutputImage returns the stamped bitmap that is written and shared below.
        Bitmap bitmap = WatermarkBuilder
                .create(context, processedBitmap1)
                .loadWatermarkText(watermarkText)
                .getWatermark()
                .getOutputImage();


        File cachePath = new File(context.getCacheDir(), "MyDigiCard");
        try {
            cachePath.mkdirs();
            FileOutputStream stream = new FileOutputStream(cachePath + "/shared_image.png"); // overwrites this image every time
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            stream.close();
            File newFile = new File(cachePath, "shared_image.png");
            Uri contentUri = FileProvider.getUriForFile(context, "com.lorbevel.fileprovider", newFile);


            shareonwa(contentUri, "com.whatsapp");


        } catch (IOException e) {
        }


    }

    /**************             Whatsapp   *************/
    protected URL stringToURL_whatsaapp(String urlString){
        // Same conversion and fallback as stringToURL.
        boolean status=URLUtil.isValidUrl(urlString);
        if(status==true){
            try {
                URL url = new URL(urlString);
                return url;
            } catch(MalformedURLException e){
                e.printStackTrace();
                return null;
            }
        }else{
            try {
                URL url = new URL("https://i.picsum.photos/id/70/200/300.jpg");
                return url;
            } catch(MalformedURLException e){
                e.printStackTrace();
                return null;
            }
        }
    }
    /**
     * Same download as DownloadTask; on success the image goes to
     * saveImageToInternalStorage_whatsapp.
     */
    public class DownloadTask_whhatsapp extends AsyncTask<URL, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Bitmap doInBackground(URL... params) {
            Bitmap bitmap = null;
            URL url = params[0];
            HttpURLConnection urlConnection = null;
            try {

                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();
                BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                bitmap = BitmapFactory.decodeStream(bufferedInputStream);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                urlConnection.disconnect();
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                Uri imageUrl = null;
                try {
                    imageUrl = saveImageToInternalStorage_whatsapp(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.i("------", imageUrl.toString());
            }

        }

    }

    /*****************    Whatsapp Business    ************/
    protected Uri saveImageToInternalStorage_whatsappB(Bitmap bitmap) throws IOException {
        // Initialize ContextWrapper
        ContextWrapper wrapper = new ContextWrapper(context);
        // Create a file to save the image

        String string_path = wrapper.getFilesDir().getAbsoluteFile() + File.separator + "chacheimage";
        // Same folder and file as the other save variants; afterwards profile_whatsappB shares to
        // com.whatsapp.w4b.
        File directory = new File(string_path);
        if (!directory.exists()) {
            directory.mkdir();
        }
        File outputFile = new File(directory, "chacheimage");
        try {
            // Get the file output stream
            OutputStream stream = new FileOutputStream(outputFile);
            // Compress bitmap
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            // Flush the stream
            stream.flush();
            // Close stream
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Parse the saved file path to uri
        savedImageURI = Uri.parse(outputFile.getAbsolutePath());
        sourceUri = Uri.fromFile(new File(String.valueOf(savedImageURI)));

        profile_whatsappB();

        // Return the saved image uri
        return savedImageURI;
    }
    /**
     * Unlike profile_whatsapp and profile_FB, this path watermarks with ProcessingBitma, the faint
     * rotated text with only the first number, instead of the watermark library, then shares to
     * com.whatsapp.w4b.
     */
    private void profile_whatsappB(){


        Bitmap processedBitmap = null;
        try {
            processedBitmap =  overlayBitmapToCenter();
        } catch (IOException e) {
            e.printStackTrace();
        }


        Bitmap processedBitmap1 = overlayBitmapToCenter1(processedBitmap,ProcessingBitmap(processedBitmap));
        Bitmap ProcessBitmap1 = ProcessingBitma(processedBitmap1);


        File cachePath = new File(context.getCacheDir(), "MyDigiCard");
        try {
            cachePath.mkdirs();
            FileOutputStream stream = new FileOutputStream(cachePath + "/shared_image.png"); // overwrites this image every time
            ProcessBitmap1.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            stream.close();
            File newFile = new File(cachePath, "shared_image.png");
            Uri contentUri = FileProvider.getUriForFile(context, "com.lorbevel.fileprovider", newFile);


            shareonwa(contentUri, "com.whatsapp.w4b");


        } catch (IOException e) {
        }

    }

    protected URL stringToURL_whatsaappB(String urlString){
        // Same conversion and fallback as stringToURL.
        boolean status=URLUtil.isValidUrl(urlString);
        if(status==true){
            try {
                URL url = new URL(urlString);
                return url;
            } catch(MalformedURLException e){
                e.printStackTrace();
                return null;
            }
        }else{
            try {
                URL url = new URL("https://i.picsum.photos/id/70/200/300.jpg");
                return url;
            } catch(MalformedURLException e){
                e.printStackTrace();
                return null;
            }
        }
    }
    /**
     * Same download as DownloadTask; on success the image goes to
     * saveImageToInternalStorage_whatsappB.
     */
    public class DownloadTask_whhatsaBpD extends AsyncTask<URL, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Bitmap doInBackground(URL... params) {
            Bitmap bitmap = null;
            URL url = params[0];
            HttpURLConnection urlConnection = null;
            try {

                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();
                BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                bitmap = BitmapFactory.decodeStream(bufferedInputStream);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                urlConnection.disconnect();
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                Uri imageUrl = null;
                try {
                    imageUrl = saveImageToInternalStorage_whatsappB(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.i("------", imageUrl.toString());
            }

        }

    }

    /*****************  Facebook    **************/
    protected Uri saveImageToInternalStorage_FB(Bitmap bitmap) throws IOException {
        // Initialize ContextWrapper
        ContextWrapper wrapper = new ContextWrapper(context);
        // Create a file to save the image

        String string_path = wrapper.getFilesDir().getAbsoluteFile() + File.separator + "chacheimage";
        // Same folder and file as the other save variants; afterwards profile_FB shares the
        // result.
        File directory = new File(string_path);
        if (!directory.exists()) {
            directory.mkdir();
        }
        File outputFile = new File(directory, "chacheimage");
        try {
            // Get the file output stream
            OutputStream stream = new FileOutputStream(outputFile);
            // Compress bitmap
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            // Flush the stream
            stream.flush();
            // Close stream
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Parse the saved file path to uri
        savedImageURI = Uri.parse(outputFile.getAbsolutePath());
        sourceUri = Uri.fromFile(new File(String.valueOf(savedImageURI)));

        profile_FB();

        // Return the saved image uri
        return savedImageURI;
    }
    private void profile_FB(){


        Bitmap processedBitmap = null;
        try {
            processedBitmap =  overlayBitmapToCenter();
        } catch (IOException e) {
            e.printStackTrace();
        }


        Bitmap processedBitmap1 = overlayBitmapToCenter1(processedBitmap,ProcessingBitmap(processedBitmap));

        String wtm = name + " : " + mobile;

        final WatermarkText watermarkText =new WatermarkText(wtm).setPositionX(0.08).setPositionY(0.3).setTextColor(Color.WHITE).setTextShadow(0.2f,4,4,Color.DKGRAY).setTextAlpha(160).setRotation(-32.0).setTextFont(R.font.ubuntu_bold).setTextSize(20);

        Bitmap bitmap = WatermarkBuilder
                .create(context, processedBitmap1)
                .loadWatermarkText(watermarkText)
                .getWatermark()
                .getOutputImage();

        File cachePath = new File(context.getCacheDir(), "MyDigiCard");
        try {
            cachePath.mkdirs();
            FileOutputStream stream = new FileOutputStream(cachePath + "/shared_image.png"); // overwrites this image every time
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            stream.close();
            File newFile = new File(cachePath, "shared_image.png");
            Uri contentUri = FileProvider.getUriForFile(context, "com.lorbevel.fileprovider", newFile);



            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_STREAM,contentUri);
            share.setPackage("com.facebook.katana");
            // As in the click handler, setFlags clears earlier flags and the read grant lets the
            // target open the content URI.
            share.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share.setType("image/*");
            share.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(share);
        } catch (IOException e) {

        }

    }

    protected URL stringToURL_Fb(String urlString){
        // Same conversion and fallback as stringToURL.
        boolean status=URLUtil.isValidUrl(urlString);
        if(status==true){
            try {
                URL url = new URL(urlString);
                return url;
            } catch(MalformedURLException e){
                e.printStackTrace();
                return null;
            }
        }else{
            try {
                URL url = new URL("https://i.picsum.photos/id/70/200/300.jpg");
                return url;
            } catch(MalformedURLException e){
                e.printStackTrace();
                return null;
            }
        }
    }
    /**
     * Same download as DownloadTask; on success the image goes to saveImageToInternalStorage_FB.
     */
    public class DownloadTask_Fb extends AsyncTask<URL, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Bitmap doInBackground(URL... params) {
            Bitmap bitmap = null;
            URL url = params[0];
            HttpURLConnection urlConnection = null;
            try {

                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();
                BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                bitmap = BitmapFactory.decodeStream(bufferedInputStream);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                urlConnection.disconnect();
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                Uri imageUrl = null;
                try {
                    imageUrl = saveImageToInternalStorage_FB(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.i("------", imageUrl.toString());
            }

        }

    }
    /**
     * Same save and file; continues with profile_share, which ends in the open share of saveImage.
     */
    protected Uri saveImageToInternalStorage_share(Bitmap bitmap) throws IOException {
        // Initialize ContextWrapper
        ContextWrapper wrapper = new ContextWrapper(context);
        // Create a file to save the image

        String string_path = wrapper.getFilesDir().getAbsoluteFile() + File.separator + "chacheimage";
        File directory = new File(string_path);
        if (!directory.exists()) {
            directory.mkdir();
        }
        File outputFile = new File(directory, "chacheimage");
        try {
            // Get the file output stream
            OutputStream stream = new FileOutputStream(outputFile);
            // Compress bitmap
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            // Flush the stream
            stream.flush();
            // Close stream
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Parse the saved file path to uri
        savedImageURI = Uri.parse(outputFile.getAbsolutePath());
        sourceUri = Uri.fromFile(new File(String.valueOf(savedImageURI)));

        profile_share();

        // Return the saved image uri
        return savedImageURI;
    }
    /**
     * Builds the composite from the saved file, stamps the library watermark with the full mobile
     * string and hands it to saveImage, which writes the cache file and starts a share with no
     * target package.
     */
    private void profile_share(){

        Bitmap processedBitmap = null;
        try {
            processedBitmap =  overlayBitmapToCenter();
        } catch (IOException e) {
            e.printStackTrace();
        }


        Bitmap processedBitmap1 = overlayBitmapToCenter1(processedBitmap,ProcessingBitmap(processedBitmap));

        String wtm = name + " : " + mobile;

        final WatermarkText watermarkText =new WatermarkText(wtm).setPositionX(0.08).setPositionY(0.3).setTextColor(Color.WHITE).setTextShadow(0.2f,4,4,Color.DKGRAY).setTextAlpha(160).setRotation(-32.0).setTextFont(R.font.ubuntu_bold).setTextSize(20);

        Bitmap bitmap = WatermarkBuilder
                .create(context, processedBitmap1)
                .loadWatermarkText(watermarkText)
                .getWatermark()
                .getOutputImage();


        saveImage(bitmap);
    }

    protected URL stringToURL_share(String urlString){
       // Same conversion and fallback as stringToURL.
       boolean status=URLUtil.isValidUrl(urlString);
       if(status==true){
           try {
               URL url = new URL(urlString);
               return url;
           } catch(MalformedURLException e){
               e.printStackTrace();
               return null;
           }
       }else{
           try {
               URL url = new URL("https://i.picsum.photos/id/70/200/300.jpg");
               return url;
           } catch(MalformedURLException e){
               e.printStackTrace();
               return null;
           }
       }
    }
    /**
     * Same download as DownloadTask; on success the image goes to
     * saveImageToInternalStorage_share.
     */
    public class DownloadTask_share extends AsyncTask<URL, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Bitmap doInBackground(URL... params) {
            Bitmap bitmap = null;
            URL url = params[0];
            HttpURLConnection urlConnection = null;
            try {

                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();
                BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                bitmap = BitmapFactory.decodeStream(bufferedInputStream);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                urlConnection.disconnect();
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                Uri imageUrl = null;
                try {
                    imageUrl = saveImageToInternalStorage_share(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.i("------", imageUrl.toString());
            }

        }

    }

    /**
     * Same save and file; continues with profile_edit, which opens the editor once the downloaded
     * card is on disk.
     */
    protected Uri saveImageToInternalStorage_edit(Bitmap bitmap) throws IOException {
        // Initialize ContextWrapper
        ContextWrapper wrapper = new ContextWrapper(context);
        // Create a file to save the image

        String string_path = wrapper.getFilesDir().getAbsoluteFile() + File.separator + "chacheimage";
        File directory = new File(string_path);
        if (!directory.exists()) {
            directory.mkdir();
        }
        File outputFile = new File(directory, "chacheimage");
        try {
            // Get the file output stream
            OutputStream stream = new FileOutputStream(outputFile);
            // Compress bitmap
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            // Flush the stream
            stream.flush();
            // Close stream
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Parse the saved file path to uri
        savedImageURI = Uri.parse(outputFile.getAbsolutePath());
        sourceUri = Uri.fromFile(new File(String.valueOf(savedImageURI)));

        profile_edit();

        // Return the saved image uri
        return savedImageURI;
    }
    /**
     * Builds the composite from the saved file and leaves it, without watermark, in
     * ImageEditorEdit.processedBitmap2 before opening the editor.
     */
    private void profile_edit(){

        Bitmap processedBitmap = null;
        try {
            processedBitmap =  overlayBitmapToCenter();
        } catch (IOException e) {
            e.printStackTrace();
        }


        Bitmap processedBitmap1 = overlayBitmapToCenter1(processedBitmap,ProcessingBitmap(processedBitmap));
        ImageEditorEdit.processedBitmap2=processedBitmap1;

        String wtm = name + " : " + mobile;

        final WatermarkText watermarkText =new WatermarkText(wtm).setPositionX(0.08).setPositionY(0.3).setTextColor(Color.WHITE).setTextShadow(0.2f,4,4,Color.DKGRAY).setTextAlpha(160).setRotation(-32.0).setTextFont(R.font.ubuntu_bold).setTextSize(20);

        Bitmap bitmap = WatermarkBuilder
                .create(context, ImageEditorEdit.processedBitmap2)
                .loadWatermarkText(watermarkText)
                .getWatermark()
                .getOutputImage();


        // The editor is started here, after the download, with the number and name as extras, in
        // place of the start that the click makes for local cards.
        Intent intent = new Intent(context, ImageEditLayout.class);
        intent.putExtra("number",mobile);
        intent.putExtra("name",name);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    protected URL stringToURL_edit(String urlString){
        // Same conversion and fallback as stringToURL.
        boolean status=URLUtil.isValidUrl(urlString);
        if(status==true){
            try {
                URL url = new URL(urlString);
                return url;
            } catch(MalformedURLException e){
                e.printStackTrace();
                return null;
            }
        }else{
            try {
                URL url = new URL("https://i.picsum.photos/id/70/200/300.jpg");
                return url;
            } catch(MalformedURLException e){
                e.printStackTrace();
                return null;
            }
        }
    }
    /**
     * Same download as DownloadTask; on success the image goes to saveImageToInternalStorage_edit.
     */
    public class DownloadTask_edit extends AsyncTask<URL, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Bitmap doInBackground(URL... params) {
            Bitmap bitmap = null;
            URL url = params[0];
            HttpURLConnection urlConnection = null;
            try {

                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();
                BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                bitmap = BitmapFactory.decodeStream(bufferedInputStream);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                urlConnection.disconnect();
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                Uri imageUrl = null;
                try {
                    imageUrl = saveImageToInternalStorage_edit(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.i("------", imageUrl.toString());
            }

        }

    }

    /**********   for Html to pdf view   ***********/
    private void createHtmlToPdf(ViewHolder holder, Bitmap resource) {
        // Embeds the card in an HTML page as a PNG data URI above a two-cell row of call and chat
        // links, then loads it into the row's WebView; the WebView client prints the page to a PDF
        // once loading finishes.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        resource.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] byteArray = baos.toByteArray();
        // Base64.DEFAULT breaks the output into lines of 76 characters; a 300 KB PNG becomes about
        // 400 KB of text inside the page, since Base64 turns every 3 bytes into 4 characters.
        String imageData = "data:image/png;base64," + Base64.encodeToString(byteArray, Base64.DEFAULT);
        // Escape the number before placing it into the HTML markup
        String safeMobile = mobile == null ? null : TextUtils.htmlEncode(mobile);
        // mobile goes into both the tel: link and the chat link after +91; a null mobile appears
        // in the links as the text "null".
        String html = "<html>\n" +
                "<head>\n" +
                "\n" +
                "</head>\n" +
                "<body>\n" +
                "\n" +
                "<table border=\"0\" width=\"100%\" height=\"400\" table-layout=\"auto\" border-spacing=\"0px\" style=\"border-spacing:0px;\">\n" +
                "    <tr>\n" +
                "        <td colspan=\"2\">\n" +
                "            <img  src=\""+imageData+"\" style=\"width:100%;\" />\n" +
                "        </td>\n" +
                "    </tr>\n" +
                "    <tr style=\"background:#ffafaf;\">\n" +
                "        <td style=\"padding:10px 60px;\">\n" +
                "            <a href=\"tel:"+safeMobile+"\" style=\"text-decoration:none;\"> \n" +
                "\t<div style=\"display: flex;flex-wrap: nowrap;align-items: center;\">\n" +
                "\t<img  src=\"https://image.flaticon.com/icons/svg/3215/3215229.svg\" style=\"width:100px;height:100px;\" />\n" +
                "\t<span style=\"font-size: 25px;color: #000;margin-left: 30px;font-weight: 600;\"> Call Now</span>\n" +
                "\t</div> \n" +
                "\t </a>\n" +
                "        </td>\n" +
                "<td  style=\"padding:10px 60px;\">\n" +
                "            <a href=\"https://api.whatsapp.com/send?phone=+91"+safeMobile+"\" style=\"text-decoration:none;\"> \n" +
                "\t<div style=\"display: flex;flex-wrap: nowrap;align-items: center;\">\n" +
                "\t<img src=\"https://image.flaticon.com/icons/svg/2111/2111728.svg\"style=\"width:100px;height:100px;\" />\n" +
                "\t<span style=\"font-size: 25px;color: #000;margin-left: 30px;font-weight: 600;\">  Whatsapp Now </span>\n" +
                "\t</div> \n" +
                "\t </a>\n" +
                "        </td>\n" +
                "    </tr>\n" +
                "</table>\n" +
                "\n" +
                "</body>\n" +
                "</html>\n";






        // JavaScript is turned on for the WebView; the page built here contains no script.
        holder.webview_layout.getSettings().setJavaScriptEnabled(true);
        // A new client is set on each call; its onPageFinished prints to a PDF every time a page
        // finishes loading in this WebView.
        holder.webview_layout.setWebViewClient(new WebViewClient());

        // The asset base URL lets relative references resolve against the app's assets; the two
        // icon images use remote addresses, so they load only with network access.
        holder.webview_layout.loadDataWithBaseURL("file:///android_asset/", html, "text/html; charset=utf-8", "UTF-8", null);

    }
    /**
     * Prints every page that finishes loading to a new PDF and opens it.
     */
    private class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The base implementation returns false, so the WebView loads a clicked URL itself.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // currentTimeMillis gives each PDF a distinct name of the form mypdf<millis>.pdf.
            long unique_pdf_name= System.currentTimeMillis();
            // The folder is app-specific external storage under Documents/mydigipdf, which needs
            // no storage permission; getExternalFilesDir returns null when that storage is
            // unavailable.
            final File folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "mydigipdf");
            final String folderPath = folder.getPath();
            if(!folder.exists()){
                folder.mkdir();
            }
            // The sweep runs before printing, so on the first call the new PDF is not among the
            // files it deletes.
            delete(folder.getPath());
            // The cast needs context to be an Activity; success opens the written file through
            // openGeneratedPdf, and failure does nothing.
            PdfView.printToPdf((Activity)context,view, folderPath + "/mypdf"+unique_pdf_name+".pdf", new PdfView.Callback() {
                @Override
                public void success(String path) {
                    openGeneratedPdf(new File(path));
                }

                @Override
                public void failure() {

                }
            });
        }


    }
    public void delete(String path)
    {
        sharedpreferences = context.getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        String restoredText = sharedpreferences.getString("DeletePDf", "");
        // Old PDFs are cleared only once, on the first run
        if (!Objects.equals(restoredText, "run")) {
            // The flag is set before any file is deleted, so a sweep that stops partway is not
            // retried.
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("DeletePDf", "run");
            editor.apply();
            File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "mydigipdf");
            // The isDirectory check keeps list() from being called on a folder that does not exist
            // yet.
            if (dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    new File(dir, children[i]).delete();
                }
            }
        }
    }





    /*****************************   For Low quality customers look    ***********************/


public Bitmap overlayBitmapToCenterLow(Bitmap originalBitmap) throws IOException {
    // Photo layer for the Low layout, used for remote cards fetched through the 800x800 override:
    // the same steps as overlayBitmapToCenter2, but the photo is scaled to 220x210 and placed at
    // (535, 435).
    String string_path_front = context.getApplicationContext().getFilesDir().getAbsoluteFile() + File.separator + "profile";
    File directory_front = new File(string_path_front);
    File outputFile_front = new File(directory_front, "My_profile.jpg");

    FileInputStream inputStream=outputFile_front.exists() ? new FileInputStream(outputFile_front) : null;
    int bitmapWidth, bitmapHeight;

    Bitmap.Config config = originalBitmap.getConfig();
    if (config == null) {
        config = Bitmap.Config.ARGB_8888;
    }
    Bitmap newBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), config);
    Bitmap photo;
    if(inputStream!=null)
    {
        Bitmap profilePhoto = BitmapFactory.decodeStream(inputStream);
        // A 440x440 photo, for example, becomes 220 wide and 210 high, without keeping the aspect
        // ratio.
        photo=getResizedBitmapContent(profilePhoto, 220,210);
    }
    else
    {
        InputStream inputstream = context.getAssets().open("testing.jpeg");
        Bitmap fallbackPhoto = BitmapFactory.decodeStream(inputstream);
        photo=getResizedBitmapContent(fallbackPhoto,220,210);
    }

    bitmapWidth = newBitmap.getWidth();
    bitmapHeight = newBitmap.getHeight();

    Bitmap bmOverlay = Bitmap.createBitmap(bitmapWidth, bitmapHeight, newBitmap.getConfig());
    Canvas canvas = new Canvas(bmOverlay);
    canvas.drawBitmap(newBitmap, new Matrix(), null);
    float left   = 535;
    float top    = 435;
    canvas.drawBitmap(photo, left, top, null);
    return bmOverlay;
}

    /**
     * Low-layout contact text: the number at 50 px, the name at 25 px centered at (655, 682), the
     * designation at 19 or 20 px on baseline 715. Each text is drawn twice at the same spot, which
     * deepens the anti-aliased edge pixels and makes the text look heavier.
     */
    private Bitmap ProcessingBitmapLow(Bitmap originalBitmap) {
        Bitmap.Config config = originalBitmap.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        Bitmap newBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), config);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(originalBitmap, 0, 0, null);
        //Get your text

        if (mobile != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.parseColor(color));
            paint.setTextSize(50);
            paint.setStyle(Paint.Style.FILL);
            paint.setShadowLayer(1, 1, 1, Color.parseColor(color));
            Rect rectText = new Rect();
            paint.getTextBounds(mobile, 0, mobile.length(), rectText);
            // Example for an 800x600 card: the number's baseline starts at x = 800 - 545 = 255, y
            // = 600 - 30 = 570.
            int xPos = (newBitmap.getWidth() - 545);
            int yPos = (newBitmap.getHeight() - 30);
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/alfa_slab_one.ttf");
            paint.setTypeface(typeface);

            canvas.drawText(mobile, xPos, yPos, paint);
            canvas.drawText(mobile, xPos, yPos, paint);




            /************ Name ***********/
            paint.setColor(Color.parseColor(color));
            Typeface typeface2 = Typeface.createFromAsset(context.getAssets(), "font/ubuntu_light.ttf");
            paint.setTypeface(typeface2);
            paint.setTextSize(25);
            paint.setTextAlign(Paint.Align.CENTER);

            paint.getTextBounds(name, 0, name.length(), rectText);
            canvas.drawText(name, 655, 682, paint);
            canvas.drawText(name, 655, 682, paint);




            paint.setTypeface(typeface2);

            paint.setTextAlign(Paint.Align.CENTER);
            // Length over 35 gives 19 px centered at 600; 30 to 34 gives 20 px at 645; 27 to 29
            // gives 640; anything else, exactly 35 included, gives 655.
            int len=deg.length();
            if(len>35){
                paint.setTextSize(19);
                canvas.drawText(deg, 600, 715, paint);
                canvas.drawText(deg, 600, 715, paint);
            }else if(len>=30 && len<35){
                paint.setTextSize(20);
                canvas.drawText(deg, 645, 715, paint);
                canvas.drawText(deg, 645, 715, paint);
            }else if(len>=27 && len<30){
                paint.setTextSize(20);
                canvas.drawText(deg, 640, 715, paint);
                canvas.drawText(deg, 640, 715, paint);
            }else{
                paint.setTextSize(20);
                canvas.drawText(deg, 655, 715, paint);
                canvas.drawText(deg, 655, 715, paint);
            }

        }

        return newBitmap;

    }

    /**
     * Same centering as overlayBitmapToCenter1; with the two same-size layers of the Low chain,
     * e.g. 800x600 over 800x600, the margins are (0, 0).
     */
    public static Bitmap overlayBitmapToCenter1Low(Bitmap bitmap1, Bitmap bitmap2) {

        int bitmap1Width = bitmap1.getWidth();
        int bitmap1Height = bitmap1.getHeight();
        int bitmap2Width = bitmap2.getWidth();
        int bitmap2Height = bitmap2.getHeight();

        float center1X = bitmap1Width * 0.5f;
        float center1Y = bitmap1Height * 0.5f;

        float center2X = bitmap2Width * 0.5f;
        float center2Y = bitmap2Height * 0.5f;

        float marginLeft = center1X - center2X;
        float marginTop = center1Y - center2Y;

        Bitmap overlayBitmap = Bitmap.createBitmap(bitmap1Width, bitmap1Height, bitmap1.getConfig());
        Canvas canvas = new Canvas(overlayBitmap);
        canvas.drawBitmap(bitmap1, new Matrix(), null);
        canvas.drawBitmap(bitmap2, marginLeft, marginTop, null);
        return overlayBitmap;
    }
    /**
     * Smaller version of the ProcessingBitma watermark for the Low layout: 10 dp text, translation
     * (textX - 50, textY - 40), rotation -40 degrees about (textX + 355, textY - 250), and a 7 px
     * unrotated copy starting at x -60.
     */
    private Bitmap ProcessingBitmaLow(Bitmap src) {

        // Only the first number is shown when several are separated by '/'
        String firstMobile;
        if (mobile.contains("/")) {
            String arr[] = mobile.split("/");
            firstMobile = arr[0];

        } else {
            firstMobile = mobile;
        }

        Bitmap.Config config = src.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        Bitmap newBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), config);
        Canvas canvas = new Canvas(newBitmap);

        canvas.drawBitmap(src, 0, 0, null);


        //Get your text
        String text = name + " : " + firstMobile;

        if (text != null) {
            final float scale = context.getResources().getDisplayMetrics().density;

            //Create paint object
            TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.parseColor("#000000"));
            paint.setTextSize((int) (10 * scale));
            paint.setShadowLayer(0.2f, 0, 0, Color.parseColor("#000000"));

            paint.setAlpha(30);

            //Create the text with padding to image
            int paddingPx = 8;
            // Example for an 800-wide card at density 3: padding is 24 px, maxTextWidth = 800 - 24
            // = 776, textX = (800 - 776) / 2 = 12, and the text size is 30 px.
            int maxTextWidth = canvas.getWidth() - (int) (paddingPx * scale);
            StaticLayout textSL = new StaticLayout(text, paint, maxTextWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0, false);
            int textHeight = textSL.getHeight();
            int textWidth = maxTextWidth;

            //Calculate position of your text
            float textX = (src.getWidth() - textWidth) / 2;
            float textY = (src.getHeight() - textHeight) / 2;

            //Draw
            canvas.save();
            canvas.translate(textX - 50, textY - 40);
            canvas.rotate(-40, textX + 355, textY - 250);
            textSL.draw(canvas);
            canvas.restore();


            Paint painta = new Paint(Paint.ANTI_ALIAS_FLAG);
            painta.setColor(Color.parseColor("#000000"));
            painta.setTextSize(7);
            painta.setStyle(Paint.Style.FILL);
            Rect rect = new Rect();
            // As in ProcessingBitma, the Rect is never filled, so this baseline sits at y 0.
            canvas.drawText(text, -60, rect.height(), painta);

        }
        return newBitmap;

    }

    /**
     * Holds every view of one card row, looked up once when the holder is created so binds and
     * clicks reuse the references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView content_imag, download_ic;
        ImageView view_url;
        ImageView share;
        ImageView iv_pdf;
        TextView name_txt, number_text;
        ImageView profile_image;

        RelativeLayout drawable_layout;
        ImageView ic_edit;
        ImageView ic_water_check;
        ImageView iv_wa,iv_wb,iv_fb;


        /**
         * WebView that createHtmlToPdf fills and whose finished page is printed to the PDF.
         */
        WebView webview_layout;

        /**
         * Spinner shown while a click's image fetch runs and hidden in the load callbacks.
         */
        ProgressBar progressBar3;


        public ViewHolder(View itemView) {
            super(itemView);
            content_imag = itemView.findViewById(R.id.content_imag);
            view_url = itemView.findViewById(R.id.view_url);
            download_ic = itemView.findViewById(R.id.download_ic);
            share = itemView.findViewById(R.id.share);
            iv_pdf = itemView.findViewById(R.id.iv_pdf);
            name_txt = itemView.findViewById(R.id.name_txt);
            number_text = itemView.findViewById(R.id.number_text);
            profile_image = itemView.findViewById(R.id.profile_image);
            iv_wa = itemView.findViewById(R.id.iv_wa);
            // These two fields take their views from the ids ic_wb and ic_fb.
            iv_wb=itemView.findViewById(R.id.ic_wb);
            iv_fb=itemView.findViewById(R.id.ic_fb);

            drawable_layout = itemView.findViewById(R.id.drawable_layout);
            ic_edit = itemView.findViewById(R.id.ic_edit);
            ic_water_check = itemView.findViewById(R.id.ic_water_check);


            webview_layout=itemView.findViewById(R.id.webview_layout);

            progressBar3=itemView.findViewById(R.id.progressBar3);

        }
    }

}
