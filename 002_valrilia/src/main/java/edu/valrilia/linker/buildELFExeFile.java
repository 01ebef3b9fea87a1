/*
 * Turns the assembly code of a parsed MiniC program into a 32-bit i386 ELF executable written to
 * a.out. The constructor translates the code to machine bytes, then lays out the file in one pass:
 * program headers, a null section header, then .text, .strtab, .symtab and .shstrtab. Each add
 * step takes its offset from the running fileSize and then grows it. The string table is built
 * before the symbol table, which reads its indices from strMap, and the section-name table comes
 * last so its size covers its own name. outputELFExeFile writes the bytes in that same order, with
 * the section headers after all section data.
 */
package edu.valrilia.linker;

import edu.valrilia.parseMiniC.Parser;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 生成ELF可执行文件.
 *
 */
public class buildELFExeFile {

	/**
	 * ELF头部.
	 */
	private ELFHeader elfHeader;
	/**
	 * 程序头表.
	 */
	private ArrayList<ELFProgramHeader> Programs;
	/**
	 * 段表.
	 */

	private ArrayList<ELFSectionHeader> Sections;
	/**
	 * 代码段.
	 */
	private ArrayList<Character> text;
	/**
	 * 只读数据段.
	 */
	private ArrayList<Character> rodata;
	/**
	 * 段的名字符串表.
	 */
	private ArrayList<Character> shstrtab;
	/**
	 * 字符串表.
	 */
	private ArrayList<Character> strtab;
	/**
	 * 符号表.
	 */
	private ArrayList<ELFSymbolTable> symtab;

	/**
	 * 将助记符转化为可执行文件的机器码.
	 */
	private ACtoI386MachineCode transToMC;

	/**
	 * 在字符串表中的index.
	 */
	private Map<String, Integer> strMap;
	/**
	 * 在符号表中的index.
	 */
	private Map<String, Integer> symMap;

	/**
	 * 文件的大小.
	 */
	private int fileSize = 0;

	/***
	 * start的偏移.
	 */
	private int mainOff = 0;

	/**
	 * 程序的装载基址.
	 */
	public static final int entry_start = 0x08048000;
	/**
	 * 字符串表的起始地址.
	 */
	private int strtabStart;
	/***
	 * 字符串表的大小.
	 */
	private int strtabSize;
	/**
	 * 写入字符串表的源文件名.
	 */
	private static final String fileName = "a.c";

	/**
	 * 构造方法.
	 */
	public buildELFExeFile(AssemblyCodeList aclist) {
		symMap = new HashMap<>();
		strMap = new HashMap<>();
		shstrtab = new ArrayList<>();
		// The leading zero byte makes name index 0 mean the empty name, so the section names land
		// at 1, 7, 15 and 23, giving a table of 33 bytes.
		shstrtab.add((char) 0);			// 开头是0x00
		strtab = new ArrayList<>();
		elfHeader = new ELFHeader();
		fileSize += elfHeader.size();
		System.out.println("head.length=" + elfHeader.size());
		Sections = new ArrayList<>();
		Programs = new ArrayList<>();
		transToMC = new ACtoI386MachineCode();
		transToMC.transUnixExe(aclist);
		text = transToMC.getMCcode();
		// These add steps must run in this order, since each sh_offset is the fileSize left by the
		// steps before it and output writes the sections in the same sequence.
		addProgramHeaders();
		// Section header 0 is the null entry, which puts .text at index 1 and .strtab at index 2;
		// addSymtabSection relies on that 2 for sh_link.
		Sections.add(new ELFSectionHeader());
		addTextSection();
		addStrtabSection();
		addSymtabSection();
		addShStrSection();
		elfHeader.toExecutableFile(fileSize, mainOff, 0);
		// This file has no .rodata, so it holds one section fewer than toExecutableFile assumes.
		elfHeader.setE_shnum(Sections.size());
	}

