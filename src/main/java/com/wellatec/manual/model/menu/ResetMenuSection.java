/*
 * Builds a menu section with one reset row per given Section, titled by that section's name,
 * followed by a final reset-all row. Each row's click goes through a ResetItemClickListener that
 * holds its Section and passes it to ResetProgressDelegate; the reset-all row holds null, so a
 * null Section marks a click from that row. The delegate is read at click time, so it may be set
 * after createView.
 */
package com.wellatec.manual.model.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.wellatec.manual.R;
import com.wellatec.manual.model.manual.Section;

public class ResetMenuSection extends MenuSection {

    public interface ResetProgressDelegate {
        void resetProgress(Section section);
    }

    private ResetProgressDelegate resetProgressDelegate;

    /**
     * sections must not be null; an empty array yields only the reset-all row in createView.
     */
    public ResetMenuSection(Section[] sections) {
        for (Section section : sections) {
            ResetProgressItem resetItem = new ResetProgressItem();
            resetItem.setTitle(section.getSection());
            resetItem.setSection(section);
            this.getItems().add(resetItem);
        }
    }

    public void setResetProgressDelegate(ResetProgressDelegate delegate) {
        this.resetProgressDelegate = delegate;
    }

    @Override
    public View createView(Context context) {
        View view = super.createSectionView(context);
        LinearLayout container = (LinearLayout) view.findViewById(R.id.item_container);
        for (int i = 0; i < this.getItems().size(); i++) {
            View itemView = super.createItemView(context, i);
            // The cast holds only while every item is a ResetProgressItem, as the constructor
            // adds; another item type set through setItems throws ClassCastException here.
            ResetProgressItem resetItem = (ResetProgressItem) this.getItems().get(i);
            itemView.findViewById(R.id.item_button).setOnClickListener(new ResetItemClickListener(resetItem.getSection()));
            container.addView(itemView);
        }
        // The reset-all row has no backing item, so it is built here and always placed after every
        // section row.
        View resetView = LayoutInflater.from(context).inflate(R.layout.menu_item, null);
        Button resetButton = (Button) resetView.findViewById(R.id.item_button);
        resetButton.setText(context.getResources().getString(R.string.reset_all));
        resetButton.setOnClickListener(new ResetItemClickListener(null));
        container.addView(resetView);
        return view;
    }

    /**
     * A non-static inner class, so each click reads the outer section's current delegate.
     */
    private class ResetItemClickListener implements View.OnClickListener {
        private Section section;
        public ResetItemClickListener(Section section) {
            this.section = section;
        }
        @Override
        public void onClick(View view) {
            if (resetProgressDelegate != null) {
                resetProgressDelegate.resetProgress(this.section);
            }
        }
    }
}
