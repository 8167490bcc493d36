/*
 * Shows a help page in a WebView after first making sure the framework's WebView provider exists,
 * building it through reflection when the factory's cached instance is still null. onCreate runs
 * that step before super.onCreate and setContentView, so the provider is in place before the
 * layout inflates the WebView. setupWebView then turns on JavaScript and zoom, disables caching,
 * uses a wide viewport and loads the page. onDestroy destroys the WebView before the activity is
 * torn down.
 */
package com.braberio.comdelivery.morefunc.binding;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.library.util.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class UserBindingHelpActivity extends BaseActivity {


  @BindView(R.id.web_view)
  WebView webView;

  // Creates the WebView provider through reflection when the factory has none yet
  private void hookWebViewProvider() {
    final int currentApiVersion = Build.VERSION.SDK_INT;
    try {
      Class<?> factoryClass = Class.forName("android.webkit.WebViewFactory");
      Field field = factoryClass.getDeclaredField("sProviderInstance");
      field.setAccessible(true);
      Object sProviderInstance = field.get(null);
      // An existing provider means there is nothing to do.
      if (sProviderInstance != null) {
        Logger.info("sProviderInstance isn't null");
        return;
      }

      Method getProviderClassMethod;
      // Above API 22 the factory exposes getProviderClass, and on API 22 it exposes
      // getFactoryClass; below 22 the method returns without changing anything.
      if (currentApiVersion > 22) {
        getProviderClassMethod = factoryClass.getDeclaredMethod("getProviderClass");
      } else if (currentApiVersion == 22) {
        getProviderClassMethod = factoryClass.getDeclaredMethod("getFactoryClass");
      } else {
        Logger.info("Don't need to Hook WebView");
        return;
      }
      getProviderClassMethod.setAccessible(true);
      // The method is static, so the argument passed to invoke as receiver is not used; the
      // returned class is the provider implementation.
      Class<?> factoryProviderClass = (Class<?>) getProviderClassMethod.invoke(factoryClass);
      Class<?> delegateClass = Class.forName("android.webkit.WebViewDelegate");
      Constructor<?> providerConstructor = factoryProviderClass.getConstructor(delegateClass);
      if (providerConstructor != null) {
        providerConstructor.setAccessible(true);
        Constructor<?> declaredConstructor = delegateClass.getDeclaredConstructor();
        declaredConstructor.setAccessible(true);
        // The provider is built with a fresh WebViewDelegate from its no-arg constructor and
        // stored in the static field, so later WebView creation finds this instance.
        sProviderInstance = providerConstructor.newInstance(declaredConstructor.newInstance());
        field.set("sProviderInstance", sProviderInstance);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void setupWebView() {
    WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    settings.setSupportZoom(true);
    settings.setBuiltInZoomControls(true);
    settings.setDisplayZoomControls(false); //不显示webview缩放按钮
    // LOAD_NO_CACHE fetches the page from the network on each load instead of from the cache.
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    settings.setUseWideViewPort(true);
    settings.setDomStorageEnabled(true);
    settings.setLoadWithOverviewMode(true);
    // 设置编码格式
    settings.setDefaultTextEncodingName("utf-8");
    webView.setWebChromeClient(new WebChromeClient());
    webView.loadUrl("http://helpdesk.example/help/tt_help.html");
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    hookWebViewProvider();
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_binding_help);
    ButterKnife.bind(this);
    initTitle("如何获取设备码");
    setupWebView();
  }

  @Override
  protected void onDestroy() {
    // Runs before super.onDestroy, while the view is still bound, so the WebView's resources are
    // released.
    webView.destroy();
    super.onDestroy();
  }
}
