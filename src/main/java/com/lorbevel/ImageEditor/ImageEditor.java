/*
 * Renders the idToConvert layout into a bitmap when the convertMe button is tapped. It saves that
 * bitmap as a PNG in the external cache and opens a share chooser for it through a FileProvider
 * URI. Two helpers measure the distance and the angle between the first two touch points of a
 * MotionEvent.
 */
package com.lorbevel.ImageEditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.lorbevel.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageEditor extends AppCompatActivity {
    ImageView im_move_zoom_rotate;
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private int mode = NONE;
    Button convertMe;
    RelativeLayout idToConvert;
    private float oldDist = 1f;
    private float d = 0f;
    private float newRot = 0f;
    float scalediff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editor);

        init();

        convertMe = findViewById(R.id.convertMe);
        idToConvert = findViewById(R.id.idToConvert);
        im_move_zoom_rotate = findViewById(R.id.profile_image);

        convertMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }

    public void share() {
        Bitmap bitmap = getBitmapview(idToConvert);

        try {
            // The name is fixed, so each share overwrites the previous image.
            File file = new File(this.getExternalCacheDir(), "tsting_img.png");
            FileOutputStream fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
            // Makes the file readable by every app, not only its owner.
            file.setReadable(true, false);
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority must match a FileProvider declared in the app manifest, or
            // getUriForFile throws IllegalArgumentException.
            intent.putExtra(android.content.Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.lorbevel.fileprovider", file));
            intent.setType("*/*");
            startActivity(Intent.createChooser(intent, "hdhhdhd"));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * The view must already be laid out, because a width or height of 0 makes createBitmap throw.
     */
    private Bitmap getBitmapview(View view) {

        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            // Without a background, the white fill keeps the PNG from having transparent areas
            // wherever the view draws nothing.
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return returnedBitmap;
    }

    private void init() {

    }

    /**
     * Needs at least two pointers; points (0, 0) and (3, 4) give a distance of 5.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Returns the angle, from -180 to 180 degrees, of the line from the second pointer to the
     * first; equal x and y offsets give 45.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }
}
