/*
 * Keeps every interface as a flat record in a shared static array indexed by id, and converts that
 * array to and from a binary library file. unpack reads a slot count and then records; a record
 * may be preceded by a 65535 marker that sets the parent for the records after it. write walks the
 * ids in order and inserts that marker whenever parentID changes. The instance methods read and
 * write handle one record each, branching on type and atActionType in the same order, so the two
 * must always change together. setConfig must run before unpack or write, and myFonts must be set
 * before addInterface or setFontID.
 */
package org.melsatec.interfaceditor.config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.melsatec.interfaceditor.jagex2d.RGBImage;
import org.melsatec.interfaceditor.jagex2d.RSFont;

/**
 * One interface of the library, and the library itself in interfaceCache. Format 0 is the
 * client's own layout; format 1 adds each interface's script after its record.
 */
public class RSInterface {

	/**
	 * Indexed by id, with null in slots that hold no interface. unpack replaces the whole array,
	 * and addInterface grows it to fit a new id.
	 */
	public static RSInterface[] interfaceCache;
	/**
	 * addInterface and setFontID pick their font from this array, and index 0 is the default for
	 * new interfaces, so it must be set before either is called.
	 */
	public static RSFont[] myFonts;
	/**
	 * Supplies the load and save formats, which unpack and write read on every call.
	 */
	private static EditorConfiguration myConfig;

	/**
	 * parentID holds the id of the top layer this interface belongs to, as the file groups them,
	 * and is -1 until assigned. A hoverID of -1 means none and is stored as a single 0 byte.
	 */
	public int id, parentID = -1, type, atActionType, contentType, width, height, alpha, hoverID = -1;
	/**
	 * Parallel arrays with one pair per condition; null when there are none, which is written as a
	 * count of 0.
	 */
	public int[] valueCompareType, requiredValues;
	/**
	 * One opcode list per script; null when there are none. The number of lists is written as a
	 * byte and each list's length as a short.
	 */
	public int[][] cs1Opcodes;
	public int scrollMax;
	public boolean hiddenUntilHovered;
	/**
	 * Parallel arrays: children[i] is a cache id placed at (childX[i], childY[i]) inside this
	 * layer. Only type 0 stores them, and addChild grows all three together.
	 */
	public int[] children = new int[0], childX = new int[0], childY = new int[0];
	/**
	 * Read for type 1 only to be written back; the client never uses them.
	 */
	public int unusedWord, unusedByte;
	public boolean itemsSwappable, inventoryInterface, usableItems, replaceItems;
	public int invSpritePadX, invSpritePadY;
	/**
	 * Inventory slots; a slot whose sprite is null is empty. Sprites are kept as "name,id".
	 */
	public int[] invSpritesX = new int[20], invSpritesY = new int[20];
	public String[] invSprites = new String[20];
	/**
	 * The five menu actions of types 2 and 7; each is a newline-ended string, so all five are
	 * present in those records.
	 */
	public String[] actions = { "", "", "", "", "" };
	public boolean filled, centered, textShadow;
	public int fontID;
	public RSFont font;
	public String disabledMessage = "", enabledMessage = "";
	public int disabledColour, enabledColour, disabledHoverColour, enabledHoverColour;
	public RGBImage disabledImage, enabledImage;
	public String disabledImageName, enabledImageName;
	/**
	 * An id of -1 with a null name means no sprite. Type 5 records join name and id as "name,id".
	 */
	public int disabledImageID = -1, enabledImageID = -1;
	/**
	 * -1 means none, which writeMedia stores as a single 0 byte.
	 */
	public int disabledModel = -1, enabledModel = -1, disabledAnimation = -1, enabledAnimation = -1;
	public int modelZoom, modelRotationX, modelRotationY;
	public String selectedActionName = "", spellName = "", tooltip = "";
	public int spellUsableOn;
	/**
	 * Extra text kept only by format 1. A file that stored no text gives an empty string, and null
	 * is written as length 0.
	 */
	private String script;

