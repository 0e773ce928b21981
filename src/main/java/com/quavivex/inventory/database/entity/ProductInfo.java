/*
 * Product record stored in ObjectBox and filled from JSON by fastjson. It carries a server-side
 * and a client-side stock count. Equality and hashing use only id.
 */
package com.quavivex.inventory.database.entity;

import com.alibaba.fastjson.annotation.JSONField;

import io.objectbox.annotation.Entity;

import java.util.Objects;

@Entity
public class ProductInfo {

    /**
     * Zero means the product is not yet stored; ProductInfoCursor.put writes the assigned ID back
     * here.
     */
    private long id;

    /**
     * JSON key bar_code fills this field. Fields without JSONField are read under their own names.
     */
    @JSONField(name = "bar_code")
    private String barCode;
    private String pinyin;
    private String title;
    /**
     * JSON key stock_of_take fills stockServer. stockClient has no mapping, so it is read under
     * its field name.
     */
    @JSONField(name = "stock_of_take")
    private int stockServer;
    private int stockClient;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ProductInfo.class != o.getClass()) return false;
        ProductInfo that = (ProductInfo) o;
        // Only id is compared, so two unsaved products (both id 0) are equal, and a product edited
        // in memory still equals its stored copy; this affects any list or set lookup.
        return id == that.id;
    }

    public String getBarCode() {
        return barCode;
    }

    public long getId() {
        return id;
    }

    public String getPinyin() {
        return pinyin;
    }

    public int getStockClient() {
        return stockClient;
    }

    public int getStockServer() {
        return stockServer;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so the two stay consistent.
        return Objects.hash(id);
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setStockClient(int stockClient) {
        this.stockClient = stockClient;
    }

    public void setStockServer(int stockServer) {
        this.stockServer = stockServer;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    @Override
    public String toString() {
        return "ProductInfo(id=" + this.getId() + ", barCode=" + this.getBarCode() + ", pinyin=" + this.getPinyin() + ", title=" + this.getTitle() + ", stockServer=" + this.getStockServer() + ", stockClient=" + this.getStockClient() + ")";
    }
}
