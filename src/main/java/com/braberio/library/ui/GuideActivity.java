/*
 * Shows the guide images as full-screen pages in a ViewPager, one ImageView per resource id, and
 * leaves for the main activity at once when there are no pages, or when the last page is tapped.
 * Leaving always goes through enterMain, which stores the guide flag, starts the main activity and
 * finishes this one.
 */
package com.braberio.library.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.braberio.library.adapter.ViewPagerAdapter;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.settings.AppSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航页
 * <p>
 * 由启动页在导航标志未设置且 {@link BaseApplication#getGuidePages()} 有图片时打开。
 * 每张图片一页，点击最后一页后记下导航标志，进入 {@link BaseApplication#getMainActivityClass()}。
 */
public class GuideActivity extends AppCompatActivity {
    /**
     * Set by the first enterMain call, so repeated taps on the last page start the main activity
     * only once.
     */
    private boolean leaving;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 去标题、竖屏，与启动页一致
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Both window requests come before super.onCreate and setContentView, since
        // requestWindowFeature fails once content has been added.
        super.onCreate(savedInstanceState);

        BaseApplication app = BaseApplication.getInstance();
        int[] pages = app.getGuidePages();
        // Nothing to show: go on as if the guide had been read.
        if (pages == null || pages.length == 0) {
            // enterMain has already finished the activity; the return skips building an empty
            // pager.
            enterMain();
            return;
        }

        List<View> views = new ArrayList<>();
        for (int resId : pages) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(resId);
            views.add(imageView);
        }
        // 最后一页点击进入主页
        views.get(views.size() - 1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterMain();
            }
        });

        ViewPager viewPager = new ViewPager(this);
        viewPager.setAdapter(new ViewPagerAdapter(views));
        setContentView(viewPager);
    }

    /**
     * 记下导航标志并进入主页，只执行一次
     */
    private void enterMain() {
        if (leaving) {
            return;
        }
        leaving = true;
        // The flag is stored before leaving, so the guide is not opened again on the next launch.
        AppSettings.getInstance().setUserGuide(true);
        startActivity(new Intent(this, BaseApplication.getInstance().getMainActivityClass()));
        // Finishing removes the guide from the back stack, so Back in the main activity does not
        // return here.
        finish();
    }
}
