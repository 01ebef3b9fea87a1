/*
 * Collects the ten fields of one ELF32 section header through plain setters and writes them out as
 * 40 little-endian bytes. Nothing is checked or derived here. The caller must set offsets, sizes,
 * links and indexes that agree with the file being written, and any field left unset is written as
 * 0.
 */
package edu.valrilia.linker;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * ELF32 节头（40 字节）；无参构造得到的全零节头就是 0 号空节
 */
public class ELFSectionHeader {
	private int sh_name;
	private int sh_type;
	private int sh_flags;
	private int sh_addr;
	private int sh_offset;
	private int sh_size;
	private int sh_link;
	private int sh_info;
	private int sh_addralign;
	private int sh_entsize;

	public void setSh_name(int sh_name) {
		this.sh_name = sh_name;
	}

	public void setSh_type(int sh_type) {
		this.sh_type = sh_type;
	}

	public void setSh_flags(int sh_flags) {
		this.sh_flags = sh_flags;
	}

	public void setSh_addr(int sh_addr) {
		this.sh_addr = sh_addr;
	}

	public void setSh_offset(int sh_offset) {
		this.sh_offset = sh_offset;
	}

	public void setSh_size(int sh_size) {
		this.sh_size = sh_size;
	}

	public void setSh_link(int sh_link) {
		this.sh_link = sh_link;
	}

	public void setSh_info(int sh_info) {
		this.sh_info = sh_info;
	}

	public void setSh_addralign(int sh_addralign) {
		this.sh_addralign = sh_addralign;
	}

	public void setSh_entsize(int sh_entsize) {
		this.sh_entsize = sh_entsize;
	}

	public byte[] toBytes() {
		ByteBuffer b = ByteBuffer.allocate(40).order(ByteOrder.LITTLE_ENDIAN);
		// Fields are written in ELF32 order, four bytes each, and ten of them fill exactly the 40
		// bytes allocated. Reordering any write would shift every field after it.
		b.putInt(sh_name).putInt(sh_type).putInt(sh_flags).putInt(sh_addr).putInt(sh_offset);
		b.putInt(sh_size).putInt(sh_link).putInt(sh_info).putInt(sh_addralign).putInt(sh_entsize);
		return b.array();
	}
}
