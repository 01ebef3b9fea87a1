/*
 * Holds the fields of a 52-byte little-endian ELF32 header for i386 and serializes them.
 * toExecutableFile or toRelocatableFile picks the file kind and the section layout. setE_shnum can
 * change the section count afterwards and keeps .shstrtab as the last section.
 */
package edu.valrilia.linker;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * ELF32 文件头（52 字节，小端，i386）
 */
public class ELFHeader {
	private short e_type;
	private int e_entry;
	private int e_phoff;
	private int e_shoff;
	private int e_flags;
	private short e_phnum;
	private short e_shnum;
	private short e_shstrndx;

	public int size() {
		return 52;
	}

	/**
	 * 可执行文件：两个程序头紧跟文件头，节区依次为 null、.text、.rodata、.strtab、.symtab、.shstrtab
	 */
	public void toExecutableFile(int shoff, int entryOff, int flags) {
		e_type = 2;
		e_entry = BuildU32ELFExeFile.entry_start + entryOff;
		e_phoff = size();
		e_phnum = 2;
		e_shoff = shoff;
		e_flags = flags;
		e_shnum = 6;
		e_shstrndx = 5;
	}

	/**
	 * 可重定位文件：没有程序头，.shstrtab 是最后一个节区
	 */
	public void toRelocatableFile(int shoff, int shstrndx) {
		e_type = 1;
		e_shoff = shoff;
		// Section indexes start at 0, so with .shstrtab at index shstrndx there are shstrndx + 1
		// sections; for example 7 gives 8.
		e_shnum = (short) (shstrndx + 1);
		e_shstrndx = (short) shstrndx;
	}

	public void setE_shnum(int shnum) {
		e_shnum = (short) shnum;
		e_shstrndx = (short) (shnum - 1);
	}

	public byte[] toBytes() {
		ByteBuffer b = ByteBuffer.allocate(size()).order(ByteOrder.LITTLE_ENDIAN);
		// These are the identification bytes: the magic number, 32-bit class, little-endian data
		// and version 1, followed by zero padding to 16 bytes.
		b.put(new byte[] {0x7f, 'E', 'L', 'F', 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0});
		b.putShort(e_type).putShort((short) 3).putInt(1);
		b.putInt(e_entry).putInt(e_phoff).putInt(e_shoff).putInt(e_flags);
		// e_phentsize is written as 0 when there are no program headers, as in a relocatable file,
		// and as 32 otherwise.
		b.putShort((short) size()).putShort((short) (e_phnum == 0 ? 0 : 32)).putShort(e_phnum);
		b.putShort((short) 40).putShort(e_shnum).putShort(e_shstrndx);
		return b.array();
	}
}