	/**
	 * 将目标文件输出的方法.
	 * 
	 * @throws IOException
	 */
	public void outputELFExeFile() throws IOException {
		System.out.println("this.filesize=" + this.fileSize);
		FileOutputStream fos = new FileOutputStream("a.out");
		DataOutputStream dos = new DataOutputStream(fos);
		// ELF头部
		byte[] head = elfHeader.toBytes();
		dos.write(head);
		System.out.println("head.length=" + head.length);
		// Program 头部
		for (int i = 0; i < Programs.size(); i++) {
			byte[] programstab = Programs.get(i).toBytes();
			dos.write(programstab);
			System.out
					.println(i + " programstab.length=" + programstab.length);
		}
		// 代码段
		// 将text的大小设置为4的倍数
		int textLength = this.text.size();
		System.out.println("text.length=" + textLength);
		int alignLen = GenericClass.getMultiple(textLength, 4);
		
		// The padding keeps the written bytes equal to the rounded sh_size from addTextSection,
		// for example 37 code bytes become 40 with three 0x90 fill bytes, so later offsets stay
		// correct.
		if (textLength < alignLen) {
			for (int i = textLength; i < alignLen; i++) {
				this.text.add((char) 0x90);
			}
			textLength = alignLen;
		}
		
		byte[] text = new byte[textLength];
		for (int i = 0; i < textLength; i++) {
			// Each char is cast to a byte, so only its low 8 bits reach the file.
			text[i] = (byte) this.text.get(i).charValue();
		}

		dos.write(text);
		System.out.println("text.length=" + text.length);

		// 字符串表
		byte[] strtab = new byte[this.strtab.size()];
		for (int i = 0; i < this.strtab.size(); i++) {
			strtab[i] = (byte) this.strtab.get(i).charValue();
		}
		dos.write(strtab);
		System.out.println("strtab.length=" + strtab.length);

		// 符号表
		for (int i = 0; i < this.symtab.size(); i++) {
			byte[] symtab = this.symtab.get(i).toBytes();
			dos.write(symtab);
			System.out.println(i + " symtab.length=" + symtab.length);
		}

		// 段的字符串表
		byte[] shstrtab = new byte[this.shstrtab.size()];
		for (int i = 0; i < this.shstrtab.size(); i++) {
			shstrtab[i] = (byte) this.shstrtab.get(i).charValue();
		}
		// After this, the section header table starts at the final fileSize computed in the
		// constructor.
		dos.write(shstrtab);
		System.out.println("shstrtab.length=" + shstrtab.length);

		// Section头部
		for (int i = 0; i < Sections.size(); i++) {
			byte[] sectiontab = Sections.get(i).toBytes();
			dos.write(sectiontab);
			System.out
					.println(i + " sectiontab.length=" + sectiontab.length);
		}

		dos.close();
		// The permission is set only after close, once the file is complete on disk.
		new java.io.File("a.out").setExecutable(true);
	}

	/**
	 * 添加Program Header.
	 */
	public void addProgramHeaders() {

		int textSize = GenericClass.getMultiple(this.text.size(), 4);
		// The text program header gets the same size rounded up to a multiple of 4 that .text
		// uses; the second header is built with defaults.
		Programs.add(new ELFProgramHeader(textSize));
		Programs.add(new ELFProgramHeader());
		// 64 bytes is two 32-byte ELF32 program headers.
		this.fileSize += 64;
	}

	/**
	 * 添加代码段及该Section头.
	 * 
	 */
	public void addTextSection() {
		// 代码段
		ELFSectionHeader TEXTelfsh = new ELFSectionHeader();

		int nameIndex = this.shstrtab.size();
		this.addShstrtab(".text");
		TEXTelfsh.setSh_name(nameIndex);

		TEXTelfsh.setSh_type(1);
		// Type 1 is SHT_PROGBITS, and flags 6 are SHF_ALLOC plus SHF_EXECINSTR.
		TEXTelfsh.setSh_flags(6);
		// 代码段紧跟在ELF头部和Program头部之后
		TEXTelfsh.setSh_addr(entry_start + 116);// 起始地址

		TEXTelfsh.setSh_offset(this.fileSize);

		int textSize = GenericClass.getMultiple(this.text.size(), 4);
		TEXTelfsh.setSh_size(textSize);
		this.fileSize += textSize;
		System.out.println("textSize=" + textSize);
		TEXTelfsh.setSh_link(0);
		TEXTelfsh.setSh_info(0);
		TEXTelfsh.setSh_addralign(4);
		TEXTelfsh.setSh_entsize(0);

		Sections.add(TEXTelfsh);
	}

