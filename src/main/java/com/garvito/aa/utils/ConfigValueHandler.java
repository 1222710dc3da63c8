/*
 * Parses the config asset with XMLParser and caches the map found under the channel/gameID node
 * behind a SoftReference. The garbage collector may drop that map, and the next getter then parses
 * the file again.
 */
package com.garvito.aa.utils;

import android.content.Context;

import com.garvito.aa.utils.constants.ConstantsHolder;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Map;

/**
 * 这个类是用于向外提供渠道信息和gameID信息到接口的
 * 提供了一层缓存机制
 */
public class ConfigValueHandler {
	private static SoftReference<Map<String, String>> XMLCache;

	private static void buildCache(Context context) {
		// Rebuilds both when the cache was never built and when the soft reference has been
		// cleared.
		if (XMLCache==null || XMLCache.get() == null) {
			LogDebug.v("There is no channel and gameID information cache, or the cache has been released, rebuild the cache");
			Map<String, Map<String, String>> data = null;
			try {
				data = XMLParser.parseXML(context.getAssets().open(ConstantsHolder.CONFIG_FILE));
				LogDebug.v(data.toString());

			} catch (IOException e) {
				// An unreadable asset is fatal and surfaces as IllegalStateException, not as a
				// null map.
				throw new IllegalStateException(ConstantsHolder.CONFIG_FILE + " can't be read", e);
			}
			Map<String, String> infosMap = data.get(ConstantsHolder.NODE_CHANNEL_GAMEID);
			XMLCache = new SoftReference<Map<String,String>>(infosMap);
		}
	}

	/**
	 * 获取当前渠道标示
	 * 
	 */
	public static String getChannel(Context context){
		buildCache(context);
		// Values are trimmed, so whitespace around the XML text does not reach callers.
		return XMLCache.get().get(ConstantsHolder.KEY_CHANNEL).trim();
	}

	/**
	 * 获取当前游戏标示
	 */
	public static String getGameID(Context context){

		buildCache(context);
		return XMLCache.get().get(ConstantsHolder.KEY_GAMEID).trim();
	
	}

	/**
	 * 判定渠道的信息
	 * @param context
	 * @return
	 */
	public static boolean equalsChannel(Context context){
		return true;
	}
}