	public static void setConfig(EditorConfiguration config) {
		myConfig = config;
	}

	/**
	 * The id one past the last slot, so a new interface always goes at the end; 0 when nothing is
	 * loaded. For example, a cache of length 5 gives 5, and addInterface(5, …) then grows the
	 * cache to 6.
	 */
	public static int getNextID() {
		return interfaceCache == null ? 0 : interfaceCache.length;
	}

	/**
	 * Puts a new top layer at id and replaces any interface already there. The layer is its own
	 * parent and starts with font 0.
	 */
	public static void addInterface(int id, int type, int width, int height) {
		if (interfaceCache == null)
			interfaceCache = new RSInterface[id + 1];
		// Grows to exactly id + 1 slots and copies the old ones; any ids skipped over stay null.
		if (id >= interfaceCache.length) {
			RSInterface[] grown = new RSInterface[id + 1];
			System.arraycopy(interfaceCache, 0, grown, 0, interfaceCache.length);
			interfaceCache = grown;
		}
		RSInterface r = new RSInterface();
		r.id = id;
		r.parentID = id;
		r.type = type;
		r.width = width;
		r.height = height;
		r.font = myFonts[0];
		interfaceCache[id] = r;
	}

	/**
	 * Appends cache entry id as the last child at (x, y), so it is drawn over the earlier
	 * children. Each call copies the three arrays one slot larger. The child takes this
	 * interface's parentID, so every descendant of a layer made by addInterface carries that top
	 * layer's id, which matches how write groups records.
	 */
	public void addChild(int id, int x, int y) {
		int n = children.length;
		int[] c = new int[n + 1], cx = new int[n + 1], cy = new int[n + 1];
		System.arraycopy(children, 0, c, 0, n);
		System.arraycopy(childX, 0, cx, 0, n);
		System.arraycopy(childY, 0, cy, 0, n);
		c[n] = id;
		cx[n] = x;
		cy[n] = y;
		children = c;
		childX = cx;
		childY = cy;
		// interfaceCache[id] must already exist, as it does for an id just passed to addInterface.
		interfaceCache[id].parentID = parentID;
	}

