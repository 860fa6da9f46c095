/*
 * Shows a static page of sum and difference formulas for trigonometric functions; onCreateView
 * returns the inflated layout unchanged, and getTitleHtml builds the bold title in the inherited
 * formulaColor.
 */
package processing.test.trigonometrycircleandroid.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import processing.test.trigonometrycircleandroid.R;

public class FormulasSumDifferenceFragment extends TrigFragment {

    public FormulasSumDifferenceFragment () {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.formulas_function_sum_and_difference, container, false);
        return rootView;
    }

    @Override
    String getTitleHtml() {
        // The markup is assembled anew on each call and not cached; resources must be set before
        // this is used.
        return "<strong><font color='" + formulaColor + "' >"
                + resources.getString(R.string.formulasFunctionsSumAndDifferences)
                + "</font></strong>";
    }
}
