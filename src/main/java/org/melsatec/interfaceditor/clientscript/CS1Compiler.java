package org.melsatec.interfaceditor.clientscript;

import org.melsatec.interfaceditor.config.RSInterface;

public class CS1Compiler {

	/**
	 * Linear search returning the first index whose element equals b, or -1; with duplicate
	 * entries the lowest index wins.
	 */
	public static int findIdx(String a[], String b) {
		for (int x = 0; x < a.length; x++)
			if (a[x].equals(b))
				return x;
		return -1;
	}

	public static void compile(RSInterface r, String src) {
		String[] lines = src.split("\n");
		int methodID = 0, offset = 0;
		// count[m] holds the index of the last word written for method m, so that method's length
		// is count[m] + 1.
		int[] count = new int[20];
		int[][] opcodes = new int[20][100];
		int[] compareTypes = new int[20];
		int[] reqValues = new int[20];
		int valueCount = 0;
		for (int ln = 0; ln < lines.length; ln++) {
			String line = lines[ln];
			if (line.equals("") || line.startsWith("//"))
				continue;
			// The "  int result = 0;" declaration carries no opcode.
			if (line.startsWith("  int"))
				continue;
			if (line.startsWith("}"))
				continue;
			if (line.startsWith("public boolean isThisInterfaceEnabled() {")) {
				for (int lp = ln + 1; lp < lines.length; lp++) {
					String pline = lines[lp];
					if (pline.startsWith("return true"))
						break;
					// For "if ( method2() >= 5 ) return false;", startIndex lands on '2', +4 skips
					// "2() " to ">=", +3 more reaches "5", and endIndex stops before " ) return
					// false;".
					int startIndex = pline.indexOf("method") + "method".length();
					int methodId = Integer.parseInt(pline.substring(startIndex, startIndex + 1));
					int compareIndex = startIndex + 4;
					int reqValueIndex = compareIndex + 3;
					int endIndex = pline.lastIndexOf(" ) return false;");
					compareTypes[methodId] = findIdx(LanguageDefinition.compares, pline.substring(compareIndex, compareIndex + 2));
					reqValues[methodId] = Integer.parseInt(pline.substring(reqValueIndex, endIndex));
					valueCount++;
				}
				// Nothing after the enabled block is compiled.
				break;
			} else if (line.startsWith("public int method")) {
				// Only the one digit after "method" is read, so method numbers run 0-9.
				methodID = Integer.parseInt(line.substring(line.indexOf("method") + 6, line.indexOf("method") + 7));
				count[methodID] = offset;
				offset = 0;
			} else if (line.startsWith("  return")) {
				opcodes[methodID][offset++] = 0;
				count[methodID] = offset - 1;
			} else {
				// Reads the two-character operator after "  result "; "+=" is index 0 and emits
				// nothing, while "-=" (index 1) becomes opcode 15.
				int prefixIndex = line.indexOf("  result ") + "  result ".length();
				String prefix = line.substring(prefixIndex, prefixIndex + 2);
				int operatorIndex = findIdx(LanguageDefinition.operators, prefix);
				if (operatorIndex != 0)
					opcodes[methodID][offset++] = operatorIndex + 14;
				String lineStripped = line.substring(line.indexOf(prefix) + 3);
				// Keeps the call name up to and including "(", such as "getConfig(", to match
				// opcodeNames.
				String ops = lineStripped.substring(0, lineStripped.indexOf("(") + 1);
				int opId;
				if ((opId = findIdx(LanguageDefinition.opcodeNames, ops)) == -1) {
					System.out.println("Error at " + line + " " + lineStripped + "Extracted opcode sentence " + ops);
					continue;
				}
				opcodes[methodID][offset++] = opId;
				// For "getItemAmount(3,995);" the split gives "getItemAmount(3" and "995);", which
				// are stripped to 3 and 995.
				String[] opcodeS = lineStripped.split(",");
				opcodeS[0] = opcodeS[0].substring(opcodeS[0].indexOf("(") + 1);
				for (int p = 0; p < LanguageDefinition.parameterCount[opId]; p++) {
					opcodes[methodID][offset++] = Integer.parseInt(opcodeS[p].replace(");", "").replace(";", ""));
				}
				count[methodID] = offset - 1;
			}
		}

		// Sized by the last method header seen.
		r.cs1Opcodes = new int[methodID + 1][];
		for (int i = 0; i < methodID + 1; i++) {
			r.cs1Opcodes[i] = new int[count[i] + 1];
			System.arraycopy(opcodes[i], 0, r.cs1Opcodes[i], 0, count[i] + 1);
		}
		r.valueCompareType = new int[valueCount];
		r.requiredValues = new int[valueCount];
		System.arraycopy(compareTypes, 0, r.valueCompareType, 0, valueCount);
		System.arraycopy(reqValues, 0, r.requiredValues, 0, valueCount);
	}

}
