// Stand-in for the picker and preview screens of the PhotoPicker library (not served by any
// registry). Choosing from the device's images is the device's part, so this is a plain screen:
// it lists the image files in the app's pictures folder and the shared Pictures and DCIM folders
// (after the paths already chosen) as check boxes, the chosen ones checked, at most the allowed
// number; "完成" returns the checked paths under PhotoPicker.KEY_SELECTED_PHOTOS. In preview mode
// it lists only the given photos, all checked, so unchecking one removes it. Each check box has
// its path as tag.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The library's picker queries the device's image store into a photo grid with an optional camera
 * tile, and its preview is a separate swiping pager; this stub folds both into one list of check
 * boxes.
 */
public class PhotoPickerActivity extends Activity {

    static final String EXTRA_PREVIEW = "photopicker.preview";
    static final String EXTRA_PHOTOS = "photopicker.photos";
    static final String EXTRA_MAX = "photopicker.max";
    static final String EXTRA_CURRENT = "photopicker.current";

    private static final String[] IMAGE_TYPES = {".jpg", ".jpeg", ".png", ".webp", ".gif", ".bmp"};

    private final List<CheckBox> boxes = new ArrayList<>();
    private TextView title;
    private int max;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean preview = getIntent().getBooleanExtra(EXTRA_PREVIEW, false);
        ArrayList<String> given = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);
        if (given == null) {
            given = new ArrayList<>();
        }
        List<String> paths = new ArrayList<>(given);
        if (!preview) {
            for (String path : findImages()) {
                if (!paths.contains(path)) {
                    paths.add(path);
                }
            }
        }
        max = preview ? paths.size() : getIntent().getIntExtra(EXTRA_MAX, 9);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(this);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad, pad, pad);
        root.addView(title);
        final ScrollView scroll = new ScrollView(this);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        CompoundButton.OnCheckedChangeListener limit = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked && checked().size() > max) {
                    button.setChecked(false);
                    Toast.makeText(PhotoPickerActivity.this, "最多选择" + max + "张图片", Toast.LENGTH_SHORT).show();
                }
                showCount();
            }
        };
        for (String path : paths) {
            CheckBox box = new CheckBox(this);
            box.setText(new File(path).getName());
            box.setTag(path);
            box.setChecked(given.contains(path));
            box.setOnCheckedChangeListener(limit);
            boxes.add(box);
            list.addView(box);
        }

        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, checked());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        root.addView(done);
        setContentView(root);
        showCount();

        final int current = getIntent().getIntExtra(EXTRA_CURRENT, 0);
        if (preview && current > 0 && current < boxes.size()) {
            scroll.post(new Runnable() {
                @Override
                public void run() {
                    scroll.scrollTo(0, boxes.get(current).getTop());
                }
            });
        }
    }

    private ArrayList<String> checked() {
        ArrayList<String> paths = new ArrayList<>();
        for (CheckBox box : boxes) {
            if (box.isChecked()) {
                paths.add((String) box.getTag());
            }
        }
        return paths;
    }

    private void showCount() {
        title.setText("已选 " + checked().size() + "/" + max);
    }

    /** Image files of the app's and the shared picture folders, newest first. */
    private List<String> findImages() {
        List<File> files = new ArrayList<>();
        // Only these three folders, two levels deep, are searched, so images in other folders,
        // which the library's store query would offer, do not appear here.
        collect(getExternalFilesDir(Environment.DIRECTORY_PICTURES), files, 2);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files, 2);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files, 2);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> paths = new ArrayList<>();
        for (File f : files) {
            if (!paths.contains(f.getAbsolutePath())) {
                paths.add(f.getAbsolutePath());
            }
        }
        return paths;
    }

    private static void collect(File dir, List<File> out, int depth) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File f : children) {
            if (f.isDirectory()) {
                if (depth > 0) {
                    collect(f, out, depth - 1);
                }
            } else if (isImage(f.getName())) {
                out.add(f);
            }
        }
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.US);
        for (String type : IMAGE_TYPES) {
            if (lower.endsWith(type)) {
                return true;
            }
        }
        return false;
    }
}
