/*
 * Translates a MiniC file into one of eight target texts: main parses it, reads the quadruples,
 * variable table and temporary count from Parser's static fields, and passes them to the
 * transferASMof method named by the second argument, then prints the returned Vector. Each
 * translator walks the quadruples with a fixed pattern per operator; an operand starting with a
 * digit is an immediate, and anything else becomes a slot through getMemoryIndex, named variables
 * first and temporaries after. The five native translators label quadruple n as .HNUn, while the
 * three HnuVM-style ones write * jump placeholders holding quadruple numbers and patch them in a
 * second pass.
 */
package edu.valrilia.parseMiniC;

import java.util.Vector;

/**
 * All members are static and no fields are declared; the translators share no state apart from the
 * VariableTable passed in, whose entries the three HnuVM-style translators update through
 * setAddress.
 */
public class LoadASM {

	/**
	 * 翻译 args[0] 中的 MiniC 程序，按 args[1] 选择目标机，每行输出一条目标代码
	 */
	public static void main(String[] args) throws Exception {
		// args[0] is opened here and args[1] is read only after parsing, so a missing first
		// argument fails at once with ArrayIndexOutOfBoundsException, while a missing second one
		// fails only after the whole file has been parsed.
		Parser parser = new Parser(new java.io.FileReader(args[0]));
		// reset() is called on the new parser before Program(); the translation inputs are then
		// taken from Parser's static fields qtList, vt and vng, not from the parser object.
		parser.reset();
		parser.Program();
		QTList q = Parser.qtList;
		VariableTable vt = Parser.vt;
		// The generator's getSequenceId() value is handed to the chosen translator as the count of
		// temporaries, which sizes the temporary area placed after the named variables.
		int tempVar = Parser.vng.getSequenceId();
		Vector v;
		// A String switch matches with equals, so target names are case-sensitive; an unknown name
		// throws IllegalArgumentException after parsing, and nothing is printed.
		switch (args[1]) {
		case "ubuntu32": v = transferASMofUbuntu32(q, vt, tempVar); break;
		case "ubuntu64": v = transferASMofUbuntu64(q, vt, tempVar); break;
		case "windows64": v = transferASMofWindows64(q, vt, tempVar); break;
		case "armv8": v = transferASMofArmV8(q, vt, tempVar); break;
		case "riscv64": v = transferASMofRISCV64(q, vt, tempVar); break;
		case "hnuvspm": v = transferASMofHnuVSPM(q, vt, tempVar); break;
		case "hnuvm1": v = transferASMofHnuVMV1(q, vt, tempVar); break;
		case "hnuvm2": v = transferASMofHnuVMV2(q, vt, tempVar); break;
		default: throw new IllegalArgumentException("unknown target " + args[1]);
		}
		// Each element is one output line; println uses its toString, so tabs and # annotations
		// inside the strings are printed unchanged.
		for (Object line : v)
			System.out.println(line);
	}

	/**
	 * Numeric dispatcher for two targets only: vmtype 0 selects the HnuVM v1 translator and 3 the
	 * 32-bit Ubuntu one; any other value returns the empty Vector created first, with no error.
	 * The argument order, vmtype before tempVar, differs from the transferASMof methods.
	 */
	public static Vector transferASM(QTList qtlist,VariableTable vt,int vmtype, int tempVar) throws Exception{
		Vector v = new Vector(); 
		if (0==vmtype ){  //HnuVM v1
			v = transferASMofHnuVMV1( qtlist, vt,tempVar);
		}else if (3==vmtype ){   //Ubuntu32
	    	v = transferASMofUbuntu32( qtlist, vt, tempVar);
		}
		return v ;
	}
	
	/**
	 * Builds 32-bit x86 AT&T text for a single main: format strings in .rodata, a prologue, a
	 * zeroed slot area, one labelled block per quadruple and an epilogue returning 0. Every
	 * variable, temporary and call argument lives on the stack; %eax and %ebx are loaded afresh
	 * inside each quadruple's block, so no register value is relied on across quadruples.
	 */
	public static Vector transferASMofUbuntu32(QTList qtlist,VariableTable vt, int tempVar) throws Exception{
		String strCode ="" ; 
		Vector v = new Vector();
		String sASM = "" ;
		String value = "" ;
		String other = "" ; 
		v.add(".section\t.rodata");
    	v.add(".LC0:");
    	v.add("\t.string\t\"%d\"");
    	v.add(".LC1:");
    	v.add("\t.string\t\"%d\\n\"");
    	v.add("\t.text");
    	v.add("\t.globl\tmain");
    	v.add("main:");
    	// %ebx is pushed first because the arithmetic and comparison branches overwrite it and it
    	// is callee-saved under the 32-bit System V convention; it is popped again after leave.
    	v.add("\tpushl  %ebx");
    	v.add("\tpushl  %ebp");
    	v.add("\tmovl  %esp, %ebp");
    	// Rounding %esp down to 16 bytes, and then subtracting a multiple of 16, leaves %esp
    	// 16-byte aligned at each call to scanf and printf.
    	v.add("\tandl  $-16, %esp");
    	// Each slot is one 4-byte int: named variables, then temporaries, plus 4 slots at the
    	// bottom for outgoing call arguments. For example, 3 variables and 2 temporaries give 9
    	// slots, rounded up to 12 so that %esp stays 16-byte aligned: 48 bytes are reserved.
    	int iStack = vt.table.size()+ tempVar+4 ;   //变量、临时变量，另加4个位置给函数调用参数
    	iStack = (iStack+3)/4*4 ;
    	iStack = iStack*4 ;     //每个int预留4个字节
    	v.add("\tsubl  $" + Integer.toString(iStack) + ", %esp");
    	// iStack goes back from bytes to slots so the loop writes one movl $0 per 4-byte slot, the
    	// four argument slots included; every variable therefore reads 0 until assigned. For 12
    	// slots the stores go to 0(%esp) through 44(%esp).
    	iStack = iStack/4 ;  
    	for (int i=0;i<iStack;i++){    //初始化
    		v.add("\tmovl  $0, "+Integer.toString(i*4)+"(%esp)");
    	}
		// Labels count quadruples from 1, the same numbers that jump quadruples carry in their
		// result field, so a jump to quadruple k is emitted as a jump to .HNUk with no address
		// arithmetic.
		for (int i=0;i<qtlist.QTList.size();i++){
			QTInfo qtinfo =qtlist.QTList.get(i) ;
			sASM = ".HNU" + Integer.toString(i+1) +":" ;    //每条四元式给一个label，.HNU1，.HNU2。。。
			v.add(sASM);
			// Operators are matched by exact string comparison; a quadruple whose operator matches
			// no branch still gets its label but emits no instruction.
			if (qtinfo.getOperator().compareTo("=")==0){
				value = qtinfo.getArg1();
				// An operand is an immediate only when its first character is 0 to 9; anything
				// else is looked up through getMemoryIndex, and an empty operand string throws
				// StringIndexOutOfBoundsException at charAt(0).
				if (value.charAt(0)<='9' && value.charAt(0)>='0'){
					sASM = "\tmov  $" +value + ", %eax";
					v.add(sASM);
					other= qtinfo.getResult() ;
					// The byte offset is (index + 4) * 4: named variable 0 is at 16(%esp) and
					// variable 2 at 24(%esp), above the 16 bytes kept for outgoing call arguments.
					int index = getMemoryIndex(other, vt) + 4;   //跳过栈底的参数区
					sASM = "\tmov  %eax, "+  Integer.toString(index*4) + "(%esp)";  
					v.add(sASM);
				}else{
					// Copying between variables goes through %eax because a single x86 mov cannot
					// take two memory operands; for example copying variable 0 to variable 1 reads
					// 16(%esp) and writes 20(%esp).
					int index = -1; 
					index = getMemoryIndex(value, vt) + 4;
					sASM =      "    mov  " + Integer.toString(index*4) +"(%esp), %eax";
					v.add(sASM);
					other= qtinfo.getResult() ;
					index = getMemoryIndex(other, vt) + 4;
					sASM =      "    mov  %eax, " + Integer.toString(index*4) +"(%esp)";
					v.add(sASM);
				}
			}else if (qtinfo.getOperator().compareTo("I")==0){
					// scanf takes the format address at (%esp) and the target address at 4(%esp),
					// the first two cdecl argument positions, which is why the bottom slots are
					// kept free; it writes the read integer straight into the result's slot.
					other= qtinfo.getResult() ;
					int index = getMemoryIndex(other, vt)+4; 
					sASM =      "    movl  $.LC0, %eax";
					v.add(sASM);
					// leal computes the slot's address instead of loading its value, because scanf
					// needs a pointer to write through.
					sASM =      "    leal  " + Integer.toString(index*4)+"(%esp), %edx";   
					v.add(sASM);
					sASM =      "    movl  %edx, 4(%esp)";   
					v.add(sASM);
					sASM =      "    movl  %eax, (%esp)";   
					v.add(sASM);
					
					sASM =      "    call  __isoc99_scanf";   
					v.add(sASM);
				
				
			}else if (qtinfo.getOperator().compareTo("+")==0){    //用汇编指令实现        
				value = qtinfo.getArg1(); //第一个数
				other= qtinfo.getArg2() ; //第二个数
				// Each operand is tested on its own, so a constant and a variable can be mixed,
				// e.g. a + 1 loads a from its slot and 1 as an immediate.
				if (value.charAt(0)<='9' && value.charAt(0)>='0'){
					sASM = "\tmov  $" +value + ", %eax";
				}else{
					int index = getMemoryIndex(value, vt) + 4;
					sASM =      "\tmov  " + Integer.toString(index*4) +"(%esp), %eax";
				}
				v.add(sASM);
				if (other.charAt(0)<='9' && other.charAt(0)>='0'){
					sASM = "\tmov  $"+other + ", %ebx";
				}else{
					int index = getMemoryIndex(other, vt) + 4;
					sASM =      "\tmov  " + Integer.toString(index*4) +"(%esp), %ebx";
				}
				v.add(sASM);
				sASM =      "    add  %eax, %ebx";																//相加结果放在%ebx中
				v.add(sASM);
				value = qtinfo.getResult(); //结果
				int index = getMemoryIndex(value,vt)+4;														//得到result在栈中的位置
				// The sum in %ebx goes to the result slot; an overflowing sum wraps modulo 2^32
				// like any 32-bit add.
				sASM =      "\tmov  %ebx, " + Integer.toString(index*4) +"(%esp)";						//将%ebx中的值转写入栈中
				v.add(sASM);
				
			}else if (qtinfo.getOperator().compareTo("-")==0){
				// sub %ebx, %eax computes %eax - %ebx in AT&T order, so the minuend arg1 has to be
				// in %eax and the subtrahend arg2 in %ebx; e.g. 7 - 2 leaves 5 in %eax.
				value = qtinfo.getArg1();
				other= qtinfo.getArg2() ;
				if (value.charAt(0)<='9' && value.charAt(0)>='0'){
					sASM = "\tmov  $" +value + ", %eax";
				}else{
					int index = getMemoryIndex(value, vt) + 4;
					sASM =      "\tmov  " + Integer.toString(index*4) +"(%esp), %eax";
				}
				v.add(sASM);
				if (other.charAt(0)<='9' && other.charAt(0)>='0'){
					sASM = "\tmov  $"+other + ", %ebx";
				}else{
					int index = getMemoryIndex(other, vt) + 4;
					sASM =      "\tmov  " + Integer.toString(index*4) +"(%esp), %ebx";
				}
				v.add(sASM);
				sASM =      "    sub  %ebx, %eax" ;       //减的结果放在%eax中
				v.add(sASM);
				value = qtinfo.getResult(); //结果
				int index = getMemoryIndex(value, vt) + 4;
				sASM =      "\tmov  %eax, "+ Integer.toString(index*4) +"(%esp)"; //将%eax中的值转写入栈中
				v.add(sASM);
				
			}else if (qtinfo.getOperator().compareTo("*")==0){
				// mull multiplies %eax by %ebx as unsigned into %edx:%eax; only %eax is stored,
				// and those low 32 bits are the same as for a signed multiply, so -3 * 4 still
				// stores -12. %edx is overwritten.
				value = qtinfo.getArg1(); //第一个数
				other= qtinfo.getArg2() ; //第二个数
				if (value.charAt(0)<='9' && value.charAt(0)>='0'){
					sASM = "\tmov  $" +value + ", %eax";
				}else{
					int index = getMemoryIndex(value, vt) + 4;
					sASM =      "\tmov  " + Integer.toString(index*4) +"(%esp), %eax";//从栈中取第一个乘数
				}
				v.add(sASM);
				if (other.charAt(0)<='9' && other.charAt(0)>='0'){
					sASM = "\tmov  $"+other + ", %ebx";//第二个乘数为常数
				}else{
					int index = getMemoryIndex(other, vt) + 4;
					sASM =      "\tmov  " + Integer.toString(index*4) +"(%esp), %ebx";//从栈中取另一个乘数
				}
				v.add(sASM);
				sASM =      "    mull  %ebx";            //两个乘数相乘积放在%eax中
				v.add(sASM);
				value = qtinfo.getResult(); //结果
				int index = getMemoryIndex(value, vt)+4 ;
				sASM =      "\tmov  %eax, " + Integer.toString(index*4) +"(%esp)";  //将乘积结果写入栈中
				v.add(sASM);
			}else if (qtinfo.getOperator().compareTo("/")==0){
				value = qtinfo.getArg1();
				other= qtinfo.getArg2() ;
				// The dividend has to be in %eax before cltd, which extends whatever %eax holds;
				// the divisor goes to %ebx afterwards, a register cltd leaves alone.
				if (value.charAt(0)<='9' && value.charAt(0)>='0'){
					sASM = "\tmov  $" +value + ", %eax";         //被除数为常数
				}else{
					int index = getMemoryIndex(value, vt) + 4;
					sASM =      "\tmov  " + Integer.toString(index*4) +"(%esp), %eax";       //从栈中取被除数
				}
				v.add(sASM);
				// idiv divides the 64-bit value %edx:%eax, so cltd first sign-extends %eax into
				// %edx. The division is signed, and a divisor of 0 traps at run time.
				sASM = "\tcltd";
				v.add(sASM);
				if (other.charAt(0)<='9' && other.charAt(0)>='0'){
					sASM = "\tmov  $"+other + ", %ebx";                        //除数为常数
				}else{
					int index = getMemoryIndex(other, vt) + 4;
					sASM =      "\tmov  " + Integer.toString(index*4) +"(%esp), %ebx";      //从栈中取除数
				}
				v.add(sASM);
				sASM =      "    idiv  %ebx";        //被除数放在%eax中，商保存到%eax中，余数在%edx中
				v.add(sASM);
				// Only the quotient is stored, truncated toward zero as idiv does, so -7 / 2
				// stores -3; the remainder left in %edx is dropped.
				value = qtinfo.getResult(); //结果
				int index = getMemoryIndex(value,vt)+4;
				sASM =      "\tmov  %eax, "+Integer.toString(index*4) +"(%esp)"; //将%eax中的商写入栈中
				v.add(sASM);
				
			}else if (qtinfo.getOperator().compareTo("O")==0){
					// The O branch passes the value itself, not its address, to printf at 4(%esp),
					// with the .LC1 address at (%esp).
					other= qtinfo.getResult() ;                                                         //需要打印的值放在栈中
					int index = getMemoryIndex(other, vt) +4 ;
					sASM =      "    movl  $.LC1, %eax";                           
					v.add(sASM);
					sASM =      "    movl  %eax, (%esp)";                          
					v.add(sASM);
					// %edx only stages the value on its way to the argument slot; printf may
					// overwrite %eax, %ecx and %edx, and no later quadruple relies on them.
					sASM =      "\tmov  " + Integer.toString(index*4) +"(%esp), %edx";  //将需要打印的值放在%edx中
					v.add(sASM);
					sASM =      "\tmovl  %edx, 4(%esp)";                       //传递printf参数
					v.add(sASM);	
					sASM =      "\tcall  printf";                       //打印%edx
					v.add(sASM);
			}else if (qtinfo.getOperator().compareTo("J")==0){
				// J: the result field holds the target quadruple number, which is appended to .HNU
				// to name the label emitted for that quadruple.
				value = qtinfo.getResult();
				sASM = "\tjmp  .HNU"+value  ;
				v.add(sASM);
			}else if (qtinfo.getOperator().compareTo("J>")==0){
				// Comparison jumps use sub instead of cmp; the flags are the same, and the
				// difference left in %eax is never stored.
				value = qtinfo.getArg1();
				other= qtinfo.getArg2() ;
				if (value.charAt(0)<='9' && value.charAt(0)>='0'){
					sASM = "\tmov  $" +value + ", %eax";
				}else{
					int index = getMemoryIndex(value, vt) + 4;
					sASM =      "\tmov  " + Integer.toString(index*4) +"(%esp), %eax";
				}
				v.add(sASM);
				if (other.charAt(0)<='9' && other.charAt(0)>='0'){
					sASM = "\tmov  $"+other + ", %ebx";
				}else{
					int index = getMemoryIndex(other, vt) + 4;
					sASM =      "\tmov  " + Integer.toString(index*4) +"(%esp), %ebx";
				}
				v.add(sASM);				
				sASM =      "    sub  %ebx, %eax"   ;											//判断两数减法结果正负
				v.add(sASM);
				value = qtinfo.getResult();
				// jg tests the signed result and is taken when arg1 > arg2; otherwise control
				// falls into the next quadruple's label.
				sASM = "\tjg  .HNU"+value ;                                                              //根据减法结果判断跳转
				v.add(sASM);	
			}else if (qtinfo.getOperator().compareTo("J<")==0){
				// J< loads like J> and branches with jl when arg1 < arg2 as signed ints.
				value = qtinfo.getArg1();
				other= qtinfo.getArg2() ;
				if (value.charAt(0)<='9' && value.charAt(0)>='0'){
					sASM = "\tmov  $" +value + ", %eax";
				}else{
					int index = getMemoryIndex(value, vt) + 4;
					sASM =      "\tmov  " + Integer.toString(index*4) +"(%esp), %eax";
				}
				v.add(sASM);
				if (other.charAt(0)<='9' && other.charAt(0)>='0'){
					sASM = "\tmov  $"+other + ", %ebx";
				}else{
					int index = getMemoryIndex(other, vt) + 4;
					sASM =      "\tmov  " + Integer.toString(index*4) +"(%esp), %ebx";
				}
				v.add(sASM);				
				sASM =      "    sub  %ebx, %eax"   ;													//判断两数减法结果正负
				v.add(sASM);
				value = qtinfo.getResult();
				sASM = "\tjl  .HNU"+value ;                                                                //根据减法结果判断跳转
				v.add(sASM);	
			}else if (qtinfo.getOperator().compareTo("J>=")==0){
				value = qtinfo.getArg1();
				other= qtinfo.getArg2() ;
				if (value.charAt(0)<='9' && value.charAt(0)>='0'){
					sASM = "\tmov  $" +value + ", %eax";
				}else{
					int index = getMemoryIndex(value, vt) + 4;
					sASM =      "\tmov  " + Integer.toString(index*4) +"(%esp), %eax";
				}
				v.add(sASM);
				if (other.charAt(0)<='9' && other.charAt(0)>='0'){
					sASM = "\tmov  $"+other + ", %ebx";
				}else{
					int index = getMemoryIndex(other, vt) + 4;
					sASM =      "\tmov  " + Integer.toString(index*4) +"(%esp), %ebx";
				}
				v.add(sASM);				
				sASM =      "    sub  %ebx, %eax"   ;													//判断两数减法结果正负
				v.add(sASM);
				value = qtinfo.getResult();
				sASM = "\tjge\t .HNU"+value ;                                                                //根据减法结果判断跳转
				v.add(sASM);	
			}else if (qtinfo.getOperator().compareTo("J<=")==0){
				value = qtinfo.getArg1();
				other= qtinfo.getArg2() ;
				if (value.charAt(0)<='9' && value.charAt(0)>='0'){
					sASM = "\tmov  $" +value + ", %eax";
				}else{
					int index = getMemoryIndex(value, vt) + 4;
					sASM =      "\tmov  " + Integer.toString(index*4) +"(%esp), %eax";
				}
				v.add(sASM);
				if (other.charAt(0)<='9' && other.charAt(0)>='0'){
					sASM = "\tmov  $"+other + ", %ebx";
				}else{
					int index = getMemoryIndex(other, vt) + 4;
					sASM =      "\tmov  " + Integer.toString(index*4) +"(%esp), %ebx";
				}
				v.add(sASM);				
				sASM =      "    sub  %ebx, %eax"   ;													//判断两数减法结果正负
				v.add(sASM);
				value = qtinfo.getResult();
				sASM = "\tjle\t .HNU"+value ;                                                                //根据减法结果判断跳转
				v.add(sASM);	
			}
			else if (qtinfo.getOperator().compareTo("J==")==0){
				value = qtinfo.getArg1();
				other= qtinfo.getArg2() ;
				if (value.charAt(0)<='9' && value.charAt(0)>='0'){
					sASM = "    mov  $" +value + ", %eax";
				}else{
					int index = getMemoryIndex(value, vt) + 4;
					sASM =      "\tmov  " + Integer.toString(index*4) +"(%esp), %eax";
				}
				v.add(sASM);
				if (other.charAt(0)<='9' && other.charAt(0)>='0'){
					sASM = "\tmov  $"+other + ", %ebx";
				}else{
					int index = getMemoryIndex(other, vt) + 4;
					sASM =      "\tmov  " + Integer.toString(index*4) +"(%esp), %ebx";
				}
				v.add(sASM);				
				sASM =      "    sub  %ebx, %eax"   ;													//判断两数减法结果正负
				v.add(sASM);
				value = qtinfo.getResult();
				sASM = "\tje  .HNU"+value ;                                                                //根据减法结果判断跳转
				v.add(sASM);	
			}else if (qtinfo.getOperator().compareTo("J!=")==0){
				value = qtinfo.getArg1();
				other= qtinfo.getArg2() ;
				if (value.charAt(0)<='9' && value.charAt(0)>='0'){
					sASM = "\tmov  $" +value + ", %eax";
				}else{
					int index = getMemoryIndex(value, vt) + 4;
					sASM =      "\tmov  " + Integer.toString(index*4) +"(%esp), %eax";
				}
				v.add(sASM);
				if (other.charAt(0)<='9' && other.charAt(0)>='0'){
					sASM = "\tmov  $"+other + ", %ebx";
				}else{
					int index = getMemoryIndex(other, vt) + 4;
					sASM =      "\tmov  " + Integer.toString(index*4) +"(%esp), %ebx";
				}
				v.add(sASM);				
				sASM =      "    sub  %ebx, %eax"   ;													//判断两数减法结果正负
				v.add(sASM);
				value = qtinfo.getResult();
				sASM = "\tjne  .HNU"+value ;                                                                //根据减法结果判断跳转
				v.add(sASM);	
			}else if (qtinfo.getOperator().compareTo("++")==0){
				// ++ and -- read and write only the slot named in the result field; arg1 and arg2
				// are ignored. The value changes by 1 in %eax, so 2147483647 wraps to -2147483648
				// on increment.
				value = qtinfo.getResult();
				int index = getMemoryIndex(value, vt)+4;
				sASM =      "\tmov  " + Integer.toString(index*4) +"(%esp), %eax";
				v.add(sASM);
				sASM =      "    add  $1, %eax";
				v.add(sASM);
				sASM =      "\tmov  %eax, " + Integer.toString(index*4) +"(%esp)"; 
				v.add(sASM);				
			}else if (qtinfo.getOperator().compareTo("--")==0){
				value = qtinfo.getResult();
				int index = getMemoryIndex(value, vt)+4;
				sASM =      "\tmov  " + Integer.toString(index*4) +"(%esp), %eax";
				v.add(sASM);
				// The decrement uses sub $1 the same way, so -2147483648 wraps to 2147483647.
				sASM =      "    sub $1, %eax";
				v.add(sASM);
				sASM =      "\tmov  %eax, " + Integer.toString(index*4) +"(%esp)"; 
				v.add(sASM);				
			}else if (qtinfo.getOperator().compareTo("nop")==0){
				sASM =      "    nop";
				v.add(sASM);				
			} 

			
		}  //end of for
        // main returns 0 in %eax. leave restores %esp from %ebp, which also
        // undoes the andl alignment and the subl reservation.
        v.add("     ");
    	// leave restores %esp from %ebp and pops %ebp, exposing the %ebx pushed first, so popl
    	// %ebx must follow leave for ret to find the return address on top.
    	v.add("\tmovl  $0, %eax");
    	v.add("leave");
    	v.add("\tpopl  %ebx");
    	v.add("ret");
		return v;
	}