	/**
	 * 添加字符串段及其头.
	 */
	public void addStrtabSection() {
		// Filling strtab first gives strMap the indices that addSymtab later looks up.
		this.addStrtab();

		ELFSectionHeader STRTABelfsh = new ELFSectionHeader();

		int nameIndex = this.shstrtab.size();
		this.addShstrtab(".strtab");
		STRTABelfsh.setSh_name(nameIndex);

		// Type 3 is SHT_STRTAB, and it is not loaded into memory, so its address is 0.
		STRTABelfsh.setSh_type(3);
		STRTABelfsh.setSh_flags(0);
		STRTABelfsh.setSh_addr(0);
		STRTABelfsh.setSh_offset(this.fileSize);

		int strtabSize = this.strtab.size();
		STRTABelfsh.setSh_size(strtabSize);
		this.fileSize += strtabSize;
		System.out.println("strtabSize=" + strtabSize);
		STRTABelfsh.setSh_link(0);
		STRTABelfsh.setSh_info(0);
		STRTABelfsh.setSh_addralign(1);
		STRTABelfsh.setSh_entsize(0);
		this.Sections.add(STRTABelfsh);
	}

	/**
	 * 添加符号段及其头.
	 */
	public void addSymtabSection() {
		this.addSymtab();

		ELFSectionHeader SYMTABelfsh = new ELFSectionHeader();

		int nameIndex = this.shstrtab.size();
		this.addShstrtab(".symtab");
		SYMTABelfsh.setSh_name(nameIndex);

		// Type 2 is SHT_SYMTAB, and each entry is 16 bytes (0x10).
		SYMTABelfsh.setSh_type(2);
		SYMTABelfsh.setSh_flags(0);
		SYMTABelfsh.setSh_addr(0);
		SYMTABelfsh.setSh_offset(this.fileSize);

		int symtabSize = this.symtab.size() * 0x10;
		SYMTABelfsh.setSh_size(symtabSize);
		this.fileSize += symtabSize;
		System.out.println("symtabSize=" + symtabSize);
		// sh_link 2 points at the .strtab section header for symbol names, and sh_info 3 marks
		// entries 0 to 2, the three fixed ones in addSymtab, as the local symbols.
		SYMTABelfsh.setSh_link(2);
		SYMTABelfsh.setSh_info(3);
		SYMTABelfsh.setSh_addralign(4);
		SYMTABelfsh.setSh_entsize(0x10);
		this.Sections.add(SYMTABelfsh);
	}

	/**
	 * 保存各段名字的字符串段及其头.
	 */
	public void addShStrSection() {
		ELFSectionHeader SHSTRelfsh = new ELFSectionHeader();

		int nameIndex = this.shstrtab.size();
		// The name is appended before measuring, so shstrSize includes ".shstrtab" itself.
		this.addShstrtab(".shstrtab");
		SHSTRelfsh.setSh_name(nameIndex);

		SHSTRelfsh.setSh_type(3);
		SHSTRelfsh.setSh_flags(0);
		SHSTRelfsh.setSh_addr(0);
		SHSTRelfsh.setSh_offset(this.fileSize);

		int shstrSize = this.shstrtab.size();
		SHSTRelfsh.setSh_size(shstrSize);
		this.fileSize += shstrSize;
		System.out.println("shstrSize=" + shstrSize);
		SHSTRelfsh.setSh_link(0);
		SHSTRelfsh.setSh_info(0);
		SHSTRelfsh.setSh_addralign(1);
		SHSTRelfsh.setSh_entsize(0);
		this.Sections.add(SHSTRelfsh);
	}

