package com.wellatec.manual.view;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.wellatec.manual.ManualApplication;
import com.wellatec.manual.R;
import com.wellatec.manual.model.manual.Card;
import com.wellatec.manual.model.manual.SpecialCardData;
import com.wellatec.manual.model.settings.CardSetting;
import com.wellatec.manual.model.settings.SliderValue;
import com.wellatec.manual.model.settings.TableData;

import java.util.List;

/**
 * Provides a UI for Followup Cards
 */
public class FollowupCardView extends CardView {

    /**
     * Shows the formatted value of the card setting this card depends on; set in
     * loadRequiredValue().
     */
    protected TextView resultLabel;

    public FollowupCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FollowupCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FollowupCardView(Context context) {
        super(context);
    }


    @Override
    protected void instantiateViews(Context context) {
        //Inflate the layout for this card
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.followup_card, this);

        // get a reference to the card's front layout containing its contents
        front = this.findViewById(R.id.card_container);

        //get a reference to the card title for populating it later
        title = (TextView) findViewById(R.id.card_title);

        //get a reference to the image switcher for populating later
        imageSwitcher = (ViewSwitcher)findViewById(R.id.card_image_switcher);

        //build alpha transitions for card and alt image
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        // Fade-in and fade-out both run 200 ms, so the outgoing and incoming images cross-fade
        // over the same span.
        animation.setDuration(200);

        Animation animation2 = new AlphaAnimation(1.0f, 0.0f);
        animation2.setDuration(200);

        imageSwitcher.setInAnimation(animation);
        imageSwitcher.setOutAnimation(animation2);

        //get a reference to the small image for populating later
        image = (TouchImageView)findViewById(R.id.card_image);

        //get a reference to the alternate small image and alternate indicator
        altImage = (TouchImageView)findViewById(R.id.alt_card_image);
        alternateImageIndicator = findViewById(R.id.alternate_indicator);

        //get a reference to the ANSI warning label and its text
        ansiCautionLabel = (LinearLayout) findViewById(R.id.ansi_caution);
        ansiText = (TextView)findViewById(R.id.ansi_text);

        //get a reference to the card complete button
        completeButton = (LinearLayout)findViewById(R.id.card_complete_button);

        //get a reference to the card description for populating later
        description = (TextView)findViewById(R.id.card_description);
        // Lets a long description scroll inside the TextView's fixed bounds instead of being cut
        // off.
        description.setMovementMethod(new ScrollingMovementMethod());

        //get a reference to the result value label for populating later
        resultLabel = (TextView) findViewById(R.id.result_value_label);
        
        //get a reference to the step number for populating later
        progressLabel = (TextView)findViewById(R.id.step_flag);

        // set a listener for the additional info button
        additionInfoFlag = findViewById(R.id.additional_info);
        additionInfoFlag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showCardBack();
            }
        });

        // get a reference to the card's rear layout
        back = findViewById(R.id.card_back);

        // get a reference to the back title TextView for populating later
        backTitle = (TextView) findViewById(R.id.back_title);

        // get a reference to the back text TextView for populating later
        backDescription = (TextView) findViewById(R.id.rear_info);

        //set a listener for the return to card button
        returnToFront = findViewById(R.id.return_to_card);
        returnToFront.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showCardFront();
            }
        });

        // set the clip children and clip to padding of the CardView to false
        setClipChildren(false);
        // With clipping off, children may draw past this view's bounds and padding.
        setClipToPadding(false);

    }

    @Override
    public void populateForCard(Card card) {
        super.populateForCard(card);

        // Runs after super so getCard() already returns the new card.
        loadRequiredValue();
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // The required card's setting may have changed since the last populate, so the label is
        // rebuilt on every refresh.
        loadRequiredValue();
    }

    /**
     * Finds out the required value for this card by retrieving the special card data for this card.
     */
    private void loadRequiredValue() {
        // The card's own special data wins. Otherwise the first global entry whose card id
        // matches, ignoring case, is used.
        SpecialCardData data = getCard().getSpecialData();
        if(data == null) {
            List<SpecialCardData> dataList = ManualApplication.getModelManager().getSpecialCardData().getCardData();
            for(SpecialCardData original: dataList) {
                if(getCard().getCardId().equalsIgnoreCase(original.getCardId())) {
                    data = original;
                    break;
                }
            }
        }

        // With no special data the result label is left as it was.
        if(data == null) {
            return;
        }

        String requiredValue = null;
        CardSetting requiredCardSetting = null;
        if(data.getRequiredCardId() != null) {
            requiredCardSetting = ManualApplication.getModelManager().getConfiguration().getCardSetting(data.getRequiredCardId());
        }
        // Only TableData and SliderValue supply a value. Any other setting type, or no setting,
        // leaves the label unchanged.
        if (requiredCardSetting != null) {
            if(requiredCardSetting instanceof TableData) {
                requiredValue = ((TableData) requiredCardSetting).getOptionId();
            } else if(requiredCardSetting instanceof SliderValue) {
                requiredValue = ((SliderValue) requiredCardSetting).getValue();
            }
        }


        if(requiredValue != null) {
            // A value with a "." is formatted as a float and one without as an integer, e.g. "2.5"
            // becomes Float 2.5 and "3" becomes Integer 3. A value that does not parse throws
            // NumberFormatException.
            if(requiredValue.contains(".")) {
                resultLabel.setText(String.format(getResources().getString(R.string.depth_format), Float.valueOf(requiredValue)));
            } else {
                resultLabel.setText(String.format(getResources().getString(R.string.depth_format_int), Integer.valueOf(requiredValue)));
            }
        }
    }
}
