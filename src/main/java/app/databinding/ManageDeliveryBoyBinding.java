/*
 * Binds the form for a delivery boy: seven text inputs, a profile image, a progress bar, and save
 * and delete buttons. Values flow both ways. setDetails fills the inputs from a
 * DeliveryBoyDetailsResponseData that is also registered as observed field 0, and each
 * InverseBindingListener copies typed text back into that same object. Clicks are dispatched by
 * source id to an image picker dialog, a multipart save request sent with Retrofit and RxJava, or
 * a delete confirmation dialog. Bit 8 marks the first bind, bit 1 new details, bit 2 a loading
 * change and bit 4 a new handler.
 */
package app.databinding;

import android.app.AlertDialog;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gofastgo.android.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lorvilia.mobikul.deliveryboy.activities.ManageDeliveryBoyActivity;
import com.lorvilia.mobikul.deliveryboy.connection.ApiDetails;
import com.lorvilia.mobikul.deliveryboy.models.settings.DeliveryBoyDetailsResponseData;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import i.i.a.dialog.CustomDialog.DialogType;
import i.i.a.b.n.click.ClickListener;
import app.deliveryboy.tasks.DeleteBoyConfirmListener;
import app.deliveryboy.tasks.ImageCaptureHelper;
import app.deliveryboy.tasks.ImagePickerDialogListener;
import app.deliveryboy.tasks.SaveBoyObserver;
import app.network.ApiClient;
import app.util.AppUtils;

public class ManageDeliveryBoyBinding extends ManageDeliveryBoyBaseBinding implements ClickListener.ClickCallback {

    // Views With Ids
    public static final SparseIntArray sViewsWithIds;
    /**
     * Each listener is built in the constructor with the source id that onItemClick's switch
     * handles: 1 for the image, 2 for save and 3 for delete.
     */
    public final View.OnClickListener mDeleteClickListener;
    public final View.OnClickListener mSaveClickListener;
    public final View.OnClickListener mImageClickListener;
    // Fields
    public final NestedScrollView scrollView;
    public final Button saveButton;
    public final TextInputEditText nameInput;
    public final TextInputEditText emailInput;
    public final TextInputEditText mobileInput;
    public final TextInputEditText vehicleNumberInput;
    public final TextInputEditText passwordInput;
    public final TextInputEditText confPasswordInput;
    public final TextInputEditText addressInput;
    public long mDirtyFlags = -1L;

    static {
        // Views without binding tags map to slots 13 to 21 of the 22-slot array; slots 0 to 12
        // come from the layout's tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status, 13);
        sViewsWithIds.put(R.id.name, 14);
        sViewsWithIds.put(R.id.email, 15);
        sViewsWithIds.put(R.id.mobile, 16);
        sViewsWithIds.put(R.id.vehicle_type, 17);
        sViewsWithIds.put(R.id.vehicle_no, 18);
        sViewsWithIds.put(R.id.password, 19);
        sViewsWithIds.put(R.id.conf_password, 20);
        sViewsWithIds.put(R.id.address, 21);
    }

