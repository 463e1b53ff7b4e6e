package com.velsavex.corephoto;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velsavex.corephoto.support.FileUtils;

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

    @Test
    public void showsItsFilesSizeAndPath() throws Exception {
        File photo = folder.newFile("saved.jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPreviewActivity.class)
                .putExtra("INTENT_OUT_PATH", photo.getPath());
        PhotoPreviewActivity activity = Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup().get();

        View info = activity.findViewById(R.id.photo_info_ll);
        activity.findViewById(R.id.photo_preview_iv).performClick();
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals(photo.getPath(), ((TextView) activity.findViewById(R.id.photo_path_tv)).getText().toString());
        assertEquals("64x48   " + FileUtils.formatSize(photo.length()),
                ((TextView) activity.findViewById(R.id.photo_info1_tv)).getText().toString());
        activity.onBackPressed();
        assertEquals(View.GONE, info.getVisibility());
    }
}
