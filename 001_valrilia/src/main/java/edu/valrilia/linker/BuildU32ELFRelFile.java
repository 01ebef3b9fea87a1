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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BuildU32ELFRelFile {
	
	private ELFHeader elfHeader;
	private ArrayList<ELFSectionHeader> Sections;
	private ArrayList<Character> text;
	private ArrayList<Character> rodata;
	private ArrayList<Character> comment;
	private ArrayList<Character> shstrtab;
	private ArrayList<Character> strtab;
	private ArrayList<ELFSymbolTable> symtab;
	private ArrayList<ELFRelTable> reltab;
	
	private Map<String,Integer> strMap = new HashMap<String,Integer>();
	private Map<String,Integer> symMap = new HashMap<String,Integer>();
	private Map<String,Integer> shstrMap = new HashMap<String,Integer>();
	private int fileSize;
	private ACtoI386MachineCode transToMC;
	private int rel_textIndex;
	private int strtabStart;
	private int strtabSize;

	public BuildU32ELFRelFile(AssemblyCodeList aclist) {
		
		shstrtab = new ArrayList<Character>();
		shstrtab.add(new Character((char)0));
		
		strtab = new ArrayList<Character>();
		reltab = new ArrayList<ELFRelTable>();
		
		fileSize = 0;
		
		// 产生ELF文件头
		elfHeader = new ELFHeader();
		fileSize += elfHeader.size();
		System.out.println("head.length=" + elfHeader.size());
		
		Sections = new ArrayList<ELFSectionHeader>();
		
		transToMC = new ACtoI386MachineCode();
		transToMC.transUnix(aclist);
				
		Sections.add(new ELFSectionHeader());
		addTextSection();
		addRodataSection();
		addCommentSection();
		addStrtabSection();
		addSymtabSection();
		addReltextSection();
		addShStrSection();
		
		elfHeader.toRelocatableFile(fileSize, 7);
		
	}
	
	/**
	 * 输出可重定位的ELF文件。
	 * 
	 * @throws IOException
	 */
	public void outputELFRelFile() throws IOException {
		
		System.out.println("this.filesize=" + fileSize);
		FileOutputStream fos = new FileOutputStream("t01.o");
		DataOutputStream dos = new DataOutputStream(fos);
		
		// 输出文件头
		byte[] head = elfHeader.toBytes();
		dos.write(head);
		System.out.println("head.length=" + head.length);
		
		int textLength = text.size();
		System.out.println("text.length=" + textLength);
		int alignLen = GenericClass.getMultiple(textLength, 4);
		
		if(textLength < alignLen) {
			for(int i=textLength; i < alignLen; i++) {
				text.add(new Character((char) 0x90));
			}
			textLength = alignLen;
		}
		
		// 输出代码段text
		byte[] text = new byte[textLength];
		for(int i=0; i<textLength; i++) {
			text[i] = (byte)this.text.get(i).charValue();
		}
		dos.write(text);
		System.out.println("text.length=" + text.length);	

		// 输出只读数据段
		byte[] rodata = new byte[this.rodata.size()];
		for(int i=0; i<this.rodata.size(); i++) {
			rodata[i] = (byte)this.rodata.get(i).charValue();
		}
		dos.write(rodata);
		System.out.println("rodata.length=" + rodata.length);
		
		// 输出注释
		byte[] comment = new byte[this.comment.size()];
		for(int i=0; i<this.comment.size(); i++) {
			comment[i] = (byte)this.comment.get(i).charValue();
		}
		dos.write(comment);
		System.out.println("comment.length=" + comment.length);
		
		// 输出.strtab
		byte[] strtab = new byte[this.strtab.size()];
		for(int i=0; i<this.strtab.size(); i++) {
			strtab[i] = (byte)this.strtab.get(i).charValue();
		}
		dos.write(strtab);
		System.out.println("strtab.length=" + strtab.length);
		
		// 输出.symtab
		for(int i=0; i<this.symtab.size(); i++) {
			byte[] symtab = this.symtab.get(i).toBytes();
			dos.write(symtab);
			System.out.println(i + " symtab.length=" + symtab.length);
		}
		
		// 输出.reltab
		for(int i=0; i<this.reltab.size(); i++) {
			byte[] reltab = this.reltab.get(i).toBytes();
			dos.write(reltab);
			System.out.println(i + " reltab.length=" + reltab.length);
		}
		
		// 输出.shstrtab
		byte[] shstrtab = new byte[this.shstrtab.size()];
		for(int i=0; i<this.shstrtab.size(); i++) {
			shstrtab[i] = (byte)this.shstrtab.get(i).charValue();
		}
		dos.write(shstrtab);
		System.out.println("shstrtab.length=" + shstrtab.length);
		

		// 输出节表
		for(int i=0; i<Sections.size(); i++) {
			byte[] sectiontab = this.Sections.get(i).toBytes();
			dos.write(sectiontab);
			System.out.println(i + " sectiontab.length=" + sectiontab.length);
		}
		
		dos.close();
	}


	/**
	 * 产生只读数据段的信息。
	 * 
	 * @return 只读数据字符串向量
	 */
	public ArrayList<Character> newRodata() {
		
		ArrayList<Character> res = new ArrayList<Character>();
		
		this.addRodata(res, "%d\n");
		this.addRodata(res, "%d");

		res.add(new Character((char)0));
		return res;
	}
	
	/**
	 * 向.rodata区加入一个字符串
	 * 
	 * @param arrayList
	 * @param str
	 */
	public void addRodata(ArrayList<Character> arrayList, String str) {
		
		// 将常量字符串装入常量区
		for(int i=0; i<str.length(); i++){
			arrayList.add(new Character(str.charAt(i)));
		}
		arrayList.add(new Character((char)0));	
	}

	
	/**
	 * 产生只读数据段的节表。
	 */
	public void addRodataSection() {
		rodata = newRodata();
		
		ELFSectionHeader RODATAelfsh = new ELFSectionHeader();
		
		int nameIndex = shstrtab.size();
		addShstrtab(".rodata");
		RODATAelfsh.setSh_name(nameIndex);
		RODATAelfsh.setSh_type(1);
		RODATAelfsh.setSh_flags(2);
		RODATAelfsh.setSh_addr(0);
		RODATAelfsh.setSh_offset(fileSize);
		int rodataSize = rodata.size();
		RODATAelfsh.setSh_size(rodataSize);
		this.fileSize += rodataSize;
		System.out.println("rodataSize=" + rodataSize);
		RODATAelfsh.setSh_link(0);
		RODATAelfsh.setSh_info(0);
		RODATAelfsh.setSh_addralign(1);
		RODATAelfsh.setSh_entsize(0);
		
		this.Sections.add(RODATAelfsh);
	}
	
	/**
	 * 产生代码段的信息及节表。
	 */
	public void addTextSection() {
		text = transToMC.getMCcode();
		
		ELFSectionHeader TEXTelfsh = new ELFSectionHeader();
		
		int nameIndex = shstrtab.size();
		rel_textIndex = nameIndex;
		addShstrtab(".rel.text");
		// .text 的名称复用 ".rel.text" 的后缀
		nameIndex += 4;
		TEXTelfsh.setSh_name(nameIndex);
		TEXTelfsh.setSh_type(1);
		TEXTelfsh.setSh_flags(6);
		TEXTelfsh.setSh_addr(0);
		TEXTelfsh.setSh_offset(this.fileSize);
		
		int textSize = GenericClass.getMultiple(text.size(), 4);
		TEXTelfsh.setSh_size(textSize);
		this.fileSize += textSize;
		System.out.println("textSize=" + textSize);
		TEXTelfsh.setSh_link(0);
		TEXTelfsh.setSh_info(0);
		TEXTelfsh.setSh_addralign(4);
		TEXTelfsh.setSh_entsize(0);
		
		
		this.Sections.add(TEXTelfsh);
	}
	
	/**
	 *产生.note.GNU-stack节表。
	 */
	public void addNoteGNUStackSection() {

		ELFSectionHeader NoteGNUStackelfsh = new ELFSectionHeader();
		
		int nameIndex = shstrtab.size();
		addShstrtab(".note.GNU-stack");
		NoteGNUStackelfsh.setSh_name(nameIndex);
		NoteGNUStackelfsh.setSh_type(1);
		NoteGNUStackelfsh.setSh_flags(0);
		NoteGNUStackelfsh.setSh_addr(0);
		NoteGNUStackelfsh.setSh_offset(this.fileSize);
		NoteGNUStackelfsh.setSh_size(0);
		NoteGNUStackelfsh.setSh_link(0);
		NoteGNUStackelfsh.setSh_info(0);
		NoteGNUStackelfsh.setSh_addralign(1);
		NoteGNUStackelfsh.setSh_entsize(0);

		this.Sections.add(NoteGNUStackelfsh);
	}
	
	/**
	 *产生一个指定名称的空节表。
	 */
	public void addEmptySection(String name) {

		ELFSectionHeader EMPTYelfsh = new ELFSectionHeader();
		
		int nameIndex = shstrtab.size();
		addShstrtab(name);
		EMPTYelfsh.setSh_name(nameIndex);
		EMPTYelfsh.setSh_type(1);
		EMPTYelfsh.setSh_flags(3);
		EMPTYelfsh.setSh_addr(0);
		EMPTYelfsh.setSh_offset(this.fileSize);
		EMPTYelfsh.setSh_size(0);
		EMPTYelfsh.setSh_link(0);
		EMPTYelfsh.setSh_info(0);
		EMPTYelfsh.setSh_addralign(4);
		EMPTYelfsh.setSh_entsize(0);

		this.Sections.add(EMPTYelfsh);
	}
	
	/**
	 *产生一个指定名称的空NOBITS节表。
	 */
	public void addEmptySectionNobits(String name) {

		ELFSectionHeader EMPTYelfsh = new ELFSectionHeader();
		
		int nameIndex = shstrtab.size();
		addShstrtab(name);
		EMPTYelfsh.setSh_name(nameIndex);
		EMPTYelfsh.setSh_type(8);
		EMPTYelfsh.setSh_flags(3);
		EMPTYelfsh.setSh_addr(0);
		EMPTYelfsh.setSh_offset(this.fileSize);
		EMPTYelfsh.setSh_size(0);
		EMPTYelfsh.setSh_link(0);
		EMPTYelfsh.setSh_info(0);
		EMPTYelfsh.setSh_addralign(4);
		EMPTYelfsh.setSh_entsize(0);

		this.Sections.add(EMPTYelfsh);
	}
	
	
	/**
	 *产生.comment节表。
	 */
	public void addCommentSection() {
		
		addComment();
		
		ELFSectionHeader COMMENTelfsh = new ELFSectionHeader();
		
		int nameIndex = shstrtab.size();
		addShstrtab(".comment");
		COMMENTelfsh.setSh_name(nameIndex);
		COMMENTelfsh.setSh_type(1);
		COMMENTelfsh.setSh_flags(48);
		COMMENTelfsh.setSh_addr(0);
		COMMENTelfsh.setSh_offset(this.fileSize);
		int commentSize = comment.size();
		COMMENTelfsh.setSh_size(commentSize);
		this.fileSize += commentSize;
		System.out.println("commentSize=" + commentSize);
		COMMENTelfsh.setSh_link(0);
		COMMENTelfsh.setSh_info(0);
		COMMENTelfsh.setSh_addralign(1);
		COMMENTelfsh.setSh_entsize(1);

		this.Sections.add(COMMENTelfsh);
	}
	
	/**
	 *产生.strtab节表。
	 */
	public void addStrtabSection() {
		
		addStrtab();
		
		ELFSectionHeader STRTABelfsh = new ELFSectionHeader();
		
		int nameIndex = shstrtab.size();
		addShstrtab(".strtab");
		STRTABelfsh.setSh_name(nameIndex);
		STRTABelfsh.setSh_type(3);
		STRTABelfsh.setSh_flags(0);
		STRTABelfsh.setSh_addr(0);
		STRTABelfsh.setSh_offset(this.fileSize);
		int strtabSize = strtab.size();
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
	 *产生.symtab节表。
	 */
	public void addSymtabSection() {
		
		addSymtab();
		
		ELFSectionHeader SYMTABelfsh = new ELFSectionHeader();
		
		int nameIndex = shstrtab.size();
		addShstrtab(".symtab");
		SYMTABelfsh.setSh_name(nameIndex);
		SYMTABelfsh.setSh_type(2);
		SYMTABelfsh.setSh_flags(0);
		SYMTABelfsh.setSh_addr(0);
		SYMTABelfsh.setSh_offset(this.fileSize);
		int symtabSize = symtab.size() * 16;
		SYMTABelfsh.setSh_size(symtabSize);
		this.fileSize += symtabSize;
		System.out.println("symtabSize=" + symtabSize);
		SYMTABelfsh.setSh_link(4);
		SYMTABelfsh.setSh_info(7);
		SYMTABelfsh.setSh_addralign(4);
		SYMTABelfsh.setSh_entsize(16);

		this.Sections.add(SYMTABelfsh);
	}
	
	/**
	 *产生.rel.text节表。
	 */
	public void addReltextSection() {
		
		addReltab();
		
		ELFSectionHeader RELTEXTelfsh = new ELFSectionHeader();
		
		int nameIndex = rel_textIndex;
		RELTEXTelfsh.setSh_name(nameIndex);
		RELTEXTelfsh.setSh_type(9);
		RELTEXTelfsh.setSh_flags(0);
		RELTEXTelfsh.setSh_addr(0);
		RELTEXTelfsh.setSh_offset(this.fileSize);
		int reltabSize = reltab.size()*8;
		RELTEXTelfsh.setSh_size(reltabSize);
		this.fileSize += reltabSize;
		System.out.println("reltabSize=" + reltabSize);
		RELTEXTelfsh.setSh_link(5);
		RELTEXTelfsh.setSh_info(1);
		RELTEXTelfsh.setSh_addralign(4);
		RELTEXTelfsh.setSh_entsize(8);

		this.Sections.add(RELTEXTelfsh);
	}
	
	/**
	 *产生.shstrtab节表。
	 */
	public void addShStrSection() {
				
		ELFSectionHeader SHSTRelfsh = new ELFSectionHeader();
		
		int nameIndex = shstrtab.size();
		addShstrtab(".shstrtab");
		SHSTRelfsh.setSh_name(nameIndex);
		SHSTRelfsh.setSh_type(3);
		SHSTRelfsh.setSh_flags(0);
		SHSTRelfsh.setSh_addr(0);
		SHSTRelfsh.setSh_offset(this.fileSize);
		int shstrSize = shstrtab.size();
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
	 *产生.reltab项数据结构。
	 */
	public void addReltab() {
		
		ArrayList<ELFRelTable> rel = new ArrayList<ELFRelTable>();
		
		ArrayList<Integer> LCIRel = transToMC.getLCIRel();
		for(int i=0; i<LCIRel.size(); i++) {
			rel.add(new ELFRelTable(LCIRel.get(i)));
		}
		
		ArrayList<Integer> LCORel = transToMC.getLCORel();
		for(int i=0; i<LCORel.size(); i++) {
			rel.add(new ELFRelTable(LCORel.get(i)));
		}
		
		Map<Integer,String> callRel = transToMC.getCallRel();
		
		Iterator<Map.Entry<Integer, String>> entries = callRel.entrySet().iterator();
		while (entries.hasNext()) {
		    Map.Entry<Integer, String> entry = entries.next();
		    String name = entry.getValue();
		    int off = entry.getKey();
		    int index = symMap.get(name);
		    rel.add(new ELFRelTable(off, index));
		}
			
	    Collections.sort(rel, new Comparator<Object>(){
	        public int compare(Object obj1,Object obj2){
	        	int i1 = ((ELFRelTable)obj1).getR_offset();
	        	int i2 = ((ELFRelTable)obj2).getR_offset();
	        	return (i1>i2)?1:-1;
	        }
	    });
	    
	    for(int i=0; i<rel.size(); i++) {
	    	reltab.add(rel.get(i));
	    }
	}
	
	/**
	 *产生.symtab项数据结构。
	 */
	public void addSymtab() {
		
		symtab = new ArrayList<ELFSymbolTable>();
		
		// 0
		symtab.add(new ELFSymbolTable());
		
		// 1
		symtab.add(new ELFSymbolTable(strMap.get("t01.c"),
				(char) 1));
		// 2
		symtab.add(new ELFSymbolTable(1));
		// 3
		symtab.add(new ELFSymbolTable(2));
		// 4
		symtab.add(new ELFSymbolTable(3));
		
		// 5
		symMap.put("LCO", symtab.size());
		symtab.add(new ELFSymbolTable(strMap.get("LCO"), " ", 0));
			
		// 6
		symMap.put("LCI", symtab.size());
		symtab.add(new ELFSymbolTable(strMap.get("LCI"), " ", 4));
		
		Map<Integer,String> functions = transToMC.getFunction();
		
		List<Map.Entry<Integer,String>> entryList = new ArrayList<Map.Entry<Integer,String>>(functions.entrySet());  
		
		Collections.sort(entryList,new Comparator<Map.Entry<Integer,String>>(){
			public int compare(Map.Entry<Integer, String> me1, Map.Entry<Integer, String> me2) {  
			    return me1.getKey().compareTo(me2.getKey());  
			}
		} );
		for(int i=0; i<entryList.size(); i++) {
			Map.Entry<Integer,String> entry = entryList.get(i);  
		    String name = entry.getValue();
		    int off = entry.getKey();
		    System.out.println(name);
		    int strtabIndex = strMap.get(name);
		    int size = 0;
		    if((i+1)<entryList.size()) {
		    	size = entryList.get(i+1).getKey() - off;
		    } else {
		    	size = transToMC.getSize() - off;
		    }
		    // 7
		    symMap.put(name, symtab.size());
		    symtab.add(new ELFSymbolTable(strtabIndex, off, size));
		}
		
	}
	

	/**
	 * 产生 .strtab 项数据结构。
	 */
	public void addStrtab() {
		strtabStart = fileSize;
		
		strtab.add(new Character((char)0));
		
		strMap.put("t01.c", strtab.size());
		addStrtab("t01.c");
		
		strMap.put("LCO", strtab.size());
		addStrtab("LCO");
		
		strMap.put("LCI", strtab.size());
		addStrtab("LCI");
		
		ArrayList<String> strtabList = transToMC.getStrtab();
		for(int i=0; i<strtabList.size(); i++) {
			String name = strtabList.get(i);
			strMap.put(name, strtab.size());
			addStrtab(name);
		}
		strtabSize = strtab.size();
	}
	
	/**
	 * 产生注释信息。
	 */
	public void addComment() {	
		comment = new ArrayList<Character>();

		String str = "hnuCCpm: (I386-32) 1.0 by jdoe";
		
		for(int i=0; i<str.length(); i++){
			comment.add(new Character(str.charAt(i)));
		}
		
		comment.add(new Character((char) 0));
	}
	
	/**
	 * 将字符串加入shstrtab
	 * 
	 * @param str
	 */
	public void addShstrtab(String str) {
		for(int i=0; i<str.length(); i++){
			shstrtab.add(new Character(str.charAt(i)));
		}
		shstrtab.add(new Character((char)0));
	}
	
	/**
	 * 将字符串加入strtab
	 * 
	 * @param str
	 */
	public void addStrtab(String str) {
		for(int i=0; i<str.length(); i++){
			strtab.add(new Character(str.charAt(i)));
		}
		strtab.add(new Character((char)0));
	}
	
    private static final String fileName = "t01.c";
	static public void main(String argv[]) throws Exception{
		//Get text from a file
		FileReader Fr = new FileReader(argv[0]);

		Parser miniCparser = new Parser(Fr);
		
		miniCparser.reset();
		
		// 文法、语法、语义分析
		miniCparser.Program();
		
		// 生成类汇编代码部分：代码，数据段
		QTtoU32Assemble qtap = new QTtoU32Assemble();
		qtap.vt = Parser.vt;
		qtap.trans(Parser.qtList);
		
		AssemblyCodeList aclist = new AssemblyCodeList(qtap.ACList);

		BuildU32ELFRelFile ELFfile = new BuildU32ELFRelFile(aclist);
		
		ELFfile.outputELFRelFile();
	}

}
