// Stand-in for the object mapping of firebase-database (not served): turns what the app writes (maps, strings,
// numbers, booleans, and its model objects through their public getters and fields) into tree nodes, and
// tree nodes back into plain values or into the app's model classes (no-arg constructor, setters / public fields).
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;

final class BeanMapper {
    private BeanMapper() {
    }

    // ---- Java value -> node ----

    static Object toNode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            return number((Number) value);
        }
        SortedMap<String, Object> children = MemoryStore.emptyMap();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new DatabaseException("Maps with non-string keys are not supported");
                }
                MemoryStore.checkKey((String) entry.getKey());
                putChild(children, (String) entry.getKey(), entry.getValue());
            }
        } else {
            // Lists, arrays and enums have no case of their own here, so they are read through
            // their getters like any model object. The real mapper writes lists and arrays as
            // index-keyed children, and enums as their names.
            for (Map.Entry<String, Object> property : readProperties(value).entrySet()) {
                putChild(children, property.getKey(), property.getValue());
            }
        }
        return children.isEmpty() ? null : Collections.unmodifiableSortedMap(children);
    }

    private static void putChild(SortedMap<String, Object> children, String key, Object value) {
        Object child = toNode(value);
        if (child != null) {
            children.put(key, child);
        }
    }

    private static Object number(Number n) {
        if (n instanceof Double || n instanceof Float) {
            double d = n.doubleValue();
            if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 9.2e18) {
                return (long) d;
            }
            return d;
        }
        return n.longValue();
    }

    /** Public getters (getX / isX) and public fields of a model object, by property name. */
    private static Map<String, Object> readProperties(Object bean) {
        // The @Exclude and @PropertyName annotations are not honoured here. The real mapper skips
        // excluded members and writes renamed ones under their given names.
        Map<String, Object> properties = new HashMap<>();
        Class<?> type = bean.getClass();
        try {
            for (Field field : type.getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                    properties.put(field.getName(), field.get(bean));
                }
            }
            for (Method method : type.getMethods()) {
                String name = propertyOfGetter(method);
                if (name != null) {
                    properties.put(name, method.invoke(bean));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not serialize object of type " + type.getName() + ": " + e);
        }
        return properties;
    }

    private static String propertyOfGetter(Method method) {
        if (Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 0
                || method.getReturnType() == void.class || method.getDeclaringClass() == Object.class) {
            return null;
        }
        String name = method.getName();
        if (name.startsWith("get") && name.length() > 3) {
            return decapitalize(name.substring(3));
        }
        if (name.startsWith("is") && name.length() > 2
                && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
            return decapitalize(name.substring(2));
        }
        return null;
    }

    private static String decapitalize(String name) {
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    // ---- node -> plain value ----

    static Object toPlain(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) node).entrySet()) {
            map.put(entry.getKey(), toPlain(entry.getValue()));
        }
        return map;
    }

    // ---- node -> Java type ----

    static Object fromNode(Object node, Type type) {
        if (node == null) {
            return null;
        }
        Class<?> raw = type instanceof ParameterizedType
                ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
        if (raw == Object.class) {
            return toPlain(node);
        }
        if (raw == String.class) {
            if (node instanceof String) {
                return node;
            }
            throw cannotConvert(node, raw);
        }
        if (raw == Boolean.class || raw == boolean.class) {
            if (node instanceof Boolean) {
                return node;
            }
            throw cannotConvert(node, raw);
        }
        if (raw.isPrimitive() || Number.class.isAssignableFrom(raw)) {
            if (!(node instanceof Number)) {
                throw cannotConvert(node, raw);
            }
            Number n = (Number) node;
            if (raw == Long.class || raw == long.class) {
                return n.longValue();
            }
            if (raw == Integer.class || raw == int.class) {
                // A long outside the int range silently wraps here. The real mapper throws a
                // DatabaseException, saying the numeric value is out of the 32-bit integer range.
                return n.intValue();
            }
            if (raw == Double.class || raw == double.class || raw == Number.class) {
                return n.doubleValue();
            }
            if (raw == Float.class || raw == float.class) {
                return n.floatValue();
            }
            throw cannotConvert(node, raw);
        }
        if (!(node instanceof Map)) {
            throw cannotConvert(node, raw);
        }
        Map<String, Object> children = (Map<String, Object>) node;
        if (Map.class.isAssignableFrom(raw)) {
            Type valueType = type instanceof ParameterizedType
                    ? ((ParameterizedType) type).getActualTypeArguments()[1] : Object.class;
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<String, Object> entry : children.entrySet()) {
                map.put(entry.getKey(), fromNode(entry.getValue(), valueType));
            }
            return map;
        }
        return toBean(children, raw);
    }

    private static Object toBean(Map<String, Object> children, Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            for (Map.Entry<String, Object> entry : children.entrySet()) {
                String property = entry.getKey();
                Method setter = findSetter(type, property);
                if (setter != null) {
                    setter.invoke(bean, fromNode(entry.getValue(), setter.getGenericParameterTypes()[0]));
                    continue;
                }
                // A child with no matching setter or public field is silently dropped here. The
                // real mapper logs a warning that no setter or field was found for it on the
                // class.
                Field field = findField(type, property);
                if (field != null) {
                    field.set(bean, fromNode(entry.getValue(), field.getGenericType()));
                }
            }
            return bean;
        } catch (NoSuchMethodException e) {
            throw new DatabaseException("Class " + type.getName()
                    + " does not define a no-argument constructor.");
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not deserialize object of type " + type.getName() + ": " + e);
        }
    }

    private static Method findSetter(Class<?> type, String property) {
        String name = "set" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == 1
                    && !Modifier.isStatic(method.getModifiers())) {
                return method;
            }
        }
        return null;
    }

    private static Field findField(Class<?> type, String property) {
        try {
            Field field = type.getField(property);
            return Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers()) ? null : field;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    private static DatabaseException cannotConvert(Object node, Class<?> type) {
        return new DatabaseException("Failed to convert value of type " + node.getClass().getName()
                + " to " + type.getSimpleName());
    }
}
