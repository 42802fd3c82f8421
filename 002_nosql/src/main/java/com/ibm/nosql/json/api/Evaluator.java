/*
 * Matches, sorts, projects, updates and aggregates documents held in memory, all through static,
 * stateless methods. Documents are Maps that are not Lists, arrays are Lists, and a dotted path
 * reaches values through both. Query matching combines $and, $or and $nor with field conditions
 * tested against every value a path reaches. compare gives one total order over all values, first
 * by type rank and then within the type; it drives sorting, the range operators and $min/$max.
 * aggregate runs the stages in order, each stage's output becoming the next one's input.
 */
package com.ibm.nosql.json.api;

import org.bson.types.ObjectId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Evaluates queries, projections, sort orders, update operators and aggregation stages over
 * documents held in memory.
 */
class Evaluator {

    // ---- values ----

    static boolean isDoc(Object o) {
        // The List test comes first, so an array type that also implements Map is never taken for
        // a document.
        return o instanceof Map && !(o instanceof List);
    }

    /** A deep copy made of BasicDBObject and BasicDBList. */
    static Object copy(Object o) {
        // Lists are checked before documents for the same reason. Any other value, such as a
        // String, Date or byte[], is returned as the same reference and is not copied.
        if (o instanceof List) {
            BasicDBList l = new BasicDBList();
            for (Object e : (List<?>) o)
                l.add(copy(e));
            return l;
        }
        if (isDoc(o)) {
            BasicDBObject d = new BasicDBObject();
            // Keys are cast to String, so a map with keys of another type fails with a
            // ClassCastException.
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet())
                d.put((String) e.getKey(), copy(e.getValue()));
            return d;
        }
        return o;
    }

    /** The rank of a value's type in the sort order of values. */
    private static int rank(Object o) {
        // Ascending order of types: null, numbers, strings, documents, arrays, binary, ObjectId,
        // Boolean, Date, Pattern, then anything else.
        if (o == null) return 0;
        if (o instanceof Number) return 1;
        if (o instanceof String) return 2;
        if (o instanceof List) return 4;
        if (isDoc(o)) return 3;
        if (o instanceof byte[]) return 5;
        if (o instanceof ObjectId) return 6;
        if (o instanceof Boolean) return 7;
        if (o instanceof Date) return 8;
        if (o instanceof Pattern) return 9;
        return 10;
    }

    static int compare(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        // Values of different types order by rank alone. For example, compare(5, "a") is 1 - 2 =
        // -1, so any number sorts before any string whatever their contents.
        if (ra != rb)
            return ra - rb;
        switch (ra) {
            case 0: return 0;
            // All numbers compare as double, so Integer 2, Long 2 and Double 2.0 are equal here
            // and in eq.
            case 1: return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 2: return ((String) a).compareTo((String) b);
            case 3: {
                // Documents compare entry by entry in iteration order, key name before value: {a:
                // 9} is below {b: 0} because "a" < "b". When one document's entries are a prefix
                // of the other's, the shorter document is smaller.
                List<Map.Entry<?, ?>> ea = new ArrayList<Map.Entry<?, ?>>(((Map<?, ?>) a).entrySet());
                List<Map.Entry<?, ?>> eb = new ArrayList<Map.Entry<?, ?>>(((Map<?, ?>) b).entrySet());
                for (int i = 0; i < Math.min(ea.size(), eb.size()); i++) {
                    int c = ((String) ea.get(i).getKey()).compareTo((String) eb.get(i).getKey());
                    if (c == 0)
                        c = compare(ea.get(i).getValue(), eb.get(i).getValue());
                    if (c != 0)
                        return c;
                }
                return ea.size() - eb.size();
            }
            case 4: {
                List<?> la = (List<?>) a, lb = (List<?>) b;
                // Arrays compare element by element, then by length: [1, 2] < [1, 2, 0] < [1, 3].
                for (int i = 0; i < Math.min(la.size(), lb.size()); i++) {
                    int c = compare(la.get(i), lb.get(i));
                    if (c != 0)
                        return c;
                }
                return la.size() - lb.size();
            }
            // Binary values compare by the text of Arrays.toString, so the order follows the
            // printed decimal bytes: [10] sorts before [9] because '1' < '9'.
            case 5: return Arrays.toString((byte[]) a).compareTo(Arrays.toString((byte[]) b));
            case 6: return ((ObjectId) a).compareTo((ObjectId) b);
            case 7: return ((Boolean) a).compareTo((Boolean) b);
            case 8: return ((Date) a).compareTo((Date) b);
            // Patterns and unranked types compare by their toString text.
            default: return a.toString().compareTo(b.toString());
        }
    }

    static boolean eq(Object a, Object b) {
        // A Pattern equals only another Pattern with the same source text, since Pattern.toString
        // gives the expression without its flags.
        if (a instanceof Pattern || b instanceof Pattern)
            return a instanceof Pattern && b instanceof Pattern ? a.toString().equals(b.toString()) : false;
        // Everything else is equal when compare finds no difference, so 1 and 1.0 are equal but 1
        // and "1" are not.
        return rank(a) == rank(b) && compare(a, b) == 0;
    }

    /** The values a dotted path reaches; arrays on the way are entered element by element. */
    static List<Object> values(Object doc, String path) {
        List<Object> out = new ArrayList<Object>();
        values(doc, path.split("\\."), 0, out);
        return out;
    }

    /**
     * Walks the parts from index i, adding to out every value the path ends on. A missing key, or
     * a scalar met before the last part, adds nothing. So a missing field gives an empty list,
     * while a field holding null gives a list with one null.
     */
    private static void values(Object cur, String[] parts, int i, List<Object> out) {
        if (i == parts.length) {
            out.add(cur);
        } else if (cur instanceof List) {
            List<?> l = (List<?>) cur;
            // On an array, a numeric part is a position: "a.1" on {a: [x, y]} reaches y, and an
            // index past the end reaches nothing.
            if (parts[i].matches("\\d+")) {
                int n = Integer.parseInt(parts[i]);
                if (n < l.size())
                    values(l.get(n), parts, i + 1, out);
            } else {
                // Any other part fans out over the array's documents without moving to the next
                // part. For example, "a.b" on {a: [{b: 1}, {b: 2}, 3]} yields 1 and 2, and the
                // scalar 3 adds nothing.
                for (Object e : l)
                    if (isDoc(e))
                        values(e, parts, i, out);
            }
        } else if (isDoc(cur) && ((Map<?, ?>) cur).containsKey(parts[i])) {
            values(((Map<?, ?>) cur).get(parts[i]), parts, i + 1, out);
        }
    }

    /** The value at a path (the first one reached), or null. */
    static Object value(Object doc, String path) {
        // null here means either a missing path or a stored null; callers that need to tell these
        // apart use values().
        List<Object> v = values(doc, path);
        return v.isEmpty() ? null : v.get(0);
    }

    // ---- queries ----

    static boolean matches(Object doc, Object query) {
        // A null query matches every document; otherwise each top-level key is a condition, and
        // all of them must hold.
        if (query == null)
            return true;
        for (Map.Entry<?, ?> e : ((Map<?, ?>) query).entrySet()) {
            String key = (String) e.getKey();
            Object cond = e.getValue();
            // Every subquery is evaluated, with no early exit; $and needs all to match, $or at
            // least one, and $nor none. With an empty list, $and and $nor match and $or never
            // does, since hits is 0.
            if (key.equals("$and") || key.equals("$or") || key.equals("$nor")) {
                int hits = 0;
                for (Object q : (List<?>) cond)
                    if (matches(doc, (Map<?, ?>) q))
                        hits++;
                int all = ((List<?>) cond).size();
                if (key.equals("$and") ? hits < all : key.equals("$or") ? hits == 0 : hits > 0)
                    return false;
            } else if (!matchesField(values(doc, key), cond)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isOperatorDoc(Object cond) {
        // Only the first key decides. {$gt: 1, b: 2} is taken as operators, and "b" throws as an
        // unsupported operator once it is reached. {b: 2, $gt: 1} is a plain document compared by
        // equality.
        return isDoc(cond) && !((Map<?, ?>) cond).isEmpty()
                && ((String) ((Map<?, ?>) cond).keySet().iterator().next()).startsWith("$");
    }

    /** Whether the values found at a path satisfy a condition: a value or an operator document. */
    static boolean matchesField(List<Object> found, Object cond) {
        // A plain value, including a whole document, must equal one of the values found.
        if (!isOperatorDoc(cond))
            return test(found, "$eq", cond, null);
        Map<?, ?> ops = (Map<?, ?>) cond;
        for (Map.Entry<?, ?> op : ops.entrySet()) {
            String name = (String) op.getKey();
            // $options is not a test of its own; it is handed to $regex through
            // ops.get("$options"), wherever it stands in the document. Every other operator must
            // hold.
            if (name.equals("$options"))
                continue;
            if (!test(found, name, op.getValue(), ops.get("$options")))
                return false;
        }
        return true;
    }

    private static boolean test(List<Object> found, String op, Object arg, Object options) {
        switch (op) {
            case "$exists":
                // found is empty exactly when the path is missing. So {$exists: true} holds for a
                // field stored as null, and {$exists: 0} holds only for a missing field.
                return found.isEmpty() != truthy(arg);
            case "$ne":
                // Negating $eq makes $ne match a missing field too: {$ne: 5} holds when the path
                // is absent, while {$ne: null} fails there because a missing path equals null.
                return !test(found, "$eq", arg, null);
            case "$nin":
                return !test(found, "$in", arg, null);
            case "$not":
                // A Pattern under $not negates the regex match. Any other argument is evaluated as
                // a field condition, either an operator document or a plain value, and then
                // negated.
                return !(arg instanceof Pattern ? test(found, "$eq", arg, null) : matchesField(found, arg));
            case "$regex": {
                // The option letters i, m, s and x set the matching Pattern flags; a Pattern
                // argument keeps its own flags and ignores the options.
                String flags = options == null ? "" : options.toString();
                Pattern p = arg instanceof Pattern ? (Pattern) arg : Pattern.compile(arg.toString(),
                        (flags.contains("i") ? Pattern.CASE_INSENSITIVE : 0) | (flags.contains("m") ? Pattern.MULTILINE : 0)
                                | (flags.contains("s") ? Pattern.DOTALL : 0) | (flags.contains("x") ? Pattern.COMMENTS : 0));
                // Matching goes through $eq, where testOne runs find() on string values. So the
                // expression is unanchored, and a non-string value matches only an equal Pattern.
                return test(found, "$eq", p, null);
            }
            case "$in":
                // $in holds when any element would match under $eq, so a Pattern element in the
                // list acts as a regex.
                for (Object a : (List<?>) arg)
                    if (test(found, "$eq", a, null))
                        return true;
                return false;
            case "$eq": case "$gt": case "$gte": case "$lt": case "$lte":
                // On a missing path only {$eq: null} holds, and every range operator fails.
                if (found.isEmpty())
                    return op.equals("$eq") && arg == null;
                // Each value found is tested itself and, when it is an array, element by element.
                // So {tags: ["a", "b"]} matches both {tags: "b"} and {tags: ["a", "b"]}.
                for (Object v : found) {
                    if (testOne(v, op, arg))
                        return true;
                    if (v instanceof List)
                        for (Object e : (List<?>) v)
                            if (testOne(e, op, arg))
                                return true;
                }
                return false;
            default:
                // An unknown operator fails the whole query instead of being skipped.
                throw new DBException("unsupported query operator " + op);
        }
    }

    private static boolean testOne(Object v, String op, Object arg) {
        if (op.equals("$eq"))
            return arg instanceof Pattern && v instanceof String ? ((Pattern) arg).matcher((String) v).find() : eq(v, arg);
        // Range operators compare only values of the same type rank, so {$gt: 1} never matches "2"
        // and {$lt: "z"} never matches 5.
        if (rank(v) != rank(arg))
            return false;
        int c = compare(v, arg);
        return op.equals("$gt") ? c > 0 : op.equals("$gte") ? c >= 0 : op.equals("$lt") ? c < 0 : c <= 0;
    }

    static boolean truthy(Object o) {
        // A Boolean is its own value and a number is true when non-zero, so 0.0 is false. Any
        // other non-null value, even "" or an empty document, is true.
        return o instanceof Boolean ? (Boolean) o : o instanceof Number ? ((Number) o).doubleValue() != 0 : o != null;
    }

    // ---- sort and projection ----

    static Comparator<DBObject> sorter(Object sort) {
        // Sort keys apply in the order of the sort document, and the first non-zero comparison
        // decides; a negative direction reverses it. A missing field compares as null, so it comes
        // first in ascending order. For example, {age: -1, name: 1} puts the oldest first and
        // breaks ties by name.
        return (a, b) -> {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) sort).entrySet()) {
                int c = compare(value(a, (String) e.getKey()), value(b, (String) e.getKey()));
                if (c != 0)
                    return ((Number) e.getValue()).doubleValue() < 0 ? -c : c;
            }
            return 0;
        };
    }

    /** The fields of doc that a projection asks for: inclusion (with _id unless _id:0) or exclusion. */
    static DBObject project(DBObject doc, Object projection) {
        Map<?, ?> fields = (Map<?, ?>) projection;
        // A null or empty projection returns the very same document, not a copy.
        if (fields == null || fields.isEmpty())
            return doc;
        // Inclusion mode is chosen when any field other than _id has a truthy value; otherwise the
        // projection lists fields to drop. So {_id: 0} alone removes only _id, while in {a: 1, b:
        // 0} b is simply not included.
        boolean include = false;
        for (Map.Entry<?, ?> e : fields.entrySet())
            if (!e.getKey().equals("_id") && truthy(e.getValue()))
                include = true;
        DBObject out;
        if (include) {
            out = new BasicDBObject();
            // In inclusion mode _id is kept unless the projection gives it a falsy value.
            if (!fields.containsKey("_id") || truthy(fields.get("_id")))
                if (doc.containsField("_id"))
                    out.put("_id", doc.get("_id"));
            for (Map.Entry<?, ?> e : fields.entrySet()) {
                String path = (String) e.getKey();
                List<Object> v = values(doc, path);
                // Only the first value a path reaches is kept, and it is written through set. So
                // "a.b" on {a: [{b: 1}, {b: 2}]} gives {a: {b: 1}}, a document rather than an
                // array.
                if (!path.equals("_id") && truthy(e.getValue()) && !v.isEmpty())
                    set(out, path, v.get(0));
            }
        } else {
            // Exclusion removes the listed paths from a deep copy, so the document passed in keeps
            // them.
            out = (DBObject) copy(doc);
            for (Object path : fields.keySet())
                unset(out, (String) path);
        }
        return out;
    }

    // ---- updates ----

    /** Sets a dotted path, creating the documents on the way. */
    @SuppressWarnings("unchecked")
    static void set(Object doc, String path, Object value) {
        String[] parts = path.split("\\.");
        Object cur = doc;
        for (int i = 0; i < parts.length; i++) {
            boolean last = i == parts.length - 1;
            if (cur instanceof List) {
                List<Object> l = (List<Object>) cur;
                // Inside a list the part must be a number, since Integer.parseInt throws
                // otherwise. The list is padded with nulls up to that index: setting "3" on an
                // empty list gives [null, null, null, value].
                int n = Integer.parseInt(parts[i]);
                while (l.size() <= n)
                    l.add(null);
                if (last)
                    l.set(n, value);
                else if (!(l.get(n) instanceof Map))
                    l.set(n, new BasicDBObject());
                cur = l.get(n);
            } else {
                Map<String, Object> m = (Map<String, Object>) cur;
                // Inside a document, a value on the way that is not a Map is replaced by a new
                // empty document, and its old content is lost. The last part overwrites whatever
                // is there.
                if (last)
                    m.put(parts[i], value);
                else if (!(m.get(parts[i]) instanceof Map))
                    m.put(parts[i], new BasicDBObject());
                cur = m.get(parts[i]);
            }
        }
    }

    static Object unset(Object doc, String path) {
        int dot = path.lastIndexOf('.');
        // The parent is the first value the prefix reaches. When the parent is missing or a
        // scalar, nothing is removed and null is returned.
        Object parent = dot < 0 ? doc : value(doc, path.substring(0, dot));
        String last = path.substring(dot + 1);
        // In an array the element is set to null rather than removed, so later elements keep their
        // positions; the old value is returned.
        if (parent instanceof List && last.matches("\\d+") && Integer.parseInt(last) < ((List<?>) parent).size())
            return ((List<?>) parent).set(Integer.parseInt(last), null);
        return isDoc(parent) ? ((Map<?, ?>) parent).remove(last) : null;
    }

    /** The document an update makes of doc: a replacement (keeping _id) or doc changed by operators. */
    @SuppressWarnings("unchecked")
    static DBObject update(DBObject doc, Object change) {
        Map<?, ?> update = (Map<?, ?>) change;
        // An update without a leading operator replaces the document. The old _id stays, and the
        // replacement's _id counts only when the old document had none. Every value is
        // deep-copied, so later changes to the update document do not reach the result.
        if (!isOperatorDoc(update)) {
            DBObject out = new BasicDBObject();
            if (doc.containsField("_id"))
                out.put("_id", doc.get("_id"));
            for (Map.Entry<?, ?> e : update.entrySet())
                if (!e.getKey().equals("_id") || !out.containsField("_id"))
                    out.put((String) e.getKey(), copy(e.getValue()));
            return out;
        }
        // Operators change a deep copy, so an exception from a later operator leaves doc as it
        // was. Operators and their fields apply in document order, and cur is read from out after
        // the earlier changes.
        DBObject out = (DBObject) copy(doc);
        for (Map.Entry<?, ?> op : update.entrySet()) {
            for (Map.Entry<?, ?> f : ((Map<?, ?>) op.getValue()).entrySet()) {
                String path = (String) f.getKey();
                // The argument is copied too, so an array pushed or set here is not shared with
                // the update document.
                Object arg = copy(f.getValue());
                List<Object> found = values(out, path);
                Object cur = found.isEmpty() ? null : found.get(0);
                switch ((String) op.getKey()) {
                    case "$set":
                        set(out, path, arg);
                        break;
                    case "$unset":
                        unset(out, path);
                        break;
                    case "$inc":
                        set(out, path, add((Number) cur, (Number) arg));
                        break;
                    case "$rename":
                        // $rename moves the first value found to the path named by the argument,
                        // and does nothing when the field is missing.
                        if (!found.isEmpty()) {
                            unset(out, path);
                            set(out, (String) arg, cur);
                        }
                        break;
                    case "$push": case "$addToSet": {
                        // A missing or null field becomes a new empty array; any other value that
                        // is not an array raises an error.
                        if (cur == null)
                            set(out, path, cur = new BasicDBList());
                        if (!(cur instanceof List))
                            throw new DBException(op.getKey() + " needs an array at " + path);
                        List<Object> l = (List<Object>) cur;
                        // {$each: [...]} adds several items; any other argument is one item.
                        // $addToSet checks each item against the list as it grows, so {$addToSet:
                        // {t: {$each: [1, 1, 2]}}} on t = [2] gives [2, 1].
                        Collection<?> items = isDoc(arg) && ((Map<?, ?>) arg).containsKey("$each")
                                ? (List<?>) ((Map<?, ?>) arg).get("$each") : Arrays.asList(arg);
                        for (Object item : items)
                            if (op.getKey().equals("$push") || !contains(l, item))
                                l.add(item);
                        break;
                    }
                    case "$pull":
                        // Elements are removed in three ways: by an operator document, tested as a
                        // field condition; by a document argument, used as a query on document
                        // elements; and otherwise by equality with the argument. For example,
                        // {$pull: {s: {$gt: 5}}} drops every element above 5. A missing or
                        // non-array field is left alone.
                        if (cur instanceof List)
                            ((List<Object>) cur).removeIf(e -> isOperatorDoc(arg) ? matchesField(Arrays.asList(e), arg)
                                    : isDoc(arg) && isDoc(e) ? matches(e, (Map<?, ?>) arg) : eq(e, arg));
                        break;
                    case "$pop":
                        if (cur instanceof List && !((List<?>) cur).isEmpty())
                            ((List<?>) cur).remove(((Number) arg).intValue() < 0 ? 0 : ((List<?>) cur).size() - 1);
                        break;
                    default:
                        throw new DBException("unsupported update operator " + op.getKey());
                }
            }
        }
        return out;
    }

    static boolean contains(List<?> l, Object item) {
        // Membership uses eq, so 1 and 1.0 count as the same item.
        for (Object o : l)
            if (eq(o, item))
                return true;
        return false;
    }

    /** a + b, staying integral when both are; a missing a counts as 0. */
    static Number add(Number a, Number b) {
        // When a is missing, the result is b itself, unchanged.
        if (a == null)
            return b;
        if (a instanceof Double || b instanceof Double || a instanceof Float || b instanceof Float)
            return a.doubleValue() + b.doubleValue();
        long sum = a.longValue() + b.longValue();
        // Without a Double or Float, the sum is taken as a long and stays an Integer only when
        // neither side is Long and it fits. So 2147483647 + 1 becomes the Long 2147483648, while
        // Short or Byte inputs give an Integer.
        return a instanceof Long || b instanceof Long || sum != (int) sum ? (Number) sum : (Number) (int) sum;
    }

    /** The document an upsert starts from: the plain field values of the query. */
    static DBObject seed(Object query) {
        DBObject doc = new BasicDBObject();
        // Only plain equality fields are kept: keys starting with $, operator documents and
        // Pattern values are skipped. Dotted keys build nested documents, so {"a.b": 1, c: {$gt:
        // 2}, d: /x/} seeds {a: {b: 1}}.
        if (query != null)
            for (Map.Entry<?, ?> e : ((Map<?, ?>) query).entrySet())
                if (!((String) e.getKey()).startsWith("$") && !isOperatorDoc(e.getValue()) && !(e.getValue() instanceof Pattern))
                    set(doc, (String) e.getKey(), copy(e.getValue()));
        return doc;
    }

    // ---- aggregation ----

    static List<DBObject> aggregate(List<DBObject> docs, List<DBObject> stages) {
        for (DBObject stage : stages) {
            // A stage is named by its first key; any further keys are ignored.
            String name = stage.keySet().iterator().next();
            Object arg = stage.get(name);
            List<DBObject> out = new ArrayList<DBObject>();
            switch (name) {
                case "$match":
                    for (DBObject d : docs)
                        if (matches(d, (Map<?, ?>) arg))
                            out.add(d);
                    break;
                case "$sort":
                    // $sort sorts a new list, so the previous stage's list keeps its order.
                    out.addAll(docs);
                    out.sort(sorter((Map<?, ?>) arg));
                    break;
                case "$skip":
                    // $skip and $limit clamp their count to the list size, so skipping 10 of 3
                    // documents gives none, and a limit of 10 keeps all 3.
                    out.addAll(docs.subList(Math.min(docs.size(), ((Number) arg).intValue()), docs.size()));
                    break;
                case "$limit":
                    out.addAll(docs.subList(0, Math.min(docs.size(), ((Number) arg).intValue())));
                    break;
                case "$unwind": {
                    // The first character, expected to be $, is dropped: "$tags" becomes the path
                    // tags.
                    String path = ((String) arg).substring(1);
                    for (DBObject d : docs) {
                        Object v = value(d, path);
                        // Each element gives a copy of the document with the array replaced by
                        // that element, so {t: [1, 2]} becomes {t: 1} and {t: 2}. An empty array
                        // gives nothing, a missing or null field drops the document, and any other
                        // value keeps it as it is.
                        if (v instanceof List) {
                            for (Object e : (List<?>) v) {
                                DBObject c = (DBObject) copy(d);
                                set(c, path, e);
                                out.add(c);
                            }
                        } else if (v != null) {
                            out.add(d);
                        }
                    }
                    break;
                }
                case "$project":
                    for (DBObject d : docs)
                        out.add(projectStage(d, (Map<?, ?>) arg));
                    break;
                case "$group":
                    out = group(docs, (Map<?, ?>) arg);
                    break;
                default:
                    throw new DBException("unsupported aggregation stage " + name);
            }
            // Each stage's output becomes the next stage's input.
            docs = out;
        }
        return docs;
    }

    /** An expression: "$path" is the value at path, a document is evaluated field by field. */
    static Object expr(DBObject doc, Object e) {
        // A string starting with $ reads the path after the $, and a document is evaluated field
        // by field. Any other value, lists included, is a literal returned as it is.
        if (e instanceof String && ((String) e).startsWith("$"))
            return value(doc, ((String) e).substring(1));
        if (isDoc(e)) {
            BasicDBObject out = new BasicDBObject();
            for (Map.Entry<?, ?> f : ((Map<?, ?>) e).entrySet())
                out.put((String) f.getKey(), expr(doc, f.getValue()));
            return out;
        }
        return e;
    }

    private static DBObject projectStage(DBObject doc, Map<?, ?> spec) {
        boolean exclude = false;
        // Any falsy number or boolean on a field other than _id sends the whole specification to
        // project() as an exclusion.
        for (Map.Entry<?, ?> e : spec.entrySet())
            if (!e.getKey().equals("_id") && (e.getValue() instanceof Number || e.getValue() instanceof Boolean))
                exclude |= !truthy(e.getValue());
        if (exclude)
            return project(doc, spec);
        DBObject out = new BasicDBObject();
        // _id is kept unless the specification names it; then {_id: 0} drops it, {_id: 1} keeps it
        // and {_id: "$x"} computes it.
        if (!spec.containsKey("_id") && doc.containsField("_id"))
            out.put("_id", doc.get("_id"));
        for (Map.Entry<?, ?> e : spec.entrySet()) {
            String path = (String) e.getKey();
            Object v = e.getValue();
            // Numbers and booleans are inclusion flags, and a truthy flag copies the first value
            // the path reaches. Any other value is an expression, so {total: "$price"} copies
            // price under a new name, and a string without $ is stored as written.
            if (v instanceof Number || v instanceof Boolean) {
                List<Object> found = values(doc, path);
                if (truthy(v) && !found.isEmpty())
                    set(out, path, found.get(0));
            } else {
                set(out, path, expr(doc, v));
            }
        }
        return out;
    }

    private static List<DBObject> group(List<DBObject> docs, Map<?, ?> spec) {
        // Groups are keyed by the canonical text of their _id and kept in insertion order, so they
        // come out in the order their first document appeared. sums holds a [total, count] pair
        // for each $avg field of each group.
        Map<String, DBObject> groups = new LinkedHashMap<String, DBObject>();
        Map<String, Map<String, double[]>> sums = new LinkedHashMap<String, Map<String, double[]>>();
        for (DBObject d : docs) {
            // A specification without _id evaluates to null for every document, putting them all
            // in one group with _id null.
            Object id = expr(d, spec.get("_id"));
            String key = canonical(id);
            DBObject g = groups.get(key);
            if (g == null) {
                groups.put(key, g = new BasicDBObject("_id", id));
                sums.put(key, new LinkedHashMap<String, double[]>());
            }
            for (Map.Entry<?, ?> f : spec.entrySet()) {
                String field = (String) f.getKey();
                if (field.equals("_id"))
                    continue;
                Map<?, ?> acc = (Map<?, ?>) f.getValue();
                String op = (String) acc.keySet().iterator().next();
                Object v = expr(d, acc.get(op));
                // first is true while this group has no value for the field yet, that is, for the
                // group's first document.
                boolean first = !g.containsField(field);
                switch (op) {
                    case "$sum":
                        // Non-numeric values add nothing, but the first document still sets the
                        // field to 0. {$sum: 1} counts documents, and the Integer 0 keeps the
                        // total integral through add.
                        g.put(field, v instanceof Number ? add((Number) (first ? 0 : g.get(field)), (Number) v)
                                : first ? 0 : g.get(field));
                        break;
                    case "$avg": {
                        // Only numeric values enter the total and the count. The average is
                        // recomputed after every document and stays null until a number is seen;
                        // for example, values 2, "x" and 4 give 3.0.
                        double[] s = sums.get(key).computeIfAbsent(field, k -> new double[2]);
                        if (v instanceof Number) {
                            s[0] += ((Number) v).doubleValue();
                            s[1]++;
                        }
                        g.put(field, s[1] == 0 ? null : s[0] / s[1]);
                        break;
                    }
                    case "$min": case "$max":
                        // The first document sets the value even when it is null. Later nulls are
                        // ignored, and a stored null gives way to any non-null value. compare
                        // orders across types, so under $min a number beats a string.
                        if (first || v != null && (g.get(field) == null
                                || (op.equals("$min") ? compare(v, g.get(field)) < 0 : compare(v, g.get(field)) > 0)))
                            g.put(field, v);
                        break;
                    case "$first":
                        // $first keeps the first document's value, even null, while $last
                        // overwrites it with each document's value.
                        if (first)
                            g.put(field, v);
                        break;
                    case "$last":
                        g.put(field, v);
                        break;
                    case "$push": case "$addToSet": {
                        // The array is created on the group's first document. Null values are
                        // never added, and $addToSet skips values equal under eq.
                        if (first)
                            g.put(field, new BasicDBList());
                        List<Object> l = (BasicDBList) g.get(field);
                        if (v != null && (op.equals("$push") || !contains(l, v)))
                            l.add(v);
                        break;
                    }
                    default:
                        throw new DBException("unsupported accumulator " + op);
                }
            }
        }
        return new ArrayList<DBObject>(groups.values());
    }

    /** A text that two values share exactly when they are equal. */
    static String canonical(Object v) {
        // Numbers are keyed by their double value, so 1 and 1.0 fall in the same group.
        if (v instanceof Number)
            return "n" + ((Number) v).doubleValue();
        if (v instanceof List) {
            StringBuilder b = new StringBuilder("[");
            for (Object e : (List<?>) v)
                b.append(canonical(e)).append(',');
            return b.append(']').toString();
        }
        // Documents are keyed by their entries in iteration order, so {a: 1, b: 2} and {b: 2, a:
        // 1} form separate groups.
        if (isDoc(v)) {
            StringBuilder b = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet())
                b.append(e.getKey()).append(':').append(canonical(e.getValue())).append(',');
            return b.append('}').toString();
        }
        // Other values carry their class name, so the String "1" ("String:1") and the number 1
        // ("n1.0") differ, and null gives the text null.
        return v == null ? "null" : v.getClass().getSimpleName() + ":" + v;
    }
}
