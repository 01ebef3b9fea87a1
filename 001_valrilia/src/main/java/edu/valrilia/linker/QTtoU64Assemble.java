/*
 * Translates the MiniC parser's quadruples (operator, arg1, arg2, result) into x86-64 AT&T
 * assembly lines collected in ACList. trans(QTList) first assigns a label to every jump target,
 * then walks the list: it places labels in front of targeted quads, folds array initializers into
 * direct stores, and passes every other quad to trans(QTInfo), which picks a handler by operator
 * text. The handlers share frame state: fun resets the offsets, val, arg and getOperand hand out
 * %rbp-relative slots and raise stackFrame, and ret later patches the prologue's subq with the
 * final frame size. Because of that patch, fun must run before the matching ret for the same
 * function name. getOperand turns each operand name into assembly text: a register, an immediate,
 * a format label or a stack slot.
 */
package edu.valrilia.linker;

import edu.valrilia.parseMiniC.Parser;
import edu.valrilia.parseMiniC.QTInfo;
import edu.valrilia.parseMiniC.QTList;
import edu.valrilia.parseMiniC.Variable;
import edu.valrilia.parseMiniC.VariableTable;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class QTtoU64Assemble {
	/**
	 * Output in emission order; methods only append to it and nothing removes entries, so calling
	 * trans twice on one instance concatenates both translations.
	 */
	public ArrayList<AssemblyCode> ACList; // 汇编代码列表

	/**
	 * Maps a function name to the subq line emitted in its prologue, so ret can rewrite that
	 * line's source once the frame size is known.
	 */
	private Map<String, AssemblyCode> function;

	/**
	 * Keys are jump-target quad numbers as decimal strings; values are the .L names handed out by
	 * getLabel.
	 */
	private Map<String, String> Label; // 标号表
	/**
	 * Declared locals and arguments mapped to their %rbp offsets: negative for val blocks, 16 and
	 * up for arg slots. It is not cleared between functions.
	 */
	private Map<Variable, Integer> addrVariable1;
	/**
	 * Temporaries by name mapped to their %rbp offsets; fun clears it so each function numbers its
	 * temps afresh.
	 */
	private Map<String, Integer> addrVariable2;

	private static final String LABEL_PREFIX = ".L"; // 标号字符串的前缀
	private int labelCnt = 0; // 标号计数

	public VariableTable vt; // 符号表
	/**
	 * Block counter raised by intoScope and stored in each Variable created; nothing lowers it, so
	 * every opened block gets a distinct number.
	 */
	private int scope;
	/**
	 * Next incoming-argument offset above %rbp.
	 */
	private int localArgOff;
	/**
	 * Lowest offset handed out so far below %rbp; it moves downward in 4-byte steps and fun resets
	 * it to 0.
	 */
	private int localTmpOff;
	/**
	 * Epilogue label of the function being translated; Return jumps here.
	 */
	private String currFunRet;
	/**
	 * Deepest extent below %rbp in bytes seen in the current function, e.g. an int[3] from val
	 * plus one temp gives 16; ret rounds it and writes it into the prologue.
	 */
	private int stackFrame;
	/**
	 * Byte offset from %rsp for the next outgoing argument; call resets it to 0.
	 */
	private int paramCnt; // param代码的计数器

	/**
	 * Starts with empty maps and scope 0; vt is not set here, and main assigns it from the parser.
	 */
	public QTtoU64Assemble() {

		addrVariable1 = new HashMap<Variable, Integer>();
		addrVariable2 = new HashMap<String, Integer>();
		paramCnt = 0;
		scope = 0;
		function = new HashMap<String, AssemblyCode>();
		this.ACList = new ArrayList<AssemblyCode>();
		Label = new HashMap<String, String>();
	}

	/**
	 * getter
	 * 
	 * @return ArrayList of AssemblyCode
	 */
	public ArrayList<AssemblyCode> getACList() {
		return ACList;
	}

	/**
	 * Memoized: the first request for a target allocates .L followed by the counter, and later
	 * requests return the same name. E.g. targets 7, 3, 7 give .L0, .L1, .L0.
	 */
	public String getLabel(String target) {
		if (Label.containsKey(target)) {
			return Label.get(target);
		} else {
			String res = LABEL_PREFIX + labelCnt;
			labelCnt++;
			Label.put(target, res);
			return res;
		}
	}

	/**
	 * Shares the table with the String overload and keys it by the number's decimal text, so
	 * getLabel(12) and getLabel("12") return one label, while "012" would get its own key.
	 */
	public String getLabel(int target) {
		String tmp = target + "";
		if (Label.containsKey(tmp)) {
			return Label.get(tmp);
		} else {
			String res = LABEL_PREFIX + labelCnt;
			labelCnt++;
			Label.put(tmp, res);
			return res;
		}
	}

	/**
	 * display the ACList to the console
	 */
	public void display() {
		// Prints one assembly line per entry using AssemblyCode.toString.
		for (int i = 0; i < ACList.size(); i++)
			System.out.println(ACList.get(i).toString());
	}

	/**
	 * translate a single QT to one or more asm code
	 * 
	 * @param qt - the QT to be translated
	 */
	public void trans(QTInfo qt) {
		// 先在最前面添加一个标号作为四元式在输出中的前缀标志
		this.ACList.add(new AssemblyCode("HNU" + Integer.toString(qt.innerId)));
		// Dispatch is by exact operator text; an operator that matches no branch gets only the HNU
		// marker. The marker is also written for quads translated inline during array
		// initialization.
		if (qt.operator.equals("fun"))
			fun(qt);
		else if (qt.operator.equals("arg"))
			arg(qt);
		else if (qt.operator.equals("val"))
			val(qt);
		else if (qt.operator.equals("intoScope"))
			intoScope(qt);
		else if (qt.operator.equals("outScope"))
			outScope(qt);
		else if (qt.operator.equals("param"))
			param(qt);
		else if (qt.operator.equals("call"))
			call(qt);
		else if (qt.operator.equals("ret"))
			ret(qt);
		else if (qt.operator.equals("return"))
			Return(qt);
		else if (qt.operator.equals("O")) {
			// The value goes to %esi as printf's second argument and the .LC1 format address to
			// %rdi; %eax is zeroed because a variadic call reads %al as the count of vector
			// registers used.
			this.ACList.add(new AssemblyCode("movl", getOperand(qt.result), "%eax"));
			this.ACList.add(new AssemblyCode("movl", "%eax", "%esi"));
			this.ACList.add(new AssemblyCode("leaq", ".LC1(%rip)", "%rdi"));
			this.ACList.add(new AssemblyCode("movl", "$0", "%eax"));
			this.ACList.add(new AssemblyCode("call", "printf@PLT"));
		} else if (qt.operator.equals("I")) {
			// scanf needs the address of the result, so leaq loads the slot's address into %rsi;
			// .LC0 is the format string in %rdi, and %eax is zeroed for the variadic call.
			this.ACList.add(new AssemblyCode("leaq", getOperand(qt.result), "%rax"));
			this.ACList.add(new AssemblyCode("movq", "%rax", "%rsi"));
			this.ACList.add(new AssemblyCode("leaq", ".LC0(%rip)", "%rdi"));
			this.ACList.add(new AssemblyCode("movl", "$0", "%eax"));
			this.ACList.add(new AssemblyCode("call", "__isoc99_scanf@PLT"));
		} else if (qt.operator.startsWith("J")) {
			// Conditional jumps compare arg1 with arg2 and jump to the label of the quad number in
			// result; a J operator not listed emits nothing more.
			if (qt.operator.equals("J"))
				Jmp(qt);
			else if (qt.operator.equals("J>="))
				Jge(qt);
			else if (qt.operator.equals("J>"))
				Jg(qt);
			else if (qt.operator.equals("J<="))
				Jle(qt);
			else if (qt.operator.equals("J<"))
				Jl(qt);
			else if (qt.operator.equals("J!="))
				Jne(qt);
			else if (qt.operator.equals("J=="))
				Je(qt);
		} else if (qt.operator.equals("||"))
			opLogicOr(qt);
		else if (qt.operator.equals("&&"))
			opLogicAnd(qt);
		else if (qt.operator.equals("|"))
			opBitOr(qt);
		else if (qt.operator.equals("^"))
			opBitXor(qt);
		else if (qt.operator.equals("&"))
			opBitAnd(qt);
		else if (qt.operator.equals("=="))
			opE(qt);
		else if (qt.operator.equals("!="))
			opNE(qt);
		else if (qt.operator.equals(">="))
			opGE(qt);
		else if (qt.operator.equals(">"))
			opG(qt);
		else if (qt.operator.equals("<="))
			opLE(qt);
		else if (qt.operator.equals("<"))
			opL(qt);
		else if (qt.operator.equals("<<"))
			opSHL(qt);
		else if (qt.operator.equals(">>"))
			opSHR(qt);
		else if (qt.operator.equals("+"))
			opAdd(qt);
		else if (qt.operator.equals("++"))
			opAdds(qt);
		else if (qt.operator.equals("-"))
			opSub(qt);
		else if (qt.operator.equals("--"))
			opSubs(qt);
		else if (qt.operator.equals("*"))
			opMul(qt);
		else if (qt.operator.equals("/"))
			opDiv(qt);
		else if (qt.operator.equals("%"))
			opMod(qt);
		else if (qt.operator.equals("!"))
			opLogicNot(qt);
		else if (qt.operator.equals("~"))
			opNot(qt);
		else if (qt.operator.equals("neg"))
			opNeg(qt);
		else if (qt.operator.equals("=*"))
			opAssignPointer(qt);
		else if (qt.operator.equals("=&"))
			opAssignAddress(qt);
		else if (qt.operator.equals("=[]"))
			opAssignArray(qt);
		else if (qt.operator.equals("="))
			opAssign(qt);
		else if (qt.operator.equals("[]="))
			opArrayAssign(qt);
		else if (qt.operator.equals("*="))
			opPointerAssign(qt);

	}

	/**
	 * translate the four-element-formula list to assembly codes
	 * 
	 * @param qtList - the four-element-formula list
	 */
	public void trans(QTList qtList) {

		// First pass: creates a label for every jump target before any code is emitted, so the
		// second pass can place each label in front of the quad it names.
		for (int i = 0; i < qtList.getSize(); i++) {
			QTInfo qt = qtList.get(i);
			if (qt.operator.startsWith("J"))
				getLabel(qt.result);
		}

		/* 测试 Label */
		Iterator<Map.Entry<String, String>> it = Label.entrySet().iterator();
		// Prints each target-to-label mapping and progress lines to standard output; none of this
		// affects ACList.
		while (it.hasNext()) {
			Map.Entry<String, String> entry = it.next();
			System.out.println("i " + entry.getKey() + " and label= " + entry.getValue());
		}
		System.out.println("load label ok" + " qtList.getSize()=" + qtList.getSize());

		for (int i = 0; i < qtList.getSize(); i++) {
			System.out.println("i=" + i);
			// Targets are 1-based quad numbers, so the label for target i+1 is emitted just before
			// quad i; e.g. a jump to 3 puts its label in front of qtList.get(2).
			if (Label.containsKey(i + 1 + "")) {
				this.ACList.add(new AssemblyCode(Label.get(i + 1 + "")));
				System.out.println("测试1" + Label.get(i + 1 + ""));
			}

			QTInfo qt = qtList.get(i);
			// Declarations are handled here instead of in trans(QTInfo), so the initializer quads
			// that follow an array can be folded into direct stores.
			if (qt.operator.equals("val")) {

				val(qt);
				System.out.println("i=" + i);
				System.out.println("i+1=" + (i + 1));

				// A declaration followed directly by endVar needs nothing more. For a scalar with
				// other quads after it, the array branch below does not apply, and those quads go
				// through the ordinary path on later iterations. This lookahead reads quad i+1, so
				// a val cannot be the last quad.
				if (qtList.get(i + 1).operator.equals("endVar"))
					continue;
				else {
					// val has just moved localTmpOff to the lowest address of the new block, so
					// element k lives at valAddr + 4k; e.g. an int[3] declared first in a function
					// has valAddr -12 and element 1 at -8(%rbp).
					int valAddr = this.localTmpOff;
					int arrayCnt = 0;
					if (qt.arg2.endsWith("[]")) {
						// arg1 holds the element count, the same number val used to size the
						// block.
						int arrayLen = Integer.parseInt(qt.arg1);
						// Scans forward until the array has as many stores as elements, or until
						// an endVar closes the declaration.
						for (int j = i + 1; j < qtList.getSize(); j++) {
							if (arrayCnt == arrayLen)
								break;
							QTInfo cqt = qtList.get(j);
							if (cqt.operator.equals("endVar")) {
								cqt.innerId = -1;
								break;
							}
							// A store into this array with a literal index in arg2 becomes one
							// direct move through %eax; arg2 must parse as an int, otherwise
							// parseInt throws.
							if (cqt.result.equals(qt.result) && cqt.operator.equals("[]=")) {
								int off = Integer.parseInt(cqt.arg2);
								int addr = valAddr + off * 4;
								this.ACList.add(new AssemblyCode("movl", getOperand(cqt.arg1), "%eax"));
								this.ACList.add(new AssemblyCode("movl", "%eax", addr + "(%rbp)"));
								arrayCnt++;
							} else {
								// Any other quad, such as one computing an initializer into a
								// temp, is translated now, so its result exists before the store
								// that reads it.
								trans(cqt);
							}
							// Marks the quad as consumed; the outer loop skips quads with innerId
							// -1, so none is translated twice.
							cqt.innerId = -1;
						}

						// 未显式初始化的数组元素补 0
						while (arrayCnt < arrayLen) {
							// Filling starts at index arrayCnt, so explicit initializers are
							// expected to cover indices 0 through arrayCnt-1; e.g. int a[4] with
							// two stores zeroes a[2] and a[3].
							int addr = valAddr + arrayCnt * 4;
							this.ACList.add(new AssemblyCode("movl", "$0", addr + "(%rbp)"));
							arrayCnt++;
						}
					}
				}
			} else {
				// Skips quads already emitted during an array initializer.
				if (qt.innerId == -1)
					continue;
				trans(qt);
				System.out.println("ed trans=" + qt.toString());
			}
		}

		// A final leave and ret close the output after the last quad.
		this.ACList.add(new AssemblyCode("leave", "", ""));
		this.ACList.add(new AssemblyCode("ret", "", ""));

	} // method trans end

	/**
	 * A literal or %eax can be the source of a move into memory directly; a memory source goes
	 * through %eax because x86 has no memory-to-memory movl.
	 */
	public void opAssign(QTInfo qt) {
		if (isRegOrImm(qt.arg1)) {
			this.ACList.add(new AssemblyCode("movl", getOperand(qt.arg1), getOperand(qt.result)));
		} else {
			this.ACList.add(new AssemblyCode("movl", getOperand(qt.arg1), "%eax"));
			this.ACList.add(new AssemblyCode("movl", "%eax", getOperand(qt.result)));
		}
	}

	/**
	 * Stores arg1 into element arg2 of the array named by result: the index goes into %ecx and the
	 * value into %ebx, and the address uses scale 4 for 4-byte ints.
	 */
	public void opArrayAssign(QTInfo qt) {
		String res = getOperand(qt.arg1);
		String off = getOperand(qt.arg2);
		this.ACList.add(new AssemblyCode("movl", off, "%ecx"));
		this.ACList.add(new AssemblyCode("movl", res, "%ebx"));
		int addr = QTtoU32Assemble.getVarOffset(addrVariable1, qt.result);
		// A negative offset means the array's storage is in this frame, so the element sits at
		// addr + 4*index from %rbp; e.g. base -12 and index 2 store at -4(%rbp).
		if (addr < 0) {
			this.ACList.add(new AssemblyCode("movl", "%ebx", addr + "(%rbp,%rcx,4)"));
		} else {
			// array address store in variable
			this.ACList.add(new AssemblyCode("movl", addr + "(%rbp)", "%edx"));
			this.ACList.add(new AssemblyCode("movl", "%ebx", "(%edx,%ecx,4)"));
		}
	}

	/**
	 * Writes arg1 through the pointer in result. An arg2 of "0" or empty means *p = v; otherwise
	 * it is p[arg2] = v with the index scaled by 4, e.g. index 3 writes at p+12.
	 */
	public void opPointerAssign(QTInfo qt) {
		if (qt.arg2.equals("0") || qt.arg2.equals("")) {
			this.ACList.add(new AssemblyCode("movl", getOperand(qt.arg1), "%ebx"));
			this.ACList.add(new AssemblyCode("movl", getOperand(qt.result), "%edx"));
			this.ACList.add(new AssemblyCode("movl", "%ebx", "(%edx)"));
		} else {
			String base = getOperand(qt.result);
			String off = getOperand(qt.arg2);
			String res = getOperand(qt.arg1);
			this.ACList.add(new AssemblyCode("movl", base, "%edx"));
			this.ACList.add(new AssemblyCode("movl", off, "%ecx"));
			this.ACList.add(new AssemblyCode("leal", "(%edx,%ecx,4)", "%ebx"));
			this.ACList.add(new AssemblyCode("movl", res, "%eax"));
			this.ACList.add(new AssemblyCode("movl", "%eax", "(%ebx)"));
		}
	}

	/**
	 * Reads through the pointer in arg1 into result: *p when arg2 is "0" or empty, otherwise the
	 * 4-byte element at p + 4*arg2.
	 */
	public void opAssignPointer(QTInfo qt) {
		if (qt.arg2.equals("0") || qt.arg2.equals("")) {
			this.ACList.add(new AssemblyCode("movl", getOperand(qt.arg1), "%ebx"));
			this.ACList.add(new AssemblyCode("movl", "(%ebx)", "%ecx"));
			this.ACList.add(new AssemblyCode("movl", "%ecx", getOperand(qt.result)));
		} else {
			String base = getOperand(qt.arg1);
			String off = getOperand(qt.arg2);
			String res = getOperand(qt.result);
			this.ACList.add(new AssemblyCode("movl", base, "%edx"));
			this.ACList.add(new AssemblyCode("movl", off, "%ecx"));
			this.ACList.add(new AssemblyCode("movl", "(%edx,%ecx,4)", "%ebx"));
			this.ACList.add(new AssemblyCode("movl", "%ebx", res));
		}
	}

	/**
	 * Stores an address in result: leal takes the address of arg1's own slot, and with a nonzero
	 * index adds 4*arg2 to it, giving &a[i].
	 */
	public void opAssignAddress(QTInfo qt) {
		if (qt.arg2.equals("0") || qt.arg2.equals("")) {
			this.ACList.add(new AssemblyCode("leal", getOperand(qt.arg1), "%ebx"));
			this.ACList.add(new AssemblyCode("movl", "%ebx", getOperand(qt.result)));
		} else {
			String base = getOperand(qt.arg1);
			String off = getOperand(qt.arg2);
			String res = getOperand(qt.result);
			this.ACList.add(new AssemblyCode("leal", base, "%edx"));
			this.ACList.add(new AssemblyCode("movl", off, "%ecx"));
			this.ACList.add(new AssemblyCode("leal", "(%edx,%ecx,4)", "%ebx"));
			this.ACList.add(new AssemblyCode("movl", "%ebx", res));
		}

	}

	/**
	 * Reads element arg2 of array arg1 into result.
	 */
	public void opAssignArray(QTInfo qt) {
		String base = getOperand(qt.arg1);
		String off = getOperand(qt.arg2);
		String res = getOperand(qt.result);

		// An operand starting with - is a frame slot such as -12(%rbp), taken as the array itself,
		// so leaq yields its start address; any other base is a slot holding an address, loaded
		// with movl.
		if (base.startsWith("-")) {
			this.ACList.add(new AssemblyCode("leaq", base, "%rdx"));
			this.ACList.add(new AssemblyCode("movl", off, "%ecx"));
			this.ACList.add(new AssemblyCode("movl", "(%rdx,%rcx,4)", "%ebx"));
			this.ACList.add(new AssemblyCode("movl", "%ebx", res));
		} else {
			this.ACList.add(new AssemblyCode("movl", base, "%edx"));
			this.ACList.add(new AssemblyCode("movl", off, "%ecx"));
			this.ACList.add(new AssemblyCode("movl", "(%edx,%ecx,4)", "%ebx"));
			this.ACList.add(new AssemblyCode("movl", "%ebx", res));
		}
	}

	/**
	 * Starts a function frame. Offsets reset here, so locals and temps are numbered per function
	 * from 0 downward, and incoming arguments start at 16.
	 */
	public void fun(QTInfo qt) {
		localArgOff = 16;
		stackFrame = 0;
		localTmpOff = 0;
		// Only the temp map is cleared; declared variables in addrVariable1 remain from earlier
		// functions.
		addrVariable2.clear();
		// The function name is emitted as a label line.
		this.ACList.add(new AssemblyCode(qt.result));
		this.ACList.add(new AssemblyCode("pushq", "%rbp")); // pushq %rbp
		this.ACList.add(new AssemblyCode("movq", "%rsp", "%rbp")); // movq %rsp, %rbp
		// subq $<frame>, %rsp; the frame size is filled in by ret()
		AssemblyCode ac = new AssemblyCode("subq", "$" + stackFrame, "%rsp");
		this.ACList.add(ac);
		// Keyed by function name; ret looks up the same name to patch this line, so a ret whose
		// name had no fun gets null from the lookup.
		function.put(qt.result, ac);
		// Must equal the label ret emits for this function, since Return jumps here.
		currFunRet = ".L_ret_" + qt.result;
	}

	/**
	 * Arguments sit above the 8-byte saved %rbp and return address, so the first one is at 16 and each
	 * next one 4 higher.
	 */
	public void arg(QTInfo qt) {
		Variable v = new Variable(12, 7, qt.result, scope);
		addrVariable1.put(v, new Integer(localArgOff));
		localArgOff += 4;
	}

	/**
	 * Reserves 4 bytes per element below the current lowest slot, with arg1 as the element count;
	 * e.g. starting from -8, an int[3] moves localTmpOff to -20 and the array occupies -20 to -9.
	 */
	public void val(QTInfo qt) {
		localTmpOff -= 4 * Integer.parseInt(qt.arg1);
		stackFrame = Math.max(stackFrame, Math.abs(localTmpOff));
		Variable v = null;
		// Pointer and array declarations get one type code and all others get another; in every
		// case the recorded offset is the block's lowest address.
		if (qt.arg2.endsWith("*"))
			v = new Variable(12, 4, qt.result, scope);
		else if (qt.arg2.endsWith("[]"))
			v = new Variable(12, 4, qt.result, scope);
		else
			v = new Variable(12, 7, qt.result, scope);
		this.addrVariable1.put(v, new Integer(localTmpOff));
	}

	public void intoScope(QTInfo qt) {
		// Raises the block number used for variables declared from here on.
		scope++;
	}

	/**
	 * Leaves scope unchanged, so block numbers are never reused.
	 */
	public void outScope(QTInfo qt) {
	}

	/**
	 * Each param reserves a 4-byte slot and stores the value at paramCnt(%rsp), so arguments land
	 * at 0, 4, 8 from %rsp in call order.
	 */
	public void param(QTInfo qt) {
		// The slot is counted into localTmpOff and stackFrame, so the frame's subq leaves room for
		// outgoing arguments below the locals; call gives the bytes back.
		localTmpOff -= 4;
		stackFrame = Math.max(stackFrame, Math.abs(localTmpOff));
		String operand = getOperand(qt.result);
		// A literal or %eax can be stored to the stack directly; memory operands go through %eax.
		if (isRegOrImm(qt.result))
			this.ACList.add(new AssemblyCode("movl", operand, paramCnt + "(%rsp)"));
		else {
			if (!operand.equals("%eax"))
				this.ACList.add(new AssemblyCode("movl", operand, "%eax"));
			this.ACList.add(new AssemblyCode("movl", "%eax", paramCnt + "(%rsp)"));
		}
		paramCnt += 4;
	}

	public void call(QTInfo qt) {
		if (qt.arg1.equals("scanf"))
			this.ACList.add(new AssemblyCode("call", "scanf"));
		else if (qt.arg1.equals("printf"))
			this.ACList.add(new AssemblyCode("call", "printf"));
		else
			this.ACList.add(new AssemblyCode("call", qt.arg1));
		// Releases the bytes param reserved for this call (e.g. after two params localTmpOff rises
		// by 8) and resets the argument offset for the next call; stackFrame keeps its maximum.
		localTmpOff += paramCnt;
		paramCnt = 0;
	}

	public void ret(QTInfo qt) {
		// The frame size used for both the epilogue and the patched prologue subq comes from
		// GenericClass.getMultiple with 16, so calls leave %rsp 16-byte aligned.
		stackFrame = GenericClass.getMultiple(Math.abs(stackFrame), 16);
		// This label text must equal currFunRet set by fun for the same name, since Return jumps
		// there.
		this.ACList.add(new AssemblyCode(".L_ret_" + qt.result));
		this.ACList.add(new AssemblyCode("addq", "$" + stackFrame, "%rsp"));
		this.ACList.add(new AssemblyCode("leave", ""));
		this.ACList.add(new AssemblyCode("ret", ""));
		// Rewrites the placeholder $0 in the prologue's subq with the rounded size; that line is
		// already in ACList, so the change shows in the output.
		this.function.get(qt.result).src = "$" + stackFrame;
	}

	/**
	 * A value already in %eax (result "reg") is not moved; every return then jumps to the shared
	 * epilogue instead of emitting its own.
	 */
	public void Return(QTInfo qt) {
		String operand = getOperand(qt.result);
		if (!qt.result.equals("reg"))
			this.ACList.add(new AssemblyCode("movl", operand, "%eax"));
		this.ACList.add(new AssemblyCode("jmp", currFunRet));
	}

	/**
	 * testl sets ZF when the value is zero, so jne branches when arg1 is nonzero; the label comes
	 * from the string key in result.
	 */
	public void Jtrue(QTInfo qt) {
		String operand = getOperand(qt.arg1);
		this.ACList.add(new AssemblyCode("movl", operand, "%ebx"));
		this.ACList.add(new AssemblyCode("testl", "%ebx", "%ebx"));
		this.ACList.add(new AssemblyCode("jne", getLabel(qt.result)));
	}

	/**
	 * Same test as Jtrue, but je branches when arg1 is zero.
	 */
	public void Jfalse(QTInfo qt) {
		String operand = getOperand(qt.arg1);
		this.ACList.add(new AssemblyCode("movl", operand, "%ebx"));
		this.ACList.add(new AssemblyCode("testl", "%ebx", "%ebx"));
		this.ACList.add(new AssemblyCode("je", getLabel(qt.result)));
	}

	/**
	 * Uses result as the raw string key, the same form the first pass in trans(QTList) registers.
	 */
	public void Jmp(QTInfo qt) {
		this.ACList.add(new AssemblyCode("jmp", getLabel(qt.result)));
	}

	/**
	 * cmpl computes arg1 - arg2 and jl takes the signed less-than, e.g. 2 against 5 jumps. result
	 * is parsed to int, so it must be plain decimal.
	 */
	public void Jl(QTInfo qt) {
		String src = getOperand(qt.arg1);
		String dst = getOperand(qt.arg2);
		this.ACList.add(new AssemblyCode("movl", src, "%eax"));
		this.ACList.add(new AssemblyCode("cmpl", dst, "%eax"));
		this.ACList.add(new AssemblyCode("jl", getLabel(Integer.parseInt(qt.result))));
	}

	public void Jle(QTInfo qt) {
		String src = getOperand(qt.arg1);
		String dst = getOperand(qt.arg2);
		this.ACList.add(new AssemblyCode("movl", src, "%eax"));
		this.ACList.add(new AssemblyCode("cmpl", dst, "%eax"));
		this.ACList.add(new AssemblyCode("jle", getLabel(Integer.parseInt(qt.result))));
	}

	/**
	 * Same pattern as Jl with %ebx as scratch; jg is signed, so -1 against 0 does not jump.
	 */
	public void Jg(QTInfo qt) {
		String src = getOperand(qt.arg1);
		String dst = getOperand(qt.arg2);
		this.ACList.add(new AssemblyCode("movl", src, "%ebx"));
		this.ACList.add(new AssemblyCode("cmpl", dst, "%ebx"));
		this.ACList.add(new AssemblyCode("jg", getLabel(Integer.parseInt(qt.result))));
	}

	public void Jge(QTInfo qt) {
		String src = getOperand(qt.arg1);
		String dst = getOperand(qt.arg2);
		this.ACList.add(new AssemblyCode("movl", src, "%ebx"));
		this.ACList.add(new AssemblyCode("cmpl", dst, "%ebx"));
		this.ACList.add(new AssemblyCode("jge", getLabel(Integer.parseInt(qt.result))));
	}

	public void Je(QTInfo qt) {
		String src = getOperand(qt.arg1);
		String dst = getOperand(qt.arg2);
		this.ACList.add(new AssemblyCode("movl", src, "%ebx"));
		this.ACList.add(new AssemblyCode("cmpl", dst, "%ebx"));
		this.ACList.add(new AssemblyCode("je", getLabel(Integer.parseInt(qt.result))));
	}

	public void Jne(QTInfo qt) {
		String src = getOperand(qt.arg1);
		String dst = getOperand(qt.arg2);
		this.ACList.add(new AssemblyCode("movl", src, "%ebx"));
		this.ACList.add(new AssemblyCode("cmpl", dst, "%ebx"));
		this.ACList.add(new AssemblyCode("jne", getLabel(Integer.parseInt(qt.result))));
	}

	/**
	 * orl leaves zero only when both operands are zero, and setne turns that flag into %al; andl
	 * $255 clears the upper bits of %eax, so the result is exactly 0 or 1, e.g. 0 || 5 gives 1.
	 */
	public void opLogicOr(QTInfo qt) {
		String arg1 = getOperand(qt.arg1);
		String arg2 = getOperand(qt.arg2);
		String result = getOperand(qt.result);
		this.ACList.add(new AssemblyCode("movl", arg1, "%ebx"));
		this.ACList.add(new AssemblyCode("orl", arg2, "%ebx"));
		this.ACList.add(new AssemblyCode("setne", "%al"));
		this.ACList.add(new AssemblyCode("andl", "$255", "%eax"));
		this.ACList.add(new AssemblyCode("movl", "%eax", result));
	}

	public void opLogicAnd(QTInfo qt) {
		String arg1 = getOperand(qt.arg1);
		String arg2 = getOperand(qt.arg2);
		String result = getOperand(qt.result);
		this.ACList.add(new AssemblyCode("movl", arg1, "%ebx"));
		// Each side is tested against zero on its own: result first holds arg1 != 0 as 0 or 1,
		// and its AND with %al (arg2 != 0) is 1 exactly when both are nonzero.
		this.ACList.add(new AssemblyCode("cmpl", "$0", "%ebx"));
		this.ACList.add(new AssemblyCode("setne", "%bl"));
		this.ACList.add(new AssemblyCode("andl", "$255", "%ebx"));
		this.ACList.add(new AssemblyCode("movl", "%ebx", result));
		// Example: with arg1 = 3 and arg2 = 0, result first gets 1, then %eax becomes 0, and AND
		// with 1 leaves 0.
		this.ACList.add(new AssemblyCode("movl", arg2, "%eax"));
		this.ACList.add(new AssemblyCode("cmpl", "$0", "%eax"));
		this.ACList.add(new AssemblyCode("setne", "%al"));
		this.ACList.add(new AssemblyCode("andl", result, "%eax"));
		this.ACList.add(new AssemblyCode("movl", "%eax", result));
	}

	/**
	 * The second operand may be memory or an immediate, so the first is loaded into %edx as the
	 * register destination.
	 */
	public void opBitOr(QTInfo qt) {
		this.ACList.add(new AssemblyCode("movl", this.getOperand(qt.arg1), "%edx"));
		this.ACList.add(new AssemblyCode("orl", this.getOperand(qt.arg2), "%edx"));
		this.ACList.add(new AssemblyCode("movl", "%edx", this.getOperand(qt.result)));
	}

	public void opBitXor(QTInfo qt) {
		this.ACList.add(new AssemblyCode("movl", this.getOperand(qt.arg1), "%edx"));
		this.ACList.add(new AssemblyCode("xorl", this.getOperand(qt.arg2), "%edx"));
		this.ACList.add(new AssemblyCode("movl", "%edx", this.getOperand(qt.result)));
	}

	public void opBitAnd(QTInfo qt) {
		// Prints the quad and its operands to standard output; getOperand runs for each, so a temp
		// seen here for the first time already gets its slot at this point.
		System.out.println("what??? qt=" + qt.toString());
		System.out.println("what??? getOperand(qt.result)=" + this.getOperand(qt.result));
		System.out.println("what??? getOperand(qt.arg1)=" + this.getOperand(qt.arg1));
		System.out.println("what??? getOperand(qt.arg2)=" + this.getOperand(qt.arg2));
		this.ACList.add(new AssemblyCode("movl", this.getOperand(qt.arg1), "%edx"));
		this.ACList.add(new AssemblyCode("andl", this.getOperand(qt.arg2), "%edx"));
		this.ACList.add(new AssemblyCode("movl", "%edx", this.getOperand(qt.result)));
	}

	/**
	 * cmpl sets flags for arg1 - arg2, sete writes the low byte, and andl $255 zero-extends it, so
	 * result is 0 or 1. The methods below repeat this shape with setne, setg, setge, setl and
	 * setle.
	 */
	public void opE(QTInfo qt) {
		this.ACList.add(new AssemblyCode("movl", getOperand(qt.arg1), "%ebx"));
		this.ACList.add(new AssemblyCode("cmpl", getOperand(qt.arg2), "%ebx"));
		this.ACList.add(new AssemblyCode("sete", "%bl"));
		this.ACList.add(new AssemblyCode("andl", "$255", "%ebx"));
		this.ACList.add(new AssemblyCode("movl", "%ebx", getOperand(qt.result)));
	}

	public void opNE(QTInfo qt) {
		this.ACList.add(new AssemblyCode("movl", getOperand(qt.arg1), "%ebx"));
		this.ACList.add(new AssemblyCode("cmpl", getOperand(qt.arg2), "%ebx"));
		this.ACList.add(new AssemblyCode("setne", "%bl"));
		this.ACList.add(new AssemblyCode("andl", "$255", "%ebx"));
		this.ACList.add(new AssemblyCode("movl", "%ebx", getOperand(qt.result)));
	}

	/**
	 * Signed greater-than: 3 > 2 stores 1, and -1 > 0 stores 0.
	 */
	public void opG(QTInfo qt) {
		this.ACList.add(new AssemblyCode("movl", getOperand(qt.arg1), "%ebx"));
		this.ACList.add(new AssemblyCode("cmpl", getOperand(qt.arg2), "%ebx"));
		this.ACList.add(new AssemblyCode("setg", "%bl"));
		this.ACList.add(new AssemblyCode("andl", "$255", "%ebx"));
		this.ACList.add(new AssemblyCode("movl", "%ebx", getOperand(qt.result)));
	}

	public void opGE(QTInfo qt) {
		this.ACList.add(new AssemblyCode("movl", getOperand(qt.arg1), "%ebx"));
		this.ACList.add(new AssemblyCode("cmpl", getOperand(qt.arg2), "%ebx"));
		this.ACList.add(new AssemblyCode("setge", "%bl"));
		this.ACList.add(new AssemblyCode("andl", "$255", "%ebx"));
		this.ACList.add(new AssemblyCode("movl", "%ebx", getOperand(qt.result)));
	}

	public void opL(QTInfo qt) {
		this.ACList.add(new AssemblyCode("movl", getOperand(qt.arg1), "%ebx"));
		this.ACList.add(new AssemblyCode("cmpl", getOperand(qt.arg2), "%ebx"));
		this.ACList.add(new AssemblyCode("setl", "%bl"));
		this.ACList.add(new AssemblyCode("andl", "$255", "%ebx"));
		this.ACList.add(new AssemblyCode("movl", "%ebx", getOperand(qt.result)));
	}

	public void opLE(QTInfo qt) {
		this.ACList.add(new AssemblyCode("movl", getOperand(qt.arg1), "%ebx"));
		this.ACList.add(new AssemblyCode("cmpl", getOperand(qt.arg2), "%ebx"));
		this.ACList.add(new AssemblyCode("setle", "%bl"));
		this.ACList.add(new AssemblyCode("andl", "$255", "%ebx"));
		this.ACList.add(new AssemblyCode("movl", "%ebx", getOperand(qt.result)));
	}

	public void opSHL(QTInfo qt) {
		// A literal count is reduced modulo 256 to fit the 8-bit immediate; e.g. 300 becomes 44,
		// which the processor further masks to its low five bits for a 32-bit shift.
		if (isNumber(qt.arg2)) {
			int num = GenericClass.toInt(qt.arg2);
			num %= 256;
			// 不确定这里要s不要，qt.arg2是%cl类型的情况
			this.ACList.add(new AssemblyCode("movl", this.getOperand(qt.arg1), "%edx"));
			this.ACList.add(new AssemblyCode("shll", "$" + num, "%edx"));
			this.ACList.add(new AssemblyCode("movl", "%edx", this.getOperand(qt.result)));
		} else {
			// A variable count must be in %cl, so it is loaded into %ecx before the value.
			this.ACList.add(new AssemblyCode("movl", this.getOperand(qt.arg2), "%ecx"));
			this.ACList.add(new AssemblyCode("movl", this.getOperand(qt.arg1), "%edx"));
			this.ACList.add(new AssemblyCode("shll", "%cl", "%edx"));
			this.ACList.add(new AssemblyCode("movl", "%edx", this.getOperand(qt.result)));
		}
	}

	/**
	 * sarl is an arithmetic shift, so the sign is kept: -8 >> 1 gives -4.
	 */
	public void opSHR(QTInfo qt) {
		if (isNumber(qt.arg2)) {
			int num = GenericClass.toInt(qt.arg2);
			num %= 256;
			// 不确定这里要s不要，qt.arg2是%cl类型的情况
			this.ACList.add(new AssemblyCode("movl", this.getOperand(qt.arg1), "%edx"));
			this.ACList.add(new AssemblyCode("sarl", "$" + num, "%edx"));
			this.ACList.add(new AssemblyCode("movl", "%edx", this.getOperand(qt.result)));
		} else {
			this.ACList.add(new AssemblyCode("movl", this.getOperand(qt.arg2), "%ecx"));
			this.ACList.add(new AssemblyCode("movl", this.getOperand(qt.arg1), "%edx"));
			this.ACList.add(new AssemblyCode("sarl", "%cl", "%edx"));
			this.ACList.add(new AssemblyCode("movl", "%edx", this.getOperand(qt.result)));
		}
	}

	public void opAdd(QTInfo qt) {
		if (isPointer(qt.arg1)) {
			this.ACList.add(new AssemblyCode("movl", this.getOperand(qt.arg2), "%edx"));
			this.ACList.add(new AssemblyCode("imull", "$4", "%edx")); //// 不知道要不要改成int长度
			this.ACList.add(new AssemblyCode("addl", this.getOperand(qt.arg1), "%edx"));
		} else if (isPointer(qt.arg2)) {
			this.ACList.add(new AssemblyCode("movl", this.getOperand(qt.arg1), "%edx"));
			this.ACList.add(new AssemblyCode("imull", "$4", "%edx"));
			this.ACList.add(new AssemblyCode("addl", this.getOperand(qt.arg2), "%edx"));
		} else {
			this.ACList.add(new AssemblyCode("movl", this.getOperand(qt.arg1), "%edx"));
			this.ACList.add(new AssemblyCode("addl", this.getOperand(qt.arg2), "%edx"));
		}
		this.ACList.add(new AssemblyCode("movl", "%edx", this.getOperand(qt.result)));
	}

	/**
	 * Increments arg1 in place through %eax; the result field is not written.
	 */
	public void opAdds(QTInfo qt) {
		this.ACList.add(new AssemblyCode("movl", this.getOperand(qt.arg1), "%eax"));
		this.ACList.add(new AssemblyCode("addl", "$1", "%eax"));
		this.ACList.add(new AssemblyCode("movl", "%eax", this.getOperand(qt.arg1)));
	}

	public void opSub(QTInfo qt) {
		if (isPointer(qt.arg1)) {
			this.ACList.add(new AssemblyCode("movl", this.getOperand(qt.arg2), "%edx"));
			this.ACList.add(new AssemblyCode("imull", "$4", "%edx")); //// 不知道要不要改成int长度
			this.ACList.add(new AssemblyCode("subl", this.getOperand(qt.arg1), "%edx"));
		} else if (isPointer(qt.arg2)) {
			this.ACList.add(new AssemblyCode("movl", this.getOperand(qt.arg1), "%edx"));
			this.ACList.add(new AssemblyCode("imull", "$4", "%edx"));
			this.ACList.add(new AssemblyCode("subl", this.getOperand(qt.arg2), "%edx"));
		} else {
			this.ACList.add(new AssemblyCode("movl", this.getOperand(qt.arg1), "%edx"));
			this.ACList.add(new AssemblyCode("subl", this.getOperand(qt.arg2), "%edx"));
		}
		this.ACList.add(new AssemblyCode("movl", "%edx", this.getOperand(qt.result)));
	}

	/**
	 * Decrements arg1 in place through %eax; result is not written.
	 */
	public void opSubs(QTInfo qt) {
		this.ACList.add(new AssemblyCode("movl", this.getOperand(qt.arg1), "%eax"));
		this.ACList.add(new AssemblyCode("subl", "$1", "%eax"));
		this.ACList.add(new AssemblyCode("movl", "%eax", this.getOperand(qt.arg1)));
	}

	/**
	 * Two-operand imull keeps the low 32 bits of the product in %edx, so overflow wraps.
	 */
	public void opMul(QTInfo qt) {
		this.ACList.add(new AssemblyCode("movl", this.getOperand(qt.arg1), "%edx"));
		this.ACList.add(new AssemblyCode("imull", this.getOperand(qt.arg2), "%edx"));
		this.ACList.add(new AssemblyCode("movl", "%edx", this.getOperand(qt.result)));
	}

	/**
	 * cdq sign-extends %eax into %edx:%eax for the signed divide, and the divisor goes in %ebx
	 * because idivl takes no immediate. The quotient rounds toward zero, e.g. -7 / 2 gives -3, and
	 * a zero divisor faults at run time.
	 */
	public void opDiv(QTInfo qt) {
		this.ACList.add(new AssemblyCode("movl", this.getOperand(qt.arg1), "%eax"));
		this.ACList.add(new AssemblyCode("cdq", ""));
		this.ACList.add(new AssemblyCode("movl", this.getOperand(qt.arg2), "%ebx"));
		this.ACList.add(new AssemblyCode("idivl", "%ebx"));
		this.ACList.add(new AssemblyCode("movl", "%eax", this.getOperand(qt.result)));
	}

	/**
	 * Same divide as opDiv, but keeps the remainder from %edx, whose sign follows the dividend: -7
	 * % 2 gives -1.
	 */
	public void opMod(QTInfo qt) {
		this.ACList.add(new AssemblyCode("movl", this.getOperand(qt.arg1), "%eax"));
		this.ACList.add(new AssemblyCode("cdq", ""));
		this.ACList.add(new AssemblyCode("movl", this.getOperand(qt.arg2), "%ebx"));
		this.ACList.add(new AssemblyCode("idivl", "%ebx"));
		this.ACList.add(new AssemblyCode("movl", "%edx", this.getOperand(qt.result)));
	}

	/**
	 * sete after testl gives 1 only for a zero operand, e.g. !0 is 1 and !7 is 0.
	 */
	public void opLogicNot(QTInfo qt) {
		this.ACList.add(new AssemblyCode("movl", getOperand(qt.arg1), "%ebx"));
		this.ACList.add(new AssemblyCode("testl", "%ebx", "%ebx"));
		this.ACList.add(new AssemblyCode("sete", "%bl"));
		this.ACList.add(new AssemblyCode("andl", "$255", "%ebx"));
		this.ACList.add(new AssemblyCode("movl", "%ebx", getOperand(qt.result)));
	}

	/**
	 * Copies the operand into result, then inverts it in place in memory, e.g. ~5 gives -6.
	 */
	public void opNot(QTInfo qt) {
		String arg = getOperand(qt.arg1);
		String result = getOperand(qt.result);
		if (isRegOrImm(qt.arg1))
			this.ACList.add(new AssemblyCode("movl", arg, result));
		else {
			this.ACList.add(new AssemblyCode("movl", arg, "%eax"));
			this.ACList.add(new AssemblyCode("movl", "%eax", result));
		}
		this.ACList.add(new AssemblyCode("notl", result));
	}

	/**
	 * Same copy, then two's-complement negation in place, e.g. 5 gives -5.
	 */
	public void opNeg(QTInfo qt) {
		String arg = getOperand(qt.arg1);
		String result = getOperand(qt.result);
		if (isRegOrImm(qt.arg1))
			this.ACList.add(new AssemblyCode("movl", arg, result));
		else {
			this.ACList.add(new AssemblyCode("movl", arg, "%eax"));
			this.ACList.add(new AssemblyCode("movl", "%eax", result));
		}
		this.ACList.add(new AssemblyCode("negl", result));
	}

	/**
	 * True for operands that getOperand turns into %eax or an immediate, which can be a movl
	 * source straight into memory.
	 */
	public boolean isRegOrImm(String name) {
		if (name.equals("reg"))
			return true;
		if (name.startsWith("\"")) {
			return true;
		}
		if (isNumber(name))
			return true;
		return false;
	}

	/**
	 * @param name - name of operand (register, string, number, temp, variable)
	 * @return - "%eax" for reg; a format-string label for a string literal;
	 *         $name for a number; for a temp its offset from %rbp (allocated on
	 *         first use); for a variable its address in memory
	 */
	public String getOperand(String name) {
		if (name.equals("reg"))
			return "%eax";
		// A quoted literal maps to one of two fixed format labels, chosen only by whether the text
		// contains the letter n; the println lines only report the name.
		if (name.startsWith("\"")) {
			System.out.println("name=" + name);
			System.out.println("name.length=" + name.length());
			System.out.println("name.contains(n)" + name.contains("n"));
			if (name.contains("n"))
				return "$LCO";
			else
				return "$LCI";
		}

		// isNumber checks only the first and last characters, so a negative literal such as -5 is
		// not matched here and falls through to the variable lookup.
		if (isNumber(name))
			return "$" + name;

		if (isTemp(name)) {
			System.out.println("dddddddd" + name);
			// A temp gets a 4-byte slot on first use, and later uses return the same slot. This
			// map is cleared by fun(), so a temp's slot always lies in the current frame.
			if (addrVariable2.containsKey(name)) {
				int addr = addrVariable2.get(name).intValue();
				return addr + "(%rbp)";
			} else {
				// Allocation moves the shared offset down 4 bytes, so temps and later val blocks
				// interleave in one downward sequence; e.g. with localTmpOff at -12, a new T1 gets
				// -16(%rbp).
				localTmpOff -= 4;
				int currTmp = localTmpOff;
				stackFrame = Math.max(stackFrame, Math.abs(localTmpOff));
				addrVariable2.put(name, currTmp);
				return currTmp + "(%rbp)";
			}
		}

		return getVarAddress(name);

	}

	/**
	 * A variable lives at the %rbp offset that val or arg recorded for its latest declaration.
	 */
	String getVarAddress(String name) {

		return Integer.toString(QTtoU32Assemble.getVarOffset(addrVariable1, name)) + "(%rbp)";
	}

	/**
	 * Gives a table index for an operand. A named variable gets its position from a linear search
	 * of vt.table by trimmed name, or -1 if absent. A temp Tn maps past the table as n + size - 1,
	 * e.g. T3 with 5 entries gives 7, and a bare T throws NumberFormatException.
	 */
	public static int getMemoryIndex(String sVar, VariableTable vt) {
		int index = -1;
		if (sVar.startsWith("T") == false) {
			for (int j = 0; j < vt.table.size(); j++) {
				if (((Variable) vt.table.get(j)).name.compareTo(sVar.trim()) == 0) {
					index = j;
					break;
				}
			}
		}

		else {
			index = Integer.parseInt(sVar.substring(1));
			index += vt.table.size() - 1;
		}

		return index;
	}

	/**
	 * Looks only at the first and last characters, e.g. "42" and "4x2" pass while "-3" and ""
	 * fail.
	 */
	public boolean isNumber(String str) {
		if (str == null || str.equals(""))
			return false;
		char st = str.charAt(0);
		char ed = str.charAt(str.length() - 1);
		if (st >= '0' && st <= '9' && ed >= '0' && ed <= '9')
			return true;
		return false;
	}

	/**
	 * A temp is recognized as the parser names it: T followed by digits.
	 */
	public boolean isTemp(String name) {
		// E.g. T12 passes, while T and Tx1 fail because everything after T must be digits.
		if (name == null || name.equals(""))
			return false;
		char st = name.charAt(0);
		char ed = name.charAt(name.length() - 1);
		if (st == 'T' && ed >= '0' && ed <= '9' && name.substring(1).matches("[0-9]+"))
			return true;
		return false;
	}

	/**
	 * @param obj - a Variable object
	 * @return - return true if it is pointer, otherwise return false;
	 */
	public boolean isPointer(Object obj) {
		// Casts its argument to Variable, so a non-null object of any other class throws
		// ClassCastException.
		if (obj == null)
			return false;
		Variable v = (Variable) obj;
		if (v.type == 4)
			return true;
		else if (v.type == 5)
			return true;
		return false;
	}

	public boolean isPointer(Variable v) {
		if (v == null)
			return false;
		if (v.type == 4)
			return true;
		else if (v.type == 5)
			return true;
		return false;
	}

	public boolean isPointer(String name) {
		return false;
	}

	/**
	 * Parses the MiniC file named by args[0], then translates the quad list and symbol table that
	 * Parser exposes as static fields, printing each assembly line.
	 */
	public static void main(String[] args) throws Exception {
		FileReader Fr = new FileReader(args[0]);
		Parser miniCparser = new Parser(Fr);
		// The parser is reset before Program() runs, and the translation reads its static results
		// afterward.
		miniCparser.reset();
		miniCparser.Program();

		QTtoU64Assemble qtap = new QTtoU64Assemble();
		qtap.vt = Parser.vt;
		qtap.trans(Parser.qtList);
		for (int loop = 0; loop < qtap.ACList.size(); loop++)
			System.out.println(qtap.ACList.get(loop));
	}
}
