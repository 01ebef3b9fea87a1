/*
 * Runs LoadASM as a command on a MiniC file with a target name and checks each target's output.
 * Listings for four Linux targets are linked statically and run under qemu. The Windows listing is
 * only assembled. The virtual-machine outputs are checked for shape and compared against a direct
 * transferASM call.
 */
package edu.valrilia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.valrilia.parseMiniC.LoadASM;
import edu.valrilia.parseMiniC.Parser;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** Job 8: the LoadASM translators, started as a user starts them. */
class LoadASMTest {

    /** The LoadASM subset: reads 3 and 4, prints 7 and 3. */
    static final String PROGRAM = """
            int main() {
                int a, b, i, s;
                scanf("%d", &a);
                scanf("%d", &b);
                s = 0;
                i = 0;
                while (i < a) {
                    s = s + b * 2 - 1;
                    i++;
                }
                if (s >= 10) printf("%d\\n", s / 3); else printf("%d\\n", s);
                b--;
                printf("%d\\n", b);
                return 0;
            }
            """;

    /** Signed division and comparison, and a name that starts with T: reads -7, prints -3 and 1. */
    static final String SIGNED = """
            int main() {
                int a, Total;
                scanf("%d", &a);
                Total = a / 2;
                printf("%d\\n", Total);
                if (a < 2) printf("%d\\n", 1); else printf("%d\\n", 0);
                return 0;
            }
            """;

    /**
     * The whole standard output is the listing, one entry per line.
     */
    static String[] lines(Path dir, String target) throws Exception {
        return Run.java(dir, "edu.valrilia.parseMiniC.LoadASM", "prog.c", target).split("\n");
    }

    @ParameterizedTest
    @CsvSource({"ubuntu32,i686-linux-gnu-gcc,qemu-i386", "ubuntu64,x86_64-linux-gnu-gcc,qemu-x86_64",
            "armv8,aarch64-linux-gnu-gcc,qemu-aarch64", "riscv64,aarch64-linux-gnu-gcc,qemu-aarch64"})
    void assemblesAndComputesOnTheTarget(String target, String gcc, String qemu) throws Exception {
        // With a = 3 and b = 4, the loop adds 4 * 2 - 1 = 7 three times, giving s = 21. Since 21
        // >= 10 it prints 21 / 3 = 7, then b-- leaves 3. With a = -7, -7 / 2 truncates toward zero
        // to -3, and -7 < 2 prints 1.
        assertEquals("7\n3\n", assembleAndRun(PROGRAM, target, gcc, qemu, "3", "4"));
        assertEquals("-3\n1\n", assembleAndRun(SIGNED, target, gcc, qemu, "-7"));
    }

    static String assembleAndRun(String program, String target, String gcc, String qemu, String... inputs) throws Exception {
        Path dir = Run.dirWith(program);
        Files.writeString(dir.resolve("prog.s"), String.join("\n", lines(dir, target)) + "\n");
        Run.exec(dir, List.of(gcc, "-static", "prog.s", "-o", "prog"), false);
        return Run.exec(dir, List.of(qemu, "./prog"), false, inputs);
    }

    @Test
    void windows64AssemblesWithMingw() throws Exception {
        Path dir = Run.dirWith(PROGRAM);
        Files.writeString(dir.resolve("prog.s"), String.join("\n", lines(dir, "windows64")) + "\n");
        // -c stops at an object file, so the test checks only that the object is non-empty.
        Run.exec(dir, List.of("x86_64-w64-mingw32-gcc", "-c", "prog.s", "-o", "prog.o"), false);
        assertTrue(Files.size(dir.resolve("prog.o")) > 0);
    }

    @Test
    void virtualMachineTargetsFollowTheirComments() throws Exception {
        Path dir = Run.dirWith(PROGRAM);
        String[] vm1 = lines(dir, "hnuvm1"), vm2 = lines(dir, "hnuvm2"), spm = lines(dir, "hnuvspm");
        assertTrue(vm1[0].matches("\\d{5}") && vm1[vm1.length - 1].equals("0"));
        assertTrue(vm2[0].matches("\\d+") && vm2[1].matches("\\d+") && vm2[vm2.length - 1].equals("0"));
        assertEquals(vm1.length + 1, vm2.length);
        assertEquals("halt", spm[spm.length - 1]);
        // The lines are joined with newlines, so a match of \n* means some line other than the
        // first begins with *.
        assertFalse(String.join("\n", spm).contains("\n*"));

        Parser p = new Parser(new StringReader(PROGRAM));
        // Parsing again in-process refills Parser's static qtList, vt and vng, which the lines
        // below read.
        p.reset();
        p.Program();
        // vng's sequence id after parsing is the number of temporaries. ParserTest's example gets
        // 4, for T1 to T4.
        int temps = Parser.vng.getSequenceId();
        // Target index 0 reproduces the hnuvm1 lines and index 3 the ubuntu32 lines. This shows
        // the command and the direct call produce the same output.
        assertEquals(List.of(vm1), LoadASM.transferASM(Parser.qtList, Parser.vt, 0, temps));
        assertEquals(List.of(lines(dir, "ubuntu32")), LoadASM.transferASM(Parser.qtList, Parser.vt, 3, temps));
    }
}
