/*
 * Hosts a navigation drawer and one content frame that shows one of 22 pages, numbered 0 to 21. A
 * page item tapped in the drawer is mapped to its number, and 250 ms later showFragment builds the
 * matching fragment, swaps it into content_frame under the tag "fragment" and saves the number to
 * the activity's private preferences; onCreate reads that number to reopen the same page. Pages 0
 * to 2 share one CircleFragment whose mode, 1 to 3, is kept in circleMode, saved on pause and used
 * by restoreLastFragment when the function-values page goes back. Ads and analytics come from
 * shared instances set up in onCreate.
 */
package processing.test.trigonometrycircleandroid.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;

import processing.test.trigonometrycircleandroid.AdManager;
import processing.test.trigonometrycircleandroid.Analytics;
import processing.test.trigonometrycircleandroid.R;
import processing.test.trigonometrycircleandroid.fragments.FormulasTripleAngleFragment;
import processing.test.trigonometrycircleandroid.fragments.FunctionValuesFragment;
import processing.test.trigonometrycircleandroid.fragments.TriangleFragment;
import processing.test.trigonometrycircleandroid.fragments.SecFragment;
import processing.test.trigonometrycircleandroid.fragments.SinFragment;
import processing.test.trigonometrycircleandroid.fragments.TgFragment;
import processing.test.trigonometrycircleandroid.fragments.TrigFragment;
import processing.test.trigonometrycircleandroid.fragments.FormulasAnglesTransformationsFragment;
import processing.test.trigonometrycircleandroid.fragments.CircleFragment;
import processing.test.trigonometrycircleandroid.fragments.CosFragment;
import processing.test.trigonometrycircleandroid.fragments.CosecFragment;
import processing.test.trigonometrycircleandroid.fragments.CtgFragment;
import processing.test.trigonometrycircleandroid.fragments.FormulasBasicFragment;
import processing.test.trigonometrycircleandroid.fragments.FormulasDifferentialsFragment;
import processing.test.trigonometrycircleandroid.fragments.FormulasDoubleAngleFragment;
import processing.test.trigonometrycircleandroid.fragments.FormulasMultiplicationFragment;
import processing.test.trigonometrycircleandroid.fragments.FormulasSumDifferenceFragment;
import processing.test.trigonometrycircleandroid.fragments.FormulasHalfAngleFragment;
import processing.test.trigonometrycircleandroid.fragments.FormulasIntegralsFragment;
import processing.test.trigonometrycircleandroid.fragments.FormulasPowerReductionFragment;
import processing.test.trigonometrycircleandroid.fragments.FunctionSspFragment;

public class MainActivity extends AppCompatActivity {

    /**
     * Circle-page mode, 1 to 3, always one more than that page's drawer position (mode 2 is
     * position 1, polar tangents); restoreLastFragment relies on this offset. Defaults to 1 when
     * nothing is saved.
     */
    private int circleMode;
    private AdManager adManager;
    /**
     * Handed to AdManager in initServices; running it hides the remove-ads drawer item through
     * removeAds.
     */
    private final AdManager.RemoveAdsAction removeAdsAction = () -> {
        removeAds();
    };
    private Analytics sessionHelper;
    /**
     * Created in initViews on the thread running onCreate; it delays drawer page switches, and
     * onDestroy clears it.
     */
    private Handler handler;
    /**
     * Fragment last committed by showFragment; on a switch between circle modes, the existing
     * CircleFragment is reached through this field and retargeted instead of replaced.
     */
    private Fragment currentFragment;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Opens the developer-apps link from string resources with ACTION_VIEW; startActivity throws
     * ActivityNotFoundException if no app can handle it.
     */
    private void openDeveloperApps() {
        Uri p = Uri.parse(getString(R.string.developer_apps_link));
        final Intent pageViewIntent = new Intent(Intent.ACTION_VIEW, p);
        startActivity(pageViewIntent);
    }

    private void openWebVersion() {
        Uri p = Uri.parse(getString(R.string.link_to_web_version));
        final Intent pageViewIntent = new Intent(Intent.ACTION_VIEW, p);
        startActivity(pageViewIntent);
    }

