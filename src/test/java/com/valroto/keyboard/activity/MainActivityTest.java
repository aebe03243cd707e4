package com.valroto.keyboard.activity;

import static android.content.Context.INPUT_METHOD_SERVICE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.provider.Settings;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valroto.keyboard.R;
import com.valroto.keyboard.fragments.LanguagesFragment;
import com.valroto.keyboard.utils.SessionManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"deprecation", "unchecked"})
public class MainActivityTest {

    static final String[] FONTS = {"fonts/default.ttf", "fonts/youmurdererbb.ttf", "fonts/pricedown.ttf",
            "fonts/fighting_spirit.ttf"};

    static void setKeyboardEnabled(boolean enabled) {
        shadowOf((InputMethodManager) RuntimeEnvironment.getApplication().getSystemService(INPUT_METHOD_SERVICE))
                .setEnabledInputMethodInfoList(enabled ? List.of(new InputMethodInfo(
                        "com.valroto.keyboard", "com.valroto.keyboard.Ime", "Keyboard", null)) : List.of());
    }

    static MainActivity startMain() {
        setKeyboardEnabled(true);
        return Robolectric.setupActivity(MainActivity.class);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    static String screen(Activity activity, int id) {
        return click(activity, id).getComponent().getClassName();
    }

    /** Taps the view on a new home screen and starts, as Android would, the screen it asks for. */
    static <T extends Activity> T open(int id) throws Exception {
        Intent intent = click(startMain(), id);
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static TextView row(FontsActivity fonts, int position) {
        ListView list = (ListView) fonts.findViewById(R.id.list);
        return (TextView) list.getAdapter().getView(position, null, list);
    }

    static void pick(FontsActivity fonts, int position) {
        ((ListView) fonts.findViewById(R.id.list)).performItemClick(row(fonts, position), position, position);
    }

    static void assertMarked(FontsActivity fonts, int marked) {
        for (int i = 0; i < FONTS.length; i++) {
            assertEquals(i == marked ? Color.LTGRAY : Color.TRANSPARENT, background(row(fonts, i)));
        }
    }

    static void assertHomeCloses(Activity activity) {
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keyboardEnabledKeepsHomeScreenElseOpensStartUp() {
        MainActivity main = startMain();
        assertFalse(main.isFinishing());
        assertEquals("Disable Keyboard", text(main, R.id.tv_change_keyboard));
        assertEquals("(Enabled)", text(main, R.id.tv_change_keyboard_des));

        setKeyboardEnabled(false);
        main = Robolectric.setupActivity(MainActivity.class);
        assertTrue(main.isFinishing());
        assertEquals(StartUpActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.getSharedPreferences("keyboard_session", 0).getBoolean("first_run", false));
    }

    @Test
    public void windowFocusShowsWhetherDefaultInputMethodIsThisKeyboard() {
        MainActivity main = startMain();
        for (String ime : new String[]{"com.other/.Ime", "com.valroto.keyboard/.Ime"}) {
            Settings.Secure.putString(main.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, ime);
            main.onWindowFocusChanged(true);
            ShadowLooper.idleMainLooper(100);
            boolean ours = ime.startsWith("com.valroto");
            assertEquals(ours ? "Disable Keyboard" : "Enable Keyboard", text(main, R.id.tv_change_keyboard));
            assertEquals(ours ? "(Enabled)" : "(Disabled)", text(main, R.id.tv_change_keyboard_des));
        }
    }

    @Test
    public void tilesOpenTheirScreens() {
        MainActivity main = startMain();
        shadowOf(main.getApplication()).checkActivities(true); // an undeclared screen throws
        assertNull(click(main, R.id.rl_enable_disable)); // the system's picker, not a screen
        int[] tiles = {R.id.rl_themes, R.id.rl_customize, R.id.rl_fonts, R.id.rl_settings, R.id.rl_languages};
        Class<?>[] screens = {ThemesActivity.class, CustomizeKeyboardActivity.class, FontsActivity.class,
                SettingsActivity.class, LanguagesFragment.class};
        for (int i = 0; i < tiles.length; i++) {
            assertEquals(screens[i].getName(), screen(main, tiles[i]));
        }
        setKeyboardEnabled(false);
        assertNull(click(main, R.id.rl_languages));
        assertEquals("Please enable keyboard first.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removeAdsIsSavedOnlyForItsProduct() {
        MainActivity main = startMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_remove_ads).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility()); // set up by initAds
        click(main, R.id.rl_remove_ads); // no Play Store: nothing is bought
        main.onProductPurchased("com.valroto.keyboard.other", null);
        main.onPurchaseHistoryRestored();
        assertFalse(new SessionManager(main).getRemoveAds());

        main.onProductPurchased("com.valroto.keyboard.ads.remove01", null);
        main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.GONE, main.findViewById(R.id.rl_remove_ads).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void drawerItemsShowIconAndTitleAndOpenTheirTargets() {
        MainActivity main = startMain();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer);
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        ShadowLooper.idleMainLooper(1000);
        drawer.computeScroll(); // Robolectric draws no frames; this ends the slide
        ShadowLooper.idleMainLooper();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        assertEquals("About Us", text(main, R.id.tv_nav_menu_item));
        ImageView icon = (ImageView) main.findViewById(R.id.iv_nav_menue);
        assertEquals(R.drawable.about, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(AboutActivity.class.getName(), screen(main, R.id.nav_menue_item_about));
        assertEquals(PolicyActivity.class.getName(), screen(main, R.id.nav_menue_item_privacy));
        Intent share = click(main, R.id.nav_menue_item_share_us).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("market://details?id=com.valroto.keyboard",
                click(main, R.id.nav_menue_item_rate).getDataString());
        assertEquals(Color.LTGRAY, background(main.findViewById(R.id.nav_menue_item_rate)));
        click(main, R.id.nav_menue_item_more_apps);
        assertEquals("Working!!!", ShadowToast.getTextOfLatestToast());
        assertEquals(Color.LTGRAY, background(main.findViewById(R.id.nav_menue_item_more_apps)));
        assertEquals(Color.TRANSPARENT, background(main.findViewById(R.id.nav_menue_item_rate)));
    }

    @Test
    public void fontsListsFourFontsInTheirOwnFacesWithTheSavedOneMarked() throws Exception {
        FontsActivity fonts = open(R.id.rl_fonts);
        String[] names = {"Default", "You Murderer", "Price Down", "fighting spirit"};
        assertEquals(FONTS.length, ((ListView) fonts.findViewById(R.id.list)).getCount());
        for (int i = 0; i < FONTS.length; i++) {
            assertEquals(names[i], row(fonts, i).getText().toString());
            assertEquals(FONTS[i],
                    shadowOf(row(fonts, i).getTypeface()).getFontDescription().getFamilyName());
        }
        assertMarked(fonts, 0);
    }

    @Test
    public void pickingAFontSavesItAndMovesTheMarkEvenOnTheSecondPick() throws Exception {
        FontsActivity fonts = open(R.id.rl_fonts);
        pick(fonts, 1);
        pick(fonts, 2); // the interstitial's turn: the stand-in never loads one
        assertEquals(FONTS[2], new SessionManager(fonts).getFont());
        assertMarked(fonts, 2);
        assertMarked(Robolectric.setupActivity(FontsActivity.class), 2);
    }

    @Test
    public void withAdsRemovedPickingWorksTheSame() throws Exception {
        new SessionManager(startMain()).setRemoveAds(true);
        FontsActivity fonts = open(R.id.rl_fonts);
        pick(fonts, 1);
        pick(fonts, 3);
        assertEquals(FONTS[3], new SessionManager(fonts).getFont());
    }

    @Test
    public void homeButtonClosesFonts() throws Exception {
        assertHomeCloses(open(R.id.rl_fonts));
    }

    @Test
    public void startUpOpensInputSettingsAndLeadsHomeOnceEnabled() {
        ActivityController<StartUpActivity> controller = Robolectric.buildActivity(StartUpActivity.class);
        StartUpActivity startUp = controller.setup().get();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS,
                click(startUp, R.id.btn_enable_keyboard).getAction());
        assertFalse(startUp.isFinishing());
        setKeyboardEnabled(true);
        controller.pause().resume();
        assertEquals(MainActivity.class.getName(),
                shadowOf(startUp).getNextStartedActivity().getComponent().getClassName());
        assertTrue(startUp.isFinishing());
    }

    @Test
    public void aboutAndPrivacyShowTheirTexts() throws Exception {
        Activity about = open(R.id.nav_menue_item_about);
        assertEquals(about.getString(R.string.about_text), text(about, R.id.tv_about));
        assertHomeCloses(about);
        Activity policy = open(R.id.nav_menue_item_privacy);
        assertEquals(policy.getString(R.string.policy_text), text(policy, R.id.tv_policy));
        assertHomeCloses(policy);
    }

    @Test
    public void listScreensKeepTheChoiceMade() throws Exception {
        int[] tiles = {R.id.rl_themes, R.id.rl_customize, R.id.rl_languages};
        String[] keys = {"keyboard_theme", "key_text_size", "keyboard_language"};
        String[] choices = {"Dark", "Large", "Deutsch"};
        for (int i = 0; i < tiles.length; i++) {
            PreferenceActivity screen = open(tiles[i]);
            ((ListPreference) screen.findPreference(keys[i])).setValue(choices[i]);
            screen = open(tiles[i]);
            assertEquals(choices[i], ((ListPreference) screen.findPreference(keys[i])).getSummary());
        }
    }

    @Test
    public void settingsKeepSoundAndVibration() throws Exception {
        PreferenceActivity settings = open(R.id.rl_settings);
        for (String key : new String[]{"sound_on_keypress", "vibrate_on_keypress"}) {
            CheckBoxPreference box = (CheckBoxPreference) settings.findPreference(key);
            box.setChecked(!box.isChecked());
        }
        settings = open(R.id.rl_settings);
        assertFalse(((CheckBoxPreference) settings.findPreference("sound_on_keypress")).isChecked());
        assertTrue(((CheckBoxPreference) settings.findPreference("vibrate_on_keypress")).isChecked());
    }
}
