/*
 * Holds one line of assembly output in one of three forms, picked by the constructor used: an
 * instruction (isDirective) with an operator and one or two operands, a label, or a raw pseudo-op
 * line. toString renders it as assembly text and toJson as an object-literal string.
 */
package edu.valrilia.linker;

import java.io.Serializable;

public class AssemblyCode implements Serializable {
	private static final long serialVersionUID = 1L;
    public boolean isDirective;
    public boolean isLabel;
    public String label;  // 跟踪标号
    public String pseudo_op; //其他语句，如段标记
    /* 运算符类型 */
    public String operator;       //汇编指令操作符
    /* 运算量 */
    public String src;           // 源寄存器String类型表示
    public String dst;           // 目的寄存器String类型表示  
	
    public AssemblyCode() {
        isDirective=false;
    	isLabel=false;
    	operator = null;
        src = null;
        dst = null;
		label = null;
		pseudo_op = null;
	}
    /**
     * Two String arguments select this instruction form rather than the pseudo-op one, because
     * String is more specific than Object; src stays null, so toString prints only dst.
     */
    public AssemblyCode(String op, String dst) {
        isDirective=true;
        isLabel=false;
        this.operator = op;
        this.dst = dst;
    }    
    public AssemblyCode(String op, String src, String dst) {
        isDirective=true;
        isLabel=false;
        this.operator = op;
        this.src = src;
        this.dst = dst;
    }
    public AssemblyCode(String line) {
    	isLabel=true;
        this.label = line;
    }
    /**
     * The flag is never read; it only gives a distinct signature, so a caller must pass a second
     * argument whose static type is not String.
     */
    public AssemblyCode(String pseudo_op, Object flag) {
        isDirective=false;
    	isLabel=false;
        this.pseudo_op = pseudo_op;
    }
    
    public String toString() {
    	if(isDirective){
	    	// Operands print src first: operator movl, src %eax, dst %ebx gives tab, movl, tab,
	    	// then "%eax, %ebx".
	    	if (src==null || src.equals(""))
	    		return "\t"+operator+"\t"+dst;
	    	else
	    		return "\t"+operator+"\t"+src+", "+dst;
    	}else if(isLabel)
    		return label + ":";
    	else
    		return pseudo_op;
    }

    public boolean isLabel(){
    	return isLabel;
    }
    
    public String toJson(){
    	// Prints a trace line to standard output on every call, once per entry when called from
    	// AssemblyCodeList.toJsonArray.
    	System.out.println("isDirective=" + isDirective + " isLabel=" + isLabel);
    	String label="";
    	String op="";
    	String src="";
    	String dst="";
    	if(isDirective){
    		if (this.src==null || this.src.equals("")){
    			op=operator;
    			dst=this.dst;
    		}else {
		    	op=operator;
		    	src=this.src;
		    	dst=this.dst;
    		}
    	}else if(isLabel)
    		label = this.label;
    	else
    		label = pseudo_op;
    	
    	// Fields left unset keep the empty string, while a null field copied from the object
    	// prints as null; pseudo-op text is reported under the label key.
    	return "{label:\"" + label + "\"," +
    			"op:\"" + op + "\"," +
    			"src:\"" + src + "\"," +
    			"dst:\"" + dst + "\"" +
    			"}";
    }
}
