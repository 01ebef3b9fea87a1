package edu.valrilia.linker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @Description 转换目标代码为机器码
 */
public class ACtoI386MachineCode {

    /** 代表存放机器码的链表 */
    public ArrayList<Character> MCList = new ArrayList<>();

    /** 代表8位寄存器编号 位数字 */
    public static final int AL = 0b000, CL = 0b001, DL = 0b010, BL = 0b011, AH = 0b100, CH = 0b101, DH = 0b110, BH = 0b111;
    /** 代表16位寄存器编号 位数字 */
    public static final int AX = 0b000, CX = 0b001, DX = 0b010, BX = 0b011, SP = 0b100, BP = 0b101, SI = 0b110, DI = 0b111;
    /** 代表32位寄存器编号 位数字 */
    public static final int EAX = 0b000, ECX = 0b001, EDX = 0b010, EBX = 0b011, ESP = 0b100, EBP = 0b101, ESI = 0b110, EDI = 0b111;
    /** 存放Label映射和代码行映射 */
    private Map<String, Integer> Label = new HashMap<>();
    /** 无条件跳转的重定位点 */
    private Map<Integer, String> JmpRel = new HashMap<>();
    /** 条件跳转的重定位点 */
    private Map<Integer, String> JRel = new HashMap<>();
    /** call重定位点*/
    private Map<Integer, String> callRel = new HashMap<>();
    /** LCI 常量的重定位 单元定位点 */
    private ArrayList<Integer> LCIRel = new ArrayList<>();
    /** LCO 常量的重定位 偏移值定位点 */
    private ArrayList<Integer> LCORel = new ArrayList<>();

    /** 内置输出 */
    public static final char[] mywrite = {
        0x55, 0x89, 0xe5, 0x83, 0xec, 0x18, 0xc7, 0x45, 0xe8, 0x0, 0x0, 0x0, 0x0, 0xc7, 0x45, 0xec,
        0x0, 0x0, 0x0, 0x0, 0xc7, 0x45, 0xf0, 0x0, 0x0, 0x0, 0x0, 0x8d, 0x45, 0xe8, 0x89, 0x45,
        0xf4, 0xc7, 0x45, 0xfc, 0x0, 0x0, 0x0, 0x0, 0xc7, 0x45, 0xf8, 0x0, 0x0, 0x0, 0x0, 0x83,
        0x7d, 0xc, 0x0, 0x7d, 0x15, 0xf7, 0x5d, 0xc, 0xc6, 0x45, 0xe8, 0x2d, 0xc7, 0x45, 0xfc, 0x1,
        0x0, 0x0, 0x0, 0xc7, 0x45, 0xf8, 0x1, 0x0, 0x0, 0x0, 0x8b, 0x4d, 0xfc, 0x8d, 0x5d, 0xe8,
        0x8d, 0x34, 0xb, 0x8b, 0x45, 0xc, 0xba, 0x0, 0x0, 0x0, 0x0, 0xbf, 0xa, 0x0, 0x0, 0x0,
        0xf7, 0xff, 0x89, 0x45, 0xc, 0x83, 0xc2, 0x30, 0x88, 0x16, 0x83, 0xc1, 0x1, 0x83, 0x7d, 0xc,
        0x0, 0x75, 0xdd, 0x88, 0x4d, 0xf3, 0x83, 0xe9, 0x1, 0x89, 0x4d, 0xfc, 0x8b, 0x55, 0xf8, 0x39,
        0xd1, 0x7e, 0x18, 0x8a, 0x44, 0xd, 0xe8, 0x8a, 0x5c, 0x15, 0xe8, 0x88, 0x5c, 0xd, 0xe8, 0x88,
        0x44, 0x15, 0xe8, 0x83, 0xc2, 0x1, 0x83, 0xe9, 0x1, 0xeb, 0xe4, 0x89, 0x55, 0xf8, 0x89, 0x4d,
        0xfc, 0xb8, 0x0, 0x0, 0x0, 0x0, 0x8a, 0x45, 0xf3, 0x89, 0x45, 0xfc, 0x8d, 0x5d, 0xe8, 0xc6,
        0x4, 0x3, 0xa, 0x83, 0x45, 0xfc, 0x1, 0x8b, 0x55, 0xfc, 0x8b, 0x4d, 0xf4, 0xbb, 0x1, 0x0,
        0x0, 0x0, 0xb8, 0x4, 0x0, 0x0, 0x0, 0xcd, 0x80, 0x8b, 0x45, 0xfc, 0x83, 0xc4, 0x18, 0xc9,
        0xc3
    };

    /** 内置输入 */
    public static final char[] myread = {
        0x55, 0x89, 0xe5, 0x81, 0xec, 0x8, 0x10, 0x0, 0x0, 0xb9, 0x0, 0x0, 0x0, 0x0, 0x81, 0xf9,
        0x0, 0x4, 0x0, 0x0, 0x7d, 0x10, 0xc7, 0x84, 0xd, 0x0, 0xf0, 0xff, 0xff, 0x0, 0x0, 0x0,
        0x0, 0x83, 0xc1, 0x1, 0xeb, 0xe8, 0xc7, 0x85, 0xfc, 0xef, 0xff, 0xff, 0x0, 0x10, 0x0, 0x0,
        0x8b, 0x95, 0xfc, 0xef, 0xff, 0xff, 0x8d, 0x8d, 0x0, 0xf0, 0xff, 0xff, 0xbb, 0x0, 0x0, 0x0,
        0x0, 0xb8, 0x3, 0x0, 0x0, 0x0, 0xcd, 0x80, 0xc7, 0x85, 0xf8, 0xef, 0xff, 0xff, 0x0, 0x0,
        0x0, 0x0, 0xc7, 0x85, 0xfc, 0xef, 0xff, 0xff, 0x0, 0x0, 0x0, 0x0, 0x80, 0xbd, 0x0, 0xf0,
        0xff, 0xff, 0x2d, 0x75, 0xa, 0xc7, 0x85, 0xfc, 0xef, 0xff, 0xff, 0x1, 0x0, 0x0, 0x0, 0x8b,
        0x8d, 0xfc, 0xef, 0xff, 0xff, 0xb8, 0x0, 0x0, 0x0, 0x0, 0x81, 0xf9, 0xfe, 0xf, 0x0, 0x0,
        0x7d, 0x37, 0x8a, 0x84, 0xd, 0x0, 0xf0, 0xff, 0xff, 0x3c, 0x30, 0x7c, 0x2c, 0x3c, 0x39, 0x7f,
        0x28, 0x2c, 0x30, 0x8b, 0x9d, 0xf8, 0xef, 0xff, 0xff, 0x3, 0x9d, 0xf8, 0xef, 0xff, 0xff, 0x89,
        0x9d, 0xf8, 0xef, 0xff, 0xff, 0xc1, 0xe3, 0x2, 0x1, 0x9d, 0xf8, 0xef, 0xff, 0xff, 0x0, 0x85,
        0xf8, 0xef, 0xff, 0xff, 0x83, 0xc1, 0x1, 0xeb, 0xc1, 0x89, 0x8d, 0xfc, 0xef, 0xff, 0xff, 0x83,
        0xbd, 0x0, 0xf0, 0xff, 0xff, 0x2d, 0x75, 0x6, 0xf7, 0x9d, 0xf8, 0xef, 0xff, 0xff, 0x8b, 0x45,
        0xc, 0x8b, 0x9d, 0xf8, 0xef, 0xff, 0xff, 0x89, 0x18, 0xb8, 0x1, 0x0, 0x0, 0x0, 0x81, 0xc4,
        0x8, 0x10, 0x0, 0x0, 0xc9, 0xc3
    };

    /** 宏定义 */
    // push pop
    public static final char pushReg32 = 0x50, popReg32 = 0x58;

    // ret
    public static final char retNear = 0xc3;

    // call leave
    public static final char callRel32 = 0xe8;
    public static final char leave = 0xc9;

    // cdq
    public static final char cdq = 0x99;

    // set
    public static final char setMod = 0x0f;
    public static final char setReg8 = 0xc0;
    public static final char sete = 0x94;
    public static final char setne = 0x95;
    public static final char setl = 0x9c;
    public static final char setle = 0x9e;
    public static final char setg = 0x9f;
    public static final char setge = 0x9d;    

