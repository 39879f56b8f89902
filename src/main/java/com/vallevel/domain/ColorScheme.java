/*
 * Looks up a color string by style name and subkey among StyleEntry items, expanding three-digit
 * hex forms and returning "" when nothing matches or the value fails to parse.
 */
package com.vallevel.domain;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ColorScheme {

	private List<StyleEntry> entries;

	public ColorScheme() {
		entries = new ArrayList<StyleEntry>();
	}
	
	public ColorScheme(List<StyleEntry> entries) {
		this.entries = entries;
	}

	public String getColor(String styleKey, String subkey) {
		String color = "";
		if (entries != null) {
			for (StyleEntry item : entries) {
				// Only the first entry with a matching name is consulted; the loop returns from
				// inside it.
				if ((item != null) && item.getName().equals(styleKey)) {
					try {
						color = item.getValueByKey(subkey);
						// Expand short "#rgb" form to "#rrggbb"
						if (color.length() == 4) {
							// Example: "#abc" splits into single characters, and skipping "#" and
							// any empty piece while doubling the rest gives "#aabbcc".
							String[] chars = color.split("");
							String newColor = "";
							for (String c : chars) {
								if (!TextUtils.isEmpty(c) && !c.equals("#"))
									newColor += c + c;
							}
							color = "#" + newColor;
						}
						// Called only to validate the value; an unparseable or empty color throws
						// and lands in the catch, which returns "".
						Color.parseColor(color);
						return color;
					} catch (Exception e) {
						return "";
					}
				}
			}
		}
		
		return color;
	}
}
