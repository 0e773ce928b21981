/*
 * Binds InventoryActivity's recycler view and tip view from the given root view, and clears them
 * again on unbind.
 */
package com.quavivex.inventory.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavivex.inventory.R;

public class InventoryActivity_ViewBinding implements Unbinder {
  private InventoryActivity target;

  @UiThread
  public InventoryActivity_ViewBinding(InventoryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field when the id is absent or the
    // view has a different type.
    target.productRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'productRecyclerView'", RecyclerView.class);
    target.tipView = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tipView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InventoryActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productRecyclerView = null;
    target.tipView = null;
  }
}
