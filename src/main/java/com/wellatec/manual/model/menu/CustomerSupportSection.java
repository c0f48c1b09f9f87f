/*
 * Builds a menu section that starts with one feedback item, titled from string resources.
 * createView inflates the section frame from MenuSection, adds one button row per item, and routes
 * a click on a FeedbackItem row to the delegate given to setFeedbackDelegate. The delegate field
 * is read at click time, so it can be set before or after the view is built; with none set, the
 * click does nothing.
 */
package com.wellatec.manual.model.menu;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.wellatec.manual.R;

public class CustomerSupportSection extends MenuSection {

    public interface CustomerSupportDelegate {
        void sendFeedback();
    }

    private CustomerSupportDelegate supportDelegate;

    /**
     * The context is used only to resolve the item title; it is not kept.
     */
    public CustomerSupportSection(Context context) {
        FeedbackItem feedback = new FeedbackItem();
        feedback.setTitle(context.getResources().getString(R.string.feedback));
        this.getItems().add(feedback);
    }

    @Override
    public View createView(final Context context) {
        final View view = super.createSectionView(context);
        final LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.item_container);
        for (int i = 0; i < getItems().size(); i++) {
            final MenuItem item = getItems().get(i);
            final View itemView = super.createItemView(context, i);
            // Only FeedbackItem rows get a listener; rows for other item types are added without
            // one.
            if(item instanceof FeedbackItem) {
                itemView.findViewById(R.id.item_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (supportDelegate != null) {
                            supportDelegate.sendFeedback();
                        }
                    }
                });
            }
            linearLayout.addView(itemView);
        }
        return view;
    }

    public void setFeedbackDelegate(final CustomerSupportDelegate delegate) {
        this.supportDelegate = delegate;
    }
}
