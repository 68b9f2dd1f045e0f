/*
 * Checks that CompareScript opcodes turn into source text and back without change, and that
 * parsing carries on past a call with no argument.
 */
package org.melsatec.interfaceditor.clientscript;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.melsatec.interfaceditor.config.RSInterface;

class ClientScriptTest {

	@Test
	void operatorOpcodeDecompilesToItsAssignmentAndCompilesBack() {
		RSInterface r = new RSInterface();
		// These two rows, with compare types 2 and 3 and required values 10 and 1, are expected to
		// appear as the two result lines below.
		r.cs1Opcodes = new int[][] { { 15, 1, 3, 0 }, { 5, 7, 0 } };
		r.valueCompareType = new int[] { 2, 3 };
		r.requiredValues = new int[] { 10, 1 };
		String source = Decompiler.decompile(r);
		assertTrue(source.contains("  result -= getStat(3);\n"), source);
		assertTrue(source.contains("  result += getConfig(7);\n"), source);

		RSInterface compiled = new RSInterface();
		// Parsing the text back must give the same three arrays, and the same text again.
		CS1Compiler.compile(compiled, source);
		assertArrayEquals(r.cs1Opcodes, compiled.cs1Opcodes);
		assertArrayEquals(r.valueCompareType, compiled.valueCompareType);
		assertArrayEquals(r.requiredValues, compiled.requiredValues);
		assertEquals(source, Decompiler.decompile(compiled));
	}

	@Test
	void compileGoesOnAfterAnOpcodeWithoutParameters() {
		RSInterface r = new RSInterface();
		CS1Compiler.compile(r, "public int method0(){\n  int result = 0;\n  result += getCombatLevel();\n  result *= getStat(2);\n  return result;\n}\n");
		// getCombatLevel() takes no argument, and the expected single row shows that the
		// getStat(2) statement after it was still read.
		assertArrayEquals(new int[][] { { 8, 17, 1, 2, 0 } }, r.cs1Opcodes);
	}
}
