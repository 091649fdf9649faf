// Stand-in for me.iwf.photopicker.PhotoPicker of the PhotoPicker library (not served by any
// registry), written from the app's callers: a builder that starts PhotoPickerActivity for
// result. The chosen paths come back under KEY_SELECTED_PHOTOS with REQUEST_CODE (the values the
// app's FuJianActivity checks literally).
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class PhotoPicker {

    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private int photoCount = 9;
        private ArrayList<String> selected;

        public Builder setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
            return this;
        }

        /** Taking a new photo is the device camera's part; the stand-in screen lists files only. */
        public Builder setShowCamera(boolean showCamera) {
            return this;
        }

        /** The stand-in screen has no separate preview of a listed file. */
        public Builder setPreviewEnabled(boolean previewEnabled) {
            return this;
        }

        public Builder setSelected(ArrayList<String> selected) {
            this.selected = selected;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, PhotoPickerActivity.class);
            intent.putExtra(PhotoPickerActivity.EXTRA_MAX, photoCount);
            intent.putStringArrayListExtra(PhotoPickerActivity.EXTRA_PHOTOS, selected);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
