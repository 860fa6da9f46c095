/*
 * Text view that loads the Roboto Black font file from the app's assets and applies it when
 * constructed, skipping this while the view is in edit mode.
 */
package processing.test.trigonometrycircleandroid.ui.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewRobotoBlack extends AppCompatTextView {
	public TextViewRobotoBlack(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (!isInEditMode()) {
			applyTypeface();
		}
	}

	private void applyTypeface() {
		Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
				"fonts/roboto-black.ttf");

		setTypeface(typeface, Typeface.NORMAL);
	}
}
