/*
 * Turns an assembly code list into a 32-bit i386 ELF executable. The constructor has
 * ACtoI386MachineCode translate the list, then builds the program headers and sections in a fixed
 * order. fileSize acts as a running file offset: each add*Section records it as its section's
 * offset and then advances it by that section's size. outputELFExeFile writes the bytes in that
 * same order: ELF header, program headers, .text padded to four bytes, .rodata, .strtab, .symtab,
 * .shstrtab, then the section header table. main runs the whole pipeline from a MiniC source file.
 */
package edu.valrilia.linker;

import edu.valrilia.parseMiniC.Parser;

import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildU32ELFExeFile {
	private ELFHeader elfHeader; //elf文件头
	private ArrayList<ELFProgramHeader> Programs; //程序头表
	private ArrayList<ELFSectionHeader> Sections; //节头表
	private ArrayList<Character> text; //代码段
	private ArrayList<Character> rodata; //字符串常量只读数据段
	private ArrayList<Character> shstrtab; //节头字符串表
	private ArrayList<Character> strtab; //字符串表
	private ArrayList<ELFSymbolTable> symtab; //符号表
	//用于符号表填充
	private ACtoI386MachineCode transToMC; //U32翻译工具
	/**
	 * Byte offset of each name within strtab, filled by addStrtab and read by addSymtab.
	 */
	private Map<String, Integer> strMap; //记录符号在strtab中的偏移
	/**
	 * Index each named symbol occupies in symtab.
	 */
	private Map<String, Integer> symMap; //记录符号在symtab中的偏移
	//文件偏移
	private int fileSize = 0;
	private int mainOff = 0;
	/**
	 * Load address of the image; .text's address and every function symbol's value are this plus a
	 * file offset.
	 */
	public static final int entry_start = 0x08048000;
	//strtab偏移
	private int strtabStart;
	private int strtabSize;
	
    /**
     * addSymtab looks up the FILE symbol's name by this key, so it must equal the literal that
     * addStrtab inserts.
     */
    private static final String fileName = "t01.c";
	
	/**
	 * 构造函数
	 * @param aclist 汇编指令列表
	 */
	public BuildU32ELFExeFile(AssemblyCodeList aclist) {
		symMap = new HashMap<String, Integer>();
		strMap = new HashMap<String, Integer>();
		shstrtab = new ArrayList<Character>();
		shstrtab.add((char) 0);
		strtab = new ArrayList<Character>();
		//初始化elfHeader
		this.elfHeader = new ELFHeader();
		// fileSize starts at the ELF header size, and addProgramHeaders then adds the program
		// headers, so .text's offset lands right after both.
		fileSize += elfHeader.size();
		Sections = new ArrayList<ELFSectionHeader>();
		Programs = new ArrayList<ELFProgramHeader>();
		//将汇编指令列表翻译成U32机器码
		transToMC = new ACtoI386MachineCode();
		// Translation must come first, because addProgramHeaders and addTextSection size .text
		// from its result.
		transToMC.transUnixExe(aclist);
		text = transToMC.getMCcode();
		//按顺序写入各个段
		//添加程序头表记录
		addProgramHeaders();
		//添加空节头表
		Sections.add(new ELFSectionHeader());
		//添加.text节头表记录
		addTextSection();
		//添加.rodata节头表记录
		addRodataSection();
		//添加.strtab节头记录
		addStrtabSection();
		//添加.symtab节头记录
		addSymtabSection();
		//添加.shstrtab节头表记录
		addShStrSection();
		elfHeader.toExecutableFile(fileSize, mainOff, 0);
	}
	
	/**
	 * 写入文件
	 * @param filename 文件名
	 * @throws IOException io异常
	 */
	public void outputELFExeFile(String filename) throws IOException{
		FileOutputStream fos = new FileOutputStream(filename);
		DataOutputStream dos = new DataOutputStream(fos);
		//写入header
		byte head[] = elfHeader.toBytes();
		dos.write(head);
		//写入程序头表
		for(int i = 0; i < Programs.size(); i++) {
			byte[] programstab = Programs.get(i).toBytes();
			dos.write(programstab);
		}
		
		//代码段以0x90(nop)补齐到4字节
		int textLength = text.size();
		// Offsets after .text were computed with this same aligned size, so the gap must really be
		// written; the 0x90 bytes are appended to the text field itself.
		int alignLen = GenericClass.getMultiple(textLength, 4);
		if(textLength < alignLen) {
			for(int i = textLength; i < alignLen; i++)
				text.add((char) 0x90);
			textLength = alignLen;
		}
		
		byte[] text = new byte[textLength];
		for(int i = 0; i < textLength; i++) {
			// The cast keeps only the low 8 bits of each char.
			text[i] = (byte) this.text.get(i).charValue();
		}
		dos.write(text);
		
		byte[] rodata = new byte[this.rodata.size()];
		for(int i = 0; i < this.rodata.size(); i++) {
			rodata[i] = (byte) this.rodata.get(i).charValue();
		}
		dos.write(rodata);
		
		byte[] strtab = new byte[this.strtab.size()];
		for(int i = 0; i < this.strtab.size(); i++) {
			strtab[i] = (byte) this.strtab.get(i).charValue();
		}
		dos.write(strtab);
		
		for(int i = 0; i < symtab.size(); i++) {
			byte[] symtab = this.symtab.get(i).toBytes();
			dos.write(symtab);
		}
		
		byte[] shstrtab = new byte[this.shstrtab.size()];
		for(int i = 0; i < this.shstrtab.size(); i++) {
			shstrtab[i] = (byte) this.shstrtab.get(i).charValue();
		}
		dos.write(shstrtab);		

		//写入各个节区的头表，包括代码段的
		for(int i = 0; i < Sections.size(); i++) {
			byte[] sectiontab = this.Sections.get(i).toBytes();
			dos.write(sectiontab);
		}
		dos.close();
		// Called after close; the no-flag form of setExecutable sets the owner's execute
		// permission.
		new java.io.File(filename).setExecutable(true);
	}

	/**
	 * 添加两个程序头表，代码段大小按4字节对齐
	 */
	public void addProgramHeaders() {
		// The 64 added to fileSize covers two 32-byte ELF32 program headers; the first is given
		// the aligned .text size.
		int textSize = GenericClass.getMultiple(text.size(), 4);//四字节对齐
		Programs.add(new ELFProgramHeader(textSize));
		Programs.add(new ELFProgramHeader());
		fileSize += 64;
	}
	
	/**
	 * 添加.rodata节头表记录
	 */
	public void addRodataSection() {
		//加载rodata段
		rodata = newRodata();
		//新增.rodata节头表记录
		ELFSectionHeader RODATAelfsh = new ELFSectionHeader();
		int nameIndex = shstrtab.size();
		addShstrtab(".rodata");
		RODATAelfsh.setSh_name(nameIndex);
		// Type 1 is SHT_PROGBITS and flag 2 is SHF_ALLOC.
		RODATAelfsh.setSh_type(1);
		RODATAelfsh.setSh_flags(2);
		RODATAelfsh.setSh_addr(0x0000);
		RODATAelfsh.setSh_offset(fileSize);
		int rodataSize = rodata.size();
		RODATAelfsh.setSh_size(rodataSize);
		fileSize += rodataSize;
		RODATAelfsh.setSh_link(0);
		RODATAelfsh.setSh_info(0);
		RODATAelfsh.setSh_addralign(0x01);
		RODATAelfsh.setSh_entsize(0x00);
		Sections.add(RODATAelfsh);
	}
	
	/**
	 * 添加.text节头表记录
	 */
	public void addTextSection() {
		//新增.text节头表记录
		ELFSectionHeader TEXTelfsh = new ELFSectionHeader();
		int nameIndex = shstrtab.size();
		addShstrtab(".text");
		TEXTelfsh.setSh_name(nameIndex);
		TEXTelfsh.setSh_type(1);
		// Flags 6 are SHF_ALLOC plus SHF_EXECINSTR; address 0x08048074 is entry_start plus 0x74,
		// the file offset where .text begins.
		TEXTelfsh.setSh_flags(6);
		TEXTelfsh.setSh_addr(0x08048074);
		TEXTelfsh.setSh_offset(fileSize);
		int textSize = GenericClass.getMultiple(text.size(), 4);//四字节对齐
		TEXTelfsh.setSh_size(textSize);
		fileSize += textSize;
		TEXTelfsh.setSh_link(0);
		TEXTelfsh.setSh_info(0);
		TEXTelfsh.setSh_addralign(0x04);
		TEXTelfsh.setSh_entsize(0x00);
		Sections.add(TEXTelfsh);
	}
	
	/**
	 * 添加.strtab节头表记录
	 */
	public void addStrtabSection() {
		//获取.strtab的字符串表
		addStrtab();
		//新增.strtab节头表记录
		ELFSectionHeader STRTABelfsh = new ELFSectionHeader();
		int nameIndex = shstrtab.size();
		addShstrtab(".strtab");
		STRTABelfsh.setSh_name(nameIndex);
		// Type 3 is SHT_STRTAB.
		STRTABelfsh.setSh_type(3);
		STRTABelfsh.setSh_flags(0);
		STRTABelfsh.setSh_addr(0x0000);
		STRTABelfsh.setSh_offset(fileSize);
		int strtabSize = strtab.size();
		STRTABelfsh.setSh_size(strtabSize);
		fileSize += strtabSize;
		STRTABelfsh.setSh_link(0);
		STRTABelfsh.setSh_info(0);
		STRTABelfsh.setSh_addralign(1);
		STRTABelfsh.setSh_entsize(0x00);
		Sections.add(STRTABelfsh);
	}
	
	/**
	 * 添加.symtab节/段表记录
	 */
	public void addSymtabSection() {
		//获取.symtab符号表
		addSymtab();
		//新增.symtab节头表记录
		ELFSectionHeader SYMTABelfsh = new ELFSectionHeader();
		int nameIndex = shstrtab.size();
		addShstrtab(".symtab");
		SYMTABelfsh.setSh_name(nameIndex);
		SYMTABelfsh.setSh_type(2);
		SYMTABelfsh.setSh_flags(0);
		SYMTABelfsh.setSh_addr(0);
		SYMTABelfsh.setSh_offset(fileSize);
		// ELF32 symbols are 16 bytes each, so five fixed entries plus three functions give 128
		// bytes.
		int symtabSize = symtab.size()*16;//符号表每个元素占据16字节
		SYMTABelfsh.setSh_size(symtabSize);
		fileSize += symtabSize;
		// Type 2 is SHT_SYMTAB, link 3 is .strtab's section index, and info 5 is the first
		// non-local index, matching the five fixed entries (null, .text, file, LC0, LC1) that come
		// before the functions.
		SYMTABelfsh.setSh_link(0x03);
		SYMTABelfsh.setSh_info(0x05);
		SYMTABelfsh.setSh_addralign(0x04);
		SYMTABelfsh.setSh_entsize(16);
		Sections.add(SYMTABelfsh);
	}
	
	/**
	 * 添加.shstrtab节头表记录
	 */
	public void addShStrSection() {
		//新增.shstrtab节头表记录
		ELFSectionHeader SHSTRelfsh = new ELFSectionHeader();
		int nameIndex = shstrtab.size();
		addShstrtab(".shstrtab");
		SHSTRelfsh.setSh_name(nameIndex);
		SHSTRelfsh.setSh_type(3);
		SHSTRelfsh.setSh_flags(0);
		SHSTRelfsh.setSh_addr(0x0000);
		SHSTRelfsh.setSh_offset(this.fileSize);
		// Measured after its own name is appended: .text, .rodata, .strtab, .symtab and .shstrtab
		// start at 1, 7, 15, 23 and 31, so the table is 41 bytes.
		int shstrSize = shstrtab.size();
		SHSTRelfsh.setSh_size(shstrSize);
		fileSize += shstrSize;
		SHSTRelfsh.setSh_link(0);
		SHSTRelfsh.setSh_info(0);
		SHSTRelfsh.setSh_addralign(1);
		SHSTRelfsh.setSh_entsize(0x00);
		Sections.add(SHSTRelfsh);
	}
	
	/**
	 * 添加符号表
	 */
	public void addSymtab() {
		symtab = new ArrayList<ELFSymbolTable>();
		// Created early so that its value can be set once $start is found below; changing the
		// object after adding it updates the list entry.
		ELFSymbolTable textSt = new ELFSymbolTable(1);
		//添加个空的符号表
		symtab.add(new ELFSymbolTable());
		// 设置.text符号表-->设置TEXT符号的地址
		symtab.add(textSt);
		// 添加File符号
		symtab.add(new ELFSymbolTable(strMap.get(BuildU32ELFExeFile.fileName), (char) 1));
		// 常量区
		symMap.put("LC0", symtab.size());
		// Values 0 and 3 are offsets inside .rodata: "%d\0" takes 3 bytes, so 3 is the byte just
		// past it; changing newRodata strings must move these.
		symtab.add( new ELFSymbolTable(strMap.get("LC0"), " ", 0));
		symMap.put("LC1", symtab.size());
		symtab.add(new ELFSymbolTable(strMap.get("LC1"), " ", 3));

		//添加有引用.strtab的函数对应符号
		Map<Integer, String> functions = this.transToMC.getFunction();
		List<Map.Entry<Integer, String>> entryList = new ArrayList<Map.Entry<Integer, String>>(functions.entrySet());
		// Sorting by .text offset makes each size the gap to the next function, and the last one
		// runs to getSize(): offsets 0 and 0x20 with a total of 0x30 give sizes 0x20 and 0x10.
		Collections.sort(entryList, new Comparator<Map.Entry<Integer, String>>() {
			@Override
			public int compare(Map.Entry<Integer, String> me1, Map.Entry<Integer, String> me2) {
				return me1.getKey().compareTo(me2.getKey());
			}
		});
		
		for(int i = 0; i < entryList.size(); i++) {
			Map.Entry<Integer, String> entry = entryList.get(i);
			int off = entry.getKey();
			String name = entry.getValue();
			// Every function name must already be in strMap via getStrtab; a missing one unboxes
			// null and throws NullPointerException.
			int strtabIndex = strMap.get(name);
			int size = 0;
			if(i + 1 < entryList.size())
				size = entryList.get(i + 1).getKey() - off;
			else
				size = transToMC.getSize() - off;
			// 0x74 is 116, that is 52 bytes of ELF32 header plus two 32-byte program headers, so a
			// function at .text offset 0x10 gets value 0x08048084.
			off += 0x74;//代码段在文件中的起始偏移（elfHeader与两个程序头表之后）
			symMap.put(name, symtab.size());
			symtab.add(new ELFSymbolTable(strtabIndex, BuildU32ELFExeFile.entry_start + off, size));
			
			// mainOff stays 0 if no function is named $start; otherwise it holds that function's
			// file offset, which the constructor passes to the ELF header.
			if(name.equals("$start")) {
				mainOff = off;
				textSt.setSt_value(BuildU32ELFExeFile.entry_start + mainOff);
			}
		}
	}
	
	/**
	 * 新建rodata数据
	 * @return rodata 只读数据段
	 */
	public ArrayList<Character> newRodata() {
		ArrayList<Character> res = new ArrayList<Character>();
		addRodata(res, "%d");
		addRodata(res, "%d\n");
		// Beyond each string's own terminator, one extra NUL ends the section, making 8 bytes in
		// all.
		res.add((char) 0);
		
		return res;
	}
	
	/**
	 * 添加rodata数据
	 * @param rodata 只读数据段
	 * @param value 字符串常量值
	 */
	public void addRodata(ArrayList<Character> rodata, String value) {
		for(int i = 0; i < value.length(); i++) {
			rodata.add(value.charAt(i));
		}
		//字符串以'\0'结尾
		rodata.add((char) 0);
	}
	
	/**
	 * 新建strtab
	 */
	public void addStrtab() {
		strtabStart = this.fileSize;
		// Index 0 holds the empty name, and each offset is recorded before its string is appended,
		// so t01.c is at 1, LC0 at 7, LC1 at 11 and the first function name at 15.
		strtab.add((char) 0);
		strMap.put("t01.c", strtab.size());
		addStrtab("t01.c");
		
		strMap.put("LC0", strtab.size());
		addStrtab("LC0");
		strMap.put("LC1", strtab.size());
		addStrtab("LC1");
		
		//添加函数名到strtab
		ArrayList<String> strtabList = transToMC.getStrtab();
		for(int i = 0; i < strtabList.size(); i++) {
			String name = strtabList.get(i);
			strMap.put(name, strtab.size());
			addStrtab(name);
		}
		strtabSize = strtab.size();
	}

	/**
	 * 添加字符串表字符串常量
	 * @param value 字符串常量值
	 */
	public void addStrtab(String value) {
		
		for(int i = 0; i < value.length(); i++) {
			strtab.add( value.charAt(i));
		}
		
		strtab.add( (char) 0);
	}
	
	/**
	 * 添加.shstrtab字符串常量
	 * @param value 字符串常量值
	 */
	public void addShstrtab(String value) {
		for(int i = 0; i < value.length(); i++) {
			shstrtab.add(value.charAt(i));
		}
		shstrtab.add((char) 0);
	}
	
	/**
	 * 主函数
	 * @param args
	 */
	public static void main(String[] args) throws Exception {
		//输入文件1路径
		String sourceFileName = args[0];
		//输出最终elf文件路径
		String exeFileName = "t1.out";
		
		// args[0] is the MiniC source; the executable is written to t1.out and the assembly
		// listing to t01.s in the working directory.
		FileReader Fr = new FileReader(sourceFileName);
		
		Parser miniCparser = new Parser(Fr);
		miniCparser.reset();
		miniCparser.Program();
		Fr.close();

		QTtoU32Assemble qtap = new QTtoU32Assemble();
		// Parser.vt and Parser.qtList are static and are read only after Program() has returned.
		qtap.vt = Parser.vt;
		qtap.trans(Parser.qtList);
		// 汇编程序写入文件
		FileOutputStream foss = new FileOutputStream("t01.s");
		OutputStreamWriter osw = new OutputStreamWriter(foss);
		BufferedWriter bw = new BufferedWriter(osw);
		for (AssemblyCode ac : qtap.ACList) {
			bw.write(ac.toString());
			bw.newLine();
		}
		bw.close();
		
		// Wraps the same list object as qtap.ACList, without copying it.
		AssemblyCodeList aclist = new AssemblyCodeList(qtap.ACList);
		
		BuildU32ELFExeFile ELFfile = new BuildU32ELFExeFile(aclist);
		ELFfile.outputELFExeFile(exeFileName);
	}
}
