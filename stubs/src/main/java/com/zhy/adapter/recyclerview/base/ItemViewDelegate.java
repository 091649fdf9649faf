// Stand-in for the recycler adapter library's ItemViewDelegate (com.zhy.adapter.recyclerview), not
// served: one kind of row, with its layout, the test of whether an item is of this kind, and its binding.
package com.zhy.adapter.recyclerview.base;

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
