/*
 * Shows English content rows from Realm in a vertical list, newest edate first, and fetches the
 * images those rows lack. CountDownLoadData counts rows with no imagePath and, after the user says
 * yes in a dialog, starts DownloadData. That task saves each image under the app's contentImage
 * folder, named by content_id, while a spinner shows progress. On success, downloadme matches the
 * files back to rows by name, stores their paths and rebuilds the adapter. The list, the adapter
 * and the Realm instance are fields shared by these steps, and a scroll listener asks the adapter
 * to update when a drag reaches the end.
 */
package com.lorbevel.TabActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StatFs;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbevel.ImageEditor.ImageEditAdapter;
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
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class EnglishFragment extends Fragment {

    RecyclerView recyclerView;
    ImageEditAdapter dashboard_adapter;
    /**
     * UI-thread Realm opened in onCreateView; downloadme reads the list through it.
     */
    Realm realm;
    /**
     * Results backing the adapter; this stays null when the customer has no profile image, and
     * then no adapter is set.
     */
    RealmResults<ContentData> contentData;
    public static Bitmap processedBitmap2;
    private long fileSize = 0;
    ProgressDialog pDialog;

    /**
     * Set on each downward scroll: rows laid out, rows in the adapter, and the position of the
     * first visible row.
     */
    int currentItems,totalItems,scrollOutItems;

    /**
     * True once a drag begins and cleared when the end is reached, so one drag asks for at most
     * one update.
     */
    Boolean isScrolling=false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_english, container, false);


        recyclerView = (RecyclerView) view.findViewById(R.id.english_recyl);
        realm = Realm.getDefaultInstance();


        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        RealmResults<CustomerDetail> customer = realm.where(CustomerDetail.class).findAll();
        // Reads the first stored customer, so at least one CustomerDetail row must exist; without
        // a profile image the list gets no adapter.
        String image = customer.get(0).getProfileImage();

        if (image != null) {

            // Only English rows, newest edate first; Realm results like these follow later writes
            // to the same rows.
            contentData = realm.where(ContentData.class).sort("edate", Sort.DESCENDING).equalTo("language", "English").findAll();



          dashboard_adapter = new ImageEditAdapter(getActivity(), contentData);

          recyclerView.setAdapter(dashboard_adapter);

        }


        // Posted so it runs after the view is laid out. The adapter null check also covers
        // contentData being null, because both are set together. With 5 rows, position 4, the last
        // one, is redrawn.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {

                if (dashboard_adapter != null && contentData.size()>1) {
                    int pos = contentData.size() - 1;
                    dashboard_adapter.notifyItemChanged(pos);

                }


            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // AbsListView's touch-scroll constant has the same value, 1, as RecyclerView's
                // dragging state, so only a finger drag sets the flag; settling and idle states do
                // not.
                if (newState== AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
                    isScrolling=true;

                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward motion, a positive dy, checks for the end of the list.
                if (dy>0){
                    currentItems= layoutManager.getChildCount();
                    totalItems= layoutManager.getItemCount();
                    scrollOutItems=layoutManager.findFirstVisibleItemPosition();

                    // End test: with 5 rows on screen, the first visible row at position 15 and 20
                    // rows in total, 5 + 15 = 20, so the update fires.
                    if (isScrolling && (currentItems+scrollOutItems==totalItems)){
                        isScrolling=false;

                        // A Handler on this thread's looper delays the update by 2000 ms and
                        // passes the same results the adapter was built with.
                        Handler h = new Handler();
                        h.postDelayed(new Runnable(){
                            public void run(){
                                dashboard_adapter.updateList(contentData);

                            }
                        }, 2000);

                    }

                }
            }
        });

        return view;
    }

    /**
     * Creates the fragment with no arguments; all of its state is built in onCreateView.
     */
    public static EnglishFragment newInstance() {
        return (new EnglishFragment());
    }


    /**
     * Links downloaded files to their rows. Each file in contentImage is named by a content_id, as
     * DownloadData writes it, and the matching row gets the file's absolute path in a write
     * transaction. Files with no matching row are passed over. The adapter is then rebuilt so the
     * list shows the new paths.
     */
    private void downloadme() throws IOException {

        final String root = getActivity().getFilesDir().getAbsoluteFile() + File.separator + "contentImage";

        File folder = new File(root);

        final File[] files = folder.listFiles();

        Log.d("Files", "Size: " + files.length);

        for (int i = 0; i < files.length; i++) {

            Log.d("Files", "FileName:" + files[i].getName());

            Toast.makeText(getActivity(), files[i].getName(), Toast.LENGTH_LONG);

            // A separate Realm instance for each file; it is closed after the write when a row
            // matched.
            Realm contentrealm = Realm.getDefaultInstance();

            RealmQuery<ContentData> imagequery = contentrealm.where(ContentData.class);


            // content_id is compared as a string with the file name, so the file 42 matches
            // content_id "42".
            imagequery.equalTo("content_id", files[i].getName());

            ContentData row = imagequery.findFirst();

            if (row != null) {
                // Copied into a final local so the anonymous transaction can index files.
                final int finalI = i;

                contentrealm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(@NonNull Realm realm) {
                        row.setImagePath(files[finalI].getAbsolutePath());
                    }
                });

                contentrealm.close();

            }

        }
        // The same English, newest-first query as in onCreateView, run on the fragment's realm
        // field.
        RealmResults<ContentData> contentData = realm.where(ContentData.class).sort("edate", Sort.DESCENDING).equalTo("language", "English").findAll();

         dashboard_adapter = new ImageEditAdapter(getContext(), contentData);

        recyclerView.setAdapter(dashboard_adapter);



    }

    /**
     * Pending download count as text, set by CountDownLoadData.
     */
    String output;

    /**
     * Entry point of the download flow. It counts rows of any language whose imagePath is empty.
     * If there are any, a dialog that cannot be cancelled asks before DownloadData starts; if
     * there are none, the list is rebuilt straight from the English rows.
     */
    public void CountDownLoadData() {

         Realm countrealm = Realm.getDefaultInstance();

        RealmQuery<ContentData> countQuery = countrealm.where(ContentData.class).isEmpty("imagePath");

        long totalcount = countQuery.count();

        if (totalcount!=0) {

            output = String.valueOf(totalcount);

            AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
            alert.setMessage("Do You Want to Download Image...?");
            alert.setCancelable(false);

            alert.setPositiveButton("yes", (dialog, which) -> {
                try {
                    // The constructor declares URISyntaxException and MalformedURLException, hence
                    // the catches; execute gets no URL because the task queries its own rows.
                    new DownloadData().execute();

                } catch (URISyntaxException e) {
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

            });

            // Saying no leaves the list as it is.
            alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alert.create().show();

        } else {

            RealmResults<ContentData> contentData = countrealm.where(ContentData.class).sort("edate", Sort.DESCENDING).equalTo("language", "English").findAll();

            dashboard_adapter = new ImageEditAdapter(getContext(), contentData);

            recyclerView.setAdapter(dashboard_adapter);

        }

    }


    /**
     * Downloads each pending row's image on a background thread; onPreExecute and the progress and
     * post callbacks run on the UI thread and drive the shared pDialog.
     */
    class DownloadData extends AsyncTask<String, String, String> {
        File makeDir;
        File imageFile;
        String filePath;
        List<ContentData> list;


        String subMenuId, strParentID;
        int position;


        /**
         * Outcome of the last row tried, and the text shown on failure; onPostExecute reads both.
         * If row 3 of 3 lacks space, result ends false even though rows 1 and 2 were saved.
         */
        boolean result = false;
        String message = "";
        InputStream inputfile = null;
        FileOutputStream outputfile = null;
        int Status = 0;

        private Context context;


        public DownloadData() throws URISyntaxException, MalformedURLException {

        }

        protected void onPreExecute() {
            super.onPreExecute();
            // Spinner dialog that cannot be cancelled, so it stays up until the task dismisses it.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Downloading File From Server !!!");
            pDialog.setIndeterminate(false);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(String... f_url) {

            // Realm instances are bound to the thread that opened them, so the background thread
            // opens its own and closes it in finally.
            Realm realm = Realm.getDefaultInstance();
            try {
                // The finally block always cancels this transaction, so nothing written inside it
                // is kept; the loop only reads rows.
                realm.beginTransaction();

                // Rows of any language that still lack an imagePath; when there are none, the loop
                // is skipped and result stays false.
                RealmResults<ContentData> contentData = realm.where(ContentData.class).isEmpty("imagePath").findAll();

                if (contentData.size() != 0) {
                    for (int i = 0; i < contentData.size(); i++) {

                        ContentData data = contentData.get(i);
                        String concat = data.getConcat();
                        try {
                            // content_id must parse as an int; a non-numeric id throws, and the
                            // catch below then ends the whole loop.
                            int contentId = Integer.parseInt(data.getContent_id());

                            // Only spaces are escaped: "img/a b.jpg" becomes "img/a%20b.jpg".
                            String escapedUrl = concat.replace(" ", "%20");

                            URL url = new URL(escapedUrl);

                            URLConnection connection = url.openConnection();
                            connection.connect();
                            // This first connection is used only to read the length, which is -1
                            // when the server sends none; the body is read through a second stream
                            // from openStream.
                            int lenghtOfFile = connection.getContentLength();

                            // download the file
                            InputStream input = new BufferedInputStream(url.openStream(), 8192);

                            String root = getActivity().getFilesDir().getAbsoluteFile() + File.separator + "contentImage";


                            File folder = new File(root);


                            if (!folder.exists()) {

                                folder.mkdir();

                            }

                            // Files are named by the numeric id, which is what downloadme later
                            // matches against content_id.
                            imageFile = new File(folder, "/" + contentId);

                            OutputStream output = new FileOutputStream(imageFile.getAbsolutePath());

                            byte[] buffer = new byte[8192];
                            long count = 0;

                            // Free bytes on the volume of the files directory. getAvailableBytes
                            // exists only above JELLY_BEAN_MR2, so the older branch multiplies
                            // blocks by block size: 1000 blocks of 4096 bytes give 4,096,000.
                            long remainingBytes = 0;

                            // free space in the app's files directory, by API level
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {


                                StatFs stat = new StatFs(getActivity().getFilesDir().getPath());
                                long blockSize = stat.getBlockSize();
                                remainingBytes = (long) stat.getAvailableBlocks() * blockSize;
                            }
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                StatFs stat = new StatFs(getActivity().getFilesDir().getPath());
                                remainingBytes = stat.getAvailableBytes();
                            }

                            // The file is written only when free space covers the reported length,
                            // and an unknown length of -1 always passes. Otherwise the row is
                            // skipped with the storage message and the loop goes on.
                            if (remainingBytes >= lenghtOfFile) {
                                while ((count = input.read(buffer)) != -1) {
                                    output.write(buffer, 0, (int) count);

                                }
                                output.flush();
                                output.close();
                                input.close();

                                result = true;

                                if (contentData != null) {
                                    // The index i starts at 0, so the first of 4 files shows
                                    // "Downloading...   0/4".
                                    publishProgress("Downloading...   " + i + "/" + contentData.size());

                                }

                            } else {
                                result = false;

                                message = "Insufficient Storage Memory !!!";
                            }

                        } catch (Exception e) {
                            // Any failure, from the network or from parsing, ends the task at
                            // once: the message asks for a connection check and null is returned,
                            // so later rows are not tried.
                            result = false;

                            message = "Please Check Your Internet Connection";
                            pDialog.dismiss();
                            Log.e("Error: ", String.valueOf(e.getMessage()));
                            return null;
                        }
                    }

                }

                return null;
            } finally {
                realm.cancelTransaction();
                realm.close();
            }

        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // Replaces the spinner text with the latest progress string.
            pDialog.setMessage(progress[0]);
        }

        @Override
        protected void onPostExecute(final String file_url) {
            // dismiss the dialog after the file was downloaded
            if (pDialog != null) {

                pDialog.dismiss();
            }

            // On success, downloadme links the files to their rows before the toast; an
            // IOException from it is only printed.
            if (result) {
                try {
                    downloadme();

                } catch (IOException e) {
                    e.printStackTrace();
                }
                Toast.makeText(getActivity(), "Download Successfully !!", Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

            }

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws all rows on return, so paths written while the fragment was paused show up.
        if (dashboard_adapter != null) {
            dashboard_adapter.notifyDataSetChanged();
        }
    }
}
