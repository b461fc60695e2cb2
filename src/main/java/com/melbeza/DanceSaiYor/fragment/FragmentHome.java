/*
 * Builds the home screen of the music app: a horizontal row of the latest songs, a two-column
 * category grid, a promotion slider, and rows of favourite and recent songs. Loading is a fixed
 * chain. loadSongHome fetches the latest songs in the background, then starts loadCategory.
 * loadCategory starts the Volley slider request only when it succeeds, and always ends with
 * loadFav and then loadRecent, which read the local database. Every row's click goes through a
 * shared counter in Config that decides whether an interstitial from MainActivity is shown before
 * the song is played or the category opens. A Timer advances the slider every few seconds while
 * the fragment is resumed.
 */
package com.melbeza.DanceSaiYor.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.material.button.MaterialButton;
import com.melbeza.DanceSaiYor.MainActivity;
import com.melbeza.DanceSaiYor.R;
import com.melbeza.DanceSaiYor.config.Config;
import com.melbeza.DanceSaiYor.promote.HeightWrappingViewPager;
import com.melbeza.DanceSaiYor.promote.SliderUtils;
import com.melbeza.DanceSaiYor.promote.ViewPagerAdapter;
import com.melbeza.DanceSaiYor.service.PlayerNewService;
import com.melbeza.adapter.AdapterCat;
import com.melbeza.adapter.AdapterSongMain;
import com.melbeza.adapter.AdapterSongSmall;
import com.melbeza.item.ItemCat;
import com.melbeza.item.ItemSong;
import com.melbeza.utils.Constant;
import com.melbeza.utils.DBHelper;
import com.melbeza.utils.JsonUtils;
import com.melbeza.utils.RecyclerItemClickListener;
import com.melbeza.utils.ZProgressHUD;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHome extends Fragment {

    /**
     * Log tag used only by the interstitial callback messages in the four click listeners.
     */
    private static final String TAG = "ADMOB_CONF";

    View rootView;
    LinearLayout contentView;
    NestedScrollView sc_view;
    LinearLayout categoryLayout, favLayout, recentLayout;
    AdapterSongMain adapterHome;
    /**
     * Filled by loadSongHome on its background thread and then handed to AdapterSongMain and
     * playIntent; cleared in onPreExecute so a retry does not append to the last result.
     */
    ArrayList<ItemSong> arrayList_home;
    AdapterSongSmall adapterFav, adapterRecent;
    /**
     * Replaced wholesale by loadFav and loadRecent with whatever the database returns, rather than
     * filled in place.
     */
    ArrayList<ItemSong> arrayList_fav, arrayList_recent;
    AdapterCat adapterCat;
    /**
     * Categories are appended here by loadCategory and looked up by id in getPosition when a grid
     * cell is clicked.
     */
    ArrayList<ItemCat> arrayList_catalog;
    DBHelper dbHelper;
    ZProgressHUD progressHUD;
    RecyclerView rvHome, rvCategory, rvFav, rvRecent;
    private LinearLayout alertLayout;
    private TextView alertTitle, alertMessage;
    private ImageView alertImage;
    private MaterialButton btnAction;

    // Slider Ads
    HeightWrappingViewPager viewPager;
    /**
     * Slides parsed from the promotion response; MyTimerTask reads its size to know when to wrap
     * back to the first page.
     */
    List<SliderUtils> sliderImg;
    ViewPagerAdapter viewPagerAdapter;
    Timer timer;
    TimerTask timerTask;
    RelativeLayout promote_layout;

    RequestQueue requestQueue;

    /**
     * Empty public constructor, which the fragment framework needs in order to recreate the
     * fragment; arguments are not used.
     */
    public FragmentHome() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Only views are looked up here; lists, adapters, listeners and loading are set up in
        // onViewCreated, after the view exists.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        // The fragment's own toolbar becomes the activity's action bar, with the default title and
        // up arrow hidden so the custom title text view is what shows.
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getString(R.string.app_name));

        contentView = rootView.findViewById(R.id.rootContent);
        sc_view = rootView.findViewById(R.id.scrollview);
        categoryLayout = rootView.findViewById(R.id.layoutCategory);
        favLayout = rootView.findViewById(R.id.layoutFav);
        recentLayout = rootView.findViewById(R.id.layoutRecent);
        rvHome = rootView.findViewById(R.id.recyclerView_home);
        rvCategory = rootView.findViewById(R.id.recyclerView_cat);
        rvFav = rootView.findViewById(R.id.recyclerView_fav);
        rvRecent = rootView.findViewById(R.id.recyclerView_recent);
        alertLayout = rootView.findViewById(R.id.alert_layout);
        alertTitle = rootView.findViewById(R.id.alert_title);
        alertMessage = rootView.findViewById(R.id.alert_message);
        alertImage = rootView.findViewById(R.id.alert_image);
        btnAction = rootView.findViewById(R.id.btn_action);

        viewPager = rootView.findViewById(R.id.viewPager);
        promote_layout = rootView.findViewById(R.id.layoutAdDeveloper);

        return rootView;

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        dbHelper = new DBHelper(getActivity());
        arrayList_home = new ArrayList<>();
        arrayList_catalog = new ArrayList<>();
        arrayList_fav = new ArrayList<>();
        arrayList_recent = new ArrayList<>();

        // Lets the scroll view take focus ahead of its RecyclerView children.
        sc_view.setFocusableInTouchMode(true);
        sc_view.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        rvHome.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        rvHome.setItemAnimator(new DefaultItemAnimator());
        rvHome.setHasFixedSize(true);
        // Categories are laid out two per row; the other three lists scroll horizontally.
        rvCategory.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        rvCategory.setItemAnimator(new DefaultItemAnimator());
        rvCategory.setHasFixedSize(true);
        rvFav.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        rvFav.setItemAnimator(new DefaultItemAnimator());
        rvFav.setHasFixedSize(true);
        rvRecent.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        rvRecent.setItemAnimator(new DefaultItemAnimator());
        rvRecent.setHasFixedSize(true);

        // Click pattern shared by all four lists. Config.ads_count climbs by one per click until
        // it equals Config.ads_show; that click shows the interstitial if one is loaded and resets
        // the count to 1. For example, with ads_show 3 and the count at 1, the first two clicks
        // play at once and raise it to 3, and the third shows the ad. If no ad is loaded, the
        // count still resets and playback starts at once.
        rvHome.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), (view1, position) -> {
            if (Config.ads_count == Config.ads_show) {
                if (MainActivity.mInterstitialAd != null) {
                    Config.ads_count = 1;
                    MainActivity.mInterstitialAd.show(requireActivity());
                    MainActivity.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            ((MainActivity) getActivity()).setAdNull();
                            ((MainActivity) getActivity()).loadInterstitialAd();
                            playIntent(arrayList_home, position);
                            Log.i(TAG, "Interstitial Ad : onAdDismissedFullScreenContent");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            // When the ad cannot be shown, the song still plays, but no
                            // replacement ad is requested here.
                            playIntent(arrayList_home, position);
                            Log.i(TAG, "Interstitial Ad : onAdFailedToShowFullScreenContent");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.i(TAG, "Interstitial Ad : onAdShowedFullScreenContent");
                        }
                    });
                } else {
                    Config.ads_count = 1;
                    playIntent(arrayList_home, position);
                }
            } else {
                Config.ads_count++;
                playIntent(arrayList_home, position);
            }
        }));

        // Same counter and ad flow as the latest-songs row, but the action is opening the
        // category's song list.
        rvCategory.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), (view1, position) -> {
            if (Config.ads_count == Config.ads_show) {
                if (MainActivity.mInterstitialAd != null) {
                    Config.ads_count = 1;
                    MainActivity.mInterstitialAd.show(requireActivity());
                    MainActivity.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            ((MainActivity) getActivity()).setAdNull();
                            ((MainActivity) getActivity()).loadInterstitialAd();
                            gotoCategoryFragment(position);
                            Log.i(TAG, "Interstitial Ad : onAdDismissedFullScreenContent");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            gotoCategoryFragment(position);
                            Log.i(TAG, "Interstitial Ad : onAdFailedToShowFullScreenContent");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.i(TAG, "Interstitial Ad : onAdShowedFullScreenContent");
                        }
                    });
                } else {
                    Config.ads_count = 1;
                    gotoCategoryFragment(position);
                }
            } else {
                Config.ads_count++;
                gotoCategoryFragment(position);
            }
        }));

        // Same flow for favourites; it plays from arrayList_fav, the list loadFav last read from
        // the database.
        rvFav.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), (view1, position) -> {
            if (Config.ads_count == Config.ads_show) {
                if (MainActivity.mInterstitialAd != null) {
                    Config.ads_count = 1;
                    MainActivity.mInterstitialAd.show(requireActivity());
                    MainActivity.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            ((MainActivity) getActivity()).setAdNull();
                            ((MainActivity) getActivity()).loadInterstitialAd();
                            playIntent(arrayList_fav, position);
                            Log.i(TAG, "Interstitial Ad : onAdDismissedFullScreenContent");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            playIntent(arrayList_fav, position);
                            Log.i(TAG, "Interstitial Ad : onAdFailedToShowFullScreenContent");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.i(TAG, "Interstitial Ad : onAdShowedFullScreenContent");
                        }
                    });
                } else {
                    Config.ads_count = 1;
                    playIntent(arrayList_fav, position);
                }
            } else {
                Config.ads_count++;
                playIntent(arrayList_fav, position);
            }
        }));

        // Same flow for recently played songs, using the list loadRecent last read.
        rvRecent.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), (view1, position) -> {
            if (Config.ads_count == Config.ads_show) {
                if (MainActivity.mInterstitialAd != null) {
                    Config.ads_count = 1;
                    MainActivity.mInterstitialAd.show(requireActivity());
                    MainActivity.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            ((MainActivity) getActivity()).setAdNull();
                            ((MainActivity) getActivity()).loadInterstitialAd();
                            playIntent(arrayList_recent, position);
                            Log.i(TAG, "Interstitial Ad : onAdDismissedFullScreenContent");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            playIntent(arrayList_recent, position);
                            Log.i(TAG, "Interstitial Ad : onAdFailedToShowFullScreenContent");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.i(TAG, "Interstitial Ad : onAdShowedFullScreenContent");
                        }
                    });
                } else {
                    Config.ads_count = 1;
                    playIntent(arrayList_recent, position);
                }
            } else {
                Config.ads_count++;
                playIntent(arrayList_recent, position);
            }
        }));
        // slider ads
        requestQueue = Volley.newRequestQueue(requireContext());
        sliderImg = new ArrayList<>();

        // This first timer is cancelled and replaced in onResume, which runs after onViewCreated,
        // so only one timer drives the slider at a time.
        timer = new Timer();
        timerTask = new MyTimerTask();
        // The first slide change comes after 2 seconds, then one every 4 seconds.
        timer.schedule(timerTask, 2000, 4000);

        progressHUD = ZProgressHUD.getInstance(getActivity());
        progressHUD.setMessage(getString(R.string.loading));
        progressHUD.setSpinnerType(0);

        // With no network, nothing is fetched and the error panel offers a retry that calls
        // callData.
        if (JsonUtils.isNetworkAvailable(requireActivity())) callData();
        else showNetworkError();
    }

    /**
     * Marks that the back stack is in use and came from "home", hides the home fragment found by
     * the tag in R.string.home, and adds the category song list on top with a back-stack entry so
     * back returns to home. The category id and name are found by matching the id adapterCat
     * reports for the clicked position against arrayList_catalog, not by using the position
     * directly.
     */
    private void gotoCategoryFragment(int position) {
        Constant.isBackStack = true;
        Constant.backStackPage = "home";
        FragmentManager manager = getFragmentManager();
        FragmentSongByCat fragment = new FragmentSongByCat();
        FragmentTransaction ft = manager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("cid", arrayList_catalog.get(getPosition(adapterCat.getID(position))).getCategoryId());
        bundle.putString("cname", arrayList_catalog.get(getPosition(adapterCat.getID(position))).getCategoryName());
        fragment.setArguments(bundle);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.hide(getFragmentManager().findFragmentByTag(getResources().getString(R.string.home)));
        ft.add(R.id.fragment, fragment, "sbc");
        ft.addToBackStack("sbc");
        ft.commit();
    }

    /**
     * Starts the whole chain; loadCategory, the slider, favourites and recent all follow from
     * loadSongHome finishing.
     */
    private void callData() {
        new loadSongHome().execute(Constant.URL_LATEST);
    }

    /**
     * Background load of the latest songs. It returns "1" when JsonUtils.getSongs completes and
     * "0" on any exception, and onPostExecute branches on that string.
     */
    private class loadSongHome extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // The progress HUD stays up through the category load and is only dismissed in
            // loadCategory, or here on failure.
            progressHUD.show();
            arrayList_home.clear();
            super.onPreExecute();
        }

        protected String doInBackground(String... args) {

            try {
                arrayList_home.addAll(JsonUtils.getSongs(args[0]));

                return "1";
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "0";
        }

        @Override
        protected void onPostExecute(String res) {
            // On success the alert panel is hidden and the content shown again, which is what a
            // retry after a network error depends on.
            if (res.equals("1")) {
                alertLayout.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
                adapterHome = new AdapterSongMain(getActivity(), arrayList_home);
                rvHome.setAdapter(adapterHome);

                // on first launch, queue the latest songs in the player
                if (Constant.isAppFirst && arrayList_home.size() > 0) {
                    Constant.isAppFirst = false;
                    Constant.arrayList_play.addAll(arrayList_home);
                    ((MainActivity) getActivity()).changeText(arrayList_home.get(0).getMp3Name(), arrayList_home.get(0).getCategoryName(), 1, arrayList_home.size(), arrayList_home.get(0).getDuration(), arrayList_home.get(0).getImageBig(), "home");
                    Constant.context = getActivity();
                }

                // load categories
                new loadCategory().execute(Constant.URL_CAT);
            } else {
                // Categories, slider, favourites and recent are not loaded when the latest songs
                // fail.
                progressHUD.dismiss();
                showServerError();
            }
            super.onPostExecute(res);
        }
    }
    /**
     * Parses the category JSON under the key "ONLINE_MP3" into ItemCat objects, each given a
     * colour by its index.
     */
    private class loadCategory extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... args) {

            try {
                // A missing key or field throws, which is caught below and reported as "0".
                JSONObject mainJson = new JSONObject(JsonUtils.getJSONString(args[0]));
                JSONArray jsonArray = mainJson.getJSONArray("ONLINE_MP3");
                // Category i takes colour i from this list, from the first again after the last.
                List<String> colorList = Arrays.asList("#15FF00", "#0769FC", "#FF3565", "#FFA600");

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject objJson = jsonArray.getJSONObject(i);

                    // With four colours, index 5 gives 5 % 4 = 1, so the sixth category gets
                    // "#0769FC".
                    ItemCat objItem = new ItemCat(
                            objJson.getString("cid"),
                            objJson.getString("category_name"),
                            colorList.get(i % colorList.size())
                    );
                    arrayList_catalog.add(objItem);
                }
                return "1";
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "0";
        }

        @Override
        protected void onPostExecute(String res) {

            // This is the only place the HUD is dismissed after a successful song load.
            progressHUD.dismissWithSuccess();
            if (res.equals("1")) {
                adapterCat = new AdapterCat(getActivity(), arrayList_catalog);
                rvCategory.setAdapter(adapterCat);
                // The promotion slider is requested only when categories loaded; on failure the
                // whole category section is hidden instead.
                loadAdDeveloper();
            } else {
                categoryLayout.setVisibility(View.GONE);
            }

            // Favourites and recent are loaded whether or not categories succeeded, because they
            // come from the local database.
            loadFav();
            super.onPostExecute(res);
        }
    }

    /**
     * Shows the favourites row only when the database returns at least one song, then always
     * continues with loadRecent.
     */
    public void loadFav() {
        arrayList_fav = dbHelper.loadData();
        if (arrayList_fav.size() > 0) {
            favLayout.setVisibility(View.VISIBLE);
            adapterFav = new AdapterSongSmall(requireContext(), arrayList_fav);
            rvFav.setAdapter(adapterFav);
        } else {
            favLayout.setVisibility(View.GONE);
        }
        loadRecent();
    }

    /**
     * Shows the recently played row only when the database returns at least one song; otherwise
     * the whole section is hidden.
     */
    public void loadRecent() {
        arrayList_recent = dbHelper.loadDataRecent();
        if (arrayList_recent.size() > 0) {
            recentLayout.setVisibility(View.VISIBLE);
            adapterRecent = new AdapterSongSmall(requireContext(), arrayList_recent);
            rvRecent.setAdapter(adapterRecent);
        } else {
            recentLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * Linear search for the category with the given id. It returns 0 when nothing matches, so an
     * unknown id opens the first category.
     */
    private int getPosition(String id) {
        int pos = 0;
        for (int i = 0; i < arrayList_catalog.size(); i++) {
            if (id.equals(arrayList_catalog.get(i).getCategoryId())) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * Runs on the Timer's background thread, so the page change is posted to the UI thread, where
     * ViewPager must be used.
     */
    public class MyTimerTask extends TimerTask {

        @Override
        public void run() {

            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    // With three slides, page 2 goes back to page 0, and any other page moves
                    // forward by one with smooth scrolling.
                    if (viewPager.getCurrentItem() == sliderImg.size() - 1) {
                        viewPager.setCurrentItem(0);
                    } else {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                    }
                }
            });
        }
    }

    /**
     * Fetches promotion entries for this app by appending the package name to Config.URL_MYADS.
     * Each array element becomes one slide with an image URL and a link. The slider section is
     * hidden when the array is empty.
     */
    public void loadAdDeveloper() {
        JsonArrayRequest jsArrayRequest = new JsonArrayRequest(Request.Method.GET, Config.URL_MYADS + getActivity().getPackageName(), null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        for (int i = 0; i < response.length(); i++) {

                            // The slide is added even if reading its fields throws, so the slide
                            // count always equals the response length.
                            SliderUtils sliderUtils = new SliderUtils();
                            try {
                                JSONObject jsonObj = response.getJSONObject(i);

                                sliderUtils.setSliderImageUrl(jsonObj.getString("ads_img"));
                                sliderUtils.setSliderLink(jsonObj.getString("ads_url"));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            sliderImg.add(sliderUtils);
                        }

                        // Visibility follows the raw response length, not how many entries parsed
                        // cleanly.
                        if (response.length() == 0) {
                            promote_layout.setVisibility(View.GONE);
                        } else {
                            promote_layout.setVisibility(View.VISIBLE);

                            viewPagerAdapter = new ViewPagerAdapter(sliderImg, getActivity());
                            viewPager.setAdapter(viewPagerAdapter);
                            // The pager is measured again after its adapter is set, so its height
                            // can follow the loaded content.
                            viewPager.measure(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        }
                    }
                }, error -> {
        });
        requestQueue.add(jsArrayRequest);
    }

    /**
     * Replaces the shared play queue with the tapped list and records the index. MainActivity is
     * then updated with a 1-based position; tapping index 2 of 10 songs shows 3 of 10. The player
     * service is started with ACTION_FIRST only for index 0; for any other index this method sends
     * no intent to the service.
     */
    private void playIntent(ArrayList<ItemSong> arrayList, int pos) {
        Constant.isOnline = true;
        Constant.arrayList_play.clear();
        Constant.arrayList_play.addAll(arrayList);
        Constant.playPos = pos;
        ((MainActivity) getActivity()).changeText(arrayList.get(pos).getMp3Name(), arrayList.get(pos).getCategoryName(), pos + 1, arrayList.size(), arrayList.get(pos).getDuration(), arrayList.get(pos).getImageBig(), "home");
        Constant.context = getActivity();

        if (pos == 0) {
            Intent playI = new Intent(getActivity(), PlayerNewService.class);
            playI.setAction(PlayerNewService.ACTION_FIRST);
            getActivity().startService(playI);
        }
    }

    /**
     * Shows the network error panel with a retry button. callData does not check the network
     * again, so a failed retry leads to the server error panel instead.
     */
    private void showNetworkError() {
        alertLayout.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        alertImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_network_error));
        alertTitle.setText(R.string.no_net_title);
        alertMessage.setText(R.string.no_net_mess);
        btnAction.setVisibility(View.VISIBLE);
        btnAction.setText(getString(R.string.try_again));
        btnAction.setOnClickListener(view -> callData());
    }

    /**
     * The server error panel has no retry button, so the user has to leave and reopen the screen
     * to try again.
     */
    private void showServerError() {
        alertLayout.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        alertImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_server_error));
        alertTitle.setText(R.string.can_not_connect_server_title);
        alertMessage.setText(R.string.can_not_connect_server_message);
        btnAction.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops slide changes while the fragment is not visible; a cancelled Timer cannot be
        // reused, so onResume builds a new one.
        timer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cancelling first, even if onPause already did, makes sure the timer from onViewCreated
        // never runs next to the new one.
        timer.cancel();
        timer = new Timer();
        timerTask = new MyTimerTask();
        timer.schedule(timerTask, 2000, 4000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the Volley queue tied to this view, so promotion requests still queued are not
        // processed after the view is gone.
        requestQueue.stop();
    }
}
