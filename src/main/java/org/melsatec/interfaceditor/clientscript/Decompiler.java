/*
 * Renders an RSInterface's scripts as Java-like text: one method per cs1Opcodes row, then an
 * isThisInterfaceEnabled block from the compare arrays, and for action type 5 an onclick stub.
 * Each opcode is looked up in LanguageDefinition for its name, arity, suffix and whether it
 * assigns, and its parameter words are consumed inline.
 */
package org.melsatec.interfaceditor.clientscript;

import org.melsatec.interfaceditor.config.RSInterface;

public class Decompiler {

	public static String decompile(RSInterface r) {
		if (r.cs1Opcodes == null)
			return "//@warning - no scripts found in this interface\n";
		String f = "//Decompiled by the Northwind Interface Script Decompiler\n\n";
		for (int a = 0; a < r.cs1Opcodes.length; a++) {
			f += "public int method" + a + "(){\n  int result = 0;\n";
			// opcodes 15-17 select the operator used by the next assignment
			int operate = 0;
			for (int i = 0; i < r.cs1Opcodes[a].length; i++) {
				int ro = r.cs1Opcodes[a][i];
				boolean doesAssign = LanguageDefinition.doesAssign[ro];
				String opcodeStr = LanguageDefinition.opcodeNames[ro];
				switch (ro) {
					case 15:
						operate = 1;
						break;
					case 16:
						operate = 2;
						break;
					case 17:
						operate = 3;
						break;
				}
				// Operator opcodes print nothing themselves; for example, 15 followed by 5,300
				// yields "  result -= getConfig(300);", after which operate resets to "+=".
				String operator = LanguageDefinition.operators[operate];
				if (doesAssign) {
					f += "  result " + operator + " ";
					operate = 0;
				}
				if (!opcodeStr.startsWith("<") && !doesAssign) {
					f += "  ";
				}
				if (!opcodeStr.startsWith("<")) {
					f += opcodeStr;
					for (int pr = 0; pr < LanguageDefinition.parameterCount[ro]; pr++) {
						// Advancing i keeps parameter words from being decoded as opcodes.
						i++;
						f += r.cs1Opcodes[a][i];
						if ( pr != LanguageDefinition.parameterCount[ro] - 1)
							f += ",";
					}
					f += LanguageDefinition.suffix[ro] + '\n';
				}
			}
			f += "}\n";
		}
		if (r.valueCompareType == null)
			return f;
		f += "\npublic boolean isThisInterfaceEnabled() {\n";
		for (int z = 0; z < r.valueCompareType.length; z++) {
			// Line z always names methodz, which CS1Compiler's parse depends on.
			f += "if ( method" + z + "() " + LanguageDefinition.compares[r.valueCompareType[z]] + " " + r.requiredValues[z] + " ) return false;\n";
		}
		f += "return true;\n}";
		if ( r.atActionType != 5 ) {
			return f;
		}

		f+= "\n\npublic void onclick() {\n";
		// The onclick stub uses requiredValues[0].
		f+= "  setConfig(method0.call0.param0," + r.requiredValues[0] + ");\n}";
		return f;
	}

}
