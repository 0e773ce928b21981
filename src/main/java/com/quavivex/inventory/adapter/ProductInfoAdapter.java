/*
 * Binds each ProductInfo to a list row showing its title and its client-side stock count, and
 * gives the row two gestures. A tap opens a ProductInfoDialogFragment for that product. A long
 * press opens a CommonDeleteDialog whose message includes the title, and its confirm action calls
 * InventoryActivity.removeProduct with the product. Both gestures cast the adapter's context to
 * InventoryActivity, so the adapter has to be built with that activity as its context.
 */
package com.quavivex.inventory.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.quavivex.app.common.base.BaseRecyclerAdapter;
import com.quavivex.app.common.base.BaseViewHolder;
import com.quavivex.inventory.R;
import com.quavivex.inventory.activity.InventoryActivity;
import com.quavivex.inventory.database.entity.ProductInfo;
import com.quavivex.inventory.fragment.ProductInfoDialogFragment;

import java.util.List;

import lib.common.ui.widget.dialog.CommonDeleteDialog;

import org.apache.log4j.Logger;

public class ProductInfoAdapter extends BaseRecyclerAdapter<ProductInfo> {

    private final Logger logger = Logger.getLogger(ProductInfoAdapter.class);

    public ProductInfoAdapter(Context context, List<ProductInfo> list) {
        super(context, list, R.layout.layout_product_list_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductInfo productInfo) {
        holder.setText(R.id.tv_product_name, productInfo.getTitle());
        holder.setText(R.id.tv_count, String.valueOf(productInfo.getStockClient()));
        holder.itemView.setOnClickListener(view -> {
            // The cast throws ClassCastException when the constructor was given any context other
            // than an InventoryActivity.
            FragmentActivity activity = (InventoryActivity) context;
            ProductInfoDialogFragment infoDialogFragment = ProductInfoDialogFragment.newInstance(productInfo);
            infoDialogFragment.show(activity.getSupportFragmentManager(), "ProductInfoDialogFragment");
        });
        holder.itemView.setOnLongClickListener(view -> {
            InventoryActivity activity = (InventoryActivity) context;
            CommonDeleteDialog deleteDialog = CommonDeleteDialog.newInstance("确认删除已经盘点过的商品：" + productInfo.getTitle() + "？",
                    v -> activity.removeProduct(productInfo));
            deleteDialog.show(activity.getSupportFragmentManager(), "CommonDeleteDialog");
            // Returning true consumes the long press, so the tap listener does not also fire for
            // the same gesture.
            return true;
        });
    }
}
