/*
 * Shows the tangent page, labeling the coordinates y_B in the sine color and x_B in the cosine
 * color and showing a formula for tg ɑ. The colors, resources and html buffer come from
 * TrigFragment.
 */
package processing.test.trigonometrycircleandroid.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import processing.test.trigonometrycircleandroid.R;

public class TgFragment extends TrigFragment {
    /**
     * Title markup: the tg string made bold and two sizes larger, in tgColor.
     */
    @Override
    String getTitleHtml() {
        return "<strong><big><big><font color='" + tgColor + "' >" +
                resources.getString(R.string.tg) +
                "</font></big></big></strong>";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.function_tg, container, false);
        TextView tv;

        // The tangent page colors its coordinate labels with the sine and cosine colors, not
        // tgColor.
        tv = v.findViewById(R.id.tV);
        html = "<font color='" + sinColor + "' >y<sub><small>B</small></sub></font>";
        tv.setText(Html.fromHtml(html));

        // Here x_B has one small tag around the subscript, unlike the secant page's two.
        tv = v.findViewById(R.id.tV2);
        html = "<font color='" + cosColor + "' >x<sub><small>B</small></sub></font>";
        tv.setText(Html.fromHtml(html));

        // Formula: the hypotenuse segments OB, OA' and R equal 1, and after the break tg ɑ equals
        // A'B'. Each part has its own font tag so the colors can alternate.
        tv = v.findViewById(R.id.textView1);
        html = "<font color='" + normalTextColor + "' >" + resources.getString(R.string.iff) + " </font>";
        html += "<font color='" + hypotenuseColor + "' >" + resources.getString(R.string.hypotenuse) + " </font>";
        html += "<font color='" + normalTextColor + "' > (</font>";
        html += "<font color='" + hypotenuseColor + "' >OB</font>";
        html += "<font color='" + normalTextColor + "' >, </font>";
        html += "<font color='" + hypotenuseColor + "' >OA'</font>";
        html += "<font color='" + normalTextColor + "' >, </font>";
        html += "<font color='" + hypotenuseColor + "' >R</font>";
        html += "<font color='" + normalTextColor + "' >) = </font>";
        html += "<font color='" + hypotenuseColor + "' >1</font>";
        html += "<font color='" + normalTextColor + "' >,</font>" + "<br>";
        html += "<font color='" + tgColor + "' >tg \u0251</font>";
        html += "<font color='" + normalTextColor + "' > = </font>";
        html += "<font color='" + tgColor + "' >A'B'</font>";
        tv.setText(Html.fromHtml(html));

        return v;
    }
}
