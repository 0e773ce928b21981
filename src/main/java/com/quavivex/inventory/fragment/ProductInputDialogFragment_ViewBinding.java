/*
 * Connects ProductInputDialogFragment's layout to its three view fields and to its OK and cancel
 * handlers, and undoes that connection. Each lookup throws, naming the field or method, when the
 * id is absent or the view has another type. The barcode and count views must be EditTexts. unbind
 * clears the fragment's fields and both click listeners, and it throws if called a second time.
 */
package com.quavivex.inventory.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavivex.inventory.R;

public class ProductInputDialogFragment_ViewBinding implements Unbinder {
  private ProductInputDialogFragment target;

  /**
   * Both button views are kept so unbind can detach their listeners.
   */
  private View viewBtnOk;

  private View viewBtnCancel;

  @UiThread
  public ProductInputDialogFragment_ViewBinding(final ProductInputDialogFragment target,
      View source) {
    this.target = target;

    // view is reused for each button lookup in turn.
    View view;
    target.barcodeView = Utils.findRequiredViewAsType(source, R.id.et_barcode, "field 'barcodeView'", EditText.class);
    target.productNameView = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'productNameView'", TextView.class);
    target.countView = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'countView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'clickOkBtn'");
    viewBtnOk = view;
    // Routes debounced taps on OK to clickOkBtn, which validates the input and saves the product.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOkBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'clickCancel'");
    viewBtnCancel = view;
    // Routes debounced taps on cancel to clickCancel, which only dismisses the dialog.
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
    ProductInputDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw at the check above instead of touching
    // views that are already cleared.
    this.target = null;

    target.barcodeView = null;
    target.productNameView = null;
    target.countView = null;

    // Listeners are removed before the references are dropped, so the buttons no longer call into
    // the fragment.
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}
