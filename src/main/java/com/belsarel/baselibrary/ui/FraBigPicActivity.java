/*
 * Builds its ViewPager in code rather than from a layout, with one ImageView per URL that the
 * adapter creates and destroys as pages come and go. Subclasses can rename the intent extras by
 * overriding listExtra and positionExtra.
 */
package com.belsarel.baselibrary.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Full-screen pager over the "list" extra, opened at "position" (or the extras a subclass names).
 * A tap closes it.
 */
public class FraBigPicActivity extends AppCompatActivity {

    private ArrayList<String> mList;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mList = getIntent().getStringArrayListExtra(listExtra());
        // A missing extra becomes an empty list, so the pager shows no pages instead of failing on
        // size().
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mViewPager = new ViewPager(this);
        mViewPager.setBackgroundColor(Color.BLACK);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The page key returned by instantiateItem is the ImageView itself.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView iv = new ImageView(FraBigPicActivity.this);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Tapping any picture closes the screen.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // Glide loads the string into the view, tied to this activity's lifecycle.
                Glide.with(FraBigPicActivity.this).load(mList.get(position)).into(iv);
                // The view is added to the container before it is returned as the page key.
                container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return iv;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Pages that leave the pager's retained range are removed from the container.
                container.removeView((View) object);
            }
        });
        // Defaults to the first page when no position is given; it is set after the adapter, so
        // the pager has pages to move to.
        mViewPager.setCurrentItem(getIntent().getIntExtra(positionExtra(), 0));
        setContentView(mViewPager);
    }

    /** The extra holding the picture URLs. */
    protected String listExtra() {
        return "list";
    }

    /** The extra holding the page to open at. */
    protected String positionExtra() {
        return "position";
    }
}
