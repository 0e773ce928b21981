/*
 * Lets the user type a barcode and a count, looks the product up in the ObjectBox store as the
 * barcode text changes, and adds the count to that product's client stock. The text watcher
 * reloads productInfo and the name view whenever isNeedReload finds that the text no longer
 * matches the loaded product. clickOkBtn then updates productInfo and passes it to the hosting
 * InventoryActivity's saveProduct, so the host must be that activity. Window setup matches the
 * other product dialogs.
 */
package com.quavivex.inventory.fragment;

import lib.common.core.util.ScreenUtils;
import org.apache.commons.lang3.StringUtils;
import app.lib.common.util.ToastUtils;

import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavivex.app.common.base.BaseDialogFragment;
import com.quavivex.inventory.R;
import com.quavivex.inventory.activity.InventoryActivity;
import com.quavivex.inventory.database.DBHelper;
import com.quavivex.inventory.database.entity.ProductInfo;
import com.quavivex.inventory.database.entity.ProductInfo_;

import io.objectbox.Box;
import io.objectbox.exception.NonUniqueResultException;
import io.objectbox.query.QueryBuilder;

import java.util.Objects;

import org.apache.log4j.Logger;

public class ProductInputDialogFragment extends BaseDialogFragment {

    private final Logger logger = Logger.getLogger(ProductInputDialogFragment.class);
    /**
     * The box is fetched when the fragment object is constructed, so DBHelper must be ready before
     * newInstance is called.
     */
    private final Box<ProductInfo> productInfoBox = DBHelper.get().getBox(ProductInfo.class);

    @BindView(R.id.et_barcode)
    EditText barcodeView;

    @BindView(R.id.tv_product_name)
    TextView productNameView;

    @BindView(R.id.et_count)
    EditText countView;

    /**
     * Holds the product matched by the current barcode text. It is null while the text is too
     * short, when no product matched, or when the barcode was duplicated.
     */
    private ProductInfo productInfo;

    private void initComponent() {
        barcodeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, but the query only runs when isNeedReload allows it.
                if (isNeedReload(s.toString())) {
                    try {
                        QueryBuilder<ProductInfo> queryBuilder = productInfoBox.query();
                        queryBuilder.equal(ProductInfo_.barCode, s.toString());
                        // findUnique returns null when no product has this barcode, and throws
                        // NonUniqueResultException when several do.
                        productInfo = queryBuilder.build().findUnique();

                        logger.debug("productInfo = " + productInfo);
                        if (productInfo != null) {
                            productNameView.setText(productInfo.getTitle());
                            // Setting the text calls onTextChanged again with the loaded barcode.
                            // isNeedReload then returns false because the text equals
                            // productInfo's barcode, so no further lookup runs.
                            barcodeView.setText(productInfo.getBarCode());
                        }
                    } catch (NonUniqueResultException e) {
                        // More than one stored product has this barcode, so none is loaded.
                        productInfo = null;
                        ToastUtils.show("输入的条码有重复，请确认！");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Returns true when a new lookup is due. With nothing loaded, a lookup waits for 6 characters:
     * "12345" gives false and "123456" gives true. With a product loaded under "123456", any other
     * text, such as "1234567" or "12345", gives true.
     */
    private boolean isNeedReload(String input) {
        if (productInfo == null && input.length() >= 6) {
            return true;
        }

        return productInfo != null && !productInfo.getBarCode().equals(input);
    }

    public static ProductInputDialogFragment newInstance() {

        return new ProductInputDialogFragment();
    }

    @OnClick(R.id.btn_cancel)
    void clickCancel() {
        dismiss();
    }

    @OnClick(R.id.btn_ok)
    void clickOkBtn() {

        // The text is only checked for emptiness here; Integer.valueOf below throws
        // NumberFormatException if it is not an int.
        String count = countView.getText().toString();
        if (StringUtils.isEmpty(count)) {
            ToastUtils.show("请输入数量！");
            return;
        }

        // The dialog closes once a count is present, even if no product is loaded; in that case
        // only the toast below follows.
        dismiss();

        if (productInfo == null) {
            ToastUtils.show("请输入正确的商品条码！");
            return;
        }

        // The count is added to the existing client stock: a stock of 5 and an input of "3" save
        // 8, and a negative input lowers it.
        productInfo.setStockClient(productInfo.getStockClient() + Integer.valueOf(count));
        ((InventoryActivity) Objects.requireNonNull(getActivity())).saveProduct(productInfo);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only the OK or cancel button can close the dialog; its width is 90% of the screen, as in
        // the sibling dialogs.
        setCancelable(false);

        Point point = ScreenUtils.getScreenSize();

        if (getDialog().getWindow() != null) {
            getDialog()
                    .getWindow()
                    .setLayout((int) (point.x * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.fragment_dialog_product_input, container, false);

        ButterKnife.bind(this, view);

        // The watcher is attached after binding, so barcodeView is already non-null.
        initComponent();

        return view;
    }
}
