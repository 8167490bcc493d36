/*
 * Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), served by no registry we reach. Written
 * from this project's callers (minified there as i() = setPages, g() = setPageIndicator,
 * h() = setPageIndicatorAlign, j() = setPointViewVisible): pages in a horizontal RecyclerView that
 * snaps one page at a time, with a row of indicator dots over its bottom edge.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    private final RecyclerView pager;
    private final LinearLayoutManager layoutManager;
    private final LinearLayout indicators;
    private List<T> datas = new ArrayList<>();
    private CBViewHolderCreator creator;
    private int[] indicatorIds;
    private int current = -1;

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        pager.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(pager);
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    showCurrent(layoutManager.findFirstCompletelyVisibleItemPosition());
                }
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicators = new LinearLayout(context);
        indicators.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (10 * getResources().getDisplayMetrics().density);
        addView(indicators, lp);
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.creator = holderCreator;
        this.datas = datas;
        pager.setAdapter(new PageAdapter());
        current = -1;
        buildIndicators();
        return this;
    }

    /** indicatorIds[0] marks the other pages, indicatorIds[1] the page shown. */
    public ConvenientBanner setPageIndicator(int[] indicatorIds) {
        this.indicatorIds = indicatorIds;
        buildIndicators();
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) indicators.getLayoutParams();
        lp.addRule(ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? TRUE : 0);
        lp.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
        lp.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
        indicators.setLayoutParams(lp);
        return this;
    }

    public ConvenientBanner setPointViewVisible(boolean visible) {
        indicators.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    private void buildIndicators() {
        indicators.removeAllViews();
        if (indicatorIds == null || datas == null) {
            return;
        }
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < datas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(gap, 0, gap, 0);
            indicators.addView(dot);
        }
        showCurrent(datas.isEmpty() ? -1 : Math.max(current, 0));
    }

    private void showCurrent(int position) {
        if (position < 0) {
            return;
        }
        current = position;
        for (int i = 0; indicatorIds != null && i < indicators.getChildCount(); i++) {
            ((ImageView) indicators.getChildAt(i)).setImageResource(indicatorIds[i == position ? 1 : 0]);
        }
    }

    private class PageAdapter extends RecyclerView.Adapter<Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View page = LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false);
            page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return creator.createHolder(page);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.updateUI(datas.get(position));
        }

        @Override
        public int getItemCount() {
            // Pages run once, from first to last. In the library's banner, canLoop defaults to
            // true and paging wraps from the last page back to the first.
            return datas == null ? 0 : datas.size();
        }
    }
}
