// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo:android-image-cropper 2.x):
// com.theartofdev.edmodo.cropper.CropImageOptions.
package com.theartofdev.edmodo.cropper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How CropImageActivity crops: the guidelines shown and the crop window's aspect ratio.
 */
public class CropImageOptions implements Parcelable {

    public static final Creator<CropImageOptions> CREATOR = new Creator<CropImageOptions>() {
        @Override
        public CropImageOptions createFromParcel(Parcel in) {
            return new CropImageOptions(in);
        }

        @Override
        public CropImageOptions[] newArray(int size) {
            return new CropImageOptions[size];
        }
    };

    /** When the guidelines over the crop window are shown. */
    public CropImageView.Guidelines guidelines;

    /** The width part of the crop window's aspect ratio. */
    public int aspectRatioX;

    /** The height part of the crop window's aspect ratio. */
    public int aspectRatioY;

    /** Whether the crop window keeps the aspect ratio (otherwise the whole image is kept). */
    public boolean fixAspectRatio;

    public CropImageOptions() {
        guidelines = CropImageView.Guidelines.ON_TOUCH;
        aspectRatioX = 1;
        aspectRatioY = 1;
        fixAspectRatio = false;
    }

    protected CropImageOptions(Parcel in) {
        guidelines = CropImageView.Guidelines.values()[in.readInt()];
        aspectRatioX = in.readInt();
        aspectRatioY = in.readInt();
        fixAspectRatio = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(guidelines.ordinal());
        dest.writeInt(aspectRatioX);
        dest.writeInt(aspectRatioY);
        dest.writeByte((byte) (fixAspectRatio ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Checks that the options can be used.
     *
     * @throws IllegalArgumentException if an aspect ratio value is not positive
     */
    public void validate() {
        if (aspectRatioX <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        if (aspectRatioY <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
    }
}
