/*
 * Handles a choice in the image source dialog shown from ManageDeliveryBoyActivity. A library pick
 * opens an image chooser, a camera pick starts a capture into a URI from the helper, and cancel
 * closes the dialog. Each branch first checks the runtime permissions it needs and, when they are
 * missing on API level M or later, asks for them instead. Options are matched by comparing the
 * clicked label with string resources, so the labels passed in must equal those resources.
 */
package app.deliveryboy.tasks;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import com.gofastgo.android.R;
import com.lorvilia.mobikul.deliveryboy.activities.ManageDeliveryBoyActivity;

public class ImagePickerDialogListener implements DialogInterface.OnClickListener {

    /**
     * Supplies the context, the two request codes and the output URI. Its context must be a
     * ManageDeliveryBoyActivity, since it is cast to one for starting activities.
     */
    public final ImageCaptureHelper helper;
    /**
     * Labels shown in the dialog, indexed by the which argument of onClick.
     */
    public final CharSequence[] options;

    public ImagePickerDialogListener(ImageCaptureHelper helper, CharSequence[] options) {
        this.helper = helper;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Gallery picks and their permission request both use galleryRequestCode. Camera capture
        // and its permission request use cameraRequestCode.
        if (options[which].equals(helper.context.getString(R.string.choose_from_library))) {
            // If storage read is not granted and the device is below API level M, neither inner
            // branch runs and the click does nothing.
            if (ContextCompat.checkSelfPermission(helper.context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                ((ManageDeliveryBoyActivity) helper.context).startActivityForResult(Intent.createChooser(intent, helper.context.getString(R.string.choose_from_library)), helper.galleryRequestCode);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] PERMISSIONS = {
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                };
                ((ManageDeliveryBoyActivity) helper.context).requestPermissions(PERMISSIONS, helper.galleryRequestCode);
            }
        } else if (options[which].equals(helper.context.getString(R.string.camera_pick))) {
            // Both storage write and camera must be granted; if either is missing, the two are
            // requested together under the camera code.
            if (ContextCompat.checkSelfPermission(helper.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(helper.context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT set, the camera app writes the full image to this URI instead
                // of returning it in the result intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, helper.createImageUri());
                ((ManageDeliveryBoyActivity) helper.context).startActivityForResult(intent, helper.cameraRequestCode);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] PERMISSIONS = {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                };
                ((ManageDeliveryBoyActivity) helper.context).requestPermissions(PERMISSIONS, helper.cameraRequestCode);
            }
        } else if (options[which].equals(helper.context.getString(R.string.cancel))) {
            // Only the cancel label dismisses the dialog explicitly; a label that matches none of
            // the three resources does nothing.
            dialog.dismiss();
        }
    }
}
