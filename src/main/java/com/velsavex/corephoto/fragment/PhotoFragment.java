/*
 * Shows one image file in a zoomable ImageViewTouch. The path and the decode sample size come from
 * the arguments. onCreate prepares an RGB_565 options object and a placeholder bitmap, and
 * updateImage hands both to ImageLoader after passing the view's current background to
 * BitmapLoader.recycle. onDestroyView hands that background to BitmapLoader.recycle again.
 */
package com.velsavex.corephoto.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.ListFragment;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.thumbnail.ImageLoader;
import com.velsavex.corephoto.support.BitmapLoader;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.File;

public class PhotoFragment extends ListFragment {
    public static final String BUNDLE_PATH = "BUNDLE_PATH";
    public static final String BUNDLE_IN_SAMPLE_SIZE = "BUNDLE_IN_SAMPLE_SIZE";
    private static final String TAG = "PhotoFragment";
    protected File file;
    private ImageViewTouch photoIv;
    private BitmapFactory.Options options;
    private Bitmap placeHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getArguments().getString(BUNDLE_PATH);
        int inSampleSize = getArguments().getInt(BUNDLE_IN_SAMPLE_SIZE);
        // Without a path, file, options and placeholder all stay null and updateImage does
        // nothing.
        if (path != null) {
            file = new File(path);
            options = new BitmapFactory.Options();
            // RGB_565 uses two bytes per pixel instead of four. An inSampleSize of 4 decodes a
            // quarter of the width and height, so 1/16 of the pixels. Values of 1 or less,
            // including the 0 returned when the key is absent, decode at full size.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inSampleSize = inSampleSize;
            placeHolder = BitmapFactory.decodeResource(getResources(), R.drawable.default_empty_photo);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_photo, container, false);
        photoIv = v.findViewById(R.id.photo_iv);
        // photoIv must be assigned before updateImage runs, because updateImage dereferences it.
        updateImage();
        return v;
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView()");
        if (photoIv != null) {
            BitmapLoader.recycle(photoIv.getBackground());
        }
        super.onDestroyView();
    }

    public void updateImage() {
        if (file != null) {
            // Fit-to-screen is set on every update, so each new image starts scaled to the view.
            photoIv.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
            // The old background is passed to BitmapLoader.recycle before the new load starts.
            BitmapLoader.recycle(photoIv.getBackground());
            ImageLoader.display(getActivity().getApplication(), file.getAbsolutePath(), photoIv, placeHolder, options);
        }
    }
}
