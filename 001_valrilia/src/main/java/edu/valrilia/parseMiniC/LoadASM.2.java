package edu.valrilia.parseMiniC;

import java.util.Vector;

public class LoadASM {
	/**
	 * 将四元式转换成linux ubuntu 64位前端汇编代码
	 * 
	 * @param qtlist   四元式表
	 * @param vt       变量表
	 * @param tempVar  临时变量个数
	 * @return 汇编代码行
	 */
	public static Vector transferASMofUbuntu64(QTList qtlist, VariableTable vt, int tempVar) throws Exception {
		String strCode = "";
		Vector v = new Vector();
		String sASM = "";
		String str = "";
		String str2 = "";
		v.add("	.text");
		v.add(".section	.rodata");
		v.add(".LC0:");
		v.add("	.string	\"%d\"");
		v.add(".LC1:");
		v.add("	.string	\"%d\\n\"");
		
		v.add("	.text");
		v.add("	.globl	main");
		v.add("main:");
		v.add(".cfi_startproc");
		v.add("endbr64");
		v.add("	pushq  %rbp");
		v.add("	movq  %rsp, %rbp");
		// Aligns %rsp down to 16 bytes before the frame is reserved, so the scanf and printf calls
		// below start from an aligned stack.
		v.add("	andq  $-16, %rsp");
		// Frame holds the table's variables, then tempVar temporaries, plus 4 spare slots; each
		// slot is 4 bytes. Example: 5 variables and 3 temps give 12 slots, 48 bytes.
		int iStack = vt.table.size() + tempVar + 4;
		iStack *= 4;
		// Rounds the byte count up to a multiple of 16 and always adds one extra 16-byte block,
		// even when the count is already aligned. Example: 48 bytes gives 64, and 50 bytes also
		// gives 64.
		v.add("	subq  $" + Integer.toString((iStack / 16 + 1) * 16) + ", %rsp");
		// Turns the byte count back into a slot count, so every slot that can be addressed is
		// zeroed before the first quadruple runs.
		iStack = iStack / 4;
		for (int i = 0; i < iStack; i++)
			v.add("	movl  $0, " + Integer.toString(i * 4) + "(%rsp)");
		for (int i = 0; i < qtlist.QTList.size(); i++) {
			QTInfo qtinfo = qtlist.QTList.get(i);
			// Each quadruple gets the label .HNU<i+1>, so jump targets in the quadruple results
			// are taken as 1-based positions in qtlist.
			sASM = ".HNU" + Integer.toString(i + 1) + ":";
			v.add(sASM);
			// mov
			if (qtinfo.getOperator().compareTo("=") == 0) {
				// a=b例一(mov a 1)
				str = qtinfo.getArg1();
				// An operand whose first character is a digit is emitted as an immediate. Anything
				// else must be a name known to the variable table. An empty operand string throws
				// here.
				if (str.charAt(0) <= '9' && str.charAt(0) >= '0') {
					sASM = "	mov  $" + str + ", %eax";
					v.add(sASM);
					str2 = qtinfo.getResult();
					// Every operand address is (getMemoryIndex + 4) * 4 bytes above %rsp, which
					// skips the first 4 slots. Example: index 2 gives offset 24.
					int index = getMemoryIndex(str2, vt) + 4;
					sASM = "	mov  %eax, " + Integer.toString(index * 4) + "(%rsp)";
					v.add(sASM);
				}
				// a=b例二(mov a b)
				else {
					int index = -1;
					index = getMemoryIndex(str, vt) + 4;
					sASM = "	mov  " + Integer.toString(index * 4) + "(%rsp), %eax";
					v.add(sASM);
					str2 = qtinfo.getResult();
					index = getMemoryIndex(str2, vt) + 4;
					sASM = "	mov  %eax, " + Integer.toString(index * 4) + "(%rsp)";
					v.add(sASM);
				}
			}
			// I : %d → _
			else if (qtinfo.getOperator().compareTo("I") == 0) {
				str2 = qtinfo.getResult();
				int index = getMemoryIndex(str2, vt) + 4;

				// scanf gets the address of the result slot in %rsi and the "%d" format in %rdi.
				// %eax is zero because no vector registers carry arguments.
				sASM = "    xorl  %eax, %eax";
				v.add(sASM);
				sASM = "    leaq  " + Integer.toString(index * 4) + "(%rsp), %rax";
				v.add(sASM);
				sASM = "	movq  %rax, %rsi";
				v.add(sASM);
				sASM = "	leaq  .LC0(%rip), %rdi";
				v.add(sASM);
				sASM = "	movl  $0, %eax";
				v.add(sASM);
				sASM = "	call  __isoc99_scanf@PLT";
				v.add(sASM);
			}
			// add
			else if (qtinfo.getOperator().compareTo("+") == 0) {
				str = qtinfo.getArg1();
				str2 = qtinfo.getArg2();
				if (str.charAt(0) <= '9' && str.charAt(0) >= '0')
					sASM = "	mov  $" + str + ", %eax";
				else {
					int index = getMemoryIndex(str, vt) + 4;
					sASM = "	mov  " + Integer.toString(index * 4) + "(%rsp), %eax";
				}
				v.add(sASM);
				if (str2.charAt(0) <= '9' && str2.charAt(0) >= '0')
					sASM = "	mov  $" + str2 + ", %ebx";
				else {
					int index = getMemoryIndex(str2, vt) + 4;
					sASM = "	mov  " + Integer.toString(index * 4) + "(%rsp), %ebx";
				}
				v.add(sASM);
				// The sum ends up in %ebx, the second operand, so %ebx is the register stored
				// below.
				sASM = "    add  %eax, %ebx";
				v.add(sASM);
				str = qtinfo.getResult();
				int index = getMemoryIndex(str, vt) + 4;
				sASM = "	mov  %ebx, " + Integer.toString(index * 4) + "(%rsp)";
				v.add(sASM);
			}
			// sub
			else if (qtinfo.getOperator().compareTo("-") == 0) {
				str = qtinfo.getArg1();
				str2 = qtinfo.getArg2();
				if (str.charAt(0) <= '9' && str.charAt(0) >= '0')
					sASM = "	mov  $" + str + ", %eax";
				else {
					int index = getMemoryIndex(str, vt) + 4;
					sASM = "	mov  " + Integer.toString(index * 4) + "(%rsp), %eax";
				}
				v.add(sASM);
				if (str2.charAt(0) <= '9' && str2.charAt(0) >= '0')
					sASM = "	mov  $" + str2 + ", %ebx";
				else {
					int index = getMemoryIndex(str2, vt) + 4;
					sASM = "	mov  " + Integer.toString(index * 4) + "(%rsp), %ebx";
				}
				v.add(sASM);
				// AT&T order: this computes arg1 minus arg2 into %eax.
				sASM = "    sub  %ebx, %eax";
				v.add(sASM);
				str = qtinfo.getResult();
				int index = getMemoryIndex(str, vt) + 4;
				sASM = "	mov  %eax, " + Integer.toString(index * 4) + "(%rsp)";
				v.add(sASM);
			}
			// mull
			else if (qtinfo.getOperator().compareTo("*") == 0) {
				str = qtinfo.getArg1();
				str2 = qtinfo.getArg2();
				if (str.charAt(0) <= '9' && str.charAt(0) >= '0')
					sASM = "	mov  $" + str + ", %eax";
				else {
					int index = getMemoryIndex(str, vt) + 4;
					sASM = "	mov  " + Integer.toString(index * 4) + "(%rsp), %eax";
				}
				v.add(sASM);
				if (str2.charAt(0) <= '9' && str2.charAt(0) >= '0')
					sASM = "	mov  $" + str2 + ", %ebx";
				else {
					int index = getMemoryIndex(str2, vt) + 4;
					sASM = "	mov  " + Integer.toString(index * 4) + "(%rsp), %ebx";
				}
				v.add(sASM);
				// mull is an unsigned multiply of %eax by %ebx. It writes the high half into %edx,
				// and only the low 32 bits in %eax are stored.
				sASM = "    mull  %ebx";
				v.add(sASM);
				str = qtinfo.getResult();
				int index = getMemoryIndex(str, vt) + 4;
				sASM = "	mov  %eax, " + Integer.toString(index * 4) + "(%rsp)";
				v.add(sASM);
			}
			// div
			else if (qtinfo.getOperator().compareTo("/") == 0) {
				str = qtinfo.getArg1();
				str2 = qtinfo.getArg2();
				if (str.charAt(0) <= '9' && str.charAt(0) >= '0')
					sASM = "	mov  $" + str + ", %eax";
				else {
					int index = getMemoryIndex(str, vt) + 4;
					sASM = "	mov  " + Integer.toString(index * 4) + "(%rsp), %eax";
				}
				v.add(sASM);
				// div divides the 64-bit pair %edx:%eax, so %edx is cleared first. div is
				// unsigned, and a zero divisor raises a fault at run time.
				sASM = "	mov  $0, %edx";
				v.add(sASM);
				if (str2.charAt(0) <= '9' && str2.charAt(0) >= '0')
					sASM = "	mov  $" + str2 + ", %ebx";
				else {
					int index = getMemoryIndex(str2, vt) + 4;
					sASM = "	mov  " + Integer.toString(index * 4) + "(%rsp), %ebx";
				}
				v.add(sASM);
				sASM = "    div  %ebx";
				v.add(sASM);
				str = qtinfo.getResult();
				int index = getMemoryIndex(str, vt) + 4;
				sASM = "	mov  %eax, " + Integer.toString(index * 4) + "(%rsp)";
				v.add(sASM);
			}
			// O
			else if (qtinfo.getOperator().compareTo("O") == 0) {
				str2 = qtinfo.getResult();
				int index = getMemoryIndex(str2, vt) + 4;
				// Output reads the value from the slot named in the result field, not from arg1.
				sASM = "    movl " + Integer.toString(index * 4) + "(%rsp), %eax";
				v.add(sASM);
				// printf takes the value in %esi and the "%d\n" format in %rdi. %eax is set to
				// zero for the variadic call.
				sASM = "    movl  %eax, %esi";
				v.add(sASM);
				sASM = "    leaq  .LC1(%rip), %rdi";
				v.add(sASM);
				sASM = "    movl  $0, %eax";
				v.add(sASM);
				sASM = "    call  printf@PLT";
				v.add(sASM);
				sASM = "    nop";
				v.add(sASM);
			}
			// J
			else if (qtinfo.getOperator().compareTo("J") == 0) {
				str = qtinfo.getResult();
				// For jump quadruples the result field holds the target quadruple number, not a
				// variable.
				sASM = "	jmp	 .HNU" + str;
				v.add(sASM);
			}
			// J>
			else if (qtinfo.getOperator().compareTo("J>") == 0) {
				str = qtinfo.getArg1();
				str2 = qtinfo.getArg2();
				if (str.charAt(0) <= '9' && str.charAt(0) >= '0')
					sASM = "	mov  $" + str + ", %eax";
				else {
					int index = getMemoryIndex(str, vt) + 4;
					sASM = "	mov  " + Integer.toString(index * 4) + "(%rsp), %eax";
				}
				v.add(sASM);
				if (str2.charAt(0) <= '9' && str2.charAt(0) >= '0')
					sASM = "	mov  $" + str2 + ", %ebx";
				else {
					int index = getMemoryIndex(str2, vt) + 4;
					sASM = "	mov  " + Integer.toString(index * 4) + "(%rsp), %ebx";
				}
				v.add(sASM);
				// The subtraction only sets the flags for the jump that follows. The difference
				// left in %eax is not stored.
				sASM = "    sub  %ebx, %eax";
				v.add(sASM);
				str = qtinfo.getResult();
				// ja, jb, jae and jbe test the unsigned flags. So for these four branches the
				// comparison treats the operands as unsigned values.
				sASM = "	ja  .HNU" + str;
				v.add(sASM);
			}
			//j<
			else if (qtinfo.getOperator().compareTo("J<") == 0) {
				str = qtinfo.getArg1();
				str2 = qtinfo.getArg2();
				if (str.charAt(0) <= '9' && str.charAt(0) >= '0')
					sASM = "	mov  $" + str + ", %eax";
				else {
					int index = getMemoryIndex(str, vt) + 4;
					sASM = "	mov  " + Integer.toString(index * 4) + "(%rsp), %eax";
				}
				v.add(sASM);
				if (str2.charAt(0) <= '9' && str2.charAt(0) >= '0')
					sASM = "	mov  $" + str2 + ", %ebx";
				else {
					int index = getMemoryIndex(str2, vt) + 4;
					sASM = "	mov  " + Integer.toString(index * 4) + "(%rsp), %ebx";
				}
				v.add(sASM);
				sASM = "    sub  %ebx, %eax";
				v.add(sASM);
				str = qtinfo.getResult();
				sASM = "	jb	.HNU" + str;
				v.add(sASM);
			}
			// J>=
			else if (qtinfo.getOperator().compareTo("J>=") == 0) {
				str = qtinfo.getArg1();
				str2 = qtinfo.getArg2();
				if (str.charAt(0) <= '9' && str.charAt(0) >= '0')
					sASM = "	mov  $" + str + ", %eax";
				else {
					int index = getMemoryIndex(str, vt) + 4;
					sASM = "	mov  " + Integer.toString(index * 4) + "(%rsp), %eax";
				}
				v.add(sASM);
				if (str2.charAt(0) <= '9' && str2.charAt(0) >= '0')
					sASM = "	mov  $" + str2 + ", %ebx";
				else {
					int index = getMemoryIndex(str2, vt) + 4;
					sASM = "	mov  " + Integer.toString(index * 4) + "(%rsp), %ebx";
				}
				v.add(sASM);
				sASM = "    sub  %ebx, %eax";
				v.add(sASM);
				str = qtinfo.getResult();
				sASM = "	jae	 .HNU" + str;
				v.add(sASM);
			}
			// J<=
			else if (qtinfo.getOperator().compareTo("J<=") == 0) {
				str = qtinfo.getArg1();
				str2 = qtinfo.getArg2();
				if (str.charAt(0) <= '9' && str.charAt(0) >= '0')
					sASM = "	mov  $" + str + ", %eax";
				else {
					int index = getMemoryIndex(str, vt) + 4;
					sASM = "	mov  " + Integer.toString(index * 4) + "(%rsp), %eax";
				}
				v.add(sASM);
				if (str2.charAt(0) <= '9' && str2.charAt(0) >= '0')
					sASM = "	mov  $" + str2 + ", %ebx";
				else {
					int index = getMemoryIndex(str2, vt) + 4;
					sASM = "	mov  " + Integer.toString(index * 4) + "(%rsp), %ebx";
				}
				v.add(sASM);
				sASM = "    sub  %ebx, %eax";
				v.add(sASM);
				str = qtinfo.getResult();
				sASM = "	jbe  .HNU" + str;
				v.add(sASM);
			}
			// J==
			else if (qtinfo.getOperator().compareTo("J==") == 0) {
				str = qtinfo.getArg1();
				str2 = qtinfo.getArg2();
				if (str.charAt(0) <= '9' && str.charAt(0) >= '0')
					sASM = "	mov  $" + str + ", %eax";
				else {
					int index = getMemoryIndex(str, vt) + 4;
					sASM = "	mov  " + Integer.toString(index * 4) + "(%rsp), %eax";
				}
				v.add(sASM);
				if (str2.charAt(0) <= '9' && str2.charAt(0) >= '0')
					sASM = "	mov  $" + str2 + ", %ebx";
				else {
					int index = getMemoryIndex(str2, vt) + 4;
					sASM = "	mov  " + Integer.toString(index * 4) + "(%rsp), %ebx";
				}
				v.add(sASM);
				sASM = "    sub  %ebx, %eax";
				v.add(sASM);
				str = qtinfo.getResult();
				// jz and jnz branch on whether the subtraction gave zero, which means equality of
				// the operands.
				sASM = "	jz  .HNU" + str;
				v.add(sASM);
			}
			// J!=
			else if (qtinfo.getOperator().compareTo("J!=") == 0) {
				str = qtinfo.getArg1();
				str2 = qtinfo.getArg2();
				if (str.charAt(0) <= '9' && str.charAt(0) >= '0')
					sASM = "	mov  $" + str + ", %eax";
				else {
					int index = getMemoryIndex(str, vt) + 4;
					sASM = "	mov  " + Integer.toString(index * 4) + "(%rsp), %eax";
				}
				v.add(sASM);
				if (str2.charAt(0) <= '9' && str2.charAt(0) >= '0')
					sASM = "	mov  $" + str2 + ", %ebx";
				else {
					int index = getMemoryIndex(str2, vt) + 4;
					sASM = "	mov  " + Integer.toString(index * 4) + "(%rsp), %ebx";
				}
				v.add(sASM);
				sASM = "	   sub  %ebx, %eax";
				v.add(sASM);
				str = qtinfo.getResult();
				sASM = "	jnz	 .HNU" + str;
				v.add(sASM);
			}
			// ++
			else if (qtinfo.getOperator().compareTo("++") == 0) {
				// For ++ and -- the variable is named in the result field, and it is updated in
				// place in the same slot.
				str = qtinfo.getResult();
				int index = getMemoryIndex(str, vt) + 4;
				sASM = "	mov  " + Integer.toString(index * 4) + "(%rsp), %eax";
				v.add(sASM);
				sASM = "	   add  $1, %eax";
				v.add(sASM);
				sASM = "	mov  %eax, " + Integer.toString(index * 4) + "(%rsp)";
				v.add(sASM);
			}
			// --
			else if (qtinfo.getOperator().compareTo("--") == 0) {
				str = qtinfo.getResult();
				int index = getMemoryIndex(str, vt) + 4;
				sASM = "	mov  " + Integer.toString(index * 4) + "(%rsp), %eax";
				v.add(sASM);
				sASM = "    sub  $1, %eax";
				v.add(sASM);
				sASM = "	mov  %eax, " + Integer.toString(index * 4) + "(%rsp)";
				v.add(sASM);
			} else if (qtinfo.getOperator().compareTo("nop") == 0) {
				sASM = "    nop";
				v.add(sASM);
			}
		}
		// 程序终止语句
		v.add("     ");
		// Whatever is in %eax at this point becomes main's return value. No quadruple sets it on
		// purpose.
		v.add("leave");
		v.add("ret");
		v.add(".cfi_endproc");
		return v;
	}

}
