/*
 * Builds the rows of an expandable chapter list straight from the chapter list it is given,
 * reading that list on every call. Group and child rows are both plain TextViews made or recycled
 * by createRow, which resets padding, text size and text colour on each bind. Groups use 20 sp
 * text with a 16 dp left inset, and children use 16 sp text with a 32 dp inset. Which sub chapter
 * is current is read from the model manager at bind time, and ids are positions, so nothing about
 * a row outlives one bind.
 */
package com.wellatec.manual.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.wellatec.manual.ManualApplication;
import com.wellatec.manual.model.manual.Chapter;
import com.wellatec.manual.model.manual.SubChapter;
import com.wellatec.manual.utils.DPCalculator;
import com.wellatec.manual.utils.IndustryUtility;

import java.util.List;

/**
 * Chapters as groups and their visible sub chapters as children. Every chapter of the list keeps
 * its group position, so a hidden chapter gets a row one pixel high. Completed chapters and sub
 * chapters carry the check mark, and the current sub chapter the selected background.
 */
public class ChapterExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * In dp, this is the top, right and bottom padding of every row and the left inset of group
     * rows; child rows double it on the left.
     */
    private static final int PADDING = 16;

    private final Activity activity;
    private final List<Chapter> chapters;

    public ChapterExpandableAdapter(Activity activity, List<Chapter> chapters) {
        this.activity = activity;
        this.chapters = chapters;
    }

    @Override
    public int getGroupCount() {
        return chapters.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Only visible sub chapters are counted, and getChild indexes the same visible list, so
        // child positions never reach hidden ones.
        return chapters.get(groupPosition).getVisibleSubchapters().length;
    }

    @Override
    public Chapter getGroup(int groupPosition) {
        return chapters.get(groupPosition);
    }

    @Override
    public SubChapter getChild(int groupPosition, int childPosition) {
        return chapters.get(groupPosition).getVisibleSubChapterForIndex(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat from group to group; hasStableIds returns false, so the list does not
        // rely on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Chapter chapter = getGroup(groupPosition);
        TextView row = createRow(convertView, 20, PADDING);
        row.setText(chapter.getChapter());
        // Height is set on every bind because a recycled row may come from a hidden chapter and
        // still be one pixel high.
        row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                chapter.isVisible() ? AbsListView.LayoutParams.WRAP_CONTENT : 1));
        row.setBackgroundColor(Color.TRANSPARENT);
        // A hidden chapter never shows the check mark, even when its cards are complete.
        setCheckmark(row, chapter.isVisible() && chapter.allVisibleCardsCompleted());
        return row;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        SubChapter subChapter = getChild(groupPosition, childPosition);
        TextView row = createRow(convertView, 16, 2 * PADDING);
        row.setText(subChapter.getSubchapter());
        // The row is current when its group and child positions equal the model manager's current
        // chapter and sub chapter, compared as plain positions.
        boolean current = ManualApplication.getModelManager().getCurrentChapter() == groupPosition
                && ManualApplication.getModelManager().getCurrentSubChapter() == childPosition;
        row.setBackgroundColor(current ? IndustryUtility.getSelectedSubChapterBackgroundColor()
                : IndustryUtility.getDefaultSubChapterBackgroundColor());
        setCheckmark(row, subChapter.isComplete());
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private TextView createRow(View convertView, int textSize, int paddingLeft) {
        // Any recycled TextView is reused, and everything the row shows is set again here or by
        // the caller, so nothing carries over from its last use.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        int padding = DPCalculator.DPToPixels(PADDING, activity.getResources().getDisplayMetrics());
        row.setPadding(DPCalculator.DPToPixels(paddingLeft, activity.getResources().getDisplayMetrics()), padding, padding, padding);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        row.setTextColor(IndustryUtility.isAg() ? Color.BLACK : Color.WHITE);
        return row;
    }

    private void setCheckmark(TextView row, boolean complete) {
        // The check mark goes in the right-hand slot, and passing null clears it from a recycled
        // row.
        row.setCompoundDrawablesWithIntrinsicBounds(null, null,
                complete ? IndustryUtility.getSectionCheckmarkDrawable() : null, null);
    }
}
