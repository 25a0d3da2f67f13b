/*
 * Shows stored ContentData records as a vertical list, filtered by language ("Hindi" by default,
 * "English" when the switch is checked) and sorted newest edate first. On start it counts records
 * whose imagePath is empty and, if any exist, asks whether to download their images. DownloadData
 * fetches each such record's concat URL on a background thread into
 * files/contentImage/<content_id>. On success, downloadme matches those files back to records by
 * content_id, stores each absolute path in imagePath and rebinds the list. The activity's Realm
 * field, dashboard_adapter (replaced on every rebind) and the shared pDialog tie these steps
 * together; DownloadTask and saveImageToInternalStorage separately fetch one bitmap into
 * files/profile.
 */
package com.lorbevel.ImageEditor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StatFs;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.lorbevel.R;
import com.lorbevel.RealmDB.ContentData;
import com.lorbevel.RealmDB.CustomerDetail;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class ImageEditorEdit extends AppCompatActivity {

    public static Bitmap processedBitmap2;
    ImageEditAdapter dashboard_adapter;
    RecyclerView recyclerView;
    /**
     * Holds the count of records lacking an imagePath, as text; it is set only when that count is
     * nonzero.
     */
    String output;
    private ProgressDialog progressBar;
    private Handler handler = new Handler();
    private int progressBarStatus = 0;
    private Handler progressBarbHandler = new Handler();
    private long fileSize = 0;
    Switch hindi_english;
    /**
     * Shared by DownloadTask and DownloadData; each onPreExecute replaces it, so the field always
     * points at the dialog created most recently.
     */
    ProgressDialog pDialog;
   /**
    * Default Realm opened in onCreate and used for the list queries here, in the switch listener
    * and at the end of downloadme.
    */
   Realm realm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editor_edit);

        recyclerView = findViewById(R.id.content_rey);
        hindi_english = findViewById(R.id.hindi_english);
        getSupportActionBar().hide();
        realm = Realm.getDefaultInstance();
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // get(0) needs at least one stored CustomerDetail row; only the first row is consulted.
        RealmResults<CustomerDetail> customerDetails = realm.where(CustomerDetail.class).findAll();
        CustomerDetail customer = customerDetails.get(0);
        // The list is bound here only when a profile image is set; CountDownLoadData below may
        // still bind it when nothing needs downloading.
        if(customer.getProfileImage()!= null) {
            RealmResults<ContentData> contentData = realm.where(ContentData.class).sort("edate", Sort.DESCENDING).equalTo("language", "Hindi").findAll();
            dashboard_adapter = new ImageEditAdapter(this, contentData);
            recyclerView.setAdapter(dashboard_adapter);
        }
        hindi_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checked means English and unchecked means Hindi; each click builds a fresh query
                // and a fresh adapter rather than refreshing the old one.
                if(hindi_english.isChecked()){
                    recyclerView.removeAllViews();
                    RealmResults<ContentData> contentData = realm.where(ContentData.class).sort("edate", Sort.DESCENDING).equalTo("language", "English").findAll();
                    dashboard_adapter = new ImageEditAdapter(ImageEditorEdit.this, contentData);
                    recyclerView.setAdapter(dashboard_adapter);
                }
                else{
                    recyclerView.removeAllViews();
                    RealmResults<ContentData> contentData = realm.where(ContentData.class).sort("edate", Sort.DESCENDING).equalTo("language", "Hindi").findAll();
                    dashboard_adapter = new ImageEditAdapter(ImageEditorEdit.this, contentData);
                    recyclerView.setAdapter(dashboard_adapter);
                }

            }
        });
        // Runs after the listener is in place and may rebind the list a second time or show the
        // download prompt.
        CountDownLoadData();
    }

    // file download simulator
    public int downloadFile() {

        // Counts the fileSize field upward and does not reset it. Starting from 0 it reaches 1000
        // and returns 10. A second call starts at 1000, steps to 1001, leaves the loop and returns
        // 100.
        while (fileSize <= 1000) {

            fileSize++;

            if (fileSize == 1000) {
                return 10;
            }
        }

        return 100; }

    private void downloadme() throws IOException {
        // Same folder DownloadData writes into, so every file name here is a content id produced
        // by that download.
        String rootPath = getFilesDir().getAbsoluteFile() + File.separator + "contentImage";
        File root = new File(rootPath);
        // Reached only after a successful download, and a success means DownloadData has created
        // this folder and written at least one file into it.
        File[] list = root.listFiles();

        Log.d("Files", "Size: " + list.length);
        for (int i = 0; i < list.length; i++)
        {
            Log.d("Files", "FileName:" + list[i].getName());
            Toast.makeText(getApplicationContext(), list[i].getName(), Toast.LENGTH_LONG);
            // Final copy of i so the anonymous transaction below can read the matching file.
            final int fileIndex = i;

            // Each file gets its own Realm instance. executeTransaction wraps the setter in a
            // write transaction for that instance.
            Realm realm = Realm.getDefaultInstance();
            RealmQuery<ContentData> query = realm.where(ContentData.class);
            // The file name is compared as a string against the record's content_id.
            query.equalTo("content_id", list[i].getName());
            final ContentData row = query.findFirst();

            if (row != null) {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        row.setImagePath(list[fileIndex].getAbsolutePath());
                    }
                });
                realm.close();
            }
        }
        // The activity's Realm field serves this query, and it always rebinds the Hindi list
        // whatever the switch shows.
        RealmResults<ContentData> contentData = realm.where(ContentData.class).sort("edate", Sort.DESCENDING).equalTo("language", "Hindi").findAll();
        dashboard_adapter = new ImageEditAdapter(this, contentData);
        recyclerView.setAdapter(dashboard_adapter);
    }


    public void CountDownLoadData() {
        Realm realm = Realm.getDefaultInstance();
        // Counts records with an empty imagePath. For example, three such records set output to
        // "3" and show the prompt; zero binds the list directly.
        final long size = realm.where(ContentData.class).isEmpty("imagePath").count();
        if(size != 0) {
            output = String.valueOf(size);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Do You Want to Download Image...?");
            // Not cancelable, so the dialog closes only through its two buttons.
            builder.setCancelable(false);
            builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    try {
                        // The DownloadData constructor declares checked exceptions, hence the
                        // catch blocks; execute runs its doInBackground off the UI thread.
                        new DownloadData().execute();
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }
            });

            // "No" only closes the dialog; the list is not bound on this path.
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            //Creating dialog box
            AlertDialog alert = builder.create();
            alert.show();
        }
        else{
            RealmResults<ContentData> contentData = realm.where(ContentData.class).sort("edate", Sort.DESCENDING).equalTo("language","Hindi").findAll();
            dashboard_adapter = new ImageEditAdapter(this, contentData);
            recyclerView.setAdapter(dashboard_adapter);
        }
    }


    /**
     * Writes the bitmap to files/profile/My_profile.jpg, replacing any earlier file, and returns a
     * Uri built from the bare file path. It then calls profile(), which logs the folder's
     * contents.
     */
    protected Uri saveImageToInternalStorage(Bitmap bitmap) throws IOException {
        String profilePath = getApplicationContext().getFilesDir().getAbsoluteFile() + File.separator + "profile";
        File profileDir = new File(profilePath);
        // mkdir creates only the last folder level; the app's files directory above it already
        // exists.
        if (!profileDir.exists()) {
            profileDir.mkdir();
        }
        File imgFile = new File(profileDir, "My_profile.jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imgFile);
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Parsed from a plain absolute path, so the Uri carries no scheme.
        Uri savedImageURI = Uri.parse(imgFile.getAbsolutePath());
        profile();
        return savedImageURI;
    }
    /**
     * Lists the profile folder and logs the count and each file name.
     */
    private void profile() throws IOException {
        String rootPath = getFilesDir().getAbsoluteFile() + File.separator + "profile";
        File root = new File(rootPath);
        File[] list = root.listFiles();

        Log.d("Files", "Size: " + list.length);
        for (int i = 0; i < list.length; i++) {
            Log.d("Files", "FileName:" + list[i].getName());
            Toast.makeText(getApplicationContext(), list[i].getName(), Toast.LENGTH_LONG);
        }
    }
    protected URL stringToURL(String urlString){
        // A string that URLUtil accepts becomes a URL, or null if the constructor still throws.
        // Any other string returns a fixed fallback image URL instead.
        boolean flag=URLUtil.isValidUrl(urlString);

        URL url = null;

        if(flag){
            try {
                url = new URL(urlString);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            return url;
        }else{
            try {
                url = new URL("https://i.picsum.photos/id/70/200/300.jpg");
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            return url;
        }
    }

    /**
     * Downloads one image from the first URL given, decodes it into a Bitmap in the background and
     * saves it through saveImageToInternalStorage on the UI thread.
     */
    private class DownloadTask extends AsyncTask<URL,Void,Bitmap> {

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(ImageEditorEdit.this);
            pDialog.setMessage("Loading Data...");
            pDialog.setIndeterminate(false);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Bitmap doInBackground(URL... urls) {
            // Only the first URL is used; any further arguments are ignored.
            URL url = urls[0];
            HttpURLConnection httpURLConnection = null;
            try {
                httpURLConnection = (HttpURLConnection) url.openConnection();

                // Connect the http url connection
                httpURLConnection.connect();

                // Get input stream from http url connection
                InputStream inputStream = httpURLConnection.getInputStream();

                // Initialize a new BufferedInputStream from InputStream
                BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);

                // Return the downloaded bitmap
                return BitmapFactory.decodeStream(bufferedInputStream);

            } catch (IOException e) {
                // Catch the download exception
                pDialog.dismiss();
                e.printStackTrace();
            }finally {
                // The finally block runs on both the success return and the IOException path,
                // dismissing the dialog and closing the connection each time.
                pDialog.dismiss();
                // Disconnect the http url connection
                httpURLConnection.disconnect();
            }

            // Reached only after an IOException, since the try block otherwise returns the decoded
            // bitmap.
            return null;
        }

        // When all async task done
        @Override
        protected void onPostExecute(Bitmap result){
            // Hide the progress dialog
            pDialog.dismiss();

            Uri savedImageURI = null;
            // A null result, from a failed download or data BitmapFactory could not decode, skips
            // saving.
            if (result != null) {
                // "save" the image if the DownloadTask succeeded
                try {
                   savedImageURI = saveImageToInternalStorage(result);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.i("------",savedImageURI.toString());
            }
        }

    }

    /**
     * Downloads the image of every record with an empty imagePath. The result and message fields
     * carry the outcome from doInBackground to onPostExecute.
     */
    class DownloadData extends AsyncTask<String, String, String> {
        private Context context;
        String subMenuId, strParentID;
        List<ContentData> list;
        /**
         * Reflects the last record handled. With three records where the second lacks storage and
         * the third succeeds, result ends true while message still holds the storage warning.
         */
        boolean result = false;
        String message = "";
        int position;
        File makeDir;
        InputStream inputfile = null;

        FileOutputStream outputfile = null;
        File thefile;
        int Status = 0;
        String filePath;

        public DownloadData() throws URISyntaxException, MalformedURLException {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(ImageEditorEdit.this);
            pDialog.setMessage("Downloading File From Server !!!");
            pDialog.setIndeterminate(false);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... f_url) {
            // A separate Realm instance for the worker thread, because Realm instances may only be
            // used on the thread that opened them.
            Realm realm = Realm.getDefaultInstance();
            try {
                // This transaction is always cancelled in finally, so nothing is committed here;
                // imagePath is written later by downloadme.
                realm.beginTransaction();
                RealmResults<ContentData> results = realm.where(ContentData.class).isEmpty("imagePath").findAll();
                if(results.size() != 0) {

                    for(int i = 0; i < results.size(); i++){
                        ContentData contentData = results.get(i);
                        // get your imagePath
                        final String conCat = contentData.getConcat();
                        try {
                            // The id is parsed as an int to name the file; a non-numeric id throws
                            // and is handled by the catch below.
                            final int content_id = Integer.parseInt(contentData.getContent_id());
                            // Only spaces are percent-encoded; every other character of the stored
                            // URL is passed through unchanged.
                            String url = conCat.replace(" ", "%20");
                            URL urlnew = new URL(url);
                            URLConnection connection = urlnew.openConnection();
                            connection.connect();
                            // getting file length
                            int lenghtOfFile = connection.getContentLength();
                            // input stream to read file - with 8k buffer
                            InputStream input = new BufferedInputStream(urlnew.openStream(),
                                    8192);
                            String rootPath = getApplicationContext().getFilesDir().getAbsoluteFile() + File.separator + "contentImage";
                            File root = new File(rootPath);

                            if (!root.exists()) {
                                root.mkdir();
                            }
                            // Each image is stored under its content id, overwriting any file of
                            // that name.
                            thefile = new File(root, "/" + content_id);
                            // Output stream to write file
                            OutputStream output = new FileOutputStream(thefile.getAbsolutePath());

                            byte data[] = new byte[8192];

                            long freeBytes = 0;
                            // On API 16 to 18 free space is block size times available blocks.
                            // Below 16, freeBytes stays 0, so only files reporting a length of 0
                            // or -1 pass the check below.
                            if (Build.VERSION.SDK_INT >= 16
                                    && Build.VERSION.SDK_INT <= 18) {
                                StatFs stat = new StatFs(
                                        getApplicationContext().getFilesDir()
                                                .getPath());
                                long bytesAvailable = (long) stat
                                        .getBlockSize()
                                        * (long) stat.getAvailableBlocks();
                                freeBytes = bytesAvailable;
                            }
                            // Implementation when Android version is greater
                            // than
                            // 18
                            if (Build.VERSION.SDK_INT > 18) {
                                StatFs stat = new StatFs(
                                        getApplicationContext().getFilesDir()
                                                .getPath());
                                long bytesAvailable = stat.getAvailableBytes();
                                freeBytes = bytesAvailable;
                            }
                            // check for storage availability
                            if (freeBytes >= lenghtOfFile) {
                                int count;
                                // Copies in 8192-byte chunks until read returns -1 at end of
                                // stream.
                                while ((count = input.read(data)) != -1) {
                                    output.write(data, 0, count);
                                }
                                // flushing output
                                output.flush();
                                // closing streams
                                output.close();
                                input.close();
                                result = true;
                            }
                            // Insufficient memory in internal storage
                            else {
                                // No bytes are copied for this record, and the loop moves on to
                                // the next one.
                                result = false;
                                message = "Insufficient Storage Memory !!!";
                            }
                        } catch (Exception e) {
                            // Any exception ends the whole loop at once with result false. Files
                            // already written stay on disk, but their paths are not stored,
                            // because downloadme runs only when result is true.
                            result = false;
                            message = "Please Check Your Internet Connection";
                            pDialog.dismiss();
                            Log.e("Error: ", String.valueOf(e.getMessage()));
                            return null;
                        }
                    }
                }
            } finally {
                // Runs on both the normal path and the early return in the catch above.
                realm.cancelTransaction();
                realm.close();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }

        /**
         * After completing background task **
         **/
        @Override
        protected void onPostExecute(String file_url) {
            // Checked before dismissing because pDialog is a field that both tasks overwrite.
            if (pDialog != null)
                pDialog.dismiss();

            if (result) {
                try {
                    // Links the downloaded files to their records and rebinds the list. It scans
                    // the whole folder, so files left by earlier runs are matched again.
                    downloadme();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Toast.makeText(getApplicationContext(), "Download Successfully !!",
                        Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(getApplicationContext(), message,
                        Toast.LENGTH_SHORT).show();
            }

        }


    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays a slide-right transition as the activity finishes.
        Animatoo.animateSlideRight(this);
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // The adapter is null when no list was ever bound; otherwise its rows are redrawn when the
        // activity returns to the foreground.
        if (dashboard_adapter != null) {
            dashboard_adapter.notifyDataSetChanged();
        }
    }
}
