/*
 * Sets up a vertical RecyclerView and, on creation, reads every ContentData record whose language
 * is "Hindi" from the default Realm, newest edate first. It then asks Glide to fetch each record's
 * getConcat() source as a Bitmap. Each fetch finishes later through its own CustomTarget callback,
 * which writes into a ContentData object made for that record alone.
 */
package com.lorbevel.BitmapImageEditor;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Switch;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorbevel.R;
import com.lorbevel.RealmDB.ContentData;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

public class BitmapImageActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    ProgressDialog pDialog;
    Switch hindi_english;
    Realm realm;
    String output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editor_edit);

        recyclerView = findViewById(R.id.content_rey);
        getSupportActionBar().hide();

        // Kept in a field because the RealmResults read below are live views tied to this instance
        // and to the main thread.
        realm = Realm.getDefaultInstance();

        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));

        // The sort and the language filter combine into one query, so the result holds only Hindi
        // records, with the latest edate first.
        RealmResults<ContentData> results = realm.where(ContentData.class).sort("edate", Sort.DESCENDING).equalTo("language", "Hindi").findAll();

        for (int i = 0; i <results.size() ; i++) {

            // A new object for each pass, declared final so the anonymous target can capture it;
            // each callback therefore writes only to its own object.
            final ContentData contentData = new ContentData();
            Glide.with(this)
                    .asBitmap()
                    .load(results.get(i).getConcat())
                    .into(new CustomTarget<Bitmap>() {
                            // Runs on the main thread once Glide has decoded the bitmap, which
                            // happens after onCreate has returned.
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                                contentData.setImagePath(resource.toString());

                            }

                            // Nothing from the bitmap is kept, so there is nothing to release when
                            // the load is cleared.
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });
        }
    }

    private ProgressDialog progressBar;
    private int progressBarStatus = 0;
    private Handler progressBarbHandler = new Handler();
    private long fileSize = 0;


    private Handler handler = new Handler();

}
