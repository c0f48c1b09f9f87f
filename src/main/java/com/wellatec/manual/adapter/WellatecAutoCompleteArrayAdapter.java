package com.wellatec.manual.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.wellatec.manual.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Suggestions for the DTC field. Empty text lists the recently viewed codes under the
 * historical-results row (nothing without history); other text lists the codes containing it,
 * ignoring case, or the no-results row.
 */
public class WellatecAutoCompleteArrayAdapter extends ArrayAdapter<String> {

    private final List<String> codes;
    private List<String> history;
    private final Filter filter = new CodeFilter();
    private CharSequence lastConstraint;

    /**
     * Starts out listing the history, as for an empty field.
     */
    public WellatecAutoCompleteArrayAdapter(Context context, int resource, List<String> codes, List<String> history) {
        super(context, resource, new ArrayList<String>());
        this.codes = codes;
        this.history = history;
        addAll(matches(null));
    }

    /**
     * The suggestions on show are worked out again with the new history.
     */
    public void setNewHistory(List<String> history) {
        this.history = history;
        filter.filter(lastConstraint);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private List<String> matches(CharSequence constraint) {
        List<String> matches = new ArrayList<String>();
        if (TextUtils.isEmpty(constraint)) {
            if (history != null && !history.isEmpty()) {
                matches.add(getContext().getString(R.string.dtc_lookup_historicalresults));
                matches.addAll(history);
            }
        } else {
            String text = constraint.toString().toUpperCase(Locale.getDefault());
            for (String code : codes) {
                if (code.toUpperCase(Locale.getDefault()).contains(text)) {
                    matches.add(code);
                }
            }
            if (matches.isEmpty()) {
                matches.add(getContext().getString(R.string.dtc_lookup_noresults));
            }
        }
        return matches;
    }

    private class CodeFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            lastConstraint = constraint;
            List<String> matches = matches(constraint);
            FilterResults results = new FilterResults();
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            clear();
            addAll((List<String>) results.values);
        }
    }
}
