// Stand-in for the remote cloud server (not reachable here): the OData query options its list routes take.
package cloud.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * $filter, $orderby, $skip and $top over JSON records. Field paths are written in PascalCase
 * (Folder/FolderName) and read from the camelCase JSON keys (folder.folderName). Text compares
 * without regard to case, as the server's database does.
 */
class ODataQuery {
    private final List<String> tokens = new ArrayList<>();
    private int pos;

    /**
     * The records that pass the query's $filter, in $orderby order, cut by $skip and $top.
     */
    static List<JsonObject> apply(List<JsonObject> records, Map<String, String> query) {
        List<JsonObject> result = new ArrayList<>();
        String filter = query.get("$filter");
        for (JsonObject record : records) {
            if (filter == null || filter.trim().isEmpty() || truth(new ODataQuery(filter).parse(record)))
                result.add(record);
        }
        String orderBy = query.get("$orderby");
        if (orderBy != null && !orderBy.trim().isEmpty()) {
            // Only the first key's path and direction are read, unlike OData, whose $orderby can
            // list several comma-separated keys.
            String[] parts = orderBy.trim().split("\\s+");
            final boolean desc = parts.length > 1 && parts[1].equalsIgnoreCase("desc");
            final String path = parts[0];
            Collections.sort(result, (a, b) -> {
                // Both sides are compared as text, so numbers sort by their string form: 10.0
                // comes before 9.0 ascending. OData orders by the property's own type.
                String x = String.valueOf(value(a, path)), y = String.valueOf(value(b, path));
                return desc ? y.compareToIgnoreCase(x) : x.compareToIgnoreCase(y);
            });
        }
        int skip = number(query.get("$skip"), 0);
        int top = number(query.get("$top"), Integer.MAX_VALUE);
        int from = Math.min(skip, result.size());
        int to = (int) Math.min((long) from + top, result.size());
        return new ArrayList<>(result.subList(from, to));
    }