	/**
	 * Reads the library at path in the configured load format. A file that is no library throws an
	 * unchecked exception and leaves interfaceCache as it was.
	 */
	public static void unpack(RSFont[] fonts, String path) {
		try {
			// The whole file is read into memory, so available() below reports exactly the bytes
			// left.
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(Files.readAllBytes(Paths.get(path))));
			// The header gives the slot count, and every record id must be below it; otherwise
			// storing the record throws ArrayIndexOutOfBoundsException.
			RSInterface[] cache = new RSInterface[in.readUnsignedShort()];
			// Records that come before any marker get parent -1.
			int parent = -1;
			while (in.available() > 0) {
				int id = in.readUnsignedShort();
				// 65535 is a marker, not an id: the next short is the parent for this record and
				// all that follow, and the short after it is this record's id.
				if (id == 65535) {
					parent = in.readUnsignedShort();
					id = in.readUnsignedShort();
				}
				// A later record with the same id replaces the earlier one.
				RSInterface r = cache[id] = new RSInterface();
				r.id = id;
				r.parentID = parent;
				r.read(in, fonts);
				// Nothing in the file marks its format, so the load format must match the one the
				// file was saved in. If it does not, record bytes are taken as a script length, or
				// script bytes are taken as the next record.
				if (myConfig.getLoadFormat() == 1) {
					// A script is an unsigned short byte count followed by UTF-8 bytes; a count of
					// 0 gives an empty string.
					byte[] text = new byte[in.readUnsignedShort()];
					in.readFully(text);
					r.script = new String(text, StandardCharsets.UTF_8);
				}
			}
			interfaceCache = cache;
		} catch (IOException e) {
			// The IOException is wrapped in an unchecked exception, so unpack declares none.
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Writes interfaceCache to path in the configured save format.
	 */
	public static void write(String path) throws IOException {
		// The whole library is encoded in memory first, and the file is opened only after every
		// record has been written.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// The count is the array length including null slots, so each id keeps its place when the
		// file is read back.
		out.writeShort(interfaceCache.length);
		int parent = -1;
		// Records go out in id order, and null slots write nothing.
		for (RSInterface r : interfaceCache) {
			if (r == null)
				continue;
			// A marker is written only when parentID differs from the previous record's. For
			// example, parents -1, 3, 3, 7 write no marker, then a marker with 3, then none, then
			// a marker with 7. The reader also starts from -1, so a first run with parent -1 needs
			// no marker.
			if (r.parentID != parent) {
				out.writeShort(65535);
				out.writeShort(r.parentID);
				parent = r.parentID;
			}
			out.writeShort(r.id);
			r.write(out);
			// Format 1 appends each script as an unsigned short byte count and UTF-8 bytes, so a
			// script holds at most 65535 bytes.
			if (myConfig.getSaveFormat() == 1) {
				byte[] text = r.script == null ? new byte[0] : r.script.getBytes(StandardCharsets.UTF_8);
				out.writeShort(text.length);
				out.write(text);
			}
		}
		try (FileOutputStream file = new FileOutputStream(path)) {
			bytes.writeTo(file);
		}
	}

	/**
	 * Fills this interface from one record. The fields present depend on type and atActionType,
	 * and the stream has no field tags, so the order here must match write exactly.
	 */
	private void read(DataInputStream in, RSFont[] fonts) throws IOException {
		type = in.readUnsignedByte();
		atActionType = in.readUnsignedByte();
		contentType = in.readUnsignedShort();
		width = in.readUnsignedShort();
		height = in.readUnsignedShort();
		alpha = in.readUnsignedByte();
		// The hover target uses the one-or-two-byte form that readMedia reads.
		hoverID = readMedia(in);
		// Conditions are stored as a byte count, then a compare byte and an unsigned short for
		// each; a count of 0 leaves both arrays null.
		int count = in.readUnsignedByte();
		if (count > 0) {
			valueCompareType = new int[count];
			requiredValues = new int[count];
			for (int i = 0; i < count; i++) {
				valueCompareType[i] = in.readUnsignedByte();
				requiredValues[i] = in.readUnsignedShort();
			}
		}
		// Scripts are stored as a byte count, then for each a short length and that many unsigned
		// short opcodes.
		count = in.readUnsignedByte();
		if (count > 0) {
			cs1Opcodes = new int[count][];
			for (int s = 0; s < count; s++) {
				cs1Opcodes[s] = new int[in.readUnsignedShort()];
				for (int i = 0; i < cs1Opcodes[s].length; i++)
					cs1Opcodes[s][i] = in.readUnsignedShort();
			}
		}
		// Child offsets are signed shorts, so positions from -32768 to 32767 survive a round trip.
		if (type == 0) {
			scrollMax = in.readUnsignedShort();
			hiddenUntilHovered = in.readBoolean();
			count = in.readUnsignedShort();
			children = new int[count];
			childX = new int[count];
			childY = new int[count];
			for (int i = 0; i < count; i++) {
				children[i] = in.readUnsignedShort();
				childX[i] = in.readShort();
				childY[i] = in.readShort();
			}
		}
		if (type == 1) {
			unusedWord = in.readUnsignedShort();
			unusedByte = in.readUnsignedByte();
		}
		if (type == 2) {
			itemsSwappable = in.readBoolean();
			inventoryInterface = in.readBoolean();
			usableItems = in.readBoolean();
			replaceItems = in.readBoolean();
			invSpritePadX = in.readUnsignedByte();
			invSpritePadY = in.readUnsignedByte();
			// There are twenty slots, each starting with a flag byte. Only a 1 is followed by x, y
			// and the sprite string, and a skipped slot keeps its previous values.
			for (int i = 0; i < 20; i++) {
				if (in.readUnsignedByte() == 1) {
					invSpritesX[i] = in.readShort();
					invSpritesY[i] = in.readShort();
					invSprites[i] = readString(in);
				}
			}
			for (int i = 0; i < 5; i++)
				actions[i] = readString(in);
		}
		if (type == 3)
			filled = in.readBoolean();
		// Text types 1, 4 and 7 carry alignment, font and shadow. fontID indexes the fonts passed
		// in, so it must be below fonts.length.
		if (type == 1 || type == 4 || type == 7) {
			centered = in.readBoolean();
			fontID = in.readUnsignedByte();
			font = fonts[fontID];
			textShadow = in.readBoolean();
		}
		if (type == 4) {
			disabledMessage = readString(in);
			enabledMessage = readString(in);
		}
		if (type == 1 || type == 3 || type == 4 || type == 7)
			disabledColour = in.readInt();
		if (type == 3 || type == 4) {
			enabledColour = in.readInt();
			disabledHoverColour = in.readInt();
			enabledHoverColour = in.readInt();
		}
		// Each sprite string is split at its last comma, so the name may itself contain commas;
		// for example, "a,b,3" gives name "a,b" and id 3. An empty string leaves the sprite unset.
		if (type == 5) {
			String sprite = readString(in);
			if (!sprite.isEmpty())
				setDisabledSprite(sprite.substring(0, sprite.lastIndexOf(',')), Integer.parseInt(sprite.substring(sprite.lastIndexOf(',') + 1)));
			sprite = readString(in);
			if (!sprite.isEmpty())
				setEnabledSprite(sprite.substring(0, sprite.lastIndexOf(',')), Integer.parseInt(sprite.substring(sprite.lastIndexOf(',') + 1)));
		}
		// Models and animations use the readMedia form, and zoom and rotations are unsigned
		// shorts.
		if (type == 6) {
			disabledModel = readMedia(in);
			enabledModel = readMedia(in);
			disabledAnimation = readMedia(in);
			enabledAnimation = readMedia(in);
			modelZoom = in.readUnsignedShort();
			modelRotationX = in.readUnsignedShort();
			modelRotationY = in.readUnsignedShort();
		}
		// Type 7 stores its padding as signed shorts, where type 2 uses unsigned bytes.
		if (type == 7) {
			invSpritePadX = in.readShort();
			invSpritePadY = in.readShort();
			inventoryInterface = in.readBoolean();
			for (int i = 0; i < 5; i++)
				actions[i] = readString(in);
		}
		// This block depends on atActionType as well as type, so a record of any type can carry
		// it.
		if (atActionType == 2 || type == 2) {
			selectedActionName = readString(in);
			spellName = readString(in);
			spellUsableOn = in.readUnsignedShort();
		}
		if (type == 8)
			disabledMessage = readString(in);
		if (atActionType == 1 || atActionType == 4 || atActionType == 5 || atActionType == 6)
			tooltip = readString(in);
	}

	/**
	 * Mirrors read: each branch writes the same fields in the same order. A change to one side
	 * must be made on both, or every later record in the file is misread.
	 */
	private void write(DataOutputStream out) throws IOException {
		out.writeByte(type);
		out.writeByte(atActionType);
		out.writeShort(contentType);
		out.writeShort(width);
		out.writeShort(height);
		out.writeByte(alpha);
		writeMedia(out, hoverID);
		// A null array counts as 0. The count is a single byte, so at most 255 conditions
		// round-trip.
		int count = valueCompareType == null ? 0 : valueCompareType.length;
		out.writeByte(count);
		for (int i = 0; i < count; i++) {
			out.writeByte(valueCompareType[i]);
			out.writeShort(requiredValues[i]);
		}
		count = cs1Opcodes == null ? 0 : cs1Opcodes.length;
		out.writeByte(count);
		for (int s = 0; s < count; s++) {
			out.writeShort(cs1Opcodes[s].length);
			for (int opcode : cs1Opcodes[s])
				out.writeShort(opcode);
		}
		if (type == 0) {
			out.writeShort(scrollMax);
			out.writeBoolean(hiddenUntilHovered);
			// The child count is an unsigned short, and writeShort keeps negative offsets.
			out.writeShort(children.length);
			for (int i = 0; i < children.length; i++) {
				out.writeShort(children[i]);
				out.writeShort(childX[i]);
				out.writeShort(childY[i]);
			}
		}
		if (type == 1) {
			out.writeShort(unusedWord);
			out.writeByte(unusedByte);
		}
		if (type == 2) {
			out.writeBoolean(itemsSwappable);
			out.writeBoolean(inventoryInterface);
			out.writeBoolean(usableItems);
			out.writeBoolean(replaceItems);
			out.writeByte(invSpritePadX);
			out.writeByte(invSpritePadY);
			for (int i = 0; i < 20; i++) {
				// writeBoolean writes 1 or 0, which matches read's check for 1.
				out.writeBoolean(invSprites[i] != null);
				if (invSprites[i] != null) {
					out.writeShort(invSpritesX[i]);
					out.writeShort(invSpritesY[i]);
					writeString(out, invSprites[i]);
				}
			}
			for (String action : actions)
				writeString(out, action);
		}
		if (type == 3)
			out.writeBoolean(filled);
		if (type == 1 || type == 4 || type == 7) {
			out.writeBoolean(centered);
			out.writeByte(fontID);
			out.writeBoolean(textShadow);
		}
		if (type == 4) {
			writeString(out, disabledMessage);
			writeString(out, enabledMessage);
		}
		if (type == 1 || type == 3 || type == 4 || type == 7)
			out.writeInt(disabledColour);
		if (type == 3 || type == 4) {
			out.writeInt(enabledColour);
			out.writeInt(disabledHoverColour);
			out.writeInt(enabledHoverColour);
		}
		if (type == 5) {
			// Rejoins name and id as "name,id". A null name writes an empty string, which read
			// takes as no sprite.
			writeString(out, disabledImageName == null ? "" : disabledImageName + "," + disabledImageID);
			writeString(out, enabledImageName == null ? "" : enabledImageName + "," + enabledImageID);
		}
		if (type == 6) {
			writeMedia(out, disabledModel);
			writeMedia(out, enabledModel);
			writeMedia(out, disabledAnimation);
			writeMedia(out, enabledAnimation);
			out.writeShort(modelZoom);
			out.writeShort(modelRotationX);
			out.writeShort(modelRotationY);
		}
		if (type == 7) {
			out.writeShort(invSpritePadX);
			out.writeShort(invSpritePadY);
			out.writeBoolean(inventoryInterface);
			for (String action : actions)
				writeString(out, action);
		}
		if (atActionType == 2 || type == 2) {
			writeString(out, selectedActionName);
			writeString(out, spellName);
			out.writeShort(spellUsableOn);
		}
		if (type == 8)
			writeString(out, disabledMessage);
		if (atActionType == 1 || atActionType == 4 || atActionType == 5 || atActionType == 6)
			writeString(out, tooltip);
	}

	/**
	 * A byte b: 0 for none (-1), else the id (b - 1) * 256 + the next byte.
	 */
	private static int readMedia(DataInputStream in) throws IOException {
		int b = in.readUnsignedByte();
		return b == 0 ? -1 : (b - 1) * 256 + in.readUnsignedByte();
	}

	/**
	 * The inverse of readMedia. For example, 300 writes (300 >> 8) + 1 = 2 and then 300 & 0xff =
	 * 44, and reading gives (2 - 1) * 256 + 44 = 300. The first byte must stay below 256, so ids
	 * from 0 to 65279 round-trip.
	 */
	private static void writeMedia(DataOutputStream out, int media) throws IOException {
		if (media == -1) {
			out.writeByte(0);
			return;
		}
		out.writeByte((media >> 8) + 1);
		out.writeByte(media & 0xff);
	}

	/**
	 * Collects bytes up to byte 10, which is consumed but not kept. ISO-8859-1 maps each byte to
	 * one character, and a stream that ends first throws EOFException.
	 */
	private static String readString(DataInputStream in) throws IOException {
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		int b;
		while ((b = in.readUnsignedByte()) != 10)
			text.write(b);
		return new String(text.toByteArray(), StandardCharsets.ISO_8859_1);
	}

	/**
	 * null is written as an empty string. getBytes replaces characters outside ISO-8859-1, and the
	 * text must not contain character 10, which ends the string when it is read.
	 */
	private static void writeString(DataOutputStream out, String text) throws IOException {
		out.write((text == null ? "" : text).getBytes(StandardCharsets.ISO_8859_1));
		out.writeByte(10);
	}

	/**
	 * A sprite that can't be loaded leaves the image null; its name and id are kept.
	 */
	private static RGBImage loadSprite(String name, int id) {
		try {
			return new RGBImage(name, id);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Name and id are kept even when loading fails, so write still stores the sprite reference.
	 */
	private void setDisabledSprite(String name, int id) {
		disabledImageName = name;
		disabledImageID = id;
		disabledImage = loadSprite(name, id);
	}

	private void setEnabledSprite(String name, int id) {
		enabledImageName = name;
		enabledImageID = id;
		enabledImage = loadSprite(name, id);
	}

	public String getScript() {
		return script;
	}

	public void setScript(String script) {
		this.script = script;
	}

	public int getId() {
		return id;
	}

	public int getParentID() {
		return parentID;
	}

	public void setParentID(int parentID) {
		this.parentID = parentID;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getAtActionType() {
		return atActionType;
	}

	public void setAtActionType(int atActionType) {
		this.atActionType = atActionType;
	}

	public int getContentType() {
		return contentType;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getAlpha() {
		return alpha;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public int getHoverID() {
		return hoverID;
	}

	public void setHoverID(int hoverID) {
		this.hoverID = hoverID;
	}

	public int getScrollMax() {
		return scrollMax;
	}

	public void setScrollMax(int scrollMax) {
		this.scrollMax = scrollMax;
	}

	public boolean isHiddenUntilHovered() {
		return hiddenUntilHovered;
	}

	public void setHiddenUntilHovered(boolean hiddenUntilHovered) {
		this.hiddenUntilHovered = hiddenUntilHovered;
	}

	public int getUnusedWord() {
		return unusedWord;
	}

	public void setUnusedWord(int unusedWord) {
		this.unusedWord = unusedWord;
	}

	public int getUnusedByte() {
		return unusedByte;
	}

	public void setUnusedByte(int unusedByte) {
		this.unusedByte = unusedByte;
	}

	public boolean isItemsSwappable() {
		return itemsSwappable;
	}

	public void setItemsSwappable(boolean itemsSwappable) {
		this.itemsSwappable = itemsSwappable;
	}

	public boolean isInventoryInterface() {
		return inventoryInterface;
	}

	public void setInventoryInterface(boolean inventoryInterface) {
		this.inventoryInterface = inventoryInterface;
	}

	public boolean isUsableItems() {
		return usableItems;
	}

	public void setUsableItems(boolean usableItems) {
		this.usableItems = usableItems;
	}

	public boolean isReplaceItems() {
		return replaceItems;
	}

	public void setReplaceItems(boolean replaceItems) {
		this.replaceItems = replaceItems;
	}

	public int getInvSpritePadX() {
		return invSpritePadX;
	}

	public void setInvSpritePadX(int invSpritePadX) {
		this.invSpritePadX = invSpritePadX;
	}

	public int getInvSpritePadY() {
		return invSpritePadY;
	}

	public void setInvSpritePadY(int invSpritePadY) {
		this.invSpritePadY = invSpritePadY;
	}

	public boolean isFilled() {
		return filled;
	}

	public void setFilled(boolean filled) {
		this.filled = filled;
	}

	public boolean isCentered() {
		return centered;
	}

	public void setCentered(boolean centered) {
		this.centered = centered;
	}

	public boolean isTextShadow() {
		return textShadow;
	}

	public void setTextShadow(boolean textShadow) {
		this.textShadow = textShadow;
	}

	public int getFontID() {
		return fontID;
	}

	public void setFontID(int fontID) {
		this.fontID = fontID;
		// Looks the font up in myFonts, so fontID must be a valid index into it; read uses the
		// fonts passed to it instead.
		font = myFonts[fontID];
	}

	public String getDisabledMessage() {
		return disabledMessage;
	}

	public void setDisabledMessage(String disabledMessage) {
		this.disabledMessage = disabledMessage;
	}

	public String getEnabledMessage() {
		return enabledMessage;
	}

	public void setEnabledMessage(String enabledMessage) {
		this.enabledMessage = enabledMessage;
	}

	public int getDisabledColour() {
		return disabledColour;
	}

	public void setDisabledColour(int disabledColour) {
		this.disabledColour = disabledColour;
	}

	public int getEnabledColour() {
		return enabledColour;
	}

	public void setEnabledColour(int enabledColour) {
		this.enabledColour = enabledColour;
	}

	public int getDisabledHoverColour() {
		return disabledHoverColour;
	}

	public void setDisabledHoverColour(int disabledHoverColour) {
		this.disabledHoverColour = disabledHoverColour;
	}

	public int getEnabledHoverColour() {
		return enabledHoverColour;
	}

	public void setEnabledHoverColour(int enabledHoverColour) {
		this.enabledHoverColour = enabledHoverColour;
	}

	public String getDisabledImageName() {
		return disabledImageName;
	}

	public void setDisabledImageName(String disabledImageName) {
		// Reloads the image from the new name and the current id.
		setDisabledSprite(disabledImageName, disabledImageID);
	}

	public int getDisabledImageID() {
		return disabledImageID;
	}

	public void setDisabledImageID(int disabledImageID) {
		// Reloads the image from the current name and the new id.
		setDisabledSprite(disabledImageName, disabledImageID);
	}

	public String getEnabledImageName() {
		return enabledImageName;
	}

	public void setEnabledImageName(String enabledImageName) {
		// Reloads the image from the new name and the current id.
		setEnabledSprite(enabledImageName, enabledImageID);
	}

	public int getEnabledImageID() {
		return enabledImageID;
	}

	public void setEnabledImageID(int enabledImageID) {
		// Reloads the image from the current name and the new id.
		setEnabledSprite(enabledImageName, enabledImageID);
	}

	public int getDisabledModel() {
		return disabledModel;
	}

	public void setDisabledModel(int disabledModel) {
		this.disabledModel = disabledModel;
	}

	public int getEnabledModel() {
		return enabledModel;
	}

	public void setEnabledModel(int enabledModel) {
		this.enabledModel = enabledModel;
	}

	public int getDisabledAnimation() {
		return disabledAnimation;
	}

	public void setDisabledAnimation(int disabledAnimation) {
		this.disabledAnimation = disabledAnimation;
	}

	public int getEnabledAnimation() {
		return enabledAnimation;
	}

	public void setEnabledAnimation(int enabledAnimation) {
		this.enabledAnimation = enabledAnimation;
	}

	public int getModelZoom() {
		return modelZoom;
	}

	public void setModelZoom(int modelZoom) {
		this.modelZoom = modelZoom;
	}

	public int getModelRotationX() {
		return modelRotationX;
	}

	public void setModelRotationX(int modelRotationX) {
		this.modelRotationX = modelRotationX;
	}

	public int getModelRotationY() {
		return modelRotationY;
	}

	public void setModelRotationY(int modelRotationY) {
		this.modelRotationY = modelRotationY;
	}

	public String getSelectedActionName() {
		return selectedActionName;
	}

	public void setSelectedActionName(String selectedActionName) {
		this.selectedActionName = selectedActionName;
	}

	public String getSpellName() {
		return spellName;
	}

	public void setSpellName(String spellName) {
		this.spellName = spellName;
	}

	public int getSpellUsableOn() {
		return spellUsableOn;
	}

	public void setSpellUsableOn(int spellUsableOn) {
		this.spellUsableOn = spellUsableOn;
	}

	public String getTooltip() {
		return tooltip;
	}

	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}
}
