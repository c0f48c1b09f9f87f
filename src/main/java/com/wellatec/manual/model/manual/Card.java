/*
 * Models one card of a manual. Its semicolon-separated attribute string decides its visibility,
 * whether it is a decision card, its yes/no button labels and its local-setting options. User
 * state such as completion, the chosen yes/no answer or the selected local option is not kept on
 * the card. It lives in the configuration held by the application's model manager, keyed by
 * cardId. parseSpecialCardTypes has to run before getUnmetRequirement or isBlocking, because until
 * then specialCardType and decisionType keep their NONE defaults. The card is passed between
 * components as a Parcelable.
 */
package com.wellatec.manual.model.manual;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.wellatec.manual.ManualApplication;
import com.wellatec.manual.R;
import com.wellatec.manual.model.SpecialCardDataStore;
import com.wellatec.manual.model.settings.CardCompleteSetting;
import com.wellatec.manual.model.settings.CardSetting;
import com.wellatec.manual.model.settings.LocalSetting;
import com.wellatec.manual.model.settings.ManualConfiguration;
import com.wellatec.manual.model.settings.Question;
import com.wellatec.manual.model.settings.TableData;
import com.wellatec.manual.model.settings.YesNoSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Card implements Parcelable {

	public final static String ANSI = "ansi";
	public final static String TYPE_DECISION = "YesNoCard";
	public final static String TYPE_SLIDER = "SliderCard";
	public final static String TYPE_FOLLOWUP = "FollowupCard";
	public final static String TYPE_TABLE = "TableCard";
	public final static String TYPE_LOCAL_SETTINGS = "LocalSetting";

	/**
	 * Separators for cattribute: ";" splits attributes, "=" splits key from value, "," lists
	 * alternative setup answers and "|" separates a value set. The regex form escapes "|" because
	 * String.split takes a regex, and a bare "|" would match the empty string.
	 */
	public final static String ATTR_SEPERATOR = ";";
	public final static String VALUE_SEPERATOR = "=";
	public static final String COMMA_SEPERATOR = ",";
	public final static String VALUE_SET_SEPERATOR_REGEX = "\\|";
	public final static String VALUE_SET_SEPERATOR_CHARACTER = "|";

	private String cardId;

	private String cardText;

	private String subchapter;

	private String croppedImage;

	private String additionalImage;

	private String additionalInfo;

	/**
	 * Raw attribute string, for example "important;decision=yes|no"; it is re-split by every
	 * method that reads it rather than parsed once.
	 */
	private String cattribute;

	private String locationMarkers;

	/**
	 * Starts true and is recomputed by filterForAttributes; a hidden card also affects the
	 * decision branch there and getUnmetRequirement.
	 */
	private boolean visible = true;

	private String ansiInfo;

	/**
	 * Filled from a SpecialCardDataStore entry, or built by parseLocalSetting from the option list
	 * in the attributes.
	 */
	private SpecialCardData specialData = null;

	private SpecialType specialCardType = SpecialType.NONE;

	private String cardType;

	private DecisionType decisionType = DecisionType.NONE;

	/**
	 * Makes parseDecision run only once; it is parcelled so a copied card does not re-parse.
	 */
	private boolean decisionParsed = false;

	/**
	 * Completed only when a setting exists for this id and reports completion; no stored setting
	 * means not completed.
	 */
	public boolean isCompleted() {
		CardSetting setting = ManualApplication.getModelManager().getConfiguration().getCardSetting(cardId);
		if (setting == null) {
			return false;
		}

		return setting.isCompleted();
	}

	/**
	 * The stored setting for this id must be a CardCompleteSetting or absent, otherwise the cast
	 * throws. It is written back so a newly created setting is registered.
	 */
	public void setCompleted(boolean completed) {

		ManualConfiguration config = ManualApplication.getModelManager().getConfiguration();
		CardCompleteSetting cardSetting = (CardCompleteSetting) config.getCardSetting(cardId);
		if (cardSetting == null) {
			cardSetting = new CardCompleteSetting();
		}

		cardSetting.setComplete(completed);

		config.setCardSetting(cardId, cardSetting);
	}

	public Card() {
	}

	public static final Parcelable.Creator<Card> CREATOR = new Parcelable.Creator<Card>() {
		public Card[] newArray(int size) {
			return new Card[size];
		}

		public Card createFromParcel(Parcel in) {
			return new Card(in);
		}
	};

	/**
	 * Reads fields in exactly the order writeToParcel writes them, so a change to one must be
	 * mirrored in the other. cardId is upper-cased here, so it must have been non-null when
	 * written.
	 */
	public Card(Parcel in) {
		cardText = in.readString();
		subchapter = in.readString();
		croppedImage = in.readString();
		additionalInfo = in.readString();
		additionalImage = in.readString();
		cattribute = in.readString();
		locationMarkers = in.readString();
		cardId = in.readString().toUpperCase();
		cardType = in.readString();
		visible = (in.readInt() == 0) ? false : true;
		ansiInfo = in.readString();
		specialData = in.readParcelable(SpecialCardData.class.getClassLoader());
		// valueOf parses the name() strings written for both enums.
		specialCardType = SpecialType.valueOf(in.readString());
		decisionType = DecisionType.valueOf(in.readString());
		decisionParsed = (in.readInt() == 0) ? false : true;
	}

	public String getSubchapter() {
		return subchapter;
	}

	public void setSubchapter(String subchapter) {
		this.subchapter = subchapter;
	}

	public boolean isImportant() {
		// Case-insensitive substring test, so "Important" or "veryimportant" both mark the card.
		return cattribute == null ? false : cattribute.toLowerCase(Locale.getDefault()).contains("important");
	}

	public boolean requiresANSICaution() {

		// Any non-null ansiInfo, even an empty one, requires the caution.
		return ansiInfo != null;
	}

	public String getCardText() {
		return cardText;
	}

	public void setCardText(String cardText) {
		this.cardText = cardText;
	}

	public String getAdditionalInfo() {
		return additionalInfo;
	}

	public void setAdditionalInfo(String additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	public String getCroppedImage() {
		return croppedImage;
	}

	public void setCroppedImage(String croppedImage) {
		this.croppedImage = croppedImage;
	}

	public SpecialType getSpecialCardType() {
		return specialCardType;
	}

	public void setSpecialCardType(SpecialType special) {
		this.specialCardType = special;
	}

	public SpecialCardData getSpecialData() {
		return specialData;
	}

	public void setSpecialData(SpecialCardData specialData) {
		this.specialData = specialData;
	}

	public String getCardType() {
		return cardType;
	}

	public String getAnsiInfo() {
		return ansiInfo;
	}

	public void setAnsiInfo(String ansiInfo) {
		this.ansiInfo = ansiInfo;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	@Override
	public String toString() {
		return cardText;
	}

	@Override
	public boolean equals(Object o) {
		// Ids are compared ignoring case, and hashCode upper-cases with Locale.ROOT so that equal
		// cards hash alike.
		if (o instanceof Card)
			return ((Card) o).getCardId().equalsIgnoreCase(this.getCardId());

		return false;
	}

	@Override
	public int hashCode() {
		return cardId == null ? 0 : cardId.toUpperCase(Locale.ROOT).hashCode();
	}

	public String getCattribute() {
		return cattribute;
	}

	public void setCattribute(String cattribute) {
		this.cattribute = cattribute;
	}

	public String getLocationMarkers() {
		return locationMarkers;
	}

	public void setLocationMarkers(String locationMarkers) {
		this.locationMarkers = locationMarkers;
	}

	/**
	 * @return true if the card is visible
	 */
	public boolean isVisible() {
		return visible;
	}

	/**
	 * @param visible
	 *            true if the card is visible
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * Sets visibility to the AND of one result per attribute, so a single unmet attribute hides
	 * the card. localQuestions must be non-null because containsKey is called on it.
	 */
	public void filterForAttributes(Question[] setupQuestions, Map<String, LocalSetting> localQuestions) {
		boolean visible = true;

		if (!TextUtils.isEmpty(cattribute)) {

			String[] attributes = cattribute.split(ATTR_SEPERATOR);
			boolean[] values = new boolean[attributes.length];
			for (int i = 0; i < attributes.length; i++) {
				String attr = attributes[i];

				// A decision attribute never hides a card itself. If the card is already hidden,
				// the method returns without touching visibility, so it stays hidden.
				if (attr.contains("decision")) {
					if (!isVisible()) {
						return;
					} else {
						values[i] = true;
					}
				} else {
					String[] keys = attr.split(VALUE_SEPERATOR);
					// Attributes not of the form key=value, or whose value is a "|" set, count as
					// met.
					if (keys.length != 2 || keys[1].contains(VALUE_SET_SEPERATOR_CHARACTER)) {
						values[i] = true;
					} else {

						keys[0] = keys[0].trim();
						// Local settings take precedence over setup questions with the same key.
						if (localQuestions.containsKey(keys[0])) {
							LocalSetting quest = localQuestions.get(keys[0]);
							// Met only when the local setting is completed and its selected option
							// id equals the trimmed value.
							values[i] = quest.isCompleted() && quest.getValue().getOptionId().equals(keys[1].trim());
						} else if (setupQuestions != null) {
							for (Question q : setupQuestions) {

								if (keys[0].equals(q.getIdentifier())) {

									// The value may list alternatives; for "depth=deep, shallow"
									// with answer "shallow" the second pass sets true and breaks.
									// A key matching no local setting or question keeps the array
									// default false and hides the card.
									String[] possiblevalues = keys[1].split(COMMA_SEPERATOR);
									for (String value : possiblevalues) {
										values[i] = q.isAnswered() && value.trim().equals(q.getSelectedAnswer().trim());

										if (values[i]) {
											break;
										}
									}
									break;
								}
							}
						}
					}
				}
			}

			for (boolean b : values) {
				visible = visible && b;
			}

		}

		setVisible(visible);
	}

	public enum UnmetRequirement {
		NONE, SETUP, DECISION, DEPTH_RANGE, CONTROL_ROD, LOCAL_SETTING, FOLLOW_UP
	}

	/**
	 * Reports what still blocks progress at this card, chosen by specialCardType. A hidden card
	 * shown with forceShow never reports a requirement.
	 */
	public UnmetRequirement getUnmetRequirement(boolean forceShow) {

		if (!isVisible() && forceShow == true) {
			return UnmetRequirement.NONE;
		}

		UnmetRequirement returnValue = UnmetRequirement.NONE;

		switch (specialCardType) {

		case LOCAL_SETTING:
			// A local-setting card requires completion only while it is visible.
			returnValue = isVisible() && !isCompleted() ? UnmetRequirement.LOCAL_SETTING : UnmetRequirement.NONE;
			break;
		case DECISION:
			if (decisionType == DecisionType.QUESTION) {

				if (getDecisionChoice() == DecisionChoice.NOT_CHOSEN) {
					returnValue = UnmetRequirement.DECISION;
				}
			}
			break;

		case FOLLOW_UP:

			// Follow-up and slider cards are satisfied as soon as any setting exists for the card
			// they name as required.
			if (specialData != null) {
				CardSetting setting = ManualApplication.getModelManager().getConfiguration()
						.getCardSetting(specialData.getRequiredCardId());
				returnValue = setting == null ? UnmetRequirement.FOLLOW_UP : UnmetRequirement.NONE;
			}
			break;
		case SLIDER:
			if (specialData != null) {
				CardSetting setting = ManualApplication.getModelManager().getConfiguration()
						.getCardSetting(specialData.getRequiredCardId());
				returnValue = setting == null ? UnmetRequirement.CONTROL_ROD : UnmetRequirement.NONE;
			}
			break;
		default:
			// A setup requirement is reported when the attribute text contains any setup question
			// identifier as a substring, whether or not that question was answered.
			if (ManualApplication.getModelManager().isSetupQuestions()) {
				boolean isSetupCard = !TextUtils.isEmpty(cattribute);
				if (!forceShow && isSetupCard) {
					Question q[] = ManualApplication.getModelManager().getSetupQuestions();
					for (Question question : q) {
						if (cattribute.contains(question.getIdentifier())) {
							returnValue = UnmetRequirement.SETUP;
							break;
						}
					}
				}
			}
			break;

		}

		return returnValue;
	}

	public DecisionType getDecisionType() {
		return decisionType;
	}

	public void setDecisionType(DecisionType decisionType) {
		this.decisionType = decisionType;
	}

	/**
	 * Without a stored setting, a fresh YesNoSetting's default choice is returned and nothing is
	 * stored. Any stored setting for this id must be a YesNoSetting for the cast.
	 */
	public DecisionChoice getDecisionChoice() {

		YesNoSetting yn = (YesNoSetting) ManualApplication.getModelManager().getConfiguration().getCardSetting(cardId);
		if (yn == null) {
			yn = new YesNoSetting();
		}
		return yn.getChoice();
	}

	public void setDecisionChoice(DecisionChoice decision) {

		// Only QUESTION decisions record a choice; fixed YES/NO cards ignore the call.
		if (decisionType == DecisionType.QUESTION) {

			YesNoSetting yn = (YesNoSetting) ManualApplication.getModelManager().getConfiguration()
					.getCardSetting(cardId);
			if (yn == null) {
				yn = new YesNoSetting();
			}
			yn.setChoice(decision);
			ManualApplication.getModelManager().getConfiguration().setCardSetting(cardId, yn);

		}
	}

	/**
	 * The first attribute whose text contains "decision" settles the result, and the loop stops
	 * there. "decision=Yes|No", or the localized yes|no pair, gives QUESTION. "yes" gives YES and
	 * "no" gives NO. Any other value, or one with no single "=", gives NONE and leaves the special
	 * type unchanged. Values are not trimmed, so "decision= yes" yields NONE.
	 */
	public void parseDecision() {

		if (!decisionParsed) {

			if (cattribute != null) {

				String[] attr = cattribute.split(ATTR_SEPERATOR);
				for (String kv : attr) {
					if (kv.contains("decision")) {
						String[] values = kv.split(VALUE_SEPERATOR);
						if (values.length == 2) {
							if (checkDecisionYesNo(values[1])) {
								setSpecialCardType(SpecialType.DECISION);
								decisionType = DecisionType.QUESTION;
								break;
							} else if (checkDecisionYes(values[1])) {
								setSpecialCardType(SpecialType.DECISION);
								decisionType = DecisionType.YES;
								break;
							} else if (checkDecisionNo(values[1])) {
								setSpecialCardType(SpecialType.DECISION);
								decisionType = DecisionType.NO;
								break;
							} else {
								decisionType = DecisionType.NONE;
								break;
							}
						} else {
							decisionType = DecisionType.NONE;
							break;
						}
					}
				}
			} else {
				decisionType = DecisionType.NONE;
			}
			decisionParsed = true;
		}

	}

	private boolean checkDecisionNo(String value) {
		boolean returnValue = false;
		// Accepts the English literal or the app's localized word, both ignoring case; the same
		// holds for the yes and yes|no checks.
		if (value.equalsIgnoreCase("no") || value.equalsIgnoreCase(ManualApplication.getAppContext().getString(R.string.no))) {
			returnValue = true;
		}
		return returnValue;
	}

	private boolean checkDecisionYes(String value) {
		boolean returnValue = false;
		if (value.equalsIgnoreCase("yes") || value.equalsIgnoreCase(ManualApplication.getAppContext().getString(R.string.yes))) {
			returnValue = true;
		}
		return returnValue;
	}

	private boolean checkDecisionYesNo(String value) {
		boolean returnValue = false;
		String localYesNo = ManualApplication.getAppContext().getString(R.string.yes) + VALUE_SET_SEPERATOR_CHARACTER
				+ ManualApplication.getAppContext().getString(R.string.no);
		if (value.equalsIgnoreCase("yes|no") || value.equalsIgnoreCase(localYesNo)) {
			returnValue = true;
		}
		return returnValue;
	}

	/**
	 * Takes the value of an attribute starting with yes (English or localized), e.g. "yes=Proceed"
	 * gives "Proceed". The loop does not break, so the last such attribute wins. An attribute
	 * without "=" is skipped, and if none matches, the localized yes from the given context is
	 * used.
	 */
	public String getYesText(Context context) {
		String returnValue = null;

		if (cattribute != null) {
			String[] attr = cattribute.split(ATTR_SEPERATOR);
			for (String kv : attr) {

				if (kv.startsWith("yes") || kv.startsWith(ManualApplication.getAppContext().getString(R.string.yes))) {
					String[] values = kv.split(VALUE_SEPERATOR);
					if (values.length > 1) {
						returnValue = values[1];
					}
				}
			}
		}
		if (returnValue == null) {
			returnValue = context.getString(R.string.yes);
		}
		return returnValue;
	}

	/**
	 * Same scheme as getYesText for attributes starting with no; the fallback is the localized no.
	 */
	public String getNoText(Context context) {
		String returnValue = null;

		if (cattribute != null) {
			String[] attr = cattribute.split(ATTR_SEPERATOR);
			for (String kv : attr) {
				if (kv.startsWith("no") || kv.startsWith(ManualApplication.getAppContext().getString(R.string.no))) {
					String[] values = kv.split(VALUE_SEPERATOR);
					if (values.length > 1) {
						returnValue = values[1];
					}
				}
			}
		}
		if (returnValue == null) {
			returnValue = context.getString(R.string.no);
		}
		return returnValue;
	}

	/**
	 * Unlike getUnmetRequirement, ignores visibility. A local-setting card blocks until its
	 * setting is completed, a QUESTION decision until a choice is made, and a table card until any
	 * setting exists for it. Other types do not block.
	 */
	public boolean isBlocking() {

		boolean returnValue = false;

		switch (specialCardType) {
		case LOCAL_SETTING:
			LocalSetting cardSetting = (LocalSetting) ManualApplication.getModelManager().getConfiguration()
					.getCardSetting(getCardId());
			returnValue = cardSetting == null ? true : !cardSetting.isCompleted();
			break;
		case DECISION:
			if (decisionType == DecisionType.QUESTION) {

				if (getDecisionChoice() == DecisionChoice.NOT_CHOSEN) {
					returnValue = true;
				}
			}
			break;
		case TABLE:
			CardSetting card = ManualApplication.getModelManager().getConfiguration().getCardSetting(getCardId());
			returnValue = card == null ? true : false;

			break;
		default:
			break;
		}
		return returnValue;
	}

	public void parseSpecialCardTypes(SpecialCardDataStore store) {

		// Every store entry is checked without breaking, so the last entry matching the id,
		// ignoring case, becomes specialData.
		for (SpecialCardData data : store.getCardData()) {

			if (data.getCardId().equalsIgnoreCase(cardId)) {
				setSpecialData(data);
			}
		}

		if (!TextUtils.isEmpty(cardType)) {
			if (cardType.equals(TYPE_TABLE)) {
				setSpecialCardType(SpecialType.TABLE);
			} else if (cardType.equals(TYPE_SLIDER)) {
				setSpecialCardType(SpecialType.SLIDER);
			} else if (cardType.equals(TYPE_FOLLOWUP)) {
				setSpecialCardType(SpecialType.FOLLOW_UP);
			} else if (cardType.equals(TYPE_LOCAL_SETTINGS)) {
				setSpecialCardType(SpecialType.LOCAL_SETTING);
				// May replace specialData taken from the store with options built from the
				// attributes.
				parseLocalSetting();
			}
		}

		// Runs last, so a decision attribute can override the type chosen from cardType.
		parseDecision();

	}

	/**
	 * Only when no setting is stored yet for this id, it takes the first attribute containing "|"
	 * and stores a new LocalSetting keyed by its trimmed name. It then builds one option per
	 * "|"-separated value. For "tank=Small | Large" the key is "tank" and the options are "Small"
	 * and "Large", each id equal to its text. If a setting already exists, specialData is not
	 * rebuilt here.
	 */
	private void parseLocalSetting() {

		String[] settings = null;

		LocalSetting cardSetting = (LocalSetting) ManualApplication.getModelManager().getConfiguration()
				.getCardSetting(getCardId());
		if (cardSetting == null) {
			cardSetting = new LocalSetting();

			if (cattribute != null) {

				String[] attributes = cattribute.split(ATTR_SEPERATOR);
				for (int i = 0; i < attributes.length; i++) {

					String attribute = attributes[i];
					if (attribute.contains(VALUE_SET_SEPERATOR_CHARACTER)) {

						String[] keyVal = attribute.split(VALUE_SEPERATOR);
						settings = keyVal;
						cardSetting.setKey(keyVal[0].trim());
						ManualApplication.getModelManager().getConfiguration().setCardSetting(getCardId(), cardSetting);
						break;
					}

				}

			}
		}

		if (settings != null) {

			SpecialCardData data = new SpecialCardData();

			data.setCardId(getCardId());

			String possibilities = settings[1];
			String[] possibles = possibilities.split(VALUE_SET_SEPERATOR_REGEX);

			List<TableData> tabledata = new ArrayList<TableData>();
			for (int i = 0; i < possibles.length; i++) {

				TableData d = new TableData();
				d.setOptionId(possibles[i].trim());
				d.setOptionText(possibles[i].trim());

				tabledata.add(d);
			}

			data.setTableData(tabledata.toArray(new TableData[1]));

			setSpecialData(data);

		}

	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getAdditionalImage() {
		return additionalImage;
	}

	public void setAdditionalImage(String additionalImage) {
		this.additionalImage = additionalImage;
	}

	/**
	 * Field order must match the Parcel constructor; enums travel as their names.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(cardText);
		out.writeString(subchapter);
		out.writeString(croppedImage);
		out.writeString(additionalInfo);
		out.writeString(additionalImage);
		out.writeString(cattribute);
		out.writeString(locationMarkers);
		out.writeString(cardId);
		out.writeString(cardType);
		out.writeInt(visible ? 1 : 0);
		out.writeString(ansiInfo);
		out.writeParcelable(specialData, flags);
		out.writeString(specialCardType.name());
		out.writeString(decisionType.name());
		out.writeInt(decisionParsed ? 1 : 0);
	}

	public int describeContents() {
		// No file descriptors are written, so no flags are reported.
		return 0;
	}

	public boolean isDecisionParsed() {
		return decisionParsed;
	}

	public void setDecisionParsed(boolean decisionParsed) {
		this.decisionParsed = decisionParsed;
	}

	public enum SpecialType {
		NONE, TABLE, SLIDER, DECISION, FOLLOW_UP, LOCAL_SETTING
	}

	/**
	 * The answer the user recorded for a decision card, as stored in the configuration.
	 */
	public enum DecisionChoice {
		NOT_APPLICABLE, NOT_CHOSEN, YES, NO
	}

	/**
	 * What the decision attribute declares: a question to answer, or a fixed yes or no.
	 */
	public enum DecisionType {
		NONE, QUESTION, YES, NO
	}

}
