/*
 * Shows the sine page by filling layout labels with colored HTML: the opposite side in the sine
 * color, the hypotenuse in the hypotenuse color, the coordinate y_B, and a two-line formula. The
 * color strings, resources and the html buffer all come from TrigFragment.
 */
package processing.test.trigonometrycircleandroid.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import processing.test.trigonometrycircleandroid.R;

public class SinFragment extends TrigFragment {
    /**
     * Title markup: the sin string made bold and two sizes larger, in sinColor.
     */
    @Override
    String getTitleHtml() {
        return "<strong><big><big><font color='" + sinColor + "' >" +
                resources.getString(R.string.sin) +
                "</font></big></big></strong>";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.function_sin, container, false);
        TextView tv;

        // Side labels take their words from string resources, each wrapped in the color of that
        // side.
        tv = v.findViewById(R.id.tV11);
        html = "<font color='" + sinColor + "' >" + resources.getString(R.string.opposite) + "</font>";
        tv.setText(Html.fromHtml(html));

        tv = v.findViewById(R.id.side2);
        html = "<font color='" + hypotenuseColor + "' >" + resources.getString(R.string.hypotenuse) + "</font>";
        tv.setText(Html.fromHtml(html));

        // y with subscript B in the sine color; the same markup is reused inside the formula
        // below.
        tv = v.findViewById(R.id.tV);
        html = "<font color='" + sinColor + "' >y<sub><small>B</small></sub></font>";
        tv.setText(Html.fromHtml(html));

        tv = v.findViewById(R.id.textView1);
        html = "<font color='" + normalTextColor + "' >" + resources.getString(R.string.iff) + " </font>";
        html += "<font color='" + hypotenuseColor + "' >" + resources.getString(R.string.hypotenuse) + " </font>";
        html += "<font color='" + normalTextColor + "' > (</font>";
        html += "<font color='" + hypotenuseColor + "' >OB</font>";
        html += "<font color='" + normalTextColor + "' >, </font>";
        html += "<font color='" + hypotenuseColor + "' >R</font>";
        html += "<font color='" + normalTextColor + "' >) = </font>";
        html += "<font color='" + hypotenuseColor + "' >1</font>";
        html += "<font color='" + normalTextColor + "' >,</font>" + "<br>";
        html += "<font color='" + sinColor + "' >sin \u0251</font>";
        html += "<font color='" + normalTextColor + "' > = </font>";
        html += "<font color='" + sinColor + "' >" + resources.getString(R.string.opposite) + "</font>";
        html += "<font color='" + normalTextColor + "' > (</font>";
        html += "<font color='" + sinColor + "' >AB</font>";
        html += "<font color='" + normalTextColor + "' >, </font>";
        html += "<font color='" + sinColor + "' >y<sub><small>B</small></sub></font>";
        html += "<font color='" + normalTextColor + "' >)</font>";
        tv.setText(Html.fromHtml(html));

        return v;
    }
}
