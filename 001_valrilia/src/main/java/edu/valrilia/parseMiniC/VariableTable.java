/*
 * Holds variables in declaration order. It is Serializable so that a translator carrying it can be
 * written to a file and read back.
 */
package edu.valrilia.parseMiniC;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 变量表：按声明顺序记录所有变量和参数
 */
public class VariableTable implements Serializable {
	private static final long serialVersionUID = 1L;
	public ArrayList<Variable> table = new ArrayList<Variable>();
}
