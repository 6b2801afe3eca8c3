/*
 * Form for creating or editing a delivery boy, chosen by the userId extra. "0" starts from an
 * empty DeliveryBoyDetailsResponseData and fills the form at once; any other id shows loading and
 * requests the details through AppUtils.fetchDeliveryBoyDetails with a
 * DeliveryBoyDetailsSubscriber. populateForm binds the details, an ImageCaptureHelper presenter,
 * the avatar and two spinners. The avatar flow runs from permission result to camera or gallery to
 * a square crop, then loads the cropped file into the profile image. Notifications open as a
 * back-stacked overlay, and the title is restored when they close.
 */
package com.lorvilia.mobikul.deliveryboy.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewParent;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.gofastgo.android.R;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.lorvilia.mobikul.deliveryboy.models.settings.DeliveryBoyDetailsResponseData;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.shimmer.ShimmerFrameLayout;
import app.util.AppUtils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import app.databinding.ManageDeliveryBoyBaseBinding;
import app.delivery.ui.NotificationsFragment;
import app.deliveryboy.tasks.ImageCaptureHelper;
import app.deliveryboy.ui.ImageLoadListener;
import app.deliveryboy.ui.callbacks.DeliveryBoyDetailsSubscriber;
import app.deliveryboy.ui.callbacks.LocationActivity;
import app.deliveryboy.ui.callbacks.DeliveryBoyStatusSpinnerListener;
import app.deliveryboy.ui.callbacks.VehicleTypeSpinnerListener;

import java.io.File;

