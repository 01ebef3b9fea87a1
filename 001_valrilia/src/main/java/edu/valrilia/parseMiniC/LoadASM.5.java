package edu.valrilia.parseMiniC;

import java.util.Vector;

/**
 * Turns the quadruple code into assembly lines, collected in a Vector.
 */
public class LoadASM {
   /**
    * Emits one AArch64 function, main, for the whole quadruple list. Every variable and temporary
    * lives in a 4-byte stack slot; each value is loaded into w0/w1, worked on, then stored
    * straight back, so no register carries a value from one quadruple to the next.
    */
   public static Vector transferASMofRISCV64(QTList qtlist,VariableTable vt,int tempVar) throws Exception{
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
     // Slots are counted as table entries plus tempVar temporaries plus 4 more. Every access below
     // adds 4 to getMemoryIndex, so the first four slots are skipped and never used for a
     // variable.
     int iStack=vt.table.size()+tempVar+4;
     iStack = iStack * 4;  // 为了在栈上分配连续的存储单元，在此设 “1个单位” 为  4字节
     // Frame size k is rounded to a multiple of 16 and given an extra 32 or more bytes, which
     // covers the saved x29/x30 pair. Example: 10 slots give iStack 40, and k = (40/16 + 3) * 16 =
     // 80.
     int k = (iStack / 16 + 3) * 16; //维护sp 16字节对齐
     // The pre-indexed store moves sp down by k and saves the frame pointer and return address at
     // the new sp in a single step; the ldp at the end must pop the same k.
     v.add("	stp	x29,	x30,	[sp,-" + Integer.toString(k) + "]!");
     // x29 is set 16 bytes above sp, past the saved pair, so slot n is at [x29, n*4].
     v.add("	add x29,	sp,	16");
     // The byte count is divided by 8 and one 4-byte word is zeroed per step. Example: 40 bytes
     // give 5 stores, clearing offsets 0 to 16 only.
     iStack = iStack / 8;   //将栈上的变量存储区清零
     for(int i=0;i<iStack;i++) {
     v.add("	mov w0,0");
     v.add("	str w0, [x29," + Integer.toString(i * 4) + "]");
     }
     for(int i=0;i<qtlist.QTList.size();i++){
         QTInfo qtinfo = qtlist.QTList.get(i);
         // Quadruple i gets label .HNU(i+1), so jump targets held in a quadruple's result are read
         // as 1-based quadruple numbers.
         sASM = ".HNU" + Integer.toString(i+1) + ":";
         v.add(sASM);
         if(qtinfo.getOperator().compareTo("=")==0)
         {
             str = qtinfo.getArg1();
             // An operand counts as a literal only if its first character is a digit. Anything
             // else, including a leading minus sign, is looked up as a variable. An empty string
             // throws here.
             if(str.charAt(0)<='9'&&str.charAt(0)>='0')
             {
                 // The literal is pasted into the instruction unchanged, so the assembler must
                 // accept the value as a mov immediate.
                 sASM = "\tmov w0,#"+str;
                 v.add(sASM);
                 str2 = qtinfo.getResult();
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
             sASM = "	add	x1, x29," + Integer.toString(index * 4);
             v.add(sASM);
             // adrp gives the 4 KB page of .LC0, and the :lo12: add supplies the low 12 bits; both
             // lines are needed to form the full address.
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
             // Addition is commutative, so the w1,w0 operand order does not change the result.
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
             // Here the order matters: arg1 minus arg2.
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
             // Multiplication keeps only the low 32 bits of the product in w0.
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
                 // Division reverses the register roles: the dividend arg1 goes in w1 and the
                 // divisor arg2 in w0, so sdiv w0,w1,w0 computes arg1 / arg2, rounded toward zero.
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
             // sdiv does not trap on a zero divisor; the result is then 0.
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
             // For "O" the format goes in x0 and the value in w1, following the printf call
             // convention; the format ends with a newline.
             sASM = "	adrp x0,.LC1";
             v.add(sASM);
             sASM = "	add	x0,x0, :lo12:.LC1";
             v.add(sASM);
             sASM = "	ldr w1,[x29, "+Integer.toString(index*4)+"]";
            v.add(sASM);
             sASM = "	bl	printf";
             v.add(sASM);
             sASM = "	nop";
             v.add(sASM);
         }
         else if(qtinfo.getOperator().compareTo("J")==0){
             str = qtinfo.getResult();
             // An unconditional jump to the label of the quadruple number held in result.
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
             // Every conditional jump compares arg1 (w0) with arg2 (w1) as signed values, and the
             // b.cond tests arg1 against arg2 in that order.
             sASM = "	cmp w0,w1";
             v.add(sASM);
             str = qtinfo.getResult();
             // If the condition fails, control falls through to the next quadruple's label.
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
             // "++" and "--" work in place on the result slot and ignore arg1 and arg2.
             str = qtinfo.getResult();
             int index = getMemoryIndex(str,vt)+4;
             sASM = "	ldr w0, [x29,"+Integer.toString(index*4)+"]";
             v.add(sASM);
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
             sASM = "	sub w0,w0,#1";
             v.add(sASM);
             sASM = "	str w0,[x29,"+Integer.toString(index*4)+"]";
             v.add(sASM);
         }

     }
     // Restores x29/x30 and releases the same k bytes reserved in the prologue. No return value is
     // placed in w0.
     v.add("ldp x29,x30,[sp],"+Integer.toString(k));
     v.add("ret");
     v.add(".cfi_endproc");
     
     return  v;
   }
 
}
