/*
 * Copies matching map entries into the bean's non-static fields by reflection, walking from the
 * bean's class up through its superclasses. convert coerces each value to the field's type. A
 * value that still doesn't fit is dropped when the caught set exception fires, and the field keeps
 * its old value.
 */
package com.welnenex.cloudsport.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * 把服务端应答中的 Map 填入 bean：键名与字段名相同的字段取该值
 */
public class MapToBeanUtil {

	/** 填好的 bean（即传入的对象）；类型不合的值跳过 */
	public static Object toJavaBean(Object bean, Map map) {
		// The walk stops before Object. If a subclass and a superclass declare fields with the
		// same name, both fields get the value.
		for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) || !map.containsKey(field.getName())) {
					continue;
				}
				Object value = convert(map.get(field.getName()), field.getType());
				// A null cannot go into a primitive field, so such a field keeps its value. A null
				// for an object field does set it to null.
				if (value == null && field.getType().isPrimitive()) {
					continue;
				}
				try {
					field.setAccessible(true);
					field.set(bean, value);
				} catch (IllegalAccessException | IllegalArgumentException e) {
					// 类型不合，保留原值
				}
			}
		}
		return bean;
	}

	private static Object convert(Object value, Class<?> type) {
		if (value == null || type.isInstance(value)) {
			return value;
		}
		// Gson 把数字读成 Double：整数去掉 ".0"
		String text = value instanceof Double && (Double) value == Math.rint((Double) value)
				? String.valueOf(((Double) value).longValue()) : String.valueOf(value);
		// Example: the Double 3.0 becomes "3" and then int 3. The Double 2.5 stays "2.5" and then
		// becomes int 2 by truncation.
		try {
			if (type == String.class) {
				return text;
			} else if (type == int.class || type == Integer.class) {
				return (int) Double.parseDouble(text);
			} else if (type == long.class || type == Long.class) {
				return (long) Double.parseDouble(text);
			} else if (type == double.class || type == Double.class) {
				return Double.parseDouble(text);
			} else if (type == float.class || type == Float.class) {
				return Float.parseFloat(text);
			} else if (type == boolean.class || type == Boolean.class) {
				// Any text other than "true" (ignoring case) becomes false.
				return Boolean.parseBoolean(text);
			}
		} catch (NumberFormatException e) {
			// Text that cannot be parsed returns the original value, which field.set then rejects,
			// so the field keeps its value.
			return value;
		}
		return value;
	}
}
