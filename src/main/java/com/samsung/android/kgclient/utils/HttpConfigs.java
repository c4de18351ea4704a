package com.samsung.android.kgclient.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.Excluder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public abstract class HttpConfigs {
	public static final Gson config;
	public static final Gson gson;

	static {
		GsonBuilder builder = new GsonBuilder();
		builder.serializeNulls();
		builder.enableComplexMapKeySerialization();
		builder.disableHtmlEscaping();
		// Built once when the class loads and shared. The flags must be set before create() is called.
		config = builder.create();
		GsonBuilder builder2 = new GsonBuilder();
		builder2.enableComplexMapKeySerialization();
		builder2.disableHtmlEscaping();
		gson = builder2.create();
		Excluder excluder = Excluder.DEFAULT;
		new HashMap<>();
		new ArrayList<>();
		new ArrayList<>();
		new LinkedList<>();
	}
}
