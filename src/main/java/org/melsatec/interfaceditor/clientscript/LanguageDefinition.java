package org.melsatec.interfaceditor.clientscript;

public class LanguageDefinition {
	// all tables below are indexed by opcode
	static String[] opcodeNames = { "return result", "getStat(",
													"getSkill(",
													"getXP(",
													"getItemAmount(",
													"getConfig(",
													"unknownopcode(",
													"(100 * getConfig(",
													"getCombatLevel(", "getTotalLevel(", "hasItem(",
													"getEnergy(",
													"getWeight(",
													"getConfigDirectBit(",
													"getConfigVarBit(",
													"<-=>",
													"</=>",
													"<*=>",
													"getX(",
													"getY(",
													""

	};
	static int[] parameterCount = { 
		0,
		1,
		1, 
		1,
		2,
		1,
		1,
		1,
		0,
		0,
		2, 
		0,
		0,
		2,
		1,
		0,
		0,
		0,
		0,
		0,
		1 };
	static boolean doesAssign[] = {
		false,
		true,
		true,
		true,
		true,
		true,
		true,
		true,
		true,
		true,
		true,
		true, 
		true, 
		true, 
		true, 
		false,
		false,
		false,
		true,
		true,
		true,
	};
	static String[] suffix = {
		";",
		");",
		");",
		");",
		");",
		");",
		");",
		")) / 46875;",
		");",
		");",
		");",
		");",
		");",
		");",
		");",
		"",
		"",
		"",
		");",
		");",
		";",
	};
    /**
     * Index 0 is the default with no opcode; indices 1-3 pair with opcodes 15-17.
     */
    static String[] operators = {
    	"+=",
    	"-=",
    	"/=",
    	"*=",
    };
    /**
     * Indexed by valueCompareType; "!=" sits at 0, 1 and 5, so findIdx compiles it to 0.
     */
    static String[] compares = {
    	"!=",
    	"!=",
    	">=",
    	"<=",
    	"==",
    	"!=",
    };
}
