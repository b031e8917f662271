/*
 * Parses JSON text into maps, lists, strings, numbers, booleans and null, and writes such values
 * back as indented JSON. Reading is one forward pass over the text. parseObject makes a reader,
 * and readValue picks readObject, readArray, readString, readNumber or readLiteral by the next
 * character. Those readers recurse for nested values and all move the shared cursor pos. Writing
 * keeps no state: write recurses through maps and lists, adding two spaces of indent per level,
 * and quotes strings through quote. error turns the cursor into a line and column, so a failing
 * reader first sets pos to the character it wants reported.
 */
package britetor.core.json;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Small JSON reader and writer for the config file.
 *
 * <p>Objects read as maps in document order, arrays as lists,
 * numbers as {@link Number} (Integer or Long when whole, else
 * Double), true/false as {@link Boolean} and null as null.
 * Malformed input throws {@link MiniJsonException} with what
 * is wrong and at which position.
 */
public final class MiniJson
{
    /**
     * The whole input, held unchanged while the cursor walks it.
     */
    private final String text;

    /**
     * Index of the next unread character, starting at 0. Each reader leaves it just past what it
     * consumed, and steps it back only to aim an error.
     */
    private int pos;

    /**
     * Only parseObject builds a reader, one per text, because pos is never reset.
     */
    private MiniJson(final String text)
    {
        this.text = text;
    }

    /**
     * Parse a JSON text whose top level is an object.
     *
     * @param json the JSON text.
     *
     * @return the object's fields in document order.
     *
     * @throws MiniJsonException when the text is empty or malformed.
     */
    public static Map<String, Object> parseObject(final String json)
    {
        // trim strips every character up to a space, so text of only spaces or newlines fails here
        // with the same message as null.
        if (json == null || json.trim().isEmpty())
        {
            throw new MiniJsonException("JSON text is null or empty");
        }
        final MiniJson reader = new MiniJson(json);
        reader.skipWhitespace();
        // peek gives -1 at the end, so the only way past this check is an opening brace; "[1]"
        // fails at column 1.
        if (reader.peek() != '{')
        {
            throw reader.error("top level is not an object");
        }
        // readObject steps past the brace that peek just confirmed.
        final Map<String, Object> result = reader.readObject();
        reader.skipWhitespace();
        // Trailing whitespace is allowed but nothing else: for "{} x" the cursor stops at the x,
        // index 3, reported as column 4.
        if (reader.pos < json.length())
        {
            throw reader.error("unexpected text after the object");
        }
        return result;
    }

    /**
     * Write a value as JSON text, one field or element a line.
     *
     * @param value a map, list, string, number, boolean or null.
     *
     * @return the JSON text.
     *
     * @throws MiniJsonException for a value that JSON can't hold.
     */
    public static String writeString(final Object value)
    {
        final StringBuilder out = new StringBuilder();
        write(out, value, "");
        return out.toString();
    }

    private static void write(final StringBuilder out, final Object value, final String indent)
    {
        // StringBuilder.append writes null as "null" and a Boolean as true or false, which are the
        // JSON literals.
        if (value == null || value instanceof Boolean)
        {
            out.append(value);
        }
        else if (value instanceof String)
        {
            quote(out, (String) value);
        }
        else if (value instanceof Number)
        {
            final double d = ((Number) value).doubleValue();
            // JSON has no NaN or infinity, so these are refused. Other numbers print by toString:
            // a whole Double such as 1000.0 keeps its ".0" and so reads back as a Double.
            if (Double.isNaN(d) || Double.isInfinite(d))
            {
                throw new MiniJsonException("cannot write the number " + value);
            }
            out.append(value);
        }
        else if (value instanceof Map)
        {
            final Map<?, ?> map = (Map<?, ?>) value;
            out.append('{');
            // The first entry follows a plain newline and later ones ",\n", so no trailing comma
            // is written; a map of "a" to a list [1] writes as {, "a": [ on the next line, 1
            // indented four spaces, then ] and }.
            String separator = "\n";
            for (final Map.Entry<?, ?> e : map.entrySet())
            {
                out.append(separator).append(indent).append("  ");
                // A key of any type is written by its string form.
                quote(out, String.valueOf(e.getKey()));
                out.append(": ");
                write(out, e.getValue(), indent + "  ");
                separator = ",\n";
            }
            // An empty map stays as "{}" on one line; otherwise the brace closes on its own line
            // at the parent's indent.
            out.append(map.isEmpty() ? "" : "\n" + indent).append('}');
        }
        else if (value instanceof List)
        {
            final List<?> list = (List<?>) value;
            out.append('[');
            String separator = "\n";
            for (final Object element : list)
            {
                out.append(separator).append(indent).append("  ");
                write(out, element, indent + "  ");
                separator = ",\n";
            }
            out.append(list.isEmpty() ? "" : "\n" + indent).append(']');
        }
        else
        {
            // value can't be null here, since null is handled first.
            throw new MiniJsonException("cannot write a " + value.getClass().getName());
        }
    }

