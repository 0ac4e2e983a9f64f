// Bukkit API stand-in.
package org.bukkit.configuration;

import java.util.*;

public class Configuration {
	protected final Map<String, Object> values = new LinkedHashMap<>();
	/**
	 * Flat keys; Bukkit treats dots as nested sections.
	 */
	public Object get(String path) { return values.get(path); }

	public void set(String path, Object value) { values.put(path, value); }

	public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}
}
