/*
 * Stores one quadruple as four strings plus its position in the list. The constructor leaves
 * innerId at 0, so the code that appends the quad must assign it.
 */
package edu.valrilia.parseMiniC;

/**
 * 四元式：(operator, arg1, arg2, result)，innerId 是它在四元式表中从 1 开始的编号
 */
public class QTInfo {
	public String operator;
	public String arg1;
	public String arg2;
	public String result;
	public int innerId;

	public QTInfo(String operator, String arg1, String arg2, String result) {
		this.operator = operator;
		this.arg1 = arg1;
		this.arg2 = arg2;
		this.result = result;
	}

	public String getOperator() {
		return operator;
	}

	public String getArg1() {
		return arg1;
	}

	public String getArg2() {
		return arg2;
	}

	public String getResult() {
		return result;
	}

	public String toString() {
		// For example, a quad numbered 4 prints as 4: (*,x,x,T1).
		return innerId + ": (" + operator + "," + arg1 + "," + arg2 + "," + result + ")";
	}
}
