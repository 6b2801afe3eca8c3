package app.deliveryboy.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageCaptureHelperTest {

    @Test
    public void cameraUriComesFromTheManifestsFileProvider() {
        Uri uri = new ImageCaptureHelper(RuntimeEnvironment.getApplication()).createImageUri();

        assertEquals("content", uri.getScheme());
        assertEquals("com.gofastgo.android.my.package.name.provider", uri.getAuthority());
        assertTrue(uri.getLastPathSegment().startsWith("IMG_"));
    }
}
