/*
 * Acts as the keyboard app's home screen, with tiles for switching keyboard, themes, customizing,
 * languages, fonts, settings and a one-time purchase that removes ads, plus a navigation drawer
 * for about, privacy, share, rate and more-apps. Tile clicks go through the single onClick, which
 * either acts directly or opens another activity. BillingProcessor reports purchases back through
 * the IBillingHandler callbacks, which store the ad-removal flag in SessionManager, the same flag
 * onCreate reads to decide whether to show the banner and the remove-ads tile. onResume sends the
 * user to StartUpActivity when this package is not among the enabled input methods.
 * onWindowFocusChanged updates the status labels from the default input method setting.
 */
package com.valroto.keyboard.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.valroto.keyboard.R;
import com.valroto.keyboard.fragments.LanguagesFragment;
import com.valroto.keyboard.utils.SessionManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, BillingProcessor.IBillingHandler {

    RelativeLayout enableDisableLayout, themesLayout, customizeLayout, languagesLayout, fontsLayout, settingsLayout, removeAdsLayout;
    TextView keyboardStatusText, keyboardDescText;
    SessionManager sessionManager;
    /**
     * Created in onCreate with this activity as the callback handler, so purchase results arrive
     * in onProductPurchased and onPurchaseHistoryRestored.
     */
    BillingProcessor billingProcessor;

    View aboutItem, privacyItem, shareItem, moreAppsItem, rateItem;
    ActionBarDrawerToggle drawerToggle;
    DrawerLayout drawerLayout;

    /**
     * Fills one drawer row's icon and title. The row layout must contain both child views, or the
     * lookups return null.
     */
    private void setNavigationItem(View item, int icon, String title) {
        ImageView iv_icon = (ImageView) item.findViewById(R.id.iv_nav_menue);
        TextView tv_title = (TextView) item.findViewById(R.id.tv_nav_menu_item);
        tv_title.setText(title);
        iv_icon.setImageResource(icon);
    }


    // This method will give intent to share app on another platform.
    private void shareApp() {
        // Builds a plain-text share with a subject and a message ending in this package's store
        // page address. Any failure, such as no chooser being available, is silently ignored.
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, "Fox Keyboard");
            String shareText = "Let me recommend you Fox Keyboard application.";
            shareText = shareText + "https://play.google.com/store/apps/details?id=" + this.getPackageName() + " \n\n";
            i.putExtra(Intent.EXTRA_TEXT, shareText);
            startActivity(Intent.createChooser(i, "Select your option!"));
        } catch (Exception e) {
        }
    }

    private void showKeyboardPicker() {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);

        // getSystemService can return null, so the picker is only shown when the manager exists.
        if (imm != null) {
            imm.showInputMethodPicker();
        }
    }

    /**
     * The banner stays hidden (GONE) until onAdLoaded makes it visible, so a failed load leaves no
     * empty space and is only logged.
     */
    private void initAds() {

        MobileAds.initialize(this, getString(R.string.app_id));
        final AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest requestAd = new AdRequest.Builder()
                .build();
        adView.loadAd(requestAd);
        adView.setVisibility(View.GONE);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.d("TAG", "onAdFailedToLoad: " + i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    public void initNavigationDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);

        /* Menu item initializing */
        aboutItem = findViewById(R.id.nav_menue_item_about);
        // Each drawer item's handler highlights its own row in light gray, clears the other four,
        // then closes the drawer, so only the last tapped row stays highlighted.
        aboutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aboutItem.setBackgroundColor(Color.LTGRAY);
                privacyItem.setBackgroundColor(Color.TRANSPARENT);
                shareItem.setBackgroundColor(Color.TRANSPARENT);
                moreAppsItem.setBackgroundColor(Color.TRANSPARENT);
                rateItem.setBackgroundColor(Color.TRANSPARENT);
                drawerLayout.closeDrawers();
                startActivity(new Intent(MainActivity.this, AboutActivity.class));

            }
        });
        privacyItem = findViewById(R.id.nav_menue_item_privacy);
        privacyItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aboutItem.setBackgroundColor(Color.TRANSPARENT);
                privacyItem.setBackgroundColor(Color.LTGRAY);
                shareItem.setBackgroundColor(Color.TRANSPARENT);
                moreAppsItem.setBackgroundColor(Color.TRANSPARENT);
                rateItem.setBackgroundColor(Color.TRANSPARENT);
                drawerLayout.closeDrawers();
                startActivity(new Intent(MainActivity.this, PolicyActivity.class));
            }
        });
        shareItem = findViewById(R.id.nav_menue_item_share_us);
        shareItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aboutItem.setBackgroundColor(Color.TRANSPARENT);
                privacyItem.setBackgroundColor(Color.TRANSPARENT);
                shareItem.setBackgroundColor(Color.LTGRAY);
                moreAppsItem.setBackgroundColor(Color.TRANSPARENT);
                rateItem.setBackgroundColor(Color.TRANSPARENT);
                drawerLayout.closeDrawers();
                shareApp();
            }
        });
        rateItem = findViewById(R.id.nav_menue_item_rate);
        rateItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aboutItem.setBackgroundColor(Color.TRANSPARENT);
                privacyItem.setBackgroundColor(Color.TRANSPARENT);
                shareItem.setBackgroundColor(Color.TRANSPARENT);
                moreAppsItem.setBackgroundColor(Color.TRANSPARENT);
                rateItem.setBackgroundColor(Color.LTGRAY);
                drawerLayout.closeDrawers();
                // Tries the store app's URI first; if no activity handles it, the
                // ActivityNotFoundException falls back to opening the web page for the same
                // package.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        moreAppsItem = findViewById(R.id.nav_menue_item_more_apps);
        moreAppsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aboutItem.setBackgroundColor(Color.TRANSPARENT);
                privacyItem.setBackgroundColor(Color.TRANSPARENT);
                shareItem.setBackgroundColor(Color.TRANSPARENT);
                moreAppsItem.setBackgroundColor(Color.LTGRAY);
                rateItem.setBackgroundColor(Color.TRANSPARENT);
                // This item only shows a toast and starts no activity.
                Toast.makeText(MainActivity.this,"Working!!!",Toast.LENGTH_SHORT).show();
                drawerLayout.closeDrawers();

            }
        });


        setNavigationItem(aboutItem, R.drawable.about, getResources().getString(R.string.about_us));
        setNavigationItem(privacyItem, R.drawable.policy, getResources().getString(R.string.privacy_policy));
        setNavigationItem(shareItem, R.drawable.share, getResources().getString(R.string.share_app));
        setNavigationItem(rateItem, R.drawable.rate, getResources().getString(R.string.rate_us));
        setNavigationItem(moreAppsItem, R.drawable.more, getResources().getString(R.string.more_apps));
        // Links the drawer to the action-bar home button; the overridden callbacks only call
        // super.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open,R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        drawerLayout.addDrawerListener(drawerToggle);
        // Aligns the toggle icon with whether the drawer is currently open.
        drawerToggle.syncState();
    }
    /**
     * Returns true if any enabled input method's id contains this package name as a substring.
     * Every id is logged, and the loop does not stop at the first match.
     */
    public boolean isInputEnabled() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> inputMethods = imm.getEnabledInputMethodList();

        final int size = inputMethods.size();
        boolean isKeyboardEnabled = false;
        for (int i = 0; i < size; ++i) {
            InputMethodInfo ime = inputMethods.get(i);
            Log.d("INPUT ID",  String.valueOf(ime.getId()));
            if (ime.getId().contains(getPackageName())) {
                isKeyboardEnabled = true;
            }
        }
        return isKeyboardEnabled;
    }

    /**
     * Checks the system's current default input method rather than the enabled list, so the
     * keyboard can be enabled yet report false here when another keyboard is selected.
     */
    public boolean isInputMethodEnabled() {
        String defaultInputMethod = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        return defaultInputMethod.contains(getPackageName());
    }

    public void launchPreferenceActivity() {
        // The languages screen opens only when this keyboard appears among enabled input methods;
        // otherwise a toast asks the user to enable it.
        if (isInputEnabled()) {
            startActivity(new Intent(this, LanguagesFragment.class));
        } else {
            Toast.makeText(this, "Please enable keyboard first.", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        Log.d("MainActivity Billing", "onBillingError: " + Integer.toString(errorCode));
    }

    @Override
    public void onBillingInitialized() {
        /*called when BillingProcessor was initialized and it's ready to purchase */
    }

    /**
     * Cases that act directly return early. The others set intent and break to the shared
     * startActivity call. Unknown ids return in default, so startActivity is never reached with a
     * null intent.
     */
    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {

            case R.id.rl_enable_disable:
                showKeyboardPicker();
                return;

            case R.id.rl_themes:
                intent = new Intent(this, ThemesActivity.class);
                break;

            case R.id.rl_customize:
                intent = new Intent(this, CustomizeKeyboardActivity.class);
                break;

            case R.id.rl_languages:
                launchPreferenceActivity();
                return;

            case R.id.rl_fonts:
                intent = new Intent(this, FontsActivity.class);
                break;

            case R.id.rl_settings:
                intent = new Intent(this, SettingsActivity.class);
                break;

            case R.id.rl_remove_ads:
                // The result is not handled here; on success the library calls onProductPurchased
                // with this product id.
                billingProcessor.purchase(this, "com.valroto.keyboard.ads.remove01");
                return;

            default:
                return;
        }

        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        sessionManager = new SessionManager(this);
        billingProcessor = new BillingProcessor(this, "YOUR_LICENSE_KEY", this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        initNavigationDrawer();
        enableDisableLayout = (RelativeLayout) findViewById(R.id.rl_enable_disable);
        themesLayout = (RelativeLayout) findViewById(R.id.rl_themes);
        customizeLayout = (RelativeLayout) findViewById(R.id.rl_customize);
        languagesLayout = (RelativeLayout) findViewById(R.id.rl_languages);
        fontsLayout = (RelativeLayout) findViewById(R.id.rl_fonts);
        settingsLayout = (RelativeLayout) findViewById(R.id.rl_settings);
        removeAdsLayout = (RelativeLayout) findViewById(R.id.rl_remove_ads);

        keyboardStatusText = (TextView) findViewById(R.id.tv_change_keyboard);
        keyboardDescText = (TextView) findViewById(R.id.tv_change_keyboard_des);

        enableDisableLayout.setOnClickListener(this);
        themesLayout.setOnClickListener(this);
        customizeLayout.setOnClickListener(this);
        languagesLayout.setOnClickListener(this);
        fontsLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        removeAdsLayout.setOnClickListener(this);

        // The stored flag decides both the tile and the banner, so after a purchase the change
        // appears on the next onCreate.
        if (sessionManager.getRemoveAds() == false) {
            removeAdsLayout.setVisibility(View.VISIBLE);
            initAds();
        } else {
            removeAdsLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle's result is ignored and every menu item is reported as handled.
        if (drawerToggle.onOptionsItemSelected(item)) {
        }
        return true;
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {

        // Only this exact product id sets the flag; other purchases are ignored.
        if ("com.valroto.keyboard.ads.remove01".equals(productId)) {
            sessionManager.setRemoveAds(true);
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {

        // Sets the ad-removal flag if the restored owned products include the remove-ads id.
        for (String sku : billingProcessor.listOwnedProducts())
            if (sku.equals("com.valroto.keyboard.ads.remove01")) {

                sessionManager.setRemoveAds(true);
            }
    }

    @Override
    protected void onResume() {
        super.onResume();
        InputMethodManager imeManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Matches the package name against the string form of the whole enabled list, which is
        // coarser than the per-id check in isInputEnabled.
        if (imeManager.getEnabledInputMethodList().toString().contains(getPackageName())) {
            keyboardStatusText.setText("Disable Keyboard");
            keyboardDescText.setText("(Enabled)");
        } else {
            keyboardStatusText.setText("Enable Keyboard");
            keyboardDescText.setText("(Disabled)");
            // Marks a first run before leaving, then finishes so back navigation does not return
            // to this screen while the keyboard is disabled.
            sessionManager.setFirstRun(true);
            startActivity(new Intent(this, StartUpActivity.class));
            finish();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Posting with a 100 ms delay reads the default input method setting shortly after focus
        // returns, when the system picker may have changed it. The labels then reflect whether
        // this keyboard is the current default.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String iid = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
                String selectedInputMethodPackage = ComponentName.unflattenFromString(iid).getPackageName();
                Log.d("DEFAULT INPUT", selectedInputMethodPackage);
                if (isInputMethodEnabled()) {
                    keyboardStatusText.setText("Disable Keyboard");
                    keyboardDescText.setText("(Enabled)");
                } else {
                    keyboardStatusText.setText("Enable Keyboard");
                    keyboardDescText.setText("(Disabled)");
                }
            }
        };
        handler.postDelayed(runnable, 100);
    }
}
