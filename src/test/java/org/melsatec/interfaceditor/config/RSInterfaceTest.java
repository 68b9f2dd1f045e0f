/*
 * Builds a small library: one root with a child of each type from 1 to 8, plus a separate
 * interface 30. It saves the library, reads it back and saves again, once for each load and save
 * format. Equal bytes from the two saves, together with field checks, show that reading restores
 * what writing stores. A file that is no library must throw and leave the cache unchanged.
 */
package org.melsatec.interfaceditor.config;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.melsatec.interfaceditor.jagex2d.RSFont;

class RSInterfaceTest {

	@TempDir
	Path dir;
	EditorConfiguration config = new EditorConfiguration();
	/**
	 * The order matters: setFontID(2) on interface 14 must read back as fonts[2], the bold font.
	 */
	RSFont[] fonts = { new RSFont(false, "p11_full"), new RSFont(false, "p12_full"), new RSFont(false, "b12_full"), new RSFont(true, "q8_full") };

	@BeforeEach
	void library() {
		RSInterface.setConfig(config);
		RSInterface.myFonts = fonts;
		RSInterface.interfaceCache = null;
		RSInterface.addInterface(10, 0, 512, 334);
		RSInterface root = RSInterface.interfaceCache[10];
		root.scrollMax = 600;
		root.setScript("alert('é');");
		// Ids 11 to 18 have types 1 to 8 and sit at x = type × 5, y = -type; type 4, for example,
		// sits at (20,-4), so negative positions get stored too.
		for (int type = 1; type <= 8; type++) {
			RSInterface.addInterface(10 + type, type, 40, 30);
			root.addChild(10 + type, type * 5, -type);
		}
		RSInterface text = RSInterface.interfaceCache[14];
		text.disabledMessage = "Hello";
		text.setFontID(2);
		text.atActionType = 1;
		text.tooltip = "";
		text.cs1Opcodes = new int[][] { { 15, 1, 3, 0 } };
		text.valueCompareType = new int[] { 2 };
		text.requiredValues = new int[] { 300 };
		RSInterface inventory = RSInterface.interfaceCache[12];
		// Index 3 is set and index 4 is left empty, so the read must keep both the filled slot and
		// the null.
		inventory.invSprites[3] = "missing,4";
		inventory.invSpritesX[3] = -2;
		inventory.actions[0] = "Use";
		// Sprite 1 of scrollbar loads from the classpath, but "missing" has no resource, so after
		// the read the enabled image is null while its name stays.
		RSInterface.interfaceCache[15].setDisabledImageName("scrollbar");
		RSInterface.interfaceCache[15].setDisabledImageID(1);
		RSInterface.interfaceCache[15].setEnabledImageName("missing");
		RSInterface.interfaceCache[16].enabledModel = 700;
		RSInterface.interfaceCache[16].hoverID = 258;
		// Another group after the first, so that the parent marker is written again.
		RSInterface.addInterface(30, 3, 5, 5);
	}

	private byte[] save(String name) throws Exception {
		RSInterface.write(dir.resolve(name).toString());
		return Files.readAllBytes(dir.resolve(name));
	}

	@Test
	void savedLibraryOpensToTheSameInterfacesInBothFormats() throws Exception {
		for (int format = 0; format <= 1; format++) {
			// library() runs again so that each format starts from the same unsaved state.
			library();
			config.setLoadFormat(format);
			config.setSaveFormat(format);
			byte[] saved = save("a" + format);
			RSInterface.interfaceCache = null;
			RSInterface.unpack(fonts, dir.resolve("a" + format).toString());
			// The second save of the library that was read must match the first save byte for
			// byte.
			assertArrayEquals(saved, save("b" + format));

			// The next free id is one above 30, the highest interface.
			assertEquals(31, RSInterface.getNextID());
			RSInterface root = RSInterface.interfaceCache[10];
			assertArrayEquals(new int[] { 11, 12, 13, 14, 15, 16, 17, 18 }, root.children);
			assertArrayEquals(new int[] { -1, -2, -3, -4, -5, -6, -7, -8 }, root.childY);
			// Only format 1 keeps the script text; the é checks that a non-ASCII character
			// survives.
			assertEquals(format == 1 ? "alert('é');" : null, root.getScript());
			assertEquals(10, RSInterface.interfaceCache[18].parentID);
			// Interface 30 is no child of 10 and reads back as its own parent.
			assertEquals(30, RSInterface.interfaceCache[30].parentID);
			RSInterface text = RSInterface.interfaceCache[14];
			assertEquals("Hello", text.disabledMessage);
			assertSame(fonts[2], text.font);
			// An empty tooltip reads back as empty, not null.
			assertEquals("", text.tooltip);
			assertArrayEquals(new int[][] { { 15, 1, 3, 0 } }, text.cs1Opcodes);
			assertEquals(300, text.requiredValues[0]);
			assertEquals("missing,4", RSInterface.interfaceCache[12].invSprites[3]);
			assertNull(RSInterface.interfaceCache[12].invSprites[4]);
			RSInterface sprite = RSInterface.interfaceCache[15];
			assertNotNull(sprite.disabledImage);
			assertNull(sprite.enabledImage);
			assertEquals("missing", sprite.enabledImageName);
			assertEquals(700, RSInterface.interfaceCache[16].enabledModel);
			assertEquals(-1, RSInterface.interfaceCache[16].disabledModel);
			assertEquals(258, RSInterface.interfaceCache[16].hoverID);
		}
	}

	@Test
	void fileThatIsNoLibraryThrowsAndKeepsTheLibrary() throws Exception {
		RSInterface[] cache = RSInterface.interfaceCache;
		Files.write(dir.resolve("bad"), "no library at all".getBytes());
		// Text bytes are no library: unpack throws, and the cache still holds the same array as
		// before.
		assertThrows(RuntimeException.class, () -> RSInterface.unpack(fonts, dir.resolve("bad").toString()));
		assertSame(cache, RSInterface.interfaceCache);
	}
}
