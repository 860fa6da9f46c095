/*
 * Shows a static page of product formulas for trigonometric functions; onCreateView returns the
 * inflated layout unchanged, and getTitleHtml wraps the localized title in bold HTML using the
 * inherited formulaColor.
 */
package processing.test.trigonometrycircleandroid.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import processing.test.trigonometrycircleandroid.R;

public class FormulasMultiplicationFragment extends TrigFragment {

    public FormulasMultiplicationFragment () {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.formulas_functions_multiplication, container, false);
        return rootView;
    }

    @Override
    String getTitleHtml() {
        // The title string is read from resources on every call, so it follows the configuration
        // in effect at that moment.
        return "<strong><font color='" + formulaColor + "' >" + resources.getString(R.string.formulasFunctionsMultiplication)
                + "</font></strong>";
    }
}
