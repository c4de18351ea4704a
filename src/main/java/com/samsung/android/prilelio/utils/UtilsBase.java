package com.samsung.android.prilelio.utils;

public abstract class UtilsBase {
}
