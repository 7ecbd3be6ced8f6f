/*
 * A full-screen pager over images passed in the Intent. Each page is a zoomable view loaded
 * through the image loader, a tap on a photo closes the screen, and a counter shows the current
 * page and the total. Page views are created and removed by the adapter as the pager needs them.
 */
package com.telbetra.library.lightweight_frame.ninegrid.preview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telbetra.library.R;
import com.telbetra.library.base.activity.BaseActivity;
import com.telbetra.library.lightweight_frame.ninegrid.ImageInfo;
import com.telbetra.library.utils.ImageLoaderProxy;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 全屏看图：左右翻页、双指缩放，单击关闭。extras：IMAGE_INFO（ArrayList&lt;ImageInfo&gt;）、CURRENT_ITEM（起始下标）
 */
public class ImagePreviewActivity extends BaseActivity {

    public static final String IMAGE_INFO = "IMAGE_INFO";
    public static final String CURRENT_ITEM = "CURRENT_ITEM";

    /**
     * Read once in initViews and used by the adapter and the counter; it is never null after that.
     */
    private List<ImageInfo> imageInfo;
    private TextView tvPager;

    @Override
    public int bindLayoutId() {
        return R.layout.activity_image_preview;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initViews() {
        super.initViews();
        // A missing extra becomes an empty list, so the pager shows no pages instead of failing.
        imageInfo = (List<ImageInfo>) getIntent().getSerializableExtra(IMAGE_INFO);
        if (imageInfo == null) {
            imageInfo = new ArrayList<>();
        }
        // Defaults to the first image.
        int currentItem = getIntent().getIntExtra(CURRENT_ITEM, 0);
        tvPager = findViewById(R.id.tv_pager);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageInfo.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page object is the view itself, returned from instantiateItem.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A new view is created per page, with a placeholder drawable shown while the
                // image loads.
                PhotoView photoView = new PhotoView(container.getContext());
                ImageLoaderProxy.getInstance().displayImage(imageInfo.get(position).bigImageUrl, photoView, R.drawable.ic_pic_normal);
                // Tapping on the photo closes the whole screen.
                photoView.setOnPhotoTapListener((view, x, y) -> finish());
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photoView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the view that instantiateItem added, so pages far from the current one
                // are freed.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPager(position);
            }
        });
        // The counter is also set directly because the listener may not fire for the starting
        // page, such as page 0 on a fresh pager.
        viewPager.setCurrentItem(currentItem);
        showPager(currentItem);
    }

    private void showPager(int position) {
        // Shown one-based: position 2 of 10 images reads "3/10".
        tvPager.setText((position + 1) + "/" + imageInfo.size());
    }
}