    // jump
    public static final char jmpRel32 = 0xe9;
    public static final char jConditionMod = 0x0f;
    public static final char jeRel32 = 0x84;
    public static final char jneRel32 = 0x85;
    public static final char jlRel32 = 0x8c;
    public static final char jleRel32 = 0x8e;
    public static final char jgRel32 = 0x8f;
    public static final char jgeRel32 = 0x8d;

    // 有效地址
    public static final int indirectRegMod = 0b000000;
    public static final int indexed8RegMod = 0b001000;
    public static final int indexed32RegMod = 0b010000;
    public static final int directRegMod = 0b011000;

    // modR/M
    public static final char ModR_Mtable[][] = {
        {(char) 0x0, (char) 0x8, (char) 0x10, (char) 0x18, (char) 0x20, (char) 0x28, (char) 0x30, (char) 0x38},  // 000 000
        {},                                                                                             // 000 001
        {},                                                                                             // 000 010
        {},                                                                                             // 000 011
        {},                                                                                             // 000 100
        {},                                                                                             // 000 101
        {},                                                                                             // 000 110
        {},                                                                                             // 000 111
        {},                                                                                             // 001 000
        {},                                                                                             // 001 001
        {},                                                                                             // 001 010
        {},                                                                                             // 001 011
        {},                                                                                             // 001 100
        {},                                                                                             // 001 101
        {},                                                                                             // 001 110
        {},                                                                                             // 001 111
        {},                                                                                             // 010 000
        {},                                                                                             // 010 001
        {},                                                                                             // 010 010
        {},                                                                                             // 010 011
        {},                                                                                             // 010 100
        {},                                                                                             // 010 101
        {},                                                                                             // 010 110
        {},                                                                                             // 010 111
        {},                                                                                             // 011 000
        {},                                                                                             // 011 001
        {},                                                                                             // 011 010
        {},                                                                                             // 011 011
        {},                                                                                             // 011 100
        {},                                                                                             // 011 101
        {},                                                                                             // 011 110
        {}                                                                                              // 011 111
    };

    // SIB
    public static final char SIBtable[][] = {
        {(char) 0x0, (char) 0x1, (char) 0x2, (char) 0x3, (char) 0x4, (char) 0x5, (char) 0x6, (char) 0x7},                                                          // 000 000
        {},                                                                                             // 000 001
        {},                                                                                             // 000 010
        {},                                                                                             // 000 011
        {(char) 0x20, (char) 0x21, (char) 0x22, (char) 0x23, (char) 0x24, (char) 0x25, (char) 0x26, (char) 0x27},                                                  // 000 100
        {(char) 0x28, (char) 0x29, (char) 0x2a, (char) 0x2b, (char) 0x2c, (char) 0x2d, (char) 0x2e, (char) 0x2f},                                                  // 000 101
        {(char) 0x30, (char) 0x31, (char) 0x32, (char) 0x33, (char) 0x34, (char) 0x35, (char) 0x36, (char) 0x37},                                                  // 000 110
        {(char) 0x38, (char) 0x39, (char) 0x3a, (char) 0x3b, (char) 0x3c, (char) 0x3d, (char) 0x3e, (char) 0x3f},                                                  // 000 111
        {(char) 0x40, (char) 0x41, (char) 0x42, (char) 0x43, (char) 0x44, (char) 0x45, (char) 0x46, (char) 0x47},                                                  // 001 000
        {(char) 0x48, (char) 0x49, (char) 0x4a, (char) 0x4b, (char) 0x4c, (char) 0x4d, (char) 0x4e, (char) 0x4f},                                                  // 001 001
        {(char) 0x50, (char) 0x51, (char) 0x52, (char) 0x53, (char) 0x54, (char) 0x55, (char) 0x56, (char) 0x57},                                                  // 001 010
        {(char) 0x58, (char) 0x59, (char) 0x5a, (char) 0x5b, (char) 0x5c, (char) 0x5d, (char) 0x5e, (char) 0x5f},                                                  // 001 011
        {(char) 0x60, (char) 0x61, (char) 0x62, (char) 0x63, (char) 0x64, (char) 0x65, (char) 0x66, (char) 0x67},                                                  // 001 100
        {(char) 0x68, (char) 0x69, (char) 0x6a, (char) 0x6b, (char) 0x6c, (char) 0x6d, (char) 0x6e, (char) 0x6f},                                                  // 001 101
        {(char) 0x70, (char) 0x71, (char) 0x72, (char) 0x73, (char) 0x74, (char) 0x75, (char) 0x76, (char) 0x77},                                                  // 001 110
        {(char) 0x78, (char) 0x79, (char) 0x7a, (char) 0x7b, (char) 0x7c, (char) 0x7d, (char) 0x7e, (char) 0x7f},                                                  // 001 111
        {},                                                                                                                                                         // 010 000
        {},                                                                                                                                                         // 010 001
        {},                                                                                                                                                         // 010 010
        {},                                                                                                                                                         // 010 011
        {(char) 0xa0, (char) 0xa1, (char) 0xa2, (char) 0xa3, (char) 0xa4, (char) 0xa5, (char) 0xa6, (char) 0xa7},                                                  // 010 100
        {(char) 0xa8, (char) 0xa9, (char) 0xaa, (char) 0xab, (char) 0xac, (char) 0xad, (char) 0xae, (char) 0xaf},                                                  // 010 101
        {(char) 0xb0, (char) 0xb1, (char) 0xb2, (char) 0xb3, (char) 0xb4, (char) 0xb5, (char) 0xb6, (char) 0xb7},                                                  // 010 110
        {(char) 0xb8, (char) 0xb9, (char) 0xba, (char) 0xbb, (char) 0xbc, (char) 0xbd, (char) 0xbe, (char) 0xbf},                                                  // 010 111
        {(char) 0xc0, (char) 0xc1, (char) 0xc2, (char) 0xc3, (char) 0xc4, (char) 0xc5, (char) 0xc6, (char) 0xc7},                                                  // 011 000 
        {(char) 0xc8, (char) 0xc9, (char) 0xca, (char) 0xcb, (char) 0xcc, (char) 0xcd, (char) 0xce, (char) 0xcf},                                                  // 011 001
        {(char) 0xd0, (char) 0xd1, (char) 0xd2, (char) 0xd3, (char) 0xd4, (char) 0xd5, (char) 0xd6, (char) 0xd7},                                                  // 011 010
        {(char) 0xd8, (char) 0xd9, (char) 0xda, (char) 0xdb, (char) 0xdc, (char) 0xdd, (char) 0xde, (char) 0xdf},                                                  // 011 011
        {(char) 0xe0, (char) 0xe1, (char) 0xe2, (char) 0xe3, (char) 0xe4, (char) 0xe5, (char) 0xe6, (char) 0xe7},                                                  // 011 100
        {(char) 0xe8, (char) 0xe9, (char) 0xea, (char) 0xeb, (char) 0xec, (char) 0xed, (char) 0xee, (char) 0xef},                                                  // 011 101
        {(char) 0xf0, (char) 0xf1, (char) 0xf2, (char) 0xf3, (char) 0xf4, (char) 0xf5, (char) 0xf6, (char) 0xf7},                                                  // 011 110
        {(char) 0xf8, (char) 0xf9, (char) 0xfa, (char) 0xfb, (char) 0xfc, (char) 0xfd, (char) 0xfe, (char) 0xff}                                                   // 011 111
    };

