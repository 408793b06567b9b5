// Stand-in for the com.transferwise.sequencelayout library, which is not served by the package
// registries this project can reach; small local code written from how the app uses it.
package com.transferwise.sequencelayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of a SequenceLayout: an anchor text (e.g. a date) and a title, given in XML as
 * app:stepTitle (declared by the app as styleable "SequenceStep"). An active step has a tinted
 * background and a bold title.
 */
public class SequenceStep extends LinearLayout {
    private final TextView anchorView;
    private final TextView titleView;
    private boolean active;

    public SequenceStep(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPadding(16, 16, 16, 16);
        anchorView = new TextView(context);
        anchorView.setMinWidth(160);
        titleView = new TextView(context);
        addView(anchorView);
        addView(titleView);
        int[] title = {context.getResources().getIdentifier("stepTitle", "attr", context.getPackageName())};
        TypedArray a = context.obtainStyledAttributes(attrs, title);
        titleView.setText(a.getText(0));
        a.recycle();
    }

    public void setAnchor(CharSequence anchor) {
        anchorView.setText(anchor);
    }

    public void setActive(boolean active) {
        this.active = active;
        setBackgroundColor(active ? Color.rgb(0xE3, 0xF2, 0xFD) : Color.TRANSPARENT);
        titleView.setTypeface(null, active ? Typeface.BOLD : Typeface.NORMAL);
    }

    public boolean isActive() {
        return active;
    }

    public void setTitleTextAppearance(int resId) {
        titleView.setTextAppearance(resId);
        if (active) titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
    }
}
