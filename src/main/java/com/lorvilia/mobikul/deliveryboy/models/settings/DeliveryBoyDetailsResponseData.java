/*
 * Holds a delivery person's details as mapped from JSON, plus form-only values: the password pair
 * and a profile image part. isFormValidated checks these against ManageDeliveryBoyActivity's form
 * and runs every check rather than stopping at the first failure. Each failing field gets an
 * error, focus and a shake, and each passing field has its error reset. It returns true only when
 * all checks pass.
 */
package com.lorvilia.mobikul.deliveryboy.models.settings;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.gofastgo.android.R;
import com.lorvilia.mobikul.deliveryboy.activities.ManageDeliveryBoyActivity;
import com.lorvilia.mobikul.deliveryboy.models.BaseModel;

import app.util.AppUtils;

import okhttp3.MultipartBody;

/**
 * JSON properties without a matching field are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)

public class DeliveryBoyDetailsResponseData extends BaseModel {

    @JsonProperty("address")
    public String address;

    @JsonProperty("avatar")
    public String avatar;

    @JsonProperty("averageRating")
    public String averageRating;

    @JsonProperty("email")
    public String email;

    @JsonProperty("latitude")
    public String latitude;

    @JsonProperty("longitude")
    public String longitude;

    @JsonProperty("mobile")
    public String mobile;

    @JsonProperty("name")
    public String name;

    /**
     * A primitive, so it stays false when the JSON omits it.
     */
    @JsonProperty("onlineStatus")
    public boolean onlineStatus;

    @JsonProperty("vehicleType")
    public String vehicleType;

    /**
     * Stays 0 when the JSON omits it.
     */
    @JsonProperty("status")
    public int status;

    @JsonProperty("vehicleNumber")
    public String vehicleNumber;

    /**
     * Both start empty rather than null, so the password checks can call trim without a null test.
     */
    public String password = "", confPassword = "";

    /**
     * Multipart form part holding the profile image, set through setProfilePic.
     */
    public MultipartBody.Part profilePic;

    public String getAddress() {
        return address;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAverageRating() {
        return averageRating;
    }

    public String getConfPassword() {
        return confPassword;
    }

    public String getEmail() {
        return email;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public boolean getOnlineStatus() {
        return onlineStatus;
    }

    public String getPassword() {
        return password;
    }

    public MultipartBody.Part getProfilePic() {
        return profilePic;
    }

    public int getStatus() {
        return status;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    /**
     * The context must be a ManageDeliveryBoyActivity, or the cast throws ClassCastException. Each
     * failing check requests focus, so the last failing one in this order keeps it: with email and
     * name both empty, focus ends on the name field.
     */
    public boolean isFormValidated(Context context) {
        boolean isFormValidated = true;

        ManageDeliveryBoyActivity activity = (ManageDeliveryBoyActivity) context;

        // Password fields are only required when a new delivery boy is being created
        if (activity.userId.equals("0")) {
            // The confirmation is checked first, and an empty one skips the match test. Password
            // "abc" with confirmation "" gives the required-field error, while "abc" with "abd"
            // gives the mismatch error.
            if (confPassword.trim().isEmpty()) {
                activity.binding.confirmPasswordField.requestFocus();
                AppUtils.shakeView(context, activity.binding.confirmPasswordField);
                activity.binding.confirmPasswordField.setError(context.getString(R.string.required_field_error));
                isFormValidated = false;
            } else if (password.equals(confPassword)) {
                activity.binding.confirmPasswordField.setError("");
            } else {
                activity.binding.confirmPasswordField.requestFocus();
                AppUtils.shakeView(context, activity.binding.confirmPasswordField);
                activity.binding.confirmPasswordField.setError(context.getString(R.string.password_match_issue));
                isFormValidated = false;
            }
            // Checked independently of the confirmation, so both password fields can show errors
            // at once.
            if (password.trim().isEmpty()) {
                activity.binding.passwordField.requestFocus();
                AppUtils.shakeView(context, activity.binding.passwordField);
                activity.binding.passwordField.setError(context.getString(R.string.required_field_error));
                isFormValidated = false;
            } else {
                activity.binding.passwordField.setError("");
            }
        }

        // vehicleType must be non-null. Only "bike" requires a vehicle number, and any other type
        // resets that field's error.
        if (this.vehicleType.equals("bike")) {
            if (vehicleNumber == null || vehicleNumber.trim().isEmpty()) {
                activity.binding.vehicleNumberField.requestFocus();
                AppUtils.shakeView(context, activity.binding.vehicleNumberField);
                activity.binding.vehicleNumberField.setError(context.getString(R.string.required_field_error));
                isFormValidated = false;
            } else {
                activity.binding.vehicleNumberField.setError("");
            }
        } else {
            activity.binding.vehicleNumberField.setError("");
        }

        // A null, empty or whitespace-only value fails each of the remaining required fields:
        // mobile, email and name.
        if (mobile != null && !mobile.trim().isEmpty()) {
            activity.binding.mobileField.setError("");
        } else {
            activity.binding.mobileField.requestFocus();
            AppUtils.shakeView(context, activity.binding.mobileField);
            activity.binding.mobileField.setError(context.getString(R.string.required_field_error));
            isFormValidated = false;
        }

        if (email != null && !email.trim().isEmpty()) {
            activity.binding.emailField.setError("");
        } else {
            activity.binding.emailField.requestFocus();
            AppUtils.shakeView(context, activity.binding.emailField);
            activity.binding.emailField.setError(context.getString(R.string.required_field_error));
            isFormValidated = false;
        }

        if (name != null && !name.trim().isEmpty()) {
            activity.binding.nameField.setError("");
        } else {
            activity.binding.nameField.requestFocus();
            AppUtils.shakeView(context, activity.binding.nameField);
            activity.binding.nameField.setError(context.getString(R.string.required_field_error));
            isFormValidated = false;

        }

        // True only if no check above set the flag to false; nothing sets it back to true.
        return isFormValidated;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAverageRating(String averageRating) {
        this.averageRating = averageRating;
    }

    public void setConfPassword(String confPassword) {
        this.confPassword = confPassword;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnlineStatus(boolean onlineStatus) {
        this.onlineStatus = onlineStatus;
        // Only this setter raises a property-change notification; the other setters update their
        // field without notifying observers.
        notifyPropertyChanged(16);
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setProfilePic(MultipartBody.Part profilePic) {
        this.profilePic = profilePic;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }
}
