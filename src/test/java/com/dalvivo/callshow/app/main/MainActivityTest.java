/*
 * Robolectric tests that drive the launcher activity end to end against the HTTP API at
 * ApiDataSource.baseUrl, with native graphics so real views can be drawn. start() resets shared
 * singletons, launches the activity and waits for both the wallpaper list and the ring list.
 * Results come from io-thread requests, so the helpers mix real sleeps with idling the main
 * looper, and each click idles the looper and returns the next started Intent. The repository and
 * the player are singletons that outlive each test, so tests check relative state or identity
 * rather than assume a fresh start.
 */
package com.dalvivo.callshow.app.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.*;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.dalvivo.callshow.R;
import com.dalvivo.callshow.app.main.wallpaper.WallpaperFragment;
import com.dalvivo.callshow.app.mine.*;
import com.dalvivo.callshow.app.wallpaper.WallpaperDetailActivity;
import com.dalvivo.callshow.app.web.AppWebActivity;
import com.dalvivo.callshow.audio.AudioPlayerManager;
import com.dalvivo.callshow.data.GlobalDataRepository;
import com.dalvivo.callshow.data.source.local.PreferenceLocalDataSource;
import com.dalvivo.callshow.data.source.remote.ApiDataSource;
import com.umeng.socialize.UMShareAPI;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.*;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * Captured once so every test can restore the address after failedRequestsChangeNothing points
     * it elsewhere.
     */
    private static final String API = ApiDataSource.baseUrl;
    private static final GlobalDataRepository REPOSITORY = GlobalDataRepository.INSTANCE;
    private static final AudioPlayerManager PLAYER = AudioPlayerManager.getInstance();
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // Utils and Glide keep the application of the test before.
        Utils.init(RuntimeEnvironment.getApplication());
        // Glide is torn down so its next use binds to this test's application.
        Glide.tearDown();
        ApiDataSource.baseUrl = API;
        // Clears any account set by an earlier test, so login only succeeds once login() supplies
        // one.
        UMShareAPI.setAccount(null);
        // Every data source reports a 500 ms length and no preparation delay, so prepareAsync
        // finishes as soon as the looper runs.
        ShadowMediaPlayer.setMediaInfoProvider(ring -> new ShadowMediaPlayer.MediaInfo(500, 0));
        launch();
        // play() is non-null only once the repository's ring list is non-empty, so this waits for
        // both requests.
        waitFor(() -> wallpapers().getCurrentWallpaper() != null && REPOSITORY.play() != null);
    }

    private void launch() throws Exception {
        // Resolves the launcher activity from the manifest instead of naming it. asSubclass fails
        // unless that class is MainActivity or extends it.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.dalvivo.callshow");
        activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(MainActivity.class), intent).setup().get();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds, each sleeping 50 ms of real time for io-thread work and then advancing
        // the main looper 50 ms so posted results run. That is about 5 s before the final assert
        // fails.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }

    private WallpaperFragment wallpapers() {
        // Assumes the first fragment the manager holds is the wallpaper page.
        return (WallpaperFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private boolean visible(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    private Intent click(View view) {
        view.performClick();
        // Idling runs anything the click posted. The return is null when no activity was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private Intent click(int id) {
        return click(view(id));
    }

    private View page(int position) {
        ((ViewPager) view(R.id.vp_main)).setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().getFragments().get(position).getView();
    }

    private static View content(Class<? extends Activity> type, Intent intent) {
        // Builds the activity and returns the view it passed to setContentView, which is the first
        // child of the content frame.
        return ((ViewGroup) Robolectric.buildActivity(type, intent).setup().get().findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void mainScreenShowsTabsTopBarDrawerWidthAndCategories() throws Exception {
        // The third child of the tab bar must show the expected label.
        assertEquals("铃声", ((TextView) ((ViewGroup) view(R.id.tb_main)).getChildAt(2)).getText());
        // The header width is 0.6667 of the screen width, truncated by the int cast, so a 320 px
        // wide screen gives 213.
        assertEquals((int) (ScreenUtils.getScreenWidth() * 0.6667d), view(R.id.cl_header).getLayoutParams().width);
        View root = activity.getWindow().getDecorView();
        // The path is the fragment root, then its pager, then the first ImageView. The wait lasts
        // until Glide has set a drawable, so the screenshot shows a loaded image.
        waitFor(() -> ((ImageView) ((ViewGroup) ((ViewGroup) wallpapers().getView()).getChildAt(0)).getChildAt(0)).getDrawable() != null);
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Saves the drawn screen under target/, which must exist in the working directory.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screen.png"));
        // On the wallpaper page the play view is visible and the top bar has a background. Page 1
        // must hide the first and clear the second.
        assertTrue(visible(R.id.v_play) && view(R.id.cl_top_bar).getBackground() != null);
        ListView categories = (ListView) page(1);
        assertFalse(visible(R.id.v_play) || view(R.id.cl_top_bar).getBackground() != null);
        // The category request may still be in flight, so the test waits for exactly three rows
        // before checking the second.
        waitFor(() -> categories.getCount() == 3);
        assertEquals("动漫", categories.getItemAtPosition(1));
    }

    /**
     * Depth-first walk that prints the text of each TextView currently shown. Other views are only
     * descended into.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }

    @Test
    public void hotPageDetailCallShowAndCollection() {
        // The fragment root is a FrameLayout with the pager as child 0 and the call-show button as
        // child 1.
        ViewGroup page = (ViewGroup) wallpapers().getView();
        ViewPager pager = (ViewPager) page.getChildAt(0);
        pager.setCurrentItem(1);
        assertEquals("w2", wallpapers().getCurrentWallpaper().id);
        // Clicking a page image must start the detail screen, whose title is the current
        // wallpaper's name.
        Intent detail = click(pager.getChildAt(1));
        assertEquals("绿色草地", Robolectric.buildActivity(WallpaperDetailActivity.class, detail).setup().get().getTitle());
        // The call-show button must store the current wallpaper's image address, which lies under
        // the API base.
        click(page.getChildAt(1));
        assertEquals(API + "media/2.png", REPOSITORY.getCallShow());
        // The first toggle selects the view and collects the wallpaper, which My Collection then
        // lists by name. The second toggle undoes both.
        click(R.id.v_collection);
        assertTrue(view(R.id.v_collection).isSelected());
        ListView collected = (ListView) content(MyCollectionActivity.class, click(R.id.v_my_collection));
        assertEquals("绿色草地", collected.getItemAtPosition(0).toString());
        click(R.id.v_collection);
        assertFalse(view(R.id.v_collection).isSelected() || REPOSITORY.isCollection(wallpapers().getCurrentWallpaper()));
    }

    @Test
    public void failedRequestsChangeNothing() throws Exception {
        // Held so the test can check by identity that a failed ring request does not replace the
        // list.
        List<?> rings = REPOSITORY.getMusicCollectionList();
        // Every path now starts with missing/, so each request gets an error response.
        ApiDataSource.baseUrl = API + "missing/";
        launch();
        // Real time for the io-thread requests to finish and post their results.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // The relaunched fragment's list stays empty because its onFailure does nothing.
        assertNull(wallpapers().getCurrentWallpaper());
        // Pressing call-show with no wallpaper loaded must not throw.
        click(((ViewGroup) wallpapers().getView()).getChildAt(1));
        assertSame(rings, REPOSITORY.getMusicCollectionList());
    }

    @Test
    public void playButtonAndRingTabPlayRings() throws Exception {
        assertEquals("清晨铃声", REPOSITORY.play().name);
        // Play toggles: the first press selects and starts, the second clears and stops, and the
        // third starts the first ring again.
        click(R.id.v_play);
        assertTrue(view(R.id.v_play).isSelected());
        click(R.id.v_play);
        assertFalse(view(R.id.v_play).isSelected() || PLAYER.isPlaying());
        click(R.id.v_play);
        assertTrue(PLAYER.isPlayingItem(REPOSITORY.play()));
        // The ring tab lists the repository's two rings, and clicking row 1 must play the second
        // one.
        ListView rings = (ListView) page(2);
        assertEquals(2, rings.getCount());
        rings.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PLAYER.isPlayingItem(REPOSITORY.getMusicCollectionList().get(1)));
        // Going back to page 0 must stop playback.
        page(0);
        assertFalse(PLAYER.isPlaying());
        click(R.id.v_play);
        // Stopping the activity must stop playback and clear the play view.
        activity.onStop();
        assertFalse(view(R.id.v_play).isSelected() || PLAYER.isPlaying());
        // Keeps the play view of an instance that recreate() then replaces. Playback started in
        // the new instance must not select that discarded view.
        var rotated = Robolectric.buildActivity(MainActivity.class).setup();
        View play = rotated.get().findViewById(R.id.v_play);
        activity = rotated.recreate().get();
        click(((ViewGroup) wallpapers().getView()).getChildAt(1));
        click(R.id.v_play);
        assertFalse(play.isSelected());
    }

    @Test
    public void adsSetRingAboutRateAndAgreementLinks() {
        // Each of these views must show a toast matching the ad text pattern.
        for (int id : new int[]{R.id.v_set_ring, R.id.v_view, R.id.v_next, R.id.v_call_show}) {
            click(id);
            assertTrue(ShadowToast.getTextOfLatestToast().matches("广告 YOUR_.*AD_CODE_ID"));
        }
        // After these clicks the ring to set must be the very same object as the first ring.
        assertSame(REPOSITORY.play(), REPOSITORY.getRingToSet());
        assertTrue(((TextView) content(AboutActivity.class, click(R.id.v_about))).getText().toString().endsWith(" 1.0"));
        // The rate view must start an Intent whose data is the market details address for the
        // package.
        assertEquals("market://details?id=com.example.callshow", click(R.id.v_zan).getDataString());
        TextView agree = (TextView) view(R.id.tv_user_agree);
        ((Spanned) agree.getText()).getSpans(0, agree.length(), ClickableSpan.class)[1].onClick(agree);
        WebView web = (WebView) content(AppWebActivity.class, shadowOf(activity).getNextStartedActivity());
        assertEquals("http://callshow.example/privacy.html", shadowOf(web).getLastLoadedUrl());
    }

    private void login() {
        // Supplies an account map before pressing login so the login flow has a user to store.
        UMShareAPI.setAccount(Map.of("unionid", "u1", "name", "小明", "iconurl", API + "media/1.png"));
        click(R.id.tv_login);
    }

    @Test
    public void loginIsKeptAcrossStartsAndNeedsAnAccount() throws Exception {
        click(R.id.tv_login);
        // Without an account, login must leave no progress dialog showing and keep the login view
        // visible.
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
        assertTrue(visible(R.id.tv_login));
        login();
        assertTrue(PreferenceLocalDataSource.INSTANCE.getKeyUserInfo().contains("小明"));
        // A fresh launch must restore the name from preferences and hide the login view.
        launch();
        assertEquals("小明", ((TextView) view(R.id.tv_name)).getText());
        assertFalse(visible(R.id.tv_login));
    }

    private AlertDialog removeDialog() {
        click(R.id.tv_remove);
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void logoutAndRemoveAccountClearTheUser() {
        login();
        // Logging out must show login again and empty the stored user info.
        click(R.id.tv_login_out);
        assertTrue(visible(R.id.tv_login) && PreferenceLocalDataSource.INSTANCE.getKeyUserInfo().isEmpty());
        login();
        AlertDialog dialog = removeDialog();
        // The remove dialog's positive button uses the accent color.
        assertEquals(activity.getColor(R.color.colorAccent), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getCurrentTextColor());
        // Cancelling keeps the user, and confirming clears both the name view and the stored info.
        click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(visible(R.id.tv_name));
        click(removeDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(visible(R.id.tv_name) || !PreferenceLocalDataSource.INSTANCE.getKeyUserInfo().isEmpty());
    }

    @Test
    public void drawerShowsCacheSizeAndCleanClearsIt() throws Exception {
        // 100,000 bytes in Glide's disk-cache folder lies between 1 KB and 1 MB, so the drawer's
        // size text is expected in KB.
        File junk = new File(activity.getCacheDir(), "image_manager_disk_cache/junk");
        junk.getParentFile().mkdirs();
        new FileOutputStream(junk).write(new byte[100_000]);
        click(R.id.iv_more);
        TextView count = (TextView) view(R.id.tv_count);
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        waitFor(() -> {
            activity.getWindow().getDecorView().draw(canvas); // the drawer slides in as it is drawn
            return count.getText().toString().contains("KB");
        });
        click(R.id.v_clean);
        // Cleaning runs asynchronously, so the test waits for the size text to drop its KB reading
        // before checking the toast and the deleted file.
        waitFor(() -> !count.getText().toString().contains("KB"));
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        assertFalse(junk.exists());
    }
}
