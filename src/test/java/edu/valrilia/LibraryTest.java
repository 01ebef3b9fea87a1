/*
 * Exercises the translators as a library in several ways. An x86-64 listing is linked by gcc and
 * run under qemu, and tokens and i386 assembly are exported as JSON. A translator is written to a
 * file and read back, and an assembly listing is parsed from a file.
 */
package edu.valrilia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.valrilia.linker.AssemblyCodeList;
import edu.valrilia.linker.GenericClass;
import edu.valrilia.linker.QTtoU32Assemble;
import edu.valrilia.parseMiniC.Parser;
import edu.valrilia.parseMiniC.Token;
import java.io.FileReader;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;

/** Jobs 6, 9, 10 and 11. */
class LibraryTest {

    static final String PROGRAM = "int main() { int x; x = 1 + 2; return x; }";

    @Test
    void printsAnX8664ListingThatGccLinksAndRuns() throws Exception {
        // With input 1, s is 1 and a[i] = (i + 1) squared gives 1, 4 and 9, so the first line is
        // 14. 1 && 2 prints 1.
        Path dir = Run.dirWith("""
                int sq(int x) { return x * x; }
                int main() {
                    int i, s, a[3];
                    scanf("%d", &s);
                    for (i = 0; i < 3; i++) a[i] = sq(i + s);
                    printf("%d\\n", a[0] + a[1] + a[2]);
                    printf("%d\\n", 1 && 2);
                    return 0;
                }
                """);
        // The header defines the two format strings .LC0 and .LC1 and makes main global for the
        // linker.
        StringBuilder s = new StringBuilder(".section .rodata\n.LC0: .string \"%d\"\n.LC1: .string \"%d\\n\"\n.text\n.globl main\n");
        // the listing is the tab-led instructions and the labels; the other lines are trace output
        for (String line : Run.java(dir, "edu.valrilia.linker.QTtoU64Assemble", "prog.c").split("\n"))
            if (line.startsWith("\t") || line.matches("[\\w.]+:")) s.append(line).append('\n');
        Files.writeString(dir.resolve("prog.s"), s);
        Run.exec(dir, List.of("x86_64-linux-gnu-gcc", "-static", "prog.s", "-o", "prog"), false);
        assertEquals("14\n1\n", Run.exec(dir, List.of("qemu-x86_64", "./prog"), false, "1"));
    }

    @Test
    void givesTokensAndAssemblyAsJson() throws Exception {
        Parser p = new Parser(new StringReader(PROGRAM));
        // head is taken before parsing. Once Program() has run, head.next is the first token read.
        Token head = p.token;
        p.reset();
        p.Program();
        String tokens = GenericClass.tokenToJsonArray(head.next);
        assertTrue(tokens.startsWith("[{image:\"int\",kind:\"") && tokens.endsWith(",{image:\"\",kind:\"0\"}]"), tokens);
        // PROGRAM has 18 tokens, and the end-of-file token makes 19. Splitting on the separator
        // between objects counts the entries.
        assertEquals(19, tokens.split("\\},\\{").length);
        QTtoU32Assemble qtap = new QTtoU32Assemble();
        // vt and qtList are static fields on Parser and hold what the most recent parse produced.
        qtap.vt = Parser.vt;
        qtap.trans(Parser.qtList);
        String json = new AssemblyCodeList(qtap.ACList).toJsonArray();
        assertEquals(qtap.ACList.size(), json.split("\\},\\{").length);
        // The 1 + 2 in PROGRAM is what yields the addl $2, %edx line.
        assertTrue(json.contains("{label:\"main\",op:\"\",src:\"\",dst:\"\"}") && json.contains("{label:\"\",op:\"addl\",src:\"$2\",dst:\"%edx\"}"), json);
    }

    @Test
    void writesAndReadsBackATranslatorAndReadsItsListing() throws Exception {
        QTtoU32Assemble qtap = QTtoU32AssembleTest.translate(PROGRAM);
        Path dir = Files.createTempDirectory("minic");
        String file = dir.resolve("qtap.bin").toString();
        qtap.write(file);
        // read returns a new translator built from the file. Its list and variable table are then
        // compared with the original's.
        QTtoU32Assemble back = qtap.read(file);
        assertEquals(qtap.ACList.toString(), back.ACList.toString());
        assertEquals("x", back.vt.table.get(0).name);

        Files.writeString(dir.resolve("t01.s"), "# listing\n.L0:\nmain:\n\tmovl\t$1, %eax\n");
        AssemblyCodeList read = new AssemblyCodeList(new FileReader(dir.resolve("t01.s").toFile()));
        // The # comment line yields no entry, which leaves .L0, main and the instruction.
        assertEquals(3, read.size());
        assertEquals("movl\t$1, %eax:", read.get(2).toString());
    }
}
