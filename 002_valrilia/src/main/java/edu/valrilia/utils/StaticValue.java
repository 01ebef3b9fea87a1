package edu.valrilia.utils;

/** 提供一些静态常量 */
public class StaticValue {
	/** 编译器开发者名单 */
	public static final String authorList="王小明";
	/** 编译器版本号 */
	public static final String sversion="1.0";
	/** 调试模式开关常量 */
	public static final boolean debugmode=false;
}
