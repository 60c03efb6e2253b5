/*
 * Lazily created singleton that turns text into lowercase ASCII through an ICU Han-to-Latin
 * transliterator and then removes spaces.
 */
package com.welnenex.cloudsport.activity.search;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音（用于城市、机构列表按首字母排序和拼音过滤）
 */
public class CharacterParser {

	private static CharacterParser characterParser;

	private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");

	/**
	 * Synchronized, so concurrent first calls share one instance.
	 */
	public static synchronized CharacterParser getInstance() {
		if (characterParser == null) {
			characterParser = new CharacterParser();
		}
		return characterParser;
	}

	/** 整句的小写拼音，去掉空格，如 "南京" 为 "nanjing"；非汉字原样保留（字母转小写） */
	public String getSelling(String chs) {
		if (chs == null) {
			// Null input gives an empty string.
			return "";
		}
		return transliterator.transliterate(chs).replace(" ", "");
	}
}
