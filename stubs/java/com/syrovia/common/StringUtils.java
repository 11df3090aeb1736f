// Stand-in for the label printer SDK (com.syrovia.common.StringUtils): splits a name list at commas and semicolons.
package com.syrovia.common;

import java.util.ArrayList;
import java.util.List;

public class StringUtils {
	public static String[] split(String value) {
		if (value == null) {
			return null;
		}
		List<String> list = new ArrayList<String>();
		for (String s : value.split("[,;]")) {
			if (s.trim().length() > 0) {
				list.add(s.trim());
			}
		}
		return list.toArray(new String[0]);
	}
}
