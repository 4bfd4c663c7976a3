/*
 * Runs the app's home screen: a ViewPager of three fragment pages with a sliding tab strip, a side
 * drawer for account, cache and collection actions, and controls that act on the shown wallpaper
 * or on the track from GlobalDataRepository.INSTANCE.play(). onCreate wires the views and builds
 * the fragment list, which MainPagerAdapter and the tab strip read by index. It then loads the
 * music list and the stored user. Page changes go through updateTopBar, which treats page 0
 * specially. Login state lives in the userBean field and in preferences as a JSON string, and
 * every path that changes it calls updateLoginState. A player listener added in onCreate and
 * removed in onDestroy keeps the play button's selected state in step with the shared
 * AudioPlayerManager.
 */
package com.dalvivo.callshow.app.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.viewpager.widget.ViewPager;

import cn.toput.base.ui.base.BaseFragment;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SpanUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dalvivo.callshow.R;
import com.dalvivo.callshow.app.base.CallShowBaseActivity;
import com.dalvivo.callshow.app.main.categories.CategoriesFragment;
import com.dalvivo.callshow.app.main.wallpaper.WallpaperFragment;
import com.dalvivo.callshow.app.mine.AboutActivity;
import com.dalvivo.callshow.app.mine.MyCollectionActivity;
import com.dalvivo.callshow.app.ring.RingFragment;
import com.dalvivo.callshow.app.wallpaper.WallpaperDetailActivity;
import com.dalvivo.callshow.app.web.AppWebActivity;
import com.dalvivo.callshow.audio.AudioPlayerListener;
import com.dalvivo.callshow.audio.AudioPlayerManager;
import com.dalvivo.callshow.audio.exception.AppException;
import com.dalvivo.callshow.bean.BaseListResponse;
import com.dalvivo.callshow.bean.UserBean;
import com.dalvivo.callshow.bean.WallpaperBean;
import com.dalvivo.callshow.bean.XunfeiMusicBean;
import com.dalvivo.callshow.data.GlobalDataRepository;
import com.dalvivo.callshow.data.source.local.PreferenceLocalDataSource;
import com.dalvivo.callshow.data.source.remote.ApiDataSource;
import com.dalvivo.callshow.net.ApiSubscriber;
import com.dalvivo.callshow.util.CacheUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

/**
 * 首页
 */
public class MainActivity extends CallShowBaseActivity implements View.OnClickListener, WallpaperFragment.Callback {

    private AppBarConfiguration appBarConfiguration;
    private ConstraintLayout topBarLayout;
    private DrawerLayout drawerLayout;
    private SlidingTabLayout tabLayout;
    private TextView countView;
    private TextView loginView;
    private TextView logoutView;
    private TextView nameView;
    private ImageView avatarView;
    private ConstraintLayout headerLayout;
    private ViewPager viewPager;
    private MainPagerAdapter pagerAdapter;
    /**
     * Page order is tab order. Index 0 must stay the WallpaperFragment, because updateTopBar
     * treats position 0 as the wallpaper page and the collection, detail and call-show handlers
     * all look up the current page by its pager index in this list.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private TextView userAgreeView;
    /**
     * Kept in a field so onDestroy can pass the same instance to removeListener.
     */
    private AudioPlayerListener playerListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the status bar is already transparent when the layout is
        // inflated. updateTopBarHeight then sizes a view in the top bar to the status bar height
        // to make room for it.
        BarUtils.transparentStatusBar(this);
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        topBarLayout = findViewById(R.id.cl_top_bar);
        countView = findViewById(R.id.tv_count);
        userAgreeView = findViewById(R.id.tv_user_agree);
        loginView = findViewById(R.id.tv_login);
        logoutView = findViewById(R.id.tv_login_out);
        nameView = findViewById(R.id.tv_name);
        avatarView = findViewById(R.id.iv_avatar);

