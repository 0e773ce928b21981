/*
 * Generic RecyclerView adapter that inflates one layout for every row and hands each row's holder
 * and item to the subclass's convert method. The item list is held by reference, so its current
 * size drives getItemCount and changes show up once the caller notifies the adapter.
 */
package com.quavivex.app.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected final List<T> items;
    protected final Context context;
    private final int layoutRes;

    public BaseRecyclerAdapter(Context context, List<T> items, @LayoutRes int layoutRes) {
        this.items = items;
        this.context = context;
        this.layoutRes = layoutRes;
    }

    protected abstract void convert(BaseViewHolder holder, T item);

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        convert(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still lets the layout params resolve.
        final View inflate = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        return new BaseViewHolder(context, inflate);
    }
}
