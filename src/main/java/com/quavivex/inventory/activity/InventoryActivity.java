/*
 * Runs one stocktaking task, which arrives as JSON in the launching intent. Products for the task
 * are fetched from the server into the local ObjectBox store, and the user records counts by
 * scanning a barcode or typing one in; each saved count goes to both the store and the displayed
 * list. Submitting sends each listed product's id and count, marks the task finished, broadcasts
 * it over the event bus and closes the screen. The box and token are taken when the activity is
 * constructed, so the per-account database and the token must already be set up.
 */
package com.quavivex.inventory.activity;

import app.lib.common.util.EventBusUtils;
import app.lib.common.util.PreferenceUtils;
import org.apache.commons.lang3.StringUtils;
import app.lib.common.util.ToastUtils;
import app.lib.ui.widget.dialog.DialogUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.king.zxing.CaptureActivity;
import com.quavivex.app.common.base.BaseActivity;
import com.quavivex.http.Result;
import com.quavivex.inventory.R;
import com.quavivex.inventory.adapter.ProductInfoAdapter;
import com.quavivex.inventory.database.DBHelper;
import com.quavivex.inventory.database.entity.ProductInfo;
import com.quavivex.inventory.database.entity.ProductInfo_;
import com.quavivex.inventory.database.entity.TaskInfo;
import com.quavivex.inventory.fragment.ProductInputDialogFragment;
import com.quavivex.inventory.fragment.ProductStockDialogFragment;
import com.quavivex.inventory.http.BaseObserver;
import com.quavivex.inventory.http.HttpHelper;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.log4j.Logger;

public class InventoryActivity extends BaseActivity {
    private final Logger logger = Logger.getLogger(MainActivity.class);

    @BindView(R.id.recyclerView)
    RecyclerView productRecyclerView;

    @BindView(R.id.tv_tip)
    TextView tipView;

    /**
     * Read once at construction, so a token saved later is not seen by this instance.
     */
    private final String token = PreferenceUtils.getString("token");

    private TaskInfo currentTask;

    private ProductInfoAdapter productAdapter;

    private List<ProductInfo> products;

    private Box<ProductInfo> productBox = DBHelper.get().getBox(ProductInfo.class);

    public InventoryActivity() {
        products = new ArrayList<>();
    }

    @Override
    protected void initListeners() {
        // The launching intent must carry the task as JSON under the "TaskInfo" key; without it
        // currentTask stays null and the request below has no id to read.
        currentTask = JSON.parseObject(getIntent().getStringExtra("TaskInfo"), TaskInfo.class);

        // Products with stockClient above zero are the ones already counted, so rebuilding the
        // list from the store brings back earlier counts when the screen is reopened.
        QueryBuilder<ProductInfo> builder = productBox.query();
        builder.greater(ProductInfo_.stockClient, 0L);
        products = builder.build().find();

        HttpHelper.products(token, currentTask.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this, "正在查询盘点商品...") {
                    @Override
                    protected void onSuccess(Result result) {
                        // The server's products are written to the store, inserting or updating
                        // each one, but the displayed list is not changed here; an empty array
                        // only shows the tip view.
                        JSONObject jsonObject = JSON.parseObject(result.getData());
                        JSONArray jsonArray = jsonObject.getJSONArray("products");
                        if (!jsonArray.isEmpty()) {
                            tipView.setVisibility(View.INVISIBLE);
                            productBox.put(jsonArray.toJavaList(ProductInfo.class));
                        } else {
                            tipView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    /**
     * Builds one entry per listed product: ids 5 and 9 counted 3 and 0 give
     * [{"id":5,"num":3},{"id":9,"num":0}]. Products outside the list are not sent.
     */
    void submitStock() {
        JSONArray array = new JSONArray();
        for (ProductInfo product : products) {
            JSONObject object = new JSONObject();
            object.put("id", product.getId());
            object.put("num", product.getStockClient());
            array.add(object);
        }
        HttpHelper.stock(array, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this, "正在提交盘点数据...") {
                    @Override
                    protected void onSuccess(Result result) {
                        ToastUtils.show("盘点数据提交成功！");
                        // Marking the task finished and posting it lets MainActivity's subscriber
                        // replace its copy of the task and persist it.
                        currentTask.setFinish(true);
                        EventBusUtils.post(currentTask);
                        finish();
                    }
                });
    }

    /**
     * On confirmation every listed count is zeroed and written back before the list is emptied, so
     * the next load's stockClient > 0 filter skips them; clearing first would leave nothing to
     * save.
     */
    void resetStock() {
        DialogUtils.showConfirm("确认放弃本次盘点数据，重新盘点吗？", v -> {
            for (ProductInfo product : products) {
                product.setStockClient(0);
            }
            productBox.put(products);
            products.clear();
            productAdapter.notifyDataSetChanged();
        });
    }

    void startScan() {
        // Uses request code 1; the result handler checks only the result code and the returned
        // intent.
        startActivityForResult(new Intent(this, CaptureActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The scanner returns the barcode under "SCAN_RESULT"; a cancelled scan never reaches
            // here because its result code is not RESULT_OK.
            String barcode = data.getStringExtra("SCAN_RESULT");
            logger.debug("barcode = " + barcode);
            if (StringUtils.isEmpty(barcode)) {
                ToastUtils.show("扫码失败，请重试！");
                return;
            }
            // Looks the barcode up only in the local store, so products must have been fetched
            // first; findUnique gives null when nothing matches.
            QueryBuilder<ProductInfo> builder = productBox.query();
            builder.equal(ProductInfo_.barCode, barcode);
            ProductInfo productInfo = builder.build().findUnique();
            if (productInfo == null) {
                ToastUtils.show("商品不存在！");
                return;
            }
            ProductStockDialogFragment dialogFragment = ProductStockDialogFragment.newInstance(productInfo);
            dialogFragment.show(getSupportFragmentManager(), "ProductDialogFragment");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_inventory_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuId = item.getItemId();
        if (menuId == R.id.menu_scan) {
            startScan();
        } else if (menuId == R.id.menu_ok) {
            submitStock();
        } else if (menuId == R.id.menu_reset) {
            resetStock();
        } else if (menuId == R.id.menu_input) {
            ProductInputDialogFragment dialogFragment = ProductInputDialogFragment.newInstance();
            dialogFragment.show(getSupportFragmentManager(), "ProductInputDialogFragment");
        }
        // Reports every item as handled, including ids that match no branch.
        return true;
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_inventory);
        ButterKnife.bind(this);
        toolbar = findViewById(R.id.toolbar);
    }

    @Override
    public void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        productRecyclerView.setLayoutManager(linearLayoutManager);
        productRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Fixed size lets the RecyclerView skip re-measuring itself when items change.
        productRecyclerView.setHasFixedSize(true);
        productAdapter = new ProductInfoAdapter(this, products);
        productRecyclerView.setAdapter(productAdapter);
    }

    /**
     * Removes the product from the displayed list only; its stored count stays in the box, so it
     * comes back on the next load if it is above zero.
     */
    public void removeProduct(ProductInfo productInfo) {
        products.remove(productInfo);
        productAdapter.notifyDataSetChanged();
    }

    /**
     * Persists the product first, then replaces the list entry that equals it, or appends it at
     * the end when there is none.
     */
    public void saveProduct(ProductInfo productInfo) {
        productBox.put(productInfo);
        int index = products.indexOf(productInfo);
        if (index == -1) {
            products.add(productInfo);
        } else {
            products.set(index, productInfo);
        }
        productAdapter.notifyDataSetChanged();
    }

}