	/**
	 * 添加初始化的符号表.
	 */
	public void addSymtab() {
		// 定义一些用到的变量
		symtab = new ArrayList<>();

		// Entry 1 starts with argument 1, and its value is set to the $start address inside the
		// loop below.
		ELFSymbolTable textSt = new ELFSymbolTable(1);

		symtab.add(new ELFSymbolTable());
		symtab.add(textSt);
		// Entry 2 names the source file through the index that addStrtab stored for fileName.
		symtab.add(new ELFSymbolTable(strMap.get(fileName), (char) 1));

		Map<Integer, String> functions = transToMC.getFunction();
		List<Map.Entry<Integer, String>> entryList = new ArrayList<Map.Entry<Integer, String>>(
				functions.entrySet());
		// Sorting by code offset lets each function's size be the gap to the next function.
		Collections.sort(entryList,
				new Comparator<Map.Entry<Integer, String>>() {

					@Override
					public int compare(Map.Entry<Integer, String> me1,
							Map.Entry<Integer, String> me2) {
						return me1.getKey().compareTo(me2.getKey());
					}
				});
		for (int i = 0; i < entryList.size(); i++) {
			Map.Entry<Integer, String> entry = entryList.get(i);
			int off = entry.getKey();
			String name = entry.getValue();

			// Every function name must already be in strMap, or unboxing the missing lookup throws
			// NullPointerException.
			int strtabIndex = strMap.get(name);
			int size = 0;
			// For example, with functions at offsets 0 and 0x20 and total code size 0x50, the
			// sizes come out as 0x20 and 0x30.
			if (i + 1 < entryList.size()) {
				size = entryList.get(i + 1).getKey() - off;
			} else {
				size = transToMC.getSize() - off;
			}

			// 加上代码段在文件中的起始偏移
			off += 116;
			// symMap records the index this symbol is about to take in symtab.
			symMap.put(name, symtab.size());
			symtab.add(new ELFSymbolTable(strtabIndex,  off
					+ entry_start, size));

			if (name.equals("$start")) {
				// mainOff already includes the 116-byte shift and is passed to toExecutableFile by
				// the constructor.
				mainOff = off;
				textSt.setSt_value(entry_start+ mainOff);
			}
		}
	}

	/**
	 * 添加初始化的字符串表.
	 */
	public void addStrtab() {
		this.strtabStart = this.fileSize;
		// 开头加入一个0
		strtab.add((char) 0);
		// The file name takes index 1, right after the leading zero.
		strMap.put(fileName, this.strtab.size());
		this.addStrtab(fileName);

		ArrayList<String> strtabList = transToMC.getStrtab();
		for (int i = 0; i < strtabList.size(); i++) {
			String name = strtabList.get(i);
			// Each name's index is the table length before it is appended; a repeated name is
			// written twice and keeps the later index.
			strMap.put(name, this.strtab.size());
			this.addStrtab(name);
		}
		this.strtabSize = strtab.size();
	}

	/**
	 * 添加字串到strtab中.
	 * 
	 * @param str
	 */
	public void addStrtab(String str) {
		for (int i = 0; i < str.length(); i++) {
			strtab.add(str.charAt(i));
		}
		// Every string ends with a NUL terminator, which is why the next index begins after it.
		strtab.add((char) 0);
	}

	/**
	 * 添加字串到shstrtab中.
	 * 
	 * @param str
	 */
	public void addShstrtab(String str) {
		for (int i = 0; i < str.length(); i++) {
			shstrtab.add(str.charAt(i));
		}
		shstrtab.add((char) 0);
	}

	public static void main(String[] args) throws Exception {
		FileReader Fr = new FileReader(args[0]);
		Parser miniCparser = new Parser(Fr);
		// Program() fills the static Parser.vt and Parser.qtList, so it must finish before they
		// are read below.
		miniCparser.reset();
		miniCparser.Program();
		Fr.close();
		
		QTtoU32Assemble qtap = new QTtoU32Assemble();
		qtap.vt = Parser.vt;
		qtap.trans(Parser.qtList);
		
		AssemblyCodeList aclist = new AssemblyCodeList(qtap.ACList);
		
		buildELFExeFile bELFfile = new buildELFExeFile(aclist);
		bELFfile.outputELFExeFile();
	}
}
