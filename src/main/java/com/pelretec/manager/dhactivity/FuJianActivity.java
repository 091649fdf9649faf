/*
 * Lets the user choose up to five photos as attachments and hand them back over EventBus. The path
 * list arrives by intent and is shared by reference with PhotoAdapter, which shows a three-column
 * grid. Tapping the add item opens the picker, tapping a photo opens a preview, and either result
 * rewrites the list in place. Submitting posts the list and closes the screen.
 */
package com.pelretec.manager.dhactivity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.dhadapter.PhotoAdapter;
import com.pelretec.manager.dhadapter.RecyclerItemClickListener;
import com.pelretec.manager.dhbean.MessageEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 添加附件的页面
 */
@EActivity(R.layout.fujian)
public class FuJianActivity extends MyBaseActivity {

    @ViewById(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Replaced in initView by the list from the intent, which the caller must supply; the adapter
     * then holds this same object.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private PhotoAdapter photoAdapter;

    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("添加附件");

        selectedPhotos = getIntent().getStringArrayListExtra("selectedPhotos");

        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // view type 1 is the "add photo" item
                if (photoAdapter.getItemViewType(position) == 1) {
                    // The picker opens with the current selection ticked, without camera or
                    // preview, capped at five photos.
                    PhotoPicker.builder()
                            .setPhotoCount(5)
                            .setShowCamera(false)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotos)
                            .start(FuJianActivity.this);
                } else {
                    // Opens the preview at the tapped item's position within the same list.
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(FuJianActivity.this);
                }
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 233 || requestCode == 666) {
                List<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }
                // The list is cleared and refilled rather than reassigned so the adapter, which
                // holds this object, sees the change; if no paths come back the list ends empty.
                // For example, three returned paths leave exactly those three.
                selectedPhotos.clear();

                if (photos != null) {
                    selectedPhotos.addAll(photos);
                }
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    @Click(R.id.tv_submit)
    void Click_tv_submit() {
        if (selectedPhotos.size() == 0) {
            ToastManager.showShortCenterText(context, "请选择上传的图片");
        } else {
            // Posts the live list with tag "FuJianActivity" and code 1; an empty list is refused
            // above with a toast.
            EventBus.getDefault().post(new MessageEvent("FuJianActivity", selectedPhotos, 1));
            finish();
        }
    }

}
