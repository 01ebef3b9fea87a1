/*
 * Compiles each sample MiniC program to an i386 relocatable object in a separate JVM, checks the
 * object with readelf, then links and runs it with gcc and qemu and compares the output with the
 * expected text. The main method is the second builder under test: it parses the file named by its
 * first argument, translates the parser's results to assembly and writes the object. The three
 * programs run through both builders, giving six cases.
 */
package edu.valrilia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.valrilia.linker.AssemblyCodeList;
import edu.valrilia.linker.QTtoU32Assemble;
import edu.valrilia.linker.buildELFRelFile;
import edu.valrilia.parseMiniC.Parser;
import java.io.FileReader;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** Job 4: MiniC to a relocatable i386 object that gcc links. */
class RelocatableTest {

    /** What a library user writes for buildELFRelFile: run in the directory that gets a.o. */
    public static void main(String[] args) throws Exception {
        Parser parser = new Parser(new FileReader(args[0]));
        parser.reset();
        // Parser leaves its results in the static fields vt and qtList, so they are read only
        // after Program() has parsed the whole file.
        parser.Program();
        QTtoU32Assemble qtap = new QTtoU32Assemble();
        qtap.vt = Parser.vt;
        qtap.trans(Parser.qtList);
        new buildELFRelFile(new AssemblyCodeList(qtap.ACList)).outputELFRelFile();
    }

    @ParameterizedTest
    @CsvSource({"edu.valrilia.linker.BuildU32ELFRelFile,t01.o,ARITHMETIC", "edu.valrilia.linker.BuildU32ELFRelFile,t01.o,CONTROL",
            "edu.valrilia.linker.BuildU32ELFRelFile,t01.o,FUNCTIONS", "edu.valrilia.RelocatableTest,a.o,ARITHMETIC",
            "edu.valrilia.RelocatableTest,a.o,CONTROL", "edu.valrilia.RelocatableTest,a.o,FUNCTIONS"})
    void linksAndRuns(String builder, String object, String name) throws Exception {
        Path dir = Run.dirWith(ExecutableTest.program(name));
        // The builder runs with the working directory set to dir, so the relative name prog.c and
        // the object it writes both resolve there.
        Run.java(dir, builder, "prog.c");
        // 2>&1 merges readelf's diagnostics into the captured text, so its warnings reach the
        // check below.
        String elf = Run.exec(dir, List.of("sh", "-c", "readelf -a -W " + object + " 2>&1"), false);
        assertFalse(elf.contains("Warning"), elf);
        assertTrue(elf.contains("REL (Relocatable file)") && elf.contains("R_386_PC32") && elf.contains("R_386_32"), elf);
        assertTrue(elf.contains(" LCO") && elf.contains(" LCI") && elf.contains(" main"), elf);
        // Every SECTION symbol line must name one of the three sections .text, .rodata or
        // .comment.
        for (String line : elf.split("\n"))
            if (line.contains(" SECTION ")) assertTrue(line.matches(".* (\\.text|\\.rodata|\\.comment)"), line);
        assertEquals(ExecutableTest.expected(name), Run.linkAndRun(dir, object, true, ExecutableTest.inputs(name)));
    }
}
