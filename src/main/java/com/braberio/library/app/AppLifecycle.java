/*
 * Contract for application startup: init runs on the main thread, loadInBackground runs on a
 * worker thread and may throw NetworkException, onReady runs on the main thread before the main
 * UI, and release frees the modules.
 */
package com.braberio.library.app;

import android.support.annotation.MainThread;
import android.support.annotation.WorkerThread;

import com.braberio.library.error.NetworkException;

public interface AppLifecycle {
    /** 初始化各个模块，该代码运行在主线程Main线程上 */
    @MainThread
    void init();

    /** 后台加载数据，该代码运行在后台线程上 */
    @WorkerThread
    void loadInBackground() throws NetworkException;

    /** 数据加载完成后，进入到UI主页面前调用 */
    @MainThread
    void onReady();


    /** 释放各个模块 */
    void release();
}
