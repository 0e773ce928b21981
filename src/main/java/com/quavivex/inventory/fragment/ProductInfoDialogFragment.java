/*
 * Shows one product's barcode, title and client stock count in a dialog whose only button is
 * cancel. newInstance stores the product as JSON under the "ProductInfo" argument key, and
 * onCreate parses it back into productInfo. onCreateView then binds the views and fills them. This
 * order matters because initComponent reads both the bound views and productInfo.
 * onActivityCreated makes the dialog non-cancelable and sets its window width.
 */
package com.quavivex.inventory.fragment;

import lib.common.core.util.ScreenUtils;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quavivex.app.common.base.BaseDialogFragment;
import com.quavivex.inventory.R;
import com.quavivex.inventory.database.entity.ProductInfo;

public class ProductInfoDialogFragment extends BaseDialogFragment {


    @BindView(R.id.tv_barcode)
    TextView barcodeView;

    @BindView(R.id.tv_product_name)
    TextView productNameView;

    @BindView(R.id.et_count)
    TextView countView;

    /**
     * Set in onCreate, which runs before onCreateView reads it through initComponent.
     */
    private ProductInfo productInfo;

    private void initComponent() {
        barcodeView.setText(productInfo.getBarCode());
        productNameView.setText(productInfo.getTitle());
        // String.valueOf is needed because setText with an int would be taken as a string resource
        // id rather than as text.
        countView.setText(String.valueOf(productInfo.getStockClient()));

    }

    public static ProductInfoDialogFragment newInstance(ProductInfo productInfo) {

        ProductInfoDialogFragment fragment = new ProductInfoDialogFragment();
        Bundle args = new Bundle();
        // The product travels as a JSON string, so ProductInfo needs no Parcelable support; this
        // key must match the one onCreate reads.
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


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With cancelable off, back presses and outside taps leave the dialog open, so only the
        // cancel button closes it.
        setCancelable(false);

        // The window is 90% of the screen width, truncated to int: a 1080-pixel-wide screen gives
        // 972 pixels, and the height follows the content.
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
        // Must run before the dialog's content is set, which happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.fragment_dialog_product_info, container, false);

        // Binding fills the three @BindView fields; calling initComponent before this would hit
        // null views.
        ButterKnife.bind(this, view);

        initComponent();

        return view;
    }
}
