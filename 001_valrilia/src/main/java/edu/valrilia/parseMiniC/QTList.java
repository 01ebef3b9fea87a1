/*
 * Wraps an ordered list of quadruples. get takes a 0-based index, so get(i) returns the quad whose
 * innerId is i + 1.
 */
package edu.valrilia.parseMiniC;

import java.util.ArrayList;

/**
 * 四元式表
 */
public class QTList {
	public ArrayList<QTInfo> QTList = new ArrayList<QTInfo>();

	public QTInfo get(int index) {
		return QTList.get(index);
	}

	public int getSize() {
		return QTList.size();
	}
}
