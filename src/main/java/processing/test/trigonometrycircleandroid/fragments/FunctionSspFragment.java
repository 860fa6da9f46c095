/*
 * Shows a static page for the function_ssp layout; getTitleHtml colors its bold title with the
 * inherited normalTextColor rather than formulaColor.
 */
package processing.test.trigonometrycircleandroid.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import processing.test.trigonometrycircleandroid.R;

public class FunctionSspFragment extends TrigFragment {

    public FunctionSspFragment () {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.function_ssp, container, false);
        return rootView;
    }

    @Override
    String getTitleHtml() {
        // normalTextColor and resources come from TrigFragment and are read on each call.
        return "<strong><font color='" + normalTextColor + "' >" + resources.getString(R.string.function_ssp)
                + "</font></strong>";
    }

}
