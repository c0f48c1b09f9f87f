/*
 * Turns a JSON object describing a WDS into a WDSInfo, copying each top-level key that is present
 * and building one Component per entry of the Components array, each with an optional Feature. Any
 * exception while reading the JSON is logged and makes the whole result null, except failures
 * converting the version parts to numbers, which only leave the version unset.
 */
package com.wellatec.wds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
   Parser which converts from a JSON object into the WDSInfo data object
	
*/
public class WDSInfoParser {

	private final static String TAG = "WDSInfoParser";    
	private final static String PACKAGE = "Package";
	private final static String VERSION = "Version";
	private final static String ERRORS = "Errors";
	private final static String COMPONENTS = "Components";
	private final static String NAME = "Name";
	private final static String TYPE = "Type";
	private final static String MODEL = "Model";
	private final static String FEATURES = "Features";
	private final static String ENCODING = "Encoding";
	private final static String TRANSPORT = "Transport";
	private final static String SERIALNUMBER ="Serial Number";

	private static final Logger logger = LoggerFactory.getLogger(WDSInfoParser.class); 

	/**
	 * Parse a given JSON object which represents a WDS Information and creates a WDSInfo data object
	 * @param jsonResponse the JSON Object representing a WDS information
	 * @return  A WDSINfo data object, <NULL> when parsing failed
	 */
	public static WDSInfo parseWDSInfo(JSONObject jsonResponse)
	{
		WDSInfo info = new WDSInfo();
		JSONArray jsArray;

		try 
		{        	

			if (jsonResponse.has(PACKAGE)) 
				info.setPkg(jsonResponse.getString(PACKAGE));

			if (jsonResponse.has(VERSION))
			{
				// parse out the version string
				String[] c = jsonResponse.getString(VERSION).split("\\.");
				int pl = 0;
				int sp = 0;
				int bu = 0;
				try
				{
					// The version must be dotted with at least three numeric parts; for example
					// "2.5.17" gives platform 2, sprint 5, build 17, while "2.5" fails here and
					// sets no version.
					pl = Integer.valueOf(c[0]);
					sp = Integer.valueOf(c[1]); 
					bu = Integer.valueOf(c[2]);				    
					info.setVersion(new WDSVersion(pl, sp, bu));
				}
				catch (Exception e)
				{
					// we ignore parsing errors here
				}
			}

			if (jsonResponse.has(SERIALNUMBER))
				info.setSerialNumber(jsonResponse.getString(SERIALNUMBER));

			if (jsonResponse.has(ERRORS))
				info.setErrors(getStringArrayFromJSONArray(jsonResponse.getJSONArray(ERRORS)));

			if (jsonResponse.has(COMPONENTS))
			{
				jsArray = jsonResponse.getJSONArray(COMPONENTS);
				int size = jsArray.length();
				Component [] c = new Component[size];
				
				for (int i = 0;i<size; i++)
				{
					// Each entry must be a JSON object, otherwise the cast throws and the parse
					// returns null.
					JSONObject ojs = (JSONObject) jsArray.get(i);
					c[i] = new Component();

					if (ojs.has(NAME))
						c[i].setName(ojs.getString(NAME));

					if (ojs.has(TYPE))
						c[i].setType(ojs.getString(TYPE));

					if (ojs.has(VERSION))
						c[i].setVersion(ojs.getInt(VERSION));

					if (ojs.has(MODEL))
						c[i].setModel(ojs.getString(MODEL));

					// isNull is true both for a missing key and for an explicit JSON null, so
					// either skips the Feature.
					if (ojs.isNull(FEATURES) == false)
					{
						JSONObject o = ojs.getJSONObject(FEATURES);

						Feature f = new Feature();

						if (o.has(ENCODING))
						{
							f.setEncoding(getStringArrayFromJSONArray(o.getJSONArray(ENCODING)));
							getStringArrayFromJSONArray(o.getJSONArray(ENCODING));
						}

						if (o.has(TRANSPORT))
						{
							f.setTransport(getStringArrayFromJSONArray(o.getJSONArray(TRANSPORT)));
							getStringArrayFromJSONArray(o.getJSONArray(TRANSPORT));
						}

						c[i].setFeatures(f);
					}
				}
				// Stored only after every entry has parsed, so a failure midway discards
				// everything.
				info.setComponents(c);
			}

		} catch (Exception e) {
		    logger.error("JSON parsing error - " + e.getMessage());
			info = null;
		}
		return info;
	}

	private static String[] getStringArrayFromJSONArray(JSONArray array) throws JSONException
	{
		int sz = array.length();
		String[] j = new String[sz];
		for (int i = 0;i<sz;i++)
		{
			Object value = array.get(i);
			// Each element must be a JSON string; any other type throws ClassCastException, which
			// the caller's catch turns into a null result.
			j[i] = (String) value;
		}
		return j;
	}	
}
