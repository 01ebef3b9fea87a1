package edu.valrilia.parseMiniC;

import java.util.Vector;

/**
 * Turns a list of quadruples into x86-64 assembly text for the Windows 64-bit calling convention,
 * one String per output line.
 */
public class LoadASM 
{    	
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
        String code = "";
        Vector asmLines = new Vector();
        String line = "";//当前的一条汇编指令
        
        String operand = "";
        String operand2 = "";

        //=========================汇编指令生成=========================================================
        //添加代码段
        asmLines.add("\t.text");
        
        // Read-only format strings: .LC0 is the scanf format for one int, and .LC1 is the printf
        // format for one int followed by a newline.
        asmLines.add(".section\t.rodata");
        asmLines.add(".LC0:");
        asmLines.add("\t.string\t\"%d\"");
        asmLines.add(".LC1:");
        asmLines.add("\t.string\t\"%d\\n\"");
        asmLines.add("\t.text");

        // main must be exported so the C runtime can link to it as the program entry point.
        asmLines.add("\t.globl\tmain");        
                
        asmLines.add( "main:" );
        //进入函数后的三条汇编语句
        asmLines.add( "\tpushq  %rbp" );
        asmLines.add( "\tmovq  %rsp, %rbp" );
        // Rounding %rsp down to a multiple of 16 keeps the stack 16-byte aligned for the scanf and
        // printf calls, provided the subtraction below is also a multiple of 16.
        asmLines.add( "\tandq  $-16, %rsp" );
        
        //开辟栈空间
        int stackSize = vt.table.size() + tempVar + 4;//stackSize是地址单元数目，栈单元4B
        // For example, 3 variables and 2 temporaries give 9 slots, which is 36 bytes.
        stackSize *= 4;
        // Rounds up to the next multiple of 16. 36 becomes (2+1)*16 = 48, and an exact 32 still
        // becomes 48, so there is always at least one spare block.
        asmLines.add( "\tsubq  $" + Integer.toString( (stackSize / 16 +1 )*16 ) + ", %rsp" );        

        //将开辟的栈空间置0
        stackSize /= 4;
        // Every slot, including the 4 reserved ones, starts at 0, so a variable read before any
        // assignment yields 0. The loop emits one instruction per slot.
        for( int i=0;i<stackSize;i++ )
        {
            asmLines.add("\tmovl  $0, " + Integer.toString( i*4 ) + "(%rsp)" );
        }        
        
        // __main runs after the frame is zeroed and before any quadruple code.
        asmLines.add( "    call\t__main" ); 
        
        //逐条四元式翻译成汇编代码
        for( int i=0;i<qtlist.QTList.size();i++ )
        {
        	QTInfo qtinfo = (QTInfo)qtlist.QTList.get(i);
        	// Every quadruple gets a label .HNU<n>, numbered from 1, so a jump target n in a
        	// quadruple's result field means the n-th quadruple in the list. A target past the
        	// list has no label.
        	line = ".HNU" + Integer.toString( i + 1 ) + ":";//四元式的标号也写在每条汇编语句的前面
        	asmLines.add( line );
        	
        	//赋值语句
        	if( qtinfo.getOperator().compareTo("=") == 0 )
        	{
        		operand = qtinfo.getArg1();
        		//arg1是常数，直接赋值为常数
        		if( (operand.charAt(0) <= '9') && ( operand.charAt(0) >= '0'))        			
        		{
        			// The constant text goes straight into the immediate, so it must be valid
        			// assembler syntax.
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
        			
    				// Memory-to-memory mov is not allowed, so the value passes through %eax.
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
    			// scanf needs the address of the slot, not its value, hence leaq.
    			int index = LoadASM.getMemoryIndex( operand2 , vt )+4;	    			
        		line = "\tleaq  " + Integer.toString( index * 4 ) + "(%rsp), %rax";
        		asmLines.add( line );
        		
                // Windows x64 passes the first argument in %rcx and the second in %rdx, so this is
                // scanf(".LC0", &var).
                line = "\tmovq  %rax, %rdx";
                asmLines.add( line );
        		line = "\tleaq  .LC0(%rip), %rcx";
                asmLines.add( line );
                //call语句调用指令
                line = "\tcall  scanf";
                asmLines.add( line );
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
    			// Either branch leaves the first operand in %eax before the second operand is
    			// loaded into %ebx.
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
        		// div divides the 64-bit value %edx:%eax, so %edx must be cleared first. Leftover
        		// high bits would corrupt the quotient or raise a divide fault.
        		line = "\tmov  $" + "0" + ", %edx" ;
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
        		line = "\tdiv  %ebx";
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
        		// The O quadruple keeps its variable in the result field, not in arg1.
        		line = "\tmovl  " + Integer.toString( index * 4 ) + "(%rsp), %eax";
        		asmLines.add( line );
        		
        		// This is printf(".LC1", value), with the value as the second argument in %edx and
        		// the format in %rcx.
        		line = "\tmovl  %eax, %edx";        			
        		asmLines.add( line);
        		
        		//call打印表达式格式的标号
        		line = "\tleaq  .LC1(%rip), %rcx";
        		asmLines.add( line );
        		        		
        		line = "\tcall  printf";
        		asmLines.add( line );	        		        		
            }
            //J,无条件跳转到某条四元式
            else if( qtinfo.getOperator().compareTo("J") == 0 )
            {//被跳转到的四元式标号
            	operand = qtinfo.getResult();	    				
    			// The jump target is taken as-is from the result field and is never checked
    			// against the list length.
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
        		// ja tests the carry and zero flags, so the two 32-bit values are compared as
        		// unsigned numbers. jb, jae and jbe below behave the same way.
        		line = "\tja  .HNU" + operand;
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
        		line = "\tjb  .HNU" + operand;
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
        		line = "\tjae\t .HNU" + operand;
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
        		line = "\tjbe\t .HNU" + operand;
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
        		// jz and jnz depend only on whether the difference is zero, so signedness does not
        		// matter for == and !=.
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
    			// The value is loaded, changed in %eax and stored back to the same slot, because
    			// it is computed once as index.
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
        // with whatever value %eax holds.
        asmLines.add("popq  %rbp");
        asmLines.add("ret");

        // The lines are not yet joined, and the caller decides how to write them out.
        return asmLines;
    }
}
