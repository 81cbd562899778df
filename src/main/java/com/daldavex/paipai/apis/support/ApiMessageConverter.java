package com.daldavex.paipai.apis.support;

import android.content.Context;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;

import org.springframework.http.MediaType;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.util.MultiValueMap;

/**
 * Reads the JSON replies into the apis.responses classes and writes Map bodies as JSON.
 * MultiValueMap bodies are left to FormHttpMessageConverter (urlencoded or multipart).
 */
public class ApiMessageConverter extends GsonHttpMessageConverter {

	private static ApiMessageConverter instance;

	protected ApiMessageConverter() {
		// RewardBean.package1 holds the reply's "package" value (package is a Java keyword)
		super(new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
			@Override
			public String translateName(Field f) {
				return "package1".equals(f.getName()) ? "package" : f.getName();
			}
		}).create());
	}

	public static synchronized ApiMessageConverter getInstance(Context context) {
		if (instance == null) {
			instance = new ApiMessageConverter();
		}
		return instance;
	}

	@Override
	public boolean canWrite(Class<?> clazz, MediaType mediaType) {
		return !MultiValueMap.class.isAssignableFrom(clazz) && super.canWrite(clazz, mediaType);
	}
}
