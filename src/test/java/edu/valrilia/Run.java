/*
 * Test helpers that put a MiniC program into a fresh temporary directory, run compiler classes
 * there in a child JVM, and link and run the resulting i386 file with gcc and qemu. Every command
 * goes through exec, which feeds standard input, collects standard output, discards standard error
 * and fails the test on a nonzero exit status. The constants pair three sample programs with the
 * output they must print.
 */
package edu.valrilia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Runs the compiler's programs and the programs they write, the way a user runs them. */
final class Run {
    private Run() {
    }

    /** A fresh working directory holding prog.c. */
    static Path dirWith(String program) throws IOException {
        // Each call makes a new directory, so repeated runs do not share prog.c or output files.
        Path dir = Files.createTempDirectory("minic");
        Files.writeString(dir.resolve("prog.c"), program);
        return dir;
    }

    /** java -cp <build> mainClass args, in dir; returns its output. */
    static String java(Path dir, String mainClass, String... args) throws Exception {
        // The child uses the same Java installation and class path as the test, so it loads the
        // same compiler classes.
        List<String> cmd = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), mainClass));
        cmd.addAll(Arrays.asList(args));
        return exec(dir, cmd, false);
    }

    /**
     * Runs cmd in dir. Interactive: each input line is written only after the program has
     * answered the previous one with a line (the built-in scanf reads one line per read()).
     */
    static String exec(Path dir, List<String> cmd, boolean interactive, String... inputs) throws Exception {
        // Standard error is discarded, so a child writing much to it cannot stall on a full pipe,
        // and none of it appears in the returned string.
        Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        StringBuilder out = new StringBuilder();
        try (Writer in = new OutputStreamWriter(p.getOutputStream());
             BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line : inputs) {
                in.write(line + "\n");
                in.flush();
                if (interactive) out.append(r.readLine()).append('\n');
            }
            // Closing stdin gives the program end of input; the remaining output is then read
            // until the program closes its stdout.
            in.close();
            for (String line; (line = r.readLine()) != null; ) out.append(line).append('\n');
        }
        // If the process is still alive after 60 seconds, exitValue throws
        // IllegalThreadStateException instead of returning a status.
        p.waitFor(60, TimeUnit.SECONDS);
        assertEquals(0, p.exitValue(), "exit status of " + cmd);
        return out.toString();
    }

    /** Links an i386 object or listing with gcc and runs it under qemu with glibc. */
    static String linkAndRun(Path dir, String file, boolean interactive, String... inputs) throws Exception {
        // -no-pie asks gcc for a fixed-address executable rather than a position-independent one.
        exec(dir, List.of("i686-linux-gnu-gcc", "-no-pie", file, "-o", "prog"), false);
        // -L gives qemu the prefix under which it finds the i386 dynamic loader and glibc.
        return exec(dir, List.of("qemu-i386", "-L", "/usr/i686-linux-gnu", "./prog"), interactive, inputs);
    }

    static final String ARITHMETIC = """
            int main() {
                int a = 7, b = -3, c;
                c = a + b * 2 - (a - b) / 3;
                printf("%d\\n", c);
                printf("%d\\n", a / b);
                printf("%d\\n", a % b);
                printf("%d\\n", -a % 3);
                printf("%d\\n", (a << 3) >> 1);
                printf("%d\\n", b >> 1);
                printf("%d\\n", (a & 3) | (a ^ 12));
                printf("%d\\n", ~a);
                printf("%d\\n", (a > b) + (a <= b) * 10 + (a == 7) * 100 + (a != 7) * 1000);
                printf("%d\\n", (a && b) + (a && 0) * 10 + (0 || b) * 100 + (0 || 0) * 1000 + !a * 10000 + !0 * 100000);
                return 0;
            }
            """;
    /**
     * Traced: c = 7 + (-3*2) - (7-(-3))/3 = 7 - 6 - 3 = -2; 7 / -3 is -2 and 7 % -3 is 1, since
     * division truncates toward zero.
     */
    static final String ARITHMETIC_OUT = "-2\n-2\n1\n-1\n28\n-2\n11\n-8\n101\n100101\n";

    static final String CONTROL = """
            int main() {
                int i, s = 0, n = 0;
                for (i = 1; i <= 10; i++) {
                    if (i % 2 == 0 && i != 4) s = s + i;
                    else if (i == 3 || !(i < 9)) { int t = i * 10; s = s + t; }
                    else s = s - 1;
                }
                printf("%d\\n", s);
                while (n < 5) n = n + 2;
                printf("%d\\n", n);
                { int k = 5; { int m = k + 1; printf("%d\\n", m); } }
                i = 10;
                while (i) { i--; }
                printf("%d\\n", i);
                return 0;
            }
            """;
    /**
     * The while loop takes n through 0, 2 and 4 to 6, the first value not below 5.
     */
    static final String CONTROL_OUT = "142\n6\n6\n0\n";

    /** Reads 5 and -2. */
    static final String FUNCTIONS = """
            int fact(int n) {
                if (n <= 1) return 1;
                return n * fact(n - 1);
            }
            int add3(int x, int y, int z) { return x + y * 2 + z * 3; }
            void setp(int *p, int v) { *p = v; }
            int main() {
                int a, b, i, arr[5] = {4, 1, 3}, *q, x = 5;
                scanf("%d", &a);
                printf("%d\\n", a * 2);
                scanf("%d", &b);
                printf("%d\\n", fact(a) + add3(a, b, 1));
                for (i = 0; i < 5; i++) arr[i] = arr[i] + i * b;
                i = 4;
                printf("%d\\n", arr[i] + arr[0] + arr[2]);
                q = &x;
                *q = *q + 10;
                printf("%d\\n", x);
                setp(&x, 42);
                printf("%d\\n", x);
                return 0;
            }
            """;
    /**
     * With inputs 5 and -2, fact(5) is 120 and add3(5, -2, 1) is 5 - 4 + 3 = 4, giving 124.
     */
    static final String FUNCTIONS_OUT = "10\n124\n-5\n15\n42\n";
}
