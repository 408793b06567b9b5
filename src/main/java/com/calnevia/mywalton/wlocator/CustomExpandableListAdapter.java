/*
 * Feeds an expandable list from two structures: the headers list sets the order and titles of the
 * groups, and the map supplies each header's child strings. Every child lookup goes through
 * childrenOf, which turns a header with no map entry into an empty list, so that group shows no
 * rows instead of failing. Row views are inflated only when no recycled view is given, and are
 * filled with text again on each bind.
 */
package com.calnevia.mywalton.wlocator;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.calnevia.mywalton.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Drawer list of MainActivityOld: one group per header ("About", then the divisions) whose
 * children are the strings stored under that header (the "About ..." entry, or centre names).
 */
public class CustomExpandableListAdapter extends BaseExpandableListAdapter {

    private final Context context;
    /**
     * Held as given, not copied, so the caller's later changes show after a data-set change
     * notice.
     */
    private final List<String> headers;
    /**
     * Keyed by header text, so two equal headers would share one child list.
     */
    private final HashMap<String, List<String>> children;

    public CustomExpandableListAdapter(Context context, List<String> headers,
                                       HashMap<String, List<String>> children) {
        this.context = context;
        this.headers = headers;
        this.children = children;
    }

    private List<String> childrenOf(int groupPosition) {
        List<String> list = children.get(headers.get(groupPosition));
        return list != null ? list : Collections.<String>emptyList();
    }

    @Override
    public int getGroupCount() {
        return headers.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childrenOf(groupPosition).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return headers.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        // Throws IndexOutOfBoundsException when childPosition is at or beyond getChildrenCount,
        // including any position in a group without entry.
        return childrenOf(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Unique only within one group: the first child of every group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wlocator_list_group, parent, false);
        }
        TextView header = convertView.findViewById(R.id.lblListHeader);
        header.setTypeface(null, Typeface.BOLD);
        header.setText(getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wlocator_list_item, parent, false);
        }
        TextView item = convertView.findViewById(R.id.lblListItem);
        item.setText(getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports taps, the About entry as well as the centre names.
        return true;
    }
}
