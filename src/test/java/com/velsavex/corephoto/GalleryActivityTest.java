/*
 * Robolectric tests that drive the gallery, the photo viewer and the home gallery against real
 * JPEG files in the app's root folder. savedPhotos writes two photos with different modification
 * times. Each gallery test then sets up the activity through a subclass that names the viewer
 * class and idles the main looper so the listing arrives. Taps and menu clicks are then followed
 * through the intents the shadows record. The viewer tests build PhotoActivity from the same
 * extras the gallery sends (INTENT_FILE, INTENT_POSITION, INTENT_IS_AFTER_EDIT). They check
 * deletion after confirmation, the set-as chooser and which photo the first fragment shows.
 */
package com.velsavex.corephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;

import com.velsavex.corephoto.support.PhotoAppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    /** The gallery of an app that uses it: its hook names the photo screen. */
    public static class AppGallery extends GalleryActivity {
        @Override
        protected Class<?> getActivityClass(int mode) {
            // Any mode other than MODE_PHOTO gets null, so these tests only reach the photo
            // viewer.
            return mode == MODE_PHOTO ? PhotoActivity.class : null;
        }
    }

    /** Two photos saved in the app's folder, the first one older, so the gallery lists it second. */
    private static File[] savedPhotos(String older, String newer) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The grant goes through the shadow application, so the screens' permission checks pass
        // without a runtime prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File root = PhotoAppUtils.getRootFolder(app);
        File[] photos = {new File(root, older), new File(root, newer)};
        for (File f : photos)
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", f);
        // Only the first file is backdated, so the second keeps its fresh write time and sorts
        // ahead of it in a newest-first listing.
        photos[0].setLastModified(1_600_000_000_000L);
        return photos;
    }

    @Test
    public void listsTheSavedPhotosAndTheViewerDeletesOneAfterConfirmation() throws Exception {
        File[] photos = savedPhotos("older.jpg", "newer.jpg");
        File older = photos[0], newer = photos[1];

        ActivityController<AppGallery> gallery = Robolectric.buildActivity(AppGallery.class);
        gallery.get().setTheme(R.style.AppTheme_NoActionBar); // the theme a manifest entry would give
        // setTheme has to run before setup(), because onCreate inflates the layout with the theme
        // in force at that moment.
        gallery.setup();
        // Idling runs the posted work that delivers the photo list, so the adapter count below is
        // filled.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = gallery.get().findViewById(R.id.photo_gv);
        // Two entries, one for each file written by savedPhotos.
        assertEquals(2, grid.getAdapter().getCount());

        // the newest photo comes first; a tap opens it in the viewer
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The shadow records the start intent instead of launching anything, and
        // getNextStartedActivity pops it.
        Intent open = shadowOf(gallery.get()).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(newer, open.getSerializableExtra("INTENT_FILE"));

        // The viewer is built from the exact intent the gallery produced, which chains the two
        // screens.
        PhotoActivity viewer = Robolectric.buildActivity(PhotoActivity.class, open).setup().get();
        shadowOf(viewer).clickMenuItem(R.id.btn_delete);
        // Delete only shows a confirmation dialog, so the file must still exist until its positive
        // button is pressed.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(newer.exists());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idle so any work posted by the positive button's handler has run before the file and
        // finishing state are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertTrue(viewer.isFinishing());
        // shouldRefresh is static, so the flag the viewer sets outlives the viewer and can be read
        // from the gallery class.
        assertTrue(GalleryActivity.shouldRefresh);
    }

    @Test
    public void theViewerSetsThePhotoAsThroughAContentUri() throws Exception {
        File photo = savedPhotos("older.jpg", "newer.jpg")[1];
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class).putExtra("INTENT_FILE", photo);
        PhotoActivity viewer = Robolectric.buildActivity(PhotoActivity.class, open).setup().get();

        shadowOf(viewer).clickMenuItem(R.id.btn_set_as);
        // The started intent is a chooser, and the real ACTION_ATTACH_DATA intent is wrapped in
        // its EXTRA_INTENT.
        Intent target = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, target.getAction());
        assertEquals("content", target.getData().getScheme());
        // A content URI together with the read-grant flag lets the chosen app open the photo
        // without its own file access.
        assertTrue((target.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void theViewerAfterAnEditShowsTheEditedPhoto() throws Exception {
        // Backdating edited.jpg places it second in the newest-first listing, which matches
        // INTENT_POSITION 1 below.
        File edited = savedPhotos("edited.jpg", "newer.jpg")[0]; // the edited photo is second in the list

        Intent open = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class).putExtra("INTENT_FILE", edited)
                .putExtra("INTENT_POSITION", 1).putExtra("INTENT_IS_AFTER_EDIT", true);
        PhotoActivity viewer = Robolectric.buildActivity(PhotoActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The first fragment's BUNDLE_PATH is the edited file, so the pager opens on the edited
        // photo.
        assertEquals(edited.getAbsolutePath(),
                viewer.getSupportFragmentManager().getFragments().get(0).requireArguments().getString("BUNDLE_PATH"));
    }

    @Test
    public void homeGalleryClosesOnBackWhenThePermissionIsRefused() {
        // No storage permission is granted here, so tapping next meets a refused permission.
        HomeGalleryActivity home = Robolectric.buildActivity(HomeGalleryActivity.class).setup().get();
        home.findViewById(R.id.next_fab).performClick();
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeGalleryIsUsableAgainAfterNextWithNothingPicked() {
        // This time the permission is granted, so next runs with an empty selection.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeGalleryActivity home = Robolectric.buildActivity(HomeGalleryActivity.class).setup().get();

        home.findViewById(R.id.next_fab).performClick();

        // The busy indicator must be hidden again, or the screen would stay blocked.
        assertEquals(View.GONE, home.findViewById(R.id.busy_pb).getVisibility());
    }
}
