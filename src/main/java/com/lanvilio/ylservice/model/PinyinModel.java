package com.lanvilio.ylservice.model;

/**
 * A name together with its pinyin, for sorting and searching contacts.
 */
public class PinyinModel {
    private final String value;
    private final String pinyin;

    private PinyinModel(String value, String pinyin) {
        this.value = value;
        this.pinyin = pinyin;
    }

    public static PinyinModel create(String value, String pinyin) {
        return new PinyinModel(value, pinyin);
    }

    public String getValue() {
        return value;
    }
}
