/*
 * Fragment that shows wallpapers from the API as center-cropped pages in a ViewPager, with a
 * call-show button laid over the bottom center. On success the shared wallpapers list is replaced,
 * the adapter is notified, and the host is told the current wallpaper so it can refresh collection
 * state. Page changes report the same way. The host must call setCallback before any page is
 * clicked or selected and before the list arrives, because every handler calls the callback
 * without a null check.
 */
package com.dalvivo.callshow.app.main.wallpaper;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.toput.base.ui.base.BaseFragment;

import com.bumptech.glide.Glide;
import com.dalvivo.callshow.bean.BaseListResponse;
import com.dalvivo.callshow.bean.WallpaperBean;
import com.dalvivo.callshow.data.source.remote.ApiDataSource;
import com.dalvivo.callshow.net.ApiSubscriber;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WallpaperFragment extends BaseFragment {

    /**
     * Host hooks: open details, set the call show, and refresh collection state for the given
     * wallpaper, which may be null.
     */
    public interface Callback {
        void onWallpaperDetail();

        void onSetCallShow();

        void updateCollectionState(WallpaperBean wallpaperBean);
    }

    /**
     * Backing list for the adapter. It is only replaced as a whole on load, and getCount reads its
     * size.
     */
    private final List<WallpaperBean> wallpapers = new ArrayList<>();
    private Callback callback;
    private ViewPager pager;

    public static WallpaperFragment newInstance(boolean hot) {
        return new WallpaperFragment();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Returns null before the view exists or while no list has loaded. Otherwise it returns the
     * item at the pager's position, so position 1 of three loaded wallpapers gives the second.
     */
    public WallpaperBean getCurrentWallpaper() {
        return pager == null || wallpapers.isEmpty() ? null : wallpapers.get(pager.getCurrentItem());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        pager = new ViewPager(inflater.getContext());
        // The adapter reads the list directly, so notifyDataSetChanged must follow any change to
        // it.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return wallpapers.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the ImageView itself, so identity is the match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The listener does not receive the position, so the host has to ask
                // getCurrentWallpaper which wallpaper to show.
                imageView.setOnClickListener(v -> callback.onWallpaperDetail());
                // Glide is bound to the ImageView, so a load for a page that is removed is tied to
                // that view.
                Glide.with(imageView).load(wallpapers.get(position).getImage()).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view that instantiateItem added, keeping the pager's children
                // limited to live pages.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Fires only when the page actually changes; the first page after load is reported
                // in onSuccess instead.
                callback.updateCollectionState(getCurrentWallpaper());
            }
        });
        root.addView(pager);
        // Added after the pager, so it is drawn on top of the pages.
        Button callShowButton = new Button(inflater.getContext());
        callShowButton.setText("设为来电秀");
        callShowButton.setOnClickListener(v -> callback.onSetCallShow());
        root.addView(callShowButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        ApiDataSource.INSTANCE.getWallpaperList()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseListResponse<WallpaperBean>>() {
                    @Override
                    public void onSuccess(BaseListResponse<WallpaperBean> entity) {
                        // Clear and then addAll replace the contents, so a repeated load never
                        // duplicates items.
                        wallpapers.clear();
                        wallpapers.addAll(entity.getData());
                        pager.getAdapter().notifyDataSetChanged();
                        // Reports the item at the pager's current position once data exists,
                        // because no page-change event fires for it.
                        callback.updateCollectionState(getCurrentWallpaper());
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                    }
                });
        return root;
    }
}
