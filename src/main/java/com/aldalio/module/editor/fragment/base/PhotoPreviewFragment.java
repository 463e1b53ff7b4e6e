/*
 * Shows one saved photo with its path, pixel size and file size, and offers share, rate, info and
 * home actions. The path comes from the BUNDLE_OUTPUT_PATH argument. The image is loaded twice: at
 * half resolution for the normal view, and at full resolution for the enlarged view. A click id of
 * photo_preview_iv passed to onBtnClick shows the info overlay and marks the image enlarged;
 * tapping the overlay or pressing back hides it again. Each time the view is set up, a rect ad is
 * created and an interstitial is shown.
 */
package com.aldalio.module.editor.fragment.base;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import ads.lib.core.view.InterstitialAd;
import ads.lib.core.view.RectAd;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.thumbnail.ImageLoader;
import com.velsavex.corephoto.support.AppRateHelper;
import com.velsavex.corephoto.support.FileUtils;
import com.velsavex.corephoto.support.PhotoAppUtils;
import com.aldalio.module.base.BaseApp;
import com.aldalio.module.editor.base.HomeEditorActivity;
import com.aldalio.module.share.ShareHelper;

import java.io.File;

public class PhotoPreviewFragment extends Fragment {
    public static final String BUNDLE_OUTPUT_PATH = "BUNDLE_OUTPUT_PATH";

    protected static final String TAG = "PhotoPreviewFragment";

    /**
     * True while the info overlay is visible; onBackPressed uses it to close the overlay instead
     * of leaving the screen.
     */
    private boolean isImageEnlarged;

    private File photoFile;

    private View infoLl;

    private RectAd myRectAd;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initAdv(View container) {
        ViewGroup adContainer = (ViewGroup) container.findViewById(R.id.adv_ll);
        this.myRectAd = new RectAd(getActivity(), adContainer, false);
        // Runs from every onViewCreated, so the interstitial is requested again each time the view
        // is rebuilt.
        showInterstitialAd();
    }

    private void showInterstitialAd() {
        InterstitialAd.show();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_photo_preview, container, false);
        root.setBackgroundColor(getResources().getColor(android.R.color.background_dark));
        return root;
    }

    @Override
    public void onDestroyView() {
        if (myRectAd != null) {
            // The rect ad is tied to the view's container, so it is destroyed with the view and
            // recreated in initAdv.
            myRectAd.destroy();
            myRectAd = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.colorPrimaryVariant));
        }
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        final ImageView photoView = (ImageView) view.findViewById(R.id.photo_preview_iv);
        final ImageView expandedView = (ImageView) view.findViewById(R.id.expanded_image);
        this.infoLl = view.findViewById(R.id.photo_info_ll);
        // The overlay's own click listener is the single place that hides it and clears
        // isImageEnlarged; onBackPressed reuses it.
        infoLl.setOnClickListener(v -> {
            infoLl.setVisibility(View.GONE);
            isImageEnlarged = false;
        });
        // The arguments must carry BUNDLE_OUTPUT_PATH. A missing bundle throws on getString, and a
        // missing path makes the File constructor throw.
        String photopath = getArguments().getString(BUNDLE_OUTPUT_PATH);
        photoFile = new File(photopath);
        ((TextView) infoLl.findViewById(R.id.photo_path_tv)).setText(photopath);
        TextView infotv = (TextView) infoLl.findViewById((R.id.photo_info1_tv));
        Options opts = new Options();
        Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_empty_photo);
        // This first pass decodes only the bounds. It fills outWidth and outHeight without
        // allocating pixels, giving text such as "4000x3000" followed by the formatted byte count.
        // A file that cannot be decoded reports -1 for both values.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoFile.getAbsolutePath(), opts);
        infotv.setText(opts.outWidth + "x" + opts.outHeight + "   " + FileUtils.formatSize(photoFile.length()));
        // The same Options object is reused, so bounds-only mode must be switched off before the
        // real decodes.
        opts.inJustDecodeBounds = false;
        opts.inPreferredConfig = Config.RGB_565;
        // These are the settings for the normal view. An inSampleSize of 2 halves each side, so
        // 4000x3000 becomes 2000x1500, and RGB_565 stores 2 bytes per pixel.
        opts.inSampleSize = 2;
        ImageLoader.display(activity, photoFile.getAbsolutePath(), photoView, defaultBitmap, opts);
        // The enlarged view decodes at full size, and uses ARGB_8888 only when BaseApp.isMediumMem
        // reports true for the activity; otherwise it uses RGB_565.
        opts.inPreferredConfig = BaseApp.isMediumMem(activity) ? Config.ARGB_8888 : Config.RGB_565;
        opts.inSampleSize = 1;
        ImageLoader.display(activity, photoFile.getAbsolutePath(), expandedView, defaultBitmap, opts);
        ViewStub rateVs = (ViewStub) view.findViewById(R.id.photo_preview_vs);
        AppRateHelper.setupRateView(getActivity(), rateVs);
        this.initAdv(view);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.activity_photo_preview, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Returns false when back only closed the overlay, and true when the caller may leave the
     * screen.
     */
    public boolean onBackPressed() {
        if (isImageEnlarged) {
            // callOnClick runs the overlay's click listener, which hides the overlay and clears
            // isImageEnlarged.
            this.infoLl.callOnClick();
            return false;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        this.onBtnClick(item.getItemId());
        // Always returns false after handling the item, so the selection is not reported as
        // consumed.
        return false;
    }

    public void onBtnClick(int btnId) {
        if (btnId == R.id.photo_preview_iv) {
            this.infoLl.setVisibility(View.VISIBLE);
            isImageEnlarged = true;
        } else if (btnId == R.id.menu_home) {
            ((HomeEditorActivity) getActivity()).backToHome();
        } else if (btnId == R.id.btn_rate) {
            AppRateHelper.rateApp(getActivity());
        } else if (btnId == R.id.btn_info) {
            PhotoAppUtils.showPhotoInfo(getContext(), photoFile);
        } else if (btnId == R.id.menu_share) {
            ShareHelper.shareToChooser(getActivity(), photoFile, "image/*");
        } else {
            // Every id not matched above goes to shareByButton, together with the photo file and
            // an image MIME type.
            ShareHelper.shareByButton(getActivity(), btnId, photoFile, "image/*");
        }
    }

}
