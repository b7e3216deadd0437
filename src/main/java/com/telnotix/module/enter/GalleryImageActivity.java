/*
 * Shows the guide pages in a ViewPager whose pages are plain image views, made on demand and
 * removed when the pager drops them. The enter button and Back both go through leave. leave reads
 * the isSettingGo flag in the setting preferences to choose between ending the first run and
 * simply closing.
 */
package com.telnotix.module.enter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telnotix.cashier.R;
import com.telnotix.module.basic.BaseActivity;
import com.telnotix.module.street.activity.StreetMainActivity;
import com.telnotix.util.PreferenceUtils;

/**
 * The guide shown on the first run: a few pages to swipe through. Leaving it ends the first run
 * and opens the shop list; opened again from the settings tab (setting/isSettingGo) it just closes.
 */
public class GalleryImageActivity extends BaseActivity {
    /**
     * The page count and order follow this array, so adding a drawable here adds a page.
     */
    private static final int[] PAGES = {R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_gallery_image);
        initView();
    }

    @Override
    public void initView() {
        ViewPager pager = (ViewPager) findViewById(R.id.gallery_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own view, because instantiateItem returns that
                // view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView page = new ImageView(GalleryImageActivity.this);
                // FIT_XY stretches each image to the pager's size and ignores its aspect ratio.
                page.setScaleType(ImageView.ScaleType.FIT_XY);
                page.setImageResource(PAGES[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        findViewById(R.id.gallery_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leave();
            }
        });
    }

    @Override
    public void setImages(ImageView left, ImageView right) {
    }

    /**
     * Back goes through leave as well, so leaving this way also ends the first run or clears the
     * settings flag.
     */
    @Override
    public void onBackPressed() {
        leave();
    }

    private void leave() {
        if (PreferenceUtils.getBoolean(this, "setting", "isSettingGo", false)) {
            // Clears the flag, so a later opening counts as a first-run exit unless the flag is
            // set again.
            PreferenceUtils.putBoolean(this, "setting", "isSettingGo", false);
        } else {
            // Records in the setting preferences that the first run is over, then opens the shop
            // list.
            PreferenceUtils.putBoolean(this, "setting", "isFirstRun", false);
            startActivity(new Intent(this, StreetMainActivity.class));
        }
        // Finishes in both cases, sliding out to the right.
        finishAnimated(true);
    }
}
