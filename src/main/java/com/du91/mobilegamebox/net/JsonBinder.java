/*
 * bind walks the type's public fields, reads the key named like each field and converts it by
 * field type. list handles arrays and calls back into bind for object elements, so nested data
 * recurses through both.
 */
package com.du91.mobilegamebox.net;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills a model's public fields from the JSON keys of the same names (keys that are missing or
 * null leave the field as it is). List fields take itemClass elements (plain values stay as they
 * are); other object fields are bound to their own type. A JSONArray gives a List.
 */
public final class JsonBinder {

	public static Object bind(Object json, Class type, Class itemClass) throws Exception {
		if (json instanceof JSONArray) {
			// For a top-level array, type is used as the element class and itemClass is ignored.
			return list((JSONArray) json, type);
		}
		JSONObject object = (JSONObject) json;
		// type needs an accessible no-argument constructor.
		Object model = type.newInstance();
		for (Field field : type.getFields()) {
			String name = field.getName();
			if (Modifier.isStatic(field.getModifiers()) || object.isNull(name)) {
				continue;
			}
			Class fieldType = field.getType();
			if (fieldType == int.class) {
				// The getters coerce, so a numeric string fills an int field; a value that cannot
				// convert throws and aborts the whole bind.
				field.setInt(model, object.getInt(name));
			} else if (fieldType == long.class) {
				field.setLong(model, object.getLong(name));
			} else if (fieldType == boolean.class) {
				field.setBoolean(model, object.getBoolean(name));
			} else if (fieldType == double.class) {
				field.setDouble(model, object.getDouble(name));
			} else if (fieldType == float.class) {
				field.setFloat(model, (float) object.getDouble(name));
			} else if (fieldType == String.class) {
				field.set(model, object.getString(name));
			} else if (List.class.isAssignableFrom(fieldType)) {
				// The same itemClass is passed to every List field and to nested objects, so one
				// call supports one element type.
				field.set(model, list(object.getJSONArray(name), itemClass));
			} else if (object.get(name) instanceof JSONObject && fieldType != Object.class) {
				field.set(model, bind(object.get(name), fieldType, itemClass));
			} else {
				// Anything else, such as an array in a non-List field or any value for an Object
				// field, is stored as the raw JSON value; a type that does not fit throws.
				field.set(model, object.get(name));
			}
		}
		return model;
	}

	public static List list(JSONArray array, Class itemClass) throws Exception {
		List items = new ArrayList();
		for (int i = 0; i < array.length(); i++) {
			Object item = array.get(i);
			// Object elements are bound only when itemClass is given; other elements, nested
			// arrays included, are kept raw.
			items.add(item instanceof JSONObject && itemClass != null ? bind(item, itemClass, null) : item);
		}
		return items;
	}
}
