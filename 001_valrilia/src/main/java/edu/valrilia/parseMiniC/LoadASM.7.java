package edu.valrilia.parseMiniC;

import java.util.Vector;

public class LoadASM {
    
    /**
     * Translates the quadruple list into text instructions for the target VM: line 0 is the
     * storage size, one instruction per line follows, and a final "0" ends the program. Each line
     * starts with an opcode digit and operands are either registers R0-R3 or a five-character
     * memory index.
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
            for (int i = 0; i < vt.table.size(); i++) {
                vt.table.get(i).setAddress(i);
                
            }
            // the first line holds the number of variable and temporary slots
            index = vt.table.size() + numOfVar;
            asmCode.add(LoadASM.IntToString(index,5));
            
            // generate the final order
            for (int i = 0; i < qtList.QTList.size(); i++) {
                // Quadruples are numbered from 1, so relJump entry k-1 holds the output line where
                // quadruple k begins; jump targets are resolved against it after every quadruple
                // has been emitted.
                QTInfo info_i = (QTInfo) qtList.QTList.get(i);
                //记录每个四元式转换成机器码后的起始位置
                relJump.add(new Integer(asmCode.size() + 1));
                if (info_i.getOperator().compareTo("=") == 0) { 
                	// An operand whose first character is a digit is treated as a literal and
                	// loaded with opcode 4; anything else is looked up as a variable. A negative
                	// literal such as "-3" starts with '-' and so is looked up as a variable name.
                	// An empty operand makes charAt(0) throw.
                	if(!(info_i.getArg1().charAt(0)>'9' || info_i.getArg1().charAt(0)<'0')){
                		op = "4 ";
                		// Literal assignment loads the value into R1 and then stores R1 into the
                		// result's slot, so it costs two lines.
                		op += info_i.getArg1()+" R1  #直接赋值语句，将值"+info_i.getArg1()+"赋给R1";
                		asmCode.add(op);
                		String variable = info_i.getResult();
                		index = getMemoryIndex(variable, vt);
                		op = "5 R1 " + LoadASM.IntToString(index,5)+" # 将值从寄存器拷贝到变量";
                		asmCode.add(op);
                		continue;
                	}
                    String variable = info_i.getArg1();
                    index = getMemoryIndex(variable, vt);// get the index of 'variable'
                    // Variable-to-variable assignment is a single memory-to-memory copy, with the
                    // source index first and the destination index second.
                    op = "5 " + LoadASM.IntToString(index, 5);
                    variable = info_i.getResult();
                    index = getMemoryIndex(variable, vt);
                    op += " " + LoadASM.IntToString(index, 5)+"# 变量间的赋值，直接内存拷贝";
                    asmCode.add(op);
                } 
                else if (info_i.getOperator().compareTo("I") == 0) { // input 
                	// Opcode 1 is emitted with no operand, and the next line stores R0 into the
                	// result, so the input value is taken to arrive in R0.
                	asmCode.add("1");
                    String variable = info_i.getResult();
                    index = getMemoryIndex(variable, vt);
                    op = "5 R0 " + LoadASM.IntToString(index,5); 
                    asmCode.add(op);
                    
                //加法运算
                }else if (info_i.getOperator().compareTo("+") == 0) {  // +    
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
                    // The sum is stored from R1 rather than R0, so opcode 2 is taken to leave its
                    // result in its second register.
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
                    
                    // Operands are given as "R1 R0" and the result is stored from R0, so this
                    // computes arg1 - arg2 with the difference in R0.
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
                    
                    // Multiplication is done by repeated addition. R0 holds arg1 as a counter and
                    // is decremented by 1 each pass. R1 starts at arg2 and gains arg2 on each
                    // pass, so it ends at arg1*arg2. For 3*4: R1 goes 4, 8, 12 while R0 goes 3, 2,
                    // 1, 0.
                    op = "4 1 R2";
                    asmCode.add(op);
                    op = "3 R2 R0";
                    asmCode.add(op);
                    // The "6 2" and "7 4" offsets and the "7 -6" jump back count lines inside this
                    // fixed block; adding or removing a line here changes those distances.
                    op = "6 2";
                    asmCode.add(op);
                    op = "7 4";
                    asmCode.add(op);
                    // R2 is reloaded with arg2 on every pass because it was used for the constant
                    // 1 above.
                    if(!(arg2.charAt(0)>'9' || arg2.charAt(0)<'0')){
                    	op = "4 " + arg2 + " R2";
                	}
                	else{
                    index = getMemoryIndex(arg2, vt);// get the index of arg2
                    op = "5 " + LoadASM.IntToString(index, 5) + " R2";
                	}
                    asmCode.add(op);
                    
                    op = "2 R2 R1";
                    asmCode.add(op);
                    // Goes back 6 lines to the "3 R2 R0" decrement, which starts the next pass.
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
                    
                    // Division is done by repeated subtraction. R0 starts at arg1 and loses arg2
                    // on each pass, and R2 counts the passes to give the quotient. The relative
                    // offsets "6 2", "7 4", "7 -5", "6 2" and "7 2" count lines inside this exact
                    // sequence, so the block has to stay intact.
                    op = "4 0 R2";
                    asmCode.add(op);
                    op = "3 R1 R0";
                    asmCode.add(op);
                    op = "6 2";
                    asmCode.add(op);
                    op = "7 4";
                    asmCode.add(op);
                    op = "4 1 R3";
                    asmCode.add(op);
                    op = "2 R3 R2";
                    asmCode.add(op);
                    op = "7 -5";
                    asmCode.add(op);
                    // After the loop, R0 and R3 are reused for the final adjustment of the
                    // quotient in R2, so the running remainder is no longer kept.
                    op = "4 1 R0";
                    asmCode.add(op);
                    op = "2 R0 R3";
                    asmCode.add(op);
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
                    // Output always goes through R0, so the value is loaded there first and then
                    // printed with opcode 8.
                    op = "5 " + LoadASM.IntToString(index, 5) + " R0";
                    asmCode.add(op);
                    op = "8 R0";
                    asmCode.add(op);
                    
                  //无条件跳转
                } else if (info_i.getOperator().compareTo("J") == 0) {  // jmp
                    String variable = info_i.getResult();
                    // A leading "*" marks a line whose operand is still a quadruple number. The
                    // pass after the main loop replaces it with a relative offset and removes the
                    // "*".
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
                    
                    // "3 R1 R0" takes arg1 - arg2 into R0, and the conditional opcode 6 then jumps
                    // to the target quadruple. J< below uses the reversed operand order "3 R0 R1".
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
                        // The load lines are kept so the same loads can be emitted again later,
                        // because each subtraction overwrites one of the operand registers.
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
                        
                        // If the first test passes, "6 3" skips the three lines that follow and
                        // reaches the unconditional jump to the target. If it fails, the operands
                        // are reloaded and compared the other way round.
                        op = "6 3";
                        asmCode.add(op);
                        
                        // reload both operands for the second comparison
                        asmCode.add(loadArg1);
                        asmCode.add(loadArg2);
                        
                        op = "3 R0 R1";
                        asmCode.add(op);
                        // This "6 2" is assigned to op but then replaced before being added, so
                        // the only line emitted after the second comparison is the unconditional
                        // "*7" jump.
                        op = "6 2";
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
                            
                            op = "3 R0 R1";
                            asmCode.add(op);
                            
                            op = "6 3";
                            asmCode.add(op);
                            
                            // reload both operands for the second comparison
                            asmCode.add(loadArg1);
                            asmCode.add(loadArg2);
                            
                            op = "3 R1 R0";
                            asmCode.add(op);
                            // As in J>=, this "6 2" is overwritten by the "*7" jump before it is
                            // added, so it never reaches the output.
                            op = "6 2";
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
                                
                                op = "3 R0 R1";
                                asmCode.add(op);
                                
                                // For J==, "6 4" skips over the reload and the second test, which
                                // are four lines, when the first difference triggers opcode 6.
                                // When neither test triggers, "6 2" steps over the final jump.
                                op = "6 4";
                                asmCode.add(op);
                                
                                // reload both operands for the second comparison
                                asmCode.add(loadArg1);
                                asmCode.add(loadArg2);
                                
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
                                        op = "3 R0 R1";
                                        asmCode.add(op);
                                        // Not-equal checks the difference in both directions, and
                                        // each direction has its own conditional jump to the same
                                        // target. The operands are reloaded in between because the
                                        // first subtraction changed R0.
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
                                        op = "5 " + LoadASM.IntToString(index, 5)+" R0";
                                        asmCode.add(op);
                                        op = "4 1 R1";
                                        asmCode.add(op);
                                        // Increment and decrement work in place: the value is
                                        // loaded into R0, 1 is added or subtracted, and R0 is
                                        // written back to the same index.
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
                                    // A "nop" quadruple still produces one line, so relJump
                                    // offsets for the quadruples after it stay valid.
                                    op = "nop";
                                    asmCode.add(op);
                                } 

                        }
                

                
                // replace quadruple numbers in jumps by relative offsets
                
                for (int i = 0; i < asmCode.size(); i++) {
                    op = (String) asmCode.get(i);
                    
                    if (op.startsWith("*")) { // jump
                        // Here op looks like "*7 12" or "*6 12". Only the single digit after "*"
                        // is kept as the opcode, so this rewrite relies on one-digit jump opcodes.
                        asm_c = op.substring(op.indexOf(" "), op.length()); // get quadruple number
                        asm_c = asm_c.trim();
                        int qtNumber = Integer.parseInt(asm_c);
                        op = op.substring(1, 2);
                        int baseOffset = 0;
                        // A target one past the last quadruple has no relJump entry. Its offset of
                        // asmCode.size()-i lands exactly on the "0" end line that is added after
                        // this loop.
                        if (qtNumber >= (relJump.size()+1)){
                        	baseOffset = asmCode.size()-i;
                        	op += " "+baseOffset;
                        }
                        else{
                            // The relative offset is measured from the line after the jump. For
                            // example, a jump at line 10 to a quadruple that starts at line 4 gets
                            // 4-10-1 = -7.
                            baseOffset = ((Integer) relJump.get(qtNumber - 1))
                                    .intValue() - i - 1;
                            op += " "+baseOffset;
                        }
                        asmCode.set(i, op);
                    }
                }
                // The end marker is added only after offsets are resolved, and its position is the
                // one that jumps past the last quadruple were computed to reach.
                asmCode.add("0");
                return asmCode;
                }
    
}
