/*
 * Connects ProductInfoDialogFragment's layout to its three view fields and to its cancel handler,
 * and undoes that connection. The constructor looks up each view by id and throws, naming the
 * field or method, if a view is missing or has the wrong type. unbind clears the fragment's view
 * fields and the click listener, and it can succeed only once per binding.
 */
package com.quavivex.inventory.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavivex.inventory.R;

public class ProductInfoDialogFragment_ViewBinding implements Unbinder {
  private ProductInfoDialogFragment target;

  /**
   * Kept so unbind can remove the listener set below.
   */
  private View viewBtnCancel;

  @UiThread
  public ProductInfoDialogFragment_ViewBinding(final ProductInfoDialogFragment target, View source) {
    this.target = target;

    View view;
    target.barcodeView = Utils.findRequiredViewAsType(source, R.id.tv_barcode, "field 'barcodeView'", TextView.class);
    target.productNameView = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'productNameView'", TextView.class);
    target.countView = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'countView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'clickCancel'");
    viewBtnCancel = view;
    // Debounced taps on the cancel button are routed to the fragment's clickCancel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductInfoDialogFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barcodeView = null;
    target.productNameView = null;
    target.countView = null;

    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}
