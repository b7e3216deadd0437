/*
 * Reads the build.prop file in the Android system directory into a Properties table once, when
 * load creates an instance, and then answers lookups from that table. The constructor is private,
 * so load is the only way in, and any read failure comes out of it as IOException. Every other
 * method passes straight to the loaded Properties, so later changes to the file are not seen.
 */
package com.telnotix.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * 读取系统 build.prop 中的属性
 */
public class BuildPropReader {
    private final Properties properties = new Properties();

    private BuildPropReader() throws IOException {
        //加载Root目录的build.prop这个文件
        final FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
        // The finally block closes the stream whether load succeeds or throws, and the exception
        // still reaches the caller.
        try {
            properties.load(in);
        } finally {
            in.close();
        }
    }

    /**
     * 判断Key是否存在System属性里面
     */
    public boolean containsKey(final Object key) {
        return properties.containsKey(key);
    }

    /**
     * 判断Value是否存在System属性里面
     */
    public boolean containsValue(final Object value) {
        return properties.containsValue(value);
    }

    /**
     * 得到System过来的属性集合
     */
    public Set<Map.Entry<Object, Object>> getEntries() {
        return properties.entrySet();
    }

    /**
     * 根据Key获取属性
     */
    public String getProperty(final String name) {
        // Returns null for a missing key; getPropertyWithDefault supplies a fallback instead.
        return properties.getProperty(name);
    }

    /**
     * 根据Key获取属性, 如果存在则返回这个属性，如果不存在则是用默认的值
     */
    public String getPropertyWithDefault(final String name, final String defaultValue) {
        return properties.getProperty(name, defaultValue);
    }

    /**
     * 是否为空
     */
    public boolean isEmpty() {
        return properties.isEmpty();
    }

    /**
     * 得到所有key的集合
     */
    public Enumeration<Object> getKeys() {
        return properties.keys();
    }

    /**
     * 拿到所有的键的集合
     */
    public Set<Object> getKeySet() {
        return properties.keySet();
    }

    /**
     * 属性的大小
     */
    public int size() {
        return properties.size();
    }

    /**
     * 获取所有的值
     */
    public Collection<Object> getValues() {
        return properties.values();
    }

    /**
     * 加载
     *
     * @throws IOException
     */
    public static BuildPropReader load() throws IOException {
        return new BuildPropReader();
    }
}
