/*
 * Hosts the home fragment and a player bar whose name, info line and cover image other code
 * updates through changeText. It also keeps one interstitial ad in a static field, so every
 * instance shares it. onCreate binds the player views, starts an ad load and adds the home
 * fragment. The load callback fills mInterstitialAd and setAdNull clears it.
 */
package com.melbeza.DanceSaiYor;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.melbeza.DanceSaiYor.config.Config;
import com.melbeza.DanceSaiYor.fragment.FragmentHome;
import com.squareup.picasso.Picasso;

public class MainActivity extends AppCompatActivity {

    // The loaded interstitial ad, or null while none is loaded
    public static InterstitialAd mInterstitialAd;

    TextView textSong, textInfo;
    ImageView imageSong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        textSong = findViewById(R.id.tv_player_name);
        textInfo = findViewById(R.id.tv_player_info);
        imageSong = findViewById(R.id.iv_player);

        loadInterstitialAd();

        // With a saved state the fragment manager restores the home fragment itself, so adding it
        // again here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment, new FragmentHome(), getString(R.string.home)).commit();
        }
    }

    public void changeText(String name, String category, int pos, int total, String duration, String image, String page) {
        textSong.setText(name);
        // Two spaces separate the parts: category Pop, pos 1, total 6 and duration 3:42 give "Pop
        // 1/6  3:42". pos is printed unchanged.
        textInfo.setText(category + "  " + pos + "/" + total + "  " + duration);
        Picasso.with(this).load(image).into(imageSong);
    }

    public void setAdNull() {
        mInterstitialAd = null;
    }

    public void loadInterstitialAd() {
        // Only success is handled, so a failed load leaves mInterstitialAd holding whatever it
        // held before.
        InterstitialAd.load(this, Config.ad_interstitial_id, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }
        });
    }
}
