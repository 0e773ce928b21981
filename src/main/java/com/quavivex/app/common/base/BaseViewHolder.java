/*
 * Row holder that looks up child views by id once and caches them in a SparseArray, with a
 * chainable setText helper for TextViews.
 */
package com.quavivex.app.common.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views;
    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        this.views = new SparseArray<>();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = this.views.get(viewId);
        // An id that is not found is stored as null, so it is searched again on every call.
        if (view == null) {
            view = this.itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: requesting the wrong view type fails with ClassCastException at the
        // caller.
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        final TextView view = getView(viewId);
        view.setText(text);
        return this;
    }
}
