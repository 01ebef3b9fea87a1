/*
 * Shared constants and static helpers for the linker: numeric codes for link results, symbol
 * kinds, run verdicts, registers and program states. The helpers are stateless conversions:
 * rounding up to an alignment, parsing numeric literals, splitting an int into bytes,
 * percent-escaping text, and rendering a token chain as a JSON-style array.
 */
package edu.valrilia.linker;

import edu.valrilia.parseMiniC.ParserConstants;
import edu.valrilia.parseMiniC.Token;

import java.math.BigDecimal;
import java.math.BigInteger;

public class GenericClass {
	// 链接器中使用的错误码
	/**
	 * 该错误码代表链接操作执行成功
	 */
	public final static int SUCCESS = 0 ;
	/**
	 * 该错误码代表在对三地址代码做链接的时候访问到了没有定义的变量或符号
	 */
	public final static int Undefined = 1 ;
	/**
	 * 该错误码代表在链接二进制代码、汇编代码等模块的时候发现变量名、符号名或函数名在自己模块内有出现重复的，有冲突的现象
	 */
	public final static int Conflicting = 2 ;
	/**
	 * 该错误码代表在链接汇编代码模块的时候发现变量名、符号名或函数名在自己模块内有出现重复，有冲突的现象
	 */
	public final static int Muldefined = 3 ;
	/**
	 * 该错误码表示符号被声明为指针
	 */
	public final static int Pointer = 4 ;
	/**
	 * 该错误码表示符号被声明为数组
	 */
	public final static int Array = 5 ;
	/**
	 * 该错误码表示符号被声明为常量
	 */
	public final static int Const = 6 ;
	/**
	 * 该错误码表示符号被声明为变量
	 */
	public final static int Var = 7 ;
	/**
	 * 该错误码表示符号被声明为函数
	 */
	public final static int Fun = 8 ;
	/**
	 * 该错误码表示可以正常地执行
	 */
	public final static int green = 100009;
	/**
	 * 该错误码表示可以执行，但是存在运行隐患
	 */
	public final static int yellow = 200009;
	/**
	 * 该错误码表示无法执行
	 */
	public final static int red = 300009;
	
	// 寄存器
	public final static int EAX = -1;
	public final static int EBX = -2;
	public final static int ECX = -3;
	public final static int EDX = -4;
	public final static int AX = -11;
	public final static int BX = -22;
	public final static int CX = -33;
	public final static int DX = -44;
	public final static int AH = -111;
	public final static int BH = -222;
	public final static int CH = -333;
	public final static int DH = -444;
	public final static int AL = -1111;
	public final static int BL = -2222;
	public final static int CL = -3333;
	public final static int DL = -4444;
	public final static int ESP = -5;
	public final static int EBP = -6;
	public final static int EIP = -7;
	/**
	 * 表示程序还未开始执行
	 */
	public final static int HALT = 8967;
	/**
	 * 程序已经加载完毕，准备运行
	 */
	public final static int READY = 68;
	/**
	 * 表示程序正在执行中
	 */
	public final static int RUNNING = 846;
	
	/**
	 * Names for codes 0 through 7, indexed by code value; codes from Fun upward have no entry.
	 */
	public static final String[] toString = {"SUCCESS", "Undefined", "Conflicting", "Muldefined", "Pointer", "Array", "Const", "Var"};

	public static int getMultiple(int number, int align) {
		// Rounds up to a multiple of align, valid only when align is a power of two: 13 with align
		// 8 gives 20 & ~7 = 16, while 16 stays 16.
		return (number + align - 1) & ~(align - 1);
	}

	/**
	 * Null, empty or unparsable input yields 0. A dot means decimal, truncated, so "3.9" gives 3;
	 * a 0x or 0X prefix means hex, so "0x1F" gives 31; any other leading zero means octal, so
	 * "017" gives 15. intValue keeps only the low 32 bits.
	 */
	public static int toInt(String s) {
		if (s == null || s.equals(""))
			return 0;
		try {
			if (s.contains(".")) {
				BigDecimal a = new BigDecimal(s);
				return a.intValue();
			}

			BigInteger a;
			if (s.length() >= 2 && s.charAt(0) == '0') {
				if (s.charAt(1) == 'x' || s.charAt(1) == 'X')
					a = new BigInteger(s.substring(2), 16);
				else
					a = new BigInteger(s, 8);
			}
			else {
				a = new BigInteger(s);
			}
			return a.intValue();
		} catch (Exception e) {
			return 0;
		}
	}
	
