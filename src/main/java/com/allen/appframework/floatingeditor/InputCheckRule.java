/*
 * Serializable length limits for input, plus an optional regxRule string and an int regxWarn; the
 * two-argument constructor sets them to null and 0.
 */
package com.allen.appframework.floatingeditor;

import java.io.Serializable;

public class InputCheckRule implements Serializable{

    int maxLength;
    int minLength;
    String regxRule;
    int regxWarn;

    public InputCheckRule(int maxLength, int minLength) {
        this(maxLength, minLength, null, 0);
    }

    public InputCheckRule(int maxLength, int minLength, String regxRule, int regxWarn) {
        // Rejects a max below the min or a negative min. For example, (5, 10) throws
        // IllegalStateException, while (0, 0) is accepted.
        if (maxLength < minLength || minLength < 0) {
            throw new IllegalStateException("maxLength < minLength or minLength < 0");
        }
        this.maxLength = maxLength;
        this.minLength = minLength;
        this.regxRule = regxRule;
        this.regxWarn = regxWarn;
    }

}
