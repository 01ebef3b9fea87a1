/*
 * Parses MiniC text in-process and compares the quadruples in Parser's static list, written as
 * (op,arg1,arg2,result), with expected lists. The cases cover declarations, expression precedence,
 * short-circuit jumps, loops, calls and a syntax error. quads also checks that the list is
 * numbered in order from 1.
 */
package edu.valrilia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import edu.valrilia.parseMiniC.ParseException;
import edu.valrilia.parseMiniC.Parser;
import edu.valrilia.parseMiniC.QTInfo;
import edu.valrilia.parseMiniC.TestParser;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The MiniC front end: quadruples in the shapes MINIC.md gives. */
class ParserTest {

    static List<String> quads(String program) throws ParseException {
        Parser p = new Parser(new StringReader(program));
        p.reset();
        p.Program();
        List<String> res = new ArrayList<>();
        for (int i = 0; i < Parser.qtList.getSize(); i++) {
            QTInfo q = Parser.qtList.get(i);
            assertEquals(i + 1, q.innerId);
            res.add("(" + q.operator + "," + q.arg1 + "," + q.arg2 + "," + q.result + ")");
        }
        return res;
    }

    /** The quads of main's body between its declarations and its closing quads. */
    static String body(String stmts) throws ParseException {
        List<String> q = quads("int main() { int x, y, a[2], *p; " + stmts + " }");
        // The declarations int x, y, a[2], *p give 10 quads: fun, intoScope, then val and endVar
        // for each of the four names. main ends with outScope and ret, so the body starts at quad
        // 11.
        return String.join(" ", q.subList(10, q.size() - 2));
    }

