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
 * Base for the trigonometry screens. It caches palette colours in onAttach so subclasses can
 * build coloured HTML, and each subclass supplies the HTML for the action bar title.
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
     * Set in onAttach. getTitleHtml in every subclass calls resources.getString, so no title can
     * be built before onAttach has run.
     */
    Resources resources;
    /**
     * Shared scratch buffer. Subclasses overwrite it for each label, so it holds only the last
     * string built.
     */
    String html;

    private void reportScreen() {
        Analytics.getInstance(getContext()).report();
    }

    /**
     * The screen is reported before super.onResume runs.
     */
    @Override
    public void onResume() {
        reportScreen();

        super.onResume();
    }
    /**
     * Here the report comes after super.onStop has run.
     */
    @Override
    public void onStop() {
        super.onStop();

        reportScreen();
    }

    /**
     * Colour ints are cached once here. Subclass onCreateView and getTitleHtml read them, so these
     * fields must be filled before either runs.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        resources = getResources();
        sinColor = resources.getColor(R.color.Sin);
        cosColor = resources.getColor(R.color.Cos);
        secColor = resources.getColor(R.color.Sec);
        cosecColor = resources.getColor(R.color.Cosec);
        ctgColor = resources.getColor(R.color.Ctg);
        tgColor = resources.getColor(R.color.Tg);
        hypotenuseColor = resources.getColor(R.color.hypotenuse);
        triangleSquareColor = resources.getColor(R.color.TriangleSquare);
        normalTextColor = resources.getColor(R.color.normalText);
        formulaColor = resources.getColor(R.color.formula);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    abstract String getTitleHtml();

    /**
     * Skipped when getSupportActionBar() gives no ActionBar.
     */
    void updateSubtitle() {
        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (ab != null)
            ab.setSubtitle(Html.fromHtml(getTitleHtml())); // todo THIS IS DEPRECATED METHOD !!!

    }

    /**
     * The title is refreshed each time a view is created.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        updateSubtitle();
    }
}
