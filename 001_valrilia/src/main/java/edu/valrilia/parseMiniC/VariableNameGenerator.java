/*
 * Hands out temporary names T1, T2 and so on from a counter incremented before use; clear resets
 * it so the next name is T1 again.
 */
package edu.valrilia.parseMiniC;

public class VariableNameGenerator {
	
	private static final String VAR_PREFIX = "T";
	
	public int sequenceId = 0;  // 临时变量名的编号，每次生成一个新的临时变量编号都会增1

	/**
	 * 该函数的作用是生产目标临时变量名
	 * @return 临时变量名
	 */
	public String genVariableName() {
		sequenceId++;
		return VAR_PREFIX + sequenceId ;
	}

	/**
	 * 该函数的作用是将当前编号归零
	 */
	public void clear() {
		sequenceId = 0;
	}

	/**
	 * 该函数的作用是获取当前编号
	 * @return 当前编号
	 */
	public int getSequenceId() {
		return sequenceId;
	}

}
