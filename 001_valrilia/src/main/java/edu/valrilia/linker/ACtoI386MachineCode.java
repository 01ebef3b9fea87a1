/*
 * Translates AT&T-syntax i386 assembly statements into machine-code bytes and appends each byte as
 * a char to one shared, growing list. Each instruction method writes its opcode and then hands the
 * operands to shared helpers, which build ModR/M and SIB bytes from two lookup tables and add any
 * displacement and immediate. Jumps and calls are emitted with four zero bytes, and the offset of
 * that field is recorded against a target name. A label records the list size at the point it is
 * met. The relocation passes must run after the whole statement list is translated, so that every
 * label is known when they overwrite the placeholders with relative offsets. Two of the trans
 * entry points also copy two fixed byte routines in under the names printf and scanf, and the
 * getters hand the bytes, labels and pending relocation positions to callers.
 */
package edu.valrilia.linker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * All state lives on the instance, so one object translates one program. Every offset held in the
 * label and relocation maps is an index into MCList, which is only appended to, except where the
 * relocation methods and RodataRelocation overwrite bytes already reserved.
 */
public class ACtoI386MachineCode {
	/**
	 * Output buffer in which each char holds one machine-code byte, so a char's index is the byte
	 * offset used by labels and relocations. It is public and getMCcode returns it directly, so an
	 * outside change to its length shifts every recorded offset.
	 */
	public ArrayList<Character> MCList =new ArrayList<Character>();
	/**
	 * Register numbers used in ModR/M, SIB and register-in-opcode forms. The 8-bit, 16-bit and
	 * 32-bit sets share the values 0 to 7, and whichReg resolves only the 32-bit names from
	 * operand text.
	 */
	public static final int AL = 0;
	public static final int CL = 1;
	public static final int DL = 2;
	public static final int BL = 3;
	public static final int AH = 4;
	public static final int CH = 5;
	public static final int DH = 6;
	public static final int BH = 7;
	public static final int AX = 0;
	public static final int CX = 1;
	public static final int DX = 2;
	public static final int BX = 3;
	public static final int SP = 4;
	public static final int BP = 5;
	public static final int SI = 6;
	public static final int DI = 7;
	public static final int EAX = 0;
	public static final int ECX = 1;
	public static final int EDX = 2;
	public static final int EBX = 3;
	public static final int ESP = 4;
	public static final int EBP = 5;
	public static final int ESI = 6;
	public static final int EDI = 7;
	/**
	 * Maps a label name to the byte offset in MCList where it begins; this includes the inserted
	 * routines and main. A name that is put twice keeps the later offset, because HashMap.put
	 * replaces the earlier one.
	 */
	private Map<String, Integer> Label = new HashMap<String, Integer>();
	/**
	 * For each jmp, maps the offset of its 4-byte displacement field, not of the opcode, to the
	 * target label, so relocation can write straight into the field.
	 */
	private Map<Integer, String> JmpRel = new HashMap<Integer, String>();
	/**
	 * Same layout for je, jne, jnz, jl, jle, jg and jge, whose two-byte opcodes come before the
	 * recorded field.
	 */
	private Map<Integer, String> JRel = new HashMap<Integer, String>();
	/**
	 * Maps the offset of each call's 4-byte operand to the callee name. Relocation does not remove
	 * entries, so the map keeps every call site, whether resolved or not.
	 */
	private Map<Integer, String> callRel = new HashMap<Integer, String>();
	/**
	 * Positions that movl notes when its source is $LCI, stored as the instruction's start offset
	 * plus 3; RodataRelocation rewrites four bytes relative to each one.
	 */
	private ArrayList<Integer> LCIRel = new ArrayList<Integer>();
	/**
	 * Positions that movl notes for a $LCO source, using the same start-plus-3 rule; getLCORel
	 * returns them.
	 */
	private ArrayList<Integer> LCORel = new ArrayList<Integer>();
	
	/**
	 * Demonstration driver that encodes fixed sample statements. Each transAndPrint call prints
	 * the statement and its bytes. The pushl sample goes through transDirective, so it adds bytes
	 * to the buffer without printing anything.
	 */
	public static void main(String[] argv){
		ACtoI386MachineCode i386MCCode = new ACtoI386MachineCode();
		// $123 fits in 8 bits, so addKind1 picks opcode 0x83, then writes the ModR/M byte with
		// digit 7 for %ebx in register mode and then the single immediate byte 7b.
		AssemblyCode ac = new AssemblyCode("cmpl","$123","%ebx");
		i386MCCode.transAndPrint(ac);
		// Immediate into memory: C7, then the ModR/M byte with digit 0 for -8(%ebp) in
		// 8-bit-displacement mode, then displacement f8, then the full 4-byte immediate f0 ff ff
		// ff, because movl always writes a 32-bit immediate.
		ac= new AssemblyCode("movl","$-16","-8(%ebp)");
		i386MCCode.transAndPrint(ac);
		// The comma in the destination selects the scaled-index path: 89, then a ModR/M byte whose
		// r/m slot is ESP, then the SIB byte for base %ebp, index %ecx and scale 4, then
		// displacement f4.
		ac= new AssemblyCode("movl","%ebx","-12(%ebp,%ecx,4)");
		i386MCCode.transAndPrint(ac);
		ac= new AssemblyCode("pushl","%ebp");
		i386MCCode.transDirective(ac);
		// The $LCO source makes movl record a position in LCORel before it encodes the statement.
		String[][] samples = {{"movl", "$LCO", "(%esp)"}, {"movl", "12(%ebp)", "%eax"}, {"testl", "%ebx", "%ebx"},
				{"leal", "(%edx,%ecx,4)", "%ebx"}, {"imull", "-200(%ebp)", "%edx"}, {"sarl", "%cl", "%edx"}};
		for (String[] sample : samples)
			i386MCCode.transAndPrint(new AssemblyCode(sample[0], sample[1], sample[2]));
		i386MCCode.transAndPrint(new AssemblyCode("notl", "-4(%ebp)"));
		i386MCCode.transAndPrint(new AssemblyCode("idivl", "%ebx"));
	}

	/**
	 * Handles the operators it names itself and sends every other operator to transDirective. It
	 * then prints the statement followed by each byte added during this call, which is the list
	 * range between the size before and the size after. An unknown operator adds nothing, so the
	 * arrow is printed with no bytes, after transDirective's message.
	 */
	public void transAndPrint(AssemblyCode ac) {
		int i,j,k;
		i = this.MCList.size();
		if (ac.operator.equals("notl"))
			this.notl(ac);
		else if (ac.operator.equals("sarl"))
			this.sarl(ac);
		else if (ac.operator.equals("movl"))
			this.movl(ac);
		else if (ac.operator.equals("testl"))
			this.test(ac);
		else if (ac.operator.equals("leal"))
			this.leal(ac);
		else if (ac.operator.equals("imull"))
			this.imul(ac);
		else if (ac.operator.equals("idivl"))
			this.idiv(ac);
		else if (ac.operator.equals("call"))
			this.call(ac);
		else if (ac.operator.equals("cmpl"))
			this.addKind1(new char[]{0x83, 0x81, 0x3b, 0x39}, 7, ac);
		else
			this.transDirective(ac);
		j = this.MCList.size();
		System.out.print(ac.toString()+" --> ");
		for (k=i;k<j;k++){
			// The char is widened to int so that %02x prints the byte as two hex digits.
			System.out.print(String.format("%02x", (int) MCList.get(k))+" ");
		}
		System.out.println(" ");
		System.out.println(" ");
	}

