/*
 * Shows the images named in a ';'-separated path string as swipeable banner pages. newInstance
 * stores the string in the arguments, and onCreate reads it back into imageUrls. initView then
 * splits it into pages and wires the back icon to close the sheet. Each page is an
 * ImageBannerHolder that loads its bitmap from the file path when it is shown.
 */
package com.braberio.comdelivery.morefunc.record;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.widget.BaseBottomSheetDialog;
import com.braberio.comdelivery.comom.widget.PreviewImageView;
import com.braberio.library.util.BitmapUtils;
import com.braberio.library.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet that pages through a list of images.
 */
public class ShowImageFragment extends BaseBottomSheetDialog {

    /**
     * @param imageUrl image paths separated by ';'
     */
    public static ShowImageFragment newInstance(String imageUrl) {
        ShowImageFragment fragment = new ShowImageFragment();
        Bundle args = new Bundle();
        // The string must be kept in the arguments because onCreate reads it back under the same
        // key.
        args.putString("image_url", imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isFixedHeight() {
        return true;
    }

    private String imageUrls;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageUrls = (getArguments() != null) ? getArguments().getString("image_url") : null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_show_iamge;

    }

    @Override
    protected void initView(View rootView) {

        ImageView icBack = rootView.findViewById(R.id.ic_back);

        // Blank pieces are dropped, so "a.jpg;;b.jpg; " gives the two pages a.jpg and b.jpg.
        String[] array = imageUrls.split(";");
        List<String> imageUrls2 = new ArrayList<>();
        for (String str : array) {
            if (StringUtils.isNotBlank(str)) {
                imageUrls2.add(str);
            }
        }

        ConvenientBanner banner = (ConvenientBanner) rootView.findViewById(R.id.banner);
        // Each path in imageUrls2 becomes one page, built from view_banner by ImageBannerHolder.
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public int getLayoutId() {
                return R.layout.view_banner;
            }

            @Override
            public Holder createHolder(View view) {
                return new ImageBannerHolder(view);
            }
        }, imageUrls2);
        // The indicator shows one dot per page, with the second drawable marking the current page.
        banner.setPageIndicator(new int[]{R.mipmap.icon_page_indicator, R.mipmap.icon_page_indicator_focused});
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        banner.setPointViewVisible(true);


        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public class ImageBannerHolder extends Holder<String> {
        private PreviewImageView imageView;

        public ImageBannerHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View view) {
            // The view found here is the one filled in updateUI.
            imageView = (PreviewImageView) view.findViewById(R.id.icon_banner);
        }

        @Override
        public void updateUI(String data) {
            // The bitmap is read from the path on every updateUI call, with no caching here.
            Bitmap bitmap = BitmapUtils.loadBitmapFromPath(data);
            imageView.setImageBitmap(bitmap);
        }
    }
}
