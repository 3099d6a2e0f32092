// Stand-in for Minecraft's TagParser: reads SNBT text ({Key:1b,List:[...],Name:'text'}) into tags.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class TagParser {
    private static final Pattern INT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)");
    private static final Pattern DOUBLE = Pattern.compile("[-+]?(?:[0-9]+[.]|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?", Pattern.CASE_INSENSITIVE);
    private static final Pattern SUFFIXED = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?[bslfd]", Pattern.CASE_INSENSITIVE);
    private final StringReader reader;

    public TagParser(StringReader reader) {
        this.reader = reader;
    }

    /** Parses a whole SNBT compound. */
    public static CompoundTag m_129359_(String text) throws CommandSyntaxException {
        TagParser parser = new TagParser(new StringReader(text));
        CompoundTag tag = parser.readStruct();
        parser.reader.skipWhitespace();
        if (parser.reader.canRead()) throw parser.reader.error("Unexpected trailing data");
        return tag;
    }

    private void expect(char c) throws CommandSyntaxException {
        reader.skipWhitespace();
        if (!reader.canRead() || reader.peek() != c) throw reader.error("Expected '" + c + "'");
        reader.skip();
    }

    /** Reads a compound: {key:value,...}. */
    public CompoundTag readStruct() throws CommandSyntaxException {
        expect('{');
        CompoundTag tag = new CompoundTag();
        reader.skipWhitespace();
        while (reader.canRead() && reader.peek() != '}') {
            int start = reader.getCursor();
            String key = reader.readString();
            if (key.isEmpty()) {
                reader.setCursor(start);
                throw reader.error("Expected key");
            }
            expect(':');
            tag.m_128365_(key, readValue());
            if (!separator()) break;
        }
        expect('}');
        return tag;
    }

    private boolean separator() {
        reader.skipWhitespace();
        if (reader.canRead() && reader.peek() == ',') {
            reader.skip();
            reader.skipWhitespace();
            return true;
        }
        return false;
    }

    public Tag readValue() throws CommandSyntaxException {
        reader.skipWhitespace();
        if (!reader.canRead()) throw reader.error("Expected value");
        char c = reader.peek();
        if (c == '{') return readStruct();
        if (c == '[') return readList();
        if (c == '"' || c == '\'') return new StringTag(reader.readQuotedString());
        int start = reader.getCursor();
        String token = reader.readUnquotedString();
        if (token.isEmpty()) {
            reader.setCursor(start);
            throw reader.error("Expected value");
        }
        return typed(token);
    }

    private static Tag typed(String token) {
        try {
            if (INT.matcher(token).matches()) return new IntTag(Integer.parseInt(token));
            if (DOUBLE.matcher(token).matches()) return new DoubleTag(Double.parseDouble(token));
            // The one suffix pattern also takes leading zeros before b, s or l, so 007s becomes
            // the short 7, where Minecraft's per-suffix integer patterns leave it a string.
            if (SUFFIXED.matcher(token).matches()) {
                String number = token.substring(0, token.length() - 1);
                switch (Character.toLowerCase(token.charAt(token.length() - 1))) {
                    case 'b': return new ByteTag(Byte.parseByte(number));
                    case 's': return new ShortTag(Short.parseShort(number));
                    case 'l': return new LongTag(Long.parseLong(number));
                    case 'f': return new FloatTag(Float.parseFloat(number));
                    default: return new DoubleTag(Double.parseDouble(number));
                }
            }
        } catch (NumberFormatException ignored) {
        }
        if (token.equalsIgnoreCase("true")) return new ByteTag((byte) 1);
        if (token.equalsIgnoreCase("false")) return new ByteTag((byte) 0);
        return new StringTag(token);
    }

    private Tag readList() throws CommandSyntaxException {
        expect('[');
        reader.skipWhitespace();
        if (reader.canRead(2) && reader.peek(1) == ';' && "BIL".indexOf(reader.peek()) >= 0) {
            char kind = reader.read();
            reader.skip();
            reader.skipWhitespace();
            List<Number> numbers = new ArrayList<>();
            while (reader.canRead() && reader.peek() != ']') {
                Tag element = readValue();
                // Any number tag is accepted here and narrowed to the array's type, so [B;300]
                // gives a byte array holding 44. Minecraft rejects an element whose type differs
                // from the array's, such as an int in a byte array.
                if (!(element instanceof NumericTag n)) throw reader.error("Invalid array element");
                numbers.add(n.number());
                if (!separator()) break;
            }
            expect(']');
            if (kind == 'B') {
                byte[] data = new byte[numbers.size()];
                for (int i = 0; i < data.length; i++) data[i] = numbers.get(i).byteValue();
                return new ByteArrayTag(data);
            }
            if (kind == 'I') return new IntArrayTag(numbers.stream().mapToInt(Number::intValue).toArray());
            return new LongArrayTag(numbers.stream().mapToLong(Number::longValue).toArray());
        }
        ListTag list = new ListTag();
        while (reader.canRead() && reader.peek() != ']') {
            Tag element = readValue();
            if (!list.isEmpty() && element.getId() != list.get(0).getId()) throw reader.error("Can't insert " + element + " into list");
            list.add(element);
            if (!separator()) break;
        }
        expect(']');
        return list;
    }
}
