/*
 * Starts the real MainActivity under Robolectric and checks the drawer: each page entry shows its
 * fragment, subtitle text and colour, moves the check mark, and is reopened on the next start. The
 * tests also cover Back on the values page, the remove-ads purchase, the share and link intents,
 * and the analytics events that starting the app and changing pages send. Every page change goes
 * through TestApp.choose, which advances the main looper past the delay before the switch.
 */
package processing.test.trigonometrycircleandroid.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static processing.test.trigonometrycircleandroid.TestApp.choose;
import static processing.test.trigonometrycircleandroid.TestApp.drawerMenu;
import static processing.test.trigonometrycircleandroid.TestApp.page;
import static processing.test.trigonometrycircleandroid.TestApp.start;
import static processing.test.trigonometrycircleandroid.TestApp.subtitle;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import processing.test.trigonometrycircleandroid.R;
import processing.test.trigonometrycircleandroid.fragments.CircleFragment;
import processing.test.trigonometrycircleandroid.fragments.CosFragment;
import processing.test.trigonometrycircleandroid.fragments.CosecFragment;
import processing.test.trigonometrycircleandroid.fragments.CtgFragment;
import processing.test.trigonometrycircleandroid.fragments.FormulasAnglesTransformationsFragment;
import processing.test.trigonometrycircleandroid.fragments.FormulasBasicFragment;
import processing.test.trigonometrycircleandroid.fragments.FormulasDifferentialsFragment;
import processing.test.trigonometrycircleandroid.fragments.FormulasDoubleAngleFragment;
import processing.test.trigonometrycircleandroid.fragments.FormulasHalfAngleFragment;
import processing.test.trigonometrycircleandroid.fragments.FormulasIntegralsFragment;
import processing.test.trigonometrycircleandroid.fragments.FormulasMultiplicationFragment;
import processing.test.trigonometrycircleandroid.fragments.FormulasPowerReductionFragment;
import processing.test.trigonometrycircleandroid.fragments.FormulasSumDifferenceFragment;
import processing.test.trigonometrycircleandroid.fragments.FormulasTripleAngleFragment;
import processing.test.trigonometrycircleandroid.fragments.FunctionSspFragment;
import processing.test.trigonometrycircleandroid.fragments.FunctionValuesFragment;
import processing.test.trigonometrycircleandroid.fragments.SecFragment;
import processing.test.trigonometrycircleandroid.fragments.SinFragment;
import processing.test.trigonometrycircleandroid.fragments.TgFragment;
import processing.test.trigonometrycircleandroid.fragments.TriangleFragment;
import processing.test.trigonometrycircleandroid.stubs.AnalyticsStandIn;
import processing.test.trigonometrycircleandroid.stubs.BillingStandIn;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Clears the paid flag after every test, so that removeAdsHidesTheEntryOncePaid cannot make
     * later starts see the purchase as owned.
     */
    @After
    public void unpaid() {
        BillingStandIn.setPaidForTest(false);
    }

    @Test
    public void startsOnTheCircleProjectionsPage() {
        MainActivity activity = start();
        // With no earlier choice, the app opens the circle in its Projections view with that entry
        // checked.
        assertTrue(page(activity) instanceof CircleFragment);
        assertEquals("Projections", subtitle(activity));
        assertTrue(drawerMenu(activity).findItem(R.id.polar_projections).isChecked());
    }

    /**
     * Each entry shows its page, checks only its entry, sets the title in its colour, and is the
     * page that the next start reopens.
     */
    private void assertPage(int itemId, Class<?> pageClass, String title, int colorId) {
        MainActivity activity = start();
        choose(activity, itemId);
        assertSame(pageClass, page(activity).getClass());
        assertEquals(title, subtitle(activity));
        Spanned subtitle = (Spanned) activity.getSupportActionBar().getSubtitle();
        // colors[0] is the first colour span, which comes from the font tag around the title;
        // ContextCompat resolves the colour resource to the same ARGB int so the two can be
        // compared.
        ForegroundColorSpan[] colors = subtitle.getSpans(0, subtitle.length(), ForegroundColorSpan.class);
        assertEquals(ContextCompat.getColor(activity, colorId), colors[0].getForegroundColor());
        assertTrue(drawerMenu(activity).findItem(itemId).isChecked());
        assertFalse(drawerMenu(activity).findItem(R.id.polar_projections).isChecked());

        assertSame(pageClass, page(start()).getClass());
    }

    @Test
    public void functionPages() {
        // Each call starts a new activity, which already reopens the page from the call before, so
        // each choose moves on from that page and not from the circle.
        assertPage(R.id.sin, SinFragment.class, "Sine", R.color.Sin);
        assertPage(R.id.cos, CosFragment.class, "Cosine", R.color.Cos);
        assertPage(R.id.tg, TgFragment.class, "Tangent", R.color.Tg);
        assertPage(R.id.ctg, CtgFragment.class, "Cotangent", R.color.Ctg);
        assertPage(R.id.sec, SecFragment.class, "Secant", R.color.Sec);
        assertPage(R.id.cosec, CosecFragment.class, "Cosecant", R.color.Cosec);
    }

    @Test
    public void sineDefinitionNamesTheOppositeLeg() {
        MainActivity activity = start();
        choose(activity, R.id.sin);
        String text = ((TextView) activity.findViewById(R.id.textView1)).getText().toString();
        // The text comes straight from the layout, so the line break and the alpha character must
        // match it exactly.
        assertEquals("If hypotenuse (OB, R) = 1,\nsin \u0251 = opposite leg (AB, yB)", text);
    }

    @Test
    public void formulaPages() {
        assertPage(R.id.formulasBasic, FormulasBasicFragment.class, "Basic identities", R.color.formula);
        assertPage(R.id.formulasAnglesTransformations, FormulasAnglesTransformationsFragment.class, "Reduction formulas", R.color.formula);
        assertPage(R.id.formulasDoubleAngle, FormulasDoubleAngleFragment.class, "Double angle", R.color.formula);
        assertPage(R.id.formulasTripleAngle, FormulasTripleAngleFragment.class, "Triple angle", R.color.formula);
        assertPage(R.id.formulasHalfAngle, FormulasHalfAngleFragment.class, "Half angle", R.color.formula);
        assertPage(R.id.formulasFunctionsSumAndDifferences, FormulasSumDifferenceFragment.class, "Sums and differences", R.color.formula);
        assertPage(R.id.formulasFunctionsMultiplication, FormulasMultiplicationFragment.class, "Products", R.color.formula);
        assertPage(R.id.formulasPowerReduction, FormulasPowerReductionFragment.class, "Power reduction", R.color.formula);
        assertPage(R.id.formulasDifferentials, FormulasDifferentialsFragment.class, "Derivatives", R.color.formula);
        assertPage(R.id.formulasIntegrals, FormulasIntegralsFragment.class, "Integrals", R.color.formula);
    }

    @Test
    public void powerReductionWritesItsLeftHandSides() {
        MainActivity activity = start();
        choose(activity, R.id.formulasPowerReduction);
        // toString keeps only the characters, so these asserts check the wording of the left-hand
        // sides and not how the power is styled.
        assertEquals("sin4\u0251 = ", ((TextView) activity.findViewById(R.id.sin_pow_4)).getText().toString());
        assertEquals("cos5\u0251 = ", ((TextView) activity.findViewById(R.id.cos_pow_5)).getText().toString());
    }

    @Test
    public void triangleAndSspPages() {
        assertPage(R.id.s_triangle, TriangleFragment.class, "Triangle area S\u25b2", R.color.TriangleSquare);
        // The signs page uses the plain text colour for its title, unlike the function pages.
        assertPage(R.id.function_ssp, FunctionSspFragment.class, "Signs, symmetry, periods", R.color.normalText);
    }

    @Test
    public void backOnFunctionValuesReturnsToTheLastCircleView() {
        // First checks the page like the other entries, then opens it from the Cartesian view on a
        // fresh activity, so Back has to restore that view and not the default Projections.
        assertPage(R.id.function_values, FunctionValuesFragment.class, "Values at basic angles", R.color.normalText);
        MainActivity activity = start();
        choose(activity, R.id.cartesian);
        choose(activity, R.id.function_values);

        activity.getOnBackPressedDispatcher().onBackPressed();
        // The page switch that Back starts runs on the main looper, so the looper is drained
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page(activity) instanceof CircleFragment);
        assertEquals("Cartesian graphs", subtitle(activity));
        assertTrue(drawerMenu(activity).findItem(R.id.cartesian).isChecked());
        // The activity is not finishing, which shows that the page's callback took the Back key
        // and the activity did not.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void removeAdsStaysWhileUnpaid() {
        MainActivity activity = start();
        choose(activity, R.id.remove_adv);
        // Choosing the entry while unpaid leaves it in the drawer.
        assertTrue(drawerMenu(activity).findItem(R.id.remove_adv).isVisible());
    }

    @Test
    public void removeAdsHidesTheEntryOncePaid() {
        MainActivity activity = start();
        // The paid flag is set after start, so the entry is hidden by the purchase request; the
        // second start then shows that the owned purchase is found again at startup.
        BillingStandIn.setPaidForTest(true);
        choose(activity, R.id.remove_adv);
        assertFalse(drawerMenu(activity).findItem(R.id.remove_adv).isVisible());
        assertFalse(drawerMenu(start()).findItem(R.id.remove_adv).isVisible());
    }

    @Test
    public void shareOpensTheChooserWithTheMessage() {
        MainActivity activity = start();
        choose(activity, R.id.share);
        // getNextStartedActivity removes and returns the last recorded start; the chooser carries
        // the ACTION_SEND intent in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Trigonometry Circle: " + activity.getString(R.string.link_to_google_play_app),
                send.getStringExtra(Intent.EXTRA_TEXT));
        // Sharing opens no page, so the circle stays on screen.
        assertTrue(page(activity) instanceof CircleFragment);
    }

    @Test
    public void linksOpenTheirPages() {
        MainActivity activity = start();
        int[][] links = {{R.id.weblink, R.string.link_to_web_version}, {R.id.other_apps, R.string.developer_apps_link},
                {R.id.terms_of_use, R.string.terms_of_use_main_path}};
        for (int[] link : links) {
            choose(activity, link[0]);
            // Each call removes the intent it returns, so every pass reads only the intent that
            // its own choose started.
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(activity.getString(link[1]), view.getDataString());
        }
    }

    @Test
    public void resumesAndPagesReachAnalytics() {
        // The counts are compared with a baseline, so events already in the list do not affect the
        // result.
        int resumes = Collections.frequency(AnalyticsStandIn.events(), "activity_resume");
        int reports = Collections.frequency(AnalyticsStandIn.events(), "report");
        MainActivity activity = start();
        // Starting the activity sends one resume event and one page report.
        assertEquals(resumes + 1, Collections.frequency(AnalyticsStandIn.events(), "activity_resume"));
        assertEquals(reports + 1, Collections.frequency(AnalyticsStandIn.events(), "report"));
        // the circle page stops and the sine page resumes
        choose(activity, R.id.sin);
        assertEquals(reports + 3, Collections.frequency(AnalyticsStandIn.events(), "report"));
    }
}
