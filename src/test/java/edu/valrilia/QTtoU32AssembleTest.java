package edu.valrilia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.valrilia.linker.AssemblyCode;
import edu.valrilia.linker.QTtoU32Assemble;
import edu.valrilia.parseMiniC.Parser;
import edu.valrilia.parseMiniC.QTInfo;
import edu.valrilia.parseMiniC.QTList;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;

/** Job 5: the i386 listing, assembled and linked by gcc, computes what the C program computes. */
class QTtoU32AssembleTest {

    /**
     * The formats are named LCO and LCI without a leading dot, since the listing refers to $LCO
     * and $LCI.
     */
    static final String HEAD = ".section .rodata\nLCO: .string \"%d\\n\"\nLCI: .string \"%d\"\n.text\n.globl main\n";

    static String run(String program, String... inputs) throws Exception {
        Path dir = Run.dirWith(program);
        // The listing printed on stdout is appended to HEAD to make a whole assembly file.
        String listing = Run.java(dir, "edu.valrilia.linker.QTtoU32Assemble", "prog.c");
        Files.writeString(dir.resolve("prog.s"), HEAD + listing);
        return Run.linkAndRun(dir, "prog.s", false, inputs);
    }

    static QTtoU32Assemble translate(String program) throws Exception {
        Parser p = new Parser(new StringReader(program));
        p.reset();
        p.Program();
        QTtoU32Assemble qtap = new QTtoU32Assemble();
        qtap.vt = Parser.vt;
        qtap.trans(Parser.qtList);
        return qtap;
    }

    static String listing(String program) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (AssemblyCode ac : translate(program).ACList) sb.append(ac).append('\n');
        return sb.toString();
    }

    @Test
    void printsAListingThatGccLinksAndRuns() throws Exception {
        assertEquals(Run.FUNCTIONS_OUT, run(Run.FUNCTIONS, "5", "-2"));
        // Joins the two programs into one main: ARITHMETIC loses its closing return, and CONTROL's
        // declarations continue in that body.
        assertEquals(Run.ARITHMETIC_OUT + Run.CONTROL_OUT, run(Run.ARITHMETIC.replace("return 0;\n}", "")
                + Run.CONTROL.replace("int main() {\n    int i", "int i")));
    }

    @Test
    void logicalAndIsOneExactlyWhenBothSidesAreNonZero() throws Exception {
        // && gives 1 only when both sides are non-zero, so the expected lines are 1, 0, 0.
        assertEquals("1\n0\n0\n", run("int main() { int a = 1, b = 2, z = 0;\n printf(\"%d\\n\", a && b);\n"
                + " printf(\"%d\\n\", a && z);\n printf(\"%d\\n\", z && b);\n return 0; }"));
    }

    @Test
    void readsAndWritesThroughAPointerPlusAnOffset() throws Exception {
        // p = &a; T1 = *(p + 1); *(p + 1) = 8: quads the parser does not write, given by hand
        String[][] quads = {{"fun", "", "", "main"}, {"val", "2", "int[]", "a"}, {"endVar", "", "", "a"},
                {"val", "1", "int*", "p"}, {"endVar", "", "", "p"}, {"[]=", "5", "1", "a"}, {"=&", "a", "", "p"},
                {"=*", "p", "1", "T1"}, {"O", "", "", "T1"}, {"*=", "8", "1", "p"}, {"=[]", "a", "1", "T2"},
                {"O", "", "", "T2"}, {"return", "", "", "0"}, {"ret", "", "", "main"}};
        QTList list = new QTList();
        for (String[] q : quads) {
            QTInfo qt = new QTInfo(q[0], q[1], q[2], q[3]);
            // Numbered 1-based by position, as the parser numbers its quads.
            qt.innerId = list.getSize() + 1;
            list.QTList.add(qt);
        }
        QTtoU32Assemble qtap = new QTtoU32Assemble();
        qtap.trans(list);
        StringBuilder sb = new StringBuilder(HEAD);
        for (AssemblyCode ac : qtap.ACList) sb.append(ac).append('\n');
        Path dir = Files.createTempDirectory("minic");
        Files.writeString(dir.resolve("prog.s"), sb);
        assertEquals("5\n8\n", Run.linkAndRun(dir, "prog.s", false));
    }

    @Test
    void putsEveryNameOnTheEbpFrame() throws Exception {
        // In main, x is at -4 and arr takes -16 to -8 with its base at -16. T1 is at -20, T2 at
        // -24 and the inner x at -28. The second parameter b is at 12(%ebp).
        String l = listing("int f(int a, int b) { int c; c = b; return c; }\n"
                + "int main() { int x, arr[3]; x = f(1, 2) * 3; arr[x] = x; { int x; x = 9; scanf(\"%d\", &x); printf(\"%d\\n\", x); } return 0; }");
        // parameters from 8(%ebp) up, locals below %ebp
        assertTrue(l.contains("\tmovl\t12(%ebp), %eax\n\tmovl\t%eax, -4(%ebp)\n"), l);
        // T1 (the call's value) and T2 get %ebp slots of their own
        assertTrue(l.contains("\tmovl\t%eax, -20(%ebp)\n") && l.contains("\tmovl\t-20(%ebp), %edx\n\timull\t$3, %edx\n\tmovl\t%edx, -24(%ebp)\n"), l);
        // in the inner block, x is the latest declaration of that name
        assertTrue(l.contains("\tmovl\t$9, -28(%ebp)\n"), l);
        // the array is stored through its recorded offset, at the outer x
        assertTrue(l.contains("\tmovl\t-4(%ebp), %ecx\n\tmovl\t-4(%ebp), %ebx\n\tmovl\t%ebx, -16(%ebp,%ecx,4)\n"), l);
        // scanf and printf take the variable's slot and the formats LCI and LCO
        assertTrue(l.contains("\tleal\t-28(%ebp), %eax\n\tmovl\t%eax, 4(%esp)\n\tmovl\t$LCI, (%esp)\n\tcall\tscanf\n"), l);
        assertTrue(l.contains("\tmovl\t-28(%ebp), %eax\n\tmovl\t%eax, 4(%esp)\n\tmovl\t$LCO, (%esp)\n\tcall\tprintf\n"), l);
        // the frame holds the 28 bytes of slots and the two outgoing argument slots
        assertTrue(l.contains("main:\n\tpushl\t%ebp\n\tmovl\t%esp, %ebp\n\tsubl\t$40, %esp\n"), l);
        // No value stored at (%esp) is copied back into a frame slot, and no .LC names appear.
        assertFalse(l.contains("(%esp)\n\tmovl\t%eax, -") || l.contains("$.LC"), l);
    }
}
