// Stand-in for me.iwf.photopicker.PhotoPreview of the PhotoPicker library (not served by any
// registry), written from the app's callers: a builder that opens the chosen photos in
// PhotoPickerActivity's preview mode, where photos can be unchecked; the kept paths come back
// under PhotoPicker.KEY_SELECTED_PHOTOS with REQUEST_CODE.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class PhotoPreview {

    public static final int REQUEST_CODE = 666;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private ArrayList<String> photos;
        private int currentItem;

        public Builder setPhotos(ArrayList<String> photos) {
            this.photos = photos;
            return this;
        }

        public Builder setCurrentItem(int currentItem) {
            this.currentItem = currentItem;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, PhotoPickerActivity.class);
            intent.putExtra(PhotoPickerActivity.EXTRA_PREVIEW, true);
            intent.putStringArrayListExtra(PhotoPickerActivity.EXTRA_PHOTOS, photos);
            intent.putExtra(PhotoPickerActivity.EXTRA_CURRENT, currentItem);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
