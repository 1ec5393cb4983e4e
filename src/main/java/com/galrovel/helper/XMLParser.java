package com.galrovel.helper;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class XMLParser {

	/**
	 * Each element under the root becomes a key: its value is a map of its children's names to
	 * their texts where it has children, else its own text.
	 */
	public static Map<String, Object> paraserXML(InputStream is) {
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "UTF-8");
			Map<String, String> children = null;
			String text = "";
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				int depth = parser.getDepth();
				if (event == XmlPullParser.START_TAG) {
					text = "";
					if (depth == 2) {
						children = new HashMap<String, String>();
					}
				} else if (event == XmlPullParser.TEXT) {
					text = parser.getText().trim();
				} else if (event == XmlPullParser.END_TAG && depth == 3) {
					children.put(parser.getName(), text);
				} else if (event == XmlPullParser.END_TAG && depth == 2) {
					result.put(parser.getName(), children.isEmpty() ? text : children);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The channel of a China Mobile MM build, from assets/mmiap.xml; "unknow" where it is missing.
	 */
	public static String getMMChannel(Context context) {
		try {
			return (String) paraserXML(context.getAssets().open("mmiap.xml")).get("channel");
		} catch (IOException e) {
			return "unknow";
		}
	}
}