    public static void main(String[] args) {
        ACtoI386MachineCode rr = new ACtoI386MachineCode();
        rr.retefwefr(new AssemblyCode("movl", "", ""));
        rr.retefwefr(new AssemblyCode("movl", "", ""));
        rr.retefwefr(new AssemblyCode("", "$123", ""));
        rr.retefwefr(new AssemblyCode("", "$1023", ""));
        rr.retefwefr(new AssemblyCode("", "", ""));
        rr.retefwefr(new AssemblyCode("", "", ""));
        rr.retefwefr(new AssemblyCode("", "", ""));
        rr.retefwefr(new AssemblyCode("", "", ""));
        rr.retefwefr(new AssemblyCode("", "", ""));
        rr.retefwefr(new AssemblyCode("", "", ""));
        rr.retefwefr(new AssemblyCode("", "", ""));
        rr.retefwefr(new AssemblyCode("", "", ""));
        rr.retefwefr(new AssemblyCode("", "", ""));
        rr.retefwefr(new AssemblyCode("", "", ""));
        rr.retefwefr(new AssemblyCode("", "", ""));
        rr.retefwefr(new AssemblyCode("", "", ""));
        rr.retefwefr(new AssemblyCode("", "", ""));
        rr.retefwefr(new AssemblyCode("", "", ""));
        rr.retefwefr(new AssemblyCode("", "$123", ""));
        rr.retefwefr(new AssemblyCode("", "$123", ""));
        rr.retefwefr(new AssemblyCode("", "$123", ""));
        rr.retefwefr(new AssemblyCode("", "$123", ""));
        rr.retefwefr(new AssemblyCode("", "$123", ""));
        rr.retefwefr(new AssemblyCode("", "$123", ""));
        rr.retefwefr(new AssemblyCode("", "$123", ""));
        // notl测试
        rr.retefwefr(new AssemblyCode("notl", ""));
        rr.retefwefr(new AssemblyCode("notl", ""));
        rr.retefwefr(new AssemblyCode("notl", ""));
        rr.retefwefr(new AssemblyCode("notl", ""));
        rr.retefwefr(new AssemblyCode("notl", ""));
        rr.retefwefr(new AssemblyCode("notl", ""));
        rr.retefwefr(new AssemblyCode("notl", ""));
        rr.retefwefr(new AssemblyCode("", "$1023", ""));
        rr.retefwefr(new AssemblyCode("", "$1023", ""));
        rr.retefwefr(new AssemblyCode("", "$1023", ""));
        rr.retefwefr(new AssemblyCode("", "$1023", ""));
        rr.retefwefr(new AssemblyCode("", "$1023", ""));
        rr.retefwefr(new AssemblyCode("", "$1023", ""));
        rr.retefwefr(new AssemblyCode("", "$1023", ""));
        // sarl测试
        rr.retefwefr(new AssemblyCode("sarl", "$1", ""));
        rr.retefwefr(new AssemblyCode("sarl", "$1", ""));
        rr.retefwefr(new AssemblyCode("sarl", "$1", ""));
        rr.retefwefr(new AssemblyCode("sarl", "$1", ""));
        rr.retefwefr(new AssemblyCode("sarl", "$1", ""));
        rr.retefwefr(new AssemblyCode("sarl", "$1", ""));
        rr.retefwefr(new AssemblyCode("sarl", "$1", ""));
        rr.retefwefr(new AssemblyCode("sarl", "$123", ""));
        rr.retefwefr(new AssemblyCode("sarl", "$123", ""));
        rr.retefwefr(new AssemblyCode("sarl", "$123", ""));
        rr.retefwefr(new AssemblyCode("sarl", "$123", ""));
        rr.retefwefr(new AssemblyCode("sarl", "$123", ""));
        rr.retefwefr(new AssemblyCode("sarl", "$123", ""));
        rr.retefwefr(new AssemblyCode("sarl", "$123", ""));
        rr.retefwefr(new AssemblyCode("sarl", "", ""));
        rr.retefwefr(new AssemblyCode("sarl", "", ""));
        rr.retefwefr(new AssemblyCode("sarl", "", ""));
        rr.retefwefr(new AssemblyCode("sarl", "", ""));
        rr.retefwefr(new AssemblyCode("sarl", "", ""));
        rr.retefwefr(new AssemblyCode("sarl", "", ""));
        rr.retefwefr(new AssemblyCode("sarl", "", ""));
        // movl测试
        rr.retefwefr(new AssemblyCode("movl", "$1", ""));
        rr.retefwefr(new AssemblyCode("movl", "$1", ""));
        rr.retefwefr(new AssemblyCode("movl", "$1", ""));
        rr.retefwefr(new AssemblyCode("movl", "$1", ""));
        rr.retefwefr(new AssemblyCode("movl", "$1", ""));
        rr.retefwefr(new AssemblyCode("movl", "$1", ""));
        rr.retefwefr(new AssemblyCode("movl", "$1", ""));
        rr.retefwefr(new AssemblyCode("movl", "", ""));
        rr.retefwefr(new AssemblyCode("movl", "", ""));
        rr.retefwefr(new AssemblyCode("movl", "", ""));
        rr.retefwefr(new AssemblyCode("movl", "", ""));
        rr.retefwefr(new AssemblyCode("movl", "", ""));
        rr.retefwefr(new AssemblyCode("movl", "", ""));
        rr.retefwefr(new AssemblyCode("movl", "", ""));
        rr.retefwefr(new AssemblyCode("movl", "", ""));
        rr.retefwefr(new AssemblyCode("movl", "", ""));
        rr.retefwefr(new AssemblyCode("movl", "", ""));
        rr.retefwefr(new AssemblyCode("movl", "", ""));
        rr.retefwefr(new AssemblyCode("movl", "", ""));
        rr.retefwefr(new AssemblyCode("movl", "", ""));
        rr.retefwefr(new AssemblyCode("movl", "", ""));
        // test测试
        rr.retefwefr(new AssemblyCode("testl", "$123", ""));
        rr.retefwefr(new AssemblyCode("testl", "$1023", ""));
        rr.retefwefr(new AssemblyCode("testl", "", ""));
        rr.retefwefr(new AssemblyCode("testl", "", ""));
        rr.retefwefr(new AssemblyCode("testl", "", ""));
        rr.retefwefr(new AssemblyCode("testl", "", ""));
        rr.retefwefr(new AssemblyCode("testl", "", ""));
        rr.retefwefr(new AssemblyCode("testl", "", ""));
        rr.retefwefr(new AssemblyCode("testl", "", ""));
        rr.retefwefr(new AssemblyCode("testl", "", ""));
        rr.retefwefr(new AssemblyCode("testl", "", ""));
        rr.retefwefr(new AssemblyCode("testl", "", ""));
        rr.retefwefr(new AssemblyCode("testl", "", ""));
        rr.retefwefr(new AssemblyCode("testl", "", ""));
        rr.retefwefr(new AssemblyCode("testl", "", ""));
        rr.retefwefr(new AssemblyCode("testl", "", ""));
        rr.retefwefr(new AssemblyCode("testl", "$123", ""));
        rr.retefwefr(new AssemblyCode("testl", "$123", ""));
        rr.retefwefr(new AssemblyCode("testl", "$123", ""));
        rr.retefwefr(new AssemblyCode("testl", "$123", ""));
        rr.retefwefr(new AssemblyCode("testl", "$123", ""));
        rr.retefwefr(new AssemblyCode("testl", "$123", ""));
        rr.retefwefr(new AssemblyCode("testl", "$123", ""));
        rr.retefwefr(new AssemblyCode("testl", "$1023", ""));
        rr.retefwefr(new AssemblyCode("testl", "$1023", ""));
        rr.retefwefr(new AssemblyCode("testl", "$1023", ""));
        rr.retefwefr(new AssemblyCode("testl", "$1023", ""));
        rr.retefwefr(new AssemblyCode("testl", "$1023", ""));
        rr.retefwefr(new AssemblyCode("testl", "$1023", ""));
        rr.retefwefr(new AssemblyCode("testl", "$1023", ""));
        // leal测试
        rr.retefwefr(new AssemblyCode("leal", "", ""));
        rr.retefwefr(new AssemblyCode("leal", "", ""));
        rr.retefwefr(new AssemblyCode("leal", "", ""));
        rr.retefwefr(new AssemblyCode("leal", "", ""));
        rr.retefwefr(new AssemblyCode("leal", "", ""));
        rr.retefwefr(new AssemblyCode("leal", "", ""));
        rr.retefwefr(new AssemblyCode("leal", "", ""));
        // imul测试
        rr.retefwefr(new AssemblyCode("imull", "$1", ""));
        rr.retefwefr(new AssemblyCode("imull", "$1023", ""));
        rr.retefwefr(new AssemblyCode("imull", "", ""));
        rr.retefwefr(new AssemblyCode("imull", "", ""));
        rr.retefwefr(new AssemblyCode("imull", "", ""));
        rr.retefwefr(new AssemblyCode("imull", "", ""));
        rr.retefwefr(new AssemblyCode("imull", "", ""));
        rr.retefwefr(new AssemblyCode("imull", "", ""));
        rr.retefwefr(new AssemblyCode("imull", "", ""));
        // idiv测试
        rr.retefwefr(new AssemblyCode("idivl", ""));
        rr.retefwefr(new AssemblyCode("idivl", ""));
        rr.retefwefr(new AssemblyCode("idivl", ""));
        rr.retefwefr(new AssemblyCode("idivl", ""));
        rr.retefwefr(new AssemblyCode("idivl", ""));
        rr.retefwefr(new AssemblyCode("idivl", ""));
        rr.retefwefr(new AssemblyCode("idivl", ""));
        rr.retefwefr(new AssemblyCode("idivl", ""));
        rr.retefwefr(new AssemblyCode("idivl", ""));
    }

