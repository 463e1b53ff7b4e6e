package com.velsavex.corephoto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velsavex.corephoto.support.FileUtils;
import com.velsavex.corephoto.support.PhotoAppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PhotoPreviewActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Writes a 64x48 JPEG to the file and opens the preview on it, as the editors do after a save. */
    private static PhotoPreviewActivity preview(File photo) throws Exception {
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPreviewActivity.class)
                .putExtra("INTENT_OUT_PATH", photo.getPath());
        return Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup().get();
    }

    @Test
    public void showsItsFilesSizeAndPath() throws Exception {
        File photo = folder.newFile("saved.jpg");
        PhotoPreviewActivity activity = preview(photo);

        View info = activity.findViewById(R.id.photo_info_ll);
        // A tap on the image shows the info panel.
        activity.findViewById(R.id.photo_preview_iv).performClick();
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals(photo.getPath(), ((TextView) activity.findViewById(R.id.photo_path_tv)).getText().toString());
        // The dimensions are the JPEG's 64x48, followed by three spaces and the file's byte length
        // as formatted by FileUtils.formatSize.
        assertEquals("64x48   " + FileUtils.formatSize(photo.length()),
                ((TextView) activity.findViewById(R.id.photo_info1_tv)).getText().toString());
        // While the panel is showing, back hides it.
        activity.onBackPressed();
        assertEquals(View.GONE, info.getVisibility());
    }

    @Test
    public void menuShareOffersThePhotoAsAnImage() throws Exception {
        PhotoPreviewActivity activity = preview(new File(PhotoAppUtils.getRootFolder(RuntimeEnvironment.getApplication()), "saved.jpg"));

        shadowOf(activity).clickMenuItem(R.id.menu_share);

        // The started intent is a chooser, and the send intent is in its EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
    }
}
