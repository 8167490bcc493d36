/*
 * Base for backend tests. Before each test it initialises DBFlow, starts a BackendServer, clears
 * AppSettings, points the settings at the server's base URL and logs a user in through ApiClient.
 * After each test the server is stopped. Subclasses reach the running server through the server
 * field and can call login again to act as another user.
 */
package com.braberio.comdelivery.network;

import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.api.ResponseChecker;
import com.braberio.comdelivery.network.response.LoginResponse;
import com.braberio.comdelivery.settings.AppSettings;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.backend.BackendServer;

/**
 * The station backend stand-in on 127.0.0.1, the app pointed at it and a user logged in through
 * ApiClient, keeping what the login screen keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.braberio.library.LibraryTestApplication.class)
public abstract class BackendTest {

    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // The database is set up before anything else in the setup, so that later DAO use in
        // subclasses finds it ready.
        FlowManager.init(RuntimeEnvironment.getApplication());
        server = new BackendServer();
        server.start();
        AppSettings settings = AppSettings.getInstance();
        // clearAll runs before the service URL is written, so settings left by an earlier test are
        // dropped while the new URL is kept.
        settings.clearAll();
        settings.setServiceUrl(server.getBaseUrl());
        login("zhangsan", "gp2024ok", "GP001");
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    protected void login(String user, String pass, String branchCode) throws Exception {
        // The login call runs synchronously through execute(). Its sid, site and user id, together
        // with the given credentials and branch, are copied into AppSettings with the login status
        // set, so later calls in the test run as this user.
        LoginResponse response = ResponseChecker.checkCallResponse(ApiClient.loginCall(user, pass, branchCode).execute());
        AppSettings settings = AppSettings.getInstance();
        settings.setSid(response.getSid());
        settings.setSite(response.getSite());
        settings.setUserId(response.getUser_id());
        settings.setUserCode(user);
        settings.setUserPasswd(pass);
        settings.setBranchCode(branchCode);
        settings.setLoginStatus(true);
    }
}
