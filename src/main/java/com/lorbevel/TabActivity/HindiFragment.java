/*
 * Shows Hindi-language content rows stored in Realm as a vertical list, newest "edate" first, and
 * offers to download images for rows whose imagePath is still empty. onCreateView builds the list
 * and adds a scroll listener that refreshes the adapter when the bottom is reached. It then calls
 * CountDownLoadData, which either sets the adapter directly or asks the user whether to download.
 * On "yes", the pending rows are copied into contentDataImage, and the inner DownloadData task
 * saves each image into the app's contentImage folder. It writes each file path back into Realm
 * while a progress dialog counts toward the pending total held in output.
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
import androidx.annotation.Nullable;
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
import java.util.ArrayList;
import java.util.List;

public class HindiFragment extends Fragment {


    /**
     * Live Realm results for the Hindi rows; this field is assigned only in onCreateView, and only
     * when the first CustomerDetail has a profile image.
     */
    RealmResults<ContentData> contentData;
    ImageEditAdapter dashboard_adapter;
    Realm realm;
    RecyclerView recyclerView;

    /**
     * Pending-download count as text, set by CountDownLoadData and parsed by
     * DownloadData.onPreExecute as the progress bar's maximum.
     */
    String output;
    /**
     * Filled in onScrolled; the sum currentItems + scrollOutItems equals totalItems once the last
     * row is on screen, e.g. 5 visible children starting at position 15 out of 20 gives 5 + 15 ==
     * 20.
     */
    int currentItems, totalItems, scrollOutItems;
    public static Bitmap processedBitmap2;
    ProgressDialog pDialog;
    private long fileSize = 0;
    /**
     * Set when the user starts a drag and cleared once a bottom refresh is scheduled, so one drag
     * schedules at most one refresh.
     */
    Boolean isScrolling = false;
    /**
     * Plain copies of the pending rows, built on the main thread and read by DownloadData on its
     * worker thread, since managed Realm objects stay tied to the thread of the Realm instance
     * that loaded them.
     */
    ArrayList<ContentData> contentDataImage = new ArrayList<>();
    public static HindiFragment newInstance() {
        return new HindiFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_hindi, container, false);
        recyclerView = view.findViewById(R.id.hindi_recyl);
        // Realm instance held by the fragment; results queried from it are live and reflect later
        // writes, such as image paths saved by the download task.
        realm = Realm.getDefaultInstance();

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Assumes at least one CustomerDetail row exists; only the first row's profile image
        // decides whether the list is shown at this point.
        RealmResults<CustomerDetail> customerDetails_value = realm.where(CustomerDetail.class).findAll();
        if (customerDetails_value.get(0).getProfileImage() != null) {
            contentData = realm.where(ContentData.class).sort("edate", Sort.DESCENDING).equalTo("language", "Hindi").findAll();
            dashboard_adapter = new ImageEditAdapter(getActivity(), contentData);
            recyclerView.setAdapter(dashboard_adapter);
        }
        // Posted so it runs after the first layout pass; it redraws only the last row, and only
        // when there are two or more rows.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (dashboard_adapter != null) {
                    if (contentData.size() > 1) {
                        dashboard_adapter.notifyItemChanged(contentData.size() - 1);
                    }
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // AbsListView's touch-scroll constant has the same value as RecyclerView's
                // dragging state, so this flags a user-driven drag.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isScrolling = true;
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls are checked for reaching the end of the list.
                if (dy > 0) {
                    currentItems = layoutManager.getChildCount();
                    totalItems = layoutManager.getItemCount();
                    scrollOutItems = layoutManager.findFirstVisibleItemPosition();

                    if (isScrolling && (currentItems + scrollOutItems == totalItems)) {
                        isScrolling = false;
                        // After a two-second delay on the main thread, the same live results are
                        // handed back to the adapter's updateList.
                        new Handler().postDelayed(
                                new Runnable() {
                                    public void run() {
                                        dashboard_adapter.updateList(contentData);

                                    }
                                },
                                2000);
                    }
                }
            }
        });
        // Runs each time the view is created, so the download prompt or the adapter setup repeats
        // whenever this view is rebuilt.
        CountDownLoadData();

        return view;
    }

    /**
     * Scans the contentImage folder and matches each file name against a row's content_id. It
     * stores the file's absolute path in that row's imagePath, then rebuilds the adapter from the
     * Hindi rows.
     */
    private void downloadme() throws IOException {


        // Same folder DownloadData writes to, where each file is named after its row's content_id.
        String path = getActivity().getFilesDir().getAbsoluteFile()+ File.separator + "contentImage";
        File directory = new File(path);
        File[] files = directory.listFiles();
        Log.d("Files", "Size: "+ files.length);
        for (int i = 0; i < files.length; i++)
        {
            Log.d("Files", "FileName:" + files[i].getName());
            Toast.makeText(getActivity(), files[i].getName(),Toast.LENGTH_LONG);
            Realm realm = Realm.getDefaultInstance();
            RealmQuery<ContentData> query = realm.where(ContentData.class);
            query.equalTo("content_id",files[i].getName());
            final ContentData row = query.findFirst();
            // Copy of the loop index so the anonymous transaction can read it, as Java requires
            // captured locals to be effectively final.
            final int finalI = i;
            if (row != null) {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        row.setImagePath(files[finalI].getAbsolutePath());
                    }
                });
                realm.close();
            }
        }
        RealmResults<ContentData> contentData;
        contentData = realm.where(ContentData.class).sort("edate", Sort.DESCENDING).equalTo("language", "Hindi").findAll();
        dashboard_adapter = new ImageEditAdapter(getContext(), contentData);
        recyclerView.setAdapter(dashboard_adapter);


    }


    /**
     * Counts rows of every language whose imagePath is empty. When any exist, it asks before
     * downloading; otherwise it binds the Hindi list directly.
     */
    public void CountDownLoadData() {
        Realm realm = Realm.getDefaultInstance();
        long pendingCount = realm.where(ContentData.class).isEmpty("imagePath").count();
        if (pendingCount != 0) {
            // For example, 12 pending rows are stored as "12", which later becomes the progress
            // dialog's maximum.
            output = String.valueOf(pendingCount);
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("Do You Want to Download Image...?");
            // Not cancelable, so the dialog closes only through Yes or No.
            builder.setCancelable(false);
            builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Queried again at click time, so the rows copied are the ones still empty
                    // when the user answers.
                    final RealmResults<ContentData> contentDataRealmResults = realm.where(ContentData.class).isEmpty("imagePath").findAll();
                    contentDataImage.clear();
                    for (int j = 0; j < contentDataRealmResults.size(); j++) {
                        contentDataImage.add(
                                new ContentData(
                                        contentDataRealmResults.get(j).getTo_date(),
                                        contentDataRealmResults.get(j).getContent_id(),
                                        contentDataRealmResults.get(j).getParent_id(),
                                        contentDataRealmResults.get(j).getSub_menu_id(),
                                        contentDataRealmResults.get(j).getHeading_name(),
                                        contentDataRealmResults.get(j).getHeading_description(),
                                        contentDataRealmResults.get(j).getContent_type(),
                                        contentDataRealmResults.get(j).getFile_type(),
                                        contentDataRealmResults.get(j).getContent_status(),
                                        contentDataRealmResults.get(j).getDemo_version(),
                                        contentDataRealmResults.get(j).getLicense_version(),
                                        contentDataRealmResults.get(j).getArticle_source(),
                                        contentDataRealmResults.get(j).getArticle_date(),
                                        contentDataRealmResults.get(j).getLanguage(),
                                        contentDataRealmResults.get(j).getColor(),
                                        contentDataRealmResults.get(j).getConcat(),
                                        contentDataRealmResults.get(j).getPublishdate(),
                                        contentDataRealmResults.get(j).getEnddate(),
                                        contentDataRealmResults.get(j).getEventid(),
                                        contentDataRealmResults.get(j).getAction(),
                                        contentDataRealmResults.get(j).getEdate(),
                                        contentDataRealmResults.get(j).getImagePath())
                        );
                    }
                    try {
                        // The DownloadData constructor declares these two checked exceptions, so
                        // the compiler requires them to be caught here.
                        new DownloadData().execute();
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }


            });
            // No only closes the dialog; this path sets no adapter.
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            // This local shadows the field, so the contentData field keeps whatever onCreateView
            // assigned.
            RealmResults<ContentData> contentData;
            contentData = realm.where(ContentData.class).sort("edate", Sort.DESCENDING).equalTo("language", "Hindi").findAll();
            dashboard_adapter = new ImageEditAdapter(getContext(), contentData);
            recyclerView.setAdapter(dashboard_adapter);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // No adapter is set when there is no profile image and some image paths are empty.
        if (dashboard_adapter != null) {
            dashboard_adapter.notifyDataSetChanged();
        }
    }
    /**
     * Downloads the pending images one after another on a background thread, behind a
     * non-cancelable horizontal progress dialog. After each saved file, the task publishes the
     * count so far, and onPostExecute dismisses the dialog and shows a toast. result and message
     * reflect the last item handled: a later storage shortfall sets result to false even after
     * earlier successes, and any exception ends the whole run.
     */
    class DownloadData extends AsyncTask<String, String, String> {

        String imageUrl;
        String subMenuId;
        File thefile;
        File makeDir;
        String strParentID;
        private Context context;
        List<ContentData> list;
        /**
         * result and message are written on the worker thread and read in onPostExecute to choose
         * the toast text.
         */
        boolean result = false;
        String message = "";
        InputStream inputfile = null;
        FileOutputStream outputfile = null;
        int position;
        int Status = 0;


        public DownloadData() throws URISyntaxException, MalformedURLException {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Here you put the download (long) operation progress dialog
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Downloading File From Server !!!");
            pDialog.setIndeterminate(false);
            // Requires output to hold a numeric string, which CountDownLoadData sets before the
            // task is started.
            pDialog.setMax(Integer.parseInt(output));

            pDialog.setCanceledOnTouchOutside(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... urls) {

            if (contentDataImage.size() != 0) {
                for (int i = 0; i < contentDataImage.size(); i++) {
                    ContentData item = contentDataImage.get(i);
                    imageUrl = item.getConcat();
                    try {
                        // content_id must parse as an int. A non-numeric id throws, and the catch
                        // below ends the whole run with the connection message, e.g. id "42"
                        // becomes file name 42.
                        int fileName = Integer.parseInt(item.getContent_id());

                        // Only spaces are encoded, e.g. "a b.jpg" becomes "a%20b.jpg"; other
                        // characters pass through unchanged.
                        imageUrl = imageUrl.replace(" ", "%20");
                        URL url = new URL(imageUrl);
                        // This connection is used only to read the content length; the bytes come
                        // from a second stream opened with url.openStream().
                        URLConnection connection = url.openConnection();
                        connection.connect();

                        // size of the file, used for the free space check
                        int fileLength = connection.getContentLength();

                        // download the file
                        InputStream input = new BufferedInputStream(url.openStream(), 8192);

                        String folderPath = getActivity().getFilesDir().getAbsoluteFile() + File.separator +"contentImage";
                        File folder = new File(folderPath);
                        if (!folder.exists()) {
                            folder.mkdir();
                        }
                        // Java resolves the leading slash against the folder, so id 42 is written
                        // as contentImage/42.
                        thefile = new File(folder, "/" + fileName);
                        // Output stream

                        OutputStream output = new FileOutputStream(thefile.getAbsolutePath());

                        final String aPath = thefile.getAbsolutePath();

                        long freeSize = 0L;
                        byte data[] = new byte[8192];
                        // On API 16–18, free space is the available block count times the block
                        // size, e.g. 1000 blocks of 4096 bytes gives 4,096,000 bytes. Below API
                        // 16, freeSize stays 0.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            StatFs stat = new StatFs(getActivity().getFilesDir().getPath());
                            long blockSize = stat.getBlockSize();
                            long availableBlocks = stat.getAvailableBlocks();
                            freeSize = availableBlocks * blockSize;
                        }
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            freeSize = new StatFs(getActivity().getFilesDir().getPath()).getAvailableBytes();
                        }

                        if (freeSize >= fileLength) {

                            int count;
                            // Copies in 8 KB chunks until read returns -1 at the end of the
                            // stream.
                            while (((count = input.read(data)) != -1)) {
                                output.write(data, 0, count);
                            }

                            output.flush();
                            output.close();
                            input.close();
                            result = true;

                            if (contentDataImage != null) {
                                 // Reports the one-based item number, so after the third file the
                                 // bar shows 3 out of the maximum.
                                 publishProgress("" + (i + 1));
                                // Opens a separate Realm instance on this worker thread, because
                                // the fragment's instance belongs to the main thread, and writes
                                // the saved path into the row with the same content_id.
                                Realm realm = Realm.getDefaultInstance();
                                RealmQuery<ContentData> query = realm.where(ContentData.class);
                                query.equalTo("content_id", item.getContent_id());
                                final ContentData row = query.findFirst();
                                if (row != null) {
                                    realm.executeTransaction(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            row.setImagePath(aPath);
                                        }
                                    });
                                    realm.close();
                                }
                            }

                        }
                        else {
                            // A storage shortfall skips only this item; the loop moves on to the
                            // next one.
                            result = false;
                            message = "Insufficient Storage Memory !!!";
                        }

                    } catch (Exception e) {
                        // Any failure, including a bad id or a network error, stops all remaining
                        // items because the method returns here.
                        result = false;
                        message = "Please Check Your Internet Connection";
                        pDialog.dismiss();
                        Log.e("Error: ", String.valueOf(e.getMessage()));
                        return null;
                    }
                }
            }
            return null;
        }


        @Override
        protected void onProgressUpdate(String... values) {
            // values[0] is the text passed to publishProgress, parsed back into the bar position.
            pDialog.setProgress(Integer.parseInt(values[0]));
        }

        @Override
        protected void onPostExecute(String file_url) {

            if (pDialog != null) {
                pDialog.dismiss();
            }
            if (result == true) {
                Toast.makeText(getActivity(), "Download Successfully !!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        }

    }
}
