/*
 * Wraps a list of AssemblyCode entries that is handed in, created empty or read from an assembly
 * text file. It exposes list access and a JSON-like array built from each entry's toJson output.
 */
package edu.valrilia.linker;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

// 汇编代码表，是中间代码和机器代码之间的连接枢纽，用于存放汇编阶段生成的汇编代码
public class AssemblyCodeList implements Serializable {
	private static final long serialVersionUID = 1L;
	private ArrayList<AssemblyCode> ACList; // 汇编代码列表

	/**
	 * The argument is ignored and the list stays null, so size, get, add and indexOf throw
	 * NullPointerException, while toJsonArray returns [].
	 */
	public AssemblyCodeList(boolean nullObj) {
		ACList = null;
	}

	/**
	 * The caller's list is stored, not copied, so changes made through either reference are
	 * shared.
	 */
	public AssemblyCodeList(ArrayList<AssemblyCode> ACList) {
		this.ACList = ACList;
	}

	public AssemblyCodeList() {
		ACList = new ArrayList<AssemblyCode>();
	}

	public AssemblyCodeList(FileReader fr) {
		ACList = new ArrayList<AssemblyCode>();
		try {
			BufferedReader br = new BufferedReader(fr);
			String line;
			while ((line = br.readLine()) != null) {
				// 去除头尾空格
				line = line.trim(); 
				// 如果读到注释，就什么也不做，直接读下一行
				if (line.startsWith("#")) {
					continue;
				}
				// 去除字符串中的注释部分，仅对紧跟在一行汇编代码语句后的注释有效
				if (line.contains("#")) {
					// Cuts at the '#'; the trim below drops any space before it.
					line = line.substring(0, line.indexOf("#"));
				}
				line = line.trim(); 
				// Every kept line, blank ones included, becomes a label entry, so toString later
				// prints it with a trailing colon.
				AssemblyCode assemblyCode = new AssemblyCode(line);
				ACList.add(assemblyCode);
			}
			br.close();
		} catch (IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
	}

	public void setACList(ArrayList<AssemblyCode> ACList) {
		this.ACList = ACList;
	}

	public int size() {
		return ACList.size();
	}

	public AssemblyCode get(int index) {
		return ACList.get(index);
	}

	public void add(AssemblyCode ac) {
		ACList.add(ac);
	}

	public int indexOf(AssemblyCode ac) {
		// AssemblyCode does not override equals, so this matches by identity and gives -1 for an
		// equal-looking copy.
		return ACList.indexOf(ac);
	}
	
	public String toJsonArray(){
		if(ACList==null)
			return "[]";
		
		String res = "[";
		for(int i=0;i<ACList.size();i++){
			if( i == 0)
				res += ACList.get(i).toJson();
			else
				res += ","+ACList.get(i).toJson();
		}
		res += "]";
		
		return res;
	}
	
	public void output(String message){
		System.out.print(message);
	}
}