    // 单条指令机器码生成并打印
    public void retefwefr(AssemblyCode ac) {
        int i = MCList.size();
        if (ac.operator.equals("notl"))
            notl(ac);
        else if (ac.operator.equals("sarl"))
            sarl(ac);
        else if (ac.operator.equals("movl"))
            movl(ac);
        else if (ac.operator.equals("testl"))
            test(ac);
        else if (ac.operator.equals("leal"))
            leal(ac);
        else if (ac.operator.equals("imull"))
            imul(ac);
        else if (ac.operator.equals("idivl"))
            idiv(ac);
        else
            addKind1(new char[]{}, 7, ac);
        int j = MCList.size();
        for (int k = i; k < j; ++k)
            System.out.print(String.format("", (int) MCList.get(k)) + "\t");
        System.out.println(" ");
        System.out.println(" ");
    }

    // int $0x80
    public void Int(AssemblyCode ac) {
        MCList.add((char) 0xcd);
        MCList.add((char) 0x80);
    }

    // Unix System V
    public void transUnixExe(AssemblyCodeList aclist) {
        Label.put("$start", MCList.size());
        transDirective(new AssemblyCode("call", "main"));
        transDirective(new AssemblyCode("movl", "$1", ""));
        transDirective(new AssemblyCode("movl", "$0", ""));
        Int(new AssemblyCode("int", ""));
        Label.put("printf", MCList.size());
        for (int i = 0; i < mywrite.length; i++) {
            MCList.add(mywrite[i]);
        }
        Label.put("scanf", MCList.size());
        for (int i = 0; i < myread.length; i++) {
            MCList.add(myread[i]);
        }
        for (int i = 0; i < aclist.size(); i++) {
            AssemblyCode ac = aclist.get(i);
            if (ac.isDirective)
                transDirective(ac);
            else if (ac.isLabel) // Label
                Label.put(ac.label, MCList.size());
        }
        unconditionalJumpRelocation();
        conditionalJumpRelocation();
    }
    public void callRelocationUnixExe() {
        Iterator<Map.Entry<Integer, String>> entries = callRel.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<Integer, String> entry = entries.next();
            String currName = entry.getValue();
            int callTarget = jmpTarget(currName);
            int currIndex = entry.getKey();
			int callOff = callTarget - currIndex - 4;
			char addr[] = intToLittleEndianChar(callOff);
			int pos0 = currIndex;
			int pos1 = pos0 + 1;
			int pos2 = pos1 + 1;
			int pos3 = pos2 + 1;
			MCList.set(pos0, new Character(addr[0]));
			MCList.set(pos1, new Character(addr[1]));
			MCList.set(pos2, new Character(addr[2]));
			MCList.set(pos3, new Character(addr[3]));
        }
    }
    // Linux System V
    public void transUnix(AssemblyCodeList aclist) {
        for (int i = 0; i < aclist.size(); i++) {
            AssemblyCode ac = aclist.get(i);
            if (ac.isDirective)
                transDirective(ac);
            else if (ac.isLabel) // Label
                Label.put(ac.label, MCList.size());
        }
        unconditionalJumpRelocation();
        conditionalJumpRelocation();
        callRelocationUnix();
        Iterator<Map.Entry<String, Integer>> entries = Label.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, Integer> entry = entries.next();
            System.out.println("label=" + entry.getKey() + " line=" + entry.getValue());
        }
        Map<Integer, String> functions = getFunction();
        List<Map.Entry<Integer, String>> entryList1 = new ArrayList<Map.Entry<Integer, String>>(functions.entrySet());
        Collections.sort(entryList1, new Comparator<Map.Entry<Integer, String>>(){
			@Override
			public int compare(Map.Entry<Integer, String> me1, Map.Entry<Integer, String> me2) {
				return me1.getKey().compareTo(me2.getKey());
			}
		});
        for (int i = 0; i < entryList1.size(); i++)
            System.out.println(entryList1.get(i).getKey() + " " + entryList1.get(i).getValue());
    }
    public void trans(AssemblyCodeList aclist) {
        for (int i = 0; i < aclist.size(); i++) {
            AssemblyCode ac = aclist.get(i);
            if (ac.isDirective)
                transDirective(ac);
            else if (ac.isLabel) // Label
                Label.put(ac.label, MCList.size());
        }
        unconditionalJumpRelocation();
        conditionalJumpRelocation();
        callRelocation();
        Iterator<Map.Entry<String, Integer>> entries = Label.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, Integer> entry = entries.next();
            System.out.println("label=" + entry.getKey() + " line=" + entry.getValue());
        }
        Map<Integer, String> functions = getFunction();
        List<Map.Entry<Integer, String>> entryList1 = new ArrayList<Map.Entry<Integer, String>>(functions.entrySet());
        Collections.sort(entryList1, new Comparator<Map.Entry<Integer, String>>(){
			@Override
			public int compare(Map.Entry<Integer, String> me1, Map.Entry<Integer, String> me2) {
				return me1.getKey().compareTo(me2.getKey());
			}
		});
        for (int i = 0; i < entryList1.size(); i++)
            System.out.println(entryList1.get(i).getKey() + " " + entryList1.get(i).getValue());
    }

    public ArrayList<Character> getMCcode() {
        return MCList;
    }
    public ArrayList<String> getStrtab() {
        ArrayList<String> res = new ArrayList<>();
        Iterator<Map.Entry<String, Integer>> entries = Label.entrySet().iterator();
        boolean hasIO = false;
        while (entries.hasNext()) {
            Map.Entry<String, Integer> entry = entries.next();
            String name = entry.getKey();
            if (name.equals("scanf"))
                hasIO = true;
            if (name.equals("printf"))
                hasIO = true;
            if (name.charAt(0) == '.')
                continue;
            res.add(name);
        }
        if (!hasIO) {
            res.add("scanf");
            res.add("printf");
        }
        return res;
    }
    public int getSize() {
        return MCList.size();
    }
    public ArrayList<Integer> getLCIRel() {
        return LCIRel;
    }
    public ArrayList<Integer> getLCORel() {
        return LCORel;
    }
    public Map<Integer, String> getCallRel() {
        return callRel;
    }
    public Map<Integer, String> getFunction() {
        Map<Integer, String> res = new HashMap<>();
        Iterator<Map.Entry<String, Integer>> entries = Label.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, Integer> entry = entries.next();
            String name = entry.getKey();
            if (name.charAt(0) == '.')
                continue;
            res.put(entry.getValue(), name);
           
        }
        return res;
    }
    public void display() {
        for (int i = 0; i < MCList.size(); i++) {
            System.out.print(String.format("", (int) MCList.get(i)));
        }
    }
    ///////////////////////////////////////////////////////////////////////
    public void transDirective(AssemblyCode ac) {
        String operator = ac.operator;
        switch (operator.hashCode()) {
            case 3387:
                if (operator.equals("")) {
                    je(ac);
                    return;
                }
                break;
            case 3389:
                if (operator.equals("")) {
                    jg(ac);
                    return;
                }
                break;
            case 3394:
                if (operator.equals("")) {
                    jl(ac);
                    return;
                }
                break;
            case 98352:
                if (operator.equals("")) {
                    cdq(ac);
                    return;
                }
                break;
            case 98630:
                if (operator.equals("")) {
                    cmpl(ac);
                    return;
                }
                break;
            case 105160:
                if (operator.equals("")) {
                    jge(ac);
                    return;
                }
                break;
            case 105315:
                if (operator.equals("")) {
                    jle(ac);
                    return;
                }
                break;
            case 105357:
                if (operator.equals("")) {
                    jmp(ac);
                    return;
                }
                break;
            case 105377:
                if (operator.equals("")) {
                    jne(ac);
                    return;
                }
                break;
            case 110313:
                if (operator.equals("")) {
                    orl(ac);
                    return;
                }
                break;
            case 112801:
                if (operator.equals("")) {
                    ret(ac);
                    return;
                }
                break;
            case 2989035:
                if (operator.equals("addl")) {
                    addl(ac);
                    return;
                }
                break;
            case 2998645:
                if (operator.equals("andl")) {
                    andl(ac);
                    return;
                }
                break;
            case 3045982:
                if (operator.equals("call")) {
                    call(ac);
                    return;
                }
                break;
            case 3057638:
                if (operator.equals("")) {
                    cmpl(ac);
                    return;
                }
                break;
            case 3317604:
                if (operator.equals("leal")) {
                    leal(ac);
                    return;
                }
                break;
            case 3357656:
                if (operator.equals("movl")) {
                    movl(ac);
                    return;
                }
                break;
            case 3377372:
                if (operator.equals("negl")) {
                    negl(ac);
                    return;
                }
                break;
            case 3387385:
                if (operator.equals("notl")) {
                    notl(ac);
                    return;
                }
                break;
            case 3446843:
                if (operator.equals("popl")) {
                    popl(ac);
                    return;
                }
                break;
            case 3522824:
                if (operator.equals("sarl")) {
                    sarl(ac);
                    return;
                }
                break;
            case 3526723:
                if (operator.equals("sete")) {
                    sete(ac);
                    return;
                }
                break;
            case 3526725:
                if (operator.equals("setg")) {
                    setg(ac);
                    return;
                }
                break;
            case 3526730:
                if (operator.equals("setl")) {
                    setl(ac);
                    return;
                }
                break;
            case 3529365:
                if (operator.equals("")) {
                    shll(ac);
                    return;
                }
                break;
            case 3541548:
                if (operator.equals("subl")) {
                    subl(ac);
                    return;
                }
                break;
            case 3556498:
                if (operator.equals("test")) {
                    test(ac);
                    return;
                }
                break;
            case 3685233:
                if (operator.equals("")) {
                    xorl(ac);
                    return;
                }
                break;
            case 100053476:
                if (operator.equals("idivl")) {
                    idiv(ac);
                    return;
                }
                break;
            case 100332817:
                if (operator.equals("imull")) {
                    imul(ac);
                    return;
                }
                break;
            case 102846135:
                if (operator.equals("leave")) {
                    leave(ac);
                    return;
                }
                break;
            case 107033746:
                if (operator.equals("pushl")) {
                    pushl(ac);
                    return;
                }
                break;
            case 109328576:
                if (operator.equals("setge")) {
                    setge(ac);
                    return;
                }
                break;
            case 109328731:
                if (operator.equals("setle")) {
                    setle(ac);
                    return;
                }
                break;
            case 109328793:
                if (operator.equals("setne")) {
                    setne(ac);
                    return;
                }
                break;
            case 110251546:
                if (operator.equals("testl")) {
                    test(ac);
                    return;
                }
                break;
            default:
                break;
        }
        System.out.println("Cannot execute \"" + ac.operator + "\", invalid instruction statement.");
    }

    // 以下为指令编码实现
    // pushl
    public void pushl(AssemblyCode ac) {
        String dst = ac.dst;
        switch (dst.hashCode()) {
            case 1202455:
                if (dst.equals(""))
                    MCList.add(new Character('P'));
                break;
            case 1202478:
                if (dst.equals(""))
                    MCList.add(new Character('U'));
                break;
            case 1202486:
                if (dst.equals(""))
                    MCList.add(new Character('S'));
                break;
            case 1202517:
                if (dst.equals(""))
                    MCList.add(new Character('Q'));
                break;
            case 1202533:
                if (dst.equals(""))
                    MCList.add(new Character('W'));
                break;
            case 1202548:
                if (dst.equals(""))
                    MCList.add(new Character('R'));
                break;
            case 1202998:
                if (dst.equals(""))
                    MCList.add(new Character('V'));
                break;
            case 1203005:
                if (dst.equals(""))
                    MCList.add(new Character('T'));
                break;
            default:
                break;
        }
    }
    // popl
    public void popl(AssemblyCode ac) {
        String dst = ac.dst;
        switch (dst.hashCode()) {
            case 1202455:
                if (dst.equals(""))
                    MCList.add(new Character('X'));
                break;
            case 1202478:
                if (dst.equals(""))
                    MCList.add(new Character(']'));
                break;
            case 1202486:
                if (dst.equals(""))
                    MCList.add(new Character('['));
                break;
            case 1202517:
                if (dst.equals(""))
                    MCList.add(new Character('Y'));
                break;
            case 1202533:
                if (dst.equals(""))
                    MCList.add(new Character('_'));
                break;
            case 1202548:
                if (dst.equals(""))
                    MCList.add(new Character('Z'));
                break;
            case 1202998:
                if (dst.equals(""))
                    MCList.add(new Character('^'));
                break;
            case 1203005:
                if (dst.equals(""))
                    MCList.add(new Character('\\'));
                break;
            default:
                break;
        }
    }
    // ret near
    public void ret(AssemblyCode ac) {
        MCList.add(new Character(retNear));
    }
    // call重定位
    public void callRelocationUnix() {
        Iterator<Map.Entry<Integer, String>> entries = callRel.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<Integer, String> entry = entries.next();
            String currName = entry.getValue();
            int currIndex = entry.getKey();
            char addr[] = {};
			int pos0 = currIndex;
			int pos1 = pos0 + 1;
			int pos2 = pos1 + 1;
			int pos3 = pos2 + 1;
			MCList.set(pos0, new Character(addr[0]));
			MCList.set(pos1, new Character(addr[1]));
			MCList.set(pos2, new Character(addr[2]));
			MCList.set(pos3, new Character(addr[3]));
        }
    }
    // call重定位，跳过scanf和printf
    public void callRelocation() {
        final String name1 = "scanf", name2 = "printf";
        Iterator<Map.Entry<Integer, String>> entries = callRel.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<Integer, String> entry = entries.next();
            String currName = entry.getValue();
            if (currName.equals(name1) || currName.equals(name2))
                continue;
            int callTarget = jmpTarget(currName);
            int currIndex = entry.getKey();
			int callOff = callTarget - currIndex - 4;
			char addr[] = intToLittleEndianChar(callOff);
			int pos0 = currIndex;
			int pos1 = pos0 + 1;
			int pos2 = pos1 + 1;
			int pos3 = pos2 + 1;
			MCList.set(pos0, new Character(addr[0]));
			MCList.set(pos1, new Character(addr[1]));
			MCList.set(pos2, new Character(addr[2]));
			MCList.set(pos3, new Character(addr[3]));
        }
    }
    // JRel中条件跳转的重定位
    public void unconditionalJumpRelocation() {
        Iterator<Map.Entry<Integer, String>> entries = JRel.entrySet().iterator();
        while (entries.hasNext()) {
            // 添加Label重定位
            Map.Entry<Integer, String> entry = entries.next();
            int currIndex = entry.getKey();
            String currName = entry.getValue();
            int jmpTarget = jmpTarget(currName);
            int jmpOff = jmpTarget - currIndex - 4;
            char addr[] = intToLittleEndianChar(jmpOff);
            int pos0 = currIndex;
			int pos1 = pos0 + 1;
			int pos2 = pos1 + 1;
			int pos3 = pos2 + 1;
			MCList.set(pos0, new Character(addr[0]));
			MCList.set(pos1, new Character(addr[1]));
			MCList.set(pos2, new Character(addr[2]));
			MCList.set(pos3, new Character(addr[3]));
        }
    }
    // JmpRel中无条件跳转的重定位
    public void conditionalJumpRelocation() {
        Iterator<Map.Entry<Integer, String>> entries = JmpRel.entrySet().iterator();
        while (entries.hasNext()) {
            // 添加Label重定位
            Map.Entry<Integer, String> entry = entries.next();
            int currIndex = entry.getKey();
            String currName = entry.getValue();
            int jmpTarget = jmpTarget(currName);
            int jmpOff = jmpTarget - currIndex - 4;
            char addr[] = intToLittleEndianChar(jmpOff);
            int pos0 = currIndex;
			int pos1 = pos0 + 1;
			int pos2 = pos1 + 1;
			int pos3 = pos2 + 1;
			MCList.set(pos0, new Character(addr[0]));
			MCList.set(pos1, new Character(addr[1]));
			MCList.set(pos2, new Character(addr[2]));
			MCList.set(pos3, new Character(addr[3]));
        }
    }
    // call
    public void call(AssemblyCode ac) {
        MCList.add(new Character(callRel32));
        callRel.put(MCList.size(), ac.dst);
        MCList.add(new Character((char) 0x00));
        MCList.add(new Character((char) 0x00));
        MCList.add(new Character((char) 0x00));
        MCList.add(new Character((char) 0x00));
    }
    // leave
    public void leave(AssemblyCode ac) {
        MCList.add(new Character(leave));
    }
    // cdq
    public void cdq(AssemblyCode ac) {
        MCList.add(new Character(cdq));
    }
    // sete
    public void sete(AssemblyCode ac) {
        MCList.add(new Character(setMod));
        MCList.add(new Character(sete));
        String dst = ac.dst;
        switch (dst.hashCode()) {
            case 38668:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | AH)));
                break;
            case 38672:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | AL)));
                break;
            case 38699:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | BH)));
                break;
            case 38703:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | BL)));
                break;
            case 38730:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | CH)));
                break;
            case 38734:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | CL)));
                break;
            case 38761:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | DH)));
                break;
            case 38765:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | DL)));
                break;
            default:
                break;
        }
    }
    // setne
    public void setne(AssemblyCode ac) {
        MCList.add(new Character(setMod));
        MCList.add(new Character(setne));
        String dst = ac.dst;
        switch (dst.hashCode()) {
            case 38668:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | AH)));
                break;
            case 38672:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | AL)));
                break;
            case 38699:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | BH)));
                break;
            case 38703:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | BL)));
                break;
            case 38730:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | CH)));
                break;
            case 38734:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | CL)));
                break;
            case 38761:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | DH)));
                break;
            case 38765:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | DL)));
                break;
            default:
                break;
        }
    }
    // setl
    public void setl(AssemblyCode ac) {
        MCList.add(new Character(setMod));
        MCList.add(new Character(setl));
        String dst = ac.dst;
        switch (dst.hashCode()) {
            case 38668:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | AH)));
                break;
            case 38672:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | AL)));
                break;
            case 38699:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | BH)));
                break;
            case 38703:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | BL)));
                break;
            case 38730:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | CH)));
                break;
            case 38734:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | CL)));
                break;
            case 38761:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | DH)));
                break;
            case 38765:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | DL)));
                break;
            default:
                break;
        }
    }
    // setle
    public void setle(AssemblyCode ac) {
        MCList.add(new Character(setMod));
        MCList.add(new Character(setle));
        String dst = ac.dst;
        switch (dst.hashCode()) {
            case 38668:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | AH)));
                break;
            case 38672:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | AL)));
                break;
            case 38699:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | BH)));
                break;
            case 38703:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | BL)));
                break;
            case 38730:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | CH)));
                break;
            case 38734:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | CL)));
                break;
            case 38761:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | DH)));
                break;
            case 38765:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | DL)));
                break;
            default:
                break;
        }
    }
    // setg
    public void setg(AssemblyCode ac) {
        MCList.add(new Character(setMod));
        MCList.add(new Character(setg));
        String dst = ac.dst;
        switch (dst.hashCode()) {
            case 38668:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | AH)));
                break;
            case 38672:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | AL)));
                break;
            case 38699:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | BH)));
                break;
            case 38703:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | BL)));
                break;
            case 38730:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | CH)));
                break;
            case 38734:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | CL)));
                break;
            case 38761:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | DH)));
                break;
            case 38765:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | DL)));
                break;
            default:
                break;
        }
    }
    // setge
    public void setge(AssemblyCode ac) {
        MCList.add(new Character(setMod));
        MCList.add(new Character(setge));
        String dst = ac.dst;
        switch (dst.hashCode()) {
            case 38668:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | AH)));
                break;
            case 38672:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | AL)));
                break;
            case 38699:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | BH)));
                break;
            case 38703:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | BL)));
                break;
            case 38730:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | CH)));
                break;
            case 38734:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | CL)));
                break;
            case 38761:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | DH)));
                break;
            case 38765:
                if (dst.equals(""))
                    MCList.add(new Character((char) (setReg8 | DL)));
                break;
            default:
                break;
        }
    }
    // jmp near
    public void jmp(AssemblyCode ac) {
        MCList.add(new Character(jmpRel32));
        JmpRel.put(MCList.size(), ac.dst);
        MCList.add(new Character((char) 0x00));
        MCList.add(new Character((char) 0x00));
        MCList.add(new Character((char) 0x00));
        MCList.add(new Character((char) 0x00));
    }
    // je
    public void je(AssemblyCode ac) {
        MCList.add(new Character(jConditionMod));
        MCList.add(new Character(jeRel32));
        JRel.put(MCList.size(), ac.dst);
        MCList.add(new Character((char) 0x00));
        MCList.add(new Character((char) 0x00));
        MCList.add(new Character((char) 0x00));
        MCList.add(new Character((char) 0x00));
    }
    // jne
    public void jne(AssemblyCode ac) {
        MCList.add(new Character(jConditionMod));
        MCList.add(new Character(jneRel32));
        JRel.put(MCList.size(), ac.dst);
        MCList.add(new Character((char) 0x00));
        MCList.add(new Character((char) 0x00));
        MCList.add(new Character((char) 0x00));
        MCList.add(new Character((char) 0x00));
    }
    // jl
    public void jl(AssemblyCode ac) {
        MCList.add(new Character(jConditionMod));
        MCList.add(new Character(jlRel32));
        JRel.put(MCList.size(), ac.dst);
        MCList.add(new Character((char) 0x00));
        MCList.add(new Character((char) 0x00));
        MCList.add(new Character((char) 0x00));
        MCList.add(new Character((char) 0x00));
    }
    // jle
    public void jle(AssemblyCode ac) {
        MCList.add(new Character(jConditionMod));
        MCList.add(new Character(jleRel32));
        JRel.put(MCList.size(), ac.dst);
        MCList.add(new Character((char) 0x00));
        MCList.add(new Character((char) 0x00));
        MCList.add(new Character((char) 0x00));
        MCList.add(new Character((char) 0x00));
    }
    // jg
    public void jg(AssemblyCode ac) {
        MCList.add(new Character(jConditionMod));
        MCList.add(new Character(jgRel32));
        JRel.put(MCList.size(), ac.dst);
        MCList.add(new Character((char) 0x00));
        MCList.add(new Character((char) 0x00));
        MCList.add(new Character((char) 0x00));
        MCList.add(new Character((char) 0x00));
    }
    // jge
    public void jge(AssemblyCode ac) {
        MCList.add(new Character(jConditionMod));
        MCList.add(new Character(jgeRel32));
        JRel.put(MCList.size(), ac.dst);
        MCList.add(new Character((char) 0x00));
        MCList.add(new Character((char) 0x00));
        MCList.add(new Character((char) 0x00));
        MCList.add(new Character((char) 0x00));
    }

    // 转小端序
    public char[] intToLittleEndianChar(int num) {
        char addr[] = new char[4];
        addr[0] = (char) (num & 0xff);
        addr[1] = (char) ((num >>> 8) & 0xff);
        addr[2] = (char) ((num >>> 16) & 0xff);
        addr[3] = (char) ((num >>> 24) & 0xff);
        return addr;
    }
    // 转大端序
    public char[] intToBigEndianChar(int num) {
        char addr[] = new char[4];
        addr[3] = (char) (num & 0xff);
        addr[2] = (char) ((num >>> 8) & 0xff);
        addr[1] = (char) ((num >>> 16) & 0xff);
        addr[0] = (char) ((num >>> 24) & 0xff);
        return addr;
    }
    // 8位立即数
    public void addImm8(int num) {
        MCList.add(new Character((char) (num)));
    }
    // 32位立即数
    public void addImm32(int num) {
        char addr[] = intToLittleEndianChar(num);
        MCList.add(new Character(addr[0]));
        MCList.add(new Character(addr[1]));
        MCList.add(new Character(addr[2]));
        MCList.add(new Character(addr[3]));
    }
    // 取得jmp目的地址
    public int jmpTarget(String label) {
        return Label.get(label);
    }
    // dight N列
    public void dealOperand_dight(AssemblyCode ac, int dight) {
        // 处理目的寄存器操作数
        _dight(dight, ac.dst);
        // 处理立即数
        int immediateNumber = GenericClass.toInt(ac.src.substring(1));
        if (isImm8(immediateNumber))
            MCList.add(new Character((char)immediateNumber));
        else {
            char addr[] = intToLittleEndianChar(immediateNumber);
            MCList.add(new Character(addr[0]));
            MCList.add(new Character(addr[1]));
            MCList.add(new Character(addr[2]));
            MCList.add(new Character(addr[3]));
        }
    }
    // r
    public void dealOperand_r(AssemblyCode ac) {
        _r(ac.src, ac.dst);
    }
    // 机器码
    public void addMachineCode(int num) {
        MCList.add(new Character((char) num));
    }
    public void addMachineCode(char num) {
        MCList.add(new Character(num));
    }
    // add or and sub xor cmp
    public void addKind1(char[] command, int dight, AssemblyCode ac) {
        if (isImmediateNumber(ac.src)) { // 立即数
            int immediateNumber = GenericClass.toInt(ac.src.substring(1, ac.src.length()));
            if (isImm8(immediateNumber))
                addMachineCode(command[0]);    
            else
                addMachineCode(command[1]);
            dealOperand_dight(ac, dight);      
        }
        else { // 寄存器或内存
            int dstAddressMod = whichEffectiveAddress(ac.dst);
            if (dstAddressMod ==  directRegMod)
                addMachineCode(command[2]);    
            else
                addMachineCode(command[3]);
            if (ac.operator.startsWith("")) { // 交换源和目的操作数
                AssemblyCode acNew = new AssemblyCode(ac.operator, ac.dst, ac.src);
                dealOperand_r(acNew);
            }
            else
                dealOperand_r(ac);
        }
    }
    // addl
    public void addl(AssemblyCode ac) {
        final char command[] = {};
        addKind1(command, 0b000, ac);           
    }
    // orl
    public void orl(AssemblyCode ac) {
        final char command[] = {};
        addKind1(command, 0b001, ac);        
    }
    // andl
    public void andl(AssemblyCode ac) {
        final char command[] = {};
        addKind1(command, 0b100, ac);        
    }
    // subl
    public void subl(AssemblyCode ac) {
        final char command[] = {};
        addKind1(command, 0b101, ac);        
    }
    // xorl
    public void xorl(AssemblyCode ac) {
        final char command[] = {};
        addKind1(command, 0b110, ac);        
    }
    // cmpl
    public void cmpl(AssemblyCode ac) {
        final char command[] = {};
        addKind1(command, 0b111, ac);        
    }
    // notl
    public void notl(AssemblyCode ac) {
        MCList.add(new Character('\u00f7'));
		_dight(0b010, ac.dst);	
    }
    // negl
    public void negl(AssemblyCode ac) {
        MCList.add(new Character('\u00f7'));
		_dight(0b011, ac.dst);
    }
    // shll $1 或 $123 或寄存器
    public void shll(AssemblyCode ac) {
        if (isImmediateNumber(ac.src)) {
            if (ac.src.equals("$1")) { // $1  
                MCList.add(new Character('\u00d1'));	
				_dight(0b100, ac.dst);	
            }
            else { // $123
                MCList.add(new Character('\u00c1'));	
				_dight(0b100, ac.dst);	
                int immediateNumber = GenericClass.toInt(ac.src.substring(1, ac.src.length()));
				MCList.add(new Character((char)immediateNumber));
            }
        }
        else {
            MCList.add(new Character('\u00d3'));	
            _dight(0b100, ac.dst);	
        }
    }
    // sarl $1 或 $123 或寄存器
    public void sarl(AssemblyCode ac) {
        if (isImmediateNumber(ac.src)) {
            if (ac.src.equals("$1")) { // $1  
                MCList.add(new Character('\u00d1'));	
				_dight(0b111, ac.dst);	
            }
            else { // $123
                MCList.add(new Character('\u00c1'));	
				_dight(0b111, ac.dst);	
                int immediateNumber = GenericClass.toInt(ac.src.substring(1, ac.src.length()));
				MCList.add(new Character((char)immediateNumber));
            }
        }
        else {
            MCList.add(new Character('\u00d3'));	
            _dight(0b111, ac.dst);	
        }
    }
    // movl
    public void movl(AssemblyCode ac) {
        if (ac.src.equals(""))
            LCIRel.add(MCList.size() + 3);
        if (ac.src.equals(""))
            LCORel.add(MCList.size() + 3);
        int dstAddressMod = whichEffectiveAddress(ac.dst);
        if (isImmediateNumber(ac.src)) { // $123 memory(E)
            if (dstAddressMod == directRegMod)
                addMachineCode(0xb8 + whichReg(ac.dst));
            else {
                addMachineCode(0xc7);
                _dight(0, ac.dst);
            }
            // 32位立即数
            if (ac.src.equals("")) {
                addImm32(4);
            }
            else if (ac.src.equals(""))
                addImm32(0);
            else { // $123
                int immediateNumber = GenericClass.toInt(ac.src.substring(1, ac.src.length()));
                addImm32(immediateNumber);
            }
        }
        else {
            int srcAddressMod = whichEffectiveAddress(ac.src);
            if (srcAddressMod == directRegMod) // move r32/8 r/m 32
                addMachineCode(0x89);
            else // move r/m32/8 r32
                addMachineCode(0x8b);
            dealOperand_r(ac);
        }
    }
    // test
    public void test(AssemblyCode ac) {
        if (isImmediateNumber(ac.src)) {
            addMachineCode(0xf7);
            _dight(0, ac.dst);
            // 立即数
            int immediateNumber = GenericClass.toInt(ac.src.substring(1, ac.src.length()));
            addImm32(immediateNumber);
        }
        else {
            addMachineCode(0x85);
            dealOperand_r(ac);
        }
    }
    
    // leal
    public void leal(AssemblyCode ac) {
        MCList.add(new Character('\u008d'));
        dealOperand_r(ac);
    }
    // imul
    public void imul(AssemblyCode ac) {
        if (isImmediateNumber(ac.src)) { // $123 (E) (R)
            int immediateNumber = GenericClass.toInt(ac.src.substring(1, ac.src.length()));
            if (isImm8(immediateNumber))
                addMachineCode(0x6b);
            else
                addMachineCode(0x69);
            dealOperand_r(new AssemblyCode(ac.operator, ac.dst, ac.dst));     
            if (isImm8(immediateNumber))
                MCList.add(new Character((char)immediateNumber));
            else {
                char addr[] = intToLittleEndianChar(immediateNumber);
                MCList.add(new Character(addr[0]));
                MCList.add(new Character(addr[1]));
                MCList.add(new Character(addr[2]));
                MCList.add(new Character(addr[3]));
            }
        }
        else { // (E)
            int dstAddressMod = whichEffectiveAddress(ac.dst);
            if (dstAddressMod == directRegMod) {
                addMachineCode(0xf);
                addMachineCode(0xaf);
                dealOperand_r(ac);  
            }
            else {
                addMachineCode(0xf7);
                _dight(0b101, ac.dst);
            }
        }
    }
    // idiv
    public void idiv(AssemblyCode ac) {
        MCList.add(new Character('\u00f7'));
		_dight(0b111, ac.dst);	
    }

    // rm
    public void _dight(int dight, String dst) {
        if (isIndexedAddressing(dst)) { // var.m(r)
            int srcMod = 0b100;
            int off = GenericClass.toInt(dst.split("[(]")[0]);
            int dstMod = dight;
            int mod = indirectRegMod;
            if (off == 0)
                mod = indirectRegMod;
            else if (off >= -128 && off <= 127)// -128=< off <=127
                mod = indexed8RegMod;
            else 
                mod = indexed32RegMod;
            MCList.add(new Character(getModR_M_Byte(mod, srcMod, dstMod)));
            transScalableIndexedAddressing(dst);
        }
        else {
            // %eax, %ebx
            int dstAddressMod = whichEffectiveAddress(dst);
            int dstRegKind = whichReg(dst);
            int off = GenericClass.toInt(dst.split("[(]")[0]);
            MCList.add(new Character(getModR_M_Byte(dstAddressMod, dstRegKind, dight)));
            if (dstRegKind == ESP && dstAddressMod != directRegMod)
                MCList.add(new Character(getSIB_Byte(dstAddressMod, 0b100, ESP)));
            if (dstAddressMod == indexed8RegMod) { // 8 
                MCList.add(new Character((char) (off & 0xff)));
            }
            else if (dstAddressMod == indexed32RegMod) {
                char addr[] = intToLittleEndianChar(off);
			    MCList.add(new Character(addr[0]));
		    	MCList.add(new Character(addr[1]));
			    MCList.add(new Character(addr[2]));
			    MCList.add(new Character(addr[3]));
            }  
        }
    }
    // r
    public void _r(String src, String dst) {
        if (isIndexedAddressing(dst)) { // (R)
            int srcMod = 0b100;
            int off = GenericClass.toInt(dst.split("[(]")[0]);
            int dstMod = whichReg(src);
            int mod = indirectRegMod;
            if (off == 0)
                mod = indirectRegMod;
            else if (off >= -128 && off <= 127)// -128=< off <=127
                mod = indexed8RegMod;
            else 
                mod = indexed32RegMod;
            MCList.add(new Character(getModR_M_Byte(mod, srcMod, dstMod)));
            transScalableIndexedAddressing(dst);
        }
        else if (isIndexedAddressing(src)) { // m(r)
            int srcMod = 0b100;
            int off = GenericClass.toInt(src.split("[(]")[0]);
            int dstMod = whichReg(dst);
            int mod = indirectRegMod;
            if (off == 0)
                mod = indirectRegMod;
            else if (off >= -128 && off <= 127)// -128=< off <=127
                mod = indexed8RegMod;
            else 
                mod = indexed32RegMod;
            MCList.add(new Character(getModR_M_Byte(mod, srcMod, dstMod)));
            transScalableIndexedAddressing(src);
        }
        else {
            // %eax, %ebx
            int srcAddressMod = whichEffectiveAddress(src);
            int dstAddressMod = whichEffectiveAddress(dst);
            int srcRegKind = whichReg(src);
            int dstRegKind = whichReg(dst);
            int off = 0,mod = 0;
            boolean isEsp = false;
            if (srcAddressMod == directRegMod && dstAddressMod == directRegMod) {
                // register register
                off = 0;
                mod = directRegMod;
                // 交换
                int tmp = srcRegKind;
                srcRegKind = dstRegKind;
                dstRegKind = tmp;
            }
            else {
                if (srcRegKind == ESP)
                    isEsp = true;
                if (dstRegKind == ESP)
                    isEsp = true;
                if (srcAddressMod == directRegMod) {
                    // register mem
                    off = GenericClass.toInt(dst.split("[(]")[0]);
                    // 交换
                    int tmp = srcRegKind;
                    srcRegKind = dstRegKind;
                    dstRegKind = tmp;
                }
                else if (dstAddressMod == directRegMod) {
                    // mem register
                    off = GenericClass.toInt(src.split("[(]")[0]);
                }
            }
            if (mod == directRegMod); // mod 为经过设置的
            else if (off == 0)
                mod = indirectRegMod;
            else if (off >= -128 && off <= 127)// -128=< off <=127
                mod = indexed8RegMod;
            else 
                mod = indexed32RegMod;
            MCList.add(new Character(getModR_M_Byte(mod, srcRegKind, dstRegKind)));
            // esp SIB
            if (isEsp)
                MCList.add(new Character(getSIB_Byte(0, 0b100, ESP)));
            if (mod == indexed8RegMod) { // 8 
                MCList.add(new Character((char) (off & 0xff)));
            }
            else if (mod == indexed32RegMod) {
                char addr[] = intToLittleEndianChar(off);
			    MCList.add(new Character(addr[0]));
		    	MCList.add(new Character(addr[1]));
			    MCList.add(new Character(addr[2]));
			    MCList.add(new Character(addr[3]));
            }  
        }
    }
    // 基址加偏移寻址
    public void transIndexedAddressing(String operand) {
        String []op = operand.split("[(]");
        int off = GenericClass.toInt(op[0]);
        int baseRegKind = whichReg(op[1]);
        int mod = 0;
        if (off == 0)
            mod = indirectRegMod;
        else if (off >= -128 && off <= 127)// -128=< off <=127
            mod = indexed8RegMod;
        else 
            mod = indexed32RegMod;
        int noneMod = 0b100;
        MCList.add(new Character(getSIB_Byte(mod, noneMod, baseRegKind)));
        if (off != 0) {
            if (off >= -128 && off <= 127)
			    MCList.add(new Character((char) (off & 0xff)));
            else {
                char addr[] = intToLittleEndianChar(off);
			    MCList.add(new Character(addr[0]));
		    	MCList.add(new Character(addr[1]));
			    MCList.add(new Character(addr[2]));
			    MCList.add(new Character(addr[3]));
            }
        }
    }
    // 比例变址寻址
    public void transScalableIndexedAddressing(String operand) {
        String []op = operand.split("[,]");
        int baseRegKind = whichReg(op[0]);
        int offRegKind = whichReg(op[1]);
        int off = GenericClass.toInt(op[0].split("[(]")[0]);
        int expansion = GenericClass.toInt(op[2].split("[)]")[0]);
        int mod = 0;
        if (expansion == 2) mod = indexed8RegMod;
        else if (expansion == 4) mod = indexed32RegMod;
        else if (expansion == 8) mod = 0b11000;
        MCList.add(new Character(getSIB_Byte(mod, offRegKind, baseRegKind)));
        if (off != 0) {
            if (off >= -128 && off <= 127)
			    MCList.add(new Character((char) (off & 0xff)));
            else {
                char addr[] = intToLittleEndianChar(off);
			    MCList.add(new Character(addr[0]));
		    	MCList.add(new Character(addr[1]));
			    MCList.add(new Character(addr[2]));
			    MCList.add(new Character(addr[3]));
            }
        }
    }

    // r/m is reg
    public int whichReg(String operand) {
        if (operand.indexOf("") != -1)
            return EAX;
        else if (operand.indexOf("") != -1)
            return EBX;
        else if (operand.indexOf("") != -1)
            return ECX;
        else if (operand.indexOf("") != -1)
            return EDX;
        else if (operand.indexOf("") != -1)
            return ESI;
        else if (operand.indexOf("") != -1)
            return EDI;
        else if (operand.indexOf("") != -1)
            return EBP;
        else if (operand.indexOf("") != -1)
            return ESP;   
        return -1;             
    }
    // 有效地址
    public int whichEffectiveAddress(String operand) {
        switch (operand.hashCode()) {
            case 1202455: case 1202478:
            case 1202486: case 1202517:
            case 1202533: case 1202548:
            case 1202998: case 1203005:
                if (operand.equals(""))
                    return directRegMod;
                break;
            default:
                break;
        }
        int off = GenericClass.toInt(operand.split("[(]")[0]);
        if (off == 0)
            return indirectRegMod;
        else if (off >= -128 && off <= 127)// -128=< off <=127
            return indexed8RegMod;
        else 
            return indexed32RegMod;
    }
    // 是立即数？
    public boolean isImmediateNumber(String str) {
        if (str.charAt(0) == '$')
            return true;
        return false;
    }
    // 是变址？
    public boolean isIndexedAddressing(String str) {
        if (str.indexOf(",") != -1)
            return true;
        return false;
    }
    //立即数是不是8位？
    public boolean isImm8(int num) {
        if (num >= -128 && num <= 127) {
            return true;
        }
        return false;
    }
    // 返回modR/M字节
    public char getModR_M_Byte(int mod, int dst, int src) {
        return ModR_Mtable[mod|dst][src];
    }
    // 返回SIB字节
    public char getSIB_Byte(int mod, int dst, int src) {
        return SIBtable[mod|dst][src];
    }
}
