/*
 * Reads an XML stream into a two-level map: each element directly under the root is keyed by its
 * tag, and maps its children's tags to their text. The stream is closed in every case; a parse
 * error is printed and what was read so far is returned.
 */
package com.garvito.aa.utils;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 解析配置文件: each element under the root element becomes an entry whose value maps its child
 * elements to their text.
 */
public class XMLParser {

	public static Map<String, Map<String, String>> parseXML(InputStream inputStream) throws IOException {
		Map<String, Map<String, String>> data = new HashMap<String, Map<String, String>>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(inputStream, "UTF-8");
			Map<String, String> node = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				// Depth 2 is a child of the root, and a repeated tag replaces the earlier entry;
				// e.g. <c><a><b>x</b></a></c> gives {a={b=x}}.
				if (parser.getDepth() == 2) {
					node = new HashMap<String, String>();
					data.put(parser.getName(), node);
				} else if (parser.getDepth() == 3) {
					// nextText throws if this element holds child elements.
					node.put(parser.getName(), parser.nextText());
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} finally {
			inputStream.close();
		}
		return data;
	}
}
