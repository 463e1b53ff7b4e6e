/*
 * Shows each existing .jpg file found by FileUtils in a swipeable pager, with one PhotoFragment
 * per file, a scale-and-fade page transition and a banner ad. The pager starts at the File passed
 * in the arguments. onCreate builds the file list and the start index, onViewCreated wires up the
 * toolbar, pager and banner, and onDestroyView tears the banner and adapter down. photoFile is the
 * shared selection: onCreate sets it, the page listener moves it on each swipe, and it is read by
 * the menu actions (set as, delete, info) and by onBtnClick, which hands it to ShareHelper.
 */
package com.aldalio.module.editor.fragment.base;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ads.lib.core.view.BannerAd;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.fragment.PhotoFragment;
import com.velsavex.corephoto.support.FileUtils;
import com.velsavex.corephoto.support.PhotoAppUtils;
import com.velsavex.corephoto.view.AppAlertDialog;
import com.aldalio.module.base.BaseApp;
import com.aldalio.module.base.log.Logger;
import com.aldalio.module.base.util.ToastHelper;
import com.aldalio.module.share.ShareHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoViewFragment extends Fragment {
    private static final String TAG = "PhotoViewFragment";
    /**
     * Argument key under which the caller stores the File to open; onCreate reads it with
     * getSerializable, so the arguments Bundle must be set before the fragment is created.
     */
    public static final String BUNDLE_FILE = "BUNDLE_FILE";

    /**
     * Existing .jpg files in listing order; the pager adapter holds this same list object, so page
     * index i shows files.get(i).
     */
    private List<File> files;
    private File photoFile; //photo file for share, delete or set.
    private ViewPager vPager;
    /**
     * Index of the starting page in files, or 0 when the requested file is not listed; it is
     * applied to the pager after a short delay in onViewCreated.
     */
    private int curPos;
    /**
     * Created at the end of onViewCreated and destroyed and cleared in onDestroyView, so it lives
     * only as long as the view.
     */
    private BannerAd myBannerAd;

    /**
     * Builds a PhotoFragment for a page on demand; FragmentStatePagerAdapter may drop off-screen
     * page fragments and recreate them later through getItem.
     */
    private static class PhotoPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
        private List<File> files;
        /**
         * 1 normally, or 2 when BaseApp.isTrimMem returns true in onViewCreated; the same value is
         * passed to every page.
         */
        private int sampleSize;

        private PhotoPagerAdapter(FragmentManager fm, List<File> files, int sampleSize) {
            super(fm);
            this.files = files;
            this.sampleSize = sampleSize;
        }

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets only the absolute path and the sample size as arguments, so a
            // recreated page is rebuilt from these two values.
            File file = files.get(position);
            Fragment fr = new PhotoFragment();
            Bundle b = new Bundle();
            b.putString("BUNDLE_PATH", file.getAbsolutePath());
            b.putInt("BUNDLE_IN_SAMPLE_SIZE", sampleSize);
            fr.setArguments(b);

            return fr;
        }

        /**
         * ViewPager calls this for each live page after the adapter reports a change; it asks the
         * page to refresh its image, then returns the superclass result, POSITION_UNCHANGED for
         * PagerAdapter, so pages keep their place instead of being rebuilt.
         */
        @Override
        public int getItemPosition(Object object) {
            ((PhotoFragment) object).updateImage();
            return super.getItemPosition(object);
        }

        /**
         * The empty body means the page state saved by the superclass is not read back here.
         */
        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
        }
    }

    /**
     * Asks for confirmation before deleting photoFile; AppAlertDialog is given a Message whose
     * target is the anonymous Handler, and the handler treats msg.arg1 as the DialogInterface
     * button that was pressed.
     */
    @SuppressLint("HandlerLeak")
    private void deletePhoto(){
        Message message = Message.obtain(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.arg1) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                    case DialogInterface.BUTTON_POSITIVE:
                        // The path is read before deletion because the MediaStore entry is removed
                        // by path afterwards; if delete returns false, nothing else happens and
                        // the viewer stays open.
                        String photoPath = photoFile.getAbsolutePath();
                        if (photoFile.delete()) {
                            PhotoAppUtils.removeFromMediaStore(getActivity(), photoPath, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // After a successful delete the fragment leaves through the activity's
                            // back handling; the pager's file list itself is not changed.
                            getActivity().onBackPressed();
                        }
                        break;
                }
            }
        });

        AppAlertDialog appAlertDialog = new AppAlertDialog(getActivity(),
                R.string.title_warning, R.string.str_message_delete,
                android.R.string.cancel, android.R.string.ok, message);
        appAlertDialog.show();
    }

    /**
     * Offers photoFile through a chooser to apps that handle ACTION_ATTACH_DATA; any exception
     * from starting it is printed and reported to the user with a toast.
     */
    private void setAsPhoto(){
        Uri uri = Uri.fromFile(photoFile);
        Intent i = new Intent(Intent.ACTION_ATTACH_DATA);
        i.setDataAndType(uri, "image/jpg");
        i.putExtra("mimeType", "image/jpg");
        try{
            startActivity(Intent.createChooser(i, "Set As"));
        } catch(Exception e){
            e.printStackTrace();
            ToastHelper.showToast(getActivity(), "This operation is not supported.");
        }
    }

    /**
     * The clicked view's id selects the share target in ShareHelper.shareByButton; nothing happens
     * when the list is empty, and a null photoFile is only logged.
     */
    public void onBtnClick(View v){
        if(files != null && files.size() != 0){
            if(photoFile != null){
                int id = v.getId();
                ShareHelper.shareByButton(getActivity(), id, photoFile, "image/*");
            } else {
                Logger.error(TAG, "photoFile is NULL.");
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        files = new ArrayList<>();
        // Keeps only the non-null entries that still exist on disk; a null listing leaves files
        // empty.
        List<File> f = FileUtils.listFilesByExtension(getActivity(), ".jpg");
        if(f != null){
            for(File file: f){
                if(file != null && file.exists()){
                    files.add(file);
                }
            }
        }
        // getArguments() must not be null here, but the File it holds may be null or missing from
        // the list.
        photoFile = (File)getArguments().getSerializable(BUNDLE_FILE);
        // indexOf compares with File.equals, which compares pathnames, so a separate File object
        // with the same path still matches; for example, files [a, b, c] with argument b give
        // curPos 1.
        curPos = files.indexOf(photoFile);
        if(curPos == -1){//not in the list, start from the first photo
            curPos = 0;
            // With an empty list, photoFile keeps the argument value, which may be null.
            if(!files.isEmpty()){
                photoFile = files.get(0);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The items are handled in onOptionsItemSelected; this callback runs only because
        // onViewCreated calls setHasOptionsMenu(true).
        inflater.inflate(R.menu.activity_photo, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_photo, parent, false);
        v.setBackgroundColor(getResources().getColor(android.R.color.background_dark));
        return v;
    }

    @Override
    public void onDestroy() {
        Logger.debug(TAG, "onDestroy()");

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Logger.debug(TAG, "onDestroyView()");
        // The banner is destroyed before the view goes away, and detaching the adapter lets the
        // pager destroy its page items; vPager is then cleared so the field holds no view past
        // this point.
        if (myBannerAd != null) {
            myBannerAd.destroy();
            myBannerAd = null;
        }
        vPager.setAdapter(null);
        vPager = null;
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Every action needs a current photo, so all of them are ignored while photoFile is null.
        if(photoFile != null){
            if(id == R.id.btn_set_as){
                setAsPhoto();
            } else if(id == R.id.btn_delete){
                deletePhoto();
            } else if(id == R.id.btn_info){
                PhotoAppUtils.showPhotoInfo(getContext(), photoFile);
            }
        }

        // Returns false even when an item was handled, which leaves the event unconsumed for other
        // handlers.
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The host must be a BaseEditorActivity or this cast throws; the fragment's own toolbar
        // becomes the action bar, with the up arrow shown when one exists.
        BaseEditorActivity activity = (BaseEditorActivity) getActivity();
        activity.setSupportActionBar((Toolbar) view.findViewById(R.id.toolbar));
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setHasOptionsMenu(true);

        // Pages decode at full size unless BaseApp.isTrimMem returns true, in which case 2 is
        // passed as the sample size.
        int sampleSize = 1;
        if (BaseApp.isTrimMem(activity)) {
            sampleSize = 2;
        }

        vPager = (ViewPager) view.findViewById(R.id.photos_pager);
        // The adapter holds the same files list, so the listener below can map a page position
        // straight to a File.
        PhotoPagerAdapter mPagerAdapter = new PhotoPagerAdapter(getChildFragmentManager(), files, sampleSize);
        vPager.setAdapter(mPagerAdapter);
        vPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                Logger.debug(TAG, "onPageSelected() position:" + position);
                // Keeps photoFile in step with the visible page so that menu actions and sharing
                // act on it; the bound check skips positions outside the list.
                if(position < files.size()){
                    photoFile = files.get(position);
                }
            }
        });

        Logger.debug(TAG, "position:" + curPos + " files size:" + files.size());
        // curPos is copied into a final local for the lambda, and the starting page is selected 30
        // ms later through a posted runnable instead of immediately after setAdapter.
        final int pos = curPos;
        vPager.postDelayed(() -> vPager.setCurrentItem(pos), 30);

        vPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            public void transformPage(View view, float position) {
                int pageWidth = view.getWidth();
                int pageHeight = view.getHeight();

                // Worked example: at position 0 the scale and alpha are both 1; at 0.1 the scale
                // is 0.9 and the alpha is 0.5 + 0.05/0.15 × 0.5 ≈ 0.667; for |position| from 0.15
                // up to 1 the scale stays at 0.85 and the alpha at 0.5; beyond ±1 the alpha is 0.
                if (position < -1) { // [-Infinity,-1)
                    // This page is way off-screen to the left.
                    view.setAlpha(0);
                } else if (position <= 1) { // [-1,1]
                    // Modify the default slide transition to shrink the page as well
                    float scaleFactor = Math.max(0.85f, 1 - Math.abs(position));
                    // Each margin is half the space freed by shrinking; a scaleFactor of 0.9 gives
                    // 5% of the height and 5% of the width.
                    float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                    float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                    // Pages left of centre shift right and pages right of centre shift left, which
                    // pulls them toward the current page; at position 0.1 the shift is -0.05 ×
                    // width + 0.025 × height.
                    if (position < 0) {
                        view.setTranslationX(horzMargin - vertMargin / 2);
                    } else {
                        view.setTranslationX(-horzMargin + vertMargin / 2);
                    }

                    // Scale the page down (between 0.85 and 1)
                    view.setScaleX(scaleFactor);
                    view.setScaleY(scaleFactor);

                    // Fade the page relative to its size.
                    view.setAlpha(
                            0.5f + (scaleFactor - 0.85f) / (1f - 0.85f) * (1f - 0.5f)
                    );
                } else { // (1,+Infinity]
                    // This page is way off-screen to the right.
                    view.setAlpha(0);
                }
            }
        });

        // The banner goes into the layout's adv_ll container and is created last, after the
        // toolbar and pager are set up.
        myBannerAd = new BannerAd(getActivity(), (ViewGroup) view.findViewById(R.id.adv_ll));
    }
}