	/**
	 * Emits the two bytes CD 80. The operand is never read, so any interrupt number written in the
	 * statement is ignored.
	 */
	public void Int(AssemblyCode ac) {
		MCList.add( (char) 0xcd);
		MCList.add( (char) 0x80);
	}
	/**
	 * Builds a self-contained image in this order: a $start stub that calls main and then loads
	 * %eax and %ebx and issues CD 80, then the printf and scanf byte routines, then a prologue for
	 * main, then the translated statements, then every relocation pass. Every call, including the
	 * stub's call to main, is resolved against Label, so each callee must be defined in this image
	 * or jmpTarget throws.
	 */
	public void transUnixExe(AssemblyCodeList aclist){
		int i;
		AssemblyCode ac;
		// On a fresh instance the size is 0, so $start is the first byte.
		Label.put("$start", this.MCList.size());
		// start:
		ac = new AssemblyCode("call","main");
		this.transDirective(ac);
		ac = new AssemblyCode("movl","$1","%eax");
		this.transDirective(ac);
		ac = new AssemblyCode("movl","$0","%ebx");
		this.transDirective(ac);
		// Int reads nothing from this statement; only the fixed two bytes are written.
		ac = new AssemblyCode("int","$0x80");
		this.Int(ac);
		// The routine is copied byte for byte, so the label marks its first byte and calls to
		// printf resolve there.
		Label.put("printf", this.MCList.size());
		for (i=0;i<mywrite.length;i++)
			this.MCList.add(mywrite[i]);
		Label.put("scanf", this.MCList.size());
		for (i=0;i<myread.length;i++)
			this.MCList.add(myread[i]);
		// main
		Label.put("main", this.MCList.size());
		ac = new AssemblyCode("pushl","%ebp");
		this.transDirective(ac);
		ac = new AssemblyCode("movl","%esp","%ebp");
		this.transDirective(ac);
		ac = new AssemblyCode("andl","$-16","%esp");
		this.transDirective(ac);
		
		// Only entries flagged isDirective produce bytes. A label takes the current size, so it
		// names the next instruction emitted. Entries that are neither directive nor label are
		// skipped.
		for ( i = 0; i < aclist.size(); i++) {
			ac = aclist.get(i);
			if (ac.isDirective)
				this.transDirective(ac);
			else
				if(ac.isLabel)
					Label.put(ac.label, this.MCList.size(  ));
		}
		// This must come after the loop, so that labels defined later in the list, such as forward
		// jump targets, are already in Label.
		this.unconditionalJumpRelocation();
		this.conditionalJumpRelocation();
		this.callRelocationUnixExe();
	}
	/**
	 * Lays out the printf and scanf routines, the main prologue and the statements in the same way
	 * as transUnixExe, but with no $start stub. Calls are then filled by callRelocationUnix rather
	 * than resolved to labels. Afterwards it prints every label and the function table sorted by
	 * offset.
	 */
	public void transUnix(AssemblyCodeList aclist){
		int i;
		AssemblyCode ac;
		Label.put("printf", this.MCList.size());
		for (i=0;i<mywrite.length;i++)
			this.MCList.add(mywrite[i]);
		Label.put("scanf", this.MCList.size());
		for (i=0;i<myread.length;i++)
			this.MCList.add(myread[i]);
		Label.put("main", this.MCList.size());
		ac = new AssemblyCode("pushl","%ebp");
		this.transDirective(ac);
		ac = new AssemblyCode("movl","%esp","%ebp");
		this.transDirective(ac);
		ac = new AssemblyCode("andl","$-16","%esp");
		this.transDirective(ac);
		
		for ( i = 0; i < aclist.size(); i++) {
			ac = aclist.get(i);
			if (ac.isDirective)
				this.transDirective(ac);
			else
				if(ac.isLabel)
					Label.put(ac.label, this.MCList.size(  ));
		}
		// Both jump passes look targets up in Label and throw IllegalArgumentException on an
		// unknown name; calls are handled separately.
		this.unconditionalJumpRelocation();
		this.conditionalJumpRelocation();
		this.callRelocationUnix();
		// Label is a HashMap, so the labels print in no specified order.
		Iterator<Map.Entry<String, Integer>> entries  =Label.entrySet().iterator();//Map.entrySet 为了抽象出映射关系
		while (entries.hasNext()) {
			   Map.Entry<String, Integer> entry = (Map.Entry<String, Integer>) entries.next();
			   System.out.println("label="+entry.getKey()+" line="+entry.getValue());//entry.getKey 为了抽象出Key entry.getValue 同理
		}
		// getFunction drops names that begin with '.', and sorting by offset lists the remaining
		// names in their order in the byte stream.
		Map<Integer, String> functions = this.getFunction();
		List<Map.Entry<Integer, String>> entryList = new ArrayList<Map.Entry<Integer, String>>(functions.entrySet());
		Collections.sort(entryList,new Comparator<Map.Entry<Integer, String>>() {
            public int compare(Map.Entry<Integer, String> me1, Map.Entry<Integer, String> me2) {
                 return me1.getKey().compareTo(me2.getKey());
            }
       });
		for (i = 0;i<entryList.size();i++) {
			System.out.println(""+entryList.get(i).getKey()+" "+entryList.get(i).getValue()); //entry.getKey 为了抽象出Key entry.getValue 同理
		}
	}
    /**
     * Translates only the given list, with no inserted routines and no prologue, so offsets
     * continue from the current size. callRelocation leaves calls to scanf and printf as zero
     * placeholders, and those sites stay in callRel for getCallRel.
     */
    public void trans(AssemblyCodeList aclist) {
        for (int i = 0; i < aclist.size(); i++) {
            AssemblyCode ac = aclist.get(i);
            if (ac.isDirective)
                transDirective(ac);
            else if (ac.isLabel) // Label
                Label.put(ac.label, MCList.size());
        }
        // Relocation runs after every label in the list has been recorded, which lets a jump reach
        // a label that appears after it.
        unconditionalJumpRelocation();
        conditionalJumpRelocation();
        callRelocation();
        Iterator<Map.Entry<String, Integer>> entries = Label.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, Integer> entry = entries.next();
            System.out.println("label=" + entry.getKey() + " line=" + entry.getValue());
        }
        // Same offset-sorted printout as transUnix.
        Map<Integer, String> functions = getFunction();
        List<Map.Entry<Integer, String>> entryList = new ArrayList<Map.Entry<Integer, String>>(functions.entrySet());
        Collections.sort(entryList, new Comparator<Map.Entry<Integer, String>>(){
			@Override
			public int compare(Map.Entry<Integer, String> me1, Map.Entry<Integer, String> me2) {
				return me1.getKey().compareTo(me2.getKey());
			}
		});
        for (int i = 0; i < entryList.size(); i++)
            System.out.println(entryList.get(i).getKey() + " " + entryList.get(i).getValue());
    }
	/**
	 * Returns the live buffer itself, so changes through it affect this translator.
	 */
	public ArrayList<Character> getMCcode(){
		return this.MCList;
	}
	/**
	 * Collects symbol names from Label, skipping any that begin with '.', in HashMap order. When
	 * neither scanf nor printf is a label, as after trans, both names are appended. A label with
	 * an empty name would make charAt(0) throw StringIndexOutOfBoundsException.
	 */
	public ArrayList<String> getStrtab(){
		ArrayList<String> res = new ArrayList<String>();
		Iterator<Map.Entry<String, Integer>> entries  =Label.entrySet().iterator();//Map.entrySet 为了抽象出映射关系
		String name;
		boolean hasIO = false;
		while (entries.hasNext()) {
			Map.Entry<String, Integer> entry = (Map.Entry<String, Integer>) entries.next();//entry.getKey 为了抽象出Key entry.getValue 同理
			name = entry.getKey();
			if (name.equals("scanf"))
				hasIO =true;
			if (name.equals("printf"))
				hasIO =true;
			if (name.charAt(0)=='.')
				continue;
			res.add(name);
		}
		if (hasIO ==false){
			res.add("scanf");
			res.add("printf");
		}
		return res;
	}
	/**
	 * Number of bytes emitted so far, which is also the offset the next byte will take.
	 */
	public int getSize(){
		return this.MCList.size();
	}
	/**
	 * Returns the live list; its entries are positions as movl stored them, not yet shifted by
	 * RodataRelocation.
	 */
	public ArrayList<Integer> getLCIRel(){
		return this.LCIRel;
	}
	public ArrayList<Integer> getLCORel(){
		return this.LCORel;
	}
	/**
	 * Returns the live map of call field offsets to callee names, including sites that relocation
	 * has already patched.
	 */
	public Map<Integer, String> getCallRel(){
		return this.callRel;
	}
	/**
	 * Inverts Label into offset-to-name, skipping names that begin with '.'. If two names share an
	 * offset, only one survives, and which one depends on HashMap iteration order.
	 */
	public Map<Integer, String> getFunction(){
		Map<Integer, String> res = new HashMap<Integer, String>();
		Iterator<Map.Entry<String, Integer>> entries  =Label.entrySet().iterator();//Map.entrySet 为了抽象出映射关系
		String name;
		while (entries.hasNext()) {
			Map.Entry<String, Integer> entry = (Map.Entry<String, Integer>) entries.next();//entry.getKey 为了抽象出Key entry.getValue 同理
			name = entry.getKey();
			if (name.charAt(0)=='.')
				continue;
			res.put(entry.getValue(), name);
			
		}
		return res;
	}
	/**
	 * Prints every byte as two hex digits, with no separators and no trailing newline.
	 */
	public void display() {
		for (int i = 0; i < this.MCList.size(); i++) {
		System.out.print(String.format("%02x", (int) MCList.get(i)));
		}
	}

	/**
	 * Main dispatcher. The case labels are exact operator strings, so cmp and cmpl share an
	 * encoder, and so do test and testl. An operator that matches no case leaves the switch,
	 * prints the message and adds no bytes, so that statement is absent from the output.
	 */
	public void transDirective(AssemblyCode ac) {
		String operator = ac.operator;
		switch (operator) {
		case "je":
			je(ac);
			return;
		case "jg":
			jg(ac);
			return;
		case "jl":
			jl(ac);
			return;
		case "cdq":
			cdq(ac);
			return;
		case "cmp":
			cmpl(ac);
			return;
		case "jge":
			jge(ac);
			return;
		case "jle":
			jle(ac);
			return;
		case "jmp":
			jmp(ac);
			return;
		case "jne":
			jne(ac);
			return;
		case "jnz":
			jnz(ac);
			return;
		case "orl":
			orl(ac);
			return;
		case "ret":
			ret(ac);
			return;
		case "addl":
			addl(ac);
			return;
		case "andl":
			andl(ac);
			return;
		case "call":
			call(ac);
			return;
		case "cmpl":
			cmpl(ac);
			return;
		case "leal":
			leal(ac);
			return;
		case "movl":
			movl(ac);
			return;
		case "negl":
			negl(ac);
			return;
		case "notl":
			notl(ac);
			return;
		case "popl":
			popl(ac);
			return;
		case "sarl":
			sarl(ac);
			return;
		case "sete":
			sete(ac);
			return;
		case "setg":
			setg(ac);
			return;
		case "setl":
			setl(ac);
			return;
		case "shll":
			shll(ac);
			return;
		case "subl":
			subl(ac);
			return;
		case "test":
			test(ac);
			return;
		case "xorl":
			xorl(ac);
			return;
		case "idivl":
			idiv(ac);
			return;
		case "imull":
			imul(ac);
			return;
		case "leave":
			leave(ac);
			return;
		case "pushl":
			pushl(ac);
			return;
		case "setge":
			setge(ac);
			return;
		case "setle":
			setle(ac);
			return;
		case "setne":
			setne(ac);
			return;
		case "testl":
			test(ac);
			return;
		default:
			break;
		}
		System.out.println("Cannot execute \""+ac.operator+"\", invalid instruction statement.");
	}
	/**
	 * Fills the displacement field of every recorded jmp with the distance to its label.
	 */
	public void unconditionalJumpRelocation(){
		String currName;
		int currIndex;
		int jmpOff;
		int jmpTarget;
		char[] addr;
		Iterator<Map.Entry<Integer, String>> entries  =JmpRel.entrySet().iterator();//Map.entrySet 为了抽象出映射关系
		while (entries.hasNext()) {
			   Map.Entry<Integer, String> entry = (Map.Entry<Integer, String>) entries.next();//entry.getKey 为了抽象出Key entry.getValue 同理
			   currIndex = entry.getKey();
			   currName = entry.getValue();
			   jmpTarget =  this.jmpTarget(currName);
			   // A jmp's rel32 counts from the end of the 4-byte field, where the next instruction
			   // starts, hence the -4. For example, with E9 at 10 the field is at 11; a label at
			   // 40 gives 40-11-4 = 25, written as 19 00 00 00.
			   jmpOff = jmpTarget - currIndex-4;
			   addr = intToLittleEndianChar(jmpOff);
			   // Overwrites the four placeholder bytes in place, so the list size and every other
			   // offset stay unchanged.
			   MCList.set(currIndex,new Character(addr[0]));
			   MCList.set(currIndex+1,new Character(addr[1]));
			   MCList.set(currIndex+2,new Character(addr[2]));
			   MCList.set(currIndex+3,new Character(addr[3]));
		}
	}
	/**
	 * Uses the same arithmetic as unconditionalJumpRelocation. The recorded offset is already past
	 * the two opcode bytes, so no further adjustment is needed.
	 */
	public void conditionalJumpRelocation(){
		String currName;
		int currIndex;
		int jmpOff;
		int jmpTarget;
		char[] addr;
		Iterator<Map.Entry<Integer, String>> entries  =JRel.entrySet().iterator();//Map.entrySet 为了抽象出映射关系
		while (entries.hasNext()) {
			   Map.Entry<Integer, String> entry = (Map.Entry<Integer, String>) entries.next();//entry.getKey 为了抽象出Key entry.getValue 同理
			   currIndex = entry.getKey();
			   currName = entry.getValue();
			   jmpTarget =  this.jmpTarget(currName);
			   // For example, je with 0F 84 at 20 has its field at 22; a label at 5 gives 5-22-4 =
			   // -21, written as eb ff ff ff.
			   jmpOff = jmpTarget - currIndex-4;
			   addr = intToLittleEndianChar(jmpOff);
			   MCList.set(currIndex,new Character(addr[0]));
			   MCList.set(currIndex+1,new Character(addr[1]));
			   MCList.set(currIndex+2,new Character(addr[2]));
			   MCList.set(currIndex+3,new Character(addr[3]));
		}
	}
	/**
	 * Resolves every call, including those to scanf, printf and main, to labels in this image. A
	 * missing callee makes jmpTarget throw, and any entries iterated before it are already
	 * patched.
	 */
	public void callRelocationUnixExe(){
		String currName;
		char[] addr;
		int currIndex;
		int callOff;
		int callTarget;
		Iterator<Map.Entry<Integer, String>> entries  =callRel.entrySet().iterator();//Map.entrySet 为了抽象出映射关系
		while (entries.hasNext()) {
			Map.Entry<Integer, String> entry = (Map.Entry<Integer, String>) entries.next();//entry.getKey 为了抽象出Key entry.getValue 同理
			currName = entry.getValue();
			callTarget =  this.jmpTarget(currName);
			currIndex = entry.getKey();
			// Same rule as for jumps: the target minus the field offset minus the 4 bytes of the
			// field itself.
			callOff = callTarget - currIndex-4;
			addr = intToLittleEndianChar(callOff);
			MCList.set(currIndex,new Character(addr[0]));
			MCList.set(currIndex+1,new Character(addr[1]));
			MCList.set(currIndex+2,new Character(addr[2]));
			MCList.set(currIndex+3,new Character(addr[3]));
		}
	}
	/**
	 * Appends "%d\n" plus one zero byte, then "%d" plus two zero bytes, after the code, and
	 * records where each string starts. It then rewrites four bytes beginning two before each
	 * LCIRel entry. Call it only once translation is finished, because the strings are added at
	 * the current end of the buffer.
	 */
	public void RodataRelocation(){
		String rodataA = "%d\n";
		String rodataB = "%d";
		int lc1s ;
		int lc0s;
		int i;
		lc0s = MCList.size();
		for ( i = 0; i < rodataA.length(); i++) {
			MCList.add(new Character(rodataA.charAt(i)));		
		}
		MCList.add(new Character('\0'));	
		lc1s = MCList.size();
		for ( i = 0; i < rodataB.length(); i++) {
			MCList.add(new Character(rodataB.charAt(i)));		
		}
		char[] addr;
		MCList.add(new Character('\0'));	
		MCList.add(new Character('\0'));	
		int	callOff;
		for (i = 0;i<LCIRel.size();i++) {
			// The value is lc1s minus the entry minus 6. For example, an entry of 103 with lc1s =
			// 300 writes 191 (bf 00 00 00) into bytes 101 to 104.
			callOff = lc1s -LCIRel.get(i)-2-4;
			addr = intToLittleEndianChar(callOff);
			MCList.set(LCIRel.get(i)-2,new Character(addr[0]));
			MCList.set(LCIRel.get(i)-2+1,new Character(addr[1]));
			MCList.set(LCIRel.get(i)-2+2,new Character(addr[2]));
			MCList.set(LCIRel.get(i)-2+3,new Character(addr[3]));
		}
		
	}
	/**
	 * Writes the single byte pushReg32 plus the register number, so %ebp gives 0x50+5 = 0x55. Any
	 * operand not listed, such as an immediate or a memory form, adds nothing.
	 */
	public void pushl(AssemblyCode ac) {
		String dst = ac.dst;
		switch (dst) {
		case "%eax":
			MCList.add((char) (pushReg32 + EAX));
			break;
		case "%ebp":
			MCList.add((char) (pushReg32 + EBP));
			break;
		case "%ebx":
			MCList.add((char) (pushReg32 + EBX));
			break;
		case "%ecx":
			MCList.add((char) (pushReg32 + ECX));
			break;
		case "%edi":
			MCList.add((char) (pushReg32 + EDI));
			break;
		case "%edx":
			MCList.add((char) (pushReg32 + EDX));
			break;
		case "%esi":
			MCList.add((char) (pushReg32 + ESI));
			break;
		case "%esp":
			MCList.add((char) (pushReg32 + ESP));
			break;
		}
	}
	/**
	 * Writes popReg32 plus the register number. Only the six listed registers produce a byte; any
	 * other operand adds nothing.
	 */
	public void popl(AssemblyCode ac) {
		String dst = ac.dst;
		switch (dst) {
		case "%eax":
			MCList.add((char) (popReg32 + EAX));
			break;
		case "%ebp":
			MCList.add((char) (popReg32 + EBP));
			break;
		case "%ebx":
			MCList.add((char) (popReg32 + EBX));
			break;
		case "%ecx":
			MCList.add((char) (popReg32 + ECX));
			break;
		case "%edx":
			MCList.add((char) (popReg32 + EDX));
			break;
		case "%esp":
			MCList.add((char) (popReg32 + ESP));
			break;
		}
	}
	/**
	 * Near return, one byte.
	 */
	public void ret(AssemblyCode ac) {
		MCList.add(new Character((char) 0xc3));
	}
	/**
	 * Ignores the callee names and writes the same four fixed bytes into every recorded call
	 * field, so no call is resolved to a label here.
	 */
	public void callRelocationUnix(){
		String currName;
		Iterator<Map.Entry<Integer, String>> entries  =callRel.entrySet().iterator();//Map.entrySet 为了抽象出映射关系
		Map.Entry<Integer, String> entry;
		while (entries.hasNext()) {
			entry = entries.next();//entry.getKey 为了抽象出Key entry.getValue 同理
			currName = entry.getValue();
			char[] addr = {0xfc, 0xff, 0xff, 0xff};
			int	currIndex = entry.getKey();
			MCList.set(currIndex,new Character(addr[0]));
			MCList.set(currIndex+1,new Character(addr[1]));
			MCList.set(currIndex+2,new Character(addr[2]));
			MCList.set(currIndex+3,new Character(addr[3]));
		}
	}
	/**
	 * Resolves calls to labels inside this translation. Calls to scanf and printf are skipped and
	 * keep their zero placeholders. Any other unknown callee makes jmpTarget throw.
	 */
	public void callRelocation(){
		String currName;
		Iterator<Map.Entry<Integer, String>> entries  =callRel.entrySet().iterator();//Map.entrySet 为了抽象出映射关系
		Map.Entry<Integer, String> entry;
		while (entries.hasNext()) {
			entry = entries.next();//entry.getKey 为了抽象出Key entry.getValue 同理
			currName = entry.getValue();
			if (currName.equals("scanf"))
				continue;
			if (currName.equals("printf"))
				continue;
			char[] addr;
			int currIndex;
			int callOff;
			int callTarget =  this.jmpTarget(currName);
			currIndex = entry.getKey();
			callOff = callTarget - currIndex-4;
			addr = intToLittleEndianChar(callOff);
			MCList.set(currIndex,new Character(addr[0]));
			MCList.set(currIndex+1,new Character(addr[1]));
			MCList.set(currIndex+2,new Character(addr[2]));
			MCList.set(currIndex+3,new Character(addr[3]));
		}
	}
	/**
	 * Writes E8, then records the offset of the next byte as the field position, then reserves it
	 * with four zeros. For example, E8 at 50 records 51, and bytes 51 to 54 wait for relocation.
	 */
	public void call(AssemblyCode ac) {
		MCList.add( (char) 0xe8);
		callRel.put(MCList.size(),ac.dst);
		MCList.add((char) 0x00);
		MCList.add((char) 0x00);
		MCList.add((char) 0x00);
		MCList.add((char) 0x00);
	}
	/**
	 * One-byte leave.
	 */
	public void leave(AssemblyCode ac) {
		MCList.add((char) 0xc9);
	}
	/**
	 * One-byte cdq, which sign-extends %eax into %edx before idiv.
	 */
	public void cdq(AssemblyCode ac) {
		MCList.add((char) 0x99);
	}
	/**
	 * Writes 0F 94, then a third byte equal to setReg8 plus the register's number from AL to BH;
	 * for example, %ch gives C0+5 = C5. An operand outside the eight listed stops after the two
	 * opcode bytes.
	 */
	public void sete(AssemblyCode ac) {
		MCList.add( (char) 0x0f);
		MCList.add((char) 0x94);
		String dst = ac.dst;
		switch (dst) {
		case "%ah":
			MCList.add((char) 0xc4);
			break;
		case "%al":
			MCList.add((char) 0xc0);
			break;
		case "%bh":
			MCList.add((char) 0xc7);
			break;
		case "%bl":
			MCList.add((char) 0xc3);
			break;
		case "%ch":
			MCList.add((char) 0xc5);
			break;
		case "%cl":
			MCList.add((char) 0xc1);
			break;
		case "%dh":
			MCList.add((char) 0xc6);
			break;
		case "%dl":
			MCList.add((char) 0xc2);
			break;
		}
	}
	/**
	 * Same third-byte rule as sete, with second opcode byte 0x95.
	 */
	public void setne(AssemblyCode ac) {
		MCList.add( (char) 0x0f);
		MCList.add((char) 0x95);
		String dst = ac.dst;
		switch (dst) {
		case "%ah":
			MCList.add((char) 0xc4);
			break;
		case "%al":
			MCList.add((char) 0xc0);
			break;
		case "%bh":
			MCList.add((char) 0xc7);
			break;
		case "%bl":
			MCList.add((char) 0xc3);
			break;
		case "%ch":
			MCList.add((char) 0xc5);
			break;
		case "%cl":
			MCList.add((char) 0xc1);
			break;
		case "%dh":
			MCList.add((char) 0xc6);
			break;
		case "%dl":
			MCList.add((char) 0xc2);
			break;
		}
	}
	/**
	 * Same third-byte rule as sete, with second opcode byte 0x9c.
	 */
	public void setl(AssemblyCode ac) {
		MCList.add( (char) 0x0f);
		MCList.add((char) 0x9c);
		String dst = ac.dst;
		switch (dst) {
		case "%ah":
			MCList.add((char) 0xc4);
			break;
		case "%al":
			MCList.add((char) 0xc0);
			break;
		case "%bh":
			MCList.add((char) 0xc7);
			break;
		case "%bl":
			MCList.add((char) 0xc3);
			break;
		case "%ch":
			MCList.add((char) 0xc5);
			break;
		case "%cl":
			MCList.add((char) 0xc1);
			break;
		case "%dh":
			MCList.add((char) 0xc6);
			break;
		case "%dl":
			MCList.add((char) 0xc2);
			break;
		}
	}
	/**
	 * Same third-byte rule as sete, with second opcode byte 0x9e.
	 */
	public void setle(AssemblyCode ac) {
		MCList.add( (char) 0x0f);
		MCList.add((char) 0x9e);
		String dst = ac.dst;
		switch (dst) {
		case "%ah":
			MCList.add((char) 0xc4);
			break;
		case "%al":
			MCList.add((char) 0xc0);
			break;
		case "%bh":
			MCList.add((char) 0xc7);
			break;
		case "%bl":
			MCList.add((char) 0xc3);
			break;
		case "%ch":
			MCList.add((char) 0xc5);
			break;
		case "%cl":
			MCList.add((char) 0xc1);
			break;
		case "%dh":
			MCList.add((char) 0xc6);
			break;
		case "%dl":
			MCList.add((char) 0xc2);
			break;
		}
	}
	/**
	 * Same third-byte rule as sete, with second opcode byte 0x9f.
	 */
	public void setg(AssemblyCode ac) {
		MCList.add( (char) 0x0f);
		MCList.add((char) 0x9f);
		String dst = ac.dst;
		switch (dst) {
		case "%ah":
			MCList.add((char) 0xc4);
			break;
		case "%al":
			MCList.add((char) 0xc0);
			break;
		case "%bh":
			MCList.add((char) 0xc7);
			break;
		case "%bl":
			MCList.add((char) 0xc3);
			break;
		case "%ch":
			MCList.add((char) 0xc5);
			break;
		case "%cl":
			MCList.add((char) 0xc1);
			break;
		case "%dh":
			MCList.add((char) 0xc6);
			break;
		case "%dl":
			MCList.add((char) 0xc2);
			break;
		}
	}
	/**
	 * Same third-byte rule as sete, with second opcode byte 0x9d.
	 */
	public void setge(AssemblyCode ac) {
		MCList.add( (char) 0x0f);
		MCList.add((char) 0x9d);
		String dst = ac.dst;
		switch (dst) {
		case "%ah":
			MCList.add((char) 0xc4);
			break;
		case "%al":
			MCList.add((char) 0xc0);
			break;
		case "%bh":
			MCList.add((char) 0xc7);
			break;
		case "%bl":
			MCList.add((char) 0xc3);
			break;
		case "%ch":
			MCList.add((char) 0xc5);
			break;
		case "%cl":
			MCList.add((char) 0xc1);
			break;
		case "%dh":
			MCList.add((char) 0xc6);
			break;
		case "%dl":
			MCList.add((char) 0xc2);
			break;
		}
	}

	/**
	 * Writes E9 and a 4-byte placeholder, and records the placeholder's offset in JmpRel for
	 * unconditionalJumpRelocation.
	 */
	public void jmp(AssemblyCode ac) {
		MCList.add((char) 0xe9);
		JmpRel.put(MCList.size(),ac.dst);
		MCList.add((char) 0x00);
		MCList.add((char) 0x00);
		MCList.add((char) 0x00);
		MCList.add((char) 0x00);
	}

	/**
	 * Two-byte opcode, then a 4-byte placeholder whose offset JRel keeps for
	 * conditionalJumpRelocation. The other conditional jumps below follow the same layout with a
	 * different second byte.
	 */
	public void je(AssemblyCode ac) {
		MCList.add((char) 0x0f);
		MCList.add((char) 0x84);
		
		JRel.put(MCList.size(),ac.dst);
		MCList.add((char) 0x00);
		MCList.add((char) 0x00);
		MCList.add((char) 0x00);
		MCList.add((char) 0x00);
	}
	public void jne(AssemblyCode ac) {
		MCList.add((char) 0x0f);
		MCList.add((char) 0x85);
		
		JRel.put(MCList.size(),ac.dst);
		MCList.add((char) 0x00);
		MCList.add((char) 0x00);
		MCList.add((char) 0x00);
		MCList.add((char) 0x00);
	}
	/**
	 * Writes exactly the same bytes as jne.
	 */
	public void jnz(AssemblyCode ac) {
		MCList.add((char) 0x0f);
		MCList.add((char) 0x85);
		
		JRel.put(MCList.size(),ac.dst);
		MCList.add((char) 0x00);
		MCList.add((char) 0x00);
		MCList.add((char) 0x00);
		MCList.add((char) 0x00);
	}
	public void jl(AssemblyCode ac) {
		MCList.add((char) 0x0f);
		MCList.add((char) 0x8c);
		
		JRel.put(MCList.size(),ac.dst);
		MCList.add((char) 0x00);
		MCList.add((char) 0x00);
		MCList.add((char) 0x00);
		MCList.add((char) 0x00);
	}
	public void jle(AssemblyCode ac) {
		MCList.add((char) 0x0f);
		MCList.add((char) 0x8e);
		
		JRel.put(MCList.size(),ac.dst);
		MCList.add((char) 0x00);
		MCList.add((char) 0x00);
		MCList.add((char) 0x00);
		MCList.add((char) 0x00);
	}
	public void jg(AssemblyCode ac) {
		MCList.add((char) 0x0f);
		MCList.add((char) 0x8f);
		
		JRel.put(MCList.size(),ac.dst);
		MCList.add((char) 0x00);
		MCList.add((char) 0x00);
		MCList.add((char) 0x00);
		MCList.add((char) 0x00);
	}
	public void jge(AssemblyCode ac) {
		MCList.add((char) 0x0f);
		MCList.add((char) 0x8d);
		
		JRel.put(MCList.size(),ac.dst);
		MCList.add((char) 0x00);
		MCList.add((char) 0x00);
		MCList.add((char) 0x00);
		MCList.add((char) 0x00);
	}

	/**
	 * Unsigned shifts and 0xFF masks split the int into its two's-complement bytes, least
	 * significant first; for example, -16 gives f0 ff ff ff.
	 */
	public char[] intToLittleEndianChar(int num) {
		char[] addr = new char[4];
		addr[0] = (char) (num & 0xFF);
		addr[1] = (char) ((num >>> 8) & 0xFF);
		addr[2] = (char) ((num >>> 16) & 0xFF);
		addr[3] = (char) ((num >>> 24) & 0xFF);
		return addr;
	}
	/**
	 * Same split in the opposite order, most significant first; for example, 0x01020304 gives 01
	 * 02 03 04.
	 */
	public char[] intToBigEndianChar(int num) {
		char[] addr = new char[4];
		addr[3] = (char) (num & 0xFF);
		addr[2] = (char) ((num >>> 8) & 0xFF);
		addr[1] = (char) ((num >>> 16) & 0xFF);
		addr[0] = (char) ((num >>> 24) & 0xFF);
		return addr;
	}
	/**
	 * Casts the int to char without masking it to eight bits.
	 */
	public void addImm8(int num){
		MCList.add(new Character((char)num));
	}
	/**
	 * Appends the four little-endian bytes of num.
	 */
	public void addImm32(int num)
	{
		char[] addr = intToLittleEndianChar(num);
		MCList.add(new Character(addr[0]));
		MCList.add(new Character(addr[1]));
		MCList.add(new Character(addr[2]));
		MCList.add(new Character(addr[3]));
	}
	/**
	 * Looks up a label's offset. Both a null name and an unknown name throw
	 * IllegalArgumentException, which stops whichever relocation pass called it.
	 */
	public int jmpTarget(String label) {
		if (label == null || !Label.containsKey(label)) {
			throw new IllegalArgumentException("Invalid label: " + label);
		}
		return Label.get(label);
	}
	/**
	 * Writes the ModR/M byte for dst, with digit in the reg slot, through _digit, then the
	 * immediate from src. addKind1 chose the opcode with the same isImm8 test, so the immediate
	 * width always matches the opcode; for example, $200 is not 8-bit, so it takes 0x81 and c8 00
	 * 00 00.
	 */
	public void dealOperand_digit(AssemblyCode ac,int digit){
		
		_digit(digit,ac.dst);
		// substring(1) drops the leading '$' before the number is parsed.
		int immediateNumber = GenericClass.toInt(ac.src.substring(1));
		 if(isImm8(immediateNumber))
			MCList.add(new Character((char)(immediateNumber & 0xFF)));
		 else 
		 {
			char[] addr = intToLittleEndianChar(immediateNumber);
			MCList.add(new Character(addr[0]));
			MCList.add(new Character(addr[1]));
			MCList.add(new Character(addr[2]));
			MCList.add(new Character(addr[3]));
		 }
	}
	/**
	 * Encodes two operands through _r in the order src, dst.
	 */
	public void dealOperand_r(AssemblyCode ac){
		_r(ac.src, ac.dst);
	}
	public void addMachineCode(int num){
		MCList.add(new Character((char)num));
	}
	public void addMachineCode(char num){
		MCList.add(new Character(num));
	}
	/**
	 * Shared encoder for two-operand arithmetic. command holds four opcodes: the 8-bit-immediate
	 * form, the 32-bit-immediate form, the form used when dst is a register, and the form used
	 * when dst is memory. digit is the opcode extension for the immediate forms. For example, andl
	 * $-16,%esp fits in 8 bits, so it writes 0x83, the ModR/M byte with digit 4 for %esp in
	 * register mode, then f0.
	 */
	public void addKind1(char[] command,int digit,AssemblyCode ac){
		if(isImmediateNumber(ac.src))
		{
			int immediateNumber = GenericClass.toInt(ac.src.substring(1,ac.src.length()));
			if(isImm8(immediateNumber))
			{
				addMachineCode(command[0]); //line1  8bits
			}
			else
			{
				addMachineCode(command[1]); //line1  32bits
			}
			dealOperand_digit(ac,digit);
		}
		else
		{
			// With no immediate, the opcode is chosen by whether the destination is a register or
			// a memory operand.
			int dstAddressMod = whichEffectiveAddress(ac.dst);
			if(dstAddressMod == directRegMod)
			{
				addMachineCode(command[2]);   //line2    Er,r
			}else
			{
				addMachineCode(command[3]);    //line2    r,Er
			}
			// A register source is swapped with dst before _r. addl %eax,%ebx becomes
			// _r("%ebx","%eax"), and _r swaps the two registers again. A memory source keeps its
			// order: addl 8(%ebp),%eax writes 03, the ModR/M byte for base EBP and register EAX,
			// then 08.
			if (ac.src.startsWith("%"))
			{
				AssemblyCode acNew = new AssemblyCode(ac.operator,ac.dst,ac.src);
				dealOperand_r(acNew);
			}
			else
			{
				dealOperand_r(ac);
			}	
		}
	}
	/**
	 * Each of the following wrappers passes its own opcode set and digit to addKind1; addl uses
	 * digit 0.
	 */
	public void addl(AssemblyCode ac)
	{
		char[] command = new char[]{0x83, 0x81, 0x03, 0x01};
		addKind1(command,0,ac);
	}
	/**
	 * orl uses digit 1.
	 */
	public void orl(AssemblyCode ac)
	{
		char[] command = new char[]{0x83, 0x81, 0x0b, 0x09};
		addKind1(command,1,ac);
	}
	/**
	 * andl uses digit 4; the main prologue in transUnix and transUnixExe goes through here.
	 */
	public void andl(AssemblyCode ac)
	{
		char[] command = new char[]{0x83, 0x81, 0x23, 0x21};
		addKind1(command,4,ac);
	}
	/**
	 * subl uses digit 5.
	 */
	public void subl(AssemblyCode ac)
	{
		char[] command = new char[]{0x83, 0x81, 0x2b, 0x29};
		addKind1(command,5,ac);
	}
	/**
	 * xorl uses digit 6.
	 */
	public void xorl(AssemblyCode ac)
	{
		char[] command = new char[]{0x83, 0x81, 0x33, 0x31};
		addKind1(command,6,ac);
	}
	/**
	 * cmpl uses digit 7.
	 */
	public void cmpl(AssemblyCode ac)
	{
		char[] command = new char[]{0x83, 0x81, 0x3b, 0x39};
		addKind1(command,7,ac);
	}
	/**
	 * F7 with extension 2 applied to the single operand in dst.
	 */
	public void notl(AssemblyCode ac)
	{
		addMachineCode(0xF7);
		_digit(2,ac.dst);
		
	}
	/**
	 * F7 with extension 3 applied to the single operand in dst.
	 */
	public void negl(AssemblyCode ac)
	{
		addMachineCode(0xF7);
		_digit(3,ac.dst);
	}
	/**
	 * Has three encodings: $1 uses D1 with no count byte; another immediate uses C1 followed by
	 * one count byte; a register source uses D3, whose count comes from %cl by the instruction's
	 * definition, so the source text is not encoded. All three use extension 4.
	 */
	public void shll(AssemblyCode ac){//=SAL
		if(isImmediateNumber(ac.src))
		{
			if(ac.src.equals("$1"))
			{
				addMachineCode(0xD1);
				_digit(4,ac.dst);
			}
			else
			{
				addMachineCode(0xC1);
				_digit(4,ac.dst);
				int immediateNumber = GenericClass.toInt(ac.src.substring(1,ac.src.length()));
				// The count is cast straight to char and appended as the final byte.
				addMachineCode((char)immediateNumber);
			}
			
		}
		else 
		{
			addMachineCode(0xD3);
			_digit(4,ac.dst);
		}
		
	}
	/**
	 * Same three encodings as shll, with extension 7. For example, sarl %cl,%edx writes D3, then
	 * the ModR/M byte with digit 7 for %edx in register mode.
	 */
	public void sarl(AssemblyCode ac)//SAR
	{
		if(isImmediateNumber(ac.src))
		{
			if(ac.src.equals("$1"))
			{
				addMachineCode(0xD1);
				_digit(7,ac.dst);
			}
			else
			{
				addMachineCode(0xC1);
				_digit(7,ac.dst);
				int immediateNumber = GenericClass.toInt(ac.src.substring(1,ac.src.length()));
				addMachineCode((char)immediateNumber);
			}
		}
		else 
		{
			addMachineCode(0xD3);
			_digit(7,ac.dst);
		}
		
	}
	/**
	 * Writes B8 plus the register for an immediate into a register, or C7 with extension 0 for an
	 * immediate into memory; either way a full 4-byte immediate follows. Register or memory
	 * sources use 89 or 8B followed by _r.
	 */
	public void movl(AssemblyCode ac)
	{
		int dstAddressMod;
		int srcAddressMod;
		if (ac.src.equals("$LCI")){
			// The position is recorded before any byte of this instruction is written, so it is
			// the instruction's start plus 3.
			LCIRel.add(MCList.size()+3);
		}
		if (ac.src.equals("$LCO")){
			LCORel.add(MCList.size()+3);
		}
		dstAddressMod = whichEffectiveAddress(ac.dst);
		if(isImmediateNumber(ac.src))
		{
			if(dstAddressMod == directRegMod)
			{
				addMachineCode(0xB8 + whichReg(ac.dst)); //line1
			}
			else
			{
				addMachineCode(0xC7);
				_digit(0,ac.dst);
			}
			// $LCI and $LCO are not numbers, so fixed immediates of 4 and 0 are written in their
			// place.
			if (ac.src.equals("$LCI")){
				addImm32(4);
			}else if (ac.src.equals("$LCO")){
				addImm32(0);
			}
			else{
				int immediateNumber = GenericClass.toInt(ac.src.substring(1, ac.src.length()));
				addImm32(immediateNumber);
			}
		}
		else
		{
			// 89 is used when the source is a register and 8B otherwise; _r then places the
			// register operand in the reg slot and the other operand in r/m.
			srcAddressMod = whichEffectiveAddress(ac.src);
			if (srcAddressMod == directRegMod)
			{
				addMachineCode(0x89);
			}
			else
			{
				addMachineCode(0x8B);
			}
			dealOperand_r(ac);
		}
	}
	/**
	 * An immediate uses F7 with extension 0 and always a 4-byte immediate; a register source uses
	 * 85 through _r, as in testl %ebx,%ebx.
	 */
	public void test(AssemblyCode ac)
	{
		if(isImmediateNumber(ac.src))
		{
			addMachineCode(0xF7);
			_digit(0,ac.dst);
			int immediateNumber = GenericClass.toInt(ac.src.substring(1,ac.src.length()));
			addImm32(immediateNumber);
		}
		else
		{
			addMachineCode(0x85);
			dealOperand_r(ac);
		}
	}
	/**
	 * 8D, then _r with the address operand. leal (%edx,%ecx,4),%ebx goes through the indexed
	 * source path: ModR/M with ESP in r/m, then the SIB byte for base %edx, index %ecx and scale
	 * 4, with no displacement.
	 */
	public void leal(AssemblyCode ac)
	{
		addMachineCode(0x8D);
		dealOperand_r(ac);
	}
	/**
	 * Writes 6B with an 8-bit immediate or 69 with a 32-bit one. Without an immediate it writes 0F
	 * AF with the register-to-register form, or the one-operand F7 form when the destination is
	 * memory.
	 */
	public void imul(AssemblyCode ac)
	{
		if(isImmediateNumber(ac.src))
		{
			int immediateNumber = GenericClass.toInt(ac.src.substring(1,ac.src.length()));
			if(isImm8(immediateNumber))
			{
				addMachineCode(0x6B);
			}
			else
			{
				addMachineCode(0x69);
			}
			// The destination is passed as both operands, so the ModR/M byte names that register
			// in both slots, and the immediate multiplies the register into itself.
			dealOperand_r(new AssemblyCode(ac.operator,ac.dst,ac.dst));
			if(isImm8(immediateNumber))
				MCList.add(new Character((char)(immediateNumber & 0xFF)));
			 else 
			 {
				char[] addr = intToLittleEndianChar(immediateNumber);
				MCList.add(new Character(addr[0]));
				MCList.add(new Character(addr[1]));
				MCList.add(new Character(addr[2]));
				MCList.add(new Character(addr[3]));
			 }
		}
		else
		{
			// For a memory destination only dst is encoded, with extension 5, and src is not read.
			int dstAddressMod = whichEffectiveAddress(ac.dst);
			if(dstAddressMod != directRegMod)
			{
				addMachineCode(0xF7);
				_digit(5,ac.dst);
			}
			else {
				addMachineCode(0x0F);
				addMachineCode(0xAF);
				// For imull -200(%ebp),%edx, -200 is outside the 8-bit range, so this gives the
				// ModR/M byte for 32-bit displacement, base EBP, register EDX, then 38 ff ff ff.
				dealOperand_r(ac);
			}
		}
	}
	public void idiv(AssemblyCode ac)
	{
		// F7 with extension 7 on the operand in dst; the dividend is implied by the instruction.
		addMachineCode(0xF7);
		_digit(7,ac.dst);
	}
	/**
	 * Writes the operand bytes for a one-operand form whose ModR/M reg slot carries the opcode
	 * extension digit: the ModR/M byte, then any SIB byte, then any displacement.
	 */
	public void _digit(int digit,String dst)
	{
		int srcMod,dstMod,mod,off,dstRegKind;
		int dstAddressMod;
		// A comma marks the off(base,index,scale) form. ESP in the r/m slot announces that a SIB
		// byte follows, and transScalableIndexedAddressing writes it along with the displacement.
		if (isIndexedAddressing(dst))
		{
			srcMod = ESP;
			String operand[] = dst.split("[(]");
			off = GenericClass.toInt(operand[0]);
			dstMod = digit;
			mod = 0;
			// Zero offset uses no displacement, -128 to 127 uses one byte, and anything else uses
			// four. transScalableIndexedAddressing applies the same test, so the mode and the
			// bytes agree.
			if (off == 0)
				mod = indirectRegMod;
			else if (off >= -128 && off <= 127)
				mod = indexed8RegMod;
			else
				mod = indexed32RegMod;
			MCList.add(getModR_M_Byte(mod, srcMod, dstMod));
			transScalableIndexedAddressing(dst);
		}else
		{
			// For a register or off(base) operand, the mode comes from whichEffectiveAddress and
			// the base from whichReg.
			dstAddressMod = whichEffectiveAddress(dst);
			dstRegKind = whichReg(dst);
			String operand[] = dst.split("[(]");
			off = GenericClass.toInt(operand[0]);
			MCList.add(getModR_M_Byte(dstAddressMod, dstRegKind, digit));
			// With %esp as the base in a memory mode, the r/m value means a SIB byte follows, so a
			// SIB byte with %esp in both of its slots is added.
			if (dstRegKind == ESP && dstAddressMod !=directRegMod)
				MCList.add(getSIB_Byte(0x00, ESP, ESP));
			// Register mode and zero offset add no displacement bytes.
			if (dstAddressMod == indexed8RegMod)
				MCList.add(new Character((char)(off & 0xFF)));
			else if (dstAddressMod == indexed32RegMod)
			{
				char[] addr = intToLittleEndianChar(off);
				MCList.add(new Character(addr[0]));
				MCList.add(new Character(addr[1]));
				MCList.add(new Character(addr[2]));
				MCList.add(new Character(addr[3]));
			}
		}
	}
	/**
	 * Writes the operand bytes for two-operand forms. After any swap, the second argument to
	 * getModR_M_Byte is the memory base, or the destination when both operands are registers, and
	 * the third is the register operand. The indexed destination is checked before the indexed
	 * source, so when both contain commas only dst is encoded.
	 */
	public void _r(String src,String dst)
	{
		String operand[];
		int srcMod,dstMod,mod,off;
		if (isIndexedAddressing(dst))
		{
			srcMod = ESP;
			operand = dst.split("[(]");
			off = GenericClass.toInt(operand[0]);
			// The other operand must be a 32-bit register name; otherwise whichReg yields -1 and
			// the table lookup throws ArrayIndexOutOfBoundsException.
			dstMod = whichReg(src);
			mod = 0;
			if (off == 0)
				mod = indirectRegMod;
			else if (off >= -128 && off <= 127)
				mod = indexed8RegMod;
			else
				mod = indexed32RegMod;
			MCList.add(getModR_M_Byte(mod, srcMod, dstMod));
			transScalableIndexedAddressing(dst);
		}
		else if (isIndexedAddressing(src))
		{
			srcMod = ESP;
			operand = src.split("[(]");
			off = GenericClass.toInt(operand[0]);
			dstMod = whichReg(dst);
			mod = 0;
			if (off == 0)
				mod = indirectRegMod;
			else if (off >= -128 && off <= 127)
				mod = indexed8RegMod;
			else
				mod = indexed32RegMod;
			MCList.add(getModR_M_Byte(mod, srcMod, dstMod));
			transScalableIndexedAddressing(src);
		}
		else
		{
			int srcAddressMod, dstAddressMod;
			int srcRegKind, dstRegKind;
			int tmp;
			boolean isEsp = false;
			srcAddressMod = whichEffectiveAddress(src);
			dstAddressMod = whichEffectiveAddress(dst);
			srcRegKind = whichReg(src);
			dstRegKind = whichReg(dst);
			off = 0;
			mod = 0;
			// With two registers, the swap puts the destination in the row operand and the source
			// in the column. movl %esp,%ebp, for example, gives the ModR/M byte for EBP and ESP in
			// register mode.
			if (srcAddressMod == directRegMod && dstAddressMod == directRegMod)
			{
				off = 0;
				mod = directRegMod;
				tmp = srcRegKind;
				srcRegKind = dstRegKind;
				dstRegKind = tmp;
			}
			else
			{
				// Whenever either register is %esp in a memory form, a SIB byte with %esp in both
				// slots is appended after the ModR/M byte.
				if (srcRegKind == ESP)
					isEsp = true;
				if (dstRegKind == ESP)
					isEsp = true;
				// The source is a register, so the offset comes from the memory destination, and
				// the swap keeps the memory base in the row operand.
				if (srcAddressMod == directRegMod)
				{
					operand = dst.split("[(]");
					off = GenericClass.toInt(operand[0]);
					tmp = srcRegKind;
					srcRegKind = dstRegKind;
					dstRegKind = tmp;
				}
				else if (dstAddressMod == directRegMod)
				{
					operand = src.split("[(]");
					off = GenericClass.toInt(operand[0]);
				}
			}
			// The mode is derived from the offset only when the form is not register-to-register;
			// the register-to-register case set mod already.
			if (mod != directRegMod)
			{
				if (off == 0)
					mod = indirectRegMod;
				else if (off >= -128 && off <= 127)
					mod = indexed8RegMod;
				else
					mod = indexed32RegMod;
			}
			MCList.add(getModR_M_Byte(mod, srcRegKind, dstRegKind));
			if (isEsp)
				MCList.add(getSIB_Byte(0x00, ESP, ESP));
			if (mod == indexed8RegMod)
				MCList.add(new Character((char)(off & 0xFF)));
			else if (mod == indexed32RegMod)
			{
				char[] addr = intToLittleEndianChar(off);
				MCList.add(new Character(addr[0]));
				MCList.add(new Character(addr[1]));
				MCList.add(new Character(addr[2]));
				MCList.add(new Character(addr[3]));
			}
		}
	}
	/**
	 * Writes a SIB byte with ESP in the index slot and the base register parsed after '('. The
	 * offset-based mode value is passed as the SIB byte's first argument, and the displacement
	 * follows when the offset is nonzero.
	 */
	public void transIndexedAddressing(String operand)
	{
		String op[] = operand.split("[(]");
		int off = GenericClass.toInt(op[0]);
		int baseRegKind = whichReg(op[1]);
		int mod = 0;
		if (off == 0)
			mod = indirectRegMod;
		else if (off >= -128 && off <= 127)
			mod = indexed8RegMod;
		else
			mod = indexed32RegMod;
		int noneMod = ESP;
		MCList.add(getSIB_Byte(mod, noneMod, baseRegKind));
		if (off != 0)
		{
			if (off >= -128 && off <= 127)
				MCList.add(new Character((char)(off & 0xFF)));
			else
			{
				char[]addr = intToLittleEndianChar(off);
				MCList.add(new Character(addr[0]));
				MCList.add(new Character(addr[1]));
				MCList.add(new Character(addr[2]));
				MCList.add(new Character(addr[3]));
			}
		}
	}
	public void transScalableIndexedAddressing(String operand)
	{
		String op[];
		// operand has the form off(base,index,scale)
		op = operand.split("[,]");
		// op[0] still holds "off(base", so whichReg finds the base register and the text before
		// '(' gives the offset.
		int baseRegKind = whichReg(op[0]);
		int offRegKind = whichReg(op[1]);
		int off = GenericClass.toInt(op[0].split("[(]")[0]);
		// The scale is the text before ')' in the third comma-separated part; for example, "4)"
		// gives 4.
		int expansion = GenericClass.toInt(op[2].split("[)]")[0]);
		int mod=0;
		// The pre-shifted mode constants are reused here as SIB scale bits: 2 maps to 0x08, 4 to
		// 0x10 and 8 to 0x18. A scale of 1, or any other value, leaves 0.
		if (expansion==2){
			mod = indexed8RegMod;
		}else{
			if (expansion==4){
				mod = indexed32RegMod;
			}else{
				if (expansion==8){
					mod = directRegMod;
				}
			}	
		}
		MCList.add(getSIB_Byte(mod, offRegKind, baseRegKind));
		// A zero offset adds nothing, a one-byte offset adds its low byte, and a larger one adds
		// four little-endian bytes.
		if (off != 0)
		{
			if (off >= -128 && off <= 127)
				MCList.add(new Character((char)(off & 0xFF)));
			else
			{
				char[]addr = intToLittleEndianChar(off);
				MCList.add(new Character(addr[0]));
				MCList.add(new Character(addr[1]));
				MCList.add(new Character(addr[2]));
				MCList.add(new Character(addr[3]));
			}
		}
	}
	/**
	 * Returns the number of the first 32-bit register name found anywhere in the text, checked in
	 * the order shown; -1 means no 32-bit register was found. 8-bit names such as %cl give -1.
	 */
	public int whichReg(String operand)
	{
		if (operand.indexOf("%eax") != -1)
			return EAX;
		if (operand.indexOf("%ebx")  != -1)
			return EBX;
		if (operand.indexOf("%ecx") != -1)
			return ECX;
		if (operand.indexOf("%edx") != -1)
			return EDX;
		if (operand.indexOf("%esi") != -1)
			return ESI;
		if (operand.indexOf("%edi") != -1)
			return EDI;
		if (operand.indexOf("%ebp") != -1)
			return EBP;
		if (operand.indexOf("%esp") != -1)
			return ESP;
		return -1;
	}
	/**
	 * Returns register mode only when the whole operand is exactly a 32-bit register name.
	 * Otherwise the mode follows the signed offset written before '(': zero, 8-bit or 32-bit.
	 */
	public int whichEffectiveAddress(String operand)
	{
		if (operand.matches("%e(ax|bx|cx|dx|si|di|bp|sp)"))
			return directRegMod;
		int off = GenericClass.toInt(operand.split("[(]")[0]);
		if (off == 0)
			return indirectRegMod;
		else if (off >= -128 && off <= 127)
			return indexed8RegMod;
		else
			return indexed32RegMod;
	}
	/**
	 * A leading '$' marks an immediate. An empty string makes charAt(0) throw
	 * StringIndexOutOfBoundsException.
	 */
	public boolean isImmediateNumber(String str)
	{
		if (str.charAt(0) == '$')
			return true;
		else
			return false;
	}
	/**
	 * Any comma means a scaled-index memory operand.
	 */
	public boolean isIndexedAddressing(String str)
	{
		if (str.indexOf(",") != -1)
			return true;
		else
			return false;
	}
	/**
	 * True for values that fit in a signed byte, -128 to 127.
	 */
	public boolean isImm8(int num)
	{
		if (num >= -128 && num <= 127)
			return true;
		else
			return false;
	}
	/**
	 * The row is mod|dst: the mod constants are multiples of 8 from 0 to 0x18 and dst is 0 to 7,
	 * so the row lies in 0 to 31, while src picks one of the 8 columns. A -1 from whichReg in
	 * either slot gives a negative index and throws ArrayIndexOutOfBoundsException.
	 */
	public char getModR_M_Byte(int mod, int dst, int src)
	{
		return ModR_Mtable[mod | dst][src];
	}
	/**
	 * Same indexing scheme and the same failure on -1 as getModR_M_Byte, but applied to SIBtable.
	 */
	public char getSIB_Byte(int mod, int dst, int src)
	{
		return SIBtable[mod | dst][src];
	}
	/**
	 * Fixed routine that transUnix and transUnixExe copy byte for byte at the printf label. No
	 * relocation entry is recorded for any byte inside it.
	 */
	public static final char[] mywrite = new char[]
	{
        0x55,
        0x89, 0xe5, //mov   %esp, %ebp
        0x83, 0xec, 0x18,// sub $0x18,%esp
        0xc7, 0x45, 0xe8, 0x00, 0x00, 0x00, 0x00, 0xc7,
        0x45, 0xec, 0x00, 0x00, 0x00, 0x00, 0xc7, 0x45,
        0xf0, 0x00, 0x00, 0x00, 0x00, 0x8d, 0x45, 0xe8,
        0x89, 0x45, 0xf4, 0xc7, 0x45, 0xfc, 0x00, 0x00,
        0x00, 0x00, 0xc7, 0x45, 0xf8, 0x00, 0x00, 0x00,
        0x00, 0x83, 0x7d, 0x0c, 0x00, 0x7d, 0x15, 0xf7,
        0x5d, 0x0c, 0xc6, 0x45, 0xe8, 0x2d, 0xc7, 0x45,
        0xfc, 0x01, 0x00, 0x00, 0x00, 0xc7, 0x45, 0xf8,
        0x01, 0x00, 0x00, 0x00, 0x8b, 0x4d, 0xfc, 0x8d,
        0x5d, 0xe8, 0x8d, 0x34, 0x0b, 0x8b, 0x45, 0x0c,
        0xba, 0x00, 0x00, 0x00, 0x00, 0xbf, 0x0a, 0x00,
        0x00, 0x00, 0xf7, 0xff, 0x89, 0x45, 0x0c, 0x83,
        0xc2, 0x30, 0x88, 0x16, 0x83, 0xc1, 0x01, 0x83,
        0x7d, 0x0c, 0x00, 0x75, 0xdd, 0x88, 0x4d, 0xf3,
        0x83, 0xe9, 0x01, 0x89, 0x4d, 0xfc, 0x8b, 0x55,
        0xf8, 0x39, 0xd1, 0x7e, 0x18, 0x8a, 0x44, 0x0d,
        0xe8, 0x8a, 0x5c, 0x15, 0xe8, 0x88, 0x5c, 0x0d,
        0xe8, 0x88, 0x44, 0x15, 0xe8, 0x83, 0xc2, 0x01,
        0x83, 0xe9, 0x01, 0xeb, 0xe4, 0x89, 0x55, 0xf8,
        0x89, 0x4d, 0xfc, 0xb8, 0x00, 0x00, 0x00, 0x00,
        0x8a, 0x45, 0xf3, 0x89, 0x45, 0xfc, 0x8d, 0x5d,
        0xe8, 0xc6, 0x04, 0x03, 0x0a, 0x83, 0x45, 0xfc,
        0x01, 0x8b, 0x55, 0xfc, 0x8b, 0x4d, 0xf4, 0xbb,
        0x01, 0x00, 0x00, 0x00, 0xb8, 0x04, 0x00, 0x00,
        0x00, 0xcd, 0x80, 0x8b, 0x45, 0xfc, 0x83, 0xc4,
        0x18, 0xc9,
        0xc3
	};
	/**
	 * Fixed routine that transUnix and transUnixExe copy byte for byte at the scanf label,
	 * directly after mywrite. No relocation entry is recorded for any of its bytes.
	 */
	public static final char[] myread = new char[] 
	{
        0x55,
        0x89, 0xe5, //mov   %esp, %ebp
        0x81, 0xec, 0x08, 0x10, 0x00, 0x00, 0xb9, 0x00,
        0x00, 0x00, 0x00, 0x81, 0xf9, 0x00, 0x04, 0x00,
        0x00, 0x7d, 0x10, 0xc7, 0x84, 0x0d, 0x00, 0xf0,
        0xff, 0xff, 0x00, 0x00, 0x00, 0x00, 0x83, 0xc1,
        0x01, 0xeb, 0xe8, 0xc7, 0x85, 0xfc, 0xef, 0xff,
        0xff, 0x00, 0x10, 0x00, 0x00, 0x8b, 0x95, 0xfc,
        0xef, 0xff, 0xff, 0x8d, 0x8d, 0x00, 0xf0, 0xff,
        0xff, 0xbb, 0x00, 0x00, 0x00, 0x00, 0xb8, 0x03,
        0x00, 0x00, 0x00, 0xcd, 0x80, 0xc7, 0x85, 0xf8,
        0xef, 0xff, 0xff, 0x00, 0x00, 0x00, 0x00, 0xc7,
        0x85, 0xfc, 0xef, 0xff, 0xff, 0x00, 0x00, 0x00,
        0x00, 0x80, 0xbd, 0x00, 0xf0, 0xff, 0xff, 0x2d,
        0x75, 0x0a, 0xc7, 0x85, 0xfc, 0xef, 0xff, 0xff,
        0x01, 0x00, 0x00, 0x00, 0x8b, 0x8d, 0xfc, 0xef,
        0xff, 0xff, 0xb8, 0x00, 0x00, 0x00, 0x00, 0x81,
        0xf9, 0xfe, 0x0f, 0x00, 0x00, 0x7d, 0x37, 0x8a,
        0x84, 0x0d, 0x00, 0xf0, 0xff, 0xff, 0x3c, 0x30,
        0x7c, 0x2c, 0x3c, 0x39, 0x7f, 0x28, 0x2c, 0x30,
        0x8b, 0x9d, 0xf8, 0xef, 0xff, 0xff, 0x03, 0x9d,
        0xf8, 0xef, 0xff, 0xff, 0x89, 0x9d, 0xf8, 0xef,
        0xff, 0xff, 0xc1, 0xe3, 0x02, 0x01, 0x9d, 0xf8,
        0xef, 0xff, 0xff, 0x01, 0x85, 0xf8, 0xef, 0xff,
        0xff, 0x83, 0xc1, 0x01, 0xeb, 0xc1, 0x89, 0x8d,
        0xfc, 0xef, 0xff, 0xff, 0x80, 0xbd, 0x00, 0xf0,
        0xff, 0xff, 0x2d, 0x75, 0x06, 0xf7, 0x9d, 0xf8,
        0xef, 0xff, 0xff, 0x8b, 0x45, 0x0c, 0x8b, 0x9d,
        0xf8, 0xef, 0xff, 0xff, 0x89, 0x18, 0xb8, 0x01,
        0x00, 0x00, 0x00, 0x81, 0xc4, 0x08, 0x10, 0x00,
        0x00,
        0xc9,
        0xc3
	};

	/**
	 * 32 rows of 8 entries each, filled in the static block below, and read only through
	 * getModR_M_Byte.
	 */
	public static final char[][] ModR_Mtable = new char [32][];
	static {
		ModR_Mtable[0] = new char[] {
                0x00, 0x08, 0x10, 0x18, 0x20, 0x28, 0x30, 0x38,
        };
		ModR_Mtable[1] = new char[] {
                (char) 0x01, (char) 0x09, (char) 0x11, (char) 0x19, (char) 0x21, (char) 0x29, (char) 0x31, (char) 0x39,
        };
		ModR_Mtable[2] = new char[] {
                (char) 0x02, (char) 0x0a, (char) 0x12, (char) 0x1a, (char) 0x22, (char) 0x2a, (char) 0x32, (char) 0x3a,
        };
		ModR_Mtable[3] = new char[] {
                (char) 0x03, (char) 0x0b, (char) 0x13, (char) 0x1b, (char) 0x23, (char) 0x2b, (char) 0x33, (char) 0x3b,
        };
		ModR_Mtable[4] = new char[] {
                (char) 0x04, (char) 0x0c, (char) 0x14, (char) 0x1c, (char) 0x24, (char) 0x2c, (char) 0x34, (char) 0x3c,
        };
		ModR_Mtable[5] = new char[] {
                (char) 0x05, (char) 0x0d, (char) 0x15, (char) 0x1d, (char) 0x25, (char) 0x2d, (char) 0x35, (char) 0x3d,
        };
		ModR_Mtable[6] = new char[] {
                (char) 0x06, (char) 0x0e, (char) 0x16, (char) 0x1e, (char) 0x26, (char) 0x2e, (char) 0x36, (char) 0x3e,
        };
		ModR_Mtable[7] = new char[] {
                (char) 0x07, (char) 0x0f, (char) 0x17, (char) 0x1f, (char) 0x27, (char) 0x2f, (char) 0x37, (char) 0x3f,
        };
		ModR_Mtable[8] = new char[] {
                (char) 0x40, (char) 0x48, (char) 0x50, (char) 0x58, (char) 0x60, (char) 0x68, (char) 0x70, (char) 0x78,
        };
		ModR_Mtable[9] = new char[] {
                (char) 0x41, (char) 0x49, (char) 0x51, (char) 0x59, (char) 0x61, (char) 0x69, (char) 0x71, (char) 0x79,
        };
		ModR_Mtable[10] = new char[] {
                (char) 0x42, (char) 0x4a, (char) 0x52, (char) 0x5a, (char) 0x62, (char) 0x6a, (char) 0x72, (char) 0x7a,
        };
		ModR_Mtable[11] = new char[] {
                (char) 0x43, (char) 0x4b, (char) 0x53, (char) 0x5b, (char) 0x63, (char) 0x6b, (char) 0x73, (char) 0x7b,
        };
		ModR_Mtable[12] = new char[] {
                (char) 0x44, (char) 0x4c, (char) 0x54, (char) 0x5c, (char) 0x64, (char) 0x6c, (char) 0x74, (char) 0x7c,
        };
		ModR_Mtable[13] = new char[] {
                (char) 0x45, (char) 0x4d, (char) 0x55, (char) 0x5d, (char) 0x65, (char) 0x6d, (char) 0x75, (char) 0x7d,
        };
		ModR_Mtable[14] = new char[] {
                (char) 0x46, (char) 0x4e, (char) 0x56, (char) 0x5e, (char) 0x66, (char) 0x6e, (char) 0x76, (char) 0x7e,
        };
		ModR_Mtable[15] = new char[] {
                (char) 0x47, (char) 0x4f, (char) 0x57, (char) 0x5f, (char) 0x67, (char) 0x6f, (char) 0x77, (char) 0x7f,
        };
		ModR_Mtable[16] = new char[] {
                (char) 0x80, (char) 0x88, (char) 0x90, (char) 0x98, (char) 0xa0, (char) 0xa8, (char) 0xb0, (char) 0xb8,
        };
		ModR_Mtable[17] = new char[] {
                (char) 0x81, (char) 0x89, (char) 0x91, (char) 0x99, (char) 0xa1, (char) 0xa9, (char) 0xb1, (char) 0xb9,
        };
		ModR_Mtable[18] = new char[] {
                (char) 0x82, (char) 0x8a, (char) 0x92, (char) 0x9a, (char) 0xa2, (char) 0xaa, (char) 0xb2, (char) 0xba,
        };
		ModR_Mtable[19] = new char[] {
                (char) 0x83, (char) 0x8b, (char) 0x93, (char) 0x9b, (char) 0xa3, (char) 0xab, (char) 0xb3, (char) 0xbb,
        };
		ModR_Mtable[20] = new char[] {
                (char) 0x84, (char) 0x8c, (char) 0x94, (char) 0x9c, (char) 0xa4, (char) 0xac, (char) 0xb4, (char) 0xbc,
        };
		ModR_Mtable[21] = new char[] {
                (char) 0x85, (char) 0x8d, (char) 0x95, (char) 0x9d, (char) 0xa5, (char) 0xad, (char) 0xb5, (char) 0xbd,
        };
		ModR_Mtable[22] = new char[] {
                (char) 0x86, (char) 0x8e, (char) 0x96, (char) 0x9e, (char) 0xa6, (char) 0xae, (char) 0xb6, (char) 0xbe,
        };
		ModR_Mtable[23] = new char[] {
                (char) 0x87, (char) 0x8f, (char) 0x97, (char) 0x9f, (char) 0xa7, (char) 0xaf, (char) 0xb7, (char) 0xbf,
        };
		ModR_Mtable[24] = new char[] {
                (char) 0xc0, (char) 0xc8, (char) 0xd0, (char) 0xd8, (char) 0xe0, (char) 0xe8, (char) 0xf0, (char) 0xf8,
        };
		ModR_Mtable[25] = new char[] {
                (char) 0xc1, (char) 0xc9, (char) 0xd1, (char) 0xd9, (char) 0xe1, (char) 0xe9, (char) 0xf1, (char) 0xf9,
        };
		ModR_Mtable[26] = new char[] {
                (char) 0xc2, (char) 0xca, (char) 0xd2, (char) 0xda, (char) 0xe2, (char) 0xea, (char) 0xf2, (char) 0xfa,
        };
		ModR_Mtable[27] = new char[] {
                (char) 0xc3, (char) 0xcb, (char) 0xd3, (char) 0xdb, (char) 0xe3, (char) 0xeb, (char) 0xf3, (char) 0xfb,
        };
		ModR_Mtable[28] = new char[] {
                (char) 0xc4, (char) 0xcc, (char) 0xd4, (char) 0xdc, (char) 0xe4, (char) 0xec, (char) 0xf4, (char) 0xfc,
        };
		ModR_Mtable[29] = new char[] {
                (char) 0xc5, (char) 0xcd, (char) 0xd5, (char) 0xdd, (char) 0xe5, (char) 0xed, (char) 0xf5, (char) 0xfd,
        };
		ModR_Mtable[30] = new char[] {
                (char) 0xc6, (char) 0xce, (char) 0xd6, (char) 0xde, (char) 0xe6, (char) 0xee, (char) 0xf6, (char) 0xfe,
        };
		ModR_Mtable[31] = new char[] {
                (char) 0xc7, (char) 0xcf, (char) 0xd7, (char) 0xdf, (char) 0xe7, (char) 0xef, (char) 0xf7, (char) 0xff,
        };
	};

	/**
	 * Same 32-by-8 shape as ModR_Mtable, read only through getSIB_Byte.
	 */
	public static final char[][] SIBtable = new char[32][];

	static {

		SIBtable[0] = new char[] {
			0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07,
        };
		SIBtable[1] = new char[] {
                (char) 0x08, (char) 0x09, (char) 0x0a, (char) 0x0b, (char) 0x0c, (char) 0x0d, (char) 0x0e, (char) 0x0f,
        };
		SIBtable[2] = new char[] {
                (char) 0x10, (char) 0x11, (char) 0x12, (char) 0x13, (char) 0x14, (char) 0x15, (char) 0x16, (char) 0x17,
        };
		SIBtable[3] = new char[] {
                (char) 0x18, (char) 0x19, (char) 0x1a, (char) 0x1b, (char) 0x1c, (char) 0x1d, (char) 0x1e, (char) 0x1f,
        };
		SIBtable[4] = new char[] {
                0x20, 0x21, 0x22, 0x23, 0x24, 0x25, 0x26, 0x27,
        };
		SIBtable[5] = new char[] {
                0x28, 0x29, 0x2a, 0x2b, 0x2c, 0x2d, 0x2e, 0x2f,
        };
		SIBtable[6] = new char[] {
                0x30, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x37,
        };
		SIBtable[7] = new char[] {
                0x38, 0x39, 0x3a, 0x3b, 0x3c, 0x3d, 0x3e, 0x3f,
        };
		SIBtable[8] = new char[] {
                0x40, 0x41, 0x42, 0x43, 0x44, 0x45, 0x46, 0x47,
        };
		SIBtable[9] = new char[] {
                0x48, 0x49, 0x4a, 0x4b, 0x4c, 0x4d, 0x4e, 0x4f,
        };
		SIBtable[10] = new char[] {
                0x50, 0x51, 0x52, 0x53, 0x54, 0x55, 0x56, 0x57,
        };
		SIBtable[11] = new char[] {
                0x58, 0x59, 0x5a, 0x5b, 0x5c, 0x5d, 0x5e, 0x5f,
        };
		SIBtable[12] = new char[] {
                0x60, 0x61, 0x62, 0x63, 0x64, 0x65, 0x66, 0x67,
        };
		SIBtable[13] = new char[] {
                0x68, 0x69, 0x6a, 0x6b, 0x6c, 0x6d, 0x6e, 0x6f,
        };
		SIBtable[14] = new char[] {
                0x70, 0x71, 0x72, 0x73, 0x74, 0x75, 0x76, 0x77,
        };
		SIBtable[15] = new char[] {
                0x78, 0x79, 0x7a, 0x7b, 0x7c, 0x7d, 0x7e, 0x7f,
        };
		SIBtable[16] = new char[] {
                (char) 0x80, (char) 0x81, (char) 0x82, (char) 0x83, (char) 0x84, (char) 0x85, (char) 0x86, (char) 0x87,
        };
		SIBtable[17] = new char[] {
                (char) 0x88, (char) 0x89, (char) 0x8a, (char) 0x8b, (char) 0x8c, (char) 0x8d, (char) 0x8e, (char) 0x8f,
        };
		SIBtable[18] = new char[] {
                (char) 0x90, (char) 0x91, (char) 0x92, (char) 0x93, (char) 0x94, (char) 0x95, (char) 0x96, (char) 0x97,
        };
		SIBtable[19] = new char[] {
                (char) 0x98, (char) 0x99, (char) 0x9a, (char) 0x9b, (char) 0x9c, (char) 0x9d, (char) 0x9e, (char) 0x9f,
        };
		SIBtable[20] = new char[] {
                (char) 0xa0, (char) 0xa1, (char) 0xa2, (char) 0xa3, (char) 0xa4, (char) 0xa5, (char) 0xa6, (char) 0xa7,
        };
		SIBtable[21] = new char[] {
                (char) 0xa8, (char) 0xa9, (char) 0xaa, (char) 0xab, (char) 0xac, (char) 0xad, (char) 0xae, (char) 0xaf,
        };
		SIBtable[22] = new char[] {
                (char) 0xb0, (char) 0xb1, (char) 0xb2, (char) 0xb3, (char) 0xb4, (char) 0xb5, (char) 0xb6, (char) 0xb7,
        };
		SIBtable[23] = new char[] {
                (char) 0xb8, (char) 0xb9, (char) 0xba, (char) 0xbb, (char) 0xbc, (char) 0xbd, (char) 0xbe, (char) 0xbf,
        };
		SIBtable[24] = new char[] {
                (char) 0xc0, (char) 0xc1, (char) 0xc2, (char) 0xc3, (char) 0xc4, (char) 0xc5, (char) 0xc6, (char) 0xc7,
        };
		SIBtable[25] = new char[] {
                (char) 0xc8, (char) 0xc9, (char) 0xca, (char) 0xcb, (char) 0xcc, (char) 0xcd, (char) 0xce, (char) 0xcf,
        };
		SIBtable[26] = new char[] {
                (char) 0xd0, (char) 0xd1, (char) 0xd2, (char) 0xd3, (char) 0xd4, (char) 0xd5, (char) 0xd6, (char) 0xd7,
        };
		SIBtable[27] = new char[] {
                (char) 0xd8, (char) 0xd9, (char) 0xda, (char) 0xdb, (char) 0xdc, (char) 0xdd, (char) 0xde, (char) 0xdf,
        };
		SIBtable[28] = new char[] {
                (char) 0xe0, (char) 0xe1, (char) 0xe2, (char) 0xe3, (char) 0xe4, (char) 0xe5, (char) 0xe6, (char) 0xe7,
        };
		SIBtable[29] = new char[] {
                (char) 0xe8, (char) 0xe9, (char) 0xea, (char) 0xeb, (char) 0xec, (char) 0xed, (char) 0xee, (char) 0xef,
        };
		SIBtable[30] = new char[] {
                (char) 0xf0, (char) 0xf1, (char) 0xf2, (char) 0xf3, (char) 0xf4, (char) 0xf5, (char) 0xf6, (char) 0xf7,
        };
		SIBtable[31] = new char[] {
                (char) 0xf8, (char) 0xf9, (char) 0xfa, (char) 0xfb, (char) 0xfc, (char) 0xfd, (char) 0xfe, (char) 0xff,
        };
	};

	/**
	 * Base opcode to which pushl adds a register number; popReg32 plays the same role for popl.
	 */
	public static final char pushReg32 = 0x50; 
	public static final char popReg32 = 0x58;
	public static final char retNear = (char) 0xC3;
	public static final char callRel32 = (char) 0xE8;
	public static final char leave = (char) 0xC9;
	public static final char cdq = (char) 0x99; 
	public static final char setMod = 0x0F;
	public static final char setReg8 = (char) 0xC0;
	public static final char sete = (char) 0x94; 
	public static final char setne = (char) 0x95; 
	public static final char setl = (char) 0x9c; 
	public static final char setle = (char) 0x9e; 
	public static final char setg = (char) 0x9f; 
	public static final char setge = (char) 0x9d; 
	public static final char jmpRel32 = (char) 0xE9; 
	public static final char jConditionMod = 0x0F; 
	public static final char jeRel32 = (char) 0x84; 
	public static final char jneRel32 = (char) 0x85; 
	public static final char jnzRel32 = (char) 0x85; 
	public static final char jlRel32 = (char) 0x8C; 
	public static final char jleRel32 = (char) 0x8E; 
	public static final char jgRel32 = (char) 0x8F; 
	public static final char jgeRel32 = (char) 0x8D; 
	/**
	 * The mode values are pre-shifted left by three bits, so OR-ing one with a register number
	 * from 0 to 7 yields a table row from 0 to 31.
	 */
	public static final int indirectRegMod = 0x00;
	public static final int indexed8RegMod = 0x08;
	public static final int indexed32RegMod = 0x10;
	public static final int directRegMod = 0x18; 

}
