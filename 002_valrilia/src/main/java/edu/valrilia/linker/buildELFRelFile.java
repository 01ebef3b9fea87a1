/*
 * Builds a 32-bit ELF relocatable object from an assembly code list and writes it to a.o. The
 * constructor turns the list into machine code through ACtoI386MachineCode and then adds sections
 * one at a time. Each section records the running fileSize as its file offset and then grows it by
 * its byte size. The section data is therefore packed right after the ELF header in the order
 * .text, .rodata, .comment, .strtab, .symtab, .rel.text, .shstrtab, with the section header table
 * last. Name offsets flow from strMap into the symbols, and symbol indices flow from symMap into
 * the relocations, so strtab must be built before symtab and symtab before rel.text.
 */
package edu.valrilia.linker;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class buildELFRelFile {
	
	private ELFHeader elfHeader;
	
	/**
	 * Index 0 is the null header, and each position is a section index. The hard-coded links used
	 * below assume this fixed order: 1 .text, 2 .rodata, 3 .comment, 4 .strtab, 5 .symtab, 6
	 * .rel.text, 7 .shstrtab.
	 */
	private ArrayList<ELFSectionHeader> Sections;
	
	private ArrayList<Character> text;
	private ArrayList<Character> rodata;
	private ArrayList<Character> comment;
	
	/**
	 * Starts with a NUL, so offset 0 is the empty name; sh_name values are byte offsets into this
	 * list.
	 */
	private ArrayList<Character> shstrtab;//各段的名字
	
	private ArrayList<Character> strtab;//各符号的名字
	private ArrayList<ELFSymbolTable> symtab;
	private ArrayList<ELFRelTable> reltab;
	
	/**
	 * strMap maps a name to its byte offset in strtab, and symMap maps a name to its index in
	 * symtab.
	 */
	private Map<String,Integer> strMap=new HashMap<String,Integer>();
	private Map<String,Integer> symMap=new HashMap<String,Integer>();
	private Map<String,Integer> shstrMap=new HashMap<String,Integer>();
	
	/**
	 * Running file offset: it starts at the header size, and each add*Section reads it as
	 * sh_offset before adding its own size.
	 */
	private int fileSize;
	
	private ACtoI386MachineCode transToMC;//to 架构

	/**
	 * Offset of ".rel.text" in shstrtab, saved so .rel.text and .text can share one string.
	 */
	private int rel_textIndex;
	private int strtabStart;
	private int strtabSize;
	
	private final static String fileName="a.c";//原文件名
	
	public buildELFRelFile(AssemblyCodeList aclist) {
		
		shstrtab=new ArrayList<Character>();
		shstrtab.add((char) 0);
		
		strtab=new ArrayList<Character>();
		reltab=new ArrayList<ELFRelTable>();
		
		fileSize=0;
		
		elfHeader=new ELFHeader();
		fileSize+=elfHeader.size();
		System.out.println("head.length="+elfHeader.size());
		
		Sections=new ArrayList<ELFSectionHeader>();
		
		transToMC=new ACtoI386MachineCode();//to 架构
		transToMC.transUnix(aclist);//convert
		
		// The null section header must be added first so that .text becomes section 1.
		Sections.add(new ELFSectionHeader());
		
		this.addTextSection();
		this.addRodataSection();
		
		this.addCommentSection();
		
		this.addStrtabSection();
		this.addSymtabSection();
		
		this.addReltextSection();
		this.addShStrSection();
		
		// fileSize here is the byte count of everything before the section headers, which is where
		// outputELFRelFile writes them. Sections.size()-1 is 7, the index of .shstrtab.
		elfHeader.toRelocatableFile(fileSize,Sections.size()-1);
	}
	
	/**
	 * Writes the parts in the same order the constructor used to compute offsets; changing this
	 * order makes every recorded sh_offset wrong.
	 */
	public void outputELFRelFile() throws IOException {
		System.out.println("this.filesize="+fileSize);
		String fileName="a.o";
		
		FileOutputStream fos = new FileOutputStream(fileName);// 创建文件输出流
		DataOutputStream dos = new DataOutputStream(fos);
		
		byte[] head=elfHeader.toBytes();
		dos.write(head);
		
		System.out.println("head.length="+head.length);
		
		int textLength=text.size();
		System.out.println("text.length="+textLength);
		// Pads .text with 0x90 bytes up to the value addTextSection already used as sh_size, so
		// the written length matches the header.
		int alignLen=GenericClass.getMultiple(textLength,4);
		if(textLength<alignLen) {
			for(int i=textLength;i<alignLen;i++)
				text.add((char)0x90);
			textLength=alignLen;
		}
		
		byte[] text=new byte[textLength];
		for(int i=0;i<textLength;i++) {
			// The cast keeps only the low 8 bits of each char.
			text[i]=(byte)this.text.get(i).charValue();
		}
		
		dos.write(text);
		System.out.println("text.length="+text.length);
		
		byte[] rodata=new byte[this.rodata.size()];
		for(int i=0;i<this.rodata.size();i++) {
			rodata[i]=(byte)this.rodata.get(i).charValue();
		}
		
		dos.write(rodata);
		System.out.println("rodata.length="+rodata.length);
		
		byte[] comment=new byte[this.comment.size()];
		for(int i=0;i<this.comment.size();i++) {
			comment[i]=(byte)this.comment.get(i).charValue();
		}
		dos.write(comment);
		System.out.println("comment.length="+comment.length);
		
		byte[] strtab=new byte[this.strtab.size()];
		for(int i=0;i<this.strtab.size();i++) {
			strtab[i]=(byte)this.strtab.get(i).charValue();
		}
		dos.write(strtab);
		System.out.println("strtab.length="+strtab.length);
		
		for(int i=0;i<this.symtab.size();i++) {
			byte[] symtab=this.symtab.get(i).toBytes();
			dos.write(symtab);
			System.out.println(i+" symtab.length="+symtab.length);
		}
		
		for(int i=0;i<this.reltab.size();i++) {
			byte[] reltab=this.reltab.get(i).toBytes();
			dos.write(reltab);
			System.out.println(i+" reltab.length="+reltab.length);
		}
		
		byte[] shstrtab=new byte[this.shstrtab.size()];
		for(int i=0;i<this.shstrtab.size();i++) {
			shstrtab[i]=(byte)this.shstrtab.get(i).charValue();
		}
		dos.write(shstrtab);
		System.out.println("shstrtab.length="+shstrtab.length);
		
		// Section headers go last, at the offset the constructor passed to the ELF header.
		for(int i=0;i<this.Sections.size();i++) {
			byte[] sectiontab=this.Sections.get(i).toBytes();
			dos.write(sectiontab);
			System.out.println(i+" sectiontab.length="+sectiontab.length);
		}
		
		//关闭数据输出流
		dos.close();
	}
	
	/**
	 * Layout is "%d\n" NUL at offset 0, "%d" NUL at offset 4, then one extra NUL, for 8 bytes in
	 * total.
	 */
	public ArrayList<Character> newRodata() {
		//printf("%d\n") printf("%d") 0
		ArrayList<Character> res=new ArrayList<Character>();
		
		//printf("%d\n")
		String fstr="%d\n";
		addRodata(res,fstr);
		fstr="%d";
		addRodata(res,fstr);
		res.add((char)0);//\0
		
		return res;
	}
	
	public void addRodata(ArrayList<Character> arrayList,String str) {
		for(int i=0;i<str.length();i++) {
			arrayList.add(str.charAt(i));
		}
		arrayList.add((char)0);//\0
	}
	
	public void addTextSection() {
		//text
		text=transToMC.getMCcode();
		
		//节头表
		
		ELFSectionHeader TEXTelfsh=new ELFSectionHeader();
		// On the first call shstrtab holds only the leading NUL, so ".rel.text" lands at offset 1
		// and ".text" at 1+4=5.
		int nameIndex=shstrtab.size();
		rel_textIndex=nameIndex;
		this.addShstrtab(".rel"+".text");
		//".text" shares the tail of ".rel.text"
		nameIndex+=4;
		TEXTelfsh.setSh_name(nameIndex);
		TEXTelfsh.setSh_type(1);//SHT_PROGBITS
		// 6 is SHF_ALLOC|SHF_EXECINSTR.
		TEXTelfsh.setSh_flags(6);
		TEXTelfsh.setSh_addr(0);
		TEXTelfsh.setSh_offset(fileSize);
		
		// Uses the same rounding as the padding in outputELFRelFile. For example, 37 code bytes
		// would give a 40-byte section.
		int textSize=GenericClass.getMultiple(text.size(),4);
		TEXTelfsh.setSh_size(textSize);
		
		fileSize+=textSize;
		System.out.println("textSize="+textSize);
		
		TEXTelfsh.setSh_link(0);
		TEXTelfsh.setSh_info(0);
		TEXTelfsh.setSh_addralign(4);
		TEXTelfsh.setSh_entsize(0);
		
		Sections.add(TEXTelfsh);
	}
	
	public void addRodataSection() {
		
		rodata=newRodata();
		
		ELFSectionHeader RODATAelfsh=new ELFSectionHeader();

		int nameIndex=shstrtab.size();
		this.addShstrtab(".rodata");
		RODATAelfsh.setSh_name(nameIndex);
		RODATAelfsh.setSh_type(1);//SHT_PROGBITS
		// 2 is SHF_ALLOC (read-only data).
		RODATAelfsh.setSh_flags(2);
		RODATAelfsh.setSh_addr(0);
		RODATAelfsh.setSh_offset(fileSize);
		
		int rodataSize=rodata.size();
		RODATAelfsh.setSh_size(rodataSize);
		
		fileSize+=rodataSize;
		System.out.println("rodataSize="+rodataSize);
		
		RODATAelfsh.setSh_link((0));
		RODATAelfsh.setSh_info(0);
		RODATAelfsh.setSh_addralign((1));
		RODATAelfsh.setSh_entsize((0));
		
		Sections.add(RODATAelfsh);
	}
	
	/**
	 * Adds an empty header without advancing fileSize. It is appended after any existing sections,
	 * so adding it before .symtab or .rel.text would shift the indices that are hard-coded as
	 * sh_link and sh_info.
	 */
	public void addNoteGNUStackSection() {
		
		ELFSectionHeader NoteGNUStackelfsh=new ELFSectionHeader();

		int nameIndex=shstrtab.size();
		this.addShstrtab(".note.GNU-stack");
		NoteGNUStackelfsh.setSh_name(nameIndex);
		NoteGNUStackelfsh.setSh_type(1);//SHT_PROGBITS
		NoteGNUStackelfsh.setSh_flags(0);
		NoteGNUStackelfsh.setSh_addr(0);
		NoteGNUStackelfsh.setSh_offset(fileSize);
		
		NoteGNUStackelfsh.setSh_size(0);
		
		NoteGNUStackelfsh.setSh_link((0));
		NoteGNUStackelfsh.setSh_info(0);
		NoteGNUStackelfsh.setSh_addralign((1));
		NoteGNUStackelfsh.setSh_entsize((0));
		
		Sections.add(NoteGNUStackelfsh);
	}
	
	/**
	 * Empty PROGBITS section flagged 3 (SHF_WRITE|SHF_ALLOC). It uses no file bytes, so fileSize
	 * is not advanced.
	 */
	public void addEmptySection(String name) {
		
		ELFSectionHeader EMPTYelfsh=new ELFSectionHeader();

		int nameIndex=shstrtab.size();
		this.addShstrtab(name);
		EMPTYelfsh.setSh_name(nameIndex);
		EMPTYelfsh.setSh_type(1);//SHT_PROGBITS
		EMPTYelfsh.setSh_flags(3);
		EMPTYelfsh.setSh_addr(0);
		EMPTYelfsh.setSh_offset(fileSize);
		
		EMPTYelfsh.setSh_size(0);
		
		EMPTYelfsh.setSh_link((0));
		EMPTYelfsh.setSh_info(0);
		EMPTYelfsh.setSh_addralign((4));
		EMPTYelfsh.setSh_entsize((0));
		
		Sections.add(EMPTYelfsh);
	}
	
	/**
	 * Same as addEmptySection, but with type SHT_NOBITS.
	 */
	public void addEmptySectionNobits(String name) {
		
		ELFSectionHeader EMPTYelfsh=new ELFSectionHeader();

		int nameIndex=shstrtab.size();
		this.addShstrtab(name);
		EMPTYelfsh.setSh_name(nameIndex);
		EMPTYelfsh.setSh_type(8);//SHT_NOBITS
		EMPTYelfsh.setSh_flags(3);
		EMPTYelfsh.setSh_addr(0);
		EMPTYelfsh.setSh_offset(fileSize);
		
		EMPTYelfsh.setSh_size(0);
		
		EMPTYelfsh.setSh_link((0));
		EMPTYelfsh.setSh_info(0);
		EMPTYelfsh.setSh_addralign((4));
		EMPTYelfsh.setSh_entsize((0));
		
		Sections.add(EMPTYelfsh);
	}
	
	public void addCommentSection() {
		addComment();
		
		ELFSectionHeader COMMENTelfsh=new ELFSectionHeader();

		int nameIndex=shstrtab.size();
		this.addShstrtab(".comment");
		COMMENTelfsh.setSh_name(nameIndex);
		COMMENTelfsh.setSh_type(1);//SHT_PROGBITS
		//SHF_MERGE, SHF_STRINGS
		COMMENTelfsh.setSh_flags(0x30);
		COMMENTelfsh.setSh_addr(0);
		COMMENTelfsh.setSh_offset(fileSize);
		
		int commentSize=comment.size();
		COMMENTelfsh.setSh_size(commentSize);
		
		fileSize+=commentSize;
		System.out.println("commentSize="+commentSize);
		
		COMMENTelfsh.setSh_link((0));
		COMMENTelfsh.setSh_info(0);
		COMMENTelfsh.setSh_addralign((1));
		COMMENTelfsh.setSh_entsize((1));
		
		Sections.add(COMMENTelfsh);
	}
	
	public void addStrtabSection() {
		//strtab
		addStrtab();
		
		ELFSectionHeader STRTABelfsh=new ELFSectionHeader();
		
		//名字
		int nameIndex=shstrtab.size();
		this.addShstrtab(".strtab");
		STRTABelfsh.setSh_name(nameIndex);
		
		STRTABelfsh.setSh_type(3);//SHT_STRTAB 3
		
		STRTABelfsh.setSh_flags(0);
		
		STRTABelfsh.setSh_addr(0);
		
		STRTABelfsh.setSh_offset(fileSize);
		//节的长度
		int strtabSize=strtab.size();
		STRTABelfsh.setSh_size(strtabSize);
		
		//文件偏移
		fileSize+=strtabSize;
		System.out.println("strtabSize="+strtabSize);
		
		//与该表相关的附加信息
		STRTABelfsh.setSh_link(0);
		STRTABelfsh.setSh_info(0);
		
		STRTABelfsh.setSh_addralign(1);
		STRTABelfsh.setSh_entsize(0);
		
		Sections.add(STRTABelfsh);
	}
	
	public void addSymtabSection() {
		//symtab
		this.addSymtab();
		
		ELFSectionHeader SYMTABelfsh=new ELFSectionHeader();
		
		int nameIndex=shstrtab.size();
		this.addShstrtab(".symtab");
		SYMTABelfsh.setSh_name(nameIndex);
		
		SYMTABelfsh.setSh_type(2);//SHT_SYMTAB
		
		SYMTABelfsh.setSh_flags(0);
		
		SYMTABelfsh.setSh_addr(0);
		
		SYMTABelfsh.setSh_offset(fileSize);
		
		// Each ELF32 symbol entry is 16 bytes.
		int symtabSize=symtab.size()*16;
		SYMTABelfsh.setSh_size(symtabSize);
		
		fileSize+=symtabSize;
		System.out.println("symtabSize="+symtabSize);
		
		// 4 holds only while .strtab is the fourth section added after the null header.
		SYMTABelfsh.setSh_link(4);//.strtab str表 段序号
		// Entries 0 to 6 are the null, file, three section and LCO/LCI symbols, so the function
		// symbols start at 7. Adding a symbol before them shifts this value.
		SYMTABelfsh.setSh_info(7);//first global symbol index
		
		SYMTABelfsh.setSh_addralign(4);
		SYMTABelfsh.setSh_entsize(16);
		
		Sections.add(SYMTABelfsh);
	}
	
	public void addReltextSection() {
		//rel_text
		this.addReltab();
		
		ELFSectionHeader RELTEXTelfsh=new ELFSectionHeader();
		
		int nameIndex=rel_textIndex;
		RELTEXTelfsh.setSh_name(nameIndex);
		
		RELTEXTelfsh.setSh_type(9);//SHT_REL
		
		RELTEXTelfsh.setSh_flags(0);
		
		RELTEXTelfsh.setSh_addr(0);
		
		RELTEXTelfsh.setSh_offset(fileSize);
		
		// Each Elf32_Rel entry is 8 bytes (r_offset and r_info).
		int reltabSize=reltab.size()*8;
		RELTEXTelfsh.setSh_size(reltabSize);
		
		fileSize+=reltabSize;
		System.out.println("reltabSize="+reltabSize);
		
		// .symtab was added just before this section, so size-1 is its index, 5.
		RELTEXTelfsh.setSh_link(Sections.size()-1);//.symtab
		RELTEXTelfsh.setSh_info(1);//.text
		
		RELTEXTelfsh.setSh_addralign(4);
		RELTEXTelfsh.setSh_entsize(8);
		
		Sections.add(RELTEXTelfsh);
	}
	
	public void addShStrSection() {
		//shstr
		
		ELFSectionHeader SHSTRelfsh=new ELFSectionHeader();
		
		int nameIndex=shstrtab.size();
		this.addShstrtab(".shstrtab");
		SHSTRelfsh.setSh_name(nameIndex);
		
		SHSTRelfsh.setSh_type(3);//SHT_STRTAB
		
		SHSTRelfsh.setSh_flags(0);
		
		SHSTRelfsh.setSh_addr(0);
		
		SHSTRelfsh.setSh_offset(fileSize);
		
		// Measured after ".shstrtab" itself has been appended, so the section's own name is
		// included.
		int shstrSize=shstrtab.size();
		SHSTRelfsh.setSh_size(shstrSize);
		
		//文件偏移
		fileSize+=shstrSize;
		System.out.println("shstrSize="+shstrSize);
		
		
		SHSTRelfsh.setSh_link(0);
		
		SHSTRelfsh.setSh_info(0);
		
		SHSTRelfsh.setSh_addralign(1);
		SHSTRelfsh.setSh_entsize(0);
		
		Sections.add(SHSTRelfsh);
	}
	
	/**
	 * Gathers relocations from the LCI offsets, then the LCO offsets, then the call sites, and
	 * appends them to reltab sorted by r_offset. The call entries look up symbol indices in
	 * symMap, so addSymtab must run first.
	 */
	public void addReltab() {
		ArrayList<ELFRelTable> tmp=new ArrayList<ELFRelTable>();
		ArrayList<Integer> LCIRel=transToMC.getLCIRel();
		for(int i=0;i<LCIRel.size();i++) {
			tmp.add(new ELFRelTable(LCIRel.get(i)));
		}
		
		ArrayList<Integer> LCORel=transToMC.getLCORel();
		for(int i=0;i<LCORel.size();i++) {
			tmp.add(new ELFRelTable(LCORel.get(i)));
		}
		
		Map<Integer,String> callRel=transToMC.getCallRel();
		
		Iterator<Map.Entry<Integer, String>>entries = callRel.entrySet().iterator();
		
		while(entries.hasNext()) {
			Map.Entry<Integer, String> entry=entries.next();
			//具体
			//偏移值key
			//符号值value
			String name=entry.getValue();
			int off=entry.getKey();
			// A called name with no symMap entry gives null, and unboxing it into an int throws
			// NullPointerException.
			int index=symMap.get(name);
			
			
			tmp.add(new ELFRelTable(off,index));
		}
		
		// Sorts in ascending order of r_offset, so the entries appear in .rel.text in the order of
		// their positions in .text.
		Collections.sort(tmp,new Comparator<Object>() {
			@Override
			public int compare(Object arg0, Object arg1) {
				
				int i1=((ELFRelTable)arg0).getR_offset();
				int i2=((ELFRelTable)arg1).getR_offset();
				return i1>i2?1:-1;
			}
		});
		
		for(int i=0;i<tmp.size();i++) {
			this.reltab.add(tmp.get(i));
		}
	}
	
	/**
	 * Symbol order is null, file, three section symbols, LCO, LCI, the local functions sorted by
	 * offset, then scanf and printf. The indices are recorded in symMap as entries are added.
	 */
	public void addSymtab() {
		symtab=new ArrayList<ELFSymbolTable>();
		//null symbol
		symtab.add(new ELFSymbolTable());
		
		// addStrtab put fileName at strtab offset 1, right after the leading NUL.
		symtab.add(new ELFSymbolTable(strMap.get(fileName),(char)1));
		symtab.add(new ELFSymbolTable(1));
		symtab.add(new ELFSymbolTable(2));
		// Section symbols for 1, 2 and 3 (.text, .rodata, .comment), one entry per argument.
		symtab.add(new ELFSymbolTable(3));
		
		Map<Integer,String> functions=transToMC.getFunction();

		// The function map is copied into a list so it can be sorted by code offset; this sort is
		// what lets each size be found from the next entry.
		List<Map.Entry<Integer, String>> entryList = new ArrayList<Map.Entry<Integer,String>>(functions.entrySet());
		
		Collections.sort(entryList, new Comparator<Map.Entry<Integer, String>>() {
	         public int compare(Map.Entry<Integer, String> me1, Map.Entry<Integer, String> me2) {
	             return me1.getKey().compareTo( me2.getKey() );
	         }
	     } );
		
		//LCO
		symMap.put("LCO",symtab.size());
		symtab.add(new ELFSymbolTable(strMap.get("LCO"),"",(int)0));
		//LCI
		symMap.put("LCI",symtab.size());
		symtab.add(new ELFSymbolTable(strMap.get("LCI"),"",(int)4));
		
		for(int i=0;i<entryList.size();i++) {
			Map.Entry<Integer, String> entry=entryList.get(i);
			int off=entry.getKey();
			String name=entry.getValue();
			int strtabIndex=strMap.get(name);
			int size=0;
			
			// A function's size is the gap to the next function, and the last one runs to the end
			// of the code. For example, starts at 0 and 0x20 with a total size of 0x35 give sizes
			// of 0x20 and 0x15.
			if((i+1)<entryList.size())
				size=entryList.get(i+1).getKey()-off;
			else
				size=transToMC.getSize()-off;
			
			symMap.put(name,symtab.size());
			symtab.add(new ELFSymbolTable(strtabIndex,off,size));
			
		}
		// scanf and printf go after all the local functions. Their name offsets come from strMap,
		// which addStrtab fills from transToMC.getStrtab().
		String name="scanf";
		symMap.put(name,symtab.size());
		symtab.add(new ELFSymbolTable(strMap.get(name),(int)0));
		
		name="printf";
		symMap.put(name,symtab.size());
		symtab.add(new ELFSymbolTable(strMap.get(name),(int)0));
		
	}
	
	/**
	 * Layout is a NUL, then the file name, each name from the translator, then "LCO" and "LCI",
	 * all NUL-terminated. Each offset is stored in strMap before the name is appended, so "a.c" is
	 * at 1 and the next name at 5.
	 */
	public void addStrtab() {
		strtabStart=fileSize;
		
		strtab.add((char) 0);
		strMap.put(fileName,strtab.size());
		addStrtab(fileName);
		
		ArrayList<String> strtabList=transToMC.getStrtab();
		
		for(int i=0;i<strtabList.size();i++) {
			String name=strtabList.get(i);
			strMap.put(name,strtab.size());
			addStrtab(name);
		}
		
		//LCO LCI
		
		strMap.put("LCO",strtab.size());
		addStrtab("LCO");
		strMap.put("LCI",strtab.size());
		addStrtab("LCI");
		
		strtabSize=strtab.size();
	}
	
	public void addComment() {
		comment=new ArrayList<Character>();
		// A fixed identification string plus its NUL becomes the whole .comment section.
		String str="hnuCC: (I386-32) 1.0 by jdoe";
		for(int i=0;i<str.length();i++)
			comment.add(str.charAt(i));
		comment.add((char) 0);
	}
	
	/**
	 * Appends str and a terminating NUL without returning anything. Callers read shstrtab.size()
	 * before calling it to get the name's offset.
	 */
	public void addShstrtab(String str) {
		for(int i=0;i<str.length();i++)
			shstrtab.add(str.charAt(i));
		shstrtab.add((char) 0);
	}
	
	/**
	 * Same as addShstrtab, but for symbol names. Callers record strtab.size() in strMap
	 * beforehand.
	 */
	public void addStrtab(String str) {
		for(int i=0;i<str.length();i++)
			strtab.add(str.charAt(i));
		strtab.add((char) 0);
	}
	
}