    private static int number(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * The value at a path such as Folder/FolderName: a String, Double, Boolean, or null.
     */
    static Object value(JsonObject record, String path) {
        JsonElement element = record;
        for (String segment : path.split("/")) {
            if (element == null || !element.isJsonObject())
                return null;
            String key = Character.toLowerCase(segment.charAt(0)) + segment.substring(1);
            element = element.getAsJsonObject().get(key);
        }
        if (element == null || element.isJsonNull() || element.isJsonArray() || element.isJsonObject())
            return null;
        if (element.getAsJsonPrimitive().isBoolean())
            return element.getAsBoolean();
        if (element.getAsJsonPrimitive().isNumber())
            return element.getAsDouble();
        return element.getAsString();
    }

    private ODataQuery(String filter) {
        int i = 0;
        while (i < filter.length()) {
            char c = filter.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (c == '(' || c == ')' || c == ',') {
                tokens.add(String.valueOf(c));
                i++;
            } else if (c == '\'') {
                StringBuilder text = new StringBuilder("'");
                i++;
                while (i < filter.length()) {
                    if (filter.charAt(i) == '\'') {
                        if (i + 1 < filter.length() && filter.charAt(i + 1) == '\'') {
                            text.append('\'');
                            i += 2;
                            continue;
                        }
                        i++;
                        break;
                    }
                    text.append(filter.charAt(i++));
                }
                tokens.add(text.toString());
            } else {
                int start = i;
                while (i < filter.length() && !Character.isWhitespace(filter.charAt(i)) && "(),'".indexOf(filter.charAt(i)) < 0)
                    i++;
                tokens.add(filter.substring(start, i));
            }
        }
    }

    private Object parse(JsonObject record) {
        Object result = or(record);
        if (pos != tokens.size())
            throw new IllegalArgumentException("Unexpected " + tokens.get(pos));
        return result;
    }

    private String peek() {
        return pos < tokens.size() ? tokens.get(pos) : "";
    }

    private String next() {
        if (pos >= tokens.size())
            throw new IllegalArgumentException("Unexpected end of $filter");
        return tokens.get(pos++);
    }

    private void expect(String token) {
        if (!next().equals(token))
            throw new IllegalArgumentException("Expected " + token);
    }

    private Object or(JsonObject record) {
        Object left = and(record);
        while (peek().equalsIgnoreCase("or")) {
            next();
            Object right = and(record);
            left = truth(left) || truth(right);
        }
        return left;
    }

    private Object and(JsonObject record) {
        Object left = unary(record);
        while (peek().equalsIgnoreCase("and")) {
            next();
            Object right = unary(record);
            left = truth(left) && truth(right);
        }
        return left;
    }

    private Object unary(JsonObject record) {
        if (peek().equalsIgnoreCase("not")) {
            next();
            return !truth(unary(record));
        }
        Object left = primary(record);
        String op = peek().toLowerCase(Locale.US);
        // Only the six comparison operators are recognised here. OData's arithmetic operators
        // (add, sub, mul, div, mod) are not parsed, and a filter using them fails in parse with an
        // Unexpected token error.
        if (!op.matches("eq|ne|gt|ge|lt|le"))
            return left;
        next();
        Object right = primary(record);
        if (op.equals("eq") || op.equals("ne")) {
            boolean equal = left == null || right == null ? left == right : compare(left, right) == 0;
            return op.equals("eq") == equal;
        }
        if (left == null || right == null)
            return false;
        int c = compare(left, right);
        return op.equals("gt") ? c > 0 : op.equals("ge") ? c >= 0 : op.equals("lt") ? c < 0 : c <= 0;
    }

    private static int compare(Object left, Object right) {
        if (left instanceof Double && right instanceof Double)
            return Double.compare((Double) left, (Double) right);
        return String.valueOf(left).compareToIgnoreCase(String.valueOf(right));
    }

    private Object primary(JsonObject record) {
        String token = next();
        if (token.equals("(")) {
            Object inner = or(record);
            expect(")");
            return inner;
        }
        if (token.startsWith("'"))
            return token.substring(1);
        if (token.equalsIgnoreCase("null"))
            return null;
        if (token.equalsIgnoreCase("true") || token.equalsIgnoreCase("false"))
            return Boolean.valueOf(token);
        if (token.matches("-?\\d+(\\.\\d+)?"))
            return Double.valueOf(token);
        if (peek().equals("(")) {
            next();
            List<Object> args = new ArrayList<>();
            while (!peek().equals(")")) {
                args.add(or(record));
                if (peek().equals(","))
                    next();
            }
            expect(")");
            return call(token.toLowerCase(Locale.US), args);
        }
        return value(record, token);
    }

    private static Object call(String name, List<Object> args) {
        String a = args.size() > 0 && args.get(0) != null ? String.valueOf(args.get(0)) : null;
        String b = args.size() > 1 && args.get(1) != null ? String.valueOf(args.get(1)) : null;
        if (name.equals("tolower"))
            return a == null ? null : a.toLowerCase(Locale.US);
        if (name.equals("toupper"))
            return a == null ? null : a.toUpperCase(Locale.US);
        a = a == null ? null : a.toLowerCase(Locale.US);
        b = b == null ? null : b.toLowerCase(Locale.US);
        switch (name) {
            case "indexof":
                return a == null || b == null ? -1.0 : (double) a.indexOf(b);
            case "substringof":
                return a != null && b != null && b.contains(a);
            case "contains":
                return a != null && b != null && a.contains(b);
            case "startswith":
                return a != null && b != null && a.startsWith(b);
            case "endswith":
                return a != null && b != null && a.endsWith(b);
            default:
                // Only six string functions are handled. OData also defines functions such as
                // length, substring, trim, concat and year, and the stub rejects all of them.
                throw new IllegalArgumentException("Unknown function " + name);
        }
    }

    private static boolean truth(Object value) {
        return Boolean.TRUE.equals(value);
    }

    static JsonArray toArray(List<JsonObject> records) {
        JsonArray array = new JsonArray();
        for (JsonObject record : records)
            array.add(record);
        return array;
    }
}
