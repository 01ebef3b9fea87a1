/*
 * Represents one eight-byte REL entry: a patch offset paired with r_info, which holds the symbol
 * index above the relocation type in the low byte.
 */
package edu.valrilia.linker;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * ELF32 重定位项（8 字节，REL）
 */
public class ELFRelTable {
	/** .rodata 的节区符号在两个重定位文件的符号表中都是 3 号 */
	private static final int RODATA_SYMBOL = 3;
	private int r_offset;
	private int r_info;

	/** 对 .rodata 的绝对重定位 R_386_32，加数留在指令里 */
	public ELFRelTable(int offset) {
		r_offset = offset;
		// (3 << 8) | 1 gives 0x301, that is symbol 3 with type 1. The call form packs its fields
		// the same way, with type 2.
		r_info = (RODATA_SYMBOL << 8) | 1;
	}

	/** call 的相对重定位 R_386_PC32 */
	public ELFRelTable(int offset, int symbol) {
		r_offset = offset;
		r_info = (symbol << 8) | 2;
	}

	public int getR_offset() {
		return r_offset;
	}

	public byte[] toBytes() {
		ByteBuffer b = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
		b.putInt(r_offset).putInt(r_info);
		return b.array();
	}
}
