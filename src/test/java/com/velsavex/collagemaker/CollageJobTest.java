/*
 * End-to-end flows of the collage home, built on the helpers in HomeActivityTest. openEditor picks
 * two photos and opens the first strip layout of a given class. save presses done and reads the
 * saved path from the preview. Other tests cover the settings round trip, the 15-photo limit, the
 * quit confirmation, and deleting and sharing through the gallery. The gallery tests need
 * savedEarlier to place a file in the root folder before openSavedPhoto runs.
 */
package com.velsavex.collagemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.corephoto.EditorAndCameraSettingsActivity;
import com.velsavex.corephoto.R;
import com.velsavex.corephoto.curve.CurveBase;
import com.velsavex.corephoto.layout.shape.AbstractCurve;
import com.velsavex.corephoto.fragment.PhotoSelectorFragment;
import com.velsavex.corephoto.support.PhotoAppUtils;
import com.aldalio.module.editor.fragment.CollageEditorFragment;
import com.aldalio.module.editor.fragment.base.PhotoGalleryFragment;
import com.aldalio.module.editor.fragment.base.PhotoPreviewFragment;
import com.aldalio.module.editor.fragment.base.PhotoViewFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.Set;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CollageJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        // The media-store folder is a system property, so it is cleared after each test rather
        // than left for the next one.
        System.clearProperty("mediastore.dir");
    }

    /**
     * Null when the full-screen container holds no fragment, which is how the back test sees the
     * editor close.
     */
    private static Fragment top(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.full_fl);
    }

    /**
     * Goes through onBtnClick directly, the same entry the toolbar buttons are expected to reach.
     */
    private static void click(HomeActivity home, int id) {
        home.onBtnClick(home.findViewById(id));
    }

    /** Picks two photos and opens the first layout of the strip of this kind; waits for the editor's toolbar. */
    private HomeActivity openEditor(Class<?> kind) throws Exception {
        // Two photos are written, and both are picked on the next line.
        HomeActivity home = HomeActivityTest.startFromLauncher(folder.getRoot(), 2);
        RecyclerView strip = HomeActivityTest.pickPhotos(home, 2);
        int position = 0;
        // Scans getOperations(2) for the first instance of kind. If there is none, get throws
        // IndexOutOfBoundsException and the test fails.
        while (!kind.isInstance(home.getOperations(2).get(position))) {
            position++;
        }
        final int layout = position;
        // Scrolling first makes the strip bind a holder for a position that may be off screen.
        strip.scrollToPosition(layout);
        HomeActivityTest.waitFor(() -> strip.findViewHolderForAdapterPosition(layout) != null);
        strip.findViewHolderForAdapterPosition(layout).itemView.performClick();
        // The done action appears once the editor's toolbar is up, which marks the editor as open.
        HomeActivityTest.waitFor(() -> home.findViewById(R.id.action_done) != null);
        assertTrue(top(home) instanceof CollageEditorFragment);
        return home;
    }

    /** Presses done and returns the saved file that the preview shows. */
    private static File save(HomeActivity home) throws InterruptedException {
        click(home, R.id.action_done);
        HomeActivityTest.waitFor(() -> top(home) instanceof PhotoPreviewFragment && top(home).getView() != null);
        // The preview shows the saved file's path in photo_path_tv, which is the only way the test
        // learns the generated name.
        return new File(((TextView) top(home).getView().findViewById(R.id.photo_path_tv)).getText().toString());
    }

    @Test
    public void twoPhotosMakeACollageThatIsSavedAndPreviewed() throws Exception {
        HomeActivity home = openEditor(CurveBase.class);
        ViewGroup preview = top(home).getView().findViewById(R.id.preview_rl);
        // the editor fits its GL view (the preview's first child) to the layout's ratio once the view is ready
        View gl = preview.getChildAt(0);
        // A GL view whose width equals its height shows that the 1:1 ratio of the chosen layout
        // has been applied.
        HomeActivityTest.waitFor(() -> gl.getWidth() > 0 && gl.getWidth() == gl.getHeight());

        File saved = save(home);
        assertEquals(PhotoAppUtils.peekInstance().getRootFolder(), saved.getParentFile());
        // Names are eight digits, an underscore and six digits, for example 20240101_120000.jpg.
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.jpg"));
        // the collage is square (ratio 1:1) and as large as the editor's preview area allows
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), opts);
        // For instance, a preview 360 wide and 500 high gives 360x360.
        int side = Math.min(preview.getWidth(), preview.getHeight());
        assertEquals(side, opts.outWidth);
        assertEquals(side, opts.outHeight);
    }

    /** The shape editor draws its cell masks in a Bitmap, which needs Robolectric's native graphics. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aShapeLayoutOpensTheShapeEditorWhichSavesToo() throws Exception {
        HomeActivity home = openEditor(AbstractCurve.class);

        assertTrue(save(home).exists());
    }

    @Test
    public void settingsOpensTheEditorsModeWhoseRandomOperationsTheEditorUsesAfterBack() throws Exception {
        HomeActivity home = openEditor(CurveBase.class);
        click(home, R.id.action_settings);
        HomeActivityTest.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Both extras default to 0 when absent, so a missing extra fails unless the constant
        // itself is 0.
        assertEquals(EditorAndCameraSettingsActivity.MODE_COLLAGE_EDITOR_G, intent.getIntExtra("INTENT_SETTINGS_MODE", 0));
        assertEquals(EditorAndCameraSettingsActivity.TYPE_EDITOR, intent.getIntExtra("INTENT_SETTINGS_TYPE", 0));

        // Built from the captured intent, so the settings screen opens in exactly the mode and
        // type the editor asked for.
        EditorAndCameraSettingsActivity settings = Robolectric.buildActivity(EditorAndCameraSettingsActivity.class, intent).setup().get();
        // The value "0" selects one random operation. callChangeListener only runs the
        // preference's change listener; it does not set the preference's own value.
        Set<String> ops = Collections.singleton("0");
        ((PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.content_frame))
                .<MultiSelectListPreference>findPreference("PREF_RANDOM_OPERATIONS").callChangeListener(ops);
        // Pausing and resuming the home is what is expected to make the editor re-read its random
        // operations.
        new Instrumentation().callActivityOnPause(home);
        new Instrumentation().callActivityOnResume(home);
        // randomOps is read through reflection on the editor helper and must equal the set handed
        // to the listener.
        assertEquals(ops, ReflectionHelpers.getField(((CollageEditorFragment) top(home)).getEditorHelper(), "randomOps"));
        View editor = top(home).getView();
        // The editor must also finish redrawing afterwards: spinner gone and menus fully opaque.
        HomeActivityTest.waitFor(() -> editor.findViewById(R.id.busy_pb).getVisibility() == View.GONE && editor.findViewById(R.id.menus_ll).getAlpha() == 1f);
    }

    @Test
    public void aSixteenthPhotoIsRefused() throws Exception {
        // Sixteen photos are written and fifteen are picked, so position 15 is the first one
        // beyond the limit.
        HomeActivity home = HomeActivityTest.startFromLauncher(folder.getRoot(), 16);
        HomeActivityTest.pickPhotos(home, 15);
        PhotoSelectorFragment selector = (PhotoSelectorFragment) home.getSupportFragmentManager().findFragmentById(R.id.bottom_fl);

        RecyclerView rv = HomeActivityTest.selector(home);
        // Position 15 is likely off screen on a 640 dp tall screen, so it is scrolled into view
        // before its holder is looked up.
        rv.scrollToPosition(15);
        HomeActivityTest.waitFor(() -> rv.findViewHolderForAdapterPosition(15) != null);
        View sixteenth = rv.findViewHolderForAdapterPosition(15).itemView;
        sixteenth.performClick();

        // A refused photo never shows its check mark, and the selection stays at 15.
        assertEquals(View.GONE, sixteenth.findViewById(R.id.item_check_iv).getVisibility());
        assertEquals(15, selector.getSelectedImageModelList().size());
        // The strip keeps the layouts for 15 photos rather than switching to a 16-photo list.
        assertEquals(home.getOperations(15).size(), ((RecyclerView) home.findViewById(R.id.collage_grid_rv)).getAdapter().getItemCount());
    }

    @Test
    public void backWithUnsavedChangesAsksBeforeQuitting() throws Exception {
        HomeActivity home = openEditor(CurveBase.class);
        Fragment editor = top(home);

        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // While the dialog is open, the editor must still be on top.
        assertSame(editor, top(home));

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming closes the editor, leaving the container empty.
        HomeActivityTest.waitFor(() -> top(home) == null);
    }

    /** A collage saved earlier, in the root folder. */
    private static File savedEarlier() throws Exception {
        // Written straight into the app's root folder, so the gallery is expected to list it as
        // the one photo.
        File saved = new File(PhotoAppUtils.peekInstance().getRootFolder(), "20240101_120000.jpg");
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", saved);
        return saved;
    }

    /** Opens the gallery from the home and taps the one photo it lists. */
    private HomeActivity openSavedPhoto() throws Exception {
        HomeActivity home = HomeActivityTest.startFromLauncher(folder.getRoot(), 1);
        // The gallery button must be visible before it is clicked.
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_home_gallery).getVisibility());
        click(home, R.id.btn_home_gallery);
        // Expects exactly one grid row, the file from savedEarlier, so that helper must run first.
        HomeActivityTest.waitFor(() -> top(home) instanceof PhotoGalleryFragment && ((GridView) home.findViewById(R.id.photo_gv)).getChildCount() == 1);
        GridView grid = home.findViewById(R.id.photo_gv);
        // Passes position 0 and id 0 for the single row, as a user tap on it would.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        HomeActivityTest.waitFor(() -> top(home) instanceof PhotoViewFragment && top(home).getView() != null);
        return home;
    }

    @Test
    public void deleteRemovesTheFileAndItsRowInTheGallery() throws Exception {
        File saved = savedEarlier();
        HomeActivity home = openSavedPhoto();

        shadowOf(home).clickMenuItem(R.id.btn_delete);
        // The menu click only asks for confirmation; the file must survive until the positive
        // button is pressed.
        assertTrue(saved.exists());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeActivityTest.waitFor(() -> top(home) instanceof PhotoGalleryFragment);

        assertFalse(saved.exists());
        // The grid's adapter must also drop the row, leaving 0 entries.
        assertEquals(0, ((GridView) home.findViewById(R.id.photo_gv)).getAdapter().getCount());
    }

    @Test
    public void shareHandsTheChooserAContentUriOfTheFile() throws Exception {
        File saved = savedEarlier();
        HomeActivity home = openSavedPhoto();

        // Earlier started activities are cleared, so the next one taken is the one the share
        // button starts.
        shadowOf(home).clearNextStartedActivities();
        click(home, R.id.btn_share);

        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and the stream to share is read
        // from that inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // A content URI rather than a file path; the app's own resolver must be able to open it
        // for reading.
        assertNotNull(home.getContentResolver().openFileDescriptor(uri, "r"));
        // The descriptor's size must match the file on disk, so the URI points at the saved photo
        // itself.
        assertEquals(saved.length(), home.getContentResolver().openFileDescriptor(uri, "r").getStatSize());
    }
}
