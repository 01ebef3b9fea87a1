/*
 * Compiles each of three MiniC sample programs with each of two executable builders. Each result
 * runs under qemu-i386 and its output is compared with the expected text. A second test checks the
 * written listing and the ELF structure that readelf reports.
 */
package edu.valrilia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** Jobs 2 and 3: MiniC to a static i386 executable that qemu-i386 runs. */
class ExecutableTest {

    static String program(String name) {
        // Any name other than ARITHMETIC or CONTROL selects FUNCTIONS.
        return name.equals("ARITHMETIC") ? Run.ARITHMETIC : name.equals("CONTROL") ? Run.CONTROL : Run.FUNCTIONS;
    }

    static String expected(String name) {
        return name.equals("ARITHMETIC") ? Run.ARITHMETIC_OUT : name.equals("CONTROL") ? Run.CONTROL_OUT : Run.FUNCTIONS_OUT;
    }

    /** Only FUNCTIONS reads; a program that has exited can take no input. */
    static String[] inputs(String name) {
        return name.equals("FUNCTIONS") ? new String[] {"5", "-2"} : new String[0];
    }

    @ParameterizedTest
    @CsvSource({"BuildU32ELFExeFile,t1.out,ARITHMETIC", "BuildU32ELFExeFile,t1.out,CONTROL", "BuildU32ELFExeFile,t1.out,FUNCTIONS",
            "buildELFExeFile,a.out,ARITHMETIC", "buildELFExeFile,a.out,CONTROL", "buildELFExeFile,a.out,FUNCTIONS"})
    void computesWhatTheCProgramComputes(String builder, String exe, String name) throws Exception {
        Path dir = Run.dirWith(program(name));
        // Each builder writes its executable under its own name, t1.out or a.out, which the CSV
        // row passes in as exe.
        Run.java(dir, "edu.valrilia.linker." + builder, "prog.c");
        assertEquals(expected(name), Run.exec(dir, List.of("qemu-i386", "./" + exe), true, inputs(name)));
    }

    @Test
    void writesTheListingAndAnExecutableThatReadelfReads() throws Exception {
        Path dir = Run.dirWith(Run.FUNCTIONS);
        Run.java(dir, "edu.valrilia.linker.BuildU32ELFExeFile", "prog.c");
        assertTrue(Files.readString(dir.resolve("t01.s")).contains("\tcall\tfact"));
        String elf = Run.exec(dir, List.of("readelf", "-W", "-h", "-l", "-S", "-s", "t1.out"), false);
        // 0x8048074 is the load address 0x08048000 plus the 0x74 bytes of file and program
        // headers.
        assertTrue(elf.contains("EXEC (Executable file)") && elf.contains("Entry point address:               0x8048074"), elf);
        // The five section names and the symbols fact, add3 and main must all appear in the
        // readelf output.
        for (String name : List.of(".text", ".rodata", ".strtab", ".symtab", ".shstrtab", " fact", " add3", " main"))
            assertTrue(elf.contains(name), name);
    }
}
