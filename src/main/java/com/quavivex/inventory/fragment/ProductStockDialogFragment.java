/*
 * Adds a typed count to the client stock of one given product and asks the hosting
 * InventoryActivity to save it. newInstance stores the product as JSON under "ProductInfo", and
 * onCreate parses it into productInfo. onCreateView binds the views and shows the barcode and
 * title, and clickOkBtn applies the count. The object passed to saveProduct is the copy parsed
 * from the arguments, not the instance given to newInstance.
 */
package com.quavivex.inventory.fragment;

import lib.common.core.util.ScreenUtils;
import org.apache.commons.lang3.StringUtils;
import app.lib.common.util.ToastUtils;

import android.graphics.Point;
import android.os.Bundle;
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

import com.alibaba.fastjson.JSON;
import com.quavivex.app.common.base.BaseDialogFragment;
import com.quavivex.inventory.R;
import com.quavivex.inventory.activity.InventoryActivity;
import com.quavivex.inventory.database.entity.ProductInfo;

import java.util.Objects;

public class ProductStockDialogFragment extends BaseDialogFragment {


    @BindView(R.id.tv_barcode)
    TextView barcodeView;

    @BindView(R.id.tv_product_name)
    TextView productNameView;

    @BindView(R.id.et_count)
    EditText countView;

    /**
     * Parsed in onCreate, then read by initComponent and clickOkBtn.
     */
    private ProductInfo productInfo;

    private void initComponent() {
        barcodeView.setText(productInfo.getBarCode());
        // The count view is left empty for the user to fill in.
        productNameView.setText(productInfo.getTitle());

    }

    public static ProductStockDialogFragment newInstance(ProductInfo productInfo) {

        ProductStockDialogFragment fragment = new ProductStockDialogFragment();
        Bundle args = new Bundle();
        // This key must match the one onCreate reads.
        args.putString("ProductInfo", JSON.toJSONString(productInfo));
        fragment.setArguments(args);

        return fragment;
    }

    private void setProductInfo(ProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    /**
     * Reads the product from the arguments, which the system keeps when it recreates the dialog.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setProductInfo(JSON.parseObject(getArguments().getString("ProductInfo"), ProductInfo.class));
    }

    @OnClick(R.id.btn_cancel)
    void clickCancel() {
        dismiss();
    }

    @OnClick(R.id.btn_ok)
    void clickOkBtn() {

        String count = countView.getText().toString();
        // An empty count shows a toast and keeps the dialog open for another try.
        if (StringUtils.isEmpty(count)) {
            ToastUtils.show("请输入数量！");
            return;
        }

        // The dialog is dismissed before the stock changes; the update works on the productInfo
        // that the fragment still holds.
        dismiss();

        // With a stock of 10 and an input of "4", the saved stock is 14. Text that is not an int
        // makes Integer.valueOf throw before saveProduct is called, and the cast needs the host
        // activity to be InventoryActivity.
        productInfo.setStockClient(productInfo.getStockClient() + Integer.valueOf(count));
        ((InventoryActivity) Objects.requireNonNull(getActivity())).saveProduct(productInfo);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only the OK or cancel button can close the dialog.
        setCancelable(false);

        // The window width is 90% of the screen width: 720 pixels give 648, and the height follows
        // the content.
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
        // Must run before the content is set, which happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.fragment_dialog_product_stock, container, false);

        ButterKnife.bind(this, view);

        // Runs after binding, since it writes into the bound views.
        initComponent();

        return view;
    }
}