    /**
     * Runs after initViews because the registered action calls removeAds, which uses
     * navigationView. The remove-ads action is registered before adManager.init is called.
     */
    private void initServices() {
        adManager = AdManager.getInstance(this);
        AdManager.setRemoveAdsAction(removeAdsAction);
        sessionHelper = Analytics.getInstance(this);
        adManager.init();
    }

    /**
     * Wires the toolbar, drawer and navigation menu, and must run before anything touches
     * navigationView, drawerToggle or handler. The toolbar is optional, but drawer_layout and
     * navigation must exist in activity_main or the next calls throw NullPointerException.
     */
    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar_common);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_drawer_xml);
        }
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.setStatusBarBackgroundColor(getResources().getColor(R.color.drawer_bg));
        navigationView = findViewById(R.id.navigation);
        // A null tint list makes the drawer show each icon in its own colors instead of one shared
        // tint.
        navigationView.setItemIconTintList(null);

        try {
            // Every drawer tap goes to onMenuItemSelected, whose true return marks it as handled.
            navigationView.setNavigationItemSelectedListener((item) -> onMenuItemSelected(item));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The toggle's drawer callbacks invalidate the options menu on every open and close, so
        // the menu is rebuilt for the new drawer state.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, new Toolbar
                (this), R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
                MainActivity.this.supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                MainActivity.this.supportInvalidateOptionsMenu();
            }
        };
        // Registering the toggle as a listener lets its indicator follow the drawer, which
        // syncState and onOptionsItemSelected depend on.
        drawerLayout.addDrawerListener(drawerToggle);
        handler = new Handler();
    }

    /**
     * Closes the drawer and clears all checks first, then sorts the tap. The five action items
     * (remove ads, share, web link, other apps, terms) act at once and leave no page selected. The
     * 22 page items check themselves and record a position. For example, tapping cos gives
     * position 5, and 250 ms later showFragment(5) puts a CosFragment in place.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        drawerLayout.closeDrawers();
        uncheckAllMenuItems();
        // -1 means no page change; ids that match no case also leave it at -1.
        int chosenFragmentPosition = -1;

        // The numbers here must match checkMenuItem and showFragment case for case, or the wrong
        // page opens or the wrong item is checked.
        switch (item.getItemId()) {
            case R.id.remove_adv:
                adManager.requestRemoveAds();
                break;
            case R.id.share:
                shareApp();
                break;
            case R.id.weblink:
                openWebVersion();
                break;
            case R.id.other_apps:
                openDeveloperApps();
                break;
            case R.id.terms_of_use:
                openTermsOfUse();
                break;

            case R.id.polar_projections:
                chosenFragmentPosition = 0;
                item.setChecked(true);
                break;
            case R.id.polar_tangents:
                chosenFragmentPosition = 1;
                item.setChecked(true);
                break;
            case R.id.cartesian:
                chosenFragmentPosition = 2;
                item.setChecked(true);
                break;

            case R.id.function_values:
                chosenFragmentPosition = 3;
                item.setChecked(true);
                break;

            case R.id.sin:
                chosenFragmentPosition = 4;
                item.setChecked(true);
                break;
            case R.id.cos:
                chosenFragmentPosition = 5;
                item.setChecked(true);
                break;
            case R.id.tg:
                chosenFragmentPosition = 6;
                item.setChecked(true);
                break;
            case R.id.ctg:
                chosenFragmentPosition = 7;
                item.setChecked(true);
                break;
            case R.id.sec:
                chosenFragmentPosition = 8;
                item.setChecked(true);
                break;
            case R.id.cosec:
                chosenFragmentPosition = 9;
                item.setChecked(true);
                break;
            case R.id.s_triangle:
                chosenFragmentPosition = 10;
                item.setChecked(true);
                break;
            case R.id.function_ssp:
                chosenFragmentPosition = 11;
                item.setChecked(true);
                break;

            case R.id.formulasBasic:
                chosenFragmentPosition = 12;
                item.setChecked(true);
                break;
            case R.id.formulasAnglesTransformations:
                chosenFragmentPosition = 13;
                item.setChecked(true);
                break;

            case R.id.formulasDoubleAngle:
                chosenFragmentPosition = 14;
                item.setChecked(true);
                break;
            case R.id.formulasTripleAngle:
                chosenFragmentPosition = 15;
                item.setChecked(true);
                break;
            case R.id.formulasHalfAngle:
                chosenFragmentPosition = 16;
                item.setChecked(true);
                break;

            case R.id.formulasFunctionsSumAndDifferences:
                chosenFragmentPosition = 17;
                item.setChecked(true);
                break;
            case R.id.formulasFunctionsMultiplication:
                chosenFragmentPosition = 18;
                item.setChecked(true);
                break;

            case R.id.formulasPowerReduction:
                chosenFragmentPosition = 19;
                item.setChecked(true);
                break;

            case R.id.formulasDifferentials:
                chosenFragmentPosition = 20;
                item.setChecked(true);
                break;

            case R.id.formulasIntegrals:
                chosenFragmentPosition = 21;
                item.setChecked(true);
                break;
        }

        if (chosenFragmentPosition >= 0) {
            // The lambda needs an effectively final copy of the position.
            int fragmentPositionFinal = chosenFragmentPosition;
            // The switch waits 250 ms on the handler, so two quick taps post two switches, and
            // both run in the order they were posted.
            handler.postDelayed(
                    () -> {
                onFragmentChosen(fragmentPositionFinal);
            }, 250);
        }

        // True for every item, including ids that no case matches.
        return true;
    }

    private void onFragmentChosen(int position) {
        showFragment(position);
    }

    /**
     * Returns from the function-values page to the last circle page: circleMode 1 to 3 maps to
     * position 0 to 2. With circleMode 2, this shows position 1, polar tangents, and saves 1 as
     * the current position. The last line also checks entry circleMode - 1 in the submenu of the
     * first top-level menu item, so that item must have a submenu or the call throws.
     */
    private void restoreLastFragment() {
        showFragment(circleMode - 1);
        uncheckAllMenuItems();
        checkMenuItem(circleMode - 1);
        navigationView.getMenu().getItem(0).getSubMenu().getItem(circleMode - 1).setChecked(true);
    }

    /**
     * Inverse of the id-to-position switch in onMenuItemSelected; any position outside 0 to 21
     * checks nothing. It does not clear earlier checks, so callers that want a single checked item
     * call uncheckAllMenuItems first.
     */
    private void checkMenuItem(int position) {
        switch (position) {
            case 0:
                navigationView.getMenu().findItem(R.id.polar_projections).setChecked(true);
                break;
            case 1:
                navigationView.getMenu().findItem(R.id.polar_tangents).setChecked(true);
                break;
            case 2:
                navigationView.getMenu().findItem(R.id.cartesian).setChecked(true);
                break;
            case 3:
                navigationView.getMenu().findItem(R.id.function_values).setChecked(true);
                break;
            case 4:
                navigationView.getMenu().findItem(R.id.sin).setChecked(true);
                break;
            case 5:
                navigationView.getMenu().findItem(R.id.cos).setChecked(true);
                break;
            case 6:
                navigationView.getMenu().findItem(R.id.tg).setChecked(true);
                break;
            case 7:
                navigationView.getMenu().findItem(R.id.ctg).setChecked(true);
                break;
            case 8:
                navigationView.getMenu().findItem(R.id.sec).setChecked(true);
                break;
            case 9:
                navigationView.getMenu().findItem(R.id.cosec).setChecked(true);
                break;
            case 10:
                navigationView.getMenu().findItem(R.id.s_triangle).setChecked(true);
                break;
            case 11:
                navigationView.getMenu().findItem(R.id.function_ssp).setChecked(true);
                break;
            case 12:
                navigationView.getMenu().findItem(R.id.formulasBasic).setChecked(true);
                break;
            case 13:
                navigationView.getMenu().findItem(R.id.formulasAnglesTransformations).setChecked(true);
                break;
            case 14:
                navigationView.getMenu().findItem(R.id.formulasDoubleAngle).setChecked(true);
                break;
            case 15:
                navigationView.getMenu().findItem(R.id.formulasTripleAngle).setChecked(true);
                break;
            case 16:
                navigationView.getMenu().findItem(R.id.formulasHalfAngle).setChecked(true);
                break;
            case 17:
                navigationView.getMenu().findItem(R.id.formulasFunctionsSumAndDifferences).setChecked(true);
                break;
            case 18:
                navigationView.getMenu().findItem(R.id.formulasFunctionsMultiplication).setChecked(true);
                break;
            case 19:
                navigationView.getMenu().findItem(R.id.formulasPowerReduction).setChecked(true);
                break;
            case 20:
                navigationView.getMenu().findItem(R.id.formulasDifferentials).setChecked(true);
                break;
            case 21:
                navigationView.getMenu().findItem(R.id.formulasIntegrals).setChecked(true);
                break;
        }
    }

    /**
     * Runs as the AdManager remove-ads action; it hides the remove-ads drawer item and invalidates
     * the options menu so the menu is rebuilt.
     */
    private void removeAds() {
        Log.d("MY", "removeAdv()");
        navigationView.getMenu().findItem(R.id.remove_adv).setVisible(false);
        supportInvalidateOptionsMenu();
    }

    /**
     * The toggle must see configuration changes to update its drawer indicator.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Syncing after onPostCreate matches the toggle indicator to the drawer's restored open or
     * closed state.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    /**
     * Order matters here. Preferences are read first, and initViews sets navigationView and
     * handler before initServices registers an action that uses them. Only then is the saved page
     * shown and its menu item checked. With no saved values, position 0 opens in circle mode 1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState keeps the fragment manager from restoring
        // earlier fragments, so the page shown comes from the saved position.
        super.onCreate(null);
        Log.i("MY", "onCreate");
        setContentView(R.layout.activity_main);

        SharedPreferences p = getPreferences(MODE_PRIVATE);
        int currentFragmentPosition = p.getInt("CURRENT_FRAGMENT_POSITION", 0);
        // showFragment overwrites this when the saved page is a circle page (saved position 2
        // gives mode 3); for other pages, this saved value is what restoreLastFragment later uses.
        circleMode = p.getInt("LAST_CIRCLE_MODE", 1);

        initViews();
        initServices();

        showFragment(currentFragmentPosition);
        checkMenuItem(currentFragmentPosition);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getWindowManager().getDefaultDisplay().getMode();
        }
    }

    @Override
    public void onDestroy() {
        // A page switch still pending from the drawer is dropped with the activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Taps on the drawer indicator are consumed by the toggle, which opens or closes the drawer.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the fragment for a position, commits it into content_frame under the tag "fragment",
     * and saves the position. Positions 0 to 2 reuse a CircleFragment already found by that tag:
     * its mode is changed in place, fragment stays null, and no transaction runs. For example,
     * going from polar projections to polar tangents calls setMode(2), sets circleMode to 2 and
     * saves position 1. Every other position, and a circle position when the tagged fragment is of
     * another class, creates a new fragment.
     */
    private void showFragment(int fragmentPosition) {
        TrigFragment fragment = null;
        Fragment oldFragment = getSupportFragmentManager().findFragmentByTag("fragment");
        switch (fragmentPosition) {
            case 0:
                if (oldFragment == null || oldFragment.getClass() != CircleFragment.class) {
                    fragment = new CircleFragment();
                    int mode = 1;
                    ((CircleFragment)fragment).setMode(mode);
                    circleMode = mode;
                } else {
                    // Update mode of old fragment (if necessary)
                    ((CircleFragment)currentFragment).setMode(1);
                    circleMode = 1;
                }
                break;

            case 1:
                if (oldFragment == null || oldFragment.getClass() != CircleFragment.class) {
                    fragment = new CircleFragment();
                    int mode = 2;
                    ((CircleFragment)fragment).setMode(mode);
                    circleMode = mode;
                } else {
                    // Update mode of old fragment (if necessary)
                    ((CircleFragment)currentFragment).setMode(2);
                    circleMode = 2;
                }
                break;

            case 2:
                if (oldFragment == null || oldFragment.getClass() != CircleFragment.class) {
                    fragment = new CircleFragment();
                    int mode = 3;
                    ((CircleFragment)fragment).setMode(mode);
                    circleMode = mode;
                } else {
                    // Update mode of old fragment (if necessary)
                    ((CircleFragment)currentFragment).setMode(3);
                    circleMode = 3;
                }
                break;

            case 3:
                // A back action on this page returns to the last circle page by way of
                // restoreLastFragment and circleMode.
                fragment = new FunctionValuesFragment();

                ((FunctionValuesFragment)fragment).onBackCallback = () -> {
                    restoreLastFragment();
                };

                break;

            case 4:
                fragment = new SinFragment();
                break;

            case 5:
                fragment = new CosFragment();
                break;

            case 6:
                fragment = new TgFragment();
                break;

            case 7:
                fragment = new CtgFragment();
                break;

            case 8:
                fragment = new SecFragment();
                break;

            case 9:
                fragment = new CosecFragment();
                break;

            case 10:
                fragment = new TriangleFragment();
                break;

            case 11:
                fragment = new FunctionSspFragment();
                break;

            case 12:
                fragment = new FormulasBasicFragment();
                break;
            case 13:
                fragment = new FormulasAnglesTransformationsFragment();
                break;

            case 14:
                fragment = new FormulasDoubleAngleFragment();
                break;
            case 15:
                fragment = new FormulasTripleAngleFragment();
                break;
            case 16:
                fragment = new FormulasHalfAngleFragment();
                break;

            case 17:
                fragment = new FormulasSumDifferenceFragment();
                break;
            case 18:
                fragment = new FormulasMultiplicationFragment();
                break;

            case 19:
                fragment = new FormulasPowerReductionFragment();
                break;

            case 20:
                fragment = new FormulasDifferentialsFragment();
                break;

            case 21:
                fragment = new FormulasIntegralsFragment();
                break;
        }

        // The replace needs content_frame in the layout, and the tag lets the next call find this
        // fragment. commitAllowingStateLoss does not throw when the delayed switch runs after the
        // activity state has been saved, though the change may then be lost on restore.
        if (fragment != null && findViewById(R.id.content_frame) != null) {
            currentFragment = fragment;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_frame, fragment, "fragment");
            transaction.commitAllowingStateLoss();
        } else {
            Log.e(getClass().getName(), "Error. Fragment is not created");
        }

        // Save current fragment to shared preferences
        SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
        // The position is saved even when no fragment was created, as on a circle mode change or
        // an unknown position; apply writes the preferences asynchronously.
        editor.putInt("CURRENT_FRAGMENT_POSITION", fragmentPosition);
        editor.apply();
    }

    /**
     * Offers the app's store link as plain text through the system share chooser, with the share
     * title as the subject and as a prefix of the body.
     */
    private void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_title));
        sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_title) + ": "
                + getResources().getString(R.string.link_to_google_play_app));
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_chooser_title)));
    }

    private void openTermsOfUse() {
        final Intent pageViewIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(getString(R.string.terms_of_use_main_path)));
        startActivity(pageViewIntent);
    }

    /**
     * Only circleMode is saved here; showFragment writes the current page position on every
     * switch.
     */
    @Override
    public void onPause() {
        SharedPreferences.Editor e = getPreferences(MODE_PRIVATE).edit();
        e.putInt("LAST_CIRCLE_MODE", circleMode);
        e.apply();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports each resume to the analytics helper, including the first one after onCreate.
        sessionHelper.onActivityResume();
    }

    /**
     * Clears checks on each top-level item and on one level of submenu items; items nested deeper
     * keep their state.
     */
    private void uncheckAllMenuItems() {
        Menu mainMenu = navigationView.getMenu();
        for (int i = 0; i < mainMenu.size(); ++i) {
            mainMenu.getItem(i).setChecked(false);
            Menu subMenu = mainMenu.getItem(i).getSubMenu();
            if (subMenu != null) {
                for (int j = 0; j < subMenu.size(); ++j) {
                    subMenu.getItem(j).setChecked(false);
                }
            }
        }
    }
}
