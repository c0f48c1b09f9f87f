/*
 * Supplies one labelled row per Section to a list widget and picks the row layout from the
 * section's runtime type. For notebook, DTC lookup and icon glossary sections, getView inflates a
 * dedicated layout on every call. Only other sections reuse recycled rows. The ViewHolder subclass
 * stored as each row's tag records which layout the row holds, so a recycled special row is never
 * reused for a plain section. The list and context are kept as passed in and read on each call.
 */
package com.wellatec.manual.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellatec.manual.R;
import com.wellatec.manual.model.manual.DTCLookupSection;
import com.wellatec.manual.model.manual.IconGlossarySection;
import com.wellatec.manual.model.manual.NotebookSection;
import com.wellatec.manual.model.manual.Section;

import java.util.List;

/**
 * Adapter for sections.
 */
public class SectionAdapter extends BaseAdapter {
    /**
     * Not copied; getCount and getItem index straight into this list, so positions map one to one
     * onto its elements.
     */
    private List<Section> sections;
    private Context context;

    public SectionAdapter(List<Section> sections, Context context) {
        this.sections = sections;
        this.context = context;
    }

    /**
     * Caches the label view found in a row, so a reused row needs no second lookup; every layout
     * names its label with the same id.
     */
    private static class ViewHolder {
        public TextView sectionLabel;
    }

    /**
     * These empty subclasses only mark which special layout a row was inflated from; getView tells
     * them apart with instanceof.
     */
    private static class NotebookViewHolder extends ViewHolder {
    }

    private static class DTCLookupViewHolder extends ViewHolder {
    }

    private static class IconGlossaryViewHolder extends ViewHolder {
    }

    @Override
    public int getCount() {
        return sections.size();
    }

    @Override
    public Section getItem(int position) {
        return sections.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a slot in the list rather than a particular
        // section.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Section sectionObj = getItem(position);
        ViewHolder viewHolder;
        // do we have a view to re-use?
        if (sectionObj instanceof NotebookSection) {
            // Special sections ignore convertView and always get a freshly inflated row, so
            // whatever was recycled, the row has the right layout.
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(
                    R.layout.notebook_section_button, parent, false);
            viewHolder = new NotebookViewHolder();
            viewHolder.sectionLabel = (TextView) convertView
                    .findViewById(R.id.section_button_label);
            convertView.setTag(viewHolder);
        } else if (sectionObj instanceof DTCLookupSection) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(
                    R.layout.dtc_lookup_section_button, parent, false);
            viewHolder = new DTCLookupViewHolder();
            viewHolder.sectionLabel = (TextView) convertView
                    .findViewById(R.id.section_button_label);
            convertView.setTag(viewHolder);
        } else if (sectionObj instanceof IconGlossarySection) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(
                    R.layout.icon_glossary_section_button, parent, false);
            viewHolder = new IconGlossaryViewHolder();
            viewHolder.sectionLabel = (TextView) convertView
                    .findViewById(R.id.section_button_label);
            convertView.setTag(viewHolder);
        } else if (convertView == null) {
            // A plain section with nothing to recycle gets the generic layout and a plain
            // ViewHolder.
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.section_button, parent,
                    false);
            viewHolder = new ViewHolder();
            viewHolder.sectionLabel = (TextView) convertView
                    .findViewById(R.id.section_button_label);
            convertView.setTag(viewHolder);
        } else {
            // A plain section with a recycled row reads the row's tag to learn which layout it
            // holds. For example, a notebook row that scrolled off and comes back for a plain
            // section carries a NotebookViewHolder and is replaced below.
            viewHolder = (ViewHolder) convertView.getTag();
            // if the previous section was a special one, then the row
            // we are reusing will have the wrong view. use the
            // generic layout instead.
            if (viewHolder instanceof NotebookViewHolder
                    || viewHolder instanceof DTCLookupViewHolder
                    || viewHolder instanceof IconGlossaryViewHolder) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.section_button,
                        parent, false);
                viewHolder = new ViewHolder();
                viewHolder.sectionLabel = (TextView) convertView
                        .findViewById(R.id.section_button_label);
                convertView.setTag(viewHolder);
            }
        }
        // Every branch leaves viewHolder set, so the label is always filled from the section's
        // getSection text.
        viewHolder.sectionLabel.setText(sectionObj.getSection());
        return convertView;
    }
}
