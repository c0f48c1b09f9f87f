/*
 * Lays out one manual card with a front face and a back face, and flips between them with a
 * rotationY animation. populateForCard stores the Card, inflates the layout on first use and fills
 * text, flags and images; setters such as setTitle and setDescription dereference views without
 * null checks, so they need populateForCard first. Images load on AsyncTasks into a ViewSwitcher
 * whose child 0 holds the cropped image and child 1 the location-marker image. displayedImage
 * records which asset key is showing, and toggleImage, resetZoomForImage, touchOnZoomedImage and
 * handleNavigatedAway all branch on it. CardPager calls touchOnZoomedImage so that a zoomed image
 * keeps its pan gestures.
 */
package com.wellatec.manual.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.wellatec.manual.ManualApplication;
import com.wellatec.manual.R;
import com.wellatec.manual.model.manual.Card;
import com.wellatec.manual.utils.Analytics;
import com.wellatec.manual.utils.DPCalculator;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;

/**
 * Layout for a card in the pager.
 */
public class CardView extends RelativeLayout {

    /**
     * Margins in dp, converted with DPToPixels when the ANSI caution label pushes the description.
     */
    public static final int DESCRIPTION_MARGIN_RIGHT = 20;
    public static final int DESCRIPTION_MARGIN_LEFT = 15;
    public static final int DESCRIPTION_MARGIN_BOTTOM = 10;
    /**
     * Full flip length in ms; the faces swap opacity at half of it.
     */
    private static final int FLIP_DURATION = 500;
    private static final int FADE_DURATION = 200;
    private static final int CORNER_RADII = 10;

    // View data
    private Card card;
    /**
     * Asset key of the image now shown: the card's cropped-image key or its location-marker key.
     * It is null until setupImages first runs, and it is set as soon as a load starts, not when
     * the load finishes.
     */
    protected String displayedImage = null;

    // Front
    protected View front;
    protected TextView title;
    protected View alternateImageIndicator;
    protected TouchImageView image;
    protected TouchImageView altImage;
    protected LinearLayout completeButton;
    protected TextView description;
    protected TextView progressLabel;
    protected ViewSwitcher imageSwitcher;
    protected LinearLayout ansiCautionLabel;
    protected TextView ansiText;
    protected TextView additionalHeader;
    protected TextView additionalLabel;
    protected ImageView additionalImage;
    protected View additionInfoFlag;

