/*
 * Holds one process-wide ObjectBox store tied to a user name. init must run first: it saves the
 * application context and opens a store named "inventory-" plus the user name. getBox then hands
 * out boxes from that store.
 */
package com.quavivex.inventory.database;

import android.content.Context;

import com.quavivex.inventory.database.entity.MyObjectBox;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.BoxStoreBuilder;

import java.lang.ref.WeakReference;

import org.apache.log4j.Logger;

public final class DBHelper {

	private final Logger logger = Logger.getLogger(DBHelper.class);

	/**
	 * Eagerly created singleton, so every caller of get() shares the same store and user name.
	 */
	private static DBHelper instance = new DBHelper();
	private BoxStore boxStore;
	private String userName;
	private WeakReference<Context> context;

	public static DBHelper get() {
		return instance;
	}

	/**
	 * When no store is open yet, this opens one from the saved context; it throws a
	 * RuntimeException if init never ran or the context has been collected.
	 */
	public <T> Box<T> getBox(Class<T> clazz) {
		if (boxStore == null) {
			if (context == null || context.get() == null) {
				throw new RuntimeException("数据库初始化失败！");
			}
			if (boxStore != null) {
				boxStore.close();
			}
			BoxStoreBuilder builder = MyObjectBox.builder();
			builder.androidContext(context.get());
			boxStore = builder.build();
		}
		return boxStore.boxFor(clazz);
	}

	/**
	 * userName must not be null, because equals is called on it.
	 */
	public void init(Context context, String userName) {
		this.context = new WeakReference<>(context.getApplicationContext());
		// An already open store is kept for the same user name. Another user name closes it and
		// opens that user's store.
		if (!userName.equals(this.userName)) {
			if (boxStore != null) {
				boxStore.close();
			}
			BoxStoreBuilder builder = MyObjectBox.builder();
			builder.androidContext(this.context.get());
			builder.name("inventory-" + userName);
			boxStore = builder.build();
			this.userName = userName;
		}
	}
}
