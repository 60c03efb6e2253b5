/*
 * Orders SortModel items by first letter, with "@" sorted before every other letter, "#" after
 * every other letter, and the rest in String.compareTo order. For example, "@" against "A" gives
 * -1, "B" against "#" gives -1, and "A" against "C" is negative.
 */
package com.welnenex.cloudsport.activity.search;

import com.welnenex.cloudsport.model.search.SortModel;

import java.util.Comparator;

/**
 * 字母比较
 * 
 */
public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		// 这里主要是用来对ListView里面的数据根据ABCDEFG...来排序
		if (o1.getFirstLetter().equals(o2.getFirstLetter())) {
			// Equal letters compare as 0, so a stable sort keeps items with the same letter in
			// their input order.
			return 0;
		}
		if (o1.getFirstLetter().equals("@")||o2.getFirstLetter().equals("#")) {
			return -1;
		} else if (o1.getFirstLetter().equals("#")||o2.getFirstLetter().equals("@")) {
			return 1;
		} else {
			return o1.getFirstLetter().compareTo(o2.getFirstLetter());
		}
	}

}
