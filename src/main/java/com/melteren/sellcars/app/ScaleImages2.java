package com.melteren.sellcars.app;

/**
 * Picture viewer opened by name from notifications ("ScaleImages2"). It reads the extras
 * ScaleImageActivity reads: "url" (one address or an array), "name" or "title", and "currPage".
 */
public class ScaleImages2 extends ScaleImageActivity {
}
