// Stand-in for com.evrimex.textimageview.TextImageView: the app only inflates it and calls no text members, so a plain ImageView.
package com.evrimex.textimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TextImageView extends ImageView {
    public TextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
