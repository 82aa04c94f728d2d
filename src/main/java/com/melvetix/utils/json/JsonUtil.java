/*
 * Parses JSON text with a tokener that keeps numbers as BigDecimal, then convert walks the target
 * type recursively. Scalars are coerced, list types become ArrayLists, map types become HashMaps,
 * and any other class is built through its no-arg constructor with fields filled across its class
 * hierarchy. toJson goes the other way by reflection. The public parsing methods catch and log
 * errors, returning null or an empty list.
 */
package com.melvetix.utils.json;

import com.melvetix.bean.UserBean;
import com.melvetix.utils.ConvertUtils;
import com.melvetix.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * JSON to the app's beans and back, field by field under the JSON key names. Nested beans,
 * List/ArrayList (by their element type) and Map fields are filled too. A number fits a String
 * field and numeric text fits a number field; keys that are missing, null or of another shape
 * leave the field as it was.
 */
public class JsonUtil {

    /**
     * Null when the text is not JSON of that shape.
     */
    public static <T> T getJsonBean(String json, Class<T> clazz) {
        try {
            return clazz.cast(convert(new Tokener(json).nextValue(), clazz));
        } catch (Exception e) {
            LogUtil.e("getJsonBean " + clazz.getSimpleName() + ": " + e);
            return null;
        }
    }

    /**
     * The elements of a JSON array; empty when the text is not one.
     */
    public static <T> ArrayList<T> getJsonList(String json, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<>();
        try {
            // A top value that is not an array throws ClassCastException here, which leaves the
            // list empty; elements added before a later failure stay in it.
            JSONArray array = (JSONArray) new Tokener(json).nextValue();
            for (int i = 0; i < array.length(); i++) {
                list.add(clazz.cast(convert(array.opt(i), clazz)));
            }
        } catch (Exception e) {
            LogUtil.e("getJsonList " + clazz.getSimpleName() + ": " + e);
        }
        return list;
    }

    /**
     * The user of a login answer: its "data" object, or the answer itself when it has no "data".
     * Null when there is no such object.
     */
    public static UserBean getSettingList(String json) {
        try {
            JSONObject object = (JSONObject) new Tokener(json).nextValue();
            // {"code":0,"data":{...}} gives the inner object and {"name":"x"} is converted itself;
            // a "data" that is not an object throws, so null is returned.
            return (UserBean) convert(object.has("data") ? object.getJSONObject("data") : object, UserBean.class);
        } catch (Exception e) {
            LogUtil.e("getSettingList: " + e);
            return null;
        }
    }

    /**
     * The value as text ("" when missing, "null" for null, JSON text for objects and arrays).
     */
    public static String parseJsonBykey(JSONObject object, String key) {
        return object.optString(key);
    }

    /**
     * The value as a whole number, also from numeric text; 0 when missing or not a number.
     */
    public static int parseIntJsonBykey(JSONObject object, String key) {
        return object.optInt(key);
    }

    public static String list2json(List<?> list) {
        return toJson(list).toString();
    }

    public static String map2json(Map<String, String> map) {
        return toJson(map).toString();
    }

