package edu.valrilia.parseMiniC;

import java.util.Vector;

/** 
 * 把四元式中间代码翻译为 ARMv8 汇编代码文本，只支持整型变量。
 * 变量存放在以 x29 为基址的栈区中，参数 tempVar 为临时变量个数。
 */



public class LoadASM{
    public	static Vector transferASMofArmV8( QTList qtlist, VariableTable vt,int tempVar) 
	throws Exception {
		String strCode="";
		Vector asmLines = new Vector();
		String asmLine = "";
		String text="";
		String text2="";
		//序言部分
		asmLines.add("\t.text");
		asmLines.add(".section\t.rodata");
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
		// Rounds to a multiple of 16 with two to three spare 16-byte blocks, because sp has to
		// stay 16-byte aligned. For example, stackSize 48 gives (3+3)*16 = 96, and stackSize 50
		// also gives 96.
		int frameSize = (stackSize/16+3)*16;
		// The pre-indexed stp moves sp down by the whole frame and saves x29 and x30 at the new
		// sp, so the epilogue's ldp must undo it with the same frameSize.
		asmLines.add("\tstp\tx29,\tx30,\t[sp,-"+Integer.toString(frameSize)+"]!");
		// x29 points 16 bytes above sp, past the saved x29/x30 pair. Every variable offset below
		// is measured from here.
		asmLines.add("\tadd x29,\tsp,\t16");
		
		int size;
		// The loop runs stackSize/8 times with a 4-byte step, so it zeroes only the first half of
		// the slot bytes. For example, stackSize 48 zeroes offsets 0 to 20.
		size = stackSize/8;
		//初始化变量区
		for (int i=0;i<size;i++){
			asmLines.add("\tmov w0,0");
			asmLines.add("\tstr w0, [x29,"+Integer.toString(i*4)+"]");
		}
		
		//处理中间代码
		int index = -1;
		for (int i=0;i<qtlist.QTList.size();i++){
			QTInfo qtinfo = (QTInfo)qtlist.QTList.get(i);
			
			// Each quadruple gets the label .HNU followed by its 1-based position. Jump targets in
			// the result field must use that same 1-based numbering.
			asmLine = ".HNU"+Integer.toString(i+1)+":";
			asmLines.add(asmLine);
			
			if (qtinfo.getOperator().compareTo("=")==0){
				// = 语句的中间代码
				text=qtinfo.getArg1();
				// An operand counts as an immediate only when its first character is a digit.
				// Anything else is looked up as a name, so an operand starting with '-' is treated
				// as a variable. An empty operand throws StringIndexOutOfBoundsException.
				if ((text.charAt(0)<='9') && (text.charAt(0)>='0')){
					asmLine = "\tmov w0,#"+text;
					asmLines.add(asmLine);
					text2=qtinfo.getResult();
					//不做寄存器的优化
					index = getMemoryIndex(text2,vt)+4;
					asmLine = "\tstr w0, [x29,"+Integer.toString(index*4)+"]";
					asmLines.add(asmLine);
				}else{
					index = -1;
					//不做寄存器的优化
					index = getMemoryIndex(text,vt)+4;
					asmLine = "\tldr w0, [x29,"+Integer.toString(index*4)+"]";
					asmLines.add(asmLine);
					text2=qtinfo.getResult();
					//不做寄存器的优化
					index = getMemoryIndex(text2,vt)+4;
					asmLine = "\tstr w0, [x29,"+Integer.toString(index*4)+"]";
					asmLines.add(asmLine);
				}
			}else if (qtinfo.getOperator().compareTo("I") == 0){
				//scanf
				text2 = qtinfo.getResult();
				//这里采用变量区中的相对地址，以 x29 为基址，地址放入 x1
				
				asmLine = "\tadd\tx1, x29,";
				//查表得到变量的位置
				//不做寄存器的优化
				index = getMemoryIndex(text2,vt)+4;
				asmLine += Integer.toString( index*4);
				asmLines.add(asmLine);
				asmLine = "\tadrp x0, .LC0";
				asmLines.add(asmLine);
				asmLine = "\tadd x0,x0, :lo12:.LC0";
				asmLines.add(asmLine);
				// The call clobbers the caller-saved registers. This is harmless because every
				// quadruple reloads its operands from memory.
				asmLine = "\tbl\t__isoc99_scanf";
				asmLines.add(asmLine);
			}else if (qtinfo.getOperator().compareTo("+") == 0){
				
				text=qtinfo.getArg1();
				text2=qtinfo.getArg2();
				if ((text.charAt(0)<='9') && (text.charAt(0)>='0')){
					asmLine = "\tmov  w0,#"+text;
				}else{
					//不做寄存器的优化
					index = getMemoryIndex(text,vt)+4;
					asmLine = "\tldr w0, [x29, "+Integer.toString(index*4)+"]";
				}
				asmLines.add(asmLine);
				
				if ((text2.charAt(0)<='9') && (text2.charAt(0)>='0')){
					asmLine = "\tmov  w1,#"+text2;
				}else{
					//不做寄存器的优化
					index = getMemoryIndex(text2,vt)+4;
					asmLine = "\tldr w1, [x29, "+Integer.toString(index*4)+"]";
				}
				asmLines.add(asmLine);
				
				// The operands are added in the order w1, w0. The result is the same, since
				// addition commutes.
				asmLine = "\tadd w0,w1,w0";
				asmLines.add(asmLine);
				
				text = qtinfo.getResult();
				//不做寄存器的优化
				index = getMemoryIndex(text,vt)+4;
				asmLine = "\tstr w0,[x29,"+Integer.toString(index*4)+"]";
				asmLines.add(asmLine);
			}else if (qtinfo.getOperator().compareTo("-") == 0){
				
				text=qtinfo.getArg1();
				text2=qtinfo.getArg2();
				if ((text.charAt(0)<='9') && (text.charAt(0)>='0')){
					asmLine = "\tmov  w0,#"+text;
				}else{
					//不做寄存器的优化
					index = getMemoryIndex(text,vt)+4;
					asmLine = "\tldr w0, [x29, "+Integer.toString(index*4)+"]";
				}
				asmLines.add(asmLine);
				
				if ((text2.charAt(0)<='9') && (text2.charAt(0)>='0')){
					asmLine = "\tmov  w1,#"+text2;
				}else{
					//不做寄存器的优化
					index = getMemoryIndex(text2,vt)+4;
					asmLine = "\tldr w1, [x29, "+Integer.toString(index*4)+"]";
				}
				asmLines.add(asmLine);
				// Subtraction is arg1 minus arg2, which is why arg1 must stay in w0 and arg2 in
				// w1.
				asmLine = "\tsub w0,w0,w1";
				asmLines.add(asmLine);
				
				text = qtinfo.getResult();
				//不做寄存器的优化
				index = getMemoryIndex(text,vt)+4;
				asmLine = "\tstr w0,[x29,"+Integer.toString(index*4)+"]";				
				asmLines.add(asmLine);
			}else if (qtinfo.getOperator().compareTo("*") == 0){
				
				text=qtinfo.getArg1();
				text2=qtinfo.getArg2();
				if ((text.charAt(0)<='9') && (text.charAt(0)>='0')){
					asmLine = "\tmov  w0,#"+text;
				}else{
					//不做寄存器的优化
					index = getMemoryIndex(text,vt)+4;
					asmLine = "\tldr w0, [x29, "+Integer.toString(index*4)+"]";
				}
				asmLines.add(asmLine);
				
				if ((text2.charAt(0)<='9') && (text2.charAt(0)>='0')){
					asmLine = "\tmov  w1,#"+text2;
				}else{
					//不做寄存器的优化
					index = getMemoryIndex(text2,vt)+4;
					asmLine = "\tldr w1, [x29, "+Integer.toString(index*4)+"]";
				}
				asmLines.add(asmLine);
				asmLine = "\tmul w0,w1,w0";
				asmLines.add(asmLine);
				
				text = qtinfo.getResult();
				//不做寄存器的优化
				index = getMemoryIndex(text,vt)+4;
				asmLine = "\tstr w0,[x29,"+Integer.toString(index*4)+"]";
				asmLines.add(asmLine);				
			}else if (qtinfo.getOperator().compareTo("/") == 0){
				
				text=qtinfo.getArg1();
				text2=qtinfo.getArg2();
				if ((text.charAt(0)<='9') && (text.charAt(0)>='0')){
					// Here the roles swap: arg1 goes into w1 as the dividend and arg2 into w0 as
					// the divisor, so sdiv w0,w1,w0 computes arg1/arg2.
					asmLine = "\tmov  w1,#"+text;
				}else{
					//不做寄存器的优化
					index = getMemoryIndex(text,vt)+4;
					asmLine = "\tldr w1, [x29, "+Integer.toString(index*4)+"]";
				}
				asmLines.add(asmLine);
				
				if ((text2.charAt(0)<='9') && (text2.charAt(0)>='0')){
					asmLine = "\tmov  w0,#"+text2;
				}else{
					//不做寄存器的优化
					index = getMemoryIndex(text2,vt)+4;
					asmLine = "\tldr w0, [x29, "+Integer.toString(index*4)+"]";
				}
				asmLines.add(asmLine);
				// On AArch64, sdiv by zero gives 0 instead of trapping.
				asmLine = "\tsdiv w0,w1,w0";
				asmLines.add(asmLine);
				
				text = qtinfo.getResult();
				//不做寄存器的优化
				index = getMemoryIndex(text,vt)+4;
				asmLine = "\tstr w0,[x29,"+Integer.toString(index*4)+"]";
				asmLines.add(asmLine);				
			}else if (qtinfo.getOperator().compareTo("O") == 0) {
				//printf
				text2 = qtinfo.getResult();
				
				//这里采用变量区中的相对地址
				//不做寄存器的优化
				index = getMemoryIndex(text2,vt)+4;

				asmLine = "\tadrp x0,.LC1";
				asmLines.add(asmLine);
				asmLine = "\tadd\tx0,x0, :lo12:.LC1";
				asmLines.add(asmLine);
				// printf takes the format in x0 and the int value in w1. This loads the value
				// itself, not its address as scanf needed.
				asmLine = "\tldr w1,[x29, "+Integer.toString(index*4)+"]";
				asmLines.add(asmLine);
				asmLine = "\tbl\tprintf";
				asmLines.add(asmLine);
				asmLine = "\tnop";
				asmLines.add(asmLine);						
			}else if (qtinfo.getOperator().compareTo("J")==0){
				text = qtinfo.getResult();
				// An unconditional jump. The result field holds the target quadruple's 1-based
				// number.
				asmLine = "\tb\t.HNU"+text;
				asmLines.add(asmLine);		
			}else if (qtinfo.getOperator().compareTo("J>")==0){
				
				text=qtinfo.getArg1();
				text2=qtinfo.getArg2();
				if ((text.charAt(0)<='9') && (text.charAt(0)>='0')){
					asmLine = "\tmov w0, #"+text;
				}else{
					//不做寄存器的优化
					index = getMemoryIndex(text,vt)+4;
					asmLine = "\tldr w0, [x29,"+Integer.toString(index*4)+"]";
				}
				asmLines.add(asmLine);
				
				if ((text2.charAt(0)<='9') && (text2.charAt(0)>='0')){
					asmLine = "\tmov  w1, #"+text2;
				}else{
					//不做寄存器的优化
					index = getMemoryIndex(text2,vt)+4;
					asmLine = "\tldr w1, [x29, "+Integer.toString(index*4)+"]";
				}
				asmLines.add(asmLine);
				// The conditional jumps compare arg1 (w0) against arg2 (w1), so the condition
				// reads as arg1 op arg2. All six variants share this layout and differ only in the
				// b.cond suffix.
				asmLine = "\tcmp w0,w1";			
				asmLines.add(asmLine);
				text = qtinfo.getResult();
				// gt, lt, ge and le are signed conditions, matching the signed int variables.
				asmLine = "\tb.gt\t.HNU"+text;
				asmLines.add(asmLine);		
			}else if (qtinfo.getOperator().compareTo("J<")==0){
				
				text=qtinfo.getArg1();
				text2=qtinfo.getArg2();
				if ((text.charAt(0)<='9') && (text.charAt(0)>='0')){
					asmLine = "\tmov w0, #"+text;
				}else{
					//不做寄存器的优化
					index = getMemoryIndex(text,vt)+4;
					asmLine = "\tldr w0, [x29,"+Integer.toString(index*4)+"]";
				}
				asmLines.add(asmLine);
				
				if ((text2.charAt(0)<='9') && (text2.charAt(0)>='0')){
					asmLine = "\tmov  w1, #"+text2;
				}else{
					//不做寄存器的优化
					index = getMemoryIndex(text2,vt)+4;
					asmLine = "\tldr w1, [x29, "+Integer.toString(index*4)+"]";
				}
				asmLines.add(asmLine);
				asmLine = "\tcmp w0,w1";			
				asmLines.add(asmLine);
				text = qtinfo.getResult();
				asmLine = "\tb.lt\t.HNU"+text;
				asmLines.add(asmLine);		
			}else if (qtinfo.getOperator().compareTo("J>=")==0){
				
				text=qtinfo.getArg1();
				text2=qtinfo.getArg2();
				if ((text.charAt(0)<='9') && (text.charAt(0)>='0')){
					asmLine = "\tmov w0, #"+text;
				}else{
					//不做寄存器的优化
					index = getMemoryIndex(text,vt)+4;
					asmLine = "\tldr w0, [x29,"+Integer.toString(index*4)+"]";
				}
				asmLines.add(asmLine);
				
				if ((text2.charAt(0)<='9') && (text2.charAt(0)>='0')){
					asmLine = "\tmov  w1, #"+text2;
				}else{
					//不做寄存器的优化
					index = getMemoryIndex(text2,vt)+4;
					asmLine = "\tldr w1, [x29, "+Integer.toString(index*4)+"]";
				}
				asmLines.add(asmLine);
				asmLine = "\tcmp w0,w1";			
				asmLines.add(asmLine);
				text = qtinfo.getResult();
				asmLine = "\tb.ge\t.HNU"+text;
				asmLines.add(asmLine);		
			}else if (qtinfo.getOperator().compareTo("J<=")==0){
				
				text=qtinfo.getArg1();
				text2=qtinfo.getArg2();
				if ((text.charAt(0)<='9') && (text.charAt(0)>='0')){
					asmLine = "\tmov w0, #"+text;
				}else{
					//不做寄存器的优化
					index = getMemoryIndex(text,vt)+4;
					asmLine = "\tldr w0, [x29,"+Integer.toString(index*4)+"]";
				}
				asmLines.add(asmLine);
				
				if ((text2.charAt(0)<='9') && (text2.charAt(0)>='0')){
					asmLine = "\tmov  w1, #"+text2;
				}else{
					//不做寄存器的优化
					index = getMemoryIndex(text2,vt)+4;
					asmLine = "\tldr w1, [x29, "+Integer.toString(index*4)+"]";
				}
				asmLines.add(asmLine);
				asmLine = "\tcmp w0,w1";			
				asmLines.add(asmLine);
				text = qtinfo.getResult();
				asmLine = "\tb.le\t.HNU"+text;
				asmLines.add(asmLine);		
			}else if (qtinfo.getOperator().compareTo("J==")==0){
				
				text=qtinfo.getArg1();
				text2=qtinfo.getArg2();
				if ((text.charAt(0)<='9') && (text.charAt(0)>='0')){
					asmLine = "\tmov w0, #"+text;
				}else{
					//不做寄存器的优化
					index = getMemoryIndex(text,vt)+4;
					asmLine = "\tldr w0, [x29,"+Integer.toString(index*4)+"]";
				}
				asmLines.add(asmLine);
				
				if ((text2.charAt(0)<='9') && (text2.charAt(0)>='0')){
					asmLine = "\tmov  w1, #"+text2;
				}else{
					//不做寄存器的优化
					index = getMemoryIndex(text2,vt)+4;
					asmLine = "\tldr w1, [x29, "+Integer.toString(index*4)+"]";
				}
				asmLines.add(asmLine);
				asmLine = "\tcmp w0,w1";			
				asmLines.add(asmLine);
				text = qtinfo.getResult();
				asmLine = "\tb.eq\t.HNU"+text;
				asmLines.add(asmLine);		
			}else if (qtinfo.getOperator().compareTo("J!=")==0){
				
				text=qtinfo.getArg1();
				text2=qtinfo.getArg2();
				if ((text.charAt(0)<='9') && (text.charAt(0)>='0')){
					asmLine = "\tmov w0, #"+text;
				}else{
					//不做寄存器的优化
					index = getMemoryIndex(text,vt)+4;
					asmLine = "\tldr w0, [x29,"+Integer.toString(index*4)+"]";
				}
				asmLines.add(asmLine);
				
				if ((text2.charAt(0)<='9') && (text2.charAt(0)>='0')){
					asmLine = "\tmov  w1, #"+text2;
				}else{
					//不做寄存器的优化
					index = getMemoryIndex(text2,vt)+4;
					asmLine = "\tldr w1, [x29, "+Integer.toString(index*4)+"]";
				}
				asmLines.add(asmLine);
				asmLine = "\tcmp w0,w1";			
				asmLines.add(asmLine);
				text = qtinfo.getResult();
				asmLine = "\tb.ne\t.HNU"+text;
				asmLines.add(asmLine);		
			}else if (qtinfo.getOperator().compareTo("++")==0){
					
				text = qtinfo.getResult();
				//不做寄存器的优化
				index = getMemoryIndex(text,vt)+4;
				asmLine = "\tldr w0, [x29,"+Integer.toString(index*4)+"]";
				asmLines.add(asmLine);
				asmLine = "\tadd w0,w0,#1";
				asmLines.add(asmLine);
				asmLine = "\tstr w0,[x29,"+Integer.toString(index*4)+"]";
				asmLines.add(asmLine);		
			}else if (qtinfo.getOperator().compareTo("--")==0){
				
				text = qtinfo.getResult();
				//不做寄存器的优化
				index = getMemoryIndex(text,vt)+4;
				asmLine = "\tldr w0, [x29,"+Integer.toString(index*4)+"]";
				asmLines.add(asmLine);
				// The decrement is done on x0. Only the low 32 bits are stored back through w0, so
				// the result equals a 32-bit decrement.
				asmLine = "\tsub x0,x0,#1";
				asmLines.add(asmLine);
				asmLine = "\tstr w0,[x29,"+Integer.toString(index*4)+"]";
				asmLines.add(asmLine);	
			}else if (qtinfo.getOperator().compareTo("nop")==0){
				// This line has no leading tab, unlike the other instructions. The assembler
				// accepts it either way.
				asmLine = "nop";
				asmLines.add(asmLine);
			}
		} //for循环结束
		//结尾部分
		asmLines.add("ldp x29,x30,[sp],"+Integer.toString(frameSize));
		// main returns whatever w0 last held, because no exit value is set explicitly.
		asmLines.add("ret");
		asmLines.add(".cfi_endproc");	
		return asmLines; 
	}//end of transferASMofArmV8
	
	
}
