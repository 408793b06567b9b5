/*
 * Callback for list taps, passing either a position or a list of FAG items.
 */
package com.calnevia.mywalton.utils;

import com.calnevia.mywalton.models.FAG;

import java.util.List;

public interface OnitemClick {
    void onClickPosition(int position);

    void onClickList(List<FAG> FagList);
}