    private static Object convert(Object value, Type type) throws Exception {
        // A JSON null becomes null, so the bean loop keeps the field's existing value.
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        // A generic type such as List<Foo> gives its raw class; type variables and wildcards fall
        // back to Object and pass the value through.
        Class<?> raw = type instanceof Class ? (Class<?>) type
                : type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : Object.class;
        if (raw == String.class) {
            return value.toString();
        }
        if (raw == int.class || raw == Integer.class) {
            // number() also accepts numeric text, and intValue truncates, so 3.9 or "3.9" gives 3,
            // while non-numeric text throws NumberFormatException.
            return number(value).intValue();
        }
        if (raw == long.class || raw == Long.class) {
            return number(value).longValue();
        }
        if (raw == double.class || raw == Double.class) {
            return number(value).doubleValue();
        }
        if (raw == float.class || raw == Float.class) {
            return number(value).floatValue();
        }
        if (raw == boolean.class || raw == Boolean.class) {
            // Other values go through ConvertUtils.toBoolean, so "1" or "TRUE" become true and
            // anything else false.
            return value instanceof Boolean ? value : ConvertUtils.toBoolean(value.toString());
        }
        if (raw == Object.class) {
            return value;
        }
        // Matches every supertype of ArrayList, such as List or Collection; a JSONObject here
        // throws ClassCastException.
        if (raw.isAssignableFrom(ArrayList.class)) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // The element type is the first type argument, so List<Foo> yields Foo beans while
                // a raw List keeps plain values.
                list.add(convert(array.opt(i), typeArgument(type, 0)));
            }
            return list;
        }
        // From here on the value must be an object; an array or scalar throws ClassCastException,
        // which the bean loop catches for that field.
        JSONObject object = (JSONObject) value;
        if (raw.isAssignableFrom(HashMap.class)) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, convert(object.opt(key), typeArgument(type, 1)));
            }
            return map;
        }
        // Needs a no-argument constructor, which may be private; without one,
        // NoSuchMethodException reaches the caller.
        Constructor<?> constructor = raw.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object bean = constructor.newInstance();
        // Walks up to Object so that inherited fields are filled too; a field redeclared in a
        // subclass is set in both classes from the same key.
        for (Class<?> c = raw; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || !object.has(field.getName())) {
                    continue;
                }
                try {
                    Object fieldValue = convert(object.opt(field.getName()), field.getGenericType());
                    if (fieldValue != null) {
                        field.setAccessible(true);
                        field.set(bean, fieldValue);
                    }
                } catch (Exception e) {
                    // A failing field is logged and skipped, so one mismatched key does not lose
                    // the rest of the bean.
                    LogUtil.d("JsonUtil skips " + raw.getSimpleName() + "." + field.getName() + ": " + e);
                }
            }
        }
        return bean;
    }

    private static Number number(Object value) {
        // Text is trimmed and parsed, so " 42 " works; a JSONObject or JSONArray throws
        // NumberFormatException.
        return value instanceof Number ? (Number) value : new BigDecimal(value.toString().trim());
    }

    private static Type typeArgument(Type type, int index) {
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[index] : Object.class;
    }

    private static Object toJson(Object value) {
        // Strings, numbers, booleans and null come back unchanged; putOpt in the callers drops
        // null map values and null fields.
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        try {
            if (value instanceof Collection) {
                JSONArray array = new JSONArray();
                for (Object element : (Collection<?>) value) {
                    array.put(toJson(element));
                }
                return array;
            }
            JSONObject object = new JSONObject();
            if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    object.putOpt(String.valueOf(entry.getKey()), toJson(entry.getValue()));
                }
                return object;
            }
            for (Class<?> c = value.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                        // Private fields are read too, starting with the value's own class and
                        // moving up.
                        field.setAccessible(true);
                        object.putOpt(field.getName(), toJson(field.get(value)));
                    }
                }
            }
            return object;
        } catch (JSONException | IllegalAccessException e) {
            // Checked errors become unchecked, so list2json and map2json throw rather than return
            // partial text.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Reads numbers as BigDecimal, so a number keeps its own text ("1.50" stays "1.50").
     */
    private static class Tokener extends JSONTokener {

        Tokener(String json) {
            super(json);
        }

        @Override
        public Object nextValue() throws JSONException {
            char c = nextClean();
            back();
            // Values that start with neither a digit nor a minus (strings, objects, arrays,
            // literals) go to the stock parser.
            if (c != '-' && (c < '0' || c > '9')) {
                return super.nextValue();
            }
            StringBuilder literal = new StringBuilder();
            while (more()) {
                c = next();
                // Collects characters while they can belong to a number; the first other one, such
                // as a comma or brace, is pushed back for the caller.
                if ("+-.eE0123456789".indexOf(c) < 0) {
                    back();
                    break;
                }
                literal.append(c);
            }
            // Malformed text like "1-2" or "-" makes BigDecimal throw NumberFormatException.
            return new BigDecimal(literal.toString());
        }
    }
}
