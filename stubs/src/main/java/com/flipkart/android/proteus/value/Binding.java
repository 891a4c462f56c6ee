// Stands in for the Proteus layout engine (com.flipkart.android.proteus), which no registry here serves: written from the callers in 003_ru.
package com.flipkart.android.proteus.value;

import android.content.Context;

import com.flipkart.android.proteus.Function;
import com.flipkart.android.proteus.ProteusContext;

import java.util.ArrayList;
import java.util.List;

/**
 * A value taken from the data at inflation and on each update: "@{data.a.b[0]}" is a path into the data object,
 * "$index" in it is the data index, "@{fn:name(arg, ...)}" calls a registered {@link Function} with its arguments
 * (paths, 'quoted text' or numbers).
 */
public class Binding extends Value {
    public final String expression;

    Binding(String expression) { this.expression = expression; }

    public static boolean isBindingValue(String s) { return s.startsWith("@{") && s.indexOf('}') == s.length() - 1; }

    public static Binding valueOf(String s) { return new Binding(s.substring(2, s.length() - 1).trim()); }

    public Value evaluate(Context context, Value data, int index) {
        return eval(expression.replace("$index", String.valueOf(index)), context, data, index);
    }

    private static Value eval(String e, Context context, Value data, int index) {
        e = e.trim();
        if (e.startsWith("'") && e.endsWith("'") && e.length() > 1) return new Primitive(e.substring(1, e.length() - 1));
        if (e.startsWith("fn:")) {
            int open = e.indexOf('(');
            Function f = context instanceof ProteusContext ? ((ProteusContext) context).getFunction(e.substring(3, open).trim()) : null;
            if (f == null) return Null.INSTANCE;
            List<Value> args = new ArrayList<>();
            for (String a : splitArguments(e.substring(open + 1, e.lastIndexOf(')')))) args.add(eval(a, context, data, index));
            return f.call(context, data, index, args.toArray(new Value[0]));
        }
        if (!e.isEmpty() && (Character.isDigit(e.charAt(0)) || e.charAt(0) == '-')) return new Primitive(new com.google.gson.internal.LazilyParsedNumber(e));
        String[] parts = e.split("\\.");
        Value v = data;
        for (int p = 0; p < parts.length && v != null; p++) {
            int bracket = parts[p].indexOf('[');
            String name = bracket < 0 ? parts[p] : parts[p].substring(0, bracket);
            if (!(p == 0 && name.equals("data")) && !name.isEmpty()) v = v.isObject() ? v.getAsObject().get(name) : null; // "data" names the data object itself
            for (int i = bracket; i >= 0 && v != null; i = parts[p].indexOf('[', i + 1)) {
                int n = Integer.parseInt(parts[p].substring(i + 1, parts[p].indexOf(']', i)).trim());
                v = v.isArray() && n < v.getAsArray().size() ? v.getAsArray().get(n) : null;
            }
        }
        return v == null ? Null.INSTANCE : v;
    }

    private static List<String> splitArguments(String s) {
        List<String> out = new ArrayList<>();
        int depth = 0, start = 0;
        boolean quoted = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\'') quoted = !quoted;
            else if (!quoted && c == '(') depth++;
            else if (!quoted && c == ')') depth--;
            else if (!quoted && depth == 0 && c == ',') { out.add(s.substring(start, i)); start = i + 1; }
        }
        if (!s.trim().isEmpty()) out.add(s.substring(start));
        return out;
    }

    @Override public Value copy() { return this; }
    @Override public String toString() { return "@{" + expression + "}"; }
}
