package britetor.core.json;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class MiniJsonTest {
    @Test
    void valuesAndEscapesReadAndWriteBack() {
        Map<String, Object> m = MiniJson.parseObject(
                " {\"s\": \"a\\\"b\\\\c\\/\\n\\t\\u00e9\\u0001\", \"n\": [0, -12, 3.5, 1e3, 5000000000],"
                + " \"o\": {}, \"a\": [], \"t\": true, \"f\": false, \"z\": null} ");
        Map<String, Object> expected = new LinkedHashMap<>();
        expected.put("s", "a\"b\\c/\n\t\u00e9\u0001");
        expected.put("n", Arrays.asList(0, -12, 3.5, 1000.0, 5000000000L));
        expected.put("o", Map.of());
        expected.put("a", Arrays.asList());
        expected.put("t", true);
        expected.put("f", false);
        expected.put("z", null);
        assertEquals(expected, m);
        assertEquals(expected, MiniJson.parseObject(MiniJson.writeString(m)));
        assertEquals("{\n  \"a\": [\n    1\n  ]\n}", MiniJson.writeString(Map.of("a", Arrays.asList(1))));
    }

    @Test
    void malformedTextSaysWhatAndWhere() {
        String[][] cases = {
            {null, "null or empty"},
            {"  ", "null or empty"},
            {"[1]", "top level is not an object"},
            {"{} x", "after the object at line 1, column 4"},
            {"{\"a\": \"b", "unterminated string"},
            {"{\"a\": \"\\x\"}", "bad escape"},
            {"{\"a\": \"\\u12g4\"}", "bad \\u escape"},
            {"{\"a\": -}", "bad number"},
            {"{\"a\": 1.}", "bad number"},
            {"{\"a\": 1e}", "bad number"},
            {"{\"a\": 1\n \"b\": 2}", "missing ',' or '}' in an object at line 2, column 2"},
            {"{\"a\" 1}", "missing ':'"},
            {"{\"a\": [1 2]}", "missing ',' or ']'"},
            {"{\"a\": [1,", "unexpected end of text"},
            {"{\"a\": tru}", "expected a value"},
            {"{a: 1}", "expected a string key"},
        };
        for (String[] c : cases) {
            MiniJsonException e = assertThrows(MiniJsonException.class, () -> MiniJson.parseObject(c[0]), c[0]);
            assertTrue(e.getMessage().contains(c[1]), c[0] + " -> " + e.getMessage());
        }
        assertThrows(MiniJsonException.class, () -> MiniJson.writeString(Map.of("a", Double.NaN)));
    }
}
