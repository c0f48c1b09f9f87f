/*
 * Feeds an expandable list from a list of IconGlossary groups: each group appears as a header
 * showing its classification text, and each child as a row with an icon name, its image and a
 * divider. The constructor preloads the drawable for every distinct image name into a map, so
 * binding a row is only a map lookup and never reads assets. Both kinds of row reuse recycled
 * views through small holder objects stored in the view tag. The glossary list is kept by
 * reference, and images are loaded only once, in the constructor.
 */
package com.wellatec.manual.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatec.manual.ManualApplication;
import com.wellatec.manual.R;
import com.wellatec.manual.model.iconglossary.IconGlossary;
import com.wellatec.manual.model.iconglossary.IconGlossaryEntry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data provider and view creator for the icon glossary expandable list.
 */
public class IconGlossaryListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<IconGlossary> glossary;
    /**
     * Drawables keyed by the entry's image string; an image shared by several entries or groups is
     * loaded and stored once.
     */
    private Map<String, Drawable> imageMap;

    public IconGlossaryListAdapter(Context context, List<IconGlossary> glossary) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.glossary = glossary;

        loadImages();
    }

    private void loadImages() {
        imageMap = new HashMap<String, Drawable>();
        for(IconGlossary iconGlossary : glossary) {
            for(IconGlossaryEntry entry : iconGlossary.getIconList()) {
                // Uses containsKey rather than a null result from get, so a name whose load
                // returned null is still recorded and is not retried for later entries.
                if(!imageMap.containsKey(entry.getImage())) {
                    Drawable image = ManualApplication.getModelManager().loadDrawableFromAssets(context, entry.getImage());
                    imageMap.put(entry.getImage(), image);
                }
            }
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return glossary.get(groupPosition).getIconList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are only positions within a group, so two groups share child ids; this fits
        // hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final IconItemViewHolder holder;

        // A null convertView means there is no recycled row: inflate one and cache its subviews in
        // a holder. Otherwise reuse the holder kept in the tag.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.icon_glossary_list_item, null);
            holder = new IconItemViewHolder();
            holder.iconName = (TextView)convertView.findViewById(R.id.icon_glossary_item_name);
            holder.iconView = (ImageView)convertView.findViewById(R.id.icon_glossary_item_icon);
            holder.divider = convertView.findViewById(R.id.icon_glossary_item_faux_divider);
            convertView.setTag(holder);
        } else {
            holder = (IconItemViewHolder) convertView.getTag();
        }

        IconGlossaryEntry iconEntry = glossary.get(groupPosition).getIconList().get(childPosition);
        // An image name that was not present when loadImages ran finds no drawable here, because
        // the map is never refilled.
        Drawable image = imageMap.get(iconEntry.getImage());

        holder.iconName.setText(iconEntry.getIconName());
        holder.iconView.setImageDrawable(image);

        Resources resources = context.getResources();
        LinearLayout.LayoutParams linearParams;
        // The last child of each group gets the group divider height, which sets the end of a
        // group apart from the next header; other children use the item divider height.
        if (isLastChild) {
            linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) resources.getDimension(R.dimen.icon_glossary_group_divider_height));
        } else {
            linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) resources.getDimension(R.dimen.icon_glossary_item_divider_height));
        }
        holder.divider.setLayoutParams(linearParams);


        return convertView;
    }

    private class IconItemViewHolder {
        public TextView iconName;
        public ImageView iconView;
        public View divider;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return glossary.get(groupPosition).getIconList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return glossary.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return glossary.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Same recycling scheme as the child rows, with a separate holder type for headers.
        final HeaderViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.icon_glossary_list_header, null);
            holder = new HeaderViewHolder();
            holder.headerName = (TextView)convertView.findViewById(R.id.icon_glossary_header_name);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        IconGlossary iconHeader = glossary.get(groupPosition);

        holder.headerName.setText(iconHeader.getClassification());

        return  convertView;
    }

    private class HeaderViewHolder {

        public TextView headerName;

    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
