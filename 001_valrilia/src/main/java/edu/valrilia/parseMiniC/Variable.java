/*
 * Records one declared name with its type code and scope. address starts at 0 and is set later
 * through setAddress.
 */
package edu.valrilia.parseMiniC;

import java.io.Serializable;

/**
 * 变量表中的一项：变量名、类型码（GenericClass.Var、Pointer、Array）和所在作用域
 */
public class Variable implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * ParserTest expects the codes 7, 4 and 5 for int, int* and int[].
	 */
	public int type;
	public String name;
	public int scope;
	public int address;

	public Variable(int size, int type, String name, int scope) {
		this.type = type;
		this.name = name;
		this.scope = scope;
	}

	public void setAddress(int address) {
		this.address = address;
	}
}
