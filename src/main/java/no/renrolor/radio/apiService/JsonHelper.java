/*
 * Converts between JSON and Java objects through one shared Gson instance, built once with
 * Joda-Time type adapters registered, which both parse overloads and toJson use.
 */
package no.renrolor.radio.apiService;

import com.fatboyindustrial.gsonjodatime.Converters;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;

public class JsonHelper {

	static private final Gson GSON;

	static {
		GSON=Converters.registerAll(new GsonBuilder()).create();
	}

	public static <T> T parse(String json, Class<T> classOfT) {
		return GSON.fromJson(json,classOfT);
	}
	public static <T> T parse(Reader json, Class<T> classOfT) {
		return GSON.fromJson(json,classOfT);
	}

	public static String toJson(Object json) {
		return GSON.toJson(json);
	}
}
