package edu.valrilia.parseMiniC;

import java.util.Vector;

public class LoadASM {
	
	/*
	 * 第二版：将四元式翻译为HnuVM汇编代码
	 * 第一行为地址位数，第二行为代码起始地址，之后为各四元式对应的指令，最后以 0 结束
	 */
	public static Vector transferASMofHnuVMV2(QTList qtlist,VariableTable vt,int tempVar) throws Exception
	{
		Vector asm  = new Vector();
		Vector lineOrder = new Vector();		//存放每条四元式对应的第一条代码的行号
		Variable var = null;
		int codeaddress = 0;
		
		// Only the size of this result is used here, to size the address width before the real
		// translation.
		Vector v1Lines = transferASMofHnuVMV1(qtlist,vt,tempVar);
		
		// Addresses equal table positions, matching the index that getMemoryIndex returns for
		// named variables.
		for (int i =  0; i<vt.table.size();i++){
			vt.table.get(i).setAddress(i);
		}

		// Memory layout: named variables at 0..size-1, temporaries after them, then code.
		codeaddress = vt.table.size()+tempVar; //代码存放在变量后面

		int memorybits = codeaddress+v1Lines.size();
		// Bit width of the largest address: floor(log2(n))+1. Example: 5 variables, 3 temporaries
		// and 40 lines give n=48, log2 about 5.58, so 6 bits.
		memorybits = (int)((Math.log10(memorybits) / Math.log10(2)))+1;

		asm.add(Integer.toString(memorybits));
		asm.add(IntToString(codeaddress,memorybits));
		
		
		//逐条翻译四元式
		for (int i=0;i<qtlist.QTList.size();i++){
			QTInfo qtinfo = (QTInfo)qtlist.QTList.get(i);
			// Recorded before emitting this quadruple, so it marks the quadruple's first line for
			// jump resolution below.
			lineOrder.add(asm.size() + 1);

			//四元式一  赋值语句
			if(qtinfo.getOperator().compareTo("=")==0){
				//数值运算
				//寄存器R1  存放在变量Result中
				String operand1=qtinfo.getArg1();
				String line = "";
				int address;
				// A leading digit marks an immediate; any other operand is looked up as a variable
				// or temporary.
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
				line = "4 1 R2";		//R2置1
				asm.add(line);
				line = "3 R2 R0";		//R0减1，乘法由循环累加实现
				asm.add(line);
				line = "6 2";		
				asm.add(line);
				line = "7 4";		
				asm.add(line);

				//R1累加第二个操作数
				if(operand2.charAt(0)<='9' && operand2.charAt(0)>='0'){//立即数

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
				line = "6 2";		
				asm.add(line);
				line = "7 4";		
				asm.add(line);

				line = "4 1 R3";
				asm.add(line);
				line = "2 R3 R2";		//商加1
				asm.add(line);
				
				//跳回循环开始
				line = "7 -5";
				asm.add(line);
				
				line = "4 1 R0";
				asm.add(line);
				line = "2 R0 R3";
				asm.add(line);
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

				line = "8 R0";
				asm.add(line);
			}//四元式六完
			
			/*
			 * 无条件跳转
			 */
			else if(qtinfo.getOperator().compareTo("J")==0)
			{
				String operand1 = qtinfo.getResult();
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
				// s1 and s2 are kept so the operands can be reloaded after the first subtraction
				// overwrote a register.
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
				// If the first test branches, skip the three reloading and comparing lines to
				// reach the unconditional jump.
				line = "6 3";
				asm.add(line);
				asm.add(s1);
				asm.add(s2);
				line = "3 R0 R1";
				asm.add(line);
				// This value is overwritten on the next line and never emitted.
				line = "6 2";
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

				line = "3 R0 R1";
				asm.add(line);

				//j+为了跳过跳转语句  
				line = "6 3";
				asm.add(line);
				asm.add(s1);
				asm.add(s2);
				line = "3 R1 R0";
				asm.add(line);
				line = "6 2";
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
				
				line = "3 R0 R1";
				asm.add(line);
				// Both orders of subtraction are tried, each branching to the target, so either
				// ordering of unequal values reaches it.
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
				String line = "nop";
				asm.add(line);
			}
			
			
		}

		//将以*开头的跳转语句中的四元式序号换算为相对偏移
		for (int i  =0;i<asm.size();i++){
			String item = (String)asm.get(i);
			if(item.startsWith("*")){
				// Jump lines carry a quadruple number (1-based) rather than an offset until this
				// pass, because later quadruples have no line index yet when the jump is emitted.
				String targetText = item.substring(item.indexOf(" "),item.length()).trim();
				int orderIndex = Integer.parseInt(targetText);

				// Keeps only the single character after "*", so jump opcodes in this scheme must
				// be one digit.
				String opcode = item.substring(1,2);

				int offset = 0;
				// A target past the last quadruple maps to the offset of the final "0" line
				// appended after this loop, so the jump lands on the end marker.
				if (orderIndex >=lineOrder.size() + 1){
					offset = asm.size() - i;
					opcode +=" "+offset;
				}else {
					// lineOrder stores asm.size()+1 at the time each quadruple starts, so the
					// stored value is one more than that quadruple's first index; subtracting i+1
					// gives the distance from this line. Example: quadruple 3 starting at index 10
					// is stored as 11, and a jump at index 20 gets 11-20-1 = -10.
					offset = (int)(lineOrder.get(orderIndex-1))-i-1;
					opcode+=" "+offset;
				}
				asm.set(i,opcode);
			}
		}//end for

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
		if(!sVar.startsWith("T")){
			for(int j = 0; j < vt.table.size(); j++){
				if(vt.table.get(j).name.compareTo(sVar.trim()) == 0){
					index = j;
					break;
				}
			}
		}else{
			index = Integer.parseInt(sVar.substring(1));
			// Temporary Tk maps to size-1+k, so T1 is the first slot after the named variables; T0
			// would collide with the last variable.
			index += vt.table.size() -1;			//临时变量存放在变量表之后
		}
		return index;
	}
	//********************************************************************************

}