    // Back
    protected View back;
    protected TextView backDescription;
    protected TextView backTitle;
    protected View returnToFront;

    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets up the view and initializes layout parameters that may change.
     * @param context {@code Context}
     */
    protected void instantiateViews(Context context) {
        // Inflates into this view, so every findViewById below searches the card layout just
        // attached.
        LayoutInflater.from(context).inflate(R.layout.card, this);

        front = findViewById(R.id.card_container);
        title = (TextView) findViewById(R.id.card_title);
        imageSwitcher = (ViewSwitcher) findViewById(R.id.card_image_switcher);

        // Configure image transitions
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(FADE_DURATION);

        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(FADE_DURATION);

        // A single listener serves both fades; at the end of each it resets the zoom of the image
        // that was switched away from.
        ImageSwitchAnimationListener imageSwitchListener = new ImageSwitchAnimationListener();
        fadeIn.setAnimationListener(imageSwitchListener);
        fadeOut.setAnimationListener(imageSwitchListener);

        imageSwitcher.setInAnimation(fadeIn);
        imageSwitcher.setOutAnimation(fadeOut);

        image = (TouchImageView) findViewById(R.id.card_image);
        altImage = (TouchImageView) findViewById(R.id.alt_card_image);
        alternateImageIndicator = findViewById(R.id.alternate_indicator);
        completeButton = (LinearLayout) findViewById(R.id.card_complete_button);
        description = (TextView) findViewById(R.id.card_description);
        description.setMovementMethod(new ScrollingMovementMethod());
        progressLabel = (TextView) findViewById(R.id.step_flag);
        ansiCautionLabel = (LinearLayout) findViewById(R.id.ansi_caution);
        ansiText = (TextView) findViewById(R.id.ansi_text);
        additionalHeader = (TextView)findViewById(R.id.additional_header);

        additionalImage = (ImageView) findViewById(R.id.info_image);

        additionalLabel = (TextView)findViewById(R.id.info_label);
        additionInfoFlag = findViewById(R.id.additional_info);
        // The page-curl flag flips the card to its back, where the additional info text is shown.
        additionInfoFlag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Analytics.reportEventToAnalytics(CardView.class.getCanonicalName(), "Additional Info");

                showCardBack();
            }
        });

        back = findViewById(R.id.card_back);
        backTitle = (TextView) findViewById(R.id.back_title);
        backDescription = (TextView) findViewById(R.id.rear_info);
        returnToFront = findViewById(R.id.return_to_card);
        returnToFront.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showCardFront();
            }
        });

        // Make sure animation isn't clipped
        setClipChildren(false);
        setClipToPadding(false);

        this.performClick();
    }

    /**
     * Set the visibility to a Card View when navigated off of the Card.
     */
    public void handleNavigatedAway() {
        // front is GONE only after a flip to the back has finished, so this turns a card that is
        // showing its back round to the front.
        if (front != null && back != null && front.getVisibility() == View.GONE) {
            showCardFront();
        }
        if(displayedImage != null) {
            // Switches back to the cropped image so the card reopens on its main picture; card is
            // set whenever displayedImage is non-null, because setupImages assigns displayedImage
            // only after setCard.
            if(displayedImage.equals(card.getLocationMarkers())) {
                toggleImage();
            }
        }
        if(image != null) {
            if(image.isZoomed()){
                image.resetZoom();
            }
        }
    }

    /**
     * Transitions to the front of the card.
     */
    protected void showCardFront() {
        front.setVisibility(VISIBLE);

        // The back turns away from 0 to -180 degrees while the front turns in from 180 to 0, both
        // over FLIP_DURATION.
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(back, "rotationY", 0f, -180f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(back, "alpha", 1, 0);
        alpha.setDuration(0);

        // Hides the front at once so it cannot show through before the midpoint.
        ObjectAnimator backFadeOut = ObjectAnimator.ofFloat(front, "alpha", 0, 0);
        backFadeOut.setDuration(0);

        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(front, "rotationY", 180, 0f);
        ObjectAnimator backAlpha = ObjectAnimator.ofFloat(front, "alpha", 0, 1);
        backAlpha.setDuration(0);

        fadeOut.setDuration(FLIP_DURATION);
        fadeIn.setDuration(FLIP_DURATION);
        // At the midpoint both faces are edge-on at 90 degrees, so the zero-length alpha swaps
        // there hide which face is in view.
        backAlpha.setStartDelay(FLIP_DURATION / 2);
        alpha.setStartDelay(FLIP_DURATION / 2);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(fadeOut, alpha, backFadeOut, fadeIn, backAlpha);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Final visibility is set only when the set ends; until then both faces stay
                // VISIBLE and alpha decides which one is seen.
                front.setVisibility(VISIBLE);
                back.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Transitions to the back of the card.
     */
    protected void showCardBack() {

        // true resets the zoom of the displayed image, so the front is unzoomed when the card is
        // flipped back.
        resetZoomForImage(true);

        back.setVisibility(VISIBLE);

        // Mirrors showCardFront with front and back swapped.
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(front, "rotationY", 0f, -180f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(front, "alpha", 1, 0);
        alpha.setDuration(0);

        ObjectAnimator backFadeOut = ObjectAnimator.ofFloat(back, "alpha", 0, 0);
        backFadeOut.setDuration(0);

        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(back, "rotationY", 180, 0f);
        ObjectAnimator backAlpha = ObjectAnimator.ofFloat(back, "alpha", 0, 1);
        backAlpha.setDuration(0);

        fadeOut.setDuration(FLIP_DURATION);
        fadeIn.setDuration(FLIP_DURATION);
        backAlpha.setStartDelay(FLIP_DURATION / 2);
        alpha.setStartDelay(FLIP_DURATION / 2);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(fadeOut, alpha, backFadeOut, fadeIn, backAlpha);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                front.setVisibility(GONE);
                back.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    public void refreshData() {
        // Re-runs the background query that enables or disables the complete button.
        new UpdateCheckableTask().execute();
    }

    /**
     * Populates the cards strings, images and flags for the card referenced by data.
     * @param data card data
     */
    public void populateForCard(Card data) {
        // The card is stored first because setupImages and the image tasks read it.
        setCard(data);

        // Validate views are instantiated and do so if needed
        if (front == null)
            instantiateViews(getContext());

        setupImages();

        setDescription(data.getCardText());
        // The caution label is shown and the description is given side and bottom margins so the
        // text sits clear of it.
        if (data.requiresANSICaution()) {
            ansiCautionLabel.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) description.getLayoutParams();
            params.setMargins(DPToPixels(DESCRIPTION_MARGIN_LEFT), 0, DPToPixels(DESCRIPTION_MARGIN_RIGHT), DPToPixels(DESCRIPTION_MARGIN_BOTTOM));
            ansiText.setText(Html.fromHtml(formattedHTMLTextForANSI(data.getAnsiInfo())));
        }

        if (data.getAdditionalInfo() != null) {
            additionalLabel.setVisibility(View.VISIBLE);
            additionInfoFlag.setVisibility(VISIBLE);
            backDescription.setText(Html.fromHtml(data.getAdditionalInfo()));
            // LinkMovementMethod makes links in the HTML text tappable.
            backDescription.setMovementMethod(new LinkMovementMethod());

            // Important cards get the yellow page curl, a black label and a visible header; other
            // cards get the blue information styling with the header hidden.
            if (data.isImportant()) {
                additionInfoFlag.setBackgroundResource(R.drawable.pagecurl_important);
                additionalLabel.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.important_yellow));
                additionalLabel.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.important_icon), null, null, null);
                additionalLabel.setText(R.string.important_upper);
                additionalLabel.setTextColor(Color.BLACK);
                additionalHeader.setText(R.string.important);
                additionalHeader.setVisibility(View.VISIBLE);
            } else {
                additionInfoFlag.setBackgroundResource(R.drawable.pagecurl_info);
                additionalLabel.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.information_blue));
                additionalLabel.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.information_icon), null, null, null);
                additionalLabel.setText(R.string.information_upper);
                additionalLabel.setTextColor(Color.WHITE);
                additionalHeader.setVisibility(View.GONE);
            }

            String key = data.getAdditionalImage();
            if (key != null) {
                additionalImage.setVisibility(View.VISIBLE);
                // The additional image arrives asynchronously, so the header is moved below the
                // image view now and the bitmap is filled in later.
                new AdditionalImageLoadTask().execute(key);
                RelativeLayout.LayoutParams params = (LayoutParams) additionalHeader.getLayoutParams();
                params.addRule(BELOW, R.id.info_image);
            } else {
                additionalImage.setVisibility(View.GONE);
            }

        } else {
            additionInfoFlag.setVisibility(GONE);
        }

        // Runs the same query as refreshData to decide whether completeButton is enabled.
        new UpdateCheckableTask().execute();
    }

    /**
     * Sets the card title
     * @param titleText {@code CharSequence} text to display as title
     */
    public void setTitle(CharSequence titleText) {
        // Both faces carry the same title; backTitle exists only after instantiateViews.
        title.setText(titleText);
        if (backTitle != null) {
            backTitle.setText(titleText);
        }
    }

    /**
     * Sets the card description
     * @param descriptionText {@code CharSequence} text to display as description
     */
    public void setDescription(CharSequence descriptionText) {
        description.setText(descriptionText);
    }

    /**
     * Sets the card photo
     * @param cardImage {@code Drawable} to display as photo on the front
     */
    public void setImage(Drawable cardImage) {
        image.setImageDrawable(cardImage);
    }

    public void setAlternateImage(Drawable cardImage) {
        altImage.setImageDrawable(cardImage);
    }

    public void setAdditionalImage(Drawable cardImage) {
        additionalImage.setImageDrawable(cardImage);
    }

    public void setCheckboxChecked(boolean checked) {
        if (completeButton != null) {
            completeButton.setSelected(checked);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        if (completeButton != null) {
            completeButton.setOnClickListener(listener);
        }
    }

    /**
     *
     * Sets the steps the card has to complete
     * @param step        {@code int} Current step
     * @param count       {@code int} Step count shown once the label animation settles
     * @param total       {@code int} Step count shown first when it differs from count
     */
    public void setProgress(final int step, final int count, final int total) {
        if (progressLabel != null) {
            // When count differs from total, the label first reads step and total and slides down
            // into place, then switches to step and count once the spring settles. For example,
            // step 3, count 5, total 6 shows 3 and 6, then 3 and 5.
            if (count != total) {
                progressLabel.setText(String.format(getResources().getString(R.string.progress_format), step, total));
                // A new spring system is created on each call, with tension 200 and friction 15.
                SpringSystem mSpringSystem = SpringSystem.create();
                Spring mSpring = mSpringSystem.createSpring();
                mSpring.setSpringConfig(new SpringConfig(200, 15));

                // The spring starts half the label's height above its current Y and ends at that
                // Y, so the label drops into position.
                mSpring.setCurrentValue(progressLabel.getY() - (progressLabel.getHeight() / 2));
                mSpring.setEndValue(progressLabel.getY());

                mSpring.addListener(new SpringListener() {
                    @Override
                    public void onSpringUpdate(Spring spring) {
                        float mappedVal = (float) spring.getCurrentValue();
                        progressLabel.setY(mappedVal);
                    }

                    @Override
                    public void onSpringAtRest(Spring spring) {
                        progressLabel.setText(String.format(getResources().getString(R.string.progress_format), step, count));
                    }

                    @Override
                    public void onSpringActivate(Spring spring) {

                    }

                    @Override
                    public void onSpringEndStateChange(Spring spring) {

                    }
                });
            } else {
                // Counts already agree, so the text is set directly with no animation.
                progressLabel.setText(String.format(getResources().getString(R.string.progress_format), step, count));
            }

        }
    }

    public void setCheckBoxEnabled(boolean enabled) {
        if (completeButton != null) {
            completeButton.setEnabled(enabled);
        }
    }

    protected Card getCard() {
        return card;
    }

    protected void setCard(Card card) {
        this.card = card;
    }

    private void toggleImage() {
        // Toggling needs both image keys; a card without location markers never switches.
        if (displayedImage != null && card.getLocationMarkers() != null && card.getCroppedImage() != null) {
            if(displayedImage.equals(card.getLocationMarkers())) {
                // A zoomed image that is about to be hidden is switched out without a fade;
                // ImageLoadTask puts a fade-out back on the switcher when the load finishes.
                if(altImage.isZoomed()) {
                    imageSwitcher.setOutAnimation(null);
                }

                new ImageLoadTask().execute(card.getCroppedImage());
                displayedImage = card.getCroppedImage();
            } else if(displayedImage.equals(card.getCroppedImage())) {
                if(image.isZoomed()) {
                    imageSwitcher.setOutAnimation(null);
                }
                // AlternateImageLoadTask shows child 1, the location-marker image.
                new AlternateImageLoadTask().execute(card.getLocationMarkers());
                displayedImage = card.getLocationMarkers();
                Analytics.reportEventToAnalytics(CardView.class.getCanonicalName(), "Location Markers");
            }
        }
    }

    /**
     * Resets the current zoom for the two TouchImageViews
     * @param onNavigation true to reset the displayed image, false to reset the hidden one
     */
    public void resetZoomForImage(boolean onNavigation){
        // Does nothing until an image has been set up and the card has a cropped-image key.
        if (displayedImage != null && card.getCroppedImage()!= null ) {
            if(card.getLocationMarkers() != null) {
                if (displayedImage.equals(card.getLocationMarkers())) {
                    if (onNavigation) {
                        if (altImage.isZoomed()) {
                            altImage.resetZoom();
                        }
                    } else if (image.isZoomed()) {
                        image.resetZoom();
                    }
                } else if (displayedImage.equals(card.getCroppedImage())) {
                    if (onNavigation) {
                        if (image.isZoomed()) {
                            image.resetZoom();
                        }
                    } else if (altImage.isZoomed()) {
                        altImage.resetZoom();
                    }
                }
            } else if(image.isZoomed()) {
                image.resetZoom();
            }
        }
    }

    protected final void setupImages() {

        // The load is skipped only when the cropped image is already displayed; any other state,
        // including showing markers, reloads it and returns to child 0.
        if (displayedImage == null || !displayedImage.equals(card.getCroppedImage())) {
            new ImageLoadTask().execute(card.getCroppedImage());

            if (card.getLocationMarkers() != null) {
                // Tap-to-toggle listeners are added only when the card has a location-marker image
                // to switch to.
                image.setOnClickListener(new ToggleImageClickListener());
                altImage.setOnClickListener(new ToggleImageClickListener());
            }
            displayedImage = card.getCroppedImage();
        }

        // TextUtils.isEmpty treats both null and an empty string as having no markers, so the
        // indicator is hidden in either case.
        alternateImageIndicator.setVisibility(TextUtils.isEmpty(card.getLocationMarkers())? GONE : VISIBLE);
    }

    public int DPToPixels(int dp){
        // Uses the application context's display metrics, not this view's.
        return DPCalculator.DPToPixels(dp, ManualApplication.getAppContext().getResources().getDisplayMetrics());
    }

    /**
     * Clears the bitmaps of the card images.
     */
    public void clearImages() {
        // Each view is null-checked because the layout may not have been inflated yet.
        if (additionalImage != null) {
            additionalImage.setImageBitmap(null);
        }
        if (image != null) {
            image.setImageBitmap(null);
        }
        if (altImage != null) {
            altImage.setImageBitmap(null);
        }
    }

    // Bolds the text up to and including the first colon
    public String formattedHTMLTextForANSI(String ansiString){
        // indexOf gives -1 when there is no colon, so caution is 0 and nothing is bolded: "Hot"
        // becomes "<b></b>Hot", while "CAUTION: Hot" becomes "<b>CAUTION:</b> Hot".
        int caution = ansiString.indexOf(":") + 1;
        String first = ansiString.substring(0, caution);
        String end = ansiString.substring(caution, ansiString.length());
        return "<b>" + first +"</b>" + end;
    }

    /**
     * Determines if <code>event</code>'s X and Y values are both contained within the
     * displayed card image while it is zoomed.
     * @param event value to verify
     * @return true if the displayed, zoomed card image was hit by <code>event</code>, false otherwise
     */
    public boolean touchOnZoomedImage(MotionEvent event) {

        int xy[] = new int[2];
        // An empty Rect contains no point, so the method returns false unless the displayed image
        // is zoomed.
        Rect rect = new Rect();

        if(displayedImage != null) {
            if (displayedImage.equals(card.getCroppedImage())) {
                if (image != null) {
                    if (image.isZoomed()) {
                        // Screen position plus measured size gives the image's bounds in screen
                        // coordinates.
                        image.getLocationOnScreen(xy);
                        rect = new Rect(
                                xy[0],
                                xy[1],
                                xy[0] + image.getMeasuredWidth(),
                                xy[1] + image.getMeasuredHeight()
                        );
                    }
                }
            } else if (displayedImage.equals(card.getLocationMarkers())) {
                if (altImage != null) {
                    if (altImage.isZoomed()) {
                        altImage.getLocationOnScreen(xy);
                        rect = new Rect(
                                xy[0],
                                xy[1],
                                xy[0] + altImage.getMeasuredWidth(),
                                xy[1] + altImage.getMeasuredHeight()
                        );
                    }
                }
            }
        }

        // event's raw screen coordinates are compared with the screen-based rect.
        return rect.contains((int)event.getRawX(), (int)event.getRawY());
    }

    /**
     * Asks the model manager off the UI thread whether the card, by its upper-cased id, has been
     * checked through; the answer enables or disables the complete button.
     */
    private class UpdateCheckableTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            return ManualApplication.getModelManager()
                    .checkedThroughCard(card.getCardId().toUpperCase());
        }

        @Override
        protected void onPostExecute(Boolean completed) {
            setCheckBoxEnabled(completed);
        }
    }

    /**
     * Task to load image
     */
    private class ImageLoadTask extends AsyncTask<String, Void, Drawable> {
        /**
         * Loads the first asset key from the app's assets off the UI thread; the subclasses reuse
         * this loading and differ only in where the drawable goes.
         */
        @Override
        protected Drawable doInBackground(String... idx) {
            return ManualApplication.getModelManager()
                    .loadDrawableFromAssets(ManualApplication.getAppContext(), idx[0]);
        }

        @Override
        protected void onPostExecute(Drawable cardImage) {
            // Runs on the UI thread, places the drawable in the cropped-image view and switches to
            // child 0.
            setImage(cardImage);
            imageSwitcher.setDisplayedChild(0);

            // Puts back the fade-out that toggleImage removes when the outgoing image is zoomed,
            // so later switches fade again.
            if (imageSwitcher.getOutAnimation() == null) {
                AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                fadeOut.setDuration(FADE_DURATION);
                fadeOut.setAnimationListener(new ImageSwitchAnimationListener());
                imageSwitcher.setOutAnimation(fadeOut);
            }
        }
    }

    private class AlternateImageLoadTask extends ImageLoadTask {
        @Override
        protected void onPostExecute(Drawable cardImage) {
            setAlternateImage(cardImage);
            // Shows child 1 and restores the fade-out in the same way as ImageLoadTask.
            imageSwitcher.setDisplayedChild(1);

            if (imageSwitcher.getOutAnimation() == null) {
                AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                fadeOut.setDuration(FADE_DURATION);
                fadeOut.setAnimationListener(new ImageSwitchAnimationListener());
                imageSwitcher.setOutAnimation(fadeOut);
            }
        }
    }

    private class AdditionalImageLoadTask extends ImageLoadTask {
        @Override
        protected void onPostExecute(Drawable cardImage) {
            // Only fills the additional image on the back; the switcher is left unchanged.
            setAdditionalImage(cardImage);
        }
    }

    protected class ImageSwitchAnimationListener implements Animation.AnimationListener {

        public void onAnimationStart(Animation animation) {}

        public void onAnimationRepeat(Animation animation) {}

        public void onAnimationEnd(Animation animation) {
            // false resets the image that is now hidden, so it is unzoomed when it is next shown.
            resetZoomForImage(false);
        }
    }

    private class ToggleImageClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            toggleImage();
        }
    }
}