	/**
	 * Least significant byte first, each char 0 to 255: 0x12345678 becomes 0x78, 0x56, 0x34, 0x12.
	 */
	public static char[] intToLittleEndianChar(int i) {
		char[] addr = new char[4];
		
		addr[0] = (char) (i & 0xFF);
		addr[1] = (char) ((i >>> 8) & 0xFF);
		addr[2] = (char) ((i >>> 16) & 0xFF);
		addr[3] = (char) ((i >>> 24) & 0xFF);
		
		return addr;
	}
	
	/**
	 * Most significant byte first, so 0x12345678 becomes 0x12, 0x34, 0x56, 0x78.
	 */
	public static char[] intToBigEndianChar(int i) {
		char[] addr = new char[4];
		
		addr[3] = (char) (i & 0xFF);
		addr[2] = (char) ((i >>> 8) & 0xFF);
		addr[1] = (char) ((i >>> 16) & 0xFF);
		addr[0] = (char) ((i >>> 24) & 0xFF);
		
		return addr;
	}
	
	/**
	 * Same split as the char versions; the mask keeps each value within 0 to 255 even for negative
	 * input.
	 */
	public static int[] intToLittleEndianInt(int i) {
		int[] addr = new int[4];
		
		addr[0] = (i & 0xFF);
		addr[1] = ((i >>> 8) & 0xFF);
		addr[2] = ((i >>> 16) & 0xFF);
		addr[3] = ((i >>> 24) & 0xFF);
		
		return addr;
	}
	
	public static int[] intToBigEndianInt(int i) {
		int[] addr = new int[4];
		
		addr[3] = (i & 0xFF);
		addr[2] = ((i >>> 8) & 0xFF);
		addr[1] = ((i >>> 16) & 0xFF);
		addr[0] = ((i >>> 24) & 0xFF);
		
		return addr;
	}
	
	/**
	 * Escaping % itself keeps a literal "%22" in the input distinct from an escaped quote.
	 */
	public static String simplifiedEncoder(String s) {
		if (s == null || s.equals(""))
			return "";
		String res = "" ;
		for (int i = 0 ; i < s.length() ; ++i) {
			char ch = s.charAt(i);
			if (ch == '\"') {
				res += "%22" ;
			}
			else if (ch == '\'') {
				res += "%27" ;
			}
			else if (ch == '\\') {
				res += "%5C" ;
			}
			else if (ch == '\r') {
				res += "%0d" ;
			}
			else if (ch == '\n') {
				res += "%0a" ;
			}
			else if (ch == '\t') {
				res += "%09" ;
			}
			else if (ch == ' ') {
				res += "%20";
			}
			else if (ch == '%') {
				res += "%25";
			}
			else {
				res += ch;
			}
		}
		return res;
	}

	/**
	 * Follows next links to the end of the chain, emitting one object per token with unquoted
	 * keys; a null token gives "[]". Each token is also printed to standard output.
	 */
	public static String tokenToJsonArray(Token token) {
		String res = "[";
		
		if (token != null) {
			boolean flag = true;
			do {
				System.out.println("token.image=" + token.image + " token.kind=" + token.kind);		
				System.out.println("token.image=" + token.image);
				System.out.println("token.image.len=" + token.image.length());
				System.out.println("tokenImage=" + ParserConstants.tokenImage[token.kind]);
				System.out.println("tokenImage.len=" + ParserConstants.tokenImage[token.kind].length());
				String image = token.image;
				// The regex turns each double quote into backslash-quote; backslashes and all
				// other chars stay unchanged.
				image = image.replaceAll("\\\"", "\\\\\"");
				String kind = token.kind + "" ;
				// flag is true only for the first object, so commas separate entries without a
				// leading one.
				if (flag) {
					flag = false;
					res += "{image:\"" + image + "\",kind:\"" + kind + "\"}";
				} 
				else {
					res += ",{image:\"" + image + "\",kind:\"" + kind + "\"}";
				}
				if (token.next != null) {
					token = token.next;
				} 
				else {
					break;
				}
			} while (true);
		}

		res += "]";
		return res;
	}
}
