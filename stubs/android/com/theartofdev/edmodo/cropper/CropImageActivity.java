// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo:android-image-cropper 2.x):
// com.theartofdev.edmodo.cropper.CropImageActivity. Shows the image and a Crop button; the crop is
// the largest centred part of the requested aspect ratio, saved as a JPEG in the cache folder.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Started by CropImage.ActivityBuilder.start. Returns RESULT_OK with a CropImage.ActivityResult
 * holding the cropped file's Uri, CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE with the error, or
 * RESULT_CANCELED on back. The Crop button has the id android.R.id.button1.
 */
public class CropImageActivity extends Activity {

    private CropImageView mCropImageView;
    private Uri mCropImageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE);
        mCropImageUri = bundle != null ? (Uri) bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE) : null;
        CropImageOptions options = bundle != null ? (CropImageOptions) bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS) : null;
        if (options == null) {
            options = new CropImageOptions();
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        mCropImageView = new CropImageView(this);
        layout.addView(mCropImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button cropButton = new Button(this);
        cropButton.setId(android.R.id.button1);
        cropButton.setText("Crop");
        cropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImage();
            }
        });
        layout.addView(cropButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);

        mCropImageView.setGuidelines(options.guidelines);
        if (options.fixAspectRatio) {
            mCropImageView.setAspectRatio(options.aspectRatioX, options.aspectRatioY);
        } else {
            mCropImageView.setFixedAspectRatio(false);
        }

        Bitmap bitmap = null;
        Exception error = null;
        try {
            // The image is decoded right here, synchronously on the main thread and at full size,
            // whereas the library's activity hands the Uri to CropImageView.setImageUriAsync,
            // which loads and samples it down in a background task.
            bitmap = decode(mCropImageUri);
        } catch (Exception e) {
            error = e;
        }
        if (bitmap == null) {
            setResult(null, error != null ? error : new IOException("Failed to load image: " + mCropImageUri));
            return;
        }
        mCropImageView.setImageBitmap(bitmap);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Crops, saves the crop to a file in the cache folder and returns its Uri.
     */
    protected void cropImage() {
        try {
            Bitmap cropped = mCropImageView.getCroppedImage();
            if (cropped == null) {
                throw new IOException("No image to crop");
            }
            File file = File.createTempFile("cropped", ".jpg", getCacheDir());
            OutputStream out = new FileOutputStream(file);
            try {
                if (!cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    throw new IOException("Failed to compress the cropped image");
                }
            } finally {
                out.close();
            }
            setResult(Uri.fromFile(file), null);
        } catch (Exception e) {
            setResult(null, e);
        }
    }

    /**
     * Finishes with the result: the cropped image's Uri, or the error.
     */
    protected void setResult(Uri uri, Exception error) {
        int resultCode = error == null ? RESULT_OK : CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE;
        Intent data = new Intent();
        data.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(mCropImageUri, uri, error));
        setResult(resultCode, data);
        finish();
    }

    private Bitmap decode(Uri uri) throws IOException {
        if (uri == null) {
            throw new IOException("No image to crop");
        }
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Failed to open " + uri);
        }
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }
}
