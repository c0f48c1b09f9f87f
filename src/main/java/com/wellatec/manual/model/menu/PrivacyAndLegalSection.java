/*
 * Builds the privacy and legal menu section, starting with end-user agreement, third-party and
 * analytics opt-in items in that order, titled from string resources. createView turns each item
 * into a button row and picks the delegate method by the item's runtime type, one
 * PrivacyAndLegalDelegate method per item class. Items of any other type get a row with no click
 * handler. The delegate field is read when a button is clicked, so setPrivacyAndLegalDelegate may
 * be called after createView; with no delegate set, clicks are ignored.
 */
package com.wellatec.manual.model.menu;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.wellatec.manual.R;

public class PrivacyAndLegalSection extends MenuSection {

    /**
     * The section only reports which entry was chosen; the implementer decides how to show the
     * content.
     */
    public interface PrivacyAndLegalDelegate {
        void showEULA();
        void showSafetyInfo();
        void showAnalyticsOptIn();
        void showThirdPartyInfo();
    }

    private PrivacyAndLegalDelegate delegate;

    /**
     * The order of the adds is the order of the rows, since createView builds rows by list index.
     */
    public PrivacyAndLegalSection(Context context) {
        EndUserAgreementItem eula = new EndUserAgreementItem();
        eula.setTitle(context.getResources().getString(R.string.eula));
        this.getItems().add(eula);

        ThirdPartyAgreementItem thirdParty =new ThirdPartyAgreementItem();
        thirdParty.setTitle(context.getResources().getString(R.string.third_party));
        this.getItems().add(thirdParty);

        AnalyticsOptInItem analyticsOptin =new AnalyticsOptInItem();
        analyticsOptin.setTitle(context.getResources().getString(R.string.analytics_optin));
        this.getItems().add(analyticsOptin);
    }

    public void setPrivacyAndLegalDelegate(PrivacyAndLegalDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public View createView(Context context) {
        View view = super.createSectionView(context);
        LinearLayout container = (LinearLayout) view.findViewById(R.id.item_container);
        for (int i = 0; i < this.getItems().size(); i++) {
            View itemView = super.createItemView(context, i);
            MenuItem item = this.getItems().get(i);
            // The item classes shown here carry no action of their own, so the item's class alone
            // selects the callback.
            if (item instanceof EndUserAgreementItem) {
                itemView.findViewById(R.id.item_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This null check lets the section be displayed before any delegate is
                        // attached.
                        if (delegate != null) {
                            delegate.showEULA();
                        }
                    }
                });
            }else if(item instanceof SafetyInfoItem) {
                itemView.findViewById(R.id.item_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (delegate != null) {
                            delegate.showSafetyInfo();
                        }
                    }
                });
            } else if (item instanceof ThirdPartyAgreementItem) {
                itemView.findViewById(R.id.item_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (delegate != null) {
                            delegate.showThirdPartyInfo();
                        }
                    }
                });
            } else if (item instanceof AnalyticsOptInItem) {
                itemView.findViewById(R.id.item_button).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (delegate != null) {
                            delegate.showAnalyticsOptIn();
                        }
                    }
                });
            }
            container.addView(itemView);
        }
        return view;
    }
}
