/*
 * Style entry whose value is a JSON string, parsed once on first use so that single keys can be
 * read from it.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

import org.json.JSONObject;

/*
{  	
  "id": "string",
  "name": "string",
  "value": "string",
  "dateUpdated": "string"
}
*/
public class StyleEntry {
	@Expose private String id;	
	@Expose private String name;
	@Expose private String value;
	@Expose private String dateUpdated;
	/**
	 * Caches the parse of value and has no Expose mark.
	 */
	private JSONObject parsedJson;
	
	private JSONObject getParsedValue() {
		if (parsedJson == null) {
			try {
				// If value fails to parse, an empty object is cached instead, so later lookups
				// return "" without parsing again.
				parsedJson = new JSONObject(value);
			} catch (Exception e) {
				parsedJson = new JSONObject();
			}
		}
		return parsedJson;
	}

	public String getName() {
		return name;
	}
	/**
	 * Returns "" for a null key, a missing key or any error; getString also converts non-string
	 * values such as numbers to text.
	 */
	public String getValueByKey(String key) {
		try {
			JSONObject obj = getParsedValue();
			if ((key != null) && obj.has(key))
				return obj.getString(key);
			else
				return "";
		} catch (Exception e) {
			return "";
		}
	}
}
