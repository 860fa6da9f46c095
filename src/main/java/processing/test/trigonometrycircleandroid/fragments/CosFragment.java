/*
 * Shows the cosine definition screen by inflating function_cos and filling four text views with
 * HTML. The HTML uses the palette colours and localized strings cached by TrigFragment.onAttach,
 * so the view must be created after attach. It also supplies an enlarged subtitle in the cosine
 * colour.
 */
package processing.test.trigonometrycircleandroid.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import processing.test.trigonometrycircleandroid.R;

public class CosFragment extends TrigFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.function_cos, container, false);

        TextView tV = view.findViewById(R.id.tV);
        // The inherited html field is overwritten for each view, and each value is parsed by
        // Html.fromHtml before the next assignment. This one gives x with a small B subscript.
        html = "<font color='" + cosColor + "' >x<sub><small>" + "B" + "</small></sub></font>";
        tV.setText(Html.fromHtml(html));

        TextView tV11 = view.findViewById(R.id.tV11);
        // side2String is reused, first for the adjacent label and then for the hypotenuse label.
        String side2String = resources.getString(R.string.adjacent);
        html = "<font color='" + cosColor + "' >" + side2String + "</font>";
        tV11.setText(Html.fromHtml(html));

        TextView side2 = view.findViewById(R.id.side2);
        side2String = resources.getString(R.string.hypotenuse);
        html = "<font color='" + hypotenuseColor + "' >" + side2String + "</font>";
        side2.setText(Html.fromHtml(html));

        // Two lines joined by br: first the condition that the hypotenuse OB equals R equals 1,
        // then cos of the angle equals the adjacent side OA, which is x_B. Each part carries its
        // own colour span.
        TextView textView1 = view.findViewById(R.id.textView1);
        html = "<font color='" + normalTextColor + "' >" + resources.getString(R.string.iff) + " </font>";
        html += "<font color='" + hypotenuseColor + "' >" + resources.getString(R.string.hypotenuse) + " </font>";
        html += "<font color='" + normalTextColor + "' > (</font>";
        html += "<font color='" + hypotenuseColor + "' >OB</font>";
        html += "<font color='" + normalTextColor + "' >, </font>";
        html += "<font color='" + hypotenuseColor + "' >R</font>";
        html += "<font color='" + normalTextColor + "' >" + ") = </font>";
        html += "<font color='" + hypotenuseColor + "' >1</font>";
        html += "<font color='" + normalTextColor + "' >" + ",</font><br>";
        html += "<font color='" + cosColor + "' >cos \u0251</font>";
        html += "<font color='" + normalTextColor + "' > = </font>";
        side2String = resources.getString(R.string.adjacent);
        html += "<font color='" + cosColor + "' >" + side2String + "</font>";
        html += "<font color='" + normalTextColor + "' > (</font>";
        html += "<font color='" + cosColor + "' >OA</font>";
        html += "<font color='" + normalTextColor + "' >, </font>";
        html += "<font color='" + cosColor + "' >x<sub><small>B</small></sub></font>";
        html += "<font color='" + normalTextColor + "' >)</font>";
        textView1.setText(Html.fromHtml(html));

        return view;
    }

    @Override
    String getTitleHtml() {
        String title = resources.getString(R.string.cos);

        // Nested big tags enlarge the title twice.
        return "<strong><big><big><font color='" + cosColor + "' >" + title + "</font></big></big></strong>";
    }
}
