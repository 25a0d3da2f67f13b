/*
 * Downloads the file behind every ContentData record's getConcat() URL into
 * files/ImageViewRealmModel, then redraws each stored file and saves the result as a PNG. On
 * creation a background task walks the records, names each file by its content_id and checks free
 * space before copying. A record without enough free space is skipped, while an exception on any
 * record ends the task. When the task reports success, downloadme runs on the main thread over
 * every file in that folder. For each file it builds an icon layer and a text layer, centres one
 * over the other and writes the PNG into files/EditedImage. The helpers share the current file
 * through the sourceUri field, which downloadme sets before each call.
 */
package com.lorbevel.ImageEditor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StatFs;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorbevel.R;
import com.lorbevel.RealmDB.ContentData;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class ImageDownloadEdit extends AppCompatActivity {

    /**
     * The file currently being edited; overlayBitmapToCenter, ProcessingBitmap and saveImage all
     * read it, so it must be set before they run.
     */
    Uri sourceUri;
    Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_download_edit);

        realm = Realm.getDefaultInstance();

        // The DownloadData constructor declares URISyntaxException and MalformedURLException, so
        // the call must be wrapped; execute passes no URLs, leaving f_url empty.
        try {
            new ImageDownloadEdit.DownloadData().execute();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

    }

    class DownloadData extends AsyncTask<String, String, String> {
        /**
         * Set by doInBackground and read by onPostExecute, which AsyncTask runs on the main thread
         * after the background work ends.
         */
        boolean result = false;
        String message = "";

        String subMenuId;
        int position;
        String strParentID;

        InputStream inputfile = null;
        FileOutputStream outputfile = null;
        int Status = 0;
        List<ContentData> list;
        private Context context;
        String filePath;
        File thefile, makeDir;

        public DownloadData() throws URISyntaxException, MalformedURLException {
        }

        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected String doInBackground(String... f_url) {

            // A Realm instance may be used only on the thread that opened it, so the task opens
            // its own instead of using the activity's realm field.
            Realm threadRealm = Realm.getDefaultInstance();
            try {
                // The loop only reads, and the finally block cancels this transaction, so nothing
                // is ever written back.
                threadRealm.beginTransaction();

                RealmResults<ContentData> results = threadRealm.where(ContentData.class).findAll();

                // With no records the task ends with result false and an empty message, so the
                // toast shown is empty.
                if (results.size() != 0) {
                    for (int i = 0; i < results.size(); i++) {
                        ContentData contentData = results.get(i);
                        String url1 = contentData.getConcat();
                        try {
                            // content_id must parse as an int; a NumberFormatException here ends
                            // the task through the catch below.
                            int contentId = Integer.parseInt(contentData.getContent_id());
                            // Only spaces are encoded: "a b.png" becomes "a%20b.png", and every
                            // other character is passed through as it is.
                            url1 = url1.replace(" ", "%20");
                            URL url = new URL(url1);
                            URLConnection conection = url.openConnection();
                            conection.connect();
                            // The length comes from this first connection, and the bytes come from
                            // a second request opened by url.openStream(). It is -1 when the
                            // server sends no length, and it sizes the free-space check.
                            long fileSize = conection.getContentLength();

                            // download the file
                            InputStream input = new BufferedInputStream(url.openStream(), 8192);


                            // This is the same folder downloadme lists, so the edit pass covers
                            // every file stored there, including files from earlier runs.
                            String root = getApplicationContext().getFilesDir().getAbsoluteFile() + File.separator + "ImageViewRealmModel";
                            File myDir = new File(root);


                            // mkdir creates only this last folder level; the files directory above
                            // it already exists for the app.
                            if (!myDir.exists()) {
                                myDir.mkdir();
                            }
                            // Files are named by content id with no extension; id 42 gives
                            // ImageViewRealmModel/42, and a later record with the same id
                            // overwrites it.
                            thefile = new File(myDir, "/" + contentId);
                            OutputStream output = new FileOutputStream(thefile.getAbsolutePath());

                            byte data[] = new byte[8192];
                            int count;
                            long freebytes = 0;
                            // On API 16 to 18 both getters return int, but they are stored in
                            // longs first, so the product cannot overflow: 4096-byte blocks times
                            // 1,000,000 blocks gives 4,096,000,000, past the int range.
                            if (android.os.Build.VERSION.SDK_INT >= 16 &&
                                    android.os.Build.VERSION.SDK_INT <= 18) {
                                StatFs stat = new StatFs(getApplicationContext().getFilesDir().getPath());
                                long blockSize = stat.getBlockSize();
                                long availableBlocks = stat.getAvailableBlocks();
                                freebytes = availableBlocks * blockSize;
                            }
                            // Below API 16 neither branch runs and freebytes stays 0, so the check
                            // below passes only when fileSize is 0 or -1.
                            if (android.os.Build.VERSION.SDK_INT > 18) {
                                freebytes = new StatFs(getApplicationContext().getFilesDir().getPath()).getAvailableBytes();
                            }
                            // An unknown length is -1, so when the server sends no length any
                            // amount of free space passes.
                            if (freebytes >= fileSize) {
                                // Copies in chunks of up to 8192 bytes until read returns -1 at
                                // the end of the stream.
                                while ((count = input.read(data)) != -1) {
                                    // writing data to file
                                    output.write(data, 0, count);

                                }
                                output.flush();
                                // closing streams
                                output.close();
                                input.close();
                                // filePath and thefile keep only the most recently downloaded
                                // file.
                                filePath = thefile.getAbsolutePath();
                                // result reflects the last record handled: a record that lacked
                                // space followed by one that succeeds still leaves result true,
                                // while message keeps the storage text.
                                result = true;
                                if (results != null) {
                                    // Publishes the 1-based count of records done, e.g. "3" after
                                    // the third; onProgressUpdate is empty, so nothing is shown.
                                    publishProgress((i + 1) + "");
                                }
                            } else {
                                result = false;
                                message = "Insufficient Storage Memory !!!";
                            }
                        } catch (Exception e) {
                            // Any failure, whether parsing the id, connecting or writing, ends the
                            // whole task here and skips the remaining records; the finally block
                            // still runs.
                            result = false;
                            message = "Please Check Your Internet Connection";
                            Log.e("Error: ", String.valueOf(e.getMessage()));
                            return null;
                        }
                    }
                }
            } finally {
                // Cancelling ends the read-only transaction, and close releases this thread's
                // instance, on success and on failure alike.
                threadRealm.cancelTransaction();
                threadRealm.close();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }

        @Override
        protected void onPostExecute(String file_url) {

            // onPostExecute runs on the main thread, so downloadme decodes and redraws every
            // stored file there.
            if (result) {

                try {
                    downloadme();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The success toast shows even if downloadme threw, because its IOException is
                // caught just above.
                Toast.makeText(getApplicationContext(), "Download Successfully !!", Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

        }


    }

    /**
     * Builds an ACTION_SEND intent that carries the URI as a PNG stream and grants the receiver
     * read access to it.
     */
    private void shareImageUri(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/png");
        startActivity(intent);
    }

    /**
     * Writes EditedImage/<name of the sourceUri file>.png, so each downloaded image keeps its own
     * edited file. The return value is always null.
     */
    private Uri saveImage(Bitmap bitmap) {
        String root = getApplicationContext().getFilesDir().getAbsoluteFile() + File.separator + "EditedImage";
        File myDir = new File(root);

        try {
            // mkdirs also creates any missing parent folders and does nothing when the folder
            // already exists.
            myDir.mkdirs();
            File file = new File(myDir, sourceUri.getLastPathSegment() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);

            out.flush();
            out.close();

        } catch (IOException e) {
            Log.i("----", e.toString());
        }
        return null;
    }

    private void downloadme() throws IOException {
        String rootPath = getFilesDir().getAbsoluteFile() + File.separator + "ImageViewRealmModel";
        File root = new File(rootPath);

        // listFiles returns every entry in the folder, not only the files this run downloaded.
        File[] list = root.listFiles();
        Log.d("Files", "Size: " + list.length);
        for (int i = 0; i < list.length; i++) {
            String filePath = list[i].getAbsolutePath();
            sourceUri = Uri.fromFile(new File(filePath));
            // Each pass sets sourceUri first, because all three helpers below read the current file
            // through it.
            Bitmap mainbitmap = overlayBitmapToCenter();
            Bitmap Bitmapfinal = ProcessingBitmap(mainbitmap);
            Bitmap resultBitmap = overlayBitmapToCenter1(mainbitmap, Bitmapfinal);

            saveImage(resultBitmap);


        }
    }

    /**
     * Decodes the sourceUri file again and copies it onto a new bitmap of the same size and
     * config, so that two text strings can be drawn over it.
     */
    private Bitmap ProcessingBitmap(Bitmap mainbitmap) {
        Bitmap resultBitmap = null;
        try {
            Bitmap myBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(sourceUri));

            Bitmap.Config bitmapConfig = myBitmap.getConfig();
            // set default bitmap config if none
            if (bitmapConfig == null) {
                bitmapConfig = Bitmap.Config.ARGB_8888;
            }
            // resource bitmaps are imutable,
            // so we need to convert it to mutable one
            resultBitmap = Bitmap.createBitmap(myBitmap.getWidth(), myBitmap.getHeight(), bitmapConfig);

            Canvas canvas = new Canvas(resultBitmap);
            // draw bitmap onto canvas
            canvas.drawBitmap(myBitmap, 0, 0, null);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLUE);
            paint.setTextSize(100);
            paint.setStyle(Paint.Style.FILL);
            paint.setShadowLayer(1f, 1f, 1f, Color.BLACK);
            Rect rectText = new Rect();
            // 36 is the full length of the literal, so the bounds cover the whole string.
            paint.getTextBounds("editTextCaption.getText().toString()", 0, 36, rectText);
            // The caption is placed from the bottom-right corner: for a 1080 by 1080 image it
            // starts at x 280 with its baseline at y 1030. Images narrower than 800 pixels give a
            // negative x, so the text starts past the left edge.
            int x = (resultBitmap.getWidth() - 800);

            int y = (resultBitmap.getHeight() - 50);
            paint.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "font/alfa_slab_one.ttf"));
            canvas.drawText("editTextCaption.getText().toString()", x, y, paint);

            paint.setColor(Color.WHITE);
            paint.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "font/Calibri.ttf"));
            paint.setTextSize(40);
            // The coordinates are fixed and not scaled to the image, so on images smaller than 750
            // by 1025 this line lies outside the bitmap.
            canvas.drawText("SampleSampleSample", 750, 1025, paint);

            Toast.makeText(getApplicationContext(), "drawText: " + "editTextCaption.getText().toString()", Toast.LENGTH_LONG).show();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // On FileNotFoundException this returns null.
        return resultBitmap;
    }

    /**
     * Decodes the source only to learn its size and config, then returns a bitmap of that size
     * that is blank except for the asset icon, scaled to 400 by 400 and drawn with its top-left
     * corner at (770, 615).
     */
    public Bitmap overlayBitmapToCenter() throws IOException {
        Bitmap bitmap1 = BitmapFactory.decodeStream(getContentResolver().openInputStream(sourceUri));
        Bitmap.Config bitmapConfig = bitmap1.getConfig();

        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }


        Bitmap bitmap2 = Bitmap.createBitmap(bitmap1.getWidth(), bitmap1.getHeight(), bitmapConfig);


        InputStream istr = getApplicationContext().getAssets().open("launcge_icon.png");
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        Bitmap bitmap3 = getResizedBitmapContent(bitmap, 400, 400);
        int bitmap1Width = bitmap2.getWidth();
        int bitmap1Height = bitmap2.getHeight();

        Bitmap result = Bitmap.createBitmap(bitmap1Width, bitmap1Height, bitmap2.getConfig());
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap2, new Matrix(), null);
        // For a 1080 by 1080 source the icon spans x 770 to 1170 and y 615 to 1015, so its right
        // 90 columns are clipped.
        canvas.drawBitmap(bitmap3, 770, 615, null);

        return result;
    }

    public Bitmap getResizedBitmapContent(Bitmap image, int bitmapWidth,
                                          int bitmapHeight) {
        // Passing true filters the scaled pixels; the aspect ratio is not kept, so every icon ends
        // up exactly 400 by 400.
        return Bitmap.createScaledBitmap(image, bitmapWidth, bitmapHeight, true);
    }

    /**
     * Draws bitmap2 centred over a copy of bitmap1, in bitmap1's size and config.
     */
    public static Bitmap overlayBitmapToCenter1(Bitmap bitmap1, Bitmap bitmap2) {
        int bitmap1Width = bitmap1.getWidth();
        int bitmap1Height = bitmap1.getHeight();
        int bitmap2Width = bitmap2.getWidth();
        int bitmap2Height = bitmap2.getHeight();

        // The centring offset for 400 by 200 over 1080 by 1080 is (340, 440). In downloadme both
        // bitmaps share the source size, so the offset is (0, 0) and the text layer lies exactly
        // over the icon layer.
        float marginLeft = (float) (bitmap1Width * 0.5 - bitmap2Width * 0.5);
        float marginTop = (float) (bitmap1Height * 0.5 - bitmap2Height * 0.5);

        Bitmap overlayBitmap = Bitmap.createBitmap(bitmap1Width, bitmap1Height, bitmap1.getConfig());
        Canvas canvas = new Canvas(overlayBitmap);
        canvas.drawBitmap(bitmap1, new Matrix(), null);
        canvas.drawBitmap(bitmap2, marginLeft, marginTop, null);


        return overlayBitmap;
    }
}
