/*
 * Shows a loading spinner: the constructor decodes one drawable, scales it to the size read from
 * this view's layout attributes, adds it as the only child ImageView and starts a linearly
 * interpolated rotation at once. setImageVisible later hides or shows that image.
 */
package com.cynolio.wisdomliftcircle.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cynolio.wisdomliftcircle.MyApplication;
import com.cynolio.wisdomliftcircle.R;

public class LoadingView extends LinearLayout {

    Bitmap bitmap = null;
    ImageView imageView;
    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.LoadingView);
        // Each side falls back to 10 px when the attribute is absent.
        int width = array.getDimensionPixelSize(R.styleable.LoadingView_layout_width, 10);
        int height = array.getDimensionPixelSize(R.styleable.LoadingView_layout_height, 10);

        // Decodes through the application's resources, not the passed context, so the application
        // instance must exist before this view is inflated.
        bitmap = BitmapFactory.decodeResource(MyApplication.getApplication().
                getResources(), R.drawable.view_loading);
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        imageView = new ImageView(context);
        imageView.setImageBitmap(bitmap);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        addView(imageView);
        Animation circle_anim = AnimationUtils.loadAnimation(context, R.anim.rotate);
        LinearInterpolator interpolator = new LinearInterpolator();
        circle_anim.setInterpolator(interpolator);
        imageView.startAnimation(circle_anim);
        array.recycle();

    }

    /**
     * Takes a View visibility constant; only the image changes, not this layout.
     */
    public void setImageVisible(int visiblity){
        imageView.setVisibility(visiblity);
    }
}
