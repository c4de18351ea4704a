package com.samsung.android.kgclient.utils;

import c4.l_2;
import c4.m_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public abstract class HttpConfigs {
	public static final l_2 config;

	static {
		m_2 builder = new m_2();
		builder.g = true;
		builder.k = true;
		builder.j = false;
		// Built once when the class loads and shared. The flags must be set before a() is called.
		config = builder.a();
		m_2 builder2 = new m_2();
		builder2.k = true;
		builder2.j = false;
		builder2.a();
		e4.i_2 excluder = e4.i_2.c;
		new HashMap<>();
		new ArrayList<>();
		new ArrayList<>();
		new LinkedList<>();
	}
}
