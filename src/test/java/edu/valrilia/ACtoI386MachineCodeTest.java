/*
 * Checks the i386 encoder byte by byte in three ways. Single instructions are compared against
 * fixed hex strings, and the offsets recorded for the .rodata format operands are checked. Jump
 * and call displacements across labels are checked both when resolved in place and when transUnix
 * leaves them for the linker.
 */
package edu.valrilia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import edu.valrilia.linker.ACtoI386MachineCode;
import edu.valrilia.linker.AssemblyCode;
import edu.valrilia.linker.AssemblyCodeList;
import java.util.ArrayList;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** ACtoI386MachineCode against the bytes i686-linux-gnu-as gives for the same lines. */
class ACtoI386MachineCodeTest {

    static AssemblyCode line(String text) {
        // Splits the mnemonic off at the first space, then splits operands at a comma followed by
        // a space. An indexed operand such as -12(%ebp,%ecx,4) therefore stays whole, because its
        // inner commas have no space after them.
        String[] p = text.split(" ", 2);
        // An instruction with no operands, such as leave, gets an empty operand string.
        if (p.length == 1) return new AssemblyCode(p[0], "");
        String[] ops = p[1].split(", ");
        return ops.length == 1 ? new AssemblyCode(p[0], ops[0]) : new AssemblyCode(p[0], ops[0], ops[1]);
    }

    static String hex(ArrayList<Character> code, int from, int to) {
        StringBuilder sb = new StringBuilder();
        // Each char holds one code byte, printed as two lowercase hex digits. The range includes
        // from and excludes to.
        for (int i = from; i < to; i++) sb.append(sb.length() == 0 ? "" : " ").append(String.format("%02x", (int) code.get(i)));
        return sb.toString();
    }

    /**
     * The cases cover both displacement sizes and both immediate sizes. -200 does not fit in a
     * signed byte, so it takes the 85 form with four displacement bytes. 200 and 255 need the 81
     * form with a 4-byte immediate, while 1, 24 and -16 fit the short 83 form. $LCO and $LCI
     * encode as 0 and 4, the addends left in the instruction.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "movl $5, %eax|b8 05 00 00 00",
        "movl $-16, -8(%ebp)|c7 45 f8 f0 ff ff ff",
        "movl $LCO, (%esp)|c7 04 24 00 00 00 00",
        "movl $LCI, (%esp)|c7 04 24 04 00 00 00",
        "movl -8(%ebp), %eax|8b 45 f8",
        "movl %eax, -8(%ebp)|89 45 f8",
        "movl %eax, 4(%esp)|89 44 24 04",
        "movl 12(%ebp), %edx|8b 55 0c",
        "movl %esp, %ebp|89 e5",
        "movl (%ebx), %ecx|8b 0b",
        "movl %ebx, (%edx)|89 1a",
        "movl %ebx, -12(%ebp,%ecx,4)|89 5c 8d f4",
        "movl (%edx,%ecx,4), %ebx|8b 1c 8a",
        "movl -200(%ebp), %eax|8b 85 38 ff ff ff",
        "leal -8(%ebp), %eax|8d 45 f8",
        "leal (%edx,%ecx,4), %ebx|8d 1c 8a",
        "addl -8(%ebp), %edx|03 55 f8",
        "addl $1, %eax|83 c0 01",
        "addl $200, %esp|81 c4 c8 00 00 00",
        "subl $24, %esp|83 ec 18",
        "subl -8(%ebp), %edx|2b 55 f8",
        "andl $255, %ebx|81 e3 ff 00 00 00",
        "andl -8(%ebp), %eax|23 45 f8",
        "andl $-16, %esp|83 e4 f0",
        "orl -8(%ebp), %ebx|0b 5d f8",
        "xorl -8(%ebp), %edx|33 55 f8",
        "cmpl $3, %ebx|83 fb 03",
        "cmpl -8(%ebp), %ebx|3b 5d f8",
        "testl %ebx, %ebx|85 db",
        "imull -8(%ebp), %edx|0f af 55 f8",
        "imull $4, %edx|6b d2 04",
        "idivl %ebx|f7 fb",
        "cdq|99",
        "negl -8(%ebp)|f7 5d f8",
        "notl -8(%ebp)|f7 55 f8",
        "shll $3, %edx|c1 e2 03",
        "shll %cl, %edx|d3 e2",
        "sarl $2, %edx|c1 fa 02",
        "sarl %cl, %edx|d3 fa",
        "sete %bl|0f 94 c3",
        "setne %al|0f 95 c0",
        "setl %bl|0f 9c c3",
        "setle %bl|0f 9e c3",
        "setg %bl|0f 9f c3",
        "setge %bl|0f 9d c3",
        "pushl %ebp|55",
        "leave|c9",
        "ret|c3"
    })
    void encodesLikeGnuAs(String text, String bytes) {
        // Each case uses a fresh encoder, so its bytes start at offset 0.
        ACtoI386MachineCode mc = new ACtoI386MachineCode();
        mc.transDirective(line(text));
        assertEquals(bytes, hex(mc.getMCcode(), 0, mc.getSize()));
    }

    @Test
    void formatOperandsAreRecordedAtTheirImmediate() {
        ACtoI386MachineCode mc = new ACtoI386MachineCode();
        mc.transDirective(line("movl %eax, 4(%esp)"));
        mc.transDirective(line("movl $LCO, (%esp)"));
        mc.transDirective(line("movl $LCI, (%esp)"));
        // movl %eax, 4(%esp) takes 4 bytes, so the next immediate follows the 3-byte c7 04 24
        // prefix at offset 7. That instruction is 7 bytes long, which puts the LCI immediate at 11
        // + 3 = 14.
        assertEquals(7, mc.getLCORel().get(0));
        assertEquals(14, mc.getLCIRel().get(0));
    }

    @Test
    void jumpsAndCallsLandOnTheirLabels() {
        AssemblyCodeList list = new AssemblyCodeList();
        list.add(new AssemblyCode("f"));
        list.add(line("jmp .L1"));
        list.add(new AssemblyCode(".L0"));
        list.add(line("ret"));
        list.add(new AssemblyCode(".L1"));
        list.add(line("jl .L0"));
        list.add(line("call f"));
        ACtoI386MachineCode mc = new ACtoI386MachineCode();
        // f is at offset 0. The 5-byte jmp ends at 5, where .L0 and ret sit, and .L1 is at 6. The
        // 6-byte jl ends at 12 and the 5-byte call ends at 17. This gives displacements of 6 - 5 =
        // 1, 5 - 12 = -7 and 0 - 17 = -17.
        mc.trans(list);
        // jmp to .L1 at 6, ret, jl back to .L0 at 5, call back to f at 0
        assertEquals("e9 01 00 00 00 c3 0f 8c f9 ff ff ff e8 ef ff ff ff", hex(mc.getMCcode(), 0, mc.getSize()));
        // In a .o every call is left for the linker: -4, the R_386_PC32 addend
        ACtoI386MachineCode rel = new ACtoI386MachineCode();
        rel.transUnix(list);
        // The list holds only one call, so the map's single key is the offset of that call's
        // 4-byte displacement.
        int at = rel.getCallRel().keySet().iterator().next();
        assertEquals("fc ff ff ff", hex(rel.getMCcode(), at, at + 4));
        assertEquals("f", rel.getCallRel().get(at));
    }
}
