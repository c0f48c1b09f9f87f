/*
 * Binds a card to yes and no buttons, an image switcher, a scrollable description and an optional
 * ANSI caution block. populateForCard sets the card, inflates views on first use, fills text and
 * images and marks the stored answer for a completed card. Button taps reset image zoom and
 * forward to the DecisionDelegate, which receives this view so it can update the selection through
 * setYesButtonSelected or setNoButtonSelected. refreshData marks the answer held on the card
 * itself rather than the one in the configuration.
 */
package com.wellatec.manual.view;

import android.content.Context;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.wellatec.manual.ManualApplication;
import com.wellatec.manual.R;
import com.wellatec.manual.model.manual.Card;
import com.wellatec.manual.model.settings.YesNoSetting;

/**
 * Card view that offers a yes and a no button for a decision.
 */
public class YesNoCardView extends CardView {
    protected Button yesButton;
    protected Button noButton;
    protected LinearLayout buttonContainer;
    /**
     * Receives taps from both buttons; while null, a tap only resets the image zoom.
     */
    protected DecisionDelegate decisionDelegate;
    protected CompoundButton.OnCheckedChangeListener checkListener;

    public YesNoCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public YesNoCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YesNoCardView(Context context) {
        super(context);
    }

    @Override
    protected void instantiateViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.yes_no_card, this);
        yesButton = (Button) this.findViewById(R.id.yes_button);
        yesButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zoom is reset before the delegate is told, so the image is back at normal scale
                // when the decision is handled.
                YesNoCardView.super.resetZoomForImage(true);
                if (decisionDelegate != null) {
                    decisionDelegate.handleYes(YesNoCardView.this);
                }
            }
        });
        noButton = (Button) this.findViewById(R.id.no_button);
        noButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                YesNoCardView.super.resetZoomForImage(true);
                if (decisionDelegate != null) {
                    decisionDelegate.handleNo(YesNoCardView.this);
                }
            }
        });
        title = (TextView) this.findViewById(R.id.card_title);

        imageSwitcher = (ViewSwitcher) this.findViewById(R.id.card_image_switcher);
        // Both 200 ms fades share one listener from CardView, so it gets callbacks for the
        // incoming and the outgoing image alike.
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(200);

        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(200);
        CardView.ImageSwitchAnimationListener animationListener = new ImageSwitchAnimationListener();
        fadeIn.setAnimationListener(animationListener);
        fadeOut.setAnimationListener(animationListener);

        imageSwitcher.setInAnimation(fadeIn);
        imageSwitcher.setOutAnimation(fadeOut);

        image = (TouchImageView) this.findViewById(R.id.card_image);
        altImage = (TouchImageView) this.findViewById(R.id.alt_card_image);

        description = (TextView) this.findViewById(R.id.card_description);
        progressLabel = (TextView) this.findViewById(R.id.step_flag);
        ansiCautionLabel = (LinearLayout) this.findViewById(R.id.ansi_caution);
        ansiText = (TextView) this.findViewById(R.id.ansi_text);
        alternateImageIndicator = this.findViewById(R.id.alternate_indicator);
        buttonContainer = (LinearLayout) this.findViewById(R.id.button_holder);

        // Lets a long description scroll inside its own TextView.
        description.setMovementMethod(new ScrollingMovementMethod());

        setClipChildren(false);
        setClipToPadding(false);
    }


    @Override
    public void populateForCard(Card card) {
        setCard(card);
        // yesButton doubles as the marker that the layout has been inflated.
        if (yesButton == null) {
            instantiateViews(getContext());
        }

        // For cards needing the caution, the block is shown and the description margins are set in
        // pixels converted from the DP constants.
        if (card.requiresANSICaution()) {
            ansiCautionLabel.setVisibility(VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) description.getLayoutParams();
            params.setMargins(DPToPixels(DESCRIPTION_MARGIN_LEFT), 0 , DPToPixels(DESCRIPTION_MARGIN_RIGHT), DPToPixels(DESCRIPTION_MARGIN_BOTTOM));
            ansiText.setText(Html.fromHtml(formattedHTMLTextForANSI(card.getAnsiInfo())));
        }

        setupImages();

        setDescription(card.getCardText());

        yesButton.setText(card.getYesText(getContext()));
        noButton.setText(card.getNoText(getContext()));

		// Only completed cards read the stored YesNoSetting; both buttons are cleared first so a
		// choice other than YES or NO leaves neither selected.
		if (card.isCompleted()) {
            YesNoSetting setting = (YesNoSetting)ManualApplication.getModelManager().getConfiguration().getCardSetting(card.getCardId().toUpperCase());

            Card.DecisionChoice choice = setting.getChoice();
            yesButton.setSelected(false);
            noButton.setSelected(false);
            if (choice == Card.DecisionChoice.NO) {
                noButton.setSelected(true);
            } else if (choice == Card.DecisionChoice.YES) {
                yesButton.setSelected(true);
            }
		}
    }

    /**
     * Empty overrides: this card has no checkbox, and outside click listeners are ignored since
     * the buttons take the taps.
     */
    @Override
    public void setCheckboxChecked(boolean checked) {

    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {

    }

    public void setYesButtonSelected(boolean selected) {
        yesButton.setSelected(selected);
    }

    public void setNoButtonSelected(boolean selected) {
        noButton.setSelected(selected);
    }

    public void setDecisionDelegate(DecisionDelegate dd) {
        decisionDelegate = dd;
    }

    @Override
    public void refreshData() {
        // Reads the choice from the card, not the configuration; with no YES or NO choice the
        // buttons keep their current state, otherwise the container is invalidated to redraw the
        // new state.
        Card.DecisionChoice choice = getCard().getDecisionChoice();
        if (choice == Card.DecisionChoice.NO) {
            setNoButtonSelected(true);
            setYesButtonSelected(false);
            buttonContainer.invalidate();
        } else if (choice == Card.DecisionChoice.YES) {
            setNoButtonSelected(false);
            setYesButtonSelected(true);
            buttonContainer.invalidate();
        }
    }

    public void setOnCheckChangedListener(CompoundButton.OnCheckedChangeListener listener) {
        checkListener = listener;
    }

    /**
     * Implemented by the owner to react to a decision; the view passed in is the card that was
     * tapped.
     */
    public interface DecisionDelegate {
        void handleYes(YesNoCardView view);
        void handleNo(YesNoCardView view);
    }
}
