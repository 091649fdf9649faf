// Stand-in for the flow layout library's TagFlowLayout (com.zhy.view.flowlayout), not served:
// a FlowLayout of the adapter's views as tags. A tap toggles the tag's selection (one selected at a
// time: selecting one clears the other) and then calls the tag-click listener. A selected tag view
// is set selected (and checked when it is Checkable), so its drawable states show it.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import java.util.HashSet;
import java.util.Set;

/**
 * Selection here is always single, like the library's max_select of 1; the library reads
 * max_select (unlimited by default) and offers setMaxSelectCount and an OnSelectListener. It also
 * wraps each adapter view in a checkable TagView, while this stub adds the adapter's view itself
 * as the child.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    private TagAdapter mTagAdapter;
    private final Set<Integer> mSelectedView = new HashSet<>();
    private OnTagClickListener mOnTagClickListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelectedView);
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        mSelectedView.clear();
        Set<Integer> preChecked = mTagAdapter.getPreCheckedList();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            final View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            final int position = i;
            addView(tagView);
            if (preChecked.contains(i)) {
                setChecked(position, true);
            }
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelect(position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    private void doSelect(int position) {
        if (mSelectedView.contains(position)) {
            setChecked(position, false);
        } else {
            for (Integer selected : new HashSet<>(mSelectedView)) {
                setChecked(selected, false);
            }
            setChecked(position, true);
        }
    }

    private void setChecked(int position, boolean checked) {
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        View view = getChildAt(position);
        view.setSelected(checked);
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        }
        if (checked) {
            mSelectedView.add(position);
        } else {
            mSelectedView.remove(position);
        }
    }
}