public class ManageDeliveryBoyActivity extends LocationActivity implements NotificationsFragment.OnNotificationsClosedListener {
    public String userId;
    public DeliveryBoyDetailsResponseData deliveryBoyDetails;
    public ManageDeliveryBoyBaseBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_manage_delivery_boy);

        // userId must be present: it is compared with equals here and again in populateForm and
        // onNotificationsClosed.
        userId = getIntent().getStringExtra("userId");

        if (userId.equals("0")) {
            setActionBarTitle(getString(R.string.create_delivery_boy));
            deliveryBoyDetails = new DeliveryBoyDetailsResponseData();
            populateForm();
        } else {
            setActionBarTitle(getString(R.string.edit_delivery_boy));
            binding.setLoading(Boolean.TRUE);

            AppUtils.fetchDeliveryBoyDetails(this, userId, new DeliveryBoyDetailsSubscriber(this, this));
        }
    }

    /**
     * Requires deliveryBoyDetails to be set, since the avatar, status and vehicle type are read
     * straight from it.
     */
    public final void populateForm() {
        binding.setDetails(deliveryBoyDetails);
        binding.setPresenter(new ImageCaptureHelper(this));

        try {

            // A null or empty avatar becomes null before loadImage; exceptions are only printed,
            // and the rest of the form still binds.
            AppUtils.loadImage(binding.profileImage, deliveryBoyDetails.getAvatar() != null && !deliveryBoyDetails.getAvatar().isEmpty() ? deliveryBoyDetails.getAvatar()
                            : null,
                    getResources().getDrawable(R.drawable.customer_profile_placeholder));

        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.status_array, R.layout.spinner_item);

        binding.statusSpinner.setAdapter(adapter);

        binding.statusSpinner.getBackground().setColorFilter(getResources().getColor(R.color.text_color_heading), PorterDuff.Mode.SRC_ATOP);
        binding.statusSpinner.setOnItemSelectedListener(new DeliveryBoyStatusSpinnerListener(this));
        // New records default to status 1 before the spinner is positioned.
        if (userId.equals("0")) {
            deliveryBoyDetails.setStatus(1);
        }


        // The status value is used directly as the spinner position, so it must be a valid index
        // into status_array; status 1 selects the second entry.
        binding.statusSpinner.setSelection(deliveryBoyDetails.getStatus());

        ArrayAdapter<CharSequence> vehicleTypeAdapter = ArrayAdapter.createFromResource(this, R.array.vehicle_type_array, R.layout.spinner_item);

        binding.vehicleTypeSpinner.setAdapter(vehicleTypeAdapter);

        binding.vehicleTypeSpinner.getBackground().setColorFilter(getResources().getColor(R.color.text_color_heading), PorterDuff.Mode.SRC_ATOP);
        binding.vehicleTypeSpinner.setOnItemSelectedListener(new VehicleTypeSpinnerListener(this));
        // Only the exact string "cycle" selects position 1; null or any other value selects
        // position 0.
        if (deliveryBoyDetails.getVehicleType() != null && deliveryBoyDetails.getVehicleType().equals("cycle")) {
            binding.vehicleTypeSpinner.setSelection(1);
        } else {
            binding.vehicleTypeSpinner.setSelection(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden whenever this screen pauses, including when the camera, gallery
        // or crop screen opens on top.
        AppUtils.hideKeyboard(this);
    }

    @Override
    public void openNotifications() {
        setActionBarTitle(getString(R.string.notifications));
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        NotificationsFragment frag = new NotificationsFragment();
        frag.closeListener = this;
        // The fragment is added into main_layout over the form and pushed on the back stack, so
        // back removes it; closeListener is set to this activity, whose onNotificationsClosed
        // restores the title.
        transaction.add(R.id.main_layout, frag, NotificationsFragment.class.getSimpleName());
        transaction.addToBackStack(NotificationsFragment.class.getSimpleName() + "backstack");
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onNotificationsClosed() {
        if (userId.equals("0")) {
            setActionBarTitle(getString(R.string.create_delivery_boy));
        } else {
            setActionBarTitle(getString(R.string.edit_delivery_boy));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, and a denial does nothing; the request code is
        // matched against the helper's camera and gallery codes.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == binding.handler.cameraRequestCode) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the photo to the uri from createImageUri; the result handler
                // falls back to the helper's imageUri when no data comes back.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, binding.handler.createImageUri());
                startActivityForResult(cameraIntent, binding.handler.cameraRequestCode);
            } else if (requestCode == binding.handler.galleryRequestCode) {
                Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                galleryIntent.setType("image/*");
                startActivityForResult(Intent.createChooser(galleryIntent, getString(R.string.choose_from_library)), binding.handler.galleryRequestCode);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancelled crop, is ignored.
        if (resultCode == RESULT_OK) {

            if (requestCode == binding.handler.galleryRequestCode || requestCode == binding.handler.cameraRequestCode) {

                Uri imageUri;

                // A gallery pick returns its uri in the Intent, while a camera capture with
                // EXTRA_OUTPUT may return no Intent, so the helper's stored imageUri is used
                // instead.
                if (data != null) {
                    imageUri = data.getData();
                } else {
                    imageUri = binding.handler.imageUri;
                }

                // The options fix a 1:1 aspect ratio with guidelines on, so the crop comes back
                // square.
                CropImageOptions options = new CropImageOptions();
                options.guidelines = CropImageView.Guidelines.ON;
                options.aspectRatioX = 1;
                options.aspectRatioY = 1;
                options.fixAspectRatio = true;
                options.validate();
                options.validate();
                // start cropping activity
                Intent intent = new Intent();
                intent.setClass(this, CropImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE, imageUri);
                bundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS, options);
                intent.putExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE, bundle);
                // the crop result comes back with this request code, matched below
                startActivityForResult(intent, CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);

            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult imageResult = CropImage.getActivityResult(data);
                Uri croppedUri = imageResult.getUri();
                ImageCaptureHelper handler = binding.handler;
                // The cropped file is both stored on the helper as imageFile and shown in the
                // avatar.
                File file = handler.imageFile = new File(croppedUri.getPath());
                ImageView avatarImage = ((ManageDeliveryBoyActivity) handler.context).binding.profileImage;
                ViewParent parent = avatarImage.getParent();
                // startShimmer() is called only when the parent is a ShimmerFrameLayout; the parent
                // is passed to ImageLoadListener either way
                if (parent instanceof ShimmerFrameLayout) {
                    ((ShimmerFrameLayout) parent).startShimmer();
                }
                ImageLoadListener loadListener = new ImageLoadListener(parent);
                RequestManager requestManager = Glide.with(avatarImage.getContext());
                RequestBuilder<Drawable> request = requestManager.asDrawable();
                request = request.load(file);
                request = request.listener(loadListener);
                // The placeholder shows while Glide loads the file, and dontAnimate skips the
                // transition into the avatar view.
                request.apply(new RequestOptions().placeholder(R.drawable.placeholder).dontAnimate()).into(avatarImage);
            }
        }
    }
}
