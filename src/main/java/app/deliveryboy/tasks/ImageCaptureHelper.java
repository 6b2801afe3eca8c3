/*
 * Builds a URI for a new time-stamped JPEG name inside the external DCIM directory and keeps it in
 * imageUri.
 */
package app.deliveryboy.tasks;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;

public class ImageCaptureHelper {

    public Context context;
    public int cameraRequestCode = 1;
    public int galleryRequestCode = 2;
    public File imageFile;
    public Uri imageUri;

    public ImageCaptureHelper(Context context) {
        this.context = context;
    }

    public Uri createImageUri() {
        File file = new File(Environment.getExternalStorageDirectory() + "/DCIM");
        // If DCIM is missing and cannot be made, imageUri is left as it was, which is null before
        // the first successful call.
        if (file.isDirectory() || file.mkdir()) {

            // From API 23 a FileProvider content URI is used, and older versions get a plain file
            // URI. Only the name is made here; no file is written.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imageUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".my.package.name.provider",
                        new File(file, "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg"));
            } else {
                imageUri = Uri.fromFile(new File(file, "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg"));
            }
        }
        return imageUri;
    }

}
