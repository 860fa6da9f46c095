package processing.test.trigonometrycircleandroid.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import processing.test.trigonometrycircleandroid.Analytics;
import processing.test.trigonometrycircleandroid.R;

/**
 * Base for the trigonometry screens. It caches palette colours in g0 so subclasses can build
 * coloured HTML, and each subclass supplies the HTML for the action bar title.
 */
public abstract class TrigFragment extends Fragment {
    // colors
    int sinColor;
    int cosColor;
    int cosecColor;
    int secColor;
    int tgColor;
    int ctgColor;
    int hypotenuseColor;

    int normalTextColor;
    int triangleSquareColor;
    int formulaColor;

    /**
     * Set in g0. getTitleHtml in every subclass calls r.getString, so no title can be built before
     * g0 has run.
     */
    Resources r;
    /**
     * Shared scratch buffer. Subclasses overwrite it for each label, so it holds only the last
     * string built.
     */
    String html;

    private void reportScreen() {
        Analytics.getInstance(x()).report();
    }

    /**
     * The screen is reported before super.E0 runs.
     */
    @Override
    public void E0() {
        reportScreen();

        super.E0();
    }
    /**
     * Here the report comes after super.H0 has run.
     */
    @Override
    public void H0() {
        super.H0();

        reportScreen();
    }

    /**
     * Colour ints are cached once here. Subclass n0 and getTitleHtml read them, so these fields
     * must be filled before either runs.
     */
    @Override
    public void g0(Context context) {
        super.g0(context);

        r = K();
        sinColor = r.getColor(R.color.Sin);
        cosColor = r.getColor(R.color.Cos);
        secColor = r.getColor(R.color.Sec);
        cosecColor = r.getColor(R.color.Cosec);
        ctgColor = r.getColor(R.color.Ctg);
        tgColor = r.getColor(R.color.Tg);
        hypotenuseColor = r.getColor(R.color.hypotenuse);
        triangleSquareColor = r.getColor(R.color.TriangleSquare);
        normalTextColor = r.getColor(R.color.normalText);
        formulaColor = r.getColor(R.color.formula);
    }

    @Override
    public void j0(Bundle savedInstanceState) {
        super.j0(savedInstanceState);

        q1(true);
    }

    abstract String getTitleHtml();

    /**
     * Skipped when A() gives no ActionBar.
     */
    void updateSubtitle() {
        ActionBar ab = ((AppCompatActivity) q()).A();
        if (ab != null)
            ab.u(Html.fromHtml(getTitleHtml())); // todo THIS IS DEPRECATED METHOD !!!

    }

    /**
     * The title is refreshed each time a view is created.
     */
    @Override
    public void I0(View view, Bundle savedInstanceState) {
        updateSubtitle();
    }
}
