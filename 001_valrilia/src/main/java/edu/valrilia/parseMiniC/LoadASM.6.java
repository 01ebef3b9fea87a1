package edu.valrilia.parseMiniC;

import java.util.Vector;

/**
 * Translates a quadruple list into Miniasm text, one instruction or "#" comment line per element.
 * Variable i in the variable table lives at memory address i. The three addresses just below the
 * code start (codeaddress-4, -3, -2) are scratch slots used by multiplication and division.
 */
public class LoadASM {
    /**
     * 从指令表中读取指令并转换成Miniasm的机器指令
     * @param qtlist 四元式表
     * @param vt  变量表
     * @param tempVar  变量表中临时变量数目
     * @return 返回目标代码集合，每一条目标代码记录为一行
     * @throws Exception
     */
    public static Vector transferASMofHnuVSPM(QTList qtlist, VariableTable vt, int tempVar) throws  Exception {
        // Raw Vector of String lines. Lines starting with "#" are comments and occupy no address.
        // Lines starting with "*" are jump placeholders that carry a quadruple number, and the
        // second pass rewrites them.
        Vector v = new Vector();
        // vOrder.get(k) records the instruction position where quadruple k+1 begins. It is used
        // only to resolve "*movi" placeholders once all code is emitted.
        Vector vOrder = new Vector();
        Variable var = null;
        int codeaddress = 0;
        // Assigns memory addresses by table order, so reordering the table after this point would
        // break every address emitted below.
        for(int i=0; i<vt.table.size(); i++)
            vt.table.get(i).setAddress(i);
        // Code starts after the variables, the temporaries and two more words. For example, 5
        // variables and 3 temporaries give codeaddress 10, and the scratch slots are then 6, 7 and
        // 8.
        codeaddress = vt.table.size() + tempVar +1 + 1;  //取得存放代码的开始地址（编号）
        // The first quadruple starts at position 0. Every later entry is appended at the end of
        // each loop iteration.
        vOrder.add(0);
        //第一条不跳转
        for(int i=0; i<qtlist.QTList.size(); i++) {
            // The operator is matched by exact string comparison. An operator not listed below
            // emits no code, but it still gets a vOrder entry.
            QTInfo qtinfo = qtlist.QTList.get(i);
            if(qtinfo.getOperator().compareTo("=")==0) {
                //赋值指令
                String sASM = "#---赋值指令:" + qtinfo.toString();
                v.add(sASM);
                String str = qtinfo.getArg1();
                // An operand counts as a constant only when its first character is a digit, so a
                // literal such as "-3" is looked up as a variable name. An empty operand makes
                // charAt(0) throw.
                if( (str.charAt(0)<= '9'  && str.charAt(0)>='0') ) {
                    //常数转换
                    sASM = "movi ";
                    // movi only loads R0. A constant is therefore copied into R1 before R0 is
                    // reused as the address register.
                    sASM += str + "\t\t\t#立即数赋值语句，将值" + str + "赋给R0" ;
                    v.add(sASM);
                    sASM = "mova R1,R0"  + "\t\t#将立即数拷贝到R1中";
                    v.add(sASM);
                    str = qtinfo.getResult();   //常数赋予值给变量
                    int index = getMemoryIndex(str, vt);
                    // Every memory access follows the same pattern: the address goes into R0 with
                    // movi, then movb stores R1 to [R0] or movc loads [R0] into R1.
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
                // The input value is read into R1 first, because R0 is needed next to hold the
                // target address.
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
                // Both multiplication operands are copied into scratch slots rather than kept in
                // variables, because the loop below decrements b in place. Working on the copy
                // leaves the source variable unchanged.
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
                // giving 12. The accumulator is only added to here; its starting value comes from
                // whatever the slot holds.
                sASM = "#开始做乘法循环";
                v.add(sASM);
                sASM = "movi " + Integer.toString(codeaddress-3) +" \t\t\t#b的内存地址存至R0";
                v.add(sASM);
                sASM = "movc R1,R0\t\t\t#从内存中取出值b";
                v.add(sASM);
                sASM = "movi 1 \t\t\t#设置R0中的值为1";
                v.add(sASM);
                // G is set by this subtraction and must still be valid at the jg below. None of
                // the instructions between them is a sub, so none of them changes G as written.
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
                // R0 still holds codeaddress-2 from the earlier movi, so this stores the new sum
                // back into the accumulator.
                sASM = "movb R0,R1\t\t\t#将结果存回去";
                v.add(sASM);
                // Backward branch: movd copies the PC into R3, R3 is adjusted by -12, and jg jumps
                // to R3 when G is set. The -12 depends on the exact number of instructions from
                // the loop's first movi to this movd. Adding or removing a non-comment line inside
                // the loop requires changing this constant.
                sASM = "movd \t\t\t#保存当前的PC值到R3";
                v.add(sASM);
                sASM = "movi -12 \t\t\t#R0的值设置为-12";
                v.add(sASM);
                sASM = "add R3,R0  \t\t\t#R3的值加-12";
                v.add(sASM);
                sASM = "jg \t\t\t#如果第12行的减法设置G为1,就跳转";
                v.add(sASM);
                sASM = "#循环结束";
                v.add(sASM);
                String str = qtinfo.getResult();
                int index = getMemoryIndex(str, vt);
                // The result is copied out of the scratch accumulator into the target variable
                // only after the loop finishes.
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
                // Division uses the same scratch slots: a is at codeaddress-4 and is reduced in
                // place, b is at codeaddress-3, and the quotient counter is at codeaddress-2.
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
                // As in multiplication, the -13 is tied to the instruction count of this loop
                // body. Changing the body means changing this offset.
                sASM = "movd \t\t\t#保存当前的PC值到R3";
                v.add(sASM);
                sASM = "movi -13 \t\t\t#R0的值设置为-13";
                v.add(sASM);
                sASM = "add R3,R0  \t\t\t#R3的值加-13";
                v.add(sASM);
                sASM = "jg \t\t\t#如果第13行的减法设置G为1,就跳转";
                v.add(sASM);
                sASM = "#循环结束";
                v.add(sASM);
                // Correction step: if the final a is negative, R0 is left at -1 and added to the
                // count. Otherwise R0 is set to 0. For example, 6/2 ends with a=0, so no
                // correction is applied and the result is 3.
                sASM = "movi " + Integer.toString(codeaddress-4) + " \t\t\t#a的内存地址存至R0";
                v.add(sASM);
                sASM = "movc R1,R0\t\t\t#从内存中取出值a至R1";
                v.add(sASM);
                sASM = "movi 0\t\t\t\t\t#将R0设置为0";
                v.add(sASM);
                // 0 - a is greater than 0 exactly when the remainder is negative, so G selects the
                // -1 path.
                sASM = "sub R0,R1\t\t\t#用0来减去R1，即判断a-n*b是否为负数，此时设置G值";
                v.add(sASM);
                // The forward offset 6 skips the "movi 0" line so that R0 keeps -1. It counts
                // instructions, so inserting lines between here and "mova R1,R0" requires changing
                // it.
                sASM = "movd \t\t\t#保存当前的PC值到R3";
                v.add(sASM);
                sASM = "movi 6 \t\t\t##R0的值设置为6，即如果大于，则跳转到38行mova R1,R0";
                v.add(sASM);
                sASM = "add R3,R0  \t\t\t#R3的值加6";
                v.add(sASM);
                // Loaded before the jg so that R0 already holds -1 when the jump is taken. jg
                // reads its target from R3, not R0, so R0 survives the jump.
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
                // R0 still holds the counter address from the movi above, so the corrected
                // quotient is written back into the scratch slot.
                sASM = "movb R0,R1\t\t\t#写回";
                v.add(sASM);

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
                // "*movi n" is a placeholder for quadruple number n. The second pass replaces it
                // with one movi holding the absolute address, so it counts as exactly one
                // instruction now, and the position bookkeeping stays correct.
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
                // G is set when a-b > 0. JG then jumps to R3, which holds the resolved target of
                // the quadruple.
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
                // For "less than", the operands are swapped so that the same greater-than flag can
                // be used: b-a > 0 means a < b.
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
                // For ">=", G is set when b > a, meaning a < b, the case where no jump should
                // happen. In that case JG skips forward past the "*movi / mova / jmp" sequence.
                // Otherwise control falls into the unconditional jmp.
                sASM = "sub R2,R1\t\t\t#R2减去R1，即b-a,同时设置G值 ";
                v.add(sASM);
                sASM = "movd\t\t\t\t#保存当前PC值到R3";
                v.add(sASM);
                String str = qtinfo.getResult();
                // The offset 7 from the PC saved by movd must land just past the jmp below.
                // Changing the instruction count in between requires changing it.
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
                // For "<=", a-b > 0 means a > b, which skips the jump. Equality and less-than fall
                // through to the jmp.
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
                // Equality takes two tests. If a > b, the code skips 13 instructions to past the
                // final jmp. Otherwise R1 is restored and b > a is tested. Only when neither test
                // succeeds does the code reach the jmp.
                sASM = "sub R1,R2\t\t\t#R1减去R2，即a-b,同时设置G值 ";
                v.add(sASM);
                sASM = "movd\t\t\t\t#保存当前PC值到R3";
                v.add(sASM);
                String str = qtinfo.getResult();
                // The 13 must cover everything from the movd up to and including the final jmp,
                // including the second test. Both offsets change if any line between them is added
                // or removed.
                sASM = "movi 13\t\t\t#计算偏移量";
                v.add(sASM);
                sASM = "add R3,R0 \t\t#设置跳转地址";
                v.add(sASM);
                sASM = "JG \t\t\t#大于则不跳转";
                v.add(sASM);
                // R1 was overwritten with a-b by the sub above. Adding R2 restores a before the
                // reverse comparison.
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
                // Inequality jumps if either a-b > 0 or b-a > 0, so two conditional jumps to the
                // same target are emitted, with R1 restored in between. Equal operands fall
                // through both.
                String str = qtinfo.getResult();
                sASM = "sub R1,R2\t\t\t#R1减去R2，即a-b,同时设置G值 ";
                v.add(sASM);
                sASM = "*movi " + str + " \t\t\t#不等于则跳转的偏移值";
                v.add(sASM);
                sASM = "mova R3,R0\t\t\t\t#R0为绝对跳转地址";
                v.add(sASM);
                // The "mova R3,R0" above must come after the sub, because the sub needs R1 and R2
                // but not R0. The jump target is ready in R3 before JG reads it.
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
                // Increment and decrement load the value into R2, add a constant held in R0, and
                // reload the address before storing, because R0 was overwritten by the constant.
                int index = getMemoryIndex(str, vt);
                String sASM = "#---自增指令:" + qtinfo.toString();
                v.add(sASM);
                sASM = "movi " + Integer.toString(index) + " \t\t\t#自增指令，变量的内存地址放入R0";
                v.add(sASM);
                sASM = "movc R2,R0 \t\t#自增指令，变量从内存地址R0拷贝至R2";
                v.add(sASM);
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
                // Decrement reuses the add instruction with -1 instead of using sub.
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
            // Recounts the non-comment lines emitted so far. Because "*movi" lines do not start
            // with "#", they are counted, which matches the single movi that replaces each one
            // later.
            int index = 0;
            for(int j=0; j<v.size(); j++) {
                String str = (String)v.get(j);
                if(!str.startsWith("#"))
                    //除掉注释行的指令数
                    index++;
            }
            // Stores the instruction count plus 1 as the start position of the next quadruple.
            vOrder.add(index+1);
            //获得下一条指令的开始地址（编号）
        }
        // Second pass: resolves jump placeholders only after every quadruple's start position is
        // known, since jumps can point forward.
        for(int i=0; i<v.size(); i++) {
            String str = (String)v.get(i);
            if(str.startsWith("*")) {
                //跳转指令
                if(str.indexOf("#")>0)
                    str = str.substring(0, str.indexOf("#")-1);
                String str2 = str.substring(str.indexOf(" "), str.length()).trim();
                // The placeholder must hold a positive integer quadruple number. A non-numeric
                // value throws NumberFormatException, and 0 or a number past the list makes the
                // vOrder lookup throw.
                int k = Integer.parseInt(str2);
                str2 = "movi";
                int t = 0;
                // Absolute target = start position of the quadruple + code start - 1. For example,
                // with k=3, vOrder.get(2)=9 and codeaddress=10, the target is 18.
                t = ((Integer)vOrder.get(k-1)) + codeaddress - 1;
                //跳转的绝对地址计算为：四元式中的编号对应的指令编号+代码在计算机的开始编号-1
                str2 += " " + t;
                str2 += "\t\t\t#绝对偏移地址";
                // Replaces the line in place, so the line count and every computed position stay
                // unchanged.
                v.set(i, str2);
            }
        }
        // Appended after patching, so halt is always the last line and takes no part in
        // placeholder resolution.
        v.add("halt");
        return v;
    }
}
