/*
 * Shows the cotangent definition screen by filling three text views in function_ctg with coloured
 * HTML. The colours and strings come from TrigFragment.onAttach. The subtitle is the ctg string,
 * enlarged twice and in the cotangent colour.
 */
package processing.test.trigonometrycircleandroid.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import processing.test.trigonometrycircleandroid.R;

public class CtgFragment extends TrigFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.function_ctg, container, false);

        TextView tV = view.findViewById(R.id.tV);
        // x_B takes the cosine colour and y_B the sine colour, matching the same labels on the
        // other function screens.
        html = "<font color='" + cosColor + "' >x<sub><small>" + "B" + "</small></sub></font>";
        tV.setText(Html.fromHtml(html));

        TextView tV2 = view.findViewById(R.id.tV2);
        html = "<font color='" + sinColor + "' >y<sub><small>" + "B" + "</small></sub></font>";
        tV2.setText(Html.fromHtml(html));

        TextView textView1 = view.findViewById(R.id.textView1);
        // The hypotenuse condition lists OB, OA'' and R as all equal to 1. After the br, ctg of
        // the angle equals the segment A''B''.
        html = "<font color='" + normalTextColor + "' >" + resources.getString(R.string.iff) + " </font>";
        html += "<font color='" + hypotenuseColor + "' >" + resources.getString(R.string.hypotenuse) + " </font>";
        html += "<font color='" + normalTextColor + "' > (</font>";
        html += "<font color='" + hypotenuseColor + "' >OB</font>";
        html += "<font color='" + normalTextColor + "' >, </font>";
        html += "<font color='" + hypotenuseColor + "' >OA''</font>";
        html += "<font color='" + normalTextColor + "' >, </font>";
        html += "<font color='" + hypotenuseColor + "' >R</font>";
        html += "<font color='" + normalTextColor + "' >" + ") = </font>";
        html += "<font color='" + hypotenuseColor + "' >1</font>";
        html += "<font color='" + normalTextColor + "' >" + ",</font><br>";
        html += "<font color='" + ctgColor + "' >\u0441tg \u0251</font>";
        html += "<font color='" + normalTextColor + "' > = </font>";
        html += "<font color='" + ctgColor + "' >A''B''</font>";
        textView1.setText(Html.fromHtml(html));

        return view;
    }

    @Override
    String getTitleHtml() {
        String title = resources.getString(R.string.ctg);

        return "<strong><big><big><font color='" + ctgColor + "' >" + title + "</font></big></big></strong>";
    }
}