	/**
	 * 将四元式转换成linux ubuntu 64位前端汇编代码
	 * 
	 * @param qtlist   四元式表
	 * @param vt       变量表
	 * @param tempVar  临时变量个数
	 * @return 汇编代码行
	 */
	public static Vector transferASMofUbuntu64(QTList qtlist, VariableTable vt, int tempVar) throws Exception {
		// Same slot layout and per-operator patterns as the 32-bit translator with %rsp as base,
		// adapted for x86-64 Linux: format strings are addressed %rip-relative, calls go through
		// @PLT, and arguments travel in %rdi and %rsi as System V requires.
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
		// endbr64 marks main as a valid indirect-branch target under Intel CET and executes as a
		// no-op on processors without it.
		v.add("endbr64");
		// %rbx is saved because writing %ebx in the arithmetic branches also clears the upper half
		// of %rbx, a callee-saved register; it is popped after leave.
		v.add("	pushq  %rbx");
		v.add("	pushq  %rbp");
		v.add("	movq  %rsp, %rbp");
		v.add("	andq  $-16, %rsp");
		// Slots count as in the 32-bit translator, but the reservation is (bytes/16 + 1) * 16,
		// always more than needed: 9 slots are 36 bytes and reserve 48, and 8 slots are 32 bytes
		// and also reserve 48.
		int iStack = vt.table.size() + tempVar + 4;
		iStack *= 4;
		v.add("	subq  $" + Integer.toString((iStack / 16 + 1) * 16) + ", %rsp");
		// Only the slots themselves are zeroed, not the whole reservation; the spare bytes above
		// the last slot are never addressed.
		iStack = iStack / 4;
		for (int i = 0; i < iStack; i++)
			v.add("	movl  $0, " + Integer.toString(i * 4) + "(%rsp)");
		for (int i = 0; i < qtlist.QTList.size(); i++) {
			QTInfo qtinfo = qtlist.QTList.get(i);
			sASM = ".HNU" + Integer.toString(i + 1) + ":";
			v.add(sASM);
			// mov
			if (qtinfo.getOperator().compareTo("=") == 0) {
				// a=b例一(mov a 1)
				str = qtinfo.getArg1();
				if (str.charAt(0) <= '9' && str.charAt(0) >= '0') {
					sASM = "	mov  $" + str + ", %eax";
					v.add(sASM);
					str2 = qtinfo.getResult();
					// Offsets stay 4 bytes per slot on x86-64 because every MiniC value is a
					// 32-bit int moved through %eax, so variable 0 is at 16(%rsp).
					int index = getMemoryIndex(str2, vt) + 4;
					sASM = "	mov  %eax, " + Integer.toString(index * 4) + "(%rsp)";
					v.add(sASM);
				}
				// a=b例二(mov a b)
				else {
					int index = -1;
					index = getMemoryIndex(str, vt) + 4;
					// Copying between variables goes through %eax, e.g. variable 0 to variable 1
					// reads 16(%rsp) and writes 20(%rsp).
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
				// System V passes the format in %rdi and the slot address in %rsi; the address is
				// built in %rax by leaq and then copied. %eax is zero at the call because a
				// variadic callee reads %al as the number of vector registers holding arguments,
				// here none.
				str2 = qtinfo.getResult();
				int index = getMemoryIndex(str2, vt) + 4;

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
				// @PLT sends the call through the procedure linkage table, as a
				// position-independent executable needs for a shared-library function.
				sASM = "	call  __isoc99_scanf@PLT";
				v.add(sASM);
			}
			// add
			else if (qtinfo.getOperator().compareTo("+") == 0) {
				// + uses the same registers as the 32-bit branch: %eax takes arg1, %ebx takes
				// arg2, and add %eax, %ebx leaves the sum in %ebx, which is stored.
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
				sASM = "    add  %eax, %ebx";
				v.add(sASM);
				str = qtinfo.getResult();
				int index = getMemoryIndex(str, vt) + 4;
				sASM = "	mov  %ebx, " + Integer.toString(index * 4) + "(%rsp)";
				v.add(sASM);
			}
			// sub
			else if (qtinfo.getOperator().compareTo("-") == 0) {
				// sub %ebx, %eax leaves arg1 - arg2 in %eax, e.g. 3 - 5 stores -2.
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
				int index = getMemoryIndex(str, vt) + 4;
				sASM = "	mov  %eax, " + Integer.toString(index * 4) + "(%rsp)";
				v.add(sASM);
			}
			// mull
			else if (qtinfo.getOperator().compareTo("*") == 0) {
				// mull is unsigned and overwrites %edx with the high half; the stored %eax holds
				// the low 32 bits, equal to the signed product modulo 2^32.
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
				// idiv divides the 64-bit pair %edx:%eax, so cltd first sign-extends %eax into
				// %edx. idiv is signed, and a zero divisor raises a fault at run time.
				sASM = "	cltd";
				v.add(sASM);
				if (str2.charAt(0) <= '9' && str2.charAt(0) >= '0')
					sASM = "	mov  $" + str2 + ", %ebx";
				else {
					int index = getMemoryIndex(str2, vt) + 4;
					sASM = "	mov  " + Integer.toString(index * 4) + "(%rsp), %ebx";
				}
				v.add(sASM);
				// Only the quotient in %eax is stored, truncated toward zero, so -7 / 2 stores -3.
				sASM = "    idiv  %ebx";
				v.add(sASM);
				str = qtinfo.getResult();
				int index = getMemoryIndex(str, vt) + 4;
				sASM = "	mov  %eax, " + Integer.toString(index * 4) + "(%rsp)";
				v.add(sASM);
			}
			// O
			else if (qtinfo.getOperator().compareTo("O") == 0) {
				// The value goes to %esi as printf's second argument (a 32-bit move that
				// zero-extends into %rsi), the .LC1 address to %rdi, and %eax is set to 0 for the
				// variadic call.
				str2 = qtinfo.getResult();
				int index = getMemoryIndex(str2, vt) + 4;
				sASM = "    movl " + Integer.toString(index * 4) + "(%rsp), %eax";
				v.add(sASM);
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
				// J emits jmp to .HNU plus the target quadruple number from the result field.
				str = qtinfo.getResult();
				sASM = "	jmp	 .HNU" + str;
				v.add(sASM);
			}
			// J>
			else if (qtinfo.getOperator().compareTo("J>") == 0) {
				// Comparisons use sub, whose flags match cmp; the difference left in %eax is not
				// stored.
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
				// jg, jl, jge and jle test the signed flags, so these four branches compare the
				// operands as signed ints.
				sASM = "	jg  .HNU" + str;
				v.add(sASM);
			}
			//j<
			else if (qtinfo.getOperator().compareTo("J<") == 0) {
				// jl branches when arg1 < arg2; otherwise control falls into the next quadruple's
				// label.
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
				sASM = "	jl	.HNU" + str;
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
				// jge is taken when arg1 >= arg2, equal values included.
				sASM = "	jge	 .HNU" + str;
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
				// jle is taken when arg1 <= arg2.
				sASM = "	jle  .HNU" + str;
				v.add(sASM);
			}
			// J==
			else if (qtinfo.getOperator().compareTo("J==") == 0) {
				// jz is the same condition as je: the branch is taken when arg1 - arg2 is zero;
				// J!= below uses jnz for a nonzero difference.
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
				// The slot is read into %eax, incremented and written back to the same offset; --
				// below does the same with sub.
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
		// Whatever is in %eax at this point becomes main's return value, so it is set to 0 on
		// purpose.
		v.add("	movl  $0, %eax");
		// leave copies %rbp to %rsp and pops %rbp, undoing both the andq alignment and the subq
		// reservation; %rbx, pushed before %rbp, comes off next so ret finds the return address.
		v.add("leave");
		v.add("	popq  %rbx");
		v.add("ret");
		// .cfi_endproc closes the .cfi_startproc emitted at main's entry; no other call-frame
		// directives are produced between them.
		v.add(".cfi_endproc");
		return v;
	}

    /**
     * 把附加代码的四元式转换成x86-64的汇编ASM（Windows 64下的机器指令,即目标程序）。
     * @param qtlist 附加代码的四元式
     * @param vt 全局的变量符号表
     * @param tempVar 全局临时变量的个数
     * @return 汇编指令行
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
	public static Vector transferASMofWindows64( QTList qtlist , 
                                                 VariableTable vt ,
                                                 int tempVar )
                                                 throws Exception
    {
        // Builds x86-64 text for the Microsoft x64 calling convention: the first argument goes in
        // %rcx, the second in %rdx, and each call is bracketed by subq and addq of 32 bytes of
        // home space. Slot layout, .HNU labels and the per-operator patterns otherwise follow
        // transferASMofUbuntu64.
        String code = "";
        Vector asmLines = new Vector();
        String line = "";//当前的一条汇编指令
        
        String operand = "";
        String operand2 = "";

        //=========================汇编指令生成=========================================================
        //添加代码段
        asmLines.add("\t.text");
        
        // .LC0, without a newline, serves scanf and .LC1, with a newline, serves printf.
        asmLines.add(".section\t.rodata");
        asmLines.add(".LC0:");
        asmLines.add("\t.string\t\"%d\"");
        asmLines.add(".LC1:");
        asmLines.add("\t.string\t\"%d\\n\"");
        asmLines.add("\t.text");

        asmLines.add("\t.globl\tmain");        
                
        asmLines.add( "main:" );
        //进入函数后的三条汇编语句
        asmLines.add( "\tpushq  %rbp" );
        asmLines.add( "\tmovq  %rsp, %rbp" );
        // andq rounds %rsp down to 16 bytes; with the 16-byte multiple and the 32 bytes of home
        // space subtracted below, %rsp is aligned at every call.
        asmLines.add( "\tandq  $-16, %rsp" );
        
        //开辟栈空间
        int stackSize = vt.table.size() + tempVar + 4;//stackSize是地址单元数目，栈单元4B
        // The bytes reserved are (bytes/16 + 1) * 16, e.g. 3 variables, 2 temporaries and 4
        // reserved slots make 36 bytes and reserve 48.
        stackSize *= 4;
        asmLines.add( "\tsubq  $" + Integer.toString( (stackSize / 16 +1 )*16 ) + ", %rsp" );        

        //将开辟的栈空间置0
        stackSize /= 4;
        // stackSize is the slot count from here on: the loop zeroes one 4-byte slot per pass from
        // 0(%rsp) upward, so variables read 0 until assigned, and the epilogue's addq reads the
        // same slot count.
        for( int i=0;i<stackSize;i++ )
        {
            asmLines.add("\tmovl  $0, " + Integer.toString( i*4 ) + "(%rsp)" );
        }        
        
        // __main runs after the frame is zeroed and before any quadruple code.
        // Every call gets 32 bytes of home space below the slots, which the callee may overwrite.
        asmLines.add( "\tsubq  $32, %rsp" );
        asmLines.add( "    call\t__main" ); 
        asmLines.add( "\taddq  $32, %rsp" );
        
        //逐条四元式翻译成汇编代码
        for( int i=0;i<qtlist.QTList.size();i++ )
        {
        	QTInfo qtinfo = (QTInfo)qtlist.QTList.get(i);
        	// Quadruples are labelled from .HNU1, the numbers J-type quadruples carry as targets.
        	line = ".HNU" + Integer.toString( i + 1 ) + ":";//四元式的标号也写在每条汇编语句的前面
        	asmLines.add( line );
        	
        	//赋值语句
        	if( qtinfo.getOperator().compareTo("=") == 0 )
        	{
        		operand = qtinfo.getArg1();
        		//arg1是常数，直接赋值为常数
        		if( (operand.charAt(0) <= '9') && ( operand.charAt(0) >= '0'))        			
        		{
        			line = "\tmov  $" + operand + ", %eax" ;
        			asmLines.add( line );
        			
        			operand2 = qtinfo.getResult();
        			//下标多加4，前4个栈单元保留
        			int index = LoadASM.getMemoryIndex( operand2 , vt ) + 4;
        			line = "\tmov  %eax, " + Integer.toString( index * 4 ) + "(%rsp)";
        			asmLines.add( line );
        		}
        		//arg1不是常数，直接把操作数的值赋值给操作的值
        		else
        		{
        			//操作数在内存中的下标
        			int index = -1;
        			
    				index = LoadASM.getMemoryIndex( operand , vt ) + 4;
    				//例如num 0就对应%rsp+4*4
        			line = "\tmov  " + Integer.toString( index * 4 ) + "(%rsp), %eax";
        			asmLines.add( line );
        			
        			operand2 = qtinfo.getResult();
        			index = LoadASM.getMemoryIndex( operand2 , vt ) + 4;
        			line = "\tmov  %eax, " + Integer.toString( index * 4 ) + "(%rsp)";
        			asmLines.add( line );
        		}        			        		
        		
        	}
        	//输入语句
        	else if( qtinfo.getOperator().compareTo("I") == 0 )
        	{
        		// 与printf相似,为scanf准备变量地址(rdx)和格式控制字符串的地址(rcx)
        		//将相应"int"型变量地址，放入寄存器rax        		
        		//输入的变量
        		operand2 = qtinfo.getResult();
    			// scanf gets the format address in %rcx and the slot address in %rdx, the first
    			// two Microsoft x64 argument registers; the address is built in %rax and copied.
    			int index = LoadASM.getMemoryIndex( operand2 , vt )+4;	    			
        		line = "\tleaq  " + Integer.toString( index * 4 ) + "(%rsp), %rax";
        		asmLines.add( line );
        		
                line = "\tmovq  %rax, %rdx";
                asmLines.add( line );
        		line = "\tleaq  .LC0(%rip), %rcx";
                asmLines.add( line );
                //call语句调用指令
                asmLines.add( "\tsubq  $32, %rsp" );
                // The home space subtracted just above is added back right after the call, so the
                // slot offsets from %rsp hold again for the next quadruple.
                line = "\tcall  scanf";
                asmLines.add( line );
                asmLines.add( "\taddq  $32, %rsp" );
        	}
        	//两个操作数取+运算
        	else if( qtinfo.getOperator().compareTo("+") == 0 )
        	{
        		//第一个操作数
        		operand = qtinfo.getArg1();
        		//后一个操作数
        		operand2 = qtinfo.getArg2();	
        		   //第一个操作数是常量
    			if( (operand.charAt(0) <= '9') && ( operand.charAt(0) >= '0'))        			
    			{
    				line = "\tmov  $" + operand + ", %eax" ;        				
    			}
    			//不是常量
    			else
    			{
    				int index = LoadASM.getMemoryIndex( operand , vt )+4;    				
        			line = "\tmov  " + Integer.toString( index * 4 ) + "(%rsp), %eax";        				
    			}
    			asmLines.add( line );    			
        		
        		//第二个操作数是常量
        		if( (operand2.charAt(0) <= '9') && ( operand2.charAt(0) >= '0'))        			
        		{
        			line = "\tmov  $" + operand2 + ", %ebx" ;        				
        		}
        		//第二个操作数不是常量
        		else
        		{
    				int index = LoadASM.getMemoryIndex( operand2 , vt )+4;
        			line = "\tmov  " + Integer.toString( index * 4 ) + "(%rsp), %ebx";        			        				
        		}
        		asmLines.add( line );
        		//执行add运算
        		line = "\tadd  %eax, %ebx";
        		// In AT&T order the sum lands in %ebx, the second operand, which is why %ebx is
        		// the register stored below.
        		asmLines.add( line );
        		//取得结果变量在变量表中的下标，操作结果放入的地址        		
        		operand = qtinfo.getResult();
				int index = LoadASM.getMemoryIndex( operand , vt )+4;
				//计算得到的和存储到变量的地址单元中
        		line = "\tmov  %ebx, " + Integer.toString( index * 4 ) + "(%rsp)";        		
        		asmLines.add( line );        		
        	}
        	//两个操作数取-运算
            else if(  qtinfo.getOperator().compareTo("-") == 0 )
            {
            	//第一个操作数
            	operand = qtinfo.getArg1();
            	//后一个操作数
            	operand2 = qtinfo.getArg2();	
        		//与上一步的+运算的操作数一样下标都要多加4
            	   //第一个var是常量
            	if( (operand.charAt(0) <= '9') && ( operand.charAt(0) >= '0'))        			
        		{
        			line = "\tmov  $" + operand + ", %eax" ;        				
        		}
        		//第一个不是常量
        		else
        		{
        			int index = LoadASM.getMemoryIndex( operand , vt ) + 4;    				
        			line = "\tmov  " + Integer.toString( index * 4 ) + "(%rsp), %eax";        				
        		}
        		asmLines.add( line );

        		//第二个var是常量
        		if( (operand2.charAt(0) <= '9') && ( operand2.charAt(0) >= '0'))        			
        		{
        			line = "\tmov  $" + operand2 + ", %ebx" ;        				
        		}
        		//不是常量
        		else
        		{
        			int index = LoadASM.getMemoryIndex( operand2 , vt ) + 4;                			
        			line = "\tmov  " + Integer.toString( index * 4 ) + "(%rsp), %ebx";        			        				
        		}
        		asmLines.add( line );
                //执行sub运算
        		line = "\tsub  %ebx, %eax";
        		// sub %ebx, %eax leaves arg1 - arg2 in %eax, e.g. 10 - 4 stores 6.
        		asmLines.add( line );
        		//取得结果变量在变量表中的下标，操作结果放入的地址
        		operand = qtinfo.getResult();
        		//与上一步的+运算一样，结果的下标多加4
        		int index = LoadASM.getMemoryIndex( operand , vt ) + 4;
        		line = "\tmov  %eax, " + Integer.toString( index * 4 ) + "(%rsp)";
        		asmLines.add( line );
            }
            //两个操作数取*运算
            else if( qtinfo.getOperator().compareTo("*") == 0 )
            {
            	//第一个操作数
            	operand = qtinfo.getArg1();
            	//后一个操作数
            	operand2 = qtinfo.getArg2();    
        		//与上一步的+运算的操作数一样下标都要多加4
            	//第一个var是常量
            	if( (operand.charAt(0) <= '9') && ( operand.charAt(0) >= '0'))        			
        		{
        			line = "\tmov  $" + operand + ", %eax" ;        				
        		}
        		//第一个不是常量
        		else
        		{
        			int index = LoadASM.getMemoryIndex( operand , vt ) + 4;    				
        			line = "\tmov  " + Integer.toString( index * 4 ) + "(%rsp), %eax";        				
        		}
        		asmLines.add( line );

        		//如果第二个var是常量
        		if( (operand2.charAt(0) <= '9') && ( operand2.charAt(0) >= '0'))        			
        		{
        			line = "\tmov  $" + operand2 + ", %ebx" ;        				
        		}
        		//不是常量
        		else
        		{
        			int index = LoadASM.getMemoryIndex( operand2 , vt ) + 4;                			
        			line = "\tmov  " + Integer.toString( index * 4 ) + "(%rsp), %ebx";        			        				
        		}
        		asmLines.add( line );
                //执行乘运算
        		line = "\tmull  %ebx";
        		// mull is unsigned and also writes %edx; the stored %eax holds the low 32 bits,
        		// the same bits a signed multiply gives.
        		asmLines.add( line );
        		//获取存储结果的数据下标
        		operand = qtinfo.getResult();
        		int index = LoadASM.getMemoryIndex( operand , vt )+4;
        		line = "\tmov  %eax, " + Integer.toString( index * 4 ) + "(%rsp)";
        		asmLines.add( line );
            }
            //两个操作数取/运算
            else if(  qtinfo.getOperator().compareTo("/") == 0 )
            {
            	//第一个操作数
            	operand = qtinfo.getArg1();
            	//后一个操作数
            	operand2 = qtinfo.getArg2();     
        		//与上一步的+运算的操作数一样下标都要多加4
            	   //第一个var是常量
            	if( (operand.charAt(0) <= '9') && ( operand.charAt(0) >= '0'))        			
        		{
        			line = "\tmov  $" + operand + ", %eax" ;        				
        		}
        		//第一个不是常量
        		else
        		{
        			int index = LoadASM.getMemoryIndex( operand , vt ) + 4;    				
        			line = "\tmov  " + Integer.toString( index * 4 ) + "(%rsp), %eax";        				
        		}
        		asmLines.add( line );
        		// idiv divides the 64-bit value %edx:%eax, so cltd first sign-extends %eax into
        		// %edx; the division is signed.
        		line = "\tcltd" ;
        		asmLines.add( line ); 
        		
        		//第二个var是常量
        		if( (operand2.charAt(0) <= '9') && ( operand2.charAt(0) >= '0'))        			
        		{
        			line = "\tmov  $" + operand2 + ", %ebx" ;        				
        		}
        		//不是常量
        		else
        		{
        			int index = LoadASM.getMemoryIndex( operand2 , vt ) + 4;                			
        			line = "\tmov  " + Integer.toString( index * 4 ) + "(%rsp), %ebx";        			        				
        		}
        		asmLines.add( line );
                //执行除运算
        		line = "\tidiv  %ebx";
        		// idiv truncates toward zero and only %eax is stored, so -7 / 2 stores -3; the
        		// remainder in %edx is dropped.
        		asmLines.add( line );
        		//获取存储结果的数据下标
        		operand = qtinfo.getResult();
        		int index = LoadASM.getMemoryIndex( operand , vt )+4;
        		line = "\tmov  %eax, " + Integer.toString( index * 4 ) + "(%rsp)";
        		asmLines.add( line );
        		
            }
            //输出语句
            else if( qtinfo.getOperator().compareTo("O") == 0 )
            {
        		//获取标识符在变量表中的下标；并把该变量的内容赋给edx
        		operand2 = qtinfo.getResult();
        		int index = LoadASM.getMemoryIndex( operand2 , vt )+4;
        		line = "\tmovl  " + Integer.toString( index * 4 ) + "(%rsp), %eax";
        		asmLines.add( line );
        		
        		// printf takes the format in %rcx and the value in %edx, the low half of the
        		// second argument register %rdx; a 32-bit move clears the upper half.
        		line = "\tmovl  %eax, %edx";        			
        		asmLines.add( line);
        		
        		//call打印表达式格式的标号
        		line = "\tleaq  .LC1(%rip), %rcx";
        		asmLines.add( line );
        		        		
        		asmLines.add( "\tsubq  $32, %rsp" );
        		line = "\tcall  printf";
        		asmLines.add( line );
        		asmLines.add( "\taddq  $32, %rsp" );	        		        		
            }
            //J,无条件跳转到某条四元式
            else if( qtinfo.getOperator().compareTo("J") == 0 )
            {//被跳转到的四元式标号
            	operand = qtinfo.getResult();	    				
    			// J emits jmp to the label printed for the target quadruple's number.
    			line = "\tjmp\t .HNU" + operand;
        		asmLines.add( line );
            }
            //如果操作数1>操作数2，则跳转
            else if( qtinfo.getOperator().compareTo("J>") == 0 )
            {
            	//第一个操作数
            	operand = qtinfo.getArg1();
            	//后一个操作数
            	operand2 = qtinfo.getArg2();   
        		//与上一步的+&*&-运算的操作数一样下标都要多加4
            	//如果第一个var是常量
            	if( (operand.charAt(0) <= '9') && ( operand.charAt(0) >= '0'))        			
        		{
        			line = "\tmov  $" + operand + ", %eax" ;        				
        		}
        		//如果第一个不是常量
        		else
        		{
        			int index = LoadASM.getMemoryIndex( operand , vt ) + 4;    				
        			line = "\tmov  " + Integer.toString( index * 4 ) + "(%rsp), %eax";        				
        		}
        		asmLines.add( line );

        		//如果第二个var是常量
        		if( (operand2.charAt(0) <= '9') && ( operand2.charAt(0) >= '0'))        			
        		{
        			line = "\tmov  $" + operand2 + ", %ebx" ;        				
        		}
        		//不是常量
        		else
        		{
        			int index = LoadASM.getMemoryIndex( operand2 , vt ) + 4;                			
        			line = "\tmov  " + Integer.toString( index * 4 ) + "(%rsp), %ebx";        			        				
        		}
        		asmLines.add( line );
        		//比较两个操作数
        		line = "\tsub  %ebx, %eax";
        		asmLines.add( line );
        		
        		//如果大于的话跳转，小于等于的话不跳转，统一由condition code的判断决定
        		operand = qtinfo.getResult();//获得要跳转到的四元式标号
        		// jg tests the sign, overflow and zero flags, so the two 32-bit values are compared
        		// as signed ints. jl, jge and jle below behave the same way.
        		line = "\tjg  .HNU" + operand;
        		asmLines.add( line );        		        		
            }
          //如果操作数1<操作数2，则跳转
            else if( qtinfo.getOperator().compareTo("J<") == 0 )
            {
            	//第一个操作数
            	operand = qtinfo.getArg1();
            	//后一个操作数
            	operand2 = qtinfo.getArg2();   
        		//与上一步的+&*&-运算的操作数一样下标都要多加4
            	//如果第一个var是常量
            	if( (operand.charAt(0) <= '9') && ( operand.charAt(0) >= '0'))        			
        		{
        			line = "\tmov  $" + operand + ", %eax" ;        				
        		}
        		//如果第一个不是常量
        		else
        		{
        			int index = LoadASM.getMemoryIndex( operand , vt ) + 4;    				
        			line = "\tmov  " + Integer.toString( index * 4 ) + "(%rsp), %eax";        				
        		}
        		asmLines.add( line );

        		//如果第二个var是常量
        		if( (operand2.charAt(0) <= '9') && ( operand2.charAt(0) >= '0'))        			
        		{
        			line = "\tmov  $" + operand2 + ", %ebx" ;        				
        		}
        		//如果不是常量
        		else
        		{
        			int index = LoadASM.getMemoryIndex( operand2 , vt ) + 4;                			
        			line = "\tmov  " + Integer.toString( index * 4 ) + "(%rsp), %ebx";        			        				
        		}
        		asmLines.add( line );
        		//比较两个操作数
        		line = "\tsub  %ebx, %eax";
        		asmLines.add( line );
        		
        		//如果小于的话跳转，大于等于的话不跳转，统一由condition code的判断决定
        		operand = qtinfo.getResult();//获得要跳转到的四元式标号
        		line = "\tjl  .HNU" + operand;
        		asmLines.add( line );                		        		
            }
          //如果操作数1>=操作数2，则跳转
            else if( qtinfo.getOperator().compareTo("J>=") == 0 )
            {
            	//第一个操作数
            	operand = qtinfo.getArg1();
            	//后一个操作数
            	operand2 = qtinfo.getArg2();     
        		//与上一步的+&*&-运算的操作数一样下标都要多加4
            	//如果第一个var是常量
            	if( (operand.charAt(0) <= '9') && ( operand.charAt(0) >= '0'))        			
        		{
        			line = "\tmov  $" + operand + ", %eax" ;        				
        		}
        		//如果第一个不是常量
        		else
        		{
        			int index = LoadASM.getMemoryIndex( operand , vt ) + 4;    				
        			line = "\tmov  " + Integer.toString( index * 4 ) + "(%rsp), %eax";        				
        		}
        		asmLines.add( line );

        		//如果第二个var是常量
        		if( (operand2.charAt(0) <= '9') && ( operand2.charAt(0) >= '0'))        			
        		{
        			line = "\tmov  $" + operand2 + ", %ebx" ;        				
        		}
        		//不是常量
        		else
        		{
        			int index = LoadASM.getMemoryIndex( operand2 , vt ) + 4;                			
        			line = "\tmov  " + Integer.toString( index * 4 ) + "(%rsp), %ebx";        			        				
        		}
        		asmLines.add( line );
        		//比较两个操作数
        		line = "\tsub  %ebx, %eax";
        		asmLines.add( line );
        		
        		//如果大于等于的话跳转，小于的话不跳转，统一由condition code的判断决定
        		operand = qtinfo.getResult();//获得要跳转到的四元式标号
        		line = "\tjge\t .HNU" + operand;
        		asmLines.add( line );        		        		
            }
          //如果操作数1<=操作数2，则跳转
            else if( qtinfo.getOperator().compareTo("J<=") == 0 )
            {
            	//第一个操作数
            	operand = qtinfo.getArg1();
            	//后一个操作数
            	operand2 = qtinfo.getArg2();    
        		//与上一步的+&*&-运算的操作数一样下标都要多加4
            	//如果第一个var是常量
            	if( (operand.charAt(0) <= '9') && ( operand.charAt(0) >= '0'))        			
        		{
        			line = "\tmov  $" + operand + ", %eax" ;        				
        		}
        		//如果第一个不是常量
        		else
        		{
        			int index = LoadASM.getMemoryIndex( operand , vt ) + 4;    				
        			line = "\tmov  " + Integer.toString( index * 4 ) + "(%rsp), %eax";        				
        		}
        		asmLines.add( line );

        		//如果第二个var是常量
        		if( (operand2.charAt(0) <= '9') && ( operand2.charAt(0) >= '0'))        			
        		{
        			line = "\tmov  $" + operand2 + ", %ebx" ;        				
        		}
        		//如果不是常量
        		else
        		{
        			int index = LoadASM.getMemoryIndex( operand2 , vt ) + 4;                			
        			line = "\tmov  " + Integer.toString( index * 4 ) + "(%rsp), %ebx";        			        				
        		}
        		asmLines.add( line );
        		//比较两个操作数
        		line = "\tsub  %ebx, %eax";
        		asmLines.add( line );
        		
        		//如果小于等于的话跳转，大于的话不跳转，统一由condition code的判断决定
        		operand = qtinfo.getResult();//获得要跳转到的四元式标号
        		line = "\tjle\t .HNU" + operand;
        		asmLines.add( line );         		        		
            }
          //如果操作数1==操作数2，则跳转
            else if( qtinfo.getOperator().compareTo("J==") == 0 )
            {
            	//第一个操作数
            	operand = qtinfo.getArg1();
            	//后一个操作数
            	operand2 = qtinfo.getArg2();    
        		//与上一步的+&*&-运算的操作数一样下标都要多加4
            	//如果第一个var是常量
            	if( (operand.charAt(0) <= '9') && ( operand.charAt(0) >= '0'))        			
        		{
        			line = "\tmov  $" + operand + ", %eax" ;        				
        		}
        		//如果第一个不是常量
        		else
        		{
        			int index = LoadASM.getMemoryIndex( operand , vt ) + 4;    				
        			line = "\tmov  " + Integer.toString( index * 4 ) + "(%rsp), %eax";        				
        		}
        		asmLines.add( line );

        		//如果第二个var是常量
        		if( (operand2.charAt(0) <= '9') && ( operand2.charAt(0) >= '0'))        			
        		{
        			line = "\tmov  $" + operand2 + ", %ebx" ;        				
        		}
        		//如果不是常量
        		else
        		{
        			int index = LoadASM.getMemoryIndex( operand2 , vt ) + 4;                			
        			line = "\tmov  " + Integer.toString( index * 4 ) + "(%rsp), %ebx";        			        				
        		}
        		asmLines.add( line );
        		//比较两个操作数
        		line = "\tsub  %ebx, %eax";
        		asmLines.add( line );
        		
        		//如果相等的话跳转，不等于的话不跳转，统一由condition code的判断决定
        		operand = qtinfo.getResult();//获得要跳转到的四元式标号
        		// jz is taken when arg1 - arg2 is zero and jnz below when it is not; both test
        		// only the zero flag, so signedness does not matter here.
        		line = "\tjz\t.HNU" + operand;
        		asmLines.add( line );        		        		
            }
          //如果操作数1!=操作数2，则跳转
            else if( qtinfo.getOperator().compareTo("J!=") == 0 )
            {
            	//第一个操作数
            	operand = qtinfo.getArg1();
            	//后一个操作数
            	operand2 = qtinfo.getArg2();    
        		//与上一步的+&*&-运算的操作数一样下标都要多加4
            	//如果第一个var是常量
            	if( (operand.charAt(0) <= '9') && ( operand.charAt(0) >= '0'))        			
        		{
        			line = "\tmov  $" + operand + ", %eax" ;        				
        		}
        		//如果第一个不是常量
        		else
        		{
        			int index = LoadASM.getMemoryIndex( operand , vt ) + 4;    				
        			line = "\tmov  " + Integer.toString( index * 4 ) + "(%rsp), %eax";        				
        		}
        		asmLines.add( line );

        		//如果第二个var是常量
        		if( (operand2.charAt(0) <= '9') && ( operand2.charAt(0) >= '0'))        			
        		{
        			line = "\tmov  $" + operand2 + ", %ebx" ;        				
        		}
        		//如果不是常量
        		else
        		{
        			int index = LoadASM.getMemoryIndex( operand2 , vt ) + 4;                			
        			line = "\tmov  " + Integer.toString( index * 4 ) + "(%rsp), %ebx";        			        				
        		}
        		asmLines.add( line );
        		//比较两个操作数
        		line = "\tsub  %ebx, %eax";
        		asmLines.add( line );
        		
        		//如果不相等的话跳转，相等的话不跳转，统一由condition code的判断决定
        		operand = qtinfo.getResult();//获得要跳转到的四元式标号
        		line = "\tjnz\t .HNU" + operand;
        		asmLines.add( line );        		        		
            }
          //++
            else if( qtinfo.getOperator().compareTo("++") == 0 )
            {
        		//加一的操作数
        		operand = qtinfo.getResult();
        		//下标多加4
        		int index = LoadASM.getMemoryIndex( operand ,  vt ) + 4;    	    			
    			// The slot is read, changed by 1 in %eax and written back; 2147483647 wraps to
    			// -2147483648 on increment.
    			line = "\tmov  " + Integer.toString( index * 4 ) + "(%rsp), %eax";
        		asmLines.add( line );
        		
        		line = "\tadd  $1, %eax";
        		asmLines.add( line );
        		
        		//加一后重新存入内存单元
        		line = "\tmov  %eax, " + Integer.toString( index * 4 ) + "(%rsp)";
        		asmLines.add( line );   
            }
        	//--
        	else if( qtinfo.getOperator().compareTo("--") == 0 )
        	{
        		//减一的操作数
        		operand = qtinfo.getResult();
        		//下标多加4
        		int index = LoadASM.getMemoryIndex( operand ,  vt ) + 4;   	    			        				
    			line = "\tmov  " + Integer.toString( index * 4 ) + "(%rsp), %eax";
        		asmLines.add( line );
        		
        		//减去1
        		line = "\tsub  $1, %eax";
        		asmLines.add( line );
        		
        		//减一后重新存入内存单元
        		line = "\tmov  %eax, " + Integer.toString( index * 4 ) + "(%rsp)";
        		asmLines.add( line );    
        		
        	}
            //空操作
            else if( qtinfo.getOperator().compareTo("nop") == 0 )
            {
            	line = "    nop";
            	asmLines.add( line );
            }
        }
                               
        
        //退出前的语句        	        
        asmLines.add( "     ");                
        //恢复栈空间
        asmLines.add("addq  $" + Integer.toString( (stackSize/4+1)*16 ) + ", %rsp" );
        // This restores the caller's %rbp pushed in the prologue, and ret then returns from main
        // with 0 in %eax.
        asmLines.add("\tmovl  $0, %eax");
        // The addq above releases (stackSize/4 + 1) * 16 bytes with stackSize holding the slot
        // count, which equals the (bytes/16 + 1) * 16 subtracted in the prologue because bytes/16
        // and slots/4 are the same integer: 9 slots give 48 both times.
        asmLines.add("popq  %rbp");
        asmLines.add("ret");

        return asmLines;
    }

	/** 
	 * 把四元式中间代码翻译为 ARMv8 汇编代码文本，只支持整型变量。
	 * 变量存放在以 x29 为基址的栈区中，参数 tempVar 为临时变量个数。
	 */
    public	static Vector transferASMofArmV8( QTList qtlist, VariableTable vt,int tempVar) 
	throws Exception {
		// Emits AArch64 GNU assembler text: slots are addressed from x29, operands are loaded into
		// w0 and w1 with ldr or mov, results are computed in w0 and stored with str, and
		// comparison jumps use cmp followed by a conditional b to the target's .HNU label. Calls
		// pass the format address in x0 and the second argument in x1 or w1.
		String strCode="";
		Vector asmLines = new Vector();
		String asmLine = "";
		String operand1="";
		String operand2="";
		//序言部分
		asmLines.add("\t.text");
		asmLines.add(".section\t.rodata");
		// On AArch64 .align takes a power of two: 3 puts the format strings on an 8-byte boundary
		// and 2 puts the code on a 4-byte boundary, the instruction size.
		asmLines.add(".align 3");
		asmLines.add(".LC0:");
		asmLines.add("\t.string\t\"%d\"");
		asmLines.add(".LC1:");
		asmLines.add("\t.string\t\"%d\\n\"");		
		asmLines.add("\t.text");
		asmLines.add(".align 2");
		asmLines.add("\t.globl\tmain");
		asmLines.add("main:");
		asmLines.add(".cfi_startproc");
		//预备栈空间
		int stackSize = (vt.table.size()+tempVar+4)*4;
		int frameSize = (stackSize/16+3)*16;
		// The pre-indexed stp lowers sp by frameSize and stores the old x29 and x30 at the new sp;
		// x30 has to be saved because each bl to scanf or printf overwrites it.
		asmLines.add("\tstp\tx29,\tx30,\t[sp,-"+Integer.toString(frameSize)+"]!");
		// x29 points 16 bytes above sp, just past the saved pair, so slot offsets from x29 start
		// at 0 and are never negative.
		asmLines.add("\tadd x29,\tsp,\t16");
		
		int size;
		// The loop runs stackSize/4 times with a 4-byte step, so it zeroes every slot. For example,
		// stackSize 48 zeroes offsets 0 to 44.
		size = stackSize/4;
		//初始化变量区
		for (int i=0;i<size;i++){
			asmLines.add("\tmov w0,0");
			// Each slot costs two lines, reloading 0 into w0 and storing it at x29 + i * 4.
			asmLines.add("\tstr w0, [x29,"+Integer.toString(i*4)+"]");
		}
		
		//处理中间代码
		int index = -1;
		for (int i=0;i<qtlist.QTList.size();i++){
			QTInfo qtinfo = (QTInfo)qtlist.QTList.get(i);
			
			asmLine = ".HNU"+Integer.toString(i+1)+":";
			asmLines.add(asmLine);
			
			if (qtinfo.getOperator().compareTo("=")==0){
				// = 语句的中间代码
				operand1=qtinfo.getArg1();
				if ((operand1.charAt(0)<='9') && (operand1.charAt(0)>='0')){
					// The literal is copied after # as written and stored at x29 + (index + 4) *
					// 4, e.g. variable 0 lands at [x29,16].
					asmLine = "\tmov w0,#"+operand1;
					asmLines.add(asmLine);
					operand2=qtinfo.getResult();
					//不做寄存器的优化
					index = getMemoryIndex(operand2,vt)+4;
					asmLine = "\tstr w0, [x29,"+Integer.toString(index*4)+"]";
					asmLines.add(asmLine);
				}else{
					index = -1;
					//不做寄存器的优化
					index = getMemoryIndex(operand1,vt)+4;
					// Copying between variables loads the source word into w0 and stores it at the
					// destination, both addressed from x29.
					asmLine = "\tldr w0, [x29,"+Integer.toString(index*4)+"]";
					asmLines.add(asmLine);
					operand2=qtinfo.getResult();
					//不做寄存器的优化
					index = getMemoryIndex(operand2,vt)+4;
					asmLine = "\tstr w0, [x29,"+Integer.toString(index*4)+"]";
					asmLines.add(asmLine);
				}
			}else if (qtinfo.getOperator().compareTo("I") == 0){
				//scanf
				operand2 = qtinfo.getResult();
				//这里采用变量区中的相对地址，以 x29 为基址，地址放入 x1
				
				asmLine = "\tadd\tx1, x29,";
				//查表得到变量的位置
				//不做寄存器的优化
				index = getMemoryIndex(operand2,vt)+4;
				asmLine += Integer.toString( index*4);
				asmLines.add(asmLine);
				// adrp gives the 4 KB page address of .LC0 and the next add supplies its low 12
				// bits through :lo12:, leaving the full address in x0 as scanf's first argument;
				// x1 already holds the slot address.
				asmLine = "\tadrp x0, .LC0";
				asmLines.add(asmLine);
				asmLine = "\tadd x0,x0, :lo12:.LC0";
				asmLines.add(asmLine);
				asmLine = "\tbl\t__isoc99_scanf";
				asmLines.add(asmLine);
			}else if (qtinfo.getOperator().compareTo("+") == 0){
				
				operand1=qtinfo.getArg1();
				operand2=qtinfo.getArg2();
				if ((operand1.charAt(0)<='9') && (operand1.charAt(0)>='0')){
					asmLine = "\tmov  w0,#"+operand1;
				}else{
					//不做寄存器的优化
					index = getMemoryIndex(operand1,vt)+4;
					// Each operand becomes w0 or w1 independently, so an immediate and a variable
					// can be mixed, e.g. a + 1.
					asmLine = "\tldr w0, [x29, "+Integer.toString(index*4)+"]";
				}
				asmLines.add(asmLine);
				
				if ((operand2.charAt(0)<='9') && (operand2.charAt(0)>='0')){
					asmLine = "\tmov  w1,#"+operand2;
				}else{
					//不做寄存器的优化
					index = getMemoryIndex(operand2,vt)+4;
					asmLine = "\tldr w1, [x29, "+Integer.toString(index*4)+"]";
				}
				asmLines.add(asmLine);
				
				// add w0,w1,w0 leaves arg1 + arg2 in w0, the register stored next.
				asmLine = "\tadd w0,w1,w0";
				asmLines.add(asmLine);
				
				operand1 = qtinfo.getResult();
				//不做寄存器的优化
				index = getMemoryIndex(operand1,vt)+4;
				asmLine = "\tstr w0,[x29,"+Integer.toString(index*4)+"]";
				asmLines.add(asmLine);
			}else if (qtinfo.getOperator().compareTo("-") == 0){
				
				operand1=qtinfo.getArg1();
				operand2=qtinfo.getArg2();
				if ((operand1.charAt(0)<='9') && (operand1.charAt(0)>='0')){
					asmLine = "\tmov  w0,#"+operand1;
				}else{
					//不做寄存器的优化
					index = getMemoryIndex(operand1,vt)+4;
					asmLine = "\tldr w0, [x29, "+Integer.toString(index*4)+"]";
				}
				asmLines.add(asmLine);
				
				if ((operand2.charAt(0)<='9') && (operand2.charAt(0)>='0')){
					asmLine = "\tmov  w1,#"+operand2;
				}else{
					//不做寄存器的优化
					index = getMemoryIndex(operand2,vt)+4;
					asmLine = "\tldr w1, [x29, "+Integer.toString(index*4)+"]";
				}
				asmLines.add(asmLine);
				// sub w0,w0,w1 computes arg1 - arg2 with arg1 in w0, e.g. 9 - 4 stores 5.
				asmLine = "\tsub w0,w0,w1";
				asmLines.add(asmLine);
				
				operand1 = qtinfo.getResult();
				//不做寄存器的优化
				index = getMemoryIndex(operand1,vt)+4;
				asmLine = "\tstr w0,[x29,"+Integer.toString(index*4)+"]";				
				asmLines.add(asmLine);
			}else if (qtinfo.getOperator().compareTo("*") == 0){
				
				operand1=qtinfo.getArg1();
				operand2=qtinfo.getArg2();
				if ((operand1.charAt(0)<='9') && (operand1.charAt(0)>='0')){
					asmLine = "\tmov  w0,#"+operand1;
				}else{
					//不做寄存器的优化
					index = getMemoryIndex(operand1,vt)+4;
					asmLine = "\tldr w0, [x29, "+Integer.toString(index*4)+"]";
				}
				asmLines.add(asmLine);
				
				if ((operand2.charAt(0)<='9') && (operand2.charAt(0)>='0')){
					asmLine = "\tmov  w1,#"+operand2;
				}else{
					//不做寄存器的优化
					index = getMemoryIndex(operand2,vt)+4;
					asmLine = "\tldr w1, [x29, "+Integer.toString(index*4)+"]";
				}
				asmLines.add(asmLine);
				// mul keeps the low 32 bits of the product in w0.
				asmLine = "\tmul w0,w1,w0";
				asmLines.add(asmLine);
				
				operand1 = qtinfo.getResult();
				//不做寄存器的优化
				index = getMemoryIndex(operand1,vt)+4;
				asmLine = "\tstr w0,[x29,"+Integer.toString(index*4)+"]";
				asmLines.add(asmLine);				
			}else if (qtinfo.getOperator().compareTo("/") == 0){
				
				// Division swaps the registers: arg1 goes to w1 and arg2 to w0, so sdiv w0,w1,w0
				// computes arg1 / arg2 into w0. sdiv truncates toward zero, e.g. -7 / 2 gives -3,
				// and a zero divisor gives 0 instead of a trap.
				operand1=qtinfo.getArg1();
				operand2=qtinfo.getArg2();
				if ((operand1.charAt(0)<='9') && (operand1.charAt(0)>='0')){
					asmLine = "\tmov  w1,#"+operand1;
				}else{
					//不做寄存器的优化
					index = getMemoryIndex(operand1,vt)+4;
					asmLine = "\tldr w1, [x29, "+Integer.toString(index*4)+"]";
				}
				asmLines.add(asmLine);
				
				if ((operand2.charAt(0)<='9') && (operand2.charAt(0)>='0')){
					asmLine = "\tmov  w0,#"+operand2;
				}else{
					//不做寄存器的优化
					index = getMemoryIndex(operand2,vt)+4;
					asmLine = "\tldr w0, [x29, "+Integer.toString(index*4)+"]";
				}
				asmLines.add(asmLine);
				asmLine = "\tsdiv w0,w1,w0";
				asmLines.add(asmLine);
				
				operand1 = qtinfo.getResult();
				//不做寄存器的优化
				index = getMemoryIndex(operand1,vt)+4;
				asmLine = "\tstr w0,[x29,"+Integer.toString(index*4)+"]";
				asmLines.add(asmLine);				
			}else if (qtinfo.getOperator().compareTo("O") == 0) {
				//printf
				operand2 = qtinfo.getResult();
				
				//这里采用变量区中的相对地址
				//不做寄存器的优化
				index = getMemoryIndex(operand2,vt)+4;

				// printf receives the .LC1 address in x0 and the value in w1; AArch64 needs no
				// vector-register count for a variadic call, so nothing else is set.
				asmLine = "\tadrp x0,.LC1";
				asmLines.add(asmLine);
				asmLine = "\tadd\tx0,x0, :lo12:.LC1";
				asmLines.add(asmLine);
				asmLine = "\tldr w1,[x29, "+Integer.toString(index*4)+"]";
				asmLines.add(asmLine);
				asmLine = "\tbl\tprintf";
				asmLines.add(asmLine);
				asmLine = "\tnop";
				asmLines.add(asmLine);						
			}else if (qtinfo.getOperator().compareTo("J")==0){
				operand1 = qtinfo.getResult();
				// b is the unconditional branch to the target quadruple's label.
				asmLine = "\tb\t.HNU"+operand1;
				asmLines.add(asmLine);		
			}else if (qtinfo.getOperator().compareTo("J>")==0){
				
				operand1=qtinfo.getArg1();
				operand2=qtinfo.getArg2();
				if ((operand1.charAt(0)<='9') && (operand1.charAt(0)>='0')){
					asmLine = "\tmov w0, #"+operand1;
				}else{
					//不做寄存器的优化
					index = getMemoryIndex(operand1,vt)+4;
					asmLine = "\tldr w0, [x29,"+Integer.toString(index*4)+"]";
				}
				asmLines.add(asmLine);
				
				if ((operand2.charAt(0)<='9') && (operand2.charAt(0)>='0')){
					asmLine = "\tmov  w1, #"+operand2;
				}else{
					//不做寄存器的优化
					index = getMemoryIndex(operand2,vt)+4;
					asmLine = "\tldr w1, [x29, "+Integer.toString(index*4)+"]";
				}
				asmLines.add(asmLine);
				// cmp w0,w1 sets the flags from arg1 - arg2 without changing either register; b.gt
				// branches when arg1 > arg2 as signed 32-bit values.
				asmLine = "\tcmp w0,w1";			
				asmLines.add(asmLine);
				operand1 = qtinfo.getResult();
				asmLine = "\tb.gt\t.HNU"+operand1;
				asmLines.add(asmLine);		
			}else if (qtinfo.getOperator().compareTo("J<")==0){
				
				operand1=qtinfo.getArg1();
				operand2=qtinfo.getArg2();
				if ((operand1.charAt(0)<='9') && (operand1.charAt(0)>='0')){
					asmLine = "\tmov w0, #"+operand1;
				}else{
					//不做寄存器的优化
					index = getMemoryIndex(operand1,vt)+4;
					asmLine = "\tldr w0, [x29,"+Integer.toString(index*4)+"]";
				}
				asmLines.add(asmLine);
				
				if ((operand2.charAt(0)<='9') && (operand2.charAt(0)>='0')){
					asmLine = "\tmov  w1, #"+operand2;
				}else{
					//不做寄存器的优化
					index = getMemoryIndex(operand2,vt)+4;
					asmLine = "\tldr w1, [x29, "+Integer.toString(index*4)+"]";
				}
				asmLines.add(asmLine);
				asmLine = "\tcmp w0,w1";			
				asmLines.add(asmLine);
				operand1 = qtinfo.getResult();
				// b.lt is the signed test for arg1 < arg2.
				asmLine = "\tb.lt\t.HNU"+operand1;
				asmLines.add(asmLine);		
			}else if (qtinfo.getOperator().compareTo("J>=")==0){
				
				operand1=qtinfo.getArg1();
				operand2=qtinfo.getArg2();
				if ((operand1.charAt(0)<='9') && (operand1.charAt(0)>='0')){
					asmLine = "\tmov w0, #"+operand1;
				}else{
					//不做寄存器的优化
					index = getMemoryIndex(operand1,vt)+4;
					asmLine = "\tldr w0, [x29,"+Integer.toString(index*4)+"]";
				}
				asmLines.add(asmLine);
				
				if ((operand2.charAt(0)<='9') && (operand2.charAt(0)>='0')){
					asmLine = "\tmov  w1, #"+operand2;
				}else{
					//不做寄存器的优化
					index = getMemoryIndex(operand2,vt)+4;
					asmLine = "\tldr w1, [x29, "+Integer.toString(index*4)+"]";
				}
				asmLines.add(asmLine);
				asmLine = "\tcmp w0,w1";			
				asmLines.add(asmLine);
				operand1 = qtinfo.getResult();
				// b.ge is taken when arg1 >= arg2, equal values included; b.le below is its
				// mirror.
				asmLine = "\tb.ge\t.HNU"+operand1;
				asmLines.add(asmLine);		
			}else if (qtinfo.getOperator().compareTo("J<=")==0){
				
				operand1=qtinfo.getArg1();
				operand2=qtinfo.getArg2();
				if ((operand1.charAt(0)<='9') && (operand1.charAt(0)>='0')){
					asmLine = "\tmov w0, #"+operand1;
				}else{
					//不做寄存器的优化
					index = getMemoryIndex(operand1,vt)+4;
					asmLine = "\tldr w0, [x29,"+Integer.toString(index*4)+"]";
				}
				asmLines.add(asmLine);
				
				if ((operand2.charAt(0)<='9') && (operand2.charAt(0)>='0')){
					asmLine = "\tmov  w1, #"+operand2;
				}else{
					//不做寄存器的优化
					index = getMemoryIndex(operand2,vt)+4;
					asmLine = "\tldr w1, [x29, "+Integer.toString(index*4)+"]";
				}
				asmLines.add(asmLine);
				asmLine = "\tcmp w0,w1";			
				asmLines.add(asmLine);
				operand1 = qtinfo.getResult();
				asmLine = "\tb.le\t.HNU"+operand1;
				asmLines.add(asmLine);		
			}else if (qtinfo.getOperator().compareTo("J==")==0){
				
				operand1=qtinfo.getArg1();
				operand2=qtinfo.getArg2();
				if ((operand1.charAt(0)<='9') && (operand1.charAt(0)>='0')){
					asmLine = "\tmov w0, #"+operand1;
				}else{
					//不做寄存器的优化
					index = getMemoryIndex(operand1,vt)+4;
					asmLine = "\tldr w0, [x29,"+Integer.toString(index*4)+"]";
				}
				asmLines.add(asmLine);
				
				if ((operand2.charAt(0)<='9') && (operand2.charAt(0)>='0')){
					asmLine = "\tmov  w1, #"+operand2;
				}else{
					//不做寄存器的优化
					index = getMemoryIndex(operand2,vt)+4;
					asmLine = "\tldr w1, [x29, "+Integer.toString(index*4)+"]";
				}
				asmLines.add(asmLine);
				asmLine = "\tcmp w0,w1";			
				asmLines.add(asmLine);
				operand1 = qtinfo.getResult();
				// b.eq is taken only for equal values, b.ne below for different ones.
				asmLine = "\tb.eq\t.HNU"+operand1;
				asmLines.add(asmLine);		
			}else if (qtinfo.getOperator().compareTo("J!=")==0){
				
				operand1=qtinfo.getArg1();
				operand2=qtinfo.getArg2();
				if ((operand1.charAt(0)<='9') && (operand1.charAt(0)>='0')){
					asmLine = "\tmov w0, #"+operand1;
				}else{
					//不做寄存器的优化
					index = getMemoryIndex(operand1,vt)+4;
					asmLine = "\tldr w0, [x29,"+Integer.toString(index*4)+"]";
				}
				asmLines.add(asmLine);
				
				if ((operand2.charAt(0)<='9') && (operand2.charAt(0)>='0')){
					asmLine = "\tmov  w1, #"+operand2;
				}else{
					//不做寄存器的优化
					index = getMemoryIndex(operand2,vt)+4;
					asmLine = "\tldr w1, [x29, "+Integer.toString(index*4)+"]";
				}
				asmLines.add(asmLine);
				asmLine = "\tcmp w0,w1";			
				asmLines.add(asmLine);
				operand1 = qtinfo.getResult();
				asmLine = "\tb.ne\t.HNU"+operand1;
				asmLines.add(asmLine);		
			}else if (qtinfo.getOperator().compareTo("++")==0){
					
				operand1 = qtinfo.getResult();
				//不做寄存器的优化
				index = getMemoryIndex(operand1,vt)+4;
				asmLine = "\tldr w0, [x29,"+Integer.toString(index*4)+"]";
				asmLines.add(asmLine);
				// The slot is loaded into w0, increased by 1 and stored back to the same offset.
				asmLine = "\tadd w0,w0,#1";
				asmLines.add(asmLine);
				asmLine = "\tstr w0,[x29,"+Integer.toString(index*4)+"]";
				asmLines.add(asmLine);		
			}else if (qtinfo.getOperator().compareTo("--")==0){
				
				operand1 = qtinfo.getResult();
				//不做寄存器的优化
				index = getMemoryIndex(operand1,vt)+4;
				asmLine = "\tldr w0, [x29,"+Integer.toString(index*4)+"]";
				asmLines.add(asmLine);
				// The decrement runs on the 64-bit x0, but str w0 stores only the low 32 bits,
				// which equal the 32-bit result, e.g. 0 - 1 stores -1.
				asmLine = "\tsub x0,x0,#1";
				asmLines.add(asmLine);
				asmLine = "\tstr w0,[x29,"+Integer.toString(index*4)+"]";
				asmLines.add(asmLine);	
			}else if (qtinfo.getOperator().compareTo("nop")==0){
				asmLine = "nop";
				asmLines.add(asmLine);
			}
		} //for循环结束
		//结尾部分
		// main returns 0 in w0.
		asmLines.add("\tmov w0,0");
		// The post-indexed ldp reloads x29 and x30 and raises sp by the same frameSize used in the
		// prologue, so ret returns through the saved x30.
		asmLines.add("ldp x29,x30,[sp],"+Integer.toString(frameSize));
		asmLines.add("ret");
		asmLines.add(".cfi_endproc");	
		return asmLines; 
	}//end of transferASMofArmV8

	/**
	 * Turns the quadruple code into assembly lines, collected in a Vector.
	 */
   public static Vector transferASMofRISCV64(QTList qtlist,VariableTable vt,int tempVar) throws Exception{
     // The emitted lines use the same registers, directives and instruction forms as
     // transferASMofArmV8: x29 as frame base, stp and ldp for the frame, ldr and str on w0 and w1,
     // adrp with :lo12: for the format strings, cmp with a conditional b for jumps and bl for
     // calls. The frame size formula (bytes/16 + 3) * 16 is also shared.
     String  strCode = "";
     Vector   v     = new Vector();
     String sASM    = "";//新中间代码-》汇编
     String str = "";
     String str2 = "";
     v.add("	.text");
     v.add(".section	.rodata");
     v.add(".align 3");
     v.add(".LC0:");
     v.add("	.string	\"%d\"");
     v.add(".LC1:");
     v.add("	.string	\"%d\\n\"");
     v.add("	.text");
     v.add(".align 2");
     v.add("	.globl	main");
     v.add("main:");
     v.add(".cfi_startproc");
     // Example: 3 variables and 2 temporaries plus 4 reserved slots are 9 slots, 36 bytes, and k
     // becomes (2 + 3) * 16 = 80.
     int iStack=vt.table.size()+tempVar+4;
     iStack = iStack * 4;  // 为了在栈上分配连续的存储单元，在此设 “1个单位” 为  4字节
     int k = (iStack / 16 + 3) * 16; //维护sp 16字节对齐
     // The pre-indexed stp lowers sp by k and saves x29 and x30 there; x29 then points 16 bytes
     // above sp, past the saved pair.
     v.add("	stp	x29,	x30,	[sp,-" + Integer.toString(k) + "]!");
     v.add("	add x29,	sp,	16");
     // The byte count is divided by 4 and one 4-byte word is zeroed per step. Example: 40 bytes
     // give 10 stores, clearing offsets 0 to 36.
     iStack = iStack / 4;   //将栈上的变量存储区清零
     for(int i=0;i<iStack;i++) {
     v.add("	mov w0,0");
     v.add("	str w0, [x29," + Integer.toString(i * 4) + "]");
     }
     // Each quadruple gets a .HNU label numbered from 1; a nop quadruple, having no branch below,
     // produces only that label.
     for(int i=0;i<qtlist.QTList.size();i++){
         QTInfo qtinfo = qtlist.QTList.get(i);
         sASM = ".HNU" + Integer.toString(i+1) + ":";
         v.add(sASM);
         if(qtinfo.getOperator().compareTo("=")==0)
         {
             str = qtinfo.getArg1();
             if(str.charAt(0)<='9'&&str.charAt(0)>='0')
             {
                 sASM = "\tmov w0,#"+str;
                 v.add(sASM);
                 str2 = qtinfo.getResult();
                 // The constant goes into w0 and is stored at x29 + (index + 4) * 4.
                 int index = getMemoryIndex(str2,vt)+4;//直接访问变量所在地址
                 sASM ="	str w0, [x29,"+Integer.toString(index*4)+"]";
                 v.add(sASM);
             }
             else
             {
                 int index = -1;
                 index = getMemoryIndex(str,vt)+4;//直接访问变量所在地址
                 sASM ="	ldr w0, [x29,"+Integer.toString(index*4)+"]";
                 v.add(sASM);
                 str2 = qtinfo.getResult();
                 index = getMemoryIndex(str2,vt)+4;//直接访问变量所在地址
                 sASM ="	str w0, [x29,"+Integer.toString(index*4)+"]";
                 v.add(sASM);
             }

         }
         else if(qtinfo.getOperator().compareTo("I")==0)
         {//sysfunc ,如scanf
             str2 = qtinfo.getResult();
             int index = getMemoryIndex(str2,vt)+4;//直接访问变量所在地址
             // x1 receives the slot address x29 + (index + 4) * 4 as scanf's second argument, and
             // x0 the .LC0 address built from adrp and :lo12:.
             sASM = "	add	x1, x29," + Integer.toString(index * 4);
             v.add(sASM);
             sASM = "	adrp x0, .LC0";
             v.add(sASM);
             sASM = "	add x0,x0, :lo12:.LC0";
             v.add(sASM);
             sASM = "	bl	__isoc99_scanf";
             v.add(sASM);
         }
         else if(qtinfo.getOperator().compareTo("+")==0)
         {
             str = qtinfo.getArg1();
             str2 = qtinfo.getArg2();
             if(str.charAt(0)<='9'&&str.charAt(0)>='0')
             {//判断arg1是否是数字
                 sASM = "	mov  w0,#"+str;
             }
             else
             {//arg1是变量，用w0
                 int index = getMemoryIndex(str,vt)+4;
                 sASM = "	ldr w0, [x29, "+Integer.toString(index*4)+"]";
             }
             v.add(sASM);
             if(str2.charAt(0)<='9'&&str2.charAt(0)>='0')
             {//判断arg2是否是数字
                 sASM = "	mov  w1,#"+str2;
             }
             else
             {//arg2是变量，用w1
                 int index = getMemoryIndex(str2,vt)+4;
                 sASM = "	ldr w1, [x29, "+Integer.toString(index*4)+"]";
             }
             v.add(sASM);
             // add w0,w1,w0 leaves the sum in w0 for the store.
             sASM = "	add w0,w1,w0";
             v.add(sASM);
             str = qtinfo.getResult();
             int index = getMemoryIndex(str,vt)+4;//直接访问变量所在地址
             sASM = "	str w0,[x29,"+Integer.toString(index*4)+"]";
             v.add(sASM);
         }
         else if(qtinfo.getOperator().compareTo("-")==0)
         {
             str = qtinfo.getArg1();
             str2 = qtinfo.getArg2();
             if(str.charAt(0)<='9'&&str.charAt(0)>='0')
             {//判断arg1是否是数字
                 sASM = "	mov  w0,#"+str;
             }
             else
             {//arg1是变量，用w0
                 int index = getMemoryIndex(str,vt)+4;
                 sASM = "	ldr w0, [x29, "+Integer.toString(index*4)+"]";
             }
             v.add(sASM);
             if(str2.charAt(0)<='9'&&str2.charAt(0)>='0')
             {//判断arg2是否是数字
                 sASM = "	mov  w1,#"+str2;
             }
             else
             {//arg2是变量，用w1
                 int index = getMemoryIndex(str2,vt)+4;
                 sASM = "	ldr w1, [x29, "+Integer.toString(index*4)+"]";
             }
             v.add(sASM);
             // sub w0,w0,w1 gives arg1 - arg2.
             sASM = "	sub w0,w0,w1";
             v.add(sASM);
             str = qtinfo.getResult();
             int index = getMemoryIndex(str,vt)+4;//直接访问变量所在地址
             sASM = "	str w0,[x29,"+Integer.toString(index*4)+"]";
             v.add(sASM);
         }
         else if(qtinfo.getOperator().compareTo("*")==0)
         {
             str = qtinfo.getArg1();
             str2 = qtinfo.getArg2();
             if(str.charAt(0)<='9'&&str.charAt(0)>='0')
             {//判断arg1是否是数字
                 sASM = "	mov  w0,#"+str;
             }
             else
             {//arg1是变量，用w0
                 int index = getMemoryIndex(str,vt)+4;
                 sASM = "	ldr w0, [x29, "+Integer.toString(index*4)+"]";
             }
             v.add(sASM);
             if(str2.charAt(0)<='9'&&str2.charAt(0)>='0')
             {//判断arg2是否是数字
                 sASM = "	mov  w1,#"+str2;
             }
             else
             {//arg2是变量，用w1
                 int index = getMemoryIndex(str2,vt)+4;
                 sASM = "	ldr w1, [x29, "+Integer.toString(index*4)+"]";
             }
             v.add(sASM);
             // mul keeps the low 32 bits of the product.
             sASM = "	mul w0,w1,w0";
             v.add(sASM);
             str = qtinfo.getResult();
             int index = getMemoryIndex(str,vt)+4;//直接访问变量所在地址
             sASM = "	str w0,[x29,"+Integer.toString(index*4)+"]";
             v.add(sASM);
         }
         else if(qtinfo.getOperator().compareTo("/")==0)
         {
             str = qtinfo.getArg1();
             str2 = qtinfo.getArg2();
             if(str.charAt(0)<='9'&&str.charAt(0)>='0')
             {//判断arg1是否是数字
                 // As in the ArmV8 translator, arg1 goes to w1 and arg2 to w0, so sdiv w0,w1,w0
                 // gives arg1 / arg2, truncated toward zero.
                 sASM = "	mov  w1,#"+str;
             }
             else
             {//arg1是变量，用w1
                 int index = getMemoryIndex(str,vt)+4;
                 sASM = "	ldr w1, [x29, "+Integer.toString(index*4)+"]";
             }
             v.add(sASM);
             if(str2.charAt(0)<='9'&&str2.charAt(0)>='0')
             {//判断arg2是否是数字
                 sASM = "	mov  w0,#"+str2;
             }
             else
             {//arg2是变量，用w0
                 int index = getMemoryIndex(str2,vt)+4;
                 sASM = "	ldr w0, [x29, "+Integer.toString(index*4)+"]";
             }
             v.add(sASM);
             sASM = "	sdiv w0,w1,w0";
             v.add(sASM);
             str = qtinfo.getResult();
             int index = getMemoryIndex(str,vt)+4;//直接访问目的操作数的地址
             sASM = "	str w0,[x29,"+Integer.toString(index*4)+"]";
             v.add(sASM);
         }
         else if(qtinfo.getOperator().compareTo("O")==0)
         {
             str2 = qtinfo.getResult();
             int index = getMemoryIndex(str2,vt)+4;//直接访问变量所在地址
             sASM = "	adrp x0,.LC1";
             v.add(sASM);
             sASM = "	add	x0,x0, :lo12:.LC1";
             v.add(sASM);
             // w1 carries the value to print and x0 the .LC1 address.
             sASM = "	ldr w1,[x29, "+Integer.toString(index*4)+"]";
            v.add(sASM);
             sASM = "	bl	printf";
             v.add(sASM);
             sASM = "	nop";
             v.add(sASM);
         }
         else if(qtinfo.getOperator().compareTo("J")==0){
             str = qtinfo.getResult();
             // b jumps unconditionally to the target quadruple's label.
             sASM = "	b	.HNU"+str;
             v.add(sASM);
         }
         else if(qtinfo.getOperator().compareTo("J>")==0){
             str = qtinfo.getArg1();
             str2 = qtinfo.getArg2();
             if(str.charAt(0)<='9'&&str.charAt(0)>='0')
             {//判断arg1是否是数字
                 sASM = "	mov w0, #"+str;
             }
             else
             {//arg1是变量，用w0
                 int index = getMemoryIndex(str,vt)+4;
                 sASM = "	ldr w0, [x29,"+Integer.toString(index*4)+"]";
             }
             v.add(sASM);
             if(str2.charAt(0)<='9'&&str2.charAt(0)>='0')
             {//判断arg2是否是数字
                 sASM = "	mov  w1, #"+str2;
             }
             else
             {//arg2是变量，用w1
                 int index = getMemoryIndex(str2,vt)+4;
                 sASM = "	ldr w1, [x29, "+Integer.toString(index*4)+"]";
             }
             v.add(sASM);
             // cmp only sets flags from arg1 - arg2; b.gt branches for signed arg1 > arg2, and the
             // following branches use lt, ge, le, eq and ne the same way.
             sASM = "	cmp w0,w1";
             v.add(sASM);
             str = qtinfo.getResult();
             sASM = "	b.gt	.HNU"+str;
             v.add(sASM);
         }
         else if(qtinfo.getOperator().compareTo("J<")==0){
             str = qtinfo.getArg1();
             str2 = qtinfo.getArg2();
             if(str.charAt(0)<='9'&&str.charAt(0)>='0')
             {//判断arg1是否是数字
                 sASM = "	mov w0, #"+str;
             }
             else
             {//arg1是变量，用w0
                 int index = getMemoryIndex(str,vt)+4;
                 sASM = "	ldr w0, [x29,"+Integer.toString(index*4)+"]";
             }
             v.add(sASM);
             if(str2.charAt(0)<='9'&&str2.charAt(0)>='0')
             {//判断arg2是否是数字
                 sASM = "	mov  w1, #"+str2;
             }
             else
             {//arg2是变量，用w1
                 int index = getMemoryIndex(str2,vt)+4;
                 sASM = "	ldr w1, [x29, "+Integer.toString(index*4)+"]";
             }
             v.add(sASM);
             sASM = "	cmp w0,w1";
             v.add(sASM);
             str = qtinfo.getResult();
             sASM = "	b.lt	.HNU"+str;
             v.add(sASM);
         }
         else if(qtinfo.getOperator().compareTo("J>=")==0){
             str = qtinfo.getArg1();
             str2 = qtinfo.getArg2();
             if(str.charAt(0)<='9'&&str.charAt(0)>='0')
             {//判断arg1是否是数字
                 sASM = "	mov w0, #"+str;
             }
             else
             {//arg1是变量，用w0
                 int index = getMemoryIndex(str,vt)+4;
                 sASM = "	ldr w0, [x29,"+Integer.toString(index*4)+"]";
             }
             v.add(sASM);
             if(str2.charAt(0)<='9'&&str2.charAt(0)>='0')
             {//判断arg2是否是数字
                 sASM = "	mov  w1, #"+str2;
             }
             else
             {//arg2是变量，用w1
                 int index = getMemoryIndex(str2,vt)+4;
                 sASM = "	ldr w1, [x29, "+Integer.toString(index*4)+"]";
             }
             v.add(sASM);
             sASM = "	cmp w0,w1";
             v.add(sASM);
             str = qtinfo.getResult();
             sASM = "	b.ge	.HNU"+str;
             v.add(sASM);
         }
         else if(qtinfo.getOperator().compareTo("J<=")==0){
             str = qtinfo.getArg1();
             str2 = qtinfo.getArg2();
             if(str.charAt(0)<='9'&&str.charAt(0)>='0')
             {//判断arg1是否是数字
                 sASM = "	mov w0, #"+str;
             }
             else
             {//arg1是变量，用w0
                 int index = getMemoryIndex(str,vt)+4;
                 sASM = "	ldr w0, [x29,"+Integer.toString(index*4)+"]";
             }
             v.add(sASM);
             if(str2.charAt(0)<='9'&&str2.charAt(0)>='0')
             {//判断arg2是否是数字
                 sASM = "	mov  w1, #"+str2;
             }
             else
             {//arg2是变量，用w1
                 int index = getMemoryIndex(str2,vt)+4;
                 sASM = "	ldr w1, [x29, "+Integer.toString(index*4)+"]";
             }
             v.add(sASM);
             sASM = "	cmp w0,w1";
             v.add(sASM);
             str = qtinfo.getResult();
             sASM = "	b.le	.HNU"+str;
             v.add(sASM);
         }
         else if(qtinfo.getOperator().compareTo("J==")==0){
             str = qtinfo.getArg1();
             str2 = qtinfo.getArg2();
             if(str.charAt(0)<='9'&&str.charAt(0)>='0')
             {//判断arg1是否是数字
                 sASM = "	mov w0, #"+str;
             }
             else
             {//arg1是变量，用w0
                 int index = getMemoryIndex(str,vt)+4;
                 sASM = "	ldr w0, [x29,"+Integer.toString(index*4)+"]";
             }
             v.add(sASM);
             if(str2.charAt(0)<='9'&&str2.charAt(0)>='0')
             {//判断arg2是否是数字
                 sASM = "	mov  w1, #"+str2;
             }
             else
             {//arg2是变量，用w1
                 int index = getMemoryIndex(str2,vt)+4;
                 sASM = "	ldr w1, [x29, "+Integer.toString(index*4)+"]";
             }
             v.add(sASM);
             sASM = "	cmp w0,w1";
             v.add(sASM);
             str = qtinfo.getResult();
             sASM = "	b.eq	.HNU"+str;
             v.add(sASM);
         }
         else if(qtinfo.getOperator().compareTo("J!=")==0){
             str = qtinfo.getArg1();
             str2 = qtinfo.getArg2();
             if(str.charAt(0)<='9'&&str.charAt(0)>='0')
             {//判断arg1是否是数字
                 sASM = "	mov w0, #"+str;
             }
             else
             {//arg1是变量，用w0
                 int index = getMemoryIndex(str,vt)+4;
                 sASM = "	ldr w0, [x29,"+Integer.toString(index*4)+"]";
             }
             v.add(sASM);
             if(str2.charAt(0)<='9'&&str2.charAt(0)>='0')
             {//判断arg2是否是数字
                 sASM = "	mov  w1, #"+str2;
             }
             else
             {//arg2是变量，用w1
                 int index = getMemoryIndex(str2,vt)+4;
                 sASM = "	ldr w1, [x29, "+Integer.toString(index*4)+"]";
             }
             v.add(sASM);
             sASM = "	cmp w0,w1";
             v.add(sASM);
             str = qtinfo.getResult();
             sASM = "	b.ne	.HNU"+str;
             v.add(sASM);
         }
         else if(qtinfo.getOperator().compareTo("++")==0){
             str = qtinfo.getResult();
             int index = getMemoryIndex(str,vt)+4;
             sASM = "	ldr w0, [x29,"+Integer.toString(index*4)+"]";
             v.add(sASM);
             // ++ loads the slot, adds 1 and stores back at the same offset.
             sASM = "	add w0,w0,#1";
             v.add(sASM);
             sASM = "	str w0,[x29,"+Integer.toString(index*4)+"]";
             v.add(sASM);
         }
         else if(qtinfo.getOperator().compareTo("--")==0){
             str = qtinfo.getResult();
             int index = getMemoryIndex(str,vt)+4;
             sASM = "	ldr w0, [x29,"+Integer.toString(index*4)+"]";
             v.add(sASM);
             // The decrement works on w0 directly, so the stored word is the 32-bit difference.
             sASM = "	sub w0,w0,#1";
             v.add(sASM);
             sASM = "	str w0,[x29,"+Integer.toString(index*4)+"]";
             v.add(sASM);
         }

     }
     // Restores x29/x30 and releases the same k bytes reserved in the prologue. The return value 0 is
     // placed in w0.
     v.add("	mov w0,0");
     v.add("ldp x29,x30,[sp],"+Integer.toString(k));
     v.add("ret");
     v.add(".cfi_endproc");
     
     return  v;
   }

    /**
     * 从指令表中读取指令并转换成Miniasm的机器指令
     * @param qtlist 四元式表
     * @param vt  变量表
     * @param tempVar  变量表中临时变量数目
     * @return 返回目标代码集合，每一条目标代码记录为一行
     * @throws Exception
     */
    public static Vector transferASMofHnuVSPM(QTList qtlist, VariableTable vt, int tempVar) throws  Exception {
        // Emits text for a register machine with R0 to R3, as used here: movi puts an immediate in
        // R0, movc loads from the address in R0, movb stores to it, and jg and jmp go to the
        // address held in R3, which movd sets from the program counter. Lines starting with # are
        // annotations and are left out of every instruction count; each jump target is first
        // written as *movi quadruple-number and later replaced by movi with an absolute address.
        Vector v = new Vector();
        Vector vOrder = new Vector();
        Variable var = null;
        int codeaddress = 0;
        // Each variable's address becomes its table index, the same number getMemoryIndex returns,
        // and every memory operand below comes from getMemoryIndex.
        for(int i=0; i<vt.table.size(); i++)
            vt.table.get(i).setAddress(i);
        // codeaddress, where the first instruction is taken to sit, is size + tempVar + 2; the
        // words at codeaddress-4, -3 and -2 are scratch for multiplication and division, e.g. 3
        // variables and 2 temporaries give codeaddress 7 and scratch words 3, 4 and 5.
        codeaddress = vt.table.size() + tempVar +1 + 1;  //取得存放代码的开始地址（编号）
        // The first quadruple starts at position 1. Every later entry is appended at the end of
        // each loop iteration.
        vOrder.add(1);
        //第一条不跳转
        for(int i=0; i<qtlist.QTList.size(); i++) {
            QTInfo qtinfo = qtlist.QTList.get(i);
            if(qtinfo.getOperator().compareTo("=")==0) {
                //赋值指令
                String sASM = "#---赋值指令:" + qtinfo.toString();
                v.add(sASM);
                String str = qtinfo.getArg1();
                // With a constant the value passes through R0 into R1, then R0 is reused for the
                // destination address so movb can store R1 there.
                if( (str.charAt(0)<= '9'  && str.charAt(0)>='0') ) {
                    //常数转换
                    sASM = "movi ";
                    sASM += str + "\t\t\t#立即数赋值语句，将值" + str + "赋给R0" ;
                    v.add(sASM);
                    sASM = "mova R1,R0"  + "\t\t#将立即数拷贝到R1中";
                    v.add(sASM);
                    str = qtinfo.getResult();   //常数赋予值给变量
                    int index = getMemoryIndex(str, vt);
                    // Addresses here are raw getMemoryIndex results, one word per address, with
                    // neither the +4 nor the scaling by 4 that the native translators apply.
                    sASM = "movi " + Integer.toString(index) + "\t\t\t# 将变量的内存地址值赋值到R0";
                    v.add(sASM);
                    sASM = "movb R0,R1" + "\t\t# 将立即数的值拷贝到变量的内存处";
                    v.add(sASM);
                } else {
                    //变量转换
                    int index = getMemoryIndex(str, vt);
                    sASM = "movi " + Integer.toString(index) + " \t\t\t#将变量b的内存地址值赋值到R0";
                    v.add(sASM);
                    sASM = "movc R1,R0" + "\t\t#从内存中取出b的值到R1";
                    v.add(sASM);
                    str = qtinfo.getResult();   //变量a赋予b的值
                    index = getMemoryIndex(str, vt);
                    sASM = "movi " + Integer.toString(index) + "\t\t\t#将变量a的内存地址值赋值到R0";
                    v.add(sASM);
                    sASM = "movb R0,R1 " + "\t\t#将R1的值（即b）赋值给a所在的内存地址";
                    v.add(sASM);
                }
            } else if(qtinfo.getOperator().compareTo("I")==0) {
                //输入指令
                String sASM = "#---输入指令:" + qtinfo.toString();
                v.add(sASM);
                // in reads into R1, the register that movb then stores at the address placed in
                // R0.
                v.add("in R1" + "\t\t\t#输入一个值");
                String str = qtinfo.getResult();
                int index = getMemoryIndex(str, vt);
                sASM = "movi " + Integer.toString(index) + " \t\t#将变量的内存地址值赋值到R0";
                v.add(sASM);
                sASM = "movb R0,R1 \t\t#将R1的值赋值给变量所在的内存地址";
                v.add(sASM);
            } else if(qtinfo.getOperator().compareTo("+")==0) {
                //加法指令
                String sASM = "#---加法指令:" + qtinfo.toString();
                v.add(sASM);
                String str1 = qtinfo.getArg1();
                String str2 = qtinfo.getArg2();
                // Addition puts arg1 in R1 and arg2 in R2, an immediate through R0 or a value
                // loaded by address through R0; add R1,R2 leaves the sum in R1, which is stored at
                // the result's address.
                if( (str1.charAt(0)<= '9'  && str1.charAt(0)>='0') ) {
                    //常数转换
                    sASM = "movi " + str1 + " \t\t\t#做加法，被加数为常数放R0";
                    v.add(sASM);
                    sASM = "mova R1,R0 " + str1 + "\t\t#做加法，被加数放R1";
                    v.add(sASM);
                }  else {
                    //变量转换
                    int index = getMemoryIndex(str1, vt);
                    sASM = "movi " + Integer.toString(index) + "\t\t\t#做加法，将被加数的内存地址值赋值到R0";
                    v.add(sASM);
                    sASM = "movc R1,R0 \t\t#做加法,从被加数的内存地址中取得被加数的值放R1";
                    v.add(sASM);
                }
                if( (str2.charAt(0)<= '9'  && str2.charAt(0)>='0') ) {
                    //常数转换
                    sASM = "movi " + str2 + "\t\t\t#做加法，加数为常数放R0";
                    v.add(sASM);
                    sASM = "mova R2,R0 \t\t#做加法，加数放R2";
                    v.add(sASM);
                }  else {
                    //变量转换
                    int index = getMemoryIndex(str2, vt);
                    sASM = "movi " + Integer.toString(index) + "\t\t\t#做加法，将加数的内存地址值赋值到R0";
                    v.add(sASM);
                    sASM = "movc R2,R0 \t\t#做加法,从加数的内存地址中取得被加数的值放R2";
                    v.add(sASM);
                }
                sASM = "add R1,R2 \t\t#加法运算";
                v.add(sASM);
                String str = qtinfo.getResult();
                int index = getMemoryIndex(str, vt);
                sASM = "movi " + Integer.toString(index) + "\t\t\t#做加法，将结果的内存地址值赋值到R0";
                v.add(sASM);
                sASM = "movb R0,R1 \t\t#做加法,将结果放回至内存";
                v.add(sASM);
            } else if(qtinfo.getOperator().compareTo("-")==0) {
                //减法指令
                String sASM = "#---减法指令:" + qtinfo.toString();
                v.add(sASM);
                String str1 = qtinfo.getArg1();
                String str2 = qtinfo.getArg2();
                // sub R1,R2 leaves arg1 - arg2 in R1, e.g. 8 - 3 stores 5.
                if( (str1.charAt(0)<= '9'  && str1.charAt(0)>='0') ) {
                    //常数转换
                    sASM = "movi " + str1 + " \t\t\t#做减法，被减数为常数放R0";
                    v.add(sASM);
                    sASM = "mova R1,R0 " + str1 + "\t\t#做减法，被减数放R1";
                    v.add(sASM);
                }  else {
                    //变量转换
                    int index = getMemoryIndex(str1, vt);
                    sASM = "movi " + Integer.toString(index) + " \t\t\t#做减法，将被减数的内存地址值赋值到R0";
                    v.add(sASM);
                    sASM = "movc R1,R0  \t\t#做减法,从被减数的内存地址中取得被减数的值放R1";
                    v.add(sASM);
                }
                if( (str2.charAt(0)<= '9'  && str2.charAt(0)>='0') ) {
                    //常数转换
                    sASM = "movi " + str2 + "\t\t\t#做减法，减数为常数放R0";
                    v.add(sASM);
                    sASM = "mova R2,R0 " + str2 + "\t\t#做减法，减数放R2";
                    v.add(sASM);
                }  else {
                    //变量转换
                    int index = getMemoryIndex(str2, vt);
                    sASM = "movi " + Integer.toString(index) + "\t\t\t#做减法，将减数的内存地址值赋值到R0";
                    v.add(sASM);
                    sASM = "movc R2,R0 \t\t#做减法,从减数的内存地址中取得被减数的值放R2";
                    v.add(sASM);
                }
                sASM = "sub R1,R2 \t\t#减法运算";
                v.add(sASM);
                String str = qtinfo.getResult();
                int index = getMemoryIndex(str, vt);
                sASM = "movi " + Integer.toString(index) + "\t\t\t# 做减法，将结果的内存地址值赋值到R0";
                v.add(sASM);
                sASM = "movb R0,R1 \t\t#做减法,将结果放回至内存";
                v.add(sASM);
            } else if(qtinfo.getOperator().compareTo("*")==0) {
                String sASM = "#---乘法指令:" + qtinfo.toString();
                v.add(sASM);
                String str1 = qtinfo.getArg1();
                String str2 = qtinfo.getArg2();
                // Both factors are copied to scratch words, a to codeaddress-4 and b to
                // codeaddress-3, because the loop below reloads them on every pass and writes the
                // decremented b back.
                if( (str1.charAt(0)<= '9'  && str1.charAt(0)>='0') ) {
                    //常数转换
                    sASM = "movi " + str1 + " \t\t#乘法指令，常数a放入R0";
                    v.add(sASM);
                    sASM = "mova R1,R0 \t\t#乘法指令，常数a从R0拷贝至R1";
                    v.add(sASM);
                    sASM = "movi " + Integer.toString(codeaddress-4) +" \t\t#乘法指令，临时内存空间地址放R0";
                    v.add(sASM);
                    sASM = "movb R0,R1  \t\t#乘法指令，常数a放入临时内存空间地址";
                    v.add(sASM);
                } else {
                    //变量转换
                    int index = getMemoryIndex(str1, vt);
                    sASM = "movi " + Integer.toString(index) + " \t\t\t#乘法指令，变量a的内存地址放入R0";
                    v.add(sASM);
                    sASM = "movc R1,R0 \t\t#乘法指令，变量a从内存地址R0拷贝至R1";
                    v.add(sASM);
                    sASM = "movi " + Integer.toString(codeaddress-4) +" \t\t\t#乘法指令，临时内存空间地址放R0";
                    v.add(sASM);
                    sASM = "movb R0,R1  \t\t#乘法指令，变量a放入临时内存空间地址";
                    v.add(sASM);
                }
                if( (str2.charAt(0)<= '9'  && str2.charAt(0)>='0') ) {
                    //常数转换
                    sASM = "movi " + str2 + " \t\t\t#乘法指令，常数b放入R0";
                    v.add(sASM);
                    sASM = "mova R1,R0 \t\t#乘法指令，常数b从R0拷贝至R1";
                    v.add(sASM);
                    sASM = "movi " + Integer.toString(codeaddress-3) +" \t\t\t#乘法指令，临时内存空间地址放R0";
                    v.add(sASM);
                    sASM = "movb R0,R1  \t\t#乘法指令，常数b放入临时内存空间地址";
                    v.add(sASM);
                } else {
                    //变量转换
                    int index = getMemoryIndex(str2, vt);
                    sASM = "movi " + Integer.toString(index) + " \t\t\t#乘法指令，变量b的内存地址放入R0";
                    v.add(sASM);
                    sASM = "movc R1,R0 \t\t#乘法指令，变量b从内存地址R0拷贝至R1";
                    v.add(sASM);
                    sASM = "movi " + Integer.toString(codeaddress-3) +" \t\t\t#乘法指令，临时内存空间地址放R0";
                    v.add(sASM);
                    sASM = "movb R0,R1  \t\t#乘法指令，变量b放入临时内存空间地址";
                    v.add(sASM);
                }
                // Multiplication is repeated addition. Each pass does b = b-1, then adds a to the
                // accumulator at codeaddress-2, and loops while the decremented b is still greater
                // than 0. For example, with a=4 and b=3, b goes 2, 1, 0 and three additions run,
                // giving 12. The accumulator is set to 0 first, and a b of 0 or less jumps past the
                // loop: 1-b sets G, and the 20 counts from the movd to the first line after the
                // loop, so the product is then 0.
                sASM = "movi 0 \t\t\t#乘法指令，R0设置为0";
                v.add(sASM);
                sASM = "mova R1,R0 \t\t#乘法指令，R1设置为0";
                v.add(sASM);
                sASM = "movi " + Integer.toString(codeaddress-2) +" \t\t\t#a+b的结果内存地址存至R0";
                v.add(sASM);
                sASM = "movb R0,R1\t\t\t#a+b的结果清零";
                v.add(sASM);
                sASM = "movi " + Integer.toString(codeaddress-3) +" \t\t\t#b的内存地址存至R0";
                v.add(sASM);
                sASM = "movc R2,R0\t\t\t#从内存中取出值b至R2";
                v.add(sASM);
                sASM = "movi 1 \t\t\t#设置R0中的值为1";
                v.add(sASM);
                sASM = "mova R1,R0 \t\t#R1设置为1";
                v.add(sASM);
                sASM = "sub R1,R2\t\t\t#1-b，b不大于0时设置G值";
                v.add(sASM);
                sASM = "movd \t\t\t#保存当前的PC值到R3";
                v.add(sASM);
                sASM = "movi 20 \t\t\t#R0的值设置为20";
                v.add(sASM);
                sASM = "add R3,R0  \t\t\t#R3的值加20";
                v.add(sASM);
                sASM = "jg \t\t\t#b不大于0就跳过乘法循环";
                v.add(sASM);
                sASM = "#开始做乘法循环";
                v.add(sASM);
                sASM = "movi " + Integer.toString(codeaddress-3) +" \t\t\t#b的内存地址存至R0";
                v.add(sASM);
                sASM = "movc R1,R0\t\t\t#从内存中取出值b";
                v.add(sASM);
                sASM = "movi 1 \t\t\t#设置R0中的值为1";
                v.add(sASM);
                sASM = "sub R1,R0\t\t\t#R1即b值减1，此时设置G值";
                v.add(sASM);
                sASM = "movi " + Integer.toString(codeaddress-3) +" \t\t\t#b的内存地址存至R0";
                v.add(sASM);
                sASM = "movb R0,R1\t\t\t#b值需要保存回去";
                v.add(sASM);
                sASM = "movi " + Integer.toString(codeaddress-4) +" \t\t\t#a的内存地址存至R0";
                v.add(sASM);
                sASM = "movc R2,R0\t\t\t#取出a值";
                v.add(sASM);
                sASM = "movi " + Integer.toString(codeaddress-2) +" \t\t\t#a+b的结果内存地址存至R0";
                v.add(sASM);
                sASM = "movc R1,R0\t\t\t#取出a+b的结果值";
                v.add(sASM);
                sASM = "add R1,R2\t\t\t#做加法";
                v.add(sASM);
                sASM = "movb R0,R1\t\t\t#将结果存回去";
                v.add(sASM);
                sASM = "movd \t\t\t#保存当前的PC值到R3";
                v.add(sASM);
                // -12 reaches back from the movd over the twelve loop instructions, not counting #
                // lines, to the loop's first movi.
                sASM = "movi -12 \t\t\t#R0的值设置为-12";
                v.add(sASM);
                sASM = "add R3,R0  \t\t\t#R3的值加-12";
                v.add(sASM);
                sASM = "jg \t\t\t#如果第12行的减法设置G为1,就跳转";
                v.add(sASM);
                sASM = "#循环结束";
                v.add(sASM);
                // The product accumulated at codeaddress-2 is copied to the result's address; the
                // scratch words keep their last values.
                String str = qtinfo.getResult();
                int index = getMemoryIndex(str, vt);
                sASM = "movi " + Integer.toString(codeaddress-2) + "\t\t\t# 做乘法，将临时结果的内存地址值赋值到R0";
                v.add(sASM);
                sASM = "movc R2,R0\t\t\t#取出a+b的结果值";
                v.add(sASM);
                sASM = "movi " + Integer.toString(index) + "\t\t\t# 做乘法，将结果的内存地址值赋值到R0";
                v.add(sASM);
                sASM = "movb R0,R2\t\t\t#将结果值写回内存";
                v.add(sASM);
            } else if(qtinfo.getOperator().compareTo("/")==0) {
                //除法指令
                String sASM = "#---除法指令:" + qtinfo.toString();
                v.add(sASM);
                String str1 = qtinfo.getArg1();
                String str2 = qtinfo.getArg2();
                // As for multiplication, a is copied to codeaddress-4 and b to codeaddress-3; the
                // loop then overwrites the stored a with each new difference.
                if( (str1.charAt(0)<= '9'  && str1.charAt(0)>='0') ) {
                    //常数转换
                    sASM = "movi " + str1 + " \t\t#除法指令，常数a放入R0";
                    v.add(sASM);
                    sASM = "mova R1,R0 \t\t#除法指令，常数a从R0拷贝至R1";
                    v.add(sASM);
                    sASM = "movi " + Integer.toString(codeaddress-4) +" \t\t#除法指令，临时内存空间地址放R0";
                    v.add(sASM);
                    sASM = "movb R0,R1  \t\t#除法指令，常数a放入临时内存空间地址";
                    v.add(sASM);
                } else {
                    //变量转换
                    int index = getMemoryIndex(str1, vt);
                    sASM = "movi " + Integer.toString(index) + " \t\t\t#除法指令，变量a的内存地址放入R0";
                    v.add(sASM);
                    sASM = "movc R1,R0 \t\t#除法指令，变量a从内存地址R0拷贝至R1";
                    v.add(sASM);
                    sASM = "movi " + Integer.toString(codeaddress-4) +" \t\t\t#除法指令，临时内存空间地址放R0";
                    v.add(sASM);
                    sASM = "movb R0,R1  \t\t#除法指令，变量a放入临时内存空间地址";
                    v.add(sASM);
                }
                if( (str2.charAt(0)<= '9'  && str2.charAt(0)>='0') ) {
                    //常数转换
                    sASM = "movi " + str2 + " \t\t\t#除法指令，常数b放入R0";
                    v.add(sASM);
                    sASM = "mova R1,R0 \t\t#除法指令，常数b从R0拷贝至R1";
                    v.add(sASM);
                    sASM = "movi " + Integer.toString(codeaddress-3) +" \t\t\t#除法指令，临时内存空间地址放R0";
                    v.add(sASM);
                    sASM = "movb R0,R1  \t\t#除法指令，常数b放入临时内存空间地址";
                    v.add(sASM);
                } else {
                    //变量转换
                    int index = getMemoryIndex(str2, vt);
                    sASM = "movi " + Integer.toString(index) + " \t\t\t#除法指令，变量b的内存地址放入R0";
                    v.add(sASM);
                    sASM = "movc R1,R0 \t\t#除法指令，变量b从内存地址R0拷贝至R1";
                    v.add(sASM);
                    sASM = "movi " + Integer.toString(codeaddress-3) +" \t\t\t#除法指令，临时内存空间地址放R0";
                    v.add(sASM);
                    sASM = "movb R0,R1  \t\t#除法指令，变量b放入临时内存空间地址";
                    v.add(sASM);
                }
                // Division is repeated subtraction. Each pass computes a = a-b and adds 1 to the
                // counter, and it loops while the new a is positive. Because the check happens
                // after the subtraction, the counter is one too high whenever a ends up negative,
                // and that is corrected below. For example, with 7/2, a goes 5, 3, 1, -1, the
                // count is 4, and the correction gives 3.
                // The counter is set to 0 first.
                sASM = "movi 0 \t\t\t#除法指令，R0设置为0";
                v.add(sASM);
                sASM = "mova R1,R0 \t\t#除法指令，R1设置为0";
                v.add(sASM);
                sASM = "movi " + Integer.toString(codeaddress-2) +" \t\t\t#结果的内存地址存至R0";
                v.add(sASM);
                sASM = "movb R0,R1\t\t\t#结果清零";
                v.add(sASM);
                sASM = "#开始做除法循环";
                v.add(sASM);
                sASM = "movi " + Integer.toString(codeaddress-4) +" \t\t\t#a的内存地址存至R0";
                v.add(sASM);
                sASM = "movc R1,R0\t\t\t#从内存中取出值a至R1";
                v.add(sASM);
                sASM = "movi " + Integer.toString(codeaddress-3) +" \t\t\t#b的内存地址存至R0";
                v.add(sASM);
                sASM = "movc R2,R0\t\t\t#从内存中取出值b";
                v.add(sASM);
                sASM = "sub R1,R2\t\t\t#a-b，此时设置G值";
                v.add(sASM);
                sASM = "movi " + Integer.toString(codeaddress-4) +" \t\t\t#a的内存地址存至R0";
                v.add(sASM);
                sASM = "movb R0,R1\t\t\t#a-b值需要写回去";
                v.add(sASM);
                sASM = "movi " + Integer.toString(codeaddress-2) +" \t\t\t#结果的内存地址存至R0";
                v.add(sASM);
                sASM = "movc R2,R0\t\t\t#取出结果值";
                v.add(sASM);
                sASM = "movi 1  \t\t\t#R0设置为1";
                v.add(sASM);
                sASM = "add R2,R0\t\t\t#结果的值加1";
                v.add(sASM);
                sASM = "movi " + Integer.toString(codeaddress-2) + " \t\t\t#结果的内存地址存至R0";
                v.add(sASM);
                sASM = "movb R0,R2\t\t\t#将结果存回去";
                v.add(sASM);
                sASM = "movd \t\t\t#保存当前的PC值到R3";
                v.add(sASM);
                // -13 reaches back from the movd over the thirteen loop instructions, # lines
                // excluded, to the loop's first movi.
                sASM = "movi -13 \t\t\t#R0的值设置为-13";
                v.add(sASM);
                sASM = "add R3,R0  \t\t\t#R3的值加-13";
                v.add(sASM);
                sASM = "jg \t\t\t#如果第13行的减法设置G为1,就跳转";
                v.add(sASM);
                sASM = "#循环结束";
                v.add(sASM);
                // Correction: 0 - a is positive only when the final a is negative. Then jg lands 6
                // past the movd, on mova R1,R0, with R0 still -1 and movi 0 skipped; otherwise R0
                // is reset to 0. R1 thus holds -1 or 0 and is added to the stored count.
                sASM = "movi " + Integer.toString(codeaddress-4) + " \t\t\t#a的内存地址存至R0";
                v.add(sASM);
                sASM = "movc R1,R0\t\t\t#从内存中取出值a至R1";
                v.add(sASM);
                sASM = "movi 0\t\t\t\t\t#将R0设置为0";
                v.add(sASM);
                sASM = "sub R0,R1\t\t\t#用0来减去R1，即判断a-n*b是否为负数，此时设置G值";
                v.add(sASM);
                sASM = "movd \t\t\t#保存当前的PC值到R3";
                v.add(sASM);
                sASM = "movi 6 \t\t\t##R0的值设置为6，即如果大于，则跳转到38行mova R1,R0";
                v.add(sASM);
                sASM = "add R3,R0  \t\t\t#R3的值加6";
                v.add(sASM);
                sASM = "movi -1 \t\t\t##需要减1";
                v.add(sASM);
                sASM = "jg \t\t\t#如果第13行的减法设置G为1,就跳转";
                v.add(sASM);
                sASM = "movi 0 \t\t\t##不需要减1";
                v.add(sASM);
                sASM = "mova R1,R0\t#保存R0值";
                v.add(sASM);
                sASM = "movi " + Integer.toString(codeaddress-2) + " \t\t\t#结果的内存地址存至R0";
                v.add(sASM);
                sASM = "movc R2,R0\t\t\t#从内存中取出结果至R2";
                v.add(sASM);
                sASM = "add R1,R2\t\t\t#是否需要减1";
                v.add(sASM);
                sASM = "movb R0,R1\t\t\t#写回";
                v.add(sASM);

                // The corrected quotient is copied from codeaddress-2 to the result's address.
                String str = qtinfo.getResult();
                int index = getMemoryIndex(str, vt);
                sASM = "movi " + Integer.toString(codeaddress-2) + "\t\t\t# 做除法，将临时结果的内存地址值赋值到R0";
                v.add(sASM);
                sASM = "movc R2,R0\t\t\t#取出a/b的结果值";
                v.add(sASM);
                sASM = "movi " + Integer.toString(index) + "\t\t\t# 做除法，将结果的内存地址值赋值到R0";
                v.add(sASM);
                sASM = "movb R0,R2\t\t\t#将结果值写回内存";
                v.add(sASM);

            }   else if(qtinfo.getOperator().compareTo("O")==0) {
                //输出指令
                String sASM = "#---输出指令:" + qtinfo.toString();
                v.add(sASM);
                String str = qtinfo.getResult();   //变量a的内存地址为R0
                int index = getMemoryIndex(str, vt);
                // The value is loaded by address into R1 and printed by out R1.
                sASM = "movi " + Integer.toString(index) + "\t\t\t#将变量的内存地址赋值给R0";
                v.add(sASM);
                sASM = "movc R1,R0\t\t#将变量的值从内存送到寄存器R1";
                v.add(sASM);
                sASM = "out R1\t\t\t#输出变量的值";
                v.add(sASM);
            } else if(qtinfo.getOperator().compareTo("J")==0) {
                //无条件跳转指令
                String sASM = "#---无条件跳转指令:" + qtinfo.toString();
                v.add(sASM);
                String str = qtinfo.getResult();   //跳转目标的四元式编号

                sASM = "#直接跳转指令";
                v.add(sASM);
                // *movi keeps the target quadruple number; the patch pass turns it into movi with
                // an absolute address, which mova copies into R3 for jmp.
                sASM = "*movi " + str + "\t\t#绝对位移地址";
                v.add(sASM);
                sASM = "mova R3,R0 \t\t#设置跳转地址";
                v.add(sASM);
                sASM = "jmp \t\t#准备跳转";
                v.add(sASM);
            } else if(qtinfo.getOperator().compareTo("J>")==0) {
                //大于跳转指令
                String sASM = "#---大于跳转指令:" + qtinfo.toString();
                v.add(sASM);
                String str1 = qtinfo.getArg1();
                String str2 = qtinfo.getArg2();
                if( (str1.charAt(0)<= '9'  && str1.charAt(0)>='0') ) {
                    //常数转换
                    sASM = "movi " + str1 + " \t\t#大于跳转指令，常数a放入R0";
                    v.add(sASM);
                    sASM = "mova R1,R0 \t\t#大于跳转指令，常数a从R0拷贝至R1";
                    v.add(sASM);
                }
                else {
                    //变量转换
                    int index = getMemoryIndex(str1, vt);
                    sASM = "movi " + Integer.toString(index) + " \t\t\t#大于跳转指令，变量a的内存地址放入R0";
                    v.add(sASM);
                    sASM = "movc R1,R0 \t\t#大于跳转指令，变量a从内存地址R0拷贝至R1";
                    v.add(sASM);
                }
                if( (str2.charAt(0)<= '9'  && str2.charAt(0)>='0') ) {
                    //常数转换
                    sASM = "movi " + str2 + " \t\t#大于跳转指令，常数b放入R0";
                    v.add(sASM);
                    sASM = "mova R2,R0 \t\t#大于跳转指令，常数b从R0拷贝至R2";
                    v.add(sASM);
                }
                else {
                    //变量转换
                    int index = getMemoryIndex(str2, vt);
                    sASM = "movi " + Integer.toString(index) + " \t\t\t#大于跳转指令，变量b的内存地址放入R0";
                    v.add(sASM);
                    sASM = "movc R2,R0 \t\t#大于跳转指令，变量b从内存地址R0拷贝至R2";
                    v.add(sASM);
                }
                // sub R1,R2 gives a - b, so JG branches when a > b; the *movi placeholder after it
                // becomes the target's absolute address.
                sASM = "sub R1,R2\t\t\t#R1减去R2，同时设置G值";
                v.add(sASM);
                String str = qtinfo.getResult();
                sASM = "*movi " + str + "\t\t\t\t#计算偏移量";
                v.add(sASM);
                sASM = "mova R3,R0 \t\t#设置跳转地址";
                v.add(sASM);
                sASM = "JG \t\t\t#大于则跳转";
                v.add(sASM);
            } else if(qtinfo.getOperator().compareTo("J<")==0) {
                //小于跳转指令
                String sASM = "#---小于跳转指令:" + qtinfo.toString();
                v.add(sASM);
                String str1 = qtinfo.getArg1();
                String str2 = qtinfo.getArg2();
                if( (str1.charAt(0)<= '9'  && str1.charAt(0)>='0') ) {
                    //常数转换
                    sASM = "movi " + str1 + " \t\t#小于跳转指令，常数a放入R0";
                    v.add(sASM);
                    sASM = "mova R1,R0 \t\t#小于跳转指令，常数a从R0拷贝至R1";
                    v.add(sASM);
                }
                else {
                    //变量转换
                    int index = getMemoryIndex(str1, vt);
                    sASM = "movi " + Integer.toString(index) + " \t\t\t#小于跳转指令，变量a的内存地址放入R0";
                    v.add(sASM);
                    sASM = "movc R1,R0 \t\t#小于跳转指令，变量a从内存地址R0拷贝至R1";
                    v.add(sASM);
                }
                if( (str2.charAt(0)<= '9'  && str2.charAt(0)>='0') ) {
                    //常数转换
                    sASM = "movi " + str2 + " \t\t#小于跳转指令，常数b放入R0";
                    v.add(sASM);
                    sASM = "mova R2,R0 \t\t#小于跳转指令，常数b从R0拷贝至R2";
                    v.add(sASM);
                }
                else {
                    //变量转换
                    int index = getMemoryIndex(str2, vt);
                    sASM = "movi " + Integer.toString(index) + " \t\t\t#小于跳转指令，变量b的内存地址放入R0";
                    v.add(sASM);
                    sASM = "movc R2,R0 \t\t#小于跳转指令，变量b从内存地址R0拷贝至R2";
                    v.add(sASM);
                }
                // Here the subtraction is reversed, b - a, so the same JG branches when a < b.
                sASM = "sub R2,R1\t\t\t#R2减去R1，同时设置G值";
                v.add(sASM);
                String str = qtinfo.getResult();
                sASM = "*movi " + str + "\t\t\t\t#计算偏移量";
                v.add(sASM);
                sASM = "mova R3,R0 \t\t#设置跳转地址";
                v.add(sASM);
                sASM = "JG \t\t\t#大于则跳转";
                v.add(sASM);
            } else if(qtinfo.getOperator().compareTo("J>=")==0) {
                //大于等于指令
                String sASM = "#---大于等于指令:" + qtinfo.toString();
                v.add(sASM);
                String str1 = qtinfo.getArg1();
                String str2 = qtinfo.getArg2();
                if( (str1.charAt(0)<= '9'  && str1.charAt(0)>='0') ) {
                    //常数转换
                    sASM = "movi " + str1 + " \t\t#大于等于跳转指令，常数a放入R0";
                    v.add(sASM);
                    sASM = "mova R1,R0 \t\t#大于等于跳转指令，常数a从R0拷贝至R1";
                    v.add(sASM);
                }
                else {
                    //变量转换
                    int index = getMemoryIndex(str1, vt);
                    sASM = "movi " + Integer.toString(index) + " \t\t\t#大于等于跳转指令，变量a的内存地址放入R0";
                    v.add(sASM);
                    sASM = "movc R1,R0 \t\t#大于等于指令，变量a从内存地址R0拷贝至R1";
                    v.add(sASM);
                }
                if( (str2.charAt(0)<= '9'  && str2.charAt(0)>='0') ) {
                    //常数转换
                    sASM = "movi " + str2 + " \t\t#大于等于跳转指令，常数b放入R0";
                    v.add(sASM);
                    sASM = "mova R2,R0 \t\t#大于等于跳转指令，常数b从R0拷贝至R2";
                    v.add(sASM);
                }
                else {
                    //变量转换
                    int index = getMemoryIndex(str2, vt);
                    sASM = "movi " + Integer.toString(index) + " \t\t\t#大于等于跳转指令，变量b的内存地址放入R0";
                    v.add(sASM);
                    sASM = "movc R2,R0 \t\t#大于等于跳转指令，变量b从内存地址R0拷贝至R2";
                    v.add(sASM);
                }
                // b - a is positive exactly when the jump must not happen, so JG is aimed 7 past
                // the movd, at the first instruction after the jmp: movi 7, add, JG, *movi, mova
                // and jmp occupy positions 1 to 6. When b <= a, JG falls through to the jmp to the
                // target.
                sASM = "sub R2,R1\t\t\t#R2减去R1，即b-a,同时设置G值 ";
                v.add(sASM);
                sASM = "movd\t\t\t\t#保存当前PC值到R3";
                v.add(sASM);
                String str = qtinfo.getResult();
                sASM = "movi 7\t\t\t#计算偏移量";
                v.add(sASM);
                sASM = "add R3,R0 \t\t#设置跳转地址";
                v.add(sASM);
                sASM = "JG \t\t\t#大于则不跳转";
                v.add(sASM);
                sASM = "*movi " + str + " \t\t\t#大于则跳转的偏移值";
                v.add(sASM);
                sASM = "mova R3,R0\t\t\t\t#R0为绝对跳转地址";
                v.add(sASM);
                sASM = "jmp \t\t\t#小于等于则跳转";
                v.add(sASM);
            } else if(qtinfo.getOperator().compareTo("J<=")==0) {
                //小于等于指令
                String sASM = "#---小于等于指令:" + qtinfo.toString();
                v.add(sASM);
                String str1 = qtinfo.getArg1();
                String str2 = qtinfo.getArg2();
                if( (str1.charAt(0)<= '9'  && str1.charAt(0)>='0') ) {
                    //常数转换
                    sASM = "movi " + str1 + " \t\t#小于等于跳转指令，常数a放入R0";
                    v.add(sASM);
                    sASM = "mova R1,R0 \t\t#小于等于跳转指令，常数a从R0拷贝至R1";
                    v.add(sASM);
                }
                else {
                    //变量转换
                    int index = getMemoryIndex(str1, vt);
                    sASM = "movi " + Integer.toString(index) + " \t\t\t#小于等于跳转指令，变量a的内存地址放入R0";
                    v.add(sASM);
                    sASM = "movc R1,R0 \t\t#小于等于指令，变量a从内存地址R0拷贝至R1";
                    v.add(sASM);
                }
                if( (str2.charAt(0)<= '9'  && str2.charAt(0)>='0') ) {
                    //常数转换
                    sASM = "movi " + str2 + " \t\t#小于等于跳转指令，常数b放入R0";
                    v.add(sASM);
                    sASM = "mova R2,R0 \t\t#小于等于跳转指令，常数b从R0拷贝至R2";
                    v.add(sASM);
                }
                else {
                    //变量转换
                    int index = getMemoryIndex(str2, vt);
                    sASM = "movi " + Integer.toString(index) + " \t\t\t#小于等于跳转指令，变量b的内存地址放入R0";
                    v.add(sASM);
                    sASM = "movc R2,R0 \t\t#小于等于跳转指令，变量b从内存地址R0拷贝至R2";
                    v.add(sASM);
                }
                // Mirror of J>=: a - b positive means a > b, so JG skips to 7 past the movd;
                // otherwise the jmp to the target runs.
                sASM = "sub R1,R2\t\t\t#R1减去R2，即a-b,同时设置G值 ";
                v.add(sASM);
                sASM = "movd\t\t\t\t#保存当前PC值到R3";
                v.add(sASM);
                String str = qtinfo.getResult();
                sASM = "movi 7\t\t\t#计算偏移量";
                v.add(sASM);
                sASM = "add R3,R0 \t\t#设置跳转地址";
                v.add(sASM);
                sASM = "JG \t\t\t#大于则不跳转";
                v.add(sASM);
                sASM = "*movi " + str + " \t\t\t#大于则跳转的偏移值";
                v.add(sASM);
                sASM = "mova R3,R0\t\t\t\t#R0为绝对跳转地址";
                v.add(sASM);
                sASM = "jmp \t\t\t#小于等于则跳转";
                v.add(sASM);
            } else if(qtinfo.getOperator().compareTo("J==")==0) {
                //相等指令
                String sASM = "#---相等指令:" + qtinfo.toString();
                v.add(sASM);
                String str1 = qtinfo.getArg1();
                String str2 = qtinfo.getArg2();
                if( (str1.charAt(0)<= '9'  && str1.charAt(0)>='0') ) {
                    //常数转换
                    sASM = "movi " + str1 + " \t\t#等于跳转指令，常数a放入R0";
                    v.add(sASM);
                    sASM = "mova R1,R0 \t\t#等于跳转指令，常数a从R0拷贝至R1";
                    v.add(sASM);
                }
                else {
                    //变量转换
                    int index = getMemoryIndex(str1, vt);
                    sASM = "movi " + Integer.toString(index) + " \t\t\t#等于跳转指令，变量a的内存地址放入R0";
                    v.add(sASM);
                    sASM = "movc R1,R0 \t\t#等于跳转指令，变量a从内存地址R0拷贝至R1";
                    v.add(sASM);
                }
                if( (str2.charAt(0)<= '9'  && str2.charAt(0)>='0') ) {
                    //常数转换
                    sASM = "movi " + str2 + " \t\t#等于跳转指令，常数b放入R0";
                    v.add(sASM);
                    sASM = "mova R2,R0 \t\t#等于跳转指令，常数b从R0拷贝至R2";
                    v.add(sASM);
                }
                else {
                    //变量转换
                    int index = getMemoryIndex(str2, vt);
                    sASM = "movi " + Integer.toString(index) + " \t\t\t#等于跳转指令，变量b的内存地址放入R0";
                    v.add(sASM);
                    sASM = "movc R2,R0 \t\t#等于跳转指令，变量b从内存地址R0拷贝至R2";
                    v.add(sASM);
                }
                // Two tests are chained: a > b skips 13 past the first movd, and after add R1,R2
                // restores a, b > a skips 7 past the second movd. The second movd sits 6 after the
                // first, so both land on the first instruction after the final jmp, which only
                // equal values reach.
                sASM = "sub R1,R2\t\t\t#R1减去R2，即a-b,同时设置G值 ";
                v.add(sASM);
                sASM = "movd\t\t\t\t#保存当前PC值到R3";
                v.add(sASM);
                String str = qtinfo.getResult();
                sASM = "movi 13\t\t\t#计算偏移量";
                v.add(sASM);
                sASM = "add R3,R0 \t\t#设置跳转地址";
                v.add(sASM);
                sASM = "JG \t\t\t#大于则不跳转";
                v.add(sASM);
                sASM = "add R1,R2\t\t\t#R1加上R2，即a-b+b,R1恢复成a值 ";
                v.add(sASM);
                sASM = "sub R2,R1\t\t\t#R2减去R1，即b-a,同时设置G值 ";
                v.add(sASM);
                sASM = "movd\t\t\t\t#保存当前PC值到R3";
                v.add(sASM);
                str = qtinfo.getResult();
                sASM = "movi 7\t\t\t#计算偏移量";
                v.add(sASM);
                sASM = "add R3,R0 \t\t#设置跳转地址";
                v.add(sASM);
                sASM = "JG \t\t\t#大于则不跳转";
                v.add(sASM);
                sASM = "*movi " + str + " \t\t\t#等于则跳转的偏移值";
                v.add(sASM);
                sASM = "mova R3,R0\t\t\t\t#R0为绝对跳转地址";
                v.add(sASM);
                sASM = "jmp \t\t\t#等于则跳转";
                v.add(sASM);
            } else if(qtinfo.getOperator().compareTo("J!=")==0) {
                //不等于指令
                String sASM = "#---不等于指令:" + qtinfo.toString();
                v.add(sASM);
                String str1 = qtinfo.getArg1();
                String str2 = qtinfo.getArg2();
                if( (str1.charAt(0)<= '9'  && str1.charAt(0)>='0') ) {
                    //常数转换
                    sASM = "movi " + str1 + " \t\t#不等于跳转指令，常数a放入R0";
                    v.add(sASM);
                    sASM = "mova R1,R0 \t\t#不等于跳转指令，常数a从R0拷贝至R1";
                    v.add(sASM);
                }
                else {
                    //变量转换
                    int index = getMemoryIndex(str1, vt);
                    sASM = "movi " + Integer.toString(index) + " \t\t\t#不等于跳转指令，变量a的内存地址放入R0";
                    v.add(sASM);
                    sASM = "movc R1,R0 \t\t#不等于跳转指令，变量a从内存地址R0拷贝至R1";
                    v.add(sASM);
                }
                if( (str2.charAt(0)<= '9'  && str2.charAt(0)>='0') ) {
                    //常数转换
                    sASM = "movi " + str2 + " \t\t#不等于跳转指令，常数b放入R0";
                    v.add(sASM);
                    sASM = "mova R2,R0 \t\t#不等于跳转指令，常数b从R0拷贝至R2";
                    v.add(sASM);
                }
                else {
                    //变量转换
                    int index = getMemoryIndex(str2, vt);
                    sASM = "movi " + Integer.toString(index) + " \t\t\t#不等于跳转指令，变量b的内存地址放入R0";
                    v.add(sASM);
                    sASM = "movc R2,R0 \t\t#不等于跳转指令，变量b从内存地址R0拷贝至R2";
                    v.add(sASM);
                }
                String str = qtinfo.getResult();
                // J!= jumps by JG after a - b and, failing that, after b - a; equal values fail
                // both and fall through. Each test has its own *movi placeholder, both patched to
                // the same address.
                sASM = "sub R1,R2\t\t\t#R1减去R2，即a-b,同时设置G值 ";
                v.add(sASM);
                sASM = "*movi " + str + " \t\t\t#不等于则跳转的偏移值";
                v.add(sASM);
                sASM = "mova R3,R0\t\t\t\t#R0为绝对跳转地址";
                v.add(sASM);
                sASM = "JG \t\t\t#不等于则跳转";
                v.add(sASM);
                sASM = "add R1,R2\t\t\t#R1加上R2，即a-b+b,R1恢复成a值 ";
                v.add(sASM);
                sASM = "sub R2,R1\t\t\t#R2减去R1，即b-a,同时设置G值 ";
                v.add(sASM);
                sASM = "*movi " + str + " \t\t\t#不等于则跳转的偏移值";
                v.add(sASM);
                sASM = "mova R3,R0\t\t\t\t#R0为绝对跳转地址";
                v.add(sASM);
                sASM = "JG \t\t\t#不等于则跳转";
                v.add(sASM);
            } else if(qtinfo.getOperator().compareTo("++")==0) {
                //自增指令
                String str = qtinfo.getResult();   //变量a的内存地址为R0
                int index = getMemoryIndex(str, vt);
                String sASM = "#---自增指令:" + qtinfo.toString();
                v.add(sASM);
                sASM = "movi " + Integer.toString(index) + " \t\t\t#自增指令，变量的内存地址放入R0";
                v.add(sASM);
                sASM = "movc R2,R0 \t\t#自增指令，变量从内存地址R0拷贝至R2";
                v.add(sASM);
                // ++ adds 1 by loading 1 into R0; -- below adds -1 the same way instead of
                // subtracting.
                sASM = "movi 1 \t\t#自增指令，R0设置为1 ";
                v.add(sASM);
                sASM = "add R2,R0 \t\t#自增指令，变量加1";
                v.add(sASM);
                sASM = "movi " + Integer.toString(index) + " \t\t\t#自增指令，变量的内存地址放入R0";
                v.add(sASM);
                sASM = "movb R0,R2 \t\t#自增指令，变量加1后写回内存";
                v.add(sASM);
            } else if(qtinfo.getOperator().compareTo("--")==0) {
                //自减指令
                String str = qtinfo.getResult();   //变量a的内存地址为R0
                int index = getMemoryIndex(str, vt);
                String sASM = "#---自减指令:" + qtinfo.toString();
                v.add(sASM);
                sASM = "movi " + Integer.toString(index) + " \t\t\t#自减指令，变量的内存地址放入R0";
                v.add(sASM);
                sASM = "movc R2,R0 \t\t#自减指令，变量从内存地址R0拷贝至R2";
                v.add(sASM);
                // movi -1 turns the following add into a decrement.
                sASM = "movi -1 \t\t#自减指令，R0设置为1 ";
                v.add(sASM);
                sASM = "add R2,R0 \t\t#自减指令，变量加1";
                v.add(sASM);
                sASM = "movi " + Integer.toString(index) + " \t\t\t#自减指令，变量的内存地址放入R0";
                v.add(sASM);
                sASM = "movb R0,R2 \t\t#自减指令，变量减1后写回内存";
                v.add(sASM);
            } else if(qtinfo.getOperator().compareTo("nop")==0) {
                //空指令
                String sASM = "mova R0,R0 \t\t#空指令";
                v.add(sASM);
            }
            // After each quadruple all non-# lines in v are counted again; count + 1 is where the
            // next quadruple starts, so vOrder holds each quadruple's 1-based start plus a final
            // entry for the halt. If quadruples 1 and 2 produce 4 and 6 instructions, vOrder is 1,
            // 5, 11.
            int index = 0;
            for(int j=0; j<v.size(); j++) {
                String str = (String)v.get(j);
                if(!str.startsWith("#"))
                    //除掉注释行的指令数
                    index++;
            }
            vOrder.add(index+1);
            //获得下一条指令的开始地址（编号）
        }
        // Placeholders are resolved only now, because a forward target's start number is unknown
        // when its jump is emitted.
        for(int i=0; i<v.size(); i++) {
            String str = (String)v.get(i);
            if(str.startsWith("*")) {
                //跳转指令
                if(str.indexOf("#")>0)
                    str = str.substring(0, str.indexOf("#")-1);
                // The line was cut above one character before the #, dropping the separating tab,
                // and the number after the first space is parsed here, e.g. *movi 3 followed by
                // tabs and an annotation yields 3.
                String str2 = str.substring(str.indexOf(" "), str.length()).trim();
                int k = Integer.parseInt(str2);
                str2 = "movi";
                int t = 0;
                // Quadruple 1 starts at instruction 1 and so maps to codeaddress itself; with
                // codeaddress 7, a target whose vOrder entry is 5 becomes movi 11. A target one
                // past the last quadruple uses vOrder's final entry and reaches halt.
                t = ((Integer)vOrder.get(k-1)) + codeaddress - 1;
                //跳转的绝对地址计算为：四元式中的编号对应的指令编号+代码在计算机的开始编号-1
                str2 += " " + t;
                str2 += "\t\t\t#绝对偏移地址";
                v.set(i, str2);
            }
        }
        // halt is appended after patching, at the position the last vOrder entry names.
        v.add("halt");
        return v;
    }

    
    /**
     * Emits numeric-opcode lines for the HnuVM; as used here, 4 loads an immediate into a
     * register, 5 copies between a register and a 5-bit binary address or between two addresses, 2
     * and 3 add and subtract registers, 1 reads input, 8 prints R0, 7 jumps by a relative line
     * count and 6 does so conditionally. The first line is the slot count, the last is 0, and
     * numOfVar is the number of temporaries.
     */
    public static Vector transferASMofHnuVMV1(QTList qtList, 
                                              VariableTable vt, 
                                              int numOfVar) 
        throws Exception{
       
        Vector asmCode = new Vector();
        Vector relJump = new Vector();
        Variable var = null;
        int index = 0;
        String op = null, asm_c = null;
            // Each variable's address becomes its table index, matching getMemoryIndex, which
            // supplies every memory operand below.
            for (int i = 0; i < vt.table.size(); i++) {
                vt.table.get(i).setAddress(i);
                
            }
            // the first line holds the number of variable and temporary slots
            index = vt.table.size() + numOfVar;
            // IntToString keeps only the low 5 bits, e.g. 3 variables and 2 temporaries give
            // 00101; every memory address below uses the same 5-bit width.
            asmCode.add(LoadASM.IntToString(index,5));
            
            // generate the final order
            for (int i = 0; i < qtList.QTList.size(); i++) {
                QTInfo info_i = (QTInfo) qtList.QTList.get(i);
                //记录每个四元式转换成机器码后的起始位置
                relJump.add(new Integer(asmCode.size() + 1));
                if (info_i.getOperator().compareTo("=") == 0) { 
                	// The negated range test is true exactly when the first character is 0 to 9;
                	// after the two lines, continue moves on to the next quadruple, skipping the
                	// variable copy below.
                	if(!(info_i.getArg1().charAt(0)>'9' || info_i.getArg1().charAt(0)<'0')){
                		op = "4 ";
                		op += info_i.getArg1()+" R1  #直接赋值语句，将值"+info_i.getArg1()+"赋给R1";
                		asmCode.add(op);
                		String variable = info_i.getResult();
                		index = getMemoryIndex(variable, vt);
                		// The constant reaches R1 through opcode 4 and is stored with 5 R1 at the
                		// result's 5-bit address.
                		op = "5 R1 " + LoadASM.IntToString(index,5)+" # 将值从寄存器拷贝到变量";
                		asmCode.add(op);
                		continue;
                	}
                    String variable = info_i.getArg1();
                    index = getMemoryIndex(variable, vt);// get the index of 'variable'
                    // Variable-to-variable assignment is one line naming both binary addresses,
                    // source first.
                    op = "5 " + LoadASM.IntToString(index, 5);
                    variable = info_i.getResult();
                    index = getMemoryIndex(variable, vt);
                    op += " " + LoadASM.IntToString(index, 5)+"# 变量间的赋值，直接内存拷贝";
                    asmCode.add(op);
                } 
                else if (info_i.getOperator().compareTo("I") == 0) { // input 
                	// 1 reads a value into R0, which 5 R0 then stores at the variable's address.
                	asmCode.add("1");
                    String variable = info_i.getResult();
                    index = getMemoryIndex(variable, vt);
                    op = "5 R0 " + LoadASM.IntToString(index,5); 
                    asmCode.add(op);
                    
                //加法运算
                }else if (info_i.getOperator().compareTo("+") == 0) {  // +    
                    String arg1 = info_i.getArg1();
                    String arg2 = info_i.getArg2();
                    
                    // Each operand becomes 4 imm Rx for a constant or 5 address Rx for a variable,
                    // so constants and variables mix freely.
                    if(!(arg1.charAt(0)>'9' || arg1.charAt(0)<'0')){
                    	op = "4 " + arg1 + " R0";
                    }
                    else{
                    index = getMemoryIndex(arg1, vt);// get the index of arg1
                    op = "5 " + LoadASM.IntToString(index, 5) + " R0";
                    }
                    asmCode.add(op);
                    if(!(arg2.charAt(0)>'9' || arg2.charAt(0)<'0')){
                    	op = "4 " + arg2 + " R1";
                    }
                    else{
                    index = getMemoryIndex(arg2, vt);// get the index of arg2
                    op = "5 " + LoadASM.IntToString(index, 5) + " R1";
                    }
                    asmCode.add(op);
                    // 2 R0 R1 leaves arg1 + arg2 in R1, which is why R1 is stored.
                    op = "2 R0 R1";
                    asmCode.add(op);
                    
                    String variable = info_i.getResult();
                    index = getMemoryIndex(variable, vt);
                    op = "5 R1 " + LoadASM.IntToString(index,5); 
                    asmCode.add(op);
                    
                    //减法运算
                }else if (info_i.getOperator().compareTo("-") == 0) {  //  - 
                    String arg1 = info_i.getArg1();
                    String arg2 = info_i.getArg2();

                    if(!(arg1.charAt(0)>'9' || arg1.charAt(0)<'0')){
                    	op = "4 " + arg1 + " R0";
                	}
                	else{
                    index = getMemoryIndex(arg1, vt);// get the index of arg1
                    op = "5 " + LoadASM.IntToString(index, 5) + " R0";
                	}
                    asmCode.add(op);
                    
                    if(!(arg2.charAt(0)>'9' || arg2.charAt(0)<'0')){
                    	op = "4 " + arg2 + " R1";
                	}
                	else{
                    index = getMemoryIndex(arg2, vt);// get the index of arg2
                    op = "5 " + LoadASM.IntToString(index, 5) + " R1";
                	}
                    asmCode.add(op);
                    
                    // 3 R1 R0 leaves R0 - R1, i.e. arg1 - arg2, in R0, which is stored.
                    op = "3 R1 R0";
                    asmCode.add(op);
                    
                    String variable = info_i.getResult();
                    index = getMemoryIndex(variable, vt);
                    op = "5 R0 " + LoadASM.IntToString(index,5); 
                    asmCode.add(op);
                    
                  //乘法运算
                } else if (info_i.getOperator().compareTo("*") == 0) {  //  *
                    String arg1 = info_i.getArg1();
                    String arg2 = info_i.getArg2();
                    if(!(arg1.charAt(0)>'9' || arg1.charAt(0)<'0')){
                    	op = "4 " + arg1 + " R0";
                	}
                	else{
                    index = getMemoryIndex(arg1, vt);// get the index of arg1
                    op = "5 " + LoadASM.IntToString(index, 5) + " R0";
                	}
                    asmCode.add(op);
                    
                    if(!(arg2.charAt(0)>'9' || arg2.charAt(0)<'0')){
                    	op = "4 " + arg2 + " R1";
                	}
                	else{
                    index = getMemoryIndex(arg2, vt);// get the index of arg2
                    op = "5 " + LoadASM.IntToString(index, 5) + " R1";
                	}
                    asmCode.add(op);
                    
                    // Multiplication is done by repeated addition. R0 holds arg1+1 as a counter and
                    // is decremented by 1 each pass. R1 starts at 0 and gains arg2 on each pass
                    // while R0 stays above 0, so it ends at arg1*arg2, and at 0 for a zero arg1.
                    // For 3*4: R1 goes 0, 4, 8, 12 while R0 goes 4, 3, 2, 1, 0.
                    op = "4 1 R2";
                    asmCode.add(op);
                    op = "2 R2 R0";
                    asmCode.add(op);
                    op = "4 0 R1";
                    asmCode.add(op);
                    op = "4 1 R2";
                    asmCode.add(op);
                    op = "3 R2 R0";
                    asmCode.add(op);
                    // 6 2 steps over the exit jump while R0 is still positive, landing on the load
                    // of arg2; 7 4 skips the load, the add and the back jump to reach the store.
                    op = "6 2";
                    asmCode.add(op);
                    op = "7 4";
                    asmCode.add(op);
                    if(!(arg2.charAt(0)>'9' || arg2.charAt(0)<'0')){
                    	// arg2 is reloaded into R2 on every pass because R2 also serves as the
                    	// constant 1 for the decrement.
                    	op = "4 " + arg2 + " R2";
                	}
                	else{
                    index = getMemoryIndex(arg2, vt);// get the index of arg2
                    op = "5 " + LoadASM.IntToString(index, 5) + " R2";
                	}
                    asmCode.add(op);
                    
                    op = "2 R2 R1";
                    asmCode.add(op);
                    // 7 -6 goes back over the add, the load, 7 4, 6 2 and the subtraction to 4 1
                    // R2 at the loop top.
                    op = "7 -6";
                    asmCode.add(op);
                    
                    String variable = info_i.getResult();
                    index = getMemoryIndex(variable, vt);
                    op = "5 R1 " + LoadASM.IntToString(index,5); 
                    asmCode.add(op);
                    
                    //除法运算
                } else if (info_i.getOperator().compareTo("/") == 0) { 
                    String arg1 = info_i.getArg1();
                    String arg2 = info_i.getArg2();
                    if(!(arg1.charAt(0)>'9' || arg1.charAt(0)<'0')){
                    	op = "4 " + arg1 + " R0";
                	}
                	else{
                    index = getMemoryIndex(arg1, vt);// get the index of arg1
                    op = "5 " + LoadASM.IntToString(index, 5) + " R0";
                	}
                    asmCode.add(op);
                    
                    if(!(arg2.charAt(0)>'9' || arg2.charAt(0)<'0')){
                    	op = "4 " + arg2 + " R1";
                	}
                	else{
                    index = getMemoryIndex(arg2, vt);// get the index of arg2
                    op = "5 " + LoadASM.IntToString(index, 5) + " R1";
                	}
                    asmCode.add(op);
                    
                    // Division counts subtractions: R2 starts at 0 and each pass does R0 = R0 -
                    // arg2; while R0 stays positive, 6 2 steps over 7 4, R2 gains 1 and 7 -5
                    // returns to the subtraction, otherwise 7 4 leaves for the correction. For 7 /
                    // 2, R0 goes 5, 3, 1, -1 and R2 ends at 3.
                    op = "4 0 R2";
                    asmCode.add(op);
                    op = "3 R1 R0";
                    asmCode.add(op);
                    op = "6 2";
                    asmCode.add(op);
                    op = "7 4";
                    asmCode.add(op);
                    // R3 holds the increment 1 because R0 and R1 are busy with the running
                    // remainder and the divisor.
                    op = "4 1 R3";
                    asmCode.add(op);
                    op = "2 R3 R2";
                    asmCode.add(op);
                    op = "7 -5";
                    asmCode.add(op);
                    // The remainder left in R0, 0 or below, is first added to a cleared R3, so that
                    // R3 + 1 below is above 0 only for an exact division, the one case where the
                    // last pass counts.
                    op = "4 0 R3";
                    asmCode.add(op);
                    op = "2 R0 R3";
                    asmCode.add(op);
                    op = "4 1 R0";
                    asmCode.add(op);
                    op = "2 R0 R3";
                    asmCode.add(op);
                    // With R3 positive, 6 2 steps over 7 2 and 2 R0 R2 adds the 1 in R0; otherwise
                    // 7 2 skips that add. For 6 / 2, R0 ends at 0, R3 becomes 1 and the count 2
                    // becomes 3; for 7 / 2, R0 ends at -1, R3 becomes 0 and 3 is kept.
                    op = "6 2";
                    asmCode.add(op);
                    op = "7 2";
                    asmCode.add(op);
                    op = "2 R0 R2";
                    asmCode.add(op);
                    
                    String variable = info_i.getResult();
                    index = getMemoryIndex(variable, vt);
                    op = "5 R2 " + LoadASM.IntToString(index,5); 
                    asmCode.add(op);
                    
                    //输出
                } else if (info_i.getOperator().compareTo("O") == 0) {  // output
                    String variable = info_i.getResult();
                    index = getMemoryIndex(variable, vt);
                    op = "5 " + LoadASM.IntToString(index, 5) + " R0";
                    asmCode.add(op);
                    // 8 R0 prints the value just loaded from the variable.
                    op = "8 R0";
                    asmCode.add(op);
                    
                  //无条件跳转
                } else if (info_i.getOperator().compareTo("J") == 0) {  // jmp
                    String variable = info_i.getResult();
                    // *7 keeps the target quadruple number until the patch loop replaces it with 7
                    // and a relative offset.
                    op = "*7 " + variable;
                    asmCode.add(op);
                    
                } else if (info_i.getOperator().compareTo("J>") == 0) { // if  
                    String arg1 = info_i.getArg1();
                    String arg2 = info_i.getArg2();
                    if(!(arg1.charAt(0)>'9' || arg1.charAt(0)<'0')){
                    	op = "4 " + arg1 + " R0";
                	}
                	else{
                    index = getMemoryIndex(arg1, vt);// get the index of arg1
                    op = "5 " + LoadASM.IntToString(index, 5) + " R0";
                	}
                    asmCode.add(op); 
                    
                    if(!(arg2.charAt(0)>'9' || arg2.charAt(0)<'0')){
                    	op = "4 " + arg2 + " R1";
                	}
                	else{
                    index = getMemoryIndex(arg2, vt);// get the index of arg2
                    op = "5 " + LoadASM.IntToString(index, 5) + " R1";
                	}
                    asmCode.add(op);
                    
                    // 3 R1 R0 leaves a - b in R0, and *6 jumps to the target when that is
                    // positive, i.e. a > b.
                    op = "3 R1 R0";
                    asmCode.add(op);
                    String variable = info_i.getResult();
                    op = "*6 " + variable;
                    asmCode.add(op);
                    
                    //if <
                    
                }else if (info_i.getOperator().compareTo("J<") == 0) {// if
                        String arg1 = info_i.getArg1();
                        String arg2 = info_i.getArg2();
                        if(!(arg1.charAt(0)>'9' || arg1.charAt(0)<'0')){
                        	op = "4 " + arg1 + " R0";
                    	}
                    	else{
                        index = getMemoryIndex(arg1, vt);// get the index of arg1
                        op = "5 " + LoadASM.IntToString(index, 5) + " R0";
                    	}
                        asmCode.add(op);
                        
                        if(!(arg2.charAt(0)>'9' || arg2.charAt(0)<'0')){
                        	op = "4 " + arg2 + " R1";
                    	}
                    	else{
                        index = getMemoryIndex(arg2, vt);// get the index of arg2
                        op = "5 " + LoadASM.IntToString(index, 5) + " R1";
                    	}
                        asmCode.add(op);
                        
                        // 3 R0 R1 leaves b - a in R1, so the same conditional jump fires when a <
                        // b.
                        op = "3 R0 R1";
                        asmCode.add(op);
                        
                        String variable = info_i.getResult();
                        op = "*6 " + variable;
                        asmCode.add(op);

                    //if ge
                    }
                    else if (info_i.getOperator().compareTo("J>=") == 0) {// if  
                        String arg1 = info_i.getArg1();
                        String arg2 = info_i.getArg2();
                        String loadArg1,loadArg2;  
                        if(!(arg1.charAt(0)>'9' || arg1.charAt(0)<'0')){
                        	op = "4 " + arg1 + " R0";
                    	}
                    	else{
                        index = getMemoryIndex(arg1, vt);// get the index of arg1
                        op = "5 " + LoadASM.IntToString(index, 5) + " R0";
                    	}
                        // Both load lines are kept so they can be emitted again, because the first
                        // subtraction overwrites one of the operand registers.
                        loadArg1 = op;
                        asmCode.add(op);
                        
                        if(!(arg2.charAt(0)>'9' || arg2.charAt(0)<'0')){
                        	op = "4 " + arg2 + " R1";
                    	}
                    	else{
                        index = getMemoryIndex(arg2, vt);// get the index of arg2
                        op = "5 " + LoadASM.IntToString(index, 5) + " R1";
                    	}
                        loadArg2 = op;
                        asmCode.add(op);
                        
                        op = "3 R1 R0";
                        asmCode.add(op);
                        
                        // If the first test passes, "6 5" skips the four lines that follow and
                        // reaches the unconditional jump to the target. If it fails, the operands
                        // are reloaded and compared the other way round.
                        op = "6 5";
                        asmCode.add(op);
                        
                        // reload both operands for the second comparison
                        asmCode.add(loadArg1);
                        asmCode.add(loadArg2);
                        
                        op = "3 R0 R1";
                        asmCode.add(op);
                        // "6 2" steps over the jump when arg2 > arg1; equal operands reach it.
                        op = "6 2";
                        asmCode.add(op);
                        String variable = info_i.getResult();
                        op = "*7 " + variable;
                        asmCode.add(op);

                        //if le
                    }
                    else if (info_i.getOperator().compareTo("J<=") == 0) {// if
                            String arg1 = info_i.getArg1();
                            String arg2 = info_i.getArg2();
                            String loadArg1,loadArg2;  
                            if(!(arg1.charAt(0)>'9' || arg1.charAt(0)<'0')){
                            	op = "4 " + arg1 + " R0";
                        	}
                        	else{
                            index = getMemoryIndex(arg1, vt);// get the index of arg1
                            op = "5 " + LoadASM.IntToString(index, 5) + " R0";
                        	}
                        	
                        	loadArg1 = op;
                            asmCode.add(op);
                            
                            if(!(arg2.charAt(0)>'9' || arg2.charAt(0)<'0')){
                            	op = "4 " + arg2 + " R1";
                        	}
                        	else{
                            index = getMemoryIndex(arg2, vt);// get the index of arg2
                            op = "5 " + LoadASM.IntToString(index, 5) + " R1";
                        	}
                        	loadArg2 = op;
                            asmCode.add(op);
                            
                            // J<= starts from b - a; a positive result means a < b, and 6 5 goes
                            // straight to the jump.
                            op = "3 R0 R1";
                            asmCode.add(op);
                            
                            op = "6 5";
                            asmCode.add(op);
                            
                            // reload both operands for the second comparison
                            asmCode.add(loadArg1);
                            asmCode.add(loadArg2);
                            
                            op = "3 R1 R0";
                            asmCode.add(op);
                            // As in J>=, "6 2" steps over the jump when arg1 > arg2.
                            op = "6 2";
                            asmCode.add(op);
                            String variable = info_i.getResult();
                            op = "*7 " + variable;
                            asmCode.add(op);
                            
                            //if ==
                        }
                        else if (info_i.getOperator().compareTo("J==") == 0) {// if
                                String arg1 = info_i.getArg1();
                                String arg2 = info_i.getArg2();
                                String loadArg1,loadArg2;  
                                if(!(arg1.charAt(0)>'9' || arg1.charAt(0)<'0')){
                                	op = "4 " + arg1 + " R0";
                            	}
                            	else{
                                index = getMemoryIndex(arg1, vt);// get the index of arg1
                                op = "5 " + LoadASM.IntToString(index, 5) + " R0";
                            	}
                            	
                            	loadArg1 = op;
                                asmCode.add(op);
                                
                                if(!(arg2.charAt(0)>'9' || arg2.charAt(0)<'0')){
                                	op = "4 " + arg2 + " R1";
                            	}
                            	else{
                                index = getMemoryIndex(arg2, vt);// get the index of arg2
                                op = "5 " + LoadASM.IntToString(index, 5) + " R1";
                            	}
                            	loadArg2 = op;
                               
                                asmCode.add(op);
                                
                                // J== computes b - a first. If it is positive, 6 4 lands not on
                                // the jump but on the later 6 2, which with no subtraction in
                                // between still sees that positive result and steps over the jump.
                                op = "3 R0 R1";
                                asmCode.add(op);
                                
                                op = "6 4";
                                asmCode.add(op);
                                
                                // reload both operands for the second comparison
                                asmCode.add(loadArg1);
                                asmCode.add(loadArg2);
                                
                                // Then a - b: a positive result means a > b and 6 2 steps over the
                                // jump, so only equal values reach *7.
                                op = "3 R1 R0";
                                asmCode.add(op);
                                op = "6 2";
                                asmCode.add(op);
                                
                                String variable = info_i.getResult();
                                op = "*7 " + variable;
                                asmCode.add(op);

                            }
                            else if (info_i.getOperator().compareTo("J!=") == 0) {
                                    String arg1 = info_i.getArg1();
                                    String arg2 = info_i.getArg2();
                                    String loadArg1,loadArg2;
                                    String variable;
                                     
                                    if(!(arg1.charAt(0)>'9' || arg1.charAt(0)<'0')){
                                    	op = "4 " + arg1 + " R0";
                                	}
                                	else{
                                    index = getMemoryIndex(arg1, vt);
                                    op = "5 " + LoadASM.IntToString(index, 5) + " R0";
                                	}
                                	loadArg1 = op;
                                        asmCode.add(op);
                                        
                                        if(!(arg2.charAt(0)>'9' || arg2.charAt(0)<'0')){
                                        	op = "4 " + arg2 + " R1";
                                    	}
                                    	else{
                                        index = getMemoryIndex(arg2, vt);
                                        op = "5 " + LoadASM.IntToString(index, 5) + " R1";
                                    	}
                                    	
                                    	
                                    	loadArg2 = op;
                                        asmCode.add(op);
                                        //不等的跳转
                                        variable = info_i.getResult();
                                        // J!= jumps if b - a is positive and, after reloading, if
                                        // a - b is positive; equal values pass both tests and fall
                                        // through.
                                        op = "3 R0 R1";
                                        asmCode.add(op);
                                        op = "*6 " + variable;
                                        asmCode.add(op);
                                        
                                        //把两个寄存器再放回去
                                        asmCode.add(loadArg1);
                                        asmCode.add(loadArg2);
                                        //对两个中的值再进行比较
                                        op = "3 R1 R0";
                                        asmCode.add(op);
                                        op = "*6 "+ variable;
                                        asmCode.add(op);
                                        

                                    }  else if (info_i.getOperator().compareTo("++") == 0) {
                                        String variable = info_i.getResult();
                                        index = getMemoryIndex(variable, vt);// get the index of the variable
                                        // The variable is loaded into R0, 1 is added from R1, and
                                        // R0 is stored back to the same address; -- below uses 3
                                        // R1 R0 to subtract.
                                        op = "5 " + LoadASM.IntToString(index, 5)+" R0";
                                        asmCode.add(op);
                                        op = "4 1 R1";
                                        asmCode.add(op);
                                        op = "2 R1 R0";
                                        asmCode.add(op);
                                        op = "5 R0 " + LoadASM.IntToString(index, 5);
                                        asmCode.add(op);
                                        
                                    //自减 --
                                    } else if (info_i.getOperator().compareTo("--") == 0) {
                                        String variable = info_i.getResult();
                                        index = getMemoryIndex(variable, vt);// get the index of the variable
                                        op = "5 " + LoadASM.IntToString(index, 5)+" R0";
                                        asmCode.add(op);
                                        op = "4 1 R1";
                                        asmCode.add(op);
                                        op = "3 R1 R0";
                                        asmCode.add(op);
                                        op = "5 R0 " + LoadASM.IntToString(index, 5);
                                        asmCode.add(op);
                                        
                                    //四元式中的空运算
                                    }else if (info_i.getOperator().compareTo("nop")==0) {
                                    // nop still occupies one line, so relJump for this quadruple
                                    // points at it.
                                    op = "nop";
                                    asmCode.add(op);
                                } 

                        }
                

                
                // replace quadruple numbers in jumps by relative offsets
                
                for (int i = 0; i < asmCode.size(); i++) {
                    op = (String) asmCode.get(i);
                    
                    if (op.startsWith("*")) { // jump
                        // The text after the first space is the target quadruple number.
                        asm_c = op.substring(op.indexOf(" "), op.length()); // get quadruple number
                        asm_c = asm_c.trim();
                        int qtNumber = Integer.parseInt(asm_c);
                        // op keeps the opcode digit after *, 6 or 7. Example: *7 3 at index 12,
                        // with quadruple 3 starting at index 4 (relJump 5), becomes 7 -8, since 5
                        // - 12 - 1 = -8 = 4 - 12.
                        op = op.substring(1, 2);
                        int baseOffset = 0;
                        // A number past the last quadruple gets asmCode.size() - i, the distance
                        // to the 0 line appended after this loop.
                        if (qtNumber >= (relJump.size()+1)){
                        	baseOffset = asmCode.size()-i;
                        	op += " "+baseOffset;
                        }
                        else{
                            baseOffset = ((Integer) relJump.get(qtNumber - 1))
                                    .intValue() - i - 1;
                            op += " "+baseOffset;
                        }
                        asmCode.set(i, op);
                    }
                }
                // The closing 0 goes in after patching, at the position out-of-range jumps point
                // to.
                asmCode.add("0");
                return asmCode;
                }

	
	/*
	 * 第二版：将四元式翻译为HnuVM汇编代码
	 * 第一行为地址位数，第二行为代码起始地址，之后为各四元式对应的指令，最后以 0 结束
	 */
	public static Vector transferASMofHnuVMV2(QTList qtlist,VariableTable vt,int tempVar) throws Exception
	{
		// Emits the same instruction patterns as transferASMofHnuVMV1 for each operator, but with
		// two header lines, the address width in decimal and the code start address in binary, and
		// with memory addresses written in that computed width instead of a fixed 5 bits. Jump
		// placeholders are patched to relative offsets the same way.
		Vector asm  = new Vector();
		Vector lineOrder = new Vector();		//存放每条四元式对应的第一条代码的行号
		Variable var = null;
		int codeaddress = 0;
		
		// The V1 translation is made only for its line count, which sizes the address width below;
		// it also sets each variable's address, which the next loop repeats.
		Vector v1Lines = transferASMofHnuVMV1(qtlist,vt,tempVar);
		
		for (int i =  0; i<vt.table.size();i++){
			vt.table.get(i).setAddress(i);
		}

		// Code follows the variable and temporary slots, e.g. 3 variables and 2 temporaries start
		// it at address 5.
		codeaddress = vt.table.size()+tempVar; //代码存放在变量后面

		int memorybits = codeaddress+v1Lines.size();
		// Bit length of the total, floor(log2 n) + 1: start address 5 plus 40 V1 lines gives 45,
		// log2 45 is about 5.49, so 6 bits. The V1 output always holds its header and closing 0,
		// so n is at least 2 and log10 never sees 0.
		memorybits = (int)((Math.log10(memorybits) / Math.log10(2)))+1;

		// The width line is decimal; the start address on the next line is binary in that width.
		asm.add(Integer.toString(memorybits));
		asm.add(IntToString(codeaddress,memorybits));
		
		
		//逐条翻译四元式
		for (int i=0;i<qtlist.QTList.size();i++){
			QTInfo qtinfo = (QTInfo)qtlist.QTList.get(i);
			// lineOrder mirrors relJump in the V1 translator: the index of the quadruple's first
			// line plus 1, here with two header lines in front.
			lineOrder.add(asm.size() + 1);

			//四元式一  赋值语句
			if(qtinfo.getOperator().compareTo("=")==0){
				//数值运算
				//寄存器R1  存放在变量Result中
				String operand1=qtinfo.getArg1();
				String line = "";
				int address;
				if(operand1.charAt(0)<='9' && operand1.charAt(0)>='0'){//立即数

					line = "4 ";
					line = line+operand1+" R1";
					line = line + "  #直接赋值语句，将值"+operand1+"赋给R1";
					asm.add(line);

					String operand2=qtinfo.getResult();
					address = getMemoryIndex(operand2,vt);
					line = "5 R1 "+IntToString(address,memorybits)+" # 将值从寄存器拷贝到变量";
					asm.add(line);
				}
				//两个变量赋值，直接内存拷贝
				else{
					address = getMemoryIndex(operand1,vt);
					line = "5 "+IntToString(address,memorybits);

					String operand2=qtinfo.getResult();
					address = getMemoryIndex(operand2,vt);
					line += " "+IntToString(address,memorybits)+" # 变量间的赋值，直接内存拷贝";
					asm.add(line);
				}
			}//四元式一完

			else if(qtinfo.getOperator().compareTo("I")==0)
			{
				asm.add("1");
				String operand2 = qtinfo.getResult();
				int address = getMemoryIndex(operand2,vt);
				String line = "5 R0 "+IntToString(address,memorybits);
				asm.add(line);
			}

			//加法：操作数1-->R0，操作数2-->R1，R0+R1结果存入R1
			else if(qtinfo.getOperator().compareTo("+")==0)
			{
				String operand1 = qtinfo.getArg1();
				String operand2 = qtinfo.getArg2();
				int address;
				String line ="";
				if(operand1.charAt(0)<='9' && operand1.charAt(0)>='0'){//立即数

					line = "4 "+operand1 + " R0";

				}else{
					address = getMemoryIndex(operand1,vt);
					// Operand loading matches the V1 translator except that addresses use
					// memorybits bits.
					line = "5 "+IntToString(address,memorybits)+" R0";
				}
				asm.add(line);

				if(operand2.charAt(0)<='9' && operand2.charAt(0)>='0'){//立即数

					line = "4 "+operand2 + " R1";
				}else{
					address = getMemoryIndex(operand2,vt);
					line = "5 "+IntToString(address,memorybits)+" R1";
				}
				asm.add(line);

				line = "2 R0 R1";
				asm.add(line);

				operand1 = qtinfo.getResult();
				address = getMemoryIndex(operand1,vt);
				line = "5 R1 "+IntToString(address,memorybits);
				asm.add(line);

			}//四元式二完
			
			//减法：操作数1-->R0，操作数2-->R1，R0-R1结果存入R0
			else if(qtinfo.getOperator().compareTo("-")==0)
			{
				String operand1 = qtinfo.getArg1();
				String operand2 = qtinfo.getArg2();
				int address;
				String line ="";
				if(operand1.charAt(0)<='9' && operand1.charAt(0)>='0'){//立即数

					line = "4 "+operand1 + " R0";

				}else{
					address = getMemoryIndex(operand1,vt);
					line = "5 "+IntToString(address,memorybits)+" R0";
				}
				asm.add(line);

				if(operand2.charAt(0)<='9' && operand2.charAt(0)>='0'){//立即数

					line = "4 "+operand2 + " R1";

				}else{
					address = getMemoryIndex(operand2,vt);
					line = "5 "+IntToString(address,memorybits)+" R1";
				}
				asm.add(line);

				line = "3 R1 R0";
				asm.add(line);

				operand1 = qtinfo.getResult();
				address = getMemoryIndex(operand1,vt);
				line = "5 R0 "+IntToString(address,memorybits);
				asm.add(line);
			}//四元式三完
			
			//乘法：操作数1-->R0，操作数2-->R1，通过循环累加实现，结果存入R1
			else if(qtinfo.getOperator().compareTo("*")==0)
			{
				String operand1 = qtinfo.getArg1();
				String operand2 = qtinfo.getArg2();
				int address;
				String line ="";
				if(operand1.charAt(0)<='9' && operand1.charAt(0)>='0'){//立即数

					line = "4 "+operand1 + " R0";

				}else{
					address = getMemoryIndex(operand1,vt);
					line = "5 "+IntToString(address,memorybits)+" R0";
				}
				asm.add(line);

				if(operand2.charAt(0)<='9' && operand2.charAt(0)>='0'){//立即数

					line = "4 "+operand2 + " R1";

				}else{
					address = getMemoryIndex(operand2,vt);
					line = "5 "+IntToString(address,memorybits)+" R1";
				}
				asm.add(line);

				//R0*R1     ,结果存在R1
				// R0 counts arg1+1 passes and R1 starts at 0, so a zero first operand gives 0.
				line = "4 1 R2";
				asm.add(line);
				line = "2 R2 R0";
				asm.add(line);
				line = "4 0 R1";
				asm.add(line);
				line = "4 1 R2";		//R2置1
				asm.add(line);
				line = "3 R2 R0";		//R0减1，乘法由循环累加实现
				asm.add(line);
				// 6 2 and 7 4 use the same relative offsets as in V1 because the loop has the same
				// six lines: 6 2 steps over 7 4 while R0 is positive, and 7 4 exits to the store.
				line = "6 2";		
				asm.add(line);
				line = "7 4";		
				asm.add(line);

				//R1累加第二个操作数
				if(operand2.charAt(0)<='9' && operand2.charAt(0)>='0'){//立即数

					// arg2 is loaded into R2 afresh each pass, since R2 was just used for the
					// constant 1.
					line = "4 "+operand2 + " R2";

				}else{
					address = getMemoryIndex(operand2,vt);
					line = "5 "+IntToString(address,memorybits)+" R2";
				}
				asm.add(line);
				line = "2 R2 R1";
				asm.add(line);
				//跳回循环开始
				line = "7 -6";
				asm.add(line);

				operand1 = qtinfo.getResult();
				address = getMemoryIndex(operand1,vt);
				line = "5 R1 "+IntToString(address,memorybits);
				asm.add(line);
			}//四元式四完
			
			//除法：操作数1-->R0，操作数2-->R1，通过循环相减实现，商存入R2
			else if(qtinfo.getOperator().compareTo("/")==0)
			{
				String operand1 = qtinfo.getArg1();
				String operand2 = qtinfo.getArg2();
				int address  = 0;
				String line ="";
				if(operand1.charAt(0)<='9' && operand1.charAt(0)>='0'){//立即数

					line = "4 "+operand1 + " R0";

				}else{
					address = getMemoryIndex(operand1,vt);
					line = "5 "+IntToString(address,memorybits)+" R0";
				}
				asm.add(line);

				if(operand2.charAt(0)<='9' && operand2.charAt(0)>='0'){//立即数

					line = "4 "+operand2 + " R1";

				}else{
					address = getMemoryIndex(operand2,vt);
					line = "5 "+IntToString(address,memorybits)+" R1";
				}
				asm.add(line);

				//商存放在R2，初值为0
				line = "4 0 R2";
				asm.add(line);

				//R0/R1      ,结果存在R2
				//RO存放余数
				line = "3 R1 R0";		
				asm.add(line);
				// While R0 stays positive, 6 2 steps over 7 4 to count one pass; 7 4 leaves for
				// the correction and 7 -5 returns to 3 R1 R0.
				line = "6 2";		
				asm.add(line);
				line = "7 4";		
				asm.add(line);

				// R3 holds the increment 1 because R0 and R1 hold the remainder and the divisor.
				line = "4 1 R3";
				asm.add(line);
				line = "2 R3 R2";		//商加1
				asm.add(line);
				
				//跳回循环开始
				line = "7 -5";
				asm.add(line);
				
				// The remainder in R0, 0 or less, goes to a cleared R3: R3 + 1 is above 0 only
				// when the division is exact, and only then is the last pass added to the quotient.
				line = "4 0 R3";
				asm.add(line);
				line = "2 R0 R3";
				asm.add(line);
				line = "4 1 R0";
				asm.add(line);
				line = "2 R0 R3";
				asm.add(line);
				// R3 positive means an exact division: 6 2 steps over 7 2 so 2 R0 R2 adds 1;
				// otherwise 7 2 skips to the store. For 8 / 4, R0 ends at 0, R3 becomes 1 and the
				// count 1 becomes 2.
				line = "6 2";		
				asm.add(line);
				line = "7 2";		
				asm.add(line);
				line = "2 R0 R2";
				asm.add(line);
				operand1 = qtinfo.getResult();
				address = getMemoryIndex(operand1,vt);
				line = "5 R2 "+IntToString(address,memorybits);
				asm.add(line);
			}//四元式五完
			
			//输出语句 
			else if(qtinfo.getOperator().compareTo("O")==0)
			{
				String operand1 = qtinfo.getResult();
				int address = getMemoryIndex(operand1,vt);
				String line = "5 "+IntToString(address,memorybits)+" R0";
				asm.add(line);

				// 8 R0 prints the value just loaded.
				line = "8 R0";
				asm.add(line);
			}//四元式六完
			
			/*
			 * 无条件跳转
			 */
			else if(qtinfo.getOperator().compareTo("J")==0)
			{
				String operand1 = qtinfo.getResult();
				// J keeps the quadruple number behind *7 until the patch loop turns it into an
				// offset.
				String line = "*7 "+operand1;
				asm.add(line);
			}//四元式七完
			//J>
			else if(qtinfo.getOperator().compareTo("J>")==0)
			{

				String operand1 = qtinfo.getArg1();
				String operand2 = qtinfo.getArg2();

				int address;
				String line ="";
				if(operand1.charAt(0)<='9' && operand1.charAt(0)>='0'){//立即数

					line = "4 "+operand1 + " R0";
				}else{
					address = getMemoryIndex(operand1,vt);
					line = "5 "+IntToString(address,memorybits)+" R0";
				}
				asm.add(line);

				if(operand2.charAt(0)<='9' && operand2.charAt(0)>='0'){//立即数

					line = "4 "+operand2 + " R1";

				}else{
					address = getMemoryIndex(operand2,vt);
					line = "5 "+IntToString(address,memorybits)+" R1";
				}
				asm.add(line);

				// R0 = a - b, and *6 jumps to the target when it is positive.
				line = "3 R1 R0";
				asm.add(line);

				operand1 = qtinfo.getResult();
				line = "*6 "+operand1;
				asm.add(line);

			}//四元式八完
			
			//J< 
			else if(qtinfo.getOperator().compareTo("J<")==0){
				String operand1 = qtinfo.getArg1();
				String operand2 = qtinfo.getArg2();

				int address;
				String line ="";
				if(operand1.charAt(0)<='9' && operand1.charAt(0)>='0'){//立即数

					line = "4 "+operand1 + " R0";

				}else{
					address = getMemoryIndex(operand1,vt);
					line = "5 "+IntToString(address,memorybits)+" R0";
				}
				asm.add(line);

				if(operand2.charAt(0)<='9' && operand2.charAt(0)>='0'){//立即数

					line = "4 "+operand2 + " R1";

				}else{
					address = getMemoryIndex(operand2,vt);
					line = "5 "+IntToString(address,memorybits)+" R1";
				}
				asm.add(line);

				// R1 = b - a, so the same test fires when a < b.
				line = "3 R0 R1";
				asm.add(line);

				operand1 = qtinfo.getResult();
				line = "*6 "+operand1;
				asm.add(line);
			}//四元式九完
			
			//J>= 
			else if(qtinfo.getOperator().compareTo("J>=")==0){

				String operand1 = qtinfo.getArg1();
				String operand2 = qtinfo.getArg2();

				int address;
				String line ="";
				if(operand1.charAt(0)<='9' && operand1.charAt(0)>='0'){//立即数

					line = "4 "+operand1 + " R0";

				}else{
					address = getMemoryIndex(operand1,vt);
					line = "5 "+IntToString(address,memorybits)+" R0";
				}
				String s1 = line;
				asm.add(line);

				if(operand2.charAt(0)<='9' && operand2.charAt(0)>='0'){//立即数

					line = "4 "+operand2 + " R1";

				}else{
					address = getMemoryIndex(operand2,vt);
					line = "5 "+IntToString(address,memorybits)+" R1";
				}
				String s2 = line;
				asm.add(line);

				line = "3 R1 R0";
				asm.add(line);
				// If the first test branches, skip the reloading, comparing and skipping lines to
				// reach the unconditional jump.
				line = "6 5";
				asm.add(line);
				// s1 and s2 are emitted again because the first subtraction overwrote one operand
				// register.
				asm.add(s1);
				asm.add(s2);
				line = "3 R0 R1";
				asm.add(line);
				// Steps over the jump when the second operand is greater.
				line = "6 2";
				asm.add(line);
				operand1 = qtinfo.getResult();
				line = "*7 "+operand1;
				asm.add(line);

			}//四元式十完
			
			//J<= 
			else if(qtinfo.getOperator().compareTo("J<=")==0){
				String operand1 = qtinfo.getArg1();
				String operand2 = qtinfo.getArg2();

				int address;
				String line ="";
				if(operand1.charAt(0)<='9' && operand1.charAt(0)>='0'){//立即数

					line = "4 "+operand1 + " R0";

				}else{
					address = getMemoryIndex(operand1,vt);
					line = "5 "+IntToString(address,memorybits)+" R0";
				}
				String s1 = line;
				asm.add(line);

				if(operand2.charAt(0)<='9' && operand2.charAt(0)>='0'){//立即数

					line = "4 "+operand2 + " R1";

				}else{
					address = getMemoryIndex(operand2,vt);
					line = "5 "+IntToString(address,memorybits)+" R1";
				}
				String s2 = line;
				asm.add(line);

				// J<= tests b - a first and jumps at once when a < b; the reloaded a - b then
				// separates equality, which jumps, from a > b, which steps over the jump.
				line = "3 R0 R1";
				asm.add(line);

				//j+为了跳过跳转语句  
				line = "6 5";
				asm.add(line);
				asm.add(s1);
				asm.add(s2);
				line = "3 R1 R0";
				asm.add(line);
				line = "6 2";
				asm.add(line);
				operand1 = qtinfo.getResult();
				line = "*7 "+operand1;
				asm.add(line);
			}//四元式十一完
			
			//J== 
			else if(qtinfo.getOperator().compareTo("J==")==0){

				String operand1 = qtinfo.getArg1();
				String operand2 = qtinfo.getArg2();

				int address;
				String line ="";

				if(operand1.charAt(0)<='9' && operand1.charAt(0)>='0'){//立即数
					line = "4 "+operand1 + " R0";

				}else{
					address = getMemoryIndex(operand1,vt);
					line = "5 "+IntToString(address,memorybits)+" R0";
				}
				String s1 = line;
				asm.add(line);

				if(operand2.charAt(0)<='9' && operand2.charAt(0)>='0'){//立即数
					line = "4 "+operand2 + " R1";
				}else{
					address = getMemoryIndex(operand2,vt);
					line = "5 "+IntToString(address,memorybits)+" R1";
				}
				String s2 = line;
				asm.add(line);

				line = "3 R0 R1";
				asm.add(line);

				//j+为了跳过跳转语句  
				line = "6 4";
				asm.add(line);
				asm.add(s1);
				asm.add(s2);
				// Reloaded a - b: positive means a > b and 6 2 steps over the jump; 6 4 above
				// lands on that same 6 2 while b - a is still the last positive result, so only
				// equal values jump.
				line = "3 R1 R0";
				asm.add(line);
				line = "6 2";
				asm.add(line);
				operand1 = qtinfo.getResult();
				line = "*7 "+operand1;
				asm.add(line);

			}//四元式十二完
			
			
			//J!=
			else if(qtinfo.getOperator().compareTo("J!=")==0){
				String operand1 = qtinfo.getArg1();
				String operand2 = qtinfo.getArg2();

				int address;
				String line ="";
				if(operand1.charAt(0)<='9' && operand1.charAt(0)>='0'){//立即数

					line = "4 "+operand1 + " R0";

				}else{
					address = getMemoryIndex(operand1,vt);
					line = "5 "+IntToString(address,memorybits)+" R0";
				}
				String s1 = line;
				asm.add(line);

				if(operand2.charAt(0)<='9' && operand2.charAt(0)>='0'){//立即数

					line = "4 "+operand2 + " R1";

				}else{
					address = getMemoryIndex(operand2,vt);
					line = "5 "+IntToString(address,memorybits)+" R1";
				}
				String s2 = line;
				asm.add(line);

				operand1 = qtinfo.getResult();
				
				// Two conditional jumps to the same target follow b - a and a - b; equal values
				// fall through both.
				line = "3 R0 R1";
				asm.add(line);
				line = "*6 "+operand1;
				asm.add(line);

				asm.add(s1);
				asm.add(s2);
				line = "3 R1 R0";
				asm.add(line);
				line = "*6 "+operand1;
				asm.add(line);
			}//四元式十三完
			
			//变量自加操作
			else if(qtinfo.getOperator().compareTo("++")==0){

				// The variable is loaded into R0, 1 is added from R1 and R0 is stored back; --
				// below subtracts with 3 R1 R0.
				String operand1 = qtinfo.getResult();
				int address = getMemoryIndex(operand1,vt);
				String line = "5 "+IntToString(address,memorybits)+" R0";
				asm.add(line);

				line="4 1 R1";
				asm.add(line);
				line = "2 R1 R0";
				asm.add(line);

				line = "5 R0 "+IntToString(address,memorybits);
				asm.add(line);

			}//四元式十四完
			
			//变量自减操作
			else if(qtinfo.getOperator().compareTo("--")==0){

				String operand1 = qtinfo.getResult();
				int address = getMemoryIndex(operand1,vt);
				String line = "5 "+IntToString(address,memorybits)+" R0";
				asm.add(line);

				line="4 1 R1";
				asm.add(line);
				line = "3 R1 R0";
				asm.add(line);

				line = "5 R0 "+IntToString(address,memorybits);
				asm.add(line);

			}//四元式十五完
			
			//空操作
			else if(qtinfo.getOperator().compareTo("nop")==0)
			{
				// nop occupies one line, which lineOrder points at.
				String line = "nop";
				asm.add(line);
			}
			
			
		}

		//将以*开头的跳转语句中的四元式序号换算为相对偏移
		for (int i  =0;i<asm.size();i++){
			String item = (String)asm.get(i);
			if(item.startsWith("*")){
				// The text after the first space is the quadruple number, and item.substring(1,2)
				// keeps the opcode digit after *.
				String targetText = item.substring(item.indexOf(" "),item.length()).trim();
				int orderIndex = Integer.parseInt(targetText);

				String opcode = item.substring(1,2);

				int offset = 0;
				// Targets past the last quadruple resolve to asm.size() - i, the distance to the
				// closing 0; others use lineOrder minus i minus 1, e.g. a *6 at index 20 aimed at
				// a quadruple starting at index 8 (lineOrder 9) becomes 6 -12.
				if (orderIndex >=lineOrder.size() + 1){
					offset = asm.size() - i;
					opcode +=" "+offset;
				}else {
					offset = (int)(lineOrder.get(orderIndex-1))-i-1;
					opcode+=" "+offset;
				}
				asm.set(i,opcode);
			}
		}//end for

		// The terminating 0 is appended after patching, exactly where out-of-range jumps point.
		asm.add("0");

		return asm;
	}
	//********************************************************************************************************************************************************
	
	/**
	 * 返回地址的二进制字符串
	 * @param number 地址
	 * @param index 二进制位数
	 * @return 该地址的二进制字符串
	 */
	public static String IntToString(int number, int index)
	{
		// Appends the lowest bit first, shifts right without sign extension, then reverses, so the
		// result has exactly index characters, most significant first: (5, 5) appends 1, 0, 1, 0,
		// 0 and returns 00101. Higher bits are dropped, a negative number gives its low
		// two's-complement bits (-1 with 5 bits is 11111), and index 0 gives an empty string.
		StringBuilder sBuilder = new StringBuilder();
		for (int i = 0; i < index; i++)
		{
			sBuilder.append(number & 1);
			number >>>= 1;
		}
		return sBuilder.reverse().toString();
		
	}
	//*********************************************************************************
	
	public static int getMemoryIndex(String sVar,VariableTable vt){
		int index = -1 ;
		if(!sVar.matches("T[0-9]+")){
			for(int j = 0; j < vt.table.size(); j++){
				if(vt.table.get(j).name.compareTo(sVar.trim()) == 0){
					index = j;
					break;
				}
			}
		}else{
			// parseInt reads the digits after T; more digits than an int holds throw
			// NumberFormatException.
			index = Integer.parseInt(sVar.substring(1));
			index += vt.table.size() -1;			//临时变量存放在变量表之后
		}
		return index;
	}
	//********************************************************************************
}
