// Stand-in for the com.transferwise.sequencelayout library, which is not served by the package
// registries this project can reach; small local code written from how the app uses it.
package com.transferwise.sequencelayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

/**
 * One row of a SequenceLayout: an anchor text (e.g. a date), a dot, and a title. An active step
 * has a coloured dot, a tinted background and a bold title. XML attributes (declared by the app
 * as styleable "SequenceStep"): stepTitle, stepAnchor, stepActive.
 */
public class SequenceStep extends LinearLayout {

    private static final int ACTIVE_COLOR = Color.rgb(0x1E, 0x88, 0xE5);
    private static final int INACTIVE_COLOR = Color.rgb(0xBD, 0xBD, 0xBD);
    private static final int ACTIVE_BACKGROUND = Color.rgb(0xE3, 0xF2, 0xFD);

    private final TextView anchorView;
    private final View dotView;
    private final TextView titleView;
    private boolean active;
    /** Title style from the text appearance alone, before an active step adds bold. */
    private int titleBaseStyle = Typeface.NORMAL;

    public SequenceStep(Context context) {
        this(context, null);
    }

    public SequenceStep(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SequenceStep(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(8);
        setPadding(pad, pad, pad, pad);

        anchorView = new TextView(context);
        anchorView.setMinWidth(dp(72));
        addView(anchorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        dotView = new View(context);
        LayoutParams dotParams = new LayoutParams(dp(12), dp(12));
        dotParams.leftMargin = pad;
        dotParams.rightMargin = pad;
        addView(dotView, dotParams);

        titleView = new TextView(context);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        boolean startActive = false;
        if (attrs != null) {
            int titleAttr = attrId(context, "stepTitle");
            int anchorAttr = attrId(context, "stepAnchor");
            int activeAttr = attrId(context, "stepActive");
            int[] wanted = {titleAttr, anchorAttr, activeAttr};
            int[] sorted = Arrays.stream(wanted).filter(id -> id != 0).sorted().toArray();
            if (sorted.length > 0) {
                TypedArray a = context.obtainStyledAttributes(attrs, sorted);
                try {
                    int i = Arrays.binarySearch(sorted, titleAttr);
                    if (titleAttr != 0 && i >= 0) {
                        titleView.setText(a.getText(i));
                    }
                    i = Arrays.binarySearch(sorted, anchorAttr);
                    if (anchorAttr != 0 && i >= 0) {
                        anchorView.setText(a.getText(i));
                    }
                    i = Arrays.binarySearch(sorted, activeAttr);
                    if (activeAttr != 0 && i >= 0) {
                        startActive = a.getBoolean(i, false);
                    }
                } finally {
                    a.recycle();
                }
            }
        }
        setActive(startActive);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setAnchor(CharSequence anchor) {
        anchorView.setText(anchor);
    }

    public CharSequence getAnchor() {
        return anchorView.getText();
    }

    public void setActive(boolean active) {
        this.active = active;
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(active ? ACTIVE_COLOR : INACTIVE_COLOR);
        dotView.setBackground(dot);
        setBackgroundColor(active ? ACTIVE_BACKGROUND : Color.TRANSPARENT);
        applyTitleStyle();
    }

    public boolean isActive() {
        return active;
    }

    public void setTitleTextAppearance(int resId) {
        titleView.setTextAppearance(resId);
        Typeface set = titleView.getTypeface();
        titleBaseStyle = set == null ? Typeface.NORMAL : set.getStyle();
        applyTitleStyle();
    }

    public void setAnchorTextAppearance(int resId) {
        anchorView.setTextAppearance(resId);
    }

    private void applyTitleStyle() {
        int style = active ? (titleBaseStyle | Typeface.BOLD) : titleBaseStyle;
        titleView.setTypeface(Typeface.create(titleView.getTypeface(), style));
    }

    private static int attrId(Context context, String name) {
        return context.getResources().getIdentifier(name, "attr", context.getPackageName());
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
