/*
 * Robolectric tests that drive MainActivity end to end against a SongServer serving
 * stubs/server/songs.tsv on the port Constant.SERVER_URL names. setUp resets the shared static
 * queue, first-run flag and ad counter and starts the server. Each test starts the activity and
 * waits for background loads by alternating real sleeps with main-looper time. It then checks
 * views, static state, started intents and the database. tearDown needs controller set, so every
 * test must start the activity.
 */
package com.melbeza.DanceSaiYor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.melbeza.DanceSaiYor.config.Config;
import com.melbeza.DanceSaiYor.fragment.FragmentHome;
import com.melbeza.DanceSaiYor.service.PlayerNewService;
import com.melbeza.item.ItemSong;
import com.melbeza.utils.Constant;
import com.melbeza.utils.DBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import songserver.SongServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private SongServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Constant.isAppFirst = true;
        Constant.arrayList_play.clear();
        Config.ads_count = 1;
        // Built anew for each test, so a test may stop it before starting the activity to make the
        // server unreachable.
        server = new SongServer(Paths.get("stubs/server/songs.tsv"), 8099);
    }

    @After
    public void tearDown() {
        server.stop();
        // Destroys whichever activity controller holds last; the song-click test destroys its
        // first activity and replaces it midway.
        controller.pause().stop().destroy();
    }

    private void start() {
        // setup() runs create, start, resume and visible, so onCreate has added the home fragment
        // before this returns.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    // until the home screen's load chain has run to its end
    private void startLoaded() throws InterruptedException {
        start();
        // The chain ends either with an adapter on the category grid or with the category section
        // hidden after a failed category fetch.
        waitFor(() -> list(R.id.recyclerView_cat).getAdapter() != null || !visible(R.id.layoutCategory));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 50 ms give about 10 s. The real sleep lets background tasks and the
        // server thread run, and idleFor runs the main-thread work they post.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Fails the test if the condition still does not hold when the rounds run out.
        assertTrue(done.getAsBoolean());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView list(int id) {
        return activity.findViewById(id);
    }

    private int count(int id) {
        // Throws if the list has no adapter yet, so callers wait for loading first.
        return list(id).getAdapter().getItemCount();
    }

    private boolean visible(int id) {
        return activity.findViewById(id).isShown();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String player() {
        return text(R.id.tv_player_info);
    }

    private static void tap(RecyclerView list, int position) {
        // Runs 500 ms of main-looper time first so pending layout has placed the row;
        // findViewByPosition returns null for a row that is not laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // A down and then an up at the row centre, 50 ms apart, reach the GestureDetector behind
        // RecyclerItemClickListener as a single tap. A row at left 0, width 200, top 0 and height
        // 100 is tapped at (100, 50).
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void addFavourite() {
        String image = Constant.SERVER_URL + "files/cover.png";
        // Writes straight into the favourite table, before the activity starts, so the home screen
        // reads one favourite.
        new DBHelper(RuntimeEnvironment.getApplication()).addSong(DBHelper.TABLE_FAV,
                new ItemSong("9", "3", "Jazz", "Nina", Constant.SERVER_URL + "files/blue.mp3", image, image, "Blue", "2:10", ""));
    }

    @Test
    public void startShowsLatestSongsAndQueuesTheFirst() throws Exception {
        startLoaded();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("Home") instanceof FragmentHome);
        assertEquals("Music Player", text(R.id.toolbar_title));
        assertEquals(6, count(R.id.recyclerView_home));
        // The queue holds the same six latest songs, and the player shows the first of them as
        // position 1 of 6.
        assertEquals(6, Constant.arrayList_play.size());
        assertEquals("Summer Nights", text(R.id.tv_player_name));
        assertEquals("Pop  1/6  3:42", player());
    }

    @Test
    public void serverDownShowsServerErrorWithoutButton() throws Exception {
        // The server is stopped before start, so the first fetch fails and the alert shows without
        // its button while the content root stays hidden.
        server.stop();
        start();
        waitFor(() -> visible(R.id.alert_layout));
        assertEquals("Server not reachable", text(R.id.alert_title));
        assertFalse(visible(R.id.btn_action));
        assertFalse(visible(R.id.rootContent));
    }

    @Test
    public void noNetworkShowsNetworkErrorAndTryAgainLoads() throws Exception {
        // With a null active network the network alert is already shown when start returns, with
        // no waiting; pressing its button leads to the loaded list.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        start();
        assertEquals("No internet connection", text(R.id.alert_title));
        assertTrue(visible(R.id.btn_action));
        activity.findViewById(R.id.btn_action).performClick();
        waitFor(() -> visible(R.id.rootContent));
        assertFalse(visible(R.id.alert_layout));
        assertEquals(6, count(R.id.recyclerView_home));
    }

    @Test
    public void categoriesShowInTwoColumnsInTheirColours() throws Exception {
        startLoaded();
        RecyclerView grid = list(R.id.recyclerView_cat);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        String[] colours = {"#15FF00", "#0769FC", "#FF3565", "#FFA600"};
        // Colours cycle every four rows: row i uses colours[i % 4], so row 4 repeats row 0's
        // "#15FF00".
        for (int i = 0; i < 5; i++) {
            assertEquals(Color.parseColor(colours[i % 4]), ((ColorDrawable) grid.getChildAt(i).getBackground()).getColor());
        }
        assertEquals("Folk", ((TextView) grid.getChildAt(3)).getText().toString());
    }

    @Test
    public void categoryFailureHidesOnlyThatSection() throws Exception {
        addFavourite();
        String categories = Constant.URL_CAT;
        // URL_CAT itself is replaced because it was built from SERVER_URL at class load, and
        // finally restores it so later tests use the working endpoint.
        Constant.URL_CAT = Constant.SERVER_URL + "missing";
        try {
            startLoaded();
        } finally {
            Constant.URL_CAT = categories;
        }
        assertFalse(visible(R.id.layoutCategory));
        assertTrue(visible(R.id.recyclerView_home));
        assertTrue(visible(R.id.layoutFav));
    }

    @Test
    public void categoryClickOpensItsSongsAndBackReturnsHome() throws Exception {
        startLoaded();
        // Row 1 is the category with id "2"; the click adds a fragment tagged "sbc" whose
        // arguments carry that id and the name Rock.
        tap(list(R.id.recyclerView_cat), 1);
        idle();
        Fragment songs = activity.getSupportFragmentManager().findFragmentByTag("sbc");
        assertEquals("2", songs.getArguments().getString("cid"));
        assertEquals("Rock", ((TextView) songs.getView().findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView songList = songs.getView().findViewById(R.id.recyclerView);
        // The song list loads on a background task, so the test waits for its adapter.
        waitFor(() -> songList.getAdapter() != null);
        assertEquals(2, songList.getAdapter().getItemCount());
        assertFalse(visible(R.id.recyclerView_home));

        // Back pops the category fragment and shows the home list again with its six songs.
        activity.onBackPressed();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("sbc"));
        assertTrue(visible(R.id.recyclerView_home));
        assertEquals(6, count(R.id.recyclerView_home));
    }

    @Test
    public void favouritesShowWithRowsAndRecentsHideWhenEmpty() throws Exception {
        addFavourite();
        startLoaded();
        assertTrue(visible(R.id.layoutFav));
        // The favourite added above gives one row, while the empty recent table keeps its section
        // hidden.
        assertEquals(1, count(R.id.recyclerView_fav));
        assertFalse(visible(R.id.layoutRecent));
    }

    @Test
    public void songClickQueuesItsListAndTheFirstSongPlays() throws Exception {
        startLoaded();
        tap(list(R.id.recyclerView_home), 1);
        // Tapping row 1 moves playPos to 1 and the player to 2/6, but no service start is recorded
        // for this tap.
        assertEquals("Rock  2/6  4:05", player());
        assertEquals(1, Constant.playPos);
        assertNull(shadowOf(activity).getNextStartedService());

        tap(list(R.id.recyclerView_home), 0);
        // The next tap, on row 0, sends ACTION_FIRST to PlayerNewService.
        Intent play = shadowOf(activity).getNextStartedService();
        assertEquals("com.melbeza.DanceSaiYor.action.ACTION_FIRST", play.getAction());
        List<MediaPlayer> players = new ArrayList<>();
        // Robolectric only records started services, so the test builds the service from that
        // intent itself. The create listener captures the MediaPlayer that play() creates. The
        // media info gives the song's URL a 200000 ms duration with no preparation delay, so
        // prepareAsync completes when the looper idles.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Constant.SERVER_URL + "files/summer.mp3"), new ShadowMediaPlayer.MediaInfo(200000, 0));
        Robolectric.buildService(PlayerNewService.class, play).create().startCommand(0, 1);
        idle();
        assertTrue(players.get(0).isPlaying());

        // Restarting the activity rereads the recent table, which now holds the song play()
        // recorded.
        controller.pause().stop().destroy();
        startLoaded();
        assertEquals(1, count(R.id.recyclerView_recent));
        assertTrue(visible(R.id.layoutRecent));
    }

    @Test
    public void everyThirdClickShowsTheAdAndActsWhenItCloses() throws Exception {
        startLoaded();
        InterstitialAd first = MainActivity.mInterstitialAd;
        // With ads_count starting at 1, the first two taps act at once, leaving the player at 3/6.
        tap(list(R.id.recyclerView_home), 1);
        tap(list(R.id.recyclerView_home), 2);
        assertEquals("Pop  3/6  3:18", player());
        // The third tap resets ads_count to 1 and leaves the player unchanged until the main
        // looper runs; only then does the click act, and by then a new ad has replaced the first.
        tap(list(R.id.recyclerView_home), 0);
        assertEquals(1, Config.ads_count);
        assertEquals("Pop  3/6  3:18", player());
        idle();
        assertEquals("Pop  1/6  3:42", player());
        assertNotNull(MainActivity.mInterstitialAd);
        assertNotSame(first, MainActivity.mInterstitialAd);

        // With no ad loaded the counter still goes back to 1 and the click acts at once.
        MainActivity.mInterstitialAd = null;
        // Setting the counter to ads_show makes the next tap the ad tap.
        Config.ads_count = Config.ads_show;
        tap(list(R.id.recyclerView_home), 1);
        assertEquals(1, Config.ads_count);
        assertEquals("Rock  2/6  4:05", player());
    }

    @Test
    public void sliderShowsEntriesMovesOnOpensLinksAndStopsWhenPaused() throws Exception {
        startLoaded();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The pager fills after a background load, so the test waits until it has a page.
        waitFor(() -> pager.getChildCount() > 0);
        assertTrue(visible(R.id.layoutAdDeveloper));
        assertEquals(2, pager.getAdapter().getCount());
        // Tapping page 0 fires ACTION_VIEW with that entry's link, recorded as the next started
        // activity.
        pager.getChildAt(0).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/new-album", view.getDataString());

        // The pager advances to page 1 by itself. After pause it stays there through 4.5 s of real
        // time and an idle looper, showing that advancing stops on pause.
        waitFor(() -> pager.getCurrentItem() == 1);
        controller.pause();
        Thread.sleep(4500);
        idle();
        assertEquals(1, pager.getCurrentItem());
    }
}