    @Test
    void buildsTwoParsersInARow() {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out));
        try {
            // System.out is restored in finally, so a failure here still leaves later tests
            // printing normally.
            TestParser.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        assertEquals("hoho2", out.toString().trim());
    }

    @Test
    void translatesTheExample() throws ParseException {
        String example = "int sq(int x) { return x * x; }\n"
                + "int main() {\n    int i, s = 0, a[3] = {1, 2, 3};\n"
                + "    for (i = 0; i < 3; i++) s = s + sq(a[i]);\n    printf(\"%d\\n\", s);\n    return 0;\n}\n";
        // Trace of the for loop: i = 0 is quad 20. The test at 21 jumps to the body at 25 or exits
        // to 32. The increment at 23 jumps back to 21, and the body ends by jumping to the
        // increment at 23.
        assertEquals(List.of("(fun,,,sq)", "(arg,,,x)", "(intoScope,,,)", "(*,x,x,T1)", "(return,,,T1)", "(outScope,,,)",
                "(ret,,,sq)", "(fun,,,main)", "(intoScope,,,)", "(val,1,int,i)", "(endVar,,,i)", "(val,1,int,s)", "(=,0,,s)",
                "(endVar,,,s)", "(val,3,int[],a)", "([]=,1,0,a)", "([]=,2,1,a)", "([]=,3,2,a)", "(endVar,,,a)", "(=,0,,i)",
                "(J<,i,3,25)", "(J,,,32)", "(++,i,,i)", "(J,,,21)", "(=[],a,i,T2)", "(param,,,T2)", "(call,sq,,)",
                "(=,reg,,T3)", "(+,s,T3,T4)", "(=,T4,,s)", "(J,,,23)", "(O,,,s)", "(return,,,0)", "(outScope,,,)",
                "(ret,,,main)"), quads(example));
        // vt holds x, i, s and a, and T1 to T4 are the four temporaries.
        assertEquals(4, Parser.vt.table.size());
        assertEquals(4, Parser.vng.getSequenceId());
    }

    @Test
    void declaresScalarsPointersAndArraysWithInitializers() throws ParseException {
        assertEquals(List.of("(fun,,,main)", "(intoScope,,,)", "(val,1,int,x)", "(=,1,,x)", "(endVar,,,x)", "(val,1,int*,p)",
                "(=&,x,,T1)", "(=,T1,,p)", "(endVar,,,p)", "(val,2,int[],a)", "(+,x,1,T2)", "([]=,T2,0,a)", "([]=,x,1,a)",
                "(endVar,,,a)", "(outScope,,,)", "(ret,,,main)"),
                quads("int main() { int x = 1, *p = &x, a[2] = {x + 1, x}; }"));
        // Type codes in declaration order are int 7, int* 4 and int[] 5.
        assertEquals(List.of(7, 4, 5), Parser.vt.table.stream().map(v -> v.type).toList());
    }

    @Test
    void keepsPrecedenceAndAssociativity() throws ParseException {
        // Unary minus binds before %, * and % bind before + and -, and + and - group left to
        // right.
        assertEquals("(*,y,2,T1) (+,1,T1,T2) (neg,x,,T3) (%,T3,3,T4) (-,T2,T4,T5) (=,T5,,x)", body("x = 1 + y * 2 - -x % 3;"));
        // The levels, from tightest, are -, <<, <, ==, &, ^, |, && and ||. Each is shown by which
        // temporary is computed first.
        assertEquals("(-,x,1,T1) (-,T1,y,T2) (<<,T2,2,T3) (<,T3,y,T4) (==,T4,0,T5) (&,x,T5,T6) (^,T6,y,T7) (|,1,T7,T8) "
                + "(&&,T8,x,T9) (||,T9,y,T10) (=,T10,,x)", body("x = 1 | x & (x - 1 - y << 2 < y == 0) ^ y && x || y;"));
        // a[a[x]] computes its index before the right side. y = x++ copies the old x into T5
        // before incrementing.
        assertEquals("(=[],a,x,T1) (=*,p,,T2) (~,T2,,T3) (!,T3,,T4) ([]=,T4,T1,a) (*=,y,,p) (=,x,,T5) (++,x,,x) (=,T5,,y) "
                + "(--,y,,y)", body("a[a[x]] = !~*p; *p = y; y = x++; y--;"));
        // Assignment groups to the right, so y is set first.
        assertEquals("(=,0,,y) (=,y,,x)", body("x = y = 0;"));
    }

    @Test
    void shortCircuitsConditionsByBackpatching() throws ParseException {
        // the body starts at quad 11: then-part at 17, else-part at 19
        assertEquals("(J<,x,1,17) (J,,,13) (J>,y,2,15) (J,,,19) (J==,x,y,19) (J,,,17) (=,1,,x) (J,,,20) (=,2,,x)",
                body("if (x < 1 || y > 2 && !(x == y)) x = 1; else x = 2;"));
        // A bare value used as a condition becomes a != 0 test.
        assertEquals("(J!=,x,0,13) (J,,,14) (=,0,,x)", body("if (x) x = 0;"));
        assertEquals("(+,x,y,T1) (J!=,T1,0,14) (J,,,15) (=,1,,y)", body("if (x + y) y = 1;"));
    }

    @Test
    void loopsJumpBackToTheirTest() throws ParseException {
        // The while test at 11 enters the body at 13 or exits at 16, and the body ends with a jump
        // back to 11.
        assertEquals("(J<,x,3,13) (J,,,16) (+,x,1,T1) (=,T1,,x) (J,,,11)", body("while (x < 3) x = x + 1;"));
        assertEquals("(=,0,,x) (J<,x,3,16) (J,,,18) (++,x,,x) (J,,,12) (O,,,x) (J,,,14)",
                body("for (x = 0; x < 3; x++) printf(\"%d\", x);"));
        // An empty for test becomes an unconditional jump into the body at 13. The empty increment
        // at 12 only jumps to the test at 11.
        assertEquals("(J,,,13) (J,,,11) (I,,,y) (J,,,12)", body("for (;;) scanf(\"%d\", &y);"));
    }

    @Test
    void passesArgumentsAndReturnsValues() throws ParseException {
        // f and g take 12 quads and main's header takes 4 more, so main's statements begin at
        // index 16. The literal 7 for printf goes through T5, while the literal 1 is passed to
        // param directly.
        List<String> q = quads("int f(int a, int *b) { return a; } void g() { return; }"
                + " int main() { int x; g(); x = f(x + 1, &x) * 2; printf(\"%d\", 7); return f(1, &x); }");
        assertEquals(List.of("(fun,,,f)", "(arg,,,a)", "(arg,,,b)", "(intoScope,,,)", "(return,,,a)", "(outScope,,,)", "(ret,,,f)",
                "(fun,,,g)", "(intoScope,,,)", "(return,,,reg)", "(outScope,,,)", "(ret,,,g)"), q.subList(0, 12));
        // a call whose value is unused leaves no (=,reg,,T); every argument is computed before the first param
        assertEquals(List.of("(call,g,,)", "(+,x,1,T1)", "(=&,x,,T2)", "(param,,,T1)", "(param,,,T2)", "(call,f,,)", "(=,reg,,T3)",
                "(*,T3,2,T4)", "(=,T4,,x)", "(=,7,,T5)", "(O,,,T5)", "(=&,x,,T6)", "(param,,,1)", "(param,,,T6)", "(call,f,,)",
                "(=,reg,,T7)", "(return,,,T7)"), q.subList(16, 33));
    }

    @Test
    void refusesASyntaxErrorWithItsPosition() {
        ParseException e = assertThrows(ParseException.class, () -> quads("int main() {\n  int x;\n  x = (1 + ;\n}"));
        assertEquals(3, e.currentToken.next.beginLine);
        assertEquals(12, e.currentToken.next.beginColumn);
    }
}
