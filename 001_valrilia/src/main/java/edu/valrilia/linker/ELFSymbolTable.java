/*
 * Builds 16-byte ELF32 symbol entries. Each constructor fixes st_info and the section index for
 * one kind of symbol, and setSt_value lets the value be changed after construction.
 */
package edu.valrilia.linker;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * ELF32 符号表项（16 字节）
 */
public class ELFSymbolTable {
	private int st_name;
	private int st_value;
	private int st_size;
	private int st_info;
	private int st_shndx;

	/** 0 号空符号 */
	public ELFSymbolTable() {
	}

	/** 节区符号（局部，STT_SECTION） */
	public ELFSymbolTable(int shndx) {
		st_info = 3;
		st_shndx = shndx;
	}

	/** 源文件符号（局部，STT_FILE，绝对节） */
	public ELFSymbolTable(int name, char file) {
		st_name = name;
		st_info = 4;
		st_shndx = 0xfff1;
	}

	/** .rodata 中的局部标号 LCO/LCI（2 号节区） */
	public ELFSymbolTable(int name, String label, int value) {
		st_name = name;
		st_value = value;
		// st_info stays 0 here, which makes a local symbol with no type.
		st_shndx = 2;
	}

	/** .text 中的全局函数 */
	public ELFSymbolTable(int name, int value, int size) {
		st_name = name;
		st_value = value;
		st_size = size;
		// 0x12 is binding 1 (global) in the high nibble over type 2 (function). The undefined form
		// uses 0x10, global with no type, and leaves st_shndx at 0, the undefined section.
		st_info = 0x12;
		st_shndx = 1;
	}

	/** 未定义的全局符号 */
	public ELFSymbolTable(int name, int value) {
		st_name = name;
		st_value = value;
		st_info = 0x10;
	}

	public void setSt_value(int st_value) {
		this.st_value = st_value;
	}

	public byte[] toBytes() {
		ByteBuffer b = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
		b.putInt(st_name).putInt(st_value).putInt(st_size);
		// st_other is always 0. st_shndx is cut to 16 bits, which is enough to hold 0xfff1.
		b.put((byte) st_info).put((byte) 0).putShort((short) st_shndx);
		return b.array();
	}
}
