/*
 * Translates a list of quadruples (operator, arg1, arg2, result) into 32-bit x86 assembly in AT&T
 * syntax, collected as AssemblyCode lines in ACList. trans(QTList) first reserves a label for
 * every jump target. It then walks the quads, emitting a label before each target, compiling array
 * initializers inline, and passing the rest to trans(QTInfo), which calls one emitter per
 * operator. The emitters share per-function state: frame offsets, the name-to-offset maps, the
 * pending outgoing-argument count and the current return label. A function's fun quad must come
 * before its body and its ret quad after it, because ret writes the final frame size into the subl
 * instruction that fun emitted with a zero placeholder.
 */
package edu.valrilia.linker;

import edu.valrilia.parseMiniC.Parser;
import edu.valrilia.parseMiniC.QTInfo;
import edu.valrilia.parseMiniC.QTList;
import edu.valrilia.parseMiniC.Variable;
import edu.valrilia.parseMiniC.VariableTable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 四元式中间代码转换到U32汇编代码
 * 
 */
public class QTtoU32Assemble implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Output lines in emit order; every emitter only appends here.
     */
    public ArrayList<AssemblyCode> ACList;

    /**
     * Declared variables and parameters mapped to their %ebp offsets: negative for locals from
     * val, positive from 8 for arguments from arg. fun does not clear it, so entries stay across
     * functions, and getVarOffset picks the one with the highest scope.
     */
    private Map<Variable, Integer> addrVariable1;
    /**
     * Temporaries mapped to negative %ebp offsets, allocated on first use by getOperand and
     * cleared by fun, so each function numbers its own temporary slots.
     */
    private Map<String, Integer> addrVariable2;
    /**
     * Next positive offset for an incoming argument; it starts at 8 because after fun's prologue
     * 0(%ebp) holds the saved %ebp and 4(%ebp) the return address.
     */
    private int localArgOff;
    /**
     * Running offset of the lowest slot allocated so far, zero or negative. val, param and
     * getOperand lower it, and call raises it again by the bytes param used.
     */
    private int localTmpOff;
    /**
     * Deepest byte count localTmpOff has reached in this function, plus 8 where the I/O calls need
     * argument slots. ret turns it into the size in the prologue's subl.
     */
    private int stackFrame;
    /**
     * Byte offset from %esp for the next outgoing argument: param advances it by 4 and call resets
     * it to 0.
     */
    private int paramCnt;
    /**
     * Block counter stamped into each Variable. It is raised by intoScope and never lowered, so a
     * later declaration always carries a higher number.
     */
    private int scope;
    /**
     * Label every return in the current function jumps to; ret emits the same ".L_ret_" name as
     * the shared epilogue.
     */
    private String currFunRet;
    /**
     * Function name mapped to the subl line fun emitted, so ret can overwrite its immediate once
     * the frame size is known.
     */
    private Map<String, AssemblyCode> function;
    /**
     * Jump target, a quad number kept as a decimal string, mapped to its generated ".L" label.
     */
    private Map<String, String> Label;

    public VariableTable vt;

    private static final String LABEL_PREFIX = ".L";
    /**
     * Labels are numbered in the order targets are first requested: targets "7", "3", "7" get .L0,
     * .L1 and .L0 again.
     */
    private int labelCnt = 0;

    public QTtoU32Assemble() {
        addrVariable1 = new HashMap<Variable, Integer>();
        addrVariable2 = new HashMap<String, Integer>();
        paramCnt = 0;
        scope = 0;
        function = new HashMap<String, AssemblyCode>();
        ACList = new ArrayList<AssemblyCode>();
        Label = new HashMap<String, String>();
    }

    public ArrayList<AssemblyCode> getACList() {
        return ACList;
    }

    /**
     * Memoized: an existing target returns its label, a new one takes the next number, so each
     * quad number has exactly one label.
     */
    public String getLabel(String target) {
        if (Label.containsKey(target)) {
            return Label.get(target);
        }
        String res = LABEL_PREFIX + labelCnt;
        ++labelCnt;
        Label.put(target, res);
        return res;
    }

    /**
     * Uses the same map through the decimal string of the number, so getLabel(7) and getLabel("7")
     * return the same label. The conditional jump emitters use this form on the parsed result, the
     * first pass of trans(QTList) the string form.
     */
    public String getLabel(int target) {
        String tmp = target + "";
        if (Label.containsKey(tmp)) {
            return Label.get(tmp);
        }
        String res = LABEL_PREFIX + labelCnt;
        ++labelCnt;
        Label.put(tmp, res);
        return res;
    }

    /**
     * Prints each line through AssemblyCode's toString.
     */
    public void display() {
        for (int i = 0; i < ACList.size(); ++i) {
            System.out.println(ACList.get(i));
        }
    }

    /**
     * Every quad first emits a marker line ".HNU" plus its innerId, then is dispatched on its
     * operator string. An operator matched by no branch, including a "J..." form not listed, emits
     * only the marker.
     */
    public void trans(QTInfo qt) {
        ACList.add(new AssemblyCode(".HNU" + Integer.toString(qt.innerId)));
        if (qt.operator.equals("fun")) {
            fun(qt);
        } else if (qt.operator.equals("arg")) {
            arg(qt);
        } else if (qt.operator.equals("val")) {
            val(qt);
        } else if (qt.operator.equals("intoScope")) {
            intoScope(qt);
        } else if (qt.operator.equals("outScope")) {
            outScope(qt);
        } else if (qt.operator.equals("param")) {
            param(qt);
        } else if (qt.operator.equals("call")) {
            call(qt);
        } else if (qt.operator.equals("ret")) {
            ret(qt);
        } else if (qt.operator.equals("return")) {
            Return(qt);
        }
        else if (qt.operator.startsWith("J")) {
            // For every jump quad, result holds the target quad number.
            if (qt.operator.equals("J")) {
                Jmp(qt);
            } else if (qt.operator.equals("J>=")) {
                Jge(qt);
            } else if (qt.operator.equals("J>")) {
                Jg(qt);
            } else if (qt.operator.equals("J<=")) {
                Jle(qt);
            } else if (qt.operator.equals("J<")) {
                Jl(qt);
            } else if (qt.operator.equals("J!=")) {
                Jne(qt);
            } else if (qt.operator.equals("J==")) {
                Je(qt);
            } else if (qt.operator.equals("Jnz")) {
                Jnz(qt);
            }
        } else if (qt.operator.equals("O")) {
            // printf receives the format at (%esp) and the value at 4(%esp); the frame reserves
            // those two outgoing argument slots below every live slot, as param does.
            stackFrame = Math.max(stackFrame, Math.abs(localTmpOff) + 8);
            // movl cannot move memory to memory, so the value goes through %eax into the second
            // argument slot.
            ACList.add(new AssemblyCode("movl", getOperand(qt.result), "%eax"));
            ACList.add(new AssemblyCode("movl", "%eax", "4(%esp)"));
            ACList.add(new AssemblyCode("movl", "$LCO", "(%esp)"));
            ACList.add(new AssemblyCode("call", "printf"));
        } else if (qt.operator.equals("I")) {
            // Same two-slot reservation as the "O" case.
            stackFrame = Math.max(stackFrame, Math.abs(localTmpOff) + 8);
            // leal passes the address of the operand's slot so scanf writes straight into the
            // variable.
            ACList.add(new AssemblyCode("leal", getOperand(qt.result), "%eax"));
            ACList.add(new AssemblyCode("movl", "%eax", "4(%esp)"));
            ACList.add(new AssemblyCode("movl", "$LCI", "(%esp)"));
            ACList.add(new AssemblyCode("call", "scanf"));
        } else if (qt.operator.equals("||")) {
            opLogicOr(qt);
        } else if (qt.operator.equals("&&")) {
            opLogicAnd(qt);
        } else if (qt.operator.equals("|")) {
            opBitOr(qt);
        } else if (qt.operator.equals("^")) {
            opBitXor(qt);
        } else if (qt.operator.equals("&")) {
            opBitAnd(qt);
        } else if (qt.operator.equals("==")) {
            opE(qt);
        } else if (qt.operator.equals("!=")) {
            opNE(qt);
        } else if (qt.operator.equals(">=")) {
            opGE(qt);
        } else if (qt.operator.equals(">")) {
            opG(qt);
        } else if (qt.operator.equals("<=")) {
            opLE(qt);
        } else if (qt.operator.equals("<")) {
            opL(qt);
        } else if (qt.operator.equals("<<")) {
            opSHL(qt);
        } else if (qt.operator.equals(">>")) {
            opSHR(qt);
        } else if (qt.operator.equals("+")) {
            opAdd(qt);
        } else if (qt.operator.equals("++")) {
            opAdds(qt);
        } else if (qt.operator.equals("-")) {
            opSub(qt);
        } else if (qt.operator.equals("--")) {
            opSubs(qt);
        } else if (qt.operator.equals("*")) {
            opMul(qt);
        } else if (qt.operator.equals("/")) {
            opDiv(qt);
        } else if (qt.operator.equals("%")) {
            opMod(qt);
        } else if (qt.operator.equals("!")) {
            opLogicNot(qt);
        } else if (qt.operator.equals("~")) {
            opNot(qt);
        } else if (qt.operator.equals("neg")) {
            opNeg(qt);
        } else if (qt.operator.equals("=*")) {
            opAssignPointer(qt);
        } else if (qt.operator.equals("=&")) {
            opAssignAddress(qt);
        } else if (qt.operator.equals("=[]")) {
            opAssignArray(qt);
        } else if (qt.operator.equals("=")) {
            opAssign(qt);
        } else if (qt.operator.equals("[]=")) {
            opArrayAssign(qt);
        } else if (qt.operator.equals("*=")) {
            opPointerAssign(qt);
        }
    }

    /**
     * Translates a whole program in two passes. Jump targets are 1-based quad numbers: a jump with
     * result "5" gets its label emitted just before qtList.get(4). A final leave and ret is
     * appended after the last quad.
     */
    public void trans(QTList qtList) {
        //先扫一遍把所有跳转位置贴上label
        for (int i = 0; i < qtList.getSize(); ++i) {
            QTInfo qt = qtList.get(i);
            // This pass must come first: a forward jump's target is reached before the jump itself
            // is translated, and without a label reserved here no label would be emitted at that
            // target.
            if (qt.operator.startsWith("J")) {
                getLabel(qt.result);
            }
        }
        for (int i = 0; i < qtList.getSize(); ++i) {
            if (Label.containsKey((i + 1) + "")) {
                //扫到label代码行
                ACList.add(new AssemblyCode(Label.get((i + 1) + "")));
            }
            QTInfo qt = qtList.get(i);

            // Declarations are handled here rather than in trans(QTInfo) so an array initializer
            // can store into the slot val has just allocated; no ".HNU" marker is emitted for
            // them.
            if (qt.operator.equals("val")) {
                val(qt);
                //compile the init declaration
                if (qtList.get(i + 1).operator.equals("endVar")) {
                    continue;
                }
                // valAddr is the base val just set, and element k lives at valAddr + 4k: an int
                // a[3] at -12 has elements at -12, -8 and -4.
                int valAddr = localTmpOff, arrayCnt = 0;
                // Only declarations whose type ends in "[]" get the inline scan; a scalar's
                // initializer quads stay in the list and are translated by the main loop.
                if (qt.arg2.endsWith("[]")) {
                    int arrayLen = Integer.parseInt(qt.arg1);
                    // The scan stops at endVar or once arrayLen elements have been stored.
                    for (int j = i + 1; j < qtList.getSize() && arrayCnt != arrayLen; ++j) {
                        QTInfo cqt = qtList.get(j);
                        // endVar is marked consumed so the main loop skips it too.
                        if (cqt.operator.equals("endVar")) {
                            cqt.innerId = -1;
                            break;
                        }
                        // The index is parsed as a literal and the slot is computed at compile
                        // time: arg2 "2" with valAddr -20 stores to -12(%ebp).
                        if (cqt.result.equals(qt.result) && cqt.operator.equals("[]=")) {
                            int off = Integer.parseInt(cqt.arg2);
                            int addr = valAddr + off * 4;
                            ACList.add(new AssemblyCode("movl", getOperand(cqt.arg1), "%eax"));
                            ACList.add(new AssemblyCode("movl", "%eax", Integer.toString(addr) + "(%ebp)"));
                            arrayCnt++;
                        } else {
                            // Other quads inside the initializer, such as those computing an
                            // element value into a temporary, are translated in place so they run
                            // before the store that uses them.
                            trans(cqt);
                        }
                        // Every quad the scan visited is marked so the main loop does not
                        // translate it a second time.
                        cqt.innerId = -1;
                    }
                    // Elements with no initializer are zero-filled: int a[4] = {1, 2} also stores
                    // $0 at valAddr + 8 and valAddr + 12.
                    while (arrayCnt < arrayLen) {
                        int addr = valAddr + arrayCnt * 4;
                        ACList.add(new AssemblyCode("movl", "$0", Integer.toString(addr) + "(%ebp)"));
                        arrayCnt++;
                    }
                }
                continue;
            }
            // innerId -1 marks quads already emitted by the initializer scan.
            if (qt.innerId == -1) {
                //已经被翻译过
                continue;
            } else {
                //正常处理
                trans(qt);
            }
        }
        ACList.add(new AssemblyCode("leave", "", ""));
        ACList.add(new AssemblyCode("ret", "", ""));
    }

    public void opAssign(QTInfo qt) {
        // Registers, immediates and string labels can be moved straight into memory. Memory
        // sources go through %eax, since movl has no memory-to-memory form.
        if (isRegOrImm(qt.arg1)) {
            ACList.add(new AssemblyCode("movl", getOperand(qt.arg1), getOperand(qt.result)));
        } else {
            ACList.add(new AssemblyCode("movl", getOperand(qt.arg1), "%eax"));
            ACList.add(new AssemblyCode("movl", "%eax", getOperand(qt.result)));
        }
    }

    /**
     * The index goes into %ecx and the value into %ebx, then the offset of the array's name picks
     * the layout. A negative offset is an array held in this frame: a at -20 with index 2 stores
     * to -20 + 2*4 = -12 from %ebp. A non-negative offset is an argument slot holding a pointer,
     * which is loaded into %edx and indexed from there.
     */
    public void opArrayAssign(QTInfo qt) {
        //int a[5]; a[2]=1; 四元式：= 1；[]= a; 2；a；
        String res = getOperand(qt.arg1), off = getOperand(qt.arg2);
        ACList.add(new AssemblyCode("movl", off, "%ecx"));
        ACList.add(new AssemblyCode("movl", res, "%ebx"));

        int addr = getVarOffset(addrVariable1, qt.result);
        if (addr < 0) {
            ACList.add(new AssemblyCode("movl", "%ebx", addr + "(%ebp" + ",%ecx,4" + ")"));
        } else {
            ACList.add(new AssemblyCode("movl", addr + "(%ebp)", "%edx"));
            ACList.add(new AssemblyCode("movl", "%ebx", "(%edx,%ecx,4)"));
        }
    }

    public void opPointerAssign(QTInfo qt) {
        //*p[1] = 2; ==> *= 2 3
        if (qt.arg2.equals("0") || qt.arg2.equals("")) {
            ACList.add(new AssemblyCode("movl", getOperand(qt.arg1), "%ebx"));
            ACList.add(new AssemblyCode("movl", getOperand(qt.result), "%edx"));
            ACList.add(new AssemblyCode("movl", "%ebx", "(%edx)"));
        } else {
            //*p[1] = 2; ==> *= 2 P p 1
            String base = getOperand(qt.result);
            String off = getOperand(qt.arg2);
            String res = getOperand(qt.arg1);
            // movl loads the pointer held in the base operand; the element is 4 * offset bytes
            // above it.
            ACList.add(new AssemblyCode("movl", base, "%edx"));
            ACList.add(new AssemblyCode("movl", off, "%ecx"));
            // The element address is pointer + 4*offset: a pointer of 1000 with offset 2 gives
            // 1008.
            ACList.add(new AssemblyCode("leal", "(%edx,%ecx,4)", "%ebx"));
            ACList.add(new AssemblyCode("movl", res, "%eax"));
            ACList.add(new AssemblyCode("movl", "%eax", "(%ebx)"));
        }
    }

    public void opAssignPointer(QTInfo qt) {
        //a = *b ==> =* a b
        if (qt.arg2.equals("0") || qt.arg2.equals("")) {
            ACList.add(new AssemblyCode("movl", getOperand(qt.arg1), "%ebx"));
            ACList.add(new AssemblyCode("movl", "(%ebx)", "%ecx"));
            ACList.add(new AssemblyCode("movl", "%ecx", getOperand(qt.result)));
        } else {
            //a = *(b+1) ==> =* a b 1
            String base = getOperand(qt.arg1);
            String off = getOperand(qt.arg2);
            String res = getOperand(qt.result);
            ACList.add(new AssemblyCode("movl", base, "%edx"));
            ACList.add(new AssemblyCode("movl", off, "%ecx"));
            ACList.add(new AssemblyCode("movl", "(%edx,%ecx,4)", "%ebx"));
            ACList.add(new AssemblyCode("movl", "%ebx", res));
        }
    }

    public void opAssignAddress(QTInfo qt) {
        //a = &b ==> =& a b
        if (qt.arg2.equals("0") || qt.arg2.equals("")) {
            ACList.add(new AssemblyCode("leal", getOperand(qt.arg1), "%ebx"));
            ACList.add(new AssemblyCode("movl", "%ebx", getOperand(qt.result)));
        } else {
            //a = &(b+1) ==> =& a b 1
            String base = getOperand(qt.arg1);
            String off = getOperand(qt.arg2);
            String res = getOperand(qt.result);
            ACList.add(new AssemblyCode("leal", base, "%edx"));
            ACList.add(new AssemblyCode("movl", off, "%ecx"));
            ACList.add(new AssemblyCode("leal", "(%edx,%ecx,4)", "%ebx"));
            ACList.add(new AssemblyCode("movl", "%ebx", res));
        }
    }

    public void opAssignArray(QTInfo qt) {
        //int a0 = b[2]; case1: 四元式：=[] b 2 a0
        //int* p = a[2];  case2: 四元式：=[] pa[]^T 2 p
        String base = getOperand(qt.arg1);
        String off = getOperand(qt.arg2);
        String res = getOperand(qt.result);

        // An operand beginning with "-" is a negative %ebp offset, meaning the array lives in this
        // frame, so leal takes its address. Otherwise movl loads the pointer value the slot holds,
        // as for an argument at a positive offset.
        if (base.startsWith("-")) { //case2
            ACList.add(new AssemblyCode("leal", base, "%edx"));
            ACList.add(new AssemblyCode("movl", off, "%ecx"));
            ACList.add(new AssemblyCode("movl", "(%edx,%ecx,4)", "%ebx"));
            ACList.add(new AssemblyCode("movl", "%ebx", res));
        } else { //case1
            ACList.add(new AssemblyCode("movl", base, "%edx"));
            ACList.add(new AssemblyCode("movl", off, "%ecx"));
            ACList.add(new AssemblyCode("movl", "(%edx,%ecx,4)", "%ebx"));
            ACList.add(new AssemblyCode("movl", "%ebx", res));
        }
    }

    public void fun(QTInfo qt) {
        // The per-function counters and the temporary map are reset here, so fun must precede the
        // function's arg and val quads.
        localArgOff = 8;
        stackFrame = 0;
        localTmpOff = 0;
        addrVariable2.clear();
        ACList.add(new AssemblyCode(qt.result));
        ACList.add(new AssemblyCode("pushl", "%ebp"));
        ACList.add(new AssemblyCode("movl", "%esp", "%ebp"));
        // The frame size is not yet known, so subl is emitted with $0 and kept in the function map
        // for ret to overwrite.
        AssemblyCode ac = new AssemblyCode("subl", "$" + stackFrame, "%esp");
        ACList.add(ac);
        function.put(qt.result, ac);
        currFunRet = ".L_ret_" + qt.result;
    }

    public void arg(QTInfo qt) {
        // Parameters take successive slots upward: the first at 8(%ebp), the second at 12(%ebp).
        // That matches param, whose first outgoing argument goes to 0(%esp) and becomes 8(%ebp) in
        // the callee after its pushl and movl.
        Variable v = new Variable(12, 7, qt.result, scope);
        addrVariable1.put(v, new Integer(localArgOff));
        localArgOff += 4;
    }

    public void val(QTInfo qt) {
        // arg1 is the element count. The slot spans 4*count bytes below the previous lowest slot,
        // and its lowest address is the variable's address: with localTmpOff at -4, int a[3] moves
        // it to -16, with elements at -16, -12 and -8.
        localTmpOff -= 4 * Integer.parseInt(qt.arg1);
        stackFrame = Math.max(stackFrame, Math.abs(localTmpOff));
        Variable v = null;
        // Pointer and array declarations both get type code 4, which isPointer(Variable) accepts;
        // any other declaration gets 7.
        if (qt.arg2.endsWith("*")) {
            v = new Variable(12, 4, qt.result, scope);
        } else if (qt.arg2.endsWith("[]")) {
            v = new Variable(12, 4, qt.result, scope);
        } else {
            v = new Variable(12, 7, qt.result, scope);
        }
        addrVariable1.put(v, new Integer(localTmpOff));
    }

    public void intoScope(QTInfo qt) {
        // Because outScope leaves the counter unchanged, scope numbers only grow during a
        // translation, which getVarOffset relies on to find the latest declaration.
        scope++;
    }

    public void outScope(QTInfo qt) {
    }

    public void param(QTInfo qt) {
        // The outgoing slot is also counted in localTmpOff so stackFrame covers it; call gives
        // these bytes back. Two params write 0(%esp) and 4(%esp) and lower the offset by 8.
        localTmpOff -= 4;
        stackFrame = Math.max(stackFrame, Math.abs(localTmpOff));
        String operand = getOperand(qt.result);
        if (isRegOrImm(qt.result)) {
            ACList.add(new AssemblyCode("movl", operand, paramCnt + "(%esp)"));
        } else {
            // A "reg" operand is already %eax, so the reload is skipped.
            if (!operand.equals("%eax")) {
                ACList.add(new AssemblyCode("movl", operand, "%eax"));
            }
            ACList.add(new AssemblyCode("movl", "%eax", paramCnt + "(%esp)"));
        }
        paramCnt += 4;
    }

    public void call(QTInfo qt) {
        if (qt.arg1.equals("scanf")) {
            ACList.add(new AssemblyCode("call", "scanf"));
        } else if (qt.arg1.equals("printf")) {
            ACList.add(new AssemblyCode("call", "printf"));
        } else {
            ACList.add(new AssemblyCode("call", qt.arg1));
        }
        // The argument bytes param reserved are released and the count reset for the next call;
        // stackFrame keeps its maximum, so the space stays in the frame.
        localTmpOff += paramCnt;
        paramCnt = 0;
    }

    public void ret(QTInfo qt) {
        // The frame size and 8 are passed to GenericClass.getMultiple, and its result is used for
        // both this epilogue's addl and the prologue's subl, so the two match.
        stackFrame = GenericClass.getMultiple(Math.abs(stackFrame), 8);
        ACList.add(new AssemblyCode(".L_ret_" + qt.result));
        ACList.add(new AssemblyCode("addl", "$" + stackFrame, "%esp"));
        ACList.add(new AssemblyCode("leave", ""));
        ACList.add(new AssemblyCode("ret", ""));
        // result must name a function that a fun quad opened, or the lookup yields null and the
        // assignment throws NullPointerException.
        function.get(qt.result).src = "$" + stackFrame;
    }

    public void Return(QTInfo qt) {
        String operand = getOperand(qt.result);
        // A "reg" value is already in %eax. Every return jumps to the one shared epilogue, which
        // ret emits.
        if (!qt.result.equals("reg")) {
            ACList.add(new AssemblyCode("movl", operand, "%eax"));
        }
        ACList.add(new AssemblyCode("jmp", currFunRet));
    }

    public void Jtrue(QTInfo qt) {
        String operand = getOperand(qt.arg1);
        ACList.add(new AssemblyCode("movl", operand, "%ebx"));
        ACList.add(new AssemblyCode("testl", "%ebx", "%ebx"));
        ACList.add(new AssemblyCode("jne", getLabel(qt.result)));
    }

    public void Jfalse(QTInfo qt) {
        String operand = getOperand(qt.arg1);
        ACList.add(new AssemblyCode("movl", operand, "%ebx"));
        ACList.add(new AssemblyCode("testl", "%ebx", "%ebx"));
        ACList.add(new AssemblyCode("je", getLabel(qt.result)));
    }

    public void Jmp(QTInfo qt) {
        ACList.add(new AssemblyCode("jmp", getLabel(qt.result)));
    }

    public void Jl(QTInfo qt) {
        String src = getOperand(qt.arg1), dst = getOperand(qt.arg2);
        ACList.add(new AssemblyCode("movl", src, "%ebx"));
        // AT&T cmpl dst, %ebx sets flags from %ebx - dst, so jl branches when arg1 < arg2 as
        // signed integers; Jle, Jg, Jge, Je and Jne differ only in the condition code.
        ACList.add(new AssemblyCode("cmpl", dst, "%ebx"));
        ACList.add(new AssemblyCode("jl", getLabel(Integer.parseInt(qt.result))));
    }

    public void Jle(QTInfo qt) {
        String src = getOperand(qt.arg1), dst = getOperand(qt.arg2);
        ACList.add(new AssemblyCode("movl", src, "%ebx"));
        ACList.add(new AssemblyCode("cmpl", dst, "%ebx"));
        ACList.add(new AssemblyCode("jle", getLabel(Integer.parseInt(qt.result))));
    }

    public void Jg(QTInfo qt) {
        String src = getOperand(qt.arg1), dst = getOperand(qt.arg2);
        ACList.add(new AssemblyCode("movl", src, "%ebx"));
        ACList.add(new AssemblyCode("cmpl", dst, "%ebx"));
        ACList.add(new AssemblyCode("jg", getLabel(Integer.parseInt(qt.result))));
    }

    public void Jge(QTInfo qt) {
        String src = getOperand(qt.arg1), dst = getOperand(qt.arg2);
        ACList.add(new AssemblyCode("movl", src, "%ebx"));
        ACList.add(new AssemblyCode("cmpl", dst, "%ebx"));
        ACList.add(new AssemblyCode("jge", getLabel(Integer.parseInt(qt.result))));
    }

    public void Je(QTInfo qt) {
        String src = getOperand(qt.arg1), dst = getOperand(qt.arg2);
        ACList.add(new AssemblyCode("movl", src, "%ebx"));
        ACList.add(new AssemblyCode("cmpl", dst, "%ebx"));
        ACList.add(new AssemblyCode("je", getLabel(Integer.parseInt(qt.result))));
    }

    public void Jne(QTInfo qt) {
        String src = getOperand(qt.arg1), dst = getOperand(qt.arg2);
        ACList.add(new AssemblyCode("movl", src, "%ebx"));
        ACList.add(new AssemblyCode("cmpl", dst, "%ebx"));
        ACList.add(new AssemblyCode("jne", getLabel(Integer.parseInt(qt.result))));
    }

    public void Jnz(QTInfo qt) {
        String src = getOperand(qt.arg1);
        ACList.add(new AssemblyCode("movl", src, "%ebx"));
        ACList.add(new AssemblyCode("cmpl", "$0", "%ebx"));
        // Branches when arg1 is nonzero.
        ACList.add(new AssemblyCode("jnz", getLabel(Integer.parseInt(qt.result))));
    }

    // result：= arg1 || arg2   //"||"
    public void opLogicOr(QTInfo qt) {
        String arg1 = getOperand(qt.arg1), arg2 = getOperand(qt.arg2), result = getOperand(qt.result);
        ACList.add(new AssemblyCode("movl", arg1, "%ebx"));
        // The OR of the two values is nonzero exactly when either is. setne writes %al from orl's
        // flags, and andl $255 clears the upper 24 bits of %eax, leaving 0 or 1.
        ACList.add(new AssemblyCode("orl", arg2, "%ebx"));
        ACList.add(new AssemblyCode("setne", "%al"));
        ACList.add(new AssemblyCode("andl", "$255", "%eax"));
        ACList.add(new AssemblyCode("movl", "%eax", result));
    }

    // result：= arg1 && arg2   //"&&"
    public void opLogicAnd(QTInfo qt) {
        String arg1 = getOperand(qt.arg1), arg2 = getOperand(qt.arg2), result = getOperand(qt.result);
        ACList.add(new AssemblyCode("movl", arg1, "%ebx"));
        // Each side is tested against zero on its own: result first holds arg1 != 0 as 0 or 1,
        // and its AND with %al (arg2 != 0) is 1 exactly when both are nonzero.
        ACList.add(new AssemblyCode("cmpl", "$0", "%ebx"));
        ACList.add(new AssemblyCode("setne", "%bl"));
        ACList.add(new AssemblyCode("andl", "$255", "%ebx"));
        ACList.add(new AssemblyCode("movl", "%ebx", result));
        ACList.add(new AssemblyCode("movl", arg2, "%eax"));
        ACList.add(new AssemblyCode("cmpl", "$0", "%eax"));
        ACList.add(new AssemblyCode("setne", "%al"));
        ACList.add(new AssemblyCode("andl", result, "%eax"));
        ACList.add(new AssemblyCode("movl", "%eax", result));
    }

    // result：= arg1 | arg2    //"|"
    public void opBitOr(QTInfo qt) {
        // Bitwise operators go through %edx because both operands may be in memory; xor and and
        // below follow the same three-step pattern.
        ACList.add(new AssemblyCode("movl", getOperand(qt.arg1), "%edx"));
        ACList.add(new AssemblyCode("orl", getOperand(qt.arg2), "%edx"));
        ACList.add(new AssemblyCode("movl", "%edx", getOperand(qt.result)));
    }

    // result：= arg1 ^ arg2    //"^"
    public void opBitXor(QTInfo qt) {
        ACList.add(new AssemblyCode("movl", getOperand(qt.arg1), "%edx"));
        ACList.add(new AssemblyCode("xorl", getOperand(qt.arg2), "%edx"));
        ACList.add(new AssemblyCode("movl", "%edx", getOperand(qt.result)));
    }

    // result：= arg1 & arg2    //"&"
    public void opBitAnd(QTInfo qt) {
        ACList.add(new AssemblyCode("movl", getOperand(qt.arg1), "%edx"));
        ACList.add(new AssemblyCode("andl", getOperand(qt.arg2), "%edx"));
        ACList.add(new AssemblyCode("movl", "%edx", getOperand(qt.result)));
    }

    // result：= arg1 == arg2   //"=="
    public void opE(QTInfo qt) {
        ACList.add(new AssemblyCode("movl", getOperand(qt.arg1), "%ebx"));
        ACList.add(new AssemblyCode("cmpl", getOperand(qt.arg2), "%ebx"));
        // sete writes only the low byte; andl $255 clears the rest of %ebx so result is exactly 0
        // or 1. The other comparisons differ only in the setcc, and all of them compare as signed
        // integers.
        ACList.add(new AssemblyCode("sete", "%bl"));
        ACList.add(new AssemblyCode("andl", "$255", "%ebx"));
        ACList.add(new AssemblyCode("movl", "%ebx", getOperand(qt.result)));
    }

    // result：= arg1 != arg2   //"!="
    public void opNE(QTInfo qt) {
        ACList.add(new AssemblyCode("movl", getOperand(qt.arg1), "%ebx"));
        ACList.add(new AssemblyCode("cmpl", getOperand(qt.arg2), "%ebx"));
        ACList.add(new AssemblyCode("setne", "%bl"));
        ACList.add(new AssemblyCode("andl", "$255", "%ebx"));
        ACList.add(new AssemblyCode("movl", "%ebx", getOperand(qt.result)));
    }

    // result：= arg1 > arg2    //">"
    public void opG(QTInfo qt) {
        ACList.add(new AssemblyCode("movl", getOperand(qt.arg1), "%ebx"));
        ACList.add(new AssemblyCode("cmpl", getOperand(qt.arg2), "%ebx"));
        ACList.add(new AssemblyCode("setg", "%bl"));
        ACList.add(new AssemblyCode("andl", "$255", "%ebx"));
        ACList.add(new AssemblyCode("movl", "%ebx", getOperand(qt.result)));
    }

    // result：= arg1 >= arg2   //">="
    public void opGE(QTInfo qt) {
        ACList.add(new AssemblyCode("movl", getOperand(qt.arg1), "%ebx"));
        ACList.add(new AssemblyCode("cmpl", getOperand(qt.arg2), "%ebx"));
        ACList.add(new AssemblyCode("setge", "%bl"));
        ACList.add(new AssemblyCode("andl", "$255", "%ebx"));
        ACList.add(new AssemblyCode("movl", "%ebx", getOperand(qt.result)));
    }

    // result：= arg1 < arg2    //"<"
    public void opL(QTInfo qt) {
        ACList.add(new AssemblyCode("movl", getOperand(qt.arg1), "%ebx"));
        ACList.add(new AssemblyCode("cmpl", getOperand(qt.arg2), "%ebx"));
        ACList.add(new AssemblyCode("setl", "%bl"));
        ACList.add(new AssemblyCode("andl", "$255", "%ebx"));
        ACList.add(new AssemblyCode("movl", "%ebx", getOperand(qt.result)));
    }

    // result：= arg1 <= arg2   //"<="
    public void opLE(QTInfo qt) {
        ACList.add(new AssemblyCode("movl", getOperand(qt.arg1), "%ebx"));
        ACList.add(new AssemblyCode("cmpl", getOperand(qt.arg2), "%ebx"));
        ACList.add(new AssemblyCode("setle", "%bl"));
        ACList.add(new AssemblyCode("andl", "$255", "%ebx"));
        ACList.add(new AssemblyCode("movl", "%ebx", getOperand(qt.result)));
    }

    // result：= arg1 << arg2   //"<<"
    public void opSHL(QTInfo qt) {
        if (isNumber(qt.arg2)) {
            int num = GenericClass.toInt(qt.arg2);
            // A constant count is reduced mod 256 to fit shll's 8-bit immediate, so 260 becomes 4;
            // for 32-bit operands the processor itself uses only the low 5 bits of the count.
            num %= 256;
            ACList.add(new AssemblyCode("movl", getOperand(qt.arg1), "%edx"));
            ACList.add(new AssemblyCode("shll", "$" + num, "%edx"));
            ACList.add(new AssemblyCode("movl", "%edx", getOperand(qt.result)));
        } else {
            // A variable shift count must be in %cl, so it is loaded into %ecx before the value.
            ACList.add(new AssemblyCode("movl", getOperand(qt.arg2), "%ecx"));
            ACList.add(new AssemblyCode("movl", getOperand(qt.arg1), "%edx"));
            ACList.add(new AssemblyCode("shll", "%cl", "%edx"));
            ACList.add(new AssemblyCode("movl", "%edx", getOperand(qt.result)));
        }
    }

    // result：= arg1 >> arg2   //">>"
    public void opSHR(QTInfo qt) {
        if (isNumber(qt.arg2)) {
            int num = GenericClass.toInt(qt.arg2);
            num %= 256;
            ACList.add(new AssemblyCode("movl", getOperand(qt.arg1), "%edx"));
            // sarl is an arithmetic shift and keeps the sign: -8 >> 1 gives -4.
            ACList.add(new AssemblyCode("sarl", "$" + num, "%edx"));
            ACList.add(new AssemblyCode("movl", "%edx", getOperand(qt.result)));
        } else {
            ACList.add(new AssemblyCode("movl", getOperand(qt.arg2), "%ecx"));
            ACList.add(new AssemblyCode("movl", getOperand(qt.arg1), "%edx"));
            ACList.add(new AssemblyCode("sarl", "%cl", "%edx"));
            ACList.add(new AssemblyCode("movl", "%edx", getOperand(qt.result)));
        }
    }

    // result：= arg1 + arg2    //"+"
    public void opAdd(QTInfo qt) {
        if (isPointer(qt.arg1)) {
            ACList.add(new AssemblyCode("movl", getOperand(qt.arg2), "%edx"));
            ACList.add(new AssemblyCode("imull", "$4", "%edx"));
            ACList.add(new AssemblyCode("addl", getOperand(qt.arg1), "%edx"));
        } else if (isPointer(qt.arg2)) {
            ACList.add(new AssemblyCode("movl", getOperand(qt.arg1), "%edx"));
            ACList.add(new AssemblyCode("imull", "$4", "%edx"));
            ACList.add(new AssemblyCode("addl", getOperand(qt.arg2), "%edx"));
        } else {
            ACList.add(new AssemblyCode("movl", getOperand(qt.arg1), "%edx"));
            ACList.add(new AssemblyCode("addl", getOperand(qt.arg2), "%edx"));
        }
        // Every branch leaves the sum in %edx before it is stored.
        ACList.add(new AssemblyCode("movl", "%edx", getOperand(qt.result)));
    }

    // a = a + 1；可变成： a++；然后优化成： add a 1 a；
    public void opAdds(QTInfo qt) {
        //add a 1 a
        ACList.add(new AssemblyCode("movl", getOperand(qt.arg1), "%eax"));
        // arg1 is both read and written, so ++ updates that variable in place.
        ACList.add(new AssemblyCode("addl", "$1", "%eax"));
        ACList.add(new AssemblyCode("movl", "%eax", getOperand(qt.arg1)));
    }

    // result：= arg1 - arg2    //"-"
    public void opSub(QTInfo qt) {
        if (isPointer(qt.arg1)) {
            ACList.add(new AssemblyCode("movl", getOperand(qt.arg2), "%edx"));
            ACList.add(new AssemblyCode("imull", "$4", "%edx"));
            ACList.add(new AssemblyCode("subl", getOperand(qt.arg1), "%edx"));
        } else if (isPointer(qt.arg2)) {
            ACList.add(new AssemblyCode("movl", getOperand(qt.arg1), "%edx"));
            ACList.add(new AssemblyCode("imull", "$4", "%edx"));
            ACList.add(new AssemblyCode("subl", getOperand(qt.arg2), "%edx"));
        } else {
            ACList.add(new AssemblyCode("movl", getOperand(qt.arg1), "%edx"));
            ACList.add(new AssemblyCode("subl", getOperand(qt.arg2), "%edx"));
        }
        ACList.add(new AssemblyCode("movl", "%edx", getOperand(qt.result)));
    }

    // a = a - 1；可变成： a--；然后优化成： sub a 1 a；
    public void opSubs(QTInfo qt) {
        //sub a 1 a
        ACList.add(new AssemblyCode("movl", getOperand(qt.arg1), "%eax"));
        // Same in-place update as opAdds, subtracting 1.
        ACList.add(new AssemblyCode("subl", "$1", "%eax"));
        ACList.add(new AssemblyCode("movl", "%eax", getOperand(qt.arg1)));
    }

    // result：= arg1 * arg2    //"*"
    public void opMul(QTInfo qt) {
        ACList.add(new AssemblyCode("movl", getOperand(qt.arg1), "%edx"));
        // Two-operand imull keeps only the low 32 bits of the product, so overflow wraps.
        ACList.add(new AssemblyCode("imull", getOperand(qt.arg2), "%edx"));
        ACList.add(new AssemblyCode("movl", "%edx", getOperand(qt.result)));
    }

    // result：= arg1 / arg2    //"/"  
    public void opDiv(QTInfo qt) {
        ACList.add(new AssemblyCode("movl", getOperand(qt.arg1), "%eax"));
        // cdq sign-extends %eax into %edx:%eax, which idivl divides. The divisor goes in %ebx
        // because idivl takes no immediate. The quotient truncates toward zero: -7 / 2 gives -3 in
        // %eax and -1 in %edx. A zero divisor raises a divide fault at run time.
        ACList.add(new AssemblyCode("cdq", ""));
        ACList.add(new AssemblyCode("movl", getOperand(qt.arg2), "%ebx"));
        ACList.add(new AssemblyCode("idivl", "%ebx"));
        ACList.add(new AssemblyCode("movl", "%eax", getOperand(qt.result)));
    }

    // result：= arg1 % arg2    //"%"
    public void opMod(QTInfo qt) {
        ACList.add(new AssemblyCode("movl", getOperand(qt.arg1), "%eax"));
        ACList.add(new AssemblyCode("cdq", ""));
        ACList.add(new AssemblyCode("movl", getOperand(qt.arg2), "%ebx"));
        ACList.add(new AssemblyCode("idivl", "%ebx"));
        // Same division as opDiv, but the remainder in %edx is stored.
        ACList.add(new AssemblyCode("movl", "%edx", getOperand(qt.result)));
    }

    // result：= !arg1
    public void opLogicNot(QTInfo qt) {
        ACList.add(new AssemblyCode("movl", getOperand(qt.arg1), "%ebx"));
        // testl sets ZF when the value is zero, so sete gives 1 for 0 and 0 for any other value.
        ACList.add(new AssemblyCode("testl", "%ebx", "%ebx"));
        ACList.add(new AssemblyCode("sete", "%bl"));
        ACList.add(new AssemblyCode("andl", "$255", "%ebx"));
        ACList.add(new AssemblyCode("movl", "%ebx", getOperand(qt.result)));
    }

    // result：= ~arg
    public void opNot(QTInfo qt) {
        String arg = getOperand(qt.arg1), result = getOperand(qt.result);
        // The value is first copied into result, then notl inverts it there in place.
        if (isRegOrImm(qt.arg1)) {
            ACList.add(new AssemblyCode("movl", arg, result));
        } else {
            ACList.add(new AssemblyCode("movl", arg, "%eax"));
            ACList.add(new AssemblyCode("movl", "%eax", result));
        }
        ACList.add(new AssemblyCode("notl", result));
    }

    // result：= -arg
    public void opNeg(QTInfo qt) {
        String arg = getOperand(qt.arg1), result = getOperand(qt.result);
        if (isRegOrImm(qt.arg1)) {
            ACList.add(new AssemblyCode("movl", arg, result));
        } else {
            ACList.add(new AssemblyCode("movl", arg, "%eax"));
            ACList.add(new AssemblyCode("movl", "%eax", result));
        }
        // negl negates the copied value in place as a two's complement: 5 becomes -5.
        ACList.add(new AssemblyCode("negl", result));
    }

    /**
     * True for the operands getOperand turns into a register, an immediate or a string label,
     * which movl can store into memory directly.
     */
    public boolean isRegOrImm(String name) {
        if (name.equals("reg")) {
            return true;
        }
        if (name.startsWith("\"")) {
            return true;
        }
        if (isNumber(name)) {
            return true;
        }
        return false;
    }

    //将四元式操作数转换为汇编操作数，临时变量按需分配栈空间
    public String getOperand(String name) {
        // The order of the checks decides the mapping: "reg", quoted text, a number, a temporary,
        // and otherwise a declared variable. "12" gives "$12". The first "T3" in a function takes
        // the slot 4 bytes below the current lowest and returns it, and later uses return the same
        // slot.
        if (name.equals("reg")) {
            return "%eax";
        }
        if (name.startsWith("\"")) {
            // Quoted text maps to one of two fixed labels, chosen only by whether it contains the
            // letter n.
            if (name.contains("n")) {
                return "$LCO";
            }
            return "$LCI";
        }
        if (isNumber(name)) {
            return "$" + name;
        }
        if (isTemp(name)) {
            if (addrVariable2.containsKey(name)) {
                int addr = addrVariable2.get(name);
                return Integer.toString(addr) + "(%ebp" + ")";
            } else {
                localTmpOff -= 4;
                int currTmp = localTmpOff;
                stackFrame = Math.max(stackFrame, Math.abs(localTmpOff));
                addrVariable2.put(name, currTmp);
                return Integer.toString(currTmp) + "(%ebp" + ")";
            }
        }
        return getVarAddress(name);
    }

    String getVarAddress(String name) {
        // Formats a variable's offset as a frame operand: 8 gives "8(%ebp)".
        return Integer.toString(getVarOffset(addrVariable1, name)) + "(%ebp)";
    }

    /**
     * The frame offset that val or arg recorded for the latest declaration of the name: scope
     * numbers only grow during a translation, so the latest one has the highest scope.
     */
    static int getVarOffset(Map<Variable, Integer> addrVariable1, String name) {
        Variable latest = null;
        for (Variable v : addrVariable1.keySet()) {
            if (v.name.equals(name) && (latest == null || v.scope > latest.scope)) {
                latest = v;
            }
        }
        // If no name matches, latest stays null, get returns null, and unboxing it throws
        // NullPointerException.
        return addrVariable1.get(latest);
    }

    /**
     * Static, and separate from frame offsets: it gives a slot number in vt. "T" plus n maps to n
     * + table size - 1, so with 5 variables T1 gives 5. Any other name gives the index of the
     * first entry whose name equals it after trimming, or -1 if none does.
     */
    public static int getMemoryIndex(String sVar, VariableTable vt) {
        int index = -1;
        if (sVar.startsWith("T")) {
            //temporary var
            //tmpOffset is the total  number of normal variables
            index = Integer.parseInt(sVar.substring(1));
            index += vt.table.size() - 1; //index = index + tmpOffset - 1
            return index;
        } else {
            //normal var
            for (int j = 0; j < vt.table.size(); j++) {
                if (vt.table.get(j).name.compareTo(sVar.trim()) == 0) {
                    index = j;
                    return index;
                }
            }
        }
        return index;
    }

    public boolean isNumber(String str) {
        if (str == null || str.equals("")) {
            return false;
        }
        // Only the first and last characters are tested for digits: "42" passes, "-3" does not.
        char st = str.charAt(0), ed = str.charAt(str.length() - 1);
        if (st >= '0' && st <= '9' && ed >= '0' && ed <= '9') {
            return true;
        }
        return false;
    }

    /**
     * Temporaries are recognized as the names the parser gives them: T followed by digits.
     */
    public boolean isTemp(String name) {
        if (name == null || name.equals("")) {
            return false;
        }
        char st = name.charAt(0), ed = name.charAt(name.length() - 1);
        // The regex already requires a digit at the end; a lone "T" fails because the pattern
        // needs at least one digit.
        if (st == 'T' && ed >= '0' && ed <= '9' && name.substring(1).matches("[0-9]+")) {
            return true;
        }
        return false;
    }

    public boolean isPointer(Object obj) {
        if (obj == null) {
            return false;
        }
        // A non-null argument must be a Variable or the cast throws ClassCastException; type codes
        // 4 and 5 count as pointers.
        Variable v = (Variable) obj;
        if (v.type == 4) {
            return true;
        }
        if (v.type == 5) {
            return true;
        }
        return false;
    }

    public boolean isPointer(Variable v) {
        if (v == null) {
            return false;
        }
        if (v.type == 4) {
            return true;
        }
        if (v.type == 5) {
            return true;
        }
        return false;
    }
    
    public boolean isPointer(String name){
        return false;
    }

    public void write(String filename) throws IOException {
        // Serializes the whole translator, its output list and maps included, so the objects they
        // hold must be Serializable or writeObject throws NotSerializableException.
        ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(filename));
        oos.writeObject(this);
        oos.flush();
        oos.close();
    }

    /**
     * Returns a new object read from the file and leaves this instance unchanged; a missing file
     * raises an Exception before any stream is opened.
     */
    public QTtoU32Assemble read(String filename) throws Exception {
        File file = new File(filename);
        if (!file.exists()) {
            throw new Exception("临时文件不存在！无法读取信息");
        }
        ObjectInputStream ois = new ObjectInputStream(new FileInputStream(new File(filename)));
        QTtoU32Assemble obj = (QTtoU32Assemble) ois.readObject();
        ois.close();
        return obj;
    }

    public static void main(String[] args) throws Exception {
        // Parses the file named by args[0]. Program() fills the static Parser.qtList and
        // Parser.vt, which are then translated and printed line by line.
        FileReader Fr = new FileReader(args[0]);
        Parser miniCparser = new Parser(Fr);
        miniCparser.reset();
        miniCparser.Program();
        QTtoU32Assemble qtap = new QTtoU32Assemble();
        qtap.vt = Parser.vt;
        qtap.trans(Parser.qtList);
        for (int loop = 0; loop < qtap.ACList.size(); ++loop) {
            System.out.println(qtap.ACList.get(loop));
        }
    }
}