        // Only the wallpaper page reports back through the Callback interface. That is how the
        // detail, call-show and collection actions reach the wallpaper currently shown.
        WallpaperFragment wallpaperFragment = WallpaperFragment.newInstance(true);
        wallpaperFragment.setCallback(this);
        // Both branches build the same three pages with the same titles, so tabFlag does not
        // change the pager's contents.
        if (tabFlag) {
            fragments.add(wallpaperFragment);
            fragments.add(CategoriesFragment.newInstance());
            fragments.add(RingFragment.newInstance());
            fragments.get(0).setTitle(getString(R.string.hot_title));
            fragments.get(1).setTitle(getString(R.string.categories_title));
            fragments.get(2).setTitle(getString(R.string.ring_title));
        } else {
            fragments.add(wallpaperFragment);
            fragments.add(CategoriesFragment.newInstance());
            fragments.add(RingFragment.newInstance());
            fragments.get(0).setTitle(getString(R.string.hot_title));
            fragments.get(1).setTitle(getString(R.string.categories_title));
            fragments.get(2).setTitle(getString(R.string.ring_title));
        }
        drawerLayout = findViewById(R.id.drawer_layout);
        // Opening the drawer is where the cache size label is recomputed, so it reflects images
        // cached since it was last opened. The other drawer events are not used.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                refreshCacheSize();
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        headerLayout = findViewById(R.id.cl_header);
        tabLayout = findViewById(R.id.tb_main);
        viewPager = findViewById(R.id.vp_main);
        // The adapter is set on the pager before setViewPager below, because the tab strip reads
        // the page count and titles from the pager's adapter.
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // onPageSelected fires only when the page changes, so the starting state for page 0 is
        // applied by the explicit updateTopBar(0) call below.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTopBar(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setViewPager(viewPager);
        updateTopBar(0);
        ViewGroup.LayoutParams layoutParams = headerLayout.getLayoutParams();
        // The drawer header is two thirds of the screen width, cut to an int. For example, 1080 gives
        // 720.
        layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.6667d);
        // All these views share onClick, which dispatches on view id. The login and logout views
        // get their own handlers in updateLoginState.
        findViewById(R.id.iv_more).setOnClickListener(this);
        findViewById(R.id.v_view).setOnClickListener(this);
        findViewById(R.id.v_collection).setOnClickListener(this);
        findViewById(R.id.v_my_collection).setOnClickListener(this);
        findViewById(R.id.v_clean).setOnClickListener(this);
        findViewById(R.id.v_about).setOnClickListener(this);
        findViewById(R.id.v_zan).setOnClickListener(this);
        findViewById(R.id.v_play).setOnClickListener(this);
        findViewById(R.id.v_next).setOnClickListener(this);
        findViewById(R.id.v_set_ring).setOnClickListener(this);
        findViewById(R.id.v_call_show).setOnClickListener(this);
        findViewById(R.id.tv_remove).setOnClickListener(this);
        // The music list only fills GlobalDataRepository when the request returns. The user info
        // is read from preferences right away and pushed into the drawer header.
        loadMusicList();
        loadUserInfo();
        // Each callback moves its view update onto the main thread with runOnUiThread, whichever
        // thread the manager calls back on. On start the play button is selected only if the item
        // playing is the repository's current track. Pause and stop both clear it.
        AudioPlayerManager.getInstance().addListener(playerListener = new AudioPlayerListener() {
            @Override
            public void onPlayStart() {
                runOnUiThread(() -> refreshPlayState());
            }

            @Override
            public void onLoading() {

            }

            @Override
            public void onDuration(long duration) {

            }

            @Override
            public void onPlayPause() {
                runOnUiThread(() -> resetPlayState());
            }

            @Override
            public void onProgress(long progress) {

            }

            @Override
            public void onPlayStop() {
                runOnUiThread(() -> stopPlayState());
            }

            @Override
            public void onError(AppException e) {

            }

            private void resetPlayState() {
                findViewById(R.id.v_play).setSelected(false);
            }

            private void refreshPlayState() {
                findViewById(R.id.v_play).setSelected(AudioPlayerManager.getInstance().isPlayingItem(GlobalDataRepository.INSTANCE.play()));
            }

            private void stopPlayState() {
                findViewById(R.id.v_play).setSelected(false);
            }
        });
        // Builds the agreement line from two clickable spans joined by plain text, and each span
        // opens its page in AppWebActivity. updateDrawState repeats the colour and turns off
        // underlining, because ClickableSpan's default drawing would apply the link colour with an
        // underline.
        SpanUtils.with(userAgreeView)
                .append("《用户协议》").setForegroundColor(Color.parseColor("#FF4A90E2")).setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AppWebActivity.start(MainActivity.this, "http://callshow.example/reg.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FF4A90E2"));
                ds.setUnderlineText(false);
            }
        })
                .append("和").append("《隐私政策》").setForegroundColor(Color.parseColor("#FF4A90E2")).setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AppWebActivity.start(MainActivity.this, "http://callshow.example/privacy.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FF4A90E2"));
                ds.setUnderlineText(false);
            }
        }).create();
    }

    @Override
    public void onStop() {
        // Playback does not outlive the screen being visible. Leaving this activity, including
        // covering it with another screen opened from here, stops any playing audio.
        if (AudioPlayerManager.getInstance().isPlaying()) {
            AudioPlayerManager.getInstance().stop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener added in onCreate, whose callbacks call findViewById on this
        // activity.
        AudioPlayerManager.getInstance().removeListener(playerListener);
        super.onDestroy();
    }

    /**
     * Reads the repository state before changing it and immediately sets the button to the flipped
     * value, so the UI matches without querying again. Nothing happens on a non-wallpaper page or
     * when the fragment has no current wallpaper.
     */
    private void toggleCollection() {
        BaseFragment item = fragments.get(viewPager.getCurrentItem());
        if (item instanceof WallpaperFragment) {
            WallpaperBean wallpaperBean = ((WallpaperFragment) item).getCurrentWallpaper();
            if (wallpaperBean == null) {
                return;
            }
            boolean collection = GlobalDataRepository.INSTANCE.isCollection(wallpaperBean);
            findViewById(R.id.v_collection).setSelected(!collection);
            if (collection) {
                GlobalDataRepository.INSTANCE.removeCollection(wallpaperBean);
            } else {
                GlobalDataRepository.INSTANCE.addCollection(wallpaperBean);
            }
        }
    }

    private void clearCache() {
        showLoading();
        // Glide's clearDiskCache must run off the main thread, so the work runs on Schedulers.io()
        // and the result is observed on the main thread. On success the loading indicator is
        // hidden, the size label is recomputed and a toast is shown. On error only the indicator
        // is hidden.
        Flowable.just(this).subscribeOn(Schedulers.io()).map(new Function<Context, Boolean>() {
            @Override
            public Boolean apply(Context context) throws Exception {
                Glide.get(MainActivity.this).clearDiskCache();
                return true;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                // Skips UI updates if this subscriber has already been disposed.
                if (isDisposed()) {
                    return;
                }
                hideLoading();
                refreshCacheSize();
                showToast("清理成功");
            }

            @Override
            public void onError(Throwable t) {
                if (isDisposed()) {
                    return;
                }
                hideLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the top bar keeps matching the current status bar height. The
        // play button is also resynced in case playback changed while another screen was in front.
        updateTopBarHeight();
        findViewById(R.id.v_play).setSelected(AudioPlayerManager.getInstance().isPlayingItem(GlobalDataRepository.INSTANCE.play()));
        super.onResume();
    }

    private void updateTopBarHeight() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(topBarLayout);
        // The view with id v_bar_height gets exactly the status bar height, which keeps the rest
        // of the top bar clear of the transparent status bar set in onCreate.
        constraintSet.constrainHeight(R.id.v_bar_height, BarUtils.getStatusBarHeight());
        constraintSet.applyTo(topBarLayout);
    }

    /**
     * The one place that maps userBean to the drawer's account views. Null shows only the login
     * entry and clears any pending Glide load on the avatar. Non-null shows logout, remove, the
     * name and a circle-cropped avatar. The click handlers are reassigned on each call, always to
     * the same methods.
     */
    private void updateLoginState() {
        if (userBean == null) {
            loginView.setVisibility(View.VISIBLE);
            logoutView.setVisibility(View.GONE);
            findViewById(R.id.tv_remove).setVisibility(View.GONE);
            nameView.setVisibility(View.GONE);
            avatarView.setVisibility(View.GONE);
            Glide.with(avatarView).clear(avatarView);
        } else {
            loginView.setVisibility(View.GONE);
            logoutView.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_remove).setVisibility(View.VISIBLE);
            nameView.setVisibility(View.VISIBLE);
            avatarView.setVisibility(View.VISIBLE);
            nameView.setText(userBean.getName());
            Glide.with(avatarView).load(userBean.getAvatar()).circleCrop().into(avatarView);
        }
        loginView.setOnClickListener(this::onLoginClick);
        logoutView.setOnClickListener(this::onLogoutClick);
    }

    private void onLoginClick(View v) {
        loginWithWechat();
    }

    /**
     * Logging out and removing the account do the same local work: clear the field, refresh the
     * views, and store an empty string, which loadUserInfo reads as logged out on the next launch.
     */
    private void onLogoutClick(View v) {
        userBean = null;
        updateLoginState();
        PreferenceLocalDataSource.INSTANCE.setKeyUserInfo("");
    }

    /**
     * Runs from the dialog's positive button. It dismisses the dialog first, then clears state
     * exactly as onLogoutClick does.
     */
    private void onRemoveAccountConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        userBean = null;
        updateLoginState();
        PreferenceLocalDataSource.INSTANCE.setKeyUserInfo("");
    }

    /**
     * Called from the show listener because AlertDialog.getButton returns the buttons only after
     * the dialog has been shown.
     */
    private void onRemoveDialogShow(AlertDialog dialog, DialogInterface di) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorAccent));
    }

    /**
     * Opens the market details page for appId, and an empty appId returns without doing anything.
     * An empty pkg leaves the intent open to any market app, while a non-empty one targets that
     * package. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it. Any failure, such as
     * no app handling market URIs, is printed and swallowed.
     */
    public static void openMarket(Context context, String appId, String pkg) {
        try {
            if (TextUtils.isEmpty(appId)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + appId);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(pkg)) {
                intent.setPackage(pkg);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An inner class so it can read the activity's fragments list, and getItem returns those same
     * instances rather than creating new ones. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT means only
     * the visible page reaches RESUMED, while the others stop at STARTED.
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(@NonNull FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return fragments.get(position).getTitle();
        }
    }


    /**
     * Position 0 shows the right-hand group, sets the home background and stops any playing audio.
     * Other positions hide the group and remove the background. If the page is a
     * WallpaperFragment, the collection button is then resynced for its current wallpaper.
     */
    private void updateTopBar(int position) {
        if (position == 0) {
            findViewById(R.id.gp_right).setVisibility(View.VISIBLE);
            topBarLayout.setBackgroundResource(R.drawable.home_top_bg);
            if (AudioPlayerManager.getInstance().isPlaying()) {
                AudioPlayerManager.getInstance().stop();
            }
        } else {
            findViewById(R.id.gp_right).setVisibility(View.GONE);
            topBarLayout.setBackground(null);
        }
        if (fragments.get(position) instanceof WallpaperFragment) {
            updateCollectionState(((WallpaperFragment) fragments.get(position)).getCurrentWallpaper());
        }
    }

    /**
     * Computes the cache size string on Schedulers.io() and writes it to countView on the main
     * thread. Errors are ignored, so the label keeps its previous text when the size cannot be
     * computed.
     */
    private void refreshCacheSize() {
        Flowable.just(this).map(new Function<Context, String>() {
            @Override
            public String apply(Context context) throws Exception {
                return CacheUtils.getCacheSize(context);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableSubscriber<String>() {
            @Override
            public void onNext(String s) {
                if (isDisposed()) {
                    return;
                }
                countView.setText(s);
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * On success the fetched list is stored in GlobalDataRepository. Failures are ignored, and
     * this call then leaves the repository untouched.
     */
    private void loadMusicList() {
        ApiDataSource.INSTANCE.getMusicList()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseListResponse<XunfeiMusicBean>>() {
                    @Override
                    public void onSuccess(BaseListResponse<XunfeiMusicBean> entity) {
                        GlobalDataRepository.INSTANCE.setMusicCollectionList(entity.getData());
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {

                    }
                });
    }

    /**
     * A missing or empty preference means logged out. Otherwise the JSON written by
     * loginWithWechat is parsed back into a UserBean.
     */
    private void loadUserInfo() {
       String userInfo = PreferenceLocalDataSource.INSTANCE.getKeyUserInfo();
       if (TextUtils.isEmpty(userInfo)) {
           // 未登录
           userBean= null;
       } else {
           userBean = JSON.parseObject(userInfo, UserBean.class);
       }
        updateLoginState();
    }

    /**
     * The logged-in user, or null when logged out. loadUserInfo and loginWithWechat set it, logout
     * and account removal clear it, and each change is followed by updateLoginState.
     */
    private UserBean userBean = null;

    /**
     * Shows the loading indicator, then asks UMShareAPI for the user's profile on the
     * SHARE_MEDIA.WEIXIN platform. Completion, error and cancel all hide the indicator again.
     */
    private void loginWithWechat() {
        showLoading();
        UMShareAPI.get(MainActivity.this).getPlatformInfo(MainActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                hideLoading();
                // The profile map's unionid becomes the token, name the display name and iconurl
                // the avatar. map.get yields null for a missing key, and that null is passed to
                // the setter as is. The bean is stored in the field, shown, and then saved as JSON
                // for loadUserInfo.
                UserBean userBean = new UserBean();
                userBean.setToken(map.get("unionid"));
                userBean.setName(map.get("name"));
                userBean.setAvatar(map.get("iconurl"));
                MainActivity.this.userBean = userBean;
                updateLoginState();
                PreferenceLocalDataSource.INSTANCE.setKeyUserInfo(JSON.toJSONString(userBean));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                hideLoading();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                hideLoading();
            }
        });
    }

    @Override
    public void onWallpaperDetail() {
        BaseFragment item = fragments.get(viewPager.getCurrentItem());
        if (item instanceof WallpaperFragment) {
            WallpaperDetailActivity.start(this, ((WallpaperFragment) item).getCurrentWallpaper(), true);
        }
    }

    @Override
    public void onSetCallShow() {
        BaseFragment item = fragments.get(viewPager.getCurrentItem());
        if (item instanceof WallpaperFragment && ((WallpaperFragment) item).getCurrentWallpaper() != null) {
            GlobalDataRepository.INSTANCE.setCallShow(((WallpaperFragment) item).getCurrentWallpaper().getImage());
        }
    }

    @Override
    public void updateCollectionState(WallpaperBean wallpaperBean) {
        boolean collection = GlobalDataRepository.INSTANCE.isCollection(wallpaperBean);
        findViewById(R.id.v_collection).setSelected(collection);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_more:
                drawerLayout.openDrawer(headerLayout);
                break;
            case R.id.v_collection:
                toggleCollection();
                break;
            case R.id.v_clean:
                clearCache();
                break;
            case R.id.v_about:
                AboutActivity.start(this);
                break;
            case R.id.v_zan:
                // 去评价
                openMarket(MainActivity.this, "com.example.callshow", "");
                break;
            case R.id.v_view:
                showAd("YOUR_VIEW_AD_CODE_ID");
                break;
            case R.id.v_play:
                // If the repository's current track is the player's current item, tapping pauses
                // it; otherwise the track is started. The play button's look is updated by
                // playerListener, not here.
                if (AudioPlayerManager.getInstance().isCurrentItem(GlobalDataRepository.INSTANCE.play())) {
                    AudioPlayerManager.getInstance().pause();
                } else {
                    AudioPlayerManager.getInstance().play(GlobalDataRepository.INSTANCE.play());
                }
                break;
            case R.id.v_next:
                showAd("YOUR_NEXT_AD_CODE_ID");
                break;
            case R.id.v_set_ring:
                // The current track is recorded as the ring to set before showAd is called.
                GlobalDataRepository.INSTANCE.setRingToSet(GlobalDataRepository.INSTANCE.play());
                showAd("YOUR_SET_RING_AD_CODE_ID");
                break;
            case R.id.v_call_show:
                showAd("YOUR_CALL_SHOW_AD_CODE_ID");
                break;
            case R.id.v_my_collection:
                MyCollectionActivity.start(this);
                break;
            case R.id.tv_remove:
                // Asks for confirmation before removing the account. The button colours are
                // applied in onRemoveDialogShow once the dialog is shown, and confirming runs
                // onRemoveAccountConfirmed.
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setMessage(R.string.remove_account)
                        .setCancelable(true)
                        .setPositiveButton(R.string.confirm, (dialog, which) -> onRemoveAccountConfirmed(dialog, which))
                        .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());

                final AlertDialog alert = builder.create();
                alert.setOnShowListener(dialog -> onRemoveDialogShow(alert, dialog));
                alert.show();
                break;
        }
    }
}