    private static void quote(final StringBuilder out, final String s)
    {
        out.append('"');
        for (int i = 0; i < s.length(); i++)
        {
            final char c = s.charAt(i);
            switch (c)
            {
                case '"': out.append("\\\""); break;
                case '\\': out.append("\\\\"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                case '\b': out.append("\\b"); break;
                case '\f': out.append("\\f"); break;
                default:
                    if (c < 0x20)
                    {
                        out.append(String.format("\\u%04x", (int) c));
                    }
                    else
                    {
                        out.append(c);
                    }
            }
        }
        out.append('"');
    }

    private Object readValue()
    {
        skipWhitespace();
        // c is -1 at the end of text, which is how "{\"a\": [1," gets the end-of-text message
        // below.
        final int c = peek();
        switch (c)
        {
            case '{': return readObject();
            case '[': return readArray();
            case '"': return readString();
            case 't': return readLiteral("true", Boolean.TRUE);
            case 'f': return readLiteral("false", Boolean.FALSE);
            case 'n': return readLiteral("null", null);
            default:
                // Only a minus or a digit starts a number; a leading plus or dot falls to the
                // error.
                if (c == '-' || (c >= '0' && c <= '9'))
                {
                    return readNumber();
                }
                throw error(c < 0 ? "unexpected end of text, expected a value" : "expected a value");
        }
    }

    private Map<String, Object> readObject()
    {
        pos++;
        final Map<String, Object> map = new LinkedHashMap<>();
        skipWhitespace();
        // Handled before the loop so that "{}" isn't asked for a key.
        if (peek() == '}')
        {
            pos++;
            return map;
        }
        while (true)
        {
            skipWhitespace();
            if (peek() != '"')
            {
                throw error("expected a string key");
            }
            final String key = readString();
            skipWhitespace();
            if (peek() != ':')
            {
                throw error("missing ':' after a key");
            }
            pos++;
            // A repeated key replaces the earlier value but keeps the first key's place in the
            // order.
            map.put(key, readValue());
            skipWhitespace();
            if (peek() == '}')
            {
                pos++;
                return map;
            }
            if (peek() != ',')
            {
                throw error("missing ',' or '}' in an object");
            }
            // After a comma the loop wants another key, so a trailing comma as in {"a": 1,} fails
            // with "expected a string key".
            pos++;
        }
    }

    private List<Object> readArray()
    {
        pos++;
        final List<Object> list = new ArrayList<>();
        skipWhitespace();
        if (peek() == ']')
        {
            pos++;
            return list;
        }
        while (true)
        {
            // After a comma readValue runs again, so a trailing comma before ] fails with
            // "expected a value".
            list.add(readValue());
            skipWhitespace();
            if (peek() == ']')
            {
                pos++;
                return list;
            }
            if (peek() != ',')
            {
                throw error("missing ',' or ']' in an array");
            }
            pos++;
        }
    }

    private String readString()
    {
        // start keeps the opening quote's index, so an unterminated string is reported there
        // rather than at the end of text.
        final int start = pos++;
        final StringBuilder sb = new StringBuilder();
        while (pos < text.length())
        {
            final char c = text.charAt(pos++);
            if (c == '"')
            {
                return sb.toString();
            }
            if (c < 0x20)
            {
                // Steps back so the error names the raw control character itself.
                pos--;
                throw error("control character in a string");
            }
            if (c != '\\')
            {
                sb.append(c);
                continue;
            }
            // If the backslash ends the text, peek gives -1, which matches no case and falls to
            // "bad escape".
            final int e = peek();
            pos++;
            switch (e)
            {
                case '"': sb.append('"'); break;
                case '\\': sb.append('\\'); break;
                case '/': sb.append('/'); break;
                case 'b': sb.append('\b'); break;
                case 'f': sb.append('\f'); break;
                case 'n': sb.append('\n'); break;
                case 'r': sb.append('\r'); break;
                case 't': sb.append('\t'); break;
                case 'u':
                    // Exactly four hex digits must follow; each escape gives one char, so a
                    // surrogate pair comes as two escapes appended in turn.
                    if (pos + 4 > text.length()
                        || !text.substring(pos, pos + 4).matches("[0-9a-fA-F]{4}"))
                    {
                        // Back over the u and the backslash, so the error points at the backslash.
                        pos -= 2;
                        throw error("bad \\u escape");
                    }
                    sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                    pos += 4;
                    break;
                default:
                    pos -= 2;
                    throw error("bad escape");
            }
        }
        pos = start;
        throw error("unterminated string");
    }

    private Number readNumber()
    {
        final int start = pos;
        if (peek() == '-')
        {
            pos++;
        }
        // A leading 0 takes only that digit, so in "01" the 1 is left for the caller, which fails
        // on it.
        if (peek() == '0')
        {
            pos++;
        }
        else if (!skipDigits())
        {
            // Each bad number is reported at its start: "-" alone, "1." and "1e" all end here.
            pos = start;
            throw error("bad number");
        }
        // A fraction or exponent makes it a Double even when its value is whole: 1e3 reads as
        // 1000.0.
        boolean whole = true;
        if (peek() == '.')
        {
            pos++;
            whole = false;
            if (!skipDigits())
            {
                pos = start;
                throw error("bad number");
            }
        }
        if (peek() == 'e' || peek() == 'E')
        {
            pos++;
            whole = false;
            if (peek() == '+' || peek() == '-')
            {
                pos++;
            }
            if (!skipDigits())
            {
                pos = start;
                throw error("bad number");
            }
        }
        final String number = text.substring(start, pos);
        if (whole)
        {
            try
            {
                final long value = Long.parseLong(number);
                // Integer when it fits, else Long: -12 becomes Integer, 5000000000 stays Long.
                return value == (int) value ? (Number) (int) value : (Number) value;
            }
            catch (NumberFormatException tooLong)
            {
                // Beyond a long: read as a double below.
            }
        }
        return Double.parseDouble(number);
    }

    private Object readLiteral(final String word, final Object value)
    {
        // Only the word itself is checked, so "tru" fails here, while "truex" reads true and
        // leaves the x for the caller to reject.
        if (!text.startsWith(word, pos))
        {
            throw error("expected a value");
        }
        pos += word.length();
        return value;
    }

    private boolean skipDigits()
    {
        final int start = pos;
        while (peek() >= '0' && peek() <= '9')
        {
            pos++;
        }
        // True when at least one digit was taken, which the number reader uses to reject an empty
        // integer, fraction or exponent.
        return pos > start;
    }

    private void skipWhitespace()
    {
        // Only these four count as whitespace; any other character stops the skip.
        while (peek() == ' ' || peek() == '\t' || peek() == '\n' || peek() == '\r')
        {
            pos++;
        }
    }

    private int peek()
    {
        // -1 is below every character, so range tests such as the digit check fail at the end
        // without a separate length check.
        return pos < text.length() ? text.charAt(pos) : -1;
    }

    private MiniJsonException error(final String what)
    {
        int line = 1;
        int column = 1;
        for (int i = 0; i < pos && i < text.length(); i++)
        {
            if (text.charAt(i) == '\n')
            {
                line++;
                column = 1;
            }
            else
            {
                column++;
            }
        }
        return new MiniJsonException(what + " at line " + line + ", column " + column);
    }
}
