/*
 * Shows a list of selectable keyboard fonts, saves the chosen font's asset path through
 * SessionManager, and shows interstitial ads unless ad removal is stored. In onCreate the ad is
 * loaded first, then three parallel arrays of names, typefaces and asset paths are handed to
 * FontsAdapter. A tap stores the path at the tapped position and refreshes the list. Every second
 * tap may show an interstitial if one is ready. A new ad is requested after each show or close.
 */
package com.valroto.keyboard.activity;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valroto.keyboard.R;
import com.valroto.keyboard.adapter.FontsAdapter;
import com.valroto.keyboard.utils.SessionManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class FontsActivity extends AppCompatActivity {

    ListView fontListView;
    String[] fontPaths, fontNames;
    Typeface[] fontTypefaces;
    SessionManager sessionManager;
    RelativeLayout parentLayout;
    Dialog dialog;
    /**
     * Created only when ads were not removed at onCreate; otherwise it stays null, so every use
     * must first check getRemoveAds.
     */
    private InterstitialAd interstitialAd;
    /**
     * Counts taps since the last shown interstitial; reset to 0 only after an ad is actually
     * shown.
     */
    private int clickCount = 0;

    /**
     * Each InterstitialAd can be shown once, so a fresh request is made at start, after a show and
     * after a close.
     */
    private void loadInterstitialAd() {
        AdRequest interstitialAdRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(interstitialAdRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fonts);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        sessionManager = new SessionManager(this);
        dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);

        if(!sessionManager.getRemoveAds()) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_id));

            // Reloading on close keeps an ad ready for the next even-numbered tap.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    loadInterstitialAd();
                }
            });

            loadInterstitialAd();
        }


        fontListView = (ListView) findViewById(R.id.list);
        fontNames = new String[]{"Default",
                "You Murderer",
                "Price Down",
                "fighting spirit",
                "Rounded Text","Dot Trail","Skinny Drip",
                "Font 8",
                "Font 9",
                "Font 10",
                "Font 11"
        };
        fontTypefaces = new Typeface[]{
                Typeface.createFromAsset(getAssets(), "fonts/default.ttf"),
                Typeface.createFromAsset(getAssets(), "fonts/youmurdererbb.ttf"),
                Typeface.createFromAsset(getAssets(), "fonts/pricedown.ttf"),
                Typeface.createFromAsset(getAssets(), "fonts/fighting_spirit.ttf"),
        };

        fontPaths = new String[]{"fonts/default.ttf",
                "fonts/youmurdererbb.ttf",
                "fonts/pricedown.ttf",
                "fonts/fighting_spirit.ttf"
        };

        parentLayout = (RelativeLayout) findViewById(R.id.rl_parent);
        // The adapter and the click handler both use the list position as the index into these
        // arrays, so entries at the same index must describe the same font.
        final FontsAdapter adapter = new FontsAdapter(fontPaths, fontNames, fontTypefaces, this);
        fontListView.setAdapter(adapter);
        fontListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // Example: tap 1 is odd, so no ad. Tap 2 is even; if the ad is loaded it is shown
                // and the count resets to 0. If it is not loaded, the count goes on, and tap 4 is
                // the next chance.
                clickCount++;

                // Show an interstitial on every second selection
                if (!sessionManager.getRemoveAds() && clickCount % 2 == 0 && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    loadInterstitialAd();
                    clickCount = 0;
                }

                // Saves the asset path, not the display name; refreshing lets the rows redraw
                // against the newly stored font.
                sessionManager.setFont(fontPaths[position]);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow closes this screen and returns to the previous one.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
