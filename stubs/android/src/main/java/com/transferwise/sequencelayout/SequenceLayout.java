// Stand-in for the com.transferwise.sequencelayout library, which is not served by the package
// registries this project can reach; small local code written from how the app uses it.
package com.transferwise.sequencelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A vertical column of SequenceStep views. */
public class SequenceLayout extends LinearLayout {

    public SequenceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
