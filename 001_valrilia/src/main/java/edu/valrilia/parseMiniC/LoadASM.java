package edu.valrilia.parseMiniC;

import java.util.Vector;

public class LoadASM {

	/**
	 * vmtype 0 selects the HnuVM v1 translator and 3 selects Ubuntu32. Any other value returns an
	 * empty Vector.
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
	 * Emits 32-bit AT&T assembly for a single main function. Every value is a 4-byte int kept in a
	 * slot relative to %esp, and each quadruple is translated on its own, with no registers kept
	 * between quadruples.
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
    	v.add("\tpushl  %ebp");
    	v.add("\tmovl  %esp, %ebp");
    	// Aligns %esp down to 16 bytes before the slots are reserved, so calls to scanf and printf
    	// see an aligned stack.
    	v.add("\tandl  $-16, %esp");
    	// Each slot is one 4-byte int: named variables, then temporaries, plus 4 slots at the
    	// bottom for outgoing call arguments. For example, 3 variables and 2 temporaries give 9
    	// slots, so 36 bytes are reserved.
    	int iStack = vt.table.size()+ tempVar+4 ;   //变量、临时变量，另加4个位置给函数调用参数
    	iStack = iStack*4 ;     //每个int预留4个字节
    	v.add("\tsubl  $" + Integer.toString(iStack) + ", %esp");
    	// Turns the byte count back into a slot count for the zeroing loop.
    	iStack = iStack/4 ;  
    	// Zeroes every reserved slot, including the argument area, so variables read before being
    	// assigned hold 0.
    	for (int i=0;i<iStack;i++){    //初始化
    		v.add("\tmovl  $0, "+Integer.toString(i*4)+"(%esp)");
    	}
		for (int i=0;i<qtlist.QTList.size();i++){
			QTInfo qtinfo =qtlist.QTList.get(i) ;
			// Labels are 1-based, matching quadruple positions, so a jump whose result field is
			// "5" targets the fifth quadruple. Every quadruple gets a label even if nothing jumps
			// to it.
			sASM = ".HNU" + Integer.toString(i+1) +":" ;    //每条四元式给一个label，.HNU1，.HNU2。。。
			v.add(sASM);
			if (qtinfo.getOperator().compareTo("=")==0){
				value = qtinfo.getArg1();
				// An operand counts as a constant only if its first character is a digit; anything
				// else is looked up as a variable. An empty operand string throws here.
				if (value.charAt(0)<='9' && value.charAt(0)>='0'){
					sASM = "\tmov  $" +value + ", %eax";
					v.add(sASM);
					other= qtinfo.getResult() ;
					// Variable slots start after the 4 argument slots, so a variable at memory
					// index 0 sits at 16(%esp).
					int index = getMemoryIndex(other, vt) + 4;   //跳过栈底的参数区
					sASM = "\tmov  %eax, "+  Integer.toString(index*4) + "(%esp)";  
					v.add(sASM);
				}else{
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
					other= qtinfo.getResult() ;
					int index = getMemoryIndex(other, vt)+4; 
					sASM =      "    movl  $.LC0, %eax";
					v.add(sASM);
					// scanf needs the address of the variable, so leal passes a pointer into that
					// variable's slot.
					sASM =      "    leal  " + Integer.toString(index*4)+"(%esp), %edx";   
					v.add(sASM);
					// Arguments go into the bottom slots in cdecl order: the format string at
					// (%esp), the first value at 4(%esp). This is why 4 slots were reserved below
					// the variables.
					sASM =      "    movl  %edx, 4(%esp)";   
					v.add(sASM);
					sASM =      "    movl  %eax, (%esp)";   
					v.add(sASM);
					
					sASM =      "    call  __isoc99_scanf";   
					v.add(sASM);
				
				
			}else if (qtinfo.getOperator().compareTo("+")==0){    //用汇编指令实现        
				value = qtinfo.getArg1(); //第一个数
				other= qtinfo.getArg2() ; //第二个数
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
				// The sum is left in %ebx, which the store below depends on. The other arithmetic
				// operators leave their result in %eax instead.
				sASM =      "    add  %eax, %ebx";																//相加结果放在%ebx中
				v.add(sASM);
				value = qtinfo.getResult(); //结果
				int index = getMemoryIndex(value,vt)+4;														//得到result在栈中的位置
				sASM =      "\tmov  %ebx, " + Integer.toString(index*4) +"(%esp)";						//将%ebx中的值转写入栈中
				v.add(sASM);
				
			}else if (qtinfo.getOperator().compareTo("-")==0){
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
				// AT&T operand order: this computes %eax - %ebx, i.e. arg1 - arg2.
				sASM =      "    sub  %ebx, %eax" ;       //减的结果放在%eax中
				v.add(sASM);
				value = qtinfo.getResult(); //结果
				int index = getMemoryIndex(value, vt) + 4;
				sASM =      "\tmov  %eax, "+ Integer.toString(index*4) +"(%esp)"; //将%eax中的值转写入栈中
				v.add(sASM);
				
			}else if (qtinfo.getOperator().compareTo("*")==0){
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
				// mull is unsigned and also overwrites %edx with the high 32 bits. Only the low 32
				// bits in %eax are stored.
				sASM =      "    mull  %ebx";            //两个乘数相乘积放在%eax中
				v.add(sASM);
				value = qtinfo.getResult(); //结果
				int index = getMemoryIndex(value, vt)+4 ;
				sASM =      "\tmov  %eax, " + Integer.toString(index*4) +"(%esp)";  //将乘积结果写入栈中
				v.add(sASM);
			}else if (qtinfo.getOperator().compareTo("/")==0){
				value = qtinfo.getArg1();
				other= qtinfo.getArg2() ;
				if (value.charAt(0)<='9' && value.charAt(0)>='0'){
					sASM = "\tmov  $" +value + ", %eax";         //被除数为常数
				}else{
					int index = getMemoryIndex(value, vt) + 4;
					sASM =      "\tmov  " + Integer.toString(index*4) +"(%esp), %eax";       //从栈中取被除数
				}
				v.add(sASM);
				// div divides the 64-bit value %edx:%eax, so %edx must be cleared first. Leaving
				// it set could fault or give a wrong quotient. The division is unsigned, so
				// negative operands are treated as large unsigned values, and a divisor of 0 traps
				// at run time.
				sASM = "\tmov  $0, %edx";
				v.add(sASM);
				if (other.charAt(0)<='9' && other.charAt(0)>='0'){
					sASM = "\tmov  $"+other + ", %ebx";                        //除数为常数
				}else{
					int index = getMemoryIndex(other, vt) + 4;
					sASM =      "\tmov  " + Integer.toString(index*4) +"(%esp), %ebx";      //从栈中取除数
				}
				v.add(sASM);
				sASM =      "    div  %ebx";        //被除数放在%eax中，商保存到%eax中，余数在%edx中
				v.add(sASM);
				value = qtinfo.getResult(); //结果
				int index = getMemoryIndex(value,vt)+4;
				sASM =      "\tmov  %eax, "+Integer.toString(index*4) +"(%esp)"; //将%eax中的商写入栈中
				v.add(sASM);
				
			}else if (qtinfo.getOperator().compareTo("O")==0){
					other= qtinfo.getResult() ;                                                         //需要打印的值放在栈中
					int index = getMemoryIndex(other, vt) +4 ;
					sASM =      "    movl  $.LC1, %eax";                           
					v.add(sASM);
					// The format pointer is written before %edx is loaded. Both stores land in the
					// argument slots, not in variable slots, so they do not disturb the value
					// being printed.
					sASM =      "    movl  %eax, (%esp)";                          
					v.add(sASM);
					sASM =      "\tmov  " + Integer.toString(index*4) +"(%esp), %edx";  //将需要打印的值放在%edx中
					v.add(sASM);
					sASM =      "\tmovl  %edx, 4(%esp)";                       //传递printf参数
					v.add(sASM);	
					sASM =      "\tcall  printf";                       //打印%edx
					v.add(sASM);
			}else if (qtinfo.getOperator().compareTo("J")==0){
				value = qtinfo.getResult();
				// An unconditional jump to the label of the quadruple numbered by the result
				// field.
				sASM = "\tjmp  .HNU"+value  ;
				v.add(sASM);
			}else if (qtinfo.getOperator().compareTo("J>")==0){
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
				// The difference is only needed for its flags, and %eax is not stored. The
				// jg/jl/jge/jle branches that follow are signed comparisons of arg1 against arg2.
				sASM =      "    sub  %ebx, %eax"   ;											//判断两数减法结果正负
				v.add(sASM);
				value = qtinfo.getResult();
				sASM = "\tjg  .HNU"+value ;                                                              //根据减法结果判断跳转
				v.add(sASM);	
			}else if (qtinfo.getOperator().compareTo("J<")==0){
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
				// For "++" and "--", the operand is taken from the result field and updated in
				// place in its slot.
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
				sASM =      "    sub $1, %eax";
				v.add(sASM);
				sASM =      "\tmov  %eax, " + Integer.toString(index*4) +"(%esp)"; 
				v.add(sASM);				
			}else if (qtinfo.getOperator().compareTo("nop")==0){
				sASM =      "    nop";
				v.add(sASM);				
			} 

			
		}  //end of for
        // There is no return value in %eax before leave. leave restores %esp from %ebp, which also
        // undoes the andl alignment and the subl reservation.
        v.add("     ");
    	v.add("leave");
    	v.add("ret");
		return v;
	}

}