    // Constructor
    public ManageDeliveryBoyBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
    }

    /**
     * The argument order must match the ManageDeliveryBoyBaseBinding constructor. The 1 is the count
     * of observed fields, and details uses slot 0.
     */
    private ManageDeliveryBoyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (TextInputLayout) bindings[21], (TextInputLayout) bindings[20],
                (Button) bindings[11], (TextInputLayout) bindings[15], (ProgressBar) bindings[12],
                (RelativeLayout) bindings[0], (TextInputLayout) bindings[16], (TextInputLayout) bindings[14],
                (TextInputLayout) bindings[19], (CircleImageView) bindings[2], (Spinner) bindings[13],
                (TextInputLayout) bindings[18], (Spinner) bindings[17]);

        this.deleteButton.setTag(null);
        this.progressBar.setTag(null);
        this.rootLayout.setTag(null);
        this.scrollView = (NestedScrollView) bindings[1];
        this.scrollView.setTag(null);
        this.saveButton = (Button) bindings[10];
        this.saveButton.setTag(null);
        this.nameInput = (TextInputEditText) bindings[3];
        this.nameInput.setTag(null);
        this.emailInput = (TextInputEditText) bindings[4];
        this.emailInput.setTag(null);
        this.mobileInput = (TextInputEditText) bindings[5];
        this.mobileInput.setTag(null);
        this.vehicleNumberInput = (TextInputEditText) bindings[6];
        this.vehicleNumberInput.setTag(null);
        this.passwordInput = (TextInputEditText) bindings[7];
        this.passwordInput.setTag(null);
        this.confPasswordInput = (TextInputEditText) bindings[8];
        this.confPasswordInput.setTag(null);
        this.addressInput = (TextInputEditText) bindings[9];
        this.addressInput.setTag(null);
        this.profileImage.setTag(null);
        // Registers this binding on the root view under the library's dataBinding tag, so the
        // binding can be looked up from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.mSaveClickListener = new ClickListener(this, 2);
        this.mDeleteClickListener = new ClickListener(this, 3);
        this.mImageClickListener = new ClickListener(this, 1);
        synchronized (this) {
            // Only bit 8 is set at first, so the first pass attaches the listeners and text
            // watchers. Because 8 & 9 and 8 & 0xa are both nonzero, that pass also hides the
            // scroll view for null details and sets the progress bar GONE for a null loading.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, final View v) {
        switch (sourceId) {
            case 1:
                // Builds a three-item list titled with the add-profile-image string.
                // ImagePickerDialogListener receives the handler and the item labels to act on the
                // chosen item.
                if (handler != null) {
                    CharSequence[] items = {handler.context.getString(R.string.choose_from_library), handler.context.getString(R.string.camera_pick), handler.context.getString(R.string.cancel)};
                    AlertDialog.Builder builder = new AlertDialog.Builder(handler.context);
                    builder.setTitle(handler.context.getString(R.string.add_profile_image));
                    builder.setItems(items, new ImagePickerDialogListener(handler, items));
                    builder.show();
                }
                break;
            case 2:
                // Here details is still the bound field, because the local of the same name is
                // declared further down. Save proceeds only with a handler and a form that passes
                // isFormValidated; otherwise the click is ignored.
                if (handler != null && details.isFormValidated(handler.context)) {
                    String userId = "0";
                    // image
                    if (handler.imageFile != null) {
                        // A picked image file becomes the multipart part named "image" on the
                        // activity's deliveryBoyDetails. Without a picked file, the save is
                        // refused only when the activity's userId is "0"; for any other userId the
                        // save continues without a new photo.
                        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), handler.imageFile);
                        ((ManageDeliveryBoyActivity) handler.context).deliveryBoyDetails.setProfilePic(MultipartBody.Part.createFormData("image", handler.imageFile.getName(), requestFile));
                    } else if (((ManageDeliveryBoyActivity) handler.context).userId.equals("0")) {
                        // Returns before loading is switched on, so the form stays usable after
                        // the toast.
                        AppUtils.showToast(handler.context, handler.context.getString(R.string.please_add_photo), Toast.LENGTH_LONG);
                        return;
                    }

                    // loading
                    ((ManageDeliveryBoyActivity) handler.context).binding.setLoading(true);

                    // params
                    userId = ((ManageDeliveryBoyActivity) handler.context).userId == null ? "0" : ((ManageDeliveryBoyActivity) handler.context).userId;
                    // This local shadows the details field. The request is built from the
                    // activity's deliveryBoyDetails, which carries the profile part set above.
                    DeliveryBoyDetailsResponseData details = ((ManageDeliveryBoyActivity) handler.context).deliveryBoyDetails;

                    // observer
                    SaveBoyObserver observer = new SaveBoyObserver(handler, handler.context);

                    // userId is the activity's value, or "0" when that is null. Each text part is
                    // sent as text/plain, with a null value sent as an empty string. The profile
                    // part and status are passed as stored. The last argument is the user id as an
                    // Integer only when AppUtils.isSeller is true, otherwise null. The call runs
                    // on the io scheduler, and SaveBoyObserver receives the result on the Android
                    // main thread.
                    ApiClient.getRetrofit()
                            .create(ApiDetails.class)
                            .saveDeliveryBoy(
                                    RequestBody.create(MediaType.parse("text/plain"), AppUtils.getStoreId(handler.context)),
                                    RequestBody.create(MediaType.parse("text/plain"), userId),
                                    details.getProfilePic(),
                                    details.getStatus(),
                                    RequestBody.create(MediaType.parse("text/plain"), details.getName() != null ? details.getName() : ""),
                                    RequestBody.create(MediaType.parse("text/plain"), details.getEmail() != null ? details.getEmail() : ""),
                                    RequestBody.create(MediaType.parse("text/plain"), details.getMobile() != null ? details.getMobile() : ""),
                                    RequestBody.create(MediaType.parse("text/plain"), details.getVehicleType() != null ? details.getVehicleType() : ""),
                                    RequestBody.create(MediaType.parse("text/plain"), details.getVehicleNumber() != null ? details.getVehicleNumber() : ""),
                                    RequestBody.create(MediaType.parse("text/plain"), details.getPassword() != null ? details.getPassword() : ""),
                                    RequestBody.create(MediaType.parse("text/plain"), details.getConfPassword() != null ? details.getConfPassword() : ""),
                                    RequestBody.create(MediaType.parse("text/plain"), details.getAddress() != null ? details.getAddress() : ""),
                                    RequestBody.create(MediaType.parse("text/plain"), AppUtils.getUserEmail(handler.context)),
                                    AppUtils.isSeller(handler.context) ? Integer.valueOf(AppUtils.getUserId(handler.context)) : null
                            )
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(observer);
                }
                break;
            case 3:
                if (handler != null) {
                    // Shows a warning-type dialog with the delete title, the confirmation message
                    // and a proceed button. What happens on confirmation is left to
                    // DeleteBoyConfirmListener, which receives the handler.
                    AppUtils.showAlertDialog(
                            handler.context,
                            DialogType.WARNING_TYPE_DIALOG,
                            true,
                            handler.context.getString(R.string.delete),
                            handler.context.getString(R.string.are_you_sure_you_want_to_delete_delivery_boy),
                            handler.context.getString(R.string.proceed),
                            null,
                            new DeleteBoyConfirmListener(handler),
                            null
                    );
                }
                break;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The snapshot is taken and cleared under the lock, so a setter running during this
            // pass leaves its bit for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // Fields
        int progressBarVisibility;
        Boolean loading = this.loading;
        DeliveryBoyDetailsResponseData details = this.details;

        // Flags
        if ((dirtyFlags & 0xa) != 0) {
            // safeUnbox turns a null loading into false. Example: setLoading(true) sets bit 2, 2 &
            // 0xa is nonzero, and the progress bar becomes VISIBLE; false or null gives GONE.
            boolean isLoading = ViewDataBinding.safeUnbox(loading);
            if ((dirtyFlags & 0xa) != 0) {
                dirtyFlags |= isLoading ? 128 : 64;
            }
            progressBarVisibility = isLoading ? View.VISIBLE : View.GONE;
        } else {
            progressBarVisibility = 0;
        }

        // Text
        String detailsMobile = null;
        String detailsVehicleNumber = null;
        String detailsPassword = null;
        String detailsEmail = null;
        String detailsConfPassword = null;
        String detailsName = null;
        String detailsAddress = null;

        // Visibility
        boolean detailsNull = false;
        int detailsNullVisibility = 0;
        // Mask 9 covers new details (bit 1) and the first bind (bit 8). Null details leave every
        // text null and hide the scroll view, so the form appears only once setDetails supplies an
        // object.
        if ((dirtyFlags & 9) != 0) {
            if (details != null) {

                // Text
                detailsMobile = details.getMobile();
                detailsVehicleNumber = details.getVehicleNumber();
                detailsPassword = details.getPassword();
                detailsEmail = details.getEmail();
                detailsConfPassword = details.getConfPassword();
                detailsName = details.getName();
                detailsAddress = details.getAddress();
            }

            // Visibility
            detailsNull = details == null;
            if ((dirtyFlags & 9) != 0) {
                if (detailsNull) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            detailsNullVisibility = detailsNull ? View.GONE : View.VISIBLE;
        }

        // Image
        View profileImage = this.profileImage;
        // Buttons, the image click and seven text watchers are attached only on the first pass.
        // Each watcher's last slot takes the matching InverseBindingListener, which the adapter
        // calls when the text changes, so typing writes back into details.
        if ((dirtyFlags & 8) != 0) {
            this.deleteButton.setOnClickListener(this.mDeleteClickListener);
            this.saveButton.setOnClickListener(this.mSaveClickListener);
            TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, this.nameListener);
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, this.emailListener);
            TextViewBindingAdapter.setTextWatcher(this.mobileInput, null, null, null, this.mobileListener);
            TextViewBindingAdapter.setTextWatcher(this.vehicleNumberInput, null, null, null, this.vehicleNumberListener);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, this.passwordListener);
            TextViewBindingAdapter.setTextWatcher(this.confPasswordInput, null, null, null, this.confPasswordListener);
            TextViewBindingAdapter.setTextWatcher(this.addressInput, null, null, null, this.addressListener);
            profileImage.setOnClickListener(this.mImageClickListener);
        }
        if ((dirtyFlags & 0xa) != 0) {
            this.progressBar.setVisibility(progressBarVisibility);
        }
        // TextViewBindingAdapter.setText skips a view whose text already matches, which keeps the
        // watchers from echoing unchanged values back into details.
        if ((dirtyFlags & 9) != 0) {
            this.scrollView.setVisibility(detailsNullVisibility);
            TextViewBindingAdapter.setText(this.nameInput, detailsName);
            TextViewBindingAdapter.setText(this.emailInput, detailsEmail);
            TextViewBindingAdapter.setText(this.mobileInput, detailsMobile);
            TextViewBindingAdapter.setText(this.vehicleNumberInput, detailsVehicleNumber);
            TextViewBindingAdapter.setText(this.passwordInput, detailsPassword);
            TextViewBindingAdapter.setText(this.confPasswordInput, detailsConfPassword);
            TextViewBindingAdapter.setText(this.addressInput, detailsAddress);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the details object registered in setDetails, is observed.
        switch (localFieldId) {
            case 0:
                return onChangeDetails((DeliveryBoyDetailsResponseData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeDetails(DeliveryBoyDetailsResponseData details, int fieldId) {
        // Field id 0 is the data binding library's id for a change to all properties. It marks bit
        // 1 so the next pass reloads every input; a change to a single property returns false and
        // triggers nothing.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setDetails(DeliveryBoyDetailsResponseData details) {
        // updateRegistration moves observation in slot 0 from the old details object to the new
        // one, so notifications from a replaced object are no longer handled.
        updateRegistration(0, details);
        this.details = details;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setPresenter(ImageCaptureHelper handler) {
        // Bit 4 is not tested in executeBindings. The handler's context and imageFile are read
        // from it only when a click arrives.
        this.handler = handler;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLoading(Boolean loading) {
        // The save click calls setLoading(true) on the activity's binding before sending the
        // request.
        this.loading = loading;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    // Listeners
    public InverseBindingListener nameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on each text change of nameInput. With no details bound, the typed name is
            // dropped; the other six listeners follow the same pattern for their inputs and
            // setters.
            String name = TextViewBindingAdapter.getTextString(nameInput);
            DeliveryBoyDetailsResponseData details = ManageDeliveryBoyBinding.this.details;
            if (details != null) {
                details.setName(name);
            }
        }
    };

    public InverseBindingListener emailListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String email = TextViewBindingAdapter.getTextString(emailInput);
            DeliveryBoyDetailsResponseData details = ManageDeliveryBoyBinding.this.details;
            if (details != null) {
                details.setEmail(email);
            }
        }
    };

    public InverseBindingListener mobileListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String mobile = TextViewBindingAdapter.getTextString(mobileInput);
            DeliveryBoyDetailsResponseData details = ManageDeliveryBoyBinding.this.details;
            if (details != null) {
                details.setMobile(mobile);
            }
        }
    };

    public InverseBindingListener vehicleNumberListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String vehicleNumber = TextViewBindingAdapter.getTextString(vehicleNumberInput);
            DeliveryBoyDetailsResponseData details = ManageDeliveryBoyBinding.this.details;
            if (details != null) {
                details.setVehicleNumber(vehicleNumber);
            }
        }
    };

    public InverseBindingListener passwordListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String password = TextViewBindingAdapter.getTextString(passwordInput);
            DeliveryBoyDetailsResponseData details = ManageDeliveryBoyBinding.this.details;
            if (details != null) {
                details.setPassword(password);
            }
        }
    };

    public InverseBindingListener confPasswordListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String confPassword = TextViewBindingAdapter.getTextString(confPasswordInput);
            DeliveryBoyDetailsResponseData details = ManageDeliveryBoyBinding.this.details;
            if (details != null) {
                details.setConfPassword(confPassword);
            }
        }
    };

    public InverseBindingListener addressListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Like the other listeners, this copies the full current text, so clearing the input
            // stores an empty string rather than null.
            String address = TextViewBindingAdapter.getTextString(addressInput);
            DeliveryBoyDetailsResponseData details = ManageDeliveryBoyBinding.this.details;
            if (details != null) {
                details.setAddress(address);
            }
        }
    };
}
