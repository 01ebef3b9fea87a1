/*
 * Builds the two ELF32 program headers an executable uses, a PT_LOAD segment and a GNU stack
 * marker, and writes each one as 32 little-endian bytes.
 */
package edu.valrilia.linker;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * ELF32 程序头（32 字节）
 */
public class ELFProgramHeader {
	private int p_type;
	private int p_offset;
	private int p_vaddr;
	private int p_filesz;
	private int p_flags;
	private int p_align;

	/**
	 * 装载段：从文件开头（文件头、程序头、.text）装到 0x08048000，可读可执行
	 */
	public ELFProgramHeader(int textSize) {
		p_type = 1;
		p_vaddr = BuildU32ELFExeFile.entry_start;
		// 0x74 is 116 bytes, the 52-byte file header plus two 32-byte program headers. p_offset
		// stays 0, so the segment begins at the file's first byte.
		p_filesz = 0x74 + textSize;
		p_flags = 5;
		p_align = 0x1000;
	}

	/**
	 * GNU_STACK 段：栈可读写、不可执行
	 */
	public ELFProgramHeader() {
		p_type = 0x6474e551;
		p_flags = 6;
		p_align = 16;
	}

	public byte[] toBytes() {
		ByteBuffer b = ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN);
		// p_vaddr also fills p_paddr and p_filesz also fills p_memsz, so the memory size always
		// equals the file size.
		b.putInt(p_type).putInt(p_offset).putInt(p_vaddr).putInt(p_vaddr);
		b.putInt(p_filesz).putInt(p_filesz).putInt(p_flags).putInt(p_align);
		return b.array();
	}
}
